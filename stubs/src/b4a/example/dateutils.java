// Stand-in for the DateUtils library code module b4a.example.dateutils, written from its callers: main calls
// _process_globals(); miscfunction calls _setdate(ba, 1899, 12, 30) for the OLE epoch.
package b4a.example;

import anywheresoftware.b4a.BA;
import java.util.Calendar;

public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }

    /** Ticks of the given date at 00:00 local time (month 1-12). */
    public static long _setdate(BA ba, int year, int month, int day) throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}

// Stand-in for the B4A runtime class Msgbox, written from its callers: every activity's onPause calls
// Msgbox.dismiss(true) and sets Msgbox.isDismissing = false. Common's message boxes register here while shown.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();
    /** The box of the modal Msgbox while it is shown: the app's code after it would wait for it, so CallSubDelayed
     *  calls are held until it is closed. */
    public static Dialog modal;
    private static final ArrayList<Runnable> afterModal = new ArrayList<Runnable>();

    /** Holds r until the modal box is closed; false when no modal box is shown. */
    public static boolean holdWhileModal(Runnable r) {
        if (modal == null)
            return false;
        afterModal.add(r);
        return true;
    }

    /** Tracks a shown message box until it is dismissed. */
    public static void register(final Dialog d) {
        open.add(d);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                open.remove(d);
                if (d == modal) {
                    modal = null;
                    for (Runnable r : afterModal)
                        BA.handler.post(r);
                    afterModal.clear();
                }
            }
        });
    }

    /** Dismisses every open message box (no msgbox_result is raised for them). */
    public static void dismiss(boolean addToWaitingList) {
        for (Dialog d : new ArrayList<Dialog>(open))
            d.dismiss();
        open.clear();
    }
}

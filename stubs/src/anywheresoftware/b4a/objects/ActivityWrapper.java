// Stand-in for the B4A runtime's ActivityWrapper, written from its callers: wraps the activity's content view (the
// BALayout given to setContentView) and adds the activity-level members (Finish, AddMenuItem) to the panel API.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewGroup;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;

    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        setObject((ViewGroup) ((ViewGroup) ba.activity.findViewById(android.R.id.content)).getChildAt(0));
        wire(getObject(), ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    private Activity activity() { return (Activity) getObject().getContext(); }

    public void Finish() { activity().finish(); }
    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) activity()).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }
}

// Stand-in for the Reflection library class agraham.reflection.Reflection, written from its callers: `Target = view;
// SetOnTouchListener(processBA, "scvTouchRef")` makes touches call `boolean _scvtouchref(Object viewTag, int action,
// float x, float y, Object motionEvent)`; its result says whether the touch is consumed.
package anywheresoftware.b4a.agraham.reflection;

import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public void SetOnTouchListener(final BA ba, final String sub) {
        ((View) Target).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                Object r = ba.raiseEvent(v, sub, v.getTag(), e.getAction(), e.getX(), e.getY(), e);
                return r instanceof Boolean && (Boolean) r;
            }
        });
    }
}

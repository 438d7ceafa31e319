// Stand-in for the B4A runtime's EditTextWrapper (an android.widget.EditText), written from its callers: text API,
// hint, password mode (the designer's "password"). Event: <event>_textchanged(old, new) (wired in ViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public View newView(Context c) { return new EditText(c); }

    public String getHint() { CharSequence h = getObject().getHint(); return h == null ? "" : h.toString(); }
    public void setHint(String hint) { getObject().setHint(hint); }
    public void setPasswordMode(boolean on) { getObject().setTransformationMethod(on ? PasswordTransformationMethod.getInstance() : null); }
}

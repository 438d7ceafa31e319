// Stand-in for the text API that the B4A runtime's Label, Button and EditText wrappers share, written from their
// callers. Text sizes are in sp, as B4A's TextSize.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence text) { getObject().setText(text); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public Typeface getTypeface() { return getObject().getTypeface(); }
    public void setTypeface(Typeface tf) { getObject().setTypeface(tf); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    /** {left, top, right, bottom} in px. */
    public void setPadding(int[] p) { getObject().setPadding(p[0], p[1], p[2], p[3]); }
    public void setSingleLine(boolean single) { getObject().setSingleLine(single); }
}

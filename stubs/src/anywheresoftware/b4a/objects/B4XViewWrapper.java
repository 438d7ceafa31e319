// Stand-in for the B4A runtime's B4XViewWrapper (+B4XFont, XUI), written from its callers (listavariazioni, and the
// b4xinputtemplate/b4xdialog stand-ins): a wrapper of any view with a few cross-platform members.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class XUI {
    }

    public static class B4XFont {
        public final Typeface typeface;

        B4XFont(Typeface typeface) {
            this.typeface = typeface;
        }

        public TypefaceWrapper ToNativeFont() {
            return (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), typeface);
        }
    }

    private View view() { return (View) getObject(); }
    private TextView text() { return (TextView) getObject(); }

    public void setColor(int color) { view().setBackgroundColor(color); }
    public void setText(CharSequence s) { text().setText(s); }
    public void setTextColor(int color) { text().setTextColor(color); }
    public void setWidth(int w) { ViewWrapper.place(view(), ViewWrapper.KEEP, ViewWrapper.KEEP, w, ViewWrapper.KEEP); }
    public B4XFont getFont() {
        return new B4XFont(text().getTypeface());
    }
}

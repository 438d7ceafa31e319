// Stand-in for the B4A runtime's ScrollViewWrapper, written from its callers: a vertical ScrollView holding one
// absolute panel (getPanel()), whose height (getPanel().setHeight) sets the scrollable extent.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    /** Measures the inner panel at the scroll view's width and at the height set in its layout params. */
    static class B4AScrollView extends ScrollView {
        B4AScrollView(Context c) { super(c); }

        @Override
        protected void measureChild(View c, int wSpec, int hSpec) { measureInner(c, wSpec); }

        @Override
        protected void measureChildWithMargins(View c, int wSpec, int wUsed, int hSpec, int hUsed) { measureInner(c, wSpec); }

        private void measureInner(View c, int wSpec) {
            c.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(wSpec), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, c.getLayoutParams().height), MeasureSpec.EXACTLY));
        }
    }

    static ScrollView create(Context c, int innerHeight) {
        ScrollView sv = new B4AScrollView(c);
        sv.addView(new BALayout(c), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        return sv;
    }

    @Override
    public View newView(Context c) { return create(c, 0); }

    /** B4A's ScrollView.Initialize(innerHeight): no events. */
    public void Initialize(BA ba, int innerHeight) {
        setObject(create(ba.getContextForUI(), innerHeight));
    }

    public PanelWrapper getPanel() {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }

    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}

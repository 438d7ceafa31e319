// Stand-in for the B4A runtime's PanelWrapper, written from its callers: an absolutely positioned container
// (a BALayout; AddView(view, left, top, width, height) in px), LoadLayout, GetAllViewsRecursive, GetView.
// Event: <event>_touch(action, x, y), plus click/longclick (wired in ViewWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.AdapterView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import java.util.ArrayList;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /** A panel takes the touches that reach it, so views below it do not get them. */
    @Override
    public View newView(Context c) {
        BALayout p = new BALayout(c);
        p.setClickable(true);
        return p;
    }

    /** A ScrollView's inner panel always fills the scroll view's width, so its width reads as MATCH_PARENT (-1) and a
     *  view added at that width fills it (spinnermenu's title, added before OpenMenu gives the menu its width). */
    @Override
    public int getWidth() {
        return getObject().getParent() instanceof ScrollView ? ViewGroup.LayoutParams.MATCH_PARENT : super.getWidth();
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() { getObject().removeAllViews(); }
    public int getNumberOfViews() { return getObject().getChildCount(); }
    public ConcreteViewWrapper GetView(int index) {
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    /** Every view inside, depth first (list rows and web content excluded). */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> all = new ArrayList<View>();
        collect(getObject(), all);
        return new BA.IterableList() {
            public Object Get(int index) { return all.get(index); }
            public int getSize() { return all.size(); }
        };
    }

    private static void collect(ViewGroup g, ArrayList<View> all) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            all.add(v);
            if (v instanceof ViewGroup && !(v instanceof AdapterView) && !(v instanceof WebView))
                collect((ViewGroup) v, all);
        }
    }

    /** Loads src/main/assets/layouts/<name>.json into this panel and binds/wires its views for ba's module. */
    public LayoutValues LoadLayout(String name, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(ba, getObject(), name, getWidth(), getHeight());
    }
}

// Stand-in for the B4A runtime's TabStripViewPager, written from its callers (gestionecomandaslide): a container that
// shows one page at a time. LoadLayout(name, title) adds a page (an absolute panel filling the container) and loads the
// layout into it, binding views to the module that loaded the TabStrip; ScrollTo(index, smooth) shows that page and
// raises <event>_pageselected(index) when the page changes. No tab strip and no swipe.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabStripViewPager extends ViewWrapper<TabStripViewPager.Pager> {
    public static class Pager extends BALayout {
        BA ba;
        String event = "";
        int current;

        public Pager(Context c) { super(c); }
    }

    @Override
    public View newView(Context c) { return new Pager(c); }

    public void LoadLayout(String layoutName, CharSequence title) throws Exception {
        Pager p = getObject();
        BALayout page = new BALayout(p.getContext());
        page.setVisibility(p.getChildCount() == p.current ? View.VISIBLE : View.GONE);
        p.addView(page, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutBuilder.loadLayout(p.ba, page, layoutName, getWidth(), getHeight());
    }

    public void ScrollTo(int index, boolean smooth) {
        Pager p = getObject();
        if (index < 0 || index >= p.getChildCount()) return;
        for (int i = 0; i < p.getChildCount(); i++)
            p.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        if (index == p.current) return;
        p.current = index;
        if (p.ba != null && p.event.length() > 0)
            p.ba.raiseEvent(p, p.event + "_pageselected", index);
    }
}

// Stand-in for the B4A runtime's ViewWrapper, written from its callers: the base of every view wrapper
// (geometry through BALayout.LayoutParams in px, visibility, colour/background, tag, z-order, focus) and the
// event wiring shared by Initialize(ba, eventName) and LoadLayout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    static final int KEEP = Integer.MIN_VALUE;

    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        T v = (T) newView(ba.getContextForUI());
        setObject(v);
        wire(v, ba, eventName);
        LayoutBuilder.nameInCode(v, eventName);
    }

    /** The view that Initialize (and LoadLayout) creates; overridden by each wrapper. */
    public View newView(Context c) {
        return new View(c);
    }

    public int getLeft() { return pos(getObject(), true); }
    public int getTop() { return pos(getObject(), false); }
    public int getWidth() { return size(getObject(), true); }
    public int getHeight() { return size(getObject(), false); }
    public void setLeft(int v) { place(getObject(), v, KEEP, KEEP, KEEP); }
    public void setTop(int v) { place(getObject(), KEEP, v, KEEP, KEEP); }
    public void setWidth(int v) { place(getObject(), KEEP, KEEP, v, KEEP); }
    public void setHeight(int v) { place(getObject(), KEEP, KEEP, KEEP, v); }
    public void SetLayout(int left, int top, int width, int height) { place(getObject(), left, top, width, height); }
    /** No animation: the final layout is applied at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { SetLayout(left, top, width, height); }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean v) { getObject().setVisibility(v ? View.VISIBLE : View.GONE); }

    public void setColor(int color) { getObject().setBackgroundColor(color); }
    /** No animation: the final colour is applied at once. */
    public void SetColorAnimated(int duration, int fromColor, int toColor) { setColor(toColor); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public void SetBackgroundImageNew(Bitmap b) { getObject().setBackground(new BitmapDrawable(getObject().getResources(), b)); }

    /** A view without a tag reads as "" (the designer default), so getTag().equals(...) never fails. */
    public Object getTag() { Object t = getObject().getTag(); return t == null ? "" : t; }
    public void setTag(Object tag) { getObject().setTag(tag); }

    public void BringToFront() { getObject().bringToFront(); }
    public void SendToBack() {
        View v = getObject();
        ViewGroup p = (ViewGroup) v.getParent();
        if (p == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        p.removeView(v);
        p.addView(v, 0, lp);
    }
    public void RemoveView() { if (getObject().getParent() != null) ((ViewGroup) getObject().getParent()).removeView(getObject()); }
    public boolean RequestFocus() { return getObject().requestFocus(); }

    // ---- geometry on BALayout.LayoutParams (left/top/width/height in px) ----

    static int pos(View v, boolean left) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) return left ? ((BALayout.LayoutParams) lp).left : ((BALayout.LayoutParams) lp).top;
        if (lp instanceof ViewGroup.MarginLayoutParams) return left ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return left ? v.getLeft() : v.getTop();
    }

    /** The size set in the layout params; for MATCH_PARENT/WRAP_CONTENT the laid-out size (the parent's while unlaid for MATCH_PARENT). */
    static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : width ? lp.width : lp.height;
        if (s >= 0) return s;
        int actual = width ? v.getWidth() : v.getHeight();
        if (actual > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View)) return actual;
        return size((View) v.getParent(), width);
    }

    static void place(View v, int left, int top, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width != KEEP) lp.width = width;
        if (height != KEEP) lp.height = height;
        if (lp instanceof BALayout.LayoutParams) {
            if (left != KEEP) ((BALayout.LayoutParams) lp).left = left;
            if (top != KEEP) ((BALayout.LayoutParams) lp).top = top;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (left != KEEP) ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
            if (top != KEEP) ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        }
        v.setLayoutParams(lp);
    }

    // ---- events: <event>_click, _longclick, _touch(action, x, y), _textchanged(old, new), _itemclick(position, value) ----

    public static void wire(final View v, final BA ba, String eventName) {
        if (v instanceof TabStripViewPager.Pager) {
            ((TabStripViewPager.Pager) v).ba = ba;
            ((TabStripViewPager.Pager) v).event = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        }
        if (ba == null || eventName == null || eventName.length() == 0) return;
        final String ev = eventName.toLowerCase(BA.cul);
        if (!(v instanceof AdapterView)) {
            if (ba.subExists(ev + "_click"))
                v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
            if (ba.subExists(ev + "_longclick"))
                v.setOnLongClickListener(x -> { ba.raiseEvent(v, ev + "_longclick"); return true; });
        }
        if (v instanceof BALayout && ba.subExists(ev + "_touch"))
            v.setOnTouchListener((x, e) -> {
                Object r = ba.raiseEvent(v, ev + "_touch", e.getAction() & MotionEvent.ACTION_MASK, e.getX(), e.getY());
                return !(r instanceof Boolean) || (Boolean) r;
            });
        if (v instanceof EditText && ba.subExists(ev + "_textchanged"))
            ((EditText) v).addTextChangedListener(new TextWatcher() {
                String old = "";
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
                public void onTextChanged(CharSequence s, int start, int before, int count) { ba.raiseEvent(v, ev + "_textchanged", old, s.toString()); }
                public void afterTextChanged(Editable s) { }
            });
        if (v instanceof ListViewWrapper.SimpleListView && ba.subExists(ev + "_itemclick"))
            ((ListViewWrapper.SimpleListView) v).setOnItemClickListener((p, row, position, id) ->
                    ba.raiseEvent(v, ev + "_itemclick", position, ((ListViewWrapper.SimpleListView) v).items.get(position)[3]));
        if (v instanceof SpinnerWrapper.B4ASpinner && ba.subExists(ev + "_itemclick"))
            ((SpinnerWrapper.B4ASpinner) v).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> p, View row, int position, long id) {
                    SpinnerWrapper.B4ASpinner s = (SpinnerWrapper.B4ASpinner) v;
                    if (position == s.lastPos) return;
                    s.lastPos = position;
                    ba.raiseEvent(v, ev + "_itemclick", position, s.getItemAtPosition(position));
                }
                public void onNothingSelected(AdapterView<?> p) { }
            });
    }
}

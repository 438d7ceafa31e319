// Stand-in for the B4A runtime's ListViewWrapper, written from its callers (spinnermenu): a ListView (SimpleListView)
// whose rows follow a template (getTwoLinesAndBitmap(): Label, SecondLabel, ImageView, item height) that the caller
// styles before adding rows. Event: <event>_itemclick(position, value) with value = the row's first text (a String).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    public static class SimpleListView extends ListView {
        /** Rows: {text1, text2, bitmap (may be null), value}. */
        final ArrayList<Object[]> items = new ArrayList<Object[]>();
        final TwoLinesAndBitmapLayout twoLines;
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position)[3]; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) { return twoLines.row(parent.getContext(), items.get(position)); }
        };

        public SimpleListView(Context c) {
            super(c);
            twoLines = new TwoLinesAndBitmapLayout(c);
            setAdapter(adapter);
        }
    }

    /** The row template; each row copies the template views' geometry and look. */
    public static class TwoLinesAndBitmapLayout {
        public LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
        public ImageViewWrapper ImageView = new ImageViewWrapper();
        int itemHeight = Common.DipToCurrent(60);

        TwoLinesAndBitmapLayout(Context c) {
            Label.setObject(new TextView(c));
            Label.SetLayout(Common.DipToCurrent(65), Common.DipToCurrent(5), ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(30));
            Label.setTextSize(18);
            Label.setTextColor(Color.WHITE);
            SecondLabel.setObject(new TextView(c));
            SecondLabel.SetLayout(Common.DipToCurrent(65), Common.DipToCurrent(35), ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(20));
            SecondLabel.setTextSize(14);
            SecondLabel.setTextColor(Color.GRAY);
            ImageView.setObject(new ImageView(c));
            ImageView.SetLayout(Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(50), Common.DipToCurrent(50));
            ImageView.setGravity(android.view.Gravity.FILL);
        }

        public void setItemHeight(int h) { itemHeight = h; }

        View row(Context c, Object[] item) {
            BALayout row = new BALayout(c);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            row.addView(copy(Label.getObject(), c, (CharSequence) item[0]), copyParams(Label.getObject()));
            row.addView(copy(SecondLabel.getObject(), c, (CharSequence) item[1]), copyParams(SecondLabel.getObject()));
            if (item[2] != null) {
                ImageView t = ImageView.getObject(), iv = new ImageView(c);
                iv.setScaleType(t.getScaleType());
                iv.setVisibility(t.getVisibility());
                iv.setImageBitmap((Bitmap) item[2]);
                row.addView(iv, copyParams(t));
            }
            return row;
        }

        private static TextView copy(TextView t, Context c, CharSequence text) {
            TextView n = new TextView(c);
            n.setText(text);
            n.setTextColor(t.getTextColors());
            n.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
            n.setTypeface(t.getTypeface());
            n.setGravity(t.getGravity());
            n.setVisibility(t.getVisibility());
            return n;
        }

        private static BALayout.LayoutParams copyParams(View t) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) t.getLayoutParams();
            return new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height);
        }
    }

    @Override
    public View newView(Context c) { return new SimpleListView(c); }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return getObject().twoLines; }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        getObject().items.add(new Object[] {text1, text2, bitmap, String.valueOf(text1)});
        getObject().adapter.notifyDataSetChanged();
    }

    public void setScrollingBackgroundColor(int color) { getObject().setCacheColorHint(color); }
}

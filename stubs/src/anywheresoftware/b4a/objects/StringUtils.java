// Stand-in for the B4A runtime class objects.StringUtils, written from its caller miscfunction._getlabelheight:
// the height in pixels that the text needs in the label's width, with the label's paint.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int width = label.getLayoutParams() != null && label.getLayoutParams().width > 0 ? label.getLayoutParams().width : label.getWidth();
        width = Math.max(0, width - label.getPaddingLeft() - label.getPaddingRight());
        StaticLayout sl = new StaticLayout(text, label.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                label.getLineSpacingMultiplier(), label.getLineSpacingExtra(), label.getIncludeFontPadding());
        return sl.getHeight();
    }
}

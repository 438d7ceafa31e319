// Stand-in for the B4A runtime's LabelWrapper (a TextView), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    public View newView(Context c) { return new TextView(c); }
}

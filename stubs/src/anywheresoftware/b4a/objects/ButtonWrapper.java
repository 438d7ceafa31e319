// Stand-in for the B4A runtime's ButtonWrapper (an android.widget.Button), written from its callers. Text shows as written (no all-caps).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    public View newView(Context c) {
        Button b = new Button(c);
        b.setAllCaps(false);
        return b;
    }
}

// Stand-in for the B4A runtime's ImageViewWrapper (an android.widget.ImageView), written from its callers:
// setBitmap, and setGravity where Gravity.FILL stretches the bitmap over the view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public View newView(Context c) { return new ImageView(c); }

    public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }
    public void setGravity(int gravity) {
        getObject().setScaleType(gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
    }
}

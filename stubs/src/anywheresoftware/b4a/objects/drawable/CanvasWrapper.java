// Stand-in for the B4A runtime's CanvasWrapper (+BitmapWrapper), written from their callers: Initialize(view) or
// Initialize2(bitmap) comes before MeasureStringWidth (text size in sp, as Label.TextSize), and nothing is drawn, so
// they keep nothing and leave the view as it is; BitmapWrapper loads bitmaps from the app's assets
// (File.getDirAssets()).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    /**
     * Both Initialize methods ignore their argument in this stub, unlike B4A, where the canvas
     * then draws on the view's background or on the mutable bitmap.
     */
    public void Initialize(View view) {
    }

    public void Initialize2(Bitmap bitmap) {
    }

    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
        return p.measureText(text);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            try (InputStream in = File.OpenInput(dir, fileName)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) throw new IOException("Error loading bitmap: " + fileName);
                setObject(b);
            }
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
    }
}

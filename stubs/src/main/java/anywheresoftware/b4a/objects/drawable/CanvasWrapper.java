// Stand-in for the B4A view runtime, written for this project: Canvas on a bitmap, and the Bitmap wrapper
// (loads from the File folders, assets included).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
    public Canvas canvas;
    private Bitmap bitmap;

    /** Draws on the given mutable bitmap. */
    public void Initialize2(Bitmap bitmap) { this.bitmap = bitmap; canvas = new Canvas(bitmap); }
    public BitmapWrapper getBitmap() { BitmapWrapper b = new BitmapWrapper(); b.setObject(bitmap); return b; }
    /** Width in pixels of text drawn with that typeface at textSize (scaled points). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, BA.applicationContext.getResources().getDisplayMetrics()));
        return p.measureText(text);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws Exception { setObject(load(dir, fileName, 0, 0, true)); }
        public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
            setObject(load(dir, fileName, width, height, keepAspectRatio));
        }
        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }

        /** Reads dir/fileName (File.DirAssets = the app's assets); width/height 0 = as stored. */
        public static Bitmap load(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
            Bitmap b;
            try (InputStream in = anywheresoftware.b4a.objects.streams.File.openStream(dir, fileName)) {
                b = BitmapFactory.decodeStream(in);
            }
            if (b == null) throw new RuntimeException("Error loading bitmap: " + fileName);
            if (width <= 0 || height <= 0) return b;
            if (keepAspectRatio) {
                float r = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * r)); height = Math.max(1, Math.round(b.getHeight() * r));
            }
            return Bitmap.createScaledBitmap(b, width, height, true);
        }
    }
}

// Stand-in for the B4A view runtime, written for this project: ImageView wrapper.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override protected View createView(Context context) { return new ImageView(context); }
    public void setBitmap(Bitmap bitmap) { getObject().setImageBitmap(bitmap); }
}

// Stand-in for the B4A view runtime, written for this project: text members shared by labels, buttons and check boxes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    @Override protected View createView(Context context) { return new TextView(context); }

    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence text) { getObject().setText(text); }
    public int getTextColor() { return getObject().getCurrentTextColor(); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    /** In scaled points, as B4A gives it. */
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }
    public Typeface getTypeface() { return getObject().getTypeface(); }
    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
    public int getGravity() { return getObject().getGravity(); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    /** {left, top, right, bottom} in pixels. */
    public int[] getPadding() { TextView v = getObject(); return new int[] {v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()}; }
    public void setPadding(int[] p) { getObject().setPadding(p[0], p[1], p[2], p[3]); }
}

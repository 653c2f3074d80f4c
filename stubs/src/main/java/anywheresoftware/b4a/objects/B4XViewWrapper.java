// Stand-in for the B4A view runtime, written for this project: B4XView (any android View) with the nested XUI helper
// and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View v() { return (View) getObject(); }
    private static B4XViewWrapper wrap(Object o) { B4XViewWrapper w = new B4XViewWrapper(); w.setObject(o); return w; }

    public int getLeft() { return ViewWrapper.left(v()); }
    public void setLeft(int left) { ViewWrapper.setLayout(v(), left, null, null, null); }
    public int getTop() { return ViewWrapper.top(v()); }
    public void setTop(int top) { ViewWrapper.setLayout(v(), null, top, null, null); }
    public int getWidth() { return ViewWrapper.width(v()); }
    public void setWidth(int width) { ViewWrapper.setLayout(v(), null, null, width, null); }
    public int getHeight() { return ViewWrapper.height(v()); }
    public void setHeight(int height) { ViewWrapper.setLayout(v(), null, null, null, height); }
    /**
     * The duration is ignored and the new layout is applied at once, unlike B4XView, which
     * animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { ViewWrapper.setLayout(v(), left, top, width, height); }
    public boolean getVisible() { return v().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { v().setVisibility(visible ? View.VISIBLE : View.GONE); }
    /**
     * The duration is ignored and the view shows or hides at once, unlike B4XView, which fades it
     * in or out over that many milliseconds.
     */
    public void SetVisibleAnimated(int duration, boolean visible) { setVisible(visible); }
    public boolean getEnabled() { return v().isEnabled(); }
    public void setEnabled(boolean enabled) { v().setEnabled(enabled); }
    public Object getTag() { return v().getTag(); }
    public void setTag(Object tag) { v().setTag(tag); }
    public int getColor() { return ViewWrapper.colorOf(v()); }
    public void setColor(int color) {
        if (v().getBackground() instanceof GradientDrawable) ((GradientDrawable) v().getBackground().mutate()).setColor(color);
        else v().setBackground(new ColorDrawable(color));
    }
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setStroke(borderWidth, borderColor);
        g.setCornerRadius(cornerRadius);
        v().setBackground(g);
    }

    // ---- text (TextView, Button, CheckBox, EditText) ----
    public String getText() { return getObject() instanceof TextView ? ((TextView) getObject()).getText().toString() : ""; }
    public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }
    public int getTextColor() { return getObject() instanceof TextView ? ((TextView) getObject()).getCurrentTextColor() : 0; }
    public void setTextColor(int color) { if (getObject() instanceof TextView) ((TextView) getObject()).setTextColor(color); }
    public float getTextSize() { return ((TextView) getObject()).getTextSize() / v().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { ((TextView) getObject()).setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }
    /** vertical: TOP, CENTER, BOTTOM; horizontal: LEFT, CENTER, RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int g = "TOP".equalsIgnoreCase(vertical) ? Gravity.TOP : "BOTTOM".equalsIgnoreCase(vertical) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        g |= "LEFT".equalsIgnoreCase(horizontal) ? Gravity.LEFT : "RIGHT".equalsIgnoreCase(horizontal) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) getObject()).setGravity(g);
    }
    public boolean getChecked() { return ((CompoundButton) getObject()).isChecked(); }
    public void setChecked(boolean checked) { ((CompoundButton) getObject()).setChecked(checked); }
    public void SetBitmap(Bitmap bitmap) { ((ImageView) getObject()).setImageBitmap(bitmap); }

    // ---- tree ----
    public B4XViewWrapper getParent() { return wrap(v().getParent()); }
    public int getNumberOfViews() { return ((ViewGroup) getObject()).getChildCount(); }
    public B4XViewWrapper GetView(int index) { return wrap(((ViewGroup) getObject()).getChildAt(index)); }
    public void AddView(View view, int left, int top, int width, int height) { ViewWrapper.addView((ViewGroup) getObject(), view, left, top, width, height); }
    public void RemoveAllViews() { ((ViewGroup) getObject()).removeAllViews(); }
    public void RemoveViewFromParent() { if (v().getParent() instanceof ViewGroup) ((ViewGroup) v().getParent()).removeView(v()); }
    public void BringToFront() { v().bringToFront(); }
    public boolean RequestFocus() { return v().requestFocus(); }
    /** Every view at any depth below this one (the views themselves), depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.Initialize();
        addAll(l, (ViewGroup) getObject());
        return l;
    }
    private static void addAll(anywheresoftware.b4a.objects.collections.List l, ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            l.Add(g.getChildAt(i));
            if (g.getChildAt(i) instanceof ViewGroup) addAll(l, (ViewGroup) g.getChildAt(i));
        }
    }
    public void LoadLayout(String layoutFile, BA ba) throws Exception { LayoutLoader.load((ViewGroup) getObject(), layoutFile, ba); }
    public B4XViewWrapper getScrollViewInnerPanel() { return wrap(ScrollViewWrapper.panel((ScrollView) getObject())); }
    public int getScrollViewOffsetY() { return ((ScrollView) getObject()).getScrollY(); }
    public void setScrollViewOffsetY(int y) { ((ScrollView) getObject()).scrollTo(0, y); }
    public B4XBitmapWrapper Snapshot() {
        View v = v();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        B4XBitmapWrapper w = new B4XBitmapWrapper(); w.setObject(b); return w;
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }
    }

    public static class XUI {
        public static final int Color_Black = Color.BLACK, Color_White = Color.WHITE, Color_Red = Color.RED, Color_Green = Color.GREEN,
                Color_Blue = Color.BLUE, Color_Yellow = Color.YELLOW, Color_Gray = Color.GRAY, Color_LightGray = Color.LTGRAY,
                Color_DarkGray = Color.DKGRAY, Color_Cyan = Color.CYAN, Color_Magenta = Color.MAGENTA, Color_Transparent = Color.TRANSPARENT;
        public static final int DialogResponse_Positive = DialogInterface.BUTTON_POSITIVE, DialogResponse_Negative = DialogInterface.BUTTON_NEGATIVE,
                DialogResponse_Cancel = DialogInterface.BUTTON_NEUTRAL;
        public static final boolean IsB4A = true, IsB4i = false, IsB4J = false;

        public static int Color_ARGB(int a, int r, int g, int b) { return Color.argb(a, r, g, b); }
        public static int Color_RGB(int r, int g, int b) { return Color.rgb(r, g, b); }
        public static int PaintOrColorToColor(Object color) { return ((Number) color).intValue(); }
        public static float getScale() { return BA.applicationContext.getResources().getDisplayMetrics().density; }
        public static String getDefaultFolder() { return BA.applicationContext.getFilesDir().toString(); }

        public static B4XBitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
            B4XBitmapWrapper w = new B4XBitmapWrapper(); w.setObject(CanvasWrapper.BitmapWrapper.load(dir, fileName, 0, 0, true)); return w;
        }
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
            B4XBitmapWrapper w = new B4XBitmapWrapper(); w.setObject(CanvasWrapper.BitmapWrapper.load(dir, fileName, width, height, keepAspectRatio)); return w;
        }
        /** A BALayout panel whose events are raised on ba under eventName. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout p = new BALayout(ViewWrapper.context(ba));
            p.setTag("");
            ViewWrapper.attachEvents(ba, p, eventName);
            return wrap(p);
        }
        /** Whether component (a class instance, or null for ba's own module) has the sub. */
        public static boolean SubExists(BA ba, Object component, String sub) {
            BA target = component instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) component).getBA() : ba;
            return target != null && target.subExists(sub.toLowerCase(BA.cul));
        }

        /** Shows a dialog; the button pressed is raised on ba as msgbox_result(DialogResponse_*). Empty texts leave a button out. */
        public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Msgbox2Async(ba, message, title, "OK", "", "", null);
        }
        /**
         * The icon argument is never used, so the dialog shows no icon, unlike XUI, which puts
         * that bitmap in the dialog.
         */
        public static Object Msgbox2Async(final BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                          CanvasWrapper.BitmapWrapper icon) {
            final Object[] dialog = new Object[1];
            DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(dialog[0], "msgbox_result", which);
            AlertDialog.Builder b = new AlertDialog.Builder(activity(ba)).setMessage(message).setTitle(title);
            if (positive != null && positive.length() > 0) b.setPositiveButton(positive, l);
            if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
            if (negative != null && negative.length() > 0) b.setNegativeButton(negative, l);
            b.setOnCancelListener(d -> ba.raiseEvent(dialog[0], "msgbox_result", DialogResponse_Cancel));
            AlertDialog d = b.create();
            dialog[0] = d;
            d.show();
            return d;
        }
        static Context activity(BA ba) {
            Activity a = ba == null ? null : ba.getActivity();
            return a != null ? a : ViewWrapper.context(ba);
        }
    }
}

// Stand-in for the B4A view runtime, written for this project: base wrapper of an android View (position, size, colour, events).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    /** Creates the view (see createView) and attaches the events whose subs exist in ba. */
    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        setObject((T) createView(context(ba)));
        getObject().setTag("");
        attachEvents(ba, getObject(), eventName);
    }

    protected View createView(Context context) { return new View(context); }

    public static Context context(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    // ---- events: raised on ba as <event>_<name>, sender = the view; only for subs that exist ----
    public static void attachEvents(final BA ba, final View v, String eventName) {
        if (ba == null || eventName == null || eventName.length() == 0) return;
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_click")) v.setOnClickListener(x -> ba.raiseEvent(v, e + "_click"));
        if (ba.subExists(e + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(v, e + "_longclick"); return true; });
        if (ba.subExists(e + "_touch")) v.setOnTouchListener((x, m) -> {
            ba.raiseEvent(v, e + "_touch", m.getAction(), m.getX(), m.getY()); return true; });
        if (v instanceof CompoundButton && ba.subExists(e + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((b, c) -> ba.raiseEvent(v, e + "_checkedchange", c));
    }

    // ---- position and size, shared with B4XViewWrapper ----
    public static int left(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).left;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return v.getLeft();
    }
    public static int top(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).top;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return v.getTop();
    }
    public static int width(View v) { return size(v, true); }
    public static int height(View v) { return size(v, false); }
    private static int size(View v, boolean w) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -2 : (w ? lp.width : lp.height);
        if (s >= 0) return s;
        int real = w ? v.getWidth() : v.getHeight();
        if (real > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT) return real;
        if (v.getParent() instanceof View) return Math.max(0, size((View) v.getParent(), w) - (w ? left(v) : top(v)));
        return w ? v.getResources().getDisplayMetrics().widthPixels : v.getResources().getDisplayMetrics().heightPixels;
    }
    private static ViewGroup.LayoutParams lp(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) { lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); v.setLayoutParams(lp); }
        return lp;
    }
    public static void setLayout(View v, Integer l, Integer t, Integer w, Integer h) {
        ViewGroup.LayoutParams lp = lp(v);
        if (lp instanceof BALayout.LayoutParams) {
            if (l != null) ((BALayout.LayoutParams) lp).left = l;
            if (t != null) ((BALayout.LayoutParams) lp).top = t;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (l != null) ((ViewGroup.MarginLayoutParams) lp).leftMargin = l;
            if (t != null) ((ViewGroup.MarginLayoutParams) lp).topMargin = t;
        } else {
            if (l != null) v.setX(l);
            if (t != null) v.setY(t);
        }
        if (w != null) lp.width = w;
        if (h != null) lp.height = h;
        v.setLayoutParams(lp);
        v.requestLayout();
    }
    public static void addView(ViewGroup parent, View v, int left, int top, int width, int height) {
        if (parent instanceof BALayout) { parent.addView(v, new BALayout.LayoutParams(left, top, width, height)); return; }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.leftMargin = left; lp.topMargin = top;
        parent.addView(v, lp);
    }
    public static int colorOf(View v) {
        Drawable d = v.getBackground();
        if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) return ((GradientDrawable) d).getColor().getDefaultColor();
        return 0;
    }

    public int getLeft() { return left(getObject()); }
    public void setLeft(int left) { setLayout(getObject(), left, null, null, null); }
    public int getTop() { return top(getObject()); }
    public void setTop(int top) { setLayout(getObject(), null, top, null, null); }
    public int getWidth() { return width(getObject()); }
    public void setWidth(int width) { setLayout(getObject(), null, null, width, null); }
    public int getHeight() { return height(getObject()); }
    public void setHeight(int height) { setLayout(getObject(), null, null, null, height); }
    public void SetLayout(int left, int top, int width, int height) { setLayout(getObject(), left, top, width, height); }
    /**
     * The duration is ignored in this stub, so the view jumps to its new place at once, unlike
     * B4A, which animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { SetLayout(left, top, width, height); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public int getColor() { return colorOf(getObject()); }
    public void setColor(int color) { getObject().setBackground(new ColorDrawable(color)); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getParent() { return getObject().getParent(); }
    public void RemoveView() { if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject()); }
    public void BringToFront() { getObject().bringToFront(); }
    public void RequestFocus() { getObject().requestFocus(); }
    public void Invalidate() { getObject().invalidate(); }
}

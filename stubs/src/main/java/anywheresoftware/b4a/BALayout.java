// Stand-in for the B4A view runtime, written for this project: a ViewGroup that places each child at an absolute position.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    public BALayout(Context context) { super(context); }
    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Absolute bounds in pixels; width/height may be MATCH_PARENT (fill from left/top) or WRAP_CONTENT. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;
        public LayoutParams(int left, int top, int width, int height) { super(width, height); this.left = left; this.top = top; }
    }

    @Override protected void onMeasure(int wSpec, int hSpec) {
        // Inside a ScrollView the spec is UNSPECIFIED: the panel's own set size then counts (the inner panel's height).
        ViewGroup.LayoutParams own = getLayoutParams();
        if (own != null && own.width >= 0 && MeasureSpec.getMode(wSpec) == MeasureSpec.UNSPECIFIED) wSpec = MeasureSpec.makeMeasureSpec(own.width, MeasureSpec.EXACTLY);
        if (own != null && own.height >= 0 && MeasureSpec.getMode(hSpec) == MeasureSpec.UNSPECIFIED) hSpec = MeasureSpec.makeMeasureSpec(own.height, MeasureSpec.EXACTLY);
        int w = MeasureSpec.getSize(wSpec), h = MeasureSpec.getSize(hSpec), mw = 0, mh = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(spec(lp.width, w - lp.left, wSpec), spec(lp.height, h - lp.top, hSpec));
            mw = Math.max(mw, lp.left + c.getMeasuredWidth());
            mh = Math.max(mh, lp.top + c.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getMode(wSpec) == MeasureSpec.EXACTLY ? w : resolveSize(mw, wSpec),
                MeasureSpec.getMode(hSpec) == MeasureSpec.EXACTLY ? h : resolveSize(mh, hSpec));
    }

    private static int spec(int size, int avail, int parentSpec) {
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(Math.max(0, avail), size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }

    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }
    @Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() { return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
    @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) { MarginLayoutParams m = (MarginLayoutParams) p; return new LayoutParams(m.leftMargin, m.topMargin, m.width, m.height); }
        return new LayoutParams(0, 0, p.width, p.height);
    }
    /** From XML: android:layout_marginLeft/Top give left/top, android:layout_width/height the size. */
    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateLayoutParams(new MarginLayoutParams(getContext(), attrs));
    }
}

// Stand-in for the B4A view runtime, written for this project: vertical ScrollView whose one child is the inner Panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override protected View createView(Context context) { return new ScrollView(context); }

    public void Initialize(BA ba, int innerHeight) {
        Initialize(ba, "");
        panel(getObject()).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
    }

    /** The inner panel: the ScrollView's child (from the layout), or a new BALayout that grows with its views. */
    static ViewGroup panel(ScrollView sv) {
        if (sv.getChildCount() > 0 && sv.getChildAt(0) instanceof ViewGroup) return (ViewGroup) sv.getChildAt(0);
        BALayout p = new BALayout(sv.getContext());
        sv.addView(p, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return p;
    }

    public PanelWrapper getPanel() { PanelWrapper p = new PanelWrapper(); p.setObject(panel(getObject())); return p; }
    public int getScrollPosition() { return getObject().getScrollY(); }
    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}

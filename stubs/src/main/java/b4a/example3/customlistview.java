// Stand-in for the xCustomListView B4X class, written for this project: a vertical ScrollView of item panels stacked
// top to bottom; a tap on an item raises <event>_itemclick(index, value) on the callback's BA.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public B4XViewWrapper _sv = new B4XViewWrapper();
    public String _meventname = "";
    public Object _mcallback = null;
    private BA ba;
    private BALayout inner;
    private final ArrayList<BALayout> items = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        _mcallback = callback;
        _meventname = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        return "";
    }

    /**
     * lbl and props are ignored in this stub, so items get no dividers or pressed colour, whereas
     * the xCustomListView class reads those settings from the designer properties.
     */
    public void _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) (base instanceof B4XViewWrapper ? ((B4XViewWrapper) base).getObject() : base);
        _mbase.setObject(b);
        b.setTag(this);
        ScrollView sv = new ScrollView(b.getContext());
        inner = new BALayout(b.getContext());
        sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        ViewWrapper.addView((ViewGroup) b, sv, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _sv.setObject(sv);
    }

    public B4XViewWrapper _asview() { return _mbase; }
    public int _getsize() { return items.size(); }
    public Object _getvalue(int index) { return values.get(index); }
    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(items.get(index).getChildAt(0));
        return w;
    }

    public void _clear() {
        inner.removeAllViews();
        items.clear();
        values.clear();
        relayout();
    }

    /** Adds the item panel (its height is the panel's height) at the bottom of the list. */
    public void _add(B4XViewWrapper pnl, Object value) {
        View p = (View) pnl.getObject();
        int h = ViewWrapper.height(p);
        if (p.getParent() instanceof ViewGroup) ((ViewGroup) p.getParent()).removeView(p);
        final BALayout item = new BALayout(inner.getContext());
        item.addView(p, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, h));
        item.setOnClickListener(v -> {
            int i = items.indexOf(item);
            BA target = _mcallback instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) _mcallback).getBA() : ba;
            if (i >= 0 && target != null && target.subExists(_meventname + "_itemclick")) target.raiseEvent(this, _meventname + "_itemclick", i, values.get(i));
        });
        inner.addView(item, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, h));
        items.add(item);
        values.add(value);
        relayout();
    }

    private void relayout() {
        int y = 0;
        for (BALayout item : items) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) item.getLayoutParams();
            lp.top = y;
            y += lp.height;
        }
        inner.getLayoutParams().height = y;
        inner.requestLayout();
    }
}

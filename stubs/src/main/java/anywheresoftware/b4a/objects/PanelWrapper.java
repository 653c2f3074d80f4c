// Stand-in for the B4A view runtime, written for this project: Panel = a BALayout (absolute positions) or any ViewGroup.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override protected View createView(Context context) { return new BALayout(context); }

    /** The child view at index (the view itself). */
    public Object Get(int index) { return getObject().getChildAt(index); }
    public int getSize() { return getObject().getChildCount(); }
    public void AddView(View view, int left, int top, int width, int height) { addView(getObject(), view, left, top, width, height); }
    public void RemoveAllViews() { getObject().removeAllViews(); }
    public void LoadLayout(String layoutFile, BA ba) throws Exception { LayoutLoader.load(getObject(), layoutFile, ba); }
}

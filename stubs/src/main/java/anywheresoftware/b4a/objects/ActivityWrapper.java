// Stand-in for the B4A view runtime, written for this project: the activity's root panel (a BALayout).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public void AddView(View view, int left, int top, int width, int height) { addView(getObject(), view, left, top, width, height); }
    public void RemoveAllViews() { getObject().removeAllViews(); }
    public void LoadLayout(String layoutFile, BA ba) throws Exception { LayoutLoader.load(getObject(), layoutFile, ba); }
}

// Stand-in for the B4X library AnotherProgressBar (a horizontal progress bar), written for this project from the app's calls.
package com.elsaren.android;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class anotherprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    // value (0 - 100) shown when the bar becomes active
    public float progressValue = 0;
    ProgressBar mBar;
    boolean active;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.anotherprogressbar");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
        innerInitialize(_ba);
        _class_globals();
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
        ViewGroup g = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase.setObject(g);
        mBar = new ProgressBar(g.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        g.addView(mBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        active = g.getVisibility() == View.VISIBLE;
        return "";
    }

    public void setProgressValue(int value) {
        progressValue = value;
        mBar.setProgress(Math.max(0, Math.min(100, value)));
    }

    /** Shows the bar at progressValue, or hides it. */
    public void setProgressActive(boolean b) {
        active = b;
        if (b) mBar.setProgress(Math.max(0, Math.min(100, (int) progressValue)));
        _mbase.setVisible(b);
    }

    public String _setcolor(int color) {
        mBar.setProgressTintList(ColorStateList.valueOf(color));
        return "";
    }

    public boolean getProgressActive() { return active; }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}

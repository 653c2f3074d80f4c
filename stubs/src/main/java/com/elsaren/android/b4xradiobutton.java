// Stand-in for the B4X library B4XRadioButton (radio buttons grouped by their parent view), written for this project from the app's calls.
package com.elsaren.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xradiobutton extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    // the text colour; the button takes it when it draws
    public int TextColor = 0xFF000000;
    String mEventName = "";
    BA mCallBackBA;
    Button mButton;
    boolean byCode;

    // a radio button that keeps its text colour in step with TextColor
    static class Button extends RadioButton {
        final b4xradiobutton owner;

        Button(Context c, b4xradiobutton owner) {
            super(c);
            this.owner = owner;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getCurrentTextColor() != owner.TextColor) setTextColor(owner.TextColor);
            super.onDraw(canvas);
        }
    }

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xradiobutton");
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
        mEventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        mCallBackBA = callback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) callback).getBA() != null
                ? ((B4AClass.ImplB4AClass) callback).getBA() : _ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
        ViewGroup g = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase.setObject(g);
        mButton = new Button(g.getContext(), this);
        if (lbl != null && lbl.IsInitialized()) {
            mButton.setText(lbl.getText());
            TextColor = lbl.getTextColor();
        }
        mButton.setTextColor(TextColor);
        mButton.setTag(this);
        mButton.setOnCheckedChangeListener((b, checked) -> {
            if (!checked) return;
            uncheckOthers();
            if (!byCode && mCallBackBA != null && mEventName.length() > 0) mCallBackBA.raiseEvent(this, mEventName + "_checked");
        });
        g.addView(mButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    // the other radio buttons under the same parent are cleared
    void uncheckOthers() {
        View me = (View) _mbase.getObject();
        if (!(me.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) me.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View c = parent.getChildAt(i);
            if (c == me || !(c instanceof ViewGroup) || ((ViewGroup) c).getChildCount() == 0) continue;
            Object t = ((ViewGroup) c).getChildAt(0).getTag();
            if (t instanceof b4xradiobutton) ((b4xradiobutton) t)._setchecked(false);
        }
    }

    public String _setchecked(boolean checked) {
        byCode = true;
        try {
            mButton.setChecked(checked);
        } finally {
            byCode = false;
        }
        return "";
    }

    public String getText() { return mButton.getText().toString(); }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}

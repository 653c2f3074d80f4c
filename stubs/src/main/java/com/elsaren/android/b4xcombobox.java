// Stand-in for the B4X library B4XComboBox (a drop-down list of strings), written for this project from the app's calls.
package com.elsaren.android;

import android.view.ViewGroup;
import android.widget.Spinner;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public SpinnerWrapper _cmbbox = new SpinnerWrapper();
    // a free value the app keeps on the combo box
    public Object _tag = "";
    String mEventName = "";
    BA mCallBackBA;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xcombobox");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        _cmbbox = new SpinnerWrapper();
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
        Spinner s = new Spinner(g.getContext(), Spinner.MODE_DROPDOWN);
        _cmbbox.setObject(s);
        SpinnerWrapper.attach(ba, s, "cmbbox");
        g.addView(s, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    // the user picked an item: raised on the owner as <event>_SelectedIndexChanged(index)
    public String _cmbbox_itemclick(int position, Object value) throws Exception {
        if (mCallBackBA != null && mEventName.length() > 0) mCallBackBA.raiseEvent(this, mEventName + "_selectedindexchanged", position);
        return "";
    }

    public String _setitems(List items) throws Exception {
        _cmbbox.Clear();
        _cmbbox.AddAll(items);
        if (_cmbbox.getSize() > 0) _cmbbox.setSelectedIndex(0);
        return "";
    }

    public int _getselectedindex() { return _cmbbox.getSelectedIndex(); }

    public String _setselectedindex(int index) {
        if (index >= 0 && index < _cmbbox.getSize()) _cmbbox.setSelectedIndex(index);
        return "";
    }

    public String _getselecteditem() { return _cmbbox.getSelectedItem(); }

    public int _indexof(String item) {
        for (int i = 0; i < _cmbbox.getSize(); i++) if (_cmbbox.GetItem(i).equals(item)) return i;
        return -1;
    }

    /** Selects the item whose text is the value. */
    public String _setselectedvalue(Object value) { return _setselectedindex(_indexof(String.valueOf(value))); }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}

package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Settings form with five site ID and API key slots, filled from sitelist.txt under the root
 * directory.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public b4xfloattextfield _slapi1 = null;
    public b4xfloattextfield _slapi2 = null;
    public b4xfloattextfield _slapi3 = null;
    public b4xfloattextfield _slapi4 = null;
    public b4xfloattextfield _slapi5 = null;
    public b4xfloattextfield _slsiteid1 = null;
    public b4xfloattextfield _slsiteid2 = null;
    public b4xfloattextfield _slsiteid3 = null;
    public b4xfloattextfield _slsiteid4 = null;
    public b4xfloattextfield _slsiteid5 = null;
    public starter _starter = null;
    public global _global = null;

    public String _loadsitelist() throws Exception {
        try{
            List userList1 = new List();
            List listusers = new List();
            // Only enabled state is reset here: slot 1 is always enabled, the rest start disabled
            // and are opened below as lines are found.
            B4XViewWrapper view = _slsiteid1._getview();
            view.setEnabled(true);
            view = _slapi1._getview();
            view.setEnabled(true);

            view = _slsiteid2._getview();
            view.setEnabled(false);
            view = _slapi2._getview();
            view.setEnabled(false);
            view = _slsiteid3._getview();
            view.setEnabled(false);
            view = _slapi3._getview();
            view.setEnabled(false);
            view = _slsiteid4._getview();
            view.setEnabled(false);
            view = _slapi4._getview();
            view.setEnabled(false);
            view = _slsiteid5._getview();
            view.setEnabled(false);
            view = _slapi5._getview();
            view.setEnabled(false);

            // Lines after the first hold "siteid,apikey" for each site
            if (File.Exists(global._rootdir, "sitelist.txt")) {
                // Line 0 of the file is skipped; line k fills slot k, so a file of 4 lines fills
                // slots 1 to 3.
                listusers = Common.ArrayToList(Regex.Split("\n", File.ReadString(global._rootdir, "sitelist.txt")));
                if (listusers.getSize() >= 2) {
                    if (starter._currentmode.equals(starter._metricmode)) {
                       // Slot 2 opens for entry once slot 1 has data, but only in metric mode.
                       // Outside it, only slot 1 is ever filled or enabled.
                       view = _slsiteid2._getview();
                       view.setEnabled(true);
                       view = _slapi2._getview();
                       view.setEnabled(true);
                    }
                    // A line with no comma makes Get(1) throw; the catch below then stops the
                    // fill, leaving earlier slots set and later ones untouched.
                    userList1 = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(listusers.Get(1))));
                    _slsiteid1._settext(BA.ObjectToString(userList1.Get(0)));
                    _slapi1._settext(BA.ObjectToString(userList1.Get(1)));
                    // The tag keeps the API key field of the same line, as the text field does.
                    _slsiteid1._tag = userList1.Get(1);
                }
                if (starter._currentmode.equals(starter._metricmode)) {
                    // Each filled slot k also enables slot k+1, so exactly one empty slot after
                    // the last filled one is open for input.
                    if (listusers.getSize() >= 3) {
                        view = _slsiteid3._getview();
                        view.setEnabled(true);
                        view = _slapi3._getview();
                        view.setEnabled(true);
                        userList1 = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(listusers.Get(2))));
                        _slsiteid2._settext(BA.ObjectToString(userList1.Get(0)));
                        _slapi2._settext(BA.ObjectToString(userList1.Get(1)));
                        _slsiteid2._tag = userList1.Get(1);
                    }
                    if (listusers.getSize() >= 4) {
                        view = _slsiteid4._getview();
                        view.setEnabled(true);
                        view = _slapi4._getview();
                        view.setEnabled(true);
                        userList1 = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(listusers.Get(3))));
                        _slsiteid3._settext(BA.ObjectToString(userList1.Get(0)));
                        _slapi3._settext(BA.ObjectToString(userList1.Get(1)));
                        _slsiteid3._tag = userList1.Get(1);
                    }
                    if (listusers.getSize() >= 5) {
                        view = _slsiteid5._getview();
                        view.setEnabled(true);
                        view = _slapi5._getview();
                        view.setEnabled(true);
                        userList1 = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(listusers.Get(4))));
                        _slsiteid4._settext(BA.ObjectToString(userList1.Get(0)));
                        _slapi4._settext(BA.ObjectToString(userList1.Get(1)));
                        _slsiteid4._tag = userList1.Get(1);
                    }
                    // There is no sixth slot to enable, so a sixth line only fills slot 5.
                    if (listusers.getSize() >= 6) {
                        userList1 = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(listusers.Get(5))));
                        _slsiteid5._settext(BA.ObjectToString(userList1.Get(0)));
                        _slapi5._settext(BA.ObjectToString(userList1.Get(1)));
                        _slsiteid5._tag = userList1.Get(1);
                    }
                }
            }
        }
        catch (Exception e2){
            // Any failure is recorded and passed to the shared error handler instead of being
            // thrown; the method still returns an empty string.
            ba.setLastException(e2);
            global._handleerror(ba);
        }
        return "";
    }

    public void _metricselect_checked() throws Exception {
        // Starts the resumable sub and returns before it completes.
        new ResumableSub_MetricSelect_Checked(this).resume(ba, null);
    }
}

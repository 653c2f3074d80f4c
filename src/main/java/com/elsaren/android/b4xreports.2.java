package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI xui = null;
public B4XViewWrapper _pane1 = null;
public B4XViewWrapper _pane2 = null;
public B4XViewWrapper _scrollpane1 = null;
    public B4XViewWrapper _headerpane = null;
public b4xcombobox _reportscombo = null;
public List reportNames = null;
public xchart _xchart1 = null;
public B4XViewWrapper _expandlbl2 = null;
public String selectedReport = "";
public String totalB = "";
    public B4XViewWrapper _surdegrade = null;
public b4xfloattextfield _startdate = null;
public b4xfloattextfield _enddate = null;
public B4XViewWrapper _crstartdate = null;
    public B4XViewWrapper _emailcsvlbl = null;
    public B4XViewWrapper _batteryoutline = null;
    public B4XViewWrapper _pflabel = null;
public global _global = null;
public locale _locale = null;
public theme _theme = null;

// Applies the current theme colours to the page's views and chart.
public String  _applytheme() throws Exception{
// Colours are kept as numeric strings and parsed on each use; a parse failure jumps to the catch
// and skips every later step, including the system bar colour.
try {
_theme._applycharttheme(ba,_xchart1);
_pane1.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_pane2.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_scrollpane1.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_headerpane.setColor((int)(Double.parseDouble(_theme._headercolor)));
_xchart1._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4((int)(Double.parseDouble(_theme._chartcolor)));
_expandlbl2.setTextColor(xui.Color_White);
// These views are checked first because they may not have been loaded; setting colours on an
// uninitialized view would throw and end the theming early.
if (_pflabel.IsInitialized()) { 
_pflabel.setColor((int)(Double.parseDouble(_theme._headercolor)));
_pflabel.setTextColor(xui.Color_White);
 };
if (_emailcsvlbl.IsInitialized()) { 
_emailcsvlbl.setColor((int)(Double.parseDouble(_theme._headercolor)));
_emailcsvlbl.setTextColor(xui.Color_White);
 };
if (_batteryoutline.IsInitialized()) { 
_batteryoutline.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
 };
// Date fields are only styled when the custom-range view exists; the border is 1 dip wide in the
// header colour, with a corner radius of 0.
if (_crstartdate.IsInitialized()) { 
_startdate._gettextfield().SetColorAndBorder((int)(Double.parseDouble(_theme._textfieldcolor)),__c.DipToCurrent((int) (1)),(int)(Double.parseDouble(_theme._headercolor)),(int) (0));
_enddate._gettextfield().SetColorAndBorder((int)(Double.parseDouble(_theme._textfieldcolor)),__c.DipToCurrent((int) (1)),(int)(Double.parseDouble(_theme._headercolor)),(int) (0));
 };
_theme._applysystembarcolor(ba,_theme._systembarcolor);
 } 
       catch (Exception e) {
			ba.setLastException(e);global._showerror(ba);};
return "";
}
public String  _b4xpage_appear() throws Exception{
// The appearing flag is raised before the combo is refilled so that handlers reacting to the
// refill can tell the page is still appearing.
try { _global._appearing = __c.True;
_reportscombo._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(_global._reportitems);
// Selects the entry whose text equals the translation of the current language.
_reportscombo._setselectedindex(_global._reportitems.IndexOf((Object)(_locale._translate(ba,_global._currentlanguage))));
if (_surdegrade.IsInitialized()) { 
_surdegrade.setChecked(_global._surdegradechecked);
 };
selectedReport = BA.ObjectToString(reportNames.Get(_reportscombo._getselectedindex()));
selectedReport = BA.ObjectToString(reportNames.Get(_reportscombo._getselectedindex()));
// The report is only redrawn when the selection differs from totalB.
if (selectedReport.equals(totalB) == false) { 
_showreport(selectedReport);
 };
updateReportList();
// Runs after the list is rebuilt so the chosen report is selected in the new list.
_setselectedreport(selectedReport);
 } 
       catch (Exception e) {
			ba.setLastException(e);global._showerror(ba);};
return "";
}
}

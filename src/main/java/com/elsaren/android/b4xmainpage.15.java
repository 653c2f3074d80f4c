package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public Common __c = null;
public B4XViewWrapper _spinpanel = null;
public B4XViewWrapper _svchartrightlbl = null;
public xchart _svchart = null;
public int _pageindex = 0;
public int _samplecounta = 0;
public B4XViewWrapper _svpower = null;
public B4XViewWrapper _svname = null;
public b4xcombobox _svspinner = null;
public B4XViewWrapper _mylocation = null;
public b4xhelp _helppage = null;
public B4XViewWrapper _sitelistpanel = null;
public B4XViewWrapper _showimage = null;
public B4XViewWrapper _batteryback = null;
public B4XViewWrapper _batteryoutline = null;
public B4XViewWrapper _menupane = null;
public b4xcombobox _reportscombo = null;
public b4xcombobox _settingscombo = null;
public b4xcombobox _viewscombo = null;
public charts _charts = null;
public starter _starter = null;
public global _global = null;
public locale _locale = null;
public b4xpages _b4xpages = null;
public String  _svchartbotright_longclick() throws Exception{
// Each handler passes any exception to _global._handleexception, so a failing event never leaves
// the handler uncaught.
try {
// The help page is fetched before showing it so its URL is set before it loads.
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
// Opens the Global Solar Atlas map centred on the current site
_helppage._helpurl = "https://globalsolaratlas.info/map?c="+BA.ObjectToString(_starter._sitesettings.Get((Object)("latitude")))+","+BA.ObjectToString(_starter._sitesettings.Get((Object)("longitude")))+",8&s="+BA.ObjectToString(_starter._sitesettings.Get((Object)("latitude")))+","+BA.ObjectToString(_starter._sitesettings.Get((Object)("longitude")));
_b4xpages._showpage(ba,"help");
// Only the info and close buttons are shown; the function button stays hidden for this view.
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._getstring(ba,"SolarGIS"));
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public void  _svcharttopleft_click() throws Exception{
new ResumableSub_svChartTopLeft_Click(this).resume(ba, null);
}
public String  _svcharttopleft_longclick() throws Exception{
try {
// A long press on the top-left corner starts the same resumable click handler.
_svcharttopleft_click();
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public void  _svcharttopright_click() throws Exception{
new ResumableSub_svChartTopRight_Click(this).resume(ba, null);
}
public String  _svcharttopright_longclick() throws Exception{
try {
// On the last page, go back to the default chart; otherwise advance
if ((_svchartrightlbl.getText()).equals(BA.ObjectToString(__c.Chr(_samplecounta)))) { 
_pageindex = (int) (0);
_charts._drawdefaultsurpluschart(ba,_svchart);
_updatecharttitle();
 } 
else {
_svcharttopright_click();
 };
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svconditions_click() throws Exception{
try {
_svweathericon_click();
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svconditions_longclick() throws Exception{
try {
_svweathericon_longclick();
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svhelplbl_click() throws Exception{
try {
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
_helppage._helpurl = _global._helpbaseurl+"b4x-apphelp.htm";
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._getstring(ba,"Help"));
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svhelplbl_longclick() throws Exception{
return "";
}
public String  _svlanguage_click() throws Exception{
try {
// The language button toggles the panel: opening it hides the battery, power, site list, location
// and image views so they do not overlap the spinner, and a second press closes it.
if (__c.Not(_spinpanel.getVisible())) { 
_svspinner._setitems(_locale._languagenames);
// Selects the current language by its position in _languagecodes, so _languagenames and
// _languagecodes must stay in the same order; if the current code is missing, IndexOf returns -1.
_svspinner._setselectedindex(_locale._languagecodes.IndexOf((Object)(_locale._currentlanguage)));
_batteryback.setVisible(__c.False);
_batteryoutline.setVisible(__c.False);
_svpower.setVisible(__c.False);
_spinpanel.setVisible(__c.True);
_sitelistpanel.setVisible(__c.False);
_mylocation.setVisible(__c.False);
_showimage.setVisible(__c.False);
 }else {
_closelanguagepanel();
 };
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svlanguage_longclick() throws Exception{
try {
// A long press applies the language at index 0 without opening the panel.
_svspinner_selectedindexchanged((int) (0));
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public void  _svlogo_click() throws Exception{
new ResumableSub_svLogo_Click(this).resume(ba, null);
}
public void  _msgbox_result(int _resultbtn) throws Exception{
}
public void  _svlogo_longclick() throws Exception{
new ResumableSub_svLogo_LongClick(this).resume(ba, null);
}
public String  _svmenulbl_click() throws Exception{
try {
// All three menu combos go back to index 0 before the menu is shown or hidden, so the menu never
// opens with an earlier choice still selected.
_settingscombo._setselectedindex((int) (0));
_reportscombo._setselectedindex((int) (0));
_viewscombo._setselectedindex((int) (0));
_menupane.setVisible(__c.Not(_menupane.getVisible()));
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
public String  _svmenulbl_longclick() throws Exception{
return "";
}
public int  _getnameheight() throws Exception{
return _svname.getHeight();
}
public String  _setnameheight(int _val) throws Exception{
_svname.setHeight(_val);
return "";
}
public int  _getnameleft() throws Exception{
return _svname.getLeft();
}
public String  _svnamepnl_click() throws Exception{
try {
_handlenamepanelclick();
} catch (Exception e) {
ba.setLastException(e);
_global._handleexception(ba);
}
return "";
}
}

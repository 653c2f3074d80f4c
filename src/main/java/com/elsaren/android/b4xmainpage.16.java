package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.phone.Phone;

/**
 * Each handler catches its own exceptions and passes them to _logerror, so a failing tap is logged
 * instead of escaping to the event loop.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
   public anywheresoftware.b4a.keywords.Common __c = null;
   public B4XViewWrapper _svpower = null;
   public B4XViewWrapper _svname = null;
   public com.elsaren.android.b4xhelp _helppage = null;
   public com.elsaren.android.starter _starter = null;
   public com.elsaren.android.global _global = null;
   public com.elsaren.android.locale _locale = null;
   public com.elsaren.android.utils _utils = null;
   public com.elsaren.android.b4xpages _b4xpages = null;

public String  _svnamepnl_longclick() throws Exception{
try {
// the starter page is only reachable in developer mode
if (_global._isdevmode(ba)) { 
_starter._openstarterpage();
 };
}
catch (Exception e2) {
			ba.setLastException(e2);
_global._logerror(ba);
 };
return "";
}
public int  _getsvnametop() throws Exception{
return _svname.getTop();
}
public int  _getsvnamewidth() throws Exception{
return _svname.getWidth();
}
public String  _svpanelbutton_click() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
// The site id from settings is spliced into the URL as text; BA.ObjectToString turns a missing key
// into text as well, so the link still opens but points at no real site.
_helppage._helpurl = "https://monitoring.solaredge.com/solaredge-web/p/site/"+BA.ObjectToString(_starter._settings.Get((Object)("siteid")))+"/#/layout";
// The panel view opens in the external browser here, so the help page only carries the URL; the
// long click shows the same URL inside the app instead.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,new anywheresoftware.b4a.phone.Phone.PhoneIntents().OpenBrowser(_helppage._helpurl));
// The progress message is shown after the browser is started, so it covers the app while the
// browser loads.
_utils._showprogress(ba,_locale._translate(ba,"Loading SolarEdge panel view")+"...\n"+_locale._translate(ba,"This may take several seconds."));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._logerror(ba);
 };
return "";
}
public String  _svpanelbutton_longclick() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
_helppage._helpurl = "https://monitoring.solaredge.com/solaredge-web/p/site/"+BA.ObjectToString(_starter._settings.Get((Object)("siteid")))+"/#/layout";
// The page is shown before its buttons are set, so the help page must already hold these views by
// the time _showpage returns.
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._functionbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_helppage._helpclose.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._setpagetitle(_locale._translate(ba,"Panel View"));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._logerror(ba);
 };
return "";
}
public String  _svpower_click() throws Exception{
try {
// Tapping the label behaves the same as tapping its panel.
_svpowerpnl_click();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._logerror(ba);
 };
return "";
}
public String  _svpower_longclick() throws Exception{
try {
_svpowerpnl_longclick();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._logerror(ba);
 };
return "";
}
public String  _svpowerpnl_click() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
_helppage._helpurl = _getstatushelpurl();
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._functionbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_helppage._helpclose.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._setpagetitle(_locale._translate(ba,"Status Help"));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._logerror(ba);
 };
return "";
}
public String  _svpowerpnl_longclick() throws Exception{
try {
_svpower.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Refreshing data.")+".."));
_utils._showprogress(ba,_locale._translate(ba,"Refreshing data.")+"..");
// The label and progress text are set first so the refresh has visible feedback while it runs.
_refreshdata(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._logerror(ba);
 };
return "";
}
}

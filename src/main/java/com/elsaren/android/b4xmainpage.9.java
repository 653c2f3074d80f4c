package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svtotals = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svsurplus = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svpower = null;
public com.elsaren.android.b4xhelp _helppage2 = null;
public com.elsaren.android.b4xsettings _settingspage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batterylevel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batteryoutline = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batterypct = null;
public com.elsaren.android.starter _starter = null;
public com.elsaren.android.nameblock _nameblock = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
public com.elsaren.android.b4xpages _b4xpages = null;
public com.elsaren.android.xuiviewsutils _xuiviewsutils = null;

public String  _mylocation_click() throws Exception{
try {
// Open the help page on a map search for the site's coordinates
_helppage2 = (com.elsaren.android.b4xhelp)(_b4xpages.GetPage(ba,"help"));
// The coordinates are joined as "latitude,longitude" in the map search query.
_helppage2._url ="https://www.google.com/maps/search/?api=1&query="+BA.ObjectToString(_starter._starter_locationmap .Get((Object)("latitude")))+","+BA.ObjectToString(_starter._starter_locationmap .Get((Object)("longitude")));
_b4xpages.OpenPage(ba,"help");
// The title is set after the page is opened, so it replaces whatever the page set while opening.
_helppage2._setpagetitle (_locale._translate (ba,"Site Location")+": "+BA.ObjectToString(_starter._starter_datamap .Get((Object)("address"))));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _mylocation_longclick() throws Exception{
return "";
}
public String  _opencustomreport() throws Exception{
try {
// Every report opens the same reports page; only the shared report title set just before tells the
// page which report to build.
_global._reporttitle ="Custom Report";
_b4xpages.OpenPage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _openmonthreport() throws Exception{
try {
_global._reporttitle ="Month Report";
_b4xpages.OpenPage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _openpowerflow() throws Exception{
try {
_global._reporttitle ="Power Flow";
_b4xpages.OpenPage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
/**
 * The topic is stored in the shared settings key before the settings page is shown, so the page
 * can read which section to open.
 */
public String  _opensettings(String _topic) throws Exception{
try {
_global._settingskey =_topic;
_settingspage._showpage ();
_b4xpages.OpenPage(ba,"settings");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _opensurplusreport() throws Exception{
try {
_global._reporttitle ="Surplus Report";
_b4xpages.OpenPage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _openyearreport() throws Exception{
try {
_global._reporttitle ="Year Report";
_b4xpages.OpenPage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _dothnothing() throws Exception{
return "";
}
/**
 * Width is the charge fraction of the outline's inner width; for example, 50% on a 104-pixel
 * outline with a 4-dip margin of 4 pixels gives 50 pixels.
 */
public String  _updatebatterydisplay() throws Exception{
float _widthpercentage = 0f;
int _chargelevel = 0;
try {
_chargelevel = (int) (BA.ObjectToNumber(_starter._starter_datamap .Get((Object)("chargelevel"))));
// A zero or negative charge level gives an empty bar rather than a negative width.
if (_chargelevel>0) { 
_widthpercentage = (float) ((_chargelevel/100.0));
 }else {
_widthpercentage = (float) (0);
 };
// The level bar fills the outline minus a small inner margin
_batterylevel.setWidth((int) (_widthpercentage*(_batteryoutline.getWidth()-__c.DipToCurrent((int) (4)))));
// Without a battery the label reads n/a, but the bar width and colour are still set from the
// charge level.
if ((_starter._starter_datamap .Get((Object)("hasBattery"))).equals((Object)("false"))) { 
_batterypct.setText(BA.ObjectToCharSequence("n/a"));
 }else {
_batterypct.setText(BA.ObjectToCharSequence(BA.NumberToString(_chargelevel)+"%"));
 };
// Levels of 10 and below turn the bar red, and that includes zero and the no-battery case.
if (_chargelevel>10) { 
_batterylevel.setColor(_xui.Color_Green);
 }else {
_batterylevel.setColor(_xui.Color_Red);
 };
// Both branches set black, so the charging state does not change the label colour yet.
if ((_starter._starter_datamap .Get((Object)("chargestatus"))).equals((Object)("true"))) { 
_batterypct.setTextColor(_xui.Color_Black );
 }else {
_batterypct.setTextColor(_xui.Color_Black );
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
public String  _refreshpage(boolean _checkforupdate) throws Exception{
try {
// The order matters: data is refreshed and the status is read before the power text and content
// are drawn, and the totals, surplus and battery views are filled only after the layout is
// applied.
_preparerefresh();
_global._refreshdata (ba,__c.True);
_starter._readstatus ();
if (_starter._poweravailable ) { 
_svpower.setText(BA.ObjectToCharSequence(_starter._starter_datamap .Get((Object)("powerBar"))));
 }else {
_svpower.setText(BA.ObjectToCharSequence("Nighttime"));
 };
// The name block is loaded from file only when the data map holds an empty name.
if ((_starter._starter_datamap .Get((Object)("name"))).equals((Object)(""))) { 
_nameblock._loadfromfile (ba);};
_refreshcontent();
_applylayout(_checkforupdate);
_starter._updatestatus ();
_xuiviewsutils._setamount (ba,_svtotals,_starter._totalsdata .getObject());
_xuiviewsutils._setamount (ba,_svsurplus,_starter._surplusdata .getObject());
_updatebatterydisplay();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._showerror (ba);
 };
return "";
}
}

package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

/**
 * Main page handlers; most catch any exception, record it on ba and pass it to handleError, then
 * return "".
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

public Common __c = null;
public Timer _adtimer = null;
public int _animationtimer = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _svchartleftlbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svchartrightlbl = null;
public xchart _svchart = null;
public int _chartstep = 0;
public int _pageindex = 0;
public int _iconbatterycode = 0;
public int _samplecounta = 0;
public int _chartrighticoncode = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _svupdate = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svupdate2 = null;
public b4xhelp _helppage = null;
public int _refreshtimer2 = 0;
public charts _charts1 = null;
public starter _starter = null;
public global _global = null;
public locale _locale = null;
public b4xpages _b4xpages = null;
public String  _settingscombo_selectedindexchanged(int Index) throws Exception{
try {
// Selector values 1 to 5 map to cases 0 to 4; index 0 and any other value match no case and open
// nothing.
switch (BA.switchObjectToInt(Index,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_opensettings("All Settings");
 break; }
case 1: {
_opensettings("Notification Settings");
 break; }
case 2: {
_opensettings("Device Settings");
 break; }
case 3: {
_opensettings("Production Estimates");
 break; }
case 4: {
_opensettings("Site List");
 break; }
}
;
return "";
} 
       catch (Exception e8) {
			ba.setLastException(e8);
_global.handleError(ba);
 };
return "";
}
public String  _updatechartlabels() throws Exception{
// Page 0 shows the fixed right icon; every other page shows the glyph for _samplecounta.
if (_pageindex==0) { 
_svchartrightlbl.setText(BA.ObjectToCharSequence(__c.Chr(_chartrighticoncode)));
 }else {
_svchartrightlbl.setText(BA.ObjectToCharSequence(__c.Chr(_samplecounta)));
 };
_svchartleftlbl.setText(BA.ObjectToCharSequence(__c.Chr(_iconbatterycode)));
// Both labels take _chartstep as their text size so they stay the same height.
_svchartleftlbl.setTextSize((float) (_chartstep));
_svchartrightlbl.setTextSize((float) (_chartstep));
return "";
}
public String  _setupheader() throws Exception{
try {
_starter._applystyle(_starter._style_title);
_svupdate.SetTextAlignment("CENTER","CENTER");
// Chr(8482) is the trademark sign, appended after each product name.
_svupdate.setText(BA.ObjectToCharSequence("SolarView"+BA.ObjectToString(__c.Chr((int) (8482)))+" for SolarEdge"+BA.ObjectToString(__c.Chr((int) (8482)))));
// The date is written before the format changes below, so it keeps the earlier pattern.
_svupdate2.setText(BA.ObjectToCharSequence(__c.DateTime.Date(__c.DateTime.getNow())));
// times are shown as hours and minutes from here on
__c.DateTime.setDateFormat("HH:mm");
// Services start only after the header is set; an exception here is passed to handleError and the
// header stays as set.
_starter._startservices();
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
_global.handleError(ba);
 };
return "";
}
public String  _showimage_click() throws Exception{
try {
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
// A missing or empty "imageurl" entry ends up on the placeholder page below.
_helppage.imageUrl = BA.ObjectToString(_starter._imagemap.Get("imageurl"));
// fall back to a placeholder page when the site has no image
if ((_helppage.imageUrl).equals("")) { 
_helppage.imageUrl = _global.appPath+"b4x-noimage.htm";
 };
_b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"help");
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._translate(ba,"Site Image"));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
_global.handleError(ba);
 };
return "";
}
public String  _showimage_longclick() throws Exception{
return "";
}
public String  _sitespinner_selectedindexchanged(int Index) throws Exception{
_onsiteselected(Index);
return "";
}
public String  _startadtimer() throws Exception{
try {
if (_global.adsEnabled==__c.True) { 
// The timer interval is in milliseconds, so _animationtimer counts seconds, e.g. 5 gives 5000 ms;
// zero or a negative value gives no usable interval.
_adtimer.Initialize(ba,"adtimer",(long) (_animationtimer*1000));
_adtimer.setEnabled(__c.True);
// Reset the counter before the first tick so every start of the timer begins from zero.
_refreshtimer2 = (int) (0);
// Tick once at once so the first ad step runs now, not after a full interval.
_adtimer_tick();
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_global.handleError(ba);
 };
return "";
}
public String  _surpluspanel_click() throws Exception{
_svsurplus_click();
return "";
}
public String  _surpluspanel_longclick() throws Exception{
_svsurplus_longclick();
return "";
}
public String  _svchart_cursortouch(int Index,int Value) throws Exception{
_handlechartcursor(Index,Value,"svChart");
return "";
}
public String  _svchartbotleft_click() throws Exception{
try {
// Chart data is reloaded only when the chart reference exists; the chart page opens either way.
if (_starter._chartsref.IsInitialized()) { 
_charts1._loadchartdata(ba,_svchart);
 };
_openchartpage();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global.handleError(ba);
 };
return "";
}
public String  _svchartbotleft_longclick() throws Exception{
try {
_handlechartlongclick();
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_global.handleError(ba);
 };
return "";
}
public String  _svchartbotright_click() throws Exception{
try {
_opensettings("All Settings");
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_global.handleError(ba);
 };
return "";
}
}

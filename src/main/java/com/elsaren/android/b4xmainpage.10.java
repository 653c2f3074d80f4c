package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public Timer powerBarTimer = null;
    public Timer refreshTimer = null;
    public int pageIndex = 0;
    public B4XViewWrapper _svname = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public b4xcombobox _reportscombo = null;
    public b4xcombobox _settingscombo = null;
    public b4xcombobox _viewscombo = null;
    public starter starterModule = null;
    public nameblock nameblockModule = null;
    public global globalModule = null;
    public locale localeModule = null;

    public String  _updatenameblocklabel() throws Exception{
try {
nameblock.updateReport(ba);
_svname.setText(BA.ObjectToCharSequence(nameblock.formatSummary(ba,_svname.getHeight()).getObject()));
// Font size scales with the label height, one point per 19 dip, so a label 95 dip tall gets size 5
// before any language adjustment.
_svname.setTextSize((float)(_svname.getHeight()/(double)Common.DipToCurrent(19)));
// Right-to-left and CJK scripts get a smaller font size
switch (BA.switchObjectToInt(locale._langcode,"iw","ar","ja","zh-CN")) {
// Case numbers follow the order of the codes in the switch: 0 and 1 are "iw" and "ar", 2 and 3 are
// "ja" and "zh-CN".
case 0: 
case 1: 
_svname.setTextSize((float)(_svname.getTextSize()-2));
 break;
case 2: 
case 3: 
_svname.setTextSize((float)(_svname.getTextSize()-3));
 break;
default:
 break;
}
;
// Runs after the final text size is set, so the layout uses the reduced size.
_layoutlabels();
} 
       catch (Exception e11) {
			ba.setLastException(e11);
global.handleError(ba);
 };
return "";
}
public String  _postupdatecycle(boolean _updatedcache) throws Exception{
try {
// Reset to the first page whenever an update cycle completes.
pageIndex = 0;
// Refreshes the starter state before the report is rebuilt, so the report and the saved endpoint
// below use current settings.
starter._refreshstarter();
nameblock.updateReport(ba);
// One file per site, named from the "siteid" setting, for example "123-nameblockREST.txt".
File.WriteString(global._datadir,BA.ObjectToString(starter._settingsmap.Get("siteid"))+"-nameblockREST.txt",BA.ObjectToString(starter._endpointmap.Get("nameblock")));
_updatecache(_updatedcache);
_updatecharts();
global._logmessage(ba,"postUpdateCycle complete");
// Calls the clock handler directly so the display updates now rather than at the next tick.
_clocktimer_tick();
} 
       catch (Exception e13) {
			ba.setLastException(e13);
global.handleError(ba);
 };
return "";
}
public String  _powerbar_tick() throws Exception{
_updatepowerbar();
// Disabled after its first tick, so this timer fires once per enable.
powerBarTimer.setEnabled(false);
return "";
}
public String  _refreshtimer_tick() throws Exception{
try {
if (_anotherprogressbar1._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5()) { 
Common.LogImpl("165732611","-----> Attempting to force refresh by RefreshTimer...",0);
_refreshdata(true);
 }else {
Common.LogImpl("165732614","-----> No forced refresh needed.",0);
 };
// Disabled whether or not a refresh ran. If an exception is thrown earlier, this line is skipped
// and the timer stays enabled.
refreshTimer.setEnabled(false);
} 
       catch (Exception e10) {
			ba.setLastException(e10);
global.handleError(ba);
 };
return "";
}
public String  _initcombos() throws Exception{
try {
// Initialize empties each list, so calling this again does not add duplicate items.
global._reportsitems.Initialize();
global._reportsitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Reports"),locale._translate(ba,"Month Report"),locale._translate(ba,"Year Report"),locale._translate(ba,"Surplus Report"),locale._translate(ba,"Custom Report"),locale._translate(ba,"Power Flow")}));
global._settingsitems.Initialize();
global._settingsitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Settings"),locale._translate(ba,"All Settings"),locale._translate(ba,"Notification Settings"),locale._translate(ba,"Device Settings"),locale._translate(ba,"Production Estimates"),locale._translate(ba,"Site List")}));
global._viewsitems.Initialize();
global._viewsitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Views"),locale._translate(ba,"Locate Site on Map"),locale._translate(ba,"Site Image"),locale._translate(ba,"Site Weather"),locale._translate(ba,"Panel Information"),locale._translate(ba,"SolarGIS Information")}));
_reportscombo._setitems(global._reportsitems);
// Index 0 is the heading item, such as "Reports", so each combo starts by showing its heading.
_reportscombo._setselectedindex(0);
_settingscombo._setitems(global._settingsitems);
_settingscombo._setselectedindex(0);
_viewscombo._setitems(global._viewsitems);
_viewscombo._setselectedindex(0);
} 
       catch (Exception e19) {
			ba.setLastException(e19);
global.handleError(ba);
 };
return "";
}
}

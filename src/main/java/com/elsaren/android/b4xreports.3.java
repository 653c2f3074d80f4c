package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper rootPane = null;
public B4XViewWrapper _pane1 = null;
public B4XViewWrapper _pane2 = null;
public B4XViewWrapper _scrollpane1 = null;
public Timer _reporttimer = null;
public double _w = 0;
public double _h = 0;
public b4xcombobox _reportscombo = null;
public List _reportnames = null;
public String _selectedreport = "";
public B4XViewWrapper _cbconsumption = null;
public B4XViewWrapper _cbexport = null;
public B4XViewWrapper _cbimport = null;
public B4XViewWrapper _batterylevel = null;
public int _batterywidth = 0;
public int _pendingindex = 0;
public starter _starter = null;
public global _global = null;
public locale _locale = null;
public b4xpages _b4xpages = null;
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
try {
// The page counts as visible from creation until the disappear handler clears this flag.
global._pagevisible /*boolean*/  = __c.True;
rootPane = _root;
b4xpages._setup(ba,this,"SolarView Reports");
rootPane.LoadLayout("ScrollViewReports",ba);
_reportscombo._setitems(global._reportitems /*anywheresoftware.b4a.objects.collections.List*/ );
// IndexOf returns -1 when the current locale is not among the report items.
_reportscombo._setselectedindex(global._reportitems /*anywheresoftware.b4a.objects.collections.List*/ .IndexOf(locale._currentlocale(ba,global._localesetting)));
// The report name is looked up in _reportnames by the combo's index, so _reportnames must hold an
// entry for every item of global._reportitems.
_selectedreport = BA.ObjectToString(_reportnames.Get(_reportscombo._getselectedindex()));
// Starts at -1, which is outside any valid list index.
_pendingindex = (int) (-1);
// The refresh timer only runs when the "LTD" setting is "0"
if ((starter._settingsmap.Get((Object)("LTD"))).equals((Object)("0"))) { 
// The interval is in milliseconds: 5 * 1000 = 5000, so the timer ticks every 5 seconds.
_reporttimer.Initialize(ba,"ReportTimer",(long) (5*1000));
_reporttimer.setEnabled(__c.True);
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._logerror(ba);
 };
return "";
}
public String  _b4xpage_disappear() throws Exception{
try {
global._pagevisible /*boolean*/  = __c.False;
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._logerror(ba);
 };
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
try {
// If the layout has not been built yet, the appear handler runs first so that pane2 exists before
// its height is read below.
if (__c.Not(_pane2.IsInitialized())) { 
_b4xpage_appear();};
BA.NumberToString(_pane2.getLeft());
BA.NumberToString(_pane1.getWidth());
BA.NumberToString(_scrollpane1.getWidth());
// The size is converted from dip to pixels, for example 360 dip at a scale of 2 gives 720.
_w = _width*__c.DipToCurrent((int) (1));
_h = _height*__c.DipToCurrent((int) (1));
BA.NumberToString(_width+16);
BA.NumberToString(_height+39);
_w = _width*__c.DipToCurrent((int) (1));
_h = _height*__c.DipToCurrent((int) (1));
// Clamp the height to the height of pane2
if (_height>_pane2.getHeight()) { 
_height = _pane2.getHeight();};
// The page size is applied with the clamped height, never one taller than pane2.
_applypagesize(_width,_height);
if (_batterylevel.IsInitialized()) { 
// The stored battery width is applied again after the page resize, and only once the view exists.
_batterylevel.setWidth(_batterywidth);};
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._logerror(ba);
 };
return "";
}
public String  _cbconsumption_checkedchange(boolean _newvalue) throws Exception{
// A refresh happens only when the box becomes checked; unchecking returns without doing anything.
if (_newvalue) { 
_refreshreportfilter();
 }else {
if (true) return "";
 };
return "";
}
public String  _cbconsumption_click() throws Exception{
try { 
// The global flag is updated and saved as the text "true" or "false" before the report is
// regenerated.
starter._consumptionenabled /*boolean*/  = _cbconsumption.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBConsumption.txt",BA.ObjectToString(_cbconsumption.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._logerror(ba);
 };
return "";
}
/**
 * This does the same as the click handler but does not regenerate the report.
 */
public String  _cbconsumption_clicknoreport() throws Exception{
try { 
starter._consumptionenabled /*boolean*/  = _cbconsumption.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBConsumption.txt",BA.ObjectToString(_cbconsumption.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._logerror(ba);
 };
return "";
}
public String  _cbexport_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_refreshreportfilter();
 }else {
if (true) return "";
 };
return "";
}
public String  _cbexport_click() throws Exception{
try { 
// The same order applies as for consumption: update the flag, save it, then regenerate.
starter._exportenabled /*boolean*/  = _cbexport.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBExport.txt",BA.ObjectToString(_cbexport.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._logerror(ba);
 };
return "";
}
public String  _cbexport_clicknoreport() throws Exception{
try { 
starter._exportenabled /*boolean*/  = _cbexport.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBExport.txt",BA.ObjectToString(_cbexport.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._logerror(ba);
 };
return "";
}
public String  _cbimport_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_refreshreportfilter();
 }else {
if (true) return "";
 };
return "";
}
public String  _cbimport_click() throws Exception{
try { 
// The same order applies as for consumption: update the flag, save it, then regenerate.
starter._importenabled /*boolean*/  = _cbimport.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBImport.txt",BA.ObjectToString(_cbimport.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._logerror(ba);
 };
return "";
}
public String  _cbimport_clicknoreport() throws Exception{
try { 
starter._importenabled /*boolean*/  = _cbimport.getChecked();
__c.File.WriteString(global._datadirectory /*String*/ ,"CBImport.txt",BA.ObjectToString(_cbimport.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._logerror(ba);
 };
return "";
}
}

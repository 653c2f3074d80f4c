package com.elsaren.android;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper _svpowerpnl = null;
	public String _chartsmodule = "";
	public B4XViewWrapper _svpower = null;
	public anotherprogressbar _anotherprogressbar1 = null;
	public B4XViewWrapper _menupane = null;
	public boolean _previousstate = false;
	public main _main = null;
	public starter _starter = null;
	public global _global = null;
	public notify _notify = null;
	public theme _theme = null;
	public utils _utils = null;
	public b4xpages _pages = null;
public String  _clocktimer_tick() throws Exception{
try {
_anotherprogressbar1._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(false);
_swapsite();
_chartsmodule = BA.NumberToString(_svpowerpnl.getColor());
_updatecharts();
String _currentsite = _starter._siteid();
// the selected site has changed: reset the buffers and today's log
if (!_currentsite.equals(_starter._sid)) {
_starter._clearallbuffers();
_starter._devicename = _currentsite;
_starter._sid = _currentsite;
_starter._bontries = 0;
_utils._createlogfolderstructure(ba);
// Today's log name is "log-" plus the date stamp, e.g. "log-<stamp>.txt"; it is deleted so the new
// site starts a fresh log.
String _log_name = "log-"+_utils._getdatestamp(ba)+".txt";
if (File.Exists(_global._datalogsfolder,_log_name)) {
File.Delete(_global._datalogsfolder,_log_name);
 };
_global._logmsg(ba,BA.ObjectToString(_starter._sitedata.Get("siteid"))+" "+BA.ObjectToString(_starter._sitedata.Get("name"))+" "+_global._deviceinfo);
 };
_starter._boffnotify();
// Connection UI is refreshed only when the connected flag differs from the last tick.
if (_previousstate!=_starter._bon) {
_updateconnectionstate();
_showbusy(false);
if (!_starter._bon) {
_resetconnection();
 };
 };
String _msg = BA.ObjectToString(_starter._text.Get("message"));
// a "files" message asks for the listed log files to be mailed to support
if (_msg.contains("files")) {
// Splitting on single spaces means doubled spaces yield empty names, which become ".txt" and are
// reported as missing.
List _s = Common.ArrayToList(Regex.Split(" ",_msg));
if (_s.Get(0).equals("filesa") || _s.Get(0).equals("files")) {
// Index 0 holds the command word, so file names run from 1 to size-1; a bare "files" sends nothing
// but still clears the message.
final int limit = _s.getSize()-1;
for (int _i1 = 1; _i1 <= limit; _i1++) {
String _filename = BA.ObjectToString(_s.Get(_i1))+".txt";
// A name is only attached if it resolves inside the logs folder and exists; otherwise a mail still
// goes out saying the file does not exist.
if (_isinlogsfolder(_filename) && File.Exists(_global._datalogsfolder,_filename)) {
_starter._attachmentfile = _filename;
_starter._sendmail("support@vendor.example","File "+BA.ObjectToString(_s.Get(_i1))+" from: "+BA.ObjectToString(_starter._sitedata.Get("name")),"DirPath file attached.","");
 }else {
_starter._sendmail("support@vendor.example","File "+BA.ObjectToString(_s.Get(_i1))+" from: "+BA.ObjectToString(_starter._sitedata.Get("name")),"File "+_global._datalogsfolder+"\\"+_filename+" does not exist.","");
 };
 }
// The message is cleared both in memory and in saved settings so the same request is not mailed
// again on the next tick.
_starter._text.Put("message","");
_starter._savesetting("message","");
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
// This runs after the try block, even when an exception was logged, so a state change is handled
// once and not repeated every tick.
_previousstate = _starter._bon;
return "";
}
private boolean _isinlogsfolder(String _filename) throws Exception{
// Both paths are made canonical so that ".." segments and symbolic links are resolved before
// comparing; a raw string check would accept a name such as "../x" that lands outside the folder.
java.io.File _base = new java.io.File(_global._datalogsfolder).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_filename).getCanonicalFile();
String _prefix = _base.getPath();
// A trailing separator is appended so a sibling folder sharing the prefix, for example "logs2"
// next to "logs", does not count as inside.
if (!_prefix.endsWith(java.io.File.separator)) {
_prefix = _prefix+java.io.File.separator;
 };
return _target.getPath().startsWith(_prefix);
}
public String  _close_click() throws Exception{
try {
_menupane.setVisible(false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
return "";
}
public String  _showpages() throws Exception{
try {
Common.StopService(ba,_notify.getObject());
_main._pausedmain = true;
_pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(ba,this);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
return "";
}
public String  _refreshsite() throws Exception{
try {
_reloadsite();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
return "";
}
public void  _getip() throws Exception{
new ResumableSub_getip(this).resume(ba, null);
}
public void  _complete(int _version) throws Exception{
}
public String  _getpagename() throws Exception{
String _pn = "";
try {
_pn = _global._imageslocation;
// the help page depends on the state shown in the power panel
if (_svpowerpnl.getColor()!=Double.parseDouble(_theme._bglcd)) {
// "Power:   0.0" is tested before the general "Power:" match, since the latter would also match
// zero power.
if (_svpower.getText().contains("Power:   0.0")) {
_pn = _pn+"POWERZERO.htm";
 }else if(_svpower.getText().contains("Power:")) {
_pn = _pn+"Power.htm";
 }else if(_svpower.getText().contains("Status_Error")) {
_pn = _pn+"Status_Error.htm";
 }else if(_svpower.getText().contains("PendingCommunication")) {
_pn = _pn+"PendingCommunication.htm";
 }else if(_svpower.getText().length()<2) {
_pn = _pn+"unknown.htm";
 }else {
// Text of two or more characters matching no known state falls back to a page named after the
// site's inverter mode.
_pn = _pn+BA.ObjectToString(_starter._sitedata.Get("inverterMode"))+".htm";
 };
 }else {
if (_svpower.getText().contains("Power:")) {
_pn = _pn+"POWERNormal.htm";
 }else {
_pn = _pn+"NighttimeNormal.htm";
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
return _pn;
}
public Common.ResumableSubWrapper  _globalsettingstimer_tick() throws Exception{
ResumableSub_globalsettingstimer_tick rsub = new ResumableSub_globalsettingstimer_tick(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _help_click() throws Exception{
try {
_svhelplbl_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._loglastexception(ba);
 };
return "";
}
public void  _inithome() throws Exception{
new ResumableSub_inithome(this).resume(ba, null);
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_pages._getmanager(ba)._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = false;
return "";
}
public Common.ResumableSubWrapper  _initsite(boolean _z) throws Exception{
ResumableSub_initSite rsub = new ResumableSub_initSite(this,_z);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}

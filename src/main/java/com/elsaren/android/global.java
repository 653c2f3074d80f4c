package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

// Process-wide settings, folders and the shared log and error helpers (a code module).
public class global {
	private static global mostCurrent = new global();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
// folders: every data file lives in the app's internal folder
public static String _datadir = "";
public static String _cachedir = "";
public static String _datalogsfolder = "";
// web roots: the site, the translated help address and the root of the help pages
public static String _baseurl = "";
public static String _helpurl = "";
public static String _htmlroot = "";
// record store access and request settings
public static String _apikeyheader = "";
public static String _apikey = "";
public static int _requesttimeout = 0;
public static String _appname = "";
public static String _appversion = "";
public static String _latestversion = "";
public static boolean _updateavailable = false;
public static String storageVersion = "";
public static String _platform = "";
public static String _publicip = "";
public static String lastError = "";
public static boolean online = false;
public static boolean adsEnabled = false;
// sites
public static List _sitelist = null;
public static List _adminsites = null;
public static int selectedSiteIndex = 0;
public static boolean siteMatches = false;
public static int _sitemode = 0;
public static String _u_settings = "";
// production estimates per month: index 0 is unused, 1..12 are January..December
public static List _monthlyestimates = null;
public static String _monthstart = "";
public static double _scalefactor = 0;
public static double _conversionfactor = 0;
public static boolean _usescaling = false;
public static String _deg0 = "";
public static String _degn = "";
public static boolean _surdegradechecked = false;
public static boolean _forecastmode = false;
public static String _refreshinterval = "";
public static long _lastrefresh = 0L;
// pages, reports and menus
public static String _pagelayout = "";
public static boolean _pagevisible = false;
public static boolean _appearing = false;
public static boolean _autoadvance = true;
public static boolean _needsstarter = false;
public static boolean _istablet = false;
public static String _attachmentname = "";
public static String _currentlanguage = "";
public static String _localesetting = "";
public static List _reportitems = null;
public static List _settingsitems = null;
public static List _viewsitems = null;
public static List _themeitems = null;
public static List _formatlist = null;
public static String _selectedformat = "";
public static String _reporttitle = "";
public static String _reporttype = "";
public static String _settingskey = "";
public static boolean _settingsenabled = false;
public static boolean _settingsvisible = false;
public static boolean chartEnabled = false;
public static String startDateText = "";
public static String endDateText = "";

public static String  _process_globals() throws Exception{
_globalset(null);
_baseurl = "";
_helpurl = "";
_htmlroot = "";
_apikeyheader = "x-apikey";
_apikey = "";
_requesttimeout = (int) (30000);
_appname = "SolarView";
_appversion = "1.0";
_latestversion = "";
_updateavailable = false;
storageVersion = "1";
_platform = "Android";
_publicip = "";
lastError = "";
online = false;
adsEnabled = false;
_sitelist = new List();
_sitelist.Initialize();
// with no stored site the list holds only its header entry, as after a reset
_sitelist.Add((Object)("Choose From Site List"));
_adminsites = new List();
_adminsites.Initialize();
selectedSiteIndex = (int) (0);
_monthlyestimates = new List();
_monthlyestimates.Initialize();
for (int _i = 0; _i <= 12; _i++) {
_monthlyestimates.Add((Object)(0));
}
_scalefactor = 1;
_conversionfactor = 1;
_deg0 = "0";
_degn = "0";
_refreshinterval = "15";
_pagelayout = "ContactUs";
_reportitems = new List();
_reportitems.Initialize();
_settingsitems = new List();
_settingsitems.Initialize();
_viewsitems = new List();
_viewsitems.Initialize();
_themeitems = new List();
_themeitems.Initialize();
// one theme item: the settings header takes the theme's header colour
_themeitems.Add((Object)("Header"));
_formatlist = new List();
_formatlist.Initialize();
_settingsenabled = true;
chartEnabled = true;
return "";
}
// Sets the folders; called before the language and settings are loaded.
public static String  _globalset(BA _ba) throws Exception{
_datadir = File.getDirInternal();
_cachedir = File.getDirInternalCache();
_datalogsfolder = File.Combine(_datadir,"logs");
return "";
}
// Logs the last exception with the log prefix.
public static String  _handleerror(BA _ba) throws Exception{
Common.LogImpl("0",_getlogprefix(_ba)+" "+BA.ObjectToString(Common.LastException(_ba)),0);
return "";
}
// Logs a message, warning or request error with the log prefix.
public static String  _logmessage(BA _ba,String _msg) throws Exception{
Common.LogImpl("0",_getlogprefix(_ba)+" "+_msg,0);
// each message also goes to today's log, "log-<stamp>.txt" in the logs folder, that support mail attaches
if (new java.io.File(_datalogsfolder).isDirectory()) {
try (java.io.FileWriter _w = new java.io.FileWriter(new java.io.File(_datalogsfolder,"log-"+utils._getdatestamp(_ba)+".txt"),true)) { _w.write(_getlogprefix(_ba)+" "+_msg+"\n"); }
}
return "";
}
public static String  _getlogprefix(BA _ba) throws Exception{
return _appname+" "+_appversion+":";
}
// The "caller" header sent with requests.
public static String  _callername(BA _ba) throws Exception{
return _appname+" "+_appversion+" "+_platform;
}
public static String  _getcallsource(BA _ba,String _tag) throws Exception{
return _callername(_ba)+" "+_tag;
}
public static String  getRecentLog(BA _ba) throws Exception{
return lastError;
}
// Months after the current one give a negative result, e.g. "2099-01-01".
public static double  _compareyearmonth(BA _ba,String _date) throws Exception{
String _fmt = DateTime.getDateFormat();
long _ticks = 0L;
// the date comes as "yyyy-MM-dd", whatever the user's display format
DateTime.setDateFormat("yyyy-MM-dd");
try { _ticks = DateTime.DateTimeParse(_date,"00:00:00"); } finally { DateTime.setDateFormat(_fmt); }
return (DateTime.GetYear(DateTime.getNow())*12+DateTime.GetMonth(DateTime.getNow()))-(DateTime.GetYear(_ticks)*12+DateTime.GetMonth(_ticks));
}
// The production estimate of the month of a "yyyy-MM-dd" date.
public static double  _getmonthlyvalue(BA _ba,String _date) throws Exception{
return BA.ObjectToNumber(_monthlyestimates.Get((int) (Double.parseDouble(_date.substring(5,7)))));
}
public static String  _setmonthstart(BA _ba,String _date) throws Exception{
_monthstart = _date;
return "";
}
public static boolean  _isvaliddate(BA _ba,String _date) throws Exception{
try {
DateTime.DateParse(_date);
return true;
 } 
       catch (Exception e) {
return false;
 }
}
public static boolean  _isconnected(BA _ba) throws Exception{
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
android.net.NetworkInfo _ni = _cm == null ? null : _cm.getActiveNetworkInfo();
return _ni != null && _ni.isConnected();
}
public static boolean  _isofflinemode(BA _ba) throws Exception{
return !_isconnected(_ba);
}
// The demo site's credentials (site 1234567, key "demo") are in use: its data come from the demo-*.txt assets.
public static boolean  _isdemomode(BA _ba) throws Exception{
return BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))).equals("1234567") && BA.ObjectToString(starter.siteInfo.Get((Object)("apikey"))).toLowerCase().equals("demo");
}
public static boolean  _isdevmode(BA _ba) throws Exception{
return false;
}
public static boolean  _isemulator(BA _ba) throws Exception{
return android.os.Build.FINGERPRINT.startsWith("generic") || android.os.Build.MODEL.contains("Emulator");
}
// Licence state comes only from billing; this build is never a full or admin version.
public static boolean  _isfullversion(BA _ba) throws Exception{
return false;
}
public static boolean  _isadminmode(BA _ba) throws Exception{
return false;
}
public static boolean  _islicensevalid(BA _ba) throws Exception{
return false;
}
// No trial is recorded, so the trial counts as expired.
public static boolean  isTrialExpired(BA _ba) throws Exception{
return true;
}
public static boolean  _isbillingbusy(BA _ba) throws Exception{
return false;
}
public static boolean  _isbillingdisabled(BA _ba) throws Exception{
return false;
}
public static boolean  _isbillingretrypending(BA _ba) throws Exception{
return false;
}
public static String  _resetbillingstate(BA _ba) throws Exception{
return "";
}
// An ads source could not be read: the default ads, the English ads file the app carries in its
// assets, fill the ad texts (Ad4 goes to ad4, as from the other sources).
public static String  _loaddefaultads(BA _ba) throws Exception{
try {
anywheresoftware.b4a.objects.collections.JSONParser _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(File.ReadString(File.getDirAssets(),"globals-ads-en.json"));
anywheresoftware.b4a.objects.collections.Map _ads = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_parser.NextArray().Get((int) (0))));
starter.ad1 = BA.ObjectToString(_ads.Get((Object)("Ad1")));
starter.ad2 = BA.ObjectToString(_ads.Get((Object)("Ad2")));
starter.ad3 = BA.ObjectToString(_ads.Get((Object)("Ad3")));
starter.ad4 = BA.ObjectToString(_ads.Get((Object)("Ad4")));
starter.ad5 = BA.ObjectToString(_ads.Get((Object)("Ad5")));
starter.ad6 = BA.ObjectToString(_ads.Get((Object)("Ad6")));
starter.ad7 = BA.ObjectToString(_ads.Get((Object)("Ad7")));
starter.ad8 = BA.ObjectToString(_ads.Get((Object)("Ad8")));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_handleerror(_ba);
 };
return "";
}
public static String  _progresshide(BA _ba) throws Exception{
return "";
}
// An update is due once the refresh interval (minutes) has passed since the last refresh.
public static boolean  _isupdatedue(BA _ba) throws Exception{
return DateTime.getNow()-_lastrefresh>=(long) (Double.parseDouble(_refreshinterval)*DateTime.TicksPerMinute);
}
public static boolean  isStatusObsolete(BA _ba,boolean _force) throws Exception{
return _force || _isupdatedue(_ba);
}
public static String  _refreshdata(BA _ba,boolean _force) throws Exception{
if (_force || _isupdatedue(_ba)) { 
_lastrefresh = DateTime.getNow();};
return "";
}
}

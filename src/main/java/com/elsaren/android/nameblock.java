/*
 * Keeps a labelled site summary (name, address, weather, inverter state, environmental figures,
 * sun times and update status) in one shared map, and moves it between the starter module's state
 * maps, a "key=value" text held in settings, and a per-site text file. _updatereport fills the map
 * from starter's settings, site, weather and sun-time maps, then serialises it with _totext into
 * settings and the file. _loadfromfile goes the other way: it reads the file, parses it with
 * _parsenameblock and pushes the values back with _savetosettings. _formatsummary renders the map
 * as bold labelled lines and asks _isrowshown which rows fit the available height. Each method
 * catches its exceptions, records them on the process BA and passes them to global._handleerror
 * instead of throwing them.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class nameblock {
    private static nameblock mostCurrent = new nameblock();
    /**
     * Maps each row label to its display text. Its key order is the order in which rows are
     * rendered and serialised, and _resetvalues sets that order with "SE Report" last.
     */
    public static Map reportValues = null;
    public static List items = null;
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    public anywheresoftware.b4a.keywords.Common common = null;
    public b4a.example.dateutils dateUtils = null;
    public com.elsaren.android.main mainModule = null;
    public com.elsaren.android.changelog changelogModule = null;
    public com.elsaren.android.charts chartsModule = null;
    public com.elsaren.android.starter starterModule = null;
    public com.elsaren.android.global globalModule = null;
    public com.elsaren.android.locale localeModule = null;
    public com.elsaren.android.notifications notificationsModule = null;
    public com.elsaren.android.notify notifyModule = null;
    public com.elsaren.android.sizetofit sizeToFitModule = null;
    public com.elsaren.android.surplusdata surplusDataModule = null;
    public com.elsaren.android.theme themeModule = null;
    public com.elsaren.android.utils utilsModule = null;
    public com.elsaren.android.b4xpages b4xPagesModule = null;
    public com.elsaren.android.b4xcollections b4xCollectionsModule = null;
    public com.elsaren.android.httputils2service httpUtils2Module = null;
    public com.elsaren.android.xuiviewsutils xuiViewsUtilsModule = null;

/**
 * Tells whether a labelled row fits in a view of the given pixel height. Labels not listed in the
 * switch are always shown, and every row is shown when an exception is caught.
 */
public static boolean  _isrowshown(anywheresoftware.b4a.BA _ba,String _key,long _height) throws Exception{
long _hiddenrows = 0L;
try {
// below 250dip every further 20dip hides one more row, least important first
if (_height<Common.DipToCurrent(250)) {
// Example: a 190dip view gives (250-190)/20 = 3, so Humidity, Conditions and Operation Mode are
// hidden while Solar Noon and Name stay. Both sides go through DipToCurrent, so the rule holds at
// any screen density.
_hiddenrows = Common.Round((double) (Common.DipToCurrent(250)-_height)/Common.DipToCurrent(20));
}
// Each label's threshold is its place in the hide order: Humidity goes at one hidden row, Name
// only at five.
switch (BA.switchObjectToInt(_key,"Humidity","Conditions","Operation Mode","Solar Noon","Name")) {
case 0: {
if (_hiddenrows>=1) {
return false;
}
 break; }
case 1: {
if (_hiddenrows>=2) {
return false;
}
 break; }
case 2: {
if (_hiddenrows>=3) {
return false;
}
 break; }
case 3: {
if (_hiddenrows>=4) {
return false;
}
 break; }
case 4: {
if (_hiddenrows>=5) {
return false;
}
 break; }
default: {
 break; }
}
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return true;
}
/**
 * Rebuilds every row from the shared state and then stores the result. A non-empty override in
 * settings wins over the site's own name and address.
 */
public static String  _updatereport(anywheresoftware.b4a.BA _ba) throws Exception{
try {
if (starter.settings.Get("overridename")!= null && !starter.settings.Get("overridename").equals("")) {
reportValues.Put("Name",starter.settings.Get("overridename"));
 }else {
reportValues.Put("Name",starter.siteInfo.Get("name"));
 }
if (starter.settings.Get("overrideaddress")!= null && !starter.settings.Get("overrideaddress").equals("")) {
reportValues.Put("Address",starter.settings.Get("overrideaddress"));
 }else {
reportValues.Put("Address",starter.siteInfo.Get("address"));
 }
reportValues.Put("Humidity",starter._weatherinfo.Get("humidity"));
reportValues.Put("Conditions",starter._weatherinfo.Get("conditions"));
reportValues.Put("Cloud Cover",starter._weatherinfo.Get("cloudcover"));
reportValues.Put("Inverter Mode",starter.siteInfo.Get("inverterMode"));
reportValues.Put("Operation Mode",starter.siteInfo.Get("operationMode"));
// Trees and CO2 go through utils._formatnumber, and CO2 gets the site's unit appended after a
// space, which _savetosettings strips off again.
reportValues.Put("Trees Planted",utils._formatnumber(_ba,BA.ObjectToString(starter.siteInfo.Get("treesPlanted")),1,1));
reportValues.Put("CO2 Saved",utils._formatnumber(_ba,BA.ObjectToString(starter.siteInfo.Get("co2")),1,1)+" "+BA.ObjectToString(starter.siteInfo.Get("units")));
// the site's times as the sun-time answer computed them, or as the cached path took them from the
// stored name block
reportValues.Put("Sunrise",starter.sunTimes.Get("sunriseSite"));
reportValues.Put("Sunset",starter.sunTimes.Get("sunsetSite"));
reportValues.Put("Solar Noon",starter.sunTimes.Get("solarnoonSite"));
starter._updatedaytimeflag();
long _lastupdateticks = BA.ObjectToLongNumber(starter.siteInfo.Get("lastSEUpdateTicks"));
starter._updatedate = BA.ObjectToLongNumber(starter._updateticks);
// The update row shows the date of starter._updateticks followed by the site's timezone offset
// text.
reportValues.Put("Update",DateTime.Date(starter._updatedate)+" "+BA.ObjectToString(starter.sunTimes.Get("tzoffsetSite")));
// small values hold the HTTP response code of the last request instead of a time
if (_lastupdateticks==0L) {
reportValues.Put("SE Report","Checking...");
 }else if(_lastupdateticks<1000L) {
// Codes are matched as text. 403 and 429 get their own message, and any other value below 1000 is
// shown as a bare code, so 500 gives "Response Code: 500".
switch (BA.switchObjectToInt(BA.NumberToString(_lastupdateticks),BA.NumberToString(403),BA.NumberToString(429))) {
case 0: {
reportValues.Put("SE Report","(403) - Invalid Site ID/ API Key");
 break; }
case 1: {
reportValues.Put("SE Report","(429) - Excess Requests");
 break; }
default: {
reportValues.Put("SE Report","Response Code: "+BA.NumberToString(_lastupdateticks));
 break; }
}
 }else {
reportValues.Put("SE Report",DateTime.Date(_lastupdateticks));
 }
starter._updatedaytimeflag();
// the session's text and its file take the values just rebuilt
starter.settings.Put("nameblock",_totext(_ba));
File.WriteString(global._datadir,BA.ObjectToString(starter.siteInfo.Get("siteid"))+"-nameblockREST.txt",BA.ObjectToString(starter.settings.Get("nameblock")));
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return "";
}
/**
 * Builds styled text for the summary view: each shown row is a bold translated label with ": ",
 * then its plain value, and PopAll closes the bold span before the value. If an exception is
 * caught, the rows built so far are returned.
 */
public static anywheresoftware.b4a.objects.CSBuilder  _formatsummary(anywheresoftware.b4a.BA _ba,long _height) throws Exception{
CSBuilder _c = new CSBuilder();
try {
_c = _c.Initialize();
BA.IterableList _keys = reportValues.Keys();
final int limit = _keys.getSize()-1;
for (int _i = 0;_i <= limit ;_i = _i + 1) {
String _key = BA.ObjectToString(_keys.Get(_i));
if (_isrowshown(_ba,_key,_height)==Common.True) {
String _value = BA.ObjectToString(reportValues.Get(_key));
_c = _c.Bold().Append(BA.ObjectToCharSequence(locale._translate(_ba,_key)+": ")).PopAll();
// the last row gets no line break
if (_key.equals("SE Report")) {
_c = _c.Append(BA.ObjectToCharSequence(_value));
 }else {
_c = _c.Append(BA.ObjectToCharSequence(_value+Common.CRLF));
 }
 }
 }
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return _c;
}
/**
 * Serialises the map as one "key=value" line per entry in key order, each line ending in CRLF. An
 * empty map gives an empty string.
 */
public static String  _totext(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
try {
_s = "";
BA.IterableList _keys = reportValues.Keys();
final int limit = _keys.getSize()-1;
_s = "";
for (int _i = 0;_i <= limit ;_i = _i + 1) {
String _key = BA.ObjectToString(_keys.Get(_i));
_s = _s+_key+"="+BA.ObjectToString(reportValues.Get(_key))+Common.CRLF;
 }
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return _s;
}
public static String  _resetvalues(anywheresoftware.b4a.BA _ba) throws Exception{
try {
// Initialize clears the map, so the puts below fix the key order that the summary and the text
// follow.
reportValues.Initialize();
reportValues.Put("Name","");
reportValues.Put("Address","");
reportValues.Put("Humidity","");
reportValues.Put("Conditions","");
reportValues.Put("Cloud Cover","");
reportValues.Put("Inverter Mode","");
reportValues.Put("Operation Mode","");
reportValues.Put("Trees Planted","");
reportValues.Put("CO2 Saved","");
reportValues.Put("Sunrise","");
reportValues.Put("Sunset","");
reportValues.Put("Solar Noon","");
reportValues.Put("Update","");
reportValues.Put("SE Report","");
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return "";
}
/**
 * Reads the stored text back into the map. A line with no "=" splits into a single piece and is
 * skipped.
 */
public static String  _parsenameblock(anywheresoftware.b4a.BA _ba) throws Exception{
try {
String _nb = BA.ObjectToString(starter.settings.Get("nameblock"));
// one "key=value" pair per line
List _row = Common.ArrayToList(Regex.Split("\n",_nb));
final int limit = _row.getSize()-1;
for (int _i = 0;_i <= limit ;_i = _i + 1) {
List _kv = Common.ArrayToList(Regex.Split("=",BA.ObjectToString(_row.Get(_i))));
if (_kv.getSize()>1) {
reportValues.Put(_kv.Get(0),_kv.Get(1));
 }
 }
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared map before any other method touches it, since those methods use reportValues
// without a null check.
reportValues = new Map();
reportValues.Initialize();
items = new List();
items = Common.ArrayToList(new String[]{});
return "";
}
/**
 * Restores the last saved block for the current site. The file text replaces the settings copy, is
 * parsed into the map and is then pushed out to the starter maps, so parsing must come before
 * saving. Nothing changes when no file exists for the site ID.
 */
public static String  _loadfromfile(anywheresoftware.b4a.BA _ba) throws Exception{
try {
if (File.Exists(global._datadir,BA.ObjectToString(starter.siteInfo.Get("siteid"))+"-nameblockREST.txt")) {
String _nb = File.ReadString(global._datadir,BA.ObjectToString(starter.siteInfo.Get("siteid"))+"-nameblockREST.txt");
starter.settings.Put("nameblock",_nb);
_parsenameblock(_ba);
_savetosettings(_ba);
 }
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return "";
}
/**
 * Copies the map back into starter's site and weather maps, reversing the reads in _updatereport.
 */
public static String  _savetosettings(anywheresoftware.b4a.BA _ba) throws Exception{
try {
starter.siteInfo.Put("name",BA.ObjectToString(reportValues.Get("Name")).replace("Address",""));
starter.siteInfo.Put("address",reportValues.Get("Address"));
starter._weatherinfo.Put("humidity",reportValues.Get("Humidity"));
starter._weatherinfo.Put("conditions",reportValues.Get("Conditions"));
starter._weatherinfo.Put("cloudcover",reportValues.Get("Cloud Cover"));
starter.siteInfo.Put("inverterMode",reportValues.Get("Inverter Mode"));
starter.siteInfo.Put("operationMode",reportValues.Get("Operation Mode"));
starter.siteInfo.Put("treesPlanted",reportValues.Get("Trees Planted"));
// keep only the number in front of the unit
List _co2s = Common.ArrayToList(Regex.Split(" ",BA.ObjectToString(reportValues.Get("CO2 Saved")).replace(",","")));
starter.siteInfo.Put("co2",_co2s.Get(0));
// Sun times from the block only fill a gap: when sunrise is already set, all three site times are
// left as they are.
if (starter.sunTimes.Get("sunriseSite") == null || starter.sunTimes.Get("sunriseSite").equals("")) {
starter.sunTimes.Put("sunriseSite",reportValues.Get("Sunrise"));
starter.sunTimes.Put("sunsetSite",reportValues.Get("Sunset"));
starter.sunTimes.Put("solarnoonSite",reportValues.Get("Solar Noon"));
 }
 }
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 }
return "";
}
}

/*
 * Static helpers for a B4A Android app. They fit label text, convert dates between the user's
 * display format and yyyy-MM-dd, do day-of-week and month-length arithmetic, apply a reversible
 * base64-based encoding to stored settings, and format numbers. They also load per-site settings
 * from text files in global._datadir into shared fields of starter, global, theme and notify. The
 * loaders take the site id from starter.siteInfo to name each settings file, and _loadallsettings
 * runs them in a fixed order. Date helpers rely on starter's push and restore pair for the global
 * date format and keep every push matched by a restore. Most methods catch any exception, record
 * it as the last exception, hand it to global._handleerror and return a fallback such as an empty
 * string, today's date or a default.
 */
package com.elsaren.android;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class utils{
	private static utils mostCurrent = new utils();
	/**
	 * Calling getObject always throws, because the module has no instance to hand out and callers
	 * use its static methods.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.elsaren.android.main _main = null;
public com.elsaren.android.changelog _changelog = null;
public com.elsaren.android.charts _charts = null;
public com.elsaren.android.starter _starter = null;
public com.elsaren.android.nameblock _nameblock = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
public com.elsaren.android.notifications _notifications = null;
public com.elsaren.android.notify _notify = null;
public com.elsaren.android.sizetofit _sizetofit = null;
public com.elsaren.android.surplusdata _surplusdata = null;
public com.elsaren.android.theme _theme = null;
public com.elsaren.android.b4xpages _b4xpages = null;
public com.elsaren.android.b4xcollections _b4xcollections = null;
public com.elsaren.android.httputils2service _httputils2service = null;
public com.elsaren.android.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Both passes only ever shrink the text. The first lowers the size half a point at a time while
 * the measured multiline height exceeds the label height. The second takes a size from
 * sizetofit.measureLabel for the label's width and height. The loop stops after 40 steps, so it
 * removes at most 20 points: a 30-point label that never fits leaves the loop at 10.
 */
public static String  _fitlabeltext(BA ba,LabelWrapper _label) throws Exception{
try {
StringUtils _su = new StringUtils();
// shrink in half-point steps (at most 40) until the text fits the label height
for (int _i = 1; _i <= 40 && _su.MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_label.getText())) > _label.getHeight(); _i++) {
_label.setTextSize((float) (_label.getTextSize()-0.5));
}
sizetofit._sizetofit_metrics _metrics = sizetofit.measureLabel(ba,_label,_label.getWidth(),_label.getHeight());
// Taking the smaller size keeps the first pass's result whenever the measured size would enlarge
// the text.
if (_metrics.Fontsize < _label.getTextSize()) {
_label.setTextSize(_metrics.Fontsize);
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
public static String  _appendline(BA ba,String _dir,String _filename,String _data) throws Exception{
File.OutputStreamWrapper _out = null;
byte[] _b = null;
try {
// The line break goes before the data rather than after, so each call starts a new line, and a
// file that did not exist begins with an empty first line.
_data = anywheresoftware.b4a.keywords.Common.CRLF+_data;
// The true flag opens the file in append mode, keeping earlier content.
_out = File.OpenOutput(_dir,_filename,true);
_b = _data.getBytes("utf8");
_out.WriteBytes(_b,(int) (0),_b.length);
_out.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures here are only logged, not passed to global._handleerror, so the caller receives no
// signal.
anywheresoftware.b4a.keywords.Common.LogImpl("190767368",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Returns a builder that is already initialized with the text appended, so the caller can keep
 * appending or styling; if a step fails, the partly built builder is still returned.
 */
public static CSBuilder  _createcsbuilder(BA ba,String _txt) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _css = null;
_css = new anywheresoftware.b4a.objects.CSBuilder();
try {
_css.Initialize();
_css.Append(BA.ObjectToCharSequence(_txt));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return _css;
}
/**
 * Converts text in starter.dateFormat to yyyy-MM-dd by parsing it to ticks and formatting the
 * ticks again. With a MM/dd/yyyy display format, month/day/year text comes back as year-month-day
 * with the same numbers.
 */
public static String  _datetoiso(BA ba,String _date) throws Exception{
String _result = "";
try {
// today's date is the result if parsing fails
_result = DateTime.Date(DateTime.getNow());
// The input is parsed using the user's chosen display format, and the result is written as
// yyyy-MM-dd. Each set call is paired with a restore, here or in the catch when the parse fails, so
// the global format is left the way it was found.
starter._pushdateformat(starter.dateFormat);
long _ticks = DateTime.DateParse(_date);
starter._restoredefaultdateformat();
starter._pushdateformat("yyyy-MM-dd");
_result = DateTime.Date(_ticks);
starter._restoredefaultdateformat();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
starter._restoredefaultdateformat();
global._handleerror(ba);
 };
return _result;
}
/**
 * Mirror of _datetoiso: it parses yyyy-MM-dd and formats the ticks in starter.dateFormat, with at
 * most one pushed format open at any moment, so the single restore in the catch balances it.
 */
public static String  _datefromiso(BA ba,String _date) throws Exception{
String _result = "";
try {
// today's date is the result if parsing fails
_result = DateTime.Date(DateTime.getNow());
starter._pushdateformat("yyyy-MM-dd");
long _ticks = DateTime.DateParse(_date);
starter._restoredefaultdateformat();
starter._pushdateformat(starter.dateFormat);
_result = DateTime.Date(_ticks);
starter._restoredefaultdateformat();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
starter._restoredefaultdateformat();
global._handleerror(ba);
 };
return _result;
}
/**
 * Counts whole days from the reference date to now and takes the remainder by 7, so 0 maps to sun;
 * 10 days after the reference gives 10 % 7 = 3, which is wed. The result is one of the seven short
 * names, or empty if anything throws.
 */
public static String  _getweekday(BA ba) throws Exception{
String _day;
try {
_day = "";
// The date format is set for the reference date only and restored right after.
starter._pushdateformat("MM/dd/yyyy");
// reference date, a Sunday
long _reference = DateTime.DateParse("12/05/2021");
starter._restoredefaultdateformat();
// Because _daysbetween floors, any later time on the reference day itself still counts as day 0.
switch ((int) (_daysbetween(ba,_reference,DateTime.getNow()) % 7L)) {
case 0:
_day = "sun";
break;
case 1:
_day = "mon";
break;
case 2:
_day = "tue";
break;
case 3:
_day = "wed";
break;
case 4:
_day = "thu";
break;
case 5:
_day = "fri";
break;
case 6:
_day = "sat";
break;
default:
break;
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
_day = "";
 };
return _day;
}
/**
 * The millisecond difference is divided by DateTime.TicksPerDay and floored: 36 hours apart gives
 * 1.5 and so 1, while an end 12 hours before the start gives -0.5 and so -1.
 */
public static long  _daysbetween(BA ba,long _start,long _end) throws Exception{
double _diff = _end-_start;
long _days;
try {
_days = (long) Common.Floor(_diff/DateTime.TicksPerDay);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
_days = 0L;
 };
return _days;
}
public static int  _daysinmonth(BA ba,int _month,int _year) throws Exception{
int _days;
try {
// _month is zero based
_days = (new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31})[_month];
// February gets 29 under the Gregorian rule (divisible by 4, and either not by 100 or by 400), so
// 2000 gives 29 and 1900 gives 28.
if (_month == 1 && _year % 4 == 0) {
if (Common.Not(_year % 100 == 0) || _year % 400 == 0) {
_days = 29;
}
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
// A month outside 0 to 11 makes the array index throw, and the result becomes 30.
_days = 30;
 };
return _days;
}
/**
 * Decodes base64 to bytes and reads them as UTF-8; on invalid input it logs the exception together
 * with the input and returns an empty string.
 */
public static String  _decodebase64(BA ba,String _s) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
byte[] _a = null;
String _t = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
try {
_a = _su.DecodeBase64(_s);
_t = anywheresoftware.b4a.keywords.Common.BytesToString(_a,(int) (0),_a.length,"UTF8");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("189915400",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+anywheresoftware.b4a.keywords.Common.CRLF+_s+anywheresoftware.b4a.keywords.Common.CRLF,0);
_t = "";
 };
return _t;
}
public static String  _decodesetting(BA ba,String _s) throws Exception{
String _t = "";
try {
// reverses the steps of _encodesetting
_t = _reversestring(ba,_s);
// None of these symbols occurs in base64 output, so each maps back to exactly one letter or
// padding character.
_t = _t.replace("!~","==");
_t = _t.replace("#","=");
_t = _t.replace("$","A");
_t = _t.replace("%","E");
_t = _t.replace("^","I");
_t = _t.replace("&","O");
_t = _t.replace("*","U");
_t = _t.replace("|","a");
_t = _t.replace(":","e");
_t = _t.replace(";","i");
_t = _t.replace("<","o");
_t = _t.replace(">","u");
// Two decodes undo the two encodes; if the text is not valid base64, the first decode returns an
// empty string.
_t = _decodebase64(ba,_t);
_t = _decodebase64(ba,_t);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("190046485",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+anywheresoftware.b4a.keywords.Common.CRLF+_s+anywheresoftware.b4a.keywords.Common.CRLF+_t,0);
 };
return _t;
}
/**
 * Encodes the UTF-8 bytes of the string; a null input throws inside, is logged, and gives an empty
 * string.
 */
public static String  _encodebase64(BA ba,String _s) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
String _t = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
try {
_t = _su.EncodeBase64(_s.getBytes("UTF8"));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("189849864",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+anywheresoftware.b4a.keywords.Common.CRLF+_s+anywheresoftware.b4a.keywords.Common.CRLF,0);
_t = "";
 };
return _t;
}
/**
 * Worked through for the input "a": base64 gives "YQ==", a second pass gives "WVE9PQ==", the swaps
 * give "WV%9PQ!~", and reversing gives "~!QP9%VW".
 */
public static String  _encodesetting(BA ba,String _s) throws Exception{
String _t = "";
try {
// double base64, swap padding and vowels for symbols, then reverse
_t = _encodebase64(ba,_s);
_t = _encodebase64(ba,_t);
// "==" is swapped before "=", so double padding becomes "!~" rather than two "#"; _decodesetting
// maps that pair back as a unit.
_t = _t.replace("==","!~");
_t = _t.replace("=","#");
_t = _t.replace("A","$");
_t = _t.replace("E","%");
_t = _t.replace("I","^");
_t = _t.replace("O","&");
_t = _t.replace("U","*");
_t = _t.replace("a","|");
_t = _t.replace("e",":");
_t = _t.replace("i",";");
_t = _t.replace("o","<");
_t = _t.replace("u",">");
_t = _reversestring(ba,_t);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("189980948",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+anywheresoftware.b4a.keywords.Common.CRLF+_s+anywheresoftware.b4a.keywords.Common.CRLF+_t,0);
 };
return _t;
}
/**
 * Resets the six report flags to their defaults, with only production on, and the range to PTO
 * date through today in monthly steps. Each saved text file that exists then overrides its own
 * value.
 */
public static String  _loadreportoptions(BA ba) throws Exception{
try {
starter._isproduction = true;
starter._isself = false;
starter._isimport = false;
starter._isexport = false;
starter._isconsumption = false;
starter._isradar = false;
if (File.Exists(global._datadir,"CBSelf.txt")) { 
// Each CB file holds a boolean as text, converted with BA.ObjectToBoolean.
starter._isself = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBSelf.txt"));
 };
if (File.Exists(global._datadir,"CBProduction.txt")) { 
starter._isproduction = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBProduction.txt"));
 };
if (File.Exists(global._datadir,"CBImport.txt")) { 
starter._isimport = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBImport.txt"));
 };
if (File.Exists(global._datadir,"CBExport.txt")) { 
starter._isexport = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBExport.txt"));
 };
if (File.Exists(global._datadir,"CBConsumption.txt")) { 
starter._isconsumption = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBConsumption.txt"));
 };
if (File.Exists(global._datadir,"CBRadar.txt")) { 
starter._isradar = BA.ObjectToBoolean(File.ReadString(global._datadir,"CBRadar.txt"));
 };
// The yyyy-MM-dd format is pushed while the default dates are built, so start and end are stored
// in that form; it is restored before the saved files are read.
starter._pushdateformat("yyyy-MM-dd");
String _thepto = BA.ObjectToString(starter.siteInfo.Get((Object)("ptoDate")));
if (!global._isvaliddate(ba,_thepto)) { 
// no valid PTO date: start five years back
_thepto = DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (-5),(int) (0),(int) (0)));};
String _theend = DateTime.Date(DateTime.getNow());
starter._startdate = _thepto;
starter._enddate = _theend;
starter._crincrements = "MONTH";
starter._presets = "Since PTO";
starter._restoredefaultdateformat();
// Saved values replace the defaults exactly as stored, with no format check.
if (File.Exists(global._datadir,"startdate.txt")) { 
starter._startdate = File.ReadString(global._datadir,"startdate.txt");
 };
if (File.Exists(global._datadir,"enddate.txt")) { 
starter._enddate = File.ReadString(global._datadir,"enddate.txt");
 };
if (File.Exists(global._datadir,"crincrements.txt")) { 
starter._crincrements = File.ReadString(global._datadir,"crincrements.txt");
 };
if (File.Exists(global._datadir,"presets.txt")) { 
starter._presets = File.ReadString(global._datadir,"presets.txt");
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Takes the text before the first hyphen of ptoDate as the year, so a yyyy-MM-dd value yields its
 * four-digit year; a value without a hyphen splits into one part and gives 2015.
 */
public static String  _getptoyear(BA ba) throws Exception{
String _year;
try {
List _parts = Common.ArrayToList(Regex.Split("-",BA.ObjectToString(starter.siteInfo.Get((Object)("ptoDate")))));
_year = _parts.getSize() <= 1 ? BA.NumberToString(2015) : BA.ObjectToString(_parts.Get(0));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
_year = "2015";
 };
return _year;
}
/**
 * Reads uiMode from the current Configuration through reflection; the value is fetched once as
 * text for the log line and again as a number for the test.
 */
public static boolean  _isdarkmode(BA ba) throws Exception{
try {
JavaObject _context = new JavaObject();
_context.InitializeContext(ba.processBA == null ? ba : ba.processBA);
String _uimode = BA.ObjectToString(_context.RunMethodJO("getResources",(Object[]) Common.Null).RunMethodJO("getConfiguration",(Object[]) Common.Null).GetField("uiMode"));
boolean _dark;
// night mode bits of uiMode (mask 0x30) set to "yes" (0x20)
if (Bit.And((int) BA.ObjectToNumber(_context.RunMethodJO("getResources",(Object[]) Common.Null).RunMethodJO("getConfiguration",(Object[]) Common.Null).GetField("uiMode")),48) == 32) {
_dark = true;
} else {
_dark = false;
}
Common.LogImpl("190308615","Dark Mode: "+_uimode+" "+BA.ObjectToString(_dark),0);
return _dark;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
return false;
 }
}
/**
 * Joins the items after the first _skip with _separator between them, and the skipped items are
 * removed from the list passed in. With items a, b, c, separator "," and skip 1, the loop builds
 * "b,c," and the trailing separator is dropped to give "b,c".
 */
public static String  _joinfrom(BA ba,List _list,String _separator,int _skip) throws Exception{
String _result;
try {
// An empty list returns before any item is removed.
if (_list.getSize() == 0) {
_result = "";
} else {
StringBuilderWrapper _sb = new StringBuilderWrapper();
// drop the first _skip items
int _last = _skip-1;
// Skipping more items than the list holds makes RemoveAt throw, and the result is an empty string.
for (int _i = 0; _i <= _last; _i++) {
_list.RemoveAt(0);
}
_sb.Initialize();
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
_sb.Append(BA.ObjectToString(_list.Get(_i))).Append(_separator);
}
// drop the trailing separator character
_sb.Remove(_sb.getLength()-1,_sb.getLength());
_result = _sb.ToString();
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
_result = "";
 };
return _result;
}
/**
 * Reads one entry per line, with each comma shown as " - "; global._adminsites is left as it was
 * when the file is missing.
 */
public static String  _loadadminsites(BA ba) throws Exception{
try {
if (File.Exists(global._datadir,"adminsitelist.txt")) { 
String _s = File.ReadString(global._datadir,"adminsitelist.txt").replace(","," - ");
global._adminsites = Common.ArrayToList(Regex.Split("\n",_s));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Handles only a numeric site id. Its <siteid>-device.txt is read as comma-separated fields:
 * refresh interval, metric flag, date format, time format, theme name and accent name. A file with
 * fewer than six fields is reported and defaults are used, as for a missing file; a non-numeric id
 * changes nothing.
 */
public static String  _loaddevicesettings(BA ba) throws Exception{
List _s = null;
try {
if (Common.IsNumber(BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))))) { 
if (File.Exists(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-device.txt")) { 
String _s1 = File.ReadString(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-device.txt");
_s = Common.ArrayToList(Regex.Split(",",_s1));
if (_s.getSize()>=6) { 
global._refreshinterval = BA.ObjectToString(_s.Get((int) (0)));
starter._usemetric = _s.Get((int) (1)).equals((Object)("false"));
starter.dateFormat = BA.ObjectToString(_s.Get((int) (2)));
starter._timeformat = BA.ObjectToString(_s.Get((int) (3)));
// The date and time patterns are kept equal to the chosen formats.
starter._datepattern = starter.dateFormat;
starter._timepattern = starter._timeformat;
// Theme and accent are stored as positions in the name lists, looked up by the saved names.
theme._themeindex = theme._themenames.IndexOf(_s.Get((int) (4)));
theme._accentindex = theme._accentnames.IndexOf(_s.Get((int) (5)));
 }else {
starter.sendErrorReport("Erroneous Local Device file: "+_s1);
Common.LogImpl("189522197","*** Erroneous local Device file: "+_s1,0);
Common.LogImpl("189522198","*** Using defaults.",0);
global._refreshinterval = "15";
// The default unit system follows the site's country code: only "US" gets non-metric.
if (BA.ObjectToString(starter.siteInfo.Get((Object)("countryCode"))).equals("US")) { 
starter._usemetric = false;
 }else {
starter._usemetric = true;
 };
starter.dateFormat = "MM/dd/yyyy";
starter._timeformat = "h:mm a";
theme._themeindex = theme._themenames.IndexOf((Object)("Match Device Setting"));
theme._accentindex = theme._accentnames.IndexOf((Object)("Teal"));
 };
 }else {
global._refreshinterval = "15";
if (BA.ObjectToString(starter.siteInfo.Get((Object)("countryCode"))).equals("US")) { 
starter._usemetric = false;
 }else {
starter._usemetric = true;
 };
starter.dateFormat = "MM/dd/yyyy";
starter._timeformat = "h:mm a";
theme._themeindex = theme._themenames.IndexOf((Object)("Match Device Setting"));
theme._accentindex = theme._accentnames.IndexOf((Object)("Teal"));
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Reads <siteid>-notifications.txt as seven comma-separated fields: daily, monthly, errors and
 * warnings flags, an email flag, an address, and a notification flag. The address always becomes
 * toemail, and becomes ccemail only when the email flag reads "true" in any letter case; otherwise
 * ccemail is cleared.
 */
public static String  _loadnotificationsettings(BA ba) throws Exception{
List _s = null;
try {
if (Common.IsNumber(BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))))) { 
if (File.Exists(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-notifications.txt")) { 
String _s1 = File.ReadString(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-notifications.txt");
_s = Common.ArrayToList(Regex.Split(",",_s1));
if (_s.getSize()>=7) { 
starter.settings.Put((Object)("daily"),_s.Get((int) (0)));
starter.settings.Put((Object)("monthly"),_s.Get((int) (1)));
starter.settings.Put((Object)("errors"),_s.Get((int) (2)));
starter.settings.Put((Object)("warnings"),_s.Get((int) (3)));
if (BA.ObjectToString(_s.Get((int) (4))).toLowerCase().equals("true")) { 
starter._emailenabled = true;
starter.settings.Put((Object)("ccemail"),_s.Get((int) (5)));
 }else {
starter._emailenabled = false;
starter.settings.Put((Object)("ccemail"),(Object)(""));
 };
starter.settings.Put((Object)("toemail"),_s.Get((int) (5)));
notify._notifenabled = _s.Get((int) (6)).equals((Object)("false"));
 }else {
starter.sendErrorReport("Erroneous Local Notification file: "+_s1);
Common.LogImpl("189456675","*** Erroneous local Notification file: "+_s1,0);
Common.LogImpl("189456676","*** Using defaults.",0);
// These defaults turn on daily, monthly and error reports, turn off warnings, and copy the current
// toemail into ccemail.
starter.settings.Put((Object)("daily"),(Object)("true"));
starter.settings.Put((Object)("monthly"),(Object)("true"));
starter.settings.Put((Object)("errors"),(Object)("true"));
starter.settings.Put((Object)("warnings"),(Object)("false"));
starter.settings.Put((Object)("ccemail"),starter.settings.Get((Object)("toemail")));
notify._notifenabled = starter._storedemail.equals(starter._defaultemail);
 };
 }else {
// Without a file the same defaults apply, but notify._notifenabled is left unchanged.
starter.settings.Put((Object)("daily"),(Object)("true"));
starter.settings.Put((Object)("monthly"),(Object)("true"));
starter.settings.Put((Object)("errors"),(Object)("true"));
starter.settings.Put((Object)("warnings"),(Object)("false"));
starter.settings.Put((Object)("ccemail"),starter.settings.Get((Object)("toemail")));
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Only a numeric site id with an existing <siteid>-PE.txt changes anything; otherwise the
 * estimates and degree values stay as they were.
 */
public static String  _loadpesettings(BA ba) throws Exception{
int _i = 1;
List _s = null;
try {
if (Common.IsNumber(BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))))) { 
if (File.Exists(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-PE.txt")) { 
String _s1 = File.ReadString(global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-PE.txt");
_s = Common.ArrayToList(Regex.Split(",",_s1));
// Fields 1 to 12 are copied into _monthlyestimates at the same indexes, field 0 is not used, and fields 13
// and 14 hold the two degree values. A file with fewer than 15 fields resets everything to zero.
if (_s.getSize()>=15) { 
for (; _i <= 12; _i++) {
// global._monthlyestimates must already hold at least 13 items, since indexes up to 12 are set.
global._monthlyestimates.Set(_i,_s.Get(_i));
}
global._deg0 = BA.ObjectToString(_s.Get((int) (13)));
global._degn = BA.ObjectToString(_s.Get((int) (14)));
 }else {
starter.sendErrorReport("Erroneous Local PE file: "+_s1);
Common.LogImpl("189587735","*** Erroneous local PE file: "+_s1,0);
Common.LogImpl("189587736","*** Using defaults.",0);
for (; _i <= 12; _i++) {
global._monthlyestimates.Set(_i,(Object)(0));
}
global._deg0 = "0.0";
global._degn = "0.0";
 };
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Runs the three per-site loaders only for a numeric site id, in the order notifications, device,
 * PE. The site list is loaded either way, and each loader catches its own exceptions.
 */
public static String  _loadallsettings(BA ba) throws Exception{
try {
if (Common.IsNumber(BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))))) { 
_loadnotificationsettings(ba);
_loaddevicesettings(ba);
_loadpesettings(ba);
 };
_loadsitelist(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
public static String  _loadsitelist(BA ba) throws Exception{
try {
// migrate the old sites.txt into sitelist.txt
if (File.Exists(global._datadir,"sites.txt")) { 
// The old file gets "Load from Site List" prepended as its first line before being written under
// the new name, then is deleted so the move happens only once.
String _s = "Load from Site List"+anywheresoftware.b4a.keywords.Common.CRLF+File.ReadString(global._datadir,"sites.txt");
File.WriteString(global._datadir,"sitelist.txt",_s);
File.Delete(global._datadir,"sites.txt");
 };
if (File.Exists(global._datadir,"sitelist.txt")) { 
String _s = File.ReadString(global._datadir,"sitelist.txt").replace(","," - ");
global._sitelist = Common.ArrayToList(Regex.Split("\n",_s));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Parses the text as a double and formats it with the given minimum integer digits and maximum
 * fraction digits, so "3.14159" with 1 and 2 gives "3.14". Text that does not parse, including
 * null, gives "n/a", and the error is recorded but not passed to global._handleerror.
 */
public static String  _formatnumber(BA ba,String _s,int _minimumintegers,int _maximumfractions) throws Exception{
String _result;
try {
_result = Common.NumberFormat(Double.parseDouble(_s),_minimumintegers,_maximumfractions);
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
_result = "n/a";
 };
return _result;
}
/**
 * Like _formatnumber, with a minimum fraction count and a grouping switch added; with 1, 2, 2 and
 * grouping off, "5" gives "5.00".
 */
public static String  _formatnumber2(BA ba,String _s,int _minimumintegers,int _maximumfractions,int _minimumfractions,boolean _grouping) throws Exception{
String _result;
try {
_result = Common.NumberFormat2(Double.parseDouble(_s),_minimumintegers,_maximumfractions,_minimumfractions,_grouping);
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
_result = "n/a";
 };
return _result;
}
/**
 * Deletes every entry listed in global._datadir by name, logging each name before deleting it.
 */
public static String  _deleteallfiles(BA ba) throws Exception{
try {
int _i = 0;
BA.IterableList _files = File.ListFiles(global._datadir);
int _size = _files.getSize();
for (; _i < _size; _i++) {
String _name = BA.ObjectToString(_files.Get(_i));
Common.LogImpl("190243077","Delete: "+_name,0);
File.Delete(global._datadir,_name);
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
public static String  _purgecachefiles(BA ba) throws Exception{
try {
int _i = 0;
BA.IterableList _files = File.ListFiles(global._datadir);
int _size = _files.getSize();
for (; _i < _size; _i++) {
String _name = BA.ObjectToString(_files.Get(_i));
// Only names containing one of the markers -custom-, -MTD-, -YTD- or -consumption- are candidates;
// all other files stay.
if (_name.contains("-custom-") || _name.contains("-MTD-") || _name.contains("-YTD-") || _name.contains("-consumption-")) {
// keep only the cache files that belong to the current tag
if (Common.Not(_name.contains(starter._getcurrentdate()))) {
Common.LogImpl("190177543","Delete: "+_name,0);
File.Delete(global._datadir,_name);
}
}
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Builds a ColorStateList whose state rows and colors line up by index: row 0 requires enabled and
 * takes _enabledcolor, and row 1 takes _disabledcolor. The list is applied as the button tint
 * through androidx CompoundButtonCompat, called by reflection.
 */
public static String  _setcheckboxtint(BA ba,ConcreteViewWrapper _view,int _disabledcolor,int _enabledcolor) throws Exception{
int[][] _states = new int[2][];
int _length = _states.length;
for (int _i = 0; _i < _length; _i++) {
_states[_i] = new int[1];
}
try {
_states[0][0] = android.R.attr.state_enabled;
// A negated attribute id matches when that state is absent, so this row covers every non-enabled
// view.
_states[1][0] = -android.R.attr.state_enabled;
int[] _colors = {_enabledcolor, _disabledcolor};
JavaObject _colorstatelist = new JavaObject();
_colorstatelist.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{_states, _colors});
JavaObject _compat = new JavaObject();
_compat.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
_compat.RunMethod("setButtonTintList",new Object[]{_view.getObject(), _colorstatelist.getObject()});
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Sets the bitmap on the underlying ImageView and maps _fit to a scale type. "cover" crops to fill
 * (CENTER_CROP), "contain" shows the whole image without enlarging it (CENTER_INSIDE), and "fill"
 * stretches it to both edges (FIT_XY). Any other value keeps the current scale type.
 */
public static String  _setbitmapwithfit(BA ba,ImageViewWrapper _imageview,B4XViewWrapper.B4XBitmapWrapper _bitmap,String _fit) throws Exception{
try {
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_imageview.getObject());
_jo.RunMethod("setImageBitmap",new Object[]{_bitmap.getObject()});
switch (BA.switchObjectToInt(_fit,"cover","contain","fill")) {
case 0: {
_jo.RunMethod("setScaleType",new Object[]{android.widget.ImageView.ScaleType.CENTER_CROP});
break; }
case 1: {
_jo.RunMethod("setScaleType",new Object[]{android.widget.ImageView.ScaleType.CENTER_INSIDE});
break; }
case 2: {
_jo.RunMethod("setScaleType",new Object[]{android.widget.ImageView.ScaleType.FIT_XY});
break; }
default:
break;
}
// A transparent background means the view's colour no longer shows around an image that does not
// fill it.
_imageview.setColor(Colors.Transparent);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Points the help page at global._htmlroot plus the given page, shows it, then sets its buttons
 * and translated title.
 */
public static String  _showhelp(BA ba,String _page) throws Exception{
try {
b4xhelp _help = (b4xhelp) b4xpages._getpage(ba,"help");
_help._url = global._htmlroot+_page;
b4xpages._showpage(ba,"help");
_help._infobutton.setVisible(true);
_help._functionbutton.setVisible(false);
_help._helpclose.setVisible(true);
_help._setpagetitle(locale._translate(ba,"Help"));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
// Today's date as yyyy-MM-dd, used in log file names.
public static String  _getdatestamp(BA ba) throws Exception{
// SimpleDateFormat with Locale.US does not touch the shared DateTime format, so no push and
// restore is needed, and the digits stay ASCII whatever the device language.
return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.US).format(new java.util.Date(DateTime.getNow()));
}
public static String  _createlogfolderstructure(BA ba) throws Exception{
// Creates the logs folder under global._datadir.
File.MakeDir(global._datadir,"logs");
return "";
}
/**
 * Builds the reversed string from the last character back to the first, so "abc" gives "cba"; a
 * null input is logged and gives an empty string.
 */
public static String  _reversestring(BA ba,String _s) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _t = null;
_t = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_t.Initialize();
try {
for (int _i = _s.length()-1; _i >= 0; _i--) {
_t.Append(BA.ObjectToString(_s.charAt(_i)));
}
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("190112009",BA.ObjectToString(Common.LastException(ba))+anywheresoftware.b4a.keywords.Common.CRLF+_s,0);
 };
return _t.ToString();
}
public static String  _showtoast(BA ba,String _message) throws Exception{
try {
// The true argument shows the message as a long-duration toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),true);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
global._handleerror(ba);
 };
return "";
}
}

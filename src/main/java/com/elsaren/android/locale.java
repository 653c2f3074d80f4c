/*
 * Keeps process-wide language and device state in static fields and provides the routines that
 * localize view trees. _process_globals sets up the language code list, a name list of the same
 * length filled with empty strings, the short month names, the translations map and a pixel size.
 * _loadresources then fills translations from an asset JSON array, keyed by language code.
 * _initlanguage picks langCode from a saved file or the device locale prefix, rewrites entry 0 of
 * both language lists, and sets the help roots; _translate and _translatelabels look up text in
 * the map for that code. Each routine that takes a BA catches its own exceptions, records them on
 * the BA and calls global._handleerror instead of throwing.
 */
package com.elsaren.android;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class locale {
	private static locale mostCurrent = new locale();
	/**
	 * Filled by _builddeviceinfo as one space-separated line of hardware, screen and locale
	 * details.
	 */
	public static String deviceInfo = "";
	public static String deviceLocale = "";
	public static String langCode = "";
	public static String languageName = "";
	/**
	 * Parallel to languageCodes by index, with each entry split on " - " and element 1 read as the
	 * display name; entry 0 is rewritten by _initlanguage.
	 */
	public static List languageNames =null;
	public static List languageCodes =null;
	public static List monthNames =null;
	public static List shortMonthNames =null;
	/**
	 * Keys are language codes; each value is an inner map from original text to translated text.
	 */
	public static Map translations =null;
	/**
	 * 55 dip converted to pixels for the current screen at process start.
	 */
	public static int dipSize =0;
	public Common __c = null;
	public dateutils dateUtilsModule = null;
	public main mainModule = null;
	public changelog changelogModule = null;
	public charts chartsModule = null;
	public starter starterModule = null;
	public nameblock nameBlock = null;
	public global globalModule = null;
	public notifications notificationsModule = null;
	public notify notifyModule = null;
	public sizetofit sizeToFitModule = null;
	public surplusdata surplusData = null;
	public theme themeModule = null;
	public utils utilsModule = null;
	public b4xpages b4xPages = null;
	public b4xcollections b4xCollections = null;
	public httputils2service httpUtils2ServiceModule = null;
	public xuiviewsutils xuiViewsUtilsModule = null;

public static Object getObject() {
      // Always throws, because a code module has no instance object to return.
      throw new RuntimeException("Code module does not support this method.");
}
// Walks the panel recursively and copies each label's tag back into its text.
public static String  _applylabeltags(BA _ba,PanelWrapper _panel1) throws Exception{
B4XViewWrapper _pvw = null;
int _i = 0;
LabelWrapper _lab = null;
try {
{
final int step4 = 1;
// For an empty panel the limit is -1, so the loop body never runs; with step 1 the loop condition
// reduces to i <= limit.
final int limit4 = (int) (_panel1.getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_pvw = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _panel1.Get(_i));
// Nested groups are handled by recursion, so labels at any depth are reached; a group is never
// itself treated as a label.
if (_pvw.getObjectOrNull() instanceof ViewGroup) { 
_applylabeltags(_ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_pvw.getObject())));
 }else 
{
// Combo boxes are skipped even though they may match TextView; buttons and edit texts extend
// TextView and are handled like labels.
if (!(_pvw.getObjectOrNull() instanceof b4xcombobox) && (_pvw.getObjectOrNull() instanceof TextView)) { 
_lab = new LabelWrapper();
_lab = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pvw.getObject()));
// A tag that is empty or the literal string "null" means no text was stored, so the label keeps
// its current text.
if (!(_lab.getTag()).equals((Object)("")) && !(_lab.getTag()).equals((Object)("null"))) { 
_lab.setText(BA.ObjectToCharSequence(_lab.getTag()));};
 };};
}
};
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
Common.LogImpl("","!!!!! "+BA.ObjectToString(_lab.getTag())+" :: "+_lab.getText(),0);
global._handleerror(_ba);
 };
return "";
}
// Walks the panel recursively and stores each label's text in its tag.
public static String  _storelabeltags(BA _ba,PanelWrapper _panel1) throws Exception{
B4XViewWrapper _pvw = null;
int _i = 0;
LabelWrapper _lab = null;
try {
{
final int step4 = 1;
final int limit4 = (int) (_panel1.getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_pvw = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _panel1.Get(_i));
if (_pvw.getObjectOrNull() instanceof ViewGroup) { 
_storelabeltags(_ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_pvw.getObject())));
 }else 
{
if (!(_pvw.getObjectOrNull() instanceof b4xcombobox) && (_pvw.getObjectOrNull() instanceof TextView)) { 
_lab = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pvw.getObject()));
// Only an empty tag is overwritten, so a second call keeps the first stored text rather than
// replacing it with translated text.
if ((_lab.getTag()).equals((Object)(""))) { 
_lab.setTag(_lab.getText());};
 };};
}
};
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
global._handleerror(_ba);
 };
return "";
}
/**
 * Returns the string form of the first locale in the system configuration, such as "fr_CA"; on
 * failure it returns the empty _localetag.
 */
public static String  _getdevicelocale(BA _ba) throws Exception{
JavaObject _jo = new JavaObject();
String _localetag = "";
try {
if (true) return BA.ObjectToString(_jo.InitializeStatic("android.content.res.Resources").RunMethodJO("getSystem",(Object[])(Common.Null)).RunMethodJO("getConfiguration",(Object[])(Common.Null)).RunMethodJO("getLocales",(Object[])(Common.Null)).RunMethod("get",new Object[]{(Object)(0)}));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
global._handleerror(_ba);
 };
// Reached only after the catch above has handled an exception.
if (true) return _localetag;
return "";
}
/**
 * The result is always empty; the call's effect is on monthNames and shortMonthNames, which are
 * left holding the lines where _str contains the first field, or the last lines if nothing
 * matched.
 */
public static String  _matchmonthname(BA _ba,String _str) throws Exception{
String _monthlist = "";
String _shortmonthlist = "";
List _monthtab = null;
List _shortmonthtab = null;
int _i = 0;
try {
_monthlist = File.ReadString(File.getDirAssets(),"monthtable.txt");
_shortmonthlist = File.ReadString(File.getDirAssets(),"shortmonthtable.txt");
// Each asset line is one comma-separated set of names, and both files are read in step by line
// index.
_monthtab = Common.ArrayToList(Regex.Split("\n",_monthlist));
_shortmonthtab = Common.ArrayToList(Regex.Split("\n",_shortmonthlist));
{
final int step13 = 1;
final int limit13 = (int) (_monthtab.getSize()-1);
_i = (int) (0) ;
for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))  ) {
monthNames = Common.ArrayToList(Regex.Split(",",BA.ObjectToString(_monthtab.Get(_i))));
shortMonthNames = Common.ArrayToList(Regex.Split(",",BA.ObjectToString(_shortmonthtab.Get(_i))));
if (_str.contains(BA.ObjectToString(monthNames.Get((int) (0))))) { 
if (true) return "";
 };
}
};
 } 
       catch (Exception e29) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e29);
global._handleerror(_ba);
 };
if (true) return "";
return "";
}
/**
 * The result is always empty; the call's effects are on deviceLocale and deviceInfo.
 */
public static String  _builddeviceinfo(BA _ba) throws Exception{
Phone _p = null;
double _xdpi = 0;
double _ydpi = 0;
Reflection _r = null;
long _xres = 0L;
long _yres = 0L;
double _width = 0;
double _height = 0;
String _wdt = "";
String _hgt = "";
try {
_p = new Phone();
deviceLocale = _getdevicelocale(_ba);
_r = new Reflection();
_r.Target = _r.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_xdpi = (double)(BA.ObjectToNumber(_r.GetField("xdpi")));
_ydpi = (double)(BA.ObjectToNumber(_r.GetField("ydpi")));
// Layout width and height in pixels, divided below by the per-axis dots per inch.
_xres = Common.GetDeviceLayoutValues(_ba).Width;
_yres = Common.GetDeviceLayoutValues(_ba).Height;
// physical screen size from pixels and dots per inch
_width = _xres/(double)_xdpi;
// Example: 1080 px wide at 420 xdpi gives about 2.57 inches.
_height = _yres/(double)_ydpi;
_wdt = utils._formatnumber(_ba,BA.NumberToString(_width),(int) (1),(int) (1));
_hgt = utils._formatnumber(_ba,BA.NumberToString(_height),(int) (1),(int) (1));
Common.LogImpl("",""+BA.NumberToString(_xdpi),0);
Common.LogImpl("",""+BA.NumberToString(_ydpi),0);
Common.LogImpl("","xres: "+BA.NumberToString(_xres),0);
Common.LogImpl("","yres: "+BA.NumberToString(_yres),0);
Common.LogImpl("","width: "+_wdt,0);
Common.LogImpl("","height: "+_hgt,0);
// Format: manufacturer, model, product, "SDK: n", pixel width:height, inch width:height, then the
// locale string.
deviceInfo = _p.getManufacturer()+" "+_p.getModel()+" "+_p.getProduct()+" SDK: "+BA.NumberToString(_p.getSdkVersion())+" "+BA.NumberToString(_xres)+":"+BA.NumberToString(_yres)+" "+_wdt+":"+_hgt+" "+deviceLocale;
 } 
       catch (Exception e25) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e25);
global._handleerror(_ba);
 };
return "";
}
public static String  _initlanguage(BA _ba) throws Exception{
String _prefix = "";
int _ixl = 0;
List _lst = null;
try {
global._globalset(_ba);
deviceLocale = _getdevicelocale(_ba);
// Takes the two-letter language prefix, so "fr_CA" gives "fr"; a locale shorter than two
// characters throws, and the outer catch skips the rest of the setup.
_prefix = deviceLocale.substring((int) (0),(int) (2));
_ixl = languageCodes.IndexOf((Object)(_prefix));
if (_ixl>=0) { 
// entry 0 of the language lists is the device default
_lst = Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(languageNames.Get(_ixl))));
// Entry 0 becomes "Device Default - " plus the display half of the matched entry, and code 0
// becomes the prefix, so entry 0 duplicates the matched language.
languageNames.Set((int) (0),(Object)("Device Default - "+BA.ObjectToString(_lst.Get((int) (1)))));
languageCodes.Set((int) (0),(Object)(_prefix));
 }else {
// For an unsupported prefix, entry 0 gets an empty code, so an empty langCode later resolves to
// entry 0.
languageNames.Set((int) (0),(Object)("Default - English"));
languageCodes.Set((int) (0),(Object)(""));
global._logmessage(_ba,"Unsupported language("+_prefix+"): Default set to English.");
 };
global._baseurl = "https://solarview.example/";
// A saved code takes priority over the device locale and is used as read, without checking it
// against languageCodes.
if (File.Exists(global._datadir,"langcode.txt")) { 
langCode = File.ReadString(global._datadir,"langcode.txt");
global._logmessage(_ba,"Configuring language to previously saved setting: "+langCode);
 }else {
try {
langCode = deviceLocale.substring((int) (0),(int) (2));
// The device prefix is saved only when it is supported; otherwise nothing is written, and the next
// start works out the code again.
if (languageCodes.IndexOf((Object)(langCode))<0) { 
global._logmessage(_ba,"Unsupported language("+langCode+"): Defaulting to English.");
langCode = "";
 }else {
global._logmessage(_ba,"Configuring/saving language to match device's setting: "+langCode);
File.WriteString(global._datadir,"langcode.txt",langCode);
 };
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
global._handleerror(_ba);
 };
 };
// a saved code that the language list does not hold keeps the name, so the help roots and month
// names below are still set for it
if (languageCodes.IndexOf((Object)(langCode))>=0) { 
// IndexOf returns the first match, which is entry 0 when langCode equals the rewritten code 0;
// element 1 of "Device Default - French" is "French", and for an empty code "Default - English"
// gives "English".
languageName = BA.ObjectToString(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(languageNames.Get(languageCodes.IndexOf((Object)(langCode)))))).Get((int) (1)));};
// A translation link that targets langCode and wraps the base URL.
global._helpurl = "https://translate.google.com/translate?hl=&sl=auto&tl="+langCode+"&u="+global._baseurl;
// English (the empty code) uses the base URL directly; any other code uses the translated link.
if (langCode.equals("")) { 
global._htmlroot = global._baseurl;
 }else {
global._htmlroot = global._helpurl;
 };
// Called only for its effect on the month name lists, so its return value is discarded.
_matchmonthname(_ba,langCode);
global._logmessage(_ba,"LangCode: "+langCode+"   HelpRoot: "+global._htmlroot);
 } 
       catch (Exception e33) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e33);
global._handleerror(_ba);
 };
return "";
}
// Loads the translation maps per language code from resources.json.
public static String  _loadresources(BA _ba) throws Exception{
long _t1 = 0L;
String _jsontext = "";
JSONParser _parser = null;
BA.IterableList _langlist = null;
Map _langnode = null;
String _langcode = "";
Map _trn = null;
try {
// Starting with a fresh map means a reload replaces earlier translations instead of merging with
// them.
translations.Initialize();
Common.LogImpl("","START RES LOAD",0);
_t1 = DateTime.getNow();
_jsontext = File.ReadString(File.getDirAssets(),"resources.json");
_parser = new JSONParser();
_parser.Initialize(_jsontext);
// The top level must be an array of objects, each with "langcode" and a "translations" object.
_langlist = _parser.NextArray();
{
final int limit11 = _langlist.getSize();
for (int _i = 0; _i < limit11; _i++) {
_langnode = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _langlist.Get(_i));
_langcode = BA.ObjectToString(_langnode.Get((Object)("langcode")));
_trn = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _langnode.Get((Object)("translations")));
// A language code that appears twice keeps the later object's translations.
translations.Put((Object)(_langcode),_trn.getObject());
 }
};
// Logs how long the load took, in milliseconds.
Common.LogImpl("","DONE RES LOAD: "+BA.NumberToString((DateTime.getNow()-_t1)),0);
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
global._handleerror(_ba);
 };
return "";
}
public static String  _process_globals() throws Exception{
deviceInfo = "";
deviceLocale = "";
langCode = main._decodestring(new byte[]{},412154);
languageName = main._decodestring(new byte[]{},978249);
languageNames = new List();
languageCodes = new List();
// This list's length sets how many placeholder names are created below.
languageCodes = Common.ArrayToList(new String[]{main._decodestring(new byte[]{},111014),main._decodestring(new byte[]{},38040),main._decodestring(new byte[]{},271597),main._decodestring(new byte[]{},912742),main._decodestring(new byte[]{},789253),main._decodestring(new byte[]{},751476),main._decodestring(new byte[]{},640701),main._decodestring(new byte[]{},646323),main._decodestring(new byte[]{},535283),main._decodestring(new byte[]{},109429),main._decodestring(new byte[]{},252269),main._decodestring(new byte[]{},701400),main._decodestring(new byte[]{},228829),main._decodestring(new byte[]{},488888),main._decodestring(new byte[]{},644551),main._decodestring(new byte[]{},586346),main._decodestring(new byte[]{},382722),main._decodestring(new byte[]{},989756),main._decodestring(new byte[]{},947889),main._decodestring(new byte[]{},588850),main._decodestring(new byte[]{},177000),main._decodestring(new byte[]{},480294)});
// one language name per code, so the device-default entry 0 can be set
languageNames.Initialize();
for (int _i = 0; _i < languageCodes.getSize(); _i++) {
languageNames.Add((Object)(""));
}
monthNames = new List();
// Month names start empty until _matchmonthname sets them.
monthNames = Common.ArrayToList(new String[]{});
shortMonthNames = new List();
shortMonthNames = Common.ArrayToList(new String[]{main._decodestring(new byte[]{},202204),main._decodestring(new byte[]{},490803),main._decodestring(new byte[]{},805274),main._decodestring(new byte[]{},303731),main._decodestring(new byte[]{},272183),main._decodestring(new byte[]{},279912),main._decodestring(new byte[]{},227180),main._decodestring(new byte[]{},499758),main._decodestring(new byte[]{},567771),main._decodestring(new byte[]{},276483),main._decodestring(new byte[]{},415326),main._decodestring(new byte[]{},742674),main._decodestring(new byte[]{},316939)});
translations = new Map();
dipSize = Common.DipToCurrent((int) (55));
return "";
}
/**
 * Unlike the store and apply routines, this routine does not skip combo boxes.
 */
public static String  _translatelabels(BA _ba,PanelWrapper _panel1) throws Exception{
B4XViewWrapper _pvw = null;
int _i = 0;
LabelWrapper _lab = null;
try {
{
final int step4 = 1;
final int limit4 = (int) (_panel1.getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_pvw = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _panel1.Get(_i));
if (_pvw.getObjectOrNull() instanceof ViewGroup) { 
_translatelabels(_ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_pvw.getObject())));
 }else 
{
if (_pvw.getObjectOrNull() instanceof TextView) { 
_lab = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pvw.getObject()));
// The shown text is replaced with the lookup result; calling _storelabeltags first keeps the
// untranslated text in the tag for _applylabeltags to restore.
_lab.setText(BA.ObjectToCharSequence(_translate(_ba,_lab.getText())));
 };};
}
};
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
global._handleerror(_ba);
 };
return "";
}
// Looks up the text in the current language's map; falls back to the original text.
public static String  _translate(BA _ba,String _origtxt) throws Exception{
Map _trnmap = null;
String _ret = "";
try {
// If langCode has no entry, the wrapper stays uninitialized and the text is returned unchanged.
_trnmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) translations.Get((Object)(langCode)));
if (!_trnmap.IsInitialized()) { 
return _origtxt;
 };
_ret = BA.ObjectToString(_trnmap.Get((Object)(_origtxt)));
// A missing key converts to the string "null", so that value means no translation; a stored
// translation that is literally "null" also falls back to the original.
if ((_ret).equals("null")) { 
_ret = _origtxt;};
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);
global._handleerror(_ba);
// After an error the result is an empty string, not the original text.
return "";
 };
if (true) return _ret;
return "";
}
}

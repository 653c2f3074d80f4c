package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;

public static Map _sunevents = null;
public static Map _siteinfo = null;
public static int _attempts = 0;
public static boolean _daytime = false;
public static String _deviceid = "";
public static String _datefmt = "";
public static CSBuilder _cs1 = null;
public static CSBuilder _cs2 = null;
public global _global = null;
public locale _locale = null;
public theme _theme = null;
public utils _utils = null;

/**
 * Builds the totals and surplus lines and stores them in _siteinfo. On any exception the error
 * handler runs, and puts already made stay in the map.
 */
public static String  _buildenergysummary() throws Exception{
String _lastyearenergy = "";
String _lastmonthenergy = "";
String _mtd = "";
String _ds = "";
String _ytd = "";
String _year = "";
long _monthlyyest = 0L;
double _lastyearenergyest = 0;
int _mon = 0;
double _lastmonthenergyest = 0;
String _ytdprod = "";
try { 
_lastyearenergy = BA.ObjectToString(_siteinfo.Get((Object)("lastYearEnergy")));
_lastmonthenergy = BA.ObjectToString(_siteinfo.Get((Object)("lastMonthEnergy")));
_ds = mostCurrent._locale._translate(processBA,"Totals")+" - MTD: "+BA.ObjectToString(_siteinfo.Get((Object)("MTD")))+"  YTD: "+BA.ObjectToString(_siteinfo.Get((Object)("YTD")))+" kWh";
_siteinfo.Put((Object)("totalsLine"),(Object)(_ds));
// The reported value is divided by 1000, e.g. 452300 becomes 452.3, then compared with the
// estimate for month _attempts.
_lastmonthenergyest = (double)(Double.parseDouble(_lastmonthenergy)/1000.0);
_ds = BA.NumberToString(_lastmonthenergyest-BA.ObjectToNumber(mostCurrent._global._monthlyenergy.Get(_attempts)));
// negative amounts are shown in parentheses
if (Double.parseDouble(_ds) < 0.0) { 
// Negative amounts are shown in brackets, e.g. "-12.5" becomes "(12.5)".
_mtd = mostCurrent._utils._formatamount(processBA,_ds,(int) (1),(int) (1)).replace("-","(")+")";
 }else {
_mtd = mostCurrent._utils._formatamount(processBA,_ds,(int) (1),(int) (1));
 };
_year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
{
// Sums the estimates for months 1 to _attempts. If _attempts is below 1 the sum stays 0 and
// "configure" is set to true.
final int step43 = 1;
final int limit43 = _attempts;
for (_mon = (int)(1) ; (step43 > 0 && _mon <= limit43) || (step43 < 0 && _mon >= limit43); _mon = ((int)(0 + _mon + step43)) ) {
if (mostCurrent._global._usescaling) { 
// month start as yyyy-MM-01
mostCurrent._global._setmonthstart(processBA,_year+"-"+mostCurrent._utils._formatamount(processBA,BA.NumberToString(_mon),(int) (2),(int) (0))+"-01");
_lastmonthenergyest = (double)(BA.ObjectToNumber(mostCurrent._global._monthlyenergy.Get(_mon)));
// Each step casts to long, so fractions are dropped per month: 10.7 + 20.6 adds up to 30, not 31.
_monthlyyest = (long) (_monthlyyest+(_lastmonthenergyest*mostCurrent._global._scalefactor));
 }else {
_monthlyyest = (long) (_monthlyyest+BA.ObjectToNumber(mostCurrent._global._monthlyenergy.Get(_mon)));
 };
 }
};
_lastyearenergyest = (double)(Double.parseDouble(_lastyearenergy)/1000.0);
_ds = BA.NumberToString(_lastyearenergyest-_monthlyyest);
if (Double.parseDouble(_ds) < 0.0) { 
_ytd = mostCurrent._utils._formatamount(processBA,_ds,(int) (1),(int) (1)).replace("-","(")+")";
 }else {
_ytd = mostCurrent._utils._formatamount(processBA,_ds,(int) (1),(int) (1));
 };
_ytdprod = mostCurrent._utils._formatpercent(processBA,BA.NumberToString(_lastyearenergyest/_monthlyyest*100.0),(int) (0),(int) (1),(int) (1),Common.True);
_ds = mostCurrent._locale._translate(processBA,"Surplus")+" - MTD: "+_mtd+"  YTD: "+_ytd+"  "+_ytdprod+"%";
_siteinfo.Put((Object)("surplusLine"),(Object)(_ds));
_siteinfo.Put((Object)("SurplusMTD"),(Object)(_mtd));
_siteinfo.Put((Object)("SurplusYTD"),(Object)(_ytd));
_siteinfo.Put((Object)("SurplusPCT"),(Object)(_ytdprod));
_cs1.Initialize();
_cs1.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Totals")+" - "));
// Color applies only to the text appended before the matching Pop.
_cs1.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_cs1.Append(BA.ObjectToCharSequence("MTD"));
_cs1.Pop();
_cs1.Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(_siteinfo.Get((Object)("MTD")))+"  "));
_cs1.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_cs1.Append(BA.ObjectToCharSequence(" YTD"));
_cs1.Pop();
_cs1.Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(_siteinfo.Get((Object)("YTD")))+"  kWh"));
// without production estimates the user is asked to configure them
if (_monthlyyest > 0L) { 
_siteinfo.Put((Object)("configure"),(Object)("false"));
_cs2.Initialize();
_cs2.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_cs2.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Surplus")));
_cs2.Pop();
_cs2.Append(BA.ObjectToCharSequence("  -  MTD: "+_mtd+"   YTD: "+_ytd+"   "+_ytdprod+"%"));
 }else {
_siteinfo.Put((Object)("configure"),(Object)("true"));
_cs2.Initialize();
_cs2.Bold().Color((int) (Double.parseDouble(mostCurrent._theme._getalertcolor)));
_cs2.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Configure Production Estimates")));
_cs2.Pop();
 };
 } 
       catch (Exception e99) {
			processBA.setLastException(e99);
mostCurrent._global._handleerror(processBA);
 };
return "";
}
/**
 * HH.mm values are compared as numbers, e.g. 6.45 <= 12.30 <= 18.05. Both ends are inclusive. On
 * failure _daytime keeps its previous value.
 */
public static String  _updatedaytimeflag() throws Exception{
String _sr = "";
String _ss = "";
double _ct = 0;
_sr = BA.ObjectToString(_sunevents.Get((Object)("sunriseSiteDecimal")));
_ss = BA.ObjectToString(_sunevents.Get((Object)("sunsetSiteDecimal")));
try { 
_ct = (double)(Double.parseDouble(_getsitetime()));
_daytime = (_ct>=(double)(Double.parseDouble(_sr))) && (_ct<=(double)(Double.parseDouble(_ss)));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._global._handleerror(processBA);
 };
return "";
}
public static Common.ResumableSubWrapper  _checkforimage() throws Exception{
ResumableSub_checkforimage rsub = new ResumableSub_checkforimage(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _complete(int _jobreference) throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Reformats a yyyy-MM-dd date with _datefmt. If it cannot be parsed, the input is returned
 * unchanged.
 */
public static String  _normalizedate(String _d) throws Exception{
String _ds;
long _ticks;
try { 
_pushdateformat("yyyy-MM-dd");
_ticks = DateTime.DateParse(_d);
DateTime.setDateFormat(_datefmt);
_ds = DateTime.Date(_ticks);
 } 
       catch (Exception e7) {
// date parse failed, so use the date as it is
_ds = _d;
			processBA.setLastException(e7);
mostCurrent._global._handleerror(processBA);
return _ds;
 };
try { 
_restoredefaultdateformat();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._global._handleerror(processBA);
 };
return _ds;
}
public static String  _computesuntimes() throws Exception{
long _tzoffset = 0L;
long _scew = 0L;
long _secw = 0L;
long _swcw = 0L;
String _scss = "";
String _secss = "";
String _swcss = "";
String _swcd = "";
String _swcs = "";
String _sewd = "";
try { 
// site offset in hours, converted to milliseconds
_tzoffset = (long) (3.6E06*BA.ObjectToNumber(_sunevents.Get((Object)("tzoffsetSite"))));
_pushdateformat("yyyy-MM-dd'T'HH:mm:ss");
// Only the first 19 characters ("yyyy-MM-ddTHH:mm:ss") are parsed, which drops any fraction or
// zone suffix.
_scew = DateTime.DateParse(BA.ObjectToString(_sunevents.Get((Object)("sunriseUTC"))).substring((int) (0),(int) (19)));
_secw = DateTime.DateParse(BA.ObjectToString(_sunevents.Get((Object)("sunsetUTC"))).substring((int) (0),(int) (19)));
_swcw = DateTime.DateParse(BA.ObjectToString(_sunevents.Get((Object)("solarnoonUTC"))).substring((int) (0),(int) (19)));
// Restore before the next push. Push keeps only one saved format and would otherwise save the ISO
// pattern.
_restoredefaultdateformat();
_pushdateformat(_deviceid);
_scss = DateTime.Date((long) (_scew+_tzoffset));
_secss = DateTime.Date((long) (_secw+_tzoffset));
_swcss = DateTime.Date((long) (_swcw+_tzoffset));
_sunevents.Put((Object)("sunriseSite"),(Object)(_scss));
_sunevents.Put((Object)("sunsetSite"),(Object)(_secss));
_sunevents.Put((Object)("solarnoonSite"),(Object)(_swcss));
DateTime.setDateFormat("HH:mm");
_swcd = DateTime.Date((long) (_scew+_tzoffset));
_swcs = DateTime.Date((long) (_secw+_tzoffset));
_sewd = DateTime.Date((long) (_tzoffset+_swcw));
_restoredefaultdateformat();
// HH:mm stored as HH.mm so it can be compared as a number
_sunevents.Put((Object)("sunriseSiteDecimal"),(Object)(_swcd.replace(":",".")));
_sunevents.Put((Object)("sunsetSiteDecimal"),(Object)(_swcs.replace(":",".")));
_sunevents.Put((Object)("solarnoonSiteDecimal"),(Object)(_sewd.replace(":",".")));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
mostCurrent._global._handleerror(processBA);
 };
return "";
}
public static String  _restoredefaultdateformat() throws Exception{
DateTime.setDateFormat(_defaultdateformat);
return "";
}
/**
 * Saves only one level. A second push without a restore loses the first saved format.
 */
public static String  _pushdateformat(String _dfmt) throws Exception{
// remember the current format so it can be restored later
_defaultdateformat = DateTime.getDateFormat();
DateTime.setDateFormat(_dfmt);
return "";
}
}

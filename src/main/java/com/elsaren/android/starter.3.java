package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * This Service holds process-wide state and helpers in static fields, so they are shared by every
 * caller in the process.
 */
public class starter extends Service {

        static starter mostCurrent;
        public static BA processBA;
        /**
         * These maps are static, so every activity in the process shares the same geocode,
         * sun-time and site data.
         */
        public static Map _geocodeinfo=null;
        public static Map _suntimes=null;
        public static Map _siteinfo=null;
        /**
         * This is the device's zone offset in hours. Methods that switch DateTime to another zone
         * set it back to this value.
         */
        public static int _devicetzoffset=0;

    // Returns "" on success, otherwise the error text of the last failed attempt.
    public static String  _downloadwithretry(httpjob _dl,String _url) throws Exception{
// Makes at most 3 attempts. A non-empty result is error text and triggers another try; an empty
// one is success and returns at once.
int _tries = 0;
int _i = 0;
String _res = "";
_tries = (int) (3);
{
final int step4 = 1;
final int limit4 = _tries;
_i = (int) (1) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))) {
try {
_res = _dl._downloadurl(_url);
if (!_res.equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("173400329","!!!!!!!!! downloadurl err ==>  "+_res,0);
 }else {
return _res;
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("173400333","!!!!!!!!! downloadurl exc ==>  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
// an exception ends the retries
return _res;
 };
 }
};
// Reached only when every attempt returned error text, so this is the text from the third attempt.
return _res;
}
/**
 * Like the other wrappers here, this starts the resumable sub on processBA at once. It runs until
 * its first wait, and callers wait on the returned wrapper for the result.
 */
public static Common.ResumableSubWrapper  _initemail() throws Exception{
starter.ResumableSub_emailInit __ss = new starter.ResumableSub_emailInit(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getconsumptiondata(String _key,String _consstart,String _consend,anywheresoftware.b4a.objects.collections.List _sol,String _consum) throws Exception{
starter.ResumableSub_GetConsumptionData __ss = new starter.ResumableSub_GetConsumptionData(null,_key,_consstart,_consend,_sol,_consum);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static String  _getpacificdate() throws Exception{
String _res = "";
_res = "";
try {
// This is a fixed -7 hour offset. The format gives a 12-hour clock with an AM/PM marker, and that
// format stays set after this method returns.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((int) (-7));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_res = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// back to the device's own zone
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(_devicetzoffset);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._global._reportlastexception(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getdayproduction(int _siteid,anywheresoftware.b4a.objects.collections.List _sites) throws Exception{
starter.ResumableSub_GetDayProduction __ss = new starter.ResumableSub_GetDayProduction(null,_siteid,_sites);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getdefaultproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetDefaultProduction __ss = new starter.ResumableSub_GetDefaultProduction(null,_reload);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getenvironmentalinfo(boolean _reload) throws Exception{
starter.ResumableSub_getenvironmentalinfo __ss = new starter.ResumableSub_getenvironmentalinfo(null,_reload);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getgeocodeinfo() throws Exception{
starter.ResumableSub_getGeoCodeInfo __ss = new starter.ResumableSub_getGeoCodeInfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getmonthproduction(String _week,String _month,anywheresoftware.b4a.objects.collections.List _sites) throws Exception{
starter.ResumableSub_GetMonthProduction __ss = new starter.ResumableSub_GetMonthProduction(null,_week,_month,_sites);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getmtdproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetMTDProduction __ss = new starter.ResumableSub_GetMTDProduction(null,_reload);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getmultiyearproduction(String _week,String _year,anywheresoftware.b4a.objects.collections.List _sites) throws Exception{
starter.ResumableSub_GetMultiYearProduction __ss = new starter.ResumableSub_GetMultiYearProduction(null,_week,_year,_sites);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getmyip() throws Exception{
starter.ResumableSub_getmyip __ss = new starter.ResumableSub_getmyip(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getotherglobalsettings() throws Exception{
starter.ResumableSub_getOtherGlobalSettings __ss = new starter.ResumableSub_getOtherGlobalSettings(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getoverviewinfo() throws Exception{
starter.ResumableSub_getoverviewinfo __ss = new starter.ResumableSub_getoverviewinfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getpowerflow() throws Exception{
starter.ResumableSub_getpowerflow __ss = new starter.ResumableSub_getpowerflow(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getserialinfo() throws Exception{
starter.ResumableSub_getserialinfo __ss = new starter.ResumableSub_getserialinfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getsitelistfromrest() throws Exception{
starter.ResumableSub_getSiteListFromREST __ss = new starter.ResumableSub_getSiteListFromREST(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getsiterestinfo() throws Exception{
starter.ResumableSub_getSiteRESTInfo __ss = new starter.ResumableSub_getSiteRESTInfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static String  _getsitetime() throws Exception{
String _res = "";
_res = "";
try {
// The DateTime zone is process-wide, so it must go back to the device offset before returning or
// every later date string would show site time.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(BA.ObjectToNumber(_suntimes.Get((Object)("tzoffsetSite"))));
// "HH.mm" gives a 24-hour time such as "14.05". The push is paired with the restore below, so
// callers keep their own format.
_pushdateformat("HH.mm");
_res = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_restoredefaultdateformat();
// back to the device's own zone
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(_devicetzoffset);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._global._reportlastexception(processBA);
 };
return _res;
}
public static long  _getsitedatemillis() throws Exception{
long _res = 0L;
_res = 0L;
try {
// shifts the current time from the device's zone to the site's zone
_res = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_devicetzoffset*3600000L+BA.ObjectToNumber(_suntimes.Get((Object)("tzoffsetSite")))*3600000)));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._global._reportlastexception(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getsolardetails() throws Exception{
starter.ResumableSub_getsolardetails __ss = new starter.ResumableSub_getsolardetails(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static String  _getsetting(String _key) throws Exception{
String _res = "";
_res = "";
try {
_res = BA.ObjectToString(_siteinfo.Get((Object)(_key)));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
mostCurrent._global._reportlastexception(processBA);
// Any exception while reading the map makes the result "", the same value an empty setting would
// give.
_res = "";
 };
return _res;
}
public static String  _dumpsettings() throws Exception{
String _res = "";
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
String _k = "";
_res = "";
try {
_res = "";
group3 = _siteinfo.Keys();
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_k = BA.ObjectToString(group3.Get(index3));
// Each entry becomes one "key: value" line ending in CRLF. If an exception stops the loop, the
// lines built so far are still returned.
_res = _res+_k+": "+BA.ObjectToString(_siteinfo.Get((Object)(_k)))+anywheresoftware.b4a.keywords.Common.CRLF;
 index3++;
 }
;
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._global._reportlastexception(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getsolarmodeinfo() throws Exception{
starter.ResumableSub_getsolarmodeinfo __ss = new starter.ResumableSub_getsolarmodeinfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _gettimeinfo() throws Exception{
starter.ResumableSub_gettimeinfo __ss = new starter.ResumableSub_gettimeinfo(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _gettimeout() throws Exception{
starter.ResumableSub_gettimeout __ss = new starter.ResumableSub_gettimeout(null);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _gettodayproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetTodayProduction __ss = new starter.ResumableSub_GetTodayProduction(null,_reload);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getweatherinfo(boolean _reload) throws Exception{
starter.ResumableSub_getWeatherInfo __ss = new starter.ResumableSub_getWeatherInfo(null,_reload);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _getytdproduction(boolean _prompt) throws Exception{
starter.ResumableSub_GetYTDProduction __ss = new starter.ResumableSub_GetYTDProduction(null,_prompt);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static Common.ResumableSubWrapper  _handlesubscriptionpurchase(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _purch) throws Exception{
starter.ResumableSub_HandleSubscriptionPurchase __ss = new starter.ResumableSub_HandleSubscriptionPurchase(null,_purch);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static Common.ResumableSubWrapper  _httpretry(httpjob _dl) throws Exception{
starter.ResumableSub_httpretry __ss = new starter.ResumableSub_httpretry(null,_dl);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static String  _loadgeocodeinfo() throws Exception{
String _fn = "";
try {
// The map is preset with empty latitude and longitude, so readers find both keys even when no file
// exists yet.
_geocodeinfo.Initialize();
_geocodeinfo.Put((Object)("latitude"),(Object)(""));
_geocodeinfo.Put((Object)("longitude"),(Object)(""));
// The file name is the site id plus "-GeoCodeInfo.txt", so each site keeps its own cached geocode.
_fn = BA.ObjectToString(_siteinfo.Get((Object)("siteid")))+"-GeoCodeInfo.txt";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._global._datadir,_fn)) { 
// A file that exists replaces the whole map, so the empty defaults are not merged into the loaded
// values.
_geocodeinfo = anywheresoftware.b4a.keywords.Common.File.ReadMap(mostCurrent._global._datadir,_fn);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._global._reportlastexception(processBA);
 };
return "";
}
public static String  _setsitecredentials(String _key,String _passwd) throws Exception{
// Spaces are stripped from the site id only, so "12 34" is stored as "1234". The key is stored
// unchanged.
_key = _key.replace(" ","");
_siteinfo.Put((Object)("siteid"),(Object)(_key));
_siteinfo.Put((Object)("apikey"),(Object)(_passwd));
return "";
}
}

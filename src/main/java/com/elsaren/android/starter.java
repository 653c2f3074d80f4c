package com.elsaren.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import b4a.example.dateutils;
import com.android.billingclient.api.Purchase;
import java.lang.reflect.Method;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Starter service that creates the process-wide BA, loads the process globals and forwards Android
 * lifecycle calls as create, start and task-removed events.
 */
public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
    public static B4XViewWrapper.XUI _xui = null;
    public static BillingClientWrapper _billingclient = null;
    public static boolean _billingconnected = false;
    public static String _billingproductid = "";
    public static String _billingpurchasetok = "";
    public static String _billing_key = "";
    public static String[] _values = null;
    public static String _label = "";
    public static Phone.PhoneIntents _phoneintents = null;
    public static Map settings = null;
    public static Map _options = null;
    public static Map _properties = null;
    public static Map _lookup = null;
    public static Map _registry = null;
    public static String _title = "";
    public static String _caption = "";
    public static String _message = "";
    public static String _status = "";
    public static String _note = "";
    public static String _header = "";
    public static String _footer = "";
    public static String _prefix = "";
    public static int _count = 0;
    public static String _suffix = "";
    public static int _index = 0;
    public static boolean _enabled = false;
    public static List _items = null;
    public static List _entries = null;
    public static List _records = null;
    public static String _summary = "";
    public static String _description = "";
    public static String _details = "";
    public static long _starttime = 0L;
    public static String _comment = "";
    public static long _endtime = 0L;
    public static long _lastupdate = 0L;
    public static String _remark = "";
    public static String _hint = "";
    public static String _tag = "";
    public static String _code = "";
    public static String _token = "";
    public static boolean _active = false;
    public static String _version = "";
    public static boolean _visible = false;
    public static boolean _ready = false;
    public static long _lastcheck = 0L;
    public static String _language = "";
    public static long _nexttime = 0L;
    public static int _level = 0;
    public static boolean _busy = false;
    public static boolean _loaded = false;
    public static boolean _changed = false;
    public static boolean _dirty = false;
    public static boolean _paused = false;
    public static boolean _running = false;
    public static boolean _waiting = false;
    public static boolean _finished = false;
    public static List _rows = null;
    public static String _format = "";
    public static String _pattern = "";
    public static String _mode = "";
    public static String _state = "";
    public static String _source = "";
    public static String _target = "";
    public static List _points = null;
    public static List _samples = null;
    public static List _readings = null;
    public static List _series = null;
    public static List _labels = null;
    public static List _dates = null;
    public static List _times = null;
    public static List _totals = null;
    public static List _peaks = null;
    public static List _averages = null;
    public static List _minimums = null;
    public static List _maximums = null;
    public static List _history = null;
    public static List _queue = null;
    public static CSBuilder _richtext = null;
    public static CSBuilder _styledtext = null;
    public static SMTPWrapper smtpClient = null;
    public static boolean _pending = false;
    public static String _name = "";
    public static String _value = "";
    public static String _content = "";
    public static String _body = "";
    public static String _subject = "";
    public static String _sender = "";
    public static String _recipient = "";
    public static String _filename = "";
    public static String _folder = "";
    public static String _path = "";
    public static String _query = "";
    public static String _result = "";
    public static String _response = "";
    public static long _timestamp = 0L;
    public static int _step = 0;
    public static boolean _done = false;
    public static Timer _bgtimer = null;
    private ServiceHelper _service;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public changelog _changelog = null;
	public charts _charts = null;
	public nameblock _nameblock = null;
	public global _global = null;
	public locale _locale = null;
	public notifications _notifications = null;
	public notify _notify = null;
	public sizetofit _sizetofit = null;
	public surplusdata _surplusdata = null;
	public theme _theme = null;
	public utils _utils = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

    public static Class<?> getObject() {
        return starter.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// The BA and process globals are set up only once per process; a later instance of this
		// service reuses the existing processBA.
		if (processBA == null) {
		    processBA = new BA(this, null, null, "com.elsaren.android", "com.elsaren.android.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // The main class's initializeProcessGlobals is found by reflection from the
                // package name; any failure is rethrown unchecked, so the service does not finish
                // creating.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's handler methods in htSubs, which handleStart later searches
            // for service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Runs on every creation, even when processBA already existed, so the BA always points at
        // the live service instance.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.elsaren.android.starter", processBA, _service, Common.Density);
		}
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }

	@Override
	public void onStart(Intent intent, int startId) {
		// Forwards the old callback into onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
	}

   @Override
   public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper does not take the start itself, the start is queued as a wait-for-layout
        // task. That task raises service_create and the start event, then removes the wait.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                	processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
 		// START_NOT_STICKY: if Android kills the process, it does not restart this service unless
 		// new start intents are pending.
 		return android.app.Service.START_NOT_STICKY;
    }

   @Override
    public void onTaskRemoved(Intent rootIntent){
    	super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }

    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped and passed only when the service_start handler declares a
    		// parameter. A handler with no parameters is raised with none.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }

    @Override
	public void onDestroy() {
        super.onDestroy();
		// Only logs; no destroy event is raised and processBA is kept.
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

    @Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}

public static boolean _application_error(B4AException error, String stackTrace) throws Exception {
	// Always returns true, whatever the error.
	return true;
}

public static String _bgtimer_tick() throws Exception {
	// Logs the tick with the current time and does nothing else.
	Common.LogImpl("172941569", "************** bgTimer Tick: " + DateTime.Time(DateTime.getNow()), 0);
	return "";
}

public static String _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper result, List purchases) throws Exception {
try {
	Common.LogImpl("177266946", "#-Sub Sub billing_PurchasesUpdated, Result.IsSuccess=" + BA.ObjectToString(result.getIsSuccess()), 0);
	// A failed result skips the loop entirely, so no purchase is handled. An empty list is a
	// success that handles nothing.
	if (result.getIsSuccess()) {
		new BillingClientWrapper.PurchaseWrapper();
		int size = purchases.getSize();
		for (int i = 0; i < size; i++) {
			// Each raw Purchase is wrapped so its product id can be read through the wrapper.
			BillingClientWrapper.PurchaseWrapper purchase = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) purchases.Get(i));
			Common.LogImpl("177266951", "#-    x39, p.Sku = " + purchase.getSku(), 0);
			// Only products whose id begins with "sv" are handled; any other id is just logged.
			if (purchase.getSku().startsWith("sv")) {
				_handlesubscriptionpurchase(purchase);
			} else {
				Common.LogImpl("177266955", "#-    x43, Unexpected product...", 0);
			}
		}
	}
}
catch (Exception e) {
	// Any exception is stored as the last exception and reported, so it never reaches the billing
	// caller. The method always returns an empty string.
	processBA.setLastException(e);
	global._handleerror(processBA);
}
return "";
}

public static Common.ResumableSubWrapper _billingaskproducts() throws Exception {
	ResumableSub_BillingAskProducts rsub = new ResumableSub_BillingAskProducts(null);
	// The resumable sub starts running right away; the returned wrapper lets a caller wait for it
	// to complete.
	rsub.resume(processBA, null);
	return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static void _billing_connected(BillingClientWrapper.BillingResultWrapper result) throws Exception {}

public static void _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper result, List purchases) throws Exception {}

public static Common.ResumableSubWrapper _billingcheckproducts() throws Exception {
	ResumableSub_BillingCheckProducts rsub = new ResumableSub_BillingCheckProducts(null);
	// Same pattern as BillingAskProducts: the sub starts immediately and the caller may wait on
	// the wrapper.
	rsub.resume(processBA, null);
	return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public static Map sunTimes = null;
public static Map siteInfo = null;
public static int currentMonth = 0;
public static boolean _daytime = false;
// "siteid date" of the site day last seen in daylight, and of the last production summary sent
public static String _sunsetday = "";
public static String _summaryday = "";
public static String _timeformat = "";
public static String _defaultdateformat = "";
public static String dateFormat = "";
public static CSBuilder _totalstext = null;
public static CSBuilder _surplustext = null;

/**
 * Builds the totals and surplus lines and stores them in siteInfo. On any exception the error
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
_lastyearenergy = BA.ObjectToString(siteInfo.Get((Object)("lastYearEnergy")));
_lastmonthenergy = BA.ObjectToString(siteInfo.Get((Object)("lastMonthEnergy")));
_ds = mostCurrent._locale._translate(processBA,"Totals")+" - MTD: "+BA.ObjectToString(siteInfo.Get((Object)("MTD")))+"  YTD: "+BA.ObjectToString(siteInfo.Get((Object)("YTD")))+" kWh";
siteInfo.Put((Object)("totalsLine"),(Object)(_ds));
// The reported value is divided by 1000, e.g. 452300 becomes 452.3, then compared with the
// estimate for the current month.
_lastmonthenergyest = (double)(Double.parseDouble(_lastmonthenergy)/1000.0);
_ds = BA.NumberToString(_lastmonthenergyest-BA.ObjectToNumber(mostCurrent._global._monthlyestimates.Get(currentMonth)));
// negative amounts are shown in parentheses
if (Double.parseDouble(_ds) < 0.0) { 
// Negative amounts are shown in brackets, e.g. "-12.5" becomes "(12.5)".
_mtd = mostCurrent._utils._formatnumber(processBA,_ds,(int) (1),(int) (1)).replace("-","(")+")";
 }else {
_mtd = mostCurrent._utils._formatnumber(processBA,_ds,(int) (1),(int) (1));
 };
_year = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
{
// Sums the estimates for months 1 to currentMonth. If currentMonth is below 1 the sum stays 0 and
// "configure" is set to true.
final int step43 = 1;
final int limit43 = currentMonth;
for (_mon = (int)(1) ; (step43 > 0 && _mon <= limit43) || (step43 < 0 && _mon >= limit43); _mon = ((int)(0 + _mon + step43)) ) {
if (mostCurrent._global._usescaling) { 
// month start as yyyy-MM-01
mostCurrent._global._setmonthstart(processBA,_year+"-"+mostCurrent._utils._formatnumber(processBA,BA.NumberToString(_mon),(int) (2),(int) (0))+"-01");
_lastmonthenergyest = (double)(BA.ObjectToNumber(mostCurrent._global._monthlyestimates.Get(_mon)));
// Each step casts to long, so fractions are dropped per month: 10.7 + 20.6 adds up to 30, not 31.
_monthlyyest = (long) (_monthlyyest+(_lastmonthenergyest*mostCurrent._global._scalefactor));
 }else {
_monthlyyest = (long) (_monthlyyest+BA.ObjectToNumber(mostCurrent._global._monthlyestimates.Get(_mon)));
 };
 }
};
_lastyearenergyest = (double)(Double.parseDouble(_lastyearenergy)/1000.0);
_ds = BA.NumberToString(_lastyearenergyest-_monthlyyest);
if (Double.parseDouble(_ds) < 0.0) { 
_ytd = mostCurrent._utils._formatnumber(processBA,_ds,(int) (1),(int) (1)).replace("-","(")+")";
 }else {
_ytd = mostCurrent._utils._formatnumber(processBA,_ds,(int) (1),(int) (1));
 };
_ytdprod = mostCurrent._utils._formatnumber2(processBA,BA.NumberToString(_lastyearenergyest/_monthlyyest*100.0),(int) (0),(int) (1),(int) (1),Common.True);
_ds = mostCurrent._locale._translate(processBA,"Surplus")+" - MTD: "+_mtd+"  YTD: "+_ytd+"  "+_ytdprod+"%";
siteInfo.Put((Object)("surplusLine"),(Object)(_ds));
siteInfo.Put((Object)("SurplusMTD"),(Object)(_mtd));
siteInfo.Put((Object)("SurplusYTD"),(Object)(_ytd));
siteInfo.Put((Object)("SurplusPCT"),(Object)(_ytdprod));
_totalstext.Initialize();
_totalstext.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Totals")+" - "));
// Color applies only to the text appended before the matching Pop.
_totalstext.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_totalstext.Append(BA.ObjectToCharSequence("MTD"));
_totalstext.Pop();
_totalstext.Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(siteInfo.Get((Object)("MTD")))+"  "));
_totalstext.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_totalstext.Append(BA.ObjectToCharSequence(" YTD"));
_totalstext.Pop();
_totalstext.Append(BA.ObjectToCharSequence(" "+BA.ObjectToString(siteInfo.Get((Object)("YTD")))+"  kWh"));
// without production estimates the user is asked to configure them
if (_monthlyyest > 0L) { 
siteInfo.Put((Object)("configure"),(Object)("false"));
_surplustext.Initialize();
_surplustext.Color((int) (Double.parseDouble(mostCurrent._theme._getcolor)));
_surplustext.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Surplus")));
_surplustext.Pop();
_surplustext.Append(BA.ObjectToCharSequence("  -  MTD: "+_mtd+"   YTD: "+_ytd+"   "+_ytdprod+"%"));
 }else {
siteInfo.Put((Object)("configure"),(Object)("true"));
_surplustext.Initialize();
_surplustext.Bold().Color((int) (Double.parseDouble(mostCurrent._theme._getalertcolor)));
_surplustext.Append(BA.ObjectToCharSequence(mostCurrent._locale._translate(processBA,"Configure Production Estimates")));
_surplustext.Pop();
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
String _day = "";
_sr = BA.ObjectToString(sunTimes.Get((Object)("sunriseSiteDecimal")));
_ss = BA.ObjectToString(sunTimes.Get((Object)("sunsetSiteDecimal")));
try { 
_ct = (double)(Double.parseDouble(_getsitetime()));
_daytime = (_ct>=(double)(Double.parseDouble(_sr))) && (_ct<=(double)(Double.parseDouble(_ss)));
// Past sunset the day's production is final: the daily and monthly summaries go out then, once a day.
// Only the site's own fetched sun times count (the defaults and the cached path, which takes the
// stored name block's times, leave sunsetUTC empty), and only a night of the same site and site
// date that they showed as day, once the site's figures are read.
// The site day is written date-only whatever date format is set at the moment.
_day = BA.ObjectToString(siteInfo.Get((Object)("siteid")))+" "+_getsitedate();
if ((BA.ObjectToString(sunTimes.Get((Object)("sunsetUTC")))).equals("") == false) { 
if (_daytime) { 
_sunsetday = _day;
 }else if (_day.equals(_sunsetday) && _day.equals(_summaryday) == false && BA.ObjectToLongNumber(siteInfo.Get((Object)("lastSEUpdateTicks")))>1000L) { 
_summaryday = _day;
mostCurrent._b4xpages._mainpage(processBA)._sendproductionsummaries();};
 };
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
 * Reformats a yyyy-MM-dd date with dateFormat. If it cannot be parsed, the input is returned
 * unchanged.
 */
public static String  _normalizedate(String _d) throws Exception{
String _ds;
long _ticks;
try { 
_pushdateformat("yyyy-MM-dd");
_ticks = DateTime.DateParse(_d);
DateTime.setDateFormat(dateFormat);
_ds = DateTime.Date(_ticks);
 } 
       catch (Exception e7) {
// date parse failed, so use the date as it is
_ds = _d;
			processBA.setLastException(e7);
mostCurrent._global._handleerror(processBA);
_restoredefaultdateformat();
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
long _sunriseticks = 0L;
long _sunsetticks = 0L;
long _noonticks = 0L;
String _sunrisesite = "";
String _sunsetsite = "";
String _noonsite = "";
String _sunrisehhmm = "";
String _sunsethhmm = "";
String _noonhhmm = "";
try { 
// site offset in hours, converted to milliseconds
_tzoffset = (long) (DateTime.TicksPerHour*BA.ObjectToNumber(sunTimes.Get((Object)("tzoffsetSite"))));
_pushdateformat("yyyy-MM-dd'T'HH:mm:ss");
// Only the first 19 characters ("yyyy-MM-ddTHH:mm:ss") are parsed, which drops any fraction or
// zone suffix.
_sunriseticks = DateTime.DateParse(BA.ObjectToString(sunTimes.Get((Object)("sunriseUTC"))).substring((int) (0),(int) (19)));
_sunsetticks = DateTime.DateParse(BA.ObjectToString(sunTimes.Get((Object)("sunsetUTC"))).substring((int) (0),(int) (19)));
_noonticks = DateTime.DateParse(BA.ObjectToString(sunTimes.Get((Object)("solarnoonUTC"))).substring((int) (0),(int) (19)));
// Restore before the next push. Push keeps only one saved format and would otherwise save the ISO
// pattern.
_restoredefaultdateformat();
_pushdateformat(_timeformat);
_sunrisesite = DateTime.Date((long) (_sunriseticks+_tzoffset));
_sunsetsite = DateTime.Date((long) (_sunsetticks+_tzoffset));
_noonsite = DateTime.Date((long) (_noonticks+_tzoffset));
sunTimes.Put((Object)("sunriseSite"),(Object)(_sunrisesite));
sunTimes.Put((Object)("sunsetSite"),(Object)(_sunsetsite));
sunTimes.Put((Object)("solarnoonSite"),(Object)(_noonsite));
DateTime.setDateFormat("HH:mm");
_sunrisehhmm = DateTime.Date((long) (_sunriseticks+_tzoffset));
_sunsethhmm = DateTime.Date((long) (_sunsetticks+_tzoffset));
_noonhhmm = DateTime.Date((long) (_tzoffset+_noonticks));
_restoredefaultdateformat();
// HH:mm stored as HH.mm so it can be compared as a number
sunTimes.Put((Object)("sunriseSiteDecimal"),(Object)(_sunrisehhmm.replace(":",".")));
sunTimes.Put((Object)("sunsetSiteDecimal"),(Object)(_sunsethhmm.replace(":",".")));
sunTimes.Put((Object)("solarnoonSiteDecimal"),(Object)(_noonhhmm.replace(":",".")));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);
mostCurrent._global._handleerror(processBA);
_restoredefaultdateformat();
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
        /**
         * These maps are static, so every activity in the process shares the same geocode,
         * sun-time and site data.
         */
        public static Map _geocodeinfo=null;
        /**
         * This is the device's zone offset in hours. Methods that switch DateTime to another zone
         * set it back to this value.
         */
        public static int timeZoneOffset=0;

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
_dl._download(_url);
if (!_res.equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("173400329","!!!!!!!!! downloadurl err ==>  "+_res,0);
 }else {
return _res;
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
_res = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA));
anywheresoftware.b4a.keywords.Common.LogImpl("173400333","!!!!!!!!! downloadurl exc ==>  "+_res,0);
// an exception ends the retries and returns its text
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
starter.ResumableSub_emailInit rsub = new starter.ResumableSub_emailInit(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getconsumptiondata(String _thestartdate,String _theenddate,String _theincrement,anywheresoftware.b4a.objects.collections.List _thelist,String _thepreset) throws Exception{
starter.ResumableSub_GetConsumptionData rsub = new starter.ResumableSub_GetConsumptionData(null,_thestartdate,_theenddate,_theincrement,_thelist,_thepreset);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static String  _getpacificdate() throws Exception{
String _res = "";
_res = "";
String _thedateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
try {
// This is a fixed -7 hour offset. The format gives a 12-hour clock with an AM/PM marker.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((int) (-7));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_res = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// back to the device's own zone and the date format in use before
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(timeZoneOffset);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_thedateformat);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._global._handleerror(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getdayproduction(int _dayoffset,anywheresoftware.b4a.objects.collections.List _thelist) throws Exception{
starter.ResumableSub_GetDayProduction rsub = new starter.ResumableSub_GetDayProduction(null,_dayoffset,_thelist);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getdefaultproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetDefaultProduction rsub = new starter.ResumableSub_GetDefaultProduction(null,_reload);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getenvironmentalinfo(boolean _reload) throws Exception{
starter.ResumableSub_getenvironmentalinfo rsub = new starter.ResumableSub_getenvironmentalinfo(null,_reload);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getgeocodeinfo() throws Exception{
starter.ResumableSub_getGeoCodeInfo rsub = new starter.ResumableSub_getGeoCodeInfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getmonthproduction(String _month,String _year,anywheresoftware.b4a.objects.collections.List _thelist) throws Exception{
starter.ResumableSub_GetMonthProduction rsub = new starter.ResumableSub_GetMonthProduction(null,_month,_year,_thelist);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getmtdproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetMTDProduction rsub = new starter.ResumableSub_GetMTDProduction(null,_reload);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getmultiyearproduction(String _startyear,String _endyear,anywheresoftware.b4a.objects.collections.List _thelist) throws Exception{
starter.ResumableSub_GetMultiYearProduction rsub = new starter.ResumableSub_GetMultiYearProduction(null,_startyear,_endyear,_thelist);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getmyip() throws Exception{
starter.ResumableSub_getmyip rsub = new starter.ResumableSub_getmyip(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getotherglobalsettings() throws Exception{
starter.ResumableSub_getOtherGlobalSettings rsub = new starter.ResumableSub_getOtherGlobalSettings(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getoverviewinfo() throws Exception{
starter.ResumableSub_getoverviewinfo rsub = new starter.ResumableSub_getoverviewinfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getpowerflow() throws Exception{
starter.ResumableSub_getpowerflow rsub = new starter.ResumableSub_getpowerflow(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getserialinfo() throws Exception{
starter.ResumableSub_getserialinfo rsub = new starter.ResumableSub_getserialinfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getsitelistfromrest() throws Exception{
starter.ResumableSub_getSiteListFromREST rsub = new starter.ResumableSub_getSiteListFromREST(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getsiterestinfo() throws Exception{
starter.ResumableSub_getSiteRESTInfo rsub = new starter.ResumableSub_getSiteRESTInfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static String  _getsitetime() throws Exception{
String _res = "";
_res = "";
try {
// The DateTime zone is process-wide, so it must go back to the device offset before returning or
// every later date string would show site time.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(BA.ObjectToNumber(sunTimes.Get((Object)("tzoffsetSite"))));
// "HH.mm" gives a 24-hour time such as "14.05". The push is paired with the restore below, so
// callers keep their own format.
_pushdateformat("HH.mm");
_res = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_restoredefaultdateformat();
// back to the device's own zone
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone(timeZoneOffset);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._global._handleerror(processBA);
 };
return _res;
}
public static long  _getsitedatemillis() throws Exception{
long _res = 0L;
_res = 0L;
try {
// shifts the current time from the device's zone to the site's zone
_res = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-timeZoneOffset*DateTime.TicksPerHour+BA.ObjectToNumber(sunTimes.Get((Object)("tzoffsetSite")))*DateTime.TicksPerHour)));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._global._handleerror(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getsolardetails() throws Exception{
starter.ResumableSub_getsolardetails rsub = new starter.ResumableSub_getsolardetails(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static String  _getsetting(String _key) throws Exception{
String _res = "";
_res = "";
try {
_res = BA.ObjectToString(siteInfo.Get((Object)(_key)));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
mostCurrent._global._handleerror(processBA);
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
group3 = siteInfo.Keys();
index3 = 0;
groupLen3 = group3.getSize();
while (index3 < groupLen3) {
_k = BA.ObjectToString(group3.Get(index3));
// Each entry becomes one "key: value" line ending in CRLF. If an exception stops the loop, the
// lines built so far are still returned.
_res = _res+_k+": "+BA.ObjectToString(siteInfo.Get((Object)(_k)))+anywheresoftware.b4a.keywords.Common.CRLF;
 index3++;
 }
;
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._global._handleerror(processBA);
 };
return _res;
}
public static Common.ResumableSubWrapper  _getsolarmodeinfo() throws Exception{
starter.ResumableSub_getsolarmodeinfo rsub = new starter.ResumableSub_getsolarmodeinfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _gettimeinfo() throws Exception{
starter.ResumableSub_gettimeinfo rsub = new starter.ResumableSub_gettimeinfo(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _gettimeout() throws Exception{
starter.ResumableSub_gettimeout rsub = new starter.ResumableSub_gettimeout(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _gettodayproduction(boolean _reload) throws Exception{
starter.ResumableSub_GetTodayProduction rsub = new starter.ResumableSub_GetTodayProduction(null,_reload);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getweatherinfo(boolean _reload) throws Exception{
starter.ResumableSub_getWeatherInfo rsub = new starter.ResumableSub_getWeatherInfo(null,_reload);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getytdproduction(boolean _forceupdate) throws Exception{
starter.ResumableSub_GetYTDProduction rsub = new starter.ResumableSub_GetYTDProduction(null,_forceupdate);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _handlesubscriptionpurchase(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _purch) throws Exception{
starter.ResumableSub_HandleSubscriptionPurchase __ss = new starter.ResumableSub_HandleSubscriptionPurchase(null,_purch);
__ss.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ss);
}
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static Common.ResumableSubWrapper  _httpretry(httpjob _dl) throws Exception{
starter.ResumableSub_httpretry rsub = new starter.ResumableSub_httpretry(null,_dl);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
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
_fn = BA.ObjectToString(siteInfo.Get((Object)("siteid")))+"-GeoCodeInfo.txt";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._global._datadir,_fn)) { 
// A file that exists replaces the whole map, so the empty defaults are not merged into the loaded
// values.
_geocodeinfo = anywheresoftware.b4a.keywords.Common.File.ReadMap(mostCurrent._global._datadir,_fn);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._global._handleerror(processBA);
 };
return "";
}
public static String  _setsitecredentials(String _siteid,String _apikey) throws Exception{
// Spaces are stripped from the site id only, so "12 34" is stored as "1234". The key is stored
// unchanged.
_siteid = _siteid.replace(" ","");
siteInfo.Put((Object)("siteid"),(Object)(_siteid));
siteInfo.Put((Object)("apikey"),(Object)(_apikey));
return "";
}
	public static String todayDate = "";
	public static boolean monthChanged = false;
	public static long homeUpdateTicks = 0L;
	public static String _basicpage = "";
	public static String _foldername = "";
    public static String _cookie = "";
    public static String deviceInfo = "";
    public static boolean debugEnabled = false;
    public static String debugFlags = "";

	public static String  _initsettings() throws Exception{
		try {
			
	        // Initialize clears any existing entries, so every key is reset to the default below.
	        // All values are strings, including the flag-like "true"/"false".
	        settings.Initialize();

			settings.Put("_id", "");
	        settings.Put("idnum", "");
	        settings.Put("apikey", "");
	        settings.Put("expiration", _emptysku);
	        settings.Put("name", "");
	        settings.Put("address", "");
	        settings.Put("city", "");
	        settings.Put("state", "");
	        settings.Put("zip", "");
	        settings.Put("countryname", "");
	        settings.Put("countrycode", "");
	        settings.Put("country", "");
	        settings.Put("location", "");
	        settings.Put("longitude", "");
	        settings.Put("latitude", "");
	        settings.Put("sunrise", "");
	        settings.Put("sunset", "");
	        settings.Put("solarnoon", "");
	        settings.Put("tzoffset", "");
	        settings.Put("notes", "");
	        settings.Put("toemail", "");
	        settings.Put("ccemail", "");
	        settings.Put("totext", "");
	        settings.Put("platform", "");
	        settings.Put("ios", "");
	        settings.Put("java", "");
	        settings.Put("android", "");
	        settings.Put("update", "");
	        settings.Put("updateticks", "0");
	        settings.Put("report", "");
	        settings.Put("updatedbyprimary", "");
            settings.Put("publicip", "");
            settings.Put("svlanguage", "");
            settings.Put("message", "");
            settings.Put("phoneinfo", "");
	        settings.Put("timepattern", "");
	        settings.Put("datepattern", "");   
	        settings.Put("seunits", ""); 
	        settings.Put("tempunit", "");  
	        settings.Put("maxtemp", ""); 
	        settings.Put("mintemp", ""); 
			settings.Put("daily", "true");           
			settings.Put("monthly", "true");
			settings.Put("errors", "true");
			settings.Put("warnings", "false");
   	        settings.Put("actpower","");
   	        settings.Put("peakpower","");
   	        settings.Put("pto","");
            settings.Put("battery","");
            settings.Put("invertertype","");
            settings.Put("invmode","");
   	        settings.Put("powerbar","");
   	        settings.Put("nameblock","");
   	        settings.Put("totalsline","");
   	        settings.Put("surplusline","");
   	        settings.Put("todaylist","");
            settings.Put("flags","");
            // There are thirteen comma-separated zero entries, one per slot.
            settings.Put("estimates", "0,0,0,0,0,0,0,0,0,0,0,0,0");
            settings.Put("udf1","");
            settings.Put("udf2","");
            settings.Put("udf3","");
            settings.Put("udf4","");
            settings.Put("udf5","");
            settings.Put("overridename","");
            settings.Put("overrideaddress","");
            settings.Put("overridelat","");
            settings.Put("overridelon","");
            settings.Put("overridetzoffset","");
            settings.Put("storageversion","");

		} catch (Exception e) {
			processBA.setLastException(e); 
		global._handleerror(processBA);
		}
		return "";
	}

    public static String  _initsitedata() throws Exception{
        try {

            siteInfo.Initialize();

            // Section marker entries are ordinary keys. They are saved and read back with the rest
            // of the map.
            siteInfo.Put("****************** CORE","******************");

            _setsitecredentials(BA.ObjectToString(settings.Get("idnum")),BA.ObjectToString(settings.Get("apikey")));

            siteInfo.Put("imagename","");
            siteInfo.Put("imageurl","");
            siteInfo.Put("powerBar","Loading...");
            siteInfo.Put("totalsLine","n/a");
            siteInfo.Put("surplusLine","Configure Production Estimates");
            siteInfo.Put("DTD", "0");
            siteInfo.Put("MTD", "0");
            siteInfo.Put("YTD", "0");
            siteInfo.Put("LTD", "0");
            siteInfo.Put("SurplusMTD", "0");
            siteInfo.Put("SurplusYTD", "0");
            siteInfo.Put("SurplusPCT", "0");
            siteInfo.Put("lastSEUpdateTicks","0");

            siteInfo.Put("****************** DETAILS","******************");
            siteInfo.Put("notes" ,"");
            siteInfo.Put("installationDate","");
            siteInfo.Put("Type","");
            siteInfo.Put("accountId","");
            siteInfo.Put("ptoDate","");
            siteInfo.Put("ptoYear","");
            siteInfo.Put("thedetails","");
            siteInfo.Put("OVERVIEW","");
            siteInfo.Put("SITE_IMAGE","");
            siteInfo.Put("DATA_PERIOD","");
            siteInfo.Put("peakPower","");
            siteInfo.Put("isPublic","");
            siteInfo.Put("name","");
            siteInfo.Put("modelName","");
            siteInfo.Put("temperatureCoef","");
            siteInfo.Put("manufacturerName","");
            siteInfo.Put("maximumPower","");
            siteInfo.Put("zip","");
            siteInfo.Put("country","");
            siteInfo.Put("address","");
            siteInfo.Put("city","");
            siteInfo.Put("address2","");
            siteInfo.Put("countryCode","US");
            siteInfo.Put("timeZone","");
            siteInfo.Put("stateCode","");
            siteInfo.Put("state","");
            siteInfo.Put("detailsID","");
            siteInfo.Put("status","");
            siteInfo.Put("detailsLastUpdateTime","");

            siteInfo.Put("****************** OVERVIEW","******************");
            siteInfo.Put("lifetimeEnergy","0");
            siteInfo.Put("currentPower","0");
            siteInfo.Put("lastYearEnergy","0");
            siteInfo.Put("lastDayEnergy","0");
            siteInfo.Put("measuredBy","");
            siteInfo.Put("lastSEUpdateTime","0");
            siteInfo.Put("lastMonthEnergy","0");

            siteInfo.Put("****************** SERIAL","******************");
            siteInfo.Put("countSerial","");
            siteInfo.Put("serialNumber0","");
            siteInfo.Put("inverterName0","");
            siteInfo.Put("model0","");
            siteInfo.Put("kWpDC0","");
            siteInfo.Put("manufacturer0","");

            siteInfo.Put("****************** MODES","******************");
            siteInfo.Put("countModes","");
            siteInfo.Put("dateModes","");
            siteInfo.Put("powerLimit","");
            siteInfo.Put("operationMode","");
            siteInfo.Put("groundFaultResistance","");
            siteInfo.Put("dcVoltage","");
            siteInfo.Put("totalEnergy","");
            siteInfo.Put("totalActivePower","");
            siteInfo.Put("temperature","");
            siteInfo.Put("acVoltage","");
            siteInfo.Put("acCurrent","");
            siteInfo.Put("reactivePower","");
            siteInfo.Put("apparentPower","");
            siteInfo.Put("cosPhi","");
            siteInfo.Put("acFrequency","");
            siteInfo.Put("activePower","");
            siteInfo.Put("inverterMode","");

            siteInfo.Put("****************** ENVIRONMENTAL","******************");
            siteInfo.Put("nox","0");
            siteInfo.Put("co2","0");
            siteInfo.Put("so2","0");
            siteInfo.Put("units","");
            siteInfo.Put("treesPlanted","0");
            siteInfo.Put("lightBulbs","0");

            siteInfo.Put("****************** POWER FLOW","******************");
            siteInfo.Put("hasBattery","false");
            siteInfo.Put("gridtoload","false");
            siteInfo.Put("pvtoload","false");
            siteInfo.Put("pvtostorage","false");
            siteInfo.Put("loadtogrid","false");
            siteInfo.Put("loadtostorage","false");
            siteInfo.Put("storagetoload","false");
            siteInfo.Put("chargelevel","0");
            siteInfo.Put("chargestatus","false");
            siteInfo.Put("powerstorage","0");
            siteInfo.Put("powerpv","0");
            siteInfo.Put("powerload","0");
            siteInfo.Put("powergrid","0");

            siteInfo.Put("****************** OTHER","******************");

            // The file is used only when siteid is numeric after the credentials step; for siteid
            // 12345 the name is "12345-SolarInfo.txt". Without a numeric id, the in-memory
            // defaults stay and nothing is written.
            if(Common.IsNumber(BA.ObjectToString(siteInfo.Get("siteid")))){
                String file_name = BA.ObjectToString(siteInfo.Get("siteid")) + "-SolarInfo.txt";
                if(File.Exists(global._datadir,file_name)){
                    // When a saved file exists it replaces the whole map, so the defaults set
                    // above are dropped rather than merged. A new key added here will be missing
                    // for sites loaded from an older file.
                    siteInfo = File.ReadMap(global._datadir,file_name);
                }else{
                    // No saved file yet, so the defaults just built are written out as the site's
                    // first file.
                    saveSiteReport();
                }
            }

        } catch (Exception e) {
            processBA.setLastException(e); 
            global._handleerror(processBA);
        }
        return "";
    }

    public static String  _inittimedata() throws Exception{
		try {

			// The format must be set before DateTime.Date is used in the log line below.
			DateTime.setDateFormat(dateFormat);

			if (File.Exists(global._datadir,"lastupdateofHomedataTicks.txt")){
				// Parsing through double also accepts stored text in exponent form. Text that is
				// not a number throws, and every later step of this method is skipped: time zone,
				// sun times, month state.
				homeUpdateTicks = (long) Double.parseDouble(File.ReadString(global._datadir,"lastupdateofHomedataTicks.txt"));
				Common.LogImpl("174186760","Last Home Screen update time stored: "+ DateTime.Date(homeUpdateTicks), 0);
			} else {
                Common.LogImpl("174186762","No previously saved Home Screen update ", 0);
            }

			// The offset is in hours, and the int cast truncates. A 5.5 hour zone becomes 5 here
			// and in tzoffsetSite.
			timeZoneOffset = (int) DateTime.getTimeZoneOffset();
	    	 
			 // used for calculating Local time at site	 
	         sunTimes.Initialize();
	         
	         sunTimes.Put("sunriseUTC","");
	         sunTimes.Put("sunsetUTC","");
	         sunTimes.Put("solarnoonUTC","");	 
	         sunTimes.Put("sunriseSite","");
	         sunTimes.Put("sunsetSite","");
	         sunTimes.Put("solarnoonSite","");
	         // These are placeholder sunrise and sunset hours used until real sun times are known.
	         sunTimes.Put("sunriseSiteDecimal","06.00");
	         sunTimes.Put("sunsetSiteDecimal","20.00");
	         sunTimes.Put("solarnoonSiteDecimal","");
	         // This starts as the device's own offset until a site offset replaces it.
	         sunTimes.Put("tzoffsetSite",timeZoneOffset);
	         
	         todayDate = _getcurrentdate();
	         // currentMonth holds the current month number (1 to 12), read together with
	         // monthChanged being reset.
	         currentMonth=DateTime.GetMonth(DateTime.getNow());
	         monthChanged=false;

		} catch (Exception e) {
			processBA.setLastException(e); 
		global._handleerror(processBA);
		}
		return "";
	}

	public static String  _initweatherdata() throws Exception{
		try {
			
			 _weatherinfo.Initialize();
			 
	         _weatherinfo.Put("temperature","");
	         _weatherinfo.Put("conditions","");
	         _weatherinfo.Put("cloudcover","");
	         _weatherinfo.Put("iconcode","");
	         _weatherinfo.Put("tzoffset","");
	         _weatherinfo.Put("humidity","");
			 // This value is stored as the number 0, while every other entry here is a string.
			 _weatherinfo.Put("updateticks",0);

		} catch (Exception e) {
			processBA.setLastException(e); 
       	 global._handleerror(processBA);
		}
		return "";
	}
    public static Common.ResumableSubWrapper _loadads() throws Exception{
        // The sub runs at once up to its first wait. The wrapper lets callers wait for it to
        // finish.
        ResumableSub_loadads rsub = new ResumableSub_loadads(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static Common.ResumableSubWrapper _logrestcalls(String _methodstring) throws Exception{
        ResumableSub_logRESTcalls rsub = new ResumableSub_logRESTcalls(null,_methodstring);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static Common.ResumableSubWrapper _logsecalls() throws Exception{
        ResumableSub_logSEcalls rsub = new ResumableSub_logSEcalls(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public static String  _applylocationoverrides() throws Exception{
		try {
            // A missing or empty override falls back to the geocoded first result. Latitude and
            // longitude are decided separately, so setting only one override pairs it with the
            // geocoded value of the other.
            if(settings.Get("overridelat") == null || settings.Get("overridelat").equals("")){
			    _geocodeinfo.Put("latitude",_geocodeinfo.Get("lat0"));
            } else {
                _geocodeinfo.Put("latitude",settings.Get("overridelat"));
                Common.LogImpl("174121222","Overriding lat/lon.", 0);
            }

            if(settings.Get("overridelon") == null || settings.Get("overridelon").equals("")){
			    _geocodeinfo.Put("longitude",_geocodeinfo.Get("lng0"));
            } else {
                _geocodeinfo.Put("longitude",settings.Get("overridelon"));
            }
		} catch (Exception e) {
			processBA.setLastException(e); 
       	global._handleerror(processBA);
		}
		return "";
	}
    public static String _applyflagsettings() throws Exception{
        try{
            // Both values are reset on every call, so clearing the flags turns debugging off
            // again.
            deviceInfo = _cookie;

            debugEnabled = false;

            debugFlags = BA.ObjectToString(settings.Get("flags"));

            // The match is a case-insensitive substring check, so any flags text containing
            // "svfull" counts. If both markers are present, svfull wins.
            if(debugFlags.toLowerCase().contains("svfull")){
                deviceInfo = _foldername;
                debugEnabled = true;
            } else if(debugFlags.toLowerCase().contains("svbasic")) {
                deviceInfo = _basicpage;
                debugEnabled = true;
            }

        } catch (Exception e) {
            processBA.setLastException(e);
            global._handleerror(processBA);
        }
        return "";
    }
    /**
     * This rewrites the caller's list in place: each entry is replaced by its formatted row before
     * the rows are combined.
     */
    public static String  _formatlistrows(List _thelist,String _theoutputformat,int _theoutputrows) throws Exception{
		String _therows = "";
		List _sublist = null;
		String _displayrows = "";
		int _i = 0;
		int _j = 0;
		String _atext = "";
		try {
			_therows = "";				
			_sublist = new List();
				
			// An empty list skips the loop, and formatrows receives it unchanged.
			for (_i = (int) (0); _i <= (int) (_thelist.getSize()-1); _i++) {
				_displayrows = "";
				// Each entry is split on commas. Numeric fields go through formatnumber, and other
				// fields are kept as they are.
				_sublist = Common.ArrayToList(Regex.Split(",",BA.ObjectToString(_thelist.Get(_i))));
				for (_j = (int) (0); _j <= (int) (_sublist.getSize()-1); _j++) {
					_atext = BA.ObjectToString(_sublist.Get(_j));
					if (Common.IsNumber(_atext)) {
						_atext = utils._formatnumber2(processBA,_atext,(int) (5),(int) (1),(int) (1),BA.ObjectToBoolean("false"));
					}
					// Every field, including the last, is followed by two spaces. "abc,xyz"
					// becomes "abc  xyz  ".
					_displayrows = _displayrows+_atext+"  ";
				}
				_thelist.Set(_i,_displayrows);
			}
				
			_therows = utils._joinfrom(processBA,_thelist,_theoutputformat,_theoutputrows);
				
		} catch (Exception e) {
			// On failure the result is an empty string, but entries already rewritten in the
			// caller's list stay rewritten.
			_therows = "";
			processBA.setLastException(e); 
       	global._handleerror(processBA);
		}
		return _therows;
	}
    public static String[] billingProductIds = null;   
    public static boolean exceptionOn = false;
    public static boolean httpOn = false;
    public static boolean singleMeter = false;
    public static boolean autoRenew = false;
    public static boolean flagH = false;
    public static boolean flagI = false;
    public static boolean connectedFlag = false;
    public static boolean billingReady = false;
    public static boolean _mailenabled = false;//sendErrorReport
    public static String attachmentPath1 = "";
    public static String attachmentPath2 = "";
    public static String _mailsender = "";
    // "True" enables SSL
    public static String _usessl = "";
    // "True" enables StartTLS
    public static String _starttlsmode = "";
    public static String _mailreceiver = "";
    public static String _mailcc1 = "";
    public static String _mailcc2 = "";
    public static long lastEmailTime = 0;
    public static int emailCount = 0;//sendErrorReport
public static String  saveSiteReport() throws Exception{ 
String _sitearray = "";
anywheresoftware.b4a.keywords.Common.File.WriteMap(starter.mostCurrent._global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",starter.siteInfo);
_sitearray = _dumpsettings();
anywheresoftware.b4a.keywords.Common.File.WriteString(starter.mostCurrent._global._datadir,BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-SolarString.txt",_sitearray);
return "";
}

// Sends a message to a single address; a non-empty fromAddress replaces the sender and is copied in.
public static String  sendEmailToAddress(String _address,String _subject,String _message,String _fromaddress) throws Exception{
List _parts = null;
_parts = new anywheresoftware.b4a.objects.collections.List();
// An empty address sends nothing and logs nothing.
if (_address.equals("") == false) { 
try {
_parts = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("@",_address));
// An address counts as valid only if it has exactly one "@" and the part after it contains a dot.
if (_parts.getSize()==2) { 
if (BA.ObjectToString(_parts.Get((int) (1))).contains(".")) { 
smtpClient.setUseSSL((_usessl).equals("True"));
smtpClient.setStartTLSMode((_starttlsmode).equals("True"));
smtpClient.getTo().Clear();
smtpClient.getTo().Add(_address.replace(" ",""));
smtpClient.getCC().Clear();
smtpClient.setSubject(_subject);
smtpClient.setHtmlBody(anywheresoftware.b4a.keywords.Common.False);
// Only these three tags switch the body to HTML; any other markup is sent as plain text.
if (_message.contains("<font") || _message.contains("<br>") || _message.contains("<b>")) { 
smtpClient.setHtmlBody(anywheresoftware.b4a.keywords.Common.True);
 };
smtpClient.setBody(_message+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"("+mostCurrent._global._appversion+"/"+(_cookie.length() > 0 ? BA.ObjectToString(_cookie.charAt((int)(0))) : "")+"/"+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+")");
// Each attachment path is cleared once it is attached, so it goes out with one message only. A
// malformed address leaves it pending for the next send.
if ((attachmentPath1).equals("") == false) { 
smtpClient.AddAttachment(starter.mostCurrent._global._datalogsfolder,attachmentPath1);
attachmentPath1 = "";
 };
if ((attachmentPath2).equals("") == false) { 
smtpClient.AddAttachment(starter.mostCurrent._global._datadir,attachmentPath2);
attachmentPath2 = "";
 };
// The default sender is set first so that a non-empty fromAddress can override it.
smtpClient.Sender = _mailsender.replace(" ","");
if ((_fromaddress).equals("") == false) { 
smtpClient.Sender = _fromaddress.replace(" ","");
smtpClient.getCC().Clear();
smtpClient.getCC().Add(_fromaddress.replace(" ",""));
 };
smtpClient.Send(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("173793589","Sending to: "+_address,0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("173793591","Malformed address: "+_address,0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("173793594","Malformed address: "+_address,0);
 };
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);mostCurrent._global._handleerror(processBA);
 };
 };
return "";
}

// Sends an error report while mail is enabled (_mailenabled, the mail settings' enable switch), at
// most 10 per process. While it is off nothing is sent; within a minute of the last call that is
// logged.
public static String  sendErrorReport(String _message) throws Exception{
String _demo = "";
String _report = "";
long _remaining = 0L;
try { 
_message = _message.replace("=","::");
if (starter._mailenabled==anywheresoftware.b4a.keywords.Common.False) { 
// Remaining time in the one-minute window. For example, a report sent 20000 ms ago leaves 60000 -
// 20000 = 40000 ms, so this report is only logged.
_remaining = starter.lastEmailTime+DateTime.TicksPerMinute-anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_remaining>0L) { 
mostCurrent._global._logmessage(processBA,"Email currently disabled. ("+BA.NumberToString(_remaining)+")");
if (true) return "";
 };
 };
// The timestamp is updated before any later early return, so a suppressed HTTP error or exception
// still restarts the one-minute window.
starter.lastEmailTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (starter._mailenabled) { 
// The count keeps growing past 10; reports after the tenth are only logged.
starter.emailCount = (int) (starter.emailCount+1);
if (starter.emailCount>10) { 
mostCurrent._global._logmessage(processBA,"Outbound email count: "+BA.NumberToString(starter.emailCount)+" "+_message);
 }else {
_demo = "";
if (starter.debugEnabled) { 
_demo = " *";};
smtpClient.setUseSSL((starter._usessl).equals("True"));
smtpClient.setStartTLSMode((starter._starttlsmode).equals("True"));
smtpClient.getTo().Clear();
smtpClient.getTo().Add(starter._mailreceiver.replace(" ",""));
smtpClient.getCC().Clear();
if (starter._mailcc1.length()>2) { 
smtpClient.getCC().Add(starter._mailcc1.replace(" ",""));
 };
if (starter._mailcc2.length()>2) { 
smtpClient.getCC().Add(starter._mailcc2.replace(" ",""));
 };
if (_message.contains("HTTP error")) { 
// The 429 and 403 tags apply only when the message also mentions solarsiteids.
if (_message.contains("solarsiteids")==anywheresoftware.b4a.keywords.Common.True && _message.contains("Code: 429")) { 
_report = "*** 429 Alert: "+_message.replace("=","::");
 }else if(_message.contains("solarsiteids")==anywheresoftware.b4a.keywords.Common.True && _message.contains("Code: 403")) { 
_report = "*** 403 Alert: "+_message.replace("=","::");
 }else {
_report = _message.replace("=","::");
 };
// HTTP errors are dropped unless httpOn is set, after the timestamp and count have already been
// updated.
if (starter.httpOn==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
smtpClient.setSubject("HTTP Error: "+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+" "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+" "+mostCurrent._global._appname);
 }else {
smtpClient.setSubject("Exception: "+BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+" "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+" "+mostCurrent._global._appname);
// Messages tagged *Uncaught* or *AdminAlert* bypass the exceptionOn switch and are sent without
// errorPrefix.
if (anywheresoftware.b4a.keywords.Common.Not(_message.contains("*Uncaught*")) && anywheresoftware.b4a.keywords.Common.Not(_message.contains("*AdminAlert*"))) { 
if (starter.exceptionOn==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
_report = global._getlogprefix(processBA)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_message;
 }else {
_report = _message;
 };
// This changes the shared DateTime date format for the rest of the process, not just for this
// line.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy h:mm a");
// lastError is recorded only for exceptions, never for HTTP errors.
mostCurrent._global.lastError = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+": "+_report;
 };
smtpClient.setBody(_report+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._global._appversion+"\n"+starter.deviceInfo+_demo+"\n"+"Phone language: "+mostCurrent._locale.deviceLocale+"\n"+"Phone Info: "+mostCurrent._locale.deviceInfo+"\n"+"Time (PT): "+_getpacificdate()+"\n"+"User name: "+BA.ObjectToString(starter.siteInfo.Get((Object)("name")))+"\n"+"User email: "+BA.ObjectToString(starter.settings.Get((Object)("toemail"))));
// The recent log is left out of uncaught-exception reports.
if (anywheresoftware.b4a.keywords.Common.Not(_message.contains("*Uncaught*"))) { 
smtpClient.setBody(smtpClient.getBody()+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._global.getRecentLog(processBA));
 };
smtpClient.Sender = _mailsender.replace(" ","");
smtpClient.Send(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("173859165","Sending to: "+starter._mailreceiver,0);
 };
 };
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);mostCurrent._global._handleerror(processBA);};
return "";
}
/**
 * Restores the default switches: singleMeter and autoRenew on, the rest off. _mailenabled, emailCount and
 * debugEnabled are left unchanged.
 */
public static String  resetFlags() throws Exception{
try { 
exceptionOn = anywheresoftware.b4a.keywords.Common.False;
httpOn = anywheresoftware.b4a.keywords.Common.False;
singleMeter = anywheresoftware.b4a.keywords.Common.True;
autoRenew = anywheresoftware.b4a.keywords.Common.True;
flagH = anywheresoftware.b4a.keywords.Common.False;
flagI = anywheresoftware.b4a.keywords.Common.False;
connectedFlag = anywheresoftware.b4a.keywords.Common.False;
billingReady = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);mostCurrent._global._handleerror(processBA);};
return "";
}
public static String  _service_create() throws Exception{
try { 
// bgTimer fires once an hour.
_bgtimer.Initialize(processBA,"bgTimer",DateTime.TicksPerHour);
_bgtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_billingclient.Initialize(processBA,"billing");
billingProductIds[(int) (0)] = "STATE_UNSPECIFIED";
billingProductIds[(int) (1)] = "STATE_PURCHASED";
billingProductIds[(int) (2)] = "STATE_PENDING";
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);mostCurrent._global._handleerror(processBA);};
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode as soon as the service starts.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Called when a send finishes; on failure, the last exception is logged with the email error
 * prefix.
 */
public static String  _smtp1_messagesent(boolean _success) throws Exception{
mostCurrent._global._logmessage(processBA,"Email sent: "+BA.ObjectToString(_success));
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("173924610",mostCurrent._global._getlogprefix(processBA)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);};
return "";
}

/**
 * Resumable state machine: each case is one step, and resume() re-enters at the stored state,
 * including after the HTTP wait.
 */
public static class ResumableSub_updateSettings extends BA.ResumableSub {
public ResumableSub_updateSettings(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
com.elsaren.android.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
String _theurl = "";
String _thetostring = "";
String _todayliststring = "";
anywheresoftware.b4a.objects.collections.Map _body = null;
String _nowstr = "";
String _settingstr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_job = new com.elsaren.android.httpjob();
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_theurl = "";
_thetostring = "";
_todayliststring = "";
_body = new anywheresoftware.b4a.objects.collections.Map();
_nowstr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (true) break;

case 1:
//try
this.state = 24;
// Any exception from states 3 to 21 lands in state 23, which reports it and still ends with 0.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
if (true) break;

case 4:
this.state = 9;
if (mostCurrent._global._isdemomode(starter.processBA)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 9:
this.state = 10;
_body.Initialize();
_body.Put((Object)("estimates"),parent.settings.Get((Object)("estimates")));
_body.Put((Object)("udf1"),parent.settings.Get((Object)("udf1")));
_body.Put((Object)("udf2"),parent.settings.Get((Object)("udf2")));
// udf3 comes from the version rather than settings, with a "v" prefix: version 2.1 gives "v2.1".
_body.Put((Object)("udf3"),(Object)("v"+mostCurrent._global._appversion));
_body.Put((Object)("udf4"),parent.settings.Get((Object)("udf4")));
_body.Put((Object)("udf5"),parent.settings.Get((Object)("udf5")));
_body.Put((Object)("maxtemp"),parent.settings.Get((Object)("maxtemp")));
_body.Put((Object)("mintemp"),parent.settings.Get((Object)("mintemp")));
_body.Put((Object)("tempunit"),parent.settings.Get((Object)("tempunit")));
_body.Put((Object)("seunits"),parent.settings.Get((Object)("seunits")));
_body.Put((Object)("timepattern"),parent.settings.Get((Object)("timepattern")));
_body.Put((Object)("datepattern"),parent.settings.Get((Object)("datepattern")));
_body.Put((Object)("toemail"),parent.settings.Get((Object)("toemail")));
_body.Put((Object)("ccemail"),parent.settings.Get((Object)("ccemail")));
_settingstr = BA.ObjectToString(parent.settings.Get((Object)("estimates")));
if (true) break;

case 10:
this.state = 15;
if (_settingstr.contains(",,")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("175563049","Invalid PE string - can't save to REST: "+_settingstr,-65281);
_body.Remove((Object)("estimates"));
_body.Remove((Object)("udf1"));
 if (true) break;

case 14:
this.state = 15;
_body.Put((Object)("estimates"),parent.settings.Get((Object)("estimates")));
_body.Put((Object)("udf1"),parent.settings.Get((Object)("udf1")));
 if (true) break;

case 15:
this.state = 16;
// storageversion carries the version without the prefix.
_body.Put((Object)("storageversion"),(Object)(mostCurrent._global._appversion));
_theurl = "https://sitedb.example/rest/siteid/"+BA.ObjectToString(parent.settings.Get((Object)("_id")));
_jsongen.Initialize(_body);
_thetostring = _jsongen.ToString();
_job._initialize(processBA,"PatchRESTdbSettings",starter.getObject());
_job._patchstring(_theurl,_thetostring);
_job._getrequest().setTimeout(mostCurrent._global._requesttimeout);
_job._getrequest().SetHeader(mostCurrent._global._apikeyheader,mostCurrent._global._apikey);
_job._getrequest().SetHeader("cache-control","no-cache");
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_job._getrequest().SetHeader("version",mostCurrent._global._appversion);
_job._getrequest().SetHeader("caller",mostCurrent._global._callername(processBA));
// HTTP header values cannot hold line breaks, so newlines in the device text become spaces.
_job._getrequest().SetHeader("device",mostCurrent._locale.deviceInfo.replace("\n"," "));
_job._getrequest().SetHeader("platform",mostCurrent._global._platform);
// Suspends until the "jobdone" event for this job, then resumes with the finished job as
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
// The state is set before returning so the next resume() starts at case 25.
this.state = 25;
return;
case 25:
this.state = 16;
_job = (com.elsaren.android.httpjob) result[0];
if (true) break;

case 16:
this.state = 21;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("175563080","PatchDB success Settings: "+BA.NumberToString(_job._response.getStatusCode()),0);
 if (true) break;

case 20:
this.state = 21;
mostCurrent._global._logmessage(processBA,"updateSettings    "+_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage+"\n"+_thetostring);
 if (true) break;

case 21:
this.state = 24;
// Reached after both success and failure, but not when an exception jumps to state 23.
_job._release();
 if (true) break;

case 23:
this.state = 24;
// Cleared first so an exception raised while reporting is rethrown instead of looping back here.
this.catchState = 0;
mostCurrent._global._handleerror(processBA);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
// Every normal path ends here with 0.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // The loop continues at the catch state, with the exception kept on processBA for the
            // error report.
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Resumable sub: each resume call runs through the states until a return, and state keeps its
 * place across the WaitFor suspension.
 */
public static class ResumableSub_updateRESTLicensing extends BA.ResumableSub {
public ResumableSub_updateRESTLicensing(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
com.elsaren.android.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsong = null;
String _url = "";
String _body = "";
anywheresoftware.b4a.objects.collections.Map _data = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
this._j = new com.elsaren.android.httpjob();
this._jsong = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
this._url = "";
this._body = "";
this._data = new anywheresoftware.b4a.objects.collections.Map();
;
this.state = 24;
// From here on, any exception jumps to state 23, which logs it and then finishes through state 24.
this.catchState = 23;
this.state = 3;
;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
;
if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._global._isdemomode(starter.processBA)) { 
this.state = 6;
};
if (true) break;

case 6:
this.state = 9;
Common.ReturnFromResumableSub(this, 0);
return;

case 9:
this.state = 10;
;
if (true) break;

case 10:
this.state = 15;
// A license that is already valid needs no update, so the sub ends with 0.
if (parent.mostCurrent._global._islicensevalid(starter.processBA)) { 
this.state = 12;
};
if (true) break;

case 12:
this.state = 15;
Common.ReturnFromResumableSub(this, 0);
return;

case 15:
this.state = 16;
;
_data.Initialize();
_data.Put((Object)("expiration"),(Object)(parent._cookie));
_url = "https://sitedb.example/rest/siteid/"+BA.ObjectToString(parent.settings.Get((Object)("_id")));
_jsong.Initialize(_data);
_body = _jsong.ToString();
_j._initialize(parent.processBA,"updateLicensing",parent.getObject());
_j._poststring(_url,_body);
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
_j._getrequest().SetHeader(parent.mostCurrent._global._apikeyheader,parent.mostCurrent._global._apikey);
_j._getrequest().SetHeader("cache-control","no-cache");
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_j._getrequest().SetHeader("version",parent.mostCurrent._global._appversion);
_j._getrequest().SetHeader("caller",parent.mostCurrent._global._callername(starter.processBA));
// Line breaks are replaced because an HTTP header value cannot span lines.
_j._getrequest().SetHeader("device",parent.mostCurrent._locale.deviceInfo.replace("\n"," "));
_j._getrequest().SetHeader("platform",parent.mostCurrent._global._platform);
// resumes in state 25 once the job raises jobdone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", starter.processBA, this, _j);
this.state = 25;
return;
case 25:
this.state = 16;
// result[0] is the finished job, so it replaces _j.
_j = (com.elsaren.android.httpjob) result[0];
;
if (true) break;

case 16:
this.state = 21;
if (_j._success /*boolean*/ ) { 
this.state = 18;
}else {
this.state = 20;
}
if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("175431974","PatchDB success Licensing: "+BA.NumberToString(_j._response /*anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse*/ .getStatusCode()),0);
 if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._global._logmessage(starter.processBA,"updateRESTLicensing"+"    "+"_id: "+BA.ObjectToString(parent.settings.Get((Object)("_id")))+"\n"+"siteid: "+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"\n"+_url+"\n"+BA.NumberToString(_j._response /*anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse*/ .getStatusCode())+"\n"+_j._errormessage /*String*/ +"\n"+_body);
 if (true) break;

case 21:
this.state = 24;
// Both the success and the failure branch come through here to release the job.
_j._release();
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
parent.mostCurrent._global._handleerror(starter.processBA);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
;
// Every path ends with 0, so callers cannot tell an update from a skip.
Common.ReturnFromResumableSub(this, 0);
return;
}
    } catch (Exception e) {
        // A catchState of 0 means no handler is active, so the exception is rethrown.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        // The exception is stored here so that _logerror in state 23 can report it.
        starter.processBA.setLastException(e);
    }
}
}
}

	public global globalModule = null;

	/**
	 * Runs updateHomeState as a state machine: resume is entered at state 0 and again when WaitFor
	 * delivers the finished job, with the fields holding values across the pause.
	 */
	public static class ResumableSub_updateHomeState extends BA.ResumableSub {
		public ResumableSub_updateHomeState(com.elsaren.android.starter parent) {
			this.parent = parent;
		}
		com.elsaren.android.starter parent;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
		String _theurl = "";
		Map _m = null;
		String _thefilepath = "";
		String _nowstr = "";
		httpjob _j = null;
		String _thetostring = "";
		String _todayliststring = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// "if (true) break" leaves only the switch, so the loop goes on to the new state until
			// a case returns.
			while (true) {
				try {
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;
						// No break here, so state 0 falls straight into state 1.
						case 0: {
							state = 1;
							_j = new httpjob();
							_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
							_theurl = "";
							_thetostring = "";
							_todayliststring = "";
							_m = new Map();
							_nowstr = BA.NumberToString(DateTime.getNow());
						}
						case 1:
							this.state = 22;
							// From here to state 22 any exception jumps to state 21, which calls
							// handleError.
							this.catchState = 21;
							this.state = 3;
							if (true) break;
						case 3:
							this.state = 4;
							this.catchState = 21;
							if (true) break;
						case 4:
							this.state = 9;
							if (mostCurrent._global._isdemomode(processBA)) {
								this.state = 6;
							}
							if (true) break;
						case 6:
							this.state = 9;
							Common.ReturnFromResumableSub(this, 0);
							return;
						case 9:
							this.state = 10;
							/*
													 * Get today string from file
													 */
							_thefilepath = BA.ObjectToString(siteInfo.Get("siteid")) + "-today.txt";
						case 10:
							this.state = 13;
							// When the file is missing, the today list stays the empty string set
							// in state 0.
							if (Common.File.Exists(mostCurrent._global._datadir, _thefilepath)) {
								this.state = 12;
							}
							if (true) break;
						case 12:
							this.state = 13;
							_todayliststring = Common.File.ReadString(mostCurrent._global._datadir, BA.ObjectToString(siteInfo.Get("siteid")) + "-today.txt");
							if (true) break;
						case 13:
							this.state = 14;
							_m.Initialize();
							/*
													 * Add the fields to body as a map
													 */
							_m.Put("powerbar", siteInfo.Get("powerBar"));
							_m.Put("nameblock", mostCurrent._nameblock._totext(processBA));
							_m.Put("totalsline", siteInfo.Get("totalsLine"));
							_m.Put("surplusline", siteInfo.Get("surplusLine"));
							_m.Put("todaylist", _todayliststring);
							_m.Put("updateticks", _nowstr);
							_m.Put("invertertype", settings.Get("invertertype"));
							_m.Put("notes", settings.Get("notes"));
							// The key is the platform value itself; a later Put with the same key
							// replaces this entry.
							_m.Put(mostCurrent._global._platform, _nowstr);
							_pushdateformat(dateFormat);
							_m.Put("update", _getpacificdate());
							_m.Put("storageversion", mostCurrent._global.storageVersion);
							_m.Put("name", siteInfo.Get("name"));
							_m.Put("address", siteInfo.Get("address"));
							_m.Put("city", siteInfo.Get("city"));
							_m.Put("state", siteInfo.Get("state"));
							_m.Put("zip", siteInfo.Get("zip"));
							_m.Put("countryname", siteInfo.Get("country"));
							_m.Put("countrycode", siteInfo.Get("countryCode"));
							_m.Put("country", siteInfo.Get("countryCode"));
							_m.Put("location", siteInfo.Get("timeZone"));
							_m.Put("longitude", _geocodeinfo.Get("longitude"));
							_m.Put("latitude", _geocodeinfo.Get("latitude"));
							_m.Put("sunrise", sunTimes.Get("sunriseSite"));
							_m.Put("sunset", sunTimes.Get("sunsetSite"));
							_m.Put("solarnoon", sunTimes.Get("solarnoonSite"));
							_m.Put("tzoffset", sunTimes.Get("tzoffsetSite"));
							_m.Put("platform", mostCurrent._global._platform);
							_m.Put("android", DateTime.getNow());
							_m.Put("report", mostCurrent._nameblock.reportValues.Get("SE Report"));
							_m.Put("publicip", mostCurrent._global._publicip);
							_m.Put("svlanguage", mostCurrent._locale.languageName);
							_m.Put("phoneinfo", mostCurrent._locale.deviceInfo);
							_m.Put("actpower", siteInfo.Get("activePower"));
							_m.Put("peakpower", siteInfo.Get("peakPower"));
							_m.Put("pto", siteInfo.Get("ptoDate"));
							_m.Put("invmode", siteInfo.Get("inverterMode"));
							/*
													 * Build the request body from the passed values
													 */
							_theurl = "https://sitedb.example/rest/siteid/" + BA.ObjectToString(settings.Get("_id"));
							// The JSON is taken from the map as it stands now, so entries added
							// after this are not sent.
							_jsongen.Initialize(_m);
							_thetostring = _jsongen.ToString();
							// The job reports back to this sub, which WaitFor below waits on
							// through jobdone.
							_j._initialize(processBA, "updateHomeState", getObject());
							_j._poststring(_theurl, _thetostring);
							/*
													 * Set the request's timeout
													 */
							_j._getrequest().setTimeout(global._requesttimeout);
							/*
													 * Set the api key header
													 */
							_j._getrequest().SetHeader(mostCurrent._global._apikeyheader, mostCurrent._global._apikey);
							/*
													 * Disable caching
													 */
							_j._getrequest().SetHeader("cache-control", "no-cache");
							/*
													 * Send the body as JSON
													 */
							_j._getrequest().SetContentType("application/json");
							/*
													 * Headers identifying the site, version, caller, device and platform
													 */
							_j._getrequest().SetHeader("idnum", BA.ObjectToString(siteInfo.Get("siteid")));
							_j._getrequest().SetHeader("version", mostCurrent._global.storageVersion);
							_j._getrequest().SetHeader("caller", mostCurrent._global._callername(processBA));
							// Header values cannot hold line breaks, so newlines in the device
							// text become spaces.
							_j._getrequest().SetHeader("device", mostCurrent._locale.deviceInfo.replace("\n", " "));
							_j._getrequest().SetHeader("platform", mostCurrent._global._platform);
							Common.WaitFor("jobdone", processBA, this, _j);
							// After the pause, state 23 picks up the finished job and moves on to
							// the result check.
							this.state = 23;
							return;
						case 14:
							this.state = 19;
							if (_j._success) {
								this.state = 16;
							}
							else {
								this.state = 18;
							}
							if (true) break;
						case 16:
							this.state = 19;
							Common.LogImpl("175366504", "PatchDB success Home State: " + BA.NumberToString(_j._response.getStatusCode()), 0);
							// the record's update time is the one the name block's "Update" line shows, from now on
							_updateticks = _nowstr;
							mostCurrent._b4xpages._mainpage(processBA)._updatenameblocklabel();
							if (true) break;
						case 18:
							this.state = 19;
							global._logmessage(processBA, "UpdateHomeState    _id: " + BA.ObjectToString(settings.Get("_id")) + "\nsiteid: " + BA.ObjectToString(siteInfo.Get("siteid")) + "\n" + _theurl + "\n" + BA.NumberToString(_j._response.getStatusCode()) + "\n" + _j._errormessage + "\n" + _thetostring);
						// The failure path falls through here too, so the job is released whether
						// or not it succeeded.
						case 19:
							this.state = 22;
							_j._release();
							if (true) break;
						case 21:
							this.state = 22;
							// Cleared so that an exception inside handleError is not caught again.
							this.catchState = 0;
							mostCurrent._global._handleerror(processBA);
							if (true) break;
						case 22:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, 0);
							return;
						case 23:
							this.state = 14;
							// The job that the jobdone event hands back.
							_j = (httpjob) result[0];
							if (true) break;
						}
					}
				catch (Exception e) {
					// With no handler state set, the exception leaves resume; otherwise the loop
					// goes to the handler and the exception is kept as the last exception.
					if (catchState == 0) throw e;
					state = catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
    //#Region Process Globals
    public static long lastRestTicks = 0L; //to gate variable to manage frequency on rest db calls
    public static int _apicallcount = 0; //count for session to see how may calls to API while active
    /**
     * This is the time the latest queued REST call is booked to run, and it can be ahead of now.
     */
    public static long endTime = 0L ; //To gate rest db
    public static long lastSeTicks = 0; //to gate calls based on ticks
    /**
     * This is the booked end for logSEcalls and works the same way endTime does for REST calls.
     */
    public static long lastRunTime = 0L; //to gate calls so completed in increments separated by sleeptime
    public static String seCountDate =  ""; //written to secount.txt together with apiCallCount

public static class ResumableSub_logRESTcalls extends BA.ResumableSub {
    public ResumableSub_logRESTcalls(starter parent,String source) {
        this.parent = parent;
        this._thesource = source;
    }
    starter parent;
    long _currestticks = 0L;
    long _ticksdiff = 0L;
    long _adjusteddiff = 0L;
    int _restsleeptime = 0;
    int _restthreshold = 0;
    long _locallastrestticks = 0L;
    String _thedateformatset = "";
    String _thesource;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
                switch (state) {
                    case -1:
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
_currestticks = 0L;
_ticksdiff = 0L;
_adjusteddiff = 0L;
_restsleeptime = (int) (200);
_restthreshold = (int) (200);
// This snapshot is taken before any wait, and the gap is measured against it. lastRestTicks itself
// is only written once this call has been let through.
_locallastrestticks = parent.lastRestTicks;
_thedateformatset = "";
if (true) break;

case 1:
//try
this.state = 28;
// Errors raised in states 3 to 25 jump to state 27. catchState is 0 in states 27 and 28, so a
// failure in the handler or the restore goes to the caller.
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
_thedateformatset = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The format is switched for the log timestamps and put back in state 28, which both the normal
// path and the error path reach.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_currestticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ticksdiff = (long) (_currestticks-_locallastrestticks);
if (true) break;

case 4:
//if
this.state = 25;
// Calls 200 ms or less after the previous one are delayed, so a gap of exactly 200 still waits; so
// is any call while an earlier one is booked to run later.
if (_ticksdiff<=_restthreshold || parent.endTime>_currestticks) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
if (parent.endTime>_currestticks) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// When an earlier call has already booked the gate past now, the wait is stretched to that booked
// end plus the base 200 ms, so callers queue instead of overlapping. Example: endTime 1250 and now
// 1100 give a sleep of 200 + 150 = 350.
_restsleeptime = (int) (_restsleeptime+(parent.endTime-_currestticks));
if (true) break;

case 10:
this.state = 11;
// endTime is booked before sleeping so that a call arriving during this sleep waits behind this
// one. In the example above it becomes 1100 + 350 = 1450.
parent.endTime = (long) (_currestticks+_restsleeptime);
// Sleep suspends this sub and hands control back. Execution continues at state 29 once the wait
// ends.
anywheresoftware.b4a.keywords.Common.Sleep(starter.processBA,this,_restsleeptime);
this.state = 29;
return;
case 29:
this.state = 11;
;
_currestticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Adjusted is the original gap plus the wait and is only used in the log. A gap of 100 with a
// sleep of 350 gives 450.
_adjusteddiff = (long) (_ticksdiff+_restsleeptime);
if (true) break;

case 11:
//if
this.state = 16;
if (_thesource.contains("[]")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("175628570","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("175628572","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 16:
this.state = 25;
;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//if
this.state = 24;
if (_thesource.contains("[]")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("175628576","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("175628578","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 28;
;
// This is stored after the sleep, so the next gap is measured from when this call was released,
// not from when it arrived.
parent.lastRestTicks = _currestticks;
if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
// The error goes to the global handler, then falls through to the format restore, and the sub
// still returns 0.
parent.mostCurrent._global._handleerror(starter.processBA);
if (true) break;
if (true) break;

case 28:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_thedateformatset);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                this.state = catchState;
                starter.processBA.setLastException(e);
            }
        }
    }
}
public static class ResumableSub_logSEcalls extends BA.ResumableSub {
    public ResumableSub_logSEcalls(starter parent) {
        this.parent = parent;
    }
    starter parent;
    long _curseticks = 0L;
    long _ticksdiff = 0L;
    long _adjusteddiff = 0L;
    int _sesleeptime = 0;
    int _sethreshold = 0;
    long _locallastseticks = 0L;
    String _thedateformatset = "";
    String _thesource = "";
    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
                switch (state) {
                    case -1:
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
_curseticks = 0L;
_ticksdiff = 0L;
_adjusteddiff = 0L;
_sesleeptime = (int) (150);
_sethreshold = (int) (150);
_locallastseticks = parent.lastSeTicks;
_thedateformatset = "";
_thesource = "";
if (true) break;

case 1:
//try
this.state = 28;
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
_thesource = parent.mostCurrent._global._getcallsource(starter.processBA,"logSEcalls");
// The count goes up on every call, before throttling, so it also includes calls that fail later.
parent._apicallcount = (int) (parent._apicallcount+1);
_thedateformatset = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_curseticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ticksdiff = (long) (_curseticks-_locallastseticks);
if (true) break;

case 4:
//if
this.state = 25;
if (_ticksdiff<=_sethreshold || parent.lastRunTime>_curseticks) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
if (parent.lastRunTime>_curseticks) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// This queues calls the same way as logRESTcalls, with a 150 ms base and lastRunTime as the booked
// end. Example: lastRunTime 1300 and now 1200 give a sleep of 150 + 100 = 250, and lastRunTime
// becomes 1450.
_sesleeptime = (int) (_sesleeptime+(parent.lastRunTime-_curseticks));
if (true) break;

case 10:
this.state = 11;
parent.lastRunTime = (long) ((_curseticks+_sesleeptime));
anywheresoftware.b4a.keywords.Common.Sleep(starter.processBA,this,_sesleeptime);
this.state = 29;
return;
case 29:
this.state = 11;
;
_curseticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_adjusteddiff = (long) (_ticksdiff+_sesleeptime);
if (true) break;

case 11:
//if
this.state = 16;
if (_thesource.contains("[]")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("176611616","SE Calls ("+BA.NumberToString(parent._apicallcount)+") - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("176611618","SE Calls ("+BA.NumberToString(parent._apicallcount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 16:
this.state = 25;
;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//if
this.state = 24;
if (_thesource.contains("[]")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("176611622","SE Calls ("+BA.NumberToString(parent._apicallcount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("176611624","SE Calls ("+BA.NumberToString(parent._apicallcount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 28;
;
parent.lastSeTicks = _curseticks;
parent.seCountDate = _getcurrentdate();
// The file is rewritten on each call with seCountDate and the running count, so it holds only the
// latest total.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._global._datadir,"secount.txt",parent.seCountDate+","+BA.NumberToString(parent._apicallcount));
if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
parent.mostCurrent._global._handleerror(starter.processBA);
if (true) break;
if (true) break;

case 28:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_thedateformatset);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                this.state = catchState;
                starter.processBA.setLastException(e);
            }
        }
    }
}
    public static String ad1 = ""; 
    public static String ad2 = ""; 
    public static String ad3 = ""; 
    public static String ad4 = ""; 
    public static String ad5 = ""; 
    public static String ad6 = ""; 
    public static String ad7 = ""; 
    public static String ad8 = ""; 

    /**
     * This holds the loadads locals so they survive across suspension points.
     */

/**
 * Coroutine that fills the ad strings: first from the hosted JSON file for the app language, then,
 * only if that did not succeed, from the REST database. Every path ends by releasing the job,
 * calling dismiss and returning 0.
 */
public static class ResumableSub_loadads extends BA.ResumableSub {
        public ResumableSub_loadads(starter parent) {
            this.parent = parent;
        }
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _job = null;
String _theres = "";
anywheresoftware.b4a.objects.collections.JSONParser _adsjson = null;
anywheresoftware.b4a.objects.collections.List _adslist = null;
anywheresoftware.b4a.objects.collections.Map _adsmap = null;
String _thissubname = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_theurl = "";
_job = new httpjob();
_theres = "";
_adsjson = new anywheresoftware.b4a.objects.collections.JSONParser();
_adslist = new anywheresoftware.b4a.objects.collections.List();
_adsmap = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

// If setting up the locals throws, default ads are loaded and the hosted-file attempt still runs.
case 5:
this.state = 6;
this.catchState = 0;
parent.mostCurrent._global._loaddefaultads(processBA);
if (true) break;

case 6:
// first try the hosted JSON file for the current language
this.state = 27;
this.catchState = 0;
// From here on, any exception, including an empty array at Get(0) or a missing countryCode, loads
// the default ads and then falls through to the REST call.
this.catchState = 26;
this.state = 8;
if (true) break;

case 8:
this.state = 9;
this.catchState = 26;
_job._initialize(processBA,"GetAds",starter.getObject());
if (true) break;

case 9:
this.state = 14;
// Only these six codes have their own file; any other code, for example "pt", gets
// globals-ads-en.json.
switch (BA.switchObjectToInt(parent.mostCurrent._locale.langCode /*String*/ ,"de","fr","nl","it","es","sv")) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: 
case 5: 
this.state = 11;
break;
default: 
this.state = 13;
break;
}
if (true) break;

case 11:
this.state = 14;
_theurl = "https://ads.example/globals-ads-"+parent.mostCurrent._locale.langCode /*String*/ +".json";
 if (true) break;

case 13:
this.state = 14;
_theurl = "https://ads.example/globals-ads-en.json";
 if (true) break;

case 14:
this.state = 15;
_job._download(_theurl);
// The timeout goes on the request that Download just built, before WaitFor hands control back.
_job._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout /*int*/ );
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 43;
return;
case 43:
this.state = 15;
_job = (httpjob) result[0];
if (true) break;

case 15:
this.state = 24;
if (_job._success /*boolean*/ ) { 
this.state = 17;
}else {
this.state = 23;
}if (true) break;

case 17:
this.state = 18;
_theres = _job._getstring /*String*/ ();
_adsjson.Initialize(_theres);
_adslist = _adsjson.NextArray();
// Only the first element of the returned array is read; further elements are ignored.
_adsmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_adslist.Get((int) (0))));
parent.ad1 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad1")));
parent.ad2 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad2")));
parent.ad3 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad3")));
parent.ad4 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad4")));
parent.ad5 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad5")));
parent.ad6 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad6")));
parent.ad7 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad7")));
parent.ad8 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad8")));
if (true) break;

case 18:
this.state = 21;
if ((parent.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("countryCode"))).equals((Object)("US")) == false) { 
this.state = 20;
}if (true) break;

case 20:
// outside the US the prices are shown in euro
this.state = 21;
// Every "$" becomes "€" with no change to the amount, so "$4.99" turns into "€4.99".
parent.ad1 /*String*/  = parent.ad1 /*String*/ .replace("$","€");
parent.ad2 /*String*/  = parent.ad2 /*String*/ .replace("$","€");
parent.ad3 /*String*/  = parent.ad3 /*String*/ .replace("$","€");
parent.ad4 /*String*/  = parent.ad4 /*String*/ .replace("$","€");
parent.ad5 /*String*/  = parent.ad5 /*String*/ .replace("$","€");
parent.ad6 /*String*/  = parent.ad6 /*String*/ .replace("$","€");
parent.ad7 /*String*/  = parent.ad7 /*String*/ .replace("$","€");
parent.ad8 /*String*/  = parent.ad8 /*String*/ .replace("$","€");
 if (true) break;

// A successful hosted download returns here, so the REST call and its HelpURL are skipped.
case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("173662523","LoadAds from ads host. Skipping REST call.",0);
_job._release();
parent.mostCurrent._b4xpages._getmanager(processBA).dismiss();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,0);
return;

case 23:
this.state = 24;
// A failed download only logs the status code and moves on to the REST call.
anywheresoftware.b4a.keywords.Common.LogImpl("173662529",BA.NumberToString(_job._response.getStatusCode()),0);
 if (true) break;

case 24:
this.state = 27;
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
parent.mostCurrent._global._loaddefaultads(processBA);
 if (true) break;

case 27:
// fall back to the REST database
this.state = 42;
this.catchState = 0;
this.catchState = 41;
this.state = 29;
 if (true) break;

case 29:
this.state = 30;
this.catchState = 41;
_theurl = "https://ads-db.example/rest/globals-ads";
// The REST request starts only after the log call has completed.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _logrestcalls(_thissubname));
this.state = 44;
return;
case 44:
this.state = 30;
// The same job object from the first attempt is reused for the second download.
_job._download(_theurl);
_job._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout /*int*/ );
_job._getrequest().SetHeader(parent.mostCurrent._global._apikeyheader, parent.mostCurrent._global._apikey);
_job._getrequest().SetHeader("idnum", BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_job._getrequest().SetHeader("version", parent.mostCurrent._global._appversion);
_job._getrequest().SetHeader("caller", parent.mostCurrent._global._callername(processBA));
// Line breaks are replaced because an HTTP header value cannot contain them.
_job._getrequest().SetHeader("device", parent.mostCurrent._locale.deviceInfo.replace("\n", " "));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 45;
return;
case 45:
this.state = 30;
_job = (httpjob) result[0];
 if (true) break;

case 30:
this.state = 39;
if (_job._success /*boolean*/ ) { 
this.state = 32;
}else {
this.state = 38;
}if (true) break;

case 32:
this.state = 33;
_theres = _job._getstring /*String*/ ();
_adsjson.Initialize(_theres);
_adslist = _adsjson.NextArray();
_adsmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_adslist.Get((int) (0))));
parent.ad1 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad1")));
parent.ad2 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad2")));
parent.ad3 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad3")));
parent.ad4 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad4")));
parent.ad5 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad5")));
parent.ad6 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad6")));
parent.ad7 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad7")));
parent.ad8 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad8")));
// HelpURL is only ever set from the REST response.
parent.mostCurrent._global._helpurl /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("HelpURL")));
if (true) break;

case 33:
this.state = 36;
if ((parent.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("countryCode"))).equals((Object)("US")) == false) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
parent.ad1 /*String*/  = parent.ad1 /*String*/ .replace("$","€");
parent.ad2 /*String*/  = parent.ad2 /*String*/ .replace("$","€");
parent.ad3 /*String*/  = parent.ad3 /*String*/ .replace("$","€");
parent.ad4 /*String*/  = parent.ad4 /*String*/ .replace("$","€");
parent.ad5 /*String*/  = parent.ad5 /*String*/ .replace("$","€");
parent.ad6 /*String*/  = parent.ad6 /*String*/ .replace("$","€");
parent.ad7 /*String*/  = parent.ad7 /*String*/ .replace("$","€");
parent.ad8 /*String*/  = parent.ad8 /*String*/ .replace("$","€");
 if (true) break;

case 36:
this.state = 39;
 if (true) break;

case 38:
this.state = 39;
anywheresoftware.b4a.keywords.Common.LogImpl("173662578",BA.NumberToString(_job._response.getStatusCode()),0);
 if (true) break;

case 39:
this.state = 42;
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
parent.mostCurrent._global._loaddefaultads(processBA);
 if (true) break;

// Reached after REST success, failure or exception, so the job is always released and dismiss
// always runs before returning.
case 42:
this.state = -1;
this.catchState = 0;
_job._release();
parent.mostCurrent._b4xpages._getmanager(processBA).dismiss();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,0);
return;

            }
        } catch (Exception e) {
            // A catchState of 0 means no try block is active, so the exception propagates;
            // otherwise execution resumes at the catch state recorded for the current block.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
    public static List _ytdlist = null;
    public b4xpages pagesModule = null;

   /**
    * Resumable sub that waits up to three times for the "jobdone" event of the given job and
    * returns the response status code. After a failed wait the same job is submitted again, so
    * each later wait has a new "jobdone" to come.
    */
   public static class ResumableSub_httpretry extends BA.ResumableSub {
		public ResumableSub_httpretry(starter parent,httpjob j) {
			this.parent = parent;
			this._j = j;
		}
		int limit2;
		int step2;
		int _i = 0;
		starter parent;
		httpjob _j;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				if (true) continue;
			case 1:
				this.state = 16;
				this.catchState = 15;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 15;
				if (true) continue;
			case 4:
				this.state = 13;
				this.step2 = 1;
				this.limit2 = 3;
				this._i = (int) (1);
				this.state = 17;
				if (true) continue;
			case 6:
				this.state = 7;
				// a failed job is sent again before the next wait
				if (_i > 1) httputils2service._submitjob(_j);
				// WaitFor suspends this sub. The event resumes it at state 19, which replaces _j
				// with result[0].
				Common.WaitFor("jobdone", processBA, this, (Object)(_j));
				this.state = 19;
				if (true) break;
			case 7:
				this.state = 12;
				// A successful job jumps to state 13 and leaves the loop early. Otherwise state 18
				// increments _i.
				if (_j._success) { 
                    this.state = 9; }
				if (true) continue;
			case 9:
				this.state = 12;
				this.state = 13;
				if (true) continue;
			case 12:
				this.state = 18;
				if (true) continue;
			case 13:
				this.state = 16;
				if (true) continue;
			case 15:
				this.state = 16;
				this.catchState = 0;
				Common.LogImpl("173334792", "!!!!!!!!! httpretry  ==>  " + BA.ObjectToString(Common.LastException(processBA)), 0);
				if (true) continue;
			case 16:
				this.state = -1;
				this.catchState = 0;
				// Reached on success, after three failed waits, and after an exception has been
				// logged. In every case _j._response is read.
				Common.ReturnFromResumableSub(this, _j._response.getStatusCode());
				if (true) break;
			case 17:
				this.state = 13;
				// _i runs 1 to 3 in steps of 1, so there are at most three waits before falling
				// through to state 16.
				if (step2 > 0 && _i <= limit2 || step2 < 0 && _i >= limit2) this.state = 6;
				if (true) continue;
			case 18:
				this.state = 17;
				this._i = (int) (_i + 0 + step2);
				if (true) continue;
			case 19:
				this.state = 7;
				this._j = (httpjob) result[0];
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates to the caller.
            // Otherwise execution jumps to the handler state and LastException reports the
            // exception.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}

   public static class ResumableSub_HandleSubscriptionPurchase extends BA.ResumableSub {
		public ResumableSub_HandleSubscriptionPurchase(starter parent,BillingClientWrapper.PurchaseWrapper p) {
			this.parent = parent;
			this._p = p;
		}
		int _intval = 0;
		long _subsendtime = 0L;
		String _mypayload = "";
		BillingClientWrapper.BillingResultWrapper _result = null;
		b4xsvbilling _svbilling = null;
		starter parent;
		BillingClientWrapper.PurchaseWrapper _p;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				if (true) continue;
			case 1:
				this.state = 25;
				this.catchState = 24;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 24;
				Common.LogImpl("177332482", "#-Sub Sub HandleSubscriptionPurchase, p.sku=" + _p.getSku(), 0);
				if (true) continue;
			case 4:
				this.state = 9;
				// Only purchase state 1 continues. Any other state returns Null without
				// acknowledging.
				if (_p.getPurchaseState()!=1) { 
                    this.state = 6; }
				if (true) continue;
			case 6:
				this.state = 9;
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 9:
				this.state = 10;
				if (true) continue;
			case 10:
				this.state = 13;
				// The stored key has every "{+}" removed before it is used for verification.
				if (Common.Not(_billingclient.VerifyPurchase(_p,_billing_key.replace("{+}","")))) { 
                    this.state = 12; }
				if (true) continue;
			case 12:
				this.state = 13;
				Common.LogImpl("177332490", "#-  x55, Invalid purchase", 0);
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 13:
				this.state = 22;
				// Already-acknowledged purchases skip the acknowledge step and go straight to
				// state 22.
				if (_p.getIsAcknowledged()==false) { 
                    this.state = 15; }
				if (true) continue;
			case 15:
				this.state = 16;
				// SKUs other than "svbasic" and "svproactive" keep a 3-day period.
				_intval = (int) (3);
				if (true) continue;
			case 16:
				this.state = 21;
				switch (BA.switchObjectToInt(_p.getSku(),"svbasic","svproactive")) {
				case 0: {
					this.state = 18;
					break;
				}
				case 1: {
					this.state = 20;
					break;
				}
			}
				if (true) continue;
			case 18:
				this.state = 21;
				_intval = (int) (30);
				if (true) continue;
			case 20:
				this.state = 21;
				_intval = (int) (30);
				if (true) continue;
			case 21:
				this.state = 22;
				// The end time is purchase time plus whole days in milliseconds. For example, 30
				// days adds 86400000 × 30 = 2,592,000,000 ms.
				this._subsendtime = (long) (_p.getPurchaseTime()+86400000L*_intval);
				// The payload takes the form "mp~sku~purchaseTime~days~endTime", with fields
				// separated by "~".
				this._mypayload = "mp~"+_p.getSku()+"~"+BA.NumberToString(_p.getPurchaseTime())+"~"+BA.NumberToString(_intval)+"~"+BA.NumberToString(_subsendtime);
				Common.WaitFor("billing_acknowledgecompleted", processBA, this, (Object)(_billingclient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),_mypayload)));
				this.state = 26;
				if (true) break;
			case 22:
				this.state = 25;
				// Both verified paths, newly acknowledged and already acknowledged, mark billing
				// as connected and restart the svbilling page.
				parent._billingconnected = true;
				Common.LogImpl("177332508", "#-  x64, Purchase OK!", 0);
				_svbilling = (b4xsvbilling) starter.mostCurrent.pagesModule._getpage(processBA, "svbilling");
				_svbilling._billingaskproductsandfillclv();
				if (true) continue;
			case 24:
				this.state = 25;
				this.catchState = 0;
				starter.mostCurrent.globalModule._handleerror(processBA);
				if (true) continue;
			case 25:
				this.state = -1;
				this.catchState = 0;
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 26:
				this.state = 22;
				_result = (BillingClientWrapper.BillingResultWrapper) result[0];
				Common.LogImpl("177332505", "#-  x61, Acknowledged: " + BA.ObjectToString(_result.getIsSuccess())+", p.OrderId="+_p.getOrderId(), 0);
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}

   public static class ResumableSub_GetYTDProduction extends BA.ResumableSub {
		public ResumableSub_GetYTDProduction(starter parent,boolean forceupdate) {
			this.parent = parent;
			this._forceupdate = forceupdate;
		}
		String _startyear = "";
		String _endyear = "";
		String _thetodaystring = "";
		String _ytdfilename = "";
		List _tmplist = null;
		int _completed = 0;
		starter parent;
		boolean _forceupdate;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				this._startyear = "";
				this._endyear = "";
				this._thetodaystring = "";
				this._ytdfilename = "";
				if (true) continue;
			case 1:
				this.state = 12;
				this.catchState = 11;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 11;
				this._thetodaystring = starter._getcurrentdate();
				// siteInfo must be non-null and hold "siteid". Otherwise the exception goes to
				// handleError. The date string in the name makes the cache file valid for one
				// getCurrentDate value only.
				this._ytdfilename = BA.ObjectToString(siteInfo.Get((Object)("siteid")))+"-YTD-"+_thetodaystring+".txt";
				if (true) continue;
			case 4:
				this.state = 9;
				// forceupdate bypasses the cached file even when it exists.
				if (_forceupdate==false && Common.File.Exists(starter.mostCurrent._global._datadir,_ytdfilename)) { 
                    this.state = 6; }
				else  {
                    this.state = 8;
                }
				if (true) continue;
			case 6:
				this.state = 9;
				Common.LogImpl("176939274", "Using existing ytd data file.", 0);
				_ytdlist = Common.File.ReadList(starter.mostCurrent._global._datadir,_ytdfilename);
				if (true) continue;
			case 8:
				this.state = 9;
				starter.mostCurrent._global._logmessage(processBA,"Creating new ytd data file: "+starter.mostCurrent._global._datadir+" "+_ytdfilename);
				// fetch the current year and the two years before it
				this._endyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
				// The range covers the current year and the two years before it.
				this._startyear = BA.NumberToString(Double.parseDouble(_endyear)-2);
				_tmplist = new List();
				_tmplist.Initialize();
				Common.WaitFor("complete", processBA, this, (Object)(starter._getmultiyearproduction(_startyear,_endyear,_tmplist)));
				this.state = 13;
				if (true) break;
			case 9:
				this.state = 12;
				if (true) continue;
			case 11:
				this.state = 12;
				this.catchState = 0;
				starter.mostCurrent._global._handleerror(processBA);
				if (true) continue;
			case 12:
				this.state = -1;
				this.catchState = 0;
				// This always returns 0. The data is passed back through _ytdlist, not through
				// the return value.
				Common.ReturnFromResumableSub(this, 0);
				if (true) break;
			case 13:
				this.state = 9;
				// result[0] must be an Integer. Any other type throws and goes to handleError, and
				// the file is not written.
				this._completed = (Integer) result[0];
				_ytdlist = _tmplist;
				// The fetched list is cached under the dated name, so later calls with forceupdate
				// false read it back.
				Common.File.WriteList(starter.mostCurrent._global._datadir,_ytdfilename,_ytdlist);
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}
    public static Map _weatherinfo = null;
    public static boolean _usemetric = false;

    /** Fetches the current weather for the configured location and stores it in the weather map. */
    public static class ResumableSub_getWeatherInfo extends BA.ResumableSub {
        BA.IterableList weatherGroup;
        int weatherCount;
        int weatherIndex;
        String _theurl = "";
        httpjob _j = null;
        String _theres = "";
        String _theunits = "";
        String _infocloudiness = "";
        String _tempunit = "";
        JSONParser _parser = null;
        Map _root = null;
        Map _mainx = null;
        Map _clouds = null;
        Map _sys = null;
        Map _coord = null;
        List _weatherx = null;
        Map _wind = null;
        int _infotheclouds = 0;
        int _timezone = 0;
        double _temp = 0.0;
        int _humidity = 0;
        Map _colweather = null;
        String _icon = "";
        String _conditions = "";
        starter parent;
        boolean _forceupdate;

        public ResumableSub_getWeatherInfo(starter parent, boolean forceUpdate) {
            this.parent = parent;
            _forceupdate = forceUpdate;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                _j = new httpjob();
                                _theres = "";
                                _theunits = "";
                                _infocloudiness = "";
                                _tempunit = "";
                                continue;
                            case 1:
                                state = 63;
                                // From here through state 52, any exception is caught below and
                                // resumes at case 54, which is the error handler.
                                catchState = 54;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 54;
                                continue;
                            case 4:
                                state = 11;
                                // A forced update skips the freshness check and goes straight to
                                // the location check.
                                if (!_forceupdate) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                {
                                    state = 10;
                                    // Skip the request when the stored weather is less than 15 minutes old
                                    double age = DateTime.getNow()
                                            - BA.ObjectToNumber(starter._weatherinfo.Get("updateticks"));
                                    // The age is in milliseconds because DateTime.getNow returns
                                    // ticks, so 15 * 60000 = 900000 ms. The "updateticks" value it
                                    // compares against is written only after a successful fetch,
                                    // in case 49.
                                    if (age < 15L * DateTime.TicksPerMinute) {
                                        state = 9;
                                    }
                                    continue;
                                }
                            case 9:
                                state = 10;
                                Common.LogImpl("174973206",
                                        "Skipping getWeatherInfo - current weather < 15 minutes old.", 0);
                                // This skip returns 0, the same value as a normal finish in case
                                // 63, so a caller cannot tell a fresh cache from a completed
                                // fetch. It also returns before case 63, so _j._release does not
                                // run on this path.
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                {
                                    state = 14;
                                    // The sub goes on only when both stored values parse as
                                    // numbers. If either one fails, it goes to state 13.
                                    if (!Common.Not(Common.IsNumber(BA.ObjectToString(starter._geocodeinfo.Get("latitude"))))) {
                                        if (!Common.Not(Common.IsNumber(BA.ObjectToString(starter._geocodeinfo.Get("longitude"))))) {
                                            continue;
                                        }
                                    }
                                    state = 13;
                                    continue;
                                }
                            case 13:
                                state = 14;
                                Common.LogImpl("174973213", "Skipping getWeatherInfo - no lat/lon.", 0);
                                // A missing or non-numeric latitude or longitude ends the sub with
                                // 1. Every other exit returns 0.
                                Common.ReturnFromResumableSub(this, 1);
                                break;
                            case 14:
                                state = 15;
                                // Settings are loaded before _usemetric is read in case 15 and
                                // before settings is read in case 44.
                                utils._loaddevicesettings(processBA);
                                continue;
                            case 15:
                                state = 20;
                                if (starter._usemetric) {
                                    state = 17;
                                    continue;
                                }
                                state = 19;
                                continue;
                            case 17:
                                state = 20;
                                _theunits = "metric";
                                _tempunit = "C";
                                continue;
                            case 19:
                                state = 20;
                                _theunits = "imperial";
                                _tempunit = "F";
                                continue;
                            case 20:
                                {
                                    state = 21;
                                    _theurl = "https://api.openweathermap.org/data/2.5/weather?lat=" + BA.ObjectToString(starter._geocodeinfo.Get("latitude")) + "&lon="
                                            + BA.ObjectToString(starter._geocodeinfo.Get("longitude")) + "&units=" + _theunits
                                            + "&APPID=YOUR_OPENWEATHERMAP_API_KEY";
                                    _j._initialize(starter.processBA, "GetWeatherInfo", starter.getObject());
                                    _j._download(_theurl);
                                    // The 10-second timeout is set after _download, on the request
                                    // that call created.
                                    _j._getrequest().setTimeout(10000);
                                    // Only the JobDone of this particular job resumes the sub. The
                                    // break that follows suspends it, and the next resume enters
                                    // at state 64.
                                    Common.WaitFor("jobdone", starter.processBA, this, _j);
                                    state = 64;
                                    break;
                                }
                            case 21:
                                state = 52;
                                if (_j._success) {
                                    state = 23;
                                    continue;
                                }
                                state = 51;
                                continue;
                            case 23:
                                state = 24;
                                _theres = _j._getstring();
                                _parser = new JSONParser();
                                _parser.Initialize(_j._getstring());
                                _root = new Map();
                                _root = _parser.NextObject();
                                _mainx = new Map();
                                // A key missing from the JSON yields a null, which wraps as an
                                // uninitialized Map. That is why cases 28 to 37 test IsInitialized
                                // before copying fields.
                                _mainx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("main"));
                                _clouds = new Map();
                                _clouds = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("clouds"));
                                _sys = new Map();
                                _sys = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("sys"));
                                _coord = new Map();
                                _coord = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("coord"));
                                _weatherx = new List();
                                _weatherx = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _root.Get("weather"));
                                _wind = new Map();
                                _wind = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("wind"));
                                _infotheclouds = (int) BA.ObjectToNumber(_clouds.Get("all"));
                                _timezone = (int) BA.ObjectToNumber(_root.Get("timezone"));
                                _temp = BA.ObjectToNumber(_mainx.Get("temp"));
                                _humidity = (int) BA.ObjectToNumber(_mainx.Get("humidity"));
                                continue;
                            case 24:
                                state = 27;
                                _colweather = new Map();
                                weatherGroup = _weatherx;
                                weatherIndex = 0;
                                weatherCount = weatherGroup.getSize();
                                state = 65;
                                continue;
                            case 26:
                                state = 66;
                                _icon = BA.ObjectToString(_colweather.Get("icon"));
                                _conditions = BA.ObjectToString(_colweather.Get("main"));
                                continue;
                            case 27:
                                state = 28;
                                starter._weatherinfo.Put("visibility", _root.Get("visibility"));
                                starter._weatherinfo.Put("timezone", _root.Get("timezone"));
                                starter._weatherinfo.Put("dt", _root.Get("dt"));
                                starter._weatherinfo.Put("name", _root.Get("name"));
                                starter._weatherinfo.Put("cod", _root.Get("cod"));
                                starter._weatherinfo.Put("base", _root.Get("base"));
                                continue;
                            case 28:
                                state = 31;
                                if (_mainx.IsInitialized()) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 31;
                                starter._weatherinfo.Put("temp", _mainx.Get("temp"));
                                starter._weatherinfo.Put("temp_min", _mainx.Get("temp_min"));
                                starter._weatherinfo.Put("humidity", _mainx.Get("humidity"));
                                starter._weatherinfo.Put("pressure", _mainx.Get("pressure"));
                                starter._weatherinfo.Put("feels_like", _mainx.Get("feels_like"));
                                starter._weatherinfo.Put("temp_max", _mainx.Get("temp_max"));
                                continue;
                            case 31:
                                state = 34;
                                if (_sys.IsInitialized()) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                starter._weatherinfo.Put("country", _sys.Get("country"));
                                starter._weatherinfo.Put("sunrise", _sys.Get("sunrise"));
                                starter._weatherinfo.Put("sunset", _sys.Get("sunset"));
                                starter._weatherinfo.Put("type", _sys.Get("type"));
                                continue;
                            case 34:
                                state = 37;
                                if (_coord.IsInitialized()) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                starter._weatherinfo.Put("lon", _coord.Get("lon"));
                                starter._weatherinfo.Put("lat", _coord.Get("lat"));
                                continue;
                            case 37:
                                state = 40;
                                if (_wind.IsInitialized()) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                starter._weatherinfo.Put("deg", _wind.Get("deg"));
                                starter._weatherinfo.Put("speed", _wind.Get("speed"));
                                starter._weatherinfo.Put("gust", _wind.Get("gust"));
                                continue;
                            case 40:
                                state = 43;
                                // The cloud value is a whole percent: only a value below 1 is
                                // multiplied by 100, so 0 stays 0 and 1 stays 1.
                                if (_infotheclouds < 1) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                _infotheclouds *= 100;
                                continue;
                            case 43:
                                state = 44;
                                // The stored "cloudcover" is the cloud value, so 40 is stored as "40%".
                                _infocloudiness = BA.NumberToString(_infotheclouds);
                                // The stored text is the formatted temperature, then the degree
                                // sign (character 176), then C or F according to the unit chosen
                                // in case 15.
                                starter._weatherinfo.Put("temperature",
                                        utils._formatnumber(starter.processBA,
                                        BA.NumberToString(_temp), 1, 0) + BA.ObjectToString(Common.Chr(176))
                                        + _tempunit);
                                starter._weatherinfo.Put("conditions", _conditions);
                                starter._weatherinfo.Put("cloudcover", _infocloudiness + "%");
                                starter._weatherinfo.Put("iconcode", _icon);
                                // Timezone offset in hours
                                starter._weatherinfo.Put("tzoffset",
                                        utils._formatnumber(starter.processBA,
                                        BA.NumberToString(_timezone / 3600.0), 1, 0));
                                // This overwrites the raw humidity stored in case 30, so the
                                // "humidity" key ends up as text, for example 65 becomes "65%".
                                starter._weatherinfo.Put("humidity", BA.NumberToString(_humidity) + "%");
                                continue;
                            case 44:
                                {
                                    state = 49;
                                    // An override is used only when it is present and not the
                                    // empty string. Otherwise the offset derived from the response
                                    // is copied to the site info.
                                    if (starter.settings.Get("overridetzoffset") != null) {
                                        if (!starter.settings.Get("overridetzoffset").equals("")) {
                                            state = 48;
                                            continue;
                                        }
                                    }
                                    state = 46;
                                    continue;
                                }
                            case 46:
                                state = 49;
                                starter.sunTimes.Put("tzoffsetSite", starter._weatherinfo.Get("tzoffset"));
                                continue;
                            case 48:
                                state = 49;
                                starter.sunTimes.Put("tzoffsetSite", starter.settings.Get("overridetzoffset"));
                                continue;
                            case 49:
                                {
                                    state = 52;
                                    // The timestamp is set before the map is written, so the saved
                                    // file carries the age used by the 15-minute check.
                                    starter._weatherinfo.Put("updateticks", DateTime.getNow());
                                    // The cache file is named per site, for example siteid "42"
                                    // writes "42-WeatherInfo.txt" in the data directory.
                                    File.WriteMap(global._datadir, starter._getsetting("siteid") + "-WeatherInfo.txt", starter._weatherinfo);
                                    // The main page is refreshed only after the map has been
                                    // stored and saved.
                                    b4xpages._mainpage(starter.processBA)._showweather();
                                    continue;
                                }
                            case 51:
                                state = 52;
                                Common.LogImpl("174973330",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                // On an unsuccessful job, the URL, status code and error message
                                // are reported. The stored weather map is left unchanged.
                                starter.sendErrorReport(global._getlogprefix(starter.processBA)
                                        + "-a\nURL: " + _theurl + "\nCode: "
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\nMessage: "
                                        + _j._errormessage);
                                continue;
                            case 52:
                                state = 63;
                                continue;
                            case 54:
                                state = 55;
                                // catchState is cleared first, so an exception thrown inside the
                                // handler is rethrown instead of looping back into it.
                                catchState = 0;
                                continue;
                            case 55:
                                state = 62;
                                // A real status code is passed to the HTTP error handler. A code
                                // of -1 instead logs the caught exception together with the error
                                // prefix.
                                if (_j._response.getStatusCode() != -1) {
                                    state = 57;
                                    continue;
                                }
                                state = 59;
                                continue;
                            case 57:
                                state = 62;
                                global._logmessage(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 59:
                                state = 62;
                                Common.LogImpl("174973334",
                                        global._getlogprefix(starter.processBA) + " "
                                        + BA.ObjectToString(Common.LastException(starter.processBA)) + " "
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 62:
                                state = 63;
                                continue;
                            case 63:
                                state = -1;
                                catchState = 0;
                                // Both the success path and the handled-error path end here, so
                                // the job is released and 0 is returned.
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 64:
                                state = 21;
                                // The finished job arrives as the first resume argument and
                                // replaces _j before its success flag is checked.
                                _j = (httpjob) os[0];
                                continue;
                            // This loop walks the "weather" array. Each pass overwrites _icon and
                            // _conditions, so the last entry wins. With an empty array, both stay
                            // "".
                            case 65:
                                state = 27;
                                if (weatherIndex < weatherCount) {
                                    state = 26;
                                    _colweather = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) weatherGroup.Get(weatherIndex));
                                }
                                continue;
                            case 66:
                                state = 65;
                                weatherIndex++;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // When catchState is 0, no handler is active and the exception propagates.
                    // Otherwise the exception is stored for LastException and the loop resumes at
                    // the handler state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    starter.processBA.setLastException(e);
                }
            }
        }
    }
	// When set, the nighttime check on today's data is bypassed.
	public static boolean skipNightCheck = false;
	/**
	 * Today's production entries, shared between the demo path, the cached file and fresh
	 * downloads.
	 */
	public static List todayList = null;

	/**
	 * Loads today's production into todayList, from the cached file or by downloading it. Any
	 * exception inside the try goes to state 37, and the sub still returns 0.
	 */
	public static class ResumableSub_GetTodayProduction extends BA.ResumableSub {
		public ResumableSub_GetTodayProduction(com.elsaren.android.starter parent, boolean _forceupdate) {
			this.parent = parent;
			this._forceupdate = _forceupdate;
		}
		com.elsaren.android.starter parent;
		boolean _forceupdate;
		String _todayfilename = "";
		String _todaylistdate = "";
		int _completed = 0;
		List _tmplist = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (this.state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;

						case 0:
							this.state = 1;
							_todayfilename = "";
							_todaylistdate = "";
							break;

						case 1:
							this.state = 38;
							this.catchState = 37;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 37;
							_todayfilename = BA.ObjectToString(parent.siteInfo.Get("siteid")) + "-today.txt";
							break;

						case 4:
							this.state = 7;
							// In demo mode, the demo branch rebuilds the file and returns
							// early, skipping every check below.
							if (parent.mostCurrent._global._isdemomode(processBA)) {
								this.state = 6;
							}
							break;

						case 6:
							// Demo: build a fresh file from day production and finish.
							this.state = 7;
							parent.mostCurrent._global._logmessage(processBA, "Creating new today data file for demo: "
									+ parent.mostCurrent._global._datadir + " " + _todayfilename);
							// Cleared in place, then filled by _getdayproduction before being
							// written out.
							parent.todayList.Initialize();
							Common.WaitFor("complete", processBA, this, parent._getdayproduction(0, parent.todayList));
							this.state = 39;
							return;

						case 39:
							this.state = 7;
							_completed = (Integer) result[0];
							Common.File.WriteList(parent.mostCurrent._global._datadir, _todayfilename, parent.todayList);
							Common.ReturnFromResumableSub(this, 0);
							return;

						case 7:
							this.state = 30;
							// forceupdate skips the nighttime check and, at state 30, always
							// rebuilds the file.
							if (_forceupdate == Common.False) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							this.state = 29;
							if (parent.siteInfo.Get("inverterMode").equals("NO DATA") == Common.False) {
								this.state = 12;
							}
							break;

						case 12:
							this.state = 13;
							break;

						case 13:
							this.state = 28;
							if (parent.skipNightCheck == Common.False) {
								this.state = 15;
							}
							break;

						case 15:
							this.state = 16;
							break;

						case 16:
							this.state = 27;
							if (parent.todayList.IsInitialized()) {
								this.state = 18;
							}
							break;

						case 18:
							this.state = 19;
							break;

						case 19:
							this.state = 26;
							if (parent.todayList.getSize() > 0) {
								this.state = 21;
							}
							break;

						case 21:
							this.state = 22;
							// The first entry of the list is read as today's date marker.
							_todaylistdate = BA.ObjectToString(parent.todayList.Get(0));
							break;

						case 22:
							this.state = 25;
							// Nighttime skip: returns 0 without touching the file when the first
							// entry of the cached list contains todayDate.
							if (_todaylistdate.contains(parent.todayDate)) {
								this.state = 24;
							}
							break;

						case 24:
							this.state = 25;
							Common.LogImpl("176677147", "Skipping generation of today's production data because it's nighttime.", 0);
							Common.ReturnFromResumableSub(this, 0);
							return;

						case 25:
							this.state = 26;
							break;

						case 26:
							this.state = 27;
							break;

						case 27:
							this.state = 28;
							break;

						case 28:
							this.state = 29;
							break;

						case 29:
							this.state = 30;
							break;

						case 30:
							this.state = 35;
							// An existing file is reused only when no update is forced.
							if (_forceupdate == Common.False && Common.File.Exists(parent.mostCurrent._global._datadir, _todayfilename)) {
								this.state = 32;
							} else {
								this.state = 34;
							}
							break;

						case 32:
							this.state = 35;
							Common.LogImpl("176677160", "Using existing today data file.", 0);
							parent.todayList = Common.File.ReadList(parent.mostCurrent._global._datadir, _todayfilename);
							break;

						case 34:
							this.state = 35;
							parent.mostCurrent._global._logmessage(processBA, "Creating new today data file: "
									+ parent.mostCurrent._global._datadir + " " + _todayfilename);
							_tmplist = new List();
							_tmplist.Initialize();
							Common.WaitFor("complete", processBA, this, parent._getdayproduction(0, _tmplist));
							this.state = 40;
							return;

						case 40:
							this.state = 35;
							_completed = (Integer) result[0];
							// todayList is swapped only after the download completes, so readers keep
							// the previous list until the new one is filled.
							parent.todayList = _tmplist;
							Common.File.WriteList(parent.mostCurrent._global._datadir, _todayfilename, parent.todayList);
							break;

						case 35:
							this.state = 38;
							break;

						case 37:
							this.state = 38;
							this.catchState = 0;
							// Errors are handed to handleError, then the sub ends normally with 0.
							parent.mostCurrent._global._handleerror(processBA);
							break;

						case 38:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, 0);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					// catchState 0 means the failure happened outside the guarded block, so it
					// propagates to the caller.
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	/**
	 * Fetches timeout.txt from _baseurl and stores it as the REST timeout in milliseconds.
	 */
	public static class ResumableSub_gettimeout extends BA.ResumableSub {
		public ResumableSub_gettimeout(com.elsaren.android.starter parent) {
			this.parent = parent;
		}
		com.elsaren.android.starter parent;
		String _theurl = "";
		httpjob httpJob = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (this.state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;

						case 0:
							this.state = 1;
							_theurl = "";
							httpJob = new httpjob();
							break;

						case 1:
							this.state = 20;
							this.catchState = 19;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 19;
							httpJob._initialize(processBA, "GetTimeout", starter.getObject());
							_theurl = parent.mostCurrent._global._baseurl + "timeout.txt";
							httpJob._download(_theurl);
							// The request uses the current _requesttimeout, so the newly fetched value
							// applies only to later requests.
							httpJob._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
							Common.WaitFor("jobdone", processBA, this, httpJob);
							this.state = 21;
							return;

						case 21:
							this.state = 4;
							// The finished job replaces the local reference before its success
							// flag is read.
							httpJob = (httpjob) result[0];
							break;

						case 4:
							this.state = 17;
							if (httpJob._success) {
								this.state = 6;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							this.state = 16;
							if (Common.IsNumber(httpJob._getstring())) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							this.state = 15;
							// Accepted only from 3000 upward; a numeric value below that resets to
							// 10000, and a non-numeric body leaves _requesttimeout unchanged. Example:
							// "2500" gives 10000, "4500.7" gives 4500, since the cast truncates.
							if (Double.parseDouble(httpJob._getstring()) >= 3000) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							break;

						case 12:
							this.state = 15;
							parent.mostCurrent._global._requesttimeout = (int) (Double.parseDouble(httpJob._getstring()));
							Common.LogImpl("173531409", "REST Timeout: " + BA.NumberToString(parent.mostCurrent._global._requesttimeout), 0);
							break;

						case 14:
							this.state = 15;
							parent.mostCurrent._global._requesttimeout = 10000;
							Common.LogImpl("173531412", "REST Timeout (default): " + BA.NumberToString(parent.mostCurrent._global._requesttimeout), 0);
							break;

						case 15:
							this.state = 16;
							break;

						case 16:
							this.state = 17;
							break;

						case 17:
							this.state = 20;
							break;

						case 19:
							this.state = 20;
							this.catchState = 0;
							parent.mostCurrent._global._handleerror(processBA);
							break;

						case 20:
							this.state = -1;
							this.catchState = 0;
							// Released on every path, including after handleError, because all of
							// them end in state 20.
							httpJob._release();
							Common.ReturnFromResumableSub(this, 0);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	// Resumable sub: fetches sunrise/sunset times for the current location and stores them.
	public static class ResumableSub_gettimeinfo extends BA.ResumableSub {
		public ResumableSub_gettimeinfo(starter parent) {
			this.parent = parent;
		}
		starter parent;
		String _theurl = "";
		httpjob _job = null;
		JSONParser _jp = null;
		Map _root = null;
		Map _results = null;
		String _sk = "";
		String _svalue = "";
		BA.IterableList _keylist;
		int _keyindex;
		int _keycount;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// The sub is a state machine: each case sets the next state and breaks to loop again,
			// and a return either suspends it or finishes it.
			while (true) {
			try {
				switch (state) {
					case -1:
Common.ReturnFromResumableSub(this, null);
return;

					case 0:
this.state = 1;
_theurl = "";
_job = new httpjob();
if (true) break;

case 1:
//try: errors continue at state 36
this.state = 45;
// Any exception thrown from here until the job is released jumps to the catch at state 36.
this.catchState = 36;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 36;
if (true) break;

case 4:
//if
this.state = 7;
if (Common.Not(Common.IsNumber(BA.ObjectToString(parent._geocodeinfo.Get((Object)("latitude"))))) || Common.Not(Common.IsNumber(BA.ObjectToString(parent._geocodeinfo.Get((Object)("longitude")))))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("174317832","Skipping gettimeinfo - no lat/lon.",0);
// Returns 1 so a caller can tell a skipped lookup from a finished one, which returns 0.
Common.ReturnFromResumableSub(this, 1);
return;

case 7:
this.state = 8;
_theurl = "https://api.sunrise-sunset.org/json?lat=" +BA.ObjectToString(parent._geocodeinfo.Get((Object)("latitude")))+"&lng="+BA.ObjectToString(parent._geocodeinfo.Get((Object)("longitude")))+"&formatted=0";
_job._initialize(processBA,"GetTimeInfo1",starter.getObject());
_job._download(_theurl);
_job._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
// Suspends until the job is done; execution resumes at state 46, with the finished job in
// result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 46;
return;
case 46:
this.state = 8;
_job = (httpjob) result[0];
if (true) break;

case 8:
//if
this.state = 34;
if (_job._success) { 
this.state = 10;
}else {
this.state = 25;
}if (true) break;

case 10:
this.state = 11;
_jp = new JSONParser();
_jp.Initialize(_job._getstring());
_root = new Map();
_root = _jp.NextObject();
_results = new Map();
_results = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) (_root.Get((Object)("results"))));
if (true) break;

case 11:
//for
this.state = 14;
_keylist = _root.Keys();
_keyindex = 0;
_keycount = _keylist.getSize();
this.state = 47;
if (true) break;

case 13:
this.state = 48;
// Copies every top-level key of the response into suntimes as a string, including the nested
// "results" object.
_svalue = BA.ObjectToString(_root.Get((Object)(_sk)));
parent.sunTimes.Put((Object)(_sk),(Object)(_svalue));
if (true) break;

case 14:
//if
this.state = 17;
if ((_results.IsInitialized())) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// The UTC sun times come from the nested "results" object, not from the top level.
parent.sunTimes.Put((Object)("sunriseUTC"),(Object)(_results.Get((Object)("sunrise"))));
parent.sunTimes.Put((Object)("solarnoonUTC"),(Object)(_results.Get((Object)("solar_noon"))));
parent.sunTimes.Put((Object)("sunsetUTC"),(Object)(_results.Get((Object)("sunset"))));
if (true) break;

case 17:
//if
this.state = 20;
if (parent.siteInfo.Get((Object)("tzoffset"))!= null && !parent.siteInfo.Get((Object)("tzoffset")).equals((Object)(""))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.sunTimes.Put((Object)("tzoffsetSite"),(Object)(parent.siteInfo.Get((Object)("tzoffset"))));
if (true) break;

case 20:
//if
this.state = 23;
if (parent.settings.Get((Object)("overridetzoffset"))!= null && !parent.settings.Get((Object)("overridetzoffset")).equals((Object)(""))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent.sunTimes.Put((Object)("tzoffsetSite"),(Object)(parent.settings.Get((Object)("overridetzoffset"))));
if (true) break;

case 23:
this.state = 34;
starter._computesuntimes();
starter._updatedaytimeflag();
parent.mostCurrent._b4xpages._mainpage(processBA)._updatenameblocklabel();
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
// One file per site, for example siteid 12 gives "12-TimeInfo.txt", written after the sun times
// have been processed.
Common.File.WriteMap(parent.mostCurrent._global._datadir, BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))) + "-TimeInfo.txt", parent.sunTimes);
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
//if
this.state = 33;
// A status of -1 logs only the code; any other status logs the URL, code and error text.
if (_job._response.getStatusCode()!=-1) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 33;
parent.mostCurrent._global._logmessage(processBA, _theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
if (true) break;

case 30:
this.state = 33;
Common.LogImpl("174317926",parent.mostCurrent._global._getlogprefix(processBA)+BA.NumberToString(_job._response.getStatusCode()),0);
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 45;
// Reached after both the success and the failure branches, so the job is released either way.
_job._release();
if (true) break;

case 36:
//catch
this.state = 37;
// Clearing catchState makes an exception thrown inside this handler propagate instead of looping
// back here.
this.catchState = 0;
if (true) break;

case 37:
//if
this.state = 44;
if (_job._response.getStatusCode()!=-1) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 44;
parent.mostCurrent._global._logmessage(processBA, _theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
if (true) break;

case 41:
this.state = 44;
Common.LogImpl("174317930",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_job._response.getStatusCode()),0);
if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

case 47:
//for loop over the keys of root
this.state = 14;
if (_keyindex < _keycount) {
this.state = 13;
_sk = BA.ObjectToString(_keylist.Get(_keyindex));
}if (true) break;

case 48:
this.state = 47;
_keyindex++;
if (true) break;
}
}
catch (Exception e) {
// catchState 0 means no try is active, so the exception leaves the sub.
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
// Stored so that LastException returns it in the catch branch.
processBA.setLastException(e);
}
}
}
}

// Fetches the inverter's current telemetry from SolarEdge and stores it in siteInfo.
public static class ResumableSub_getsolarmodeinfo extends BA.ResumableSub {
public ResumableSub_getsolarmodeinfo(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
BA.IterableList telemetriesGroup;
int telemetriesLen;
int telemetriesIndex;
String theUrl = "";
httpjob httpJob = null;
String theStart = "";
String theEnd = "";
String serialNum = "";
String siteTzOffset = "";
boolean success = false;
String theRes = "";
int completed = 0;
anywheresoftware.b4a.objects.collections.JSONParser parser = null;
anywheresoftware.b4a.objects.collections.Map root = null;
anywheresoftware.b4a.objects.collections.Map data = null;
anywheresoftware.b4a.objects.collections.List telemetries = null;
anywheresoftware.b4a.objects.collections.Map colTelemetries = null;
anywheresoftware.b4a.objects.collections.Map l1Data = null;
String opMode = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
theUrl = "";
httpJob = new httpjob();
theStart = "";
theEnd = "";
serialNum = "";
siteTzOffset = "";
if (true) break;

case 1:
this.state = 69;
// Every state from 3 through 58 runs under catchState 60. Any exception there, including a bad
// JSON body, goes to the handler and the sub still returns 0.
this.catchState = 60;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 60;
serialNum = BA.ObjectToString(parent.siteInfo.Get((Object)("serialNumber0")));
 if (true) break;

case 4:
this.state = 9;
// With no serial number no request is made and the sub returns 1. Every other path returns 0.
if (serialNum.equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
if (true) {
Common.ReturnFromResumableSub(this, 1);
return;};
 if (true) break;

case 9:
this.state = 10;
;
siteTzOffset = BA.ObjectToString(parent.sunTimes.Get((Object)("tzoffsetSite")));
 if (true) break;

case 10:
this.state = 15;
if (siteTzOffset.equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
siteTzOffset = BA.NumberToString(starter.timeZoneOffset);
 if (true) break;

case 15:
this.state = 16;
;
// DateTime's time zone is process-wide, so it is switched to the site's offset only while the two
// dates are formatted and set back to timeZoneOffset right after. Anything formatted in between would
// use the site zone.
DateTime.SetTimeZone(Double.parseDouble(siteTzOffset));
// The pattern puts a URL-encoded space ("%20") between date and time, so the formatted values can
// go straight into the query string. Seconds are always "00". restoreDefaultDateFormat must
// follow, or later DateTime.Date calls keep this pattern.
starter._pushdateformat("yyyy-MM-dd%20HH:mm:00");
// the last ten hours of telemetry, in the site's time zone
theStart = DateTime.Date(DateTime.getNow() - 10L * DateTime.TicksPerHour);
theEnd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
DateTime.SetTimeZone(starter.timeZoneOffset);
starter._restoredefaultdateformat();
httpJob._initialize(processBA,"getsolarmodeinfo",starter.getObject());
theUrl = "https://monitoringapi.solaredge.com/equipment/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/"+serialNum+"/data.json?startTime="+theStart+"&endTime="+theEnd+"&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
success = anywheresoftware.b4a.keywords.Common.False;
theRes = "";
if (true) break;

case 16:
this.state = 25;
if (parent.mostCurrent._global._isdemomode(processBA)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 25;
theRes = File.ReadString(File.getDirAssets(), "demo-getsolarmodeinfo.txt");
success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 21;
// The request is only sent after logSeCalls signals "complete". Its result is stored but not
// otherwise used.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter._logsecalls());
this.state = 70;
return;
case 70:
this.state = 21;
completed = (Integer) result[0];
;
httpJob._download(theUrl);
httpJob._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, httpJob);
this.state = 71;
return;
case 71:
this.state = 21;
httpJob = (httpjob) result[0];
;
 if (true) break;

case 21:
this.state = 24;
if (httpJob._success) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
success = anywheresoftware.b4a.keywords.Common.True;
theRes = httpJob._getstring();
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 58;
if (success) { 
this.state = 27;
}else {
this.state = 57;
}if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 55;
// A body without a "date": key is treated as no data. inverterMode becomes "NO DATA" and parsing
// is skipped.
if (theRes.contains("date\":")) { 
this.state = 30;
}else {
this.state = 54;
}if (true) break;

case 30:
this.state = 31;
parser = new anywheresoftware.b4a.objects.collections.JSONParser();
parser.Initialize(theRes);
root = new anywheresoftware.b4a.objects.collections.Map();
root = parser.NextObject();
data = new anywheresoftware.b4a.objects.collections.Map();
data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get((Object)("data")));
telemetries = new anywheresoftware.b4a.objects.collections.List();
telemetries = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) data.Get((Object)("telemetries")));
 if (true) break;

case 31:
this.state = 36;
// countModes is only written when the response has a "data" object.
if (data.IsInitialized()) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent.siteInfo.Put((Object)("countModes"),data.Get((Object)("count")));
 if (true) break;

case 36:
this.state = 37;
;
if (true) break;

case 37:
this.state = 52;
if (telemetries.IsInitialized()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 51;
colTelemetries = new anywheresoftware.b4a.objects.collections.Map();
// Each telemetry entry writes to the same siteInfo keys, so after the loop siteInfo holds the
// values of the last entry.
telemetriesGroup = telemetries;
telemetriesIndex = 0;
telemetriesLen = telemetriesGroup.getSize();
this.state = 72;
if (true) break;

case 72:
this.state = 51;
if (telemetriesIndex < telemetriesLen) {
this.state = 42;
colTelemetries = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) telemetriesGroup.Get(telemetriesIndex));}
if (true) break;

case 73:
this.state = 72;
telemetriesIndex++;
if (true) break;

case 42:
this.state = 43;
;
l1Data = new anywheresoftware.b4a.objects.collections.Map();
l1Data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) colTelemetries.Get((Object)("L1Data")));
parent.siteInfo.Put((Object)("dateModes"),colTelemetries.Get((Object)("date")));
parent.siteInfo.Put((Object)("powerLimit"),colTelemetries.Get((Object)("powerLimit")));
opMode = BA.ObjectToString(colTelemetries.Get((Object)("operationMode")));
if (true) break;

case 43:
this.state = 50;
// operationMode is matched as the strings "0", "1" and "2". Any other value leaves the previous
// operationMode in siteInfo unchanged.
switch (BA.switchObjectToInt(opMode,BA.numberCast(String.class, 0),BA.numberCast(String.class, 1),BA.numberCast(String.class, 2))) {
case 0:
this.state = 45;
break;
case 1:
this.state = 47;
break;
case 2:
this.state = 49;
break;
}
;
if (true) break;

case 45:
this.state = 50;
parent.siteInfo.Put((Object)("operationMode"),(Object)("On grid"));
 if (true) break;

case 47:
this.state = 50;
parent.siteInfo.Put((Object)("operationMode"),(Object)("Off grid battery"));
 if (true) break;

case 49:
this.state = 50;
parent.siteInfo.Put((Object)("operationMode"),(Object)("Off grid generator"));
 if (true) break;

case 50:
this.state = 73;
;
parent.siteInfo.Put((Object)("groundFaultResistance"),colTelemetries.Get((Object)("groundFaultResistance")));
parent.siteInfo.Put((Object)("dcVoltage"),colTelemetries.Get((Object)("dcVoltage")));
parent.siteInfo.Put((Object)("totalEnergy"),colTelemetries.Get((Object)("totalEnergy")));
parent.siteInfo.Put((Object)("totalActivePower"),colTelemetries.Get((Object)("totalActivePower")));
parent.siteInfo.Put((Object)("temperature"),colTelemetries.Get((Object)("temperature")));
parent.siteInfo.Put((Object)("acVoltage"),l1Data.Get((Object)("acVoltage")));
parent.siteInfo.Put((Object)("acCurrent"),l1Data.Get((Object)("acCurrent")));
parent.siteInfo.Put((Object)("reactivePower"),l1Data.Get((Object)("reactivePower")));
parent.siteInfo.Put((Object)("apparentPower"),l1Data.Get((Object)("apparentPower")));
parent.siteInfo.Put((Object)("cosPhi"),l1Data.Get((Object)("cosPhi")));
parent.siteInfo.Put((Object)("acFrequency"),l1Data.Get((Object)("acFrequency")));
parent.siteInfo.Put((Object)("activePower"),l1Data.Get((Object)("activePower")));
parent.siteInfo.Put((Object)("inverterMode"),colTelemetries.Get((Object)("inverterMode")));
 if (true) break;

case 51:
this.state = 52;
;
 if (true) break;

case 52:
this.state = 55;
;
 if (true) break;

case 54:
this.state = 55;
parent.mostCurrent._utils._showtoast(processBA,parent.mostCurrent._locale._translate(processBA,"SolarEdge responding but providing no data - probably a server error on their side that will clear on its own."));
parent.siteInfo.Put((Object)("inverterMode"),(Object)("NO DATA"));
 if (true) break;

case 55:
this.state = 58;
;
// The active page is refreshed after any successful response, with or without data. A failed
// request is logged instead.
parent.mostCurrent._b4xpages._getmanager(processBA)._showpage();
 if (true) break;

case 57:
this.state = 58;
// A failed request reports the HTTP status code together with the job's error message.
parent.mostCurrent._global._logmessage(processBA,"Code: "+BA.NumberToString(httpJob._response.getStatusCode())+"\n"+httpJob._errormessage);
 if (true) break;

case 58:
this.state = 69;
;
// This release runs on every path that did not throw, including demo mode. The job was initialized
// before the demo check.
httpJob._release();
 if (true) break;

case 60:
this.state = 61;
this.catchState = 0;
if (true) break;

case 61:
this.state = 68;
// A status of -1 logs the exception. Any other status logs the URL, the code and the error text.
if (httpJob._response.getStatusCode()!=-1) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 68;
parent.mostCurrent._global._logmessage(processBA,theUrl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(httpJob._response.getStatusCode())+"\n"+httpJob._errormessage);
 if (true) break;

case 65:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("176349549",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(httpJob._response.getStatusCode()),0);
 if (true) break;

case 68:
this.state = 69;
;
 if (true) break;

case 69:
this.state = -1;
this.catchState = 0;
;
if (true) {
Common.ReturnFromResumableSub(this, 0);
return;};
 if (true) break;

        }
    } catch (Exception e) {
        // With catchState 0 no handler is active, so the exception propagates to the caller.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Resumable sub that fetches the site details, copies the fields into siteInfo, reloads ads when
 * the country changes, and saves siteInfo. Each case sets the next state before doing its work,
 * and a return suspends the loop until a WaitFor resumes it.
 */
public static class ResumableSub_getsolardetails extends BA.ResumableSub {
public ResumableSub_getsolardetails(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _j = null;
String _theres = "";
boolean _success = false;
int _completed = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _details = null;
anywheresoftware.b4a.objects.collections.Map _uris = null;
anywheresoftware.b4a.objects.collections.Map _publicsettings = null;
anywheresoftware.b4a.objects.collections.Map _primarymodule = null;
anywheresoftware.b4a.objects.collections.Map _location = null;
String _ptostr = "";
String _lastcountrycode = "";
String _theimage = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (state != -1) {
        try {
        switch (state) {
            case 0:
                state = 1;
                _theurl = "";
                _j = new httpjob();
                _theres = "";
                if (true) break;

            case 1:
                state = 84;
                this.catchState = 71;
                state = 3;
                if (true) break;

            case 3:
                state = 4;
                this.catchState = 71;
                if (true) break;

            case 4:
                state = 11;
                // Skipping needs a non-empty name, address and ptoDate, and a name that differs
                // from settings' overridename. If any of these fails, the details are fetched
                // again.
                if (parent.siteInfo.Get("name").equals("") == false && parent.siteInfo.Get("address").equals("") == false && parent.siteInfo.Get("name").equals(parent.settings.Get("overridename")) == false) {
                    state = 6;
                }
                if (true) break;

            case 6:
                state = 7;
                if (true) break;

            case 7:
                state = 10;
                if (parent.siteInfo.Get("ptoDate").equals("") == false) {
                    state = 9;
                }
                if (true) break;

            case 9:
                state = 10;
                // The early exit returns 0, the same value as a normal finish, so callers cannot
                // tell a skip from a fetch.
                Common.LogImpl("176021773","Skipping getsolardetails - already have name and address.",0);
                Common.ReturnFromResumableSub(this,0);
                if (true) return ;

            case 10:
                state = 11;
                if (true) break;

            case 11:
                state = 12;
                _j._initialize(processBA,"getsolardetails",starter.getObject());
                // Calling URL
                _theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get("siteid"))+"/details.json?api_key="+BA.ObjectToString(parent.siteInfo.Get("apikey"));
                _success = false;
                if (true) break;

            case 12:
                state = 23;
                // Demo mode reads a bundled asset and marks success without any network call, so
                // _j is initialized but never downloaded.
                if (global._isdemomode(processBA)) {
                    state = 14;
                }
                else {
                    state = 16;
                }
                if (true) break;

            case 14:
                state = 23;
                _theres = File.ReadString(File.getDirAssets(),"demo-getsolardetails.txt");
                _success = true;
                if (true) break;

            case 16:
                state = 17;
                // _logsecalls must signal "complete" before the download starts. Its Integer
                // result arrives as result[0] in state 85.
                Common.WaitFor("complete", processBA, this, starter._logsecalls());
                state = 85;
                return;

            case 85:
                state = 17;
                _completed = (Integer) result[0];
                _j._download(_theurl);
                // The timeout is set on the request that _download prepared, so it has to come
                // after that call and before waiting for jobdone.
                _j._getrequest().setTimeout(global._requesttimeout);
                Common.WaitFor("jobdone", processBA, this, _j);
                state = 86;
                return;

            case 86:
                state = 17;
                // The finished job comes back as result[0] and replaces _j. The status and body
                // checks below read from it.
                _j = (httpjob) result[0];
                if (true) break;

            case 17:
                state = 22;
                // Only a 200 status counts as success. The body is still read in state 22 for any
                // status, so theres always holds whatever the server returned.
                if (_j._response.getStatusCode() == 200) {
                    state = 19;
                }
                if (true) break;

            case 19:
                state = 22;
                _success = true;
                if (true) break;

            case 22:
                state = 23;
                _theres = _j._getstring();
                if (true) break;

            case 23:
                state = 69;
                if (_success) {
                    state = 25;
                }
                else {
                    state = 56;
                }
                if (true) break;

            case 25:
                state = 26;
                if (true) break;

            case 26:
                state = 54;
                // A token error can arrive in the body of a successful response. In that case the
                // invalid-token page is shown and nothing is parsed, refreshed or saved.
                if (_theres.contains("Invalid token")) {
                    state = 28;
                }
                else {
                    state = 30;
                }
                if (true) break;

            case 28:
                state = 54;
                utils._showhelp(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 30:
                state = 31;
                _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                _parser.Initialize(_theres);
                _root = new anywheresoftware.b4a.objects.collections.Map();
                _root = _parser.NextObject();
                _details = new anywheresoftware.b4a.objects.collections.Map();
                _details = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("details")))));
                _uris = new anywheresoftware.b4a.objects.collections.Map();
                _uris = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("uris")))));
                _publicsettings = new anywheresoftware.b4a.objects.collections.Map();
                _publicsettings = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("publicSettings")))));
                _primarymodule = new anywheresoftware.b4a.objects.collections.Map();
                _primarymodule = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("primaryModule")))));
                _location = new anywheresoftware.b4a.objects.collections.Map();
                _location = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("location")))));
                parent.siteInfo.Put((Object)("notes"),_details.Get((Object)("notes")));
                parent.siteInfo.Put((Object)("installationDate"),_details.Get((Object)("installationDate")));
                parent.siteInfo.Put((Object)("Type"),_details.Get((Object)("type")));
                parent.siteInfo.Put((Object)("accountId"),_details.Get((Object)("accountId")));
                _ptostr = BA.ObjectToString(_details.Get((Object)("ptoDate")));
                parent.siteInfo.Put((Object)("ptoDate"),_ptostr);
                // ptoYear is the first four characters of ptoDate, e.g. "2019-05-01" gives "2019".
                // A ptoDate shorter than four characters throws here and ends in the exception
                // states.
                parent.siteInfo.Put((Object)("ptoYear"),_ptostr.substring((int) (0),(int) (4)));
                parent.siteInfo.Put((Object)("name"),_details.Get((Object)("name")));
                parent.siteInfo.Put((Object)("detailsID"),_details.Get((Object)("id")));
                parent.siteInfo.Put((Object)("status"),_details.Get((Object)("status")));
                parent.siteInfo.Put((Object)("detailsLastUpdateTime"),_details.Get((Object)("lastUpdateTime")));
                parent.siteInfo.Put((Object)("peakPower"),_details.Get((Object)("peakPower")));
                if (true) break;

            case 31:
                state = 34;
                // A sub-object missing from the JSON gives an uninitialized map, and its whole
                // block of keys is skipped rather than written as nulls.
                if (_uris.IsInitialized()) {
                    state = 33;
                }
                if (true) break;

            case 33:
                state = 34;
                parent.siteInfo.Put((Object)("thedetails"),_uris.Get((Object)("DETAILS")));
                parent.siteInfo.Put((Object)("OVERVIEW"),_uris.Get((Object)("OVERVIEW")));
                parent.siteInfo.Put((Object)("SITE_IMAGE"),_uris.Get((Object)("SITE_IMAGE")));
                parent.siteInfo.Put((Object)("DATA_PERIOD"),_uris.Get((Object)("DATA_PERIOD")));
                if (true) break;

            case 34:
                state = 37;
                if (_publicsettings.IsInitialized()) {
                    state = 36;
                }
                if (true) break;

            case 36:
                state = 37;
                parent.siteInfo.Put((Object)("isPublic"),_publicsettings.Get((Object)("isPublic")));
                if (true) break;

            case 37:
                state = 40;
                if (_primarymodule.IsInitialized()) {
                    state = 39;
                }
                if (true) break;

            case 39:
                state = 40;
                parent.siteInfo.Put((Object)("modelName"),_primarymodule.Get((Object)("modelName")));
                parent.siteInfo.Put((Object)("temperatureCoef"),_primarymodule.Get((Object)("temperatureCoef")));
                parent.siteInfo.Put((Object)("manufacturerName"),_primarymodule.Get((Object)("manufacturerName")));
                parent.siteInfo.Put((Object)("maximumPower"),_primarymodule.Get((Object)("maximumPower")));
                if (true) break;

            case 40:
                state = 47;
                if (_location.IsInitialized()) {
                    state = 42;
                }
                if (true) break;

            case 42:
                state = 43;
                parent.siteInfo.Put((Object)("zip"),_location.Get((Object)("zip")));
                parent.siteInfo.Put((Object)("country"),_location.Get((Object)("country")));
                parent.siteInfo.Put((Object)("address"),_location.Get((Object)("address")));
                parent.siteInfo.Put((Object)("city"),_location.Get((Object)("city")));
                parent.siteInfo.Put((Object)("address2"),_location.Get((Object)("address2")));
                _lastcountrycode = BA.ObjectToString(parent.siteInfo.Get((Object)("countryCode")));
                parent.siteInfo.Put((Object)("countryCode"),_location.Get((Object)("countryCode")));
                // If the country code has changed
                if (true) break;

            case 43:
                state = 46;
                if (_lastcountrycode.equals(BA.ObjectToString(parent.siteInfo.Get((Object)("countryCode")))) == false) {
                    state = 45;
                }
                if (true) break;

            case 45:
                state = 46;
                starter._loadads();
                if (true) break;

            case 46:
                state = 47;
                parent.siteInfo.Put((Object)("timeZone"),_location.Get((Object)("timeZone")));
                parent.siteInfo.Put((Object)("stateCode"),_location.Get((Object)("stateCode")));
                parent.siteInfo.Put((Object)("state"),_location.Get((Object)("state")));
                if (true) break;

            case 47:
                state = 48;
                _theimage = BA.ObjectToString(parent.siteInfo.Get((Object)("SITE_IMAGE")));
                if (true) break;

            case 48:
                state = 53;
                // ObjectToString turns a missing value into the text "null", so both that and an
                // empty string count as no image.
                if (_theimage.equals("") == false && _theimage.equals("null") == false) {
                    state = 50;
                }
                else {
                    state = 52;
                }
                if (true) break;

            case 50:
                state = 53;
                parent.siteInfo.Put((Object)("imagename"),_theimage);
                // The image URL is the API host plus the relative SITE_IMAGE path, with the api
                // key appended.
                parent.siteInfo.Put((Object)("imageurl"),"https://monitoringapi.solaredge.com"+_theimage+"?hash=123456789&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey"))));
                if (true) break;

            case 52:
                state = 53;
                // "noimage" is stored as the marker when the site has no image path.
                parent.siteInfo.Put((Object)("imagename"),"noimage");
                if (true) break;

            case 53:
                state = 54;
                // Pages are refreshed before the map is saved. Both happen only after a successful
                // parse, never after a token error or a failed request.
                b4xpages._mainpage(processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
                // The saved file name is keyed by site id, e.g. site 42 writes "42-SolarInfo.txt"
                // in global._datadir.
                File.WriteMap(global._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",parent.siteInfo);
                if (true) break;

            case 54:
                state = 69;
                if (true) break;

            case 56:
                state = 57;
                // Request failure
                if (true) break;

            case 57:
                state = 64;
                // A status of -1 gets only a log line. Any other status is passed to
                // _logmessage along with the URL and the error message.
                if (_j._response.getStatusCode()!=-1) {
                    state = 59;
                }
                else {
                    state = 61;
                }
                if (true) break;

            case 59:
                state = 64;
                global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
                if (true) break;

            case 61:
                state = 64;
                Common.LogImpl("176021877",global._getlogprefix(processBA)+BA.NumberToString(_j._response.getStatusCode()),0);
                if (true) break;

            case 64:
                state = 65;
                if (true) break;

            case 65:
                state = 68;
                // The failure path also checks the error message for a token error and shows the
                // same page as a token error in the body.
                if (_j._errormessage.contains("Invalid token")) {
                    state = 67;
                }
                if (true) break;

            case 67:
                state = 68;
                utils._showhelp(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 68:
                state = 69;
                if (true) break;

            case 69:
                state = 84;
                // Both the success and failure branches pass through here. The exception states
                // run from 71 straight to 84.
                _j._release();
                if (true) break;

            case 71:
                state = 72;
                // The handler clears catchState first, so an exception thrown inside the handler
                // is rethrown instead of looping back into state 71.
                this.catchState = 0;
                if (true) break;

            case 72:
                state = 79;
                if (_j._response.getStatusCode()!=-1) {
                    state = 74;
                }
                else {
                    state = 76;
                }
                if (true) break;

            case 74:
                state = 79;
                global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
                if (true) break;

            case 76:
                state = 79;
                Common.LogImpl("176021884",global._getlogprefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
                if (true) break;

            case 79:
                state = 80;
                if (true) break;

            case 80:
                state = 83;
                if (_j._errormessage.contains("Invalid token")) {
                    state = 82;
                }
                if (true) break;

            case 82:
                state = 83;
                utils._showhelp(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 83:
                state = 84;
                if (true) break;

            case 84:
                state = -1;
                this.catchState = 0;
                Common.ReturnFromResumableSub(this,0);
                if (true) return ;
            }
        } catch (Exception e) {
            // Continue in the error handling state while one is set
            if (this.catchState == 0)
                throw e;
            state = this.catchState;
            processBA.setLastException(e);
        }
    }

    Common.ReturnFromResumableSub(this,null);
}
}

/**
 * Coroutine for one site's REST record. Each switch case is one step, and 'state' names the step
 * to run next. It finishes with 0 on a handled success or failure, and with -1 when the body is
 * too short.
 */
public static class ResumableSub_getSiteRESTInfo extends BA.ResumableSub {
public ResumableSub_getSiteRESTInfo(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _j = null;
String _theres = "";
JSONParser _parser = null;
List _dblist = null;
Map _root = null;
String _k = "";
String _v = "";
String _notesstr = "";
String _peestimates = "";
String _mothership = "";
List _mothershiplist = null;
String _motherhead = "";
List _motherheadlist = null;
String _mothertail = "";
List _mothertaillist = null;
String _oldstylepe = "";
List _udfs = null;
String _degvals = "";
List _degsplit = null;
boolean _created = false;
Map _newrecord = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
int keyCount;
BA.IterableList keys;
int keyIndex;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
if (true) break;

case 1:
this.state = 3;
// From here on, an exception resumes at case 125, where it is logged instead of thrown.
this.catchState = 125;
if (true) break;

case 3:
this.state = 4;
this.catchState = 125;
if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._global._isdemomode(processBA)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
Common.ReturnFromResumableSub(this,(Object)(0));
return;

case 9:
this.state = 10;
// The query string is a percent-encoded JSON object whose idnum is the site id.
_theurl = "https://sitedb.example/rest/siteid?q=%7B%22idnum%22:%22"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"%22%7D";
_j._initialize(processBA,"getSiteRESTInfo",starter.getObject());
_j._download(_theurl);
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
_j._getrequest().SetHeader(parent.mostCurrent._global._apikeyheader,parent.mostCurrent._global._apikey);
_j._getrequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_j._getrequest().SetHeader("version",parent.mostCurrent._global._appversion);
_j._getrequest().SetHeader("caller",parent.mostCurrent._global._callername(processBA));
_j._getrequest().SetHeader("device",parent.mostCurrent._locale.deviceInfo.replace("\n"," "));
// Suspends until the job's jobdone event. Execution then resumes at case 135 with the finished job
// in result[0].
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 135;
return;

case 135:
this.state = 10;
_j = (httpjob) result[0];
if (true) break;

case 10:
this.state = 123;
if (_j._success) { 
this.state = 12;
}else {
this.state = 114;
}if (true) break;

case 12:
this.state = 13;
_theres = _j._getstring();
if (true) break;

case 13:
this.state = 16;
// A body under 5 characters is treated as no record. The routine logs it and returns -1 without
// touching settings.
if (_theres.length()<5) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// No record holds this site yet: one is made with its id and key, then read back as any other.
if (_theres.equals("[]") && _created == false && Common.IsNumber(BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))))) {
_created = true;
_newrecord = new Map();
_newrecord.Initialize();
_newrecord.Put((Object)("idnum"),parent.siteInfo.Get((Object)("siteid")));
_newrecord.Put((Object)("apikey"),parent.siteInfo.Get((Object)("apikey")));
_newrecord.Put((Object)("storageversion"),(Object)(parent.mostCurrent._global.storageVersion));
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongen.Initialize(_newrecord);
_j._release();
_j = new httpjob();
_j._initialize(processBA,"getSiteRESTInfo",starter.getObject());
_j._poststring("https://sitedb.example/rest/siteid",_jsongen.ToString());
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
_j._getrequest().SetHeader(parent.mostCurrent._global._apikeyheader,parent.mostCurrent._global._apikey);
_j._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 138;
return;
}
parent.mostCurrent._global._logmessage(processBA,parent.mostCurrent._global._callername(processBA)+" \nInvalid RESTdb record request.\n"+_theurl);
Common.ReturnFromResumableSub(this,(Object)(-1));
return;

case 138:
// the record is made: the query runs again and finds it
this.state = 9;
_j = (httpjob) result[0];
_j._release();
_j = new httpjob();
if (true) break;

case 16:
this.state = 17;
_parser = new JSONParser();
_parser.Initialize(_j._getstring());
_dblist = new List();
_dblist = _parser.NextArray();
_root = new Map();
// Only the first element of the JSON array is used. An empty array throws here and ends up at case
// 125.
_root = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_dblist.Get((int) (0)))));
if (true) break;

case 17:
this.state = 136;
// Every key of the record is copied into settings as a string, overwriting any earlier value.
keys = _root.Keys();
keyIndex = 0;
keyCount = keys.getSize();
if (true) break;

case 136:
this.state = 20;
if (keyIndex < keyCount) {
this.state = 19;
_k = BA.ObjectToString(keys.Get(keyIndex));
}if (true) break;

case 19:
this.state = 137;
_v = BA.ObjectToString(_root.Get((Object)(_k)));
parent.settings.Put((Object)(_k),(Object)(_v));
if (true) break;

case 137:
this.state = 136;
keyIndex = keyIndex + 1 ;
if (true) break;

case 20:
this.state = 21;
// Set after the copy, so this value wins over any invertertype in the record.
parent.settings.Put((Object)("invertertype"),(Object)("SolarEdge"));
// the record's last update time, until this visit writes its own
parent._updateticks = parent.settings.Get((Object)("updateticks"));
_notesstr = BA.ObjectToString(parent.settings.Get((Object)("notes")));
_notesstr = _notesstr.replace("invalid","");
parent.settings.Put((Object)("notes"),(Object)(_notesstr));
Common.File.WriteString(parent.mostCurrent._global._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-nameblockREST.txt",BA.ObjectToString(parent.settings.Get((Object)("nameblock"))));
Common.File.WriteString(parent.mostCurrent._global._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-todaylistREST.txt",BA.ObjectToString(parent.settings.Get((Object)("todaylist"))));
_peestimates = BA.ObjectToString(parent.settings.Get((Object)("estimates")));
parent.mostCurrent._global._monthlyestimates = Common.ArrayToList(Common.Regex.Split(",",_peestimates));
if (true) break;

case 21:
// without a storage version the settings are unpacked from the "invmode" field
this.state = 73;
if ((parent.settings.Get((Object)("storageversion"))).equals((Object)(""))) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_mothership = BA.ObjectToString(_root.Get((Object)("invmode")));
if (true) break;

case 24:
this.state = 27;
// Makes the "####" split below yield two parts. For example, "SE Report: TBD#0^" becomes head "SE
// Report: TBD" and tail "0^". Without this, Get(1) would throw.
if (_mothership.contains("SE Report: TBD#0^")) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_mothership = _mothership.replace("SE Report: TBD#0^","SE Report: TBD####0^");
if (true) break;

case 27:
this.state = 28;
_mothershiplist = new List();
_mothershiplist = Common.ArrayToList(Common.Regex.Split("####",_mothership));
_motherhead = BA.ObjectToString(_mothershiplist.Get((int) (0)));
// Order matters: "###" must be replaced before "##", and both before the split on "#". For
// example, "a###b##c" becomes "a\nb,c".
_motherhead = _motherhead.replace("###","\n");
_motherhead = _motherhead.replace("##",",");
// "~~" must be handled before "~", or it would become two degree signs (character 176).
_motherhead = _motherhead.replace("~~","%");
_motherhead = _motherhead.replace("~",BA.ObjectToString(Common.Chr((int) (176))));
_motherheadlist = new List();
_motherheadlist = Common.ArrayToList(Common.Regex.Split("#",_motherhead));
_mothertail = BA.ObjectToString(_mothershiplist.Get((int) (1)));
_mothertail = _mothertail.replace("##",",");
_mothertaillist = new List();
_mothertaillist = Common.ArrayToList(Common.Regex.Split("#",_mothertail));
_oldstylepe = BA.ObjectToString(_mothertaillist.Get((int) (0)));
// Caret-separated values gain a leading 0 field, so "5^6^7" becomes "0,5,6,7". Twelve monthly
// values give the 13 entries checked at case 109.
_oldstylepe = ("0,"+_oldstylepe.replace("^",","));
_udfs = new List();
// The caret is escaped because Split takes a regular expression.
_udfs = Common.ArrayToList(Common.Regex.Split("\\^",BA.ObjectToString(_mothertaillist.Get((int) (1)))));
if (true) break;

case 28:
this.state = 31;
// Falls back to the old-style estimates when the new ones are empty or contain a run of twelve
// zeros.
if ((_peestimates).equals("") || _peestimates.contains("0,0,0,0,0,0,0,0,0,0,0,0")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
parent.settings.Put((Object)("estimates"),(Object)(_oldstylepe));
parent.mostCurrent._global._monthlyestimates = Common.ArrayToList(Common.Regex.Split(",",_oldstylepe));
if (true) break;

case 31:
this.state = 36;
// An existing udf value is never overwritten, and a missing caret field leaves it unset.
if ((parent.settings.Get((Object)("udf1"))).equals((Object)("")) && _udfs.getSize()>0) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent.settings.Put((Object)("udf1"),_udfs.Get((int) (0)));
if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 42;
if ((parent.settings.Get((Object)("udf2"))).equals((Object)("")) && _udfs.getSize()>1) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 42;
parent.settings.Put((Object)("udf2"),_udfs.Get((int) (1)));
if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if ((parent.settings.Get((Object)("udf3"))).equals((Object)("")) && _udfs.getSize()>2) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
parent.settings.Put((Object)("udf3"),_udfs.Get((int) (2)));
if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if ((parent.settings.Get((Object)("udf4"))).equals((Object)("")) && _udfs.getSize()>3) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
parent.settings.Put((Object)("udf4"),_udfs.Get((int) (3)));
if (true) break;

case 54:
this.state = 55;
if (true) break;

case 55:
this.state = 60;
if ((parent.settings.Get((Object)("udf5"))).equals((Object)("")) && _udfs.getSize()>4) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 60;
parent.settings.Put((Object)("udf5"),_udfs.Get((int) (4)));
if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if ((parent.settings.Get((Object)("flags"))).equals((Object)("")) && _udfs.getSize()>4) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
parent.settings.Put((Object)("udf5"),_udfs.Get((int) (4)));
if (true) break;

case 66:
this.state = 67;
// Header fields are positional: max temp, min temp, unit, errors, warnings, daily, monthly. Fewer
// than 7 fields throws and jumps to case 125.
parent.settings.Put((Object)("maxtemp"),_motherheadlist.Get((int) (0)));
parent.settings.Put((Object)("mintemp"),_motherheadlist.Get((int) (1)));
parent.settings.Put((Object)("tempunit"),_motherheadlist.Get((int) (2)));
if (true) break;

case 67:
this.state = 72;
if ((parent.settings.Get((Object)("tempunit"))).equals((Object)("F"))) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

case 69:
this.state = 72;
parent.settings.Put((Object)("seunits"),(Object)("Imperial"));
if (true) break;

case 71:
this.state = 72;
parent.settings.Put((Object)("seunits"),(Object)("Metric"));
if (true) break;

case 72:
this.state = 73;
parent.settings.Put((Object)("errors"),_motherheadlist.Get((int) (3)));
parent.settings.Put((Object)("warnings"),_motherheadlist.Get((int) (4)));
parent.settings.Put((Object)("daily"),_motherheadlist.Get((int) (5)));
parent.settings.Put((Object)("monthly"),_motherheadlist.Get((int) (6)));
if (true) break;

case 73:
this.state = 78;
// Any value other than the exact string "true" is normalised to "false".
if (((parent.settings.Get((Object)("errors"))).equals((Object)("true"))==false)) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 78;
parent.settings.Put((Object)("errors"),(Object)("false"));
if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (((parent.settings.Get((Object)("warnings"))).equals((Object)("true"))==false)) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
parent.settings.Put((Object)("warnings"),(Object)("false"));
if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if (((parent.settings.Get((Object)("daily"))).equals((Object)("true"))==false)) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
parent.settings.Put((Object)("daily"),(Object)("false"));
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (((parent.settings.Get((Object)("monthly"))).equals((Object)("true"))==false)) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
parent.settings.Put((Object)("monthly"),(Object)("false"));
if (true) break;

case 96:
this.state = 97;
parent._cookie = BA.ObjectToString(parent.settings.Get((Object)("expiration")));
parent._applyflagsettings();
if (true) break;

case 97:
this.state = 100;
// The match is a case-insensitive substring. These flags are only ever set here, never cleared.
if (parent.debugFlags.toLowerCase().contains("httpon")) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
parent.httpOn = Common.True;
if (true) break;

case 100:
this.state = 103;
if (parent.debugFlags.toLowerCase().contains("exceptionon")) { 
this.state = 102;
}if (true) break;

case 102:
this.state = 103;
parent.exceptionOn = Common.True;
if (true) break;

case 103:
this.state = 104;
parent._usemetric = (parent.settings.Get((Object)("seunits"))).equals((Object)("Metric"));
_degvals = BA.ObjectToString(parent.settings.Get((Object)("udf1")));
if (true) break;

case 104:
this.state = 109;
// udf1 is expected as "first|second", e.g. "5|7" gives _deg0 "5" and _degn "7". Anything else is
// logged, and both are reset to "0".
if (_degvals.contains("|") && _degvals.length()>=3) { 
this.state = 106;
}else {
this.state = 108;
}if (true) break;

case 106:
this.state = 109;
_degsplit = new List();
_degsplit = Common.ArrayToList(Common.Regex.Split("\\|",_degvals));
parent.mostCurrent._global._deg0 = BA.ObjectToString(_degsplit.Get((int) (0)));
parent.mostCurrent._global._degn = BA.ObjectToString(_degsplit.Get((int) (1)));
if (true) break;

case 108:
this.state = 109;
parent.mostCurrent._global._logmessage(processBA,"Invalid degrade values: "+_degvals);
parent.mostCurrent._global._deg0 = "0";
parent.mostCurrent._global._degn = "0";
if (true) break;

case 109:
this.state = 112;
// Fewer than 13 estimates are replaced with 13 zeros, so later indexing by position cannot run out
// of range.
if (parent.mostCurrent._global._monthlyestimates.getSize()<13) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
parent.mostCurrent._global._logmessage(processBA,"Invalid global._monthlyestimates size: "+BA.NumberToString(parent.mostCurrent._global._monthlyestimates.getSize()));
parent.mostCurrent._global._monthlyestimates = Common.ArrayToList(Common.Regex.Split(",","0,0,0,0,0,0,0,0,0,0,0,0,0"));
if (true) break;

case 112:
this.state = 123;
if (true) break;

case 114:
this.state = 115;
if (true) break;

case 115:
this.state = 122;
// Status -1 means no HTTP response was received. That case goes only to the local log, while real
// HTTP errors go to _logmessage.
if (_j._response.getStatusCode()!=-1) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 122;
parent.mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
if (true) break;

case 119:
this.state = 122;
Common.LogImpl("175235498",parent.mostCurrent._global._callername(processBA)+BA.NumberToString(_j._response.getStatusCode()),0);
if (true) break;

case 122:
this.state = 123;
if (true) break;

case 123:
this.state = 134;
// Reached on both the success and the failure path of the request.
_j._release();
if (true) break;

case 125:
this.state = 126;
// Cleared so that an exception inside the handler itself is rethrown instead of looping.
this.catchState = 0;
if (true) break;

case 126:
this.state = 133;
if (_j._response.getStatusCode()!=-1) { 
this.state = 128;
}else {
this.state = 130;
}if (true) break;

case 128:
this.state = 133;
parent.mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
if (true) break;

case 130:
this.state = 133;
Common.LogImpl("175235502",parent.mostCurrent._global._callername(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
if (true) break;

case 133:
this.state = 134;
if (true) break;

case 134:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this,(Object)(0));
return;

            }
      } catch (Exception e) {
          // With no handler registered, the exception leaves the coroutine.
          if (catchState == 0) {
              throw e;
          }
          this.state = catchState;
          processBA.setLastException(e);
      }
    }
}
}
public global _globalmodule = null;
public static class ResumableSub_getSiteListFromREST extends BA.ResumableSub {
public ResumableSub_getSiteListFromREST(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _j = null;
String _theres = "";
anywheresoftware.b4a.objects.collections.List _templist = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _root = null;
anywheresoftware.b4a.objects.collections.Map _colroot = null;
String _idnum = "";
String _apikey = "";
String _expiration = "";
String _name = "";
String _country = "";
String _battery = "";
String _invertertype = "";
String _thename = "";
String _idpad = "";
int _i = 0;
BA.IterableList siteGroup;
int siteIndex;
int siteCount;
int loopLimit;
int loopStep;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
_theurl = "";
_j = new httpjob();
 if (true) break;

case 1:
//try
this.state = 42;
// Any exception thrown from states 3 to 31 resumes at state 33 to be logged. The sub then still
// returns 0 through state 42.
this.catchState = 33;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 33;
if (true) break;

case 4:
//if
this.state = 9;
if (parent.mostCurrent._global._isdemomode(processBA)) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,0);
if (true) return;
 if (true) break;

case 9:
//C
this.state = 10;
_theurl = "https://siteids.example/rest/siteid?q=%7B%7D&sort=_created";
_j._initialize(processBA,"getSiteListFromREST",starter.getObject());
_j._download(_theurl);
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
_j._getrequest().SetHeader(parent.mostCurrent._global._apikeyheader,parent.mostCurrent._global._apikey);
_j._getrequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_j._getrequest().SetHeader("version",parent.mostCurrent._global._appversion);
_j._getrequest().SetHeader("caller",parent.mostCurrent._global._callername(processBA));
// Header values cannot contain line breaks.
_j._getrequest().SetHeader("device",parent.mostCurrent._locale.deviceInfo.replace("\n"," "));
// Suspends until jobdone fires for _j, then continues at state 43 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 43;
return;
case 43:
//C
this.state = 10;
_j = (httpjob) result[0];
;
if (true) break;

case 10:
//if
this.state = 31;
if (_j._success) { 
this.state = 12;
}else {
this.state = 22;
}if (true) break;

case 12:
//C
this.state = 13;
_theres = _j._getstring();
_templist = new anywheresoftware.b4a.objects.collections.List();
_templist.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_theres);
_root = new anywheresoftware.b4a.objects.collections.List();
// The response body must be a top-level JSON array, and each element must be an object (see the
// cast below).
_root = _parser.NextArray();
 if (true) break;

case 13:
//for
this.state = 16;
_colroot = new anywheresoftware.b4a.objects.collections.Map();
siteGroup = _root;
siteIndex = 0;
siteCount = siteGroup.getSize();
this.state = 44;
if (true) break;

case 44:
//C
this.state = 16;
if (siteIndex < siteCount) {
this.state = 15;
_colroot = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(siteGroup.Get(siteIndex)));}
if (true) break;

case 45:
//C
this.state = 44;
siteIndex++;
if (true) break;

case 15:
//C
this.state = 45;
_idnum = BA.ObjectToString(_colroot.Get((Object)("idnum")));
_apikey = BA.ObjectToString(_colroot.Get((Object)("apikey")));
_expiration = BA.ObjectToString(_colroot.Get((Object)("expiration")));
_name = BA.ObjectToString(_colroot.Get((Object)("name")));
_country = BA.ObjectToString(_colroot.Get((Object)("country")));
_battery = BA.ObjectToString(_colroot.Get((Object)("battery")));
_invertertype = BA.ObjectToString(_colroot.Get((Object)("invertertype")));
// Separators inside the name would be confused with the " - " field separators of the composed
// entry.
_thename = _name.replace(" - "," / ");
// pad the id so that it can be cut to a fixed width of 7
_idpad = _idnum+"       ";
_templist.Add((Object)(_country+" - "+_expiration.substring((int) (0),(int) (1))+_invertertype.substring((int) (0),(int) (1))+_battery+" - "+_idpad.substring((int) (0),(int) (7))+" - "+_thename+" - "+_apikey));
 if (true) break;

case 16:
//C
this.state = 17;
// Initialize clears any earlier entries. The header item always sits at index 0, so sites start at
// index 1.
parent.mostCurrent._global._sitelist.Initialize();
parent.mostCurrent._global._sitelist.Add((Object)("Choose From Full List"));
if (true) break;

case 17:
//for
this.state = 20;
loopStep = -1;
loopLimit = 0;
// Walks the parsed sites from last to first, so the saved list has them in reverse response order.
// With 3 sites the indices are 2, 1, 0.
_i = (int) (_templist.getSize()-1) ;
this.state = 46;
if (true) break;

case 46:
//C
this.state = 20;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 19;
if (true) break;

case 47:
//C
this.state = 46;
_i = ((int)(0 + _i + loopStep)) ;
if (true) break;

case 19:
//C
this.state = 47;
parent.mostCurrent._global._sitelist.Add(_templist.Get(_i));
 if (true) break;

case 20:
//C
this.state = 31;
;
// Written only on a successful download, so a failed request leaves the previous file as it was.
anywheresoftware.b4a.keywords.Common.File.WriteList(parent.mostCurrent._global._datadir,"adminsitelist.txt",parent.mostCurrent._global._sitelist);
 if (true) break;

case 22:
//C
this.state = 23;
 if (true) break;

case 23:
//if
this.state = 30;
// With a real status code the URL, code and error message go to _logmessage. With -1 only the
// caller tag and code are logged.
if (_j._response.getStatusCode()!=-1) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
//C
this.state = 30;
parent.mostCurrent._global._logmessage(processBA,_theurl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_j._response.getStatusCode())+anywheresoftware.b4a.keywords.Common.CRLF+_j._errormessage);
 if (true) break;

case 27:
//C
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("175169882",parent.mostCurrent._global._callername(processBA)+BA.NumberToString(_j._response.getStatusCode()),0);
 if (true) break;

case 30:
//C
this.state = 31;
;
 if (true) break;

case 31:
//C
this.state = 42;
;
_j._release();
 if (true) break;

case 33:
//C
this.state = 34;
// Cleared first so that an exception thrown while logging is rethrown instead of re-entering this
// handler.
this.catchState = 0;
 if (true) break;

case 34:
//if
this.state = 41;
if (_j._response.getStatusCode()!=-1) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
//C
this.state = 41;
parent.mostCurrent._global._logmessage(processBA,_theurl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_j._response.getStatusCode())+anywheresoftware.b4a.keywords.Common.CRLF+_j._errormessage);
 if (true) break;

case 38:
//C
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("175169886",parent.mostCurrent._global._callername(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
 if (true) break;

case 41:
//C
this.state = 42;
;
 if (true) break;

case 42:
//C
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,0);
if (true) return;
}
}
catch (Exception e) {
// A catchState of 0 means no handler is active, so the exception propagates to the caller.
if (this.catchState == 0)
throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}

/**
 * Runs as a state machine: each resume call advances through the cases until a WaitFor or a return
 * suspends or ends it. It always ends with 0 as the result.
 */
public static class ResumableSub_getserialinfo extends BA.ResumableSub {
public ResumableSub_getserialinfo(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
BA.IterableList reporterGroup;
int reporterGroupLen;
int reporterIndex;
String _theurl = "";
httpjob _job = null;
boolean _success = false;
String _theres = "";
int _completed = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _reporters = null;
anywheresoftware.b4a.objects.collections.List _listx = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _collist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_theurl = "";
_job = new httpjob();
break;

case 1:
this.state = 49;
// Any exception from here on jumps to case 40 instead of propagating.
this.catchState = 40;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 40;
break;

case 4:
this.state = 7;
// a serial number is already stored, so the lookup is skipped
if (!parent.siteInfo.Get((Object)("serialNumber0")).equals((Object)(""))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("176218375","Skipping getserialinfo - already have serial number.",0);
// Returns before the job is downloaded, so no request is sent for this call.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(0));
return;

case 7:
this.state = 8;
_job._initialize(processBA,"getserialinfo",starter.getObject());
// The URL carries the api key, so failure logs that include it expose the key.
_theurl = "https://monitoringapi.solaredge.com/equipment/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/list.json?api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
_success = false;
_theres = "";
break;

case 8:
this.state = 17;
if (parent.mostCurrent._global._isdemomode(processBA)) { 
this.state = 10;
}else {
this.state = 12;
}
break;

case 10:
this.state = 17;
// demo mode reads a bundled sample response instead of calling the API
_theres = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"demo-getserialinfo.txt");
_success = anywheresoftware.b4a.keywords.Common.True;
break;

case 12:
this.state = 13;
// The download starts only after logSeCalls signals complete; it resumes in case 50.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter._logsecalls());
this.state = 50;
return;

case 13:
this.state = 16;
if (_job._success) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
_success = anywheresoftware.b4a.keywords.Common.True;
_theres = _job._getstring();
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 38;
if (_success) { 
this.state = 19;
}else {
this.state = 29;
}
break;

case 19:
this.state = 20;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_theres);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_reporters = new anywheresoftware.b4a.objects.collections.Map();
// If the response has no "reporters" object, the wrapper stays uninitialized and case 20 skips
// straight to saving.
_reporters = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("reporters"))));
break;

case 20:
this.state = 27;
if (_reporters.IsInitialized()) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_listx = new anywheresoftware.b4a.objects.collections.List();
_listx = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_reporters.Get((Object)("list"))));
// The count is stored as the API reports it, not as the list size, so the two can differ.
parent.siteInfo.Put((Object)("countSerial"),_reporters.Get((Object)("count")));
_i = 0;
break;

case 23:
// walk every reporter in the list, numbering them from 0
this.state = 26;
_collist = new anywheresoftware.b4a.objects.collections.Map();
reporterGroup = _listx;
reporterIndex = 0;
reporterGroupLen = reporterGroup.getSize();
this.state = 52;
break;

case 25:
this.state = 53;
// The keys are suffixed by position, for example three reporters give serialNumber0 to
// serialNumber2. Case 4 checks serialNumber0 to decide whether to skip.
parent.siteInfo.Put((Object)("serialNumber"+BA.NumberToString(_i)),_collist.Get((Object)("serialNumber")));
parent.siteInfo.Put((Object)("inverterName"+BA.NumberToString(_i)),_collist.Get((Object)("name")));
parent.siteInfo.Put((Object)("model"+BA.NumberToString(_i)),_collist.Get((Object)("model")));
parent.siteInfo.Put((Object)("kWpDC"+BA.NumberToString(_i)),_collist.Get((Object)("kWpDC")));
parent.siteInfo.Put((Object)("manufacturer"+BA.NumberToString(_i)),_collist.Get((Object)("manufacturer")));
_i++;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 38;
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
// Reached with or without reporters, so the whole siteInfo map is written to
// "<siteid>-SolarInfo.txt" after any successful response.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent.mostCurrent._global._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",parent.siteInfo);
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 37;
// A status code of -1 means no HTTP response was received, so only the status prefix is logged.
if (_job._response.getStatusCode()!=-1) { 
this.state = 32;
}else {
this.state = 34;
}
break;

case 32:
this.state = 37;
parent.mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("176218425",parent.mostCurrent._global._getlogprefix(processBA)+BA.NumberToString(_job._response.getStatusCode()),0);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 49;
// The job is released on both the success and the failure path of the request.
_job._release();
break;

case 40:
this.state = 41;
// Cleared so that an exception inside the handler itself is rethrown rather than looping back
// here.
this.catchState = 0;
break;

case 41:
this.state = 48;
if (_job._response.getStatusCode()!=-1) { 
this.state = 43;
}else {
this.state = 45;
}
break;

case 43:
this.state = 48;
parent.mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
break;

case 45:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("176218430",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(_job._response.getStatusCode()),0);
break;

case 48:
this.state = 49;
break;

case 49:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(0));
return;

case 50:
this.state = 13;
_completed = (Integer) result[0];
_job._download(_theurl);
// The timeout is set after _download, which is what creates the request it applies to.
_job._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 51;
return;

case 51:
this.state = 13;
_job = (httpjob) result[0];
break;

case 52:
this.state = 26;
if (reporterIndex < reporterGroupLen) {
this.state = 25;
_collist = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) reporterGroup.Get(reporterIndex));
}
break;

case 53:
this.state = 52;
reporterIndex++;
break;

default:
break;
        }
        }
        catch (Exception e) {
            // With no handler active, the exception leaves the sub. Otherwise it is recorded for
            // LastException and the handler case runs.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Resumable state machine: locals live in fields so they survive each wait, state picks the next
 * step, and catchState names the step that handles an exception.
 */
public static class ResumableSub_getpowerflow extends BA.ResumableSub {
public ResumableSub_getpowerflow(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _j = null;
String _thestart = "";
String _theend = "";
boolean _success = false;
String _theres = "";
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _sitecurrentpowerflow = null;
Map _storage = null;
String _chargestat = "";
Map _load = null;
Map _pv = null;
Map _grid = null;
List _connections = null;
Map _colconnections = null;
String _thefrom = "";
String _theto = "";
BA.IterableList group62;
int index62;
int groupLen62;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
break;

case 0:
this.state = 1;
continue;

case 1:
this.state = 72;
// From here on, any exception thrown before the handler runs is routed to step 63.
this.catchState = 63;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 63;
_theurl = "";
_j = new httpjob();
_thestart = "";
_theend = "";
_j._initialize(processBA,"GetPowerFlow",starter.getObject());
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(siteInfo.Get((Object)("siteid")))+"/currentPowerFlow?api_key="+BA.ObjectToString(siteInfo.Get((Object)("apikey")));
_success = false;
_theres = "";
continue;

case 4:
this.state = 13;
if (mostCurrent._global._isdemomode(processBA)) {
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
// Serve the bundled sample response instead of calling the API
this.state = 13;
_theres = File.ReadString(File.getDirAssets(),"demo-getpowerflow.txt");
_success = true;
continue;

case 8:
this.state = 9;
// The download starts only after this wait resumes at step 73 with an Integer in result[0].
Common.WaitFor("complete", processBA, this, starter._logsecalls());
this.state = 73;
break;

case 73:
this.state = 9;
_completed = (Integer) result[0];
_j._download(_theurl);
_j._getrequest().setTimeout(mostCurrent._global._requesttimeout);
// Resumes at step 74 with the finished job, whatever its outcome.
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 74;
break;

case 74:
this.state = 9;
_j = (httpjob) result[0];
continue;

case 9:
this.state = 12;
if (_j._success) {
this.state = 11;
}
continue;

case 11:
this.state = 12;
_success = true;
_theres = _j._getstring();
continue;

case 12:
this.state = 13;
continue;

case 13:
this.state = 61;
if (_success) {
this.state = 15;
continue;
}
this.state = 60;
continue;

case 15:
// Reset all flow flags and values before parsing the response
this.state = 16;
// Every key is overwritten on each successful fetch, so parts missing from this response never
// keep values from an earlier one.
siteInfo.Put((Object)("gridtoload"),(Object)("false"));
siteInfo.Put((Object)("pvtoload"),(Object)("false"));
siteInfo.Put((Object)("pvtostorage"),(Object)("false"));
siteInfo.Put((Object)("loadtogrid"),(Object)("false"));
siteInfo.Put((Object)("loadtostorage"),(Object)("false"));
siteInfo.Put((Object)("storagetoload"),(Object)("false"));
siteInfo.Put((Object)("hasBattery"),(Object)("false"));
siteInfo.Put((Object)("chargelevel"),(Object)("0"));
siteInfo.Put((Object)("chargestatus"),(Object)("false"));
siteInfo.Put((Object)("powerstorage"),(Object)("n/a"));
siteInfo.Put((Object)("powerload"),(Object)("n/a"));
siteInfo.Put((Object)("powerpv"),(Object)("n/a"));
siteInfo.Put((Object)("powergrid"),(Object)("n/a"));
continue;

case 16:
this.state = 58;
// Parsing happens only if the raw text contains "connections"; otherwise the reset defaults above
// stand. The reports page warns of missing power-flow data while it is not known.
_powerflowknown = _theres.contains("connections");
if (_powerflowknown) {
this.state = 18;
}
continue;

case 18:
this.state = 19;
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_root = _parser.NextObject();
_sitecurrentpowerflow = new Map();
_sitecurrentpowerflow = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_root.Get((Object)("siteCurrentPowerFlow"))));
continue;

case 19:
this.state = 22;
// This and the LOAD, PV and GRID checks are substring matches on the raw text, so the word
// appearing anywhere in the response enables the branch.
if (_theres.contains("STORAGE")) {
this.state = 21;
}
continue;

case 21:
this.state = 22;
siteInfo.Put((Object)("hasBattery"),(Object)("true"));
_storage = new Map();
_storage = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_sitecurrentpowerflow.Get((Object)("STORAGE"))));
siteInfo.Put((Object)("chargelevel"),_storage.Get((Object)("chargeLevel")));
// equals gives a boolean, so this is "true" or "false", lowercased to match the other flag
// strings.
_chargestat = BA.ObjectToString(_storage.Get((Object)("status")).equals("Charging"));
siteInfo.Put((Object)("chargestatus"),(Object)(_chargestat.toLowerCase()));
siteInfo.Put((Object)("powerstorage"),(Object)(mostCurrent._utils._formatnumber2(processBA,BA.ObjectToString(_storage.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
continue;

case 22:
this.state = 25;
if (_theres.contains("LOAD")) {
this.state = 24;
}
continue;

case 24:
this.state = 25;
_load = new Map();
_load = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_sitecurrentpowerflow.Get((Object)("LOAD"))));
siteInfo.Put((Object)("powerload"),(Object)(mostCurrent._utils._formatnumber2(processBA,BA.ObjectToString(_load.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
continue;

case 25:
this.state = 28;
if (_theres.contains("PV")) {
this.state = 27;
}
continue;

case 27:
this.state = 28;
_pv = new Map();
_pv = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_sitecurrentpowerflow.Get((Object)("PV"))));
siteInfo.Put((Object)("powerpv"),(Object)(mostCurrent._utils._formatnumber2(processBA,BA.ObjectToString(_pv.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
continue;

case 28:
this.state = 31;
if (_theres.contains("GRID")) {
this.state = 30;
}
continue;

case 30:
this.state = 31;
_grid = new Map();
_grid = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_sitecurrentpowerflow.Get((Object)("GRID"))));
siteInfo.Put((Object)("powergrid"),(Object)(mostCurrent._utils._formatnumber2(processBA,BA.ObjectToString(_grid.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
continue;

case 31:
this.state = 32;
_connections = new List();
_connections = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_sitecurrentpowerflow.Get((Object)("connections"))));
continue;

case 32:
// Walk through every connection of the power flow
this.state = 57;
_colconnections = new Map();
// The size is read once before the loop; step 75 tests the bound and step 76 advances the index.
group62 = _connections;
index62 = 0;
groupLen62 = group62.getSize();
this.state = 75;
continue;

case 75:
this.state = 57;
if (index62 < groupLen62) {
this.state = 34;
_colconnections = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group62.Get(index62)));
}
continue;

case 76:
this.state = 75;
index62++;
continue;

case 34:
this.state = 35;
_thefrom = BA.ObjectToString(_colconnections.Get((Object)("from")));
_theto = BA.ObjectToString(_colconnections.Get((Object)("to")));
continue;

case 35:
this.state = 56;
// Both spellings of each source are accepted. Any other source leaves state at 56, so that
// connection is skipped.
switch (BA.switchObjectToInt(_thefrom,"GRID","Grid","PV","Pv","LOAD","Load","Storage","STORAGE")) {
case 0:
case 1:
this.state = 37;
continue;
case 2:
case 3:
this.state = 39;
continue;
case 4:
case 5:
this.state = 47;
continue;
case 6:
case 7:
this.state = 55;
continue;
default:
continue;
}

case 37:
this.state = 56;
// A GRID source sets gridtoload whatever the target is.
siteInfo.Put((Object)("gridtoload"),(Object)("true"));
continue;

case 39:
this.state = 40;
continue;

case 40:
this.state = 45;
// PV to any target other than Load counts as pvtostorage.
if (!_theto.equals("Load") && !_theto.equals("LOAD")) {
this.state = 44;
continue;
}
this.state = 42;
continue;

case 42:
this.state = 45;
siteInfo.Put((Object)("pvtoload"),(Object)("true"));
continue;

case 44:
this.state = 45;
siteInfo.Put((Object)("pvtostorage"),(Object)("true"));
continue;

case 45:
this.state = 56;
continue;

case 47:
this.state = 48;
continue;

case 48:
this.state = 53;
// Load to any target other than Grid counts as loadtostorage.
if (!_theto.equals("GRID") && !_theto.equals("Grid")) {
this.state = 52;
continue;
}
this.state = 50;
continue;

case 50:
this.state = 53;
siteInfo.Put((Object)("loadtogrid"),(Object)("true"));
continue;

case 52:
this.state = 53;
siteInfo.Put((Object)("loadtostorage"),(Object)("true"));
continue;

case 53:
this.state = 56;
continue;

case 55:
this.state = 56;
// A storage source always counts as storagetoload.
siteInfo.Put((Object)("storagetoload"),(Object)("true"));
continue;

case 56:
this.state = 76;
continue;

case 57:
this.state = 58;
continue;

case 58:
this.state = 61;
continue;

case 60:
this.state = 61;
mostCurrent._global._logmessage(processBA,"Code: "+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
continue;

case 61:
this.state = 72;
// Reached after both success and the error message, so the job is released and the page shown on
// either path.
_j._release();
mostCurrent._b4xpages._getmanager(processBA)._showpage();
continue;

case 63:
// Clearing catchState first means an exception inside the handler itself is rethrown instead of
// looping back here.
this.state = 64;
this.catchState = 0;
continue;

case 64:
// A status code of -1 means no response was received
this.state = 71;
if (_j._response.getStatusCode()!= -1) {
this.state = 66;
continue;
}
this.state = 68;
continue;

case 66:
this.state = 71;
mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
continue;

case 68:
this.state = 71;
// Only logged, with no message shown to the user.
Common.LogImpl("176480633", mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()), 0);
continue;

case 71:
this.state = 72;
// The page is shown even when an exception ended the fetch.
mostCurrent._b4xpages._getmanager(processBA)._showpage();
continue;

case 72:
this.state = -1;
this.catchState = 0;
// Normal completion, including after a handled exception, returns 0.
Common.ReturnFromResumableSub(this, 0);
break;

default:
continue;
                }
                return;
            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception goes to the caller;
            // otherwise control jumps to the handler step with the exception recorded.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

    // Holds the local state of the resumable getoverviewinfo sub between its resumptions.

	// Fetches the site overview from the monitoring API and stores the values in siteInfo.
	public static class ResumableSub_getoverviewinfo extends BA.ResumableSub {
        public ResumableSub_getoverviewinfo(com.elsaren.android.starter parent) {
            // Keeps the owning starter instance so that code resuming later still reaches the same
            // service.
            this.parent = parent;
        }
		com.elsaren.android.starter parent;
		String _theurl = "";
		httpjob _j = null;
		boolean _success = false;
		String _theres = "";
		int _completed = 0;
		JSONParser _parser = null;
		Map _root = null;
		Map _overview = null;
		Map _lifetimedata = null;
		Map _currentpower = null;
		Map _lastyeardata = null;
		Map _lastdaydata = null;
		Map _lastmonthdata = null;
		String _thetime = "";
		long _reportticks = 0L;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
					while (true) {
						try {
							switch (state) {
								case -1:
									Common.ReturnFromResumableSub(this,null);
									return;
								case 0:
									state = 1;
									_theurl = "";
									_j = new httpjob();
									if (true) break;
								case 1:
									state = 85;
									// From here on any exception jumps to state 76, which logs a
									// warning and then ends through state 85.
									this.catchState = 76;
									state = 3;
									if (true) break;
								case 3:
									state = 4;
									this.catchState = 76;
									if (true) break;
								case 4:
									state = 15;
									// Sites whose inverterMode is "NO DATA" skip the daytime check
									// and are always fetched.
									if ((parent.siteInfo.Get((Object)("inverterMode"))).equals((Object)("NO DATA")) == false) { 
									this.state = 6;
									}if (true) break;
								case 6:
									state = 7;
									if (true) break;
								case 7:
									state = 14;
									if (parent._daytime==false) { 
									this.state = 9;
									}if (true) break;
								case 9:
									state = 10;
									if (true) break;
								case 10:
									state = 13;
									// The nighttime skip only happens once a lifetime value is
									// stored; a site still showing "0" is fetched even at night.
									if ((parent.siteInfo.Get((Object)("lifetimeEnergy"))).equals((Object)("0")) == false) { 
									this.state = 12;
									}if (true) break;
								case 12:
									state = 13;
									Common.LogImpl("176087307","Skipping overview update because it's nighttime.",0);
									Common.ReturnFromResumableSub(this,0);
									return;
								case 13:
									state = 14;
									 if (true) break;
								case 14:
									state = 15;
									 if (true) break;
								case 15:
									state = 16;
									_j._initialize(processBA,"getoverviewinfo",starter.getObject());
									_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/overview.json?api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
									_success = Common.False;
									_theres = "";
									if (true) break;
								case 16:
									state = 27;
									// Demo mode reads a bundled asset instead of calling the API
									// and always counts as success.
									if (parent.mostCurrent._global._isdemomode(processBA)) { 
									this.state = 18;
									}else {
									this.state = 20;
									}if (true) break;
								case 18:
									state = 27;
									_theres = File.ReadString(File.getDirAssets(),"demo-getoverviewinfo.txt");
									_success = Common.True;
									if (true) break;
								case 20:
									state = 21;
									// The download waits for logSeCalls to raise "complete"; the
									// Integer it passes back is stored in _completed.
									Common.WaitFor("complete", processBA, this, starter._logsecalls());
									state = 86;
									return;
								case 86:
									state = 21;
									_completed = (Integer) result[0];
									_j._download(_theurl);
									_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
									Common.WaitFor("jobdone", processBA, this, (Object)(_j));
									state = 87;
									return;
								case 87:
									state = 21;
									_j = (httpjob) result[0];
									if (true) break;
								case 21:
									state = 26;
									// Only status 200 marks success, but the body is still read
									// below so the failure branch can log it.
									if (_j._response.getStatusCode()==200) { 
									this.state = 23;
									}if (true) break;
								case 23:
									state = 26;
									_success = Common.True;
									 if (true) break;
								case 26:
									state = 27;
									_theres = _j._getstring();
									 if (true) break;
								case 27:
									state = 74;
									if (_success) { 
									this.state = 29;
									}else {
									this.state = 67;
									}if (true) break;
								case 29:
									state = 30;
									_parser = new JSONParser();
									_parser.Initialize(_theres);
									_root = new Map();
									_root = _parser.NextObject();
									_overview = new Map();
									// A missing key yields an uninitialized wrapper, which the
									// IsInitialized checks below rely on to skip absent sections.
									_overview = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get((Object)("overview")));
									_lifetimedata = new Map();
									_lifetimedata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lifeTimeData")));
									_currentpower = new Map();
									_currentpower = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("currentPower")));
									_lastyeardata = new Map();
									_lastyeardata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastYearData")));
									_lastdaydata = new Map();
									_lastdaydata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastDayData")));
									_lastmonthdata = new Map();
									_lastmonthdata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastMonthData")));
									if (true) break;
								case 30:
									state = 35;
									if (_lifetimedata.IsInitialized()) { 
									this.state = 32;
									}if (true) break;
								case 32:
									state = 35;
									parent.siteInfo.Put((Object)("lifetimeEnergy"),_lifetimedata.Get((Object)("energy")));
									 if (true) break;
								case 35:
									state = 36;
									if (true) break;
								case 36:
									state = 41;
									if (_currentpower.IsInitialized()) { 
									this.state = 38;
									}if (true) break;
								case 38:
									state = 41;
									parent.siteInfo.Put((Object)("currentPower"),_currentpower.Get((Object)("power")));
									 if (true) break;
								case 41:
									state = 42;
									if (true) break;
								case 42:
									state = 47;
									if (_lastyeardata.IsInitialized()) { 
									this.state = 44;
									}if (true) break;
								case 44:
									state = 47;
									parent.siteInfo.Put((Object)("lastYearEnergy"),_lastyeardata.Get((Object)("energy")));
									 if (true) break;
								case 47:
									state = 48;
									if (true) break;
								case 48:
									state = 53;
									if (_lastdaydata.IsInitialized()) { 
									this.state = 50;
									}if (true) break;
								case 50:
									state = 53;
									parent.siteInfo.Put((Object)("lastDayEnergy"),_lastdaydata.Get((Object)("energy")));
									 if (true) break;
								case 53:
									state = 54;
									if (true) break;
								case 54:
									state = 59;
									if (_overview.IsInitialized()) { 
									this.state = 56;
									}if (true) break;
								case 56:
									state = 59;
									parent.siteInfo.Put((Object)("measuredBy"),_overview.Get((Object)("measuredBy")));
									 if (true) break;
								case 59:
									state = 60;
									if (true) break;
								case 60:
									state = 65;
									if (_lastmonthdata.IsInitialized()) { 
									this.state = 62;
									}if (true) break;
								case 62:
									state = 65;
									parent.siteInfo.Put((Object)("lastMonthEnergy"),_lastmonthdata.Get((Object)("energy")));
									 if (true) break;
								case 65:
									state = 74;
									parent.siteInfo.Put((Object)("powerBar"),(Object)("Power: "+mostCurrent._utils._formatnumber(processBA,BA.ObjectToString(parent.siteInfo.Get((Object)("currentPower"))),1,1)+" W"));
									// Energy is divided by 1000 before formatting, e.g. 12345
									// becomes 12.345. It is read from siteInfo, so a section
									// missing from the response keeps the value stored before.
									parent.siteInfo.Put((Object)("DTD"),parent.mostCurrent._utils._formatnumber2(processBA,BA.NumberToString(BA.ObjectToNumber(parent.siteInfo.Get((Object)("lastDayEnergy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("MTD"),parent.mostCurrent._utils._formatnumber2(processBA,BA.NumberToString(BA.ObjectToNumber(parent.siteInfo.Get((Object)("lastMonthEnergy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("YTD"),parent.mostCurrent._utils._formatnumber2(processBA,BA.NumberToString(BA.ObjectToNumber(parent.siteInfo.Get((Object)("lastYearEnergy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("LTD"),parent.mostCurrent._utils._formatnumber2(processBA,BA.NumberToString(BA.ObjectToNumber(parent.siteInfo.Get((Object)("lifetimeEnergy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									// DateTime's date format is global, so it is switched to the
									// API's timestamp pattern only for the parse and restored
									// before formatting; if it were restored first, DateParse
									// would fail and jump to the catch state.
									DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
									_thetime = BA.ObjectToString(_overview.Get((Object)("lastUpdateTime")));
									_reportticks = DateTime.DateParse(_thetime);
									DateTime.setDateFormat(parent.dateFormat);
									parent.siteInfo.Put((Object)("lastSEUpdateTime"),(Object)(DateTime.Date(_reportticks)));
									parent.siteInfo.Put((Object)("lastSEUpdateTicks"),(Object)(_reportticks));
									parent.mostCurrent._b4xpages._mainpage(processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
									// The whole map is saved per site, e.g. siteid 123 writes
									// "123-SolarInfo.txt" in the data directory.
									File.WriteMap(parent.mostCurrent._global._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",parent.siteInfo);
									 if (true) break;
								case 67:
									state = 68;
									if (true) break;
								case 68:
									state = 73;
									// Status -1 is only written to the local log; any other code
									// is reported through _logmessage with the key stripped from the
									// URL.
									if (_j._response.getStatusCode()!=-1) { 
									this.state = 70;
									}else {
									this.state = 72;
									}if (true) break;
								case 70:
									state = 73;
									// the URL's query carries the API key, so only the part before it is logged
									parent.mostCurrent._global._logmessage(processBA,(_theurl.indexOf('?') >= 0 ? _theurl.substring(0,_theurl.indexOf('?')) : _theurl)+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
									 if (true) break;
								case 72:
									state = 73;
									Common.LogImpl("176087377",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.NumberToString(_j._response.getStatusCode()),0);
									 if (true) break;
								case 73:
									state = 74;
									// On failure this key holds the HTTP status code instead of a
									// tick count, so readers cannot treat it as a timestamp
									// unconditionally.
									parent.siteInfo.Put((Object)("lastSEUpdateTicks"),(Object)(_j._response.getStatusCode()));
									 if (true) break;
								case 74:
									state = 85;
									// The job is released after both the success and the failure
									// branch.
									_j._release();
									 if (true) break;
								case 76:
									state = 77;
									// The handler clears catchState so an exception thrown while
									// logging propagates instead of looping back here.
									this.catchState = 0;
									if (true) break;
								case 77:
									state = 84;
									if (_j._response.getStatusCode()!=-1) { 
									this.state = 79;
									}else {
									this.state = 81;
									}if (true) break;
								case 79:
									state = 84;
									// the URL's query carries the API key, so only the part before it is logged
									parent.mostCurrent._global._logmessage(processBA,"b: "+(_theurl.indexOf('?') >= 0 ? _theurl.substring(0,_theurl.indexOf('?')) : _theurl)+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
									 if (true) break;
								case 81:
									state = 84;
									Common.LogImpl("176087384",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
									 if (true) break;
								case 84:
									state = 85;
									if (true) break;
								case 85:
									state = -1;
									this.catchState = 0;
									// The sub returns 0 on every path, including the nighttime
									// skip, so callers cannot tell from the value whether data was
									// refreshed.
									Common.ReturnFromResumableSub(this,0);
									return;
								}
							} 
                        catch (Exception e) {
							// catchState 0 means no handler is active, so the exception leaves
							// resume.
							if (this.catchState == 0)
								throw e;
							// The handler state runs on the next pass of the loop; the stored
							// exception is what LastException reports in state 81.
							this.state = this.catchState;
							processBA.setLastException(e);
							}
						}
					}

				}

    /**
     * State machine that fetches the global settings array and applies timeout, version and help
     * URL values from it.
     */
    public static class ResumableSub_getOtherGlobalSettings extends BA.ResumableSub {
        public ResumableSub_getOtherGlobalSettings(starter parent) {
            this.parent = parent;
        }
        starter parent;
        httpjob _j = null;
        String _theurl = "";
        String _theres = "";
        JSONParser _parser = null;
        List _root = null;
        Map _colroot = null;
        String _tmptimeout = "";
        BA.IterableList group15;
        int groupLen15,index15;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
_j = new httpjob();
_theurl = "";
_theres = "";
_j._initialize(processBA,"GetAds",starter.getObject());
_theurl = "https://settings-host.example/globals-other.json";
_j._download(_theurl);
// The timeout comes from _global and may itself be changed by this sub's result.
_j._getrequest().setTimeout(mostCurrent._global._requesttimeout);
// resumes in state 25 once the job has finished
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 25;
return;
case 25:
this.state = 4;
_j = (httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 21;
if (_j._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_theres = _j._getstring();
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new List();
_root = _parser.NextArray();
if (true) break;

case 7:
//for
this.state = 20;
_colroot = new Map();
// Every element overwrites the same globals, so the last object wins; an empty array leaves the
// timeout, version and help URL unchanged.
group15 = _root;
index15 = 0;
groupLen15 = group15.getSize();
this.state = 26;
if (true) break;

case 9:
this.state = 10;
_tmptimeout = BA.ObjectToString(_colroot.Get((Object)("RESTtimeout")));
if (true) break;

case 10:
//if
this.state = 15;
// A non-numeric RESTtimeout makes parseDouble throw, which lands in state 23 and handleerror.
// Values under 3000 are replaced by 10000, so "2000" gives 10000 while "4500" stays 4500.
if ((double)(Double.parseDouble(_tmptimeout))>=3000) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The cast truncates any fraction, so "4500.9" becomes 4500.
mostCurrent._global._requesttimeout = (int)(Double.parseDouble(_tmptimeout));
Common.LogImpl("173596949","REST Timeout: "+BA.NumberToString(mostCurrent._global._requesttimeout),0);
 if (true) break;

case 14:
this.state = 15;
mostCurrent._global._requesttimeout = (int) (10000);
Common.LogImpl("173596952","REST Timeout (default): "+BA.NumberToString(mostCurrent._global._requesttimeout),0);
 if (true) break;

case 15:
this.state = 16;
mostCurrent._global._latestversion = BA.ObjectToString(_colroot.Get((Object)("LatestVersion")));
Common.LogImpl("173596956","Latest revision: "+mostCurrent._global._latestversion+" This revision: "+mostCurrent._global._appversion,0);
// Versions are compared as decimal numbers, so "2.5" against "2.4" sets the flag while equal
// strings never do.
mostCurrent._global._updateavailable = (double)(Double.parseDouble(mostCurrent._global._latestversion))>(double)(Double.parseDouble(mostCurrent._global._appversion));
Common.LogImpl("173596961","Update available: "+BA.ObjectToString(mostCurrent._global._updateavailable),0);
if (true) break;

case 16:
//if
this.state = 19;
if (mostCurrent._global._updateavailable) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._utils._showtoast(processBA,mostCurrent._locale._translate(processBA,"A newer version of SolarView is available. Tap the Menu icon and select Check for Update."));
 if (true) break;

case 19:
this.state = 27;
mostCurrent._global._helpurl = BA.ObjectToString(_colroot.Get((Object)("HelpURL")));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 24;
if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
mostCurrent._global._handleerror(processBA);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;
case 26:
this.state = 20;
if (index15 < groupLen15) {
this.state = 9;
// Each array element must be a JSON object; any other element fails the cast and is routed to the
// error handler.
_colroot = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group15.Get(index15)));}
if (true) break;

case 27:
this.state = 26;
index15++;
if (true) break;
            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception propagates; otherwise
            // execution resumes at the handler state with the exception recorded on processBA.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
        }
    }
public static class ResumableSub_getmyip extends BA.ResumableSub {
        public ResumableSub_getmyip(starter parent) {
            this.parent = parent;
        }
        starter parent;
        String _theurl = "";
        httpjob _j = null;
        String _retstr = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
_retstr = "";
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_j._initialize(processBA,"GetIP",starter.getObject());
_theurl = "https://api.ipify.org/";
_retstr = starter._downloadwithretry(_j,_theurl);
_j._getrequest().setTimeout(mostCurrent._global._requesttimeout);
// resumes in state 11 once the job has finished
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 4;
_j = (httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 7;
if (_j._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mostCurrent._global._publicip = _j._getstring();
mostCurrent._global._logmessage(processBA,"Public IP: "+mostCurrent._global._publicip);
 if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
mostCurrent._global._handleerror(processBA);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
// Both the success path and the error handler finish here, so the job is released either way. It
// was created in state 0, so it is never null.
_j._release();
Common.ReturnFromResumableSub(this, 0);
return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
        }
    }
public static List _mtdlist = null;

public static class ResumableSub_GetMultiYearProduction extends BA.ResumableSub {
public ResumableSub_GetMultiYearProduction(starter parent,String _startyear,String _endyear,List _thelist) {
this.parent = parent;
this._startyear = _startyear;
this._endyear = _endyear;
this._thelist = _thelist;
}
BA.IterableList valuesGroup;
int valuesGroupLen;
int valuesIndex;
String _theurl = "";
httpjob _j = null;
String _theres = "";
String _thestart = "";
String _theend = "";
boolean _success = false;
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _energy = null;
String _unit = "";
List _values = null;
String _measuredby = "";
String _timeunit = "";
Map _colvalues = null;
String _date = "";
double _value = 0;
String _valuekwh = "";
starter parent;
String _startyear;
String _endyear;
List _thelist;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
_theres = "";
_thestart = "";
_theend = "";
break;

case 1:
//try
this.state = 41;
this.catchState = 32;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 32;
break;

case 4:
this.state = 11;
// Checked before the numeric comparison because Double.parseDouble would throw on "Multi". A
// non-numeric year also throws here and lands in the catch at state 32.
if ((_startyear).equals("Multi")) { 
this.state = 6;
}else if(Double.parseDouble(_endyear)<Double.parseDouble(_startyear)) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 6:
// Multi-year range: from two years before the end year up to the end year
this.state = 11;
_theend = BA.NumberToString(Double.parseDouble(_endyear)-2.0);
_thestart = _theend+"-01-01";
_theend = _endyear+"-12-31";
break;

// When the end year precedes the start year, the end year is ignored. For start 2023 the range is
// 2021-01-01 to 2023-12-31.
case 8:
this.state = 11;
_thestart = BA.NumberToString(Double.parseDouble(_startyear)-2.0);
_thestart = _thestart+"-01-01";
_theend = _startyear+"-12-31";
break;

case 10:
this.state = 11;
_thestart = _startyear+"-01-01";
_theend = _endyear+"-12-31";
break;

case 11:
this.state = 12;
_j._initialize(starter.processBA,"GetMYProduction",starter.getObject());
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get("siteid"))+"/energy?timeUnit=MONTH&startDate="+_thestart+"&endDate="+_theend+"&api_key="+BA.ObjectToString(parent.siteInfo.Get("apikey"));
_success = false;
_theres = "";
break;

case 12:
//if demo mode
this.state = 21;
if (parent.mostCurrent._global._isdemomode(starter.processBA)) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
this.state = 21;
_theres = File.ReadString(File.getDirAssets(),"demo-GetMultiYearProduction.txt");
_success = true;
break;

case 16:
this.state = 17;
// The request is sent only after _logsecalls completes.
Common.WaitFor("complete", starter.processBA, this, starter._logsecalls());
this.state = 42;
return;

case 42:
this.state = 17;
_completed = (Integer) result[0];
_j._download(_theurl);
// The timeout is applied to the request built by _download before waiting for jobdone.
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
Common.WaitFor("jobdone", starter.processBA, this, _j);
this.state = 43;
return;

case 43:
this.state = 17;
// The result is the finished job, which replaces _j.
_j = (httpjob) result[0];
break;

case 17:
//if
this.state = 20;
if (_j._success) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
_success = true;
_theres = _j._getstring();
break;

case 20:
this.state = 21;
break;

case 21:
//if
this.state = 30;
if (_success) { 
this.state = 23;
}else {
this.state = 29;
}
break;

case 23:
this.state = 24;
// A textual replace so JSON nulls parse as 0 and ObjectToNumber below gets a number. It also
// changes any "null" inside string values.
_theres = _theres.replace("null","0");
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_root = _parser.NextObject();
_energy = new Map();
_energy = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("energy"));
_unit = BA.ObjectToString(_energy.Get("unit"));
_values = new List();
_values = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _energy.Get("values"));
_measuredby = BA.ObjectToString(_energy.Get("measuredBy"));
_timeunit = BA.ObjectToString(_energy.Get("timeUnit"));
// Initialize empties the caller's list, so earlier rows are discarded. The first row is always the
// header.
_thelist.Initialize();
_thelist.Add(_startyear+"-"+_endyear+" (kWh)");
break;

case 24:
//for each value entry
this.state = 27;
_colvalues = new Map();
valuesGroup = _values;
valuesIndex = 0;
valuesGroupLen = valuesGroup.getSize();
this.state = 44;
break;

case 44:
this.state = 27;
if (valuesIndex < valuesGroupLen) {
this.state = 26;
_colvalues = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) valuesGroup.Get(valuesIndex));}
break;

case 45:
this.state = 44;
valuesIndex++;
break;

case 26:
this.state = 45;
_date = BA.ObjectToString(_colvalues.Get("date"));
_value = BA.ObjectToNumber(_colvalues.Get("value"));
// Raw values are divided by 1000 to match the kWh header, so 123456 becomes "123.456".
_valuekwh = BA.NumberToString(_value/1000.0);
_thelist.Add(_date+" - "+_valuekwh);
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
starter.sendErrorReport("HTTP error "+parent.mostCurrent._global._appname+"\nURL: "+_theurl+"\nCode: "+BA.NumberToString(_j._response.getStatusCode())+"\nSE calls: "+BA.NumberToString(parent._apicallcount)+"\nMessage: "+_j._errormessage);
break;

case 30:
this.state = 41;
// Reached after both success and HTTP failure. The catch path does not release the job.
_j._release();
break;

case 32:
//catch
this.state = 33;
// Reset so an exception inside the catch handler propagates instead of looping back here.
this.catchState = 0;
break;

case 33:
//if
this.state = 40;
// Errors with a real status code log the URL, code and message. Status -1 logs the exception.
if (_j._response.getStatusCode()!=-1) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 40;
parent.mostCurrent._global._logmessage(starter.processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
break;

case 37:
this.state = 40;
Common.LogImpl("177004869",parent.mostCurrent._global._appname+" "+BA.ObjectToString(Common.LastException(starter.processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
break;

case 40:
this.state = 41;
break;

case 41:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

            default:
break;
            }
        } catch (Exception e) {
            // With no active catch state the exception escapes. Otherwise execution jumps to the
            // catch state and the exception is kept for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            starter.processBA.setLastException(e);
        }
    }
}
}

public static class ResumableSub_GetMTDProduction extends BA.ResumableSub {
		public ResumableSub_GetMTDProduction(starter parent,boolean _forceupdate) {
			this.parent = parent;
			this._forceupdate = _forceupdate;
		}
		String _themonth = "";
		String _theyear = "";
		String _thetodaystring = "";
		String _mtdfilename = "";
		List _tmplist = null;
		int _completed = 0;
		starter parent;
		boolean _forceupdate;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_themonth = "";
_theyear = "";
_thetodaystring = "";
_mtdfilename = "";
break;

case 1:
//try
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
_thetodaystring = starter._getcurrentdate();
// The file name includes site id and date, so the cache is reused only for the same site on the
// same day.
_mtdfilename = BA.ObjectToString(parent.siteInfo.Get("siteid"))+"-MTD-"+_thetodaystring+".txt";
break;

case 4:
//if a cached file for today can be used
this.state = 9;
// forceupdate skips the cache even when today's file exists.
if (!_forceupdate && File.Exists(parent.mostCurrent._global._datadir,_mtdfilename)) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
Common.LogImpl("176808202","Using existing mtd data file.",0);
parent._mtdlist = File.ReadList(parent.mostCurrent._global._datadir,_mtdfilename);
break;

case 8:
this.state = 9;
parent.mostCurrent._global._logmessage(starter.processBA,"Creating new mtd data file: "+parent.mostCurrent._global._datadir+" "+_mtdfilename);
_theyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
// The month is padded to two digits, for example 3 becomes "03".
_themonth = parent.mostCurrent._utils._formatnumber(starter.processBA,BA.NumberToString(DateTime.GetMonth(DateTime.getNow())),2,0);
_tmplist = new List();
_tmplist.Initialize();
Common.WaitFor("complete", starter.processBA, this, starter._getmonthproduction(_themonth,_theyear,_tmplist));
this.state = 13;
return;

case 13:
this.state = 9;
_completed = (Integer) result[0];
// Assigned only after the month fetch completes. An exception before this leaves _mtdlist
// unchanged.
parent._mtdlist = _tmplist;
// Saved so later calls on the same day read the file instead of fetching.
File.WriteList(parent.mostCurrent._global._datadir,_mtdfilename,parent._mtdlist);
break;

case 9:
this.state = 12;
break;

case 11:
//catch
this.state = 12;
this.catchState = 0;
// Failures, including file read or write errors, go to the global handler, and the sub still
// returns 0.
parent.mostCurrent._global._handleerror(starter.processBA);
break;

case 12:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

            default:
break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            starter.processBA.setLastException(e);
        }
    }
}
}
    // Fetches the daily energy values of one month (or reads the demo file) and adds them in kWh to the list.
    public static class ResumableSub_GetMonthProduction extends BA.ResumableSub {
        public ResumableSub_GetMonthProduction(com.elsaren.android.starter parent,String month,String year,anywheresoftware.b4a.objects.collections.List list) {
            this.parent = parent;
            this._themonth = month;
            this._theyear = year;
            this._thelist = list;
        }
        com.elsaren.android.starter parent;
        String _themonth;
        String _theyear;
        anywheresoftware.b4a.objects.collections.List _thelist;
        BA.IterableList group38;
        int groupLen38;
        int index38;
        String _theurl = "";
        com.elsaren.android.httpjob _j = null;
        String _theres = "";
        String _repstartdate = "";
        String _rependdate = "";
        int _lastday = 0;
        boolean _success = false;
        int _completed = 0;
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        anywheresoftware.b4a.objects.collections.Map _root = null;
        anywheresoftware.b4a.objects.collections.Map _energy = null;
        String _unit = "";
        anywheresoftware.b4a.objects.collections.List _values = null;
        anywheresoftware.b4a.objects.collections.Map _colvalues = null;
        String _date = "";
        double _value = 0;
        String _measuredby = "";
        String _timeunit = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // Each case sets the next state and breaks out of the switch so the loop dispatches
            // again. A return after WaitFor suspends the sub, and resume re-enters at the stored
            // state with the event arguments in result.
            while (true) {
                try {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _theurl = "";
                        _j = new com.elsaren.android.httpjob();
                        _theres = "";
                        _repstartdate = "";
                        _rependdate = "";
                        _lastday = 0;
                        _theres = "";
                        if (true) break;
                    case 1:
                        state = 33;
                        // While catchState is 24, any exception thrown in the try body sends the
                        // machine to state 24 instead of leaving resume.
                        catchState = 24;
                        state = 3;
                        if (true) break;

                    case 3:
                        state = 4;
                        catchState = 24;
                        // Month and year are parsed as numbers only to find the last day; the date
                        // strings reuse the text as given. For month "02" and year "2024", the
                        // range is 2024-02-01 to 2024-02-29.
                        _lastday = dateutils._numberofdaysinmonth(processBA,(int) (Double.parseDouble(_themonth)),(int) (Double.parseDouble(_theyear)));
                        _repstartdate = _theyear + "-" + _themonth + "-" + "01";
                        _rependdate = _theyear + "-" + _themonth + "-" + BA.NumberToString(_lastday);
                        _j._initialize(processBA,"GetMonthProduction",getObject());
                        _theurl = "https://monitoringapi.solaredge.com/site/" + BA.ObjectToString(siteInfo.Get((Object)("siteid"))) + "/energy?timeUnit=DAY&startDate=" + _repstartdate + "&endDate=" + _rependdate + "&api_key=" + BA.ObjectToString(siteInfo.Get((Object)("apikey")));
                        _success = false;
                        _theres = "";
                        if (true) break;

                    case 4:
                        //if
                        state = 13;
                        // Demo mode reads a bundled asset instead of calling the API, and always
                        // counts as success.
                        if (global._isdemomode(processBA)) { 
                        	state = 6;
                        }
                        else {
                        	state = 8;
                        }if (true) break;

                    case 6:
                        state = 13;
                        _theres = File.ReadString(File.getDirAssets(),"demo-GetMonthProduction.txt");
                        _success = true;
                        if (true) break;

                    case 8:
                        state = 9;
                        // The request is only sent after the "complete" event from logSeCalls
                        // arrives.
                        Common.WaitFor("complete", processBA, this, _logsecalls());
                        state = 34;
                        return;
                    case 34:
                        state = 9;
                        _completed = (Integer) result[0];
                        ;
                        _j._download(_theurl);
                        _j._getrequest().setTimeout(global._requesttimeout);
                        Common.WaitFor("jobdone", processBA, this, (Object) (_j));
                        state = 35;
                        return;
                    case 35:
                        state = 9;
                        // The jobdone event hands back the job, which replaces the local
                        // reference.
                        _j = (com.elsaren.android.httpjob) result[0];
                        ;
                        if (true) break;

                    case 9:
                        //if
                        state = 12;
                        // If the job did not finish successfully, _success stays false and the
                        // error report path runs.
                        if (_j._success) { 
                        	state = 11;
                        }if (true) break;

                    case 11:
                        state = 12;
                        _success = true;
                        _theres = _j._getstring();
                        if (true) break;

                    case 12:
                        state = 13;
                        ;
                        if (true) break;

                    case 13:
                        //if
                        state = 22;
                        if (_success) { 
                        	state = 15;
                        }
                        else {
                        	state = 21;
                        }if (true) break;

                    case 15:
                        state = 16;
                        // Every "null" in the raw text becomes "0" before parsing, so days with no
                        // reading parse as the number 0 instead of a JSON null. This replaces any
                        // "null" substring anywhere in the response.
                        _theres = _theres.replace("null","0");
                        _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                        _parser.Initialize(_theres);
                        _root = new anywheresoftware.b4a.objects.collections.Map();
                        this._root = _parser.NextObject();
                        _energy = new anywheresoftware.b4a.objects.collections.Map();
                        this._energy = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("energy"))))));
                        _unit = BA.ObjectToString(_energy.Get((Object)("unit")));
                        _values = new anywheresoftware.b4a.objects.collections.List();
                        this._values = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_energy.Get((Object)("values")))));
                        // Initialize empties the caller's list. It then holds a header such as
                        // "2024-02 (kWh)" followed by one value per day in response order.
                        _thelist.Initialize();
                        _thelist.Add(_theyear + "-" + _themonth + " (kWh)");
                        if (true) break;

                    case 16:
                        //for
                        state = 19;
                        _colvalues = new anywheresoftware.b4a.objects.collections.Map();
                        group38 = _values;
                        index38 = 0;
                        groupLen38 = group38.getSize();
                        state = 36;
                        if (true) break;
                    case 36:
                        state = 19;
                        if (index38 < groupLen38) {
                            state = 18;
                            _colvalues = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((anywheresoftware.b4a.objects.collections.Map.MyMap) group38.Get(index38))));
                        }
                        if (true) break;
                    case 37:
                        state = 36;
                        index38++;
                        if (true) break;

                    case 18:
                        state = 37;
                        _date = BA.ObjectToString(_colvalues.Get((Object)("date")));
                        _value = BA.ObjectToNumber(_colvalues.Get((Object)("value")));
                        // Divides by 1000 to match the kWh header, so 12345 becomes 12.345. The
                        // unit field read earlier is not used in this conversion.
                        _thelist.Add((Object)(_value / (double)1000));
                        if (true) break;

                    case 19:
                        state = 22;
                        ;
                        _measuredby = BA.ObjectToString(_energy.Get((Object)("measuredBy")));
                        _timeunit = BA.ObjectToString(_energy.Get((Object)("timeUnit")));
                        if (true) break;

                    case 21:
                        state = 22;
                        // The report includes the request URL, the HTTP status, the running API
                        // call count and the job's error message.
                        sendErrorReport("HTTP error " + global._getlogprefix(processBA) + "\n" + "URL: " + _theurl + "\nCode: " + BA.NumberToString(_j._response.getStatusCode()) + "\nSE calls: " + BA.NumberToString(_apicallcount) + "\nMessage: " + _j._errormessage);
                        if (true) break;

                    case 22:
                        state = 33;
                        // The job is released after both the success path and the error-report
                        // path.
                        _j._release();
                        if (true) break;

                    case 24:
                        state = 25;
                        // Clearing catchState means an exception raised while handling the error
                        // is rethrown rather than re-entering this handler.
                        catchState = 0;
                        ;
                        if (true) break;

                    case 25:
                        //if
                        state = 32;
                        // A status code other than -1 logs the URL, code and message; otherwise the
                        // exception is written to the log.
                        if (_j._response.getStatusCode()!=-1) { 
                        	state = 27;
                        }
                        else {
                        	state = 29;
                        }if (true) break;

                    case 27:
                        state = 32;
                        global._logmessage(processBA,_theurl + "\n" + BA.NumberToString(_j._response.getStatusCode()) + "\n" + _j._errormessage);
                        if (true) break;

                    case 29:
                        state = 32;
                        anywheresoftware.b4a.keywords.Common.LogImpl("176873790",global._getlogprefix(processBA) + " " + BA.ObjectToString(Common.LastException(processBA)) + " " + BA.NumberToString(_j._response.getStatusCode()),0);
                        if (true) break;

                    case 32:
                        state = 33;
                        ;
                        if (true) break;

                    case 33:
                        state = -1;
                        catchState = 0;
                        ;
                        // Always returns 0. Callers get the data through the list they passed in,
                        // not through this value.
                        Common.ReturnFromResumableSub(this, 0);
                        return;
                }
                }
                catch (Exception e) {
                    // A catchState of 0 means no handler is active, so the exception leaves
                    // resume. Otherwise execution continues at the handler state with the
                    // exception stored for LastException.
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        processBA.setLastException(e);
                    }
                }
            }
        } 
    
    }

	/**
	 * Resumable sub that fills _geocodeinfo for the current site. It returns early if coordinates
	 * are already present or there is no address; otherwise it geocodes the address over HTTP and
	 * caches the result to a file.
	 */
	public static class ResumableSub_getGeoCodeInfo extends BA.ResumableSub {
			BA.IterableList group55;
			BA.IterableList group61;
			BA.IterableList group65;
			int groupLen55;
			int groupLen61;
			int groupLen65;
			int index55;
			int index61;
			int index65;
			String _theurl = "";
			httpjob _j = null;
			String _theccode = "";
			String _thecname = "";
			String _thecity = "";
			String _thezip = "";
			String _theaddress = "";
			String _searchstring = "";
			JSONParser _parser = null;
			Map _root = null;
			List _licenses = null;
			Map _rate = null;
			List _results = null;
			Map _status = null;
			Map _timestamp = null;
			String _k = "";
			String _v = "";
			int _i = 0;
			Map _colresults = null;
			Map _components = null;
			Map _geometry = null;
			starter parent;

			public ResumableSub_getGeoCodeInfo(starter parent) {
				this.parent = parent;
			}

			@Override
			public void resume(BA ba, Object[] result) throws Exception {
    while (true) {
      try {
        while (true) {
          switch (state) {
            case -1:
              // Terminal state: ends the sub with no value.
              Common.ReturnFromResumableSub(this, null);
              break;

            case 0:
              this.state = 1;
              _theurl = "";
              _j = new httpjob();
              continue;

            case 1:
              // try
              this.state = 85;
              // From here on, any exception jumps to state 76. The catch states reset catchState
              // to 0, so a second exception raised while handling the first is rethrown instead of
              // looping back into the catch.
              this.catchState = 76;
              this.state = 3;
              continue;

            case 3:
              this.state = 4;
              this.catchState = 76;
              continue;

            case 4:
              this.state = 7;
              if (global._isemulator(processBA)) {
                  this.state = 6;
              }
              continue;

            case 6:
              // fixed test location when running on an emulator
              this.state = 7;
              _geocodeinfo.Put("latitude", "33.4936");
              _geocodeinfo.Put("longitude", "-117.1484");
              // Returns 0 without a lookup, as on the cached-coordinates path.
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 7:
              this.state = 10;
              // Both cached values must be numeric. If either is missing or not a number, the
              // address is geocoded again.
              if (Common.IsNumber(BA.ObjectToString(_geocodeinfo.Get("latitude")))
                      && Common.IsNumber(BA.ObjectToString(_geocodeinfo.Get("longitude")))) {
                  this.state = 9;
              }
              continue;

            case 9:
              this.state = 10;
              _applylocationoverrides();
              Common.LogImpl("174055694", "Skipping getGeoCodeInfo - already have lat / lon.", 0);
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 10:
              this.state = 11;
              _theccode = "";
              _thecname = "";
              _thecity = "";
              _thezip = "";
              _theaddress = "";
              _searchstring = "";
              _theccode = BA.ObjectToString(siteInfo.Get("countryCode"));
              _thecname = BA.ObjectToString(siteInfo.Get("country"));
              _thecity = BA.ObjectToString(siteInfo.Get("city"));
              _thezip = BA.ObjectToString(siteInfo.Get("zip"));
              _theaddress = BA.ObjectToString(siteInfo.Get("address"));
              continue;

            case 11:
              this.state = 14;
              if ((_theaddress).equals("")) {
                  this.state = 13;
              }
              continue;

            case 13:
              this.state = 14;
              Common.LogImpl("174055709", "Skipping getGeoCodeInfo - no address.", 0);
              // Returns 1 when there is nothing to geocode.
              Common.ReturnFromResumableSub(this, 1);
              break;

            case 14:
              this.state = 37;
              if ((_theccode).equals("US")) {
                  this.state = 16;
                  continue;
              }
              this.state = 18;
              continue;

            case 16:
              this.state = 37;
              // US addresses use only the street address and zip. Other countries use address,
              // city and country name, leaving out whichever is empty. For example, "1 Main St",
              // "Paris" and "France" give "1 Main St,Paris,France".
              _searchstring = _theaddress + "," + _thezip;
              continue;

            case 18:
              this.state = 19;
              continue;

            case 19:
              this.state = 36;
              if ((_thecname).equals("")) {
                  this.state = 21;
                  continue;
              }
              this.state = 29;
              continue;

            case 21:
              this.state = 22;
              continue;

            case 22:
              this.state = 27;
              if ((_thecity).equals("")) {
                  this.state = 24;
                  continue;
              }
              this.state = 26;
              continue;

            case 24:
              this.state = 27;
              _searchstring = _theaddress;
              continue;

            case 26:
              this.state = 27;
              _searchstring = _theaddress + "," + _thecity;
              continue;

            case 27:
              this.state = 36;
              continue;

            case 29:
              this.state = 30;
              continue;

            case 30:
              this.state = 35;
              if ((_thecity).equals("")) {
                  this.state = 32;
                  continue;
              }
              this.state = 34;
              continue;

            case 32:
              this.state = 35;
              _searchstring = _theaddress + "," + _thecname;
              continue;

            case 34:
              this.state = 35;
              _searchstring = _theaddress + "," + _thecity + "," + _thecname;
              continue;

            case 35:
              this.state = 36;
              continue;

            case 36:
              this.state = 37;
              continue;

            case 37: {
              this.state = 38;
              _j._initialize(processBA, "getGeoCodeInfo", starter.getObject());
              _theurl = "https://api.opencagedata.com/geocode/v1/json";
              _j._download2("https://api.opencagedata.com/geocode/v1/json",
                      new String[]{"q", _searchstring, "key", "YOUR_OPENCAGE_API_KEY"});
              // The request timeout comes from global._requesttimeout instead of the job's
              // default.
              _j._getrequest().setTimeout(global._requesttimeout);
              // Suspends the sub until the job raises JobDone. The next resume call enters state
              // 86 with the finished job in result[0].
              Common.WaitFor("jobdone", processBA, this, _j);
              this.state = 86;
              break;
            }

            case 38:
              this.state = 74;
              if (_j._success) {
                  this.state = 40;
                  continue;
              }
              this.state = 65;
              continue;

            case 40:
              this.state = 41;
              _parser = new JSONParser();
              _parser.Initialize(_j._getstring());
              _root = new Map();
              _root = _parser.NextObject();
              _licenses = new List();
              _licenses = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                      (java.util.List) _root.Get("licenses"));
              _rate = new Map();
              _rate = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("rate"));
              _results = new List();
              _results = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                      (java.util.List) _root.Get("results"));
              _status = new Map();
              _status = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("status"));
              _timestamp = new Map();
              _timestamp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("timestamp"));
              continue;

            case 41:
              // for each key of the response root
              this.state = 44;
              this.group55 = _root.Keys();
              this.index55 = 0;
              this.groupLen55 = group55.getSize();
              this.state = 87;
              continue;

            case 43:
              this.state = 88;
              // Every top-level value is stored as its string form, so nested objects such as rate
              // or status end up as text in _geocodeinfo.
              _v = BA.ObjectToString(_root.Get(_k));
              _geocodeinfo.Put(_k, _v);
              continue;

            case 44:
              this.state = 45;
              _i = 0;
              continue;

            case 45:
              this.state = 63;
              // With no results list, the loop is skipped, but the overrides are still applied and
              // the map is still written to the file.
              if (_results.IsInitialized()) {
                  this.state = 47;
              }
              continue;

            case 47:
              this.state = 48;
              continue;

            case 48:
              // for each result
              this.state = 62;
              _colresults = new Map();
              this.group61 = _results;
              this.index61 = 0;
              this.groupLen61 = group61.getSize();
              this.state = 89;
              continue;

            case 50:
              this.state = 51;
              _components = new Map();
              _components = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _colresults.Get("components"));
              _geometry = new Map();
              _geometry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _colresults.Get("geometry"));
              continue;

            case 51:
              this.state = 58;
              if (_components.IsInitialized()) {
                  this.state = 53;
              }
              continue;

            case 53:
              this.state = 54;
              continue;

            case 54:
              // for each key of the result's components
              this.state = 57;
              this.group65 = _components.Keys();
              this.index65 = 0;
              this.groupLen65 = group65.getSize();
              this.state = 91;
              continue;

            case 56:
              this.state = 92;
              _v = BA.ObjectToString(_components.Get(_k));
              // Components are written after the root keys and in result order. A component key
              // that repeats a root key, or appears in several results, keeps the value from the
              // last one written.
              _geocodeinfo.Put(_k, _v);
              continue;

            case 57:
              this.state = 58;
              continue;

            case 58:
              this.state = 61;
              if (_geometry.IsInitialized()) {
                  this.state = 60;
              }
              continue;

            case 60:
              this.state = 61;
              // Coordinates are stored per result under indexed keys, so the first match gives
              // lat0 and lng0 and the second gives lat1 and lng1. _i is advanced even when a
              // result has no geometry, so the suffix always equals the result's position.
              _geocodeinfo.Put("lng" + BA.NumberToString(_i), _geometry.Get("lng"));
              _geocodeinfo.Put("lat" + BA.NumberToString(_i), _geometry.Get("lat"));
              continue;

            case 61:
              this.state = 90;
              _i++;
              continue;

            case 62:
              this.state = 63;
              continue;

            case 63:
              this.state = 74;
              _applylocationoverrides();
              // The cache file is keyed by siteid, so each site keeps its own geocode data in the
              // app data folder.
              File.WriteMap(global._datadir,
                      BA.ObjectToString(siteInfo.Get("siteid")) + "-GeoCodeInfo.txt", _geocodeinfo);
              continue;

            case 65:
              this.state = 66;
              continue;

            case 66:
              this.state = 73;
              // A status of -1 is treated as no HTTP status received. It is only logged. Any other
              // status is logged with the URL and error message.
              if (_j._response.getStatusCode() != -1) {
                  this.state = 68;
                  continue;
              }
              this.state = 70;
              continue;

            case 68:
              this.state = 73;
              global._logmessage(processBA,
                      _theurl + "\n"
                      + BA.NumberToString(_j._response.getStatusCode())
                      + "\n"
                      + _j._errormessage);
              continue;

            case 70:
              this.state = 73;
              Common.LogImpl("174055786",
                      global._getlogprefix(processBA)
                      + BA.NumberToString(_j._response.getStatusCode()),
                      0);
              continue;

            case 73:
              this.state = 74;
              // Returns -1 when the request did not succeed.
              Common.ReturnFromResumableSub(this, -1);
              break;

            case 74:
              this.state = 85;
              _j._release();
              continue;

            case 76:
              // catch
              this.state = 77;
              this.catchState = 0;
              continue;

            case 77:
              this.state = 84;
              // The same split is used as in state 66; here status -1 also logs the exception.
              if (_j._response.getStatusCode() != -1) {
                  this.state = 79;
                  continue;
              }
              this.state = 81;
              continue;

            case 79:
              this.state = 84;
              global._logmessage(processBA,
                      _theurl + "\n"
                      + BA.NumberToString(_j._response.getStatusCode())
                      + "\n"
                      + _j._errormessage);
              continue;

            case 81:
              this.state = 84;
              Common.LogImpl("174055791",
                      global._getlogprefix(processBA) + " "
                      + BA.ObjectToString(Common.LastException(processBA)) + " "
                      + BA.NumberToString(_j._response.getStatusCode()),
                      0);
              continue;

            case 84:
              this.state = 85;
              continue;

            case 85:
              this.state = -1;
              this.catchState = 0;
              // Returns 0 both after a successful parse and after a caught exception.
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 86:
              // resumed after JobDone
              this.state = 38;
              // The job passed back by JobDone replaces _j, and the success and response checks
              // read from it.
              _j = (httpjob) result[0];
              continue;

            case 87:
              this.state = 44;
              if (this.index55 < this.groupLen55) {
                  this.state = 43;
                  _k = BA.ObjectToString(group55.Get(index55));
              }
              continue;

            case 88:
              this.state = 87;
              this.index55++;
              continue;

            case 89:
              this.state = 62;
              if (this.index61 < this.groupLen61) {
                  this.state = 50;
                  _colresults = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                          (Map.MyMap) group61.Get(index61));
              }
              continue;

            case 90:
              this.state = 89;
              this.index61++;
              continue;

            case 91:
              this.state = 57;
              if (this.index65 < this.groupLen65) {
                  this.state = 56;
                  _k = BA.ObjectToString(group65.Get(index65));
              }
              continue;

            case 92:
              this.state = 91;
              this.index65++;
              continue;

            default:
              continue;
          }
          return;
        }
      }
      catch (Exception e) {
        // An exception raised while catchState is 0 propagates out of resume. Otherwise control
        // jumps to the catch state on the next pass, and the exception is stored so that
        // LastException in state 81 can read it.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
			}
	}

    // Fetches the SolarEdge environmental benefits for the site and stores them in siteInfo.
    public static class ResumableSub_getenvironmentalinfo extends BA.ResumableSub {
        String _theurl = "";
        httpjob _j = null;
        boolean _success = false;
        String _theres = "";
        int _completed = 0;
        JSONParser _parser = null;
        Map _root = null;
        Map _envbenefits = null;
        Map _gasemissionsaved = null;
        starter parent;
        boolean _forceupdate;

        public ResumableSub_getenvironmentalinfo(starter parent, boolean forceUpdate) {
            this.parent = parent;
            _forceupdate = forceUpdate;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // An exception thrown anywhere in the switch lands in the outer catch, which jumps to
            // catchState and re-enters the loop; with catchState 0 it is rethrown instead.
            while (true) {
                try {
                    while (true) {
                        // Each case sets the next state before doing its work; continue moves
                        // straight on, while break followed by return leaves resume until a wait
                        // finishes or the sub has returned.
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                // The job is created before the try region starts so the catch
                                // block can always read _j._response.
                                _j = new httpjob();
                                continue;
                            case 1:
                                // try block, errors go to state 57
                                state = 66;
                                catchState = 57;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 57;
                                continue;
                            case 4:
                                state = 19;
                                // The request is skipped only when not forced, inverterMode is not
                                // "NO DATA", it is not daytime and treesPlanted is not "0";
                                // siteInfo must already hold both keys for these checks.
                                if (!_forceupdate) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                if (!starter.siteInfo.Get("inverterMode").equals("NO DATA")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 17;
                                if (!starter._daytime) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 16;
                                if (!starter.siteInfo.Get("treesPlanted").equals("0")) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                // This return happens before the job is initialized, so there is
                                // nothing to release on this path.
                                Common.LogImpl("176283916", "Skipping environmental update because it's nighttime.", 0);
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 20;
                                // The job name and the service object are used when the jobdone
                                // event comes back to the wait below.
                                _j._initialize(starter.processBA, "getenvironmentalinfo", starter.getObject());
                                continue;
                            case 20:
                                state = 25;
                                // The systemUnits query value follows useMetric; siteid and apikey
                                // come from siteInfo and go into the URL unchanged.
                                if (starter._usemetric) {
                                    state = 22;
                                    continue;
                                }
                                state = 24;
                                continue;
                            case 22:
                                state = 25;
                                _theurl = "https://monitoringapi.solaredge.com/site/"
                                        + BA.ObjectToString(starter.siteInfo.Get("siteid"))
                                        + "/envBenefits.json?systemUnits=Metrics&api_key="
                                        + BA.ObjectToString(starter.siteInfo.Get("apikey"));
                                continue;
                            case 24:
                                state = 25;
                                _theurl = "https://monitoringapi.solaredge.com/site/"
                                        + BA.ObjectToString(starter.siteInfo.Get("siteid"))
                                        + "/envBenefits.json?systemUnits=Imperial&api_key="
                                        + BA.ObjectToString(starter.siteInfo.Get("apikey"));
                                continue;
                            case 25:
                                state = 26;
                                _success = false;
                                _theres = "";
                                continue;
                            case 26:
                                state = 35;
                                // Demo mode never waits and never downloads, but the job has been
                                // initialized and is still released at state 55.
                                if (global._isdemomode(starter.processBA)) {
                                    state = 28;
                                    continue;
                                }
                                state = 30;
                                continue;
                            case 28:
                                // demo mode reads a bundled response instead of calling the API
                                state = 35;
                                _theres = File.ReadString(File.getDirAssets(), "demo-getenvironmentalinfo.txt");
                                _success = true;
                                continue;
                            case 30:
                                state = 31;
                                // Pauses until the pre-request delay signals complete; resume
                                // continues at state 67.
                                Common.WaitFor("complete", starter.processBA, this, starter._logsecalls());
                                state = 67;
                                break;
                            case 31:
                                state = 34;
                                // A failed job leaves _success false, which leads to the error
                                // logging at state 46.
                                if (_j._success) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                _success = true;
                                _theres = _j._getstring();
                                continue;
                            case 34:
                                state = 35;
                                continue;
                            case 35:
                                state = 55;
                                if (_success) {
                                    state = 37;
                                    continue;
                                }
                                state = 46;
                                continue;
                            case 37:
                                state = 38;
                                _parser = new JSONParser();
                                _parser.Initialize(_theres);
                                _root = new Map();
                                // The body must parse as a JSON object; a parse failure throws and
                                // is handled by the catch block.
                                _root = _parser.NextObject();
                                _envbenefits = new Map();
                                _envbenefits = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("envBenefits"));
                                _gasemissionsaved = new Map();
                                _gasemissionsaved = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _envbenefits.Get("gasEmissionSaved"));
                                continue;
                            // A key missing from the response leaves its wrapper uninitialized, so
                            // the copies below are skipped rather than writing nulls.
                            case 38:
                                state = 41;
                                if (_gasemissionsaved.IsInitialized()) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                // Flattens gasEmissionSaved into siteInfo; units describes the
                                // nox, co2 and so2 values.
                                starter.siteInfo.Put("nox", _gasemissionsaved.Get("nox"));
                                starter.siteInfo.Put("co2", _gasemissionsaved.Get("co2"));
                                starter.siteInfo.Put("so2", _gasemissionsaved.Get("so2"));
                                starter.siteInfo.Put("units", _gasemissionsaved.Get("units"));
                                continue;
                            case 41:
                                state = 44;
                                if (_envbenefits.IsInitialized()) {
                                    state = 43;
                                }
                                continue;
                            case 43:
                                state = 44;
                                // Storing a treesPlanted value other than "0" is what allows later
                                // nighttime calls to skip the request.
                                starter.siteInfo.Put("treesPlanted", _envbenefits.Get("treesPlanted"));
                                starter.siteInfo.Put("lightBulbs", _envbenefits.Get("lightBulbs"));
                                continue;
                            case 44:
                                state = 55;
                                b4xpages._mainpage(starter.processBA)._refreshpage(anywheresoftware.b4a.keywords.Common.False);
                                // Persists the whole map per site, e.g. siteid 12345 is written as
                                // "12345-SolarInfo.txt" in the data folder.
                                File.WriteMap(global._datadir,
                                        BA.ObjectToString(starter.siteInfo.Get("siteid")) + "-SolarInfo.txt",
                                        starter.siteInfo);
                                continue;
                            case 46:
                                state = 47;
                                continue;
                            case 47:
                                state = 54;
                                // A status of -1 is logged only locally with the request tag; any
                                // other status is passed to global._logmessage together with the
                                // URL and error message.
                                if (_j._response.getStatusCode() != -1) {
                                    state = 49;
                                    continue;
                                }
                                state = 51;
                                continue;
                            case 49:
                                state = 54;
                                global._logmessage(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 51:
                                state = 54;
                                Common.LogImpl("176283972",
                                        global._getlogprefix(starter.processBA)
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 54:
                                state = 55;
                                continue;
                            case 55:
                                state = 66;
                                // The success and failure paths both release the job here; the
                                // catch path goes from 57 through 65 to 66 and does not reach this
                                // state.
                                _j._release();
                                continue;
                            case 57:
                                // catch block
                                state = 58;
                                // Clearing catchState means an exception thrown while logging is
                                // rethrown instead of re-entering this block.
                                catchState = 0;
                                continue;
                            case 58:
                                state = 65;
                                if (_j._response.getStatusCode() != -1) {
                                    state = 60;
                                    continue;
                                }
                                state = 62;
                                continue;
                            case 60:
                                state = 65;
                                global._logmessage(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 62:
                                state = 65;
                                // The exception text comes from setLastException in the outer
                                // catch.
                                Common.LogImpl("176283976",
                                        global._getlogprefix(starter.processBA) + " "
                                        + BA.ObjectToString(Common.LastException(starter.processBA)) + " "
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 65:
                                state = 66;
                                continue;
                            case 66:
                                state = -1;
                                catchState = 0;
                                // Every path that finishes, whether the update succeeded, failed
                                // or was skipped, resolves with 0.
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 67:
                                // resumed after the pre-request wait completed
                                state = 31;
                                // The value from the complete event is stored but nothing else
                                // here reads it.
                                _completed = (Integer) os[0];
                                _j._download(_theurl);
                                // The request only exists after _download, so the timeout is
                                // applied after that call and before waiting for jobdone.
                                _j._getrequest().setTimeout(global._requesttimeout);
                                Common.WaitFor("jobdone", starter.processBA, this, _j);
                                state = 68;
                                break;
                            case 68:
                                state = 31;
                                // The jobdone event hands the job back, and state 31 then reads
                                // its result.
                                _j = (httpjob) os[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // catchState 0 means the current state is outside the try region.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    starter.processBA.setLastException(e);
                }
            }
        }
    }
    public static List _consumedlist = null;

    // Loads today's custom data file, or builds it from the last 24 hours of consumption data.
    public static class ResumableSub_GetDefaultProduction extends BA.ResumableSub
    {
        public ResumableSub_GetDefaultProduction(com.elsaren.android.starter parent, boolean forceupdate)
        {
            this.parent = parent;
            this._forceupdate = forceupdate;
        }
        com.elsaren.android.starter parent;
        boolean _forceupdate;
        String _startdate = "";
        String _enddate = "";
        String _thetodaystring = "";
        String _custfilename = "";
        anywheresoftware.b4a.objects.collections.List _tmplist = null;
        int _completed = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {
        // Each resume call runs cases until a return; WaitFor suspends the routine, and the next
        // resume continues at the state set before it.
        while (true)
        {
            try {
            while (true)
            {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

                case 0:
this.state = 1;
_startdate = "";
_enddate = "";
_thetodaystring = "";
_custfilename = "";
continue;

case 1:
this.state = 12;
// Any exception from state 3 onward goes to case 11, which reports it and still finishes normally.
this.catchState = 11;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 11;
_thetodaystring = starter._getcurrentdate();
// The file name includes the site id and today's date, so each new day builds a fresh file.
_custfilename = BA.ObjectToString(starter.siteInfo.Get((Object)("siteid")))+"-custom-"+_thetodaystring+".txt";
continue;

case 4:
// Reuse today's file unless an update is forced.
this.state = 9;
if (_forceupdate==false && (File.Exists(parent.mostCurrent._global._datadir,_custfilename))) { 
this.state = 6;
}else {
this.state = 8;
}
continue;

case 6:
this.state = 9;
Common.LogImpl("177070346","Using existing custom data file.",0);
starter._consumedlist = File.ReadList(parent.mostCurrent._global._datadir,_custfilename);
continue;

case 8:
this.state = 9;
parent.mostCurrent._global._logmessage(parent.processBA,"Creating new default custom data file: "+parent.mostCurrent._global._datadir+" "+_custfilename);
starter._pushdateformat("yyyy-MM-dd");
_enddate = DateTime.Date(DateTime.getNow());
_startdate = DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
// The date format is restored before the wait so other code does not see the pushed format while
// this routine is suspended.
starter._restoredefaultdateformat();
_tmplist = new anywheresoftware.b4a.objects.collections.List();
_tmplist.Initialize();
Common.WaitFor("complete", parent.processBA, this, starter._getconsumptiondata(_startdate,_enddate,"HOUR",_tmplist,"Last 24 Hours"));
this.state = 13;
return;

case 13:
this.state = 9;
_completed = (Integer) result[0];
starter._consumedlist = _tmplist;
// The file is written only after the data arrives complete (0), so later calls without a forced
// update reuse it; after a failure the next call asks again.
if (_completed==0) File.WriteList(parent.mostCurrent._global._datadir,_custfilename,starter._consumedlist);
continue;

case 9:
this.state = 12;
continue;

case 11:
this.state = 12;
this.catchState = 0;
parent.mostCurrent._global._handleerror(parent.processBA);
continue;

case 12:
this.state = -1;
this.catchState = 0;
// The routine returns 0 on both success and handled error, so callers cannot tell them apart by
// the result.
Common.ReturnFromResumableSub(this, 0);
return;

default:
continue;
            }
            }
        } 
    catch (Exception e) { 
        // With no handler set, the exception propagates to the caller; otherwise it jumps to the
        // handler state.
        if (catchState == 0) 
    	    {throw e;} 
        state = catchState;
    	starter.processBA.setLastException(e); 
        }
    }
}
}
    public static List deviceMonthNames = null;
    public static String reportIncrement = "";
    public static String reportStartDate = "";
    public static String reportEndDate = "";
    public static String descriptionText = "";
    public static String csvReport = "";

/**
 * Resumable fetch of energy details for one date range. It fills _thelist with a title line, the
 * increment, a meter-type header and one CSV row per timestamp, and saves that as a file. It also
 * sets the descriptionText and csvReport statics. It returns 0 on success, or an error or status
 * code otherwise.
 */
public static class ResumableSub_GetConsumptionData extends BA.ResumableSub {
public ResumableSub_GetConsumptionData(starter parent,String _thestartdate,String _theenddate,String _theincrement,List _thelist,String _thepreset) {
this.parent = parent;
this._thestartdate = _thestartdate;
this._theenddate = _theenddate;
this._theincrement = _theincrement;
this._thelist = _thelist;
this._thepreset = _thepreset;
}
BA.IterableList groupMeters;
BA.IterableList groupValues;
int groupLenMeters;
int groupLenValues;
int indexMeters;
int indexValues;
starter parent;
String _thepreset;
String _theincrement;
String _thestartdate;
String _theenddate;
List _thelist;
String _theurl = "";
httpjob _j = null;
String _theres = "";
String _startdate = "";
String _enddate = "";
String _consfilename = "";
String _curtime = "";
String _teststr = "";
boolean _success = false;
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _powerdetails = null;
String _unit = "";
String _timeunit = "";
List _meters = null;
String _metertype = "";
Map _metervalues = null;
List _valuelist = null;
String _thedate = "";
String _thevalue = "";
int _meterindex = 0;
Map _metermap = null;
int _valueindex = 0;
Map _valueitems = null;
String _startday = "";
String _startmo = "";
String _startmostr = "";
String _startyr = "";
String _endday = "";
String _endmo = "";
String _endmostr = "";
String _endyr = "";
List _htmllist = null;
String _theheader = "";
List _csvlist = null;
String _tmpstr = "";
int _errcode = 0;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop catches an exception, jumps to catchState and resumes the state machine from
    // there.
    while (true) {
        try {
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
_theres = "";
_startdate = "";
_enddate = "";
_consfilename = "";
if (true) break;

case 1:
//try
this.state = 97;
this.catchState = 88;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 88;
// One file per site per day, so a later call on the same day overwrites the earlier report.
_consfilename = BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-consumption-"+parent._getcurrentdate()+".txt";
 if (true) break;

case 4:
this.state = 9;
// These two presets are compared with English literals, not localized text.
if (_thepreset.equals("Last 48 Hours") || _thepreset.equals("Last 24 Hours")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
// hourly presets start and end at the current time of day
this.state = 9;
parent._pushdateformat("HH:mm:00");
_curtime = DateTime.Date(DateTime.getNow());
parent._restoredefaultdateformat();
// "%20" is a URL-encoded space between the date and the time.
_startdate = _thestartdate+"%20"+_curtime;
_enddate = _theenddate+"%20"+_curtime;
 if (true) break;

case 8:
this.state = 9;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2000:00:00";
 if (true) break;

case 9:
this.state = 10;
_teststr = parent.mostCurrent._locale._translate(processBA,"Yesterday");
if (true) break;

case 10:
this.state = 15;
// Today and Yesterday widen the end to 23:59:59 of the end date. This overrides the midnight end
// set just before.
if ((_thepreset).equals(parent.mostCurrent._locale._translate(processBA,"Today"))) { 
this.state = 12;
}else if((_thepreset).equals(parent.mostCurrent._locale._translate(processBA,"Yesterday"))) { 
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2023:59:59";
 if (true) break;

case 14:
this.state = 15;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2023:59:59";
 if (true) break;

case 15:
this.state = 16;
// These statics are read back for the HTML and CSV headers further down.
parent.reportStartDate = _thestartdate;
parent.reportEndDate = _theenddate;
parent.reportIncrement = _theincrement;
_j._initialize(processBA,"GetConsumptionData",starter.getObject());
// siteInfo must hold "siteid" and "apikey", or the URL carries their string form from a missing
// key.
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/energyDetails.json?meters=PRODUCTION,CONSUMPTION,SELFCONSUMPTION,FEEDIN,PURCHASED&timeUnit="+_theincrement+"&startTime="+_startdate+"&endTime="+_enddate+"&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
_success = false;
_theres = "";
if (true) break;

case 16:
// demo mode reads bundled data instead of calling the API
this.state = 25;
if (parent.mostCurrent._global._isdemomode(processBA)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 25;
_theres = File.ReadString(File.getDirAssets(),"demo-GetConsumptionData.txt");
_success = true;
 if (true) break;

case 20:
this.state = 21;
// logSeCalls is awaited before the request is built and sent in state 98.
Common.WaitFor("complete", processBA, this, parent._logsecalls());
this.state = 98;
return;

case 21:
this.state = 24;
// Only a finished job counts as success. Anything else takes the error branch, which reads the
// response status.
if (_j._success) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_success = true;
_theres = _j._getstring();
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 86;
if (_success) { 
this.state = 27;
}else {
this.state = 71;
}if (true) break;

case 27:
this.state = 28;
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_powerdetails = new Map();
_unit = "";
_timeunit = "";
_meters = new List();
_metertype = "";
_metervalues = new Map();
_valuelist = new List();
_thedate = "";
_thevalue = "";
_thelist.Initialize();
_root = _parser.NextObject();
_powerdetails.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("energyDetails"))));
_unit = BA.ObjectToString(_powerdetails.Get((Object)("unit")));
_timeunit = BA.ObjectToString(_powerdetails.Get((Object)("timeUnit")));
_meters.setObject((java.util.List)(_powerdetails.Get((Object)("meters"))));
_meterindex = 0;
if (true) break;

case 28:
// one CSV row per timestamp, one column per meter
this.state = 52;
_metermap = new Map();
groupMeters = _meters;
indexMeters = 0;
groupLenMeters = groupMeters.getSize();
this.state = 100;
if (true) break;

case 30:
this.state = 31;
_metertype = BA.ObjectToString(_metermap.Get((Object)("type")));
// Each meter holds a "type" and a "values" list of maps.
_valuelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_metermap.Get((Object)("values"))));
if (true) break;

case 31:
this.state = 36;
// The first meter creates the header at index 0 and one row per value. Later meters append a
// column to those same rows. A later meter with more values than the first fails in Set and goes
// to the catch.
if (_meterindex == 0) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_thelist.Add((Object)(_metertype));
 if (true) break;

case 35:
this.state = 36;
_thelist.Set((int) (0),(Object)(BA.ObjectToString(_thelist.Get((int) (0)))+","+_metertype));
 if (true) break;

case 36:
this.state = 37;
// Value rows start at 1 because index 0 is the meter-type header.
_valueindex = 1;
if (true) break;

case 37:
this.state = 51;
_valueitems = new Map();
groupValues = _valuelist;
indexValues = 0;
groupLenValues = groupValues.getSize();
this.state = 102;
if (true) break;

case 39:
this.state = 40;
_thedate = BA.ObjectToString(_valueitems.Get((Object)("date")));
 if (true) break;

case 40:
this.state = 45;
// An entry with only "date" and no "value" is written as 0.
if (_valueitems.getSize()>1) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
_thevalue = BA.ObjectToString(_valueitems.Get((Object)("value")));
 if (true) break;

case 44:
this.state = 45;
_thevalue = BA.NumberToString(0);
 if (true) break;

case 45:
this.state = 50;
if (_meterindex == 0) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_thelist.Add((Object)(_thedate+","+_thevalue));
 if (true) break;

case 49:
this.state = 50;
_thelist.Set(_valueindex,(Object)(BA.ObjectToString(_thelist.Get(_valueindex))+","+_thevalue));
 if (true) break;

case 50:
this.state = 103;
_valueindex++;
 if (true) break;

case 51:
this.state = 101;
_meterindex++;
 if (true) break;

case 52:
this.state = 57;
// singleMeter is true when the response held at most one meter.
if (_meterindex > 1) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 57;
parent.singleMeter = false;
 if (true) break;

case 56:
this.state = 57;
parent.singleMeter = true;
 if (true) break;

case 57:
this.state = 58;
_startday = "";
_startmo = "";
_startmostr = "";
_startyr = "";
_endday = "";
_endmo = "";
_endmostr = "";
_endyr = "";
// Dates must be yyyy-MM-dd: year from chars 0-3, month 5-6, day 8-9. Shorter strings throw.
_startday = _thestartdate.substring((int) (8),(int) (10));
_startmo = _thestartdate.substring((int) (5),(int) (7));
_startyr = _thestartdate.substring((int) (0),(int) (4));
// The month number is used directly as the index, so deviceMonthNames needs month names at 1 to 12.
_startmostr = BA.ObjectToString(parent.deviceMonthNames.Get((int) Double.parseDouble(_startmo)));
_endday = _theenddate.substring((int) (8),(int) (10));
_endmo = _theenddate.substring((int) (5),(int) (7));
_endyr = _theenddate.substring((int) (0),(int) (4));
_endmostr = BA.ObjectToString(parent.deviceMonthNames.Get((int) Double.parseDouble(_endmo)));
if (true) break;

case 58:
this.state = 69;
// Presets are matched by their English names. The title gets the start date, no suffix, the start
// month, the year, or the full range.
switch (BA.switchObjectToInt(_thepreset,"Today","Yesterday","Since PTO","Last 24 Hours","Last 48 Hours","Last 7 Days","Last 12 Months","Last Month","MTD","YTD")) {
case 0: 
case 1: 
case 2: 
this.state = 60;
continue;
case 3: 
case 4: 
case 5: 
case 6: 
this.state = 62;
continue;
case 7: 
case 8: 
this.state = 64;
continue;
case 9: 
this.state = 66;
continue;
default: 
this.state = 68;
continue;
}

case 60:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent._locale._translate(processBA,_thepreset)+" ("+parent._normalizedate(_thestartdate)+")"));
 if (true) break;

case 62:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent._locale._translate(processBA,_thepreset)));
 if (true) break;

case 64:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent._locale._translate(processBA,_thepreset)+" ("+parent.mostCurrent._locale._translate(processBA,_startmostr)+")"));
 if (true) break;

case 66:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent._locale._translate(processBA,_thepreset)+" ("+_startyr+")"));
 if (true) break;

case 68:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent._locale._translate(processBA,_thepreset)+" ("+_thestartdate+" - "+_theenddate+")"));
 if (true) break;

case 69:
// save the report, then build its HTML and CSV forms
this.state = 86;
// After these inserts the list reads: title, increment, meter-type header, rows. The HTML and CSV
// both join from index 2 and so skip the first two.
_thelist.InsertAt((int) (1),(Object)(_theincrement));
// The report is written first and then read back twice. Each form edits its own copy.
File.WriteList(parent.mostCurrent._global._datadir,_consfilename,_thelist);
_htmllist = new List();
_htmllist = File.ReadList(parent.mostCurrent._global._datadir,_consfilename);
_theheader = "";
_theheader = "<p <font color="+BA.ObjectToString(Common.Chr(34))+"#0066CC"+BA.ObjectToString(Common.Chr(34))+"><b>Report for: "+parent.reportStartDate+" to "+parent.reportEndDate+"</b><br>Increments: "+parent.reportIncrement+"<br>Units: "+_unit+" </font></p><hr>";
parent.descriptionText = _theheader+utils._joinfrom(processBA,_htmllist,"<br>",2);
_csvlist = new List();
_csvlist = File.ReadList(parent.mostCurrent._global._datadir,_consfilename);
_tmpstr = "";
// The CSV header always says Wh. The HTML uses the unit from the response.
_theheader = "Report for: "+parent.reportStartDate+" to "+parent.reportEndDate+"; Increments: "+parent.reportIncrement+"; Units: Wh\n";
_tmpstr = BA.ObjectToString(_csvlist.Get((int) (2)));
// This adds a leading TimeStamp column to match the date in each row, but only when the header
// contains "Production".
_tmpstr = _tmpstr.replace("Production","TimeStamp,Production");
_csvlist.Set((int) (2),(Object)(_tmpstr));
parent.csvReport = _theheader+parent.mostCurrent._utils._joinfrom(processBA,_csvlist,Common.CRLF,2);
// Every " - " in the CSV text becomes a comma.
parent.csvReport = parent.csvReport.replace(" - ",",");
 if (true) break;

case 71:
this.state = 72;
_errcode = (int) (0);
 if (true) break;

case 72:
this.state = 85;
// A 403 is split by its message: 4031 means the time frame is too long, 4032 covers any other 403.
// 429 is passed through as it is. Any other code is reported and returned unchanged.
switch (BA.switchObjectToInt(_j._response.getStatusCode(),403,429)) {
case 0: 
this.state = 74;
continue;
case 1: 
this.state = 82;
continue;
default: 
this.state = 84;
continue;
}

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
if (_j._errormessage.contains("The requested report time frame exceed the allowed limit for requested resource")) { 
this.state = 77;
}else {
this.state = 79;
}if (true) break;

case 77:
this.state = 80;
_errcode = (int) (4031);
 if (true) break;

case 79:
this.state = 80;
_errcode = (int) (4032);
 if (true) break;

case 80:
this.state = 85;
 if (true) break;

case 82:
this.state = 85;
_errcode = (int) (429);
 if (true) break;

case 84:
this.state = 85;
_errcode = _j._response.getStatusCode();
parent.sendErrorReport("HTTP error GetConsumptionData"+Common.CRLF+"URL: "+_theurl+Common.CRLF+"Code: "+BA.NumberToString(_j._response.getStatusCode())+Common.CRLF+"SE calls: "+BA.NumberToString(parent._apicallcount)+Common.CRLF+"Message: "+_j._errormessage);
 if (true) break;

case 85:
this.state = 86;
Common.ReturnFromResumableSub(this, _errcode);
return;

case 86:
this.state = 97;
_j._release();
if (true) break;

case 88:
//catch
this.state = 89;
this.catchState = 0;
if (true) break;

case 89:
this.state = 96;
// In the catch, a job with a status code logs the URL, code and message. Otherwise
// only the exception is logged. Both paths return the status code.
if (_j._response.getStatusCode() != -1) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 96;
parent.mostCurrent._global._logmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
 if (true) break;

case 93:
this.state = 96;
Common.LogImpl("177136078",parent.mostCurrent._global._getlogprefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
 if (true) break;

case 96:
this.state = 97;
Common.ReturnFromResumableSub(this, _j._response.getStatusCode());
return;

case 97:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

case 98:
this.state = 21;
// Resumed after logSeCalls. The job is now given its URL and timeout and awaited.
_completed = (Integer) result[0];
_j._download(_theurl);
_j._getrequest().setTimeout(parent.mostCurrent._global._requesttimeout);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 99;
return;

case 99:
this.state = 21;
_j = (httpjob) result[0];
 if (true) break;

case 100:
this.state = 52;
if (indexMeters < groupLenMeters) {
this.state = 30;
// States 100/101 walk the meters. States 102/103 walk the values of the current meter.
_metermap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupMeters.Get(indexMeters)));
}
if (true) break;

case 101:
this.state = 100;
indexMeters++;
if (true) break;

case 102:
this.state = 51;
if (indexValues < groupLenValues) {
this.state = 39;
_valueitems = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupValues.Get(indexValues)));
}
if (true) break;

case 103:
this.state = 102;
indexValues++;
if (true) break;

            }
        }
        } catch (Exception e) {
            // With catchState 0 no handler is active, so the exception goes to the caller.
            // Otherwise it is stored for LastException and the catch state runs.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
    public static String _mailenable = "";
    public static String _smtpport = "";
    public static String _smtpserver = "";
    public static String _smtpuser = "";
    public static String _smtppw = "";


    public static class ResumableSub_emailInit extends BA.ResumableSub {
public ResumableSub_emailInit(starter parent) {
this.parent = parent;
}
        String _theurl = "";
        httpjob _j = null;
        String _theres = "";
        JSONParser _smtpjson = null;
        List _smtplist = null;
        Map _m = null;
        int _completed = 0;
        starter parent;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                _j = new httpjob();
                                _theres = "";
                                _smtpjson = new JSONParser();
                                _smtplist = new List();
                                _m = new Map();
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                // Built-in SMTP defaults
                                state = 6;
                                catchState = 5;
                                starter._smtpserver = utils._decodesetting(starter.processBA,
                                        "~!QPw^jYqVT:kxGbtRW:GdkY25%WlRXNDJGcGdlY");
                                starter._smtpuser = utils._decodesetting(starter.processBA,
                                        "#QX&ykVdjhlWwplbjhG:y^m:shlYBp%W|BnWXFGM50mY");
                                starter._mailenable = "True";
                                starter._mailsender = utils._decodesetting(starter.processBA,
                                        "#QX&ykVdjhlWwplbjhG:y^m:shlYBp%W|BnWXFGM50mY");
                                starter._smtpport = utils._decodesetting(starter.processBA, "~!wMnRlT");
                                starter._smtppw = utils._decodesetting(starter.processBA, "<FFWkZnQGZlT&ZVT");
                                starter._usessl = "False";
                                starter._starttlsmode = "True";
                                starter._mailreceiver = utils._decodesetting(starter.processBA,
                                        "90T*;ZnTtx0MWdVYy<%WZNX&yMWNxc**zY1VhJjSYl1c5^zY");
                                starter._mailcc1 = utils._decodesetting(starter.processBA,
                                        "#0DMy^m|1kXY2lzR;BjVz^WQ&52YspFS;ZnT>NWM5cVZ");
                                starter._mailcc2 = utils._decodesetting(starter.processBA,
                                        "~!QPw^jYqVzQ;BnRXJGMW1mYsh2RkVXSXR2dCBzY1lzVhBjQYpl|<hlWzY1VhJjSYl1c5^zY");
                                starter.smtpClient.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                global._handleerror(starter.processBA);
                                continue;
                            case 6:
                                state = 17;
                                catchState = 0;
                                catchState = 16;
                                state = 8;
                                continue;
                            case 8:
                                // Try the static JSON settings file first
                                state = 9;
                                catchState = 16;
                                _j._initialize(starter.processBA, "GetSMTP-tnm", starter.getObject());
                                _theurl = global._baseurl + "globals-smtp-" + global._platform + ".json";
                                _j._download(_theurl);
                                Common.WaitFor("jobdone", starter.processBA, this, _j);
                                state = 29;
                                break;
                            case 9:
                                state = 14;
                                if (_j._success) {
                                    state = 11;
                                    continue;
                                }
                                state = 13;
                                continue;
                            case 11:
                                state = 14;
                                _theres = _j._getstring();
                                _smtpjson.Initialize(_theres);
                                _smtplist = _smtpjson.NextArray();
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _smtplist.Get(0));
                                starter._mailenable = BA.ObjectToString(_m.Get("enable"));
                                starter._mailsender = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("sender")));
                                starter._smtpport = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("port")));
                                starter._smtpserver = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("server")));
                                starter._smtpuser = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtpuser")));
                                starter._smtppw = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtppw")));
                                starter._usessl = BA.ObjectToString(_m.Get("usessl"));
                                starter._starttlsmode = BA.ObjectToString(_m.Get("starttlsmode"));
                                starter._mailreceiver = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("receiver")));
                                starter._mailcc1 = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc1")));
                                starter._mailcc2 = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc2")));
                                starter._mailenabled = starter._mailenable.equals("True");
                                starter.smtpClient.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                Common.LogImpl("173728078", "MailInit from tnm. Skipping REST call.", 0);
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 13:
                                state = 14;
                                Common.LogImpl("173728084",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 14:
                                state = 17;
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                global._handleerror(starter.processBA);
                                continue;
                            case 17:
                                state = 28;
                                catchState = 0;
                                catchState = 27;
                                state = 19;
                                continue;
                            case 19:
                                // Fall back to the REST database, logging the call first
                                state = 20;
                                catchState = 27;
                                _j._initialize(starter.processBA, "GetSMTP", starter.getObject());
                                _theurl = "https://records.example/rest/globals-smtp?q=%7B%22platform%22:%22"
                                        + global._platform + "%22%7D";
                                Common.WaitFor("complete", starter.processBA, this,
                                        starter._logrestcalls(global._callername(starter.processBA)));
                                state = 30;
                                break;
                            case 20:
                                state = 25;
                                if (_j._success) {
                                    state = 22;
                                    continue;
                                }
                                state = 24;
                                continue;
                            case 22:
                                state = 25;
                                _theres = _j._getstring();
                                _smtpjson.Initialize(_theres);
                                _smtplist = _smtpjson.NextArray();
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _smtplist.Get(0));
                                starter._mailenable = BA.ObjectToString(_m.Get("enable"));
                                starter._mailsender = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("sender")));
                                starter._smtpport = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("port")));
                                starter._smtpserver = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("server")));
                                starter._smtpuser = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtpuser")));
                                starter._smtppw = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("smtppw")));
                                starter._usessl = BA.ObjectToString(_m.Get("usessl"));
                                starter._starttlsmode = BA.ObjectToString(_m.Get("starttlsmode"));
                                starter._mailreceiver = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("receiver")));
                                starter._mailcc1 = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc1")));
                                starter._mailcc2 = utils._decodesetting(starter.processBA,
                                        BA.ObjectToString(_m.Get("cc2")));
                                starter._mailenabled = starter._mailenable.equals("True");
                                starter.smtpClient.Initialize(starter._smtpserver, (int) Double.parseDouble(starter._smtpport),
                                        starter._smtpuser, starter._smtppw, "SMTP1");
                                continue;
                            case 24:
                                state = 25;
                                Common.LogImpl("173728134",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 25:
                                state = 28;
                                continue;
                            case 27:
                                state = 28;
                                catchState = 0;
                                global._handleerror(starter.processBA);
                                continue;
                            case 28:
                                state = -1;
                                catchState = 0;
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 29:
                                state = 9;
                                _j = (httpjob) os[0];
                                continue;
                            case 30:
                                {
                                    state = 20;
                                    _completed = (Integer) os[0];
                                    _j._download(_theurl);
                                    _j._getrequest().setTimeout(global._requesttimeout);
                                    _j._getrequest().SetHeader(global._apikeyheader, global._apikey);
                                    _j._getrequest().SetHeader("idnum", BA.ObjectToString(starter.siteInfo.Get("siteid")));
                                    _j._getrequest().SetHeader("version", global._appversion);
                                    _j._getrequest().SetHeader("caller", global._callername(starter.processBA));
                                    _j._getrequest().SetHeader("device", locale.deviceInfo.replace("\n", " "));
                                    Common.WaitFor("jobdone", starter.processBA, this, _j);
                                    state = 31;
                                    break;
                                }
                            case 31:
                                state = 20;
                                _j = (httpjob) os[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    starter.processBA.setLastException(e);
                }
            }
        }
    }
	public static String _emptysku = "";

public static class ResumableSub_checkforimage extends BA.ResumableSub {
public ResumableSub_checkforimage(com.elsaren.android.starter parent) {
this.parent = parent;
}
BA.IterableList group27;
int groupLen27;
int index27;
String _theurl = "";
httpjob _j = null;
boolean _success = false;
String _theres = "";
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _sites = null;
List _site = null;
Map _colsite = null;
Map _uris = null;
String _site_image = "";
com.elsaren.android.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
break;

case 1:
// try
this.state = 30;
this.catchState = 29;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 29;
_j._initialize(processBA, "GetSites", starter.getObject());
_theurl = "https://monitoringapi.solaredge.com/sites/list?size=1&api_key=" + BA.ObjectToString(siteInfo.Get("apikey"));
_success = false;
_theres = "";
break;

case 4:
this.state = 13;
if (mostCurrent._global._isdemomode(processBA)) {
this.state = 6;
} else {
this.state = 8;
}
break;

case 6:
// demo mode reads a bundled sample response instead of calling the API
this.state = 13;
_theres = File.ReadString(File.getDirAssets(), "demo-checkforimage.txt");
_success = true;
break;

case 8:
this.state = 9;
Common.WaitFor("complete", processBA, this, starter._logsecalls());
this.state = 31;
return;

case 31: {
this.state = 9;
_completed = (Integer) result[0];
_j._download(_theurl);
_j._getrequest().setTimeout(mostCurrent._global._requesttimeout);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 32;
return;
}

case 32:
this.state = 9;
_j = (httpjob) result[0];
break;

case 9:
this.state = 12;
if (_j._success) {
this.state = 11;
}
break;

case 11:
this.state = 12;
_success = true;
_theres = _j._getstring();
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 27;
if (_success) {
this.state = 15;
} else {
this.state = 26;
}
break;

case 15:
this.state = 16;
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_root = _parser.NextObject();
_sites = new Map();
_sites = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("sites"));
_site = new List();
_site = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _sites.Get("site"));
break;

case 16:
// for each site
this.state = 19;
_colsite = new Map();
this.group27 = _site;
this.index27 = 0;
this.groupLen27 = group27.getSize();
this.state = 33;
break;

case 33:
this.state = 19;
if (index27 < groupLen27) {
this.state = 18;
_colsite = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group27.Get(index27));
}
break;

case 34:
this.state = 33;
index27++;
break;

case 18:
this.state = 34;
_uris = new Map();
_uris = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _colsite.Get("uris"));
_site_image = BA.ObjectToString(_uris.Get("SITE_IMAGE"));
break;

case 19:
this.state = 24;
if (!_site_image.equals("") && !_site_image.equals("null")) {
this.state = 21;
} else {
this.state = 23;
}
break;

case 21:
this.state = 24;
siteInfo.Put("imagename", _site_image);
siteInfo.Put("imageurl", "https://monitoringapi.solaredge.com" + _site_image + "?hash=123456789&api_key=" + BA.ObjectToString(siteInfo.Get("apikey")));
break;

case 23:
this.state = 24;
siteInfo.Put("imagename", "noimage");
break;

case 24:
this.state = 27;
break;

case 26:
this.state = 27;
starter.sendErrorReport("HTTP error checkforimage\nURL: " + _theurl + "\nCode: " + BA.NumberToString(_j._response.getStatusCode()) + "\nMessage: " + _j._errormessage);
break;

case 27:
this.state = 30;
_j._release();
break;

case 29:
// catch
this.state = 30;
this.catchState = 0;
mostCurrent._global._progresshide(processBA);
break;

case 30:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

default:
break;
            }
    }
    catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}

public static class ResumableSub_BillingCheckProducts extends BA.ResumableSub {
public ResumableSub_BillingCheckProducts(com.elsaren.android.starter parent) {
this.parent = parent;
}
BA.IterableList group12;
int groupLen12;
int index12;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
com.elsaren.android.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
// try
this.state = 50;
this.catchState = 49;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 49;
break;

case 4:
// with billing enabled, the store is not queried in offline mode
this.state = 47;
if (!mostCurrent._global._isbillingdisabled(processBA) && mostCurrent._global._isofflinemode(processBA)) {
break;
}
this.state = 6;
break;

case 6:
this.state = 7;
Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
this.state = 51;
return;

case 51:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 7:
this.state = 46;
if (_result.getIsSuccess()) {
this.state = 9;
}
break;

case 9:
this.state = 10;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA, "subs"));
this.state = 52;
return;

case 52:
this.state = 10;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
break;

case 10:
this.state = 45;
if (_result.getIsSuccess()) {
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 44;
if (_purchases.getSize() == 0) {
this.state = 15;
} else {
this.state = 21;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
if (!_cookie.equals(_emptysku)) {
this.state = 18;
}
break;

case 18:
this.state = 19;
_cookie = _emptysku;
break;

case 19:
this.state = 44;
break;

case 21:
this.state = 22;
break;

case 22:
// for each purchase
this.state = 43;
_p = new BillingClientWrapper.PurchaseWrapper();
this.group12 = _purchases;
this.index12 = 0;
this.groupLen12 = group12.getSize();
this.state = 53;
break;

case 53:
this.state = 43;
if (index12 < groupLen12) {
this.state = 24;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase) group12.Get(index12));
}
break;

case 54:
this.state = 53;
index12++;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 42;
if (_p.getSku() != null && ((Purchase) _p.getObject()).getPurchaseState() == Purchase.PurchaseState.PURCHASED && _billingclient.VerifyPurchase(_p, _billing_key.replace("{+}", ""))) {
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 41;
if (_p.getSku().equals("svbasic")) {
this.state = 30;
} else if (_p.getSku().equals("svproactive")) {
this.state = 36;
}
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 34;
if (!_cookie.equals(_basicpage)) {
this.state = 33;
}
break;

case 33:
this.state = 34;
_cookie = _basicpage;
break;

case 34:
this.state = 41;
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
if (!_cookie.equals(_foldername)) {
this.state = 39;
}
break;

case 39:
this.state = 40;
_cookie = _foldername;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 54;
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 47;
starter._applyflagsettings();
break;

case 47:
this.state = 50;
break;

case 49:
// catch
this.state = 50;
this.catchState = 0;
mostCurrent._global._progresshide(processBA);
break;

case 50:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, Common.Null);
return;

default:
break;
            }
    }
    catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
			processBA.setLastException(e);}
}
}
}
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }

    

    

    

    
public static class _billingsubproducttype{
public boolean IsInitialized;
public String ProductID;
public String Title;
public String Description;
public String Price;
public String BillingPeriod;
public int FreeTrialPeriod;
public String OrderId;
public int CostLevel;
public String DeveloperPayload;
public void Initialize() {
IsInitialized = true;
ProductID = "";
Title = "";
Description = "";
Price = "";
BillingPeriod = "";
FreeTrialPeriod = 0;
OrderId = "";
CostLevel = 0;
DeveloperPayload = "";
}
@Override
 public String toString() {
    return BA.TypeToString(this, false);
}}

public static class ResumableSub_BillingAskProducts extends BA.ResumableSub {
public ResumableSub_BillingAskProducts(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 50;
this.catchState = 49;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 49;

case 4:
this.state = 47;
if ((parent.mostCurrent._globalmodule._isbillingbusy(processBA)==true) || (parent.mostCurrent._globalmodule._isbillingretrypending(processBA)==false)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.WaitFor("billing_connected", processBA, this, _billingclient.ConnectIfNeeded(processBA));
this.state = 51;
return;
case 51:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;

case 7:
this.state = 46;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billingclient.QueryPurchases(processBA,"subs"));
this.state = 52;
return;
case 52:
this.state = 10;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;

case 10:
this.state = 45;
if (_result.getIsSuccess()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
;

case 13:
this.state = 44;
if (_purchases.getSize()==0) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
;

case 16:
this.state = 19;
if ((_cookie.equals(_emptysku) == false)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_cookie = _emptysku;
_updaterestlicensing();
;
 if (true) break;

case 19:
this.state = 44;
;
 if (true) break;

case 21:
this.state = 22;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
;
if (true) break;

case 22:
this.state = 43;
group13 = _purchases;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 53;
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 42;
if (_p.getSku()!= null && ((Purchase) _p.getObject()).getPurchaseState() == Purchase.PurchaseState.PURCHASED && _billingclient.VerifyPurchase(_p,_billing_key.replace("{+}",""))) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 41;
if ((_p.getSku().equals("svbasic"))) { 
this.state = 30;
}else if((_p.getSku().equals("svproactive"))) { 
this.state = 36;
}if (true) break;

case 30:
this.state = 31;
;

case 31:
this.state = 34;
if ((_cookie.equals(_basicpage) == false)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_cookie = _basicpage;
_updaterestlicensing();
;
 if (true) break;

case 34:
this.state = 41;
;
 if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 40;
if ((_cookie.equals(_foldername) == false)) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_cookie = _foldername;
_updaterestlicensing();
;
 if (true) break;

case 40:
this.state = 41;
;
 if (true) break;

case 41:
this.state = 42;
;
 if (true) break;

case 42:
this.state = 54;
;
 if (true) break;

case 43:
this.state = 44;
;
;
 if (true) break;

case 44:
this.state = 45;
;
 if (true) break;

case 45:
this.state = 46;
;
 if (true) break;

case 46:
this.state = 47;
;
_applyflagsettings();
;
 if (true) break;

case 47:
this.state = 50;
;
 if (true) break;

case 49:
this.state = 50;
this.catchState = 0;
parent.mostCurrent._globalmodule._resetbillingstate(processBA);
 if (true) break;

case 50:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 53:
this.state = 43;
if (index13 < groupLen13) {
this.state = 24;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group13.Get(index13)));}
if (true) break;

case 54:
this.state = 53;
index13++;
if (true) break;
            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}

// state that the pages keep in this service
public static String _activeproducttitle = "";
public static List _actualsurplus = null;
public static Map _batterymap = null;
public static boolean _bon = false;
public static int _bontries = 0;
public static boolean _ccenabled = false;
public static List _chartdata = null;
public static boolean _consumptionenabled = false;
public static String _crincrements = "";
public static List _currentdiffs = null;
public static String _currentmode = "";
public static List _currentratios = null;
public static List _currentvalues = null;
public static List _dateformats = null;
public static String _datepattern = "";
public static String _defaultemail = "";
public static List _degradedplots = null;
public static List _detaillist = null;
public static String _devicename = "";
public static boolean _emailenabled = false;
public static Map _emailsettings = null;
public static String _enddate = "";
public static Map _endpointmap = null;
public static boolean _exportenabled = false;
public static List _extraplots = null;
public static List _forecastsurplus = null;
public static List _fullplots = null;
public static Map _imagemap = null;
public static boolean _importenabled = false;
public static boolean _isconsumption = false;
public static boolean _isexport = false;
public static boolean _isimport = false;
// the series shown until the saved choices are loaded: production alone, as utils._loadreportoptions defaults
public static boolean _isproduction = true;
public static boolean _isradar = false;
public static boolean _isself = false;
public static String _metricmode = "";
public static Map _notificationsettings = null;
public static List _plotlist = null;
public static boolean _poweravailable = false;
public static boolean _powerflowknown = false;
public static String _presets = "";
public static List _priordiffs = null;
public static List _priorratios = null;
public static List _priorvalues = null;
public static String[] _purchasestatenames = new String[] {"UNSPECIFIED_STATE", "PURCHASED", "PENDING"};
public static List _reportlist = null;
public static String _requiredlicense = "";
public static boolean _sendemailenabled = false;
public static Map _session = null;
public static boolean _showconsumption = false;
public static boolean _showfeedin = false;
public static boolean _showmonthly = false;
public static boolean _showproduction = false;
public static boolean _showpurchased = false;
public static boolean _showselfconsumption = false;
public static String _sid = "";
public static Map _siteconfig = null;
public static boolean _starred = false;
public static String _startdate = "";
public static boolean _starterflag = false;
public static String _state_active = "";
public static Map _statusmap = null;
public static String _storedemail = "";
public static Object _style_title = null;
public static List _surplusplots = null;
public static Map _text = null;
public static List _timeformats = null;
public static String _timepattern = "";
public static String _timesuffix = "";
public static CSBuilder _totalsdata = null;
public static Map _tzsettings = null;
public static long _updatedate = 0L;
public static Object _updateticks = "0";
public static List _yearlist = null;
public static boolean appStarted = false;
public static List cachedLines = null;
public static boolean consumptionEnabled = false;
public static String crincrement = "";
public static String currentLanguage = "";
public static List currentYearData = null;
public static List currentYearFlagged = null;
public static List currentYearPlain = null;
public static List cycle1SummaryList = null;
public static Object cycle2ChartSetting = null;
public static List cycle2SummaryList = null;
public static List cycleDataList = null;
public static String defaultLanguage = "";
public static List defaultSeries = null;
public static String defaultSite = "";
public static boolean emailEnabled = false;
public static String endDate = "";
public static boolean exportEnabled = false;
public static boolean importEnabled = false;
public static String incrementDefault = "";
public static Map incrementList = null;
public static long lastUpdateTicks = 0L;
public static List monthDefaultSeries = null;
public static List monthList = null;
public static List monthSelectedSeries = null;
public static List mvSampleDataList = null;
public static String noneValue = "";
public static String presetDefault = "";
public static String presets = "";
public static List previousYearData = null;
public static List previousYearFlagged = null;
public static List previousYearPlain = null;
public static boolean productionEnabled = false;
public static Object progressTitle = null;
public static boolean radarEnabled = false;
public static String reportLayout = "";
public static List rows = null;
public static List selectedSeries = null;
public static boolean selfConsumptionEnabled = false;
public static List seriesList = null;
public static String siteName = "";
public static Object starred = null;
public static String startDate = "";
public static Map stats = null;
public static Map statusMap = null;
public static Map summaryValues = null;
public static List surplusDegradedSeries = null;
public static List surplusNominalSeries = null;
public static List surplusSeries = null;
public static List svSampleDataList = null;
public static String tableHtml = "";
public static boolean useBattery = false;
public static boolean useConsumption = false;
public static boolean useMeter = false;
public static boolean useOther = false;
public static boolean useProduction = false;
public static boolean useStorage = false;
public static List yearList = null;
public static List yieldDataList = null;
public static String  _process_globals() throws Exception{
_actualsurplus = new List();
_actualsurplus.Initialize();
_chartdata = new List();
_chartdata.Initialize();
_plotlist = new List();
_plotlist.Initialize();
_reportlist = new List();
_reportlist.Initialize();
_detaillist = new List();
_detaillist.Initialize();
surplusSeries = new List();
surplusSeries.Initialize();
currentYearData = new List();
currentYearData.Initialize();
previousYearData = new List();
previousYearData.Initialize();
_batterymap = new Map();
_batterymap.Initialize();
_currentdiffs = new List();
_currentdiffs.Initialize();
_currentratios = new List();
_currentratios.Initialize();
_currentvalues = new List();
_currentvalues.Initialize();
_dateformats = new List();
_dateformats.Initialize();
_dateformats.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"MM/dd/yyyy","dd/MM/yyyy","dd.MM.yyyy","yyyy-MM-dd"}));
_degradedplots = new List();
_degradedplots.Initialize();
_emailsettings = new Map();
_emailsettings.Initialize();
_endpointmap = new Map();
_endpointmap.Initialize();
_extraplots = new List();
_extraplots.Initialize();
_forecastsurplus = new List();
_forecastsurplus.Initialize();
_fullplots = new List();
_fullplots.Initialize();
_imagemap = new Map();
_imagemap.Initialize();
_notificationsettings = new Map();
_notificationsettings.Initialize();
_priordiffs = new List();
_priordiffs.Initialize();
_priorratios = new List();
_priorratios.Initialize();
_priorvalues = new List();
_priorvalues.Initialize();
_session = new Map();
_session.Initialize();
_siteconfig = new Map();
_siteconfig.Initialize();
_statusmap = new Map();
_statusmap.Initialize();
_surplusplots = new List();
_surplusplots.Initialize();
_text = new Map();
_text.Initialize();
_timeformats = new List();
_timeformats.Initialize();
_timeformats.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"h:mm a","HH:mm"}));
_tzsettings = new Map();
_tzsettings.Initialize();
_yearlist = new List();
_yearlist.Initialize();
cachedLines = new List();
cachedLines.Initialize();
currentYearFlagged = new List();
currentYearFlagged.Initialize();
currentYearPlain = new List();
currentYearPlain.Initialize();
cycle1SummaryList = new List();
cycle1SummaryList.Initialize();
cycle2SummaryList = new List();
cycle2SummaryList.Initialize();
cycleDataList = new List();
cycleDataList.Initialize();
defaultSeries = new List();
defaultSeries.Initialize();
incrementList = new Map();
incrementList.Initialize();
monthDefaultSeries = new List();
monthDefaultSeries.Initialize();
monthList = new List();
monthList.Initialize();
monthSelectedSeries = new List();
monthSelectedSeries.Initialize();
mvSampleDataList = new List();
mvSampleDataList.Initialize();
previousYearFlagged = new List();
previousYearFlagged.Initialize();
previousYearPlain = new List();
previousYearPlain.Initialize();
rows = new List();
rows.Initialize();
selectedSeries = new List();
selectedSeries.Initialize();
seriesList = new List();
seriesList.Initialize();
stats = new Map();
stats.Initialize();
statusMap = new Map();
statusMap.Initialize();
summaryValues = new Map();
summaryValues.Initialize();
surplusDegradedSeries = new List();
surplusDegradedSeries.Initialize();
surplusNominalSeries = new List();
surplusNominalSeries.Initialize();
svSampleDataList = new List();
svSampleDataList.Initialize();
yearList = new List();
yearList.Initialize();
yieldDataList = new List();
yieldDataList.Initialize();
_xui = new B4XViewWrapper.XUI();
_billingclient = new BillingClientWrapper();
_billingconnected = false;
_billing_key = "";
settings = new Map();
settings.Initialize();
siteInfo = new Map();
siteInfo.Initialize();
sunTimes = new Map();
sunTimes.Initialize();
_sunsetday = "";
_summaryday = "";
_geocodeinfo = new Map();
_geocodeinfo.Initialize();
_weatherinfo = new Map();
_weatherinfo.Initialize();
_totalstext = new CSBuilder();
_surplustext = new CSBuilder();
smtpClient = new SMTPWrapper();
_bgtimer = new Timer();
billingProductIds = new String[3];
_ytdlist = new List();
_ytdlist.Initialize();
todayList = new List();
todayList.Initialize();
_mtdlist = new List();
_mtdlist.Initialize();
_consumedlist = new List();
_consumedlist.Initialize();
// month names by month number: index 0 is unused
deviceMonthNames = new List();
deviceMonthNames.Initialize();
deviceMonthNames.Add((Object)(""));
for (int _i = 0; _i < 12; _i++) {
deviceMonthNames.Add((Object)(new java.text.DateFormatSymbols().getMonths()[_i]));
}
// licence levels: none, svbasic, svproactive
_emptysku = "free";
_basicpage = "basic";
_foldername = "proactive";
_requiredlicense = _foldername;
_cookie = _emptysku;
deviceInfo = "";
dateFormat = "MM/dd/yyyy";
_timeformat = "h:mm a";
_defaultdateformat = dateFormat;
return "";
}
/**
 * Today's date as yyyy-MM-dd, used in cache file names; the process date format is left as it was.
 */
public static String  _getcurrentdate() throws Exception{
String _old = DateTime.getDateFormat();
String _d = "";
DateTime.setDateFormat("yyyy-MM-dd");
_d = DateTime.Date(DateTime.getNow());
DateTime.setDateFormat(_old);
return _d;
}
/**
 * The site's date as yyyy-MM-dd, which may differ from the device's; the process date format is
 * left as it was.
 */
public static String  _getsitedate() throws Exception{
String _old = DateTime.getDateFormat();
String _d = "";
DateTime.setDateFormat("yyyy-MM-dd");
_d = DateTime.Date(_getsitedatemillis());
DateTime.setDateFormat(_old);
return _d;
}
public static Common.ResumableSubWrapper  _updatesettings() throws Exception{
ResumableSub_updateSettings rsub = new ResumableSub_updateSettings(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _updaterestlicensing() throws Exception{
ResumableSub_updateRESTLicensing rsub = new ResumableSub_updateRESTLicensing(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _updatehomestate() throws Exception{
ResumableSub_updateHomeState rsub = new ResumableSub_updateHomeState(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fills the list with one day's production (day 0 = today): the date, then "HH:mm,Wh" per quarter hour.
 */
public static class ResumableSub_GetDayProduction extends BA.ResumableSub {
public ResumableSub_GetDayProduction(starter parent,int _dayoffset,List _thelist) {
this.parent = parent;
this._dayoffset = _dayoffset;
this._thelist = _thelist;
}
starter parent;
int _dayoffset;
List _thelist;
String _theurl = "";
String _theday = "";
String _old = "";
httpjob _j = null;
int _completed = 0;
JSONParser _parser = null;
Map _energy = null;
List _values = null;
Map _colvalues = null;
String _date = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_j = new httpjob();
if (true) break;
case 1:
this.state = 8;
this.catchState = 7;
_old = DateTime.getDateFormat();
DateTime.setDateFormat("yyyy-MM-dd");
// the site's day, which may differ from the device's
_theday = DateTime.Date(DateTime.Add(_getsitedatemillis(), 0, 0, -_dayoffset));
DateTime.setDateFormat(_old);
_theurl = "https://monitoringapi.solaredge.com/site/" + BA.ObjectToString(siteInfo.Get((Object)("siteid"))) + "/energy?timeUnit=QUARTER_OF_AN_HOUR&startDate=" + _theday + "&endDate=" + _theday + "&api_key=" + BA.ObjectToString(siteInfo.Get((Object)("apikey")));
_j._initialize(processBA,"GetDayProduction",getObject());
Common.WaitFor("complete", processBA, this, _logsecalls());
this.state = 2;
return;
case 2:
this.state = 8;
_completed = (Integer) result[0];
_j._download(_theurl);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 3;
return;
case 3:
this.state = 8;
_j = (httpjob) result[0];
_thelist.Initialize();
_thelist.Add((Object)(_theday));
double _daytotal = 0;
if (_j._success) {
_parser = new JSONParser();
_parser.Initialize(_j._getstring().replace("null","0"));
_energy = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _parser.NextObject().Get((Object)("energy")));
_values = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _energy.Get((Object)("values")));
for (int _i = 0; _i < _values.getSize(); _i++) {
_colvalues = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _values.Get(_i));
_date = BA.ObjectToString(_colvalues.Get((Object)("date")));
_thelist.Add((Object)(_date.substring(11, 16) + "," + BA.NumberToString(BA.ObjectToNumber(_colvalues.Get((Object)("value"))))));
_daytotal += BA.ObjectToNumber(_colvalues.Get((Object)("value")));
}
// plotChartData reads the day's total (Wh) from the fourth field of the first row
_thelist.Set(0, (Object)(_theday + ",,," + BA.NumberToString(_daytotal)));
} else {
Common.LogImpl("1GetDayProduction", "GetDayProduction failed: " + BA.NumberToString(_j._response.getStatusCode()) + " " + _j._errormessage, 0);
}
_j._release();
if (true) break;
case 7:
this.state = 8;
this.catchState = 0;
Common.LogImpl("1GetDayProduction", BA.ObjectToString(Common.LastException(processBA)), 0);
if (true) break;
case 8:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, (Object)(0));
return;
}
} catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * A new site is selected: drops the production lists and tick stamps of the previous site. The
 * overview's report time (or HTTP code) stays: the site's own load stored it and its next fetch
 * replaces it.
 */
public static String  _clearallbuffers() throws Exception{
try {
todayList.Clear();
_mtdlist.Clear();
_ytdlist.Clear();
_consumedlist.Clear();
cachedLines.Clear();
_chartdata.Clear();
summaryValues.Clear();
_resetdailyticks();
_resetupdateticks();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._global._handleerror(processBA);
 };
return "";
}
/**
 * Reads the network state into _bon; the first tick without a connection is logged.
 */
public static String  _boffnotify() throws Exception{
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
android.net.NetworkInfo _ni = (_cm == null) ? null : _cm.getActiveNetworkInfo();
_bon = _ni != null && _ni.isConnected();
connectedFlag = _bon;
if (_bon) { 
_bontries = 0;
 }else {
_bontries = _bontries+1;
if (_bontries==1) { 
mostCurrent._global._logmessage(processBA,"No network connection");};
 };
return "";
}
public static String  _savesetting(String _key,String _value) throws Exception{
settings.Put((Object)(_key),(Object)(_value));
_updatesettings();
return "";
}
public static String  _resetpowerticks() throws Exception{
siteInfo.Put((Object)("lastSEUpdateTicks"),(Object)("0"));
return "";
}
public static String  _resetdailyticks() throws Exception{
homeUpdateTicks = 0L;
lastUpdateTicks = 0L;
return "";
}
public static String  _resetupdateticks() throws Exception{
settings.Put((Object)("updateticks"),(Object)("0"));
_weatherinfo.Put((Object)("updateticks"),(Object)(0));
return "";
}
/**
 * The site cache files are written: the home data counts as fresh from now on.
 */
public static String  _savecompleted() throws Exception{
homeUpdateTicks = DateTime.getNow();
File.WriteString(mostCurrent._global._datadir,"lastupdateofHomedataTicks.txt",BA.NumberToString(homeUpdateTicks));
return "";
}
public static String  prepareSite() throws Exception{
_initsitedata();
_inittimedata();
_initweatherdata();
_loadgeocodeinfo();
return "";
}
public static String  reinitialize() throws Exception{
resetFlags();
_initsettings();
prepareSite();
_clearallbuffers();
// the settings page is built anew, so its fields hold no site of before
b4xsettings _sp = (b4xsettings) b4xpages._getpage(processBA,"settings");
if (_sp._rootpane != null) _sp._b4xpage_created(_sp._rootpane);
// the home page's charts drop the old site's points and titles
b4xmainpage _mp = b4xpages._mainpage(processBA);
for (xchart _c : new xchart[] {_mp._svchart, _mp._mchart, _mp._ychart, _mp._schart, _mp._cchart}) if (_c != null) charts._showmessage(processBA, _c, "");
return "";
}
public static String  _startservices() throws Exception{
_initemail();
_billingcheckproducts();
return "";
}
public static String  _openstarterpage() throws Exception{
Common.LogImpl("1starterpage",_dumpsettings(),0);
return "";
}
public static String  showProgress(Object _title) throws Exception{
_busy = true;
if (_title != null && !BA.ObjectToString(_title).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(_title),false);};
return "";
}
public static String  hideProgress() throws Exception{
_busy = false;
return "";
}
/**
 * Fetches the site's live data from the monitoring API, one call after the other; the inverter,
 * geocode, weather and sun times need the details first; the sun times come before the overview,
 * whose night check reads the site's day/night flag.
 */
public static Common.ResumableSubWrapper  fetchSolarTask() throws Exception{
return _runtasks("details,serial,mode,geocode,weather,time,overview,powerflow,environment",false);
}
public static Common.ResumableSubWrapper  refreshTask(boolean _forceupdate) throws Exception{
return _runtasks("geocode,weather",_forceupdate);
}
public static Common.ResumableSubWrapper  loadHomeTask() throws Exception{
return _runtasks("today,mtd",false);
}
public static Common.ResumableSubWrapper  getUploadData(boolean _forceupdate) throws Exception{
return _runtasks("today,svsample",_forceupdate);
}
public static Common.ResumableSubWrapper  reloadSummaryTables(boolean _forceupdate) throws Exception{
return _runtasks("mtd,mvsample,custom,cycle2",_forceupdate);
}
public static Common.ResumableSubWrapper  backfillCycle1SummaryTable(boolean _forceupdate) throws Exception{
return _runtasks("ytd,cycle1,yield",_forceupdate);
}
/**
 * The yield table is fetched with the backfill, before the home page builds the surplus data from it.
 */
public static Common.ResumableSubWrapper  updateYieldTable(boolean _forceupdate) throws Exception{
return _runtasks("",_forceupdate);
}
/**
 * The site's data is complete: builds the totals lines and stores the home state.
 */
public static String  finishLoad() throws Exception{
_buildenergysummary();
_updatehomestate();
return "";
}
public static Common.ResumableSubWrapper  _runtasks(String _tasks,boolean _forceupdate) throws Exception{
ResumableSub_runTasks rsub = new ResumableSub_runTasks(null,_tasks,_forceupdate);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts one named step; a fetch returns its wrapper to wait on, a copy step returns null.
 */
public static Object  _starttask(String _name,boolean _forceupdate) throws Exception{
switch (BA.switchObjectToInt(_name,"details","overview","powerflow","time","environment","geocode","weather","today","mtd","ytd","yield","svsample","mvsample","cycle1","serial","mode","custom","cycle2")) {
case 0: return _getsolardetails();
case 1: return _getoverviewinfo();
case 2: return _getpowerflow();
case 3: return _gettimeinfo();
case 4: return _getenvironmentalinfo(_forceupdate);
case 5: return _getgeocodeinfo();
case 6: return _getweatherinfo(_forceupdate);
case 7: return _gettodayproduction(_forceupdate);
case 8: return _getmtdproduction(_forceupdate);
case 9: return _getytdproduction(Common.False);
case 10: return _getmultiyearproduction("Multi",BA.NumberToString(DateTime.GetYear(DateTime.getNow())),yieldDataList);
case 11: svSampleDataList = todayList; return null;
case 12: mvSampleDataList = _mtdlist; return null;
case 13: cycle1SummaryList = _ytdlist; return null;
case 14: return _getserialinfo();
case 15: return _getsolarmodeinfo();
case 16: return _getdefaultproduction(_forceupdate);
case 17: cycle2SummaryList = _consumedlist; return null;
}
return null;
}
public static class ResumableSub_runTasks extends BA.ResumableSub {
public ResumableSub_runTasks(starter parent,String _tasks,boolean _forceupdate) {
this.parent = parent;
this._tasks = _tasks;
this._forceupdate = _forceupdate;
}
starter parent;
String _tasks;
boolean _forceupdate;
String[] _names = null;
int _i = 0;
Object _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_names = Common.Regex.Split(",",_tasks);
_i = 0;
if (true) break;
case 1:
this.state = 2;
if (_i >= _names.length) { 
this.state = 3;
if (true) break;};
this.catchState = 4;
_i = _i+1;
_rs = _starttask(_names[_i-1],_forceupdate);
if (_rs instanceof Common.ResumableSubWrapper) { 
Common.WaitFor("complete", processBA, this, _rs);
return;};
this.state = 1;
if (true) break;
case 2:
this.state = 1;
this.catchState = 0;
if (true) break;
case 4:
this.state = 1;
this.catchState = 0;
mostCurrent._global._handleerror(processBA);
if (true) break;
case 3:
this.state = -1;
Common.ReturnFromResumableSub(this, (Object)(0));
return;
}
} catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Checks a site id and API key against the monitoring API; completes with the key when the site
 * answers, else with "".
 */
public static Common.ResumableSubWrapper  createValidationJob(String _siteid,String _apikey) throws Exception{
ResumableSub_createValidationJob rsub = new ResumableSub_createValidationJob(null,_siteid,_apikey);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_createValidationJob extends BA.ResumableSub {
public ResumableSub_createValidationJob(starter parent,String _siteid,String _apikey) {
this.parent = parent;
this._siteid = _siteid;
this._apikey = _apikey;
}
starter parent;
String _siteid;
String _apikey;
httpjob _j = null;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 3;
this.catchState = 2;
_res = "";
_j = new httpjob();
_j._initialize(processBA,"validateSite",getObject());
_j._download("https://monitoringapi.solaredge.com/site/"+_siteid.replace(" ","")+"/details?api_key="+_apikey);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 1;
return;
case 1:
this.state = 3;
_j = (httpjob) result[0];
if (_j._success) { 
_res = _apikey;};
_j._release();
if (true) break;
case 2:
this.state = 3;
this.catchState = 0;
Common.LogImpl("1validateSite",BA.ObjectToString(Common.LastException(processBA)),0);
if (true) break;
case 3:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, (Object)(_res));
return;
}
} catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
}

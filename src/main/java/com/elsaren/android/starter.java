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
    public static Map _settings = null;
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
    public static SMTPWrapper _smtp = null;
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
				_handlepurchase(purchase);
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
	global._reportlasterror(processBA);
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
}

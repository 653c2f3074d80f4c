package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class starter extends Service {

	static starter mostCurrent;
	public static BA processBA;
    /**
     * These shared maps are read and written by the resumable subs below. siteInfo collects the
     * fetched values under fixed string keys.
     */
    public static Map sunTimes = null;
    public static Map siteInfo = null;
    public static int counterA = 0;
    public global globalModule = null;
    public locale localeModule = null;
    public utils utilsModule = null;
    public b4xpages b4xPagesModule = null;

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
siteTzOffset = BA.NumberToString(starter.counterA);
 if (true) break;

case 15:
this.state = 16;
;
// DateTime's time zone is process-wide, so it is switched to the site's offset only while the two
// dates are formatted and set back to counterA right after. Anything formatted in between would
// use the site zone.
DateTime.SetTimeZone(Double.parseDouble(siteTzOffset));
// The pattern puts a URL-encoded space ("%20") between date and time, so the formatted values can
// go straight into the query string. Seconds are always "00". restoreDefaultDateFormat must
// follow, or later DateTime.Date calls keep this pattern.
starter.pushDateFormat("yyyy-MM-dd%20HH:mm:00");
// the last ten hours of telemetry, in the site's time zone
theStart = DateTime.Date(DateTime.getNow() - 10L * 3600000L);
theEnd = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
DateTime.SetTimeZone(starter.counterA);
starter.restoreDefaultDateFormat();
httpJob._initialize(processBA,"getsolarmodeinfo",starter.getObject());
theUrl = "https://monitoringapi.solaredge.com/equipment/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/"+serialNum+"/data.json?startTime="+theStart+"&endTime="+theEnd+"&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
success = anywheresoftware.b4a.keywords.Common.False;
theRes = "";
if (true) break;

case 16:
this.state = 25;
if (parent.mostCurrent.globalModule.isDemoMode(processBA)) { 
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
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter.logSeCalls());
this.state = 70;
return;
case 70:
this.state = 21;
completed = (Integer) result[0];
;
httpJob.setUrl(theUrl);
anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _requestvar = httpJob.makeRequest();
_requestvar.setTimeout(parent.mostCurrent.globalModule.timeout);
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
if (httpJob.Success) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
success = anywheresoftware.b4a.keywords.Common.True;
theRes = httpJob.GetString();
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
parent.mostCurrent.utilsModule.showToast(processBA,parent.mostCurrent.localeModule.translate(processBA,"SolarEdge responding but providing no data - probably a server error on their side that will clear on its own."));
parent.siteInfo.Put((Object)("inverterMode"),(Object)("NO DATA"));
 if (true) break;

case 55:
this.state = 58;
;
// The active page is refreshed after any successful response, with or without data. A failed
// request shows a message instead.
parent.mostCurrent.b4xPagesModule.getActivePage(processBA).refreshPage();
 if (true) break;

case 57:
this.state = 58;
// A failed request reports the HTTP status code together with the job's error message.
parent.mostCurrent.globalModule.showMessage(processBA,"Code: "+BA.NumberToString(httpJob.Response.getStatusCode())+"\n"+httpJob.ErrorMessage);
 if (true) break;

case 58:
this.state = 69;
;
// This release runs on every path that did not throw, including demo mode. The job was initialized
// before the demo check.
httpJob.Release();
 if (true) break;

case 60:
this.state = 61;
this.catchState = 0;
if (true) break;

case 61:
this.state = 68;
// A status of -1 is only logged. Any other status shows the URL, the code and the error text.
if (httpJob.Response.getStatusCode()!=-1) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 68;
parent.mostCurrent.globalModule.showDebugMessage(processBA,theUrl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(httpJob.Response.getStatusCode())+"\n"+httpJob.ErrorMessage);
 if (true) break;

case 65:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("176349549",parent.mostCurrent.globalModule.getLogPrefix(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(httpJob.Response.getStatusCode()),0);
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
public static class ResumableSub_getsolardetails extends BA.ResumableSub {
public ResumableSub_getsolardetails(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
String theUrl = "";
httpjob httpJob = null;
String theRes = "";
boolean success = false;
int completed = 0;
anywheresoftware.b4a.objects.collections.JSONParser parser = null;
anywheresoftware.b4a.objects.collections.Map root = null;
anywheresoftware.b4a.objects.collections.Map details = null;
anywheresoftware.b4a.objects.collections.Map uris = null;
anywheresoftware.b4a.objects.collections.Map publicSettings = null;
anywheresoftware.b4a.objects.collections.Map primaryModule = null;
anywheresoftware.b4a.objects.collections.Map location = null;
String ptoStr = "";
String lastCountryCode = "";
String theImage = "";
}
}

package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {

	static starter mostCurrent;
	public static BA processBA;
	public static Map siteInfo = null;

	public global _global = null;
	public b4xpages _b4xpages = null;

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
if (parent.mostCurrent._global.isDemoMode(processBA)) { 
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
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, starter.logSeCalls());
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
parent.mostCurrent._b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(processBA)._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2();
// Reached with or without reporters, so the whole siteInfo map is written to
// "<siteid>-SolarInfo.txt" after any successful response.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent.mostCurrent._global.logDir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",(anywheresoftware.b4a.objects.collections.Map)(parent.siteInfo));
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
parent.mostCurrent._global.logFailedRequest(processBA,_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("176218425",parent.mostCurrent._global.getErrorPrefix(processBA)+BA.NumberToString(_job._response.getStatusCode()),0);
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
parent.mostCurrent._global.logRequestError(processBA,_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
break;

case 45:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("176218430",parent.mostCurrent._global.getErrorPrefix(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(_job._response.getStatusCode()),0);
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
_job._getrequest().setTimeout(parent.mostCurrent._global.requestTimeout);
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
            Common.LastException(processBA);
            processBA.setLastException(e);
        }
    }
}
}
}

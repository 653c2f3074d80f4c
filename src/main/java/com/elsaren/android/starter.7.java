package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service{
    static starter mostCurrent;
	public static BA processBA;
public static Map _settings = null;
public static Map _siteinfo = null;
public static String _cookie = "";
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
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
if (parent.mostCurrent._global._isnetworkready(starter.processBA)) { 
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
_url = "https://sitedb.example/rest/siteid/"+BA.ObjectToString(parent._settings.Get((Object)("_id")));
_jsong.Initialize(_data);
_body = _jsong.ToString();
_j._initialize(parent.processBA,"updateLicensing",parent.getObject());
_j._poststring(_url,_body);
_j._getrequest().setTimeout(parent.mostCurrent._global._httptimeout);
_j._getrequest().SetHeader(parent.mostCurrent._global._authheadername,parent.mostCurrent._global._authheadervalue);
_j._getrequest().SetHeader("cache-control","no-cache");
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("idnum",BA.ObjectToString(parent._siteinfo.Get((Object)("siteid"))));
_j._getrequest().SetHeader("version",parent.mostCurrent._global._appversion);
_j._getrequest().SetHeader("caller",parent.mostCurrent._global._getcallername(starter.processBA));
// Line breaks are replaced because an HTTP header value cannot span lines.
_j._getrequest().SetHeader("device",parent.mostCurrent._locale._deviceinfo.replace("\n"," "));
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
if (_j._issuccess /*boolean*/ ) { 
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
parent.mostCurrent._global._logmessage(starter.processBA,"updateRESTLicensing"+"    "+"_id: "+BA.ObjectToString(parent._settings.Get((Object)("_id")))+"\n"+"siteid: "+BA.ObjectToString(parent._siteinfo.Get((Object)("siteid")))+"\n"+_url+"\n"+BA.NumberToString(_j._response /*anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse*/ .getStatusCode())+"\n"+_j._responsebody /*String*/ +"\n"+_body);
 if (true) break;

case 21:
this.state = 24;
// Both the success and the failure branch come through here to release the job.
_j._release();
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
parent.mostCurrent._global._logerror(starter.processBA);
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
}

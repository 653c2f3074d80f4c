package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends android.app.Service {
    static starter mostCurrent;
    public static BA processBA;

    public global globalModule = null;   
    public locale localeModule = null;   
    public b4xpages b4xPagesModule = null;   
    public static Map siteInfo = null; 
    public static String ad1 = ""; 
    public static String ad2 = ""; 
    public static String ad3 = ""; 
    public static String accountEmail = ""; 
    public static String ad5 = ""; 
    public static String ad6 = ""; 
    public static String ad7 = ""; 
    public static String ad8 = ""; 

/**
 * Coroutine that fills the ad strings: first from the hosted JSON file for the app language, then,
 * only if that did not succeed, from the REST database. Every path ends by releasing the job,
 * calling dismiss and returning 0.
 */
public static class ResumableSub_loadads extends BA.ResumableSub {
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
parent.mostCurrent.globalModule._loaddefaultads(processBA);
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
switch (BA.switchObjectToInt(parent.mostCurrent.localeModule._langcode /*String*/ ,"de","fr","nl","it","es","sv")) {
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
_theurl = "https://ads.example/globals-ads-"+parent.mostCurrent.localeModule._langcode /*String*/ +".json";
 if (true) break;

case 13:
this.state = 14;
_theurl = "https://ads.example/globals-ads-en.json";
 if (true) break;

case 14:
this.state = 15;
_job.Download(_theurl);
// The timeout goes on the request that Download just built, before WaitFor hands control back.
_job.GetRequest().setTimeout(parent.mostCurrent.globalModule._requesttimeout /*int*/ );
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
// This field is filled from the "Ad4" key, like the other slots.
parent.accountEmail /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad4")));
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
parent.accountEmail /*String*/  = parent.accountEmail /*String*/ .replace("$","€");
parent.ad5 /*String*/  = parent.ad5 /*String*/ .replace("$","€");
parent.ad6 /*String*/  = parent.ad6 /*String*/ .replace("$","€");
parent.ad7 /*String*/  = parent.ad7 /*String*/ .replace("$","€");
parent.ad8 /*String*/  = parent.ad8 /*String*/ .replace("$","€");
 if (true) break;

// A successful hosted download returns here, so the REST call and its HelpURL are skipped.
case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("173662523","LoadAds from ads host. Skipping REST call.",0);
_job.Release();
parent.mostCurrent.b4xPagesModule._getinstance(processBA).dismiss();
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
parent.mostCurrent.globalModule._loaddefaultads(processBA);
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
_job.Download(_theurl);
_job.GetRequest().setTimeout(parent.mostCurrent.globalModule._requesttimeout /*int*/ );
_job.GetRequest().SetHeader(parent.mostCurrent.globalModule._restheadername, parent.mostCurrent.globalModule._restheadervalue);
_job.GetRequest().SetHeader("idnum", BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_job.GetRequest().SetHeader("version", parent.mostCurrent.globalModule._appversion);
_job.GetRequest().SetHeader("caller", parent.mostCurrent.globalModule._callername(processBA));
// Line breaks are replaced because an HTTP header value cannot contain them.
_job.GetRequest().SetHeader("device", parent.mostCurrent.localeModule._deviceinfo.replace("\n", " "));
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
parent.accountEmail /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad4")));
parent.ad5 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad5")));
parent.ad6 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad6")));
parent.ad7 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad7")));
parent.ad8 /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("Ad8")));
// HelpURL is only ever set from the REST response.
parent.mostCurrent.globalModule._helpurl /*String*/  = BA.ObjectToString(_adsmap.Get((Object)("HelpURL")));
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
parent.accountEmail /*String*/  = parent.accountEmail /*String*/ .replace("$","€");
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
parent.mostCurrent.globalModule._loaddefaultads(processBA);
 if (true) break;

// Reached after REST success, failure or exception, so the job is always released and dismiss
// always runs before returning.
case 42:
this.state = -1;
this.catchState = 0;
_job.Release();
parent.mostCurrent.b4xPagesModule._getinstance(processBA).dismiss();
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
}

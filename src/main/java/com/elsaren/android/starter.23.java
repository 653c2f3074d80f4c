package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Service holding the process-wide BA and the global, locale and utils modules the resumable subs
 * read and write.
 */
public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public global globalModule = null;
    public locale localeModule = null;
    public utils utilsModule = null;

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
_j.Download(_theurl);
// The timeout comes from globalModule and may itself be changed by this sub's result.
_j.GetRequest().setTimeout(mostCurrent.globalModule._timeout);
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
_theres = _j.GetString();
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
mostCurrent.globalModule._timeout = (int)(Double.parseDouble(_tmptimeout));
Common.LogImpl("173596949","REST Timeout: "+BA.NumberToString(mostCurrent.globalModule._timeout),0);
 if (true) break;

case 14:
this.state = 15;
mostCurrent.globalModule._timeout = (int) (10000);
Common.LogImpl("173596952","REST Timeout (default): "+BA.NumberToString(mostCurrent.globalModule._timeout),0);
 if (true) break;

case 15:
this.state = 16;
mostCurrent.globalModule._latestversion = BA.ObjectToString(_colroot.Get((Object)("LatestVersion")));
Common.LogImpl("173596956","Latest revision: "+mostCurrent.globalModule._latestversion+" This revision: "+mostCurrent.globalModule._currentversion,0);
// Versions are compared as decimal numbers, so "2.5" against "2.4" sets the flag while equal
// strings never do.
mostCurrent.globalModule._updateavailable = (double)(Double.parseDouble(mostCurrent.globalModule._latestversion))>(double)(Double.parseDouble(mostCurrent.globalModule._currentversion));
Common.LogImpl("173596961","Update available: "+BA.ObjectToString(mostCurrent.globalModule._updateavailable),0);
if (true) break;

case 16:
//if
this.state = 19;
if (mostCurrent.globalModule._updateavailable) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent.utilsModule._showtoast(processBA,mostCurrent.localeModule._translate(processBA,"A newer version of SolarView is available. Tap the Menu icon and select Check for Update."));
 if (true) break;

case 19:
this.state = 27;
mostCurrent.globalModule._helpurl = BA.ObjectToString(_colroot.Get((Object)("HelpURL")));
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
mostCurrent.globalModule._handleerror(processBA);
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
_j.GetRequest().setTimeout(mostCurrent.globalModule._timeout);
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
mostCurrent.globalModule._publicip = _j.GetString();
mostCurrent.globalModule._showmessage(processBA,"Public IP: "+mostCurrent.globalModule._publicip);
 if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
mostCurrent.globalModule._handleerror(processBA);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
// Both the success path and the error handler finish here, so the job is released either way. It
// was created in state 0, so it is never null.
_j.Release();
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
}

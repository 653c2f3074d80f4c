package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
	public static Map _siteinfo = null;

public global _global = null;
public utils _utils = null;
public b4xpages _b4xpages = null;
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
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(_siteinfo.Get((Object)("siteid")))+"/currentPowerFlow?api_key="+BA.ObjectToString(_siteinfo.Get((Object)("apikey")));
_success = false;
_theres = "";
continue;

case 4:
this.state = 13;
if (mostCurrent._global._isconnected(processBA)) {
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
Common.WaitFor("complete", processBA, this, starter.CreateJobsSetup());
this.state = 73;
break;

case 73:
this.state = 9;
_completed = (Integer) result[0];
_j._download(_theurl);
OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
request.setTimeout(mostCurrent._global._requesttimeout);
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
_siteinfo.Put((Object)("gridtoload"),(Object)("false"));
_siteinfo.Put((Object)("pvtoload"),(Object)("false"));
_siteinfo.Put((Object)("pvtostorage"),(Object)("false"));
_siteinfo.Put((Object)("loadtogrid"),(Object)("false"));
_siteinfo.Put((Object)("loadtostorage"),(Object)("false"));
_siteinfo.Put((Object)("storagetoload"),(Object)("false"));
_siteinfo.Put((Object)("hasBattery"),(Object)("false"));
_siteinfo.Put((Object)("chargelevel"),(Object)("0"));
_siteinfo.Put((Object)("chargestatus"),(Object)("false"));
_siteinfo.Put((Object)("powerstorage"),(Object)("n/a"));
_siteinfo.Put((Object)("powerload"),(Object)("n/a"));
_siteinfo.Put((Object)("powerpv"),(Object)("n/a"));
_siteinfo.Put((Object)("powergrid"),(Object)("n/a"));
continue;

case 16:
this.state = 58;
// Parsing happens only if the raw text contains "connections"; otherwise the reset defaults above
// stand.
if (_theres.contains("connections")) {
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
_siteinfo.Put((Object)("hasBattery"),(Object)("true"));
_storage = new Map();
_storage = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_sitecurrentpowerflow.Get((Object)("STORAGE"))));
_siteinfo.Put((Object)("chargelevel"),_storage.Get((Object)("chargeLevel")));
// equals gives a boolean, so this is "true" or "false", lowercased to match the other flag
// strings.
_chargestat = BA.ObjectToString(_storage.Get((Object)("status")).equals("Charging"));
_siteinfo.Put((Object)("chargestatus"),(Object)(_chargestat.toLowerCase()));
_siteinfo.Put((Object)("powerstorage"),(Object)(mostCurrent._utils._formatnumber(processBA,BA.ObjectToString(_storage.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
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
_siteinfo.Put((Object)("powerload"),(Object)(mostCurrent._utils._formatnumber(processBA,BA.ObjectToString(_load.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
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
_siteinfo.Put((Object)("powerpv"),(Object)(mostCurrent._utils._formatnumber(processBA,BA.ObjectToString(_pv.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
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
_siteinfo.Put((Object)("powergrid"),(Object)(mostCurrent._utils._formatnumber(processBA,BA.ObjectToString(_grid.Get((Object)("currentPower"))),(int) (1),(int) (2),(int) (2),true)+" kW"));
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
_siteinfo.Put((Object)("gridtoload"),(Object)("true"));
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
_siteinfo.Put((Object)("pvtoload"),(Object)("true"));
continue;

case 44:
this.state = 45;
_siteinfo.Put((Object)("pvtostorage"),(Object)("true"));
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
_siteinfo.Put((Object)("loadtogrid"),(Object)("true"));
continue;

case 52:
this.state = 53;
_siteinfo.Put((Object)("loadtostorage"),(Object)("true"));
continue;

case 53:
this.state = 56;
continue;

case 55:
this.state = 56;
// A storage source always counts as storagetoload.
_siteinfo.Put((Object)("storagetoload"),(Object)("true"));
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
mostCurrent._global._showerror(processBA,"Code: "+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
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
mostCurrent._global._showmessage(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
continue;

case 68:
this.state = 71;
// Only logged, with no message shown to the user.
Common.LogImpl("176480633", mostCurrent._global._geterrortag(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()), 0);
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
}

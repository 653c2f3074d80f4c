package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service{
    static starter mostCurrent;
	public static BA processBA;
    public static Map settings = null;
    public static Map siteInfo = null;
    public static String cookie = "";
    public static String debugFlags = "";
    public static boolean exceptionOn = false;
    public static boolean flagD = false;
    public static boolean useMetric = false;
    public global globalModule = null;
    public locale localeModule = null;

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
if (parent.mostCurrent.globalModule.isConnected(processBA)) { 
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
_j.Download(_theurl);
_j.GetRequest().setTimeout(parent.mostCurrent.globalModule.RequestTimeout);
_j.GetRequest().SetHeader(parent.mostCurrent.globalModule.HeaderName,parent.mostCurrent.globalModule.HeaderValue);
_j.GetRequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_j.GetRequest().SetHeader("version",parent.mostCurrent.globalModule.AppVersion);
_j.GetRequest().SetHeader("caller",parent.mostCurrent.globalModule.callerName(processBA));
_j.GetRequest().SetHeader("device",parent.mostCurrent.localeModule.deviceInfo.replace("\n"," "));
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
if (_j.Success) { 
this.state = 12;
}else {
this.state = 114;
}if (true) break;

case 12:
this.state = 13;
_theres = _j.GetString();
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
parent.mostCurrent.globalModule.logError(processBA,parent.mostCurrent.globalModule.callerName(processBA)+" \nInvalid RESTdb record request.\n"+_theurl);
Common.ReturnFromResumableSub(this,(Object)(-1));
return;

case 16:
this.state = 17;
_parser = new JSONParser();
_parser.Initialize(_j.GetString());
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
_notesstr = BA.ObjectToString(parent.settings.Get((Object)("notes")));
_notesstr = _notesstr.replace("invalid","");
parent.settings.Put((Object)("notes"),(Object)(_notesstr));
Common.File.WriteString(parent.mostCurrent.globalModule.FileDir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-nameblockREST.txt",BA.ObjectToString(parent.settings.Get((Object)("nameblock"))));
Common.File.WriteString(parent.mostCurrent.globalModule.FileDir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-todaylistREST.txt",BA.ObjectToString(parent.settings.Get((Object)("todaylist"))));
_peestimates = BA.ObjectToString(parent.settings.Get((Object)("estimates")));
parent.mostCurrent.globalModule.ProductionEstimates = Common.ArrayToList(Common.Regex.Split(",",_peestimates));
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
parent.mostCurrent.globalModule.ProductionEstimates = Common.ArrayToList(Common.Regex.Split(",",_oldstylepe));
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
parent.cookie = BA.ObjectToString(parent.settings.Get((Object)("expiration")));
parent.applyFlagSettings();
if (true) break;

case 97:
this.state = 100;
// The match is a case-insensitive substring. These flags are only ever set here, never cleared.
if (parent.debugFlags.toLowerCase().contains("httpon")) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
parent.flagD = Common.True;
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
parent.useMetric = (parent.settings.Get((Object)("seunits"))).equals((Object)("Metric"));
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
parent.mostCurrent.globalModule._deg0 = BA.ObjectToString(_degsplit.Get((int) (0)));
parent.mostCurrent.globalModule._degn = BA.ObjectToString(_degsplit.Get((int) (1)));
if (true) break;

case 108:
this.state = 109;
parent.mostCurrent.globalModule.logError(processBA,"Invalid degrade values: "+_degvals);
parent.mostCurrent.globalModule._deg0 = "0";
parent.mostCurrent.globalModule._degn = "0";
if (true) break;

case 109:
this.state = 112;
// Fewer than 13 estimates are replaced with 13 zeros, so later indexing by position cannot run out
// of range.
if (parent.mostCurrent.globalModule.ProductionEstimates.getSize()<13) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
parent.mostCurrent.globalModule.logError(processBA,"Invalid global.ProductionEstimates size: "+BA.NumberToString(parent.mostCurrent.globalModule.ProductionEstimates.getSize()));
parent.mostCurrent.globalModule.ProductionEstimates = Common.ArrayToList(Common.Regex.Split(",","0,0,0,0,0,0,0,0,0,0,0,0,0"));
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
// HTTP errors are logged as warnings.
if (_j.Response.getStatusCode()!=-1) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 122;
parent.mostCurrent.globalModule.logWarning(processBA,_theurl+"\n"+BA.NumberToString(_j.Response.getStatusCode())+"\n"+_j.ErrorMessage);
if (true) break;

case 119:
this.state = 122;
Common.LogImpl("175235498",parent.mostCurrent.globalModule.callerName(processBA)+BA.NumberToString(_j.Response.getStatusCode()),0);
if (true) break;

case 122:
this.state = 123;
if (true) break;

case 123:
this.state = 134;
// Reached on both the success and the failure path of the request.
_j.Release();
if (true) break;

case 125:
this.state = 126;
// Cleared so that an exception inside the handler itself is rethrown instead of looping.
this.catchState = 0;
if (true) break;

case 126:
this.state = 133;
if (_j.Response.getStatusCode()!=-1) { 
this.state = 128;
}else {
this.state = 130;
}if (true) break;

case 128:
this.state = 133;
parent.mostCurrent.globalModule.logError(processBA,_theurl+"\n"+BA.NumberToString(_j.Response.getStatusCode())+"\n"+_j.ErrorMessage);
if (true) break;

case 130:
this.state = 133;
Common.LogImpl("175235502",parent.mostCurrent.globalModule.callerName(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j.Response.getStatusCode()),0);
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
   }

package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.BA;

//Service
public class starter extends Service {
	
    static starter mostCurrent;
	public static BA processBA;
public static anywheresoftware.b4a.objects.collections.Map _siteinfo = null;
public global _globalmodule = null;
public locale _localemodule = null;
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
if (parent.mostCurrent._globalmodule._isnetworkready(processBA)) { 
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
_j._getrequest().setTimeout(parent.mostCurrent._globalmodule._requesttimeout);
_j._getrequest().SetHeader(parent.mostCurrent._globalmodule._headername,parent.mostCurrent._globalmodule._headervalue);
_j._getrequest().SetHeader("idnum",BA.ObjectToString(parent._siteinfo.Get((Object)("siteid"))));
_j._getrequest().SetHeader("version",parent.mostCurrent._globalmodule._appversion);
_j._getrequest().SetHeader("caller",parent.mostCurrent._globalmodule._callertag(processBA));
// Header values cannot contain line breaks.
_j._getrequest().SetHeader("device",parent.mostCurrent._localemodule._deviceinfo.replace("\n"," "));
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
parent.mostCurrent._globalmodule._sitelist.Initialize();
parent.mostCurrent._globalmodule._sitelist.Add((Object)("Choose From Full List"));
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
parent.mostCurrent._globalmodule._sitelist.Add(_templist.Get(_i));
 if (true) break;

case 20:
//C
this.state = 31;
;
// Written only on a successful download, so a failed request leaves the previous file as it was.
anywheresoftware.b4a.keywords.Common.File.WriteList(parent.mostCurrent._globalmodule._dirpath,"adminsitelist.txt",parent.mostCurrent._globalmodule._sitelist);
 if (true) break;

case 22:
//C
this.state = 23;
 if (true) break;

case 23:
//if
this.state = 30;
// With a real status code the URL, code and error message go to _logresponse. With -1 only the
// caller tag and code are logged.
if (_j._response.getStatusCode()!=-1) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
//C
this.state = 30;
parent.mostCurrent._globalmodule._logresponse(processBA,_theurl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_j._response.getStatusCode())+anywheresoftware.b4a.keywords.Common.CRLF+_j._errormessage);
 if (true) break;

case 27:
//C
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("175169882",parent.mostCurrent._globalmodule._callertag(processBA)+BA.NumberToString(_j._response.getStatusCode()),0);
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
parent.mostCurrent._globalmodule._logerror(processBA,_theurl+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_j._response.getStatusCode())+anywheresoftware.b4a.keywords.Common.CRLF+_j._errormessage);
 if (true) break;

case 38:
//C
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("175169886",parent.mostCurrent._globalmodule._callertag(processBA)+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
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
}

package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {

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
_job._getrequest().setTimeout(parent.mostCurrent._global._timeout);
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
parent._suntimes.Put((Object)(_sk),(Object)(_svalue));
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
parent._suntimes.Put((Object)("sunriseUTC"),(Object)(_results.Get((Object)("sunrise"))));
parent._suntimes.Put((Object)("solarnoonUTC"),(Object)(_results.Get((Object)("solar_noon"))));
parent._suntimes.Put((Object)("sunsetUTC"),(Object)(_results.Get((Object)("sunset"))));
if (true) break;

case 17:
//if
this.state = 20;
if (!parent._siteinfo.Get((Object)("tzoffset")).equals((Object)("")) && parent._siteinfo.Get((Object)("tzoffset"))!= null) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._suntimes.Put((Object)("tzoffsetsite"),(Object)(parent._siteinfo.Get((Object)("tzoffset"))));
if (true) break;

case 20:
//if
this.state = 23;
if (!parent._settings.Get((Object)("overridetzoffset")).equals((Object)("")) && parent._settings.Get((Object)("overridetzoffset"))!= null) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._suntimes.Put((Object)("tzoffsetSite"),(Object)(parent._settings.Get((Object)("overridetzoffset"))));
if (true) break;

case 23:
this.state = 34;
starter._processsuntimes();
starter._updatetimeinfo();
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshsuntimes();
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshdisplay();
// One file per site, for example siteid 12 gives "12-TimeInfo.txt", written after the sun times
// have been processed.
Common.File.WriteMap(parent.mostCurrent._global._datadir, BA.ObjectToString(parent._site.Get((Object)("siteid"))) + "-TimeInfo.txt", parent._suntimes);
parent.mostCurrent._b4xpages._mainpage(processBA)._refreshdisplay();
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
//if
this.state = 33;
// A status of -1 is only logged; any other status is shown to the user as a network error.
if (_job._response.getStatusCode()!=-1) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 33;
parent.mostCurrent._global._shownetworkerror(processBA, _theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
if (true) break;

case 30:
this.state = 33;
Common.LogImpl("174317926",parent.mostCurrent._global._errorheader(processBA)+BA.NumberToString(_job._response.getStatusCode()),0);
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
parent.mostCurrent._global._showexceptionerror(processBA, _theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._errormessage);
if (true) break;

case 41:
this.state = 44;
Common.LogImpl("174317930",parent.mostCurrent._global._errorheader(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_job._response.getStatusCode()),0);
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
static starter mostCurrent;
public static BA processBA;
public static Map _geocodeinfo = null;
public static Map _suntimes = null;
public static Map _siteinfo = null;
public static Map _settings = null;
public static Map _site = null;
public global _global = null;
public b4xpages _b4xpages = null;
}

package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {	
	static starter mostCurrent;
	public static BA processBA;
	public static B4XViewWrapper.XUI xui = null;
	 
	public global _global = null;
	 
	public static Map settings = null;
	public static Map siteInfo = null;
	 
	public locale _locale = null;

/**
 * Resumable state machine: each case is one step, and resume() re-enters at the stored state,
 * including after the HTTP wait.
 */
public static class ResumableSub_updateSettings extends BA.ResumableSub {
public ResumableSub_updateSettings(com.elsaren.android.starter parent) {
this.parent = parent;
}
com.elsaren.android.starter parent;
com.elsaren.android.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
String _theurl = "";
String _thetostring = "";
String _todayliststring = "";
anywheresoftware.b4a.objects.collections.Map _body = null;
String _nowstr = "";
String _settingstr = "";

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
_job = new com.elsaren.android.httpjob();
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_theurl = "";
_thetostring = "";
_todayliststring = "";
_body = new anywheresoftware.b4a.objects.collections.Map();
_nowstr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (true) break;

case 1:
//try
this.state = 24;
// Any exception from states 3 to 21 lands in state 23, which reports it and still ends with 0.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
if (true) break;

case 4:
this.state = 9;
if (mostCurrent._global.checkConnection(starter.processBA)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 9:
this.state = 10;
_body.Initialize();
_body.Put((Object)("estimates"),parent.settings.Get((Object)("estimates")));
_body.Put((Object)("udf1"),parent.settings.Get((Object)("udf1")));
_body.Put((Object)("udf2"),parent.settings.Get((Object)("udf2")));
// udf3 comes from the version rather than settings, with a "v" prefix: version 2.1 gives "v2.1".
_body.Put((Object)("udf3"),(Object)("v"+mostCurrent._global._version));
_body.Put((Object)("udf4"),parent.settings.Get((Object)("udf4")));
_body.Put((Object)("udf5"),parent.settings.Get((Object)("udf5")));
_body.Put((Object)("maxtemp"),parent.settings.Get((Object)("maxtemp")));
_body.Put((Object)("mintemp"),parent.settings.Get((Object)("mintemp")));
_body.Put((Object)("tempunit"),parent.settings.Get((Object)("tempunit")));
_body.Put((Object)("seunits"),parent.settings.Get((Object)("seunits")));
_body.Put((Object)("timepattern"),parent.settings.Get((Object)("timepattern")));
_body.Put((Object)("datepattern"),parent.settings.Get((Object)("datepattern")));
_body.Put((Object)("toemail"),parent.settings.Get((Object)("toemail")));
_body.Put((Object)("ccemail"),parent.settings.Get((Object)("ccemail")));
_settingstr = BA.ObjectToString(parent.settings.Get((Object)("estimates")));
if (true) break;

case 10:
this.state = 15;
if (_settingstr.contains(",,")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("175563049","Invalid PE string - can't save to REST: "+_settingstr,-65281);
 if (true) break;

case 14:
this.state = 15;
_body.Put((Object)("estimates"),parent.settings.Get((Object)("estimates")));
_body.Put((Object)("udf1"),parent.settings.Get((Object)("udf1")));
 if (true) break;

case 15:
this.state = 16;
// storageversion carries the version without the prefix.
_body.Put((Object)("storageversion"),(Object)(mostCurrent._global._version));
_theurl = "https://sitedb.example/rest/siteid/"+BA.ObjectToString(parent.settings.Get((Object)("_id")));
_jsongen.Initialize(_body);
_thetostring = _jsongen.ToString();
_job._initialize(processBA,"PatchRESTdbSettings",starter.getObject());
_job.patch(_theurl,_thetostring);
_job.getRequest().setTimeout(mostCurrent._global._timeout);
_job.getRequest().SetHeader(mostCurrent._global._headername,mostCurrent._global._headervalue);
_job.getRequest().SetHeader("cache-control","no-cache");
_job.getRequest().SetContentType("application/json");
_job.getRequest().SetHeader("idnum",BA.ObjectToString(parent.siteInfo.Get((Object)("siteid"))));
_job.getRequest().SetHeader("version",mostCurrent._global._version);
_job.getRequest().SetHeader("caller",mostCurrent._global._callername(processBA));
// HTTP header values cannot hold line breaks, so newlines in the device text become spaces.
_job.getRequest().SetHeader("device",mostCurrent._locale._deviceinfo.replace("\n"," "));
_job.getRequest().SetHeader("platform",mostCurrent._global._platform);
// Suspends until the "jobdone" event for this job, then resumes with the finished job as
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
// The state is set before returning so the next resume() starts at case 25.
this.state = 25;
return;
case 25:
this.state = 16;
_job = (com.elsaren.android.httpjob) result[0];
if (true) break;

case 16:
this.state = 21;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("175563080","PatchDB success Settings: "+BA.NumberToString(_job._response.getStatusCode()),0);
 if (true) break;

case 20:
this.state = 21;
mostCurrent._global._logmessage(processBA,"updateSettings    "+_theurl+"\n"+BA.NumberToString(_job._response.getStatusCode())+"\n"+_job._responsetext+"\n"+_thetostring);
 if (true) break;

case 21:
this.state = 24;
// Reached after both success and failure, but not when an exception jumps to state 23.
_job.close();
 if (true) break;

case 23:
this.state = 24;
// Cleared first so an exception raised while reporting is rethrown instead of looping back here.
this.catchState = 0;
mostCurrent._global._reporterror(processBA);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
// Every normal path ends here with 0.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // The loop continues at the catch state, with the exception kept on processBA for the
            // error report.
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}

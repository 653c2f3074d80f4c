package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

//Service module for API call throttling and ad methods.
public class starter extends  Service
{
    static starter mostCurrent;
    public static BA processBA;
    //#Region Process Globals
    public static long lastRestTicks = 0L; //to gate variable to manage frequency on rest db calls
    public static int apiCallCount = 0; //count for session to see how may calls to API while active
    /**
     * This is the time the latest queued REST call is booked to run, and it can be ahead of now.
     */
    public static long endTime = 0L ; //To gate rest db
    public static long lastSeTicks = 0; //to gate calls based on ticks
    /**
     * This is the booked end for logSEcalls and works the same way endTime does for REST calls.
     */
    public static long lastRunTime = 0L; //to gate calls so completed in increments separated by sleeptime
    public static String hostName =  ""; //written to secount.txt together with apiCallCount
    public global globalModule = null;

    /**
     * This holds the loadads locals so they survive across suspension points.
     */
    public static class ResumableSub_loadads extends BA.ResumableSub {
        public ResumableSub_loadads(starter parent) {
            this.parent = parent;
        }
        String _theurl = "";
        httpjob _j = null;
        String _theres = "";
        JSONParser _adsjson = null;
        List _adslist = null;
        Map _m = null;
        String _thissubname = "";
        starter parent;
    }

public static class ResumableSub_logRESTcalls extends BA.ResumableSub {
    public ResumableSub_logRESTcalls(starter parent,String source) {
        this.parent = parent;
        this._thesource = source;
    }
    starter parent;
    long _currestticks = 0L;
    long _ticksdiff = 0L;
    long _adjusteddiff = 0L;
    int _restsleeptime = 0;
    int _restthreshold = 0;
    long _locallastrestticks = 0L;
    String _thedateformatset = "";
    String _thesource;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
                switch (state) {
                    case -1:
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
_currestticks = 0L;
_ticksdiff = 0L;
_adjusteddiff = 0L;
_restsleeptime = (int) (200);
_restthreshold = (int) (200);
// This snapshot is taken before any wait, and the gap is measured against it. lastRestTicks itself
// is only written once this call has been let through.
_locallastrestticks = parent.lastRestTicks;
_thedateformatset = "";
if (true) break;

case 1:
//try
this.state = 28;
// Errors raised in states 3 to 25 jump to state 27. catchState is 0 in states 27 and 28, so a
// failure in the handler or the restore goes to the caller.
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
_thedateformatset = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The format is switched for the log timestamps and put back in state 28, which both the normal
// path and the error path reach.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_currestticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ticksdiff = (long) (_currestticks-_locallastrestticks);
if (true) break;

case 4:
//if
this.state = 25;
// Calls 200 ms or less after the previous one are delayed, so a gap of exactly 200 still waits.
if (_ticksdiff<=_restthreshold) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
if (parent.endTime>_currestticks) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// When an earlier call has already booked the gate past now, the wait is stretched to that booked
// end plus the base 200 ms, so callers queue instead of overlapping. Example: endTime 1250 and now
// 1100 give a sleep of 200 + 150 = 350.
_restsleeptime = (int) (_restsleeptime+(parent.endTime-_currestticks));
if (true) break;

case 10:
this.state = 11;
// endTime is booked before sleeping so that a call arriving during this sleep waits behind this
// one. In the example above it becomes 1100 + 350 = 1450.
parent.endTime = (long) (_currestticks+_restsleeptime);
// Sleep suspends this sub and hands control back. Execution continues at state 29 once the wait
// ends.
anywheresoftware.b4a.keywords.Common.Sleep(starter.processBA,this,_restsleeptime);
this.state = 29;
return;
case 29:
this.state = 11;
;
_currestticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Adjusted is the original gap plus the wait and is only used in the log. A gap of 100 with a
// sleep of 350 gives 450.
_adjusteddiff = (long) (_ticksdiff+_restsleeptime);
if (true) break;

case 11:
//if
this.state = 16;
if (_thesource.contains("[]")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("175628570","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("175628572","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 16:
this.state = 25;
;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//if
this.state = 24;
if (_thesource.contains("[]")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("175628576","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("175628578","RESTDB - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_currestticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 28;
;
// This is stored after the sleep, so the next gap is measured from when this call was released,
// not from when it arrived.
parent.lastRestTicks = _currestticks;
if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
// The error goes to the global handler, then falls through to the format restore, and the sub
// still returns 0.
parent.mostCurrent.globalModule._handleerror(starter.processBA);
if (true) break;
if (true) break;

case 28:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_thedateformatset);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                this.state = catchState;
                starter.processBA.setLastException(e);
            }
        }
    }
}
public static class ResumableSub_logSEcalls extends BA.ResumableSub {
    public ResumableSub_logSEcalls(starter parent) {
        this.parent = parent;
    }
    starter parent;
    long _curseticks = 0L;
    long _ticksdiff = 0L;
    long _adjusteddiff = 0L;
    int _sesleeptime = 0;
    int _sethreshold = 0;
    long _locallastseticks = 0L;
    String _thedateformatset = "";
    String _thesource = "";
    @Override
    public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
                switch (state) {
                    case -1:
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
_curseticks = 0L;
_ticksdiff = 0L;
_adjusteddiff = 0L;
_sesleeptime = (int) (150);
_sethreshold = (int) (150);
_locallastseticks = parent.lastSeTicks;
_thedateformatset = "";
_thesource = "";
if (true) break;

case 1:
//try
this.state = 28;
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
_thesource = parent.mostCurrent.globalModule._getcallsource(starter.processBA,"logSEcalls");
// The count goes up on every call, before throttling, so it also includes calls that fail later.
parent.apiCallCount = (int) (parent.apiCallCount+1);
_thedateformatset = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy hh:mm:ss a");
_curseticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ticksdiff = (long) (_curseticks-_locallastseticks);
if (true) break;

case 4:
//if
this.state = 25;
if (_ticksdiff<=_sethreshold) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 10;
if (parent.lastRunTime>_curseticks) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// This queues calls the same way as logRESTcalls, with a 150 ms base and lastRunTime as the booked
// end. Example: lastRunTime 1300 and now 1200 give a sleep of 150 + 100 = 250, and lastRunTime
// becomes 1450.
_sesleeptime = (int) (_sesleeptime+(parent.lastRunTime-_curseticks));
if (true) break;

case 10:
this.state = 11;
parent.lastRunTime = (long) ((_curseticks+_sesleeptime));
anywheresoftware.b4a.keywords.Common.Sleep(starter.processBA,this,_sesleeptime);
this.state = 29;
return;
case 29:
this.state = 11;
;
_curseticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_adjusteddiff = (long) (_ticksdiff+_sesleeptime);
if (true) break;

case 11:
//if
this.state = 16;
if (_thesource.contains("[]")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("176611616","SE Calls ("+BA.NumberToString(parent.apiCallCount)+") - "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("176611618","SE Calls ("+BA.NumberToString(parent.apiCallCount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff)+" Adjusted: "+BA.NumberToString(_adjusteddiff),0);
if (true) break;

case 16:
this.state = 25;
;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
//if
this.state = 24;
if (_thesource.contains("[]")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("176611622","SE Calls ("+BA.NumberToString(parent.apiCallCount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("176611624","SE Calls ("+BA.NumberToString(parent.apiCallCount)+")- "+_thesource+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  Ticks: "+BA.NumberToString(_curseticks)+"   Since last: "+BA.NumberToString(_ticksdiff),0);
if (true) break;

case 24:
this.state = 25;
;
if (true) break;

case 25:
this.state = 28;
;
parent.lastSeTicks = _curseticks;
// hostName takes the result of _getcurrentdate here, not a host value.
parent.hostName = _getcurrentdate();
// The file is rewritten on each call with hostName and the running count, so it holds only the
// latest total.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent.globalModule._datadir,"secount.txt",parent.hostName+","+BA.NumberToString(parent.apiCallCount));
if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
parent.mostCurrent.globalModule._handleerror(starter.processBA);
if (true) break;
if (true) break;

case 28:
this.state = -1;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_thedateformatset);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

            }
            } catch (Exception e) {
                if (catchState == 0) {
                    throw e;
                }
                this.state = catchState;
                starter.processBA.setLastException(e);
            }
        }
    }
}
}

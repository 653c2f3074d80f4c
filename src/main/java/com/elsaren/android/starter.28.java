package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class starter extends Service 
{
    static starter mostCurrent;
    public static BA processBA;
    public static Map _siteinfo = null;
    public static List _consumedlist = null;
    public global _globalmodule = null;

    // Loads today's custom data file, or builds it from the last 24 hours of consumption data.
    public static class ResumableSub_GetDefaultProduction extends BA.ResumableSub
    {
        public ResumableSub_GetDefaultProduction(com.elsaren.android.starter parent, boolean forceupdate)
        {
            this.parent = parent;
            this._forceupdate = forceupdate;
        }
        com.elsaren.android.starter parent;
        boolean _forceupdate;
        String _startdate = "";
        String _enddate = "";
        String _thetodaystring = "";
        String _custfilename = "";
        anywheresoftware.b4a.objects.collections.List _tmplist = null;
        int _completed = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {
        // Each resume call runs cases until a return; WaitFor suspends the routine, and the next
        // resume continues at the state set before it.
        while (true)
        {
            try {
            while (true)
            {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

                case 0:
this.state = 1;
_startdate = "";
_enddate = "";
_thetodaystring = "";
_custfilename = "";
continue;

case 1:
this.state = 12;
// Any exception from state 3 onward goes to case 11, which reports it and still finishes normally.
this.catchState = 11;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 11;
_thetodaystring = starter._getcurrentdate();
// The file name includes the site id and today's date, so each new day builds a fresh file.
_custfilename = BA.ObjectToString(starter._siteinfo.Get((Object)("siteid")))+"-custom-"+_thetodaystring+".txt";
continue;

case 4:
// Reuse today's file unless an update is forced.
this.state = 9;
if (_forceupdate==false && (File.Exists(parent.mostCurrent._globalmodule._directory,_custfilename))) { 
this.state = 6;
}else {
this.state = 8;
}
continue;

case 6:
this.state = 9;
Common.LogImpl("177070346","Using existing custom data file.",0);
starter._consumedlist = File.ReadList(parent.mostCurrent._globalmodule._directory,_custfilename);
continue;

case 8:
this.state = 9;
parent.mostCurrent._globalmodule._logmessage(parent.processBA,"Creating new default custom data file: "+parent.mostCurrent._globalmodule._directory+" "+_custfilename);
starter._pushdateformat("yyyy-MM-dd");
_enddate = DateTime.Date(DateTime.getNow());
_startdate = DateTime.Date(DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
// The date format is restored before the wait so other code does not see the pushed format while
// this routine is suspended.
starter._restoredefaultdateformat();
_tmplist = new anywheresoftware.b4a.objects.collections.List();
_tmplist.Initialize();
Common.WaitFor("complete", parent.processBA, this, starter._getconsumptiondata(_startdate,_enddate,"HOUR",_tmplist,"Last 24 Hours"));
this.state = 13;
return;

case 13:
this.state = 9;
_completed = (Integer) result[0];
starter._consumedlist = _tmplist;
// The file is written only after the data arrives, so later calls without a forced update reuse
// it.
File.WriteList(parent.mostCurrent._globalmodule._directory,_custfilename,starter._consumedlist);
continue;

case 9:
this.state = 12;
continue;

case 11:
this.state = 12;
this.catchState = 0;
parent.mostCurrent._globalmodule._handleerror(parent.processBA);
continue;

case 12:
this.state = -1;
this.catchState = 0;
// The routine returns 0 on both success and handled error, so callers cannot tell them apart by
// the result.
Common.ReturnFromResumableSub(this, 0);
return;

default:
continue;
            }
            }
        } 
    catch (Exception e) { 
        // With no handler set, the exception propagates to the caller; otherwise it jumps to the
        // handler state.
        if (catchState == 0) 
    	    {throw e;} 
        state = catchState;
    	starter.processBA.setLastException(e); 
        }
    }
}
}
}

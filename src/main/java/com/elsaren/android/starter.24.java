package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends Service {
static starter mostCurrent;
public static BA processBA;
public static Map _siteinfo = null;
public static int _apicallcount = 0;
public static List _expiredlist = null;
public global _globalmodule = null;
public utils _utilsmodule = null;

public static class ResumableSub_GetMultiYearProduction extends BA.ResumableSub {
public ResumableSub_GetMultiYearProduction(starter parent,String _startyear,String _endyear,List _thelist) {
this.parent = parent;
this._startyear = _startyear;
this._endyear = _endyear;
this._thelist = _thelist;
}
BA.IterableList valuesGroup;
int valuesGroupLen;
int valuesIndex;
String _theurl = "";
httpjob _j = null;
String _theres = "";
String _thestart = "";
String _theend = "";
boolean _success = false;
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _energy = null;
String _unit = "";
List _values = null;
String _measuredby = "";
String _timeunit = "";
Map _colvalues = null;
String _date = "";
double _value = 0;
String _valuekwh = "";
starter parent;
String _startyear;
String _endyear;
List _thelist;

@Override
public void resume(BA ba, Object[] result) throws Exception {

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
_theres = "";
_thestart = "";
_theend = "";
break;

case 1:
//try
this.state = 41;
this.catchState = 32;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 32;
break;

case 4:
this.state = 11;
// Checked before the numeric comparison because Double.parseDouble would throw on "Multi". A
// non-numeric year also throws here and lands in the catch at state 32.
if ((_startyear).equals("Multi")) { 
this.state = 6;
}else if(Double.parseDouble(_endyear)<Double.parseDouble(_startyear)) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 6:
// Multi-year range: from two years before the end year up to the end year
this.state = 11;
_theend = BA.NumberToString(Double.parseDouble(_endyear)-2.0);
_thestart = _theend+"-01-01";
_theend = _endyear+"-12-31";
break;

// When the end year precedes the start year, the end year is ignored. For start 2023 the range is
// 2021-01-01 to 2023-12-31.
case 8:
this.state = 11;
_thestart = BA.NumberToString(Double.parseDouble(_startyear)-2.0);
_thestart = _thestart+"-01-01";
_theend = _startyear+"-12-31";
break;

case 10:
this.state = 11;
_thestart = _startyear+"-01-01";
_theend = _endyear+"-12-31";
break;

case 11:
this.state = 12;
_j._initialize(starter.processBA,"GetMYProduction",starter.getObject());
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent._siteinfo.Get("siteid"))+"/energy?timeUnit=MONTH&startDate="+_thestart+"&endDate="+_theend+"&api_key="+BA.ObjectToString(parent._siteinfo.Get("apikey"));
_success = false;
_theres = "";
break;

case 12:
//if demo mode
this.state = 21;
if (parent.mostCurrent._globalmodule._isdemomode(starter.processBA)) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
this.state = 21;
_theres = File.ReadString(File.getDirAssets(),"demo-GetMultiYearProduction.txt");
_success = true;
break;

case 16:
this.state = 17;
// The request is sent only after _compute_logsecalls completes.
Common.WaitFor("complete", starter.processBA, this, starter._compute_logsecalls());
this.state = 42;
return;

case 42:
this.state = 17;
_completed = (Integer) result[0];
_j._execute(_theurl);
OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
// The timeout is applied to the request built by _execute before waiting for jobdone.
request.setTimeout(parent.mostCurrent._globalmodule._requesttimeout);
Common.WaitFor("jobdone", starter.processBA, this, _j);
this.state = 43;
return;

case 43:
this.state = 17;
// The result is the finished job, which replaces _j.
_j = (httpjob) result[0];
break;

case 17:
//if
this.state = 20;
if (_j._success) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
_success = true;
_theres = _j._getstring();
break;

case 20:
this.state = 21;
break;

case 21:
//if
this.state = 30;
if (_success) { 
this.state = 23;
}else {
this.state = 29;
}
break;

case 23:
this.state = 24;
// A textual replace so JSON nulls parse as 0 and ObjectToNumber below gets a number. It also
// changes any "null" inside string values.
_theres = _theres.replace("null","0");
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_root = _parser.NextObject();
_energy = new Map();
_energy = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("energy"));
_unit = BA.ObjectToString(_energy.Get("unit"));
_values = new List();
_values = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _energy.Get("values"));
_measuredby = BA.ObjectToString(_energy.Get("measuredBy"));
_timeunit = BA.ObjectToString(_energy.Get("timeUnit"));
// Initialize empties the caller's list, so earlier rows are discarded. The first row is always the
// header.
_thelist.Initialize();
_thelist.Add(_startyear+"-"+_endyear+" (kWh)");
break;

case 24:
//for each value entry
this.state = 27;
_colvalues = new Map();
valuesGroup = _values;
valuesIndex = 0;
valuesGroupLen = valuesGroup.getSize();
this.state = 44;
break;

case 44:
this.state = 27;
if (valuesIndex < valuesGroupLen) {
this.state = 26;
_colvalues = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) valuesGroup.Get(valuesIndex));}
break;

case 45:
this.state = 44;
valuesIndex++;
break;

case 26:
this.state = 45;
_date = BA.ObjectToString(_colvalues.Get("date"));
_value = BA.ObjectToNumber(_colvalues.Get("value"));
// Raw values are divided by 1000 to match the kWh header, so 123456 becomes "123.456".
_valuekwh = BA.NumberToString(_value/1000.0);
_thelist.Add(_date+" - "+_valuekwh);
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
starter._senderrorreport("HTTP error "+parent.mostCurrent._globalmodule._getappname(starter.processBA)+"\nURL: "+_theurl+"\nCode: "+BA.NumberToString(_j._response.getStatusCode())+"\nSE calls: "+BA.NumberToString(parent._apicallcount)+"\nMessage: "+_j._errormessage);
break;

case 30:
this.state = 41;
// Reached after both success and HTTP failure. The catch path does not release the job.
_j._release();
break;

case 32:
//catch
this.state = 33;
// Reset so an exception inside the catch handler propagates instead of looping back here.
this.catchState = 0;
break;

case 33:
//if
this.state = 40;
// Errors with a real status code are shown to the user. Status -1 is only logged.
if (_j._response.getStatusCode()!=-1) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 40;
parent.mostCurrent._globalmodule._showerror(starter.processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
break;

case 37:
this.state = 40;
Common.LogImpl("177004869",parent.mostCurrent._globalmodule._getappname(starter.processBA)+" "+BA.ObjectToString(Common.LastException(starter.processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
break;

case 40:
this.state = 41;
break;

case 41:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

            default:
break;
            }
        } catch (Exception e) {
            // With no active catch state the exception escapes. Otherwise execution jumps to the
            // catch state and the exception is kept for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            starter.processBA.setLastException(e);
        }
    }
}
}

public static class ResumableSub_GetMTDProduction extends BA.ResumableSub {
		public ResumableSub_GetMTDProduction(starter parent,boolean _forceupdate) {
			this.parent = parent;
			this._forceupdate = _forceupdate;
		}
		String _themonth = "";
		String _theyear = "";
		String _thetodaystring = "";
		String _mtdfilename = "";
		List _tmplist = null;
		int _completed = 0;
		starter parent;
		boolean _forceupdate;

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
_themonth = "";
_theyear = "";
_thetodaystring = "";
_mtdfilename = "";
break;

case 1:
//try
this.state = 12;
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
_thetodaystring = starter._getcurrentdate();
// The file name includes site id and date, so the cache is reused only for the same site on the
// same day.
_mtdfilename = BA.ObjectToString(parent._siteinfo.Get("siteid"))+"-MTD-"+_thetodaystring+".txt";
break;

case 4:
//if a cached file for today can be used
this.state = 9;
// forceupdate skips the cache even when today's file exists.
if (!_forceupdate && File.Exists(parent.mostCurrent._globalmodule._datadir,_mtdfilename)) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
Common.LogImpl("176808202","Using existing mtd data file.",0);
parent._expiredlist = File.ReadList(parent.mostCurrent._globalmodule._datadir,_mtdfilename);
break;

case 8:
this.state = 9;
parent.mostCurrent._globalmodule._logmessage(starter.processBA,"Creating new mtd data file: "+parent.mostCurrent._globalmodule._datadir+" "+_mtdfilename);
_theyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
// The month is padded to two digits, for example 3 becomes "03".
_themonth = parent.mostCurrent._utilsmodule._padnumber(starter.processBA,BA.NumberToString(DateTime.GetMonth(DateTime.getNow())),2,0);
_tmplist = new List();
_tmplist.Initialize();
Common.WaitFor("complete", starter.processBA, this, starter._getmonthproduction(_themonth,_theyear,_tmplist));
this.state = 13;
return;

case 13:
this.state = 9;
_completed = (Integer) result[0];
// Assigned only after the month fetch completes. An exception before this leaves _expiredlist
// unchanged.
parent._expiredlist = _tmplist;
// Saved so later calls on the same day read the file instead of fetching.
File.WriteList(parent.mostCurrent._globalmodule._datadir,_mtdfilename,parent._expiredlist);
break;

case 9:
this.state = 12;
break;

case 11:
//catch
this.state = 12;
this.catchState = 0;
// Failures, including file read or write errors, go to the global handler, and the sub still
// returns 0.
parent.mostCurrent._globalmodule._handleerror(starter.processBA);
break;

case 12:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

            default:
break;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            starter.processBA.setLastException(e);
        }
    }
}
}
}

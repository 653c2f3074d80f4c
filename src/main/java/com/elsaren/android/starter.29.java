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

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;

    public static Map siteInfo = null;
    public static List listA = null;
    public static int apiCallCount = 0;
    public static boolean flagF = false;
    public static String receiptData = "";
    public static String priceText = "";
    public static String reportEndDate = "";
    public static String descriptionText = "";
    public static String csvReport = "";

	public global globalModule = null;
	public locale localeModule = null;
	public utils utilsModule = null;

/**
 * Resumable fetch of energy details for one date range. It fills _thelist with a title line, the
 * increment, a meter-type header and one CSV row per timestamp, and saves that as a file. It also
 * sets the descriptionText and csvReport statics. It returns 0 on success, or an error or status
 * code otherwise.
 */
public static class ResumableSub_GetConsumptionData extends BA.ResumableSub {
BA.IterableList groupMeters;
BA.IterableList groupValues;
int groupLenMeters;
int groupLenValues;
int indexMeters;
int indexValues;
starter parent;
String _thepreset;
String _theincrement;
String _thestartdate;
String _theenddate;
List _thelist;
String _theurl = "";
httpjob _j = null;
String _theres = "";
String _startdate = "";
String _enddate = "";
String _consfilename = "";
String _curtime = "";
String _teststr = "";
boolean _success = false;
int _completed = 0;
JSONParser _parser = null;
Map _root = null;
Map _powerdetails = null;
String _unit = "";
String _timeunit = "";
List _meters = null;
String _metertype = "";
Map _metervalues = null;
List _valuelist = null;
String _thedate = "";
String _thevalue = "";
int _meterindex = 0;
Map _metermap = null;
int _valueindex = 0;
Map _valueitems = null;
String _startday = "";
String _startmo = "";
String _startmostr = "";
String _startyr = "";
String _endday = "";
String _endmo = "";
String _endmostr = "";
String _endyr = "";
List _htmllist = null;
String _theheader = "";
List _csvlist = null;
String _tmpstr = "";
int _errcode = 0;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop catches an exception, jumps to catchState and resumes the state machine from
    // there.
    while (true) {
        try {
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_theurl = "";
_j = new httpjob();
_theres = "";
_startdate = "";
_enddate = "";
_consfilename = "";
if (true) break;

case 1:
//try
this.state = 97;
this.catchState = 88;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 88;
// One file per site per day, so a later call on the same day overwrites the earlier report.
_consfilename = BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-consumption-"+parent.getCurrentDate()+".txt";
 if (true) break;

case 4:
this.state = 9;
// These two presets are compared with English literals, not localized text.
if (_thepreset.equals("Last 48 Hours") || _thepreset.equals("Last 24 Hours")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
// hourly presets start and end at the current time of day
this.state = 9;
parent.pushDateFormat("hh:mm:00");
_curtime = DateTime.Time(DateTime.getNow());
parent.restoreDefaultDateFormat();
// "%20" is a URL-encoded space between the date and the time.
_startdate = _thestartdate+"%20"+_curtime;
_enddate = _theenddate+"%20"+_curtime;
 if (true) break;

case 8:
this.state = 9;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2000:00:00";
 if (true) break;

case 9:
this.state = 10;
_teststr = parent.mostCurrent.localeModule.localize(processBA,"Yesterday");
if (true) break;

case 10:
this.state = 15;
// Today and Yesterday widen the end to 23:59:59 of the end date. This overrides the midnight end
// set just before.
if ((_thepreset).equals(parent.mostCurrent.localeModule.localize(processBA,"Today"))) { 
this.state = 12;
}else if((_thepreset).equals(parent.mostCurrent.localeModule.localize(processBA,"Yesterday"))) { 
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2023:59:59";
 if (true) break;

case 14:
this.state = 15;
_startdate = _thestartdate+"%2000:00:00";
_enddate = _theenddate+"%2023:59:59";
 if (true) break;

case 15:
this.state = 16;
// These statics are read back for the HTML and CSV headers further down.
parent.priceText = _thestartdate;
parent.reportEndDate = _theenddate;
parent.receiptData = _theincrement;
_j._initialize(processBA,"GetConsumptionData",starter.getObject());
// siteInfo must hold "siteid" and "apikey", or the URL carries their string form from a missing
// key.
_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/energyDetails.json?meters=PRODUCTION,CONSUMPTION,SELFCONSUMPTION,FEEDIN,PURCHASED&timeUnit="+_theincrement+"&startTime="+_startdate+"&endTime="+_enddate+"&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
_success = false;
_theres = "";
if (true) break;

case 16:
// demo mode reads bundled data instead of calling the API
this.state = 25;
if (parent.mostCurrent.globalModule.isDemoMode(processBA)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 25;
_theres = File.ReadString(File.getDirAssets(),"demo-GetConsumptionData.txt");
_success = true;
 if (true) break;

case 20:
this.state = 21;
// logSeCalls is awaited before the request is built and sent in state 98.
Common.WaitFor("complete", processBA, this, parent.logSeCalls());
this.state = 98;
return;

case 21:
this.state = 24;
// Only a finished job counts as success. Anything else takes the error branch, which reads the
// response status.
if (_j.isDone) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_success = true;
_theres = _j.getResult();
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 86;
if (_success) { 
this.state = 27;
}else {
this.state = 71;
}if (true) break;

case 27:
this.state = 28;
_parser = new JSONParser();
_parser.Initialize(_theres);
_root = new Map();
_powerdetails = new Map();
_unit = "";
_timeunit = "";
_meters = new List();
_metertype = "";
_metervalues = new Map();
_valuelist = new List();
_thedate = "";
_thevalue = "";
_thelist.Initialize();
_root = _parser.NextObject();
_powerdetails.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("energyDetails"))));
_unit = BA.ObjectToString(_powerdetails.Get((Object)("unit")));
_timeunit = BA.ObjectToString(_powerdetails.Get((Object)("timeUnit")));
_meters.setObject((java.util.List)(_powerdetails.Get((Object)("meters"))));
_meterindex = 0;
if (true) break;

case 28:
// one CSV row per timestamp, one column per meter
this.state = 52;
_metermap = new Map();
groupMeters = _meters;
indexMeters = 0;
groupLenMeters = groupMeters.getSize();
this.state = 100;
if (true) break;

case 30:
this.state = 31;
_metertype = BA.ObjectToString(_metermap.Get((Object)("type")));
// Each meter holds a "type" and a "values" list of maps.
_valuelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_metermap.Get((Object)("values"))));
if (true) break;

case 31:
this.state = 36;
// The first meter creates the header at index 0 and one row per value. Later meters append a
// column to those same rows. A later meter with more values than the first fails in Set and goes
// to the catch.
if (_meterindex == 0) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_thelist.Add((Object)(_metertype));
 if (true) break;

case 35:
this.state = 36;
_thelist.Set((int) (0),(Object)(BA.ObjectToString(_thelist.Get((int) (0)))+","+_metertype));
 if (true) break;

case 36:
this.state = 37;
// Value rows start at 1 because index 0 is the meter-type header.
_valueindex = 1;
if (true) break;

case 37:
this.state = 51;
_valueitems = new Map();
groupValues = _valuelist;
indexValues = 0;
groupLenValues = groupValues.getSize();
this.state = 102;
if (true) break;

case 39:
this.state = 40;
_thedate = BA.ObjectToString(_valueitems.Get((Object)("date")));
 if (true) break;

case 40:
this.state = 45;
// An entry with only "date" and no "value" is written as 0.
if (_valueitems.getSize()>1) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
_thevalue = BA.ObjectToString(_valueitems.Get((Object)("value")));
 if (true) break;

case 44:
this.state = 45;
_thevalue = BA.NumberToString(0);
 if (true) break;

case 45:
this.state = 50;
if (_meterindex == 0) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 50;
_thelist.Add((Object)(_thedate+","+_thevalue));
 if (true) break;

case 49:
this.state = 50;
_thelist.Set(_valueindex,(Object)(BA.ObjectToString(_thelist.Get(_valueindex))+","+_thevalue));
 if (true) break;

case 50:
this.state = 103;
_valueindex++;
 if (true) break;

case 51:
this.state = 101;
_meterindex++;
 if (true) break;

case 52:
this.state = 57;
// flagF is true when the response held at most one meter.
if (_meterindex > 1) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 57;
parent.flagF = false;
 if (true) break;

case 56:
this.state = 57;
parent.flagF = true;
 if (true) break;

case 57:
this.state = 58;
_startday = "";
_startmo = "";
_startmostr = "";
_startyr = "";
_endday = "";
_endmo = "";
_endmostr = "";
_endyr = "";
// Dates must be yyyy-MM-dd: year from chars 0-3, month 5-6, day 8-9. Shorter strings throw.
_startday = _thestartdate.substring((int) (8),(int) (10));
_startmo = _thestartdate.substring((int) (5),(int) (7));
_startyr = _thestartdate.substring((int) (0),(int) (4));
// The month number is used directly as the index, so listA needs month names at 1 to 12.
_startmostr = BA.ObjectToString(parent.listA.Get((int) Double.parseDouble(_startmo)));
_endday = _theenddate.substring((int) (8),(int) (10));
_endmo = _theenddate.substring((int) (5),(int) (7));
_endyr = _theenddate.substring((int) (0),(int) (4));
_endmostr = BA.ObjectToString(parent.listA.Get((int) Double.parseDouble(_endmo)));
if (true) break;

case 58:
this.state = 69;
// Presets are matched by their English names. The title gets the start date, no suffix, the start
// month, the year, or the full range.
switch (BA.switchObjectToInt(_thepreset,"Today","Yesterday","Since PTO","Last 24 Hours","Last 48 Hours","Last 7 Days","Last 12 Months","Last Month","MTD","YTD")) {
case 0: 
case 1: 
case 2: 
this.state = 60;
continue;
case 3: 
case 4: 
case 5: 
case 6: 
this.state = 62;
continue;
case 7: 
case 8: 
this.state = 64;
continue;
case 9: 
this.state = 66;
continue;
default: 
this.state = 68;
continue;
}

case 60:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent.localeModule.localize(processBA,_thepreset)+" ("+parent.normalizeDate(_thestartdate)+")"));
 if (true) break;

case 62:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent.localeModule.localize(processBA,_thepreset)));
 if (true) break;

case 64:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent.localeModule.localize(processBA,_thepreset)+" ("+parent.mostCurrent.localeModule.localize(processBA,_startmostr)+")"));
 if (true) break;

case 66:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent.localeModule.localize(processBA,_thepreset)+" ("+_startyr+")"));
 if (true) break;

case 68:
this.state = 69;
_thelist.InsertAt((int) (0),(Object)(parent.mostCurrent.localeModule.localize(processBA,_thepreset)+" ("+_thestartdate+" - "+_theenddate+")"));
 if (true) break;

case 69:
// save the report, then build its HTML and CSV forms
this.state = 86;
// After these inserts the list reads: title, increment, meter-type header, rows. The HTML and CSV
// both join from index 2 and so skip the first two.
_thelist.InsertAt((int) (1),(Object)(_theincrement));
// The report is written first and then read back twice. Each form edits its own copy.
File.WriteList(parent.mostCurrent.globalModule.fileDir,_consfilename,_thelist);
_htmllist = new List();
_htmllist = File.ReadList(parent.mostCurrent.globalModule.fileDir,_consfilename);
_theheader = "";
_theheader = "<p <font color="+BA.ObjectToString(Common.Chr(34))+"#0066CC"+BA.ObjectToString(Common.Chr(34))+"><b>Report for: "+parent.priceText+" to "+parent.reportEndDate+"</b><br>Increments: "+parent.receiptData+"<br>Units: "+_unit+" </font></p><hr>";
parent.descriptionText = _theheader+parent.joinLines(_htmllist,"<br>",2);
_csvlist = new List();
_csvlist = File.ReadList(parent.mostCurrent.globalModule.fileDir,_consfilename);
_tmpstr = "";
// The CSV header always says Wh. The HTML uses the unit from the response.
_theheader = "Report for: "+parent.priceText+" to "+parent.reportEndDate+"; Increments: "+parent.receiptData+"; Units: Wh\n";
_tmpstr = BA.ObjectToString(_csvlist.Get((int) (2)));
// This adds a leading TimeStamp column to match the date in each row, but only when the header
// contains "Production".
_tmpstr = _tmpstr.replace("Production","TimeStamp,Production");
_csvlist.Set((int) (2),(Object)(_tmpstr));
parent.csvReport = _theheader+parent.mostCurrent.utilsModule.joinList(processBA,_csvlist,Common.CRLF,2);
// Every " - " in the CSV text becomes a comma.
parent.csvReport = parent.csvReport.replace(" - ",",");
 if (true) break;

case 71:
this.state = 72;
_errcode = (int) (0);
 if (true) break;

case 72:
this.state = 85;
// A 403 is split by its message: 4031 means the time frame is too long, 4032 covers any other 403.
// 429 is passed through as it is. Any other code is reported and returned unchanged.
switch (BA.switchObjectToInt(_j.response.getStatusCode(),403,429)) {
case 0: 
this.state = 74;
continue;
case 1: 
this.state = 82;
continue;
default: 
this.state = 84;
continue;
}

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
if (_j.errorMessage.contains("The requested report time frame exceed the allowed limit for requested resource")) { 
this.state = 77;
}else {
this.state = 79;
}if (true) break;

case 77:
this.state = 80;
_errcode = (int) (4031);
 if (true) break;

case 79:
this.state = 80;
_errcode = (int) (4032);
 if (true) break;

case 80:
this.state = 85;
 if (true) break;

case 82:
this.state = 85;
_errcode = (int) (429);
 if (true) break;

case 84:
this.state = 85;
_errcode = _j.response.getStatusCode();
parent.sendErrorReport("HTTP error GetConsumptionData"+Common.CRLF+"URL: "+_theurl+Common.CRLF+"Code: "+BA.NumberToString(_j.response.getStatusCode())+Common.CRLF+"SE calls: "+BA.NumberToString(parent.apiCallCount)+Common.CRLF+"Message: "+_j.errorMessage);
 if (true) break;

case 85:
this.state = 86;
Common.ReturnFromResumableSub(this, _errcode);
return;

case 86:
this.state = 97;
_j.Release();
if (true) break;

case 88:
//catch
this.state = 89;
this.catchState = 0;
if (true) break;

case 89:
this.state = 96;
// In the catch, a job with a status code shows the URL, code and message to the user. Otherwise
// only the exception is logged. Both paths return the status code.
if (_j.response.getStatusCode() != -1) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 96;
parent.mostCurrent.globalModule.showError(processBA,_theurl+"\n"+BA.NumberToString(_j.response.getStatusCode())+"\n"+_j.errorMessage);
 if (true) break;

case 93:
this.state = 96;
Common.LogImpl("177136078",parent.mostCurrent.globalModule.logPrefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j.response.getStatusCode()),0);
 if (true) break;

case 96:
this.state = 97;
Common.ReturnFromResumableSub(this, _j.response.getStatusCode());
return;

case 97:
this.state = -1;
this.catchState = 0;
Common.ReturnFromResumableSub(this, 0);
return;

case 98:
this.state = 21;
// Resumed after logSeCalls. The job is now given its URL and timeout and awaited.
_completed = (Integer) result[0];
_j.setUrl(_theurl);
_j.buildRequest().setTimeout(parent.mostCurrent.globalModule.requestTimeout);
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 99;
return;

case 99:
this.state = 21;
_j = (httpjob) result[0];
 if (true) break;

case 100:
this.state = 52;
if (indexMeters < groupLenMeters) {
this.state = 30;
// States 100/101 walk the meters. States 102/103 walk the values of the current meter.
_metermap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupMeters.Get(indexMeters)));
}
if (true) break;

case 101:
this.state = 100;
indexMeters++;
if (true) break;

case 102:
this.state = 51;
if (indexValues < groupLenValues) {
this.state = 39;
_valueitems = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(groupValues.Get(indexValues)));
}
if (true) break;

case 103:
this.state = 102;
indexValues++;
if (true) break;

            }
        }
        } catch (Exception e) {
            // With catchState 0 no handler is active, so the exception goes to the caller.
            // Otherwise it is stored for LastException and the catch state runs.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

public static class ResumableSub_emailInit extends BA.ResumableSub {
public ResumableSub_emailInit(starter parent) {
this.parent = parent;
}
starter parent;
String _theurl = "";
httpjob _j = null;
String _theres = "";
JSONParser _smtpjson = null;
List _smtplist = null;
Map _m = null;
int _completed = 0;
}
}

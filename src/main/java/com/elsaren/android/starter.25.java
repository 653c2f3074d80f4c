package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class starter extends Service {
    // Fetches the daily energy values of one month (or reads the demo file) and adds them in kWh to the list.
    public static class ResumableSub_GetMonthProduction extends BA.ResumableSub {
        public ResumableSub_GetMonthProduction(com.elsaren.android.starter parent,String month,String year,anywheresoftware.b4a.objects.collections.List list) {
            this.parent = parent;
            this._themonth = month;
            this._theyear = year;
            this._thelist = list;
        }
        com.elsaren.android.starter parent;
        String _themonth;
        String _theyear;
        anywheresoftware.b4a.objects.collections.List _thelist;
        BA.IterableList group38;
        int groupLen38;
        int index38;
        String _theurl = "";
        com.elsaren.android.httpjob _j = null;
        String _theres = "";
        String _repstartdate = "";
        String _rependdate = "";
        int _lastday = 0;
        boolean _success = false;
        int _completed = 0;
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        anywheresoftware.b4a.objects.collections.Map _root = null;
        anywheresoftware.b4a.objects.collections.Map _energy = null;
        String _unit = "";
        anywheresoftware.b4a.objects.collections.List _values = null;
        anywheresoftware.b4a.objects.collections.Map _colvalues = null;
        String _date = "";
        double _value = 0;
        String _measuredby = "";
        String _timeunit = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // Each case sets the next state and breaks out of the switch so the loop dispatches
            // again. A return after WaitFor suspends the sub, and resume re-enters at the stored
            // state with the event arguments in result.
            while (true) {
                try {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _theurl = "";
                        _j = new com.elsaren.android.httpjob();
                        _theres = "";
                        _repstartdate = "";
                        _rependdate = "";
                        _lastday = 0;
                        _theres = "";
                        if (true) break;
                    case 1:
                        state = 33;
                        // While catchState is 24, any exception thrown in the try body sends the
                        // machine to state 24 instead of leaving resume.
                        catchState = 24;
                        state = 3;
                        if (true) break;

                    case 3:
                        state = 4;
                        catchState = 24;
                        // Month and year are parsed as numbers only to find the last day; the date
                        // strings reuse the text as given. For month "02" and year "2024", the
                        // range is 2024-02-01 to 2024-02-29.
                        _lastday = dateutils._numberofdaysinmonth(processBA,(int) (Double.parseDouble(_themonth)),(int) (Double.parseDouble(_theyear)));
                        _repstartdate = _theyear + "-" + _themonth + "-" + "01";
                        _rependdate = _theyear + "-" + _themonth + "-" + BA.NumberToString(_lastday);
                        _j._initialize(processBA,"GetMonthProduction",getObject());
                        _theurl = "https://monitoringapi.solaredge.com/site/" + BA.ObjectToString(siteInfo.Get((Object)("siteid"))) + "/energy?timeUnit=DAY&startDate=" + _repstartdate + "&endDate=" + _rependdate + "&api_key=" + BA.ObjectToString(siteInfo.Get((Object)("apikey")));
                        _success = false;
                        _theres = "";
                        if (true) break;

                    case 4:
                        //if
                        state = 13;
                        // Demo mode reads a bundled asset instead of calling the API, and always
                        // counts as success.
                        if (global.isDemoMode(processBA)) { 
                        	state = 6;
                        }
                        else {
                        	state = 8;
                        }if (true) break;

                    case 6:
                        state = 13;
                        _theres = File.ReadString(File.getDirAssets(),"demo-GetMonthProduction.txt");
                        _success = true;
                        if (true) break;

                    case 8:
                        state = 9;
                        // The request is only sent after the "complete" event from logSeCalls
                        // arrives.
                        Common.WaitFor("complete", processBA, this, logSeCalls());
                        state = 34;
                        return;
                    case 34:
                        state = 9;
                        _completed = (Integer) result[0];
                        ;
                        _j._execute(_theurl);
                        _j._createrequest().setTimeout(global.timeoutMs);
                        Common.WaitFor("jobdone", processBA, this, (Object) (_j));
                        state = 35;
                        return;
                    case 35:
                        state = 9;
                        // The jobdone event hands back the job, which replaces the local
                        // reference.
                        _j = (com.elsaren.android.httpjob) result[0];
                        ;
                        if (true) break;

                    case 9:
                        //if
                        state = 12;
                        // If the job did not finish successfully, _success stays false and the
                        // error report path runs.
                        if (_j._jobdone) { 
                        	state = 11;
                        }if (true) break;

                    case 11:
                        state = 12;
                        _success = true;
                        _theres = _j._getresult();
                        if (true) break;

                    case 12:
                        state = 13;
                        ;
                        if (true) break;

                    case 13:
                        //if
                        state = 22;
                        if (_success) { 
                        	state = 15;
                        }
                        else {
                        	state = 21;
                        }if (true) break;

                    case 15:
                        state = 16;
                        // Every "null" in the raw text becomes "0" before parsing, so days with no
                        // reading parse as the number 0 instead of a JSON null. This replaces any
                        // "null" substring anywhere in the response.
                        _theres = _theres.replace("null","0");
                        _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                        _parser.Initialize(_theres);
                        _root = new anywheresoftware.b4a.objects.collections.Map();
                        this._root = _parser.NextObject();
                        _energy = new anywheresoftware.b4a.objects.collections.Map();
                        this._energy = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("energy"))))));
                        _unit = BA.ObjectToString(_energy.Get((Object)("unit")));
                        _values = new anywheresoftware.b4a.objects.collections.List();
                        this._values = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_energy.Get((Object)("values")))));
                        // Initialize empties the caller's list. It then holds a header such as
                        // "2024-02 (kWh)" followed by one value per day in response order.
                        _thelist.Initialize();
                        _thelist.Add(_theyear + "-" + _themonth + " (kWh)");
                        if (true) break;

                    case 16:
                        //for
                        state = 19;
                        _colvalues = new anywheresoftware.b4a.objects.collections.Map();
                        group38 = _values;
                        index38 = 0;
                        groupLen38 = group38.getSize();
                        state = 36;
                        if (true) break;
                    case 36:
                        state = 19;
                        if (index38 < groupLen38) {
                            state = 18;
                            _colvalues = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((anywheresoftware.b4a.objects.collections.Map.MyMap) group38.Get(index38))));
                        }
                        if (true) break;
                    case 37:
                        state = 36;
                        index38++;
                        if (true) break;

                    case 18:
                        state = 37;
                        _date = BA.ObjectToString(_colvalues.Get((Object)("date")));
                        _value = BA.ObjectToNumber(_colvalues.Get((Object)("value")));
                        // Divides by 1000 to match the kWh header, so 12345 becomes 12.345. The
                        // unit field read earlier is not used in this conversion.
                        _thelist.Add((Object)(_value / (double)1000));
                        if (true) break;

                    case 19:
                        state = 22;
                        ;
                        _measuredby = BA.ObjectToString(_energy.Get((Object)("measuredBy")));
                        _timeunit = BA.ObjectToString(_energy.Get((Object)("timeUnit")));
                        if (true) break;

                    case 21:
                        state = 22;
                        // The report includes the request URL, the HTTP status, the running API
                        // call count and the job's error message.
                        sendErrorReport("HTTP error " + global.getErrorPrefix(processBA) + "\n" + "URL: " + _theurl + "\nCode: " + BA.NumberToString(_j._response.getStatusCode()) + "\nSE calls: " + BA.NumberToString(apiCallCount) + "\nMessage: " + _j._errormessage);
                        if (true) break;

                    case 22:
                        state = 33;
                        // The job is released after both the success path and the error-report
                        // path.
                        _j._release();
                        if (true) break;

                    case 24:
                        state = 25;
                        // Clearing catchState means an exception raised while handling the error
                        // is rethrown rather than re-entering this handler.
                        catchState = 0;
                        ;
                        if (true) break;

                    case 25:
                        //if
                        state = 32;
                        // Only a status code other than -1 is shown to the user; otherwise the
                        // exception is written to the log.
                        if (_j._response.getStatusCode()!=-1) { 
                        	state = 27;
                        }
                        else {
                        	state = 29;
                        }if (true) break;

                    case 27:
                        state = 32;
                        global.showError(processBA,_theurl + "\n" + BA.NumberToString(_j._response.getStatusCode()) + "\n" + _j._errormessage);
                        if (true) break;

                    case 29:
                        state = 32;
                        anywheresoftware.b4a.keywords.Common.LogImpl("176873790",global.getErrorPrefix(processBA) + " " + BA.ObjectToString(Common.LastException(processBA)) + " " + BA.NumberToString(_j._response.getStatusCode()),0);
                        if (true) break;

                    case 32:
                        state = 33;
                        ;
                        if (true) break;

                    case 33:
                        state = -1;
                        catchState = 0;
                        ;
                        // Always returns 0. Callers get the data through the list they passed in,
                        // not through this value.
                        Common.ReturnFromResumableSub(this, 0);
                        return;
                }
                }
                catch (Exception e) {
                    // A catchState of 0 means no handler is active, so the exception leaves
                    // resume. Otherwise execution continues at the handler state with the
                    // exception stored for LastException.
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        processBA.setLastException(e);
                    }
                }
            }
        } 
    
    }
    static starter mostCurrent;
    public static BA processBA;
    public static Map siteInfo = null;
    /**
     * Included in error reports as the number of SolarEdge calls made so far.
     */
    public static int apiCallCount = 0;
    public dateutils _dateutils = null;
    public global _global = null;
    
}

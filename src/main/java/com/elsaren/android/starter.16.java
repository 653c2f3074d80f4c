package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Service that holds the shared siteInfo and settings maps used by the site-details fetch.
 */
public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
public static Map siteInfo = null;
public static Map settings = null;
public global globalModule = null;
public utils utilsModule = null;
public b4xpages b4xPages = null;
/**
 * Resumable sub that fetches the site details, copies the fields into siteInfo, reloads ads when
 * the country changes, and saves siteInfo. Each case sets the next state before doing its work,
 * and a return suspends the loop until a WaitFor resumes it.
 */
public static class ResumableSub_getsolardetails extends BA.ResumableSub {
com.elsaren.android.starter parent;
String _theurl = "";
httpjob _j = null;
String _theres = "";
boolean _success = false;
int _completed = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _details = null;
anywheresoftware.b4a.objects.collections.Map _uris = null;
anywheresoftware.b4a.objects.collections.Map _publicsettings = null;
anywheresoftware.b4a.objects.collections.Map _primarymodule = null;
anywheresoftware.b4a.objects.collections.Map _location = null;
String _ptostr = "";
String _lastcountrycode = "";
String _theimage = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (state != -1) {
        try {
        switch (state) {
            case 0:
                state = 1;
                _theurl = "";
                _j = new httpjob();
                _theres = "";
                if (true) break;

            case 1:
                state = 84;
                this.catchState = 71;
                state = 3;
                if (true) break;

            case 3:
                state = 4;
                this.catchState = 71;
                if (true) break;

            case 4:
                state = 11;
                // Skipping needs a non-empty name, address and ptoDate, and a name that differs
                // from settings' overridename. If any of these fails, the details are fetched
                // again.
                if (parent.siteInfo.Get("name").equals("") == false && parent.siteInfo.Get("address").equals("") == false && parent.siteInfo.Get("name").equals(parent.settings.Get("overridename")) == false) {
                    state = 6;
                }
                if (true) break;

            case 6:
                state = 7;
                if (true) break;

            case 7:
                state = 10;
                if (parent.siteInfo.Get("ptoDate").equals("") == false) {
                    state = 9;
                }
                if (true) break;

            case 9:
                state = 10;
                // The early exit returns 0, the same value as a normal finish, so callers cannot
                // tell a skip from a fetch.
                Common.LogImpl("176021773","Skipping getsolardetails - already have name and address.",0);
                Common.ReturnFromResumableSub(this,0);
                if (true) return ;

            case 10:
                state = 11;
                if (true) break;

            case 11:
                state = 12;
                _j._initialize(processBA,"getsolardetails",starter.getObject());
                // Calling URL
                _theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get("siteid"))+"/details.json?api_key="+BA.ObjectToString(parent.siteInfo.Get("apikey"));
                _success = false;
                if (true) break;

            case 12:
                state = 23;
                // Demo mode reads a bundled asset and marks success without any network call, so
                // _j is initialized but never downloaded.
                if (global.isDemoMode(processBA)) {
                    state = 14;
                }
                else {
                    state = 16;
                }
                if (true) break;

            case 14:
                state = 23;
                _theres = File.ReadString(File.getDirAssets(),"demo-getsolardetails.txt");
                _success = true;
                if (true) break;

            case 16:
                state = 17;
                // prepareForRequest must signal "complete" before the download starts. Its Integer
                // result arrives as result[0] in state 85.
                Common.WaitFor("complete", processBA, this, starter.prepareForRequest());
                state = 85;
                return;

            case 85:
                state = 17;
                _completed = (Integer) result[0];
                _j._download(_theurl);
                OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
                // The timeout is set on the request that _download prepared, so it has to come
                // after that call and before waiting for jobdone.
                request.setTimeout(global.requestTimeout);
                Common.WaitFor("jobdone", processBA, this, _j);
                state = 86;
                return;

            case 86:
                state = 17;
                // The finished job comes back as result[0] and replaces _j. The status and body
                // checks below read from it.
                _j = (httpjob) result[0];
                if (true) break;

            case 17:
                state = 22;
                // Only a 200 status counts as success. The body is still read in state 22 for any
                // status, so theres always holds whatever the server returned.
                if (_j._response.getStatusCode() == 200) {
                    state = 19;
                }
                if (true) break;

            case 19:
                state = 22;
                _success = true;
                if (true) break;

            case 22:
                state = 23;
                _theres = _j._getstring();
                if (true) break;

            case 23:
                state = 69;
                if (_success) {
                    state = 25;
                }
                else {
                    state = 56;
                }
                if (true) break;

            case 25:
                state = 26;
                if (true) break;

            case 26:
                state = 54;
                // A token error can arrive in the body of a successful response. In that case the
                // invalid-token page is shown and nothing is parsed, refreshed or saved.
                if (_theres.contains("Invalid token")) {
                    state = 28;
                }
                else {
                    state = 30;
                }
                if (true) break;

            case 28:
                state = 54;
                utils.showPage(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 30:
                state = 31;
                _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                _parser.Initialize(_theres);
                _root = new anywheresoftware.b4a.objects.collections.Map();
                _root = _parser.NextObject();
                _details = new anywheresoftware.b4a.objects.collections.Map();
                _details = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("details")))));
                _uris = new anywheresoftware.b4a.objects.collections.Map();
                _uris = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("uris")))));
                _publicsettings = new anywheresoftware.b4a.objects.collections.Map();
                _publicsettings = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("publicSettings")))));
                _primarymodule = new anywheresoftware.b4a.objects.collections.Map();
                _primarymodule = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("primaryModule")))));
                _location = new anywheresoftware.b4a.objects.collections.Map();
                _location = (anywheresoftware.b4a.objects.collections.Map)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_details.Get((Object)("location")))));
                parent.siteInfo.Put((Object)("notes"),_details.Get((Object)("notes")));
                parent.siteInfo.Put((Object)("installationDate"),_details.Get((Object)("installationDate")));
                parent.siteInfo.Put((Object)("Type"),_details.Get((Object)("type")));
                parent.siteInfo.Put((Object)("accountId"),_details.Get((Object)("accountId")));
                _ptostr = BA.ObjectToString(_details.Get((Object)("ptoDate")));
                parent.siteInfo.Put((Object)("ptoDate"),_ptostr);
                // ptoYear is the first four characters of ptoDate, e.g. "2019-05-01" gives "2019".
                // A ptoDate shorter than four characters throws here and ends in the exception
                // states.
                parent.siteInfo.Put((Object)("ptoYear"),_ptostr.substring((int) (0),(int) (4)));
                parent.siteInfo.Put((Object)("name"),_details.Get((Object)("name")));
                parent.siteInfo.Put((Object)("detailsID"),_details.Get((Object)("id")));
                parent.siteInfo.Put((Object)("status"),_details.Get((Object)("status")));
                parent.siteInfo.Put((Object)("detailsLastUpdateTime"),_details.Get((Object)("lastUpdateTime")));
                parent.siteInfo.Put((Object)("peakPower"),_details.Get((Object)("peakPower")));
                if (true) break;

            case 31:
                state = 34;
                // A sub-object missing from the JSON gives an uninitialized map, and its whole
                // block of keys is skipped rather than written as nulls.
                if (_uris.IsInitialized()) {
                    state = 33;
                }
                if (true) break;

            case 33:
                state = 34;
                parent.siteInfo.Put((Object)("thedetails"),_uris.Get((Object)("DETAILS")));
                parent.siteInfo.Put((Object)("OVERVIEW"),_uris.Get((Object)("OVERVIEW")));
                parent.siteInfo.Put((Object)("SITE_IMAGE"),_uris.Get((Object)("SITE_IMAGE")));
                parent.siteInfo.Put((Object)("DATA_PERIOD"),_uris.Get((Object)("DATA_PERIOD")));
                if (true) break;

            case 34:
                state = 37;
                if (_publicsettings.IsInitialized()) {
                    state = 36;
                }
                if (true) break;

            case 36:
                state = 37;
                parent.siteInfo.Put((Object)("isPublic"),_publicsettings.Get((Object)("isPublic")));
                if (true) break;

            case 37:
                state = 40;
                if (_primarymodule.IsInitialized()) {
                    state = 39;
                }
                if (true) break;

            case 39:
                state = 40;
                parent.siteInfo.Put((Object)("modelName"),_primarymodule.Get((Object)("modelName")));
                parent.siteInfo.Put((Object)("temperatureCoef"),_primarymodule.Get((Object)("temperatureCoef")));
                parent.siteInfo.Put((Object)("manufacturerName"),_primarymodule.Get((Object)("manufacturerName")));
                parent.siteInfo.Put((Object)("maximumPower"),_primarymodule.Get((Object)("maximumPower")));
                if (true) break;

            case 40:
                state = 47;
                if (_location.IsInitialized()) {
                    state = 42;
                }
                if (true) break;

            case 42:
                state = 43;
                parent.siteInfo.Put((Object)("zip"),_location.Get((Object)("zip")));
                parent.siteInfo.Put((Object)("country"),_location.Get((Object)("country")));
                parent.siteInfo.Put((Object)("address"),_location.Get((Object)("address")));
                parent.siteInfo.Put((Object)("city"),_location.Get((Object)("city")));
                parent.siteInfo.Put((Object)("address2"),_location.Get((Object)("address2")));
                _lastcountrycode = BA.ObjectToString(parent.siteInfo.Get((Object)("countryCode")));
                parent.siteInfo.Put((Object)("countryCode"),_location.Get((Object)("countryCode")));
                // If the country code has changed
                if (true) break;

            case 43:
                state = 46;
                if (_lastcountrycode.equals(BA.ObjectToString(parent.siteInfo.Get((Object)("countryCode")))) == false) {
                    state = 45;
                }
                if (true) break;

            case 45:
                state = 46;
                starter.loadAds();
                if (true) break;

            case 46:
                state = 47;
                parent.siteInfo.Put((Object)("timeZone"),_location.Get((Object)("timeZone")));
                parent.siteInfo.Put((Object)("stateCode"),_location.Get((Object)("stateCode")));
                parent.siteInfo.Put((Object)("state"),_location.Get((Object)("state")));
                if (true) break;

            case 47:
                state = 48;
                _theimage = BA.ObjectToString(parent.siteInfo.Get((Object)("SITE_IMAGE")));
                if (true) break;

            case 48:
                state = 53;
                // ObjectToString turns a missing value into the text "null", so both that and an
                // empty string count as no image.
                if (_theimage.equals("") == false && _theimage.equals("null") == false) {
                    state = 50;
                }
                else {
                    state = 52;
                }
                if (true) break;

            case 50:
                state = 53;
                parent.siteInfo.Put((Object)("imagename"),_theimage);
                // The image URL is the API host plus the relative SITE_IMAGE path, with the api
                // key appended.
                parent.siteInfo.Put((Object)("imageurl"),"https://monitoringapi.solaredge.com"+_theimage+"?hash=123456789&api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey"))));
                if (true) break;

            case 52:
                state = 53;
                // "noimage" is stored as the marker when the site has no image path.
                parent.siteInfo.Put((Object)("imagename"),"noimage");
                if (true) break;

            case 53:
                state = 54;
                // Pages are refreshed before the map is saved. Both happen only after a successful
                // parse, never after a token error or a failed request.
                b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(processBA)._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2();
                // The saved file name is keyed by site id, e.g. site 42 writes "42-SolarInfo.txt"
                // in global.dataFolder.
                File.WriteMap(global.dataFolder,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",parent.siteInfo);
                if (true) break;

            case 54:
                state = 69;
                if (true) break;

            case 56:
                state = 57;
                // Request failure
                if (true) break;

            case 57:
                state = 64;
                // A status of -1 gets only a log line. Any other status is passed to
                // logRequestError along with the URL and the error message.
                if (_j._response.getStatusCode()!=-1) {
                    state = 59;
                }
                else {
                    state = 61;
                }
                if (true) break;

            case 59:
                state = 64;
                global.logRequestError(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
                if (true) break;

            case 61:
                state = 64;
                Common.LogImpl("176021877",global.getErrorPrefix(processBA)+BA.NumberToString(_j._response.getStatusCode()),0);
                if (true) break;

            case 64:
                state = 65;
                if (true) break;

            case 65:
                state = 68;
                // The failure path also checks the error message for a token error and shows the
                // same page as a token error in the body.
                if (_j._errormessage.contains("Invalid token")) {
                    state = 67;
                }
                if (true) break;

            case 67:
                state = 68;
                utils.showPage(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 68:
                state = 69;
                if (true) break;

            case 69:
                state = 84;
                // Both the success and failure branches pass through here. The exception states
                // run from 71 straight to 84.
                _j._release();
                if (true) break;

            case 71:
                state = 72;
                // The handler clears catchState first, so an exception thrown inside the handler
                // is rethrown instead of looping back into state 71.
                this.catchState = 0;
                if (true) break;

            case 72:
                state = 79;
                if (_j._response.getStatusCode()!=-1) {
                    state = 74;
                }
                else {
                    state = 76;
                }
                if (true) break;

            case 74:
                state = 79;
                global.logRequestException(processBA,_theurl+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
                if (true) break;

            case 76:
                state = 79;
                Common.LogImpl("176021884",global.getErrorPrefix(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
                if (true) break;

            case 79:
                state = 80;
                if (true) break;

            case 80:
                state = 83;
                if (_j._errormessage.contains("Invalid token")) {
                    state = 82;
                }
                if (true) break;

            case 82:
                state = 83;
                utils.showPage(processBA,"b4x-invalidtoken.htm");
                if (true) break;

            case 83:
                state = 84;
                if (true) break;

            case 84:
                state = -1;
                this.catchState = 0;
                Common.ReturnFromResumableSub(this,0);
                if (true) return ;
            }
        } catch (Exception e) {
            // Continue in the error handling state while one is set
            if (this.catchState == 0)
                throw e;
            state = this.catchState;
            processBA.setLastException(e);
        }
    }

    Common.ReturnFromResumableSub(this,null);
}
}
}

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
 * Process-wide service state; siteInfo is the shared per-site store that the resumable sub below
 * reads its inputs from and writes its results into.
 */
public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public static Map siteInfo = null;
    public static boolean isDaytime = false;
    public static boolean useMetric = false;
    public global _global = null;
    public b4xpages _b4xpages = null;

    // Fetches the SolarEdge environmental benefits for the site and stores them in siteInfo.
    public static class ResumableSub_getenvironmentalinfo extends BA.ResumableSub {
        String _theurl = "";
        httpjob _j = null;
        boolean _success = false;
        String _theres = "";
        int _completed = 0;
        JSONParser _parser = null;
        Map _root = null;
        Map _envbenefits = null;
        Map _gasemissionsaved = null;
        starter parent;
        boolean _forceupdate;

        public ResumableSub_getenvironmentalinfo(starter parent, boolean forceUpdate) {
            this.parent = parent;
            _forceupdate = forceUpdate;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            // An exception thrown anywhere in the switch lands in the outer catch, which jumps to
            // catchState and re-enters the loop; with catchState 0 it is rethrown instead.
            while (true) {
                try {
                    while (true) {
                        // Each case sets the next state before doing its work; continue moves
                        // straight on, while break followed by return leaves resume until a wait
                        // finishes or the sub has returned.
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                // The job is created before the try region starts so the catch
                                // block can always read _j._response.
                                _j = new httpjob();
                                continue;
                            case 1:
                                // try block, errors go to state 57
                                state = 66;
                                catchState = 57;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 57;
                                continue;
                            case 4:
                                state = 19;
                                // The request is skipped only when not forced, inverterMode is not
                                // "NO DATA", it is not daytime and treesPlanted is not "0";
                                // siteInfo must already hold both keys for these checks.
                                if (!_forceupdate) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                if (!starter.siteInfo.Get("inverterMode").equals("NO DATA")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 17;
                                if (!starter.isDaytime) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 16;
                                if (!starter.siteInfo.Get("treesPlanted").equals("0")) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                // This return happens before the job is initialized, so there is
                                // nothing to release on this path.
                                Common.LogImpl("176283916", "Skipping environmental update because it's nighttime.", 0);
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 20;
                                // The job name and the service object are used when the jobdone
                                // event comes back to the wait below.
                                _j._initialize(starter.processBA, "getenvironmentalinfo", starter.getObject());
                                continue;
                            case 20:
                                state = 25;
                                // The systemUnits query value follows useMetric; siteid and apikey
                                // come from siteInfo and go into the URL unchanged.
                                if (starter.useMetric) {
                                    state = 22;
                                    continue;
                                }
                                state = 24;
                                continue;
                            case 22:
                                state = 25;
                                _theurl = "https://monitoringapi.solaredge.com/site/"
                                        + BA.ObjectToString(starter.siteInfo.Get("siteid"))
                                        + "/envBenefits.json?systemUnits=Metrics&api_key="
                                        + BA.ObjectToString(starter.siteInfo.Get("apikey"));
                                continue;
                            case 24:
                                state = 25;
                                _theurl = "https://monitoringapi.solaredge.com/site/"
                                        + BA.ObjectToString(starter.siteInfo.Get("siteid"))
                                        + "/envBenefits.json?systemUnits=Imperial&api_key="
                                        + BA.ObjectToString(starter.siteInfo.Get("apikey"));
                                continue;
                            case 25:
                                state = 26;
                                _success = false;
                                _theres = "";
                                continue;
                            case 26:
                                state = 35;
                                // Demo mode never waits and never downloads, but the job has been
                                // initialized and is still released at state 55.
                                if (global._isdemomode(starter.processBA)) {
                                    state = 28;
                                    continue;
                                }
                                state = 30;
                                continue;
                            case 28:
                                // demo mode reads a bundled response instead of calling the API
                                state = 35;
                                _theres = File.ReadString(File.getDirAssets(), "demo-getenvironmentalinfo.txt");
                                _success = true;
                                continue;
                            case 30:
                                state = 31;
                                // Pauses until the pre-request delay signals complete; resume
                                // continues at state 67.
                                Common.WaitFor("complete", starter.processBA, this, starter._waitbeforerequest());
                                state = 67;
                                break;
                            case 31:
                                state = 34;
                                // A failed job leaves _success false, which leads to the error
                                // logging at state 46.
                                if (_j._success) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                _success = true;
                                _theres = _j._getstring();
                                continue;
                            case 34:
                                state = 35;
                                continue;
                            case 35:
                                state = 55;
                                if (_success) {
                                    state = 37;
                                    continue;
                                }
                                state = 46;
                                continue;
                            case 37:
                                state = 38;
                                _parser = new JSONParser();
                                _parser.Initialize(_theres);
                                _root = new Map();
                                // The body must parse as a JSON object; a parse failure throws and
                                // is handled by the catch block.
                                _root = _parser.NextObject();
                                _envbenefits = new Map();
                                _envbenefits = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("envBenefits"));
                                _gasemissionsaved = new Map();
                                _gasemissionsaved = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _envbenefits.Get("gasEmissionSaved"));
                                continue;
                            // A key missing from the response leaves its wrapper uninitialized, so
                            // the copies below are skipped rather than writing nulls.
                            case 38:
                                state = 41;
                                if (_gasemissionsaved.IsInitialized()) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                // Flattens gasEmissionSaved into siteInfo; units describes the
                                // nox, co2 and so2 values.
                                starter.siteInfo.Put("nox", _gasemissionsaved.Get("nox"));
                                starter.siteInfo.Put("co2", _gasemissionsaved.Get("co2"));
                                starter.siteInfo.Put("so2", _gasemissionsaved.Get("so2"));
                                starter.siteInfo.Put("units", _gasemissionsaved.Get("units"));
                                continue;
                            case 41:
                                state = 44;
                                if (_envbenefits.IsInitialized()) {
                                    state = 43;
                                }
                                continue;
                            case 43:
                                state = 44;
                                // Storing a treesPlanted value other than "0" is what allows later
                                // nighttime calls to skip the request.
                                starter.siteInfo.Put("treesPlanted", _envbenefits.Get("treesPlanted"));
                                starter.siteInfo.Put("lightBulbs", _envbenefits.Get("lightBulbs"));
                                continue;
                            case 44:
                                state = 55;
                                b4xpages._mainpage(starter.processBA)._refreshdisplay();
                                // Persists the whole map per site, e.g. siteid 12345 is written as
                                // "12345-SolarInfo.txt" in the data folder.
                                File.WriteMap(global._datafolder,
                                        BA.ObjectToString(starter.siteInfo.Get("siteid")) + "-SolarInfo.txt",
                                        starter.siteInfo);
                                continue;
                            case 46:
                                state = 47;
                                continue;
                            case 47:
                                state = 54;
                                // A status of -1 is logged only locally with the request tag; any
                                // other status is passed to global._logrequest together with the
                                // URL and error message.
                                if (_j._response.getStatusCode() != -1) {
                                    state = 49;
                                    continue;
                                }
                                state = 51;
                                continue;
                            case 49:
                                state = 54;
                                global._logrequest(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 51:
                                state = 54;
                                Common.LogImpl("176283972",
                                        global._requesttag(starter.processBA)
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 54:
                                state = 55;
                                continue;
                            case 55:
                                state = 66;
                                // The success and failure paths both release the job here; the
                                // catch path goes from 57 through 65 to 66 and does not reach this
                                // state.
                                _j._release();
                                continue;
                            case 57:
                                // catch block
                                state = 58;
                                // Clearing catchState means an exception thrown while logging is
                                // rethrown instead of re-entering this block.
                                catchState = 0;
                                continue;
                            case 58:
                                state = 65;
                                if (_j._response.getStatusCode() != -1) {
                                    state = 60;
                                    continue;
                                }
                                state = 62;
                                continue;
                            case 60:
                                state = 65;
                                global._loghttperror(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 62:
                                state = 65;
                                // The exception text comes from setLastException in the outer
                                // catch.
                                Common.LogImpl("176283976",
                                        global._requesttag(starter.processBA) + " "
                                        + BA.ObjectToString(Common.LastException(starter.processBA)) + " "
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 65:
                                state = 66;
                                continue;
                            case 66:
                                state = -1;
                                catchState = 0;
                                // Every path that finishes, whether the update succeeded, failed
                                // or was skipped, resolves with 0.
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 67:
                                // resumed after the pre-request wait completed
                                state = 31;
                                // The value from the complete event is stored but nothing else
                                // here reads it.
                                _completed = (Integer) os[0];
                                _j._download(_theurl);
                                // The request only exists after _download, so the timeout is
                                // applied after that call and before waiting for jobdone.
                                OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
                                request.setTimeout(global._requesttimeout);
                                Common.WaitFor("jobdone", starter.processBA, this, _j);
                                state = 68;
                                break;
                            case 68:
                                state = 31;
                                // The jobdone event hands the job back, and state 31 then reads
                                // its result.
                                _j = (httpjob) os[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // catchState 0 means the current state is outside the try region.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    starter.processBA.setLastException(e);
                }
            }
        }
    }
}

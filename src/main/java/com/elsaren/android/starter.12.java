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

/**
 * The static maps hold the location, site, weather and settings data that is shared by the subs of
 * this service.
 */
public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public static Map _location = null;
    public static Map _siteinfo = null;
    public static Map _weatherinfo = null;
    public static Map _settings = null;
    public static boolean _usemetric = false;
    public global _global = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;

    /** Fetches the current weather for the configured location and stores it in the weather map. */
    public static class ResumableSub_getWeatherInfo extends BA.ResumableSub {
        BA.IterableList weatherGroup;
        int weatherCount;
        int weatherIndex;
        String _theurl = "";
        httpjob _j = null;
        String _theres = "";
        String _theunits = "";
        String _infocloudiness = "";
        String _tempunit = "";
        JSONParser _parser = null;
        Map _root = null;
        Map _mainx = null;
        Map _clouds = null;
        Map _sys = null;
        Map _coord = null;
        List _weatherx = null;
        Map _wind = null;
        int _infotheclouds = 0;
        int _timezone = 0;
        double _temp = 0.0;
        int _humidity = 0;
        Map _colweather = null;
        String _icon = "";
        String _conditions = "";
        starter parent;
        boolean _forceupdate;

        public ResumableSub_getWeatherInfo(starter parent, boolean forceUpdate) {
            this.parent = parent;
            _forceupdate = forceUpdate;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _theurl = "";
                                _j = new httpjob();
                                _theres = "";
                                _theunits = "";
                                _infocloudiness = "";
                                _tempunit = "";
                                continue;
                            case 1:
                                state = 63;
                                // From here through state 52, any exception is caught below and
                                // resumes at case 54, which is the error handler.
                                catchState = 54;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 54;
                                continue;
                            case 4:
                                state = 11;
                                // A forced update skips the freshness check and goes straight to
                                // the location check.
                                if (!_forceupdate) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                {
                                    state = 10;
                                    // Skip the request when the stored weather is less than 15 minutes old
                                    double age = DateTime.getNow()
                                            - BA.ObjectToNumber(starter._weatherinfo.Get("updateticks"));
                                    // The age is in milliseconds because DateTime.getNow returns
                                    // ticks, so 15 * 60000 = 900000 ms. The "updateticks" value it
                                    // compares against is written only after a successful fetch,
                                    // in case 49.
                                    if (age < 15L * 60000L) {
                                        state = 9;
                                    }
                                    continue;
                                }
                            case 9:
                                state = 10;
                                Common.LogImpl("174973206",
                                        "Skipping getWeatherInfo - current weather < 15 minutes old.", 0);
                                // This skip returns 0, the same value as a normal finish in case
                                // 63, so a caller cannot tell a fresh cache from a completed
                                // fetch. It also returns before case 63, so _j._release does not
                                // run on this path.
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                {
                                    state = 14;
                                    // The sub goes on only when both stored values parse as
                                    // numbers. If either one fails, it goes to state 13.
                                    if (!Common.Not(Common.IsNumber(BA.ObjectToString(starter._location.Get("latitude"))))) {
                                        if (!Common.Not(Common.IsNumber(BA.ObjectToString(starter._location.Get("longitude"))))) {
                                            continue;
                                        }
                                    }
                                    state = 13;
                                    continue;
                                }
                            case 13:
                                state = 14;
                                Common.LogImpl("174973213", "Skipping getWeatherInfo - no lat/lon.", 0);
                                // A missing or non-numeric latitude or longitude ends the sub with
                                // 1. Every other exit returns 0.
                                Common.ReturnFromResumableSub(this, 1);
                                break;
                            case 14:
                                state = 15;
                                // Settings are loaded before _usemetric is read in case 15 and
                                // before _settings is read in case 44.
                                starter._loadsettings();
                                continue;
                            case 15:
                                state = 20;
                                if (starter._usemetric) {
                                    state = 17;
                                    continue;
                                }
                                state = 19;
                                continue;
                            case 17:
                                state = 20;
                                _theunits = "metric";
                                _tempunit = "C";
                                continue;
                            case 19:
                                state = 20;
                                _theunits = "imperial";
                                _tempunit = "F";
                                continue;
                            case 20:
                                {
                                    state = 21;
                                    String latitude = BA.ObjectToString(starter._location.Get("latitude"));
                                    _theurl = "https://api.openweathermap.org/data/2.5/weather?lat=" + latitude + "&lon="
                                            + BA.ObjectToString(starter._location.Get("longitude")) + "&units=" + _theunits
                                            + "&APPID=YOUR_OPENWEATHERMAP_API_KEY";
                                    _j._initialize(starter.processBA, "GetWeatherInfo", starter.getObject());
                                    _j._download(_theurl);
                                    // The 10-second timeout is set after _download, on the request
                                    // that call created.
                                    _j._getrequest().setTimeout(10000);
                                    // Only the JobDone of this particular job resumes the sub. The
                                    // break that follows suspends it, and the next resume enters
                                    // at state 64.
                                    Common.WaitFor("jobdone", starter.processBA, this, _j);
                                    state = 64;
                                    break;
                                }
                            case 21:
                                state = 52;
                                if (_j._success) {
                                    state = 23;
                                    continue;
                                }
                                state = 51;
                                continue;
                            case 23:
                                state = 24;
                                _theres = _j._getstring();
                                _parser = new JSONParser();
                                _parser.Initialize(_j._getstring());
                                _root = new Map();
                                _root = _parser.NextObject();
                                _mainx = new Map();
                                // A key missing from the JSON yields a null, which wraps as an
                                // uninitialized Map. That is why cases 28 to 37 test IsInitialized
                                // before copying fields.
                                _mainx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("main"));
                                _clouds = new Map();
                                _clouds = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("clouds"));
                                _sys = new Map();
                                _sys = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get("sys"));
                                _coord = new Map();
                                _coord = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("coord"));
                                _weatherx = new List();
                                _weatherx = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _root.Get("weather"));
                                _wind = new Map();
                                _wind = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (Map.MyMap) _root.Get("wind"));
                                _infotheclouds = (int) BA.ObjectToNumber(_clouds.Get("all"));
                                _timezone = (int) BA.ObjectToNumber(_root.Get("timezone"));
                                _temp = BA.ObjectToNumber(_mainx.Get("temp"));
                                _humidity = (int) BA.ObjectToNumber(_mainx.Get("humidity"));
                                continue;
                            case 24:
                                state = 27;
                                _colweather = new Map();
                                weatherGroup = _weatherx;
                                weatherIndex = 0;
                                weatherCount = weatherGroup.getSize();
                                state = 65;
                                continue;
                            case 26:
                                state = 66;
                                _icon = BA.ObjectToString(_colweather.Get("icon"));
                                _conditions = BA.ObjectToString(_colweather.Get("main"));
                                continue;
                            case 27:
                                state = 28;
                                starter._weatherinfo.Put("visibility", _root.Get("visibility"));
                                starter._weatherinfo.Put("timezone", _root.Get("timezone"));
                                starter._weatherinfo.Put("dt", _root.Get("dt"));
                                starter._weatherinfo.Put("name", _root.Get("name"));
                                starter._weatherinfo.Put("cod", _root.Get("cod"));
                                starter._weatherinfo.Put("base", _root.Get("base"));
                                continue;
                            case 28:
                                state = 31;
                                if (_mainx.IsInitialized()) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 31;
                                starter._weatherinfo.Put("temp", _mainx.Get("temp"));
                                starter._weatherinfo.Put("temp_min", _mainx.Get("temp_min"));
                                starter._weatherinfo.Put("humidity", _mainx.Get("humidity"));
                                starter._weatherinfo.Put("pressure", _mainx.Get("pressure"));
                                starter._weatherinfo.Put("feels_like", _mainx.Get("feels_like"));
                                starter._weatherinfo.Put("temp_max", _mainx.Get("temp_max"));
                                continue;
                            case 31:
                                state = 34;
                                if (_sys.IsInitialized()) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                starter._weatherinfo.Put("country", _sys.Get("country"));
                                starter._weatherinfo.Put("sunrise", _sys.Get("sunrise"));
                                starter._weatherinfo.Put("sunset", _sys.Get("sunset"));
                                starter._weatherinfo.Put("type", _sys.Get("type"));
                                continue;
                            case 34:
                                state = 37;
                                if (_coord.IsInitialized()) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                starter._weatherinfo.Put("lon", _coord.Get("lon"));
                                starter._weatherinfo.Put("lat", _coord.Get("lat"));
                                continue;
                            case 37:
                                state = 40;
                                if (_wind.IsInitialized()) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                starter._weatherinfo.Put("deg", _wind.Get("deg"));
                                starter._weatherinfo.Put("speed", _wind.Get("speed"));
                                starter._weatherinfo.Put("gust", _wind.Get("gust"));
                                continue;
                            case 40:
                                state = 43;
                                // A cloud value of 0 or 1 is multiplied by 100, so 1 becomes 100
                                // and 0 stays 0. Larger values are used as they are.
                                if (_infotheclouds <= 1) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                _infotheclouds *= 100;
                                continue;
                            case 43:
                                state = 44;
                                // The stored "cloudcover" is 100 minus the cloud value, so a value
                                // of 40 is stored as "60%".
                                _infocloudiness = BA.NumberToString(100 - _infotheclouds);
                                // The stored text is the formatted temperature, then the degree
                                // sign (character 176), then C or F according to the unit chosen
                                // in case 15.
                                starter._weatherinfo.Put("temperature",
                                        utils._formatnumber(starter.processBA,
                                        BA.NumberToString(_temp), 1, 0) + BA.ObjectToString(Common.Chr(176))
                                        + _tempunit);
                                starter._weatherinfo.Put("conditions", _conditions);
                                starter._weatherinfo.Put("cloudcover", _infocloudiness + "%");
                                starter._weatherinfo.Put("iconcode", _icon);
                                // Timezone offset in hours
                                starter._weatherinfo.Put("tzoffset",
                                        utils._formatnumber(starter.processBA,
                                        BA.NumberToString(_timezone / 3600.0), 1, 0));
                                // This overwrites the raw humidity stored in case 30, so the
                                // "humidity" key ends up as text, for example 65 becomes "65%".
                                starter._weatherinfo.Put("humidity", BA.NumberToString(_humidity) + "%");
                                continue;
                            case 44:
                                {
                                    state = 49;
                                    // An override is used only when it is present and not the
                                    // empty string. Otherwise the offset derived from the response
                                    // is copied to the site info.
                                    if (starter._settings.Get("overridetzoffset") != null) {
                                        if (!starter._settings.Get("overridetzoffset").equals("")) {
                                            state = 48;
                                            continue;
                                        }
                                    }
                                    state = 46;
                                    continue;
                                }
                            case 46:
                                state = 49;
                                starter._siteinfo.Put("tzoffsetSite", starter._weatherinfo.Get("tzoffset"));
                                continue;
                            case 48:
                                state = 49;
                                starter._siteinfo.Put("tzoffsetSite", starter._settings.Get("overridetzoffset"));
                                continue;
                            case 49:
                                {
                                    state = 52;
                                    // The timestamp is set before the map is written, so the saved
                                    // file carries the age used by the 15-minute check.
                                    starter._weatherinfo.Put("updateticks", DateTime.getNow());
                                    String dir = global._datadir;
                                    // The cache file is named per site, for example siteid "42"
                                    // writes "42-WeatherInfo.txt" in the data directory.
                                    String fileName = starter._getsetting("siteid") + "-WeatherInfo.txt";
                                    File.WriteMap(dir, fileName, starter._weatherinfo);
                                    // The main page is refreshed only after the map has been
                                    // stored and saved.
                                    b4xpages._mainpage(starter.processBA)._refreshweather();
                                    continue;
                                }
                            case 51:
                                state = 52;
                                Common.LogImpl("174973330",
                                        BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                // On an unsuccessful job, the URL, status code and error message
                                // are reported. The stored weather map is left unchanged.
                                starter._reporterror(global._geterrorprefix(starter.processBA)
                                        + "-a\nURL: " + _theurl + "\nCode: "
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\nMessage: "
                                        + _j._errormessage);
                                continue;
                            case 52:
                                state = 63;
                                continue;
                            case 54:
                                state = 55;
                                // catchState is cleared first, so an exception thrown inside the
                                // handler is rethrown instead of looping back into it.
                                catchState = 0;
                                continue;
                            case 55:
                                state = 62;
                                // A real status code is passed to the HTTP error handler. A code
                                // of -1 instead logs the caught exception together with the error
                                // prefix.
                                if (_j._response.getStatusCode() != -1) {
                                    state = 57;
                                    continue;
                                }
                                state = 59;
                                continue;
                            case 57:
                                state = 62;
                                global._handlehttperror(starter.processBA,
                                        _theurl + "\n"
                                        + BA.NumberToString(_j._response.getStatusCode())
                                        + "\n"
                                        + _j._errormessage);
                                continue;
                            case 59:
                                state = 62;
                                Common.LogImpl("174973334",
                                        global._geterrorprefix(starter.processBA) + " "
                                        + BA.ObjectToString(Common.LastException(starter.processBA)) + " "
                                        + BA.NumberToString(_j._response.getStatusCode()),
                                        0);
                                continue;
                            case 62:
                                state = 63;
                                continue;
                            case 63:
                                state = -1;
                                catchState = 0;
                                // Both the success path and the handled-error path end here, so
                                // the job is released and 0 is returned.
                                _j._release();
                                Common.ReturnFromResumableSub(this, 0);
                                break;
                            case 64:
                                state = 21;
                                // The finished job arrives as the first resume argument and
                                // replaces _j before its success flag is checked.
                                _j = (httpjob) os[0];
                                continue;
                            // This loop walks the "weather" array. Each pass overwrites _icon and
                            // _conditions, so the last entry wins. With an empty array, both stay
                            // "".
                            case 65:
                                state = 27;
                                if (weatherIndex < weatherCount) {
                                    state = 26;
                                    _colweather = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) weatherGroup.Get(weatherIndex));
                                }
                                continue;
                            case 66:
                                state = 65;
                                weatherIndex++;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // When catchState is 0, no handler is active and the exception propagates.
                    // Otherwise the exception is stored for LastException and the loop resumes at
                    // the handler state.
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

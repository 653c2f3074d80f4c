package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Service holding the shared site and geocode maps that the geocoding sub reads and fills.
 */
public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
	public static Map _geocodeinfo = null;
	public static Map _siteinfo = null;
    public global globalModule = null;

	/**
	 * Resumable sub that fills _geocodeinfo for the current site. It returns early if coordinates
	 * are already present or there is no address; otherwise it geocodes the address over HTTP and
	 * caches the result to a file.
	 */
	public static class ResumableSub_getGeoCodeInfo extends BA.ResumableSub {
			BA.IterableList group55;
			BA.IterableList group61;
			BA.IterableList group65;
			int groupLen55;
			int groupLen61;
			int groupLen65;
			int index55;
			int index61;
			int index65;
			String _theurl = "";
			httpjob _j = null;
			String _theccode = "";
			String _thecname = "";
			String _thecity = "";
			String _thezip = "";
			String _theaddress = "";
			String _searchstring = "";
			JSONParser _parser = null;
			Map _root = null;
			List _licenses = null;
			Map _rate = null;
			List _results = null;
			Map _status = null;
			Map _timestamp = null;
			String _k = "";
			String _v = "";
			int _i = 0;
			Map _colresults = null;
			Map _components = null;
			Map _geometry = null;
			starter parent;

			public ResumableSub_getGeoCodeInfo(starter parent) {
				this.parent = parent;
			}

			@Override
			public void resume(BA ba, Object[] result) throws Exception {
    while (true) {
      try {
        while (true) {
          switch (state) {
            case -1:
              // Terminal state: ends the sub with no value.
              Common.ReturnFromResumableSub(this, null);
              break;

            case 0:
              this.state = 1;
              _theurl = "";
              _j = new httpjob();
              continue;

            case 1:
              // try
              this.state = 85;
              // From here on, any exception jumps to state 76. The catch states reset catchState
              // to 0, so a second exception raised while handling the first is rethrown instead of
              // looping back into the catch.
              this.catchState = 76;
              this.state = 3;
              continue;

            case 3:
              this.state = 4;
              this.catchState = 76;
              continue;

            case 4:
              this.state = 7;
              if (global._isemulator(processBA)) {
                  this.state = 6;
              }
              continue;

            case 6:
              // fixed test location when running on an emulator
              this.state = 7;
              _geocodeinfo.Put("latitude", "33.4936");
              _geocodeinfo.Put("longitude", "-117.1484");
              // Returns 0 without a lookup, as on the cached-coordinates path.
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 7:
              this.state = 10;
              // Both cached values must be numeric. If either is missing or not a number, the
              // address is geocoded again.
              if (Common.IsNumber(BA.ObjectToString(_geocodeinfo.Get("latitude")))
                      && Common.IsNumber(BA.ObjectToString(_geocodeinfo.Get("longitude")))) {
                  this.state = 9;
              }
              continue;

            case 9:
              this.state = 10;
              _applylocationoverrides();
              Common.LogImpl("174055694", "Skipping getGeoCodeInfo - already have lat / lon.", 0);
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 10:
              this.state = 11;
              _theccode = "";
              _thecname = "";
              _thecity = "";
              _thezip = "";
              _theaddress = "";
              _searchstring = "";
              _theccode = BA.ObjectToString(_siteinfo.Get("countryCode"));
              _thecname = BA.ObjectToString(_siteinfo.Get("country"));
              _thecity = BA.ObjectToString(_siteinfo.Get("city"));
              _thezip = BA.ObjectToString(_siteinfo.Get("zip"));
              _theaddress = BA.ObjectToString(_siteinfo.Get("address"));
              continue;

            case 11:
              this.state = 14;
              if ((_theaddress).equals("")) {
                  this.state = 13;
              }
              continue;

            case 13:
              this.state = 14;
              Common.LogImpl("174055709", "Skipping getGeoCodeInfo - no address.", 0);
              // Returns 1 when there is nothing to geocode.
              Common.ReturnFromResumableSub(this, 1);
              break;

            case 14:
              this.state = 37;
              if ((_theccode).equals("US")) {
                  this.state = 16;
                  continue;
              }
              this.state = 18;
              continue;

            case 16:
              this.state = 37;
              // US addresses use only the street address and zip. Other countries use address,
              // city and country name, leaving out whichever is empty. For example, "1 Main St",
              // "Paris" and "France" give "1 Main St,Paris,France".
              _searchstring = _theaddress + "," + _thezip;
              continue;

            case 18:
              this.state = 19;
              continue;

            case 19:
              this.state = 36;
              if ((_thecname).equals("")) {
                  this.state = 21;
                  continue;
              }
              this.state = 29;
              continue;

            case 21:
              this.state = 22;
              continue;

            case 22:
              this.state = 27;
              if ((_thecity).equals("")) {
                  this.state = 24;
                  continue;
              }
              this.state = 26;
              continue;

            case 24:
              this.state = 27;
              _searchstring = _theaddress;
              continue;

            case 26:
              this.state = 27;
              _searchstring = _theaddress + "," + _thecity;
              continue;

            case 27:
              this.state = 36;
              continue;

            case 29:
              this.state = 30;
              continue;

            case 30:
              this.state = 35;
              if ((_thecity).equals("")) {
                  this.state = 32;
                  continue;
              }
              this.state = 34;
              continue;

            case 32:
              this.state = 35;
              _searchstring = _theaddress + "," + _thecname;
              continue;

            case 34:
              this.state = 35;
              _searchstring = _theaddress + "," + _thecity + "," + _thecname;
              continue;

            case 35:
              this.state = 36;
              continue;

            case 36:
              this.state = 37;
              continue;

            case 37: {
              this.state = 38;
              // Only spaces are encoded, so "1 Main St,Paris" becomes "1%20Main%20St,Paris".
              // Commas and any other characters are passed on unchanged.
              _searchstring = _searchstring.replace(" ", "%20");
              _j._initialize(processBA, "getGeoCodeInfo", starter.getObject());
              _j._download2("https://api.opencagedata.com/geocode/v1/json",
                      new String[]{"q", _searchstring, "key", "YOUR_OPENCAGE_API_KEY"});
              OkHttpClientWrapper.OkHttpRequest request = _j._getrequest();
              // The request timeout comes from global._requesttimeout instead of the job's
              // default.
              request.setTimeout(global._requesttimeout);
              // Suspends the sub until the job raises JobDone. The next resume call enters state
              // 86 with the finished job in result[0].
              Common.WaitFor("jobdone", processBA, this, _j);
              this.state = 86;
              break;
            }

            case 38:
              this.state = 74;
              if (_j._success) {
                  this.state = 40;
                  continue;
              }
              this.state = 65;
              continue;

            case 40:
              this.state = 41;
              _parser = new JSONParser();
              _parser.Initialize(_j._getstring());
              _root = new Map();
              _root = _parser.NextObject();
              _licenses = new List();
              _licenses = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                      (java.util.List) _root.Get("licenses"));
              _rate = new Map();
              _rate = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("rate"));
              _results = new List();
              _results = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                      (java.util.List) _root.Get("results"));
              _status = new Map();
              _status = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("status"));
              _timestamp = new Map();
              _timestamp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _root.Get("timestamp"));
              continue;

            case 41:
              // for each key of the response root
              this.state = 44;
              this.group55 = _root.Keys();
              this.index55 = 0;
              this.groupLen55 = group55.getSize();
              this.state = 87;
              continue;

            case 43:
              this.state = 88;
              // Every top-level value is stored as its string form, so nested objects such as rate
              // or status end up as text in _geocodeinfo.
              _v = BA.ObjectToString(_root.Get(_k));
              _geocodeinfo.Put(_k, _v);
              continue;

            case 44:
              this.state = 45;
              _i = 0;
              continue;

            case 45:
              this.state = 63;
              // With no results list, the loop is skipped, but the overrides are still applied and
              // the map is still written to the file.
              if (_results.IsInitialized()) {
                  this.state = 47;
              }
              continue;

            case 47:
              this.state = 48;
              continue;

            case 48:
              // for each result
              this.state = 62;
              _colresults = new Map();
              this.group61 = _results;
              this.index61 = 0;
              this.groupLen61 = group61.getSize();
              this.state = 89;
              continue;

            case 50:
              this.state = 51;
              _components = new Map();
              _components = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _colresults.Get("components"));
              _geometry = new Map();
              _geometry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                      (Map.MyMap) _colresults.Get("geometry"));
              continue;

            case 51:
              this.state = 58;
              if (_components.IsInitialized()) {
                  this.state = 53;
              }
              continue;

            case 53:
              this.state = 54;
              continue;

            case 54:
              // for each key of the result's components
              this.state = 57;
              this.group65 = _components.Keys();
              this.index65 = 0;
              this.groupLen65 = group65.getSize();
              this.state = 91;
              continue;

            case 56:
              this.state = 92;
              _v = BA.ObjectToString(_components.Get(_k));
              // Components are written after the root keys and in result order. A component key
              // that repeats a root key, or appears in several results, keeps the value from the
              // last one written.
              _geocodeinfo.Put(_k, _v);
              continue;

            case 57:
              this.state = 58;
              continue;

            case 58:
              this.state = 61;
              if (_geometry.IsInitialized()) {
                  this.state = 60;
              }
              continue;

            case 60:
              this.state = 61;
              // Coordinates are stored per result under indexed keys, so the first match gives
              // lat0 and lng0 and the second gives lat1 and lng1. _i is advanced even when a
              // result has no geometry, so the suffix always equals the result's position.
              _geocodeinfo.Put("lng" + BA.NumberToString(_i), _geometry.Get("lng"));
              _geocodeinfo.Put("lat" + BA.NumberToString(_i), _geometry.Get("lat"));
              continue;

            case 61:
              this.state = 90;
              _i++;
              continue;

            case 62:
              this.state = 63;
              continue;

            case 63:
              this.state = 74;
              _applylocationoverrides();
              // The cache file is keyed by siteid, so each site keeps its own geocode data in the
              // app data folder.
              File.WriteMap(global._appdatafolder,
                      BA.ObjectToString(_siteinfo.Get("siteid")) + "-GeoCodeInfo.txt", _geocodeinfo);
              continue;

            case 65:
              this.state = 66;
              continue;

            case 66:
              this.state = 73;
              // A status of -1 is treated as no HTTP status received. It is only logged. Any other
              // status goes to the failure report.
              if (_j._response.getStatusCode() != -1) {
                  this.state = 68;
                  continue;
              }
              this.state = 70;
              continue;

            case 68:
              this.state = 73;
              global._reporthttpfailure(processBA,
                      _theurl + "\n"
                      + BA.NumberToString(_j._response.getStatusCode())
                      + "\n"
                      + _j._errormessage);
              continue;

            case 70:
              this.state = 73;
              Common.LogImpl("174055786",
                      global._getlogprefix(processBA)
                      + BA.NumberToString(_j._response.getStatusCode()),
                      0);
              continue;

            case 73:
              this.state = 74;
              // Returns -1 when the request did not succeed.
              Common.ReturnFromResumableSub(this, -1);
              break;

            case 74:
              this.state = 85;
              _j._release();
              continue;

            case 76:
              // catch
              this.state = 77;
              this.catchState = 0;
              continue;

            case 77:
              this.state = 84;
              // The same split is used as in state 66, but real statuses go to the error report
              // here instead of the failure report.
              if (_j._response.getStatusCode() != -1) {
                  this.state = 79;
                  continue;
              }
              this.state = 81;
              continue;

            case 79:
              this.state = 84;
              global._reporthttperror(processBA,
                      _theurl + "\n"
                      + BA.NumberToString(_j._response.getStatusCode())
                      + "\n"
                      + _j._errormessage);
              continue;

            case 81:
              this.state = 84;
              Common.LogImpl("174055791",
                      global._getlogprefix(processBA) + " "
                      + BA.ObjectToString(Common.LastException(processBA)) + " "
                      + BA.NumberToString(_j._response.getStatusCode()),
                      0);
              continue;

            case 84:
              this.state = 85;
              continue;

            case 85:
              this.state = -1;
              this.catchState = 0;
              // Returns 0 both after a successful parse and after a caught exception.
              Common.ReturnFromResumableSub(this, 0);
              break;

            case 86:
              // resumed after JobDone
              this.state = 38;
              // The job passed back by JobDone replaces _j, and the success and response checks
              // read from it.
              _j = (httpjob) result[0];
              continue;

            case 87:
              this.state = 44;
              if (this.index55 < this.groupLen55) {
                  this.state = 43;
                  _k = BA.ObjectToString(group55.Get(index55));
              }
              continue;

            case 88:
              this.state = 87;
              this.index55++;
              continue;

            case 89:
              this.state = 62;
              if (this.index61 < this.groupLen61) {
                  this.state = 50;
                  _colresults = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                          (Map.MyMap) group61.Get(index61));
              }
              continue;

            case 90:
              this.state = 89;
              this.index61++;
              continue;

            case 91:
              this.state = 57;
              if (this.index65 < this.groupLen65) {
                  this.state = 56;
                  _k = BA.ObjectToString(group65.Get(index65));
              }
              continue;

            case 92:
              this.state = 91;
              this.index65++;
              continue;

            default:
              continue;
          }
          return;
        }
      }
      catch (Exception e) {
        // An exception raised while catchState is 0 propagates out of resume. Otherwise control
        // jumps to the catch state on the next pass, and the exception is stored so that
        // LastException in state 81 can read it.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
			}
	}
}

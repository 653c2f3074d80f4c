package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {

    static starter mostCurrent;
	public static BA processBA;
	public static Map geoCodeInfo = null;
	public static Map sunTimes = null;
	public static Map settings = null;
	public static Map siteInfo = null;
	public static String dateFormat = "";

	public nameblock nameblockModule = null;
	public global globalModule = null;
	public locale localeModule = null;

	/**
	 * Runs updateHomeState as a state machine: resume is entered at state 0 and again when WaitFor
	 * delivers the finished job, with the fields holding values across the pause.
	 */
	public static class ResumableSub_updateHomeState extends BA.ResumableSub {
		com.elsaren.android.starter parent;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
		String _theurl = "";
		Map _m = null;
		String _thefilepath = "";
		String _nowstr = "";
		httpjob _j = null;
		String _thetostring = "";
		String _todayliststring = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// "if (true) break" leaves only the switch, so the loop goes on to the new state until
			// a case returns.
			while (true) {
				try {
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;
						// No break here, so state 0 falls straight into state 1.
						case 0: {
							state = 1;
							_j = new httpjob();
							_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
							_theurl = "";
							_thetostring = "";
							_todayliststring = "";
							_m = new Map();
							_nowstr = BA.NumberToString(DateTime.getNow());
						}
						case 1:
							this.state = 22;
							// From here to state 22 any exception jumps to state 21, which calls
							// handleError.
							this.catchState = 21;
							this.state = 3;
							if (true) break;
						case 3:
							this.state = 4;
							this.catchState = 21;
							if (true) break;
						case 4:
							this.state = 9;
							if (mostCurrent.globalModule.hasConnection(processBA)) {
								this.state = 6;
							}
							if (true) break;
						case 6:
							this.state = 9;
							Common.ReturnFromResumableSub(this, 0);
							return;
						case 9:
							this.state = 10;
							/*
													 * Get today string from file
													 */
							_thefilepath = BA.ObjectToString(siteInfo.Get("siteid")) + "-today.txt";
						case 10:
							this.state = 13;
							// When the file is missing, the today list stays the empty string set
							// in state 0.
							if (Common.File.Exists(mostCurrent.globalModule.fileDir, _thefilepath)) {
								this.state = 12;
							}
							if (true) break;
						case 12:
							this.state = 13;
							_todayliststring = Common.File.ReadString(mostCurrent.globalModule.fileDir, BA.ObjectToString(siteInfo.Get("siteid")) + "-today.txt");
							if (true) break;
						case 13:
							this.state = 14;
							_m.Initialize();
							/*
													 * Add the fields to body as a map
													 */
							_m.Put("powerbar", siteInfo.Get("powerBar"));
							_m.Put("nameblock", mostCurrent.nameblockModule.toText(processBA));
							_m.Put("totalsline", siteInfo.Get("totalsLine"));
							_m.Put("surplusline", siteInfo.Get("surplusLine"));
							_m.Put("todaylist", _todayliststring);
							_m.Put("updateticks", _nowstr);
							_m.Put("invertertype", settings.Get("invertertype"));
							_m.Put("notes", settings.Get("notes"));
							// The key is the platform value itself; a later Put with the same key
							// replaces this entry.
							_m.Put(mostCurrent.globalModule.platform, _nowstr);
							pushDateFormat(dateFormat);
							_m.Put("update", getPacificDate());
							_m.Put("storageversion", mostCurrent.globalModule.storageVersion);
							_m.Put("name", siteInfo.Get("name"));
							_m.Put("address", siteInfo.Get("address"));
							_m.Put("city", siteInfo.Get("city"));
							_m.Put("state", siteInfo.Get("state"));
							_m.Put("zip", siteInfo.Get("zip"));
							_m.Put("countryname", siteInfo.Get("country"));
							_m.Put("countrycode", siteInfo.Get("countryCode"));
							_m.Put("country", siteInfo.Get("countryCode"));
							_m.Put("location", siteInfo.Get("timeZone"));
							_m.Put("longitude", geoCodeInfo.Get("longitude"));
							_m.Put("latitude", geoCodeInfo.Get("longitude"));
							_m.Put("sunrise", sunTimes.Get("sunriseSite"));
							_m.Put("sunset", sunTimes.Get("sunsetSite"));
							_m.Put("solarnoon", sunTimes.Get("solarnoonSite"));
							_m.Put("tzoffset", sunTimes.Get("tzoffsetsite"));
							_m.Put("platform", mostCurrent.globalModule.platform);
							_m.Put("android", DateTime.getNow());
							_m.Put("report", mostCurrent.nameblockModule.reportValues.Get("SE Report"));
							_m.Put("publicip", mostCurrent.globalModule.publicIp);
							_m.Put("svlanguage", mostCurrent.localeModule.languageName);
							_m.Put("phoneinfo", mostCurrent.localeModule.deviceInfo);
							_m.Put("actpower", siteInfo.Get("activePower"));
							_m.Put("peakpower", siteInfo.Get("peakPower"));
							_m.Put("pto", siteInfo.Get("ptoDate"));
							_m.Put("invmode", siteInfo.Get("inverterMode"));
							/*
													 * Build the request body from the passed values
													 */
							_theurl = "https://records-db.example/rest/siteid/" + BA.ObjectToString(settings.Get("_id"));
							// The JSON is taken from the map as it stands now, so entries added
							// after this are not sent.
							_jsongen.Initialize(_m);
							_thetostring = _jsongen.ToString();
							// The job reports back to this sub, which WaitFor below waits on
							// through jobdone.
							_j._initialize(processBA, "updateHomeState", getObject());
							_j.postJson(_theurl, _thetostring);
							/*
													 * Set the request's timeout
													 */
							_j.getRequest().setTimeout(global.requestTimeout);
							/*
													 * Set the api key header
													 */
							_j.getRequest().SetHeader(mostCurrent.globalModule.apiKeyHeader, mostCurrent.globalModule.apiKey);
							/*
													 * Disable caching
													 */
							_j.getRequest().SetHeader("cache-control", "no-cache");
							/*
													 * Send the body as JSON
													 */
							_j.getRequest().SetContentType("application/json");
							/*
													 * Headers identifying the site, version, caller, device and platform
													 */
							_j.getRequest().SetHeader("idnum", BA.ObjectToString(siteInfo.Get("siteid")));
							_j.getRequest().SetHeader("version", mostCurrent.globalModule.storageVersion);
							_j.getRequest().SetHeader("caller", mostCurrent.globalModule.getCallerName(processBA));
							// Header values cannot hold line breaks, so newlines in the device
							// text become spaces.
							_j.getRequest().SetHeader("device", mostCurrent.localeModule.deviceInfo.replace("\n", " "));
							_j.getRequest().SetHeader("platform", mostCurrent.globalModule.platform);
							Common.WaitFor("jobdone", processBA, this, _j);
							// After the pause, state 23 picks up the finished job and moves on to
							// the result check.
							this.state = 23;
							return;
						case 14:
							this.state = 19;
							if (_j.isSuccess) {
								this.state = 16;
							}
							else {
								this.state = 18;
							}
							if (true) break;
						case 16:
							this.state = 19;
							Common.LogImpl("175366504", "PatchDB success Home State: " + BA.NumberToString(_j.response.getStatusCode()), 0);
							if (true) break;
						case 18:
							this.state = 19;
							global.logDebugMessage(processBA, "UpdateHomeState    _id: " + BA.ObjectToString(settings.Get("_id")) + "\nsiteid: " + BA.ObjectToString(siteInfo.Get("siteid")) + "\n" + _theurl + "\n" + BA.NumberToString(_j.response.getStatusCode()) + "\n" + _j.errorMessage + "\n" + _thetostring);
						// The failure path falls through here too, so the job is released whether
						// or not it succeeded.
						case 19:
							this.state = 22;
							_j.release();
							if (true) break;
						case 21:
							this.state = 22;
							// Cleared so that an exception inside handleError is not caught again.
							this.catchState = 0;
							mostCurrent.globalModule.handleError(processBA);
							if (true) break;
						case 22:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, 0);
							return;
						case 23:
							this.state = 14;
							// The job that the jobdone event hands back.
							_j = (httpjob) result[0];
							if (true) break;
						}
					}
				catch (Exception e) {
					// With no handler state set, the exception leaves resume; otherwise the loop
					// goes to the handler and the exception is kept as the last exception.
					if (catchState == 0) throw e;
					state = catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}

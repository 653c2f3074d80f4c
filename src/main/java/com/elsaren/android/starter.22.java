package com.elsaren.android;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends Service {

	// Fetches the site overview from the monitoring API and stores the values in siteInfo.
	public static class ResumableSub_getoverviewinfo extends BA.ResumableSub {
		com.elsaren.android.starter parent;
		String _theurl = "";
		httpjob _j = null;
		boolean _success = false;
		String _theres = "";
		int _completed = 0;
		JSONParser _parser = null;
		Map _root = null;
		Map _overview = null;
		Map _lifetimedata = null;
		Map _currentpower = null;
		Map _lastyeardata = null;
		Map _lastdaydata = null;
		Map _lastmonthdata = null;
		String _thetime = "";
		long _reportticks = 0L;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
					while (true) {
						try {
							switch (state) {
								case -1:
									Common.ReturnFromResumableSub(this,null);
									return;
								case 0:
									state = 1;
									_theurl = "";
									_j = new httpjob();
									if (true) break;
								case 1:
									state = 85;
									// From here on any exception jumps to state 76, which logs a
									// warning and then ends through state 85.
									this.catchState = 76;
									state = 3;
									if (true) break;
								case 3:
									state = 4;
									this.catchState = 76;
									if (true) break;
								case 4:
									state = 15;
									// Sites whose inverterMode is "NO DATA" skip the daytime check
									// and are always fetched.
									if ((parent.siteInfo.Get((Object)("inverterMode"))).equals((Object)("NO DATA")) == false) { 
									this.state = 6;
									}if (true) break;
								case 6:
									state = 7;
									if (true) break;
								case 7:
									state = 14;
									if (parent.isDaytime==false) { 
									this.state = 9;
									}if (true) break;
								case 9:
									state = 10;
									if (true) break;
								case 10:
									state = 13;
									// The nighttime skip only happens once a lifetime value is
									// stored; a site still showing "0" is fetched even at night.
									if ((parent.siteInfo.Get((Object)("lifetimeEnergy"))).equals((Object)("0")) == false) { 
									this.state = 12;
									}if (true) break;
								case 12:
									state = 13;
									Common.LogImpl("176087307","Skipping overview update because it's nighttime.",0);
									Common.ReturnFromResumableSub(this,0);
									return;
								case 13:
									state = 14;
									 if (true) break;
								case 14:
									state = 15;
									 if (true) break;
								case 15:
									state = 16;
									_j._initialize(processBA,"getoverviewinfo",starter.getObject());
									_theurl = "https://monitoringapi.solaredge.com/site/"+BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"/overview.json?api_key="+BA.ObjectToString(parent.siteInfo.Get((Object)("apikey")));
									_success = Common.False;
									_theres = "";
									if (true) break;
								case 16:
									state = 27;
									// Demo mode reads a bundled asset instead of calling the API
									// and always counts as success.
									if (parent.mostCurrent.globalModule._isdemomode(processBA)) { 
									this.state = 18;
									}else {
									this.state = 20;
									}if (true) break;
								case 18:
									state = 27;
									_theres = File.ReadString(File.getDirAssets(),"demo-getoverviewinfo.txt");
									_success = Common.True;
									if (true) break;
								case 20:
									state = 21;
									// The download waits for logSeCalls to raise "complete"; the
									// Integer it passes back is stored in _completed.
									Common.WaitFor("complete", processBA, this, starter.logSeCalls());
									state = 86;
									return;
								case 86:
									state = 21;
									_completed = (Integer) result[0];
									_j.download(_theurl);
									OkHttpClientWrapper.OkHttpRequest request = _j.createRequest();
									request.setTimeout(parent.mostCurrent.globalModule._requesttimeout);
									Common.WaitFor("jobdone", processBA, this, (Object)(_j));
									state = 87;
									return;
								case 87:
									state = 21;
									_j = (httpjob) result[0];
									if (true) break;
								case 21:
									state = 26;
									// Only status 200 marks success, but the body is still read
									// below so the failure branch can log it.
									if (_j._response.getStatusCode()==200) { 
									this.state = 23;
									}if (true) break;
								case 23:
									state = 26;
									_success = Common.True;
									 if (true) break;
								case 26:
									state = 27;
									_theres = _j.getString();
									 if (true) break;
								case 27:
									state = 74;
									if (_success) { 
									this.state = 29;
									}else {
									this.state = 67;
									}if (true) break;
								case 29:
									state = 30;
									_parser = new JSONParser();
									_parser.Initialize(_theres);
									_root = new Map();
									_root = _parser.NextObject();
									_overview = new Map();
									// A missing key yields an uninitialized wrapper, which the
									// IsInitialized checks below rely on to skip absent sections.
									_overview = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _root.Get((Object)("overview")));
									_lifetimedata = new Map();
									_lifetimedata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lifeTimeData")));
									_currentpower = new Map();
									_currentpower = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("currentPower")));
									_lastyeardata = new Map();
									_lastyeardata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastYearData")));
									_lastdaydata = new Map();
									_lastdaydata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastDayData")));
									_lastmonthdata = new Map();
									_lastmonthdata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _overview.Get((Object)("lastMonthData")));
									if (true) break;
								case 30:
									state = 35;
									if (_lifetimedata.IsInitialized()) { 
									this.state = 32;
									}if (true) break;
								case 32:
									state = 35;
									parent.siteInfo.Put((Object)("lifetimeEnergy"),_lifetimedata.Get((Object)("energy")));
									 if (true) break;
								case 35:
									state = 36;
									if (true) break;
								case 36:
									state = 41;
									if (_currentpower.IsInitialized()) { 
									this.state = 38;
									}if (true) break;
								case 38:
									state = 41;
									parent.siteInfo.Put((Object)("currentPower"),_currentpower.Get((Object)("power")));
									 if (true) break;
								case 41:
									state = 42;
									if (true) break;
								case 42:
									state = 47;
									if (_lastyeardata.IsInitialized()) { 
									this.state = 44;
									}if (true) break;
								case 44:
									state = 47;
									parent.siteInfo.Put((Object)("lastYearEnergy"),_lastyeardata.Get((Object)("energy")));
									 if (true) break;
								case 47:
									state = 48;
									if (true) break;
								case 48:
									state = 53;
									if (_lastdaydata.IsInitialized()) { 
									this.state = 50;
									}if (true) break;
								case 50:
									state = 53;
									parent.siteInfo.Put((Object)("lastDayEnergy"),_lastdaydata.Get((Object)("energy")));
									 if (true) break;
								case 53:
									state = 54;
									if (true) break;
								case 54:
									state = 59;
									if (_overview.IsInitialized()) { 
									this.state = 56;
									}if (true) break;
								case 56:
									state = 59;
									parent.siteInfo.Put((Object)("measuredBy"),_overview.Get((Object)("measuredBy")));
									 if (true) break;
								case 59:
									state = 60;
									if (true) break;
								case 60:
									state = 65;
									if (_lastmonthdata.IsInitialized()) { 
									this.state = 62;
									}if (true) break;
								case 62:
									state = 65;
									parent.siteInfo.Put((Object)("lastMonthEnergy"),_lastmonthdata.Get((Object)("energy")));
									 if (true) break;
								case 65:
									state = 74;
									parent.siteInfo.Put((Object)("powerBar"),(Object)("Power: "+mostCurrent.utilsModule._formatnumber(processBA,BA.ObjectToString(parent.siteInfo.Get((Object)("currentPower"))),1,1)+" W"));
									// Energy is divided by 1000 before formatting, e.g. 12345
									// becomes 12.345.
									parent.siteInfo.Put((Object)("DTD"),parent.mostCurrent.utilsModule._formatenergy(processBA,BA.NumberToString(BA.ObjectToNumber(_lastdaydata.Get((Object)("energy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("MTD"),parent.mostCurrent.utilsModule._formatenergy(processBA,BA.NumberToString(BA.ObjectToNumber(_lastmonthdata.Get((Object)("energy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("YTD"),parent.mostCurrent.utilsModule._formatenergy(processBA,BA.NumberToString(BA.ObjectToNumber(_lastyeardata.Get((Object)("energy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									parent.siteInfo.Put((Object)("LTD"),parent.mostCurrent.utilsModule._formatenergy(processBA,BA.NumberToString(BA.ObjectToNumber(_lifetimedata.Get((Object)("energy")))/(double)1000),(int) (1),(int) (1),(int) (1),Common.True));
									// DateTime's date format is global, so it is switched to the
									// API's timestamp pattern only for the parse and restored
									// before formatting; if it were restored first, DateParse
									// would fail and jump to the catch state.
									DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
									_thetime = BA.ObjectToString(_overview.Get((Object)("lastUpdateTime")));
									_reportticks = DateTime.DateParse(_thetime);
									DateTime.setDateFormat(parent.dateFormat);
									parent.siteInfo.Put((Object)("lastSEUpdateTime"),(Object)(DateTime.Date(_reportticks)));
									parent.siteInfo.Put((Object)("lastSEUpdateTicks"),(Object)(_reportticks));
									parent.mostCurrent.b4xPagesModule._mainpage(processBA).refreshLayout();
									// The whole map is saved per site, e.g. siteid 123 writes
									// "123-SolarInfo.txt" in the data directory.
									File.WriteMap(parent.mostCurrent.globalModule._datadir,BA.ObjectToString(parent.siteInfo.Get((Object)("siteid")))+"-SolarInfo.txt",parent.siteInfo);
									 if (true) break;
								case 67:
									state = 68;
									if (true) break;
								case 68:
									state = 73;
									// Status -1 is only written to the local log; any other code
									// is reported through _logerror with the key stripped from the
									// URL.
									if (_j._response.getStatusCode()!=-1) { 
									this.state = 70;
									}else {
									this.state = 72;
									}if (true) break;
								case 70:
									state = 73;
									// the URL's query carries the API key, so only the part before it is logged
									parent.mostCurrent.globalModule._logerror(processBA,(_theurl.indexOf('?') >= 0 ? _theurl.substring(0,_theurl.indexOf('?')) : _theurl)+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
									 if (true) break;
								case 72:
									state = 73;
									Common.LogImpl("176087377",parent.mostCurrent.globalModule._getlogtag(processBA)+" "+BA.NumberToString(_j._response.getStatusCode()),0);
									 if (true) break;
								case 73:
									state = 74;
									// On failure this key holds the HTTP status code instead of a
									// tick count, so readers cannot treat it as a timestamp
									// unconditionally.
									parent.siteInfo.Put((Object)("lastSEUpdateTicks"),(Object)(_j._response.getStatusCode()));
									 if (true) break;
								case 74:
									state = 85;
									// The job is released after both the success and the failure
									// branch.
									_j.Release();
									 if (true) break;
								case 76:
									state = 77;
									// The handler clears catchState so an exception thrown while
									// logging propagates instead of looping back here.
									this.catchState = 0;
									if (true) break;
								case 77:
									state = 84;
									if (_j._response.getStatusCode()!=-1) { 
									this.state = 79;
									}else {
									this.state = 81;
									}if (true) break;
								case 79:
									state = 84;
									// the URL's query carries the API key, so only the part before it is logged
									parent.mostCurrent.globalModule._logwarning(processBA,"b: "+(_theurl.indexOf('?') >= 0 ? _theurl.substring(0,_theurl.indexOf('?')) : _theurl)+"\n"+BA.NumberToString(_j._response.getStatusCode())+"\n"+_j._errormessage);
									 if (true) break;
								case 81:
									state = 84;
									Common.LogImpl("176087384",parent.mostCurrent.globalModule._getlogtag(processBA)+" "+BA.ObjectToString(Common.LastException(processBA))+" "+BA.NumberToString(_j._response.getStatusCode()),0);
									 if (true) break;
								case 84:
									state = 85;
									if (true) break;
								case 85:
									state = -1;
									this.catchState = 0;
									// The sub returns 0 on every path, including the nighttime
									// skip, so callers cannot tell from the value whether data was
									// refreshed.
									Common.ReturnFromResumableSub(this,0);
									return;
								}
							} 
                        catch (Exception e) {
							// catchState 0 means no handler is active, so the exception leaves
							// resume.
							if (this.catchState == 0)
								throw e;
							// The handler state runs on the next pass of the loop; the stored
							// exception is what LastException reports in state 81.
							this.state = this.catchState;
							processBA.setLastException(e);
							}
						}
					}

				}

	static starter mostCurrent;
	public static BA processBA;
	/**
	 * Shared site state keyed by name; it is persisted to file after each successful refresh.
	 */
	public static Map siteInfo = null;
	public static boolean isDaytime = false;
	/**
	 * The app's display format, restored after the API timestamp is parsed.
	 */
	public static String dateFormat="";
	public global globalModule = null;
	public utils utilsModule = null;
	public b4xpages b4xPagesModule = null;

}

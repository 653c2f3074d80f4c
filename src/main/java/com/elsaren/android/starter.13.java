package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends Service {

	static starter mostCurrent;
	public static BA processBA;

	public static Map siteInfo = null;
	public static String lastMessage = "";
	// When set, the nighttime check on today's data is bypassed.
	public static boolean skipNightCheck = false;
	/**
	 * Today's production entries, shared between the demo path, the cached file and fresh
	 * downloads.
	 */
	public static List listE = null;
	public global _global = null;

	/**
	 * Loads today's production into listE, from the cached file or by downloading it. Any
	 * exception inside the try goes to state 37, and the sub still returns 0.
	 */
	public static class ResumableSub_GetTodayProduction extends BA.ResumableSub {
		public ResumableSub_GetTodayProduction(com.elsaren.android.starter parent, boolean _forceupdate) {
			this.parent = parent;
			this._forceupdate = _forceupdate;
		}
		com.elsaren.android.starter parent;
		boolean _forceupdate;
		String _todayfilename = "";
		String _todaylistdate = "";
		int _completed = 0;
		List _tmplist = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (this.state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;

						case 0:
							this.state = 1;
							_todayfilename = "";
							_todaylistdate = "";
							break;

						case 1:
							this.state = 38;
							this.catchState = 37;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 37;
							_todayfilename = BA.ObjectToString(parent.siteInfo.Get("siteid")) + "-today.txt";
							break;

						case 4:
							this.state = 7;
							// When global is ready, the demo branch rebuilds the file and returns
							// early, skipping every check below.
							if (parent.mostCurrent._global.isReady(processBA)) {
								this.state = 6;
							}
							break;

						case 6:
							// Demo: build a fresh file from day production and finish.
							this.state = 7;
							parent.mostCurrent._global.logMessage(processBA, "Creating new today data file for demo: "
									+ parent.mostCurrent._global.dataDir + " " + _todayfilename);
							// Cleared in place, then filled by _getdayproduction before being
							// written out.
							parent.listE.Initialize();
							Common.WaitFor("complete", processBA, this, parent._getdayproduction(0, parent.listE));
							this.state = 39;
							return;

						case 39:
							this.state = 7;
							_completed = (Integer) result[0];
							Common.File.WriteList(parent.mostCurrent._global.dataDir, _todayfilename, parent.listE);
							Common.ReturnFromResumableSub(this, 0);
							return;

						case 7:
							this.state = 30;
							// forceupdate skips the nighttime check and, at state 30, always
							// rebuilds the file.
							if (_forceupdate == Common.False) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							this.state = 29;
							if (parent.siteInfo.Get("inverterMode").equals("NO DATA") == Common.False) {
								this.state = 12;
							}
							break;

						case 12:
							this.state = 13;
							break;

						case 13:
							this.state = 28;
							if (parent.skipNightCheck == Common.False) {
								this.state = 15;
							}
							break;

						case 15:
							this.state = 16;
							break;

						case 16:
							this.state = 27;
							if (parent.listE.IsInitialized()) {
								this.state = 18;
							}
							break;

						case 18:
							this.state = 19;
							break;

						case 19:
							this.state = 26;
							if (parent.listE.getSize() > 0) {
								this.state = 21;
							}
							break;

						case 21:
							this.state = 22;
							// The first entry of the list is read as today's date marker.
							_todaylistdate = BA.ObjectToString(parent.listE.Get(0));
							break;

						case 22:
							this.state = 25;
							// Nighttime skip: returns 0 without touching the file when the first
							// entry of the cached list contains lastMessage.
							if (_todaylistdate.contains(parent.lastMessage)) {
								this.state = 24;
							}
							break;

						case 24:
							this.state = 25;
							Common.LogImpl("176677147", "Skipping generation of today's production data because it's nighttime.", 0);
							Common.ReturnFromResumableSub(this, 0);
							return;

						case 25:
							this.state = 26;
							break;

						case 26:
							this.state = 27;
							break;

						case 27:
							this.state = 28;
							break;

						case 28:
							this.state = 29;
							break;

						case 29:
							this.state = 30;
							break;

						case 30:
							this.state = 35;
							// An existing file is reused only when no update is forced.
							if (_forceupdate == Common.False && Common.File.Exists(parent.mostCurrent._global.dataDir, _todayfilename)) {
								this.state = 32;
							} else {
								this.state = 34;
							}
							break;

						case 32:
							this.state = 35;
							Common.LogImpl("176677160", "Using existing today data file.", 0);
							parent.listE = Common.File.ReadList(parent.mostCurrent._global.dataDir, _todayfilename);
							break;

						case 34:
							this.state = 35;
							parent.mostCurrent._global.logMessage(processBA, "Creating new today data file: "
									+ parent.mostCurrent._global.dataDir + " " + _todayfilename);
							_tmplist = new List();
							_tmplist.Initialize();
							Common.WaitFor("complete", processBA, this, parent._getdayproduction(0, _tmplist));
							this.state = 40;
							return;

						case 40:
							this.state = 35;
							_completed = (Integer) result[0];
							// listE is swapped only after the download completes, so readers keep
							// the previous list until the new one is filled.
							parent.listE = _tmplist;
							Common.File.WriteList(parent.mostCurrent._global.dataDir, _todayfilename, parent.listE);
							break;

						case 35:
							this.state = 38;
							break;

						case 37:
							this.state = 38;
							this.catchState = 0;
							// Errors are handed to handleError, then the sub ends normally with 0.
							parent.mostCurrent._global.handleError(processBA);
							break;

						case 38:
							this.state = -1;
							this.catchState = 0;
							Common.ReturnFromResumableSub(this, 0);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					// catchState 0 means the failure happened outside the guarded block, so it
					// propagates to the caller.
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	/**
	 * Fetches timeout.txt from urlBase and stores it as the REST timeout in milliseconds.
	 */
	public static class ResumableSub_gettimeout extends BA.ResumableSub {
		public ResumableSub_gettimeout(com.elsaren.android.starter parent) {
			this.parent = parent;
		}
		com.elsaren.android.starter parent;
		String _theurl = "";
		httpjob httpJob = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (this.state) {
						case -1:
							Common.ReturnFromResumableSub(this, null);
							return;

						case 0:
							this.state = 1;
							_theurl = "";
							httpJob = new httpjob();
							break;

						case 1:
							this.state = 20;
							this.catchState = 19;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 19;
							httpJob._initialize(processBA, "GetTimeout", starter.getObject());
							_theurl = parent.mostCurrent._global.urlBase + "timeout.txt";
							httpJob._download(_theurl);
							OkHttpClientWrapper.OkHttpRequest request = httpJob._getrequest();
							// The request uses the current restTimeout, so the newly fetched value
							// applies only to later requests.
							request.setTimeout(parent.mostCurrent._global.restTimeout);
							Common.WaitFor("jobdone", processBA, this, httpJob);
							this.state = 21;
							return;

						case 21:
							this.state = 4;
							// The finished job replaces the local reference before its success
							// flag is read.
							httpJob = (httpjob) result[0];
							break;

						case 4:
							this.state = 17;
							if (httpJob._success) {
								this.state = 6;
							}
							break;

						case 6:
							this.state = 7;
							break;

						case 7:
							this.state = 16;
							if (Common.IsNumber(httpJob._getstring())) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							this.state = 15;
							// Accepted only from 3000 upward; a numeric value below that resets to
							// 10000, and a non-numeric body leaves restTimeout unchanged. Example:
							// "2500" gives 10000, "4500.7" gives 4500, since the cast truncates.
							if (Double.parseDouble(httpJob._getstring()) >= 3000) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							break;

						case 12:
							this.state = 15;
							parent.mostCurrent._global.restTimeout = (int) (Double.parseDouble(httpJob._getstring()));
							Common.LogImpl("173531409", "REST Timeout: " + BA.NumberToString(parent.mostCurrent._global.restTimeout), 0);
							break;

						case 14:
							this.state = 15;
							parent.mostCurrent._global.restTimeout = 10000;
							Common.LogImpl("173531412", "REST Timeout (default): " + BA.NumberToString(parent.mostCurrent._global.restTimeout), 0);
							break;

						case 15:
							this.state = 16;
							break;

						case 16:
							this.state = 17;
							break;

						case 17:
							this.state = 20;
							break;

						case 19:
							this.state = 20;
							this.catchState = 0;
							parent.mostCurrent._global.handleError(processBA);
							break;

						case 20:
							this.state = -1;
							this.catchState = 0;
							// Released on every path, including after handleError, because all of
							// them end in state 20.
							httpJob._release();
							Common.ReturnFromResumableSub(this, 0);
							return;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}

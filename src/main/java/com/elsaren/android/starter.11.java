package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {
	static starter mostCurrent;
	public static BA processBA;
    public static BillingClientWrapper billingClient = null;
    public static boolean billingConnected = false;
    public static String _billing_key = "";
    public static Map siteInfo = null;
    public static List _failedlist = null;
    public global globalModule = null;
    public b4xpages pagesModule = null;

   /**
    * Resumable sub that waits up to three times for the "jobdone" event of the given job and
    * returns the response status code. The job is never resubmitted here, so each wait is for the
    * same job object.
    */
   public static class ResumableSub_httpretry extends BA.ResumableSub {
		public ResumableSub_httpretry(starter parent,httpjob j) {
			this.parent = parent;
			this._j = j;
		}
		int limit2;
		int step2;
		int _i = 0;
		starter parent;
		httpjob _j;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				if (true) continue;
			case 1:
				this.state = 16;
				this.catchState = 15;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 15;
				if (true) continue;
			case 4:
				this.state = 13;
				this.step2 = 1;
				this.limit2 = 3;
				this._i = (int) (1);
				this.state = 17;
				if (true) continue;
			case 6:
				this.state = 7;
				// WaitFor suspends this sub. The event resumes it at state 19, which replaces _j
				// with result[0].
				Common.WaitFor("jobdone", processBA, this, (Object)(_j));
				this.state = 19;
				if (true) break;
			case 7:
				this.state = 12;
				// A successful job jumps to state 13 and leaves the loop early. Otherwise state 18
				// increments _i.
				if (_j.success) { 
                    this.state = 9; }
				if (true) continue;
			case 9:
				this.state = 12;
				this.state = 13;
				if (true) continue;
			case 12:
				this.state = 18;
				if (true) continue;
			case 13:
				this.state = 16;
				if (true) continue;
			case 15:
				this.state = 16;
				this.catchState = 0;
				Common.LogImpl("173334792", "!!!!!!!!! httpretry  ==>  " + BA.ObjectToString(Common.LastException(processBA)), 0);
				if (true) continue;
			case 16:
				this.state = -1;
				this.catchState = 0;
				// Reached on success, after three failed waits, and after an exception has been
				// logged. In every case _j.response is read.
				Common.ReturnFromResumableSub(this, _j.response.getStatusCode());
				if (true) break;
			case 17:
				this.state = 13;
				// _i runs 1 to 3 in steps of 1, so there are at most three waits before falling
				// through to state 16.
				if (step2 > 0 && _i <= limit2 || step2 < 0 && _i >= limit2) this.state = 6;
				if (true) continue;
			case 18:
				this.state = 17;
				this._i = (int) (_i + 0 + step2);
				if (true) continue;
			case 19:
				this.state = 7;
				this._j = (httpjob) result[0];
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates to the caller.
            // Otherwise execution jumps to the handler state and LastException reports the
            // exception.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}

   public static class ResumableSub_HandleSubscriptionPurchase extends BA.ResumableSub {
		public ResumableSub_HandleSubscriptionPurchase(starter parent,BillingClientWrapper.PurchaseWrapper p) {
			this.parent = parent;
			this._p = p;
		}
		int _intval = 0;
		long _subsendtime = 0L;
		String _mypayload = "";
		BillingClientWrapper.BillingResultWrapper _result = null;
		b4xsvbilling _svbilling = null;
		starter parent;
		BillingClientWrapper.PurchaseWrapper _p;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				if (true) continue;
			case 1:
				this.state = 25;
				this.catchState = 24;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 24;
				Common.LogImpl("177332482", "#-Sub Sub HandleSubscriptionPurchase, p.sku=" + _p.getSku(), 0);
				if (true) continue;
			case 4:
				this.state = 9;
				// Only purchase state 1 continues. Any other state returns Null without
				// acknowledging.
				if (_p.getPurchaseState()!=1) { 
                    this.state = 6; }
				if (true) continue;
			case 6:
				this.state = 9;
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 9:
				this.state = 10;
				if (true) continue;
			case 10:
				this.state = 13;
				// The stored key has every "{+}" removed before it is used for verification.
				if (Common.Not(billingClient.VerifyPurchase(_p,_billing_key.replace("{+}","")))) { 
                    this.state = 12; }
				if (true) continue;
			case 12:
				this.state = 13;
				Common.LogImpl("177332490", "#-  x55, Invalid purchase", 0);
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 13:
				this.state = 22;
				// Already-acknowledged purchases skip the acknowledge step and go straight to
				// state 22.
				if (_p.getIsAcknowledged()==false) { 
                    this.state = 15; }
				if (true) continue;
			case 15:
				this.state = 16;
				// SKUs other than "svbasic" and "svfull" keep a 3-day period.
				_intval = (int) (3);
				if (true) continue;
			case 16:
				this.state = 21;
				switch (BA.switchObjectToInt(_p.getSku(),"svbasic","svfull")) {
				case 0: {
					this.state = 18;
					break;
				}
				case 1: {
					this.state = 20;
					break;
				}
			}
				if (true) continue;
			case 18:
				this.state = 21;
				_intval = (int) (30);
				if (true) continue;
			case 20:
				this.state = 21;
				_intval = (int) (30);
				if (true) continue;
			case 21:
				this.state = 22;
				// The end time is purchase time plus whole days in milliseconds. For example, 30
				// days adds 86400000 × 30 = 2,592,000,000 ms.
				this._subsendtime = (long) (_p.getPurchaseTime()+86400000L*_intval);
				// The payload takes the form "mp~sku~purchaseTime~days~endTime", with fields
				// separated by "~".
				this._mypayload = "mp~"+_p.getSku()+"~"+BA.NumberToString(_p.getPurchaseTime())+"~"+BA.NumberToString(_intval)+"~"+BA.NumberToString(_subsendtime);
				Common.WaitFor("billing_acknowledgecompleted", processBA, this, (Object)(billingClient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),_mypayload)));
				this.state = 26;
				if (true) break;
			case 22:
				this.state = 25;
				// Both verified paths, newly acknowledged and already acknowledged, mark billing
				// as connected and restart the svbilling page.
				parent.billingConnected = true;
				Common.LogImpl("177332508", "#-  x64, Purchase OK!", 0);
				_svbilling = (b4xsvbilling) starter.mostCurrent.pagesModule.getPage(processBA, "svbilling");
				_svbilling.startBilling();
				if (true) continue;
			case 24:
				this.state = 25;
				this.catchState = 0;
				starter.mostCurrent.globalModule.handleError(processBA);
				if (true) continue;
			case 25:
				this.state = -1;
				this.catchState = 0;
				Common.ReturnFromResumableSub(this, Common.Null);
				if (true) break;
			case 26:
				this.state = 22;
				_result = (BillingClientWrapper.BillingResultWrapper) result[0];
				Common.LogImpl("177332505", "#-  x61, Acknowledged: " + BA.ObjectToString(_result.getIsSuccess())+", p.OrderId="+_p.getOrderId(), 0);
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
    }
}

   public static class ResumableSub_GetYTDProduction extends BA.ResumableSub {
		public ResumableSub_GetYTDProduction(starter parent,boolean forceupdate) {
			this.parent = parent;
			this._forceupdate = forceupdate;
		}
		String _startyear = "";
		String _endyear = "";
		String _thetodaystring = "";
		String _ytdfilename = "";
		List _tmplist = null;
		int _completed = 0;
		starter parent;
		boolean _forceupdate;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
		    while (true) {
		switch (state) {
			case -1:
				Common.ReturnFromResumableSub(this, null);
				if (true) break;
			case 0:
				this.state = 1;
				this._startyear = "";
				this._endyear = "";
				this._thetodaystring = "";
				this._ytdfilename = "";
				if (true) continue;
			case 1:
				this.state = 12;
				this.catchState = 11;
				this.state = 3;
				if (true) continue;
			case 3:
				this.state = 4;
				this.catchState = 11;
				this._thetodaystring = starter.getCurrentDate();
				// siteInfo must be non-null and hold "siteid". Otherwise the exception goes to
				// handleError. The date string in the name makes the cache file valid for one
				// getCurrentDate value only.
				this._ytdfilename = BA.ObjectToString(siteInfo.Get((Object)("siteid")))+"-YTD-"+_thetodaystring+".txt";
				if (true) continue;
			case 4:
				this.state = 9;
				// forceupdate bypasses the cached file even when it exists.
				if (_forceupdate==false && Common.File.Exists(starter.mostCurrent.globalModule.directory,_ytdfilename)) { 
                    this.state = 6; }
				else  {
                    this.state = 8;
                }
				if (true) continue;
			case 6:
				this.state = 9;
				Common.LogImpl("176939274", "Using existing ytd data file.", 0);
				_failedlist = Common.File.ReadList(starter.mostCurrent.globalModule.directory,_ytdfilename);
				if (true) continue;
			case 8:
				this.state = 9;
				starter.mostCurrent.globalModule.logMessage(processBA,"Creating new ytd data file: "+starter.mostCurrent.globalModule.directory+" "+_ytdfilename);
				// fetch the current year and the two years before it
				this._endyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
				// The range covers the current year and the two years before it.
				this._startyear = BA.NumberToString(Double.parseDouble(_endyear)-2);
				_tmplist = new List();
				_tmplist.Initialize();
				Common.WaitFor("complete", processBA, this, (Object)(starter.getMultiYearProduction(_startyear,_endyear,_tmplist)));
				this.state = 13;
				if (true) break;
			case 9:
				this.state = 12;
				if (true) continue;
			case 11:
				this.state = 12;
				this.catchState = 0;
				starter.mostCurrent.globalModule.handleError(processBA);
				if (true) continue;
			case 12:
				this.state = -1;
				this.catchState = 0;
				// This always returns 0. The data is passed back through _failedlist, not through
				// the return value.
				Common.ReturnFromResumableSub(this, 0);
				if (true) break;
			case 13:
				this.state = 9;
				// result[0] must be an Integer. Any other type throws and goes to handleError, and
				// the file is not written.
				this._completed = (Integer) result[0];
				_failedlist = _tmplist;
				// The fetched list is cached under the dated name, so later calls with forceupdate
				// false read it back.
				Common.File.WriteList(starter.mostCurrent.globalModule.directory,_ytdfilename,_failedlist);
				if (true) continue;
			default:
				continue;
			}
			return;
		    }
        } catch (Exception e) {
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

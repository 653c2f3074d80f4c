package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * State machine for the initSite coroutine: each WaitFor saves a resume state and returns, and
     * the dispatcher re-enters resume with the awaited result.
     */
    public static class ResumableSub_initSite extends BA.ResumableSub {
public ResumableSub_initSite(com.elsaren.android.b4xmainpage parent,boolean _forceupdate) {
this.parent = parent;
this._forceupdate = _forceupdate;
}
int limit21;
int step21;
String _namestr = "";
int _completed = 0;
String _saveccsetting = "";
int _i = 0;
boolean _skipsolarcalls = false;
String _thefilepath = "";
boolean _statusisobsolete = false;
com.elsaren.android.b4xmainpage parent;
boolean _forceupdate;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Any exception raised while catchState is 43 jumps to the error report in case 43 instead of
// escaping.
this.state = 44;
this.catchState = 43;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 43;
_namestr = BA.ObjectToString(parent.nameblockModule.reportValues.Get("Name"));
parent.pagesModule.registerPage(ba,parent.helpPage2);
parent.pagesModule.registerPage(ba,parent.xui2);
parent.pagesModule.registerPage(ba,parent.chartIndex);
parent.pagesModule.registerPage(ba,parent.chartPointLimit);
parent.globalModule.online = parent.__c.True;
// The interval is given in milliseconds, so 30 poll seconds become 30000.
parent.refreshTimer.Initialize(ba,"RefreshTimer",(long) (parent.pollIntervalSeconds*1000L));
parent.refreshTimer.setEnabled(parent.__c.True);
parent.__c.LogImpl("159047958","-----> RefreshTimer initiated...",0);
parent._anotherprogressbar1.progressValue = (float) (10);
parent._anotherprogressbar1.setProgressActive(parent.__c.True);
parent.starterModule.prepareSite();
parent.utilsModule.initUtils(ba);
// Settings must be loaded before the utils reload below reads them.
parent.__c.WaitFor("complete", ba, this, parent.starterModule.loadSettingsTask());
this.state = 45;
return;

case 45:
this.state = 4;
_completed = (Integer) result[0];
// keep the cc setting across the utils reload
_saveccsetting = BA.ObjectToString(parent.starterModule.settings.Get("ccemail"));
parent.utilsModule.loadUtils(ba);
parent.starterModule.settings.Put("ccemail",_saveccsetting);
parent.utilsModule.saveUtils(ba);
parent.__c.WaitFor("complete", ba, this, parent.starterModule.checkSettingsTask());
this.state = 46;
return;

case 46:
this.state = 4;
_completed = (Integer) result[0];
if (true) break;

case 4:
// up to three page fetches; stops early once one completes with 0
this.state = 13;
this.step21 = 1;
this.limit21 = 3;
_i = 1;
this.state = 47;
if (true) break;

case 47:
this.state = 13;
// Loop test for i from 1 to 3 with step 1; when it fails, control goes on to the refresh in case
// 13.
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 6;
if (true) break;

case 48:
this.state = 47;
_i = _i + step21 ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, parent.starterModule.fetchPageTask());
this.state = 49;
return;

case 49:
this.state = 7;
_completed = (Integer) result[0];
if (true) break;

case 7:
this.state = 12;
// A fetch that completes with 0 leaves the loop at once; any other result tries the next page.
if (_completed==0) {
this.state = 9;
}
if (true) break;

case 9:
this.state = 13;
if (true) break;

case 12:
this.state = 48;
if (true) break;

case 13:
this.state = 14;
parent.__c.WaitFor("complete", ba, this, parent.starterModule.refreshTask(_forceupdate));
this.state = 50;
return;

case 50:
this.state = 14;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, parent.starterModule.loadHomeTask());
this.state = 51;
return;

case 51:
this.state = 14;
_completed = (Integer) result[0];
_skipsolarcalls = parent.__c.False;
if (true) break;

case 14:
this.state = 23;
// cached data still fresh enough to be shown without a new fetch
if (parent.__c.DateTime.getNow()-parent.starterModule.lastUpdateTicks<parent.cacheLifetimeMinutes*60000L) {
this.state = 16;
}
else {
this.state = 22;
}
if (true) break;

case 16:
this.state = 17;
parent.starterModule.values.Put("powerBar",parent.starterModule.settings.Get("powerbar"));
parent.nameblockModule.parseNameblock(ba);
_thefilepath = BA.ObjectToString(parent.starterModule.values.Get("siteid"))+"-today.txt";
if (true) break;

case 17:
this.state = 20;
if (parent.__c.File.Exists(parent.globalModule.storageDir,_thefilepath)) {
this.state = 19;
}
if (true) break;

case 19:
this.state = 20;
parent.starterModule.cachedLines = parent.__c.File.ReadList(parent.globalModule.storageDir,_thefilepath);
if (true) break;

case 20:
this.state = 23;
parent.starterModule.values.Put("totalsLine",parent.starterModule.settings.Get("totalsline"));
parent.starterModule.values.Put("surplusLine",parent.starterModule.settings.Get("surplusline"));
// Fresh cache: the solar calls can be skipped unless an obsolete status or a forced update
// overrides this below.
_skipsolarcalls = parent.__c.True;
if (true) break;

case 22:
this.state = 23;
// Stale cache forces a full reload in case 34 even if the caller passed false.
_forceupdate = parent.__c.True;
if (true) break;

case 23:
this.state = 24;
_statusisobsolete = parent.__c.False;
_statusisobsolete = parent.globalModule.isStatusObsolete(ba,parent.__c.False);
if (true) break;

case 24:
this.state = 29;
// An obsolete status cancels the skip even when the cache is fresh.
if (_statusisobsolete) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 29;
_skipsolarcalls = parent.__c.False;
if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 35;
if (_skipsolarcalls && !_forceupdate) {
this.state = 32;
}else {
this.state = 34;
}
if (true) break;

case 32:
this.state = 35;
parent.__c.LogImpl("159048032","Skipping solar calls because available REST DB data is still current.",0);
parent.showCachedData(_forceupdate);
if (true) break;

case 34:
this.state = 35;
parent.starterModule.clearSolarData();
parent.starterModule.loadSolarData(_forceupdate);
parent.__c.WaitFor("complete", ba, this, parent.starterModule.saveStatusTask());
this.state = 52;
return;

case 52:
this.state = 35;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, parent.starterModule.fetchSolarTask());
this.state = 53;
return;

case 53:
this.state = 35;
_completed = (Integer) result[0];
parent.starterModule.storeSolarData();
// The timestamp is taken only after the new data is stored and is saved to a file, so a failed
// fetch leaves the old age in place.
parent.starterModule.lastUpdateTicks = parent.__c.DateTime.getNow();
parent.__c.File.WriteString(parent.globalModule.storageDir,"lastupdateofHomedataTicks.txt",BA.NumberToString(parent.starterModule.lastUpdateTicks));
parent.showCachedData(_forceupdate);
if (true) break;

case 35:
this.state = 36;
parent.globalModule.siteMatches = parent.starterModule.siteName.equals(parent.starterModule.defaultSite);
if (true) break;

case 36:
this.state = 41;
// A known page width means layout already ran, so it is replayed with the saved size; otherwise
// the default page is shown.
if (parent.pageWidth>0) {
this.state = 38;
}else {
this.state = 40;
}
if (true) break;

case 38:
this.state = 41;
parent._b4xpage_resize(parent.pageWidth,parent.pageHeight);
if (true) break;

case 40:
this.state = 41;
parent.showDefaultPage();
if (true) break;

case 41:
this.state = 44;
parent.starterModule.finishLoad();
parent.hideProgress();
if (true) break;

case 43:
this.state = 44;
// Reset before reporting, so an exception inside reportError is rethrown rather than looping back
// here.
this.catchState = 0;
parent.globalModule.reportError(ba);
if (true) break;

case 44:
this.state = -1;
this.catchState = 0;
// Reached on both success and error, so the progress bar always stops and the caller always
// receives 0.
parent._anotherprogressbar1.setProgressActive(parent.__c.False);
parent.__c.ReturnFromResumableSub(this, 0);
return;

default:
if (true) break;
            }
        }
        } catch (Exception e) {
            // With no handler registered the exception propagates; otherwise the state moves to
            // the handler and the loop keeps running.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
    }

}

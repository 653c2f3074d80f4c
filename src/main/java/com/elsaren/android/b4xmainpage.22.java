package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Page object holding the home-screen charts and the site picker. Long-running steps are resumable
 * subs that pause on WaitFor and continue when their "complete" event arrives.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	public xchart _svchart = null;
	public xchart _cchart = null;
	public xchart _mchart = null;
	public xchart _schart = null;
	public xchart _ychart = null;
	public b4xcombobox _sitespinner = null;
	public charts sampleCountA = null;
	public starter starterModule = null;
	public global globalModule = null;
	public surplusdata surplusData = null;

public static class ResumableSub_selectsite extends BA.ResumableSub {
String _selitem = "";
anywheresoftware.b4a.objects.collections.List _selitemlist = null;
int _completed = 0;
com.elsaren.android.b4xmainpage parent;
int _index;

public ResumableSub_selectsite(com.elsaren.android.b4xmainpage parent,int index) {
this.parent = parent;
this._index = index;
}

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each pass runs states until a case breaks out of the switch. The sub then returns and waits
    // for the next resume call. State -1 ends it.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        // enter the try block; errors go to state 29
                        this.state = 30;
                        this.catchState = 29;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 29;
                        _selitem = "";
                        _selitemlist = new List();
                        continue;
                    case 4:
                        this.state = 9;
                        // Index 0 returns here. prepareSiteChange, initSite and completeSiteChange
                        // are never called, so the current site stays as it was.
                        if (_index == 0) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        // index 0 stops here without selecting a site
                        this.state = 9;
                        break;
                    case 9:
                        this.state = 10;
                        // This runs before the index is stored, so the page is prepared while
                        // selectedSiteIndex still points to the old site.
                        parent.prepareSiteChange();
                        // The index is stored before the range check. An out-of-range value lives
                        // here only until it is replaced by 1 below.
                        global.selectedSiteIndex = _index;
                        continue;
                    case 10:
                        this.state = 27;
                        if (parent._sitespinner.siteMode.equals("allsites")) {
                            this.state = 12;
                            continue;
                        }
                        this.state = 20;
                        continue;
                    case 12:
                        this.state = 13;
                        continue;
                    case 13:
                        this.state = 18;
                        // An index past the end of the list falls back to entry 1. Entry 0 is
                        // never picked this way, so the list needs at least two entries or the Get
                        // below fails. That failure is caught by state 29.
                        if (_index >= global.subSiteList.getSize()) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 18;
                        global.selectedSiteIndex = 1;
                        continue;
                    case 18:
                        this.state = 27;
                        _selitem = BA.ObjectToString(global.subSiteList.Get(global.selectedSiteIndex));
                        // Entries are split on " - ". In "allsites" mode fields 2 and 4 are
                        // passed, so an entry needs at least five parts. Fewer parts throw inside
                        // the try, and the error is only logged.
                        _selitemlist = Common.ArrayToList(Regex.Split(" - ", _selitem));
                        starter.initializeSite(BA.ObjectToString(_selitemlist.Get(2)),
                                BA.ObjectToString(_selitemlist.Get(4)));
                        continue;
                    case 20:
                        this.state = 21;
                        continue;
                    case 21:
                        this.state = 26;
                        if (_index >= global.siteList.getSize()) {
                            this.state = 23;
                        }
                        continue;
                    case 23:
                        this.state = 26;
                        global.selectedSiteIndex = 1;
                        continue;
                    case 26:
                        this.state = 27;
                        // In this mode fields 0 and 1 of the split entry are passed to
                        // initializeSite.
                        _selitem = BA.ObjectToString(global.siteList.Get(global.selectedSiteIndex));
                        _selitemlist = Common.ArrayToList(Regex.Split(" - ", _selitem));
                        starter.initializeSite(BA.ObjectToString(_selitemlist.Get(0)),
                                BA.ObjectToString(_selitemlist.Get(1)));
                        continue;
                    case 27:
                        this.state = 30;
                        // initSite(true) is awaited. The sub resumes in state 31 with the result
                        // in result[0].
                        Common.WaitFor("complete", ba, this, parent.initSite(true));
                        this.state = 31;
                        break;
                    case 29:
                        this.state = 30;
                        this.catchState = 0;
                        global.logLastException(ba);
                        continue;
                    case 30:
                        this.state = -1;
                        this.catchState = 0;
                        continue;
                    case 31:
                        this.state = 30;
                        _completed = (Integer) result[0];
                        // This runs only after initSite completes without throwing. If any earlier
                        // step fails, prepareSiteChange has run but this matching call is skipped.
                        parent.completeSiteChange();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            // With catchState 0 there is no handler, so the exception goes to the caller of
            // resume. Otherwise the exception is recorded and execution continues at the handler
            // state.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}

/**
 * Fetches data, rebuilds the summary tables, then draws every chart whose source list is
 * initialized. It returns -1 when there is only one site entry. Otherwise it returns 0, even when
 * a step failed and was logged.
 */
public static class ResumableSub_LoadHomeScreenGraphs extends BA.ResumableSub {
int _completed = 0;
com.elsaren.android.b4xmainpage parent;
boolean _forceupdate;

public ResumableSub_LoadHomeScreenGraphs(com.elsaren.android.b4xmainpage parent, boolean forceUpdate) {
this.parent = parent;
this._forceupdate = forceUpdate;
}

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        // enter the try block; errors go to state 44
                        this.state = 45;
                        this.catchState = 44;
                        this.state = 3;
                        continue;
                    case 3:
                        this.state = 4;
                        this.catchState = 44;
                        continue;
                    case 4:
                        this.state = 9;
                        // A site list of size 1 is treated as having no real site, and nothing is
                        // loaded.
                        if (global.siteList.getSize() == 1) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 9;
                        Common.ReturnFromResumableSub(this, -1);
                        break;
                    case 9:
                        // load the data sets one after another before drawing
                        this.state = 10;
                        // The awaits run in a fixed order: upload data, summary tables, cycle 1
                        // backfill, yield table. The chain goes state 46 to 47, 48 and 49 before
                        // the charts are drawn in state 10.
                        Common.WaitFor("complete", ba, this, starter.getUploadData(_forceupdate));
                        this.state = 46;
                        break;
                    case 10:
                        this.state = 13;
                        // updateHomeScreen is called only when SV sample data exists. Without it
                        // the home screen is not refreshed, even if other charts are drawn.
                        if (starter.svSampleDataList.IsInitialized()) {
                            this.state = 12;
                        }
                        continue;
                    case 12:
                        this.state = 13;
                        charts.createSVScreenChart(ba, parent._svchart);
                        parent.updateHomeScreen();
                        continue;
                    case 13:
                        this.state = 18;
                        if (starter.mvSampleDataList.IsInitialized()) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 18;
                        charts.createMVScreenChart(ba, parent._mchart);
                        continue;
                    case 18:
                        this.state = 19;
                        continue;
                    case 19:
                        this.state = 24;
                        if (starter.yieldDataList.IsInitialized()) {
                            this.state = 21;
                        }
                        continue;
                    case 21:
                        this.state = 24;
                        charts.createYieldChart(ba, parent._ychart);
                        continue;
                    case 24:
                        this.state = 25;
                        continue;
                    case 25:
                        this.state = 30;
                        if (starter.cycle1SummaryList.IsInitialized()) {
                            this.state = 27;
                        }
                        continue;
                    case 27:
                        this.state = 30;
                        charts.createCycleChart(ba, parent._schart);
                        continue;
                    case 30:
                        this.state = 31;
                        continue;
                    case 31:
                        this.state = 42;
                        // The cycle 2 chart and the default cycle chart both draw into _cchart.
                        // The cycle 2 chart takes priority, and the default one is used only when
                        // the cycle 2 summary list is not initialized.
                        if (starter.cycle2SummaryList.IsInitialized()) {
                            this.state = 33;
                            continue;
                        }
                        this.state = 35;
                        continue;
                    case 33:
                        this.state = 42;
                        charts.createCycle2Chart(ba, parent._cchart, starter.cycle2SummaryList, starter.cycle2ChartSetting);
                        continue;
                    case 35:
                        this.state = 36;
                        continue;
                    case 36:
                        this.state = 41;
                        if (starter.cycleDataList.IsInitialized()) {
                            this.state = 38;
                        }
                        continue;
                    case 38:
                        this.state = 41;
                        charts.createDefaultCycleChart(ba, parent._cchart);
                        continue;
                    case 41:
                        this.state = 42;
                        continue;
                    case 42:
                        this.state = 45;
                        continue;
                    case 44:
                        this.state = 45;
                        this.catchState = 0;
                        global.logLastException(ba);
                        continue;
                    case 45:
                        this.state = -1;
                        this.catchState = 0;
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 46:
                        this.state = 10;
                        // The awaited subs must pass an Integer as the first event result,
                        // otherwise this cast throws. The value is stored but never checked.
                        _completed = (Integer) result[0];
                        Common.WaitFor("complete", ba, this, starter.reloadSummaryTables(_forceupdate));
                        this.state = 47;
                        break;
                    case 47:
                        this.state = 10;
                        _completed = (Integer) result[0];
                        Common.WaitFor("complete", ba, this, starter.backfillCycle1SummaryTable(_forceupdate));
                        this.state = 48;
                        break;
                    case 48:
                        this.state = 10;
                        _completed = (Integer) result[0];
                        // The surplus list is built from the yield data as it stands before
                        // updateYieldTable runs, for the current calendar year. For example,
                        // during 2024 it receives "2024".
                        surplusdata.createSurplusDataList(ba, starter.yieldDataList,
                                BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
                        Common.WaitFor("complete", ba, this, starter.updateYieldTable(_forceupdate));
                        this.state = 49;
                        break;
                    case 49:
                        this.state = 10;
                        _completed = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}

public static class ResumableSub_initSite extends BA.ResumableSub {
/**
 * Bound and step of a counting loop over _i.
 */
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

public ResumableSub_initSite(com.elsaren.android.b4xmainpage parent, boolean forceUpdate) {
this.parent = parent;
this._forceupdate = forceUpdate;
}
}
}

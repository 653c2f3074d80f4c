package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class run by the B4A runtime; every view, timer and module field starts null or zero and
 * stays so until innerInitialize has run the class globals sub and the page is later built.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the sub lookup table is shared by all instances and filled at most once per
     * process; later instances reuse it instead of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;
    public Common common = null;
    public B4XViewWrapper mainPanel = null;
    public B4XViewWrapper.XUI xui = null;
    public Timer refreshTimer = null;
    public Timer refreshTimer2 = null;
    public Timer chartTimer = null;
    public Timer animationTimer = null;
    public Timer adTimer = null;
    public Timer saveTimer = null;
    public int iconSunCode = 0;
    public int pollIntervalSeconds = 0;
    public int chartDelaySeconds = 0;
    public int chartFrameCount = 0;
    public int chartPointLimit = 0;
    public int chartMarginPixels = 0;
    public int pageIndex = 0;
    public boolean isStarted = false;
    public B4XViewWrapper _svchartpnl = null;
    public B4XViewWrapper _resizer = null;
    public B4XViewWrapper _spinpanel = null;
    public B4XViewWrapper _svpowerpnl = null;
    public String statusText = "";
    public B4XViewWrapper _customreports = null;
    public B4XViewWrapper _svchartleftlbl = null;
    public B4XViewWrapper _svchartrightlbl = null;
    public B4XViewWrapper _solargis = null;
    public B4XViewWrapper _svcharttopleft = null;
    public B4XViewWrapper _svcharttopright = null;
    public B4XViewWrapper _svchartbotleft = null;
    public B4XViewWrapper _svchartbotright = null;
    public B4XViewWrapper _openspacepnl = null;
    public xchart _svchart = null;
    public xchart _cchart = null;
    public xchart _mchart = null;
    public xchart _schart = null;
    public xchart _ychart = null;
    public long lastUpdateTicks = 0L;
    public int chartSelection = 0;
    public boolean isRefreshing = false;
    public int iconTempCode = 0;
    public int iconMenuCode = 0;
    public int helpPage = 0;
    public int helpPage2 = 0;
    public int adState = 0;
    public int previousState = 0;
    public int chartIndex = 0;
    public int iconBatteryCode = 0;
    public int overlayOpacity = 0;
    public List chartItems = null;
    public int billingPage = 0;
    public int settingsPage = 0;
    public B4XViewWrapper _svpanel = null;
    public B4XViewWrapper _svtotals = null;
    public B4XViewWrapper _totalpanel = null;
    public long lastRefreshTicks = 0L;
    public B4XViewWrapper _svsurplus = null;
    public B4XViewWrapper _svpower = null;
    public B4XViewWrapper _svupdate = null;
    public B4XViewWrapper _svhelp = null;
    public B4XViewWrapper _svmenu = null;
    public B4XViewWrapper _svpanelbutton = null;
    public B4XViewWrapper _svhelplbl = null;
    public double zoomLevel = 0.0;
    public B4XViewWrapper _svname = null;
    public B4XViewWrapper _svnamepnl = null;
    public B4XViewWrapper _svupdate2 = null;
    public B4XViewWrapper _svlanguage = null;
    public b4xcombobox _svspinner = null;
    public B4XViewWrapper _mylocation = null;
    public String lastMessage = "";
    public b4xhelp helpPageView = null;
    public b4xzoom zoomPageView = null;
    public b4xsettings settingsPageView = null;
    public b4xreports reportsPageView = null;
    public b4xotherpage otherPageView = null;
    public b4xsvbilling billingPageView = null;
    public b4xcombobox _sitespinner = null;
    public B4XViewWrapper _sitelistpanel = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public B4XViewWrapper _outerpanel = null;
    public B4XViewWrapper _svlogo = null;
    public B4XViewWrapper _adpnl = null;
    public B4XViewWrapper _adpnl2 = null;
    public B4XViewWrapper _svweathericon = null;
    public B4XViewWrapper _svconditions = null;
    public B4XViewWrapper _svtemp = null;
    public B4XViewWrapper _adspace = null;
    public B4XViewWrapper _adspace2 = null;
    public B4XViewWrapper _svbatt = null;
    public B4XViewWrapper _showimage = null;
    public B4XViewWrapper _svmenulbl = null;
    public B4XViewWrapper _batteryback = null;
    public B4XViewWrapper _batterylevel = null;
    public B4XViewWrapper _batteryoutline = null;
    public B4XViewWrapper _batterypct = null;
    public B4XViewWrapper _menupane = null;
    public b4xcombobox _reportscombo = null;
    public b4xcombobox _settingscombo = null;
    public b4xcombobox _viewscombo = null;
    public B4XViewWrapper fallbackPanel = null;
    public int iconPowerCode = 0;
    public B4XViewWrapper _surpluspanel = null;
    public B4XViewWrapper _mcontactus = null;
    public B4XViewWrapper _mleavereview = null;
    public B4XViewWrapper _mprivacypolicy = null;
    public B4XViewWrapper _msubscriptionoptions = null;
    public int colorCode = 0;
    public boolean isPaused = false;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public changelog changelogModule = null;
    public charts chartsModule = null;
    public starter starterService = null;
    public nameblock nameblockModule = null;
    public global globalModule = null;
    public locale localeModule = null;
    public notifications notificationsModule = null;
    public notify notifyModule = null;
    public sizetofit sizeToFitModule = null;
    public surplusdata surplusDataModule = null;
    public theme themeModule = null;
    public utils utilsModule = null;
    public b4xpages b4xPages = null;
    public b4xcollections b4xCollections = null;
    public httputils2service httpUtils2Service = null;
    public xuiviewsutils xuiViewsUtils = null;

    // Binds this instance to the runtime and runs the class globals sub
    private void innerInitialize(BA ba) throws Exception {
        // The guard makes a repeat call keep the existing BA, so no second runtime context is made
        // and events stay bound to the first one.
        if (this.ba == null) {
            // The module name string must match this class's full name, since the runtime uses it
            // to identify the module when raising events.
            this.ba = new BA(ba, this, htSubs, "com.elsaren.android.b4xmainpage");
            // Only the first instance fills the shared table; the BA built just above was given a
            // null table in that case, so it loads the subs itself and the result is then cached.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals sub is found and called by reflection with a null argument;
        // otherwise it goes through raiseEvent2, so both paths must keep the sub named
        // class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
        } else {
            // Raised with the second argument true and the last false, and with no sender; this
            // call is what sets the field defaults, so fields must not be read before
            // innerInitialize returns.
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

}

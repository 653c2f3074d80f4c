package com.elsaren.android;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
/**
 * The runtime drives the page through BA: innerInitialize builds the BA and runs _class_globals,
 * B4XPages calls B4XPage_Created through callSub, and the remaining subs run as view events, timer
 * ticks or direct calls. Most subs catch their own exceptions, store them with setLastException
 * and pass them to global._handleerror, then return an empty string, so a failure inside one of
 * them ends that sub without stopping its caller.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Name-to-Method table shared by every instance of the page; innerInitialize fills it by
     * reflection for the first instance, and later instances pass the cached table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Six timers drive the periodic work: UpdateTimer reruns initSite at the poll interval,
     * ClockTimer refreshes labels and connection state, the poll timer raises RefreshTimer as a
     * watchdog for a load that stays busy, the power-bar timer fires once to close the site list,
     * the ad timer rotates ads, and the global-settings timer rechecks settings hourly.
     */
    public Timer _updatetimer = null;
    public Timer _clocktimer = null;
    public Timer _polltimer = null;
    public Timer _powerbartimer = null;
    public Timer _adtimer = null;
    public Timer _globalsettingstimer = null;
    /**
     * Seconds between ad rotations; _startadtimer multiplies it by 1000 to get the timer's
     * millisecond interval.
     */
    public int _intervalseconds = 0;
    /**
     * Seconds after the start of a load before RefreshTimer checks whether the load is still busy.
     */
    public int _pollintervalseconds = 0;
    public int _chartdelayseconds = 0;
    /**
     * Delay in seconds of the one-shot PowerBar timer started by the site-list subs.
     */
    public int _powerbarseconds = 0;
    public int _chartpointlimit = 0;
    public int _chartmarginpixels = 0;
    public int _chartcolorcode = 0;
    public boolean _isstarted = false;
    public B4XViewWrapper _svchartpnl = null;
    public B4XViewWrapper _resizer = null;
    public B4XViewWrapper _spinpanel = null;
    public B4XViewWrapper _svpowerpnl = null;
    public String _themetext = "";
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
    public long _lastrefreshticks = 0L;
    public int _refreshcount = 0;
    public boolean _refreshing = false;
    public int _viewindex = 0;
    public int _reportindex = 0;
    public int _settingindex = 0;
    /**
     * Character codes turned into label glyphs with Chr. _updatechartlabels writes them, and the
     * corner click subs compare the label text with Chr of the same codes, so changing a code on
     * one side changes which branch those subs take.
     */
    public int _iconarrowleft = 0;
    public int _iconarrowright = 0;
    public int _iconedit = 0;
    public int _iconshare = 0;
    public int _iconexpand = 0;
    public int _touchmode = 0;
    public List _screensizes = null;
    public int _screenindex = 0;
    public int _screencount = 0;
    public B4XViewWrapper _svpanel = null;
    public B4XViewWrapper _svtotals = null;
    public B4XViewWrapper _totalpanel = null;
    public long _iconpowercode = 0L;
    public B4XViewWrapper _svsurplus = null;
    public B4XViewWrapper _svpower = null;
    public B4XViewWrapper _svupdate = null;
    public B4XViewWrapper _svhelp = null;
    public B4XViewWrapper _svmenu = null;
    public B4XViewWrapper _svpanelbutton = null;
    public B4XViewWrapper _svhelplbl = null;
    /**
     * Fraction of the scroll panel's height given to the name panel by _resizelayout.
     */
    public double _nameheightshare = 0.0;
    public B4XViewWrapper _svname = null;
    public B4XViewWrapper _svnamepnl = null;
    public B4XViewWrapper _svupdate2 = null;
    public B4XViewWrapper _svlanguage = null;
    public b4xcombobox _svspinner = null;
    public B4XViewWrapper _mylocation = null;
    public String _chartselection = "";
    /**
     * Secondary pages created in _class_globals and registered with B4XPages under fixed ids in
     * _b4xpage_created. Subs that open the help page fetch it again by its "help" id before
     * setting its URL.
     */
    public b4xhelp _helppage = null;
    public b4xzoom _zoompage = null;
    public b4xsettings _settingspage = null;
    public b4xreports _reportspage = null;
    public b4xotherpage _otherpage = null;
    public b4xsvbilling _billingpage = null;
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
    public B4XViewWrapper _infopanel2 = null;
    public int _infoindex = 0;
    public B4XViewWrapper _surpluspanel = null;
    public B4XViewWrapper _mcontactus = null;
    public B4XViewWrapper _mleavereview = null;
    public B4XViewWrapper _mprivacypolicy = null;
    public B4XViewWrapper _msubscriptionoptions = null;
    public int _subscriptionindex = 0;
    /**
     * Value of the starter's _bon flag at the end of the previous clock tick. _clocktimer_tick
     * compares it with the current flag, so the connection-state update and the Offline text run
     * when the flag changes, not on every tick.
     */
    public boolean _previousstate = false;
    /**
     * Page of the main chart. 0 draws the default chart, and the corner arrows step it down or up
     * by one before asking starter._getdayproduction for -_pageindex, so an index of -2 requests
     * day offset 2. _postupdatecycle sets it back to 0.
     */
    public int _pageindex = 0;
    /**
     * Last size passed to _b4xpage_resize. Both stay 0 until the first resize, and _applylayout
     * and initSite test _pagewidth > 0 before laying the page out again at this size.
     */
    public int _pagewidth = 0;
    public int _pageheight = 0;
    /**
     * Step of the ad rotation, 0 to 7. _adtimer_tick shows one ad per step and wraps from 7 to 0;
     * _startadtimer and a resize on a tablet set it back to 0.
     */
    public int _adstate = 0;
    // Time of the last touch-down on the totals panel
    public long _touchdowntime = 0L;
    // "MTD" or "YTD", depending on which half of the totals panel was touched
    public String _totalsperiod = "";
    /**
     * Power panel colour as a decimal string, recorded by _clocktimer_tick. _checkstatus compares
     * it with the theme's error and warning colour strings, so a colour already present at the
     * previous tick does not raise the same alert again.
     */
    public String _lastpanelcolor = "";
    /**
     * Text size given to both main-chart corner labels by _updatechartlabels; _class_globals sets
     * it to 20.
     */
    public int _chartlabeltextsize = 0;
    /**
     * Poll interval that _startrefreshtimers uses until starter.appStarted is true; after that the
     * interval comes from global._refreshinterval.
     */
    public int defaultPollIntervalMinutes = 15;
    public int pollIntervalMinutes = 0;
    public int clockIntervalMinutes = 0;
    public boolean inBackground = false;
    /**
     * Age in minutes under which initSite reads the stored site data instead of fetching: with 15,
     * data last updated 10 minutes ago is shown from storage unless an update is forced or the
     * status is obsolete, while data 20 minutes old forces a fresh fetch.
     */
    public int cacheLifetimeMinutes = 15;
    public dateutils _dateutils = null;
    public main _main = null;
    public changelog _changelog = null;
    public charts _charts = null;
    public starter _starter = null;
    public nameblock _nameblock = null;
    public global _global = null;
    public locale _locale = null;
    public notifications _notifications = null;
    public notify _notify = null;
    public sizetofit _sizetofit = null;
    public surplusdata _surplusdata = null;
    public theme _theme = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    // Binds this instance to the runtime and runs the class globals sub
    private void innerInitialize(BA ba) throws Exception {
        // The BA is built on the first call only, so a repeated initialize keeps the existing
        // runtime object.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.elsaren.android.b4xmainpage");
            // The sub table is built by reflection once and kept in the static htSubs, which later
            // instances pass to their BA constructor.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // When the runtime reports shell mode, _class_globals is called through reflection;
        // otherwise it is raised through the BA as the class_globals event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	// Fits the main chart into its panel and places the corner views and labels around it.
	public String _layoutsvchart() throws Exception {
		// Inset used by the labels and links inside the chart: three times the one-dip size, so 3
		// px at scale 1 and 6 px at scale 2.
		int _margin = Common.DipToCurrent(1) * 3;
		try {
			// The chart sits 2 dip inside its panel on every side, so a 400 px panel at scale 1
			// gives a chart 396 px wide starting at 2.
			_svchart._setleft(Common.DipToCurrent(2));
			_svchart._settop(Common.DipToCurrent(2));
			_svchart._setwidth(_svchartpnl.getWidth() - Common.DipToCurrent(4));
			_svchart._setheight(_svchartpnl.getHeight() - Common.DipToCurrent(4));
			_svcharttopleft.setTop(_svchart._gettop());
			_svcharttopleft.setLeft(_svchart._getleft());
			// The bottom corner views are aligned to the chart's bottom edge: top = chart top +
			// chart height - view height.
			_svchartbotleft.setTop(_svchart._gettop() + _svchart._getheight() - _svchartbotleft.getHeight());
			_svchartbotleft.setLeft(_svchart._getleft());
			_svcharttopright.setTop(_svchart._gettop());
			_svcharttopright.setLeft(_svchart._getleft() + _svchart._getwidth() - _svcharttopright.getWidth());
			// The bottom-right view reuses the bottom-left top and the top-right left, so those
			// two views must be placed before it.
			_svchartbotright.setTop(_svchartbotleft.getTop());
			_svchartbotright.setLeft(_svcharttopright.getLeft());
			_svchartleftlbl.setTop(_svcharttopleft.getTop() + _margin);
			_svchartleftlbl.setLeft(_svcharttopleft.getLeft() + _margin);
			_svchartrightlbl.setTop(_svcharttopleft.getTop() + _margin);
			// The right label is inset by _margin from the chart's right edge, mirroring the left
			// label's inset from the left edge.
			_svchartrightlbl.setLeft(_svchart._getleft() + _svchart._getwidth() - _svchartrightlbl.getWidth() - _margin);
			// The two bottom text views sit _margin above the chart's bottom edge, one at the left
			// and one at the right.
			_customreports.setTop(_svchart._gettop() + _svchart._getheight() - _customreports.getHeight() - _margin);
			_customreports.setLeft(_svchartbotleft.getLeft() + _margin);
			_solargis.setTop(_svchart._gettop() + _svchart._getheight() - _solargis.getHeight() - _margin);
			_solargis.setLeft(_svchart._getleft() + _svchart._getwidth() - _solargis.getWidth() - _margin);
		} catch (Exception e) {
			// A failure stops the remaining placements; views already moved keep their new
			// positions.
			ba.setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}

	// Sizes the lower panel down to the given bottom; hides it when too small, otherwise
	// lays out the four small charts side by side.
	public String _layoutopenspace(int _bottom) throws Exception {
		try {
			// The row starts 4 dip below the chart panel, whose top and height _upperpaneltop and
			// _upperpanelheight return.
			_openspacepnl.setTop(_upperpaneltop() + _upperpanelheight() + Common.DipToCurrent(4));
			// The height fills the space down to _bottom less 6 dip; at scale 1 a bottom of 1000
			// and a top of 700 give 294 px.
			_openspacepnl.setHeight(_bottom - _openspacepnl.getTop() - Common.DipToCurrent(6));
			// Below 100 dip the row is hidden and the four charts keep their previous sizes.
			if (_openspacepnl.getHeight() < Common.DipToCurrent(100)) {
				_openspacepnl.setVisible(false);
			} else {
				_openspacepnl.setVisible(true);
				// Each chart gets a quarter of the width left after 5 dip of gaps and edges; at
				// scale 1 a 405 px row gives 100 px per chart.
				long _chartwidth = (long) ((_openspacepnl.getWidth() - Common.DipToCurrent(5)) / 4.0);
				_mchart._setwidth((int) _chartwidth);
				_ychart._setwidth((int) _chartwidth);
				_schart._setwidth((int) _chartwidth);
				_cchart._setwidth((int) _chartwidth);
				long _chartheight = _openspacepnl.getHeight() - Common.DipToCurrent(2);
				_mchart._setheight((int) _chartheight);
				_ychart._setheight((int) _chartheight);
				_schart._setheight((int) _chartheight);
				_cchart._setheight((int) _chartheight);
				// Lefts step by one chart width plus 1 dip: with 100 px charts at scale 1 they are
				// 1, 102, 203 and 304, so the last chart ends at 404 inside the 405 px row.
				_mchart._setleft(Common.DipToCurrent(1));
				_ychart._setleft(_mchart._getwidth() + Common.DipToCurrent(2));
				_schart._setleft(_mchart._getwidth() + _ychart._getwidth() + Common.DipToCurrent(3));
				_cchart._setleft(_mchart._getwidth() + _ychart._getwidth() + _schart._getwidth() + Common.DipToCurrent(4));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}
// Shifts the ad/totals panels by the change in panel position and grows the chart panel by the same amount.
public String  _resizelayout() throws Exception{
long _prevtop = 0;
long _d = 0;
try {
// The small-chart row is hidden while the resizer is shown and enabled; _layoutopenspace sets the
// row's visibility again when _applyportraitlayout calls it.
_openspacepnl.setVisible(__c.False);
_resizer.setVisible(__c.True);
_resizer.setEnabled(__c.True);
// _d is how far the name panel's bottom edge moves up: a bottom of 500 before and 450 after gives
// 50, so the ad and totals panels move up by 50 and the chart panel grows by 50.
_prevtop = _getpanelposition();
// The new name height is the scroll panel height times the share, for example 1000 × 0.4 = 400.
_setnameheight((int) (_svpanel.getHeight()*_nameheightshare));
_d = _prevtop-_getpanelposition();
// The second ad panel leads a chain: the totals panel, totals label and resizer take its new top
// in turn.
_adpnl2.setTop((int) (_adpnl2.getTop()-_d));
_totalpanel.setTop(_adpnl2.getTop());
_svtotals.setTop(_totalpanel.getTop());
_resizer.setTop(_svtotals.getTop());
// the surplus row stays right under the totals
_svsurplus.setTop(_svtotals.getTop()+_svtotals.getHeight());
_surpluspanel.setTop(_svsurplus.getTop());
// When the chart panel sat 1 px below the second ad panel before, moving its top up by _d and
// growing it by _d keeps its bottom edge in place.
_svchartpnl.setTop((int) (_adpnl2.getTop()+_adpnl2.getHeight()+1));
_svchartpnl.setHeight((int) (_svchartpnl.getHeight()+_d));
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);
        };
return "";
}
/**
 * Clicks and long clicks on the ad panels, and long clicks on the ad texts, do nothing; a click on
 * either ad text opens the subscription options page.
 */
public String  _adpnl_click() throws Exception{
return "";
}
public String  _adpnl_longclick() throws Exception{
return "";
}
public String  _adpnl2_click() throws Exception{
return "";
}
public String  _adpnl2_longclick() throws Exception{
return "";
}
public String  _adspace_click() throws Exception{
try {
_msubscriptionoptions_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);
        };
return "";
}
public String  _adspace_longclick() throws Exception{
return "";
}
public String  _adspace2_click() throws Exception{
try {
_msubscriptionoptions_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);
        };
return "";
}
public String  _adspace2_longclick() throws Exception{
return "";
}
// Rotates the promo texts between the two ad panels, unless a promo status message is showing.
public String  _adtimer_tick() throws Exception{
String _ts = "";
try {
// The message setting is read on every tick; a value longer than 2 characters that contains
// "Promo:" holds the rotation at its current step.
_ts = BA.ObjectToString(starter.settings.Get((Object)("message")));
if (_ts.length()>2 && _ts.contains("Promo:")) { 
 if (true) return "";};
// With auto-advance off the tick returns before the switch, so _adstate does not advance.
if (global._autoadvance==__c.False) { 
if (true) return "";};
// Even steps show the first ad panel and odd steps the second, so the two panels alternate on each
// tick and every step hides the other panel.
switch (_adstate) {
case 0: {
// Step 0 leaves the views unchanged when ad1 is empty but still advances to step 1.
if ((starter.ad1).equals("") == false) { 
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter.ad1));
// Theme colours are stored as decimal strings; each is parsed as a double and cast to the int
// colour value, and a non-numeric string throws into the catch below, leaving _adstate where it
// was.
_adspace.setTextColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adspace.setColor((int)(Double.parseDouble(theme._textcolorsecondary)));
 };
_adstate = (int) (_adstate+1);
 break; }
case 1: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter.ad2));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor(_xui.Color_Blue);
_adstate = (int) (_adstate+1);
 break; }
case 2: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter.ad3));
_adspace.setTextColor(_xui.Color_Yellow);
_adspace.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_adstate = (int) (_adstate+1);
 break; }
case 3: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter.ad4));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adstate = (int) (_adstate+1);
 break; }
case 4: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter.ad5));
_adspace.setTextColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adspace.setColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adstate = (int) (_adstate+1);
 break; }
case 5: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter.ad6));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor(_xui.Color_Blue);
_adstate = (int) (_adstate+1);
 break; }
case 6: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter.ad7));
_adspace.setTextColor(_xui.Color_Yellow);
_adspace.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_adstate = (int) (_adstate+1);
 break; }
case 7: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
// The last step shows the eighth ad and wraps back to 0, so every ad appears once per eight ticks.
_adspace2.setText(BA.ObjectToCharSequence(starter.ad8));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adstate = (int) (0);
 break; }
}
;
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);
        };
return "";
}
/**
 * Applies the theme module's colours to the page's views, labels, menu items, charts, progress bar
 * and system bar.
 */
public String  _applytheme() throws Exception{
anywheresoftware.b4a.objects.collections.List _panels = null;
int _i = 0;
try {
// Labels inside the outer panel are translated into the current language before they are coloured.
locale._translatelabels(ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) _outerpanel.getObject()));
_outerpanel.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
ImageViewWrapper _logoview = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),(ImageView) _svlogo.getObject());
// The logo bitmap is loaded from the app assets under the theme's file name; a missing file throws
// into the catch, and the views after this line keep their previous colours.
_logoview.setBitmap(Common.LoadBitmap(File.getDirAssets(),theme._logofilename).getObject());
_svpanel.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_svupdate.setTextColor((int)(Double.parseDouble(theme._accentcolor)));
_svhelplbl.setTextColor((int)(Double.parseDouble(theme._secondarytextcolor)));
_svmenulbl.setTextColor((int)(Double.parseDouble(theme._secondarytextcolor)));
_svpower.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_showimage.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_mylocation.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_svname.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svname.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_svlanguage.setColor((int)(Double.parseDouble(theme._languagecolor)));
_svlanguage.setTextColor((int)(Double.parseDouble(theme._languagetextcolor)));
_svtemp.setTextColor((int)(Double.parseDouble(theme._temptextcolor)));
_svconditions.setTextColor((int)(Double.parseDouble(theme._conditionstextcolor)));
// The resizer and battery outline are themed only when their wrappers hold a view.
if (_resizer.IsInitialized()) { 
_resizer.setTextColor((int)(Double.parseDouble(theme._resizertextcolor)));
 };
_svchartleftlbl.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svchartrightlbl.setColor((int)(Double.parseDouble(theme._labelcolor)));
_customreports.setColor((int)(Double.parseDouble(theme._labelcolor)));
_solargis.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svchartleftlbl.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_svchartrightlbl.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_customreports.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_solargis.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_menupane.setColor((int)(Double.parseDouble(theme._surfacecolor)));
_msubscriptionoptions.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mcontactus.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mprivacypolicy.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mleavereview.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_panels = new anywheresoftware.b4a.objects.collections.List();
// The five charts are themed the same way; with five entries the loop runs i from 0 to 4.
_panels = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_svchart),(Object)(_mchart),(Object)(_ychart),(Object)(_schart),(Object)(_cchart)});
{
final int step28 = 1;
final int limit28 = (int) (_panels.getSize()-1);
_i = (int) (0) ;
for (;(step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28) ;_i = ((int)(0 + _i + step28))  ) {
theme._applytheme(ba,(com.elsaren.android.xchart)(_panels.Get(_i)));
 }
};
_anotherprogressbar1._setcolor((int)(Double.parseDouble(theme._progressbarcolor)));
if (_batteryoutline.IsInitialized()) { 
_batteryoutline.setColor((int)(Double.parseDouble(theme._surfacecolor)));
 };
// The system bar colour is applied last, after the page's own views.
theme._applysystembarcolor(ba,theme._systembarcolor);
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
	/**
	 * Runs when the page appears: after reloading settings it rebuilds the theme and page content,
	 * clears the busy bar and sets the title.
	 */
	public String _b4xpage_appear() throws Exception {
		try {
			// Keep the current theme index while the settings are reloaded, then rebuild the theme.
			String savedThemeIndex = BA.NumberToString(theme._themeindex);
			utils._loadallsettings(this.ba);
			theme._themeindex = (int) Double.parseDouble(savedThemeIndex);
			theme._applytheme(this.ba, theme._themename);
			// _refreshpage turns the busy bar on and its _applylayout step turns it off; the
			// explicit _setbusy(false) below also clears it when _refreshpage failed part way.
			_refreshpage(false);
			_setbusy(false);
			// A site list with one entry gets the fixed "Site List" title; after a reset that
			// single entry is the "Choose From Site List" placeholder. Otherwise the current
			// site's name from siteInfo becomes the title.
			if (global._sitelist.getSize() == 1) {
				_b4xpages._settitle(ba, this, "Site List");
			} else {
				_settitle(BA.ObjectToString(starter.siteInfo.Get("name")));
			}
		} catch (Exception e) {
			this.ba.setLastException(e);
			global._handleerror(this.ba);
		}
		return "";
	}
// Resizes the main page layout for a new width and height. It positions the panels, charts and
// ad areas, and updates the progress bar and the ad text sizes. The helpers _getsvnamewidth,
// _getnameheight, _getsvnametop, _getnameleft, _positionadpanel, _positionadspace,
// _updateadlayout and _applyportraitlayout are
// declared elsewhere in this class.
	public String _b4xpage_resize(int _width1,int _height1) throws Exception{
try {
// Both sizes are scaled by the same one-dip factor, so comparing them only decides orientation:
// width ≥ height takes the landscape branch, and a square page counts as landscape.
long _widthdip = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_width1;
long _heightdip = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_height1;
_pagewidth = _width1;
_pageheight = _height1;
_svname.setVisible(anywheresoftware.b4a.keywords.Common.True);
boolean _changed = anywheresoftware.b4a.keywords.Common.False;
if ((_widthdip>=_heightdip)) { 
 // Landscape: the chart sits beside the name panel, or below it when the name panel gets too narrow
long _namewidth = (long) (_width1-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
if (_namewidth>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600))) { 
if (_namewidth>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (800))) { 
_svname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (425)));
 }else {
_svname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (350)));
 };
 }else {
_svname.setWidth((int) (_namewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250))));
if (_svname.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250))) { 
_svname.setWidth((int) _namewidth);
_svname.setVisible(anywheresoftware.b4a.keywords.Common.False);
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// In landscape the name panel height is fixed at 300 dip; the checks below read it back through
// _getnameheight.
_svname.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
// The header label takes the name width less the logo, panel button, help and menu widths and 10
// px; the three buttons then follow it with 2 px gaps, so the label must be sized before their
// lefts are set.
_svupdate.setWidth((int) (_getsvnamewidth()-_svlogo.getWidth()-_svpanelbutton.getWidth()-_svhelplbl.getWidth()-_svmenulbl.getWidth()-10));
_svupdate2.setWidth(_svupdate.getWidth());
_svpanelbutton.setLeft((int) (_svupdate.getLeft()+_svupdate.getWidth()+2));
_svhelplbl.setLeft((int) (_svpanelbutton.getLeft()+_svpanelbutton.getWidth()+2));
_svmenulbl.setLeft((int) (_svhelplbl.getLeft()+_svhelplbl.getWidth()+2));
_svlanguage.setLeft((int) (_getsvnamewidth()-_svlanguage.getWidth()-2));
_svweathericon.setLeft((int) (_getnameleft()+_getsvnamewidth()-_svweathericon.getWidth()));
_svconditions.setLeft(_svweathericon.getLeft());
_svtemp.setLeft(_svweathericon.getLeft());
// The ad top is 40 dip below the name panel; when less than 100 dip remains under it, the ad
// panel's top is set to the free space plus the name height, less the ad panel's own height on a
// tablet.
int _adtop = (int) (_getsvnametop()+_getnameheight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 // Space left below the content for the ad panel
long _freespace = _heightdip-_adtop;
if (_freespace<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
if (global._istablet) { 
_positionadpanel((int) (_freespace+_getnameheight()-_adpnl.getHeight()));
 }else {
_positionadpanel((int) (_freespace+_getnameheight()));
 };
 };
int _margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_svpanel.setLeft(_margin);
// With the name panel hidden, the chart panel takes its place and size, and the totals and surplus
// rows are pinned 60 and 30 dip above the page bottom.
if (_changed) { 
_svchartpnl.setLeft(_getnameleft());
_svchartpnl.setTop(_getsvnametop());
_svchartpnl.setHeight((int) (_getnameheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_svchartpnl.setWidth((int) _namewidth);
_totalpanel.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_svtotals.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_svsurplus.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_surpluspanel.setTop(_svsurplus.getTop());
_totalpanel.setLeft(_svchartpnl.getLeft());
_svtotals.setLeft(_svchartpnl.getLeft());
_svsurplus.setLeft(_svchartpnl.getLeft());
_surpluspanel.setLeft(_svsurplus.getLeft());
_totalpanel.setWidth(_svchartpnl.getWidth());
_svtotals.setWidth(_svchartpnl.getWidth());
_svsurplus.setWidth(_svchartpnl.getWidth());
_surpluspanel.setWidth(_svsurplus.getWidth());
 }else {
// Otherwise the chart panel sits 3 dip right of the name panel and fills the width left after the
// left offset and the 15 dip margin; the totals and surplus rows sit at 0 and 30 dip.
_svchartpnl.setLeft((int) (_getsvnamewidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
_svchartpnl.setTop(_getsvnametop());
_svchartpnl.setHeight(_getnameheight());
_svchartpnl.setWidth((int) ((_widthdip-(_getsvnamewidth()+_svpanel.getLeft())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-_margin)));
_totalpanel.setTop(0);
_svtotals.setTop(0);
_svsurplus.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_surpluspanel.setTop(_svsurplus.getTop());
_totalpanel.setLeft(_svchartpnl.getLeft());
_svtotals.setLeft(_svchartpnl.getLeft());
_svsurplus.setLeft(_svchartpnl.getLeft());
_surpluspanel.setLeft(_svsurplus.getLeft());
_totalpanel.setWidth(_svchartpnl.getWidth());
_svtotals.setWidth(_svchartpnl.getWidth());
_svsurplus.setWidth(_svchartpnl.getWidth());
_surpluspanel.setWidth(_svsurplus.getWidth());
 };
// The resizer belongs to the portrait layout, so landscape hides and disables it; _resizelayout
// shows it again.
_resizer.setVisible(anywheresoftware.b4a.keywords.Common.False);
_resizer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_spinpanel.setWidth(_getsvnamewidth());
_sitelistpanel.setWidth(_getsvnamewidth());
_svpowerpnl.setWidth(_getsvnamewidth());
// The power text is 120 px narrower than its panel and centred: a 400 px panel at left 10 gives a
// 280 px label at 200 - 140 + 10 = 70.
_svpower.setWidth((int) (_getsvnamewidth()-120));
_svpower.setLeft((int) ((_svpowerpnl.getWidth()/(double)2-_svpower.getWidth()/(double)2+_svpowerpnl.getLeft())));
// These widths replace the ones set a few lines above, leaving both panels 4 px narrower than the
// name panel.
_sitelistpanel.setWidth((int) (_getsvnamewidth()-4));
_spinpanel.setWidth((int) (_getsvnamewidth()-4));
// The battery background sits at the spinner panel's right end, 2 dip in, and the outline shares
// its left.
_batteryback.setLeft((int) (_spinpanel.getLeft()+_spinpanel.getWidth()-_batteryback.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_batteryoutline.setLeft(_batteryback.getLeft());
// The second ad panel copies the first panel's top, left and width so both rotate in the same
// spot, and both ad texts take the panel width.
_adpnl2.setTop(_adpnl.getTop());
_adpnl2.setLeft(_adpnl.getLeft());
_adpnl2.setWidth(_adpnl.getWidth());
_adspace.setWidth(_adpnl.getWidth());
_adspace2.setWidth(_adpnl.getWidth());
if (global._istablet) { 
_positionadspace((int) (_heightdip-_adpnl.getHeight()));
 }else {
_positionadspace((int) _heightdip);
 };
 }else {
 // Portrait: the name panel's share of the height depends on the available height
if (_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (550))) { 
_nameheightshare = 0.30;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600))) { 
_nameheightshare = 0.35;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700))) { 
_nameheightshare = 0.40;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (750))) { 
_nameheightshare = 0.45;
 }else {
_nameheightshare = 0.45;
 };
_applyportraitlayout();
 };
// A tablet restarts the rotation at step 0 and shows the first ad panel; a phone hides both ad
// panels.
if (global._istablet) { 
_adstate = (int) (0);
_adpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_adpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_adpnl2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The menu pane's right edge is 5 dip left of the menu label's right edge.
_menupane.setLeft((int) (_svmenulbl.getLeft()+_svmenulbl.getWidth()-_menupane.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The progress bar overlaps the name panel's bottom by 6 dip and is 20 dip narrower, inset 10 dip
// on each side.
_anotherprogressbar1._mbase.setTop((int) (_svname.getTop()+_svname.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_anotherprogressbar1._mbase.setWidth((int) (_svname.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_anotherprogressbar1._mbase.setLeft((int) (_svname.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_anotherprogressbar1.setProgressValue((int) Double.parseDouble(theme._themescale));
_closesitelist();
_updatebatterydisplay();
 // Shrink the ad text when the ad panel is narrower than 750dip
int _shrink = (int) (750-(_adpnl.getWidth()/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
if (_shrink>0) { 
_adspace.setTextSize((float) (BA.ObjectToNumber(_adspace.getTag())-(_shrink/(double)100)));
_adspace2.setTextSize(_adspace.getTextSize());
 }else {
_adspace.setTextSize((float) (BA.ObjectToNumber(_adspace.getTag())));
_adspace2.setTextSize(_adspace.getTextSize());
 };
// The ad texts finally take the heights of their panels.
_updateadlayout();
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
    /**
     * Tapping the battery area or outline redraws the battery level from the current siteInfo
     * values.
     */
    public String _batteryarea_click() throws Exception {
        try {
            _updatebatterydisplay();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _batteryoutline_click() throws Exception {
        try {
            _updatebatterydisplay();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _batteryoutline_longclick() throws Exception {
        return "";
    }

    /**
     * Cursor touches on each chart are passed to _showcursorvalue with a tag naming the chart.
     */
    public String _cchart_cursortouch(int _x, int _y) throws Exception {
        _showcursorvalue(_x, _y, "custom");
        return "";
    }

    // Saves a snapshot of the main chart as a JPEG and e-mails it as a test.
    public String _emailcharttest() throws Exception {
        B4XViewWrapper.B4XBitmapWrapper snapshot = new B4XViewWrapper.B4XBitmapWrapper();
        try {
            // The chart is configured for "Test" before the snapshot, so the image shows that
            // configuration.
            charts.configureChart(ba, _svchart, "Test");
            snapshot = _svchart._getsnapshot();
            File.OutputStreamWrapper out = new File.OutputStreamWrapper();
            // chart.jpg in the data folder is replaced rather than appended to, and the stream is
            // closed before the send call.
            out = File.OpenOutput(global._datadir, "chart.jpg", false);
            // Quality 100 is the highest setting the JPEG compress call accepts.
            snapshot.WriteToStream(out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            out.Close();
            global._attachmentname = "chart.jpg";
            starter.sendEmailToAddress("tester@mail.example", "SolarView ", "test", "");
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * Creates the page's wrappers, timers, charts and child pages and sets the defaults;
     * innerInitialize runs it before B4XPage_Created loads the layout into these wrappers.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _updatetimer = new Timer();
        _clocktimer = new Timer();
        _polltimer = new Timer();
        _powerbartimer = new Timer();
        _adtimer = new Timer();
        _globalsettingstimer = new Timer();
        // The ads rotate every 60 seconds and the poll timer runs every 15 seconds.
        _intervalseconds = 60;
        _pollintervalseconds = 15;
        _chartdelayseconds = 1;
        // The power bar timer runs every 6 seconds; the chart settings are at most 20 points and
        // a 16 pixel margin, with a delay of 1 second.
        _powerbarseconds = 6;
        _chartpointlimit = 20;
        _chartmarginpixels = 16;
        _chartlabeltextsize = 20;
        _chartcolorcode = 3540150;
        _isstarted = false;
        _svchartpnl = new B4XViewWrapper();
        _resizer = new B4XViewWrapper();
        _spinpanel = new B4XViewWrapper();
        _svpowerpnl = new B4XViewWrapper();
        // The theme text starts as the theme module's name at the time the page is created.
        _themetext = theme._themename;
        _customreports = new B4XViewWrapper();
        _svchartleftlbl = new B4XViewWrapper();
        _svchartrightlbl = new B4XViewWrapper();
        _solargis = new B4XViewWrapper();
        _svcharttopleft = new B4XViewWrapper();
        _svcharttopright = new B4XViewWrapper();
        _svchartbotleft = new B4XViewWrapper();
        _svchartbotright = new B4XViewWrapper();
        _openspacepnl = new B4XViewWrapper();
        _svchart = new xchart();
        _cchart = new xchart();
        _mchart = new xchart();
        _schart = new xchart();
        _ychart = new xchart();
        _lastrefreshticks = 0L;
        _refreshcount = 0;
        _refreshing = false;
        _viewindex = 0;
        _reportindex = 0;
        _settingindex = 0;
        _iconarrowleft = 61536;
        _iconarrowright = 61537;
        _iconedit = 61508;
        _iconshare = 61509;
        _iconexpand = 61541;
        _touchmode = 0;
        _screensizes = new List();
        // Each entry: layout name, width, height
        _screensizes = Common.ArrayToList(new String[]{"Default 877 610",
                "Phone-Sm-P 320 480", "Phone-Lg-P 360 700", "Phone-Sm-L 480 320", "Phone-Lg-L 700 360",
                "Tablet-Lg-L 1280 800", "Desktop 350 350"});
        _screenindex = 0;
        _screencount = 0;
        _svpanel = new B4XViewWrapper();
        _svtotals = new B4XViewWrapper();
        _totalpanel = new B4XViewWrapper();
        _iconpowercode = 0L;
        _svsurplus = new B4XViewWrapper();
        _svpower = new B4XViewWrapper();
        _svupdate = new B4XViewWrapper();
        _svhelp = new B4XViewWrapper();
        _svmenu = new B4XViewWrapper();
        _svpanelbutton = new B4XViewWrapper();
        _svhelplbl = new B4XViewWrapper();
        // A share of 0.4 gives the name panel 40 percent of the scroll panel's height.
        _nameheightshare = 0.4;
        _svname = new B4XViewWrapper();
        _svnamepnl = new B4XViewWrapper();
        _svupdate2 = new B4XViewWrapper();
        _svlanguage = new B4XViewWrapper();
        _svspinner = new b4xcombobox();
        _mylocation = new B4XViewWrapper();
        _chartselection = "";
        _helppage = new b4xhelp();
        _zoompage = new b4xzoom();
        _settingspage = new b4xsettings();
        _reportspage = new b4xreports();
        _otherpage = new b4xotherpage();
        _billingpage = new b4xsvbilling();
        _sitespinner = new b4xcombobox();
        _sitelistpanel = new B4XViewWrapper();
        _anotherprogressbar1 = new anotherprogressbar();
        _outerpanel = new B4XViewWrapper();
        _svlogo = new B4XViewWrapper();
        _adpnl = new B4XViewWrapper();
        _adpnl2 = new B4XViewWrapper();
        _svweathericon = new B4XViewWrapper();
        _svconditions = new B4XViewWrapper();
        _svtemp = new B4XViewWrapper();
        _adspace = new B4XViewWrapper();
        _adspace2 = new B4XViewWrapper();
        _svbatt = new B4XViewWrapper();
        _showimage = new B4XViewWrapper();
        _svmenulbl = new B4XViewWrapper();
        _batteryback = new B4XViewWrapper();
        _batterylevel = new B4XViewWrapper();
        _batteryoutline = new B4XViewWrapper();
        _batterypct = new B4XViewWrapper();
        _menupane = new B4XViewWrapper();
        _reportscombo = new b4xcombobox();
        _settingscombo = new b4xcombobox();
        _viewscombo = new b4xcombobox();
        _infopanel2 = new B4XViewWrapper();
        _infoindex = 0;
        _surpluspanel = new B4XViewWrapper();
        _mcontactus = new B4XViewWrapper();
        _mleavereview = new B4XViewWrapper();
        _mprivacypolicy = new B4XViewWrapper();
        _msubscriptionoptions = new B4XViewWrapper();
        _subscriptionindex = 0;
        _previousstate = false;
        return "";
    }
/**
 * Runs at the clock interval chosen by _startrefreshtimers. It refreshes the name block and
 * charts, notices a change of site or connection state, and serves mailed log-file requests found
 * in the message setting.
 */
public String  _clocktimer_tick() throws Exception{
try {
// The progress bar is stopped at the start of every tick.
_anotherprogressbar1.setProgressActive(false);
_updatenameblocklabel();
// The power panel colour is recorded here, ahead of the next _checkstatus, so that sub can tell
// whether the colour changed.
_lastpanelcolor = BA.NumberToString(_svpowerpnl.getColor());
_refreshcharts();
// The saved siteid setting is compared with the starter's current _sid to detect a site switch.
String _currentsite = _starter._getsetting("siteid");
// the selected site has changed: reset the buffers and today's log
if (!_currentsite.equals(_starter._sid)) {
_starter._clearallbuffers();
_starter._devicename = _currentsite;
_starter._sid = _currentsite;
_starter._bontries = 0;
_utils._createlogfolderstructure(ba);
// Today's log, named log-<datestamp>.txt, is deleted for the new site, and its first entry records
// the site id, name and device info.
String _log_name = "log-"+_utils._getdatestamp(ba)+".txt";
if (File.Exists(_global._datalogsfolder,_log_name)) {
File.Delete(_global._datalogsfolder,_log_name);
 };
_global._logmessage(ba,BA.ObjectToString(_starter.siteInfo.Get("siteid"))+" "+BA.ObjectToString(_starter.siteInfo.Get("name"))+" "+locale.deviceInfo);
 };
_starter._boffnotify();
// The connection flag is compared with its value at the previous tick; on a change the global
// state is updated and busy cleared, and going offline sets the power text to Offline.
if (_previousstate!=_starter._bon) {
_updateconnectionstate();
_setbusy(false);
if (!_starter._bon) {
_resetconnection();
 };
 };
String _msg = BA.ObjectToString(_starter.settings.Get("message"));
// a "files" message asks for the listed log files to be mailed to support
if (_msg.contains("files")) {
// The message is split on spaces: the first word must be files or filesa, and each further word
// names a log file, so "files a b" handles a.txt and b.txt, each in its own mail.
List _s = Common.ArrayToList(Regex.Split(" ",_msg));
if (_s.Get(0).equals("filesa") || _s.Get(0).equals("files")) {
final int limit = _s.getSize()-1;
for (int _i1 = 1; _i1 <= limit; _i1++) {
String _filename = BA.ObjectToString(_s.Get(_i1))+".txt";
// A name is attached only when its canonical path lies inside the logs folder and the file exists;
// other names get a mail stating that the file does not exist.
if (_isinlogsfolder(_filename) && File.Exists(_global._datalogsfolder,_filename)) {
_starter.attachmentPath1 = _filename;
_starter.sendEmailToAddress("support@vendor.example","File "+BA.ObjectToString(_s.Get(_i1))+" from: "+BA.ObjectToString(_starter.siteInfo.Get("name")),"DirPath file attached.","");
 }else {
_starter.sendEmailToAddress("support@vendor.example","File "+BA.ObjectToString(_s.Get(_i1))+" from: "+BA.ObjectToString(_starter.siteInfo.Get("name")),"File "+_global._datalogsfolder+"\\"+_filename+" does not exist.","");
 };
 }
// The message is cleared in memory and in the saved settings so the same request is not served
// again at the next tick; a message that contains files but starts with another word is left in
// place.
_starter.settings.Put("message","");
_starter._savesetting("message","");
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
// This runs after the catch as well, so a failed tick still records the connection flag.
_previousstate = _starter._bon;
return "";
}
/**
 * Resolves the folder and the joined path with getCanonicalFile, which removes . and .. parts and
 * follows links, then tests the prefix. For a logs folder /d/logs, "x.txt" passes and "../x.txt"
 * resolves to /d/x.txt and fails; the added separator stops /d/logs2 from matching /d/logs. An
 * IOException from canonicalisation goes to the caller's catch.
 */
private boolean _isinlogsfolder(String _filename) throws Exception{
java.io.File _base = new java.io.File(_global._datalogsfolder).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_filename).getCanonicalFile();
String _prefix = _base.getPath();
if (!_prefix.endsWith(java.io.File.separator)) {
_prefix = _prefix+java.io.File.separator;
 };
return _target.getPath().startsWith(_prefix);
}
/**
 * Hides the menu; each menu-item handler calls it before acting.
 */
public String  _close_click() throws Exception{
try {
_menupane.setVisible(false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
/**
 * Stops the notify service, marks the main activity as paused and closes this page through
 * B4XPages.
 */
public String  _closeapp() throws Exception{
try {
Common.StopService(ba,_notify.getObject());
_main._pausedmain = true;
_b4xpages._closepage(ba,this);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _refreshsite() throws Exception{
try {
_refreshpage(false);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public void  _getip() throws Exception{
new ResumableSub_getip(this).resume(ba, null);
}
public void  _complete(int _result) throws Exception{
}
/**
 * Returns the help URL for the current power status: the HTML root plus a page chosen from the
 * panel colour and the power text. If a later step throws, the root set on the first line is
 * returned.
 */
public String  _getstatushelpurl() throws Exception{
String _pn = "";
try {
_pn = _global._htmlroot;
// the help page depends on the state shown in the power panel
if (_svpowerpnl.getColor()!=Double.parseDouble(_theme._bglcd)) {
// "Power: 0 W" (the power bar's text for zero power) is tested before the general "Power:" match,
// since the latter would also match zero power.
if (_svpower.getText().contains("Power: 0 W")) {
_pn = _pn+"POWERZERO.htm";
 }else if(_svpower.getText().contains("Power:")) {
_pn = _pn+"Power.htm";
 }else if(_svpower.getText().contains("Status_Error")) {
_pn = _pn+"Status_Error.htm";
 }else if(_svpower.getText().contains("PendingCommunication")) {
_pn = _pn+"PendingCommunication.htm";
 }else if(_svpower.getText().length()<2) {
_pn = _pn+"unknown.htm";
 }else {
_pn = _pn+BA.ObjectToString(_starter.siteInfo.Get("inverterMode"))+".htm";
 };
 }else {
// At the normal colour, text containing Power: gives the normal power page and anything else,
// including Nighttime, gives the night page.
if (_svpower.getText().contains("Power:")) {
_pn = _pn+"POWERNormal.htm";
 }else {
_pn = _pn+"NighttimeNormal.htm";
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return _pn;
}
/**
 * Returns a wrapper for the running sub so callers such as _inithome can Wait For its complete
 * event.
 */
public Common.ResumableSubWrapper  _globalsettingstimer_tick() throws Exception{
ResumableSub_globalsettingstimer_tick rsub = new ResumableSub_globalsettingstimer_tick(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _help_click() throws Exception{
try {
_svhelplbl_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public void  _inithome() throws Exception{
new ResumableSub_inithome(this).resume(ba, null);
}
/**
 * Called when the page is created: binds the runtime, runs the globals sub, then turns off
 * B4XPages event logging.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_b4xpages._getmanager(ba)._logevents = false;
return "";
}
/**
 * Starts the site load and returns its wrapper; UpdateTimer and selectsite wait on it, while other
 * callers start it without waiting.
 */
public Common.ResumableSubWrapper  _initsite(boolean _forceupdate) throws Exception{
ResumableSub_initSite rsub = new ResumableSub_initSite(this,_forceupdate);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _mylocation_click() throws Exception{
try {
// Open the help page on a map search for the site's coordinates
_helppage = (com.elsaren.android.b4xhelp)(_b4xpages._getpage(ba,"help"));
// The coordinates come from the starter's geocode info as a latitude,longitude pair in the search
// query.
_helppage._url ="https://www.google.com/maps/search/?api=1&query="+BA.ObjectToString(_starter._geocodeinfo .Get((Object)("latitude")))+","+BA.ObjectToString(_starter._geocodeinfo .Get((Object)("longitude")));
_b4xpages._showpage(ba,"help");
// The title is set after the page is shown, joining the translated label with the site's address.
_helppage._setpagetitle (_locale._translate (ba,"Site Location")+": "+BA.ObjectToString(_starter.siteInfo .Get((Object)("address"))));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _mylocation_longclick() throws Exception{
return "";
}
/**
 * The reports page is opened with global._reporttitle set first; the report subs below differ only
 * in that title.
 */
public String  _opencustomreport() throws Exception{
try {
_global._reporttitle ="Custom Report";
_b4xpages._showpage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _openmonthreport() throws Exception{
try {
_global._reporttitle ="Month Report";
_b4xpages._showpage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _openpowerflow() throws Exception{
try {
_global._reporttitle ="Power Flow";
_b4xpages._showpage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
/**
 * The topic goes into global._settingskey and the settings layout is refreshed before the page is
 * shown, so the page opens on that topic.
 */
public String  _opensettings(String _topic) throws Exception{
try {
_global._settingskey =_topic;
_settingspage._refreshlayout();
_b4xpages._showpage(ba,"settings");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _opensurplusreport() throws Exception{
try {
_global._reporttitle ="Surplus Report";
_b4xpages._showpage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _openyearreport() throws Exception{
try {
_global._reporttitle ="Year Report";
_b4xpages._showpage(ba,"reports");
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
public String  _dothnothing() throws Exception{
return "";
}
public String  _updatebatterydisplay() throws Exception{
float _widthpercentage = 0f;
int _chargelevel = 0;
try {
// The charge level comes from siteInfo as a number; zero or a negative value draws an empty bar.
_chargelevel = (int) (BA.ObjectToNumber(_starter.siteInfo .Get((Object)("chargelevel"))));
if (_chargelevel>0) { 
_widthpercentage = (float) ((_chargelevel/100.0));
 }else {
_widthpercentage = (float) (0);
 };
// The level bar fills the outline minus a small inner margin
_batterylevel.setWidth((int) (_widthpercentage*(_batteryoutline.getWidth()-__c.DipToCurrent((int) (4)))));
// A hasBattery value of "false" shows n/a; the bar width and colour are still set from the level.
if ((_starter.siteInfo .Get((Object)("hasBattery"))).equals((Object)("false"))) { 
_batterypct.setText(BA.ObjectToCharSequence("n/a"));
 }else {
_batterypct.setText(BA.ObjectToCharSequence(BA.NumberToString(_chargelevel)+"%"));
 };
// Levels above 10 draw green, 10 or below red.
if (_chargelevel>10) { 
_batterylevel.setColor(_xui.Color_Green);
 }else {
_batterylevel.setColor(_xui.Color_Red);
 };
if ((_starter.siteInfo .Get((Object)("chargestatus"))).equals((Object)("true"))) { 
_batterypct.setTextColor(_xui.Color_Black );
 }else {
_batterypct.setTextColor(_xui.Color_Black );
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
/**
 * Repaints the page from the current starter data: busy on, data refreshed, power text and panel
 * colour set, content and layout redrawn, summary texts rebuilt and the battery updated.
 * _applylayout clears the busy bar part way through.
 */
public String  _refreshpage(boolean _checkforupdate) throws Exception{
try {
_setbusy(true);
_global._refreshdata (ba,__c.True);
_starter._updatedaytimeflag ();
// In daytime the power bar text from siteInfo is shown, at night the fixed Nighttime text.
if (_starter._daytime ) { 
_svpower.setText(BA.ObjectToCharSequence(_starter.siteInfo .Get((Object)("powerBar"))));
 }else {
_svpower.setText(BA.ObjectToCharSequence("Nighttime"));
 };
// The panel colour is the state that the status help and the alerts read: an HTTP error code from
// the last overview request (as "SE Report" shows it), no power in daytime, else normal.
long _sereport = BA.ObjectToLongNumber(_starter.siteInfo.Get((Object)("lastSEUpdateTicks")));
// Tracing the choice: lastSEUpdateTicks of 404 lies between 0 and 1000 and picks the error colour;
// 0 in daytime with "Power: 0 W" picks the warning colour; a full tick value above 1000 falls
// through to the normal background unless the zero-power case applies.
_setpowerpanelcolor(_sereport>0 && _sereport<1000 ? _theme._error_color : (_starter._daytime && _svpower.getText().contains("Power: 0 W") ? _theme._warning_color : _theme._bglcd));
// An empty site name reloads the name block from its file before the content is redrawn.
if ((_starter.siteInfo .Get((Object)("name"))).equals((Object)(""))) { 
_nameblock._loadfromfile (ba);};
_refreshcontent();
_applylayout(_checkforupdate);
_starter._buildenergysummary ();
// The totals and surplus texts are built by the starter first, then placed into their labels.
_xuiviewsutils._setamount (ba,_svtotals,_starter._totalstext .getObject());
_xuiviewsutils._setamount (ba,_svsurplus,_starter._surplustext .getObject());
_updatebatterydisplay();
 } 
       catch (Exception e) {
			ba.setLastException(e);
_global._handleerror(ba);
 };
return "";
}
    /**
     * Rebuilds the name block summary for the label's current height and sizes its text, then lays
     * out the main chart again.
     */
    public String  _updatenameblocklabel() throws Exception{
try {
nameblock._updatereport(ba);
_svname.setText(BA.ObjectToCharSequence(nameblock._formatsummary(ba,_svname.getHeight()).getObject()));
_svname.setTextSize((float)(_svname.getHeight()/(double)Common.DipToCurrent(19)));
// Right-to-left and CJK scripts get a smaller font size
switch (BA.switchObjectToInt(locale.langCode,"iw","ar","ja","zh-CN")) {
case 0: 
case 1: 
_svname.setTextSize((float)(_svname.getTextSize()-2));
 break;
case 2: 
case 3: 
_svname.setTextSize((float)(_svname.getTextSize()-3));
 break;
default:
 break;
}
;
_layoutsvchart();
} 
       catch (Exception e11) {
			ba.setLastException(e11);
global._handleerror(ba);
 };
return "";
}
/**
 * Runs after an update: resets the chart page, rebuilds the summary and name block, writes the
 * name block to <siteid>-nameblockREST.txt, saves the site cache when asked, refreshes the charts
 * and ends with a direct clock tick.
 */
public String  _postupdatecycle(boolean _updatedcache) throws Exception{
try {
_pageindex = 0;
starter._buildenergysummary();
nameblock._updatereport(ba);
File.WriteString(global._datadir,BA.ObjectToString(starter.siteInfo.Get("siteid"))+"-nameblockREST.txt",BA.ObjectToString(starter.settings.Get("nameblock")));
_updatecache(_updatedcache);
_refreshcharts();
global._logmessage(ba,"postUpdateCycle complete");
// Calling the tick directly applies its site-change, connection and message handling now instead
// of at the next interval.
_clocktimer_tick();
} 
       catch (Exception e13) {
			ba.setLastException(e13);
global._handleerror(ba);
 };
return "";
}
/**
 * The power-bar timer is one-shot: after the update it disables itself, so it fires once per
 * Initialize.
 */
public String  _powerbar_tick() throws Exception{
_updatepowerbar();
_powerbartimer.setEnabled(false);
return "";
}
/**
 * RefreshTimer watchdog started by initSite: if the progress bar is still active when it fires,
 * initSite is restarted with a forced update. Either way the poll timer is disabled after this
 * check.
 */
public String  _refreshtimer_tick() throws Exception{
try {
if (_anotherprogressbar1.getProgressActive()) { 
Common.LogImpl("165732611","-----> Attempting to force refresh by RefreshTimer...",0);
_initsite(true);
 }else {
Common.LogImpl("165732614","-----> No forced refresh needed.",0);
 };
_polltimer.setEnabled(false);
} 
       catch (Exception e10) {
			ba.setLastException(e10);
global._handleerror(ba);
 };
return "";
}
/**
 * Fills the three menu combos with translated items. The first item of each list is a heading,
 * which the selection handlers ignore, and each combo is left on that heading.
 */
public String  _initcombos() throws Exception{
try {
global._reportitems.Initialize();
global._reportitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Reports"),locale._translate(ba,"Month Report"),locale._translate(ba,"Year Report"),locale._translate(ba,"Surplus Report"),locale._translate(ba,"Custom Report"),locale._translate(ba,"Power Flow")}));
global._settingsitems.Initialize();
global._settingsitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Settings"),locale._translate(ba,"All Settings"),locale._translate(ba,"Notification Settings"),locale._translate(ba,"Device Settings"),locale._translate(ba,"Production Estimates"),locale._translate(ba,"Site List")}));
global._viewsitems.Initialize();
global._viewsitems.AddAll(Common.ArrayToList(new String[]{locale._translate(ba,"Views"),locale._translate(ba,"Locate Site on Map"),locale._translate(ba,"Site Image"),locale._translate(ba,"Site Weather"),locale._translate(ba,"Panel Information"),locale._translate(ba,"SolarGIS Information")}));
_reportscombo._setitems(global._reportitems);
_reportscombo._setselectedindex(0);
_settingscombo._setitems(global._settingsitems);
_settingscombo._setselectedindex(0);
_viewscombo._setitems(global._viewsitems);
_viewscombo._setselectedindex(0);
} 
       catch (Exception e19) {
			ba.setLastException(e19);
global._handleerror(ba);
 };
return "";
}
	/**
	 * Indexes 1 to 5 set the report title and open the reports page; the heading at 0 and any
	 * other index return without action.
	 */
	public String _reportscombo_selectedindexchanged(int _index) throws Exception{
		try {
		switch (_index) {
		case 1:
			global._reporttitle = "Month Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 2:
			global._reporttitle = "Year Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 3:
			global._reporttitle = "Surplus Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 4:
			global._reporttitle = "Custom Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 5:
			global._reporttitle = "Power Flow";
			b4xpages._showpage(ba, "reports");
			return "";
		default:
			return "";
		}
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	/**
	 * Resets the starter's power, daily and update ticks, the name block values, the settings and
	 * the site data; selectsite runs it before storing the new site's credentials.
	 */
	public String _clear() throws Exception{
		try {
		starter._resetpowerticks();
		starter._resetdailyticks();
		starter._resetupdateticks();
		nameblock._resetvalues(ba);
		starter._initsettings();
		starter._initsitedata();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	/**
	 * Restores the normal header row: the menu, language spinner and site list are hidden, and the
	 * power, location, image and battery views shown.
	 */
	public String _closesitelist() throws Exception{
		try {
		_menupane.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_svpower.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_spinpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_mylocation.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_showimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_sitelistpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_batteryback.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_batteryoutline.setVisible(anywheresoftware.b4a.keywords.Common.True);
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	public String _resizer_click() throws Exception{
		try {
		// shrink by one step, wrapping back to 0.5 below the minimum
		_nameheightshare -= 0.05;
		// Each click lowers _nameheightshare by 0.05; once it drops below 0.3 it jumps back to 0.5,
		// so from 0.5 the sequence is 0.45, 0.40, 0.35, 0.30, then 0.5 again. A starting value of
		// 0 goes straight to 0.5.
		if (_nameheightshare < 0.3) {
		_nameheightshare = 0.5;
		}
		// The resize is applied before the panels update and the redraw, so both of those see the
		// new share.
		_resizelayout();
		_layoutsvchart();
		_refreshcharts();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	/**
	 * A long click returns the share to the 0.4 default and lays the portrait panels out again.
	 */
	public String _resizer_longclick() throws Exception{
		try {
		_nameheightshare = 0.4;
		_resizelayout();
		_layoutsvchart();
		_refreshcharts();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	public String _calcmargin(Object _item) throws Exception{
		anywheresoftware.b4a.keywords.Common.DipToCurrent(20);
		return "";
	}
	/**
	 * Writes the current site's values to the cache folder, each in a file named after the site
	 * id, such as <siteid>-power.txt; the update-ticks file holds the current time, and the
	 * starter is then told the save completed.
	 */
	public String _savesitecache() throws Exception{
		try {
		File.WriteString(global._cachedir, BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))) + "-power.txt", BA.ObjectToString(starter.siteInfo.Get((Object)("powerBar"))));
		File.WriteMap(global._cachedir, BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))) + "-nameblockMap.txt", nameblock.reportValues);
		File.WriteString(global._cachedir, BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))) + "-totals.txt", BA.ObjectToString(starter.siteInfo.Get((Object)("totalsLine"))));
		File.WriteString(global._cachedir, BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))) + "-surplus.txt", BA.ObjectToString(starter.siteInfo.Get((Object)("surplusLine"))));
		File.WriteString(global._cachedir, BA.ObjectToString(starter.siteInfo.Get((Object)("siteid"))) + "-updateticks.txt", BA.NumberToString(DateTime.getNow()));
		starter._savecompleted();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._handleerror(ba);
		 };
		return "";
	}
	public String _schart_cursortouch(int _x, int _y) throws Exception{
		_showcursorvalue(_x, _y, "surplus");
		return "";
	}
	public void _selectsite(int _index) throws Exception{
		new ResumableSub_selectsite(this, _index).resume(ba, null);
	}
/**
 * Raises notifications, and mail when enabled, for the error and warning panel colours and for a
 * low battery. _showcacheddata calls it after _refreshpage has set the panel colour.
 */
public String  _checkstatus() throws Exception{
try {
// Alerts are only raised while notifications are enabled and the starter is in its active state
if (_notify._notifenabled /*boolean*/  && (_starter._state /*String*/ ).equals(_starter._state_active /*String*/ )) { 
String _msg = _svpower.getText();
String _svlink = _getstatushelpurl();
String _errors = BA.ObjectToString(_starter.settings.Get((Object)("errors")));
String _warnings = BA.ObjectToString(_starter.settings.Get((Object)("warnings")));
// The colour checks read the panel colour that _setpowerpanelcolor set during the last refresh.
if (_svpowerpnl.getColor()==(double)(Double.parseDouble(_theme._error_color /*String*/ )) || _svpowerpnl.getColor()==(double)(Double.parseDouble(_theme._warning_color /*String*/ ))) { 
if (_svpowerpnl.getColor()==(double)(Double.parseDouble(_theme._error_color /*String*/ ))) { 
// No error alert is raised while _lastpanelcolor (the colour at the last clock tick) equals the error colour.
if (_lastpanelcolor.equals(_theme._error_color /*String*/ ) == false && (_errors.toLowerCase().equals("true"))) { 
_notifications._shownotification /*String*/ (ba,"SolarEdge ERROR",_svpower.getText(),(int) (0),_notifications._typea /*String*/ );
if (_starter._emailenabled /*boolean*/ ) { 
_starter.sendEmailToAddress /*String*/ (BA.ObjectToString(_starter.settings.Get((Object)("toemail"))),_locale._translate /*String*/ (ba,"SolarView Error"),(_msg+"\n\nFor more info on this error: \n"+_svlink),"");};
 };
 }else {
if (_lastpanelcolor.equals(_theme._warning_color /*String*/ ) == false && (_warnings.toLowerCase().equals("true"))) { 
// With "Power: 0 W" the text is replaced by a fixed message. Any other text containing "Power:"
// gets the obsolete prefix. Otherwise the panel text is sent unchanged.
if (_svpower.getText().contains("Power: 0 W")) { 
_msg = "No Power Detected During Daytime";
 }else if(_svpower.getText().contains("Power:")) { 
_msg = "SolarEdge data is obsolete - "+_svpower.getText();
 };
_notifications._shownotification /*String*/ (ba,"SolarEdge WARNING",_msg,(int) (8),_notifications._typeb /*String*/ );
if (_starter._emailenabled /*boolean*/ ) { 
_starter.sendEmailToAddress /*String*/ (BA.ObjectToString(_starter.settings.Get((Object)("toemail"))),_locale._translate /*String*/ (ba,"SolarView Warning"),(_msg+"\n\nFor more info on this warning: \n"+_svlink),"");};
 };
 };
 };
// The battery check does not depend on the panel colour or _lastpanelcolor, so it repeats on every
// call that reaches it while warnings are on and the level stays low. The value must be numeric:
// "9" raises it, "10" and "n/a" do not.
if (_warnings.toLowerCase().equals("true")) { 
String _chargelevel = BA.ObjectToString(_starter.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("chargelevel")));
if (__c.IsNumber(_chargelevel) && (double)(Double.parseDouble(_chargelevel))<10) { 
_notifications._shownotification /*String*/ (ba,"Solar Battery Status","Current battery level is: "+_chargelevel+"%",(int) (8),_notifications._typec /*String*/ );
 };
 };
 };
}catch (Exception e64) {
			ba.setLastException(e64);
_global._handleerror /*String*/ (ba);
 };
return "";
}
        /**
         * Sends the daily or monthly production notification, and mail when enabled, only while
         * notifications are on and the current language equals the default language.
         */
        public String _sendproductionsummaries() throws Exception {
            try {

                if (notify._notifenabled) {
                if (starter.currentLanguage.equals(starter.defaultLanguage)) {

                    // The DTD, MTD and YTD values come straight from siteInfo without
                    // formatting, so a missing key shows up as whatever ObjectToString gives for a
                    // missing value.
                    String line1 = locale._translate(ba, "Totals") + " - " + locale._translate(ba, "Today") + ": " + BA.ObjectToString(starter.siteInfo.Get((Object)("DTD"))) + "  MTD: " + BA.ObjectToString(starter.siteInfo.Get((Object)("MTD"))) + "  YTD: " + BA.ObjectToString(starter.siteInfo.Get((Object)("YTD"))) + " kWh";
                    String line2 = BA.ObjectToString(starter.siteInfo.Get((Object)("surplusLine")));

                    // Tomorrow being the 1st means today is the last day of the month.
                    if (BA.ObjectToString(starter.settings.Get((Object)("monthly"))).toLowerCase().equals("true") && DateTime.GetDayOfMonth(starter._getsitedatemillis() + DateTime.TicksPerDay) == 1) {

                        notifications._shownotification(ba,  (locale._translate(ba, "Today's Production")), line1 , (int)(0), notifications._typed);
                        notifications._shownotification(ba,  (locale._translate(ba, "Monthly Production")), line2 , (int)(0), notifications._typee);

                        if (starter._emailenabled ) {
                            starter.sendEmailToAddress(BA.ObjectToString(starter.settings.Get((Object)("toemail"))),  (locale._translate(ba, "Monthly Production")), line1 + "\n\n" + line2, "" );
                        }

                    }
                    else {

                    // On the month's last day with monthly on, this daily branch is skipped, since
                    // the monthly notification already carries today's line.
                    if (BA.ObjectToString(starter.settings.Get((Object)("daily"))).toLowerCase().equals("true"))  {

                        notifications._shownotification(ba,  (locale._translate(ba, "Today's Production")), line1 , (int)(0), notifications._typed);

                        if (starter._emailenabled ) {
                            starter.sendEmailToAddress(BA.ObjectToString(starter.settings.Get((Object)("toemail"))),  (locale._translate(ba, "Today's Production")), line1, "" );
                        }

                    }

                }

            }
            }

            } catch (Exception e) {
                ba.setLastException(e);
                global._handleerror(ba);
            }
            return "";
        }
        /**
         * Sets the power panel colour from a decimal colour string; a non-numeric string throws to
         * the caller, as this sub has no catch.
         */
        public String  _setpowerpanelcolor(String colText) throws Exception{
		_svpowerpnl.setColor((int) Double.parseDouble(colText));
		return "";
}
        /**
         * Sets up the update and clock timers. Before the app has started the poll interval is the
         * 15 minute default; after that it comes from global._refreshinterval, so "30" gives 30
         * minutes.
         */
        public String  _startrefreshtimers() throws Exception{
try {
    if (starter.appStarted) {
        pollIntervalMinutes = (int) Double.parseDouble(global._refreshinterval);
    }
    else {
        pollIntervalMinutes = defaultPollIntervalMinutes;
    }
		// In the background the clock runs at the poll interval, in the foreground every minute.
		if (inBackground) {
            clockIntervalMinutes = pollIntervalMinutes;
			global._logmessage(ba, "App in background, clock = " + BA.NumberToString(clockIntervalMinutes));
		}
		else {
            clockIntervalMinutes = 1;
			global._logmessage(ba, "App in foreground, clock = " + BA.NumberToString(clockIntervalMinutes));
		}
		// Minutes are cast to long before multiplying by ticks per minute, so the product is a
		// long; 30 minutes gives 1,800,000 ms.
		_updatetimer.Initialize(ba,"UpdateTimer",(long)pollIntervalMinutes*DateTime.TicksPerMinute);
		_clocktimer.Initialize(ba,"ClockTimer",(long)clockIntervalMinutes*DateTime.TicksPerMinute);
		_updatetimer.setEnabled(true);
		_clocktimer.setEnabled(true);
}
catch (Exception e) {
	ba.setLastException(e);
	global._handleerror(ba);
}
		return "";
}
public String  _settingscombo_selectedindexchanged(int Index) throws Exception{
try {
// switchObjectToInt returns the position of Index among 1 to 5, so Index 3 reaches case 2 and
// opens Device Settings; the heading at 0 matches nothing.
switch (BA.switchObjectToInt(Index,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_opensettings("All Settings");
 break; }
case 1: {
_opensettings("Notification Settings");
 break; }
case 2: {
_opensettings("Device Settings");
 break; }
case 3: {
_opensettings("Production Estimates");
 break; }
case 4: {
_opensettings("Site List");
 break; }
}
;
return "";
} 
       catch (Exception e8) {
			ba.setLastException(e8);
_global._handleerror(ba);
 };
return "";
}
public String  _updatechartlabels() throws Exception{
// Page 0 shows the fixed right icon; every other page shows the glyph for _iconarrowright.
if (_pageindex==0) { 
_svchartrightlbl.setText(BA.ObjectToCharSequence(__c.Chr(_iconexpand)));
 }else {
_svchartrightlbl.setText(BA.ObjectToCharSequence(__c.Chr(_iconarrowright)));
 };
_svchartleftlbl.setText(BA.ObjectToCharSequence(__c.Chr(_iconarrowleft)));
// Both labels take _chartlabeltextsize as their text size so they stay the same height.
_svchartleftlbl.setTextSize((float) (_chartlabeltextsize));
_svchartrightlbl.setTextSize((float) (_chartlabeltextsize));
return "";
}
/**
 * Writes the header title and today's date, switches DateTime to HH:mm and starts the starter's
 * services.
 */
public String  _setupheader() throws Exception{
try {
_svupdate.SetTextAlignment("CENTER","CENTER");
_svupdate.setText(BA.ObjectToCharSequence("SolarView"+BA.ObjectToString(__c.Chr((int) (8482)))+" for SolarEdge"+BA.ObjectToString(__c.Chr((int) (8482)))));
// The date is formatted with the format in effect before the HH:mm change below.
_svupdate2.setText(BA.ObjectToCharSequence(__c.DateTime.Date(__c.DateTime.getNow())));
// times are shown as hours and minutes from here on
__c.DateTime.setDateFormat("HH:mm");
_starter._startservices();
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
_global._handleerror(ba);
 };
return "";
}
/**
 * Opens the help page on the site image URL from siteInfo, with the info and close buttons shown
 * and the function button hidden.
 */
public String  _showimage_click() throws Exception{
try {
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
_helppage._url = BA.ObjectToString(_starter.siteInfo.Get("imageurl"));
// fall back to a placeholder page when the site has no image
if ((_helppage._url).equals("")) { 
_helppage._url = _global._htmlroot+"b4x-noimage.htm";
 };
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._translate(ba,"Site Image"));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
_global._handleerror(ba);
 };
return "";
}
public String  _showimage_longclick() throws Exception{
return "";
}
public String  _sitespinner_selectedindexchanged(int Index) throws Exception{
_selectsite(Index);
return "";
}
public String  _startadtimer() throws Exception{
try {
if (_global.adsEnabled==__c.True) { 
// The timer interval is in milliseconds, so _intervalseconds counts seconds, e.g. 5 gives 5000 ms;
// zero or a negative value gives no usable interval.
_adtimer.Initialize(ba,"adtimer",(long) (_intervalseconds*1000));
_adtimer.setEnabled(__c.True);
// Step 0 is set and the first tick runs at once, so an ad appears without waiting a full interval;
// that tick still returns early while a promo message is set or auto-advance is off.
_adstate = (int) (0);
_adtimer_tick();
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_global._handleerror(ba);
 };
return "";
}
/**
 * Clicks and long clicks on the surplus panel behave as on the surplus label.
 */
public String  _surpluspanel_click() throws Exception{
_svsurplus_click();
return "";
}
public String  _surpluspanel_longclick() throws Exception{
_svsurplus_longclick();
return "";
}
public String  _svchart_cursortouch(int Index,int Value) throws Exception{
_showcursorvalue(Index,Value,"svChart");
return "";
}
/**
 * When chart data exists it is loaded into the main chart first; the custom report opens in both
 * cases.
 */
public String  _svchartbotleft_click() throws Exception{
try {
if (_starter._chartdata.IsInitialized()) { 
_charts._loadchartdata(ba,_svchart);
 };
_opencustomreport();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
public String  _svchartbotleft_longclick() throws Exception{
try {
_openpowerflow();
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _svchartbotright_click() throws Exception{
try {
_opensettings("All Settings");
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _svchartbotright_longclick() throws Exception{
// Each handler passes any exception to _global._handleerror, so a failing event never leaves
// the handler uncaught.
try {
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
// Opens the Global Solar Atlas map centred on the current site
_helppage._url = "https://globalsolaratlas.info/map?c="+BA.ObjectToString(_starter._geocodeinfo.Get((Object)("latitude")))+","+BA.ObjectToString(_starter._geocodeinfo.Get((Object)("longitude")))+",8&s="+BA.ObjectToString(_starter._geocodeinfo.Get((Object)("latitude")))+","+BA.ObjectToString(_starter._geocodeinfo.Get((Object)("longitude")));
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._translate(ba,"SolarGIS"));
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public void  _svcharttopleft_click() throws Exception{
new ResumableSub_svChartTopLeft_Click(this).resume(ba, null);
}
public String  _svcharttopleft_longclick() throws Exception{
try {
_svcharttopleft_click();
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public void  _svcharttopright_click() throws Exception{
new ResumableSub_svChartTopRight_Click(this).resume(ba, null);
}
public String  _svcharttopright_longclick() throws Exception{
try {
// On the last page, go back to the default chart; otherwise advance
if ((_svchartrightlbl.getText()).equals(BA.ObjectToString(__c.Chr(_iconarrowright)))) { 
_pageindex = (int) (0);
_charts._drawdefaultsvchart(ba,_svchart);
_updatechartlabels();
 } 
else {
_svcharttopright_click();
 };
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
/**
 * The conditions and temperature labels forward their taps to the weather icon handlers.
 */
public String  _svconditions_click() throws Exception{
try {
_svweathericon_click();
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public String  _svconditions_longclick() throws Exception{
try {
_svweathericon_longclick();
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
/**
 * The help subs share one pattern: fetch the page by id, set its URL, show it, then set its
 * buttons and translated title.
 */
public String  _svhelplbl_click() throws Exception{
try {
_helppage = (b4xhelp)(_b4xpages._getpage(ba,"help"));
_helppage._url = _global._htmlroot+"b4x-apphelp.htm";
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(__c.True);
_helppage._functionbutton.setVisible(__c.False);
_helppage._helpclose.setVisible(__c.True);
_helppage._setpagetitle(_locale._translate(ba,"Help"));
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public String  _svhelplbl_longclick() throws Exception{
return "";
}
/**
 * Toggles the language spinner in place of the power, battery, location and image views; a second
 * click restores them through _closesitelist.
 */
public String  _svlanguage_click() throws Exception{
try {
if (__c.Not(_spinpanel.getVisible())) { 
_svspinner._setitems(_locale.languageNames);
// Selects the current language by its position in languageCodes, so languageNames and
// languageCodes must stay in the same order; if the current code is missing, IndexOf returns -1.
_svspinner._setselectedindex(_locale.languageCodes.IndexOf((Object)(_locale.langCode)));
_batteryback.setVisible(__c.False);
_batteryoutline.setVisible(__c.False);
_svpower.setVisible(__c.False);
_spinpanel.setVisible(__c.True);
_sitelistpanel.setVisible(__c.False);
_mylocation.setVisible(__c.False);
_showimage.setVisible(__c.False);
 }else {
_closesitelist();
 };
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
/**
 * A long click selects the language at index 0 directly.
 */
public String  _svlanguage_longclick() throws Exception{
try {
_svspinner_selectedindexchanged((int) (0));
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public void  _svlogo_click() throws Exception{
new ResumableSub_svLogo_Click(this).resume(ba, null);
}
/**
 * Empty; the logo dialogs take the msgbox_result event through their Wait For.
 */
public void  _msgbox_result(int _resultbtn) throws Exception{
}
public void  _svlogo_longclick() throws Exception{
new ResumableSub_svLogo_LongClick(this).resume(ba, null);
}
/**
 * Each combo is set back to its heading before the menu is toggled, so the menu opens showing the
 * headings.
 */
public String  _svmenulbl_click() throws Exception{
try {
_settingscombo._setselectedindex((int) (0));
_reportscombo._setselectedindex((int) (0));
_viewscombo._setselectedindex((int) (0));
_menupane.setVisible(__c.Not(_menupane.getVisible()));
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
public String  _svmenulbl_longclick() throws Exception{
return "";
}
/**
 * Accessors for the name panel's geometry; the resize and portrait layout read the panel through
 * them.
 */
public int  _getnameheight() throws Exception{
return _svname.getHeight();
}
public String  _setnameheight(int _val) throws Exception{
_svname.setHeight(_val);
return "";
}
public int  _getnameleft() throws Exception{
return _svname.getLeft();
}
/**
 * Tapping the name panel acts like tapping the header label and toggles the site list.
 */
public String  _svnamepnl_click() throws Exception{
try {
_svupdate_click();
} catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
/**
 * Each handler catches its own exceptions and passes them to _handleerror, so a failing tap is logged
 * instead of escaping to the event loop.
 */
public String  _svnamepnl_longclick() throws Exception{
try {
// the starter page is only reachable in developer mode
if (_global._isdevmode(ba)) { 
_starter._openstarterpage();
 };
}
catch (Exception e2) {
			ba.setLastException(e2);
_global._handleerror(ba);
 };
return "";
}
public int  _getsvnametop() throws Exception{
return _svname.getTop();
}
public int  _getsvnamewidth() throws Exception{
return _svname.getWidth();
}
/**
 * Opens the site's panel layout view on the monitoring web site, built from the site id, in the
 * external browser and shows a loading toast; the long click below opens the same URL inside the
 * help page.
 */
public String  _svpanelbutton_click() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
_helppage._url = "https://monitoring.solaredge.com/solaredge-web/p/site/"+BA.ObjectToString(_starter.siteInfo.Get((Object)("siteid")))+"/#/layout";
anywheresoftware.b4a.keywords.Common.StartActivity(ba,new anywheresoftware.b4a.phone.Phone.PhoneIntents().OpenBrowser(_helppage._url));
_utils._showtoast(ba,_locale._translate(ba,"Loading SolarEdge panel view")+"...\n"+_locale._translate(ba,"This may take several seconds."));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._handleerror(ba);
 };
return "";
}
public String  _svpanelbutton_longclick() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
_helppage._url = "https://monitoring.solaredge.com/solaredge-web/p/site/"+BA.ObjectToString(_starter.siteInfo.Get((Object)("siteid")))+"/#/layout";
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._functionbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_helppage._helpclose.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._setpagetitle(_locale._translate(ba,"Panel View"));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._handleerror(ba);
 };
return "";
}
/**
 * The power label forwards its taps to the power panel handlers.
 */
public String  _svpower_click() throws Exception{
try {
_svpowerpnl_click();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
public String  _svpower_longclick() throws Exception{
try {
_svpowerpnl_longclick();
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
/**
 * Opens the status help page chosen by _getstatushelpurl.
 */
public String  _svpowerpnl_click() throws Exception{
try {
_helppage = (com.elsaren.android.b4xhelp) _b4xpages._getpage(ba,"help");
_helppage._url = _getstatushelpurl();
_b4xpages._showpage(ba,"help");
_helppage._infobutton.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._functionbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
_helppage._helpclose.setVisible(anywheresoftware.b4a.keywords.Common.True);
_helppage._setpagetitle(_locale._translate(ba,"Status Help"));
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_global._handleerror(ba);
 };
return "";
}
/**
 * Shows a refreshing message and starts a forced site load without waiting for it.
 */
public String  _svpowerpnl_longclick() throws Exception{
try {
_svpower.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Refreshing data.")+".."));
_utils._showtoast(ba,_locale._translate(ba,"Refreshing data.")+"..");
_initsite(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
    /**
     * Switches the app language to the spinner's entry: stores the code, rewrites the help URL's
     * language part, picks the HTML root, retranslates the menu and labels and rebuilds the
     * combos.
     */
    public String _svspinner_selectedindexchanged(int index) throws Exception {
        String newLang = "";
        List languageParts = new List();
        try {
            // the help URL carries the language as "&tl=<code>" followed by "&u="
            int pos1 = global._helpurl.indexOf("&tl=");
            // With a help URL containing "&tl=de&u=", oldLang is "&tl=de" and is later replaced by
            // "&tl=" plus the new code; if either marker is absent the substring call throws and
            // nothing after it runs.
            int pos2 = global._helpurl.indexOf("&u=", pos1);
            String oldLang = global._helpurl.substring(pos1, pos2);
            locale.langCode = BA.ObjectToString(locale.languageCodes.Get(index));
            // Language names have the form "A - B"; the part after the separator becomes the shown
            // name, and a name without the separator makes Get(1) throw.
            languageParts = Common.ArrayToList(Regex.Split(" - ",
                    BA.ObjectToString(locale.languageNames.Get(index))));
            locale.languageName = BA.ObjectToString(languageParts.Get(1));
            // The new code is saved to langcode.txt in the data folder.
            File.WriteString(global._datadir, "langcode.txt", locale.langCode);
            _svlanguage.setText(BA.ObjectToCharSequence(locale.languageName));
            newLang = "&tl=" + locale.langCode;
            global._helpurl = global._helpurl.replace(oldLang, newLang);
            // English uses the base URL as the HTML root; other languages use the rewritten help
            // URL.
            if (locale.langCode.equals("en")) {
                global._htmlroot = global._baseurl;
            } else {
                global._htmlroot = global._helpurl;
            }
            locale._matchmonthname(this.ba, locale.langCode);
            _close_click();
            Common.LogImpl("160293153", "LangCode: " + locale.langCode + "   HelpRoot: " + global._htmlroot, 0);
            _applytheme();
            if (global._needsstarter) {
                starter._buildenergysummary();
            }
            // Menu items get their tag text back before _translatelabels runs on the menu pane, so
            // they are translated from that text.
            _msubscriptionoptions.setText(BA.ObjectToCharSequence(_msubscriptionoptions.getTag()));
            _mcontactus.setText(BA.ObjectToCharSequence(_mcontactus.getTag()));
            _mprivacypolicy.setText(BA.ObjectToCharSequence(_mprivacypolicy.getTag()));
            _mleavereview.setText(BA.ObjectToCharSequence(_mleavereview.getTag()));
            locale._translatelabels(this.ba,
                    (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) _menupane.getObject()));
            _initcombos();
        } catch (Exception e) {
            this.ba.setLastException(e);
            global._handleerror(this.ba);
        }
        return "";
    }

    public String _svsurplus_click() throws Exception {
        try {
            // A configure value of "true" in siteInfo opens the production estimates settings;
            // otherwise the surplus chart is drawn into the main chart.
            if (starter.siteInfo.Get("configure").equals("true")) {
                _opensettings("Production Estimates");
            } else {
                charts._drawsurpluschartformode(ba, _svchart);
                _refreshcharts();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svsurplus_longclick() throws Exception {
        try {
            _opensurplusreport();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtemp_click() throws Exception {
        try {
            _svweathericon_click();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtemp_longclick() throws Exception {
        try {
            _svweathericon_longclick();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_click() throws Exception {
        try {
            _svtotals_press();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_longclick() throws Exception {
        try {
            _svtotals_longpress();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * _totalsperiod comes from _totalpanel_touch and is cleared afterwards, so a click without a
     * touch first finds an empty period and takes the year branch.
     */
    public String _svtotals_longpress() throws Exception {
        try {
            if (_totalsperiod.equals("MTD")) {
                _openmonthreport();
            } else {
                _openyearreport();
            }
            _totalsperiod = "";
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * Draws the month chart from the sample list for MTD, otherwise the current-year chart, into
     * the main chart.
     */
    public String _svtotals_press() throws Exception {
        try {
            if (_totalsperiod.equals("MTD")) {
                charts._buildchart(ba, _svchart, starter.mvSampleDataList, "0");
            } else {
                charts._drawcurrentyearchart(ba, _svchart);
            }
            _refreshcharts();
            _totalsperiod = "";
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
    public String _svupdate_click() throws Exception {
        try {
            // An open site list is closed unless it is the all-sites list, which is replaced by
            // this site list instead.
            if (_sitelistpanel.getVisible() && !_sitespinner._tag.equals("allsites")) {
                _closesitelist();
            } else {
                // Show the site list instead of the power view
                utils._loadsitelist(this.ba);
                _sitespinner._setitems(global._sitelist);
                _sitespinner._setselectedindex(0);
                _sitespinner._tag = "sitelist";
                _batteryback.setVisible(false);
                _batteryoutline.setVisible(false);
                _svpower.setVisible(false);
                _spinpanel.setVisible(false);
                _mylocation.setVisible(false);
                _showimage.setVisible(false);
                _sitelistpanel.setVisible(true);
                // With one site or none, the one-shot power-bar timer fires after
                // _powerbarseconds, and _updatepowerbar closes the list and refreshes the page.
                if (global._sitelist.getSize() <= 1) {
                    _powerbartimer.Initialize(this.ba, "PowerBar", (long) _powerbarseconds * 1000L);
                    _powerbartimer.setEnabled(true);
                }
            }
        } catch (Exception e) {
            this.ba.setLastException(e);
            global._handleerror(this.ba);
        }
        return "";
    }

    public void _svupdate_longclick() throws Exception {
        new ResumableSub_svUpdate_LongClick(this).resume(ba, null);
    }

    public String _svupdate2_click() throws Exception {
        _svupdate_click();
        return "";
    }

    public String _svupdate2_longclick() throws Exception {
        _svupdate_longclick();
        return "";
    }

    public String _svweathericon_click() throws Exception {
        try {
            _helppage = (b4xhelp) b4xpages._getpage(ba, "help");
            String state = BA.ObjectToString(starter._geocodeinfo.Get("state"));
            // A state stored as the text "null" is left out: city A, state "null", country C and
            // postcode P give "weather+A++C+P".
            String stateText = state.equals("null") ? "" : state;
            String city = BA.ObjectToString(starter._geocodeinfo.Get("city"));
            String country = BA.ObjectToString(starter._geocodeinfo.Get("country"));
            _helppage._url = "https://www.google.com/search?q=weather+"
                    + city + "+" + stateText + "+" + country + "+" + BA.ObjectToString(starter._geocodeinfo.Get("postcode"));
            b4xpages._showpage(ba, "help");
            _helppage._infobutton.setVisible(true);
            _helppage._functionbutton.setVisible(false);
            _helppage._helpclose.setVisible(true);
            _helppage._setpagetitle(locale._translate(ba, "Weather"));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public void _svweathericon_longclick() throws Exception {
        new ResumableSub_svWeatherIcon_LongClick(this).resume(ba, null);
    }

    public String _totalpanel_touch(int action, float x, float y) throws Exception {
        try {
            // The left half of the totals row selects the month period, the right half the year.
            if (x < _svtotals.getWidth() / 2.0) {
                _totalsperiod = "MTD";
            } else {
                _totalsperiod = "YTD";
            }
            // 0 = touch down, 1 = touch up
            switch (BA.switchObjectToInt(action, 0, 1)) {
                case 0:
                    _touchdowntime = DateTime.getNow();
                    break;
                case 1:
                    // A short touch counts as a press, a longer one as a long press
                    if (DateTime.getNow() - _touchdowntime < 400L) {
                        _svtotals_press();
                        break;
                    }
                    _svtotals_longpress();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public void _updatetimer_tick() throws Exception {
        new ResumableSub_UpdateTimer_Tick(this).resume(ba, null);
    }

    public String _showweather() throws Exception {
        try {
            String iconCode = BA.ObjectToString(starter._weatherinfo.Get("iconcode"));
            switch (BA.switchObjectToInt(iconCode, "01d", "01n", "02d", "02n", "03d", "03n", "04d", "04n", "09d", "09n", "10d",
                    "10n", "11d", "11n", "13d", "13n", "50d", "50n")) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17: {
                    B4XViewWrapper.B4XBitmapWrapper bitmap = B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),
                            iconCode + "@2x.png");
                    utils._setbitmapwithfit(ba,
                            (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                                    (ImageView) _svweathericon.getObject()), bitmap, "contain");
                    _svweathericon.setVisible(true);
                    break;
                }
                default:
                    // Unknown icon code: hide the icon
                    _svweathericon.setVisible(false);
                    break;
            }
            _svconditions.setText(BA.ObjectToCharSequence(starter._weatherinfo.Get("conditions")));
            _svtemp.setText(BA.ObjectToCharSequence(starter._weatherinfo.Get("temperature")));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * Each index runs the handler of the matching view; the heading at 0 does nothing.
     */
    public String _viewscombo_selectedindexchanged(int index) throws Exception {
        try {
            _helppage = (b4xhelp) b4xpages._getpage(ba, "help");
            switch (index) {
                case 1:
                    _mylocation_click();
                    break;
                case 2:
                    _showimage_click();
                    break;
                case 3:
                    _svweathericon_click();
                    break;
                case 4:
                    _svpanelbutton_click();
                    break;
                case 5:
                    _svchartbotright_longclick();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _ychart_cursortouch(int action, int index) throws Exception {
        _showcursorvalue(action, index, "YTD");
        return "";
    }

    // Builds the home page: loads its layout, registers the other pages, then runs the setup subs.
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        try {
            _root = _root1;
            _root.LoadLayout("MainPage", ba);
            // a tablet is a screen at least 600dp wide in both orientations
            anywheresoftware.b4a.keywords.LayoutValues _lv = __c.GetDeviceLayoutValues(ba);
            // A device is a tablet when its shorter side divided by the scale is at least 600:
            // 1200 × 1920 px at scale 2 gives 600, a tablet.
            global._istablet = Math.min(_lv.Width, _lv.Height) / _lv.Scale >= 600;
            // These ids are the names later passed to _getpage and _showpage.
            _b4xpages._addpage(ba, "help", _helppage._initialize(ba));
            _b4xpages._addpage(ba, "zoom", _zoompage._initialize(ba));
            _b4xpages._addpage(ba, "settings", _settingspage._initialize(ba));
            _b4xpages._addpage(ba, "reports", _reportspage._initialize(ba));
            _b4xpages._addpage(ba, "otherpage", _otherpage._initialize(ba));
            _b4xpages._addpage(ba, "svbilling", _billingpage._initialize(ba));
            _b4xpages._addpage(ba, "surplus", new b4xsurplus()._initialize(ba));
            locale._loadresources(ba);
            locale._initlanguage(ba);
            _applytheme();
            _initcombos();
            _setupheader();
            _updatechartlabels();
            _closesitelist();
            // The global-settings timer ticks hourly.
            _globalsettingstimer.Initialize(ba, "globalsettingstimer", DateTime.TicksPerHour);
            _globalsettingstimer.setEnabled(true);
            // _inithome, _getip and _initsite return at their first Wait For, so their later steps
            // interleave with one another and with the timers started between them.
            _inithome();
            _getip();
            _startrefreshtimers();
            _initsite(false);
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * Each menu item closes the menu first; the first two set global._pagelayout before opening
     * the shared other page.
     */
    public String _msubscriptionoptions_click() throws Exception {
        _close_click();
        global._pagelayout = "SubscriptionOptions";
        _b4xpages._showpage(ba, "otherpage");
        return "";
    }

    public String _mcontactus_click() throws Exception {
        _close_click();
        global._pagelayout = "ContactUs";
        _b4xpages._showpage(ba, "otherpage");
        return "";
    }

    public String _mleavereview_click() throws Exception {
        _close_click();
        // Opens the app's store listing, built from the package name, in the browser.
        Common.StartActivity(ba, new Phone.PhoneIntents().OpenBrowser("https://play.google.com/store/apps/details?id=" + BA.packageName));
        return "";
    }

    public String _mprivacypolicy_click() throws Exception {
        _close_click();
        _helppage._url = global._htmlroot + "b4x-privacy.htm";
        _b4xpages._showpage(ba, "help");
        _helppage._setpagetitle(locale._translate(ba, "Privacy Policy"));
        return "";
    }

    // The chart panel is the upper panel; the row of small charts goes below it.
    public int _upperpaneltop() throws Exception {
        return _svchartpnl.getTop();
    }

    public int _upperpanelheight() throws Exception {
        return _svchartpnl.getHeight();
    }

    // Bottom edge of the name panel, where the panels below it start.
    public long _getpanelposition() throws Exception {
        return _getsvnametop() + _getnameheight();
    }

    /**
     * The busy state is the progress bar's activity, which _refreshtimer_tick reads to decide
     * whether a load is stuck.
     */
    public String _setbusy(boolean _busy) throws Exception {
        _anotherprogressbar1.setProgressActive(_busy);
        return "";
    }

    public String _settitle(String _title) throws Exception {
        _b4xpages._settitle(ba, this, _title);
        return "";
    }

    /**
     * _positionadpanel moves the first ad panel alone; _positionadspace moves both panels to the
     * same top.
     */
    public String _positionadpanel(int _top) throws Exception {
        _adpnl.setTop(_top);
        return "";
    }

    public String _positionadspace(int _top) throws Exception {
        _adpnl.setTop(_top);
        _adpnl2.setTop(_top);
        return "";
    }

    // Portrait: the name panel takes its share of the page, the chart and small charts follow.
    public String _applyportraitlayout() throws Exception {
        _resizelayout();
        _layoutsvchart();
        _layoutopenspace(_root.getHeight());
        return "";
    }

    public String _updateadlayout() throws Exception {
        _adspace.setHeight(_adpnl.getHeight());
        _adspace2.setHeight(_adpnl2.getHeight());
        return "";
    }

    // The xchart view draws its own cursor and value; nothing more is shown here.
    public String _showcursorvalue(int _action, int _index, String _chart) throws Exception {
        return "";
    }

    /**
     * Lays the main chart out again and updates its corner labels; chart data is not redrawn here.
     */
    public String _refreshcharts() throws Exception {
        _layoutsvchart();
        _updatechartlabels();
        return "";
    }

    /**
     * The starter's connection flag is copied to global.online.
     */
    public String _updateconnectionstate() throws Exception {
        global.online = _starter._bon;
        return "";
    }

    public String _resetconnection() throws Exception {
        _svpower.setText(BA.ObjectToCharSequence(locale._translate(ba, "Offline")));
        return "";
    }

    public String _refreshcontent() throws Exception {
        _updatenameblocklabel();
        _showweather();
        _refreshcharts();
        return "";
    }

    // Lays the page out again at its last size (once a size is known) and ends the busy state.
    public String _applylayout(boolean _checkforupdate) throws Exception {
        if (_pagewidth > 0) {
            _b4xpage_resize(_pagewidth, _pageheight);
        }
        _setbusy(false);
        return "";
    }

    public String _updatecache(boolean _updatedcache) throws Exception {
        if (_updatedcache) {
            _savesitecache();
        }
        return "";
    }

    public String _updatepowerbar() throws Exception {
        _closesitelist();
        _refreshpage(false);
        return "";
    }

    public String _showallsites() throws Exception {
        _sitespinner._setitems(global._sitelist);
        _sitespinner._setselectedindex(0);
        return "";
    }

    // Shows the loaded (or cached) site data, then runs the after-update steps and the home charts.
    public String _showcacheddata(boolean _forceupdate) throws Exception {
        _refreshpage(false);
        _checkstatus();
        _postupdatecycle(_forceupdate);
        _loadhomescreengraphs(_forceupdate);
        return "";
    }

    public Common.ResumableSubWrapper _loadhomescreengraphs(boolean _forceupdate) throws Exception {
        ResumableSub_LoadHomeScreenGraphs rsub = new ResumableSub_LoadHomeScreenGraphs(this, _forceupdate);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public String _setvisible(boolean _visible) throws Exception {
        _root.setVisible(_visible);
        return "";
    }

    public String _setmode(int _mode) throws Exception {
        _closesitelist();
        _refreshpage(false);
        return "";
    }

    /**
     * Dispatches B4XPAGE_CREATED directly, with the root view as its argument; any other name
     * returns SubNotFound. The sender is stored first for the runtime.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }
	/**
	 * Resumable subs are state machines: state names the next step, catchState is where an
	 * exception jumps, and -1 ends. A Wait For registers the object, sets the resume state and
	 * returns; the runtime calls resume again with the event's arguments. This one logs the tick,
	 * resets the starter's flags and waits for initSite(false).
	 */
	public static class ResumableSub_UpdateTimer_Tick extends BA.ResumableSub {
		public ResumableSub_UpdateTimer_Tick(com.elsaren.android.b4xmainpage parent) {
			this.parent = parent;
		}
		com.elsaren.android.b4xmainpage parent;
		int _completed = 0;


		@Override
		public void resume(final BA ba, final Object[] objects) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						default:
							if (true) break;

						case 0:
							this.state = 1;
							if (true) break;

						case 1:
							this.state = 6;
							this.catchState = 5;
							this.state = 3;
							if (true) break;

						case 3:
							this.state = 6;
							this.catchState = 5;
							parent._starter._pushdateformat("MM/dd/yyyy hh:mm:ss a");
							parent._global._logmessage(ba,"----- Update Tick: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
							parent._starter.resetFlags();
							// Passing False to _initsite; execution resumes at state 7
							// when the task raises "complete", and its Integer result is stored
							// but not otherwise used.
							anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._initsite(anywheresoftware.b4a.keywords.Common.False));
							this.state = 7;
							return;
						case 7:
							this.state = 6;
							_completed = (Integer) objects[0];
							;
							if (true) break;

						case 5:
							this.state = 6;
							this.catchState = 0;
							parent._global._handleerror(ba);
							if (true) break;
						case 6:
							this.state = -1;
							this.catchState = 0;
							;
							return;
					}
				} catch (Exception e) {
					if (catchState == 0) { throw e;}
					else {state = catchState; ba.setLastException(e);}
				}
			}
		}
	}
/**
 * Long click on the header label: when an update is due, it refreshes an open all-sites list, or
 * otherwise loads the site list if it isn't initialized and shows it tagged as all sites.
 */
public static class ResumableSub_svUpdate_LongClick extends BA.ResumableSub {
public ResumableSub_svUpdate_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;


@Override
public void resume(final BA ba, final Object[] objects) throws Exception {
while (true) {
try {
switch (state) {
case -1:
return;
default:
if (true) break;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
;
if (true) break;

case 4:
//if
this.state = 21;
// When no update is due, the sub ends without any change.
if (parent._global._isupdatedue(ba)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 20;
if (parent._sitelistpanel.getVisible() && parent._sitespinner._tag.equals("allsites")) { 
this.state = 19;
}else {
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
;
if (true) break;

case 10:
//if
this.state = 13;
// The list is fetched from REST, with a wait, only when the global site list has not been
// initialized.
if (anywheresoftware.b4a.keywords.Common.Not(parent._global._sitelist.IsInitialized())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._getsitelistfromrest());
this.state = 25;
return;
case 25:
this.state = 13;
_completed = (Integer) objects[0];
;
if (true) break;

case 13:
this.state = 14;
// show the site list and hide the single-site views
parent._sitespinner._setitems(parent._global._sitelist);
// Selecting index 0 and then forcing _tag to "allsites" keeps the check above true on
// the next click, whatever value index 0 holds.
parent._sitespinner._setselectedindex(0);
parent._sitespinner._tag = "allsites";
parent._batteryback.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._batteryoutline.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._svpower.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._spinpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._mylocation.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._showimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sitelistpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 14:
//if
this.state = 17;
// With one site or none, the power-bar timer closes the list again after _powerbarseconds.
if (parent._global._sitelist.getSize()<=1) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// The interval is _powerbarseconds seconds, e.g. 5 gives 5000 ms.
parent._powerbartimer.Initialize(ba,"PowerBar",parent._powerbarseconds*1000L);
parent._powerbartimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
parent._showallsites();
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 24;
;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
} catch (Exception e) {
if (catchState == 0) { throw e;}
else {state = catchState; ba.setLastException(e);}
}
}
}
}
/**
 * Long click on the weather icon: flips metric and imperial units, saves the choice, reloads site
 * and weather info one after the other, rewrites the name block file and refreshes the page.
 */
public static class ResumableSub_svWeatherIcon_LongClick extends BA.ResumableSub {
public ResumableSub_svWeatherIcon_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;


@Override
public void resume(final BA ba, final Object[] objects) throws Exception {
while (true) {
try {
switch (state) {
case -1:
return;
default:
if (true) break;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
;
if (true) break;

case 4:
//if
// toggle between metric and imperial units
this.state = 9;
if (parent._starter._usemetric) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._starter._usemetric = anywheresoftware.b4a.keywords.Common.False;
parent._starter.settings.Put((Object)("seunits"),(Object)("Imperial"));
parent._starter.settings.Put((Object)("tempunit"),(Object)("F"));
 if (true) break;

case 8:
this.state = 9;
parent._starter._usemetric = anywheresoftware.b4a.keywords.Common.True;
parent._starter.settings.Put((Object)("seunits"),(Object)("Metric"));
parent._starter.settings.Put((Object)("tempunit"),(Object)("C"));
 if (true) break;

case 9:
this.state = 12;
;
// The flip is saved to the device settings file, as the settings page's unit choice does, so the
// reloads below keep it.
parent._settingspage._saveDeviceSettings();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._getsiterestinfo());
this.state = 13;
return;
case 13:
this.state = 12;
_completed = (Integer) objects[0];
;
// Weather is requested only after the site info request has completed.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._getweatherinfo(anywheresoftware.b4a.keywords.Common.True));
this.state = 14;
return;
case 14:
this.state = 12;
_completed = (Integer) objects[0];
;
parent._nameblock._updatereport(ba);
// The name block is written to <siteid>-nameblockREST.txt, the same file _postupdatecycle writes.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._global._datadir,BA.ObjectToString(parent._starter.siteInfo.Get((Object)("siteid")))+"-nameblockREST.txt",BA.ObjectToString(parent._starter.settings.Get((Object)("nameblock"))));
parent._refreshpage(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
;
 if (true) break;
}
} catch (Exception e) {
if (catchState == 0) { throw e;}
else {state = catchState; ba.setLastException(e);}
}
}
}
}
/**
 * About box: builds the device info if it is empty, chooses a licence label from starter._cookie,
 * adds * when starred, and waits for the dialog's single Continue button.
 */
public static class ResumableSub_svLogo_Click extends BA.ResumableSub {

public ResumableSub_svLogo_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
String _licensetype = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 27;
this.catchState = 26;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 26;
 // Dim licenseType As String = ""
_licensetype = "";
 // If locale.deviceInfo = "" Then  'Build device Info If not already built
if (true) break;

case 4:
//if
this.state = 9;
if ((parent._locale.deviceInfo).equals("") /*String */ ) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
 // locale.buildDeviceInfo
parent._locale._builddeviceinfo /*String*/ (ba);
 if (true) break;
;
 // licenseType=""

case 9:
this.state = 10;
_licensetype = "";
 // Select Case starter._cookie
if (true) break;

case 10:
//select
this.state = 19;
// The cookie is matched against three starter values in order; the first, second or third match
// picks the matching licence label and anything else gives Unlicensed.
switch (BA.switchObjectToInt(parent._starter._cookie /*String*/ ,parent._starter._emptysku /*String*/ ,parent._starter._basicpage /*String*/ ,parent._starter._foldername /*String*/ )) {
case 0: {
this.state = 12;
if (true) break;
}
case 1: {
this.state = 14;
if (true) break;
}
case 2: {
this.state = 16;
if (true) break;
}
default: {
this.state = 18;
if (true) break;
}
}
if (true) break;

case 12:
this.state = 19;
 // licenseType = "Free License with Ads"
_licensetype = "Free License with Ads";
 if (true) break;

case 14:
this.state = 19;
 // licenseType = "Basic License"
_licensetype = "Basic License";
 if (true) break;

case 16:
this.state = 19;
 // licenseType = "ProActive License"
_licensetype = "ProActive License";
 if (true) break;

case 18:
this.state = 19;
 // licenseType = "Unlicensed"
_licensetype = "Unlicensed";
 if (true) break;

case 19:
//if
this.state = 24;
 // If starter.starred = True Then licenseType = licenseType & "*"
if (parent._starter._starred /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
;}if (true) break;

case 21:
this.state = 24;
_licensetype = _licensetype+"*";
 if (true) break;

case 24:
this.state = 27;
;
 // XUI.Msgbox2Async(about text, copyright title, "", "Continue", "", Null)
parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Brightfield"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8482)))+" "+parent._global._appname /*String*/ +" v"+parent._global._appversion /*String*/ +"\n"+_licensetype+"\nSite: "+BA.ObjectToString(parent._starter.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("siteid")))+"  TZ"+BA.ObjectToString(parent._starter.sunTimes /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("tzoffsetSite")))+"\n"+parent._locale.deviceInfo /*String*/ +"\n"+"IP: "+parent._global._publicip /*String*/ ),BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (169)))+"Brightfield Systems"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8482)))),"",parent._locale._translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For Msgbox_Result(Result As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 27;
_result = (Integer) result[0];
;
 if (true) break;

// Handler for any exception in the about-box flow: the error is reported; app data stays.
case 26:
this.state = 27;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 27:
this.state = -1;
this.catchState = 0;
;
 // End Sub
if (true) break;

            }
    }
    catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
			ba.setLastException(e);}
        }
}
}
/**
 * Close-or-reset dialog: the positive button closes the app, the negative button asks again before
 * erasing local data, and cancel does nothing.
 */
public static class ResumableSub_svLogo_LongClick extends BA.ResumableSub {

public ResumableSub_svLogo_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _result = 0;
int _result2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
 // Msgbox2Async(locale._translate("Close app or Reset app (deletes all local data)?"), ...)
parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Close app or Reset app (deletes all local data)?")),BA.ObjectToCharSequence(parent._locale._translate(ba,"Close or Reset App")),parent._locale._translate(ba,"Close"),parent._locale._translate(ba,"Cancel"),parent._locale._translate(ba,"Reset"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For msgbox_result(Result As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 4;
_result = (Integer) result[0];
;
 // If Result = XUI.DialogResponse_Positive Then closeApp
if (true) break;

case 4:
//if
this.state = 13;
// Cancel, or any other result, leaves both branches untaken.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}else if(_result==parent._xui.DialogResponse_Negative) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 13;
parent._closeapp();
 if (true) break;
;
 // Else If Result = XUI.DialogResponse_Negative Then

case 8:
this.state = 9;
 // Msgbox2Async(locale._translate("Are you sure? Local data will be erased."), ...)
parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Are you sure? Local data will be erased.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"Reset App")),parent._locale._translate(ba,"Yes - Proceed"),parent._locale._translate(ba,"Cancel"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For msgbox_result(Result2 As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 9;
_result2 = (Integer) result[0];
;
 // If Result2 = XUI.DialogResponse_Positive Then reset
if (true) break;

case 9:
//if
this.state = 12;
if (_result2==parent._xui.DialogResponse_Positive) { 
this.state = 11;
}if (true) break;

// Reset order: local files deleted, starter reinitialized, site list rebuilt with the placeholder
// entry alone, then settings opened on the Site List topic.
case 11:
this.state = 12;
 // utils.deleteAllFiles
parent._utils._deleteallfiles(ba);
 // starter.reinitialize
parent._starter.reinitialize();
 // global._sitelist.Initialize
parent._global._sitelist.Initialize();
 // global._sitelist.Add("Choose From Site List")
parent._global._sitelist.Add((Object)("Choose From Site List"));
 // openSettings ("Site List")
parent._opensettings("Site List");
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

// Handler for any exception in the close/reset flow: the error is reported; app data stays.
case 15:
this.state = 16;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
 // End Sub
if (true) break;

            }
    }
    catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
			ba.setLastException(e);}
        }
}
}
/**
 * Top-left corner tap: with the back arrow shown it steps the chart one page back and plots that
 * day's data; otherwise it opens the report for the chart's type.
 */
public static class ResumableSub_svChartTopLeft_Click extends BA.ResumableSub {
public ResumableSub_svChartTopLeft_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
//try
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
if (true) break;

case 4:
// the left label shows the back icon: step to the previous page, otherwise open the report for the chart type
this.state = 21;
// The left label's text is compared with the single character from _iconarrowleft; only an exact
// match takes the previous-page path, any other text falls to the report switch.
if ((parent._svchartleftlbl.getText()).equals(BA.ObjectToString(parent.__c.Chr(parent._iconarrowleft)))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 21;
// The index drops before the call: from 0 it becomes -1 and getdayproduction receives 1.
parent._pageindex = (int) (parent._pageindex-1);
// Suspends until getDayProduction raises "complete"; resume comes back in state 25 with the event's
// first argument in result[0].
parent.__c.WaitFor("complete", ba, this, parent._starter._getdayproduction(-parent._pageindex,parent._starter._chartdata));
this.state = 25;
return;
case 25:
this.state = 21;
_completed = (int) result[0];
parent._charts.plotChartData(ba,parent._svchart,parent._starter._chartdata);
parent._updatechartlabels();
if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
//select
this.state = 20;
// Chart types surplus, MTD, YTD and custom map to their report titles; an unknown type opens the
// custom report as well.
switch (BA.switchObjectToInt(parent._svchart.chartType,"surplus","MTD","YTD","custom")) {
case 0: {
this.state = 11;
if (true) break;
}
case 1: {
this.state = 13;
if (true) break;
}
case 2: {
this.state = 15;
if (true) break;
}
case 3: {
this.state = 17;
if (true) break;
}
default: {
this.state = 19;
if (true) break;
}
}
if (true) break;

case 11:
this.state = 20;
parent._global._reporttitle = "Surplus Report";
parent._b4xpages._showpage(ba,"reports");
 if (true) break;

case 13:
this.state = 20;
parent._global._reporttitle = "Month Report";
parent._b4xpages._showpage(ba,"reports");
 if (true) break;

case 15:
this.state = 20;
parent._global._reporttitle = "Year Report";
parent._b4xpages._showpage(ba,"reports");
 if (true) break;

case 17:
this.state = 20;
parent._global._reporttitle = "Custom Report";
parent._b4xpages._showpage(ba,"reports");
 if (true) break;

case 19:
this.state = 20;
parent._global._reporttitle = "Custom Report";
parent._b4xpages._showpage(ba,"reports");
 if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
// catch block
this.state = 24;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
ba.setLastException(e);
        }
    }

}
}public static class ResumableSub_svChartTopRight_Click extends BA.ResumableSub {
public ResumableSub_svChartTopRight_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
//try
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
// the right label shows the forward icon: step to the next page, otherwise open the zoom page
this.state = 15;
// The right label's text is compared with the single character from _iconarrowright; an exact match
// steps forward, any other text opens the zoom page.
if ((parent._svchartrightlbl.getText()).equals(BA.ObjectToString(parent.__c.Chr(parent._iconarrowright)))) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
// From -1 the index becomes 0 and the default chart is drawn; from -3 it becomes -2 and day offset
// 2 is loaded.
parent._pageindex = (int) (parent._pageindex+1);
if (true) break;

case 7:
// page 0 shows the default surplus chart, other pages load their data first
this.state = 12;
// Page 0 draws the default surplus chart with no wait; any other index waits for getDayProduction,
// which resumes in state 19.
if (parent._pageindex==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent._charts._drawdefaultsvchart(ba,parent._svchart);
 if (true) break;

case 11:
this.state = 12;
parent.__c.WaitFor("complete", ba, this, parent._starter._getdayproduction(-parent._pageindex,parent._starter._chartdata));
this.state = 19;
return;
case 19:
this.state = 12;
_completed = (int) result[0];
parent._charts.plotChartData(ba,parent._svchart,parent._starter._chartdata);
 if (true) break;

case 12:
this.state = 15;
parent._updatechartlabels();
 if (true) break;

case 14:
this.state = 15;
parent._b4xpages._showpage(ba,"zoom");
parent._zoompage._updatechart(BA.ObjectToString(parent._svchart.chartType));
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
// catch block
this.state = 18;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
ba.setLastException(e);
        }
    }

}
}
/**
 * Resumable sub behind _selectsite: stores the picked site's credentials, then waits for initSite
 * to raise "complete" and closes the site list.
 */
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
                        // Index 0 returns here. _clear, initSite and _closesitelist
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
                        // For every index other than 0, starter state is cleared and the index
                        // stored before the list entry is read.
                        parent._clear();
                        global.selectedSiteIndex = _index;
                        continue;
                    case 10:
                        this.state = 27;
                        // All-sites entries are split on " - " and use fields 2 and 4 for the id
                        // and key, so "a - b - c - d - e" stores c and e; site-list entries use
                        // fields 0 and 1 below.
                        if (parent._sitespinner._tag.equals("allsites")) {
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
                        // An index past the end of the list falls back to entry 1.
                        if (_index >= global._sitelist.getSize()) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 18;
                        global.selectedSiteIndex = 1;
                        continue;
                    case 18:
                        this.state = 27;
                        _selitem = BA.ObjectToString(global._sitelist.Get(global.selectedSiteIndex));
                        _selitemlist = Common.ArrayToList(Regex.Split(" - ", _selitem));
                        starter.settings.Put("idnum", _selitemlist.Get(2));
                        starter.settings.Put("apikey", _selitemlist.Get(4));
                        starter._setsitecredentials(BA.ObjectToString(_selitemlist.Get(2)),
                                BA.ObjectToString(_selitemlist.Get(4)));
                        continue;
                    case 20:
                        this.state = 21;
                        continue;
                    case 21:
                        this.state = 26;
                        if (_index >= global._sitelist.getSize()) {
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
                        // setSiteCredentials.
                        _selitem = BA.ObjectToString(global._sitelist.Get(global.selectedSiteIndex));
                        _selitemlist = Common.ArrayToList(Regex.Split(" - ", _selitem));
                        starter.settings.Put("idnum", _selitemlist.Get(0));
                        starter.settings.Put("apikey", _selitemlist.Get(1));
                        starter._setsitecredentials(BA.ObjectToString(_selitemlist.Get(0)),
                                BA.ObjectToString(_selitemlist.Get(1)));
                        continue;
                    case 27:
                        this.state = 30;
                        // Both modes end here, waiting for a forced initSite.
                        Common.WaitFor("complete", ba, this, parent._initsite(true));
                        this.state = 31;
                        break;
                    case 29:
                        this.state = 30;
                        this.catchState = 0;
                        global._handleerror(ba);
                        continue;
                    case 30:
                        this.state = -1;
                        this.catchState = 0;
                        continue;
                    case 31:
                        this.state = 30;
                        _completed = (Integer) result[0];
                        // This runs only after initSite completes without throwing. If any earlier
                        // step fails, _clear has run but this matching call is skipped.
                        parent._closesitelist();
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

/**
 * Loads the home charts: with a one-entry site list it returns -1 at once; otherwise it waits for
 * four starter tasks in turn, loads the current year's surplus data between the last two, then
 * draws each chart whose data list is initialized and returns 0.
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
                        if (global._sitelist.getSize() == 1) {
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
                        // The waits run as a chain through states 46 to 49 before state 10 draws;
                        // each result is stored but not checked.
                        Common.WaitFor("complete", ba, this, starter.getUploadData(_forceupdate));
                        this.state = 46;
                        break;
                    case 10:
                        this.state = 13;
                        // The SV chart is plotted and _refreshcharts called only when SV sample data
                        // exists. Without it the home screen's charts are not refreshed.
                        if (starter.svSampleDataList.IsInitialized()) {
                            this.state = 12;
                        }
                        continue;
                    case 12:
                        this.state = 13;
                        charts.plotChartData(ba, parent._svchart, starter.svSampleDataList);
                        parent._refreshcharts();
                        continue;
                    case 13:
                        this.state = 18;
                        if (starter.mvSampleDataList.IsInitialized()) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 18;
                        charts._buildchart(ba, parent._mchart, starter.mvSampleDataList, "0");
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
                        charts._drawcurrentyearchart(ba, parent._ychart);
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
                        charts._drawdefaultsvchart(ba, parent._schart);
                        continue;
                    case 30:
                        this.state = 31;
                        continue;
                    case 31:
                        this.state = 42;
                        // The custom chart takes the second cycle summary when it exists,
                        // otherwise the default chart when cycleDataList exists.
                        if (starter.cycle2SummaryList.IsInitialized()) {
                            this.state = 33;
                            continue;
                        }
                        this.state = 35;
                        continue;
                    case 33:
                        this.state = 42;
                        charts._drawchart(ba, parent._cchart, starter.cycle2SummaryList, false);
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
                        charts.buildDefaultChart(ba, parent._cchart);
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
                        global._handleerror(ba);
                        continue;
                    case 45:
                        this.state = -1;
                        this.catchState = 0;
                        // 0 is returned after normal completion and after a handled error alike.
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 46:
                        this.state = 10;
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
                        surplusdata._loadsurplusdata(ba, starter.yieldDataList,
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
    /**
     * initSite state machine: starts the watchdog and progress bar, loads global settings, reads
     * the site record up to three times, enables ads, runs the refresh and home tasks, then shows
     * stored data or fetches fresh data, lays the page out and clears busy. It returns 0 to a
     * waiting caller.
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
this.state = 44;
this.catchState = 43;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 43;
_namestr = BA.ObjectToString(parent._nameblock.reportValues.Get("Name"));
// The site is marked online at the start of each load.
parent._global.online = parent.__c.True;
// The poll timer is restarted on each load, so the RefreshTimer watchdog counts from this load's
// start.
parent._polltimer.Initialize(ba,"RefreshTimer",(long) (parent._pollintervalseconds*1000L));
parent._polltimer.setEnabled(parent.__c.True);
parent.__c.LogImpl("159047958","-----> RefreshTimer initiated...",0);
parent._anotherprogressbar1.progressValue = (float) (10);
parent._anotherprogressbar1.setProgressActive(parent.__c.True);
parent._starter.prepareSite();
parent.__c.WaitFor("complete", ba, this, parent._starter._getotherglobalsettings());
this.state = 45;
return;

case 45:
this.state = 4;
_completed = (Integer) result[0];
// keep the cc setting across the utils reload
_saveccsetting = BA.ObjectToString(parent._starter.settings.Get("ccemail"));
parent._utils._loadallsettings(ba);
parent._starter.settings.Put("ccemail",_saveccsetting);
// the site's saved display mode and colour theme are applied to the page
theme._applytheme(ba,theme._themename);
parent._applytheme();
if (true) break;

case 46:
this.state = 13;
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
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 6;
if (true) break;

case 48:
this.state = 47;
_i = _i + step21 ;
if (true) break;

case 6:
this.state = 7;
parent.__c.WaitFor("complete", ba, this, parent._starter._getsiterestinfo());
this.state = 49;
return;

case 49:
this.state = 7;
_completed = (Integer) result[0];
if (true) break;

case 7:
this.state = 12;
// Only a result of 0 runs the licensing update and leaves the loop; after three non-zero results
// the loop ends without it.
if (_completed==0) {
this.state = 9;
}
if (true) break;

case 9:
// the site's record (its _id) is read: the licence write goes to it
parent.__c.WaitFor("complete", ba, this, parent._starter._updaterestlicensing());
this.state = 46;
return;

case 12:
this.state = 48;
if (true) break;

case 13:
this.state = 14;
// The site record (and its licence) is read now: the house ads rotate on tablets with the free licence.
parent._global.adsEnabled = parent._global._istablet && parent._starter._cookie.equals(parent._starter._emptysku);
// the first site loads the ads file whatever its country; a later change of country loads it again
if (parent._starter.ad1.equals("")) {
parent._starter._loadads();
}
// The ad timer is stopped first; _startadtimer starts it again only when ads are enabled, so with
// ads off it stays stopped.
parent._adtimer.setEnabled(false);
parent._startadtimer();
parent.__c.WaitFor("complete", ba, this, parent._starter.refreshTask(_forceupdate));
this.state = 50;
return;

case 50:
this.state = 14;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, parent._starter.loadHomeTask());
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
if (parent.__c.DateTime.getNow()-parent._starter.lastUpdateTicks<parent.cacheLifetimeMinutes*DateTime.TicksPerMinute) {
this.state = 16;
}
else {
this.state = 22;
}
if (true) break;

case 16:
this.state = 17;
// Stored-data path: the power bar, name block, sun times, today's lines and totals come from saved
// settings and files instead of a fetch.
parent._starter.siteInfo.Put("powerBar",parent._starter.settings.Get("powerbar"));
parent._nameblock._parsenameblock(ba);
// no sun-time answer on this path: the site's times are the stored name block's
parent._starter.sunTimes.Put("sunriseSite",parent._nameblock.reportValues.Get("Sunrise"));
parent._starter.sunTimes.Put("sunsetSite",parent._nameblock.reportValues.Get("Sunset"));
parent._starter.sunTimes.Put("solarnoonSite",parent._nameblock.reportValues.Get("Solar Noon"));
_thefilepath = BA.ObjectToString(parent._starter.siteInfo.Get("siteid"))+"-today.txt";
if (true) break;

case 17:
this.state = 20;
// Today's stored lines are read only if <siteid>-today.txt exists in the data folder.
if (parent.__c.File.Exists(parent._global._datadir,_thefilepath)) {
this.state = 19;
}
if (true) break;

case 19:
this.state = 20;
parent._starter.cachedLines = parent.__c.File.ReadList(parent._global._datadir,_thefilepath);
if (true) break;

case 20:
this.state = 23;
parent._starter.siteInfo.Put("totalsLine",parent._starter.settings.Get("totalsline"));
parent._starter.siteInfo.Put("surplusLine",parent._starter.settings.Get("surplusline"));
_skipsolarcalls = parent.__c.True;
if (true) break;

case 22:
this.state = 23;
_forceupdate = parent.__c.True;
if (true) break;

case 23:
this.state = 24;
_statusisobsolete = parent.__c.False;
// An obsolete status turns the skip off, so the fetch path runs even with recent data.
_statusisobsolete = parent._global.isStatusObsolete(ba,parent.__c.False);
if (true) break;

case 24:
this.state = 29;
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
// The stored display is used only when data is recent and no update is forced; stale data has
// already set _forceupdate, so it takes the fetch path.
if (_skipsolarcalls && !_forceupdate) {
this.state = 32;
}else {
this.state = 34;
}
if (true) break;

case 32:
this.state = 35;
parent.__c.LogImpl("159048032","Skipping solar calls because available REST DB data is still current.",0);
parent._showcacheddata(_forceupdate);
if (true) break;

case 34:
this.state = 35;
// Fetch path: buffers and site data are reset, settings updated and solar data fetched before the
// report is saved and the update time stored in memory and in lastupdateofHomedataTicks.txt.
parent._starter._clearallbuffers();
parent._starter._initsitedata();
parent.__c.WaitFor("complete", ba, this, parent._starter._updatesettings());
this.state = 52;
return;

case 52:
this.state = 35;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, parent._starter.fetchSolarTask());
this.state = 53;
return;

case 53:
this.state = 35;
_completed = (Integer) result[0];
parent._starter.saveSiteReport();
parent._starter.lastUpdateTicks = parent.__c.DateTime.getNow();
parent.__c.File.WriteString(parent._global._datadir,"lastupdateofHomedataTicks.txt",BA.NumberToString(parent._starter.lastUpdateTicks));
parent._showcacheddata(_forceupdate);
if (true) break;

case 35:
this.state = 36;
// siteMatches records whether the loaded site's name equals the default site.
parent._global.siteMatches = parent._starter.siteName.equals(parent._starter.defaultSite);
if (true) break;

case 36:
this.state = 41;
// With a known page size the page is laid out again at that size; otherwise it is refreshed.
if (parent._pagewidth>0) {
this.state = 38;
}else {
this.state = 40;
}
if (true) break;

case 38:
this.state = 41;
parent._b4xpage_resize(parent._pagewidth,parent._pageheight);
if (true) break;

case 40:
this.state = 41;
parent._refreshpage(false);
if (true) break;

case 41:
this.state = 44;
parent._starter.finishLoad();
parent._setbusy(false);
if (true) break;

case 43:
this.state = 44;
// Reset before reporting, so an exception inside handleError is rethrown rather than looping back
// here.
this.catchState = 0;
parent._global._handleerror(ba);
if (true) break;

case 44:
this.state = -1;
this.catchState = 0;
// The progress bar is stopped on both the normal and the error path before returning 0.
parent._anotherprogressbar1.setProgressActive(parent.__c.False);
parent.__c.ReturnFromResumableSub(this, 0);
return;

default:
if (true) break;
            }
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
/**
 * Resumable sub behind _inithome: runs the global settings check once and waits for it; like the
 * other nested classes it holds one sub's locals across WaitFor suspensions.
 */
public static class ResumableSub_inithome extends BA.ResumableSub {
public ResumableSub_inithome(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Waits on the wrapper returned by _globalsettingstimer_tick, so one settings check completes
// before this sub ends.
parent.__c.WaitFor("complete", ba, this, parent._globalsettingstimer_tick());
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
 if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
global._handleerror(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
public static class ResumableSub_globalsettingstimer_tick extends BA.ResumableSub {
public ResumableSub_globalsettingstimer_tick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
float _nextcheckminutes = 0f;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// With the hourly interval from _b4xpage_created the logged value is 3,600,000 / 60 / 1000 = 60;
// an exception during a wait skips the log and reaches the catch.
_nextcheckminutes = (float) (0);
parent.__c.WaitFor("complete", ba, this, starter._getotherglobalsettings());
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, starter._getsiterestinfo());
this.state = 8;
return;

case 8:
this.state = 6;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, starter._updatesettings());
this.state = 9;
return;

case 9:
this.state = 6;
_completed = (Integer) result[0];
// timer interval is in milliseconds
_nextcheckminutes = (float) (parent._globalsettingstimer.getInterval()/(double)60/(double)1000);
// Reads the interval of _globalsettingstimer, the timer that raises this tick.
parent.__c.LogImpl("160030985","globalsettingstimer: Global settings checked. Next check in "+BA.NumberToString(_nextcheckminutes)+" minutes.",0);
 if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
global._handleerror(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this,0);
return;

        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Waits for the starter's public IP lookup; the result is stored but not used here.
 */
public static class ResumableSub_getip extends BA.ResumableSub {
public ResumableSub_getip(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.__c.WaitFor("complete", ba, this, starter._getmyip());
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
global._handleerror(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
}

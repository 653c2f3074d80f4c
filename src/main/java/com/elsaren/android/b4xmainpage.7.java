package com.elsaren.android;

import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Timer _refreshtimer = null;
    public Timer _refreshtimer2 = null;
    public Timer _polltimer = null;
    public Timer _animationtimer = null;
    public Timer _adtimer = null;
    public Timer _savetimer = null;
    public int _intervalseconds = 0;
    public int _pollintervalseconds = 0;
    public int _chartdelayseconds = 0;
    public int _chartframecount = 0;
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
    public B4XViewWrapper _svpanel = null;
    public B4XViewWrapper _svtotals = null;
    public B4XViewWrapper _totalpanel = null;
    public charts _chartshelper = null;
    public starter _starter = null;
    public global _global = null;

    /**
     * A click on the battery area and a click on its outline both open the same battery
     * information. Any error is recorded on ba and passed to the shared error handler instead of
     * being thrown.
     */
    public String _batteryarea_click() throws Exception {
        try {
            _batteryinfo();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _batteryoutline_click() throws Exception {
        try {
            _batteryinfo();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * A long click on the battery outline does nothing.
     */
    public String _batteryoutline_longclick() throws Exception {
        return "";
    }

    /**
     * Touches on the custom chart are routed to the shared chart touch handler, tagged "custom".
     */
    public String _cchart_cursortouch(int _x, int _y) throws Exception {
        _handlecharttouch(_x, _y, "custom");
        return "";
    }

    // Saves a snapshot of the main chart as a JPEG and e-mails it as a test.
    public String _emailcharttest() throws Exception {
        B4XViewWrapper.B4XBitmapWrapper snapshot = new B4XViewWrapper.B4XBitmapWrapper();
        try {
            // The chart is prepared with the "Test" label before the snapshot, so the image shows
            // the prepared state rather than whatever was last drawn.
            charts._preparechart(ba, _svchart, "Test");
            snapshot = _svchart._getsnapshot();
            File.OutputStreamWrapper out = new File.OutputStreamWrapper();
            // Passing false to OpenOutput overwrites any earlier chart.jpg instead of appending,
            // so each test sends only the latest snapshot.
            out = File.OpenOutput(global._filesdir, "chart.jpg", false);
            // Quality 100 is the highest JPEG setting; the bitmap is written to the stream just
            // opened, so the file must be closed next or the attachment may be incomplete.
            snapshot.WriteToStream(out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
            out.Close();
            // The attachment name is set only after the file is fully written and closed, so the
            // e-mail step picks up a finished chart.jpg.
            global._attachmentname = "chart.jpg";
            starter._sendemail("tester@mail.example", "SolarView ", "test", "");
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _refreshtimer = new Timer();
        _refreshtimer2 = new Timer();
        _polltimer = new Timer();
        _animationtimer = new Timer();
        _adtimer = new Timer();
        _savetimer = new Timer();
        // The refresh interval is 60 seconds and polling runs every 15 seconds, so about four
        // polls happen per refresh.
        _intervalseconds = 60;
        _pollintervalseconds = 15;
        _chartdelayseconds = 1;
        // These chart settings are frame count 6, at most 20 points and a 16 pixel margin; the
        // delay is 1 second.
        _chartframecount = 6;
        _chartpointlimit = 20;
        _chartmarginpixels = 16;
        _chartcolorcode = 3540150;
        // The page starts as not started, so start-up work keyed on this flag runs once.
        _isstarted = false;
        _svchartpnl = new B4XViewWrapper();
        _resizer = new B4XViewWrapper();
        _spinpanel = new B4XViewWrapper();
        _svpowerpnl = new B4XViewWrapper();
        // The theme text is copied from the current theme when the globals are set up, so a later
        // theme change does not update it here.
        _themetext = theme._currenttheme;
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
        // Icon values are character codes in an icon font; they must match the glyphs of the font
        // the labels use.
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
        // The index starts at the first entry, the default layout. The count starts at zero here
        // rather than at the list size.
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
        // An overlay opacity of 0.4 means 40 percent opaque.
        _overlayopacity = 0.4;
        _svname = new B4XViewWrapper();
        _svnamepnl = new B4XViewWrapper();
        _svupdate2 = new B4XViewWrapper();
        _svlanguage = new B4XViewWrapper();
        _svspinner = new b4xcombobox();
        _mylocation = new B4XViewWrapper();
        _chartselection = "";
        _helppage2 = new b4xhelp();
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
}

/*
 * Shows one chart enlarged on its own B4XPages page. The page callbacks load the "zoomchart"
 * layout, set the title and apply the theme each time the page appears. In landscape, a resize
 * stretches the chart across the width and keeps the close button near the right edge.
 * _updatechart and _buildchart pick a drawing routine from charts by a period or mode string and
 * always draw on _fschart. The page, click and drawing methods pass any exception to
 * setLastException and global._handleerror and return an empty string. _initialize must run first,
 * since it creates the BA and the wrappers.
 */
package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xzoom extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so the sub table loaded by the first instance is reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public xchart _fschart = null;
    public B4XViewWrapper _fsclose = null;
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

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.elsaren.android.b4xzoom");
            // The table is loaded only while the static is still null, so reflection over the
            // class happens once.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals sub is called by reflection; otherwise it is raised as the
        // class_globals event, and either way the view wrappers exist before any page callback.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xzoom.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_appear() throws Exception {
        try {
            theme._applytheme(ba, _fschart);
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        try {
            _root = _root1;
            _root.LoadLayout("zoomchart", ba);
            b4xpages._settitle(ba, this, "SolarView Chart Zoom");
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _b4xpage_resize(int _width, int _height) throws Exception {
        // Only the landscape layout is adjusted
        if (_width > _height) {
            try {
                // Example: with a margin of 10 px, width 800, height 400 and a close button 40 px
                // wide, the chart gets left 10 and width 780 (right edge 790), and the button gets
                // left 800-10-40-2 = 748, so its right edge sits at 788, 2 px inside the chart.
                long _margin = Common.DipToCurrent(10);
                _fschart._setleft((int) _margin);
                _fschart._setwidth((int) (_width - 2L * _margin));
                _fsclose.setLeft((int) (_width - _margin - _fsclose.getWidth() - Common.DipToCurrent(2)));
            } catch (Exception e) {
                ba.setLastException(e);
                global._handleerror(ba);
            }
        }
        return "";
    }

    /**
     * Called from innerInitialize; it creates empty wrappers for the root, XUI, chart and close
     * button.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fschart = new xchart();
        _fsclose = new B4XViewWrapper();
        return "";
    }

    public String _fsclose_click() throws Exception {
        try {
            // Handles the close button's click event by closing this page.
            b4xpages._closepage(ba, this);
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Returns this so the new instance can be initialized and used in one expression.
        return this;
    }

    public String _updatechart(String _period) throws Exception {
        try {
            // Each string maps to its index in the list; a period outside the list falls to
            // default, and nothing is drawn.
            switch (BA.switchObjectToInt(_period, "MTD", "YTD", "surplus", "consumption", "custom", "default")) {
                case 0:
                    // the month chart the home page draws from its month data
                    charts._buildchart(ba, _fschart, starter.mvSampleDataList, "0");
                    break;
                case 1:
                    charts._drawcurrentyearchart(ba, _fschart);
                    break;
                case 2:
                    charts._drawsurpluschartformode(ba, _fschart);
                    break;
                // "consumption" and "custom" both reload data through the same routine.
                case 3:
                case 4:
                    charts._loadchartdata(ba, _fschart);
                    break;
                case 5:
                    charts._drawdefaultsvchart(ba, _fschart);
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

    // Always draws on the zoom page's own chart, using the shared plot list from charts
    public String _buildchart(String _mode, xchart _chart, List _plotlist, String _chartlabel,
            String _titlestring) throws Exception {
        try {
            // The _chart and _plotlist arguments are ignored; drawing always uses _fschart and
            // charts.plotList.
            switch (BA.switchObjectToInt(_mode, "Month", "Year", "Surplus", "Custom", "PowerFlow")) {
                case 0:
                    charts._buildchart(ba, _fschart, charts.plotList, _chartlabel);
                    break;
                case 1:
                    charts._drawmonthlychart(ba, _fschart, charts.plotList, _chartlabel, _titlestring);
                    break;
                case 2:
                    charts._drawsurpluschart(ba, _fschart, charts.plotList, _chartlabel);
                    break;
                case 3:
                    // Custom passes the starter flag through, while PowerFlow below always passes
                    // false.
                    charts._drawchart(ba, _fschart, charts.plotList, starter._starterflag);
                    break;
                case 4:
                    charts._drawchart(ba, _fschart, charts.plotList, false);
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

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }
}

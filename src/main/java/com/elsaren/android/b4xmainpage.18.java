package com.elsaren.android;

import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Timer _powerbartimer = null;
    // Power bar refresh interval in seconds
    public int _powerbarinterval = 0;
    public B4XViewWrapper _spinpanel = null;
    // Time of the last touch-down on the totals panel
    public long _touchdowntime = 0L;
    public B4XViewWrapper _svtotals = null;
    public B4XViewWrapper _svpower = null;
    public B4XViewWrapper _mylocation = null;
    // "MTD" or "YTD", depending on which half of the totals panel was touched
    public String _totalsperiod = "";
    public b4xhelp _helppage = null;
    public b4xcombobox _sitespinner = null;
    public B4XViewWrapper _sitelistpanel = null;
    public B4XViewWrapper _svweathericon = null;
    public B4XViewWrapper _svconditions = null;
    public B4XViewWrapper _svtemp = null;
    public B4XViewWrapper _showimage = null;
    public B4XViewWrapper _batteryback = null;
    public B4XViewWrapper _batteryoutline = null;
    public starter _starter = null;
    public global _global = null;
    public locale _locale = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;

    public String _svupdate_click() throws Exception {
        try {
            // The list closes only when it is already showing and was not opened in all-sites
            // mode; otherwise it is rebuilt and shown again.
            if (_sitelistpanel.getVisible() && !_sitespinner._tag.equals("allsites")) {
                _closesitelist();
            } else {
                // Show the site list instead of the power view
                utils._preparesitelist(this.ba);
                _sitespinner._setitems(global._siteslist);
                // Selecting index 0 after replacing the items puts the combo box on the first
                // entry of the freshly prepared list.
                _sitespinner._setselectedindex(0);
                // The tag marks the combo box as opened from here, so the next click on this view
                // closes the list rather than rebuilding it.
                _sitespinner._tag = "sitelist";
                _batteryback.setVisible(false);
                _batteryoutline.setVisible(false);
                _svpower.setVisible(false);
                _spinpanel.setVisible(false);
                _mylocation.setVisible(false);
                _showimage.setVisible(false);
                _sitelistpanel.setVisible(true);
                // With one site or none the list offers no choice, so the power bar timer is
                // started again right away at the configured interval.
                if (global._siteslist.getSize() <= 1) {
                    // The interval is held in seconds and the timer takes milliseconds, so 5
                    // seconds becomes 5000.
                    _powerbartimer.Initialize(this.ba, "PowerBar", (long) _powerbarinterval * 1000L);
                    _powerbartimer.setEnabled(true);
                }
            }
        } catch (Exception e) {
            this.ba.setLastException(e);
            global._handleexception(this.ba);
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
            String state = BA.ObjectToString(starter._locationdata.Get("state"));
            // A missing state arrives as the text "null", which is dropped so it does not become a
            // search word.
            String stateText = state.equals("null") ? "" : state;
            String city = BA.ObjectToString(starter._locationdata.Get("city"));
            String country = BA.ObjectToString(starter._locationdata.Get("country"));
            // The query joins city, state, country and zip with plus signs; an empty state leaves
            // two plus signs in a row.
            _helppage._url = "https://www.google.com/search?q=weather+"
                    + city + "+" + stateText + "+" + country + "+" + BA.ObjectToString(starter._locationdata.Get("zip"));
            b4xpages._showpage(ba, "help");
            _helppage._infobutton.setVisible(true);
            _helppage._functionbutton.setVisible(false);
            _helppage._helpclose.setVisible(true);
            _helppage._setpagetitle(locale._translate(ba, "Weather"));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleexception(ba);
        }
        return "";
    }

    public void _svweathericon_longclick() throws Exception {
        new ResumableSub_svWeatherIcon_LongClick(this).resume(ba, null);
    }

    public String _totalpanel_touch(int action, float x, float y) throws Exception {
        try {
            // The touch position picks the period before the action is checked, so touch-up
            // decides MTD or YTD by where the finger was lifted.
            if (x < _svtotals.getWidth() / 2.0) {
                _totalsperiod = "MTD";
            } else {
                _totalsperiod = "YTD";
            }
            // 0 = touch down, 1 = touch up
            switch (BA.switchObjectToInt((Integer) action, 0, 1)) {
                case 0:
                    _touchdowntime = DateTime.getNow();
                    break;
                case 1:
                    // A short touch counts as a press, a longer one as a long press
                    if (DateTime.getNow() - _touchdowntime < 400L) {
                        _svtotals_press();
                        // Breaking here keeps a short press from also running the long-press
                        // handler below.
                        break;
                    }
                    _svtotals_longpress();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleexception(ba);
        }
        return "";
    }

    public void _updatetimer_tick() throws Exception {
        new ResumableSub_UpdateTimer_Tick(this).resume(ba, null);
    }

    public String _showweather() throws Exception {
        // This wrapper is created and discarded; the bitmap used is the one loaded inside the
        // switch.
        new B4XViewWrapper.B4XBitmapWrapper();
        try {
            String iconCode = BA.ObjectToString(starter._weatherdata.Get("iconcode"));
            // Only the listed codes have a matching icon asset; each one is loaded as the code
            // followed by "@2x.png" from the assets folder.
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
                    // The weather icon view is wrapped as an image view so the bitmap can be
                    // scaled with the "contain" mode.
                    utils._setimageviewbitmap(ba,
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
            // Conditions and temperature are set even when the icon code is unknown, so the text
            // still shows with the icon hidden.
            _svconditions.setText(BA.ObjectToCharSequence(starter._weatherdata.Get("conditions")));
            _svtemp.setText(BA.ObjectToCharSequence(starter._weatherdata.Get("temperature")));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleexception(ba);
        }
        return "";
    }

    public String _viewscombo_selectedindexchanged(int index) throws Exception {
        try {
            _helppage = (b4xhelp) b4xpages._getpage(ba, "help");
            // Index 0 and any index above 5 do nothing, leaving only the help page lookup above.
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
            global._handleexception(ba);
        }
        return "";
    }

    public String _ychart_cursortouch(int action, int index) throws Exception {
        _showcursorvalue(action, index, "YTD");
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored first so the called handler can read it through the shared sender
        // holder.
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is handled by name here; any other sub name reports not found.
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }
}

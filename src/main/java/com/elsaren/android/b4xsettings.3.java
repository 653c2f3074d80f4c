package com.elsaren.android;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

/**
 * Settings page that builds its scrolling layout, sets up the embedded web view and reacts to date
 * format and display mode changes.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _rootpane = null;
    public B4XViewWrapper _scrollpane1 = null;
    public double _width = 0.0;
    public double _screenheightdip = 0.0;
    public b4xcombobox _dateformatselb4x = null;
    public b4xfloattextfield _setfullemail = null;
    public b4xcombobox _settingscombo = null;
    public WebViewWrapper _webview1 = null;
    public WebViewSettings _webviewsettings = null;
    public starter _starter = null;
    public nameblock _nameblock = null;
    public global _global = null;
    public theme _theme = null;
    public b4xpages _b4xpages = null;

    /**
     * Rebuilds the whole page from scratch. Nothing happens until the root pane is initialized,
     * and any exception is recorded and shown through the global error handler rather than thrown.
     */
    public String _loadsettingslayout() throws Exception {
        try {
            if (_rootpane.IsInitialized()) {
                _b4xpages._settitle(ba, this, "SolarView Settings");
                // Clearing first keeps repeated loads from stacking a second copy of the layout on
                // the old views.
                _rootpane.RemoveAllViews();
                _rootpane.LoadLayout("ScrollView", ba);
                // screen size in dip
                _width = __c.GetDeviceLayoutValues(ba).Width / (double) __c.DipToCurrent(1);
                _screenheightdip = __c.GetDeviceLayoutValues(ba).Height / (double) __c.DipToCurrent(1);
                new ScrollViewWrapper();
                // The scroll pane is loaded as a generic view, so it is wrapped as a scroll view
                // to reach its inner panel.
                ScrollViewWrapper scroll = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(),
                        (ScrollView) _scrollpane1.getObject());
                scroll.getPanel().LoadLayout("settings", ba);
                // The inner panel is grown to at least the device size in pixels so the content
                // fills the screen. For example, on a 1920 pixel tall device a 1500 pixel panel
                // becomes 1920, while a taller panel is left as it is.
                if (__c.GetDeviceLayoutValues(ba).Height > scroll.getPanel().getHeight()) {
                    scroll.getPanel().setHeight(__c.GetDeviceLayoutValues(ba).Height);
                }
                if (__c.GetDeviceLayoutValues(ba).Width > scroll.getPanel().getWidth()) {
                    scroll.getPanel().setWidth(__c.GetDeviceLayoutValues(ba).Width);
                }
                _setfullemail._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0 = 12.0F;
                _setfullemail._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 10.0F;
                _setfullemail._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7();
                // The resize handler is given the size in dip, with fractions truncated. For
                // example, 1080 pixels at a scale of 2.625 gives 411.
                _b4xpage_resize((int) (_width), (int) (_screenheightdip));
                WebViewSettings.setDisplayZoomControls(_webview1.getObject(), false);
                WebViewSettings.setAllowFileAccess(_webview1.getObject(), true);
                WebViewSettings.setAppCacheEnabled(_webview1.getObject(), true);
                WebViewSettings.setSaveFormData(_webview1.getObject(), true);
                WebViewSettings.setDOMStorageEnabled(_webview1.getObject(), true);
                WebViewSettings.setLightTouchEnabled(_webview1.getObject(), true);
                WebViewSettings.setCacheMode(_webview1.getObject(), "LOAD_NORMAL");
                new WebViewExtras();
                // The cache is cleared every time the layout loads, even though caching was just
                // enabled.
                WebViewExtras.clearCache(_webview1.getObject(), true);
                WebViewExtras.addWebChromeClient(ba, _webview1.getObject(), "");
                _settingscombo._setitems(_global._formatlist);
                // The saved format is selected by its index in the same list used for the items. A
                // format missing from the list gives an index of -1.
                _settingscombo._setselectedindex(_global._formatlist.IndexOf(_global._selectedformat));
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _global._showerror(ba);
        }
        return "";
    }

    public String _dateformatselb4x_selectedindexchanged(int _index) throws Exception {
        try {
            _starter._datepattern = _dateformatselb4x._getselecteditem();
            _starter._settingsmap.Put("datepattern", _starter._datepattern);
            // The full date format is the chosen pattern, a space, then the time suffix, so the
            // suffix must already be set.
            _starter._dateformat = _starter._datepattern + " " + _starter._timesuffix;
            _reloadsettings();
            _nameblock._updatereport(ba);
            _b4xpages._getmainpage(ba)._setvisible(false);
        } catch (Exception e) {
            ba.setLastException(e);
            _global._showerror(ba);
        }
        return "";
    }

    public String _displaymodeb4x_selectedindexchanged(int _index) throws Exception {
        try {
            // The display mode is applied before it is stored, and the reports page is refreshed
            // only if its pane was ever built.
            _theme._applydisplaymode(ba, _index);
            _theme._displaymode = _index;
            _reloadsettings();
            _refreshlayout();
            _b4xpages._getmainpage(ba)._donothing();
            _b4xpages._getmainpage(ba)._setvisible(false);
            b4xreports reportsTab = (b4xreports) _b4xpages._getpage(ba, "reports");
            if (reportsTab._pane1.IsInitialized()) {
                reportsTab._refresh();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _global._showerror(ba);
        }
        return "";
    }
}

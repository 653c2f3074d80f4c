/*
 * Settings page for a B4XPages app. _b4xpage_created loads a scroll view holding the settings
 * layout and fills the theme lists. The appear sub then copies stored values from starter, global,
 * theme and notify into the views and enables estimates and options by license level.
 * _b4xpage_disappear writes device, notification, estimate and site-list settings to files in
 * global._datadir. The settings combo sets global._settingskey, and _updatepanes shows the
 * matching one of four panes, or all four stacked, with a help page in the web view. Many handlers
 * record an exception in ba and pass it to global._handleerror, which ends only that handler.
 */
package com.elsaren.android;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example.dateutils;
import java.lang.reflect.Method;
import java.util.HashMap;
import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;



/**
 * Settings page class. Its subs are dispatched by name through BA.SubDelegator, using the method
 * table cached in htSubs. All view and helper fields start as null or zero until class_globals and
 * later setup fill them in.
 *
 * Settings screen
 * 
 * Handles user preferences for:
 * - Display mode (light/dark)
 * - Theme color selection
 * - Notification settings
 * 
 * UI Features:
 * - Notification checkboxes (enable/disable all notifications)
 * - Email reports toggle
 *
 * Settings page that builds its scrolling layout, sets up the embedded web view and reacts to date
 * format and display mode changes.
 *
 * Settings form with five site ID and API key slots, filled from sitelist.txt in the data
 * directory.
 *
 * Settings page whose appear handler loads stored settings into the views and enables features
 * according to the current license level.
 *
 * Screen class that holds the text fields for the twelve monthly estimates, the throttle, the two
 * deg values and five api/site-id pairs, plus the shared theme and global helpers.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public B4XViewWrapper _close = null;
    public B4XViewWrapper _pane1 = null;
    public B4XViewWrapper _pane2 = null;
    public B4XViewWrapper _scrollpane1 = null;
    public B4XViewWrapper _headerpane = null;
    public boolean pendingLoad = false;
    public boolean ready = false;
    public double marginDip = 0.0;
    public double gapDip = 0.0;
    public b4xradiobutton _imperialselect = null;
    public b4xradiobutton _metricselect = null;
    public b4xcombobox _dateformatselb4x = null;
    public b4xcombobox _timeformatselb4x = null;
    public b4xcombobox _displaymodeb4x = null;
    public b4xcombobox _themeselectb4x = null;
    public b4xfloattextfield _estapr = null;
    public b4xfloattextfield _estaug = null;
    public b4xfloattextfield _estdec = null;
    public b4xfloattextfield _estfeb = null;
    public b4xfloattextfield _estjan = null;
    public b4xfloattextfield _estjul = null;
    public b4xfloattextfield _estjun = null;
    public b4xfloattextfield _estmar = null;
    public b4xfloattextfield _estmay = null;
    public b4xfloattextfield _estnov = null;
    public b4xfloattextfield _estoct = null;
    public b4xfloattextfield _estsep = null;
    public b4xfloattextfield _setthrottle = null;
    public b4xfloattextfield _deg0 = null;
    public b4xfloattextfield _degn = null;
    public b4xfloattextfield _setfullemail = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
    public CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
    public CompoundButtonWrapper.CheckBoxWrapper _primarydevice = null;
    public B4XViewWrapper _devicepane = null;
    public B4XViewWrapper _notificationpane = null;
    public B4XViewWrapper _pepane = null;
    public B4XViewWrapper _wvpane = null;
    public b4xcombobox _settingscombo = null;
    public B4XViewWrapper _sitelistpane = null;
    public b4xfloattextfield _slapi1 = null;
    public b4xfloattextfield _slapi2 = null;
    public b4xfloattextfield _slapi3 = null;
    public b4xfloattextfield _slapi4 = null;
    public b4xfloattextfield _slapi5 = null;
    public b4xfloattextfield _slsiteid1 = null;
    public b4xfloattextfield _slsiteid2 = null;
    public b4xfloattextfield _slsiteid3 = null;
    public b4xfloattextfield _slsiteid4 = null;
    public b4xfloattextfield _slsiteid5 = null;
    public B4XViewWrapper _sep1 = null;
    public B4XViewWrapper _sep2 = null;
    public B4XViewWrapper _sep3 = null;
    public WebViewWrapper _webview1 = null;
    public B4XViewWrapper _validatinglbl = null;
    public B4XViewWrapper headerLabel = null;
    public B4XViewWrapper _surdegrade = null;
    public B4XViewWrapper _useablespacepane = null;
    public B4XViewWrapper _svhelplbl = null;
    public B4XViewWrapper _solarviewlbl = null;
    public B4XViewWrapper _innerpane = null;
    public B4XViewWrapper _notifdisable = null;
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
    public B4XViewWrapper _rootpane = null;
    /**
     * Screen width in dip, set in _loadsettingslayout from the pixel width. _sizeviews and the
     * separator widths in _updatepanes turn it back into pixels with DipToCurrent.
     */
    public double _width = 0.0;
    public double _screenheightdip = 0.0;
    public WebViewSettings _webviewsettings = null;
/**
 * Last throttle value accepted by _setthrottle_enterpressed, from 15 to 120; out-of-range input is
 * replaced by this value. The appear sub loads it from global._refreshinterval, so it is 0 until
 * then.
 */
public int _throttlevalue = 0;
/**
 * Height in pixels that _updatepanes picks for the visible pane or panes, before the scroll view
 * height and _minheight are compared with it.
 */
public double _paneheight = 0;
/**
 * Sum of the four pane heights. Only the stacked (default) case of _updatepanes sets it, and it
 * keeps its last value, so once the stacked layout has been shown, pane1 and pane2 stay at least
 * that tall in single-pane views too.
 */
public int _minheight = 0;
	/**
	 * True while a license dialog from the appear sub waits for an answer, so a second appear in
	 * that time opens no second dialog; the answer states clear it.
	 */
	public boolean _licensedialogopen = false;
    /**
     * Method table shared by every instance: the first instance fills it through loadHtSubs, and
     * later instances hand the cached table to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, then runs class_globals to build the view
     * wrappers. Every sub that uses ba or a view field needs this to have run first.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xsettings");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is looked up by reflection on this object; otherwise it is
        // raised as the "class_globals" event through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xsettings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
/** Translates the settings labels and applies the current theme colors to all settings views. */
public String  _applythemecolors() throws Exception{
BA.IterableList _mylist = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _x = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
try {
// Labels in pane2 and the header are translated before any coloring, so the loop below colors the
// final text.
locale._translatelabels(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pane2.getObject()))));
locale._translatelabels(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_headerpane.getObject()))));
// GetAllViewsRecursive returns every descendant of pane2, not just its direct children, so views
// nested inside the four settings panes are reached as well.
_mylist = _pane2.GetAllViewsRecursive();
{
final int step4 = 1;
final int limit4 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4) )) {
_x = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_x = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylist.Get(_i))));
// Only views based on TextView are recolored. On Android, CheckBox and EditText extend TextView,
// so they pass this test too.
if (_x.getObjectOrNull() instanceof android.widget.TextView) {
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_x.getObject())));
// Views with no tag keep their color. A "themecolor" tag gets the primary color under the "Dark"
// theme name and the secondary color otherwise; any other tag gets the text color.
if (_lab.getTag()!= null) { 
if (_lab.getTag().equals((Object)("themecolor"))) { 
if ((theme._themename).equals("Dark")) { 
_lab.setTextColor((int)(Double.parseDouble(theme._primarycolor)));
 }else {
_lab.setTextColor((int)(Double.parseDouble(theme._secondarycolor)));
 };
 }else {
_lab.setTextColor((int)(Double.parseDouble(theme._textcolor)));
 };
 };
 };
 }
};
// Each checkbox, including surdegrade, is tinted with the theme's text and highlight colors and
// then given the text color for its own label.
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setdaily.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_seterrors.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setmonthly.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setsendemail.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setwarnings.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils._setcheckboxtint(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_surdegrade.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
_setdaily.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_seterrors.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setmonthly.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setsendemail.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setwarnings.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_surdegrade.setTextColor((int)(Double.parseDouble(theme._textcolor)));
// The two radio buttons take the secondary color through their TextColor field, not through a
// setter.
_imperialselect.TextColor = (int)(Double.parseDouble(theme._secondarycolor));
_metricselect.TextColor = (int)(Double.parseDouble(theme._secondarycolor));
// Each field gets a primary-colored fill with a 1dip secondary border here. _applyborders, called
// further down, then sets each field's base to the background and border colors.
_setfullemail._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_setthrottle._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjan._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estfeb._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estmar._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estapr._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estmay._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjun._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjul._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estaug._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estsep._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estoct._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estnov._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estdec._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_deg0._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_degn._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid1._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid2._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid3._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid4._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid5._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi1._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi2._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi3._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi4._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi5._getview().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
// The page background and scroll pane take the background color. The header gets the secondary
// color first, and the check below then decides its final color.
_pane1.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_scrollpane1.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_headerpane.setColor((int)(Double.parseDouble(theme._secondarycolor)));
// with exactly one theme item the header uses its own color
if (global._themeitems.getSize()==1) { 
_headerpane.setColor((int)(Double.parseDouble(theme._headercolor)));
 }else {
_headerpane.setColor((int)(Double.parseDouble(theme._secondarycolor)));
 };
// The field borders are drawn after all colors are set and before the web view and the general
// theme are applied; moving it changes which colors are in place when it runs.
_applyborders();
// The web view background is set after the borders and before theme._applytheme, which runs last,
// with every color above already in place.
_webview1.setColor((int)(Double.parseDouble(theme._webviewbackgroundcolor)));
theme._applytheme(ba,theme._themename);
 } 
       catch (Exception e) {
			// Any failure, such as a theme color string that does not parse as a number, ends the
			// method here. Views not yet reached keep their old colors.
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
    /**
     * Builds the page inside _rootpane. It loads the "ScrollView" layout, loads the "settings"
     * layout into the scroll view's inner panel, grows that panel to at least the screen size,
     * sizes the panes and sets up the web view. When _rootpane is not initialized it does nothing,
     * so _b4xpage_created assigns the root first.
     */
    public String _loadsettingslayout() throws Exception {
        try {
            if (_rootpane.IsInitialized()) {
                _b4xpages._settitle(ba, this, "SolarView Settings");
                // The root is emptied first, so a second call replaces the layout instead of
                // adding a second copy.
                _rootpane.RemoveAllViews();
                _rootpane.LoadLayout("ScrollView", ba);
                // screen size in dip
                _width = __c.GetDeviceLayoutValues(ba).Width / (double) __c.DipToCurrent(1);
                // Example: a 1080 x 2340 pixel screen where DipToCurrent(1) returns 3 gives _width
                // 360 and _screenheightdip 780.
                _screenheightdip = __c.GetDeviceLayoutValues(ba).Height / (double) __c.DipToCurrent(1);
                ScrollViewWrapper scroll = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(),
                        (ScrollView) _scrollpane1.getObject());
                scroll.getPanel().LoadLayout("settings", ba);
                // The inner panel is never smaller than the device in either direction, so a short
                // layout still fills the screen inside the scroll view.
                if (__c.GetDeviceLayoutValues(ba).Height > scroll.getPanel().getHeight()) {
                    scroll.getPanel().setHeight(__c.GetDeviceLayoutValues(ba).Height);
                }
                if (__c.GetDeviceLayoutValues(ba).Width > scroll.getPanel().getWidth()) {
                    scroll.getPanel().setWidth(__c.GetDeviceLayoutValues(ba).Width);
                }
                // The email field gets 12 and 10 as its large and small label text sizes, and only
                // then is _update called on it.
                _setfullemail._largelabeltextsize = 12.0F;
                _setfullemail._smalllabeltextsize = 10.0F;
                _setfullemail._update();
                // The dip sizes are passed on, and _sizeviews multiplies the width back into
                // pixels.
                _b4xpage_resize((int) (_width), (int) (_screenheightdip));
                // Web view setup for the help pages: zoom controls hidden, file access, app cache,
                // form data and DOM storage on, normal cache mode, the cache cleared, then a
                // chrome client added.
                WebViewSettings.setDisplayZoomControls(_webview1.getObject(), false);
                WebViewSettings.setAllowFileAccess(_webview1.getObject(), true);
                WebViewSettings.setAppCacheEnabled(_webview1.getObject(), true);
                WebViewSettings.setSaveFormData(_webview1.getObject(), true);
                WebViewSettings.setDOMStorageEnabled(_webview1.getObject(), true);
                WebViewSettings.setLightTouchEnabled(_webview1.getObject(), true);
                WebViewSettings.setCacheMode(_webview1.getObject(), "LOAD_NORMAL");
                WebViewExtras.clearCache(_webview1.getObject(), true);
                WebViewExtras.addWebChromeClient(ba, _webview1.getObject(), "");
                // IndexOf gives -1 when global._settingskey is not in the items, and that -1 is
                // passed to the combo unchanged.
                _settingscombo._setitems(_global._settingsitems);
                _settingscombo._setselectedindex(_global._settingsitems.IndexOf(_global._settingskey));
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _global._handleerror(ba);
        }
        return "";
    }
    /**
     * The index argument is not read; the selected text is. The pattern goes to starter and the
     * settings map, and starter.dateFormat becomes pattern, space, time suffix; for example
     * "dd/MM/yyyy" with suffix "HH:mm" gives "dd/MM/yyyy HH:mm".
     */
    public String _dateformatselb4x_selectedindexchanged(int _index) throws Exception {
        try {
            _starter._datepattern = _dateformatselb4x._getselecteditem();
            _starter.settings.Put("datepattern", _starter._datepattern);
            _starter.dateFormat = _starter._datepattern + " " + _starter._timesuffix;
            // With the new format in place, the settings views are recolored, the report is
            // updated and the main page is hidden.
            _reloadsettings();
            _nameblock._updatereport(ba);
            _b4xpages._mainpage(ba)._setvisible(false);
        } catch (Exception e) {
            ba.setLastException(e);
            _global._handleerror(ba);
        }
        return "";
    }
    /**
     * The index is the position in the display mode list built by _initthemeoptions, from 0 for
     * "Match Device Setting" to 4 for "Dark - permanent". It is applied and also stored as
     * theme._themeindex.
     */
    public String _displaymodeb4x_selectedindexchanged(int _index) throws Exception {
        try {
            _theme._applydisplaymode(ba, _index);
            _theme._themeindex = _index;
            _reloadsettings();
            // This page is recolored and laid out again first, then the main page gets the new
            // theme. The reports page refreshes only when its pane1 is initialized.
            _refreshlayout();
            _b4xpages._mainpage(ba)._applytheme();
            _b4xpages._mainpage(ba)._setvisible(false);
            b4xreports reportsTab = (b4xreports) _b4xpages._getpage(ba, "reports");
            if (reportsTab._pane1.IsInitialized()) {
                reportsTab._refresh();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _global._handleerror(ba);
        }
        return "";
    }
/**
 * Enables or disables the twelve monthly inputs through the first child of each field's base view.
 * A base with no children throws, and the catch ends the method with later months unchanged.
 */
public String  _setestimatesenabled(boolean _b) throws Exception{
try {
_estjan._mbase.GetView((int) (0)).setEnabled(_b);
_estfeb._mbase.GetView((int) (0)).setEnabled(_b);
_estmar._mbase.GetView((int) (0)).setEnabled(_b);
_estapr._mbase.GetView((int) (0)).setEnabled(_b);
_estmay._mbase.GetView((int) (0)).setEnabled(_b);
_estjun._mbase.GetView((int) (0)).setEnabled(_b);
_estjul._mbase.GetView((int) (0)).setEnabled(_b);
_estaug._mbase.GetView((int) (0)).setEnabled(_b);
_estsep._mbase.GetView((int) (0)).setEnabled(_b);
_estoct._mbase.GetView((int) (0)).setEnabled(_b);
_estnov._mbase.GetView((int) (0)).setEnabled(_b);
_estdec._mbase.GetView((int) (0)).setEnabled(_b);
 } 
       catch (Exception e0) {
			ba.setLastException(e0);
global._handleerror(ba);
 };
return "";
}
public String  _setoptionsenabled(boolean _b) throws Exception{
try {
 // the notification type options only follow b while notifications are not disabled
if (_notifdisable.getChecked() == __c.False) { 
_setdaily.setEnabled(_b);
_setmonthly.setEnabled(_b);
_seterrors.setEnabled(_b);
_setwarnings.setEnabled(_b);
 };
// The degradation box, the send-email box, the disable box itself and both deg inputs follow b
// whatever the disable box shows.
_surdegrade.setEnabled(_b);
_setsendemail.setEnabled(_b);
_notifdisable.setEnabled(_b);
_deg0._mbase.GetView((int) (0)).setEnabled(_b);
_degn._mbase.GetView((int) (0)).setEnabled(_b);
 } 
       catch (Exception e0) {
			ba.setLastException(e0);
global._handleerror(ba);
 };
return "";
}
/**
 * Runs when the imperial radio button is checked. A resumable sub does the work, so the device
 * file is saved after the current event returns.
 */
public void  _imperialselect_checked() throws Exception{
new ResumableSub_ImperialSelect_Checked(this).resume(ba, null);
}
public void  _complete(int _r) throws Exception{
}
/**
 * Class entry point: sets up BA and the class globals, then returns this instance to the caller.
 */
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
    /**
     * Fills the five site rows from sitelist.txt. Row 1 is always editable and rows 2 to 5 start
     * disabled. When starter._currentmode equals starter._metricmode, each stored site fills its
     * row and enables the row after it, so the first empty row is ready for a new entry; otherwise
     * only row 1 is filled.
     */
    public String _loadsitelist() throws Exception {
        try{
            List siteFields = new List();
            List siteLines = new List();
            // The enabled states are reset before the file is read. With no file, only these
            // states change, and the rows keep whatever text they had.
            B4XViewWrapper view = _slsiteid1._getview();
            view.setEnabled(true);
            view = _slapi1._getview();
            view.setEnabled(true);

            view = _slsiteid2._getview();
            view.setEnabled(false);
            view = _slapi2._getview();
            view.setEnabled(false);
            view = _slsiteid3._getview();
            view.setEnabled(false);
            view = _slapi3._getview();
            view.setEnabled(false);
            view = _slsiteid4._getview();
            view.setEnabled(false);
            view = _slapi4._getview();
            view.setEnabled(false);
            view = _slsiteid5._getview();
            view.setEnabled(false);
            view = _slapi5._getview();
            view.setEnabled(false);

            // Lines after the first hold "siteid,apikey" for each site
            if (File.Exists(global._datadir, "sitelist.txt")) {
                siteLines = Common.ArrayToList(Regex.Split("\n", File.ReadString(global._datadir, "sitelist.txt")));
                if (siteLines.getSize() >= 2) {
                    if (starter._currentmode.equals(starter._metricmode)) {
                       view = _slsiteid2._getview();
                       view.setEnabled(true);
                       view = _slapi2._getview();
                       view.setEnabled(true);
                    }
                    // The API key is also stored in the site id field's tag, where validatesite
                    // looks for an already known key.
                    siteFields = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(siteLines.Get(1))));
                    // A line without a comma has no element 1, so Get(1) throws. The catch then
                    // ends the load, and rows after that line keep their earlier text.
                    _slsiteid1._settext(BA.ObjectToString(siteFields.Get(0)));
                    _slapi1._settext(BA.ObjectToString(siteFields.Get(1)));
                    _slsiteid1._tag = siteFields.Get(1);
                }
                if (starter._currentmode.equals(starter._metricmode)) {
                    if (siteLines.getSize() >= 3) {
                        view = _slsiteid3._getview();
                        view.setEnabled(true);
                        view = _slapi3._getview();
                        view.setEnabled(true);
                        siteFields = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(siteLines.Get(2))));
                        _slsiteid2._settext(BA.ObjectToString(siteFields.Get(0)));
                        _slapi2._settext(BA.ObjectToString(siteFields.Get(1)));
                        _slsiteid2._tag = siteFields.Get(1);
                    }
                    if (siteLines.getSize() >= 4) {
                        view = _slsiteid4._getview();
                        view.setEnabled(true);
                        view = _slapi4._getview();
                        view.setEnabled(true);
                        siteFields = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(siteLines.Get(3))));
                        _slsiteid3._settext(BA.ObjectToString(siteFields.Get(0)));
                        _slapi3._settext(BA.ObjectToString(siteFields.Get(1)));
                        _slsiteid3._tag = siteFields.Get(1);
                    }
                    if (siteLines.getSize() >= 5) {
                        view = _slsiteid5._getview();
                        view.setEnabled(true);
                        view = _slapi5._getview();
                        view.setEnabled(true);
                        siteFields = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(siteLines.Get(4))));
                        _slsiteid4._settext(BA.ObjectToString(siteFields.Get(0)));
                        _slapi4._settext(BA.ObjectToString(siteFields.Get(1)));
                        _slsiteid4._tag = siteFields.Get(1);
                    }
                    // Row 5 is the last, so a sixth line fills it and enables nothing more. Lines
                    // after the sixth are not read.
                    if (siteLines.getSize() >= 6) {
                        siteFields = Common.ArrayToList(Regex.Split(",", BA.ObjectToString(siteLines.Get(5))));
                        _slsiteid5._settext(BA.ObjectToString(siteFields.Get(0)));
                        _slapi5._settext(BA.ObjectToString(siteFields.Get(1)));
                        _slsiteid5._tag = siteFields.Get(1);
                    }
                }
            }
        }
        catch (Exception e2){
            ba.setLastException(e2);
            global._handleerror(ba);
        }
        return "";
    }
    /**
     * Runs when the metric radio button is checked and saves the device file after yielding, the
     * same way as the imperial handler.
     */
    public void _metricselect_checked() throws Exception {
        new ResumableSub_MetricSelect_Checked(this).resume(ba, null);
    }
public String  _notifdisable_checkedchange(boolean _checked) throws Exception{
try {
        // Every notification checkbox is enabled exactly when the disable box is unchecked
        _setdaily.setEnabled(__c.Not(_checked));
        _setmonthly.setEnabled(__c.Not(_checked));
        _seterrors.setEnabled(__c.Not(_checked));
        _setwarnings.setEnabled(__c.Not(_checked));
        _setsendemail.setEnabled(__c.Not(_checked));
        // The flag changes at once, but it reaches the notifications file only when
        // _saveNotificationSettings runs, as _b4xpage_disappear does.
        _notify._notifenabled = __c.Not(_checked);
        } 
       catch (Exception e275) {
			ba.setLastException(e275);
_global._handleerror(ba);
		}
return "";
}
// Fills the display mode and theme color lists with translated names and loads them into the combo boxes
public String  _initthemeoptions() throws Exception{
// Initialize starts each list empty, so calling this again does not add a second copy of the
// options.
try { _theme._displaymodes.Initialize();
_theme._accentnames.Initialize();
_theme._modeoptions.Initialize();
_theme._coloroptions.Initialize();
// The English names stay in modeoptions and coloroptions, and the translated names go into
// displaymodes and accentnames in the same order, so one index picks the same choice in both
// lists.
_theme._modeoptions.AddAll(Common.ArrayToList(new String[]{"Match Device Setting","Light - temporary","Dark - temporary","Light - permanent","Dark - permanent"}));
_theme._coloroptions.AddAll(Common.ArrayToList(new String[]{"Teal","Cobalt","Blue","Orange","Pink","Crimson"}));
_theme._displaymodes.AddAll(Common.ArrayToList(new String[]{_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(0))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(1))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(2))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(3))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(4)))}));
_theme._accentnames.AddAll(Common.ArrayToList(new String[]{_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(0))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(1))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(2))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(3))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(4))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(5)))}));
// The combos show the translated names and select the stored theme and accent indexes.
// _b4xpage_created calls this only after the settings layout is loaded.
_displaymodeb4x._setitems(_theme._displaymodes);
_displaymodeb4x._setselectedindex(_theme._themeindex);
_themeselectb4x._setitems(_theme._accentnames);
_themeselectb4x._setselectedindex(_theme._accentindex);
 } 
       catch (Exception e24) {
			ba.setLastException(e24);_global._handleerror(ba);
 };
return "";
}
    /**
     * Puts the unit, temperature, date and time choices into starter.settings, then writes one
     * line to "<siteid>-device.txt" in global._datadir, with siteid taken from starter.siteInfo.
     */
    public String  _saveDeviceSettings() throws Exception{
try { 
if (_starter._usemetric /*boolean*/ ==__c.True) { 
_starter.settings /*Map*/ .Put((Object)("seunits"),(Object)("Metric"));
_starter.settings /*Map*/ .Put((Object)("tempunit"),(Object)("C"));
 }else {
_starter.settings /*Map*/ .Put((Object)("seunits"),(Object)("Imperial"));
_starter.settings /*Map*/ .Put((Object)("tempunit"),(Object)("F"));
 };
_starter.settings /*Map*/ .Put((Object)("datepattern"),(Object)(_starter._datepattern));
_starter.settings /*Map*/ .Put((Object)("timepattern"),(Object)(_starter._timepattern));
// The name comes from theme._themenames at theme._themeindex. An index outside that list throws,
// and the file is not written, although the settings map already holds the new values.
String _longthemename = BA.ObjectToString(_theme._themenames /*anywheresoftware.b4a.objects.collections.List*/ .Get(_theme._themeindex /*int*/ ));
 // temporary themes are stored as following the device setting
if (_longthemename.contains("temporary")) { 
_longthemename = "Match Device Setting";
 };
 // one comma-separated line: throttle, imperial flag, date format, time format, theme, accent
String _formattedstring = _setthrottle._gettext()+",";
_formattedstring = _formattedstring+BA.ObjectToString(__c.Not(_starter._usemetric))+",";
_formattedstring = _formattedstring+_dateformatselb4x._getselecteditem()+",";
_formattedstring = _formattedstring+_timeformatselb4x._getselecteditem()+",";
_formattedstring = _formattedstring+_longthemename+",";
// The accent is read from accentnames, so the translated name is written. Example: throttle "30",
// imperial, "yyyy-MM-dd", "HH:mm", a temporary mode and "Teal" give
// "30,true,yyyy-MM-dd,HH:mm,Match Device Setting,Teal".
_formattedstring = _formattedstring+BA.ObjectToString(_theme._accentnames.Get(_theme._accentindex));
// The throttle text is parsed as a double and truncated, so "45.7" gives 45 minutes. Text that is
// not a number throws here, and then neither global._refreshinterval nor the file is updated.
_b4xpages._mainpage(ba).pollIntervalMinutes /*int*/  = (int) (Double.parseDouble(_setthrottle._gettext()));
// The global copy keeps the raw text, while the page's poll interval holds the truncated integer.
_global._refreshinterval = _setthrottle._gettext();
__c.File.WriteString(_global._datadir /*String*/ ,BA.ObjectToString(_starter.siteInfo /*Map*/ .Get((Object)("siteid")))+"-device.txt",_formattedstring);
 } 
       catch (Exception e80) {
			ba.setLastException(e80);_global._handleerror(ba);};
return "";
}
/**
 * Copies the notification choices into starter.settings, derives notify._notifenabled and
 * starter._emailenabled from them, and writes one comma-separated line to
 * "<siteid>-notifications.txt".
 */
public String  _saveNotificationSettings() throws Exception{
try { 
_starter.settings /*Map*/ .Put((Object)("toemail"),(Object)(_setfullemail._gettext()));
// ccemail holds the same address as toemail only while sending email is checked; otherwise it is
// empty. The appear sub compares the two to restore the checkbox.
if (_setsendemail.getChecked()) { 
_starter.settings /*Map*/ .Put((Object)("ccemail"),(Object)(_setfullemail._gettext()));
 }else {
_starter.settings /*Map*/ .Put((Object)("ccemail"),(Object)(""));
 };
_starter.settings /*Map*/ .Put((Object)("daily"),(Object)(_setdaily.getChecked()));
_starter.settings /*Map*/ .Put((Object)("monthly"),(Object)(_setmonthly.getChecked()));
_starter.settings /*Map*/ .Put((Object)("errors"),(Object)(_seterrors.getChecked()));
_starter.settings /*Map*/ .Put((Object)("warnings"),(Object)(_setwarnings.getChecked()));
 // notifications stay off when disabled or when no notification type is selected
if (_notifdisable.getChecked()==__c.True) { 
_notify._notifenabled /*boolean*/  = __c.False;
 }else if((_setdaily.getChecked()==__c.False) && (_setmonthly.getChecked()==__c.False) && (_seterrors.getChecked()==__c.False) && (_setwarnings.getChecked()==__c.False)) { 
_notify._notifenabled /*boolean*/  = __c.False;
// The send-email box is cleared here, before its state is read below, so with no notification type
// chosen both starter._emailenabled and the file record false.
_setsendemail.setChecked(__c.False);
 }else {
_notify._notifenabled /*boolean*/  = __c.True;
 };
_starter._emailenabled /*boolean*/  = _setsendemail.getChecked();
// Field order: daily, monthly, errors, warnings, send email, address, disabled. Example:
// "true,false,true,false,true,<address>,false".
String _formattedstring = BA.ObjectToString(_setdaily.getChecked())+","+BA.ObjectToString(_setmonthly.getChecked())+","+BA.ObjectToString(_seterrors.getChecked())+","+BA.ObjectToString(_setwarnings.getChecked())+","+BA.ObjectToString(_setsendemail.getChecked())+","+_setfullemail._gettext()+","+BA.ObjectToString(_notifdisable.getChecked());
__c.File.WriteString(_global._datadir /*String*/ ,BA.ObjectToString(_starter.siteInfo /*Map*/ .Get((Object)("siteid")))+"-notifications.txt",_formattedstring);
 } 
       catch (Exception e15) {
			ba.setLastException(e15);_global._handleerror(ba);};
return "";
}
    // Saves the monthly estimates and degradation values to the settings and to "<siteid>-PE.txt".
    public String _saveestimates() throws Exception {
        try {
            // The leading "0," fills element 0, so January is element 1 and December element 12.
            // This is the same 1-based layout that the appear sub reads back from
            // global._monthlyestimates.
            String estimates = "0,"
                    + _estjan._gettext()
                    + ","
                    + _estfeb._gettext()
                    + ","
                    + _estmar._gettext()
                    + ","
                    + _estapr._gettext()
                    + ","
                    + _estmay._gettext()
                    + ","
                    + _estjun._gettext()
                    + ","
                    + _estjul._gettext()
                    + ","
                    + _estaug._gettext()
                    + ","
                    + _estsep._gettext()
                    + ","
                    + _estoct._gettext()
                    + ","
                    + _estnov._gettext()
                    + ","
                    + _estdec._gettext();
            // an empty month leaves ",," in the string, or a trailing "," when it is December
            if (estimates.contains(",,") || estimates.endsWith(",")) {
                // When a month is empty, nothing is stored or written; only this log line keeps
                // the rejected string.
                Common.LogImpl("169337095", "Invalid PE string - can't save: " + estimates, -65281);
            } else {
                starter.settings.Put("estimates", estimates);
                // udf1 is stored before empty deg fields are replaced. A blank deg0 with degn
                // "0.5" puts "|0.5" in settings but ",0,0.5" at the end of the file, and the deg0
                // field then shows "0".
                starter.settings.Put("udf1",
                        _deg0._gettext()
                        + "|"
                        + _degn._gettext());
                if (_deg0._gettext().equals("")) {
                    _deg0._settext("0");
                }
                if (_degn._gettext().equals("")) {
                    _degn._settext("0");
                }
                // The file line holds 15 values: the leading 0, the twelve months, then deg0 and
                // degn.
                String fileLine = estimates + ","
                        + _deg0._gettext()
                        + ","
                        + _degn._gettext();
                File.WriteString(global._datadir, BA.ObjectToString(starter.siteInfo.Get("siteid")) + "-PE.txt", fileLine);
                Common.LogImpl("169337110",
                        fileLine + " written to " + global._datadir + "/" + BA.ObjectToString(starter.siteInfo.Get("siteid")) + "-PE.txt", 0);
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
    // Writes the valid site id / API key pairs to "sitelist.txt".
    public String _savesitelist() throws Exception {
        try {
            // The first line is a fixed header, which _loadsitelist skips when it reads the file
            // back.
            String siteList = "Load from Site List\n";
            // A "demo" key in row 1, in any letter case, writes row 1 here. Its four characters
            // fail the length test below, so the row is written only once.
            if (_slapi1._gettext().toLowerCase().equals("demo")) {
                siteList = siteList + _slsiteid1._gettext() + "," + _slapi1._gettext() + "\n";
            }
            // a key shown in red is invalid; a valid key has 32 characters
            // The site id needs at least six characters. A row failing any test is dropped without
            // any log entry.
            if (_slapi1._gettextfield().getTextColor() != xui.Color_Red
                    && _slapi1._gettext().length() == 32
                    && _slsiteid1._gettext().length() > 5) {
                siteList = siteList + _slsiteid1._gettext() + "," + _slapi1._gettext() + "\n";
            }
            // Rows are tested one at a time and the passing rows are written in order, so gaps
            // close up. A valid row 3 after an empty row 2 becomes the second site line and loads
            // into row 2 next time.
            if (_slapi2._gettextfield().getTextColor() != xui.Color_Red
                    && _slapi2._gettext().length() == 32
                    && _slsiteid2._gettext().length() > 5) {
                siteList = siteList + _slsiteid2._gettext() + "," + _slapi2._gettext() + "\n";
            }
            if (_slapi3._gettextfield().getTextColor() != xui.Color_Red
                    && _slapi3._gettext().length() == 32
                    && _slsiteid3._gettext().length() > 5) {
                siteList = siteList + _slsiteid3._gettext() + "," + _slapi3._gettext() + "\n";
            }
            if (_slapi4._gettextfield().getTextColor() != xui.Color_Red
                    && _slapi4._gettext().length() == 32
                    && _slsiteid4._gettext().length() > 5) {
                siteList = siteList + _slsiteid4._gettext() + "," + _slapi4._gettext() + "\n";
            }
            if (_slapi5._gettextfield().getTextColor() != xui.Color_Red
                    && _slapi5._gettext().length() == 32
                    && _slsiteid5._gettext().length() > 5) {
                siteList = siteList + _slsiteid5._gettext() + "," + _slapi5._gettext() + "\n";
            }
            // The whole file is replaced, so any row that fails the tests is dropped from it by
            // this write.
            File.WriteString(global._datadir, "sitelist.txt", siteList);
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
// Gives every settings text field the theme's background colour and a 1dip border in the theme's border colour.
public String  _applyborders() throws Exception{
try {
// Every field used below must be set before this runs. A null field, or a null mBase, throws
// NullPointerException and goes to the catch.
// Theme colours are kept as numeric strings, so each is parsed as a double and then cast to int; a
// value like "-1.6777216E7" becomes -16777216. A string that does not parse throws
// NumberFormatException and ends the whole method.
_setfullemail._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_setthrottle._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjan._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estfeb._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estmar._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estapr._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estmay._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjun._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjul._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estaug._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estsep._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estoct._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estnov._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estdec._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_deg0._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_degn._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi1._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi2._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi3._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi4._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi5._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid1._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid2._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid3._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid4._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid5._mbase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
 }
catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);
 };
return "";
}
/**
 * Shows the section named by global._settingskey: one of four panes at the top with its help page,
 * or, for any other key, all four stacked with separators. It first resets the scroll position and
 * clears the web view cache, then sizes pane1 and pane2 to fit.
 */
public String  _updatepanes() throws Exception{
ScrollViewWrapper sv = null;
// The scroll view wrapper is kept for the height checks after the switch.
try { sv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
sv.setScrollPosition((int) (0));
WebViewExtras.clearCache((WebView)(_webview1.getObject()),__c.True);
WebViewSettings.setDisplayZoomControls((WebView)(_webview1.getObject()),__c.False);
// IndexOf returns -1 when the setting is not in the settings items, and that value is passed on unchanged.
_settingscombo._setselectedindex(global._settingsitems.IndexOf((Object)(global._settingskey)));
// These defaults are restored on every call: combo and help label shown, solarviewlbl hidden, and
// the web view pane hidden until _loadpage shows it again.
_settingscombo._mbase.setVisible(__c.True);
_svhelplbl.setVisible(__c.True);
_solarviewlbl.setVisible(__c.False);
_wvpane.setVisible(__c.False);
 // with a single site only the site list can be shown
if (global._sitelist.getSize()==1) { 
global._settingskey = "Site List";};
// switchObjectToInt returns the position of the matching string, 0 to 3, or -1 when none matches,
// which falls to the default case.
switch (BA.switchObjectToInt(global._settingskey,"Notification Settings","Device Settings","Production Estimates","Site List")) {
case 0: {
_notificationpane.setVisible(__c.True);
_devicepane.setVisible(__c.False);
_pepane.setVisible(__c.False);
_sitelistpane.setVisible(__c.False);
_notificationpane.setTop((int) (0));
_sep1.setVisible(__c.False);
_sep2.setVisible(__c.False);
_sep3.setVisible(__c.False);
// In the single-pane cases, _paneheight is that pane's own height.
_paneheight = _notificationpane.getHeight();
_loadpage("b4x-notifications.htm");
 break; }
case 1: {
_notificationpane.setVisible(__c.False);
_devicepane.setVisible(__c.True);
_pepane.setVisible(__c.False);
_sitelistpane.setVisible(__c.False);
_devicepane.setTop((int) (0));
_sep1.setVisible(__c.False);
_sep2.setVisible(__c.False);
_sep3.setVisible(__c.False);
_paneheight = _devicepane.getHeight();
_loadpage("b4x-devicesettings.htm");
 break; }
case 2: {
_notificationpane.setVisible(__c.False);
_devicepane.setVisible(__c.False);
_pepane.setVisible(__c.True);
_sitelistpane.setVisible(__c.False);
_pepane.setTop((int) (0));
_sep1.setVisible(__c.False);
_sep2.setVisible(__c.False);
_sep3.setVisible(__c.False);
_paneheight = _pepane.getHeight();
_loadpage("b4x-estimates.htm");
 break; }
case 3: {
_notificationpane.setVisible(__c.False);
_devicepane.setVisible(__c.False);
_pepane.setVisible(__c.False);
_sitelistpane.setVisible(__c.True);
_sitelistpane.setTop((int) (0));
_sep1.setVisible(__c.False);
_sep2.setVisible(__c.False);
_sep3.setVisible(__c.False);
_paneheight = _sitelistpane.getHeight();
// With only one site, the welcome page replaces the site list page and the settings combo is
// hidden, so the view stays on the site list.
if (global._sitelist.getSize()==1) { 
_loadpage("b4x-welcome.htm");
_settingscombo._mbase.setVisible(__c.False);
_svhelplbl.setVisible(__c.False);
_solarviewlbl.setVisible(__c.True);
 }else {
_loadpage("b4x-sitelist.htm");
 };
 break; }
default: {
 // show all panes stacked one below the other
_notificationpane.setVisible(__c.True);
_devicepane.setVisible(__c.True);
_pepane.setVisible(__c.True);
_sitelistpane.setVisible(__c.True);
_notificationpane.setTop((int) (0));
// Each pane starts where the one above it ends. Heights of 400, 300, 500 and 200 pixels give tops
// 0, 400, 700 and 1200 and a _minheight of 1400.
_devicepane.setTop((int) (_notificationpane.getTop()+_notificationpane.getHeight()));
_pepane.setTop((int) (_devicepane.getTop()+_devicepane.getHeight()));
_sitelistpane.setTop((int) (_pepane.getTop()+_pepane.getHeight()));
_sep1.setVisible(__c.True);
_sep2.setVisible(__c.True);
_sep3.setVisible(__c.True);
// _width is in dip, so multiplying it by DipToCurrent(1) gives the screen width in pixels for each
// separator.
_sep1.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_sep2.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_sep3.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_minheight = _notificationpane.getHeight()+_devicepane.getHeight()+_pepane.getHeight()+_sitelistpane.getHeight();
_paneheight = _minheight;
// In the stacked layout the scroll view's inner panel is as tall as all four panes together.
sv.getPanel().setHeight(_minheight);
__c.LogImpl("167829874","~~~~~ "+BA.NumberToString(_minheight)+" , "+BA.NumberToString(sv.getHeight()),0);
// Only the stacked view re-syncs the disable box from notify._notifenabled.
_notifdisable.setChecked(__c.Not(notify._notifenabled));
 break; }
}
;
// Both panes end as tall as the largest of _paneheight, the scroll view height and _minheight. For
// example, a 500 pixel pane in a 1800 pixel scroll view with _minheight 0 ends at 1800.
_pane1.setHeight((int) (_paneheight));
_pane2.setHeight((int) (_paneheight));
if (sv.getHeight()>_paneheight) { 
_pane1.setHeight(sv.getHeight());
_pane2.setHeight(sv.getHeight());
 };
if (_minheight>sv.getHeight()) { 
_pane1.setHeight(_minheight);
_pane2.setHeight(_minheight);
 };
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
global._handleerror(ba);
 };
return "";
}
public String  _setthrottle_enterpressed() throws Exception{
try { // accept values from 15 to 120, otherwise restore the previous value
if (!(Double.parseDouble(_setthrottle._gettext())<15) && !(Double.parseDouble(_setthrottle._gettext())>120)) { 
// The bounds are inclusive: 15 and 120 pass. "45.7" is stored as 45, but the field still shows
// "45.7". Empty or non-numeric text throws, goes to the catch and leaves the text as typed.
_throttlevalue = (int) (Double.parseDouble(_setthrottle._gettext()));
 }else {
_setthrottle._settext(BA.NumberToString(_throttlevalue));
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._handleerror(ba);
 };
return "";
}
/**
 * Runs on both gaining and losing focus, so leaving the field checks the value the same way Enter
 * does.
 */
public String  _setthrottle_focuschanged(boolean hasfocus) throws Exception{
_setthrottle_enterpressed();
return "";
}
// Resumable sub that validates a site ID and API key, updates the status label and the field
// colours, and stores the result.
public static class ResumableSub_validatesite extends BA.ResumableSub {
/**
 * Number shown in the "Validating site #" messages, read from the API key field's tag. A tag that
 * is not numeric throws and sends the sub to its error state.
 */
int siteNum;
public ResumableSub_validatesite(com.elsaren.android.b4xsettings parent,b4xfloattextfield siteIdField,b4xfloattextfield apiKeyField) {
this.parent = parent;
this.siteIdField = siteIdField;
this.apiKeyField = apiKeyField;
}

com.elsaren.android.b4xsettings parent;
b4xfloattextfield siteIdField;
b4xfloattextfield apiKeyField;
/**
 * Key accepted for this row. At state 24, an empty string means the check failed.
 */
String validatedApiKey = "";
String validationResult = "";
String apiText = "";

/**
 * Each case sets the next state and breaks out of the switch, and the outer loop runs the next
 * case. Only the WaitFor step returns; resume is then called again with the job result. An
 * exception goes to catchState 40, which logs the credentials, then to 41, which clears the status
 * label.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
ResumeSwitch:
switch (state) {
case -1:
return;
case 0:
state = 1;
if (true) break ResumeSwitch;

case 1:
// From state 1 on, catchState is 40, so exceptions are logged in the sub instead of thrown to the
// caller.
state = 41;
this.catchState = 40;
state = 3;
if (true) break ResumeSwitch;
case 3:
state = 4;
this.catchState = 40;
validatedApiKey = "";
siteNum = (int) (BA.ObjectToNumber(apiKeyField._tag));
if (true) break ResumeSwitch;

case 4:
state = 11;
// Demo credentials are accepted without validating them
if ((siteIdField._gettext()).equals("1234567") && ((apiKeyField._gettext()).toLowerCase().equals("demo"))) { 
state = 6;
}if (true) break ResumeSwitch;

case 6:
state = 7;
// The key is set to lower-case "demo" and the site list is saved; no validation job is created on
// this path.
apiKeyField._settext("demo");
// dark gray
apiKeyField._gettextfield().setTextColor(parent.xui.Color_DarkGray);
parent._savesitelist();
parent._validatinglbl.setText(BA.ObjectToCharSequence(""));
siteIdField._requestfocusandshowkeyboard();
parent._utils._showtoast(ba,parent._locale._translate(ba,"Site validated."));
 if (true) break ResumeSwitch;

case 7:
state = 10;
// When global._sitemode equals the number in the API key field's tag, the main page mode is set
// again and all settings are reloaded.
if (parent._global._sitemode==BA.ObjectToNumber(apiKeyField._tag)) { 
state = 9;
}if (true) break ResumeSwitch;

case 9:
state = 10;
parent._b4xpages._mainpage(ba)._setmode(parent._global._sitemode);
parent._utils._loadallsettings(ba);
 if (true) break ResumeSwitch;

case 10:
// the demo site needs no further validation
state = 41;
 if (true) break ResumeSwitch;

case 11:
state = 14;
// siteIdField._tag holds a key from the file or from an earlier validation. When it equals the
// typed key, the text turns dark gray before the checks below.
if ((siteIdField._tag).equals((apiKeyField._gettext()))) { 
state = 13;
}if (true) break ResumeSwitch;

case 13:
state = 14;
// dark gray
apiKeyField._gettextfield().setTextColor(parent.xui.Color_DarkGray);
if (true) break ResumeSwitch;

case 14:
state = 15;
parent._utils._showtoast(ba,parent._locale._translate(ba,"Validating site")+" #"+BA.NumberToString(siteNum));
parent._validatinglbl.setText(BA.ObjectToCharSequence("("+parent._locale._translate(ba,"Validating site")+" #"+BA.NumberToString(siteNum)+")"));
 if (true) break ResumeSwitch;

case 15:
state = 24;
// An empty tag means no key is known for this row yet, so a validation job is started. Otherwise
// the known key is reused and no job runs.
if ((siteIdField._tag).equals("")) { 
state = 17;
}else {
state = 19;
}if (true) break ResumeSwitch;

case 17:
state = 24;
this.state = 42;
// starter.createValidationJob builds the job from the typed site id and key. The sub stops here
// and goes on in state 42 when "complete" delivers the result string in result[0]. That string
// becomes both the cached key and the accepted key, with no comparison to the typed text.
parent.__c.WaitFor("complete", ba, this, parent._starter.createValidationJob(siteIdField._gettext(),apiKeyField._gettext()));
this.state = 42;
return;
case 42:
this.state = 24;
validationResult = (String) result[0];
siteIdField._tag = validationResult;
validatedApiKey = validationResult;
 if (true) break ResumeSwitch;

case 19:
state = 20;
validatedApiKey = BA.ObjectToString(siteIdField._tag);
 if (true) break ResumeSwitch;

case 20:
state = 23;
// With a known key, the typed key passes when it is non-empty and appears inside the known key,
// ignoring case. Example: known key "ABC...XYZ" and typed "abc" pass, and state 28 then replaces
// the field text with the full known key.
if (apiKeyField._gettext().length()==0 || parent.__c.Not(validatedApiKey.toUpperCase().contains(apiKeyField._gettext().toUpperCase()))) { 
state = 22;
}if (true) break ResumeSwitch;

case 22:
state = 23;
validatedApiKey = "";
 if (true) break ResumeSwitch;

case 23:
state = 24;
 if (true) break ResumeSwitch;

case 24:
state = 38;
if ((validatedApiKey).equals("")) { 
state = 26;
}else {
state = 28;
}if (true) break ResumeSwitch;

case 26:
state = 38;
// A rejected key turns red, and _savesitelist skips red keys, so this row stays out of
// sitelist.txt.
apiKeyField._gettextfield().setTextColor(parent.xui.Color_Red);
parent._utils._showtoast(ba,parent._locale._translate(ba,"Invalid Site ID or API Key."));
 if (true) break ResumeSwitch;

case 28:
state = 29;
// The accepted key is shown in dark gray before the save, so _savesitelist can keep this row if
// the key is 32 characters long and the site id longer than 5.
apiKeyField._settext(validatedApiKey);
// dark gray
apiKeyField._gettextfield().setTextColor(parent.xui.Color_DarkGray);
parent._savesitelist();
parent._validatinglbl.setText(BA.ObjectToCharSequence(""));
siteIdField._requestfocusandshowkeyboard();
parent._utils._showtoast(ba,parent._locale._translate(ba,"Site validated."));
if (true) break ResumeSwitch;

case 29:
state = 32;
if (parent._global._sitemode==BA.ObjectToNumber(apiKeyField._tag)) { 
state = 31;
}if (true) break ResumeSwitch;

case 31:
state = 32;
apiText = apiKeyField._gettext();
parent._b4xpages._mainpage(ba)._setmode(parent._global._sitemode);
parent._utils._loadallsettings(ba);
 if (true) break ResumeSwitch;

case 32:
state = 37;
// After every accepted key, not only the demo case, units follow the stored country: "US" selects
// imperial and any other value metric. This runs whether or not the row matched global._sitemode.
if (BA.ObjectToString(parent._starter.settings.Get("country")).equals("US")) { 
state = 34;
}else {
state = 36;
}if (true) break ResumeSwitch;

case 34:
state = 37;
parent._starter._usemetric = parent.__c.False;
 if (true) break ResumeSwitch;

case 36:
state = 37;
parent._starter._usemetric = parent.__c.True;
 if (true) break ResumeSwitch;

case 37:
state = 38;
 if (true) break ResumeSwitch;

case 38:
state = 41;
 if (true) break ResumeSwitch;
case 40:
state = 41;
this.catchState = 0;
// Error path: the exception is already recorded in ba, and the typed site id and key are passed to
// global._logmessage.
parent._global._logmessage(ba,"Site: "+siteIdField._gettext()+"  Key: "+apiKeyField._gettext());
 if (true) break ResumeSwitch;

case 41:
state = -1;
this.catchState = 0;
parent._validatinglbl.setText(BA.ObjectToCharSequence(""));
 if (true) break ResumeSwitch;
}
} catch (Exception e) {
// With catchState 0 the exception leaves resume. Otherwise it is recorded and the loop goes on at
// the error state.
if (this.catchState == 0) {
throw e;
}
state = this.catchState;
ba.setLastException(e);
}
}
}
}
	/**
	 * Resumable sub behind _b4xpage_appear. State 3 loads stored values into the views, states 4
	 * to 37 choose units and license-based enabling, and states 41 and 42 receive the license
	 * dialog answer.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		public ResumableSub_B4XPage_Appear(b4xsettings parent) {
			this.parent = parent;
		}

		b4xsettings parent;
		int _result = 0;
		String _tempmode = "";
		String _dailystr = "";
		String _monthlystr = "";
		String _errorsstr = "";
		String _warningsstr = "";

		@Override
		public void resume(BA processBA, Object[] result) throws Exception {
			while (true) {
				try {
					// Cases run until one breaks out of the switch. State -1 ends the sub, and the
					// two dialog cases break after WaitFor, so resume returns and is called again
					// with the answer.
					while (true) {
						switch (state) {
							case -1:
								break;
							case 0:
								this.state = 1;
								continue;
							case 1:
								this.state = 40;
								this.catchState = 39;
								this.state = 3;
								continue;
							case 3:
								this.state = 4;
								this.catchState = 39;
								// global._settingsvisible stays true until _b4xpage_disappear
								// clears it.
								global._settingsvisible = true;
								// Panes and site rows are set up before the stored settings are
								// read, so the later steps fill views that are already placed.
								this.parent._updatepanes();
								this.parent._loadsitelist();
								// Keep the current theme mode while the stored settings are read again
								_tempmode = BA.NumberToString(theme._themeindex);
								utils._loadallsettings(processBA);
								// The saved index goes through a string and a double, for example
								// 3 to "3" to 3, and replaces whatever loadallsettings put into
								// theme._themeindex.
								theme._themeindex = (int) Double.parseDouble(_tempmode);
								theme._applytheme(processBA, theme._themename);
								this.parent._applythemecolors();
								this.parent._sizeviews((int) this.parent._width, (int) this.parent._screenheightdip);
								this.parent._setfullemail._settext(BA.ObjectToString(starter.settings.Get("toemail")));
								_dailystr = BA.ObjectToString(starter.settings.Get("daily"));
								_monthlystr = BA.ObjectToString(starter.settings.Get("monthly"));
								_errorsstr = BA.ObjectToString(starter.settings.Get("errors"));
								_warningsstr = BA.ObjectToString(starter.settings.Get("warnings"));
								this.parent._setdaily.setChecked(BA.ObjectToBoolean(_dailystr.toLowerCase()));
								this.parent._setmonthly.setChecked(BA.ObjectToBoolean(_monthlystr.toLowerCase()));
								this.parent._seterrors.setChecked(BA.ObjectToBoolean(_errorsstr.toLowerCase()));
								this.parent._setwarnings.setChecked(BA.ObjectToBoolean(_warningsstr.toLowerCase()));
								// The disable box shows the inverse of notify._notifenabled, as
								// _notifdisable_checkedchange sets it.
								this.parent._notifdisable.setChecked(Common.Not(notify._notifenabled));
								// The send-email box is checked when ccemail equals toemail, which
								// is the pair _saveNotificationSettings writes while sending is
								// on.
								this.parent._setsendemail.setChecked(
										BA.ObjectToString(starter.settings.Get("toemail")).equals(BA.ObjectToString(starter.settings.Get("ccemail"))));
								this.parent._dateformatselb4x._setitems(starter._dateformats);
								// IndexOf gives -1 when the stored pattern is not in the list, and
								// that value reaches the combo unchanged; the time combo below
								// works the same way.
								this.parent._dateformatselb4x._setselectedindex(starter._dateformats.IndexOf(starter._datepattern));
								this.parent._timeformatselb4x._setitems(starter._timeformats);
								this.parent._timeformatselb4x._setselectedindex(starter._timeformats.IndexOf(starter._timepattern));
								this.parent._fillsettingscombo();
								this.parent._settingscombo._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));
								this.parent._dateformatselb4x._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));
								this.parent._timeformatselb4x._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));
								this.parent._displaymodeb4x._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));
								this.parent._themeselectb4x._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));
								continue;
							case 4:
								this.state = 9;
								// starter._usemetric picks which of the two radio buttons is
								// checked.
								if (starter._usemetric) {
									this.state = 6;
									continue;
								}
								this.state = 8;
								continue;
							case 6:
								this.state = 9;
								this.parent._metricselect._setchecked(true);
								continue;
							case 8:
								this.state = 9;
								this.parent._imperialselect._setchecked(true);
								continue;
							case 9:
								this.state = 10;
								this.parent._setthrottle._settext(global._refreshinterval);
								this.parent._surdegrade.setChecked(global._surdegradechecked);
								// The refresh interval is parsed as a number here. Non-numeric
								// text throws and goes to state 39, so the estimates, deg fields
								// and license checks after it are skipped.
								this.parent._throttlevalue = (int) Double.parseDouble(global._refreshinterval);
								// Elements 1 to 12 of global._monthlyestimates fill January to
								// December; element 0 is not shown.
								this.parent._estjan._settext(BA.ObjectToString(global._monthlyestimates.Get(1)));
								this.parent._estfeb._settext(BA.ObjectToString(global._monthlyestimates.Get(2)));
								this.parent._estmar._settext(BA.ObjectToString(global._monthlyestimates.Get(3)));
								this.parent._estapr._settext(BA.ObjectToString(global._monthlyestimates.Get(4)));
								this.parent._estmay._settext(BA.ObjectToString(global._monthlyestimates.Get(5)));
								this.parent._estjun._settext(BA.ObjectToString(global._monthlyestimates.Get(6)));
								this.parent._estjul._settext(BA.ObjectToString(global._monthlyestimates.Get(7)));
								this.parent._estaug._settext(BA.ObjectToString(global._monthlyestimates.Get(8)));
								this.parent._estsep._settext(BA.ObjectToString(global._monthlyestimates.Get(9)));
								this.parent._estoct._settext(BA.ObjectToString(global._monthlyestimates.Get(10)));
								this.parent._estnov._settext(BA.ObjectToString(global._monthlyestimates.Get(11)));
								this.parent._estdec._settext(BA.ObjectToString(global._monthlyestimates.Get(12)));
								this.parent._deg0._settext(global._deg0);
								this.parent._degn._settext(global._degn);
								this.parent._updatedegradation();
								// Estimates and options start disabled. The license check below
								// enables any of them only when row 1 holds a numeric site id.
								this.parent._setestimatesenabled(false);
								this.parent._setoptionsenabled(false);
								continue;
							case 10:
								this.state = 37;
								if (Common.IsNumber(this.parent._slsiteid1._gettext())) {
									this.state = 12;
								}
								continue;
							case 12:
								this.state = 13;
								continue;
							case 13:
								this.state = 36;
								// starter._cookie equal to starter._basicpage enables estimates
								// only and shows the shorter license message. Equal to
								// starter._emptysku, it enables nothing and shows the longer
								// message. Any other value enables both estimates and options.
								if (starter._cookie.equals(starter._basicpage)) {
									this.state = 15;
									continue;
								}
								if (starter._cookie.equals(starter._emptysku)) {
									this.state = 25;
									continue;
								}
								this.state = 35;
								continue;
							case 15:
								this.state = 16;
								this.parent._setestimatesenabled(true);
								continue;
							case 16:
								this.state = 23;
								if (!this.parent._licensedialogopen) {
									this.state = 18;
								}
								continue;
							case 18:
								this.state = 19;
								this.parent._licensedialogopen = true;
								// "Options" is passed as the positive button and "Continue" as the
								// cancel button. The negative button text is empty, and no icon is
								// shown.
								B4XViewWrapper.XUI.Msgbox2Async(processBA,
										BA.ObjectToCharSequence(locale._translate(processBA,
												"Automated Monitoring, Notifications, Degradation Analysis, and Multi-Site functions require a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(processBA, "License Limitation")),
										locale._translate(processBA, "Options"),
										locale._translate(processBA, "Continue"), "",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
												new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
								// WaitFor and then the break make resume return. The answer
								// arrives in state 41, which stores it and clears
								// _licensedialogopen before state 19 reads it.
								Common.WaitFor("msgbox_result", processBA, this, null);
								this.state = 41;
								break;
							case 19:
								this.state = 22;
								// -1 is the positive dialog response
								if (_result == -1) {
									this.state = 21;
								}
								continue;
							case 21:
								this.state = 22;
								// Choosing Options closes this page, sets global._pagelayout to
								// "SubscriptionOptions" and then shows "otherpage".
								b4xpages._closepage(processBA, this.parent);
								global._pagelayout = "SubscriptionOptions";
								b4xpages._showpage(processBA, "otherpage");
								continue;
							case 22:
								this.state = 23;
								continue;
							case 23:
								this.state = 36;
								continue;
							case 25:
								this.state = 26;
								continue;
							case 26:
								this.state = 33;
								if (!this.parent._licensedialogopen) {
									this.state = 28;
								}
								continue;
							case 28:
								this.state = 29;
								this.parent._licensedialogopen = true;
								B4XViewWrapper.XUI.Msgbox2Async(processBA,
										BA.ObjectToCharSequence(locale._translate(processBA,
												"Production Estimates function require a Basic license. Automated Monitoring, Notifications, Degradation Analysis, and Multi-Site functions require a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(processBA, "License Limitation")),
										locale._translate(processBA, "Options"),
										locale._translate(processBA, "Continue"), "",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
												new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
								Common.WaitFor("msgbox_result", processBA, this, null);
								this.state = 42;
								break;
							case 29:
								this.state = 32;
								// -1 is the positive dialog response
								if (_result == -1) {
									this.state = 31;
								}
								continue;
							case 31:
								this.state = 32;
								b4xpages._closepage(processBA, this.parent);
								global._pagelayout = "SubscriptionOptions";
								b4xpages._showpage(processBA, "otherpage");
								continue;
							case 32:
								this.state = 33;
								continue;
							case 33:
								this.state = 36;
								continue;
							case 35:
								this.state = 36;
								this.parent._setestimatesenabled(true);
								this.parent._setoptionsenabled(true);
								continue;
							case 36:
								this.state = 37;
								continue;
							case 37:
								this.state = 40;
								continue;
							case 39:
								this.state = 40;
								this.catchState = 0;
								// Any exception during setup ends up here, and every step after
								// the failing one is skipped.
								global._handleerror(processBA);
								continue;
							case 40:
								this.state = -1;
								this.catchState = 0;
								continue;
							case 41:
								this.state = 19;
								// result[0] holds the dialog response as an Integer.
								_result = (Integer) result[0];
								this.parent._licensedialogopen = false;
								continue;
							case 42:
								this.state = 29;
								_result = (Integer) result[0];
								this.parent._licensedialogopen = false;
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
					processBA.setLastException(e);
				}
			}
		}
	}
/**
 * Replaces every view field with a new, uninitialized wrapper and resets the numbers and flags to
 * zero or false.
 */
public String  _class_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
_close = new B4XViewWrapper();
_pane1 = new B4XViewWrapper();
_pane2 = new B4XViewWrapper();
_scrollpane1 = new B4XViewWrapper();
_headerpane = new B4XViewWrapper();
pendingLoad = false;
ready = false;
marginDip = 0;
gapDip = 0;
_imperialselect = new b4xradiobutton();
_metricselect = new b4xradiobutton();
_dateformatselb4x = new b4xcombobox();
_timeformatselb4x = new b4xcombobox();
_displaymodeb4x = new b4xcombobox();
_themeselectb4x = new b4xcombobox();
_estapr = new b4xfloattextfield();
_estaug = new b4xfloattextfield();
_estdec = new b4xfloattextfield();
_estfeb = new b4xfloattextfield();
_estjan = new b4xfloattextfield();
_estjul = new b4xfloattextfield();
_estjun = new b4xfloattextfield();
_estmar = new b4xfloattextfield();
_estmay = new b4xfloattextfield();
_estnov = new b4xfloattextfield();
_estoct = new b4xfloattextfield();
_estsep = new b4xfloattextfield();
_setthrottle = new b4xfloattextfield();
_deg0 = new b4xfloattextfield();
_degn = new b4xfloattextfield();
_setfullemail = new b4xfloattextfield();
_setdaily = new CompoundButtonWrapper.CheckBoxWrapper();
_seterrors = new CompoundButtonWrapper.CheckBoxWrapper();
_setmonthly = new CompoundButtonWrapper.CheckBoxWrapper();
_setsendemail = new CompoundButtonWrapper.CheckBoxWrapper();
_setwarnings = new CompoundButtonWrapper.CheckBoxWrapper();
_primarydevice = new CompoundButtonWrapper.CheckBoxWrapper();
_devicepane = new B4XViewWrapper();
_notificationpane = new B4XViewWrapper();
_pepane = new B4XViewWrapper();
_wvpane = new B4XViewWrapper();
_settingscombo = new b4xcombobox();
_sitelistpane = new B4XViewWrapper();
_slapi1 = new b4xfloattextfield();
_slapi2 = new b4xfloattextfield();
_slapi3 = new b4xfloattextfield();
_slapi4 = new b4xfloattextfield();
_slapi5 = new b4xfloattextfield();
_slsiteid1 = new b4xfloattextfield();
_slsiteid2 = new b4xfloattextfield();
_slsiteid3 = new b4xfloattextfield();
_slsiteid4 = new b4xfloattextfield();
_slsiteid5 = new b4xfloattextfield();
_sep1 = new B4XViewWrapper();
_sep2 = new B4XViewWrapper();
_sep3 = new B4XViewWrapper();
_webview1 = new WebViewWrapper();
_validatinglbl = new B4XViewWrapper();
headerLabel = new B4XViewWrapper();
_surdegrade = new B4XViewWrapper();
_useablespacepane = new B4XViewWrapper();
_svhelplbl = new B4XViewWrapper();
_solarviewlbl = new B4XViewWrapper();
_innerpane = new B4XViewWrapper();
_notifdisable = new B4XViewWrapper();
_rootpane = new B4XViewWrapper();
_width = 0;
_screenheightdip = 0;
_webviewsettings = new WebViewSettings();
_throttlevalue = 0;
_paneheight = 0;
_minheight = 0;
_licensedialogopen = false;
return "";
}
/**
 * The root is stored before _loadsettingslayout, which checks it, and _initthemeoptions runs after
 * the layout is loaded.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
try {
_rootpane = _root;
_loadsettingslayout();
_initthemeoptions();
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
public void  _b4xpage_appear() throws Exception{
new ResumableSub_B4XPage_Appear(this).resume(ba, null);
}
/**
 * Resizing only passes both sizes on to _sizeviews, which uses the width.
 */
public String  _b4xpage_resize(int _w,int _h) throws Exception{
return _sizeviews(_w,_h);
}
/**
 * Leaving the page saves everything in this order. The first four saves catch their own errors, so
 * a failure in one does not stop the later ones.
 */
public String  _b4xpage_disappear() throws Exception{
global._settingsvisible = false;
_saveDeviceSettings();
_saveNotificationSettings();
_saveestimates();
_savesitelist();
return "";
}
/**
 * w is in dip and becomes pixels through DipToCurrent; for example, 360 dip at a scale of 3 gives
 * 1080 pixels.
 */
public String  _sizeviews(int _w,int _h) throws Exception{
_pane1.setWidth(__c.DipToCurrent(_w));
_pane2.setWidth(__c.DipToCurrent(_w));
return "";
}
/**
 * Uses the same selection rule as _loadsettingslayout: IndexOf returns -1 when global._settingskey
 * is not listed.
 */
public String  _fillsettingscombo() throws Exception{
_settingscombo._setitems(global._settingsitems);
_settingscombo._setselectedindex(global._settingsitems.IndexOf((Object)(global._settingskey)));
return "";
}
public String  _updatedegradation() throws Exception{
_surdegrade.setChecked(global._surdegradechecked);
return "";
}
public String  _reloadsettings() throws Exception{
// Recolors all views after a format or display mode change.
_applythemecolors();
// the combo boxes take the text colour as on appear
for (b4xcombobox _cb : new b4xcombobox[]{_settingscombo,_dateformatselb4x,_timeformatselb4x,_displaymodeb4x,_themeselectb4x}) { _cb._cmbbox.setTextColor((int) Double.parseDouble(theme._textcolor));};
return "";
}
public String  _refreshlayout() throws Exception{
// Before the layout is loaded, the scroll pane is not initialized, so nothing is laid out.
if (!_scrollpane1.IsInitialized()) return "";
return _updatepanes();
}
public String  _loadpage(String _page) throws Exception{
_wvpane.setVisible(__c.True);
// The page name is appended to global._helpurl with no separator, so any separator has to be at
// the end of global._helpurl.
_webview1.LoadUrl(global._helpurl+_page);
return "";
}
public String  _settingscombo_selectedindexchanged(int _index) throws Exception{
// Index 0 and -1 are ignored, so choosing the first item never changes global._settingskey.
if (_index<1) return "";
global._settingskey = BA.ObjectToString(global._settingsitems.Get(_index));
return _updatepanes();
}
public String  _timeformatselb4x_selectedindexchanged(int _index) throws Exception{
// Only the time pattern and the settings map change here; starter.dateFormat is not rebuilt.
_starter._timepattern = _timeformatselb4x._getselecteditem();
_starter.settings.Put((Object)("timepattern"),(Object)(_starter._timepattern));
return "";
}
public String  _themeselectb4x_selectedindexchanged(int _index) throws Exception{
// The accent index and its translated name are stored, then the display mode handler runs with the
// current mode index, so this page, the main page and the reports page pick up the new accent.
_theme._accentindex = _index;
_theme._currentthemecolor = BA.ObjectToString(_theme._accentnames.Get(_index));
return _displaymodeb4x_selectedindexchanged(_theme._themeindex);
}
public String  _close_click() throws Exception{
b4xpages._closepage(ba,this);
return "";
}
public String  _surdegrade_checkedchange(boolean _checked) throws Exception{
// The flag is written as "true" or "false" to degrade.txt in global._datadir at once, not on
// disappear.
global._surdegradechecked = _checked;
__c.File.WriteString(global._datadir,"degrade.txt",BA.ObjectToString(_checked));
return "";
}
/**
 * Starts checking one site row. Control returns to the caller before any validation job finishes.
 */
public void  _validatesite(b4xfloattextfield _site,b4xfloattextfield _key) throws Exception{
new ResumableSub_validatesite(this,_site,_key).resume(ba, null);
}
/**
 * Enter in API key row n validates the site id and key from that same row n.
 */
public String  _slapi1_enterpressed() throws Exception{ _validatesite(_slsiteid1,_slapi1); return ""; }
public String  _slapi2_enterpressed() throws Exception{ _validatesite(_slsiteid2,_slapi2); return ""; }
public String  _slapi3_enterpressed() throws Exception{ _validatesite(_slsiteid3,_slapi3); return ""; }
public String  _slapi4_enterpressed() throws Exception{ _validatesite(_slsiteid4,_slapi4); return ""; }
public String  _slapi5_enterpressed() throws Exception{ _validatesite(_slsiteid5,_slapi5); return ""; }
/**
 * Sets the flag and the settings map at once, then Sleep(0) yields, so _saveDeviceSettings runs
 * after the current event returns.
 */
public static class ResumableSub_ImperialSelect_Checked extends BA.ResumableSub {
b4xsettings parent;
public ResumableSub_ImperialSelect_Checked(b4xsettings parent) {
this.parent = parent;
}
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
starter._usemetric = false;
parent._starter.settings.Put((Object)("seunits"),(Object)("Imperial"));
Common.Sleep(ba,this,(int) (0));
return;
case 1:
this.state = -1;
parent._saveDeviceSettings();
break;
}
}
}
}
public static class ResumableSub_MetricSelect_Checked extends BA.ResumableSub {
b4xsettings parent;
public ResumableSub_MetricSelect_Checked(b4xsettings parent) {
this.parent = parent;
}
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
starter._usemetric = true;
parent._starter.settings.Put((Object)("seunits"),(Object)("Metric"));
Common.Sleep(ba,this,(int) (0));
return;
case 1:
this.state = -1;
parent._saveDeviceSettings();
break;
}
}
}
}
/**
 * Only B4XPAGE_CREATED is dispatched here, after the sender is stored in BA.senderHolder; every
 * other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
        : BA.SubDelegator.SubNotFound;
}
}

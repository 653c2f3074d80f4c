package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

/**
 * Settings page class. Its subs are dispatched by name through BA.SubDelegator, using the method
 * table cached in htSubs. All view and helper fields start as null or zero until class_globals and
 * later setup fill them in.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance. It stays null until the first instance loads it from this class,
     * and is then reused so the method table is built only once per process.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;

    public B4XViewWrapper panel = null;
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
    public double width = 0.0;

    public double screenHeightDip = 0.0;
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
    public List items = null;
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

    public int selectedIndex = 0;
    public WebViewWrapper _webview1 = null;
    public double scrollOffset = 0.0;
    public B4XViewWrapper _validatinglbl = null;
    public B4XViewWrapper headerLabel = null;
    public B4XViewWrapper _surdegrade = null;

    public boolean dirty = false;
    public WebViewSettings webViewSettings = null;
    public B4XViewWrapper _useablespacepane = null;
    public int pageIndex = 0;
    public B4XViewWrapper _svhelplbl = null;
    public B4XViewWrapper _solarviewlbl = null;
    public B4XViewWrapper _innerpane = null;
    public B4XViewWrapper _notifdisable = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public changelog _changelog = null;
    public charts _chart = null;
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
    /**
     * Binds this instance to a BA built on the caller's BA, using this class's full name, then
     * runs class_globals. The caller must pass a usable BA, since it becomes the parent of the new
     * one.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance; later calls keep the existing one and only reach
        // the class_globals step.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xsettings");
            // The first instance passes a null table into the BA constructor, then loads the sub
            // table and caches it in the static field. Later instances hand the cached table
            // straight to their BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the class_globals sub is looked up by reflection and invoked with a single
        // null argument; otherwise it is raised as the "class_globals" event through ba. Either
        // way, field setup runs on every call, even when ba already existed.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xsettings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

}

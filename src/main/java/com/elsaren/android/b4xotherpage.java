/*
 * A B4X page that shows either a contact form or a subscription summary inside a scroll panel,
 * with a WebView overlay that displays HTML help pages. _initialize runs innerInitialize, which
 * binds the page to its BA and runs class_globals to create empty view wrappers. The framework
 * then reaches B4XPage_Created through callSub, which stores the root view and builds the WebView
 * layout once. Each appear loads the layout named in the global module into the scroll panel, then
 * titles it and themes it through setupview. Most handlers store any exception on ba and pass it
 * to the global error handler rather than rethrowing it.
 */
package com.elsaren.android;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

public class b4xotherpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize loads the sub table from this
     * class's methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call for an instance; a later _initialize call skips
        // this block and only reruns class_globals, which resets every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xotherpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, and otherwise it is raised as an
        // event. Either path gives all the view fields fresh, empty wrappers.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xotherpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public boolean _pendingload = false;
public boolean _defaultvisible = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _close = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panelhost = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _functionbutton = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _scrollpane1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _headerpane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pagetitle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _contactemail = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _contactmessage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _contactname = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _webviewpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _helpclose = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _currentlic = null;
public double _widthvalue = 0;
public double _heightvalue = 0;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _webviewsettings = null;
public boolean _initdone = false;
public b4a.example.dateutils _dateutils = null;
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
/**
 * Every help-link handler follows this pattern: it loads a named page under the global HTML root
 * and then shows the overlay. If LoadUrl throws, the overlay stays hidden and the error goes to
 * the global handler.
 */
public String  _adsremoved_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"adsremoved.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _androidapp_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"b4x-appplatforms.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
/**
 * Runs after each layout load, because pane1 and headerpane refer to views created by the layout
 * just loaded. Theme colors are numeric strings parsed to double and cast to int, so "-1" becomes
 * -1.0 and then -1. A non-numeric string throws, and the steps after it are skipped.
 */
public String  _setupview() throws Exception{
try {
_locale._translatelabels(ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_pane1.getObject())));
_locale._translatelabels(ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_headerpane.getObject())));
_webview1.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
// The page's own pane colors are set after the module-wide theme call, not before it.
_theme._applytheme(ba,_theme._themename);
_applythemecolors();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_global._handleerror(ba);
 };
return "";
}
public String  _applythemecolors() throws Exception{
try {
// The comparison is exact and case-sensitive, so only "Dark" selects dark panes; any other name,
// including an empty one, gets the light color.
if (_theme._themename.equals("Dark")) { 
_pane1.setColor((int)(Double.parseDouble(_theme._darkcolor)));
_pane2.setColor((int)(Double.parseDouble(_theme._darkcolor)));
 }else {
_pane1.setColor((int)(Double.parseDouble(_theme._lightcolor)));
_pane2.setColor((int)(Double.parseDouble(_theme._lightcolor)));
 };
// The scroll panel always takes the light color, whatever the theme.
_scrollpane1.setColor((int)(Double.parseDouble(_theme._lightcolor)));
_headerpane.setColor((int)(Double.parseDouble(_theme._headercolor)));
_functionbutton.setColor((int)(Double.parseDouble(_theme._darkcolor)));
// The license label is colored only while its wrapper is initialized.
if (_currentlic.IsInitialized()) { 
_currentlic.setColor((int)(Double.parseDouble(_theme._headercolor)));
_currentlic.setTextColor(_xui.Color_White);
 };
_pagetitle.setTextColor(_xui.Color_White);
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_global._handleerror(ba);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
ScrollViewWrapper _sv = null;
int _pageheight = 0;
try {
_sv = new ScrollViewWrapper();
_sv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
// The layout is loaded into the emptied scroll panel on every appear, before the views it creates
// are sized, titled and themed.
_sv.getPanel().RemoveAllViews();
_sv.getPanel().LoadLayout(_global._pagelayout,ba);
// The inner panel is first fixed at 1000 dip and is widened to the device width if it is narrower,
// but never narrowed. The panes then get 1.5 times that height in pixels; at a scale of 2, 1000
// dip gives 2000 px, so pageheight is 3000.
_sv.getPanel().setHeight(__c.DipToCurrent((int)(1000)));
if (__c.GetDeviceLayoutValues(ba).Width>_sv.getPanel().getWidth()) { 
_sv.getPanel().setWidth(__c.GetDeviceLayoutValues(ba).Width);
 };
_pageheight = (int)(_sv.getPanel().getHeight()*1.5);
_pane1.setHeight(_pageheight);
_pane2.setHeight(_pageheight);
_functionbutton.setVisible(__c.True);
// "ContactUs" maps to case 0 and "SubscriptionOptions" to case 1. Any other layout name skips
// both, but the layout is still loaded and setupview still runs.
switch (BA.switchObjectToInt(_global._pagelayout,"ContactUs","SubscriptionOptions")) {
case 0: {
_b4xpages._settitle(ba,this,"Contact Us");
_pagetitle.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Contact Us")));
_functionbutton.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Send")));
// The name and email fields are prefilled from stored settings, defaulting to empty, and the
// message is cleared on every appear.
_contactname.setText(BA.ObjectToCharSequence(_starter.settings.GetDefault((Object)("name"),(Object)(""))));
_contactemail.setText(BA.ObjectToCharSequence(_starter.settings.GetDefault((Object)("toemail"),(Object)(""))));
_contactmessage.setText(BA.ObjectToCharSequence(""));
 break; }
case 1: {
// switchObjectToInt returns the index of the first argument equal to the cookie, or -1. A cookie
// equal to basicpage shows Basic, one equal to foldername shows Proactive, and anything else shows
// the free tier.
switch (BA.switchObjectToInt(_starter._cookie,_starter._basicpage,_starter._foldername)) {
case 0: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Basic"));
 break; }
case 1: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Proactive"));
 break; }
default: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Free w/ads"));
 break; }
}
;
_b4xpages._settitle(ba,this,"Subscription Options");
_pagetitle.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Subscription Options")));
_functionbutton.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Change")));
 break; }
}
;
// Called last, so that the labels set above are part of the views that get translated and themed.
_setupview();
 } 
       catch (Exception e46) {
			ba.setLastException(e46);
_global._handleerror(ba);
 };
return "";
}
/**
 * Called once when the page is created; the layout is rebuilt here, not on each appear.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
try {
_pageview = _root;
_initdone = __c.False;
_setwebviewlayout();
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
int _webw = 0;
int _webh = 0;
int _heightval = 0;
try {
_webw = (int) (_width+__c.DipToCurrent((int)(16)));
_webh = (int) (_height+__c.DipToCurrent((int)(39)));
_heightval = _pane2.getHeight();
// The height passed on is the larger of the new height and pane2's height, so the panes never
// shrink below their appear size. If pane2 is 3000 and the new height is 1800, 3000 is used.
if (_height>_pane2.getHeight()) { 
_heightval = _height;
 };
_resizewebview(_width,_heightval);
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
_global._handleerror(ba);
 };
return "";
}
public String  _batterynotif_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"b4x-batterynotif.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
/**
 * Applies the width to the scroll view and to pane1, and makes pane1 the given height.
 */
public String  _resizewebview(int _widthvalue,int _heightvalue) throws Exception{
ScrollViewWrapper _sv = null;
try {
// Widths and heights arrive in pixels.
_scrollpane1.setWidth(_widthvalue);
_pane1.setWidth(_widthvalue);
_pane1.setHeight(_heightvalue);
_sv = new ScrollViewWrapper();
_sv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
if (__c.GetDeviceLayoutValues(ba).Height>_sv.getPanel().getHeight()) { 
_sv.getPanel().setHeight(__c.GetDeviceLayoutValues(ba).Height);
 };
// The scrollable inner panel ends up exactly as tall as pane1, so the scroll range follows pane1.
_sv.getPanel().setHeight(_pane1.getHeight());
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_global._handleerror(ba);
 };
return "";
}
/**
 * Creates empty wrappers only; the views are bound to them when a layout containing views of the
 * same names is loaded.
 */
public String  _class_globals() throws Exception{
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pendingload = __c.False;
_defaultvisible = __c.True;
_close = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pane1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pane2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panelhost = new anywheresoftware.b4a.objects.B4XViewWrapper();
_functionbutton = new anywheresoftware.b4a.objects.B4XViewWrapper();
_scrollpane1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_headerpane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pagetitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_contactemail = new anywheresoftware.b4a.objects.B4XViewWrapper();
_contactmessage = new anywheresoftware.b4a.objects.B4XViewWrapper();
_contactname = new anywheresoftware.b4a.objects.B4XViewWrapper();
_webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
_webviewpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_helpclose = new anywheresoftware.b4a.objects.B4XViewWrapper();
_currentlic = new anywheresoftware.b4a.objects.B4XViewWrapper();
_widthvalue = 0;
_heightvalue = 0;
_webviewsettings = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
_initdone = __c.False;
return "";
}
public String  _close_click() throws Exception{
try {
_b4xpages._closepage(ba,this);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
public String  _cmonthreport_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"monthreport.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
/**
 * Does nothing until the root view is stored, and it replaces all of the root's content with the
 * layout named in this method. The WebView settings and the cache clear must follow the layout
 * load, because webview1 is bound only by that load.
 */
public String  _setwebviewlayout() throws Exception{
WebViewExtras _webviewextras = null;
try {
if (_pageview.IsInitialized()) { 
_pageview.RemoveAllViews();
_pageview.LoadLayout("ScrollViewOther",ba);
_webviewsettings.setDisplayZoomControls((WebView)(_webview1.getObject()),__c.False);
_webviewsettings.setAllowFileAccess((WebView)(_webview1.getObject()),__c.True);
_webviewsettings.setAppCacheEnabled((WebView)(_webview1.getObject()),__c.True);
_webviewsettings.setSaveFormData((WebView)(_webview1.getObject()),__c.True);
_webviewsettings.setDOMStorageEnabled((WebView)(_webview1.getObject()),__c.True);
_webviewsettings.setLightTouchEnabled((WebView)(_webview1.getObject()),__c.True);
_webviewsettings.setCacheMode((WebView)(_webview1.getObject()),"LOAD_NORMAL");
_webviewextras = new WebViewExtras();
// Passing true also clears files cached on disk, not only the memory cache.
_webviewextras.clearCache((WebView)(_webview1.getObject()),__c.True);
_webviewextras.addWebChromeClient(ba,(WebView)(_webview1.getObject()),"");
// Pages served through the translation proxy get extra room at the top
if (_global._htmlroot.contains("translate.goog")) { 
// Raising the top by dipSize and growing the height by the same amount keeps the bottom edge
// fixed. With a top of 100 and a dipSize of 40, the top becomes 60 and the height grows by 40.
_webview1.setTop((int) (_webview1.getTop()-_locale.dipSize));
_webview1.setHeight((int) (_webview1.getHeight()+_locale.dipSize));
 };
 };
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
_global._handleerror(ba);
 };
return "";
}
public String  _csurplusreport_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"surplusreport.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _customreports_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"customreport.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _cyearreport_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"yearreport.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _degradation_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"degradation.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _devicenotif_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"b4x-devicenotif.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _emailtextnotif_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"emailtextnotif.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _functionbutton_click() throws Exception{
try {
// The button's text decides its action. Text equal to the translated "Change", as set for the
// subscription layout, opens the billing page; any other text, such as the translated "Send",
// takes the email path. Both sides must be translated with the same locale, or the match fails.
switch (BA.switchObjectToInt(_functionbutton.getText(),_locale._translate(ba,"Change"))) {
case 0: {
_b4xpages._showpage(ba,"svbilling");
 break; }
default: {
// The form's message is sent first, with the contact's email passed as the last argument. The
// dated log file name is set only after that send and before a second message that carries a fixed
// body.
_starter.sendEmailToAddress("support@helpdesk.example","Request from: "+_contactname.getText(),_contactmessage.getText(),_contactemail.getText());
_starter.attachmentPath1 = "log-"+_utils._getdatestamp(ba)+".txt";
_starter.sendEmailToAddress("support@helpdesk.example","Request from: "+_contactname.getText(),"Today's log file attached.","");
_utils._showtoast(ba,_locale._translate(ba,"Message sent")+" "+_locale._translate(ba,"with")+" CC "+_locale._translate(ba,"to")+" "+_contactemail.getText());
// The page closes only after both sends and the toast, and the toast is built from the same email
// field text.
_b4xpages._closepage(ba,this);
 break; }
}
;
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
_global._handleerror(ba);
 };
return "";
}
public String  _helpclose_click() throws Exception{
// Unlike the other handlers, this has no catch, so an exception here propagates to the caller.
_showwebview(__c.False);
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Returns the instance itself, so the result of initialization is this page object.
return this;
}
public String  _livegraph_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"livegraph.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _mtdtotals_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"mtdtotals.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _multisite_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"multisite.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _panelview_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"panelview.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
/**
 * The WebView, its close button and its panel are always shown or hidden together; the function
 * button, drawn above the panel by its elevation, shows only while they are hidden.
 */
public String  _showwebview(boolean _show) throws Exception{
try {
_webview1.setVisible(_show);
_helpclose.setVisible(_show);
_webviewpanel.setVisible(_show);
_functionbutton.setVisible(!_show);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
public String  _powerflowreport_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"b4x-powerflow.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _proactivemonitoring_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"proactivemonitoring.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _proactivereports_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"proactivereports.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _selfmonitoring_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"selfmonitoring.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _sitelocation_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"locationcontext.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
public String  _siteweather_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"weathercontext.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
/**
 * Uses the same cookie-to-license mapping as the appear handler but has no catch, so a failure
 * here reaches the caller.
 */
public String  _updatelicenselabel() throws Exception{
switch (BA.switchObjectToInt(_starter._cookie,_starter._basicpage,_starter._foldername)) {
case 0: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Basic"));
 break; }
case 1: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Proactive"));
 break; }
default: {
_currentlic.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Current license is")+": Free w/ads"));
 break; }
}
;
return "";
}
public String  _ytdtotals_click() throws Exception{
try {
_webview1.LoadUrl(_global._htmlroot+"ytdtotals.htm");
_showwebview(__c.True);
 }
catch (Exception e4) {
			ba.setLastException(e4);
_global._handleerror(ba);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so that the called sub can read it.
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched directly, with its first argument cast to the root view
// wrapper; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

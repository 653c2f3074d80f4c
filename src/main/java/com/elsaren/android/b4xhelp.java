/*
 * Shows a help page as a web view inside a B4XPages page. The page setup loads the "help" layout,
 * records the header offset, configures both web views and attaches chrome clients. Each time the
 * page appears, the panel is placed under the header (or over it for "translate.goog" URLs), the
 * theme is applied and the page loads _url with spaces encoded. The info button walks back through
 * history until the start URL is reached, then closes the page. Errors in most handlers are stored
 * on ba and passed to global._handleerror instead of propagating.
 */
package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class b4xhelp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded from the class once and shared by every later instance's
     * BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is only created on the first call, but the globals below are reset on every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xhelp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, directly through reflection in shell mode or as the
        // "class_globals" event otherwise.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xhelp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
    ;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * Start page; appear loads it, so it must be set before the page is shown.
     */
    public String _url = "";
    public String _currenturl = "";
    public String _title = "";
    public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _functionbutton = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _helpclose = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _infobutton = null;
    public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _webviewsettings = null;
    public anywheresoftware.b4a.objects.WebViewWrapper _webview2 = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _headerpane = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _webviewpanel1 = null;
    ;
    /**
     * Top of the web view panel as laid out, captured in _b4xpage_created and used as the shift
     * amount in appear.
     */
    public int _headerheight = 0;
    public b4a.example.dateutils _dateutils = null;
    public com.elsaren.android.main _main = null;
    public com.elsaren.android.changelog _changelog = null;
    public com.elsaren.android.charts _charts = null;
    public com.elsaren.android.starter _starter = null;
    public com.elsaren.android.nameblock _nameblock = null;
    public com.elsaren.android.global _global = null;
    public com.elsaren.android.locale _locale = null;
    public com.elsaren.android.notifications _notifications = null;
    public com.elsaren.android.notify _notify = null;
    public com.elsaren.android.sizetofit _sizetofit = null;
    public com.elsaren.android.surplusdata _surplusdata = null;
    public com.elsaren.android.theme _theme = null;
    public com.elsaren.android.utils _utils = null;
    public com.elsaren.android.b4xpages _b4xpages = null;
    public com.elsaren.android.b4xcollections _b4xcollections = null;
    public com.elsaren.android.httputils2service _httputils2service = null;
    public com.elsaren.android.xuiviewsutils _xuiviewsutils = null;

/**
 * A _headercolor that does not parse as a number throws, and the catch reports it. Example: "-100"
 * parses to -100.0 and is cast to -100.
 */
public String  _applytheme() throws Exception{

 try {
locale._translatelabels(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_headerpane.getObject()))));
_headerpane.setColor((int)(Double.parseDouble(theme._headercolor)));
 } 
       catch (Exception e) {
			// The failure is recorded before the shared handler runs, and the method still returns
			// "".
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{

 try {
// translated pages bring their own header, so the web view takes the header's space too
if (_url.contains("translate.goog")) { 
// Widens the panel by the header offset captured at creation (once), so a translated page fills
// from the top edge down to the old bottom.
if (_webviewpanel1.getTop()!=0) { 
// Example: top 50, height 600, _headerheight 50 gives height 650. The top check keeps a repeated
// appear from growing it twice.
_webviewpanel1.setHeight((int)(_webviewpanel1.getHeight()+_headerheight));};
_webviewpanel1.setTop((int)(0));
 }else {
// Restores the header offset and the height, so returning to a normal page after a translated one
// puts the panel back under the header.
if (_webviewpanel1.getTop()==0) { 
// Example: top 0, height 650 gives height 600, then top 50 below.
_webviewpanel1.setHeight((int)(_webviewpanel1.getHeight()-_headerheight));};
_webviewpanel1.setTop((int)(_headerheight));
 };
// The web view is kept exactly as tall as its panel after either move.
_webview1.setHeight((int)(_webviewpanel1.getHeight()));
_applytheme();
WebViewExtras _wer = new WebViewExtras();
WebViewSettings _wem = new WebViewSettings();
// The cache is cleared before every load, so the start page is fetched again on each appear.
_wer.clearCache(_webview1.getObject(),__c.True);
_wem.setDisplayZoomControls(_webview1.getObject(),__c.False);
// Only spaces are encoded; other characters pass through unchanged.
_webview1.LoadUrl(_url.replace(" ","%20"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{

 try {
_pageview = _root1;
// Loading the layout fills the view fields used below, so it must come before any of them is
// touched.
_pageview.LoadLayout("help",ba);
b4xpages._settitle(ba,this,"SolarView Viewer");
// Must be read here, before appear can move the panel to top 0.
_headerheight = _webviewpanel1.getTop();
_webviewsettings.setDisplayZoomControls(_webview1.getObject(),__c.False);
_webviewsettings.setDisplayZoomControls(_webview2.getObject(),__c.False);
// Both web views get the same settings; only _webview1 gets its zoom controls turned off again on
// each appear.
_webviewsettings.setAllowFileAccess(_webview1.getObject(),__c.True);
_webviewsettings.setAppCacheEnabled(_webview1.getObject(),__c.True);
_webviewsettings.setSaveFormData(_webview1.getObject(),__c.True);
_webviewsettings.setDOMStorageEnabled(_webview1.getObject(),__c.True);
_webviewsettings.setLightTouchEnabled(_webview1.getObject(),__c.True);
_webviewsettings.setCacheMode(_webview1.getObject(),"LOAD_NORMAL");
_webviewsettings.setAllowFileAccess(_webview2.getObject(),__c.True);
_webviewsettings.setAppCacheEnabled(_webview2.getObject(),__c.True);
_webviewsettings.setSaveFormData(_webview2.getObject(),__c.True);
_webviewsettings.setDOMStorageEnabled(_webview2.getObject(),__c.True);
_webviewsettings.setLightTouchEnabled(_webview2.getObject(),__c.True);
_webviewsettings.setCacheMode(_webview2.getObject(),"LOAD_NORMAL");
WebViewExtras _wer = new WebViewExtras();
_wer.clearCache(_webview1.getObject(),__c.True);
_wer.clearCache(_webview2.getObject(),__c.True);
// each web view gets a chrome client
_wer.addWebChromeClient(ba,_webview1.getObject(),"");
_wer.addWebChromeClient(ba,_webview2.getObject(),"");
// Starts out as the start page until location events replace it.
_currenturl = _url;
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public String  _class_globals() throws Exception{
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_url = "";
_currenturl = "";
_title = "";
_webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
_functionbutton = new anywheresoftware.b4a.objects.B4XViewWrapper();
_helpclose = new anywheresoftware.b4a.objects.B4XViewWrapper();
_infobutton = new anywheresoftware.b4a.objects.B4XViewWrapper();
_webviewsettings = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
_webview2 = new anywheresoftware.b4a.objects.WebViewWrapper();
_headerpane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_webviewpanel1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_headerheight = 0;
return "";
}
public String  _helpclose_click() throws Exception{

 try {
// Closing goes through B4XPages, so the page's lifecycle handling runs there.
b4xpages._closepage(ba,this);
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public String  _infobutton_click() throws Exception{

 try {
// navigate back while not on the start page, otherwise close the page
if ((_webview1.getUrl().equals(_url.replace(" ","%20"))) == false) { 
_webview1.Back();
// zoom out as far as possible
while (_webview1.Zoom(__c.False)) {
 }
// Returning here skips the close in the else branch.
return "";
 }else {
_helpclose_click();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Loads the given URL without encoding spaces, and leaves _url and _currenturl unchanged.
 */
public String  _loadurl(String _url1) throws Exception{

 try {
anywheresoftware.b4a.objects.WebViewWrapper _wer = new anywheresoftware.b4a.objects.WebViewWrapper();
_webview1.LoadUrl(_url1);
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
public String  _setpagetitle(String _pagetitle) throws Exception{
b4xpages._settitle(ba,this,_pagetitle);
return "";
}
public String  _webview1_locationchanged(String _url1) throws Exception{
// Keeps the last URL reported by the web view while navigating.
_currenturl = _url1;
return "";
}
public String  _webview1_pagefinished(String _url1) throws Exception{
// zoom out as far as possible
while (_webview1.Zoom(__c.False)) {
}
// Set after zooming out, so it holds the page that finished loading.
_currenturl = _url1;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored first so the called sub can read it.
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is matched here; any other name returns SubNotFound.
return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0])
        : BA.SubDelegator.SubNotFound;
}
}

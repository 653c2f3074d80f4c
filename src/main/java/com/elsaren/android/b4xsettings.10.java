package com.elsaren.android;
import android.webkit.WebView;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _scrollpane1 = null;
public double _width = 0;
public com.elsaren.android.b4xfloattextfield _setthrottle = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _devicepane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _notificationpane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pepane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _wvpane = null;
public com.elsaren.android.b4xcombobox _settingscombo = null;
public anywheresoftware.b4a.objects.collections.List siteList = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sitelistpane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sep1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sep2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sep3 = null;
public int _throttlevalue = 0;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public double _paneheight = 0;
public int _minheight = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _svhelplbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _solarviewlbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _notifdisable = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.notify _notify = null;
public String  _updatepanes() throws Exception{
ScrollViewWrapper sv = null;
try { sv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
// The view scrolls back to the top on every refresh, so a newly chosen section starts at its
// beginning.
sv.setScrollPosition((int) (0));
WebViewExtras.clearCache((WebView)(_webview1.getObject()),__c.True);
WebViewSettings.setDisplayZoomControls((WebView)(_webview1.getObject()),__c.False);
// IndexOf returns -1 when the setting is not in siteList, and that value is passed on unchanged.
_settingscombo._setselectedindex(siteList.IndexOf((Object)(global._u_settings)));
_settingscombo._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.setVisible(__c.True);
_svhelplbl.setVisible(__c.True);
_solarviewlbl.setVisible(__c.False);
_wvpane.setVisible(__c.False);
 // with a single site only the site list can be shown
if (global._site_list.getSize()==1) { 
// This overwrites the shared setting itself, not only this view. With one site, every call takes
// the site-list branch.
global._u_settings = "Site List";};
// Any value other than the four names falls to the default case, which shows every pane.
switch (BA.switchObjectToInt(global._u_settings,"Notification Settings","Device Settings","Production Estimates","Site List")) {
case 0: {
_notificationpane.setVisible(__c.True);
_devicepane.setVisible(__c.False);
_pepane.setVisible(__c.False);
_sitelistpane.setVisible(__c.False);
_notificationpane.setTop((int) (0));
_sep1.setVisible(__c.False);
_sep2.setVisible(__c.False);
_sep3.setVisible(__c.False);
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
// With one site, the welcome page replaces the site list. The selector and help label are also
// hidden, and the app label is shown.
if (global._site_list.getSize()==1) { 
_loadpage("b4x-welcome.htm");
_settingscombo._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.setVisible(__c.False);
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
// Each pane starts where the previous one ends. With heights of 300 and 200, the device pane
// starts at 300 and the estimates pane at 500.
_devicepane.setTop((int) (_notificationpane.getTop()+_notificationpane.getHeight()));
_pepane.setTop((int) (_devicepane.getTop()+_devicepane.getHeight()));
_sitelistpane.setTop((int) (_pepane.getTop()+_pepane.getHeight()));
_sep1.setVisible(__c.True);
_sep2.setVisible(__c.True);
_sep3.setVisible(__c.True);
// DipToCurrent(1) is the scale from dips to pixels, so _width is treated as a width in dips.
_sep1.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_sep2.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_sep3.setWidth((int) (_width*__c.DipToCurrent((int) (1))));
_paneheight = _minheight;
// In the stacked layout the scroll view is as tall as all four panes together. That sum, not
// _paneheight, then decides the pane heights below.
sv.setHeight(_notificationpane.getHeight()+_devicepane.getHeight()+_pepane.getHeight()+_sitelistpane.getHeight());
__c.LogImpl("167829874","~~~~~ "+BA.NumberToString(_minheight)+" , "+BA.NumberToString(sv.getHeight()),0);
_notifdisable.setChecked(__c.Not(notify._notifydisabled));
 break; }
}
;
// The final height of both panes is the largest of _paneheight, the scroll view height and
// _minheight. For example, 400, 900 and 600 give 900.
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
global._logerr(ba);
 };
return "";
}
public String  _setthrottle_enterpressed() throws Exception{
try { // accept values from 15 to 120, otherwise restore the previous value
// Accepts 15 to 120 inclusive and truncates toward zero, so "45.9" stores 45. Out-of-range input
// puts the last accepted value back in the field. Non-numeric text makes parseDouble throw, so the
// error is logged and both the field text and _throttlevalue stay as they were.
if (!(Double.parseDouble(_setthrottle._gettext())<15) && !(Double.parseDouble(_setthrottle._gettext())>120)) { 
_throttlevalue = (int) (Double.parseDouble(_setthrottle._gettext()));
 }else {
_setthrottle._settext(BA.NumberToString(_throttlevalue));
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._logerr(ba);
 };
return "";
}
public String  _setthrottle_focuschanged(boolean hasfocus) throws Exception{
// Runs on both gaining and losing focus, because hasfocus is ignored. Each focus change therefore
// validates the current text again.
_setthrottle_enterpressed();
return "";
}
}

package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _svpowerpnl = null;
    public String _charts = "";
    public anywheresoftware.b4a.objects.B4XViewWrapper _svpower = null;
    public com.elsaren.android.starter _starter = null;
    public com.elsaren.android.global _global = null;
    public com.elsaren.android.locale _locale = null;
    public com.elsaren.android.notifications _notifications = null;
    public com.elsaren.android.notify _notify = null;
    public com.elsaren.android.theme _theme = null;

/**
 * Raises at most one error or one warning alert per call, picked from the panel colour, and then
 * checks the battery level separately. Always returns an empty string.
 */
public String  _checkstatus() throws Exception{
try {
// Alerts are only raised while notifications are enabled and the starter is in its active state
if (_notify._enabled /*boolean*/  && (_starter._state /*String*/ ).equals(_starter._state_active /*String*/ )) { 
String _msg = _svpower.getText();
String _svlink = _getmoreinfo();
String _errors = BA.ObjectToString(_starter._statusmap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("errors")));
String _warnings = BA.ObjectToString(_starter._statusmap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("warnings")));
// The theme colours are kept as numeric strings, so each is parsed to a double before it is
// compared with the panel colour.
if (_svpowerpnl.getColor()!=(double)(Double.parseDouble(_theme._error_color /*String*/ ))) { 
if (_svpowerpnl.getColor()==(double)(Double.parseDouble(_theme._warning_color /*String*/ ))) { 
// No error alert is raised while _charts equals the warning colour.
if (_charts.equals(_theme._warning_color /*String*/ ) == false && (_errors.toLowerCase().equals("true"))) { 
_notifications._shownotification /*String*/ (ba,"SolarEdge ERROR",_svpower.getText(),(int) (0),_notifications._error_channel /*String*/ );
if (_starter._emailenabled /*boolean*/ ) { 
_starter._sendemail /*String*/ (BA.ObjectToString(_starter._statusmap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("toemail"))),_locale._translate /*String*/ (ba,"SolarView Error"),(_msg+"\n\nFor more info on this error: \n"+_svlink),"");};
 };
 }else {
if (_charts.equals(_theme._obsolete_text /*String*/ ) == false && (_warnings.toLowerCase().equals("true"))) { 
// With "Power:   0.0" the text is replaced by a fixed message. Any other text containing "Power:"
// gets the obsolete prefix. Otherwise the panel text is sent unchanged.
if (_svpower.getText().contains("Power:   0.0")) { 
_msg = "No Power Detected During Daytime";
 }else if(_svpower.getText().contains("Power:")) { 
_msg = "SolarEdge data is obsolete - "+_svpower.getText();
 };
_notifications._shownotification /*String*/ (ba,"SolarEdge WARNING",_msg,(int) (8),_notifications._warning_channel /*String*/ );
if (_starter._emailenabled /*boolean*/ ) { 
_starter._sendemail /*String*/ (BA.ObjectToString(_starter._statusmap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("toemail"))),_locale._translate /*String*/ (ba,"SolarView Warning"),(_msg+"\n\nFor more info on this warning: \n"+_svlink),"");};
 };
 };
 };
// The battery check depends only on the warnings flag, not on the panel colour.
if (_warnings.toLowerCase().equals("true")) { 
String _chargelevel = BA.ObjectToString(_starter._batterymap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("chargeLevel")));
// IsNumber is checked first, so a missing or non-numeric chargeLevel skips the alert and never
// reaches parseDouble.
if (__c.IsNumber(_chargelevel) && (double)(Double.parseDouble(_chargelevel))<10) { 
_notifications._shownotification /*String*/ (ba,"Solar Battery Status","Current battery level is: "+_chargelevel+"%",(int) (8),_notifications._battery_channel /*String*/ );
 };
 };
 };
}catch (Exception e64) {
			// Any failure, including an unparsable theme colour, is handed to the global error
			// handler instead of being thrown.
			ba.setLastException(e64);
_global._handleerror /*String*/ (ba);
 };
return "";
}
}

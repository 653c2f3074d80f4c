/*
 * Posts Android status-bar notifications from a static module. _process_globals builds one
 * notification wrapper per type and sets the type constants 1 through 7. _shownotification then
 * picks a wrapper by type, configures it and posts it. The type value also serves as the
 * notification id, so a new notification of the same type replaces the earlier one. Any exception
 * during posting is recorded on the process BA and passed to global._handleerror instead of
 * propagating.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class notifications {
private static notifications mostCurrent = new notifications();
public static NotificationWrapper _notification;
public static NotificationWrapper _notificationa ;
public static NotificationWrapper _notificationb ;
public static NotificationWrapper _notificationc ;
public static NotificationWrapper _notificationd ;
public static NotificationWrapper _notificatione ;
public static NotificationWrapper _notificationf ;
/**
 * These type constants are only assigned in _process_globals; before that they hold Java's default
 * of 0.
 */
public static int _typea;
public static int _typeb;
public static int _typec;
public static int _typed;
public static int _typee;
public static int _typef;
public static int _typeg;
public static B4XViewWrapper.XUI _xui;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.elsaren.android.main _main = null;
public com.elsaren.android.changelog _changelog = null;
public com.elsaren.android.charts _charts = null;
public com.elsaren.android.starter _starter = null;
public com.elsaren.android.nameblock _nameblock = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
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
 * A code module has no instance object, so asking for one always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Must run before _shownotification. Until it does, the wrapper fields are null, the call fails
 * inside its try block, and the error ends in global._handleerror.
 */
public static String  _process_globals() throws Exception{
_notification = new NotificationWrapper();
_notificationa = new NotificationWrapper();
_notificationb = new NotificationWrapper();
_notificationc = new NotificationWrapper();
_notificationd = new NotificationWrapper();
_notificatione = new NotificationWrapper();
_notificationf = new NotificationWrapper();
_typea = (int) (1);
_typeb = (int) (2);
_typec = (int) (3);
_typed = (int) (4);
_typee = (int) (5);
_typef = (int) (6);
_typeg = (int) (7);
_xui = new B4XViewWrapper.XUI();
return "";
}
public static String  _shownotification(anywheresoftware.b4a.BA _ba,String _heading,String _message,int _priority,int _notificationtype) throws Exception{
// Types A..F map to notificationA..F; any other value falls to the default.
try {
// each notification type gets its own notification object; unknown types share notificationB
switch (BA.switchObjectToInt(_notificationtype,_typea,_typeb,_typec,_typed,_typee,_typef)) {
case 0: {
_notification = _notificationa;
 break; }
case 1: {
_notification = _notificationb;
 break; }
case 2: {
_notification = _notificationc;
 break; }
case 3: {
_notification = _notificationd;
 break; }
case 4: {
_notification = _notificatione;
 break; }
case 5: {
_notification = _notificationf;
 break; }
// _typeg (7) is not listed in the switch, so type 7 lands here and reuses notificationB's object
// while still posting under id 7.
default: {
_notification = _notificationb;
 break; }
}
;
// The chosen wrapper is re-initialized and fully configured on every call, whether or not it was
// used before.
_notification.Initialize();
_notification.setIcon("notify");
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
// Uses the process-level BA when one exists, else the given BA; main.getObject() is passed as the
// activity target for the notification.
_notification.SetInfoNew(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(_heading),BA.ObjectToCharSequence(_message),main.getObject());
// The type doubles as the notification id: two calls with type 3 both post under id 3, so the
// second replaces the first.
_notification.Notify(_notificationtype);
 } 
       catch (Exception e28) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28);
// The exception is stored as the last exception before the shared handler runs, so the handler can
// read it; the method then returns an empty string as usual.
global._handleerror(_ba);
 }
;
return "";
}
}

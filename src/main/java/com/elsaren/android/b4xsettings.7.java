package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public b4xradiobutton _imperialselect = null;
    public b4xcombobox _dateformatselb4x = null;
    public b4xcombobox _timeformatselb4x = null;
    public b4xfloattextfield _setthrottle = null;
    public b4xfloattextfield _setfullemail = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
    public CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
    public B4XViewWrapper _notifdisable = null;
    public starter _starter = null;
    public global _global = null;
    public notify _notify = null;
    public theme _theme = null;
    public b4xpages _b4xpages = null;
    /**
     * Updates the shared settings map first, then writes the device file; any exception is
     * recorded and passed to the global error handler, and the method still returns an empty
     * string.
     */
    public String  _saveDeviceSettings() throws Exception{
try { 
// The units and temperature unit are always written as a pair, so they cannot disagree in the
// settings map.
if (_starter._metric /*boolean*/ ==__c.True) { 
_starter._settings /*Map*/ .Put((Object)("seunits"),(Object)("Metric"));
_starter._settings /*Map*/ .Put((Object)("tempunit"),(Object)("C"));
 }else {
_starter._settings /*Map*/ .Put((Object)("seunits"),(Object)("Imperial"));
_starter._settings /*Map*/ .Put((Object)("tempunit"),(Object)("F"));
 };
_starter._settings /*Map*/ .Put((Object)("datepattern"),(Object)(_starter._datepattern));
_starter._settings /*Map*/ .Put((Object)("timepattern"),(Object)(_starter._timepattern));
String _longthemename = BA.ObjectToString(_theme._themes /*anywheresoftware.b4a.objects.collections.List*/ .Get(_theme._themeindex /*int*/ ));
 // temporary themes are stored as following the device setting
if (_longthemename.contains("temporary")) { 
_longthemename = "Match Device Setting";
 };
 // one comma-separated line: throttle, units, date format, time format, theme, unit choice
String _formattedstring = _setthrottle._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()+",";
_formattedstring = _formattedstring+BA.ObjectToString(_imperialselect.getText())+",";
_formattedstring = _formattedstring+_dateformatselb4x._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+",";
_formattedstring = _formattedstring+_timeformatselb4x._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+",";
_formattedstring = _formattedstring+_longthemename+",";
_formattedstring = _formattedstring+BA.ObjectToString(_theme._units /*anywheresoftware.b4a.objects.collections.List*/ .Get(_theme._unitsindex /*int*/ ));
// Parsing goes through double before truncating to int, so a field value of "2.7" becomes 2;
// non-numeric text throws here and skips the file write below.
_b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(ba).throttleValue /*int*/  = (int) (Double.parseDouble(_setthrottle._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()));
// The global copy keeps the raw text, while the page's throttleValue holds the truncated integer.
_global._throttle = _setthrottle._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0();
// The file name is keyed by the site id, so each site keeps its own device settings file.
__c.File.WriteString(_global._folder /*String*/ ,BA.ObjectToString(_starter._sitedata /*Map*/ .Get((Object)("siteid")))+"-device.txt",_formattedstring);
 } 
       catch (Exception e80) {
			ba.setLastException(e80);_global._handleerror(ba);};
return "";
}
public String  _saveNotificationSettings() throws Exception{
try { 
_starter._settings /*Map*/ .Put((Object)("toemail"),(Object)(_setfullemail._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()));
// The cc address is cleared rather than removed when email sending is off, so the key is always
// present.
if (_setsendemail.getChecked()) { 
_starter._settings /*Map*/ .Put((Object)("ccemail"),(Object)(_setfullemail._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()));
 }else {
_starter._settings /*Map*/ .Put((Object)("ccemail"),(Object)(""));
 };
_starter._settings /*Map*/ .Put((Object)("daily"),(Object)(_setdaily.getChecked()));
_starter._settings /*Map*/ .Put((Object)("monthly"),(Object)(_setmonthly.getChecked()));
_starter._settings /*Map*/ .Put((Object)("errors"),(Object)(_seterrors.getChecked()));
_starter._settings /*Map*/ .Put((Object)("warnings"),(Object)(_setwarnings.getChecked()));
 // notifications stay off when disabled or when no notification type is selected
if (_notifdisable.getChecked()==__c.True) { 
_notify._notifenabled /*boolean*/  = __c.False;
 }else if((_setdaily.getChecked()==__c.False) && (_setmonthly.getChecked()==__c.False) && (_seterrors.getChecked()==__c.False) && (_setwarnings.getChecked()==__c.False)) { 
_notify._notifenabled /*boolean*/  = __c.False;
_setsendemail.setChecked(__c.False);
 }else {
_notify._notifenabled /*boolean*/  = __c.True;
 };
// Read after the branch above, so it reflects any automatic untick.
_starter._sendemailenabled /*boolean*/  = _setsendemail.getChecked();
// Seven comma-separated fields: daily, monthly, errors, warnings, send email, address, disabled; a
// comma in the address would break this layout.
String _formattedstring = BA.ObjectToString(_setdaily.getChecked())+","+BA.ObjectToString(_setmonthly.getChecked())+","+BA.ObjectToString(_seterrors.getChecked())+","+BA.ObjectToString(_setwarnings.getChecked())+","+BA.ObjectToString(_setsendemail.getChecked())+","+_setfullemail._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()+","+BA.ObjectToString(_notifdisable.getChecked());
__c.File.WriteString(_global._folder /*String*/ ,BA.ObjectToString(_starter._sitedata /*Map*/ .Get((Object)("siteid")))+"-notifications.txt",_formattedstring);
 } 
       catch (Exception e15) {
			ba.setLastException(e15);_global._handleerror(ba);};
return "";
}
}

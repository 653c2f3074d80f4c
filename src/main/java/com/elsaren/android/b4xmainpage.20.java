package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Coroutine for the logo tap: shows license and device details in a single-button dialog and waits
 * for it to close.
 */
public static class ResumableSub_svLogo_Click extends BA.ResumableSub {

public ResumableSub_svLogo_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
String _licensetype = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 27;
this.catchState = 26;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 26;
 // Dim licenseType As String = ""
_licensetype = "";
 // If locale.deviceInfo = "" Then  'Build device Info If not already built
if (true) break;

case 4:
//if
this.state = 9;
// Device info is built lazily, only when still empty, so later taps reuse the cached string.
if ((parent._locale._deviceinfo).equals("") /*String */ ) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
 // locale.buildDeviceInfo
parent._locale._builddeviceinfo /*String*/ (ba);
 if (true) break;
;
 // licenseType=""

case 9:
this.state = 10;
_licensetype = "";
 // Select Case starter.licenseType
if (true) break;

case 10:
//select
this.state = 19;
// Maps the starter license string to its index among free, basic and proactive; any other value,
// including empty, falls to the default branch and shows "Unlicensed".
switch (BA.switchObjectToInt(parent._starter._licensetype /*String*/ ,parent._starter._freelicense /*String*/ ,parent._starter._basiclicense /*String*/ ,parent._starter._proactivelicense /*String*/ )) {
case 0: {
this.state = 12;
if (true) break;
}
case 1: {
this.state = 14;
if (true) break;
}
case 2: {
this.state = 16;
if (true) break;
}
default: {
this.state = 18;
if (true) break;
}
}
if (true) break;

case 12:
this.state = 19;
 // licenseType = "Free License with Ads"
_licensetype = "Free License with Ads";
 if (true) break;

case 14:
this.state = 19;
 // licenseType = "Basic License"
_licensetype = "Basic License";
 if (true) break;

case 16:
this.state = 19;
 // licenseType = "ProActive License"
_licensetype = "ProActive License";
 if (true) break;

case 18:
this.state = 19;
 // licenseType = "Unlicensed"
_licensetype = "Unlicensed";
 if (true) break;

case 19:
//if
this.state = 24;
 // If starter.starred = True Then licenseType = licenseType & "*"
if (parent._starter._starred /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
;}if (true) break;

case 21:
this.state = 24;
// A starred account gets "*" appended, e.g. "Basic License*".
_licensetype = _licensetype+"*";
 if (true) break;

case 24:
this.state = 27;
;
 // XUI.Msgbox2Async(about text, copyright title, "", "Continue", "", Null)
parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Brightfield"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8482)))+" "+parent._global._appname /*String*/ +" v"+parent._global._appversion /*String*/ +"\n"+_licensetype+"\nSite: "+BA.ObjectToString(parent._starter._sitesettings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("siteid")))+"  TZ"+BA.ObjectToString(parent._starter._tzsettings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("tzoffsetsite")))+"\n"+parent._locale._deviceinfo /*String*/ +"\n"+"IP: "+parent._global._ipaddress /*String*/ ),BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (169)))+"Brightfield Systems"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (8482)))),"",parent._locale.translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For Msgbox_Result(Result As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// Parking in state 28 and returning suspends the coroutine; the framework calls resume again with
// the dialog result in result[0].
this.state = 28;
return;
case 28:
this.state = 27;
_result = (Integer) result[0];
;
 if (true) break;

// Handler for any exception in the about-box flow: app data is reset rather than the error being
// shown.
case 26:
this.state = 27;
this.catchState = 0;
 // global.ResetAppData
parent._global._resetappdata /*String*/ (ba);
 if (true) break;

case 27:
this.state = -1;
this.catchState = 0;
;
 // End Sub
if (true) break;

            }
    }
    catch (Exception e) {
// With catchState 0 no handler is active, so the exception propagates; otherwise control jumps to
// the handler state and the exception is recorded for LastException.
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
			ba.setLastException(e);}
        }
}
}
/**
 * Coroutine for the logo long press: offers Close, Cancel or Reset, and asks for a second
 * confirmation before deleting local data.
 */
public static class ResumableSub_svLogo_LongClick extends BA.ResumableSub {

public ResumableSub_svLogo_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _result = 0;
int _result2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
 // Msgbox2Async(locale.translate("Close app or Reset app (deletes all local data)?"), ...)
parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale.translate(ba,"Close app or Reset app (deletes all local data)?")),BA.ObjectToCharSequence(parent._locale.translate(ba,"Close or Reset App")),parent._locale.translate(ba,"Close"),parent._locale.translate(ba,"Cancel"),parent._locale.translate(ba,"Reset"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For msgbox_result(Result As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// Resumes in state 17 once the first dialog closes; result[0] holds the button code.
this.state = 17;
return;
case 17:
this.state = 4;
_result = (Integer) result[0];
;
 // If Result = XUI.DialogResponse_Positive Then closeApp
if (true) break;

case 4:
//if
this.state = 13;
// Positive is "Close" and Negative is "Reset"; Cancel or any other response matches neither branch
// and the sub ends with no action.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 6;
}else if(_result==parent.xui.DialogResponse_Negative) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 13;
parent.closeApp();
 if (true) break;
;
 // Else If Result = XUI.DialogResponse_Negative Then

case 8:
this.state = 9;
 // Msgbox2Async(locale.translate("Are you sure? Local data will be erased."), ...)
parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale.translate(ba,"Are you sure? Local data will be erased.")),BA.ObjectToCharSequence(parent._locale.translate(ba,"Reset App")),parent._locale.translate(ba,"Yes - Proceed"),parent._locale.translate(ba,"Cancel"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
 // Wait For msgbox_result(Result2 As Int)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// Second confirmation resumes in state 18; a separate field keeps both answers.
this.state = 18;
return;
case 18:
this.state = 9;
_result2 = (Integer) result[0];
;
 // If Result2 = XUI.DialogResponse_Positive Then reset
if (true) break;

case 9:
//if
this.state = 12;
// Data is wiped only after the second, explicit confirmation; any other answer leaves everything
// untouched.
if (_result2==parent.xui.DialogResponse_Positive) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
 // utils.deleteLocalFiles
parent._utils.deleteLocalFiles(ba);
 // starter.reinitialize
parent._starter.reinitialize();
 // global.siteList.Initialize
parent._global.siteList.Initialize();
 // global.siteList.Add("Choose From Site List")
parent._global.siteList.Add((Object)("Choose From Site List"));
 // openPage ("Site List")
parent.openPage("Site List");
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

// Handler for any exception in the close/reset flow; it also resets app data, so a failure while
// deleting files still ends in a reset.
case 15:
this.state = 16;
this.catchState = 0;
 // global.ResetAppData
parent._global._resetappdata /*String*/ (ba);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
 // End Sub
if (true) break;

            }
    }
    catch (Exception e) {
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
			ba.setLastException(e);}
        }
}
}
    public Common __c = null;
public B4XViewWrapper.XUI xui = null;
public starter _starter = null;
public global _global = null;
public locale _locale = null;
public utils _utils = null;
}

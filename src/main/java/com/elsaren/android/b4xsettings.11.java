package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

// Resumable sub that validates a site ID and API key, updates the status label and the field
// colours, and stores the result.
// Members of the rest of the class that this code uses:
//   B4XViewWrapper.XUI xui;
//   locale localeModule;
//   utils utilsModule;
//   global globalModule;
//   b4xpages pagesModule;
//   starter starterModule;
//   Common __c;
//   B4XViewWrapper _validatinglbl;
//   void refreshState();
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {

/**
 * State machine for the resumable sub; each resume call advances through the numbered states until
 * a Wait For suspends it or state -1 ends it.
 */
public static class ResumableSub_validatesite extends BA.ResumableSub {
int siteNum;

com.elsaren.android.b4xsettings parent;
b4xfloattextfield siteIdField;
b4xfloattextfield apiKeyField;
String validatedApiKey = "";
String completed = "";
String apiText = "";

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
state = 41;
// Any exception from here to state 38 jumps to state 40, which logs the entered site and key;
// state 41 then always clears the validating label.
this.catchState = 40;
state = 3;
if (true) break ResumeSwitch;
case 3:
state = 4;
this.catchState = 40;
validatedApiKey = "";
// The site number shown in the status text comes from the key field's tag, so a non-numeric tag
// fails here and goes to the error state.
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
apiKeyField._settext("demo");
// dark gray
apiKeyField._gettextfield().setTextColor(-12303292);
parent.refreshState();
parent.utilsModule.clearStatus(ba);
siteIdField._requestfocusandshowkeyboard();
parent.utilsModule.showMessage(ba,parent.localeModule.translate(ba,"Site validated."));
 if (true) break ResumeSwitch;

case 7:
state = 10;
if (parent.globalModule._sitemode==BA.ObjectToNumber(apiKeyField._tag)) { 
state = 9;
}if (true) break ResumeSwitch;

case 9:
state = 10;
parent.pagesModule._mainpage(ba).setMode(parent.globalModule._sitemode);
parent.utilsModule.refresh(ba);
 if (true) break ResumeSwitch;

case 10:
state = 11;
 if (true) break ResumeSwitch;

case 11:
state = 14;
if ((siteIdField._tag).equals((apiKeyField._gettext()))) { 
state = 13;
}if (true) break ResumeSwitch;

case 13:
state = 14;
// dark gray
apiKeyField._gettextfield().setTextColor(-12303292);
if (true) break ResumeSwitch;

case 14:
state = 15;
parent.utilsModule.showMessage(ba,parent.localeModule.translate(ba,"Validating site")+" #"+BA.NumberToString(siteNum));
parent._validatinglbl.setText(BA.ObjectToCharSequence("("+parent.localeModule.translate(ba,"Validating site")+" #"+BA.NumberToString(siteNum)+")"));
 if (true) break ResumeSwitch;

case 15:
state = 24;
if ((siteIdField._tag).equals("")) { 
state = 17;
}else {
state = 19;
}if (true) break ResumeSwitch;

case 17:
state = 24;
this.state = 42;
// Suspends until the validation job raises "complete"; both state assignments point the resume at
// state 42, whose first result element is the validated key.
parent.__c.WaitFor("complete", ba, this, parent.starterModule.createValidationJob(siteIdField._gettext(),apiKeyField._gettext()));
this.state = 42;
return;
case 42:
this.state = 24;
completed = (String) result[0];
// Caching the result in the site field's tag means a later validation reuses it and skips the job
// while the tag is non-empty.
siteIdField._tag = completed;
validatedApiKey = completed;
 if (true) break ResumeSwitch;

case 19:
state = 20;
validatedApiKey = BA.ObjectToString(siteIdField._tag);
 if (true) break ResumeSwitch;

case 20:
state = 23;
// With a cached result, the typed key only has to appear in it, ignoring case; otherwise the cache
// is treated as invalid.
if (parent.__c.Not(validatedApiKey.toUpperCase().contains(apiKeyField._gettext().toUpperCase()))) { 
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
// An empty result means failure, whether the job returned empty or the cached key did not match.
if ((validatedApiKey).equals("")) { 
state = 26;
}else {
state = 28;
}if (true) break ResumeSwitch;

case 26:
state = 38;
apiKeyField._gettextfield().setTextColor(parent.xui.Color_Red);
parent.utilsModule.showMessage(ba,parent.localeModule.translate(ba,"Invalid Site ID or API Key."));
 if (true) break ResumeSwitch;

case 28:
state = 29;
apiKeyField._settext(validatedApiKey);
// dark gray
apiKeyField._gettextfield().setTextColor(-12303292);
parent.refreshState();
parent.utilsModule.clearStatus(ba);
siteIdField._requestfocusandshowkeyboard();
parent.utilsModule.showMessage(ba,parent.localeModule.translate(ba,"Site validated."));
if (true) break ResumeSwitch;

case 29:
state = 32;
// The main page mode is only refreshed when the current site mode equals the number in the key
// field's tag.
if (parent.globalModule._sitemode==BA.ObjectToNumber(apiKeyField._tag)) { 
state = 31;
}if (true) break ResumeSwitch;

case 31:
state = 32;
apiText = apiKeyField._gettext();
parent.pagesModule._mainpage(ba).setMode(parent.globalModule._sitemode);
parent.utilsModule.refresh(ba);
 if (true) break ResumeSwitch;

case 32:
state = 37;
// The unit system follows the stored country: "US" turns metric off, any other value turns it on.
if ((parent.starterModule.settings.Get("country")).equals("US")) { 
state = 34;
}else {
state = 36;
}if (true) break ResumeSwitch;

case 34:
state = 37;
parent.starterModule.useMetric = parent.__c.False;
 if (true) break ResumeSwitch;

case 36:
state = 37;
parent.starterModule.useMetric = parent.__c.True;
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
parent.globalModule.logError(ba,"Site: "+siteIdField._gettext()+"  Key: "+apiKeyField._gettext());
 if (true) break ResumeSwitch;

case 41:
state = -1;
this.catchState = 0;
parent._validatinglbl.setText(BA.ObjectToCharSequence(""));
 if (true) break ResumeSwitch;
}
} catch (Exception e) {
// Outside a try region catchState is 0, so the exception is rethrown to the caller instead of
// being routed to a state.
if (this.catchState == 0) {
throw e;
}
state = this.catchState;
ba.setLastException(e);
}
}
}
}

}

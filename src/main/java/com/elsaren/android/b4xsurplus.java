/*
 * Page class that only keeps the root view it is given at creation. Initialization builds a BA
 * context, loads the sub table once into a static map shared by all instances, then runs
 * class_globals to create the root wrapper and XUI. callSub then routes B4XPAGE_CREATED to the
 * handler that stores the root.
 */
package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xsurplus extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Filled by the first instance's reflection scan and reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;

    public anywheresoftware.b4a.keywords.Common __c = null;
    public B4XViewWrapper _p = null;
    public B4XViewWrapper.XUI _xui = null;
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

private void innerInitialize(BA ba) throws Exception {
// Repeated initialize calls keep the existing BA and skip rebuilding it.
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.elsaren.android.b4xsurplus");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// in shell (debug) mode the globals sub is invoked by reflection instead of as an event
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", b4xsurplus.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception{
try {
_p = _root1;
} catch (Exception e) {
// Errors are recorded on the BA and handed to the global handler instead of being rethrown, so the
// sub still returns an empty string.
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
public String  _class_globals() throws Exception{
// Placeholder wrapper; _b4xpage_created replaces it with the real root.
_p = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
return "";
}
public Object _initialize(BA ba) throws Exception {
innerInitialize(ba);
return this;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it.
BA.senderHolder.set(sender);
// Any other sub name yields SubNotFound; args[0] must be a B4XViewWrapper or the cast throws.
return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
: BA.SubDelegator.SubNotFound;
}
}

package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public anywheresoftware.b4a.keywords.Common __c = null;
    public com.elsaren.android.b4xfloattextfield _estapr = null;
    public com.elsaren.android.b4xfloattextfield _estaug = null;
    public com.elsaren.android.b4xfloattextfield _estdec = null;
    public com.elsaren.android.b4xfloattextfield _estfeb = null;
    public com.elsaren.android.b4xfloattextfield _estjan = null;
    public com.elsaren.android.b4xfloattextfield _estjul = null;
    public com.elsaren.android.b4xfloattextfield _estjun = null;
    public com.elsaren.android.b4xfloattextfield _estmar = null;
    public com.elsaren.android.b4xfloattextfield _estmay = null;
    public com.elsaren.android.b4xfloattextfield _estnov = null;
    public com.elsaren.android.b4xfloattextfield _estoct = null;
    public com.elsaren.android.b4xfloattextfield _estsep = null;
    public com.elsaren.android.b4xfloattextfield _deg0 = null;
    public com.elsaren.android.b4xfloattextfield _degn = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _surdegrade = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _notifdisable = null;
    public com.elsaren.android.global _global = null;
public String  _setestimatesenabled(boolean _b) throws Exception{
try {
// Each estimate field is toggled through child view 0 of its mBase, not through mBase itself; a
// field whose base has no child at index 0 throws here and the remaining months are skipped.
_estjan.mBase.GetView((int) (0)).setEnabled(_b);
_estfeb.mBase.GetView((int) (0)).setEnabled(_b);
_estmar.mBase.GetView((int) (0)).setEnabled(_b);
_estapr.mBase.GetView((int) (0)).setEnabled(_b);
_estmay.mBase.GetView((int) (0)).setEnabled(_b);
_estjun.mBase.GetView((int) (0)).setEnabled(_b);
_estjul.mBase.GetView((int) (0)).setEnabled(_b);
_estaug.mBase.GetView((int) (0)).setEnabled(_b);
_estsep.mBase.GetView((int) (0)).setEnabled(_b);
_estoct.mBase.GetView((int) (0)).setEnabled(_b);
_estnov.mBase.GetView((int) (0)).setEnabled(_b);
_estdec.mBase.GetView((int) (0)).setEnabled(_b);
 } 
       catch (Exception e0) {
			// Any failure is recorded and logged instead of being rethrown, so callers always get
			// an empty string and cannot tell a partial update from a full one.
			ba.setLastException(e0);
global._loglastexception(ba);
 };
return "";
}
public String  _setoptionsenabled(boolean _b) throws Exception{
try {
 // the notification type options only follow b while notifications are not disabled
if (_notifdisable.getChecked() == __c.False) { 
_setdaily.setEnabled(_b);
_setmonthly.setEnabled(_b);
_seterrors.setEnabled(_b);
_setwarnings.setEnabled(_b);
 };
_surdegrade.setEnabled(_b);
_setsendemail.setEnabled(_b);
// notifdisable itself always follows b, so the user can still uncheck it once options are enabled.
_notifdisable.setEnabled(_b);
// The degradation fields are toggled through child view 0 of their bases, the same way as the
// monthly estimates.
_deg0.mBase.GetView((int) (0)).setEnabled(_b);
_degn.mBase.GetView((int) (0)).setEnabled(_b);
 } 
       catch (Exception e0) {
			ba.setLastException(e0);
global._loglastexception(ba);
 };
return "";
}
public void  _imperialselect_checked() throws Exception{
// The handler runs as a resumable sub, so its work may finish after this method has returned.
new ResumableSub_ImperialSelect_Checked(this).resume(ba, null);
}
public void  _complete(int _r) throws Exception{
}
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
}

package com.elsaren.android;

import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
	public B4XViewWrapper _resizer = null;
	public B4XViewWrapper _customreports = null;
	public B4XViewWrapper _svchartleftlbl = null;
	public B4XViewWrapper _svchartrightlbl = null;
	public B4XViewWrapper _solargis = null;
	public xchart _svchart = null;
	public xchart _cchart = null;
	public xchart _mchart = null;
	public xchart _schart = null;
	public xchart _ychart = null;
	public B4XViewWrapper _svpanel = null;
	public B4XViewWrapper _svpower = null;
	public B4XViewWrapper _svupdate = null;
	public B4XViewWrapper _svhelplbl = null;
	public B4XViewWrapper _svname = null;
	public B4XViewWrapper _svlanguage = null;
	public B4XViewWrapper _mylocation = null;
	public anotherprogressbar _anotherprogressbar1 = null;
	public B4XViewWrapper _outerpanel = null;
	public B4XViewWrapper _svlogo = null;
	public B4XViewWrapper _svconditions = null;
	public B4XViewWrapper _svtemp = null;
	public B4XViewWrapper _showimage = null;
	public B4XViewWrapper _svmenulbl = null;
	public B4XViewWrapper _batteryoutline = null;
	public B4XViewWrapper _menupane = null;
	public B4XViewWrapper _mcontactus = null;
	public B4XViewWrapper _mleavereview = null;
	public B4XViewWrapper _mprivacypolicy = null;
	public B4XViewWrapper _msubscriptionoptions = null;
	public com.elsaren.android.global _global = null;
	public com.elsaren.android.locale _locale = null;
	public com.elsaren.android.theme _theme = null;

/**
 * Applies the current theme and locale to every view on the page. It can be called again to
 * re-theme, because each step overwrites the previous colour.
 */
public String  _applytheme() throws Exception{
anywheresoftware.b4a.objects.collections.List _panels = null;
int _i = 0;
try {
// Labels under the outer panel are translated before any colours are set, so a failure in
// translation leaves the whole theme unapplied.
locale._translatelabels(ba,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) _outerpanel.getObject()));
// Theme colours are held as numeric strings and parsed through double before the int cast, so
// values that do not fit an int still cast, to the ARGB form. Any non-numeric value throws here,
// and every later step in this method is skipped.
_outerpanel.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
ImageViewWrapper _logoview = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),(ImageView) _svlogo.getObject());
_logoview.setBitmap(Common.LoadBitmap(File.getDirAssets(),theme._logofilename).getObject());
_svpanel.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_svupdate.setTextColor((int)(Double.parseDouble(theme._accentcolor)));
_svhelplbl.setTextColor((int)(Double.parseDouble(theme._secondarytextcolor)));
_svmenulbl.setTextColor((int)(Double.parseDouble(theme._secondarytextcolor)));
_svpower.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_showimage.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_mylocation.setTextColor((int)(Double.parseDouble(theme._primarytextcolor)));
_svname.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svname.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_svlanguage.setColor((int)(Double.parseDouble(theme._languagecolor)));
_svlanguage.setTextColor((int)(Double.parseDouble(theme._languagetextcolor)));
_svtemp.setTextColor((int)(Double.parseDouble(theme._temptextcolor)));
_svconditions.setTextColor((int)(Double.parseDouble(theme._conditionstextcolor)));
// The resizer and the battery outline are checked because they may not have been created. Every
// other view here is assumed to be initialized already, and an uninitialized one ends the method
// through the catch.
if (_resizer.IsInitialized()) { 
_resizer.setTextColor((int)(Double.parseDouble(theme._resizertextcolor)));
 };
_svchartleftlbl.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svchartrightlbl.setColor((int)(Double.parseDouble(theme._labelcolor)));
_customreports.setColor((int)(Double.parseDouble(theme._labelcolor)));
_solargis.setColor((int)(Double.parseDouble(theme._labelcolor)));
_svchartleftlbl.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_svchartrightlbl.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_customreports.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_solargis.setTextColor((int)(Double.parseDouble(theme._charttextcolor)));
_menupane.setColor((int)(Double.parseDouble(theme._surfacecolor)));
_msubscriptionoptions.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mcontactus.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mprivacypolicy.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_mleavereview.setTextColor((int)(Double.parseDouble(theme._itemtextcolor)));
_panels = new anywheresoftware.b4a.objects.collections.List();
// The charts are themed in this order. Every element is cast to xchart, so only xchart objects may
// be added here.
_panels = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_svchart),(Object)(_mchart),(Object)(_ychart),(Object)(_schart),(Object)(_cchart)});
{
final int step28 = 1;
final int limit28 = (int) (_panels.getSize()-1);
_i = (int) (0) ;
// The step is fixed at 1, so this runs over indices 0 to size-1. For the five charts that is 0..4,
// and an empty list runs no iterations.
for (;(step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28) ;_i = ((int)(0 + _i + step28))  ) {
theme._applycharttheme(ba,(com.elsaren.android.xchart)(_panels.Get(_i)));
 }
};
_anotherprogressbar1._setcolor((int)(Double.parseDouble(theme._progressbarcolor)));
if (_batteryoutline.IsInitialized()) { 
_batteryoutline.setColor((int)(Double.parseDouble(theme._surfacecolor)));
 };
// The style colour is applied last, after all the individual view colours.
theme._applystyle(ba,theme._stylecolor);
} catch (Exception e) {
ba.setLastException(e);
global._handleexception(ba);
}
return "";
}
}

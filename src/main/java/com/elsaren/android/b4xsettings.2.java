package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _pane1 = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _pane2 = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _scrollpane1 = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _headerpane = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _surdegrade = null;
	public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
	public b4xradiobutton _imperialselect = null;
	public b4xradiobutton _metricselect = null;
	public b4xfloattextfield _estapr = null;
	public b4xfloattextfield _estaug = null;
	public b4xfloattextfield _estdec = null;
	public b4xfloattextfield _estfeb = null;
	public b4xfloattextfield _estjan = null;
	public b4xfloattextfield _estjul = null;
	public b4xfloattextfield _estjun = null;
	public b4xfloattextfield _estmar = null;
	public b4xfloattextfield _estmay = null;
	public b4xfloattextfield _estnov = null;
	public b4xfloattextfield _estoct = null;
	public b4xfloattextfield _estsep = null;
	public b4xfloattextfield _setthrottle = null;
	public b4xfloattextfield _deg0 = null;
	public b4xfloattextfield _degn = null;
	public b4xfloattextfield _setfullemail = null;
	public b4xfloattextfield _slsiteid1 = null;
	public b4xfloattextfield _slsiteid2 = null;
	public b4xfloattextfield _slsiteid3 = null;
	public b4xfloattextfield _slsiteid4 = null;
	public b4xfloattextfield _slsiteid5 = null;
	public b4xfloattextfield _slapi1 = null;
	public b4xfloattextfield _slapi3 = null;
	public b4xfloattextfield _slapi4 = null;
	public b4xfloattextfield _slapi2 = null;
	public b4xfloattextfield _slapi5 = null;
	public com.elsaren.android.global _global = null;
	public com.elsaren.android.locale _locale = null;
	public com.elsaren.android.theme _theme = null;
	public com.elsaren.android.utils _utils = null;

/** Translates the settings labels and applies the current theme colors to all settings views. */
public String  _applythemecolors() throws Exception{
BA.IterableList _mylist = null;
int _i = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _x = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
try {
// Labels are translated before recoloring, so the loop below colors the final text views of pane2
// and the header.
locale.translateLabels(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pane2.getObject()))));
locale.translateLabels(ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_headerpane.getObject()))));
_mylist = _pane2.GetAllViewsRecursive();
{
final int step4 = 1;
final int limit4 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
// Generated counting loop: step4 is fixed at 1, so only the upward test applies and indices run
// 0..size-1; an empty view list leaves limit4 at -1 and the body never runs.
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4) )) {
_x = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_x = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mylist.Get(_i))));
// Only TextView descendants are recolored; anything else in pane2 keeps its own color. Subclasses
// of TextView such as buttons, check boxes and edit fields also pass this test.
if (_x.getObjectOrNull() instanceof android.widget.TextView) {
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_x.getObject())));
// The tag must be checked for null first, because views without a tag would otherwise throw on the
// equals call below.
if (_lab.getTag()!= null) { 
// A "themecolor" tag opts a label into an accent color instead of the plain text color; tags
// holding any other value get the text color.
if (_lab.getTag().equals((Object)("themecolor"))) { 
// In Dark mode tagged labels take the primary color, otherwise the secondary color, so the accent
// stays readable on each background.
if ((theme._thememode).equals("Dark")) { 
// Theme colors are stored as numeric strings; parsing through double and casting to int keeps
// values outside the int range, such as opaque ARGB colors written as unsigned numbers, from being
// rejected. A string that is not numeric throws and sends control to the catch below, skipping
// every later step.
_lab.setTextColor((int)(Double.parseDouble(theme._primarycolor)));
 }else {
_lab.setTextColor((int)(Double.parseDouble(theme._secondarycolor)));
 };
 }else {
_lab.setTextColor((int)(Double.parseDouble(theme._textcolor)));
 };
 };
 };
 }
};
// Check boxes and the degrade view get the text color and the highlight color through the shared
// helper; their text color is then set again directly just below.
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setdaily.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_seterrors.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setmonthly.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setsendemail.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_setwarnings.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
utils.ApplyThemeColor(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_surdegrade.getObject()))),(int)(Double.parseDouble(theme._textcolor)),(int)(Double.parseDouble(theme._highlightcolor)));
_setdaily.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_seterrors.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setmonthly.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setsendemail.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_setwarnings.setTextColor((int)(Double.parseDouble(theme._textcolor)));
_surdegrade.setTextColor((int)(Double.parseDouble(theme._textcolor)));
// The radio buttons are custom views, so their text color is assigned through a field rather than
// a setter; they always use the secondary color regardless of the theme mode.
_imperialselect.TextColor = (int)(Double.parseDouble(theme._secondarycolor));
_metricselect.TextColor = (int)(Double.parseDouble(theme._secondarycolor));
// Every input field gets the primary color as fill with a 1 dip border in the secondary color and
// corner radius 0. DipToCurrent scales the width to the screen density, for example 1 dip becomes
// 3 pixels at density 3.
_setfullemail.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_setthrottle.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjan.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estfeb.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estmar.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estapr.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estmay.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjun.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estjul.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estaug.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estsep.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estoct.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estnov.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_estdec.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_deg0.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_degn.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid1.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid2.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid3.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid4.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slsiteid5.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi1.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi2.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi3.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi4.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_slapi5.getView().SetColorAndBorder((int)(Double.parseDouble(theme._primarycolor)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(1)),(int)(Double.parseDouble(theme._secondarycolor)),(int)(0));
_pane1.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_scrollpane1.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
// The header is first set to the secondary color and then overwritten by the branch below, so the
// branch decides the final color.
_headerpane.setColor((int)(Double.parseDouble(theme._secondarycolor)));
// with exactly one theme item the header uses its own color
if (global._themeitems.getSize()==1) { 
_headerpane.setColor((int)(Double.parseDouble(theme._headercolor)));
 }else {
_headerpane.setColor((int)(Double.parseDouble(theme._secondarycolor)));
 };
// The settings view is refreshed after all colors are set and before the web view and the general
// theme are applied; moving it changes which colors are in place when it runs.
_refreshsettingsview();
_webview1.setColor((int)(Double.parseDouble(theme._webviewbackgroundcolor)));
// The general theme is applied last, so anything it sets on the shared views overrides the colors
// chosen above.
theme._applytheme(ba,theme._themesettings);
 } 
       catch (Exception e) {
			// Any exception, including a bad color string, is recorded and reported instead of
			// thrown. Colors already applied stay in place and the rest are skipped.
			ba.setLastException(e);
global._reportlastexception(ba);
 };
// Always returns an empty string, whether or not an exception occurred.
return "";
}
}

package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _svchartpnl = null;
public B4XViewWrapper _resizer = null;
public B4XViewWrapper _openspacepnl = null;
public B4XViewWrapper _svpanel = null;
public B4XViewWrapper _svtotals = null;
public B4XViewWrapper _totalpanel = null;
/**
 * Fraction of the scroll panel's height passed to _setpanelmargin; 0.0 makes that margin 0.
 */
public double _overlayopacity = 0.0;
public B4XViewWrapper _adpnl = null;
public B4XViewWrapper _adpnl2 = null;
public B4XViewWrapper _adspace = null;
public B4XViewWrapper _adspace2 = null;
/**
 * Index into the eight-step promo rotation in _adtimer_tick; runs 0 to 7, then wraps to 0.
 */
public int _adstate = 0;
public starter _starter = null;
public global _global = null;
public theme _theme = null;

// Shifts the ad/totals panels by the change in panel position and grows the chart panel by the same amount.
public String  _resizelayout() throws Exception{
long _prevtop = 0;
long _d = 0;
try {
_openspacepnl.setVisible(__c.False);
_resizer.setVisible(__c.True);
_resizer.setEnabled(__c.True);
_prevtop = _getpanelposition();
// The old position is read before the margin changes so that _d is the distance the panel moved.
_setpanelmargin((int) (_svpanel.getHeight()*_overlayopacity));
// Example: position 500 before and 420 after gives _d = 80, so the panels below move up 80 and the
// chart grows 80 taller.
_d = _prevtop-_getpanelposition();
_adpnl2.setTop((int) (_adpnl2.getTop()-_d));
// Totals, their scroll view and the resizer stack on the top of _adpnl2, so _adpnl2 has to be
// moved first.
_totalpanel.setTop(_adpnl2.getTop());
_svtotals.setTop(_totalpanel.getTop());
_resizer.setTop(_svtotals.getTop());
// The chart starts one pixel below the ad panel.
_svchartpnl.setTop((int) (_adpnl2.getTop()+_adpnl2.getHeight()+1));
_svchartpnl.setHeight((int) (_svchartpnl.getHeight()+_d));
 } 
       catch (Exception e) {
			ba.setLastException(e);global.handleError(ba);
        };
return "";
}
public String  _adpnl_click() throws Exception{
return "";
}
public String  _adpnl_longclick() throws Exception{
return "";
}
public String  _adpnl2_click() throws Exception{
return "";
}
public String  _adpnl2_longclick() throws Exception{
return "";
}
public String  _adspace_click() throws Exception{
try {
_msubscriptionoptions_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);global.handleError(ba);
        };
return "";
}
public String  _adspace_longclick() throws Exception{
return "";
}
public String  _adspace2_click() throws Exception{
try {
_msubscriptionoptions_click();
 } 
       catch (Exception e) {
			ba.setLastException(e);global.handleError(ba);
        };
return "";
}
public String  _adspace2_longclick() throws Exception{
return "";
}
// Rotates the promo texts between the two ad panels, unless a promo status message is showing.
public String  _adtimer_tick() throws Exception{
String _ts = "";
try {
_ts = BA.ObjectToString(starter._statusmap.Get((Object)("message")));
// A status message with "Promo:" takes priority; neither the rotation nor _adstate moves while it
// shows.
if (_ts.length()>2 && _ts.contains("Promo:")) { 
 if (true) return "";};
// With auto-advance off, the rotation stays on its current step.
if (global._autoadvance==__c.False) { 
if (true) return "";};
// Even steps show _adpnl and odd steps show _adpnl2, each time hiding the other panel.
switch (_adstate) {
case 0: {
// An empty promo text leaves the panels as they are, but _adstate still advances.
if ((starter._promotext).equals("") == false) { 
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter._promotext));
// Theme colours are held as strings, so a value that does not parse as a number throws and is
// handled by the catch below.
_adspace.setTextColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adspace.setColor((int)(Double.parseDouble(theme._textcolorsecondary)));
 };
_adstate = (int) (_adstate+1);
 break; }
case 1: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter._promolabel2));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor(_xui.Color_Blue);
_adstate = (int) (_adstate+1);
 break; }
case 2: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter._promolabel3));
_adspace.setTextColor(_xui.Color_Yellow);
_adspace.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_adstate = (int) (_adstate+1);
 break; }
case 3: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter._promolabel4));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adstate = (int) (_adstate+1);
 break; }
case 4: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter._promolabel5));
_adspace.setTextColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adspace.setColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adstate = (int) (_adstate+1);
 break; }
case 5: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
_adspace2.setText(BA.ObjectToCharSequence(starter._promolabel6));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor(_xui.Color_Blue);
_adstate = (int) (_adstate+1);
 break; }
case 6: {
_adpnl.setVisible(__c.True);
_adpnl2.setVisible(__c.False);
_adspace.setText(BA.ObjectToCharSequence(starter._promolabel7));
_adspace.setTextColor(_xui.Color_Yellow);
_adspace.setColor((int)(Double.parseDouble(theme._backgroundcolor)));
_adstate = (int) (_adstate+1);
 break; }
case 7: {
_adpnl2.setVisible(__c.True);
_adpnl.setVisible(__c.False);
// The last step shows label 1 and wraps back to 0, so every label appears once per eight ticks.
_adspace2.setText(BA.ObjectToCharSequence(starter._promolabel1));
_adspace2.setTextColor((int)(Double.parseDouble(theme._textcolorsecondary)));
_adspace2.setColor((int)(Double.parseDouble(theme._textcolorprimary)));
_adstate = (int) (0);
 break; }
}
;
 } 
       catch (Exception e) {
			ba.setLastException(e);global.handleError(ba);
        };
return "";
}
}

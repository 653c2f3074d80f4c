package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

// Resizes the main page layout for a new width and height. It positions the panels, charts and
// ad areas, and updates the progress bar and the ad text sizes. The helpers _getpagewidth,
// _getcontentheight, _getcharttop, _getweatheranchor, _positionadpanel, _positionadspace,
// _updateadlayout, _setoverlayvisible, _refreshprogressbar and _applyoverlaylayout are
// declared elsewhere in this class.
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _svchartpnl = null;
    public B4XViewWrapper _resizer = null;
    public B4XViewWrapper _spinpanel = null;
    public B4XViewWrapper _svpowerpnl = null;
    public int _pagewidth = 0;
    public int _pageheight = 0;
    public B4XViewWrapper _svpanel = null;
    public B4XViewWrapper _svtotals = null;
    public B4XViewWrapper _totalpanel = null;
    public B4XViewWrapper _svsurplus = null;
    public B4XViewWrapper _svpower = null;
    public B4XViewWrapper _svupdate = null;
    public B4XViewWrapper _svpanelbutton = null;
    public B4XViewWrapper _svhelplbl = null;
    public double _overlayopacity = 0.0;
    public B4XViewWrapper _svname = null;
    public B4XViewWrapper _svupdate2 = null;
    public B4XViewWrapper _svlanguage = null;
    public B4XViewWrapper _sitelistpanel = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public B4XViewWrapper _svlogo = null;
    public B4XViewWrapper _adpnl = null;
    public B4XViewWrapper _adpnl2 = null;
    public B4XViewWrapper _svweathericon = null;
    public B4XViewWrapper _svconditions = null;
    public B4XViewWrapper _svtemp = null;
    public B4XViewWrapper _adspace = null;
    public B4XViewWrapper _adspace2 = null;
    public B4XViewWrapper _svmenulbl = null;
    public B4XViewWrapper _batteryback = null;
    public B4XViewWrapper _batteryoutline = null;
    public B4XViewWrapper _menupane = null;
    public B4XViewWrapper _surpluspanel = null;
    public int _adstate = 0;
    public global _globalmodule = null;
    public theme _thememodule = null;

	public String _b4xpage_resize(int _width1,int _height1) throws Exception{
try {
// Both sizes are scaled by the dip factor so they share units with the DipToCurrent thresholds
// below. A square screen takes the landscape branch.
long _widthdip = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_width1;
long _heightdip = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))*_height1;
_pagewidth = _width1;
_pageheight = _height1;
_svname.setVisible(anywheresoftware.b4a.keywords.Common.True);
boolean _changed = anywheresoftware.b4a.keywords.Common.False;
if ((_widthdip>=_heightdip)) { 
 // Landscape: the chart sits beside the name panel, or below it when the name panel gets too narrow
long _namewidth = (long) (_width1-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
if (_namewidth>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600))) { 
if (_namewidth>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (800))) { 
_svname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (425)));
 }else {
_svname.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (350)));
 };
 }else {
_svname.setWidth((int) (_namewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250))));
// If the space left would be under 250dip, the name panel is hidden and the chart goes into the
// full width. At width 500, namewidth 480 minus 250 leaves 230, so the panel is hidden and
// _changed is set.
if (_svname.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250))) { 
// The full namewidth is kept on the hidden panel. The progress bar below is sized from _svname,
// and the chart is later given namewidth too.
_svname.setWidth((int) _namewidth);
_svname.setVisible(anywheresoftware.b4a.keywords.Common.False);
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
_svname.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
// The 10 and the +2 gaps below are raw pixels, not dip, so the gaps shrink on dense screens.
_svupdate.setWidth((int) (_getpagewidth()-_svlogo.getWidth()-_svpanelbutton.getWidth()-_svhelplbl.getWidth()-_svmenulbl.getWidth()-10));
_svupdate2.setWidth(_svupdate.getWidth());
// Each left edge is taken from the one before it, so these lines must stay in this order and come
// after the _svupdate width is set.
_svpanelbutton.setLeft((int) (_svupdate.getLeft()+_svupdate.getWidth()+2));
_svhelplbl.setLeft((int) (_svpanelbutton.getLeft()+_svpanelbutton.getWidth()+2));
_svmenulbl.setLeft((int) (_svhelplbl.getLeft()+_svhelplbl.getWidth()+2));
_svlanguage.setLeft((int) (_getpagewidth()-_svlanguage.getWidth()-2));
_svweathericon.setLeft((int) (_getweatheranchor()+_getpagewidth()-_svweathericon.getWidth()));
_svconditions.setLeft(_svweathericon.getLeft());
_svtemp.setLeft(_svweathericon.getLeft());
int _adtop = (int) (_getcharttop()+_getcontentheight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 // Space left below the content for the ad panel
long _freespace = _heightdip-_adtop;
// The ad panel moves only when less than 100dip is free below the content. On tablets it is moved
// up by its own height.
if (_freespace<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))) { 
if (global._istablet) { 
_positionadpanel((int) (_freespace+_getcontentheight()-_adpnl.getHeight()));
 }else {
_positionadpanel((int) (_freespace+_getcontentheight()));
 };
 };
int _margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_svpanel.setLeft(_margin);
// With the name panel hidden, the chart takes its place and the totals and surplus rows move to
// the bottom of the screen, 60dip and 30dip up.
if (_changed) { 
_svchartpnl.setLeft(_getweatheranchor());
_svchartpnl.setTop(_getcharttop());
_svchartpnl.setHeight((int) (_getcontentheight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_svchartpnl.setWidth((int) _namewidth);
_totalpanel.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_svtotals.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
_svsurplus.setTop((int) (_height1*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_surpluspanel.setTop(_svsurplus.getTop());
_totalpanel.setLeft(_svchartpnl.getLeft());
_svtotals.setLeft(_svchartpnl.getLeft());
_svsurplus.setLeft(_svchartpnl.getLeft());
_surpluspanel.setLeft(_svsurplus.getLeft());
_totalpanel.setWidth(_svchartpnl.getWidth());
_svtotals.setWidth(_svchartpnl.getWidth());
_svsurplus.setWidth(_svchartpnl.getWidth());
_surpluspanel.setWidth(_svsurplus.getWidth());
 }else {
_svchartpnl.setLeft((int) (_getpagewidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
_svchartpnl.setTop(_getcharttop());
_svchartpnl.setHeight(_getcontentheight());
// The chart fills the width to the right of the page, less a 3dip gap and the margin.
_svchartpnl.setWidth((int) ((_widthdip-(_getpagewidth()+_svpanel.getLeft())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-_margin)));
_totalpanel.setTop(0);
_svtotals.setTop(0);
_svsurplus.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_surpluspanel.setTop(_svsurplus.getTop());
_totalpanel.setLeft(_svchartpnl.getLeft());
_svtotals.setLeft(_svchartpnl.getLeft());
_svsurplus.setLeft(_svchartpnl.getLeft());
_surpluspanel.setLeft(_svsurplus.getLeft());
_totalpanel.setWidth(_svchartpnl.getWidth());
_svtotals.setWidth(_svchartpnl.getWidth());
_svsurplus.setWidth(_svchartpnl.getWidth());
_surpluspanel.setWidth(_svsurplus.getWidth());
 };
_resizer.setVisible(anywheresoftware.b4a.keywords.Common.False);
_resizer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_spinpanel.setWidth(_getpagewidth());
_sitelistpanel.setWidth(_getpagewidth());
_svpowerpnl.setWidth(_getpagewidth());
// The 120 is raw pixels. The next line centres _svpower inside _svpowerpnl.
_svpower.setWidth((int) (_getpagewidth()-120));
_svpower.setLeft((int) ((_svpowerpnl.getWidth()/(double)2-_svpower.getWidth()/(double)2+_svpowerpnl.getLeft())));
// These override the widths set just above, so both panels end up 4 pixels narrower than the page.
_sitelistpanel.setWidth((int) (_getpagewidth()-4));
_spinpanel.setWidth((int) (_getpagewidth()-4));
// The battery is right-aligned to _spinpanel, so this must follow the final _spinpanel width.
_batteryback.setLeft((int) (_spinpanel.getLeft()+_spinpanel.getWidth()-_batteryback.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_batteryoutline.setLeft(_batteryback.getLeft());
// _adpnl2 copies _adpnl only after _positionadpanel may have moved it.
_adpnl2.setTop(_adpnl.getTop());
_adpnl2.setLeft(_adpnl.getLeft());
_adpnl2.setWidth(_adpnl.getWidth());
_adspace.setWidth(_adpnl.getWidth());
_adspace2.setWidth(_adpnl.getWidth());
if (global._istablet) { 
_positionadspace((int) (_heightdip-_adpnl.getHeight()));
 }else {
_positionadspace((int) _heightdip);
 };
 }else {
 // Portrait: the overlay opacity depends on the available height
if (_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (550))) { 
_overlayopacity = 0.30;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600))) { 
_overlayopacity = 0.35;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (700))) { 
_overlayopacity = 0.40;
 }else if(_heightdip<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (750))) { 
_overlayopacity = 0.45;
 }else {
_overlayopacity = 0.45;
 };
_applyoverlaylayout();
 };
if (global._istablet) { 
// Only tablets reset _adstate and show the ad panel. Phones hide both ad panels.
_adstate = (int) (0);
_adpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_adpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_adpnl2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_menupane.setLeft((int) (_svmenulbl.getLeft()+_svmenulbl.getWidth()-_menupane.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The progress bar is placed from _svname in both orientations, just inside its bottom edge with
// 10dip side insets.
_anotherprogressbar1._barview.setTop((int) (_svname.getTop()+_svname.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_anotherprogressbar1._barview.setWidth((int) (_svname.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_anotherprogressbar1._barview.setLeft((int) (_svname.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// _themescale must parse as a number. If it does not, an exception goes to the handler below and
// the rest of the layout is skipped.
_anotherprogressbar1.setProgressValue((int) Double.parseDouble(theme._themescale));
_setoverlayvisible(anywheresoftware.b4a.keywords.Common.False);
_refreshprogressbar();
 // Shrink the ad text when the ad panel is narrower than 750dip
int _shrink = (int) (750-(_adpnl.getWidth()/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
if (_shrink>0) { 
_adspace.setTextSize((float) (BA.ObjectToNumber(_adspace.getTag())-(_shrink/(double)100)));
_adspace2.setTextSize(_adspace.getTextSize());
 }else {
_adspace.setTextSize((float) (BA.ObjectToNumber(_adspace.getTag())));
_adspace2.setTextSize(_adspace.getTextSize());
 };
_updateadlayout();
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
}

package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _spinpanel = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _svpower = null;
	public double overlayOpacity =  0;
	public anywheresoftware.b4a.objects.B4XViewWrapper _mylocation = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _sitelistpanel = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _showimage = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _batteryback = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _batteryoutline = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _menupane = null;
	public starter _starter = null;
	public nameblock _nameblock = null;
	public global _global = null;
	public b4xpages _b4xpages = null;

	public String _reportscombo_selectedindexchanged(int _index) throws Exception{
		try {
		// Only indexes 1 to 5 set a report type and open the "reports" page. Index 0 and anything
		// out of range return with nothing changed.
		switch (_index) {
		case 1:
			global._reporttype = "Month Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 2:
			global._reporttype = "Year Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 3:
			global._reporttype = "Surplus Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 4:
			global._reporttype = "Custom Report";
			b4xpages._showpage(ba, "reports");
			return "";
		case 5:
			global._reporttype = "Power Flow";
			b4xpages._showpage(ba, "reports");
			return "";
		default:
			return "";
		}
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _clear() throws Exception{
		try {
		// The tick counters are reset before the settings and name block are initialized again.
		starter._resetpowerticks();
		starter._resetdailyticks();
		starter._resetupdateticks();
		nameblock._resetvalues(ba);
		starter._initializesettings();
		starter._initializenameblock();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _showpages() throws Exception{
		try {
		_menupane.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_svpower.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_spinpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_mylocation.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_showimage.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_sitelistpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
		_batteryback.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_batteryoutline.setVisible(anywheresoftware.b4a.keywords.Common.True);
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _resizer_click() throws Exception{
		try {
		// shrink by one step, wrapping back to 0.5 below the minimum
		overlayOpacity -= 0.05;
		// Each click lowers overlayOpacity by 0.05; once it drops below 0.3 it jumps back to 0.5,
		// so from 0.5 the sequence is 0.45, 0.40, 0.35, 0.30, then 0.5 again. A starting value of
		// 0 goes straight to 0.5.
		if (overlayOpacity < 0.3) {
		overlayOpacity = 0.5;
		}
		// The resize is applied before the panels update and the redraw, so both of those see the
		// new opacity.
		_applyresize();
		_updatepanels(anywheresoftware.b4a.keywords.Common.False);
		_redraw();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _resizer_longclick() throws Exception{
		try {
		// A long click sets 0.4 directly instead of stepping, with the same apply, update and
		// redraw order as a click.
		overlayOpacity = 0.4;
		_applyresize();
		_updatepanels(anywheresoftware.b4a.keywords.Common.False);
		_redraw();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _calcmargin(Object _item) throws Exception{
		// The converted value is thrown away and the method always returns an empty string.
		anywheresoftware.b4a.keywords.Common.DipToCurrent(20);
		return "";
	}
	public String _savesitecache() throws Exception{
		try {
		// Every cache file name starts with the current site's "siteid", so the files of different
		// sites sit side by side in the cache directory.
		File.WriteString(global._cachedir, BA.ObjectToString(starter._currentsite.Get((Object)("siteid"))) + "-power.txt", BA.ObjectToString(starter._currentsite.Get((Object)("powerBar"))));
		File.WriteMap(global._cachedir, BA.ObjectToString(starter._currentsite.Get((Object)("siteid"))) + "-nameblockMap.txt", nameblock._nameblockmap);
		File.WriteString(global._cachedir, BA.ObjectToString(starter._currentsite.Get((Object)("siteid"))) + "-totals.txt", BA.ObjectToString(starter._currentsite.Get((Object)("totalsLine"))));
		File.WriteString(global._cachedir, BA.ObjectToString(starter._currentsite.Get((Object)("siteid"))) + "-surplus.txt", BA.ObjectToString(starter._currentsite.Get((Object)("surplusLine"))));
		// The update time is written last, after the data files, and savecompleted runs only if
		// every write succeeded. A failing write skips both and goes to the error report.
		File.WriteString(global._cachedir, BA.ObjectToString(starter._currentsite.Get((Object)("siteid"))) + "-updateticks.txt", BA.NumberToString(DateTime.getNow()));
		starter._savecompleted();
		 } 
       catch (Exception e) {
			ba.setLastException(e);
		global._reportlasterror(ba);
		 };
		return "";
	}
	public String _schart_cursortouch(int _x, int _y) throws Exception{
		_showcursorvalue(_x, _y, "surplus");
		return "";
	}
	public void _selectsite(int _index) throws Exception{
		// Site selection runs as a resumable sub, so this call can return before the selection has
		// finished.
		new ResumableSub_selectsite(this, _index).resume(ba, null);
	}
}

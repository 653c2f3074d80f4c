package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper _svchartpnl = null;
	public B4XViewWrapper _customreports = null;
	public B4XViewWrapper _svchartleftlbl = null;
	public B4XViewWrapper _svchartrightlbl = null;
	public B4XViewWrapper _solargis = null;
	public B4XViewWrapper _svcharttopleft = null;
	public B4XViewWrapper _svcharttopright = null;
	public B4XViewWrapper _svchartbotleft = null;
	public B4XViewWrapper _svchartbotright = null;
	public B4XViewWrapper _openspacepnl = null;
	public xchart _svchart = null;
	public xchart _cchart = null;
	public xchart _mchart = null;
	public xchart _schart = null;
	public xchart _ychart = null;
	public global _g = null;

	// Fits the main chart into its panel and places the corner views and labels around it.
	public String _layoutsvchart() throws Exception {
		// This is a 3 dip inset for the labels and buttons inside the chart's corners.
		int _margin = Common.DipToCurrent(1) * 3;
		try {
			// Leaves a 2 dip border on every side of the chart, which is why 4 dip comes off each
			// size.
			_svchart._setleft(Common.DipToCurrent(2));
			_svchart._settop(Common.DipToCurrent(2));
			_svchart._setwidth(_svchartpnl.getWidth() - Common.DipToCurrent(4));
			_svchart._setheight(_svchartpnl.getHeight() - Common.DipToCurrent(4));
			_svcharttopleft.setTop(_svchart._gettop());
			_svcharttopleft.setLeft(_svchart._getleft());
			_svchartbotleft.setTop(_svchart._gettop() + _svchart._getheight() - _svchartbotleft.getHeight());
			_svchartbotleft.setLeft(_svchart._getleft());
			_svcharttopright.setTop(_svchart._gettop());
			_svcharttopright.setLeft(_svchart._getleft() + _svchart._getwidth() - _svcharttopright.getWidth());
			// The right-hand corners copy the left corner's top and the top corner's left. The
			// top-left, bottom-left and top-right views must therefore be placed first.
			_svchartbotright.setTop(_svchartbotleft.getTop());
			_svchartbotright.setLeft(_svcharttopright.getLeft());
			_svchartleftlbl.setTop(_svcharttopleft.getTop() + _margin);
			_svchartleftlbl.setLeft(_svcharttopleft.getLeft() + _margin);
			_svchartrightlbl.setTop(_svcharttopleft.getTop() + _margin);
			_svchartrightlbl.setLeft(_svchart._getleft() + _svchart._getwidth() - _svchartrightlbl.getWidth() - _margin);
			_customreports.setTop(_svchart._gettop() + _svchart._getheight() - _customreports.getHeight() - _margin);
			_customreports.setLeft(_svchartbotleft.getLeft() + _margin);
			_solargis.setTop(_svchart._gettop() + _svchart._getheight() - _solargis.getHeight() - _margin);
			_solargis.setLeft(_svchart._getleft() + _svchart._getwidth() - _solargis.getWidth() - _margin);
		} catch (Exception e) {
			ba.setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}

	// Sizes the lower panel down to the given bottom; hides it when too small, otherwise
	// lays out the four small charts side by side.
	public String _layoutopenspace(int _bottom) throws Exception {
		try {
			// The lower panel starts 4 dip below the upper panel. Its height keeps 6 dip clear
			// above the given bottom.
			_openspacepnl.setTop(_upperpaneltop() + _upperpanelheight() + Common.DipToCurrent(4));
			_openspacepnl.setHeight(_bottom - _openspacepnl.getTop() - Common.DipToCurrent(6));
			// Below 100 dip the row of charts is hidden and its sizes are left unchanged. A
			// negative height from a small bottom also ends up here.
			if (_openspacepnl.getHeight() < Common.DipToCurrent(100)) {
				_openspacepnl.setVisible(false);
			} else {
				_openspacepnl.setVisible(true);
				// Splits the panel width, less 5 dip, into four equal widths, one per chart. The 5
				// dip covers the 1 dip before each chart and the 1 dip after the last. For
				// example, a 405 px panel at density 1 gives (405 - 5) / 4 = 100 each.
				long _chartwidth = (long) ((_openspacepnl.getWidth() - Common.DipToCurrent(5)) / 4.0);
				_mchart._setwidth((int) _chartwidth);
				_ychart._setwidth((int) _chartwidth);
				_schart._setwidth((int) _chartwidth);
				_cchart._setwidth((int) _chartwidth);
				long _chartheight = _openspacepnl.getHeight() - Common.DipToCurrent(2);
				_mchart._setheight((int) _chartheight);
				_ychart._setheight((int) _chartheight);
				_schart._setheight((int) _chartheight);
				_cchart._setheight((int) _chartheight);
				_mchart._setleft(Common.DipToCurrent(1));
				_ychart._setleft(_mchart._getwidth() + Common.DipToCurrent(2));
				_schart._setleft(_mchart._getwidth() + _ychart._getwidth() + Common.DipToCurrent(3));
				// Each left edge is the sum of the widths before it plus 1 dip per chart so far.
				// Widths are read back from the charts, so all four must be set before any left is
				// placed.
				_cchart._setleft(_mchart._getwidth() + _ychart._getwidth() + _schart._getwidth() + Common.DipToCurrent(4));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}
}

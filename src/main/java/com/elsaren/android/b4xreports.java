package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // Guards against re-initialization: ba is created once per instance, and the sub table is
        // loaded by reflection only on the first instance and then shared through the static
        // htSubs.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.elsaren.android.b4xreports");
            // htSubs is static, so later instances reuse the map built for the first one instead
            // of scanning methods again.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell (debug) mode the globals initializer is called by reflection; otherwise it is
        // raised as the class_globals event, so it must exist under that exact name.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.elsaren.android.b4xreports.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper rootPane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI xui = null;
public boolean isLoading = false;
public boolean isEnabled = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _contentpane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _close = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pane3 = null;
public com.elsaren.android.b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _scrollpane1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _headerpane = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public double _startx = 0;
public double _starty = 0;
public double _endx = 0;
public double _endy = 0;
public com.elsaren.android.b4xcombobox _combobox1 = null;
public com.elsaren.android.b4xcombobox _combobox2 = null;
public com.elsaren.android.b4xcombobox _reportscombo = null;
public anywheresoftware.b4a.objects.collections.List _reportitems = null;
public com.elsaren.android.xchart _xchart1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svhelplbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _expandlbl2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _expandlbl = null;
public String _lastchartname = "";
public String _currentreport = "";
public anywheresoftware.b4a.objects.B4XViewWrapper _surpto = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mract1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mract2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mrday1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mrday2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mrtotals = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _yract1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _yract2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _yrlifetime = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _yrmonth = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _yrpct = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surdegrade = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _suractual = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surest = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surmonth = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surpct = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sursurplus = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svsurplus = null;
public String _reportdata = "";
public com.elsaren.android.b4xfloattextfield _startdate = null;
public com.elsaren.android.b4xfloattextfield _enddate = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbconsumption = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbexport = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbimport = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbproduction = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbradar = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cbself = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _crenddate = null;
public com.elsaren.android.b4xcombobox _crincrements = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _crstartdate = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _emailcsvlbl = null;
public com.elsaren.android.b4xcombobox _presets = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _selchart = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _seltable = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _calpane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _reportback = null;
public anywheresoftware.b4a.objects.WebViewWrapper _tableview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batterylevel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batteryoutline = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _batterypct = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _gridpower = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _icongridtoload = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconloadtogrid = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconloadtostorage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconpvtoload = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconpvtostorage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconstoragetoload = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _loadpower = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pvpower = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _storagepower = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pflabel = null;
public int _selectedindex = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _iconpvtogrid = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _startdatepane = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _enddatepane = null;
public boolean _datechanged = false;
public boolean _showtable = false;
public int _reporttype = 0;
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
/**
 * Applies locale translations and the current theme colors to the report views, then refreshes the
 * view. Requires pane1, headerpane and pane2 to be set before it is called.
 */
public String _applythemecolors() throws Exception{
		anywheresoftware.b4a.objects.ConcreteViewWrapper _bv = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
		try {
			// Labels in pane1 and the header are translated but not recolored; only pane2 is
			// walked for theme colors.
			_locale._translatelabels /*String*/ (ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pane1.getObject()))));
			_locale._translatelabels /*String*/ (ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_headerpane.getObject()))));
			{
			// The list and its size are read once before the loop, so views added during the loop
			// are not visited.
			final BA.IterableList allViews = _pane2.GetAllViewsRecursive();
			final int count = allViews.getSize();
			for (int i = 0;i < count ;i++){
				_bv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(allViews.Get(i))));
				// GetAllViewsRecursive returns every view at any depth under pane2, including
				// non-text views, so only TextView instances (which covers buttons and edit texts)
				// are recolored.
				if (_bv.getObjectOrNull() instanceof android.widget.TextView) {
					_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_bv.getObject())));
					// Labels tagged "themecolor" follow the dark/light theme, other tagged labels get the default label color
					if (_lbl.getTag()!= null) {
						// A tag that is present but not exactly "themecolor" falls to the
						// labelcolor branch; untagged views keep their current color.
						if (_lbl.getTag().equals((Object)("themecolor"))) {
							if ((_theme._thememode /*String*/ ).equals("Dark")) {
								// Theme colors are stored as numeric strings; they are parsed as
								// double and then cast to int, so a value that is not a number
								// throws here and lands in the catch below.
								_lbl.setTextColor((int)(Double.parseDouble(_theme._darkcolor /*String*/ )));
							}else {
								_lbl.setTextColor((int)(Double.parseDouble(_theme._lightcolor /*String*/ )));
							};
						}else {
							_lbl.setTextColor((int)(Double.parseDouble(_theme._labelcolor /*String*/ )));
						};
					};
				};
			}
			};
			// Refresh runs only after every label has been recolored; if anything above throws,
			// the refresh is skipped.
			_refreshview();
		} catch (Exception e25) {
			// Any failure is recorded and logged rather than rethrown, so callers always get the
			// empty string and cannot tell whether theming succeeded.
			ba.setLastException(e25);global._logexception(ba);
		};
		return "";
	}
}

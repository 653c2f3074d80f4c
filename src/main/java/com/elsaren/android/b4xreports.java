/*
 * Shows one of five report layouts (month, year, surplus, custom range, power flow) inside a
 * scroll panel and fills its labels, combo boxes and chart. Creating and showing the page picks a
 * layout name from _reportnames. _showreport then clears the scroll panel, loads that layout,
 * applies theme colours and hands off to _setlayoutdefaults, which fills the controls and draws
 * the first chart. User events fetch data again through starter inside resumable subs that wait
 * for a "complete" or dialog event, then rebuild the table text and chart. Most data lives on
 * starter, global and charts (dates, check-box flags, result lists, charts.plotList), and most
 * handlers route exceptions to global._handleerror rather than throwing.
 */
package com.elsaren.android;

import android.graphics.Bitmap;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;


/**
 * Report page for the month, year, surplus, custom and power-flow layouts. setLayoutDefaults fills
 * its controls for whichever layout is being shown.
 * Report screen whose Presets list fills in the start and end dates, picks a chart increment,
 * shows the dates and regenerates the report.
 * Report page that keeps the name of the selected report in _selectedreport and uses it to pick a
 * help document.
 */
public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 /**
  * Access point for the runtime keyword functions (DateTime, File, DipToCurrent, Max, True and
  * False) that most methods here reach through __c.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Root view of the page, stored by _b4xpage_created before the "ScrollViewReports" layout is
 * loaded into it.
 */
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
/**
 * Refresh timer. _b4xpage_created sets it up with a 5 second interval and the event prefix
 * ReportTimer only when siteInfo's LTD value is the string "0"; otherwise it is never initialized.
 */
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
/**
 * Name of the layout last loaded by _showreport. _b4xpage_appear compares it with _selectedreport
 * so that showing the page again does not reload a report that has not changed.
 */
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
/**
 * WebView that receives report HTML, either starter.tableHtml in setLayoutDefaults or
 * starter.descriptionText after GenReport succeeds; _loadpagelayout also reads its height to size
 * the chart.
 */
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
 * _w and _h hold the page size in pixels, set by _b4xpage_resize from dip values; _applypagesize
 * uses _w for the scroll panel and pane1 widths.
 */
public double _w = 0;
public double _h = 0;
/**
 * Layout names in the same order as the entries of global._reportitems shown in _reportscombo. A
 * combo index is used directly as an index into this list, and _setselectedreport does the reverse
 * lookup, so both lists must stay aligned. Entry 0 is the empty name.
 */
public List _reportnames = null;
/**
 * Layout name of the report the user picked. GenReport, the combo handlers and the help link read
 * it to decide what data to fetch or which help document to open.
 */
public String _selectedreport = "";
/**
 * Width in pixels of the battery fill bar, computed in the power-flow branch of setLayoutDefaults
 * and applied again by _b4xpage_resize.
 */
public int _batterywidth = 0;
/**
 * Combo index to reselect in the year report's first combo box when the year layout is rebuilt. -1
 * means none, which makes setLayoutDefaults select "Multi"; the YearReport branch of the ComboBox1
 * handler writes it.
 */
public int _pendingindex = 0;
/**
 * Device size in dip, that is pixels divided by DipToCurrent(1); _loadpagelayout computes both
 * values and passes them to _b4xpage_resize.
 */
public double pageWidth = 0;
public double pageHeight = 0;
	/**
	 * Year text of the surplus data being shown. The surplus layout and the ComboBox1 handler set
	 * it, and it is compared as text with the current year to choose between the current and the
	 * prior surplus lists.
	 */
	public String _reportyear = "";
	/**
	 * True while the license dialog opened by the surplus-degrade handler waits for an answer. It
	 * keeps a second dialog from opening and is cleared when the answer arrives.
	 */
	public boolean licenseDialogShown = false;
    // License check flag
    public boolean licenseWarned = false;
    /**
     * Plays the same role for the power-flow warning in ConsumptionAvailablity: it is true only
     * while that dialog is open.
     */
    public boolean warningShown = false;
    /**
     * Appended as text through NumberToString to "reportspage" to form the chart's pageName.
     */
    public double pageIndex = 0.0;
    /**
     * Table from sub name to Method, shared by every instance of the class. The first instance to
     * initialize fills it through loadHtSubs, and later instances pass it to their BA and reuse
     * it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates this instance's BA on the first call only, so repeated calls keep the same BA. It
	 * then runs _class_globals, by reflection in shell mode or by raising the class_globals event,
	 * which replaces every field with a fresh wrapper. It must therefore run before any other
	 * method touches the views or lists.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.elsaren.android.b4xreports");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.elsaren.android.b4xreports.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
/**
 * Translates the labels of pane1 and the header, recolours the tagged TextView-based views in
 * pane2, and then applies the panel and chart colours through _applytheme. Views with a null tag
 * keep their colour. Any exception stops the remaining steps and goes to global._handleerror.
 */
public String _applythemecolors() throws Exception{
		anywheresoftware.b4a.objects.ConcreteViewWrapper _bv = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
		try {
			_locale._translatelabels /*String*/ (ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pane1.getObject()))));
			_locale._translatelabels /*String*/ (ba,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_headerpane.getObject()))));
			{
			// GetAllViewsRecursive also descends into nested panels, so tagged views at any depth
			// under pane2 are reached. The list is taken once, before the loop.
			final BA.IterableList allViews = _pane2.GetAllViewsRecursive();
			final int count = allViews.getSize();
			for (int i = 0;i < count ;i++){
				_bv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(allViews.Get(i))));
				// On Android, buttons, check boxes and edit texts extend TextView, so they are
				// recoloured here too when they carry a tag.
				if (_bv.getObjectOrNull() instanceof android.widget.TextView) {
					_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_bv.getObject())));
					// Labels tagged "themecolor" follow the dark/light theme, other tagged labels get the default label color
					if (_lbl.getTag()!= null) {
						if (_lbl.getTag().equals((Object)("themecolor"))) {
							if ((_theme._themename /*String*/ ).equals("Dark")) {
								// Theme colours are stored as numeric text. Parsing as double and
								// casting to int turns, for example, "-1" into the int colour
								// value -1.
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
			// Panel, chart and system-bar colours come from _applytheme, so calling this method
			// alone re-themes the whole page.
			_applytheme();
		} catch (Exception e25) {
			ba.setLastException(e25);global._handleerror(ba);
		};
		return "";
	}
// Applies the current theme colours to the page's views and chart.
public String  _applytheme() throws Exception{
try {
// The chart is passed to theme._applytheme first, and its background is then set explicitly to
// _chartcolor, so that colour is the one left on the chart.
_theme._applytheme(ba,_xchart1);
_pane1.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_pane2.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_scrollpane1.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
_headerpane.setColor((int)(Double.parseDouble(_theme._headercolor)));
_xchart1._setchartbackgroundcolor((int)(Double.parseDouble(_theme._chartcolor)));
_expandlbl2.setTextColor(xui.Color_White);
// The views guarded by IsInitialized exist only after a report layout that contains them has been
// loaded into the scroll panel. Until then their wrappers are not initialized and each block is
// skipped.
if (_pflabel.IsInitialized()) { 
_pflabel.setColor((int)(Double.parseDouble(_theme._headercolor)));
_pflabel.setTextColor(xui.Color_White);
 };
if (_emailcsvlbl.IsInitialized()) { 
_emailcsvlbl.setColor((int)(Double.parseDouble(_theme._headercolor)));
_emailcsvlbl.setTextColor(xui.Color_White);
 };
if (_batteryoutline.IsInitialized()) { 
_batteryoutline.setColor((int)(Double.parseDouble(_theme._backgroundcolor)));
 };
if (_crstartdate.IsInitialized()) { 
// _crstartdate serves as the sign that the custom-range controls are loaded. Both date fields then
// get the text-field fill, a 1 dip border in the header colour and a corner radius of 0.
_startdate._gettextfield().SetColorAndBorder((int)(Double.parseDouble(_theme._textfieldcolor)),__c.DipToCurrent((int) (1)),(int)(Double.parseDouble(_theme._headercolor)),(int) (0));
_enddate._gettextfield().SetColorAndBorder((int)(Double.parseDouble(_theme._textfieldcolor)),__c.DipToCurrent((int) (1)),(int)(Double.parseDouble(_theme._headercolor)),(int) (0));
 };
// The system bar is coloured last, from the theme's _systembarcolor.
_theme._applysystembarcolor(ba,_theme._systembarcolor);
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);};
return "";
}
public String  _b4xpage_appear() throws Exception{
// _appearing is set true here and is not cleared by this method.
try { _global._appearing = __c.True;
_reportscombo._setitems(_global._reportitems);
// Selects the entry whose text equals the translation of the report the main page asked for.
_reportscombo._setselectedindex(_global._reportitems.IndexOf((Object)(_locale._translate(ba,_global._reporttitle))));
// _surdegrade is bound only once the surplus layout has been loaded, so the saved degrade choice
// is restored only in that case.
if (_surdegrade.IsInitialized()) { 
_surdegrade.setChecked(_global._surdegradechecked);
 };
// Max(0, index) turns -1 (title not found) into 0, which maps to the empty name. For example, an
// unknown title gives _selectedreport "", and nothing is loaded if _currentreport is also "".
_selectedreport = BA.ObjectToString(_reportnames.Get((int) __c.Max(0,_reportscombo._getselectedindex())));
// The report is only redrawn when the selection differs from _currentreport.
if (_selectedreport.equals(_currentreport) == false) { 
_showreport(_selectedreport);
 };
// The combo items are set again before the selection is made by name. _setselectedreport maps the
// name back through _reportnames, so the combo selection matches _selectedreport afterwards.
updateReportList();
_setselectedreport(_selectedreport);
 } 
       catch (Exception e) {
			ba.setLastException(e);global._handleerror(ba);};
return "";
}
/**
 * Called when the page is created. It stores the root, sets the title, loads the base layout,
 * restores saved report options and picks the initial report name; no report layout is loaded
 * here, which is left to _b4xpage_appear.
 */
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
try {
global._pagevisible /*boolean*/  = __c.True;
rootPane = _root;
b4xpages._settitle(ba,this,"SolarView Reports");
rootPane.LoadLayout("ScrollViewReports",ba);
// The saved report dates (or their defaults) are loaded before any report layout reads them.
utils._loadreportoptions(ba);
_reportscombo._setitems(global._reportitems /*anywheresoftware.b4a.objects.collections.List*/ );
// IndexOf returns -1 when the requested report is not among the report items; the lookup below
// then takes the first, empty name.
_reportscombo._setselectedindex(global._reportitems /*anywheresoftware.b4a.objects.collections.List*/ .IndexOf(locale._translate(ba,global._reporttitle)));
_selectedreport = BA.ObjectToString(_reportnames.Get((int) __c.Max(0,_reportscombo._getselectedindex())));
// -1 tells setLayoutDefaults to open the year report's first combo on "Multi".
_pendingindex = (int) (-1);
// The refresh timer only runs when the "LTD" setting is "0"
if ("0".equals(starter.siteInfo.Get((Object)("LTD")))) { 
// 5*1000 ms gives a 5 second interval; tick events go to the sub named with the ReportTimer
// prefix.
_timer.Initialize(ba,"ReportTimer",(long) (5*1000));
_timer.setEnabled(__c.True);
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Clears global._pagevisible and nothing else; the timer and views are left as they are.
 */
public String  _b4xpage_disappear() throws Exception{
try {
global._pagevisible /*boolean*/  = __c.False;
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Converts the new size from dip to pixels, limits the height to pane2's height and widens the
 * panels. Widths and heights arrive in dip, as _loadpagelayout passes them.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
try {
// When pane2 is not bound yet, the appear handler runs first.
if (__c.Not(_pane2.IsInitialized())) { 
_b4xpage_appear();};
BA.NumberToString(_pane2.getLeft());
BA.NumberToString(_pane1.getWidth());
BA.NumberToString(_scrollpane1.getWidth());
// Example: 360 dip with DipToCurrent(1) returning 3 gives 1080 pixels for _w. _h is computed the
// same way, from the height before it is clamped.
_w = _width*__c.DipToCurrent((int) (1));
_h = _height*__c.DipToCurrent((int) (1));
BA.NumberToString(_width+16);
BA.NumberToString(_height+39);
// Clamp the height to the height of pane2
if (_height>_pane2.getHeight()) { 
_height = _pane2.getHeight();};
// _applypagesize reads only _w, so the clamped height is passed but not applied to any view.
_applypagesize(_width,_height);
// Re-applies the battery fill width stored by the power-flow branch of setLayoutDefaults. For
// other layouts the wrapper is uninitialized and this is skipped.
if (_batterylevel.IsInitialized()) { 
_batterylevel.setWidth(_batterywidth);};
 } 
       catch (Exception e) {
			ba.setLastException(e);
global._handleerror(ba);
 };
return "";
}
/**
 * Only a change to checked runs the power-flow availability check, and unchecking does nothing
 * here. The click handler, not this one, stores the flag and regenerates the report.
 */
public String  _cbconsumption_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_consumptionavailablity();
 }else {
if (true) return "";
 };
return "";
}
/**
 * Stores the check-box state on starter, saves it as "true" or "false" text in CBConsumption.txt
 * under global._datadir, and then regenerates the report so the new series is shown.
 */
public String  _cbconsumption_click() throws Exception{
try { 
starter._isconsumption /*boolean*/  = _cbconsumption.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBConsumption.txt",BA.ObjectToString(_cbconsumption.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._handleerror(ba);
 };
return "";
}
/**
 * Does the same store and save as the click handler but does not regenerate.
 * ConsumptionAvailablity calls the four no-report variants in a row and then runs a single report.
 */
public String  _cbconsumption_clicknoreport() throws Exception{
try { 
starter._isconsumption /*boolean*/  = _cbconsumption.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBConsumption.txt",BA.ObjectToString(_cbconsumption.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._handleerror(ba);
 };
return "";
}
/**
 * Export counterpart of _cbconsumption_checkedchange: checking the box runs the availability
 * warning, and unchecking it is ignored.
 */
public String  _cbexport_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_consumptionavailablity();
 }else {
if (true) return "";
 };
return "";
}
/**
 * Persists the export flag to starter and CBExport.txt, then regenerates the report.
 */
public String  _cbexport_click() throws Exception{
try { 
starter._isexport /*boolean*/  = _cbexport.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBExport.txt",BA.ObjectToString(_cbexport.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._handleerror(ba);
 };
return "";
}
/**
 * Stores and saves the export flag without running a report; the Clear All path of
 * ConsumptionAvailablity uses it.
 */
public String  _cbexport_clicknoreport() throws Exception{
try { 
starter._isexport /*boolean*/  = _cbexport.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBExport.txt",BA.ObjectToString(_cbexport.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._handleerror(ba);
 };
return "";
}
/**
 * Import counterpart: only a change to checked runs the power-flow availability check.
 */
public String  _cbimport_checkedchange(boolean _newvalue) throws Exception{
if (_newvalue) { 
_consumptionavailablity();
 }else {
if (true) return "";
 };
return "";
}
/**
 * Persists the import flag to starter and CBImport.txt, then regenerates the report.
 */
public String  _cbimport_click() throws Exception{
try { 
starter._isimport /*boolean*/  = _cbimport.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBImport.txt",BA.ObjectToString(_cbimport.getChecked()));
_genreport_click();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
global._handleerror(ba);
 };
return "";
}
/**
 * Stores and saves the import flag without a report run, for the Clear All path.
 */
public String  _cbimport_clicknoreport() throws Exception{
try { 
starter._isimport /*boolean*/  = _cbimport.getChecked();
__c.File.WriteString(global._datadir /*String*/ ,"CBImport.txt",BA.ObjectToString(_cbimport.getChecked()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
global._handleerror(ba);
 };
return "";
}
/**
 * Returns the text before the first "-" of the list entry at _index. For an entry such as "A-B -
 * 7" the split gives "A", "B " and " 7", so the result is "A". An index out of range is caught,
 * reported and yields "".
 */
public String  _getfirstpart(List _list,int _index) throws Exception{
String _item = "";
List _parts = null;
try {
_item = BA.ObjectToString(_list.Get(_index));
_parts = new List();
 // the part before the first "-"
_parts = __c.ArrayToList(__c.Regex.Split("-",_item));
return BA.ObjectToString(_parts.Get((int) (0)));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._handleerror(ba);
 };
return "";
}
/**
 * Tapping the header hides the calendar pane used by the custom report's date picker. The check
 * skips layouts in which that pane was never bound.
 */
public String  _headerpane_click() throws Exception{
try {
if (_calpane.IsInitialized()) { 
_calpane.setVisible(__c.False);
 };
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
_global._handleerror(ba);
 };
return "";
}
/**
 * Builds the instance through innerInitialize, which sets up BA and every field, and returns the
 * instance itself.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Loads the named report layout into the scroll view's inner panel and sizes the chart from the
 * table view. It widens the panel to the screen, scrolls to the top and re-runs the resize logic.
 * _showreport clears the panel beforehand, so views from the previous layout are gone.
 */
public String  _loadpagelayout(String _title) throws Exception{
ScrollViewWrapper _scrollv = null;
try {
// Device size in dip is pixels divided by the pixels per dip; for example, 1080 / 3 = 360.
pageWidth = __c.GetDeviceLayoutValues(ba).Width/(double)__c.DipToCurrent((int) (1));
pageHeight = __c.GetDeviceLayoutValues(ba).Height/(double)__c.DipToCurrent((int) (1));
_scrollv = new ScrollViewWrapper();
// The B4XView is wrapped as a ScrollViewWrapper so that its inner panel can receive the layout.
// The ScrollViewWrapper created on the line above is replaced here.
_scrollv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
_scrollv.getPanel().LoadLayout(_title,ba);
// A table view with a positive height gives the chart the same height. With zero height, the
// second expand label is shown and the first one hidden instead.
if (_tableview.getHeight()>0) { 
_xchart1._setheight((int) (_tableview.getHeight()));
 }else {
_expandlbl2.setVisible(__c.True);
_expandlbl.setVisible(__c.False);
 };
 // widen the panel to the full device width when it is narrower
if (__c.GetDeviceLayoutValues(ba).Width>_scrollv.getPanel().getWidth()) { 
_scrollv.getPanel().setWidth((int) (__c.GetDeviceLayoutValues(ba).Width));
 };
// Resets the scroll position to the top so that a new report does not open at the previous
// report's offset.
_scrollv.setScrollPosition(__c.DipToCurrent((int) (0)));
// Passes the dip size to the resize handler, which converts it back to pixels for the widths.
_b4xpage_resize((int) (pageWidth),(int) (pageHeight));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
_global._handleerror(ba);
 };
return "";
}
/**
 * Fills the month report's two day-and-value columns and the total line from _arr. Entries 1 to
 * days hold the daily production, and entry 0 is never read. The month comes from the first
 * combo's index and the year from the second combo's text.
 */
public String  _updatemonthlyreport(List _arr) throws Exception{
int _days = 0;
int _first = 0;
float _total = 0f;
int _i = 0;
int _j = 0;
try {
// The month is passed as the combo's 0-based index, so January is 0; the year text is parsed as a
// double and cast to int.
_days = _utils._daysinmonth(ba,_combobox1._getselectedindex(),(int)(Double.parseDouble(_combobox2._getselecteditem())));
_first = 0;
 // number of days shown in the first column
switch (_days) {
// Worked split: 28 days gives 14 + 14, 29 gives 15 + 14, 30 gives 15 + 15 and 31 gives 16 + 15;
// any other count falls back to 15 in the first column.
case 28: {
_first = (int) (14);
 break; }
case 29: {
_first = (int) (15);
 break; }
case 30: {
_first = (int) (15);
 break; }
case 31: {
_first = (int) (16);
 break; }
default: {
_first = (int) (15);
 break; }
}
;
_total = 0f;
// Both columns start empty and grow by one CRLF-terminated line per day.
_mrday1.setText(BA.ObjectToCharSequence(""));
_mract1.setText(BA.ObjectToCharSequence(""));
{
final int step15 = 1;
final int limit15 = _first;
_i = (int) (1) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_mrday1.setText(BA.ObjectToCharSequence(_mrday1.getText()+BA.NumberToString(_i)+__c.CRLF));
// Each daily value is shown through _formatnumber2, while the raw number is added to the float
// total, so the total is formatted only once at the end.
_mract1.setText(BA.ObjectToCharSequence(_mract1.getText()+_utils._formatnumber2(ba,BA.ObjectToString(_arr.Get(_i)),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF));
_total = (float) (_total+BA.ObjectToNumber(_arr.Get(_i)));
 }
};
_mrday2.setText(BA.ObjectToCharSequence(""));
_mract2.setText(BA.ObjectToCharSequence(""));
{
final int step23 = 1;
final int limit23 = _days;
// The second column continues at day first + 1, for example day 17 in a 31-day month.
_i = (int) (_first+1) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_mrday2.setText(BA.ObjectToCharSequence(_mrday2.getText()+BA.NumberToString(_i)+__c.CRLF));
_mract2.setText(BA.ObjectToCharSequence(_mract2.getText()+_utils._formatnumber2(ba,BA.ObjectToString(_arr.Get(_i)),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF));
_total = (float) (_total+BA.ObjectToNumber(_arr.Get(_i)));
 }
};
 // pad the second column so both columns have the same height
_j = (int) (_first-(_days-_first+1));
{
// Worked padding: 31 days gives _j = 16 - 16 = 0, so one blank line is added and both columns
// reach 16 rows; 29 days also gives 0. For 28 and 30 days _j is -1, and the loop from 0 to -1 adds
// nothing. _j is reused as the loop variable after its limit has been captured.
final int step29 = 1;
final int limit29 = _j;
for (_j = (int) (0) ;_j <= limit29 ;_j = _j + step29 ) {
_mrday2.setText(BA.ObjectToCharSequence(_mrday2.getText()+"\n"));
_mract2.setText(BA.ObjectToCharSequence(_mract2.getText()+"\n"));
 }
};
// The total line reads "<translated month> <year> <translated production>:  <total> kWh".
_mrtotals.setText(BA.ObjectToCharSequence(_locale._translate(ba,_combobox1._getselecteditem())+" "+_combobox2._getselecteditem()+" "+_locale._translate(ba,"production")+":  "+_utils._formatnumber2(ba,BA.NumberToString(_total),(int) (1),(int) (1),(int) (1),__c.True)+" kWh"));
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
_global._handleerror(ba);
 };
return "";
}
    /**
     * Maps a preset index to ISO start and end dates on starter and to a chart increment, then
     * shows both dates in display form and regenerates. Index 0 (Custom) and unknown indexes
     * change nothing but still redisplay the stored dates and regenerate. Increment indexes follow
     * the list 15 Minutes, HOUR, DAY, WEEK, MONTH, YEAR. Case 1 (Today) sets both dates to today
     * with 15-minute steps.
     */
    public String  _presets_selectedindexchanged(int _index) throws Exception{
 //BA.debugLine="Sub Presets_SelectedIndexChanged (Index As Int)";
 //BA.debugLine="Try";
try { _starter._pushdateformat("yyyy-MM-dd");
 //BA.debugLine="Select Index";
switch (_index) {
// Dates are stored on starter as strings. The date fields only receive them as formatted text
// after the switch.
case 1: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.Now)";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 0";
_crincrements._setselectedindex((int) (0));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
// A single-day radar chart uses hourly steps instead of 15-minute ones.
_crincrements._setselectedindex((int) (1));};
 break;
// Yesterday: both dates are today minus one day, with the same increment choice as Today.
case 2: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="cRIncrements.SelectedIndex = 0";
_crincrements._setselectedindex((int) (0));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
_crincrements._setselectedindex((int) (1));};
 break;
// Last 24 Hours runs from yesterday to today at hourly steps, and the radar flag is not consulted.
case 3: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements._setselectedindex((int) (1));
 break;
// Last 48 Hours runs from two days back to today, at hourly steps.
case 4: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-2)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements._setselectedindex((int) (1));
 break;
// Last 7 Days runs from eight days ago to yesterday, so today is left out. It uses daily steps, or
// weekly steps when radar is checked.
case 5: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-8)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements._setselectedindex((int) (1));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
_crincrements._setselectedindex((int) (2));};
 break;
// Last Month builds the start from the year and month of one month ago plus "-01". The end
// subtracts today's day of the month from now, which lands on the last day of the previous month;
// on the 15th, for instance, it goes 15 days back. Daily steps.
case 6: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.add(DateT";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-1),(int) (0))))+"-"+BA.NumberToString(__c.DateTime.GetMonth(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-1),(int) (0))))+"-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),-__c.DateTime.GetDayOfMonth(__c.DateTime.getNow())));
 //BA.debugLine="cRIncrements.SelectedIndex = 2";
_crincrements._setselectedindex((int) (2));
 break;
// Last 12 Months runs from twelve months back to today, at monthly steps (index 4).
case 7: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-12),(int) (0)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 4";
_crincrements._setselectedindex((int) (4));
 break;
// MTD starts on the first of the current month and uses daily steps.
case 8: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.Now)&\"-\"&D";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+"-"+BA.NumberToString(__c.DateTime.GetMonth(__c.DateTime.getNow()))+"-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 2";
_crincrements._setselectedindex((int) (2));
 break;
// YTD starts on January 1 of the current year and uses weekly steps (index 3).
case 9: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.Now)&\"-\"&D";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+"-"+"01-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 3";
_crincrements._setselectedindex((int) (3));
 break;
case 10: 
 //BA.debugLine="ReportBack.Visible = False";
_reportback.setVisible(__c.False);
 //BA.debugLine="Dim PTO As String = settings.Get(\"thePTO\")";
String _pto = BA.ObjectToString(_starter.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("ptoDate")));
 //BA.debugLine="If global._isvaliddate(PTO) Then";
if (_global._isvaliddate /*boolean*/ (ba,_pto)) { 
 //BA.debugLine="startDate = PTO";
_starter._startdate /*String*/  = _pto;
 }else {
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (-5),(int) (0),(int) (0)));
 };
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 4";
_crincrements._setselectedindex((int) (4));
 break;
default: 
 break;
}
// _genreport_click runs synchronously up to its first wait, and that part includes reading both
// date fields back into ISO form. It therefore runs while "yyyy-MM-dd" is still the active format;
// the default format is restored only afterwards.
;
 //BA.debugLine="StartDate.text = utils._datefromiso(startDate)";
_startdate._settext(_utils._datefromiso(ba,_starter._startdate /*String*/ ));
 //BA.debugLine="EndDate.text = utils._datefromiso(endDate)";
_enddate._settext(_utils._datefromiso(ba,_starter._enddate /*String*/ ));
 //BA.debugLine="GenReport_Click";
_genreport_click();
 //BA.debugLine="starter.reset";
_starter._restoredefaultdateformat /*String*/ ();
 //BA.debugLine="Catch";
} 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="global.logError";
_global._handleerror /*String*/ (ba);
 };
 //BA.debugLine="End Sub";
return "";
}
// Moves the report start date back by one period of the selected preset and regenerates the report.
public String  _reportback_click() throws Exception{
try {
// The start text is converted to ISO before the ISO format is pushed, and DateParse below reads it
// while that format is active.
final String _startdatestring = utils._datetoiso(ba,_startdate._gettext());
starter._pushdateformat("yyyy-MM-dd");
final String _selpreset = _presets._getselecteditem();
String _newstart;
// The preset's display text is matched against translated names in this order, which differs from
// the preset list order: 0 Today, 1 Yesterday, 2 Last 24 Hours, 3 Last 48 Hours, 4 Last Month, 5
// Last 7 Days, 6 Last 12 Months, 7 MTD, 8 YTD, 9 Since PTO. Custom, or any other text, takes the
// default one-day step.
switch (BA.switchObjectToInt(_selpreset,locale._translate(ba,"Today"),locale._translate(ba,"Yesterday"),locale._translate(ba,"Last 24 Hours"),locale._translate(ba,"Last 48 Hours"),locale._translate(ba,"Last Month"),locale._translate(ba,"Last 7 Days"),locale._translate(ba,"Last 12 Months"),locale._translate(ba,"MTD"),locale._translate(ba,"YTD"),locale._translate(ba,"Since PTO"))) {
// All four day-based presets step one day back; for example, a start on the 10th becomes the 9th.
case 0: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 1: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 2: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 3: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 4: {
// Ticks one month back, used to build the first day of that month
final String _monthbefore = BA.NumberToString(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-1),(int) (0)));
// The result is the year, month and "-01" of the month before the current start, whatever day the
// start was on.
_newstart = BA.NumberToString(DateTime.GetYear((long) (Double.parseDouble(_monthbefore))))+"-"+BA.NumberToString(DateTime.GetMonth((long) (Double.parseDouble(_monthbefore))))+"-01";
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"MONTH").toLowerCase()+"."));
 break; }
case 5: {
// A start on the 10th moves to the 2nd, eight days back, even though the toast speaks of one week.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-8)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"WEEK").toLowerCase()+"."));
 break; }
case 6: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-12),(int) (0)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"YEAR").toLowerCase()+"."));
 break; }
case 7: {
// MTD steps back one month from the start date itself, keeping its day.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-1),(int) (0)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"MONTH").toLowerCase()+"."));
 break; }
case 8: {
// YTD steps back a whole year from the current start.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (-1),(int) (0),(int) (0)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"YEAR").toLowerCase()+"."));
 break; }
case 9: {
// Since PTO cannot move further back, so the method returns after the toast without regenerating
// the report.
utils._showtoast(ba,locale._translate(ba,"Can't extend this report past PTO date."));
return "";
 }
default: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showtoast(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
}
;
starter._restoredefaultdateformat();
// Only the start date text changes; _genreport_click then reads both fields, persists them and
// requests the data.
_startdate._settext(utils._datefromiso(ba,_newstart));
_genreport_click();
 } 
       catch (Exception e26) {
			ba.setLastException(e26);global._handleerror(ba);
		}
;
return "";
}
/**
 * Builds the six columns of the surplus table (month, age, estimate, actual, surplus, percent) as
 * styled text, plus the year-to-date line. _values holds the year at index 0 and the monthly
 * actuals at 1 to 12. A month counts toward the year-to-date sums only when its
 * global._getmonthlyvalue result is not negative and it is not after the period's last month.
 */
public String  _updatesurplusreport(anywheresoftware.b4a.objects.collections.List _values) throws Exception{
try {
int _month = 0;
int _last;
CSBuilder _col_mon = null;
CSBuilder _col_age = null;
CSBuilder _col_est = null;
CSBuilder _col_act = null;
CSBuilder _col_sur = null;
CSBuilder _col_pct = null;
double _surplus = 0;
double _val = 0;
anywheresoftware.b4a.objects.collections.List _adjusted = null;
long _est = 0L;
boolean[] _valid = null;
String _sage = "";
String _sest = "";
String _sact = "";
String _ssur = "";
String _spct = "";
long _ytd_act = 0L;
long _ytd_sur = 0L;
long _ytd_est = 0L;
// Thirteen flags so that the index equals the month number; index 0 is never set true.
_valid = new boolean[]{__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False};
// only months up to the current one count when the selected year is the current year
if (__c.DateTime.GetYear(__c.DateTime.getNow()) == BA.ObjectToNumber(_values.Get((int) (0)))) { 
// For the current year only months up to now count, for example months 1 to 5 in month 5; any
// other year counts all 12.
_last = __c.DateTime.GetMonth(__c.DateTime.getNow());
 }else {
_last = (int) (12);
 };
_col_mon = new CSBuilder();_col_age = new CSBuilder();_col_est = new CSBuilder();_col_act = new CSBuilder();_col_sur = new CSBuilder();_col_pct = new CSBuilder();
_col_mon.Initialize();
_col_age.Initialize();
_col_est.Initialize();
_col_act.Initialize();
_col_sur.Initialize();
_col_pct.Initialize();
// A bold header row comes first, then one month name per row from locale.monthNames, which is read
// at indexes 1 to 12.
_col_mon = _col_mon.Bold().Append(BA.ObjectToCharSequence(_locale._translate(ba,"Mon")+__c.CRLF)).Pop();
{
final int step17 = 1;
final int limit17 = (int) (12);
_month = (int) (1) ;
for (;_month <= limit17 ;_month = _month + step17 ) {
// The age value is looked up by the first combo's year text plus a zero-padded month and day 01; a
// negative result marks the month as missing.
_val = _global._getmonthlyvalue(ba,_combobox1._getselecteditem()+"-"+_utils._formatnumber(ba,BA.NumberToString(_month),(int) (2),(int) (0))+"-01");
if (_val>=0 && _month<=_last) { 
_valid[(int) (_month)] = __c.True;}
else {
_valid[(int) (_month)] = __c.False;};
_col_mon = _col_mon.Append(BA.ObjectToCharSequence(BA.ObjectToString(_locale.monthNames.Get(_month))+__c.CRLF));
 }
};
_surmonth.setText(BA.ObjectToCharSequence(_col_mon.getObject()));
_col_age = _col_age.Bold().Append(BA.ObjectToCharSequence("Age"+__c.CRLF)).Pop();
_col_est = _col_est.Bold().Append(BA.ObjectToCharSequence("Est."+__c.CRLF)).Pop();
_col_act = _col_act.Bold().Append(BA.ObjectToCharSequence("Actual"+__c.CRLF)).Pop();
_col_sur = _col_sur.Bold().Append(BA.ObjectToCharSequence("Surplus"+__c.CRLF)).Pop();
_col_pct = _col_pct.Bold().Append(BA.ObjectToCharSequence("Diff"+__c.CRLF)).Pop();
_adjusted = new anywheresoftware.b4a.objects.collections.List();
_ytd_est = 0L;
_adjusted.Initialize();
// index 0 holds a caption so that the estimates line up with the month indexes of values
_adjusted.Add((Object)("adjusted estimates"));
_sage = "";
_sest = "";
{
final int step40 = 1;
final int limit40 = (int) (12);
_month = (int) (1) ;
for (;_month <= limit40 ;_month = _month + step40 ) {
_val = _global._getmonthlyvalue(ba,_combobox1._getselecteditem()+"-"+_utils._formatnumber(ba,BA.NumberToString(_month),(int) (2),(int) (0))+"-01");
// Missing or later months show 0 in the age column.
if (_valid[(int) (_month)]==__c.False) { 
_val = 0;};
_sage = _sage+_utils._formatnumber2(ba,BA.NumberToString(_val),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF;
if (_surdegrade.getChecked()) { 
// With degrade on, each monthly estimate is multiplied by global._conversionfactor and truncated
// to a whole number, so 600 × 0.95 gives 570. With degrade off, the stored estimate is shown and
// used unchanged.
_est = (long) (BA.ObjectToNumber(_global._monthlyestimates.Get(_month))*_global._conversionfactor);
_sest = _sest+_utils._formatnumber(ba,BA.NumberToString(_est),(int) (1),(int) (0))+__c.CRLF;
 }else {
_est = BA.ObjectToLongNumber(_global._monthlyestimates.Get(_month));
_sest = _sest+_utils._formatnumber(ba,BA.ObjectToString(_global._monthlyestimates.Get(_month)),(int) (1),(int) (0))+__c.CRLF;
 };
// _adjusted receives an estimate for every month, counted or not, so its index always equals the
// month number.
_adjusted.Add((Object)(_est));
// Only counted months add to the year-to-date estimate.
if (_valid[(int) (_month)]) { 
_ytd_est = (long) (_ytd_est+_est);};
 }
};
_col_age = _col_age.Append(BA.ObjectToCharSequence(_sage));
_col_est = _col_est.Append(BA.ObjectToCharSequence(_sest));
_ytd_act = 0L;
_sact = "";
{
final int step64 = 1;
final int limit64 = (int) (12);
_month = (int) (1) ;
for (;_month <= limit64 ;_month = _month + step64 ) {
// All twelve actual values are displayed, but only counted months add to the year-to-date actual.
_sact = _sact+_utils._formatnumber2(ba,BA.ObjectToString(_values.Get(_month)),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF;
if (_valid[(int) (_month)]) { 
_ytd_act = (long) (_ytd_act+BA.ObjectToNumber(_values.Get(_month)));};
 }
};
_col_act = _col_act.Append(BA.ObjectToCharSequence(_sact));
_ytd_sur = 0L;
{
final int step76 = 1;
final int limit76 = (int) (12);
_month = (int) (1) ;
for (;_month <= limit76 ;_month = _month + step76 ) {
// Months after the last month get neutral zeros in both the surplus and the percent columns.
if (_month<=_last) { 
if (_valid[(int) (_month)]) { 
// Surplus is actual minus adjusted estimate. For example, 450 against 500 gives -50 in the
// negative colour, and 450 / 500 gives 90% in the percent column.
_surplus = BA.ObjectToNumber(_values.Get(_month))-BA.ObjectToNumber(_adjusted.Get(_month));}
else {
_surplus = 0;};
_ssur = _utils._formatnumber2(ba,BA.NumberToString(_surplus),(int) (1),(int) (0),(int) (0),__c.False);
if (_surplus>=0) { 
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._positivecolor))).Append(BA.ObjectToCharSequence(_ssur+__c.CRLF));
 }else {
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._negativecolor))).Append(BA.ObjectToCharSequence(_ssur+__c.CRLF));
 };
if (_valid[(int) (_month)]) { 
// The year-to-date surplus adds the displayed surplus text, parsed back to a number, rather than
// the raw difference.
_ytd_sur = (long) (Double.parseDouble(_ssur)+_ytd_sur);};
// avoid dividing by a zero estimate
if (BA.ObjectToNumber(_adjusted.Get(_month))==0) { 
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence("n/a"+__c.CRLF)).Pop();
 }else {
_spct = _utils._formatnumber(ba,BA.NumberToString(BA.ObjectToNumber(_values.Get(_month))/BA.ObjectToNumber(_adjusted.Get(_month))*100.0),(int) (1),(int) (0));
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_spct+"%"+__c.CRLF)).Pop();
 };
 }else {
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_utils._formatnumber2(ba,BA.NumberToString(0),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF));
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_utils._formatnumber2(ba,BA.NumberToString(0),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF)).Pop();
 };
 }
};
// A year-to-date surplus of zero or more is labelled "Surplus" in the positive colour, and a
// negative one "Deficit" in the negative colour. For example, 4000 actual against 5000 estimated
// gives -1000 and 80%.
if (_ytd_sur>=0) { 
_svsurplus.setTextColor((int)(Double.parseDouble(_theme._positivecolor)));
// The percent is year-to-date actual over year-to-date estimate; 0 when no month counts.
_svsurplus.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Surplus")+" - YTD: "+_utils._formatnumber2(ba,BA.NumberToString(_ytd_sur),(int) (1),(int) (0),(int) (0),__c.True)+"   "+_utils._formatnumber2(ba,BA.NumberToString(_ytd_est==0 ? 0 : (double)_ytd_act/_ytd_est*100.0),(int) (0),(int) (1),(int) (1),__c.True)+"%"));
 }else {
_svsurplus.setTextColor((int)(Double.parseDouble(_theme._negativecolor)));
_svsurplus.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Deficit")+" - YTD: "+_utils._formatnumber2(ba,BA.NumberToString(_ytd_sur),(int) (1),(int) (0),(int) (0),__c.True)+"   "+_utils._formatnumber2(ba,BA.NumberToString(_ytd_est==0 ? 0 : (double)_ytd_act/_ytd_est*100.0),(int) (0),(int) (1),(int) (1),__c.True)+"%"));
 };
// The labels are filled only after every column has been built.
_surage.setText(BA.ObjectToCharSequence(_col_age.getObject()));
_surest.setText(BA.ObjectToCharSequence(_col_est.getObject()));
_suractual.setText(BA.ObjectToCharSequence(_col_act.getObject()));
_sursurplus.setText(BA.ObjectToCharSequence(_col_sur.getObject()));
_surpct.setText(BA.ObjectToCharSequence(_col_pct.getObject()));
 }catch (Exception e) {
ba.setLastException(e);
_global._handleerror(ba);
}
return "";
}
    /**
     * Opens the help page with the document that matches _selectedreport and gives it the
     * translated combo item as title. The help page's fields are set directly on the object
     * fetched by name.
     */
    public String _svhelplbl_click() throws Exception {
        try {
            b4xhelp sh = (b4xhelp) b4xpages._getpage(ba, "help");
            // Point the help page at the document for the selected report
            switch (BA.switchObjectToInt(_selectedreport,
                    "MonthReport", "YearReport", "SurplusReport", "CustomReport", "PowerFlow")) {
                // Cases follow the order of the names passed to switchObjectToInt; a name that
                // matches none leaves _url unchanged.
                case 0:
                    sh._url = global._helpurl + "monthreport.htm";
                    break;
                case 1:
                    sh._url = global._helpurl + "yearreport.htm";
                    break;
                case 2:
                    sh._url = global._helpurl + "surplusreport.htm";
                    break;
                case 3:
                    sh._url = global._helpurl + "customreport.htm";
                    break;
                case 4:
                    sh._url = global._helpurl + "b4x-powerflow.htm";
                    break;
                default:
                    break;
            }
            // The page is shown first, and its buttons and title are set afterwards on the same
            // object.
            b4xpages._showpage(ba, "help");
            sh._infobutton.setVisible(__c.True);
            sh._functionbutton.setVisible(__c.False);
            sh._helpclose.setVisible(__c.True);
            sh._setpagetitle(locale._translate(ba, _reportscombo._getselecteditem()));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
    /**
     * Fills the year report table: a month-name column, two or three value columns and a totals
     * row, chosen by statList's size and by whether the first combo shows "Multi". Entries hold
     * "<label> - <value>" text and year blocks start at indexes 1, 13 and 25. The largest value in
     * each row and the largest total use the highlight colour, and ties highlight every tied
     * column.
     */
    public String buildSummary(List statList) throws Exception {
        try {
            CSBuilder col1 = new CSBuilder();
            CSBuilder col2 = new CSBuilder();
            CSBuilder col3 = new CSBuilder();
            col1.Initialize();
            // A blank first row lines the month names up under the value columns' headers.
            col1 = col1.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(" " + "\n"));
            for (int i = 1; i <= 12; i++) {
                col1 = col1.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(BA.ObjectToString(locale.shortMonthNames.Get(i)) + "\n"));
            }
            // A blank line followed by "Totals" lines up with the totals row appended to the value
            // columns.
            col1 = col1.Append(BA.ObjectToCharSequence("\n" + "Totals" + "\n"));
            // PopAll closes any open style so that col1 can be re-initialized for the first value
            // column.
            col1 = col1.PopAll();
            _yrmonth.setText(BA.ObjectToCharSequence(col1.getObject()));
            String header1 = "", header3 = "", header2 = "";
            int offset1 = 0;
            int offset2 = 0;
            // Column headers: all three years in Multi mode, otherwise the years picked in the two combo boxes
            if (statList.getSize() >= 26) {
                if (_combobox1._getselecteditem().equals("Multi")) {
                    header1 = _getfirstpart(statList, 1);
                    header2 = _getfirstpart(statList, 13);
                    header3 = _getfirstpart(statList, 25);
                } else {
                    // With three blocks and two single years selected, each combo's year picks the
                    // block whose label matches. For example, labels Y1, Y2, Y3 with combo 1 on Y3
                    // and combo 2 on Y1 give offset1 = 24 and offset2 = 0. A year that matches no
                    // label leaves its offset at 0.
                    String label_year1 = _getfirstpart(statList, 1);
                    String label_year2 = _getfirstpart(statList, 13);
                    String label_year3 = _getfirstpart(statList, 25);
                    if (label_year1.equals(_combobox1._getselecteditem()))
                        offset1 = 0;
                    if (label_year2.equals(_combobox1._getselecteditem()))
                        offset1 = 12;
                    if (label_year3.equals(_combobox1._getselecteditem()))
                        offset1 = 24;
                    if (label_year1.equals(_combobox2._getselecteditem()))
                        offset2 = 0;
                    if (label_year2.equals(_combobox2._getselecteditem()))
                        offset2 = 12;
                    if (label_year3.equals(_combobox2._getselecteditem()))
                        offset2 = 24;
                    header1 = _getfirstpart(statList, offset1 + 1);
                    header2 = _getfirstpart(statList, offset2 + 1);
                    // The third column then holds the percent difference instead of a year.
                    header3 = "Diff";
                }
            } else if (statList.getSize() >= 14) {
                // With two blocks, the first two years are compared directly.
                header1 = _getfirstpart(statList, 1);
                header2 = _getfirstpart(statList, 13);
                header3 = "Diff";
            } else {
                // With a single block, both columns show the same year, so every percent comes out
                // as 100.
                header1 = _getfirstpart(statList, 1);
                header3 = "Diff";
                header2 = header1;
            }
            col1.Initialize();
            col2.Initialize();
            col3.Initialize();
            col1 = col1.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(header1 + "\n"));
            col1 = col1.PopAll();
            col2 = col2.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(header2 + "\n"));
            col2 = col2.PopAll();
            col3 = col3.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(header3 + "\n"));
            col3 = col3.PopAll();
            // Main loop - build the data of all column and rows
            double Sum1 = 0, Sum2 = 0, Sum3 = 0;
            // In Multi mode there are three columns of raw values, and each month is highlighted
            // where it is at least as large as the other two.
            if (_combobox1._getselecteditem().equals("Multi")) {
                for (int i = 1; i <= 12; i++) {
                    String value1 = valueAt(statList, i);
                    String value2 = valueAt(statList, i + 12);
                    String value3 = valueAt(statList, i + 24);
                    if (Double.parseDouble(value1) >= Double.parseDouble(value2) && Double.parseDouble(value1) >= Double.parseDouble(value3))
                        col1 = col1.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value1, 1, 0) + "\n")).Pop();
                    else
                        col1 = col1.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value1, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(value2) >= Double.parseDouble(value1) && Double.parseDouble(value2) >= Double.parseDouble(value3))
                        col2 = col2.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value2, 1, 0) + "\n")).Pop();
                    else
                        col2 = col2.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value2, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(value3) >= Double.parseDouble(value1) && Double.parseDouble(value3) >= Double.parseDouble(value2))
                        col3 = col3.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value3, 1, 0) + "\n")).Pop();
                    else
                        col3 = col3.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value3, 1, 0) + "\n")).Pop();
                    // The sums feed the totals row and its highlighting.
                    Sum1 = Sum1 + Double.parseDouble(value1);
                    Sum2 = Sum2 + Double.parseDouble(value2);
                    Sum3 = Sum3 + Double.parseDouble(value3);
                }
                // String.valueOf followed by parseDouble gives back the same double, so this is a
                // plain comparison of the sums.
                if (Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum2)) && Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum3)))
                    col1 = col1.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                else
                    col1 = col1.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum1)) && Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum3)))
                    col2 = col2.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                else
                    col2 = col2.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum3)) >= Double.parseDouble(String.valueOf(Sum1)) && Double.parseDouble(String.valueOf(Sum3)) >= Double.parseDouble(String.valueOf(Sum2)))
                    col3 = col3.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum3), 1, 0) + "\n")).Pop();
                else
                    col3 = col3.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum3), 1, 0) + "\n")).Pop();
            }
            else {
                Sum1 = 0;
                Sum2 = 0;
                // Two-column mode takes values by offset, by fixed blocks or from the single
                // block, matching the header choice above.
                for (int i = 1; i <= 12; i++) {
                    String value1;
                    String value2;
                    if (statList.getSize() >= 26) {
                        value1 = valueAt(statList, i + offset1);
                        value2 = valueAt(statList, i + offset2);
                    } else if (statList.getSize() >= 14) {
                        value1 = valueAt(statList, i);
                        value2 = valueAt(statList, i + 12);
                    } else {
                        value1 = value2 = valueAt(statList, i);
                    }
                    if (Double.parseDouble(value1) >= Double.parseDouble(value2))
                        col1 = col1.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value1, 1, 0) + "\n")).Pop();
                    else
                        col1 = col1.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value1, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(value2) >= Double.parseDouble(value1))
                        col2 = col2.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value2, 1, 0) + "\n")).Pop();
                    else
                        col2 = col2.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba, value2, 1, 0) + "\n")).Pop();
                    // "n/a" is used only when both values are exactly the text "0". Otherwise the
                    // percent is value2 / value1 × 100, so 400 and 500 give 125%.
                    if (value2.equals(BA.NumberToString(0)) && value1.equals(BA.NumberToString(0)))
                        col3 = col3.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence("n/a" + "\n")).Pop();
                    else
                        col3 = col3.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence(utils._formatnumber(ba,
                                BA.NumberToString(Double.parseDouble(value2) / Double.parseDouble(value1) * 100.0), 1, 0) + "%" + "\n"));
                    Sum1 = Sum1 + Double.parseDouble(value1);
                    Sum2 = Sum2 + Double.parseDouble(value2);
                }
                if (Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum2)))
                    col1 = col1.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                else
                    col1 = col1.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum1)))
                    col2 = col2.Color((int) Double.parseDouble(theme._highlightcolor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                else
                    col2 = col2.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                // The totals percent is Sum2 / Sum1 × 100; two zero sums give NaN, which is
                // replaced below.
                col3 = col3.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence("\n" + utils._formatnumber(ba, BA.NumberToString(Sum2 / Sum1 * 100.0), 1, 0) + "%" + "\n"));
            }
            // display data
            _yract1.setText(BA.ObjectToCharSequence(col1.getObject()));
            _yract2.setText(BA.ObjectToCharSequence(col2.getObject()));
            _yrpct.setText(BA.ObjectToCharSequence(col3.getObject()));
            // Any "NaN" in the percent column is replaced by the character Chr(236).
            if (_yrpct.getText().contains("NaN"))
            _yrpct.setText(BA.ObjectToCharSequence(_yrpct.getText().replace("NaN", BA.ObjectToString(Common.Chr(236)))));
            // The lifetime value is read from starter.siteInfo under the key LTD, with its text shown
            // unformatted.
            _yrlifetime.setText(BA.ObjectToCharSequence(locale._translate(ba, "Lifetime") + ": " + BA.ObjectToString(starter.siteInfo.Get("LTD")) + " kWh"));
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
/**
 * Resets every field to a new, unbound wrapper or a default value; innerInitialize calls it.
 * _reportnames receives the empty entry at index 0 followed by the five layout names.
 */
public String  _class_globals() throws Exception{
rootPane = new anywheresoftware.b4a.objects.B4XViewWrapper();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
isLoading = false;
isEnabled = false;
_contentpane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_close = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pane1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pane2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pane3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dialog = new com.elsaren.android.b4xdialog();
_scrollpane1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_headerpane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_timer = new anywheresoftware.b4a.objects.Timer();
_startx = 0;
_starty = 0;
_endx = 0;
_endy = 0;
_combobox1 = new com.elsaren.android.b4xcombobox();
_combobox2 = new com.elsaren.android.b4xcombobox();
_reportscombo = new com.elsaren.android.b4xcombobox();
_reportitems = new anywheresoftware.b4a.objects.collections.List();
_xchart1 = new com.elsaren.android.xchart();
_svhelplbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_expandlbl2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_expandlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lastchartname = "";
_currentreport = "";
_surpto = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mract1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mract2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mrday1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mrday2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mrtotals = new anywheresoftware.b4a.objects.B4XViewWrapper();
_yract1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_yract2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_yrlifetime = new anywheresoftware.b4a.objects.B4XViewWrapper();
_yrmonth = new anywheresoftware.b4a.objects.B4XViewWrapper();
_yrpct = new anywheresoftware.b4a.objects.B4XViewWrapper();
_surdegrade = new anywheresoftware.b4a.objects.B4XViewWrapper();
_suractual = new anywheresoftware.b4a.objects.B4XViewWrapper();
_surage = new anywheresoftware.b4a.objects.B4XViewWrapper();
_surest = new anywheresoftware.b4a.objects.B4XViewWrapper();
_surmonth = new anywheresoftware.b4a.objects.B4XViewWrapper();
_surpct = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sursurplus = new anywheresoftware.b4a.objects.B4XViewWrapper();
_svsurplus = new anywheresoftware.b4a.objects.B4XViewWrapper();
_reportdata = "";
_startdate = new com.elsaren.android.b4xfloattextfield();
_enddate = new com.elsaren.android.b4xfloattextfield();
_cbconsumption = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbexport = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbimport = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbproduction = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbradar = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cbself = new anywheresoftware.b4a.objects.B4XViewWrapper();
_crenddate = new anywheresoftware.b4a.objects.B4XViewWrapper();
_crincrements = new com.elsaren.android.b4xcombobox();
_crstartdate = new anywheresoftware.b4a.objects.B4XViewWrapper();
_emailcsvlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_presets = new com.elsaren.android.b4xcombobox();
_selchart = new anywheresoftware.b4a.objects.B4XViewWrapper();
_seltable = new anywheresoftware.b4a.objects.B4XViewWrapper();
_calpane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_reportback = new anywheresoftware.b4a.objects.B4XViewWrapper();
_tableview = new anywheresoftware.b4a.objects.WebViewWrapper();
_batterylevel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_batteryoutline = new anywheresoftware.b4a.objects.B4XViewWrapper();
_batterypct = new anywheresoftware.b4a.objects.B4XViewWrapper();
_gridpower = new anywheresoftware.b4a.objects.B4XViewWrapper();
_icongridtoload = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iconloadtogrid = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iconloadtostorage = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iconpvtoload = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iconpvtostorage = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iconstoragetoload = new anywheresoftware.b4a.objects.B4XViewWrapper();
_loadpower = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pvpower = new anywheresoftware.b4a.objects.B4XViewWrapper();
_storagepower = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pflabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_selectedindex = 0;
_iconpvtogrid = new anywheresoftware.b4a.objects.B4XViewWrapper();
_startdatepane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_enddatepane = new anywheresoftware.b4a.objects.B4XViewWrapper();
_datechanged = false;
_showtable = false;
_reporttype = 0;
_w = 0;
_h = 0;
_reportnames = new List();
_reportnames.Initialize();
// Index 0 is "", so combo index 0 maps to no report, and indexes 1 to 5 are the layouts handled by
// setLayoutDefaults.
_reportnames.AddAll(__c.ArrayToList(new String[]{"","MonthReport","YearReport","SurplusReport","CustomReport","PowerFlow"}));
_selectedreport = "";
_batterywidth = 0;
// -1 again, so the year report opens on "Multi" after a reset.
_pendingindex = (int) (-1);
pageWidth = 0;
pageHeight = 0;
_reportyear = "";
licenseDialogShown = false;
licenseWarned = false;
warningShown = false;
pageIndex = 0;
return "";
}
/**
 * Starts GenReport as a resumable sub. resume runs its steps at once up to the first wait; this
 * call then returns, and the rest continues when the awaited event arrives.
 */
public void  _genreport_click() throws Exception{
ResumableSub_GenReport_Click rsub = new ResumableSub_GenReport_Click(this);
rsub.resume(ba, null);
}
/**
 * Each wrapper builds a fresh state object, so two quick calls run two independent instances.
 */
public void  _surdegrade_checkedchange(boolean _checked) throws Exception{
ResumableSub_surDegrade_CheckedChange rsub = new ResumableSub_surDegrade_CheckedChange(this,_checked);
rsub.resume(ba, null);
}
/**
 * Started by _showreport once the layout is loaded; it may wait for month data or a license dialog
 * before it finishes.
 */
public void  _setlayoutdefaults(String _thelayoutname) throws Exception{
ResumableSub_setLayoutDefaults rsub = new ResumableSub_setLayoutDefaults(this,_thelayoutname);
rsub.resume(ba, null);
}
/**
 * Opens the date picker for the given field, with the given title on the dialog.
 */
public void  _crdateselect(b4xfloattextfield _thedate,String _thetitle) throws Exception{
ResumableSub_crDateSelect rsub = new ResumableSub_crDateSelect(this,_thedate,_thetitle);
rsub.resume(ba, null);
}
public void  _consumptionavailablity() throws Exception{
ResumableSub_ConsumptionAvailablity rsub = new ResumableSub_ConsumptionAvailablity(this);
rsub.resume(ba, null);
}
public void  _combobox1_selectedindexchanged(int _index) throws Exception{
ResumableSub_ComboBox1_SelectedIndexChanged rsub = new ResumableSub_ComboBox1_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * A change in the second combo re-runs the first combo's handler with the first combo's current
 * index, so both combos refresh the report the same way. For the year report, that index is what
 * ends up in _pendingindex.
 */
public void  _combobox2_selectedindexchanged(int _index) throws Exception{
_combobox1_selectedindexchanged(_combobox1._getselectedindex());
}
/**
 * The start-date button opens the picker bound to the start field.
 */
public String  _crstartdate_click() throws Exception{
_crdateselect(_startdate,locale._translate(ba,"Start Date"));
return "";
}
public String  _crenddate_click() throws Exception{
_crdateselect(_enddate,locale._translate(ba,"End Date"));
return "";
}
/**
 * Index 0 or -1 is ignored because entry 0 maps to the empty report name. Any other index loads
 * that layout even if it is already shown.
 */
public String  _reportscombo_selectedindexchanged(int _index) throws Exception{
try {
if (_index<1) return "";
_selectedreport = BA.ObjectToString(_reportnames.Get(_index));
_showreport(_selectedreport);
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
// Loads the layout of the named report into the scroll panel and fills its views.
public String  _showreport(String _name) throws Exception{
try {
// _currentreport is set before loading, so _b4xpage_appear sees the new name even if loading
// fails.
_currentreport = _name;
((android.view.ViewGroup)((ScrollView)_scrollpane1.getObject()).getChildAt(0)).removeAllViews();
// The line above removes every child of the scroll view's inner panel, so the new layout does not
// stack on top of the previous one.
_loadpagelayout(_name);
_applytheme();
// Order matters here: the theme is applied to the new views first, and setLayoutDefaults then
// fills them and draws the chart.
_setlayoutdefaults(_name);
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
/**
 * Selects by name: IndexOf into _reportnames gives the combo index, so "YearReport" gives 2 and an
 * unknown name gives -1.
 */
public String  _setselectedreport(String _name) throws Exception{
_selectedreport = _name;
_reportscombo._setselectedindex(_reportnames.IndexOf((Object)(_name)));
return "";
}
/**
 * Reloads the combo items from global._reportitems without changing _selectedreport.
 */
public String  updateReportList() throws Exception{
_reportscombo._setitems(global._reportitems);
return "";
}
/**
 * Refresh hook that reapplies translations and theme colours to the current views.
 */
public String  _refresh() throws Exception{
return _applythemecolors();
}
/**
 * Sets the scroll panel and pane1 widths to _w in pixels; neither argument is read.
 */
public String  _applypagesize(int _width,int _height) throws Exception{
_scrollpane1.setWidth((int) (_w));
if (_pane1.IsInitialized()) {
_pane1.setWidth((int) (_w));};
return "";
}
/**
 * Stores the production flag, saves it to CBProduction.txt and runs a report. GenReport also
 * reaches this method when no data source is selected.
 */
public String  _cbproduction_click() throws Exception{
try {
starter._isproduction = _cbproduction.getChecked();
__c.File.WriteString(global._datadir,"CBProduction.txt",BA.ObjectToString(_cbproduction.getChecked()));
_genreport_click();
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
/**
 * Saves the self-consumption flag first, then regenerates the report.
 */
public String  _cbself_click() throws Exception{
_cbself_clicknoreport();
_genreport_click();
return "";
}
/**
 * Stores the self-consumption flag on starter and saves it to CBSelf.txt without running a report.
 */
public String  _cbself_clicknoreport() throws Exception{
try {
starter._isself = _cbself.getChecked();
__c.File.WriteString(global._datadir,"CBSelf.txt",BA.ObjectToString(_cbself.getChecked()));
} catch (Exception e) {
ba.setLastException(e);
global._handleerror(ba);
}
return "";
}
// Value part of a "<label> - <value>" entry (kWh).
public String valueAt(List _list,int _index) throws Exception{
// Splits on " - " and returns the second part, so "Mar - 512.4" gives "512.4". An entry without
// the separator has no second part and throws, and the caller's catch handles it.
return BA.ObjectToString(__c.ArrayToList(__c.Regex.Split(" - ",BA.ObjectToString(_list.Get(_index)))).Get((int) (1)));
}
    /**
     * Fast path for B4XPage_Created only; every other sub name gets SubNotFound from here. The
     * sender is stored first so that the called sub can read it.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }
	/**
	 * Handles a change of the surplus-degrade check box: enforces the required license,
	 * stores the choice and redraws the surplus chart for the selected report year.
	 */
	public static class ResumableSub_surDegrade_CheckedChange extends BA.ResumableSub {
        b4xreports parent;
        boolean _checked;
        /**
         * _result holds the dialog answer delivered on resume, and _degradestr is the text written
         * to degrade.txt.
         */
        int _result = 0;
        String _degradestr = "";
        public ResumableSub_surDegrade_CheckedChange(b4xreports parent, boolean checked) {
            this.parent = parent;
            this._checked = checked;
        }
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// The outer loop restarts after an exception: the catch below moves to catchState, and
			// the switch runs again from that state.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								break;
							case 0:
								state = 1;
								continue;
							case 1:
								// The first assignment is overwritten at once. What counts is
								// catchState 53, which sends any later exception to the error
								// state; state 54 is the end.
								state = 54;
								catchState = 53;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 53;
								continue;
							case 4:
								state = 15;
								// Without the required license the box is unchecked and the dialog
								// path starts. With it, the sub goes straight to saving the
								// choice.
								if (!starter._cookie.equals(starter._requiredlicense)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								parent._surdegrade.setChecked(false);
								continue;
							case 7:
								state = 14;
								if (!parent.licenseDialogShown) {
									state = 9;
								}
								continue;
							case 9:
								state = 10;
								parent.licenseDialogShown = true;
								parent.xui.Msgbox2Async(ba,
										BA.ObjectToCharSequence(locale._translate(ba, "Surplus Analysis requires a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(ba, "License Limitation")),
										locale._translate(ba, "Options"),
										locale._translate(ba, "Continue"),
										"",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
												(Bitmap) Common.Null));
								// Waits for the dialog's msgbox_result. The next resume enters
								// state 55, which stores the answer and moves on to 10.
								Common.WaitFor("msgbox_result", ba, this, null);
								state = 55;
								break;
							case 10:
								state = 13;
								// -1 is the positive dialog response
								if (_result == -1) {
									state = 12;
								}
								continue;
							case 12:
								state = 13;
								// "Options" closes this page, sets the layout name and opens the
								// shared other page; any other answer does nothing.
								b4xpages._closepage(ba, parent);
								global._pagelayout = "SubscriptionOptions";
								b4xpages._showpage(ba, "otherpage");
								continue;
							case 13:
								state = 14;
								continue;
							case 14:
								// leaves the sub once the license branch is done
								state = 15;
								break;
							case 15:
								state = 16;
								// The text for degrade.txt starts as "false" and becomes "true"
								// only when the box is checked at this point.
								_degradestr = "false";
								continue;
							case 16:
								state = 21;
								if (parent._surdegrade.getChecked()) {
									state = 18;
								}
								continue;
							case 18:
								state = 21;
								_degradestr = "true";
								continue;
							case 21:
								state = 22;
								global._surdegradechecked = parent._surdegrade.getChecked();
								// The flag is kept in global for the other report code and
								// persisted as text.
								File.WriteString(global._datadir, "degrade.txt", _degradestr);
								continue;
							case 22:
								state = 25;
								if (global._settingsenabled) {
									state = 24;
								}
								continue;
							case 24:
								state = 25;
								// When settings are enabled, the main page opens its All Settings
								// view.
								b4xpages._mainpage(ba)._opensettings("All Settings");
								continue;
							case 25:
								state = 26;
								parent._xchart1.pageName = "reportspage"
										+ BA.NumberToString(parent.pageIndex);
								continue;
							case 26:
								state = 51;
								// The report year is compared as text with the current year, e.g.
								// "2024" against NumberToString(2024). A match uses the current
								// year's lists; any other year uses the prior year's lists.
								if (parent._reportyear.equals(BA.NumberToString(DateTime.GetYear(DateTime.getNow())))) {
									state = 28;
									continue;
								}
								state = 40;
								continue;
							case 28:
								state = 29;
								continue;
							case 29:
								state = 38;
								if (starter._currentdiffs.IsInitialized()) {
									state = 31;
								}
								continue;
							case 31:
								state = 32;
								// The table is rebuilt from the current-year values before the
								// chart, so both show the same year.
								parent._updatesurplusreport(starter._currentvalues);
								continue;
							case 32:
								state = 37;
								if (global._surdegradechecked) {
									state = 34;
									continue;
								}
								state = 36;
								continue;
							case 34:
								state = 37;
								charts._drawsurpluschart(ba, parent._xchart1, starter._currentratios,
										parent._combobox1._getselecteditem());
								// plotList is set to the same list that was just drawn, so later
								// chart actions use the degraded or plain data that is shown.
								charts.plotList = starter._currentratios;
								continue;
							case 36:
								state = 37;
								charts._drawsurpluschart(ba, parent._xchart1, starter._currentdiffs,
										parent._combobox1._getselecteditem());
								charts.plotList = starter._currentdiffs;
								continue;
							case 37:
								state = 38;
								continue;
							case 38:
								state = 51;
								continue;
							case 40:
								state = 41;
								continue;
							case 41:
								state = 50;
								if (starter._priordiffs.IsInitialized()) {
									state = 43;
								}
								continue;
							case 43:
								state = 44;
								parent._updatesurplusreport(starter._priorvalues);
								continue;
							case 44:
								state = 49;
								if (global._surdegradechecked) {
									state = 46;
									continue;
								}
								state = 48;
								continue;
							case 46:
								state = 49;
								charts._drawsurpluschart(ba, parent._xchart1, starter._priorratios,
										parent._combobox1._getselecteditem());
								charts.plotList = starter._priorratios;
								continue;
							case 48:
								state = 49;
								charts._drawsurpluschart(ba, parent._xchart1, starter._priordiffs,
										parent._combobox1._getselecteditem());
								charts.plotList = starter._priordiffs;
								continue;
							case 49:
								state = 50;
								continue;
							case 50:
								state = 51;
								continue;
							case 51:
								state = 54;
								// Clears the main page's busy state after drawing. This happens on
								// both year branches and also when neither list is initialized.
								b4xpages._mainpage(ba)._setbusy(false);
								continue;
							case 53:
								state = 54;
								catchState = 0;
								// catchState is cleared before handling, so an exception inside
								// _handleerror is thrown to the caller instead of looping back
								// here.
								global._handleerror(ba);
								continue;
							case 54:
								state = -1;
								catchState = 0;
								continue;
							case 55:
								state = 10;
								// The dialog answer arrives as result[0]; clearing
								// licenseDialogShown lets the dialog open again next time.
								_result = (Integer) result[0];
								parent.licenseDialogShown = false;
								continue;
							default:
								continue;
						}
						// Reached only when a case ends with break: the end state, the dialog wait
						// and case 14. Cases that use continue go straight to their next state.
						return;
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
    }
    /**
     * Collects the custom report settings, persists them and makes sure at least one data source
     * is on. It then requests the data and either draws the table and chart or shows a message for
     * the error code.
     */
    public static class ResumableSub_GenReport_Click extends BA.ResumableSub {
        public ResumableSub_GenReport_Click(b4xreports parent) {
            this.parent = parent;
        }
        b4xreports parent;
        /**
         * Becomes true once any data-source flag is found on; it decides whether production is
         * switched on as a fallback.
         */
        boolean _datasourceselected = false;
        int _result = 0;
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {

                    // Each case sets the next state and breaks out of the switch, and the while
                    // loop then runs that state. A return leaves the sub until a wait resumes it.
                    switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;

                    case 1:
                        // catchState 66 sends any exception to the error state, and 67 is the
                        // common end.
                        this.state = 67;
                        this.catchState = 66;
                        this.state = 3;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        this.catchState = 66;
                        // Both view selectors are enabled and given the normal text colour at the
                        // start of every run.
                        this.parent._seltable.setEnabled(Common.True);
                        this.parent._selchart.setEnabled(Common.True);
                        // _theme._textcolor is stored as a numeric string; it is parsed as a
                        // double and truncated to the int color value that setTextColor expects.
                        this.parent._seltable.setTextColor((int)(Double.parseDouble(parent._theme._textcolor)));
                        this.parent._selchart.setTextColor((int)(Double.parseDouble(parent._theme._textcolor)));
                        if (true) break;

                    case 4:
                        this.state = 11;
                        // Only the custom report shows the extend-back button, and not for Since
                        // PTO, which cannot go further back.
                        if (parent._selectedreport.equals("CustomReport")) {
                            this.state = 6;
                        };
                        if (true) break;

                    case 6:
                        this.state = 7;
                        if (true) break;

                    case 7:
                        this.state = 10;
                        if ((parent._presets._getselecteditem()).equals(parent._locale._translate(ba,"Since PTO")) == false) {
                            this.state = 9;
                        };
                        if (true) break;

                    case 9:
                        this.state = 10;
                        parent._reportback.setVisible(Common.True);
                        if (true) break;

                    case 10:
                        this.state = 11;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        // Store the chosen report parameters and persist them to the data folder
                        parent._starter._crincrements = BA.ObjectToString(Common.ArrayToList(new String[]{"QUARTER_OF_AN_HOUR","HOUR","DAY","WEEK","MONTH","YEAR"}).Get(parent._crincrements._getselectedindex()));
                        // Example of the mapping above: increment index 2 stores "DAY". The date
                        // fields are then turned back into ISO text for the request.
                        parent._starter._startdate = parent._utils._datetoiso(ba,parent._startdate._gettext());
                        parent._starter._enddate = parent._utils._datetoiso(ba,parent._enddate._gettext());
                        // The preset is stored as its selected item text.
                        parent._starter._presets = parent._presets._getselecteditem();
                        Common.File.WriteString(parent._global._datadir,"startdate.txt",parent._starter._startdate);
                        Common.File.WriteString(parent._global._datadir,"enddate.txt",parent._starter._enddate);
                        Common.File.WriteString(parent._global._datadir,"crincrements.txt",parent._starter._crincrements);
                        // Writing these four files means the same dates, increment and preset are
                        // restored the next time the values are read from _datadir.
                        Common.File.WriteString(parent._global._datadir,"presets.txt",parent._presets._getselecteditem());
                        _datasourceselected = Common.False;
                        if (true) break;

                    case 12:
                        this.state = 17;
                        // Production being on counts as a selected source.
                        if (parent._starter._isproduction) {
                            this.state = 14;
                        };
                        if (true) break;

                    case 14:
                        this.state = 17;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 17:
                        this.state = 18;
                        if (true) break;

                    case 18:
                        // The meter, storage, battery and other flags are checked only when
                        // _isconsumption is False; consumption on counts as a selected source.
                        this.state = 45;
                        if (parent._starter._isconsumption==Common.False) {
                            this.state = 20;
                        } else {
                            _datasourceselected = Common.True;
                        };
                        if (true) break;

                    case 20:
                        this.state = 21;
                        if (true) break;

                    case 21:
                        this.state = 26;
                        // The meter, storage, battery and other flags are read from starter, and
                        // any one of them being on counts as a source.
                        if (parent._starter.useMeter) {
                            this.state = 23;
                        };
                        if (true) break;

                    case 23:
                        this.state = 26;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 26:
                        this.state = 27;
                        if (true) break;

                    case 27:
                        this.state = 32;
                        if (parent._starter.useStorage) {
                            this.state = 29;
                        };
                        if (true) break;

                    case 29:
                        this.state = 32;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 32:
                        this.state = 33;
                        if (true) break;

                    case 33:
                        this.state = 38;
                        if (parent._starter.useBattery) {
                            this.state = 35;
                        };
                        if (true) break;

                    case 35:
                        this.state = 38;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 38:
                        this.state = 39;
                        if (true) break;

                    case 39:
                        this.state = 44;
                        if (parent._starter.useOther) {
                            this.state = 41;
                        };
                        if (true) break;

                    case 41:
                        this.state = 44;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        if (true) break;

                    case 45:
                        this.state = 48;
                        // Fall back to production data when no source was selected
                        if (_datasourceselected==Common.False) {
                            this.state = 47;
                        };
                        if (true) break;

                    case 47:
                        this.state = 48;
                        // Checking production and calling its click handler saves the flag and
                        // starts another GenReport run, while this run goes on to make its own
                        // request.
                        parent._cbproduction.setChecked(Common.True);
                        parent._cbproduction_click();
                        if (true) break;

                    case 48:
                        this.state = 49;
                        // Request the report data and wait for its result code
                        Common.WaitFor("complete", ba, this, parent._starter._getconsumptiondata(parent._starter._startdate,parent._starter._enddate,parent._starter._crincrements,parent._starter.rows,parent._starter._presets));
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 49;
                        // result[0] is the service's result code, and 0 means success.
                        _result = (Integer) result[0];
                        if (true) break;

                    case 49:
                        this.state = 64;
                        if (_result!=0) {
                            this.state = 51;
                        } else {
                            this.state = 63;
                        }
                        if (true) break;

                    case 51:
                        this.state = 52;
                        if (true) break;

                    case 52:
                        // Choose the message for the service's error code
                        this.state = 61;
                        // Codes 429, 4031 and 4032 get their own texts. Any other nonzero code
                        // shows "Communication error" followed by the number.
                        switch (_result) {
                        case 429: {
                            this.state = 58;
                            break;
                        }
                        case 4031: {
                            this.state = 54;
                            break;
                        }
                        case 4032: {
                            this.state = 56;
                            break;
                        }
                        default: {
                            this.state = 60;
                            break;
                            }
                        }
                        if (true) break;

                    case 54:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Choose a shorter time range or larger increment. Day increment is limited to one year; hourly or quarter-hour increment is limited to one month.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"SolarEdge Response")),parent._locale._translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 56:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Invalid data request. Try choosing a shorter time range or larger increment.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"SolarEdge Response")),parent._locale._translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 58:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Too many requests today. Try again later.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"SolarEdge Response")),parent._locale._translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 60:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Communication error")+" ("+BA.NumberToString(_result)+"). "+parent._locale._translate(ba,"Try again later.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"SolarEdge Response")),parent._locale._translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 61:
                        this.state = 64;
                        // Waits for the user to acknowledge; the answer is stored but not used.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 69;
                        return;
                    case 69:
                        this.state = 64;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 63:
                        this.state = 64;
                        // On success the description HTML fills the table view and the chart is
                        // drawn from starter.rows with the radar flag. CSV e-mail is then enabled.
                        parent._tableview.LoadHtml(parent._starter.descriptionText);
                        parent._charts._drawchart(ba,parent._xchart1,parent._starter.rows,parent._starter._isradar);
                        parent._charts.plotList = parent._starter.rows;
                        parent._emailcsvlbl.setEnabled(Common.True);
                        if (true) break;

                    case 64:
                        this.state = 67;
                        if (true) break;

                    case 66:
                        this.state = 67;
                        this.catchState = 0;
                        // Errors end the run after being reported, and no dialog wait happens.
                        parent._global._handleerror(ba);
                        if (true) break;

                    case 67:
                        this.state = -1;
                        this.catchState = 0;
                        if (true) break;
                    }
                } catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }
    /**
     * Fills the controls of the newly loaded layout and draws its first chart, chosen by layout
     * name. Then, for every layout, it enables or disables the combos by license; with an empty
     * license it greys the custom fields and may warn. It waits for month production data and for
     * the license dialog, resuming in the matching states. Unknown names go straight to the
     * license checks.
     */
    public static class ResumableSub_setLayoutDefaults extends BA.ResumableSub {
        public ResumableSub_setLayoutDefaults(b4xreports parent,String _thelayoutname) {
            this.parent = parent;
            this._thelayoutname = _thelayoutname;
        }
        b4xreports parent;
        String _thelayoutname;
        /**
         * Loop limits and steps are kept as fields so that the year loops can span several resume
         * states.
         */
        int limit12;
        int limit22;
        int limit44;
        int limit55;
        int limit76;
        int step12;
        int step22;
        int step44;
        int step55;
        int step76;
        List _combo1list = null;
        List _combo2list = null;
        String _theptoyear = "";
        int _i = 0;
        String _curyear = "";
        int _curyeari = 0;
        int _theptoyeari = 0;
        String _istr = "";
        String _yrnum = "";
        int _yridx = 0;
        int _completed = 0;
        long _ptoticks = 0L;
        List _incgroup = null;
        List _presetgroup = null;
        int _battpct = 0;
        float _multiplier = 0f;
        boolean _featureenabled = false;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            this.state = 131;
                            this.catchState = 130;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 130;
                            _combo1list = new List();
                            _combo2list = new List();
                            _combo1list.Initialize();
                            _combo2list.Initialize();
                            // The PTO year bounds the year lists built below, which run from the
                            // current year down to it.
                            _theptoyear = utils._getptoyear(ba);
                            // The combos and the table view stay hidden until the layout's branch
                            // has filled them.
                            parent._combobox1._mbase.setVisible(parent.__c.False);
                            parent._combobox2._mbase.setVisible(parent.__c.False);
                            parent._tableview.setVisible(parent.__c.False);
                            if (true) break;

                        case 4:
                            // Select Case
                            this.state = 104;
                            switch (BA.switchObjectToInt(_thelayoutname, "MonthReport", "YearReport",
                                    "SurplusReport", "CustomReport", "PowerFlow")) {
                                case 0:
                                    this.state = 6;
                                    break;
                                case 1:
                                    this.state = 16;
                                    break;
                                case 2:
                                    this.state = 31;
                                    break;
                                case 3:
                                    this.state = 49;
                                    break;
                                case 4:
                                    this.state = 69;
                                    break;
                            }
                            if (true) break;

                        case 6:
                            this.state = 7;
                            parent._reportback.setVisible(parent.__c.False);
                            if (true) break;

                        case 7:
                            // For
                            this.state = 10;
                            step12 = 1;
                            limit12 = (int) (12);
                            _i = (int) (1) ;
                            this.state = 132;
                            if (true) break;

                        case 9:
                            this.state = 133;
                            // The short month names 1 to 12 fill the first combo.
                            _combo1list.Add(locale.shortMonthNames.Get(_i));
                            if (true) break;

                        case 10:
                            this.state = 11;
                            parent._combobox1._setitems(_combo1list);
                            // The combo is 0-based, so the current month number minus 1 is
                            // selected; month 3 selects index 2.
                            parent._combobox1._setselectedindex((int) (DateTime.GetMonth(DateTime.getNow())-1));
                            // The global date format is switched to "yyyy" so that DateTime.Date
                            // returns only the year, such as "2024". _restoredefaultdateformat is called after
                            // each format change, and later layouts restore the format before
                            // showing full dates.
                            starter._pushdateformat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter._restoredefaultdateformat();
                            // Both year texts are parsed through double to int for the loop
                            // bounds. A PTO year that is not a number throws and ends the sub in
                            // the error state.
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 11:
                            // For
                            this.state = 14;
                            // The loop counts down: with current year Y and PTO year Y-2 the list
                            // is Y, Y-1, Y-2. A PTO year after the current year gives an empty
                            // list.
                            step22 = -1;
                            limit22 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 134;
                            if (true) break;

                        case 13:
                            this.state = 135;
                            _istr = BA.NumberToString(_i);
                            _combo2list.Add(_istr);
                            if (true) break;

                        case 14:
                            this.state = 104;
                            parent._combobox2._setitems(_combo2list);
                            _yrnum = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(DateTime.getNow()));
                            // _indexof finds the current year's text. Because the list is built
                            // from the current year downwards, that is index 0 when the list is
                            // not empty.
                            _yridx = parent._combobox2._indexof(_yrnum);
                            parent._combobox2._setselectedindex(_yridx);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            parent._combobox2._mbase.setVisible(parent.__c.True);
                            // Requests the current month's production into starter.monthList, with
                            // the month zero-padded so that 3 becomes "03". The sub resumes at
                            // state 136.
                            Common.WaitFor("complete", ba, this, starter._getmonthproduction(utils._formatnumber(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(DateTime.getNow())),2,0),_yrnum,starter.monthList));
                            this.state = 136;
                            return;

                        case 16:
                            this.state = 17;
                            parent._reportback.setVisible(parent.__c.False);
                            starter._pushdateformat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter._restoredefaultdateformat();
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 17:
                            // For
                            this.state = 20;
                            step44 = -1;
                            limit44 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 137;
                            if (true) break;

                        case 19:
                            this.state = 138;
                            _istr = BA.NumberToString(_i);
                            _combo1list.Add(_istr);
                            if (true) break;

                        case 20:
                            this.state = 21;
                            // "Multi" is the last item, after the descending years.
                            _combo1list.Add("Multi");
                            parent._combobox1._setitems(_combo1list);
                            if (true) break;

                        case 21:
                            // If
                            if (parent._pendingindex<0) {
                                this.state = 23;
                            }else {
                                this.state = 25;
                            }
                            if (true) break;

                        case 23:
                            this.state = 26;
                            // With no stored index, the combo opens on "Multi", which buildSummary
                            // shows as three year columns.
                            parent._combobox1._setselectedindex(parent._combobox1._indexof("Multi"));
                            if (true) break;

                        case 25:
                            this.state = 26;
                            // A stored index reselects the year the user chose before the layout
                            // was rebuilt.
                            parent._combobox1._setselectedindex(parent._pendingindex);
                            if (true) break;

                        case 26:
                            // For
                            this.state = 29;
                            step55 = -1;
                            limit55 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 139;
                            if (true) break;

                        case 28:
                            this.state = 140;
                            _istr = BA.NumberToString(_i);
                            _combo2list.Add(_istr);
                            if (true) break;

                        case 29:
                            this.state = 104;
                            parent._combobox2._setitems(_combo2list);
                            // Index 0 is the current year.
                            parent._combobox2._setselectedindex(0);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            parent._combobox2._mbase.setVisible(parent.__c.True);
                            // The year table and chart start from starter.yieldDataList, and
                            // defaultSeries is pointed at that list.
                            starter.defaultSeries = starter.yieldDataList;
                            parent.buildSummary(starter.defaultSeries);
                            // The chart key joins the page name and the pageIndex value. For
                            // example, a pageIndex of 2.0 gives "reportspage" followed by the
                            // NumberToString form of 2.0.
                            parent._xchart1.pageName = "reportspage"+BA.NumberToString(parent.pageIndex);
                            charts._drawcurrentyearchart(ba,parent._xchart1);
                            charts.plotList = starter.yieldDataList;
                            if (true) break;

                        case 31:
                            this.state = 32;
                            parent._reportback.setVisible(parent.__c.False);
                            starter._pushdateformat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter._restoredefaultdateformat();
                            // _reportyear keeps the "yyyy" text of the current year for the surplus
                            // report.
                            parent._reportyear = _curyear;
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 32:
                            // For
                            this.state = 35;
                            step76 = -1;
                            limit76 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 141;
                            if (true) break;

                        case 34:
                            this.state = 142;
                            _istr = BA.NumberToString(_i);
                            _combo1list.Add(_istr);
                            if (true) break;

                        case 35:
                            this.state = 36;
                            parent._combobox1._setitems(_combo1list);
                            // The PTO date is parsed in ISO form; an invalid or missing ptoDate
                            // falls back to a fixed date.
                            _ptoticks = 0;
                            starter._pushdateformat("yyyy-MM-dd");
                            if (true) break;

                        case 36:
                            // If
                            if (global._isvaliddate(ba,BA.ObjectToString(starter.siteInfo.Get((Object)("ptoDate"))))) {
                                this.state = 38;
                            }else {
                                this.state = 40;
                            }
                            if (true) break;

                        case 38:
                            this.state = 41;
                            _ptoticks = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(starter.siteInfo.Get((Object)("ptoDate"))));
                            if (true) break;

                        case 40:
                            this.state = 41;
                            _ptoticks = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("2015-01-01");
                            if (true) break;

                        case 41:
                            this.state = 42;
                            starter._restoredefaultdateformat();
                            // The PTO label is shown in the user's date format, and the default
                            // format is restored again straight after.
                            starter._pushdateformat(starter.dateFormat);
                            parent._surpto.setText(BA.ObjectToCharSequence("PTO: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ptoticks)));
                            starter._restoredefaultdateformat();
                            parent._surdegrade.setChecked(global._surdegradechecked);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            // the surplus lists are built again with the estimates as they stand now
                            surplusdata._loadsurplusdata(ba, starter.yieldDataList, parent._reportyear);
                            parent._updatesurplusreport(starter._currentvalues);
                            parent._xchart1.pageName = "reportspage"+BA.NumberToString(parent.pageIndex);
                            charts._drawsurpluschartformode(ba,parent._xchart1);
                            if (true) break;

                        // The chart was drawn just before, so only plotList is chosen here: the
                        // ratio list when degrade is on, the difference list otherwise.
                        case 42:
                            // If
                            if (global._surdegradechecked) {
                                this.state = 44;
                            }else {
                                this.state = 46;
                            }
                            if (true) break;

                        case 44:
                            this.state = 47;
                            charts.plotList = starter._currentratios;
                            if (true) break;

                        case 46:
                            this.state = 47;
                            charts.plotList = starter._currentdiffs;
                            if (true) break;

                        case 47:
                            this.state = 104;
                            if (true) break;

                        case 49:
                            this.state = 50;
                            // The dialog is hosted on the calendar pane for the date picker.
                            // Typing into the date fields is blocked, so dates change only through
                            // the picker or the presets.
                            parent._dialog._initialize(ba,parent._calpane);
                            parent._startdate._mbase.GetView((int) (0)).setEnabled(parent.__c.False);
                            parent._enddate._mbase.GetView((int) (0)).setEnabled(parent.__c.False);
                            if (true) break;

                        // Stored table HTML enables the table view, both selectors and CSV e-mail.
                        // Without it, the table selector is greyed and disabled and e-mail is off.
                        case 50:
                            // If
                            if (starter.tableHtml.equals("") == false) {
                                this.state = 52;
                            }else {
                                this.state = 54;
                            }
                            if (true) break;

                        case 52:
                            this.state = 55;
                            parent._tableview.LoadHtml(starter.tableHtml);
                            parent._seltable.setTextColor((int)(Double.parseDouble(theme.activeTextColor)));
                            parent._selchart.setTextColor((int)(Double.parseDouble(theme.activeTextColor)));
                            parent._seltable.setEnabled(parent.__c.True);
                            parent._selchart.setEnabled(parent.__c.True);
                            parent._emailcsvlbl.setEnabled(parent.__c.True);
                            if (true) break;

                        case 54:
                            this.state = 55;
                            parent._seltable.setTextColor((int)(Double.parseDouble(theme.inactiveTextColor)));
                            parent._seltable.setEnabled(parent.__c.False);
                            parent._emailcsvlbl.setEnabled(parent.__c.False);
                            if (true) break;

                        case 55:
                            this.state = 56;
                            // The dates come from starter's ISO values and are shown in display
                            // form.
                            parent._startdate._settext(utils._datefromiso(ba,starter._startdate));
                            parent._enddate._settext(utils._datefromiso(ba,starter._enddate));
                            _incgroup = new List();
                            _incgroup.Initialize();
                            _incgroup.Add(locale._translate(ba,"15 Minutes"));
                            _incgroup.Add(locale._translate(ba,"HOUR"));
                            _incgroup.Add(locale._translate(ba,"DAY"));
                            _incgroup.Add(locale._translate(ba,"WEEK"));
                            _incgroup.Add(locale._translate(ba,"MONTH"));
                            _incgroup.Add(locale._translate(ba,"YEAR"));
                            parent._crincrements._setitems(_incgroup);
                            // This is an interim selection. The saved default applied after
                            // _loadreportoptions replaces it.
                            parent._crincrements._setselectedindex(1);
                            _presetgroup = new List();
                            _presetgroup.Initialize();
                            _presetgroup.Add(locale._translate(ba,"Custom"));
                            _presetgroup.Add(locale._translate(ba,"Today"));
                            _presetgroup.Add(locale._translate(ba,"Yesterday"));
                            _presetgroup.Add(locale._translate(ba,"Last 24 Hours"));
                            _presetgroup.Add(locale._translate(ba,"Last 48 Hours"));
                            _presetgroup.Add(locale._translate(ba,"Last 7 Days"));
                            _presetgroup.Add(locale._translate(ba,"Last Month"));
                            _presetgroup.Add(locale._translate(ba,"Last 12 Months"));
                            _presetgroup.Add(locale._translate(ba,"MTD"));
                            _presetgroup.Add(locale._translate(ba,"YTD"));
                            _presetgroup.Add(locale._translate(ba,"Since PTO"));
                            parent._presets._setitems(_presetgroup);
                            // Preset 1 (Today) is also an interim choice, replaced below by the
                            // saved preset.
                            parent._presets._setselectedindex(1);
                            parent._cbproduction.setEnabled(parent.__c.True);
                            parent._cbconsumption.setEnabled(parent.__c.True);
                            parent._cbexport.setEnabled(parent.__c.True);
                            parent._cbimport.setEnabled(parent.__c.True);
                            parent._cbself.setEnabled(parent.__c.True);
                            parent._cbconsumption.setTextColor(parent.xui.Color_Black);
                            parent._cbexport.setTextColor(parent.xui.Color_Black);
                            parent._cbimport.setTextColor(parent.xui.Color_Black);
                            parent._cbself.setTextColor(parent.xui.Color_Black);
                            parent._cbradar.setChecked(starter._isradar);
                            // Saved options are reloaded, and the check boxes and combos are then
                            // set from starter; radar is set both before and after the reload.
                            utils._loadreportoptions(ba);
                            parent._cbself.setChecked(starter._isself);
                            parent._cbproduction.setChecked(starter._isproduction);
                            parent._cbimport.setChecked(starter._isimport);
                            parent._cbexport.setChecked(starter._isexport);
                            parent._cbconsumption.setChecked(starter._isconsumption);
                            parent._cbradar.setChecked(starter._isradar);
                            // The saved increment and preset are translated and looked up as item
                            // text; a value with no matching item gives -1, which is handled next.
                            parent._crincrements._setselectedindex(parent._crincrements._indexof(locale._translate(ba,starter._crincrements)));
                            parent._presets._setselectedindex(parent._presets._indexof(locale._translate(ba,starter._presets)));
                            if (true) break;

                        case 56:
                            // If
                            this.state = 61;
                            // No saved preset match falls back to index 2 (Yesterday).
                            if (parent._presets._getselectedindex()<0) {
                                this.state = 58;
                            }
                            if (true) break;

                        case 58:
                            this.state = 61;
                            parent._presets._setselectedindex(2);
                            if (true) break;

                        case 61:
                            this.state = 62;
                            if (true) break;

                        case 62:
                            // If
                            this.state = 67;
                            // No saved increment match falls back to index 1 (HOUR).
                            if (parent._crincrements._getselectedindex()<0) {
                                this.state = 64;
                            }
                            if (true) break;

                        case 64:
                            this.state = 67;
                            parent._crincrements._setselectedindex(1);
                            if (true) break;

                        case 67:
                            this.state = 104;
                            parent._startdate._settext(utils._datefromiso(ba,starter._startdate));
                            parent._enddate._settext(utils._datefromiso(ba,starter._enddate));
                            // The chart is drawn from the rows already held by starter, without a
                            // new request; GenReport is what fetches fresh data.
                            charts._drawchart(ba,parent._xchart1,starter.rows,starter._isradar);
                            charts.plotList = starter.rows;
                            if (true) break;

                        case 69:
                            this.state = 70;
                            parent._reportback.setVisible(parent.__c.False);
                            // Each flow icon is visible only when its siteInfo value equals the
                            // string "true". A missing key gives null, and calling equals on it
                            // throws, which ends the sub in the error state.
                            parent._icongridtoload.setVisible(starter.siteInfo.Get((Object)("gridtoload")).equals((Object)("true")));
                            parent._iconpvtoload.setVisible(starter.siteInfo.Get((Object)("pvtoload")).equals((Object)("true")));
                            parent._iconpvtostorage.setVisible(starter.siteInfo.Get((Object)("pvtostorage")).equals((Object)("true")));
                            parent._iconloadtogrid.setVisible(starter.siteInfo.Get((Object)("loadtogrid")).equals((Object)("true")));
                            parent._iconloadtostorage.setVisible(starter.siteInfo.Get((Object)("loadtostorage")).equals((Object)("true")));
                            parent._iconstoragetoload.setVisible(starter.siteInfo.Get((Object)("storagetoload")).equals((Object)("true")));
                            // The PV-to-grid icon starts hidden and is shown only in the n/a case
                            // below, when current power is positive.
                            parent._iconpvtogrid.setVisible(parent.__c.False);
                            parent._gridpower.setText(BA.ObjectToCharSequence(starter.siteInfo.Get((Object)("powergrid"))));
                            parent._loadpower.setText(BA.ObjectToCharSequence(starter.siteInfo.Get((Object)("powerload"))));
                            parent._pvpower.setText(BA.ObjectToCharSequence(starter.siteInfo.Get((Object)("powerpv"))));
                            if (true) break;

                        case 70:
                            // If
                            if (parent._pvpower.getText().contains("n/a")) {
                                this.state = 72;
                            }else {
                                this.state = 79;
                            }
                            if (true) break;

                        case 72:
                            this.state = 73;
                            // When the PV text contains "n/a", it is rebuilt from currentPower
                            // divided by 1000, so 3450 gives 3.45 kW.
                            parent._pvpower.setText(BA.ObjectToCharSequence(utils._formatnumber2(ba,BA.NumberToString(BA.ObjectToNumber(starter.siteInfo.Get((Object)("currentPower")))/(double)1000),(int) (1),(int) (2),(int) (2),parent.__c.True)+" kW"));
                            if (true) break;

                        case 73:
                            // If
                            if (BA.ObjectToNumber(starter.siteInfo.Get((Object)("currentPower")))>0) {
                                this.state = 75;
                            }else {
                                this.state = 78;
                            }
                            if (true) break;

                        case 75:
                            this.state = 78;
                            parent._iconpvtogrid.setVisible(parent.__c.True);
                            if (true) break;

                        case 78:
                            this.state = 79;
                            if (true) break;

                        case 79:
                            this.state = 80;
                            parent._storagepower.setText(BA.ObjectToCharSequence(starter.siteInfo.Get((Object)("powerstorage"))));
                            if (true) break;

                        case 80:
                            // If
                            if (parent._batterylevel.IsInitialized()) {
                                this.state = 82;
                            }else {
                                this.state = 103;
                            }
                            if (true) break;

                        case 82:
                            this.state = 83;
                            _battpct = (int) (BA.ObjectToNumber(starter.siteInfo.Get((Object)("chargelevel"))));
                            _multiplier = (float) (0);
                            if (true) break;

                        case 83:
                            // If
                            this.state = 86;
                            // A charge level of 0 or less leaves the multiplier at 0, so the bar
                            // gets no width.
                            if (_battpct>0) {
                                this.state = 85;
                            }
                            if (true) break;

                        case 85:
                            this.state = 86;
                            _multiplier = (float) (_battpct/(double)100);
                            if (true) break;

                        case 86:
                            this.state = 87;
                            // The bar fills the outline minus a 4 dip inset. For example, a
                            // 204-pixel outline at 75% gives 150 when 4 dip is 4 pixels. The width
                            // is also stored in _batterywidth.
                            parent._batterywidth = (int) (((parent._batteryoutline.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*_multiplier));
                            parent._batterylevel.setWidth(parent._batterywidth);
                            if (true) break;

                        // hasBattery "false" shows n/a as text, but the bar width above has
                        // already been set from the charge level.
                        case 87:
                            // If
                            if (starter.siteInfo.Get((Object)("hasBattery")).equals((Object)("false"))) {
                                this.state = 89;
                            }else {
                                this.state = 91;
                            }
                            if (true) break;

                        case 89:
                            this.state = 92;
                            parent._batterypct.setText(BA.ObjectToCharSequence("n/a"));
                            if (true) break;

                        case 91:
                            this.state = 92;
                            parent._batterypct.setText(BA.ObjectToCharSequence(BA.NumberToString(_battpct)+"%"));
                            if (true) break;

                        // A charge of 10% or less colours the bar red, and anything higher green.
                        case 92:
                            // If
                            if (_battpct<=10) {
                                this.state = 94;
                            }else {
                                this.state = 96;
                            }
                            if (true) break;

                        case 94:
                            this.state = 97;
                            parent._batterylevel.setColor(parent.xui.Color_Red);
                            if (true) break;

                        case 96:
                            this.state = 97;
                            parent._batterylevel.setColor(parent.xui.Color_Green);
                            if (true) break;

                        case 97:
                            // If
                            if (starter.siteInfo.Get((Object)("chargestatus")).equals((Object)("true"))) {
                                this.state = 99;
                            }else {
                                this.state = 101;
                            }
                            if (true) break;

                        case 99:
                            this.state = 102;
                            parent._batterypct.setTextColor(parent.xui.Color_Black);
                            if (true) break;

                        case 101:
                            this.state = 102;
                            parent._batterypct.setTextColor(parent.xui.Color_Black);
                            if (true) break;

                        case 102:
                            this.state = 103;
                            if (true) break;

                        case 103:
                            this.state = 104;
                            // The power-flow chart is drawn from starter.rows without radar.
                            charts._drawchart(ba,parent._xchart1,starter.rows,parent.__c.False);
                            charts.plotList = starter.rows;
                            if (true) break;

                        case 104:
                            this.state = 105;
                            // Features are on for any license cookie other than the empty SKU, and
                            // turned off again when the trial has expired.
                            _featureenabled = starter._cookie.equals(starter._emptysku)==false;
                            if (true) break;

                        case 105:
                            // If
                            this.state = 110;
                            if (global.isTrialExpired(ba)) {
                                this.state = 107;
                            }
                            if (true) break;

                        case 107:
                            this.state = 110;
                            _featureenabled = parent.__c.False;
                            if (true) break;

                        case 110:
                            this.state = 111;
                            // The combos' inner views are switched rather than their bases, so the
                            // combos stay visible but cannot be opened when disabled.
                            parent._combobox1._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._combobox2._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            if (true) break;

                        case 111:
                            // If
                            this.state = 114;
                            if (_thelayoutname.equals("CustomReport")) {
                                this.state = 113;
                            }
                            if (true) break;

                        case 113:
                            this.state = 114;
                            // In the custom report, every date and option control follows the same
                            // flag.
                            parent._presets._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._crincrements._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._startdate._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._enddate._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._crstartdate.setEnabled(_featureenabled);
                            parent._crenddate.setEnabled(_featureenabled);
                            parent._startdatepane.setEnabled(_featureenabled);
                            parent._enddatepane.setEnabled(_featureenabled);
                            if (true) break;

                        case 114:
                            // If
                            this.state = 128;
                            // Only the empty-SKU case greys the custom date fields and offers the
                            // license dialog; an expired trial only disables the controls.
                            if (starter._cookie.equals(starter._emptysku)) {
                                this.state = 116;
                            }
                            if (true) break;

                        case 116:
                            this.state = 117;
                            if (true) break;

                        case 117:
                            // If
                            this.state = 120;
                            if (_thelayoutname.equals("CustomReport")) {
                                this.state = 119;
                            }
                            if (true) break;

                        case 119:
                            this.state = 120;
                            parent._startdate._gettextfield().setColor(parent.xui.Color_LightGray);
                            parent._enddate._gettextfield().setColor(parent.xui.Color_LightGray);
                            if (true) break;

                        case 120:
                            // If
                            this.state = 127;
                            if (parent.licenseWarned==parent.__c.False) {
                                this.state = 122;
                            }
                            if (true) break;

                        case 122:
                            this.state = 123;
                            parent.licenseWarned = parent.__c.True;
                            // "Options" leads to the subscription page. The wait resumes at state
                            // 143.
                            B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(locale._translate(ba,"Reporting options are only available with Basic license or higher.")),BA.ObjectToCharSequence(locale._translate(ba,"License Limitation")),locale._translate(ba,"Options"),locale._translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null));
                            Common.WaitFor("msgbox_result", ba, this, null);
                            this.state = 143;
                            return;

                        case 123:
                            // If
                            this.state = 126;
                            // A positive response ("Options") sets _pagelayout to the subscription
                            // page and moves on through b4xpages. "Continue" just leaves the page
                            // as it is.
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 125;
                            }
                            if (true) break;

                        case 125:
                            this.state = 126;
                            b4xpages._closepage(ba,parent);
                            global._pagelayout = "SubscriptionOptions";
                            b4xpages._showpage(ba,"otherpage");
                            if (true) break;

                        case 126:
                            this.state = 127;
                            if (true) break;

                        case 127:
                            this.state = 128;
                            if (true) break;

                        case 128:
                            this.state = 131;
                            if (true) break;

                        case 130:
                            this.state = 131;
                            this.catchState = 0;
                            global._handleerror(ba);
                            if (true) break;

                        case 131:
                            this.state = -1;
                            this.catchState = 0;
                            if (true) break;

                        // Loop test shared in form by all counted loops: a positive step runs
                        // while _i ≤ limit and a negative one while _i ≥ limit. The body state
                        // then goes to the increment state and back here, and the exit goes to the
                        // state after the loop.
                        case 132:
                            this.state = 10;
                            if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
                            if (true) break;

                        case 133:
                            this.state = 132;
                            _i = (int) ((_i + step12)) ;
                            if (true) break;

                        case 134:
                            this.state = 14;
                            if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 13;
                            if (true) break;

                        case 135:
                            this.state = 134;
                            _i = (int) ((_i + step22)) ;
                            if (true) break;

                        case 136:
                            this.state = 104;
                            // Month data has arrived. The table is filled, and the chart is built
                            // for month number index + 1, so index 2 gives "3".
                            _completed = (int) (result[0]);
                            starter.monthDefaultSeries = starter.monthList;
                            parent._updatemonthlyreport(starter.monthList);
                            charts._buildchart(ba,parent._xchart1,starter.monthList,BA.NumberToString((int) (parent._combobox1._getselectedindex()+1)));
                            charts.plotList = starter.monthList;
                            if (true) break;

                        case 137:
                            this.state = 20;
                            if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) this.state = 19;
                            if (true) break;

                        case 138:
                            this.state = 137;
                            _i = (int) ((_i + step44)) ;
                            if (true) break;

                        case 139:
                            this.state = 29;
                            if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) this.state = 28;
                            if (true) break;

                        case 140:
                            this.state = 139;
                            _i = (int) ((_i + step55)) ;
                            if (true) break;

                        case 141:
                            this.state = 35;
                            if ((step76 > 0 && _i <= limit76) || (step76 < 0 && _i >= limit76)) this.state = 34;
                            if (true) break;

                        case 142:
                            this.state = 141;
                            _i = (int) ((_i + step76)) ;
                            if (true) break;

                        case 143:
                            this.state = 123;
                            // Clearing licenseWarned after the answer lets the warning show again
                            // the next time a layout loads.
                            _result = (int) (result[0]);
                            parent.licenseWarned = parent.__c.False;
                            if (true) break;
                    }
                } 
                catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    this.state = catchState;
                    ba.setLastException(e);
            }}
        }
    }
    /**
     * Shows the date picker on the calendar pane for one of the two date fields and writes the
     * picked date back. On OK it switches the preset to Custom and regenerates. The pane is hidden
     * at the end on success, cancel and error alike.
     */
    public static class ResumableSub_crDateSelect extends BA.ResumableSub {
        public ResumableSub_crDateSelect(b4xreports parent,b4xfloattextfield _thedate,String _thetitle) {
            this.parent = parent;
            this._thedate = _thedate;
            this._thetitle = _thetitle;
        }
        b4xreports parent;
        int _result = 0;
        b4xdatetemplate _datetemplate = null;
        String _ptostr = "";
        b4xfloattextfield _thedate;
        String _thetitle;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            // State machine: each case is one step of the sub; errors jump to catchState
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            this.state = 22;
                            this.catchState = 21;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 21;
                            _datetemplate = new b4xdatetemplate();
                            parent._calpane.setVisible(parent.__c.True);
                            // The picker's first year comes from settings' ptoYear, with
                            // non-numeric text falling back to 1970; the last year is the current
                            // one.
                            _ptostr = BA.ObjectToString(parent._starter.settings.Get((Object)("ptoYear")));
                            if (true) break;

                        case 4:
                            this.state = 9;
                            if (parent.__c.IsNumber(_ptostr) == false) {
                                this.state = 6;
                            }if (true) break;

                        case 6:
                            this.state = 9;
                            _ptostr = BA.NumberToString(1970);
                            if (true) break;

                        case 9:
                            this.state = 10;
                            parent._dialog.cancelable = parent.__c.True;
                            _datetemplate._initialize(ba);
                            _datetemplate.startYear = (int) (Double.parseDouble(_ptostr));
                            _datetemplate.endYear = parent.__c.DateTime.GetYear(parent.__c.DateTime.getNow());
                            parent._dialog.title = _thetitle;
                            // The progress indicator is shown while the picker is prepared and
                            // hidden again before the dialog waits.
                            parent._starter.showProgress(parent._starter.progressTitle);
                            if (true) break;

                        case 10:
                            this.state = 15;
                            // Text that is not a valid date is replaced by today's date in the
                            // current format, so that DateParse below can read it.
                            if (parent._global._isvaliddate(ba,_thedate._gettext())==parent.__c.False) {
                                this.state = 12;
                            }if (true) break;

                        case 12:
                            this.state = 15;
                            _thedate._settext(parent.__c.DateTime.Date(parent.__c.DateTime.getNow()));
                            if (true) break;

                        case 15:
                            this.state = 16;
                            _datetemplate._setSelectedDate(parent.__c.DateTime.DateParse(_thedate._gettext()));
                            parent._starter.hideProgress();
                            // Only a cancel text is given to the dialog, and picking a date is
                            // what returns the positive response. The answer arrives in state 23.
                            parent.__c.WaitFor("complete", ba, this, parent._dialog._showDialog((Object)(_datetemplate),"","","CANCEL"));
                            this.state = 23;
                            return;
                        case 23:
                            this.state = 16;
                            _result = (Integer) result[0];
                            if (true) break;

                        case 16:
                            this.state = 19;
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 18;
                            }if (true) break;

                        case 18:
                            this.state = 19;
                            parent._starter.showProgress(parent._starter.progressTitle);
                            // The picked ticks are written out in the current date format.
                            _thedate._settext(parent.__c.DateTime.Date(_datetemplate._getSelectedDate()));
                            parent._starter.hideProgress();
                            if (true) break;

                        case 19:
                            this.state = 22;
                            // On a positive response this resets the preset selection to index 0,
                            // hides _reportback and regenerates the report.
                            if (_result==parent.xui.DialogResponse_Positive) {
                            parent._presets._setselectedindex((int) (0));
                            parent._reportback.setVisible(parent.__c.False);
                            parent._genreport_click();
                            }
                            if (true) break;

                        case 21:
                            this.state = 22;
                            this.catchState = 0;
                            parent._global._handleerror(ba);
                            if (true) break;

                        case 22:
                            this.state = -1;
                            this.catchState = 0;
                            parent._calpane.setVisible(parent.__c.False);
                            if (true) break;
                    }
                }
                catch (Exception e24) {
                    if (catchState == 0)
                        throw e24;
                    else {
                        state = catchState;
                        ba.setLastException(e24);
                    }
                }
            }
        }
    }
    /**
     * Warns that power-flow data is missing for the site and lets the user clear the four check
     * boxes that depend on it. While the dialog is open a second call does not show it again.
     */
    public static class ResumableSub_ConsumptionAvailablity extends BA.ResumableSub {

        public ResumableSub_ConsumptionAvailablity(b4xreports parent) {
            this.parent = parent;
        }
        b4xreports parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            this.state = 18;
                            this.catchState = 17;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 17;
                            if (true) break;

                        case 4:
                            this.state = 15;
                            // The warning path runs only when _powerflowknown is False. In every
                            // other case the sub goes straight to case 15 and ends.
                            if (parent._starter._powerflowknown==parent.__c.False) {
                                this.state = 6;
                            }if (true) break;

                        case 6:
                            this.state = 7;
                            if (true) break;

                        case 7:
                            this.state = 14;
                            if (parent.warningShown==parent.__c.False) {
                                this.state = 9;
                            }if (true) break;

                        case 9:
                            this.state = 10;
                            // "Clear All" is the positive button, while "Continue" leaves the
                            // boxes checked.
                            parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._locale._translate(ba,"Power Flow data is not detected for your site, so Consumption, Self-Consumption, Import, and Export checkboxes will have no effect. If you think this data should be available, contact your solar company.")),BA.ObjectToCharSequence(parent._locale._translate(ba,"Warning: No Power Flow Data")),parent._locale._translate(ba,"Clear All"),parent._locale._translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null))));
                            // Keeps the warning from being shown again while it is open
                            parent.warningShown = parent.__c.True;
                            parent.__c.WaitFor("msgbox_result", ba, this, null);
                            this.state = 19;
                            return;
                        case 19:
                            this.state = 10;
                            _result = (Integer) result[0];
                            // The flag is cleared once the dialog is answered, so a later check
                            // can warn again.
                            parent.warningShown = parent.__c.False;
                            if (true) break;

                        case 10:
                            this.state = 13;
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 12;
                            }if (true) break;

                        case 12:
                            this.state = 13;
                            // All four boxes are unchecked and their flags saved without a report
                            // each, and then a single report runs.
                            parent._cbself.setChecked(parent.__c.False);
                            parent._cbconsumption.setChecked(parent.__c.False);
                            parent._cbimport.setChecked(parent.__c.False);
                            parent._cbexport.setChecked(parent.__c.False);
                            parent._cbexport_clicknoreport();
                            parent._cbimport_clicknoreport();
                            parent._cbconsumption_clicknoreport();
                            parent._cbself_clicknoreport();
                            parent._genreport_click();
                            if (true) break;

                        case 13:
                            this.state = 14;
                            if (true) break;

                        case 14:
                            this.state = 15;
                            if (true) break;

                        case 15:
                            this.state = 18;
                            if (true) break;

                        case 17:
                            this.state = 18;
                            this.catchState = 0;
                            parent._global._handleerror(ba);
                            if (true) break;

                        case 18:
                            this.state = -1;
                            this.catchState = 0;
                            if (true) break;
                    }
                }
                catch (Exception e20) {
                    if (catchState == 0)
                        throw e20;
                    else {
                        state = catchState;
                        ba.setLastException(e20);
                    }
                }
            }
        }
    }
    /**
     * Reloads data after a year or month combo changes: month production for the month report, a
     * two-year comparison for the year report, and a single-year load plus surplus lists for the
     * surplus report. The custom and power-flow reports do nothing here. Each branch waits for its
     * data and resumes in state 35, 36 or 37.
     */
    public static class ResumableSub_ComboBox1_SelectedIndexChanged extends BA.ResumableSub {
        public ResumableSub_ComboBox1_SelectedIndexChanged(b4xreports parent,
                                                           int _index) {
            this.parent = parent;
            this._index = _index;
        }
        b4xreports parent;
        int _index;
        List _mlist = null;
        int _completed = 0;
        // Each WaitFor returns here; the stored state picks where the sub continues.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1: {
                            return;
                        }
                        case 0: {
                            state = 1;
                            break;
                        }
                        case 1: {
                            state = 34;
                            this.catchState = 33;
                            state = 3;
                            break;
                        }
                        case 3: {
                            state = 4;
                            this.catchState = 33;
                            _mlist = new List();
                            break;
                        }
                        case 4: {
                            state = 31;
                            // Matches _selectedreport against the four names in order (indices 0 to
                            // 3); a name not in the list leaves state at 31 and the sub just ends.
                            switch (BA.switchObjectToInt(parent._selectedreport, "MonthReport",
                                    "YearReport", "SurplusReport", "CustomReport")) {
                                case 0:
                                    state = 6;
                                    break;
                                case 1:
                                    state = 8;
                                    break;
                                case 2:
                                    state = 10;
                                    break;
                                case 3:
                                    state = 30;
                                    break;
                            }
                            break;
                        }
                        case 6: {
                            state = 31;
                            // The month number is index + 1 zero-padded, so index 0 gives "01";
                            // the year comes from the second combo.
                            Common.WaitFor("complete", ba, this,
                                    starter._getmonthproduction(
                                            utils._formatnumber(ba, BA.NumberToString(parent._combobox1
                                                    ._getselectedindex() + 1), 2, 0), parent._combobox2._getselecteditem(),
                                            starter.monthList));
                            // Resumes in state 35 once _getmonthproduction raises "complete".
                            state = 35;
                            return;
                        }
                        case 8: {
                            state = 31;
                            // Only the YearReport branch stores the index passed to the handler
                            // into _pendingindex.
                            parent._pendingindex = _index;
                            // Both combos' texts go to the multi-year request, with "Multi" in the
                            // first passed on as text.
                            Common.WaitFor("complete", ba, this,
                                    starter._getmultiyearproduction(parent._combobox1._getselecteditem(), parent._combobox2._getselecteditem(),
                                            starter.yearList));
                            // Resumes in state 36 once _getmultiyearproduction raises "complete".
                            state = 36;
                            return;
                        }
                        case 10: {
                            state = 11;
                            // _reportyear is read back in state 11 after the wait, so it is
                            // captured here before the awaited load starts.
                            parent._reportyear = parent._combobox1._getselecteditem();
                            parent._xchart1.pageName = "reportspage" + BA.NumberToString(parent.pageIndex);
                            // The surplus branch passes the same year twice, so a single year is
                            // loaded.
                            Common.WaitFor("complete", ba, this,
                                    starter._getmultiyearproduction(parent._combobox1._getselecteditem(), parent._combobox1._getselecteditem(),
                                            starter.yearList));
                            // Resumes in state 37 once _getmultiyearproduction raises "complete".
                            state = 37;
                            return;
                        }
                        case 11: {
                            state = 28;
                            // String comparison: _reportyear must match the text of the current
                            // year exactly, e.g. "2024" matches only when the device clock's year
                            // is 2024; anything else uses previous-year data.
                            if (parent._reportyear.equals(
                                    BA.NumberToString(DateTime.GetYear(DateTime.getNow())))) {
                                state = 13;
                            } else {
                                state = 21;
                            }
                            break;
                        }
                        case 13: {
                            state = 14;
                            parent._updatesurplusreport(
                                    starter._currentvalues);
                            break;
                        }
                        case 14: {
                            state = 19;
                            // _surdegradechecked decides between the flagged and the plain current-year
                            // list; the same list is drawn and then stored in plotList.
                            if (global._surdegradechecked) {
                                state = 16;
                            } else {
                                state = 18;
                            }
                            break;
                        }
                        case 16: {
                            state = 19;
                            charts._drawsurpluschart(ba, parent._xchart1,
                                    starter._currentratios,
                                    parent._combobox1._getselecteditem());
                            charts.plotList = starter._currentratios;
                            break;
                        }
                        case 18: {
                            state = 19;
                            charts._drawsurpluschart(ba, parent._xchart1,
                                    starter._currentdiffs,
                                    parent._combobox1._getselecteditem());
                            charts.plotList = starter._currentdiffs;
                            break;
                        }
                        case 19: {
                            state = 28;
                            break;
                        }
                        case 21: {
                            state = 22;
                            parent._updatesurplusreport(
                                    starter._priorvalues);
                            break;
                        }
                        case 22: {
                            state = 27;
                            if (global._surdegradechecked) {
                                state = 24;
                            } else {
                                state = 26;
                            }
                            break;
                        }
                        case 24: {
                            state = 27;
                            charts._drawsurpluschart(ba, parent._xchart1,
                                    starter._priorratios,
                                    parent._combobox1._getselecteditem());
                            charts.plotList = starter._priorratios;
                            break;
                        }
                        case 26: {
                            state = 27;
                            charts._drawsurpluschart(ba, parent._xchart1,
                                    starter._priordiffs,
                                    parent._combobox1._getselecteditem());
                            charts.plotList = starter._priordiffs;
                            break;
                        }
                        case 27: {
                            state = 28;
                            break;
                        }
                        case 28: {
                            state = 31;
                            break;
                        }
                        case 30: {
                            state = 31;
                            break;
                        }
                        case 31: {
                            state = 34;
                            break;
                        }
                        case 33: {
                            state = 34;
                            // Clears the handler first so that an exception thrown by _handleerror
                            // goes to the caller and does not loop back into this state.
                            this.catchState = 0;
                            global._handleerror(ba);
                            break;
                        }
                        case 34: {
                            state = -1;
                            this.catchState = 0;
                            break;
                        }
                        case 35: {
                            state = 31;
                            // result[0] is stored but not read afterwards.
                            _completed = (int) result[0];
                            parent._updatemonthlyreport(
                                    starter.monthList);
                            // The chart gets the same 1-based month text that was sent to
                            // _getmonthproduction.
                            charts._buildchart(ba, parent._xchart1,
                                    starter.monthList,
                                    BA.NumberToString(parent._combobox1._getselectedindex() + 1));
                            charts.plotList = starter.monthList;
                            break;
                        }
                        case 36: {
                            state = 31;
                            _completed = (int) result[0];
                            // The table and the monthly chart are rebuilt from starter.yearList
                            // with both combos' texts.
                            parent.buildSummary(
                                    starter.yearList);
                            charts._drawmonthlychart(ba, parent._xchart1,
                                    starter.yearList,
                                    parent._combobox1._getselecteditem(), parent._combobox2._getselecteditem());
                            charts.plotList = starter.yearList;
                            break;
                        }
                        case 37: {
                            // After the surplus is built, control goes back to state 11, which
                            // chooses current-year or previous-year data by comparing _reportyear
                            // with the year of DateTime.Now.
                            state = 11;
                            _completed = (int) result[0];
                            surplusdata._loadsurplusdata(ba,
                                    starter.yearList,
                                    parent._combobox1._getselecteditem());
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}

/*
 * Draws energy charts on xchart views from lists of strings. Chart types are a line or radar plot
 * of several energy series, a day of quarter-hour bars, a month of daily values, a year of monthly
 * surplus and deficit bars, and month-by-month comparisons across up to three yearly blocks. Each
 * draw method resets the chart, sizes its text from getTextSize, sets the chart type and axes,
 * adds every series before any point, and calls drawChart last. Settings come from starter flags
 * and data lists, theme colour strings and locale translations and month names, plus the static
 * lineWidth and plotList that _process_globals creates. Errors are stored on processBA, or on ba
 * when that is null, and passed to global._handleerror; the draw methods return an empty string.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

/**
 * Behaves as a code module: all the logic is static, and the instance fields only hold module
 * references that plotChartData reads through mostCurrent.
 */
public class charts
{

//================================================================================
//  PROPERTIES
//================================================================================

	private static charts mostCurrent = new charts();
	/**
	 * Created by _process_globals; nothing in the methods here reads it.
	 */
	public static B4XViewWrapper.XUI xui = null;

	/**
	 * Set to 15 by _process_globals.
	 */
	public static int chartFontSize = 0;
	/**
	 * Base series thickness in pixels, DipToCurrent(3) from _process_globals. Radar series, the
	 * single LINE series and Self Consumption use it as is; _drawchart adds 1 to 4 dip for the
	 * other line series.
	 */
	public static int lineWidth = 0;
	/**
	 * Data drawn by _loadchartdata. _process_globals creates it empty, so callers must fill it
	 * before loading.
	 */
	public static List plotList = null;
	/**
	 * plotChartData calls the global, starter, locale, utils and theme modules through these
	 * fields on mostCurrent; the other methods call the modules statically.
	 */
	public Common __c = null;
	public dateutils dateUtilsModule = null;
	public main mainModule = null;
	public changelog changelogModule = null;
	public starter starterModule = null;
	public nameblock nameBlock = null;
	public global globalModule = null;
	public locale localeModule = null;
	public notifications notificationsModule = null;
	public notify notifyModule = null;
	public sizetofit sizeToFitModule = null;
	public surplusdata surplusData = null;
	public theme themeModule = null;
	public utils utilsModule = null;
	public b4xpages b4xPages = null;
	public b4xcollections b4xCollections = null;
	public httputils2service httpUtils2Service = null;
	public xuiviewsutils xuiViewsUtilsModule = null;

	/**
	 * Throws on every call; callers use the static methods directly.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

//================================================================================
//  PUBLIC METHODS
//================================================================================

/**
 * Returns 17 for charts wider than 400, otherwise 6% of the chart width.
 * 
 * @param ba Application context
 * @param chart The chart whose width is used
 * @return The text size
 */
public static float getTextSize(BA ba, xchart chart) throws Exception {
    // Above a width of 400 the size is fixed at 17. At 400 itself it is 400 * 0.06 = 24, so
    // size drops from 24 to 17 once the width passes 400.
    if (chart.getChartWidth() > 400) {
        return 17;
    } else {
        // The size scales with the width up to 400: a width of 300 gives 18 and a width of 0 gives
        // 0.
        return (float) (chart.getChartWidth() * 0.06);
    }
}

/**
 * Returns the part before the first "-" of the list entry at the given index,
 * or "" if the index is past the end of the list or an error occurs.
 */
public static String getFirstSegment(BA ba, List seriesData, int index) throws Exception {
    String result;
    try {
        // An index equal to or past the size returns "" without reading the list. A negative index
        // makes Get throw and ends in the catch below, which also returns "".
        if (index >= seriesData.getSize()) {
            result = "";
        } else {
            String ts = BA.ObjectToString(seriesData.Get(index));
            // Only element 0 of the split is kept, so "2021-01" gives "2021", and a string without
            // "-" comes back whole.
            result = BA.ObjectToString(Common.ArrayToList(Regex.Split("-", ts)).Get(0));
        }
    } catch (Exception e) {
        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        // The exception is stored on the context first so that _handleerror can report it. The
        // caller still gets "", the same as for a missing index.
        global._handleerror(ba);
        result = "";
    }
    return result;
}



/**
 * Plots up to five energy series as a LINE or RADAR chart. In plotlist, row 0 is the x-axis name,
 * row 1 the period, row 2 the comma-separated column names and rows 3 onward the data rows. The
 * starter flags choose which series appear, always in the fixed order Production, FeedIn,
 * Consumption, Purchased, SelfConsumption. Each point's values are built in that same order, so
 * the nth value lines up with the nth series.
 */
public static String  _drawchart(anywheresoftware.b4a.BA _ba,com.elsaren.android.xchart _plot,anywheresoftware.b4a.objects.collections.List _plotlist,boolean _isradar) throws Exception{
anywheresoftware.b4a.objects.collections.List _splitheader = null;
anywheresoftware.b4a.objects.collections.List _locallist = null;
anywheresoftware.b4a.objects.collections.Map _series = null;
anywheresoftware.b4a.objects.collections.List _plotseriestxt = null;
anywheresoftware.b4a.objects.collections.List _vlist = null;
double _vprod = 0;
double _vfeedin = 0;
double _vconsumption = 0;
double _vpurchased = 0;
double _vselfconsumption = 0;
int _ix = 0;
int _ix2 = 0;
String _mykey = "";
String _mylabel = "";
int _ixdate = 0;
int _ixmonth = 0;
String _plotperiod = "";
anywheresoftware.b4a.objects.collections.List _valueslist = null;
int _i3 = 0;

_splitheader = new anywheresoftware.b4a.objects.collections.List();
_locallist = new anywheresoftware.b4a.objects.collections.List();
try {
// The tag is set before the empty and radar checks, so it changes even when nothing is drawn.
_plot.chartType = "custom";
// With no rows the chart keeps its previous content and only a log line is written.
if (_plotlist.getSize()==0) { 
global._logmessage(_ba,"Plotlist size 0.");
 }else 
{ 
// Seven rows means the three header rows plus at least four data points. With fewer rows the chart
// is cleared and the message is shown as its title instead.
if (((_isradar==anywheresoftware.b4a.keywords.Common.True) && (_plotlist.getSize()<7))) { 
_showmessage(_ba,_plot,"Insufficient data points for Radar chart.");
 }else {
// The theme size is a string parsed as a double and truncated. It holds only if the sizing block
// below throws, because that block overwrites it.
_plot.setAxisTextSize((int) (Double.parseDouble(theme._charttextsize)));
_plot.setAutomaticScale(anywheresoftware.b4a.keywords.Common.True);
// The chart is cleared and drawn empty before getTextSize reads its width for the sizes below.
_plot.clearData();
_plot.drawChart();
try {
_plot.setTitleTextSize(getTextSize(_ba,_plot));
// The three other text sizes are 0.6, 0.8 and 0.7 of the base size.
_plot.setAxisTextSize((float) (getTextSize(_ba,_plot)*0.6));
_plot.setScaleTextSize((float) (getTextSize(_ba,_plot)*0.8));
_plot.setLegendTextSize((float) (getTextSize(_ba,_plot)*0.7));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
// the second row names the period of the plot, e.g. HOUR or DAY
_plotperiod = BA.ObjectToString(_plotlist.Get((int) (1)));
_plot.setTitle(locale._translate(_ba,_plotperiod));
_plot.setYAxisName("kW");
_plot.setShowMarkers(anywheresoftware.b4a.keywords.Common.True);
_plot.setStacked(anywheresoftware.b4a.keywords.Common.False);
_plot.setLabelOrientation("VERTICAL");
// The radar choice is made here, so the chartType checks further down follow the isradar argument.
if (_isradar==anywheresoftware.b4a.keywords.Common.True) { 
_plot.setChartType("RADAR");
_plot.setRadarStyle("CIRCLE");
_plot.setIncludeLegend("BOTTOM");
 }else {
_plot.setChartType("LINE");
_plot.setIncludeLegend("TOP_RIGHT");
 };
// Each flag adds one series and one value per point; with every flag false no series exists and no
// point is added below.
boolean _bprod = starter._isproduction;
boolean _bconsumption = starter._isconsumption;
boolean _bfeedin = starter._isexport;
boolean _bpurchased = starter._isimport;
boolean _bselfconsumption = starter._isself;
// the third row holds the names of the value columns
_plotseriestxt = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get((int) (2)))));
_series = new anywheresoftware.b4a.objects.collections.Map();
_locallist = new anywheresoftware.b4a.objects.collections.List();
_series.Initialize();
// The same split as plotseriestxt, used only to build the name-to-position map.
_splitheader = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get((int) (2)))));
{
final int lastHeader = (int) (_splitheader.getSize()-1);
for (_ix = 0; _ix <= lastHeader; _ix++) {
// Maps each column name to its position. Only the presence of a key is tested later; a repeated
// name keeps its last position.
_series.Put(_splitheader.Get(_ix),(Object)(_ix));
 }
};
// Records the enabled series in the same order as the addSeries calls below. Each row's value
// array is built from this list so that values and series stay paired.
_locallist.Initialize();
if (_bprod) { 
_locallist.Add((Object)("Production"));};
if (_bfeedin) { 
_locallist.Add((Object)("FeedIn"));};
if (_bconsumption) { 
_locallist.Add((Object)("Consumption"));};
if (_bpurchased) { 
_locallist.Add((Object)("Purchased"));};
if (_bselfconsumption) { 
_locallist.Add((Object)("SelfConsumption"));};
if (_plot.getChartType().equals("RADAR")) { 
if (_bprod) { 
if (_series.Get((Object)("Production"))!= null) { 
// A column missing from the header still gets a series, labelled " n/a", so the series count
// matches the value count. Its value is never set by the row loop and stays 0.
_plot.addSeries(locale._translate(_ba,"Production"),(int) (Double.parseDouble(theme._productioncolor)),lineWidth,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addSeries(locale._translate(_ba,"Production")+" n/a",(int) (Double.parseDouble(theme._productioncolor)),lineWidth,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bfeedin) { 
if (_series.Get((Object)("FeedIn"))!= null) { 
// Besides the label, the radar branch differs from the line branch only in colour choice and in
// using lineWidth for every series.
_plot.addSeries(locale._translate(_ba,"Grid Export"),anywheresoftware.b4a.keywords.Common.Colors.Blue,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addSeries(locale._translate(_ba,"Grid Export")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Blue,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bconsumption) { 
if (_series.Get((Object)("Consumption"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Consumption"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),lineWidth,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addSeries(locale._translate(_ba,"Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),lineWidth,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bpurchased) { 
if (_series.Get((Object)("Purchased"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Grid Import"),anywheresoftware.b4a.keywords.Common.Colors.Red,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addSeries(locale._translate(_ba,"Grid Import")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Red,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bselfconsumption) { 
if (_series.Get((Object)("SelfConsumption"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Self Consumption"),anywheresoftware.b4a.keywords.Common.Colors.Green,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addSeries(locale._translate(_ba,"Self Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Green,lineWidth,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }else {
if (_bprod) { 
if (_series.Get((Object)("Production"))!= null) { 
// The line thickness argument steps down from lineWidth+4 dip for Production to lineWidth for
// Self Consumption, so wider lines drawn first stay visible beneath narrower ones.
_plot.addSeries(locale._translate(_ba,"Production"),(int) (Double.parseDouble(theme._productioncolor)),lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addSeries(locale._translate(_ba,"Production")+" n/a",(int) (Double.parseDouble(theme._productioncolor)),lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bfeedin) { 
if (_series.Get((Object)("FeedIn"))!= null) { 
// Each line series is 1 dip thinner than the one added before it; with lineWidth at 3 dip,
// Production is 7 dip and Self Consumption 3 dip.
_plot.addSeries(locale._translate(_ba,"Grid Export"),anywheresoftware.b4a.keywords.Common.Colors.Blue,lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addSeries(locale._translate(_ba,"Grid Export")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Blue,lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bconsumption) { 
if (_series.Get((Object)("Consumption"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Total Consumption"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addSeries(locale._translate(_ba,"Total Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bpurchased) { 
if (_series.Get((Object)("Purchased"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Grid Import"),anywheresoftware.b4a.keywords.Common.Colors.Red,lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addSeries(locale._translate(_ba,"Grid Import")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Red,lineWidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bselfconsumption) { 
if (_series.Get((Object)("SelfConsumption"))!= null) { 
_plot.addSeries(locale._translate(_ba,"Self Consumption"),anywheresoftware.b4a.keywords.Common.Colors.Green,lineWidth,"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addSeries(locale._translate(_ba,"Self Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Green,lineWidth,"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
 };
// The five values are reset once, before the row loop, not per row. A row with fewer fields than
// an earlier one keeps the earlier values for its missing columns.
_vlist = new anywheresoftware.b4a.objects.collections.List();
_vprod = 0;
_vfeedin = 0;
_vconsumption = 0;
_vpurchased = 0;
_vselfconsumption = 0;
// data rows start at index 3: a timestamp followed by one value per column
{
final int lastRow = (int) (_plotlist.getSize()-1);
for (_ix = 3; _ix <= lastRow; _ix++) {
// Field 0 is the timestamp and fields 1 onward are the values in header order.
_valueslist = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get(_ix))));
{
final int lastValue = (int) (_valueslist.getSize()-1);
// Starting at 1 skips the timestamp. Each value is paired with header name ix2-1. A row with more
// values than header names makes that lookup throw, and the outer catch then ends the whole
// drawing.
for (_ix2 = 1; _ix2 <= lastValue; _ix2++) {
// values arrive in W and are shown in kW
switch (BA.switchObjectToInt(_plotseriestxt.Get((int) (_ix2-1)),"Production","FeedIn","Consumption","Purchased","SelfConsumption")) {
case 0: {
_vprod = (double)(BA.ObjectToNumber(_valueslist.Get(_ix2))/(double)1000);
 break; }
case 1: {
_vfeedin = (double)(BA.ObjectToNumber(_valueslist.Get(_ix2))/(double)1000);
 break; }
case 2: {
_vconsumption = (double)(BA.ObjectToNumber(_valueslist.Get(_ix2))/(double)1000);
 break; }
case 3: {
_vpurchased = (double)(BA.ObjectToNumber(_valueslist.Get(_ix2))/(double)1000);
 break; }
case 4: {
_vselfconsumption = (double)(BA.ObjectToNumber(_valueslist.Get(_ix2))/(double)1000);
 break; }
}
;
 }
};
// Reinitialised for every row, so each point gets only that row's values.
_vlist.Initialize();
{
final int lastSeries = (int) (_locallist.getSize()-1);
for (_i3 = 0; _i3 <= lastSeries; _i3++) {
// Walks locallist, not the header, so the array order always follows the addSeries order above.
switch (BA.switchObjectToInt(_locallist.Get(_i3),"Production","FeedIn","Consumption","Purchased","SelfConsumption")) {
case 0: {
_vlist.Add((Object)(_vprod));
 break; }
case 1: {
_vlist.Add((Object)(_vfeedin));
 break; }
case 2: {
_vlist.Add((Object)(_vconsumption));
 break; }
case 3: {
_vlist.Add((Object)(_vpurchased));
 break; }
case 4: {
_vlist.Add((Object)(_vselfconsumption));
 break; }
}
;
 }
};
// The key is the row's first field. The substrings below assume the layout yyyy-MM-dd HH:mm, with
// the year at 0-3, month at 5-6, day at 8-9, hour at 11-12 and minute at 14-15.
_mykey = BA.ObjectToString(_valueslist.Get((int) (0)));
// An unknown period falls to the default, which shows the first 11 characters of the key.
switch (BA.switchObjectToInt(_plotperiod,"QUARTER_OF_AN_HOUR","HOUR","DAY","WEEK","MONTH","YEAR")) {
case 0: {
// Quarter hours show HH:mm. On a radar the first data row, at index 3, is marked "(Start)". At
// midnight the MM-dd part is appended so that day boundaries can be seen.
_mylabel = ""+_mykey.substring((int) (11),(int) (16));
try {
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else if (_mylabel.contains("00:00")) { 
_mylabel = _mylabel+" ("+_mykey.substring((int) (5),(int) (10))+")";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
 break; }
case 1: {
// Hours show HH. On a two-character label, contains("00") matches only midnight, and only radar
// charts get the MM-dd suffix there.
_mylabel = ""+_mykey.substring((int) (11),(int) (13));
try {
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else if (_isradar && _mylabel.contains("00")) { 
_mylabel = _mylabel+" ("+_mykey.substring((int) (5),(int) (10))+")";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
 break; }
case 2: {
// Days show dd. A "01" label marks the first day of a month and gets the month name and year. A
// bad month index throws and is reported, leaving the plain day label.
_mylabel = ""+_mykey.substring((int) (8),(int) (10));
try {
// Month names sit at index 1..12 (index 0 is the language code), e.g. "03" gives 3.
_ixmonth = (int) (Double.parseDouble(_mykey.substring((int) (5),(int) (7))));
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else if (_mylabel.contains("01")) { 
// first day of a month: add month and year
_mylabel = _mylabel+" ("+BA.ObjectToString(locale.monthNames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4))+")";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
 break; }
case 3: {
// Weeks show MM-dd. A day of the month below 8 means the week starts in the first days of a month;
// for example, day 05 gives 5 and appends the month name and year.
_mylabel = ""+_mykey.substring((int) (5),(int) (10));
try {
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else {
_ixdate = (int) ((Double.parseDouble(_mykey.substring((int) (8),(int) (10)))));
if (_ixdate<8) { 
// the week starts in the first days of a month: add month and year
_ixmonth = (int) (Double.parseDouble(_mykey.substring((int) (5),(int) (7))));
_mylabel = _mylabel+" ("+BA.ObjectToString(locale.monthNames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4))+")";
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
 break; }
case 4: {
try {
// Months show the month name and year. If the lookup or parse fails, the catch records the error
// without calling _handleerror and falls back to the two-digit month.
_ixmonth = (int) (Double.parseDouble(_mykey.substring((int) (5),(int) (7))));
_mylabel = BA.ObjectToString(locale.monthNames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4));
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// fall back to the month number
_mylabel = ""+_mykey.substring((int) (5),(int) (7));
 };
 break; }
case 5: {
try {
// Years show the four-digit year. On failure the label becomes empty and the point is still added.
_mylabel = ""+_mykey.substring((int) (0),(int) (4));
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
_mylabel = "";
 };
 break; }
default: {
// The default keeps characters 0-10, the date part plus the character after it.
_mylabel = ""+_mykey.substring((int) (0),(int) (11));
 break; }
}
;
if (_plot.getChartType().equals("RADAR")) { 
// The value count of 1 to 5 maps to cases 0 to 4. A count of 0 matches no case, so no point is
// added for the row.
switch (BA.switchObjectToInt(_vlist.getSize(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0)))});
 break; }
case 1: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1)))});
 break; }
case 2: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2)))});
 break; }
case 3: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3)))});
 break; }
case 4: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3))),BA.ObjectToNumber(_vlist.Get((int) (4)))});
 break; }
}
;
 }else {
// Line points use the three-argument addPoint with true; radar points use the two-argument form.
switch (BA.switchObjectToInt(_vlist.getSize(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 3: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 4: {
_plot.addPoint(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3))),BA.ObjectToNumber(_vlist.Get((int) (4)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 };
 }
};
// Row 0 gives the x-axis name. It is set only after all points have been added, just before the
// final draw.
_plot.setXAxisName(locale._translate(_ba,BA.ObjectToString(_plotlist.Get((int) (0)))));
// A fixed -60 degree angle for the x labels.
_plot.setLabelAngle((int) (-60));
_plot.drawChart();
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
// Any failure above ends in the single outer catch, and the chart keeps whatever state it had
// reached.
return "";
}



    /**
     * Shows a message in place of a chart: the chart is cleared and the message becomes its title.
     */
    public static String _showmessage(BA ba, xchart _plot, String _msg) throws Exception {
        _plot.clearData();
        // The message is passed through locale translation before it becomes the title.
        _plot.setTitle(locale._translate(ba, _msg));
        _plot.drawChart();
        return "";
    }

    /**
     * Draws one day of energy. Row 0 is a comma-separated header: field 0 is the date and field 3
     * the day total in W. Rows 1 onward are "HH:mm,W" pairs, and only those between sunrise and
     * sunset are plotted. The chart is a BAR chart when all rows fit, a thinned BAR chart when
     * about two thirds fit, and a LINE chart otherwise.
     */
    public static String plotChartData(BA ba, xchart cpdByType,
        anywheresoftware.b4a.objects.collections.List plotList) throws Exception {
        try {
        anywheresoftware.b4a.objects.collections.List lstValue = new anywheresoftware.b4a.objects.collections.List();
        String strPlotDate = "";
        long maxBars = 0;
        int intBarInterval = 0;
        long mSeries = 0;
        double mValue = 0;
        String mKey = "";
        String chartTitle = "";
        int intPointsAdded = 0;

        // The tag is set even when the list is empty.
        cpdByType.chartType = "default";

        if (plotList.getSize()==0) {
            mostCurrent.globalModule._logmessage /*String*/ (ba, "Plotlist size 0.");
        } else {
            strPlotDate = BA.ObjectToString(plotList.Get((int) (0)));
            lstValue = Common.ArrayToList(Common.Regex.Split(",",strPlotDate));
            // For today's date, the total comes from the live lastDayEnergy value rather than from
            // the header row. Today is the site's day, as GetDayProduction asks for it.
            if (lstValue.Get((int) (0)).equals(starter._getsitedate())) {
                // For the site's current date the title total is the live lastDayEnergy divided by
                // 1000 to give kWh, not the header field.
                mValue = (double)(BA.ObjectToNumber(mostCurrent.starterModule.siteInfo /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("lastDayEnergy"))))/(double)1000;
                chartTitle = mostCurrent.localeModule._translate /*String*/ (ba, "Today") + " - " + mostCurrent.utilsModule._formatnumber2 /*String*/ (ba, BA.NumberToString(mValue), (int) (1), (int) (1), 1, true) + " kWh";
            }
            else {
                // The header total is divided by 1000; for example, 12345 gives 12.345 before
                // formatting. A header with fewer than 4 fields makes Get(3) throw, and the outer
                // catch then ends the call with nothing drawn.
                mValue = (double)(BA.ObjectToNumber(lstValue.Get((int) (3))))/(double)1000;
                chartTitle = mostCurrent.starterModule._normalizedate /*String*/ (BA.ObjectToString(lstValue.Get((int) (0)))) + " - " + mostCurrent.utilsModule._formatnumber2 /*String*/ (ba, BA.NumberToString(mValue), (int) (1), (int) (1), 1, true) + " kWh";
            }
            // Several settings are made twice. The later values are the ones in effect: values
            // hidden, grid NONE and the translated 15-minute x-axis name.
            cpdByType.setShowTitle(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.clearData();
            cpdByType.setTitleTextSize(getTextSize(ba,cpdByType));
            cpdByType.setGridStyle("NONE");
            cpdByType.setChartType("BAR");
            cpdByType.setXAxisName("");
            cpdByType.setYAxisName("");
            cpdByType.setShowLabels(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowLegend(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowValues(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setTitle(chartTitle);
            cpdByType.setXAxisName(mostCurrent.localeModule._translate /*String*/ (ba, "Time In 15 Min Inc"));
            cpdByType.setYAxisName("");
            cpdByType.setShowLabels(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowValues(anywheresoftware.b4a.keywords.Common.False);
            cpdByType.setGridStyle("VERTICAL");
            cpdByType.setGridStyle("NONE");
            // a probe point is added and removed to read how many points the chart can hold
            cpdByType.addPoint("test",1,true);
            // The temporary point lets getMaxBarCount report how many bars fit at the current
            // width; clearPoints then removes it.
            maxBars = cpdByType.getMaxBarCount();
            cpdByType.clearPoints();
            intBarInterval = (int) 0;
            mSeries = (long) (-1);
            // The size includes the header row. With 97 rows (header plus 96 quarter hours),
            // maxBars 100 gives plain bars and 70 gives thinned bars, because Floor(0.67*97)+1 is
            // 65. A maxBars of 60 gives a line.
            if (maxBars > plotList.getSize()) {
                        cpdByType.setChartType("BAR");
            } else if (maxBars > anywheresoftware.b4a.keywords.Common.Floor(0.67*plotList.getSize())+1) {
                        cpdByType.setChartType("BAR");
                // A non-negative mSeries switches the point loop to thinned bars.
                mSeries = (int) 0;
            } else {
                        cpdByType.setChartType("LINE");
            }
            if (cpdByType.getChartType().equals("BAR")) {
                // BAR series take only a name and colour. The theme colour is stored as a decimal
                // string and parsed.
                cpdByType.addSeries("Energy",(int) (Double.parseDouble(mostCurrent.themeModule._daychartcolor /*String*/ )));
            } else {
                cpdByType.addSeries("Energy",(int) (Double.parseDouble(mostCurrent.themeModule._daychartcolor /*String*/ )),lineWidth,"NONE",anywheresoftware.b4a.keywords.Common.False,(int)0);
            }
            // Removes any points still on the chart before the rows are added.
            if (cpdByType.getPlottedPointCount()!=0) {
                cpdByType.clearPoints();
                anywheresoftware.b4a.keywords.Common.LogImpl("172155230","Points cleared: "+BA.NumberToString(cpdByType.getPlottedPointCount()),(int) (0));
            }
            lstValue = new anywheresoftware.b4a.objects.collections.List();
            // Sunrise and sunset are read as strings and parsed in every row. A missing or
            // non-numeric value makes every row fail and be reported.
            String sunriseDecimal = BA.ObjectToString(mostCurrent.starterModule.sunTimes.Get((Object)("sunriseSiteDecimal")));
            String sunsetDecimal = BA.ObjectToString(mostCurrent.starterModule.sunTimes.Get((Object)("sunsetSiteDecimal")));
            // Row 0 is the header and is skipped.
            for (int i = (int) (1); i <= plotList.getSize() - 1; i++) {
                                try { // a row that fails is reported and skipped
                                lstValue = Common.ArrayToList(Common.Regex.Split(",",BA.ObjectToString(plotList.Get(i))));
                                    mKey = BA.ObjectToString(lstValue.Get((int) (0)));
                                    // Watts become kW: 1500 gives 1.5.
                                    mValue = (BA.ObjectToNumber(lstValue.Get((int) (1))));
                                    mValue = mValue / 1000;
                                    // The key becomes a number by replacing the colon, so "06:45"
                                    // gives 6.45. Both bounds are inclusive. A key that is not
                                    // numeric throws, and only that row is skipped.
                                    if (Double.parseDouble(mKey.replace(":",".")) >= Double.parseDouble(sunriseDecimal)) {
                                        if (Double.parseDouble(mKey.replace(":",".")) <= Double.parseDouble(sunsetDecimal)) {
                                            if (cpdByType.getChartType().equals("LINE")==true) {
                                                cpdByType.addPoint(mKey,mValue,true);
                                                intPointsAdded++;
                                            } else {
                                                if (mSeries < 0) {
                                                    cpdByType.addPoint(mKey,mValue);
                                                    intPointsAdded++;
                                                } else {
                                                    // thinned bars: two rows are plotted, the third is skipped
                                                    if (intBarInterval >= 2) {
                                                        intBarInterval = (int) 0;
                                                    } else {
                                                        cpdByType.addPoint(mKey,mValue);
                                                        intPointsAdded++;
                                                        intBarInterval++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e1) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
                                        mostCurrent.globalModule._handleerror /*String*/ (ba);
                                }
            }
            //Draw the chart
            cpdByType.drawChart();
        }
        return "";
        } catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);mostCurrent.globalModule._handleerror /*String*/ (ba);
        }
        return "";
    }


	/**
	 * Draws the shared plotList with the radar setting from starter; the list must be filled
	 * before this call.
	 */
	public static String _loadchartdata(BA ba, xchart _chart) throws Exception {
		try {
			_drawchart(ba, _chart, plotList, starter._isradar);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}

	/**
	 * Draws a month of daily values. Row 0 is a key with the year at characters 0-3 and the month
	 * at 5-6, and rows 1 onward hold one number per day. Bars are used when the chart has room for
	 * more bars than there are days, otherwise a line.
	 */
	public static String _buildchart(final BA ba, final xchart _chart,
			final List _plotlist, final String _currentplot) throws Exception {
		try {
			_chart.chartType = "MTD";

			if (_plotlist.getSize() == 0) {
				global._logmessage(ba, "Plotlist size 0.");
			} else {

				// if 0 selected set current data
				if (_currentplot.equals("0")) {
					starter._pushdateformat("MM");
					DateTime.Date(DateTime.getNow());
					starter._restoredefaultdateformat();

				}

				_chart.chartType = "MTD";
				_chart.setAutomaticScale(true);
				_chart.clearData();
				_chart.clearPoints();

				try {
					_chart.setTitleTextSize(getTextSize(ba, _chart));
					// Margin and spacing are derived from the text size before the layout is
					// scaled down; for a size of 10 this gives margin 6, spacing 8 and layout
					// 7.
					_chart.setAxisTextSize((float) (_chart.getTitleTextSize() * 0.6));
					_chart.setScaleTextSize((float) (_chart.getTitleTextSize() * 0.8));
					// The title size is reduced last, so the axis and scale sizes come from the
					// full base. A base of 12 gives axis 7.2, scale 9.6 and title 8.4.
					_chart.setTitleTextSize((float) (_chart.getTitleTextSize() * 0.7));

				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					global._handleerror(ba);
				}

				_chart.setXAxisName(locale._translate(ba, "Day"));

				_chart.setYAxisName("");
				_chart.setIncludeLegend("BOTTOM");

				_chart.setShowValues(true);
				_chart.setShowGrid(false);
				_chart.setLabelOrientation("VERTICAL");

				_chart.setValueDisplay("NONE");
				_chart.setChartType("BAR");

				// probe the point count with a placeholder point
				_chart.addPoint("test", 0.0, true);
				// The placeholder point lets getMaxBarCount be read; clearPoints removes it before
				// the real series is added.
				int barCount = _chart.getMaxBarCount();
				_chart.clearPoints();

				// The day count excludes row 0: 31 days need a bar count of at least 32 for bars.
				if (barCount > _plotlist.getSize() - 1) {
					_chart.setChartType("BAR");
					_chart.addSeries(
							"Energy",
							(int) Double
									.parseDouble(theme._monthchartcolor));
				} else {
					_chart.setChartType("LINE");
					_chart.addSeries(
							"Energy",
							(int) Double
									.parseDouble(theme._monthchartcolor),
							lineWidth, "NONE", false, 0);
				}

				for (int i = 1; i <= _plotlist.getSize() - 1; i++) {
					try {
						// A value that is not a number throws; only that day is reported and
						// skipped.
						double bdValue = BA.ObjectToNumber(_plotlist.Get(i));

						if (_chart.getChartType().equals("LINE")) {
							// Labels are the day numbers: the value at index 1 is day 1.
							_chart.addPoint(BA.NumberToString(i), bdValue,
									true);
						} else {
							_chart.addPoint(BA.NumberToString(i), bdValue);
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						global._handleerror(ba);
					}
				}

				// labels
				String strYearMonth = BA.ObjectToString(_plotlist.Get(0));
				// The month number indexes locale.monthNames. A row 0 shorter than 7 characters
				// makes substring throw, and the outer catch then skips the title and the final
				// draw.
				String strMonth = strYearMonth.substring(5, 7);
				strMonth = BA.ObjectToString(locale.monthNames
						.Get((int) Double.parseDouble(strMonth)));

				// The title reads as "Production for" plus the translated month name and the
				// four-digit year.
				_chart.setTitle(locale._translate(ba,
						"Production for")
						+ " "
						+ locale._translate(ba, strMonth)
						+ " "
						+ strYearMonth.substring(0, 4));

				_chart.drawChart();

			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}


    public static String buildDefaultChart(final BA ba, final xchart chart) throws Exception {
        // Draws the current month-to-date chart from starter.defaultSeries, passing "0" as the
        // current plot.
        _buildchart(ba, chart, starter.defaultSeries, "0");
        return "";
    }
    
    /**
     * Resets the chart to a bare animated LINE chart showing only the title. The single
     * empty-label zero point gives the chart something to draw.
     */
    public static String configureChart(final BA ba, final xchart chart, final String title) throws Exception {
        try {
            chart.setAnimated(true);
            chart.clearPoints();
            chart.setTextSize(12.0f);
            chart.setIncludeLegend("NONE");
            chart.setChartType("LINE");
            chart.addPoint("", 0.0, false);
            chart.setXAxisName("");
            chart.setYAxisName("");
            chart.setShowGrid(false);
            chart.setShowLabels(false);
            chart.setShowLegend(false);
            chart.setTitle(title);
            chart.drawChart();
        }
        catch (Exception e) {
            // Exceptions are recorded on processBA when the context has one, falling back to ba
            // itself, so the stored error lands where global._handleerror is expected to read it.
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }


/**
 * Draws one bar per month for a year from plotlist entries 1 to 12, one signed value in kWh per
 * month. Negative months fill the first series and the rest fill the second. The year argument
 * sets the title, and "0" or the current year limits the months shown.
 */
public static String _drawsurpluschart(BA ba,xchart _chart,List _plotlist,String _year) throws Exception{
int _i = 0;
int _monthstoshow = 0;
double _val = 0;
double[] _barvalues = null;
String _monthname = "";
String _ytitle = "";
try { _chart.chartType = "surplus";
if (_plotlist.getSize()==0) { 
global._logmessage(ba,"Plotlist size 0.");
 }else {
 // For the current year (or "0") only the months up to now are shown
if (_year.equals("0") || _year.equals(BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())))) { 
_year = BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow()));
// In the current year only months up to today's month read data; for example, in month 4, months 5
// to 12 are drawn with 0.
_monthstoshow = Common.DateTime.GetMonth(Common.DateTime.getNow());
 }else {
_monthstoshow = (int) (12);
 };
_chart.setShowAxisX(Common.True);
_chart.clearData();
_chart.clearPoints();
// Sizing failures are logged and drawing continues with the chart's existing text sizes.
try { _chart.setTitleTextSize(getTextSize(ba,_chart));
_chart.setAxisTextSize((float) (getTextSize(ba,_chart)*0.6));
_chart.setScaleTextSize((float) (getTextSize(ba,_chart)*0.8));
_chart.setLegendTextSize((float) (getTextSize(ba,_chart)*0.7));
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13); global._handleerror(ba);
 };
_chart.setXAxisName(locale._translate(ba,"Month"));
_chart.setSeriesOption("");
_chart.setIncludeLegend("BOTTOM");
_chart.setShowLegend(Common.True);
_chart.setShowLabels(Common.True);
_chart.setLabelOrientation("VERTICAL");
// Series order matters: each point's array is [deficit, surplus], matching these two calls.
_chart.addSeries(locale._translate(ba,"Deficit"),(int) (0xffff0000));
_chart.addSeries(locale._translate(ba,"Surplus"),(int) (0xff00ff00));
// Automatic scaling is turned off before the bars are added.
_chart.setAutomaticScale(Common.False);
_chart.setGridStyle("NONE");
_chart.setChartType("BAR");
{
final int step51 = 1;
final int limit51 = (int) (12);
_i = (int) (1) ;
for (;(step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51) ;_i = ((int)(0 + _i + step51))  ) {
try { _val = 0.0;
// Months beyond monthstoshow are not read, so the list needs entries only up to that month. A
// missing or non-numeric entry throws, and that month gets no bar.
if (_i<=_monthstoshow) { 
_val = BA.ObjectToNumber(_plotlist.Get(_i));};
 // Deficits go into the first series, surpluses into the second
if (_val<0) { 
// Only one slot is non-zero. A value of 0 goes to the surplus slot as a zero-height bar.
_barvalues = new double[]{_val,(double) (0)};
 }else {
_barvalues = new double[]{(double) (0),_val};
 };
// locale.monthNames is indexed by month number 1 to 12 and the name is then translated.
_monthname = locale._translate(ba,BA.ObjectToString(locale.monthNames.Get(_i)));
_chart.addPoint(_monthname,_barvalues);
 } 
       catch (Exception e73) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e73); global._handleerror(ba);
 };
 }
};
// For "0" the year was already replaced by the current year, so the title always shows a real
// year.
_ytitle = locale._translate(ba,"Surplus for")+": "+_year+" (kWh)";
_chart.setTitle(_ytitle);
_chart.drawChart();
 };
 } 
       catch (Exception e80) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e80); global._handleerror(ba);
 };
return "";
}
public static String _drawsurpluschartformode(BA ba,xchart _chart) throws Exception{
// Forecast mode draws starter._currentratios and otherwise starter._currentdiffs, both for the
// current year.
try { if (global._forecastmode) { 
_drawsurpluschart(ba,_chart,starter._currentratios,"0");
 }else {
_drawsurpluschart(ba,_chart,starter._currentdiffs,"0");
 };
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9); global._handleerror(ba);
 };
return "";
}
public static String _drawdefaultsvchart(BA ba,xchart _chart) throws Exception{
// Draws the sample day list from starter.svSampleDataList with the day-chart logic.
plotChartData(ba,_chart,starter.svSampleDataList);
return "";
}


/**
 * Must run before the draw methods: it creates plotList and sets lineWidth, which the line series
 * use.
 */
public static String  _process_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
chartFontSize = 15;
lineWidth = Common.DipToCurrent(3);
plotList = new List();
return "";
}
/**
 * Draws monthly production bars comparing years. plotlist1 holds "label - value" strings, with
 * entries 1-12 as the first yearly block, 13-24 the second and 25-36 the third. multi1 and multi2
 * name the years to compare. "Multi" in multi1 instead shows the three years ending at multi2, as
 * many as the bar room allows.
 */
public static String  _drawmonthlychart(BA _ba,xchart _xchart1,List _plotlist1,String _multi1,String _multi2) throws Exception{
List _plotlistrow = null;
double _val1 = 0;
double _val2 = 0;
double _val3 = 0;
String _fromlabel = "";
String _tolabel = "";
String _tolabel2 = "";
String _pcode = "";
boolean _ismulti = false;
String _multi0 = "";
int _maxbars = 0;
double[] _dset = null;
int _i = 0;
_plotlistrow = new List();
try {
if (_plotlist1.getSize()==0) {
global._logmessage(_ba,"Plotlist size 0.");
return "";
}
// Labels of the first month of each of the (up to) three yearly blocks
_fromlabel = getFirstSegment(_ba,_plotlist1,(int) (1));
_tolabel = getFirstSegment(_ba,_plotlist1,(int) (13));
_tolabel2 = getFirstSegment(_ba,_plotlist1,(int) (25));
// pCode holds the block numbers matching multi1 and multi2, e.g. "13"
_pcode = "";
if ((_fromlabel).equals(_multi1)) {
_pcode = "1";
}
// Later matches overwrite earlier ones, so each part of the code holds the last matching block
// number.
if ((_tolabel).equals(_multi1)) {
_pcode = "2";
}
if ((_tolabel2).equals(_multi1)) {
_pcode = "3";
}
if ((_fromlabel).equals(_multi2)) {
_pcode = _pcode+"1";
}
if ((_tolabel).equals(_multi2)) {
_pcode = _pcode+"2";
}
if ((_tolabel2).equals(_multi2)) {
_pcode = _pcode+"3";
}
_ismulti = false;
if (_multi1.equals("Multi")) {
// "Multi" shows three years ending with multi2
_ismulti = true;
// multi1 becomes two less than multi2, so the check below sees a difference of 2 and multi0 is the
// middle year.
_multi1 = BA.NumberToString(Double.parseDouble(_multi2)-2.0);
}
if (_ismulti && Double.parseDouble(_multi2)-Double.parseDouble(_multi1)==2.0) {
_multi0 = BA.NumberToString(Double.parseDouble(_multi1)+1.0);
} else {
// Without "Multi", multi0 stays empty and only multi1 and multi2 get colours.
_ismulti = false;
_multi0 = "";
}
_xchart1.setShowLegend(true);
_xchart1.clearData();
_xchart1.drawChart();
try {
_xchart1.setTitleTextSize(getTextSize(_ba,_xchart1));
_xchart1.setAxisTextSize((float) (getTextSize(_ba,_xchart1)*0.6));
_xchart1.setScaleTextSize((float) (getTextSize(_ba,_xchart1)*0.8));
_xchart1.setLegendTextSize((float) (getTextSize(_ba,_xchart1)*0.7));
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// A sizing failure is only logged, with the global log prefix, and drawing continues.
Common.LogImpl("172417334",global._getlogprefix(_ba)+":a "+BA.ObjectToString(Common.LastException(_ba)),0);
}
_xchart1.setChartType("BAR");
_xchart1.setXAxisName(locale._translate(_ba,"Month"));
_xchart1.setYAxisName("");
_xchart1.setAnimated(false);
_xchart1.setIncludeLegend("VERTICAL");
// A grid line is added before getMaxBarCount is read to learn how many bars fit.
_xchart1.addGridLine("test",0,true);
_maxbars = _xchart1.getMaxBarCount();
_xchart1.drawChart();
if (_ismulti) {
// The colour choice matches the value count chosen below: three years need room for 36 bars, two
// years 24, otherwise only multi2 is shown.
if (_maxbars>=36) {
_xchart1.setSeriesColor(_multi1,(int) Double.parseDouble(theme._accentcolor));
_xchart1.setSeriesColor(_multi0,anywheresoftware.b4a.keywords.Colors.Magenta);
_xchart1.setSeriesColor(_multi2,(int) Double.parseDouble(theme._basecolor));
}else if(_maxbars>=24) {
_xchart1.setSeriesColor(_multi0,anywheresoftware.b4a.keywords.Colors.Magenta);
_xchart1.setSeriesColor(_multi2,(int) Double.parseDouble(theme._basecolor));
}else {
_xchart1.setSeriesColor(_multi2,(int) Double.parseDouble(theme._basecolor));
}
}else {
_xchart1.setSeriesColor(_multi1,(int) Double.parseDouble(theme._accentcolor));
_xchart1.setSeriesColor(_multi2,(int) Double.parseDouble(theme._basecolor));
}
_dset = new double[0];
// Fewer than 12 bars cannot show one bar per month, so only a message title is set and no point is
// added.
if (_maxbars<12) {
global._logmessage(_ba,"MTD Maxbars: "+BA.NumberToString(_maxbars));
_xchart1.setTitle("Can't draw chart.");
}else {
for (_i = 1; _i <= 12; _i++) {
try {
// Entries look like "<label> - <value>"; the value is in kWh
_val1 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i)))).Get(1));
// val2 and val3 are read only when their whole 12-month block is in the list.
if (_plotlist1.getSize()>24) {
_val2 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i+12)))).Get(1));
}
if (_plotlist1.getSize()>36) {
_val3 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i+24)))).Get(1));
}
// More than 36 entries means all three blocks exist, and the pair comes from pcode unless "Multi"
// is used.
if (_plotlist1.getSize()>36) {
if (!_ismulti) {
// The first digit picks the first value and the second digit the second; "13" gives val1 and val3.
// A one-digit code, when only one year matched, fits no case and dset stays empty, so no month is
// added.
switch (BA.switchObjectToInt(_pcode,"11","12","13","21","22","23","31","32","33")) {
case 0:
_dset = new double[]{_val1,_val1};
break;
case 1:
_dset = new double[]{_val1,_val2};
break;
case 2:
_dset = new double[]{_val1,_val3};
break;
case 3:
_dset = new double[]{_val2,_val1};
break;
case 4:
_dset = new double[]{_val2,_val2};
break;
case 5:
_dset = new double[]{_val2,_val3};
break;
case 6:
_dset = new double[]{_val3,_val1};
break;
case 7:
_dset = new double[]{_val3,_val2};
break;
case 8:
_dset = new double[]{_val3,_val3};
break;
default:
break;
}
}else if(_maxbars>=36) {
_dset = new double[]{_val1,_val2,_val3};
}else if(_maxbars>=24) {
_dset = new double[]{_val2,_val3};
}else {
_dset = new double[]{_val3};
}
}else if(_plotlist1.getSize()>24) {
// With two blocks the first two values are always paired, whatever pcode holds.
_dset = new double[]{_val1,_val2};
}else {
_dset = new double[]{_val1};
}
// An empty dset skips the month, so the chart may end up with no points.
if (_dset.length>0) {
_xchart1.addPoint(locale._translate(_ba,BA.ObjectToString(locale.monthNames.Get(_i))),_dset);
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
}
}
if (_ismulti && _maxbars>=36) {
// The title names the range actually shown: three years, two years from multi0, or multi2 alone.
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi1+" - "+_multi2+" (kWh)");
}else if(_ismulti && _maxbars>=24) {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi0+" - "+_multi2+" (kWh)");
}else if(_ismulti) {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi2+" (kWh)");
}else {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi1+" , "+_multi2+" (kWh)");
}
}
String _pagename = BA.ObjectToString(_xchart1.pageName);
if (_pagename.contains("reportspage")) {
// The text after "reportspage" is parsed as a number and compared with 525 dip; below that the
// legend is removed.
int _currentpage = (int) Double.parseDouble(_pagename.replace("reportspage",""));
// No room for the legend on narrow report pages
if (_currentpage<Common.DipToCurrent(525)) {
_xchart1.setIncludeLegend("NONE");
}else {
_xchart1.setIncludeLegend("BOTTOM");
}
}else {
_xchart1.setIncludeLegend("TOP_RIGHT");
}
// The page name is overwritten on every call, so the reportspage legend rule only applies before
// the first draw. The chart's tag is read as chartType by the home and zoom pages.
_xchart1.pageName = "YTD";
_xchart1.chartType = "YTD";
_xchart1.drawChart();
return "";
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
}
return "";
}
/**
 * Shows three years ending with the current year from starter.yieldDataList, narrowed to what fits
 * the chart width.
 */
public static String  _drawcurrentyearchart(BA _ba,xchart _xchart1) throws Exception{
String _currentyear = "";
try {
_currentyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
_drawmonthlychart(_ba,_xchart1,starter.yieldDataList,"Multi",_currentyear);
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
}
return "";
}
}

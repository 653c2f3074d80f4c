package com.elsaren.android;

import anywheresoftware.b4a.BA;

public class charts {

private static charts mostCurrent = new charts();
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static int _chartheight = 0;

/**
 * Draws a line or radar chart of energy values from a list of text rows. Row 0 is the axis
 * caption, row 1 the period, row 2 the comma-separated column names, and every later row a
 * timestamp followed by comma-separated values in W. An empty list shows an error, and too few
 * rows for a radar chart shows a message instead of a chart.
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
_plot._charttype = "custom";
if (_plotlist.getSize()==0) { 
mostCurrent._global.showError(_ba,"Plotlist size 0.");
 }else 
{ 
// A radar chart needs at least seven rows: three header rows and four or more data points.
if (((_isradar==anywheresoftware.b4a.keywords.Common.True) && (_plotlist.getSize()<7))) { 
_showmessage(_ba,_plot,"Insufficient data points for Radar chart.");
 }else {
// The theme width and height are stored as numeric text; a non-numeric value throws and aborts the
// chart through the outer handler.
_plot.setMargin((int) (Double.parseDouble(mostCurrent._theme._themewidth)));
_plot.setFlag1(anywheresoftware.b4a.keywords.Common.True);
_plot.Reset();
_plot.Redraw();
try {
// Sizing errors are reported but do not stop the chart from being drawn.
_plot.setBarSpacing(_getbarspacing(_ba,_plot));
// Plot, bar and legend heights scale with the view, e.g. a 500 px view gives 300, 400 and 350.
_plot.setPlotHeight((float) (_plot.getHeight()*0.6));
_plot.setMaxBarHeight((float) (_plot.getHeight()*0.8));
_plot.setLegendHeight((float) (_plot.getHeight()*0.7));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
 };
// the second row names the period of the plot, e.g. HOUR or DAY
_plotperiod = BA.ObjectToString(_plotlist.Get((int) (1)));
_plot.setTitle(mostCurrent._locale.Translate(_ba,_plotperiod));
_plot.setUnit("kW");
_plot.setOption(anywheresoftware.b4a.keywords.Common.True);
_plot.setStacked(anywheresoftware.b4a.keywords.Common.False);
_plot.setLabelOrientation("VERTICAL");
if (_isradar==anywheresoftware.b4a.keywords.Common.True) { 
_plot.setChartType("RADAR");
_plot.setRadarStyle("CIRCLE");
_plot.setLegend("BOTTOM");
 }else {
_plot.setChartType("LINE");
_plot.setLegend("TOP_RIGHT");
 };
boolean _bprod = mostCurrent._starter._showproduction;
boolean _bconsumption = mostCurrent._starter._showconsumption;
boolean _bfeedin = mostCurrent._starter._showfeedin;
boolean _bpurchased = mostCurrent._starter._showpurchased;
boolean _bselfconsumption = mostCurrent._starter._showselfconsumption;
// the third row holds the names of the value columns
_plotseriestxt = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get((int) (2)))));
_series = new anywheresoftware.b4a.objects.collections.Map();
_locallist = new anywheresoftware.b4a.objects.collections.List();
_series.Initialize();
_splitheader = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get((int) (2)))));
{
final int lastHeader = (int) (_splitheader.getSize()-1);
for (_ix = 0; _ix <= lastHeader; _ix++) {
// Maps each column name to its position; only whether a name is present is checked below, to mark
// series missing from the data with " n/a".
_series.Put(_splitheader.Get(_ix),(Object)(_ix));
 }
};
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
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Production"),(int) (Double.parseDouble(mostCurrent._theme._themeheight)),_chartheight,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Production")+" n/a",(int) (Double.parseDouble(mostCurrent._theme._themeheight)),_chartheight,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bfeedin) { 
if (_series.Get((Object)("FeedIn"))!= null) { 
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Grid Export"),anywheresoftware.b4a.keywords.Common.Colors.Blue,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Grid Export")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Blue,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bconsumption) { 
if (_series.Get((Object)("Consumption"))!= null) { 
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Consumption"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),_chartheight,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),_chartheight,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bpurchased) { 
if (_series.Get((Object)("Purchased"))!= null) { 
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Grid Import"),anywheresoftware.b4a.keywords.Common.Colors.Red,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Grid Import")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Red,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (_bselfconsumption) { 
if (_series.Get((Object)("SelfConsumption"))!= null) { 
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Self Consumption"),anywheresoftware.b4a.keywords.Common.Colors.Green,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 }else {
_plot.addRadarLabel(mostCurrent._locale.Translate(_ba,"Self Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Green,_chartheight,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }else {
if (_bprod) { 
if (_series.Get((Object)("Production"))!= null) { 
// The line thickness argument steps down from chartheight+4 dip for Production to chartheight for
// Self Consumption, so wider lines drawn first stay visible beneath narrower ones.
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Production"),(int) (Double.parseDouble(mostCurrent._theme._themeheight)),_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Production")+" n/a",(int) (Double.parseDouble(mostCurrent._theme._themeheight)),_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bfeedin) { 
if (_series.Get((Object)("FeedIn"))!= null) { 
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Grid Export"),anywheresoftware.b4a.keywords.Common.Colors.Blue,_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Grid Export")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Blue,_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bconsumption) { 
if (_series.Get((Object)("Consumption"))!= null) { 
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Total Consumption"),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Total Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (255)),_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bpurchased) { 
if (_series.Get((Object)("Purchased"))!= null) { 
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Grid Import"),anywheresoftware.b4a.keywords.Common.Colors.Red,_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Grid Import")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Red,_chartheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
if (_bselfconsumption) { 
if (_series.Get((Object)("SelfConsumption"))!= null) { 
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Self Consumption"),anywheresoftware.b4a.keywords.Common.Colors.Green,_chartheight,"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 }else {
_plot.addLabelledBarSeries(mostCurrent._locale.Translate(_ba,"Self Consumption")+" n/a",anywheresoftware.b4a.keywords.Common.Colors.Green,_chartheight,"NONE",anywheresoftware.b4a.keywords.Common.False,(int) (0));
 };
 };
 };
// The five values are reset only once, before the row loop, so a row that lacks a column reuses
// the value from the previous row rather than showing zero.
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
_valueslist = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_plotlist.Get(_ix))));
{
final int lastValue = (int) (_valueslist.getSize()-1);
for (_ix2 = 1; _ix2 <= lastValue; _ix2++) {
// values arrive in W and are shown in kW
switch (BA.switchObjectToInt(_plotseriestxt.Get((int) (_ix2-1)),"Production","FeedIn","Consumption","Purchased","SelfConsumption")) {
case 0: {
// Values are read by column name from row 2, so column order in the data rows may vary, but the
// header must hold at least as many names as a data row has values after its timestamp; a longer
// row makes the Get on the header list fail and aborts the whole chart through the outer handler.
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
_vlist.Initialize();
{
final int lastSeries = (int) (_locallist.getSize()-1);
for (_i3 = 0; _i3 <= lastSeries; _i3++) {
// The bar or radar values are built in the order of _locallist, which follows the same Production,
// FeedIn, Consumption, Purchased, SelfConsumption order used when the series labels were added, so
// each value lines up with its label.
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
// The first value of each row is the timestamp used to build the axis label.
_mykey = BA.ObjectToString(_valueslist.Get((int) (0)));
switch (BA.switchObjectToInt(_plotperiod,"QUARTER_OF_AN_HOUR","HOUR","DAY","WEEK","MONTH","YEAR")) {
case 0: {
// Timestamps are expected as "yyyy-MM-dd HH:mm..." text; for "2024-03-05 14:15" this gives
// "14:15", and at midnight the label becomes "00:00 (03-05)". A shorter key throws and is reported
// by the handler below.
_mylabel = ""+_mykey.substring((int) (11),(int) (16));
try {
// _ix is 3 only for the first data row, so "(Start)" marks where the radar sweep begins.
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else if (_mylabel.contains("00:00")) { 
_mylabel = _mylabel+" ("+_mykey.substring((int) (5),(int) (10))+")";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
 };
 break; }
case 1: {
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
mostCurrent._global.handleException(_ba);
 };
 break; }
case 2: {
_mylabel = ""+_mykey.substring((int) (8),(int) (10));
try {
// The month index is zero-based for _monthnames, e.g. "03" gives 2.
_ixmonth = (int) (((double)(Double.parseDouble(_mykey.substring((int) (5),(int) (7))))-1));
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else if (_mylabel.contains("01")) { 
// first day of a month: add month and year
_mylabel = _mylabel+" ("+BA.ObjectToString(mostCurrent._starter._monthnames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4))+")";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
 };
 break; }
case 3: {
_mylabel = ""+_mykey.substring((int) (5),(int) (10));
try {
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 }else {
// For "2024-04-05" _ixdate is 5, so the week gets the "(month-2024)" suffix; day 8 or later does
// not.
_ixdate = (int) ((Double.parseDouble(_mykey.substring((int) (8),(int) (10)))));
if (_ixdate<8) { 
// the week starts in the first days of a month: add month and year
_ixmonth = (int) (((double)(Double.parseDouble(_mykey.substring((int) (5),(int) (7))))-1));
_mylabel = _mylabel+" ("+BA.ObjectToString(mostCurrent._starter._monthnames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4))+")";
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
 };
 break; }
case 4: {
try {
// A month outside 01..12 or a short key throws here, and the catch falls back to the bare month
// digits without reporting the error.
_ixmonth = (int) (((double)(Double.parseDouble(_mykey.substring((int) (5),(int) (7))))-1));
_mylabel = BA.ObjectToString(mostCurrent._starter._monthnames.Get(_ixmonth))+"-"+_mykey.substring((int) (0),(int) (4));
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
_mylabel = ""+_mykey.substring((int) (0),(int) (4));
if (_isradar && _ix==3) { 
_mylabel = _mylabel+" (Start)";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
_mylabel = "";
 };
 break; }
default: {
// Any other period shows the first 11 characters of the key, the date plus the separator.
_mylabel = ""+_mykey.substring((int) (0),(int) (11));
 break; }
}
;
if (_plot.getChartType().equals("RADAR")) { 
// Only one to five series can be enabled, so these five cases cover every size; with no series
// enabled the list is empty, no case matches and no point is added for the row.
switch (BA.switchObjectToInt(_vlist.getSize(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_plot.addRadarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0)))});
 break; }
case 1: {
_plot.addRadarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1)))});
 break; }
case 2: {
_plot.addRadarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2)))});
 break; }
case 3: {
_plot.addRadarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3)))});
 break; }
case 4: {
_plot.addRadarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3))),BA.ObjectToNumber(_vlist.Get((int) (4)))});
 break; }
}
;
 }else {
switch (BA.switchObjectToInt(_vlist.getSize(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
_plot.addBarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_plot.addBarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
_plot.addBarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 3: {
_plot.addBarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
case 4: {
_plot.addBarSeries(_mylabel,new double[]{BA.ObjectToNumber(_vlist.Get((int) (0))),BA.ObjectToNumber(_vlist.Get((int) (1))),BA.ObjectToNumber(_vlist.Get((int) (2))),BA.ObjectToNumber(_vlist.Get((int) (3))),BA.ObjectToNumber(_vlist.Get((int) (4)))},anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
 };
 }
};
// The first row holds the axis caption, translated before display.
_plot.setAxisLabel(mostCurrent._locale.Translate(_ba,BA.ObjectToString(_plotlist.Get((int) (0)))));
_plot.setLabelAngle((int) (-60));
// Called after all series are added and the labels set.
_plot.Clear();
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._global.handleException(_ba);
 };
// Errors are reported through the global handler instead of being thrown, and the result is always
// the empty string.
return "";
}
}

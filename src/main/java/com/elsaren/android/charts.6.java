package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class charts {
private static charts mostCurrent = new charts();
public static B4XViewWrapper.XUI xui = null;

/**
 * Always returns an empty string; errors go to the global handler.
 */
public static String _drawsurpluschart(BA ba,xchart _chart,List _plotlist,String _year) throws Exception{
int _i = 0;
int _monthstoshow = 0;
double _val = 0;
double[] _barvalues = null;
String _monthname = "";
String _ytitle = "";
try { _chart.ChartType = "surplus";
// An empty list logs and returns without clearing, leaving whatever chart was drawn before.
if (_plotlist.getSize()==0) { 
mostCurrent._global.LogMessage(ba,"Plotlist size 0.");
 }else {
 // For the current year (or "0") only the months up to now are shown
if (_year.equals("0") || _year.equals(BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())))) { 
// "0" is replaced by the real year so the Y-axis title shows it.
_year = BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow()));
_monthstoshow = Common.DateTime.GetMonth(Common.DateTime.getNow());
 }else {
_monthstoshow = (int) (12);
 };
_chart.setShowAxisX(Common.True);
_chart.clear();
_chart.prepare();
// Sizing failures are logged and drawing continues with the chart's existing spacing and padding.
try { _chart.setBarSpacing(_getbarspacing(ba,_chart));
_chart.setVerticalLabelGap((float) (_chart.getChartWidth()*0.6));
_chart.setYLabelWidth((float) (_chart.getChartWidth()*0.8));
_chart.setPadding((float) (_chart.getChartWidth()*0.7));
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13); mostCurrent._global.HandleError(ba);
 };
_chart.setTitle(mostCurrent._localemodule._translate(ba,"Month"));
_chart.setSeriesOption("");
_chart.setLegendPosition("BOTTOM");
_chart.setShowLegend(Common.True);
_chart.setShowLabels(Common.False);
_chart.setLabelOrientation("VERTICAL");
_chart.addSeries(mostCurrent._localemodule._translate(ba,"Deficit"),(int) (0xffff0000));
_chart.addSeries(mostCurrent._localemodule._translate(ba,"Surplus"),(int) (0xff00ff00));
_chart.setSizeOption(Common.False);
_chart.setAxisOption("NONE");
_chart.setPlotType("BAR");
{
final int step51 = 1;
final int limit51 = (int) (12);
_i = (int) (1) ;
// Months 1..12 are always emitted so the axis has twelve bars; months past _monthstoshow get a
// zero bar. _plotlist is read by month number, so index 0 is never used and the list needs at
// least 13 entries for a full year.
for (;(step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51) ;_i = ((int)(0 + _i + step51))  ) {
// A failure on one month is logged and the loop moves on, so that month's bar is skipped rather
// than aborting the whole chart.
try { _val = 0.0;
if (_i<=_monthstoshow) { 
_val = BA.ObjectToNumber(_plotlist.Get(_i));};
 // Deficits go into the first series, surpluses into the second
if (_val<0) { 
// Each bar carries one value per series in addSeries order: index 0 is Deficit, index 1 is
// Surplus. A value of exactly 0 lands in the Surplus slot.
_barvalues = new double[]{_val,(double) (0)};
 }else {
_barvalues = new double[]{(double) (0),_val};
 };
_monthname = mostCurrent._localemodule._translate(ba,BA.ObjectToString(mostCurrent._starter._monthnames.Get(_i)));
_chart.addBar(_monthname,_barvalues);
 } 
       catch (Exception e73) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e73); mostCurrent._global.HandleError(ba);
 };
 }
};
_ytitle = mostCurrent._localemodule._translate(ba,"Surplus for")+": "+_year+" (kWh)";
_chart.setYAxisTitle(_ytitle);
_chart.render();
 };
 } 
       catch (Exception e80) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e80); mostCurrent._global.HandleError(ba);
 };
return "";
}
public static String _drawsurpluschartformode(BA ba,xchart _chart) throws Exception{
try { if (mostCurrent._global.forecastMode) { 
// Passing "0" always selects the current year, capped at the current month.
_drawsurpluschart(ba,_chart,mostCurrent._starter._forecastsurplus,"0");
 }else {
_drawsurpluschart(ba,_chart,mostCurrent._starter._actualsurplus,"0");
 };
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9); mostCurrent._global.HandleError(ba);
 };
return "";
}
public static String _drawdefaultsurpluschart(BA ba,xchart _chart) throws Exception{
_plotchartdata(ba,_chart,mostCurrent._starter._surpluslist);
return "";
}
}

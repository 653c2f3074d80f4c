package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class charts {
private static charts mostCurrent = new charts();

public static B4XViewWrapper.XUI xui = null;
public static int chartFontSize = 0;
public static int chartHeight = 0;
public static List plotList = null;
public static String  _process_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
chartFontSize = 15;
chartHeight = Common.DipToCurrent(3);
plotList = new List();
return "";
}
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
// An empty list is logged and returns before the chart is cleared, so the old chart stays visible.
if (_plotlist1.getSize()==0) {
global._logmessage(_ba,"Plotlist size 0.");
return "";
}
// Labels of the first month of each of the (up to) three yearly blocks
_fromlabel = _getlabel(_ba,_plotlist1,(int) (1));
_tolabel = _getlabel(_ba,_plotlist1,(int) (13));
_tolabel2 = _getlabel(_ba,_plotlist1,(int) (25));
// pCode holds the block numbers matching multi1 and multi2, e.g. "13"
_pcode = "";
if ((_fromlabel).equals(_multi1)) {
_pcode = "1";
}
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
// For "Multi" the first year becomes multi2 minus 2, e.g. "2024" gives "2022", and multi0 becomes
// the middle year.
_multi1 = BA.NumberToString(Double.parseDouble(_multi2)-2.0);
}
// The year gap is rechecked because multi1 may have come from the caller rather than from multi2;
// when it is not exactly 2, ismulti falls back to false and the two-series layout is used.
if (_ismulti && Double.parseDouble(_multi2)-Double.parseDouble(_multi1)==2.0) {
_multi0 = BA.NumberToString(Double.parseDouble(_multi1)+1.0);
} else {
_ismulti = false;
_multi0 = "";
}
_xchart1.setShowLegend(true);
_xchart1.clearData();
_xchart1.refreshChart();
try {
_xchart1.setBarSpacing(_getbarspacing(_ba,_xchart1));
_xchart1.setLeftMargin((float) (_xchart1.getChartWidth()*0.6));
_xchart1.setTopMargin((float) (_xchart1.getChartWidth()*0.8));
_xchart1.setRightMargin((float) (_xchart1.getChartWidth()*0.7));
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("172417334",global._getlogprefix(_ba)+":a "+BA.ObjectToString(Common.LastException(_ba)),0);
}
_xchart1.setChartType("BAR");
_xchart1.setXAxisName(locale._translate(_ba,"Month"));
_xchart1.setYAxisName("");
_xchart1.setAnimated(false);
_xchart1.setLegendPosition("VERTICAL");
_xchart1.addGridLine("test",0,true);
_maxbars = _xchart1.getDataCount();
_xchart1.render();
// Colours depend on how many years of bars exist: with 36 or more all three series are coloured,
// with 24 only the two later ones.
if (_ismulti) {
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
// Fewer than 12 data points cannot fill one year, so only a title is set and no series are added.
if (_maxbars<12) {
global._logmessage(_ba,"MTD Maxbars: "+BA.NumberToString(_maxbars));
_xchart1.setTitle("Can't draw chart.");
}else {
for (_i = 1; _i <= 12; _i++) {
try {
// Entries look like "<label> - <value>"; the value is in Wh
_val1 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i)))).Get(1))/1000.0;
// val2 and val3 are only refreshed when the list is long enough, otherwise they keep the value of
// an earlier month.
if (_plotlist1.getSize()>13) {
_val2 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i+12)))).Get(1))/1000.0;
}
if (_plotlist1.getSize()>25) {
_val3 = BA.ObjectToNumber(Common.ArrayToList(Regex.Split(" - ",BA.ObjectToString(_plotlist1.Get(_i+24)))).Get(1))/1000.0;
}
if (_plotlist1.getSize()>25) {
if (!_ismulti) {
// Each pCode digit picks a yearly block: the first for multi1, the second for multi2. Only exact
// two-digit codes match, so a missing or extra match leaves dset as it was for that month.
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
}else if(_plotlist1.getSize()>13) {
_dset = new double[]{_val1,_val2};
}else {
_dset = new double[]{_val1};
}
if (_dset.length>0) {
_xchart1.addSeries(locale._translate(_ba,BA.ObjectToString(starter._starterlist.Get(_i))),_dset);
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// A bad entry only skips that month; the loop carries on with the next one.
global._handleerror(_ba);
}
}
if (_maxbars>=36) {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi1+" - "+_multi2+" (kWh)");
}else if(_maxbars>=24) {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi1+" - "+_multi2+" (kWh)");
}else if(_ismulti) {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi2+" (kWh)");
}else {
_xchart1.setTitle(locale._translate(_ba,"Production for")+": "+_multi1+" , "+_multi2+" (kWh)");
}
}
String _pagename = BA.ObjectToString(_xchart1.pageName);
if (_pagename.contains("reportspage")) {
// The text after "reportspage" is parsed as a number and compared with 525 dip; a non-numeric
// suffix throws and ends in the outer error handler.
int _currentpage = (int) Double.parseDouble(_pagename.replace("reportspage",""));
// No room for the legend on narrow report pages
if (_currentpage<Common.DipToCurrent(525)) {
_xchart1.setLegendPosition("NONE");
}else {
_xchart1.setLegendPosition("BOTTOM");
}
}else {
_xchart1.setLegendPosition("TOP_RIGHT");
}
// The page name is overwritten on every call, so the reportspage legend rule only applies before
// the first draw.
_xchart1.pageName = "YTD";
_xchart1.Invalidate();
return "";
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
}
return "";
}
public static String  _drawcurrentyearchart(BA _ba,xchart _xchart1) throws Exception{
String _currentyear = "";
try {
_currentyear = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
String _previousyear = BA.NumberToString(Double.parseDouble(_currentyear)-2.0);
// The current year is passed as multi2 with "Multi", so the chart covers the current year and the
// two before it.
_drawmonthlychart(_ba,_xchart1,starter._yearlist,"Multi",_currentyear);
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
}
return "";
}
}

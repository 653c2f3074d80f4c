package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * Report screen whose Presets list fills in the start and end dates, picks a chart increment,
 * shows the dates and regenerates the report.
 */
public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public b4xfloattextfield _startdate = null;
    public b4xfloattextfield _enddate = null;
    public B4XViewWrapper _cbradar = null;
    public b4xcombobox _crincrements = null;
    public B4XViewWrapper _reportback = null;
    public starter _starter = null;
    public global _global = null;
    public utils _utils = null;
    /**
     * Index 0 and anything above 10 fall to the default branch. The previous dates are still
     * formatted, the report is still regenerated and starter is still reset.
     */
    public String  _presets_selectedindexchanged(int _index) throws Exception{
 //BA.debugLine="Sub Presets_SelectedIndexChanged (Index As Int)";
 //BA.debugLine="Try";
try { _starter._dateformat("yyyy-MM-dd");
 //BA.debugLine="Select Index";
switch (_index) {
// Dates are stored on starter as strings. The combo boxes only receive them as formatted text
// after the switch.
case 1: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.Now)";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 0";
_crincrements.setSelectedIndex((int) (0));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
// With the radar box checked, the increment moves one step finer or coarser than the default set
// just above, so this line must follow that default.
_crincrements.setSelectedIndex((int) (1));};
 break;
case 2: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="cRIncrements.SelectedIndex = 0";
_crincrements.setSelectedIndex((int) (0));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
_crincrements.setSelectedIndex((int) (1));};
 break;
case 3: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements.setSelectedIndex((int) (1));
 break;
case 4: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-2)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements.setSelectedIndex((int) (1));
 break;
// Covers the 8 days back through yesterday, so today is excluded. On 10 May that is 2 May to 9
// May.
case 5: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-8)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),(int) (-1)));
 //BA.debugLine="cRIncrements.SelectedIndex = 1";
_crincrements.setSelectedIndex((int) (1));
 //BA.debugLine="If cbRadar.Checked Then cRIncrements.SelectedIn";
if (_cbradar.getChecked()) { 
_crincrements.setSelectedIndex((int) (2));};
 break;
case 6: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.add(DateT";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-1),(int) (0))))+"-"+BA.NumberToString(__c.DateTime.GetMonth(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-1),(int) (0))))+"-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.add(DateTime.Now";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),-__c.DateTime.GetDayOfMonth(__c.DateTime.getNow())));
 //BA.debugLine="cRIncrements.SelectedIndex = 2";
_crincrements.setSelectedIndex((int) (2));
 break;
case 7: 
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime.";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (-12),(int) (0)));
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 4";
_crincrements.setSelectedIndex((int) (4));
 break;
case 8: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.Now)&\"-\"&D";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+"-"+BA.NumberToString(__c.DateTime.GetMonth(__c.DateTime.getNow()))+"-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 2";
_crincrements.setSelectedIndex((int) (2));
 break;
case 9: 
 //BA.debugLine="startDate = DateTime.GetYear(DateTime.Now)&\"-\"&D";
_starter._startdate /*String*/  = BA.NumberToString(__c.DateTime.GetYear(__c.DateTime.getNow()))+"-"+"01-01";
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 3";
_crincrements.setSelectedIndex((int) (3));
 //BA.debugLine="ReportBack.Visible = False";
_reportback.setVisible(__c.False);
 break;
case 10: 
 //BA.debugLine="Dim PTO As String = settings.Get(\"thePTO\")";
String _pto = BA.ObjectToString(_starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("thePTO")));
 //BA.debugLine="If global.isValidPto(PTO) Then";
if (_global._isvalidpto /*boolean*/ (ba,_pto)) { 
 //BA.debugLine="startDate = PTO";
_starter._startdate /*String*/  = _pto;
 }else {
 //BA.debugLine="startDate = DateTime.Date(DateTime.add(DateTime";
_starter._startdate /*String*/  = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.getNow(),(int) (-5),(int) (0),(int) (0)));
 };
 //BA.debugLine="endDate = DateTime.Date(DateTime.Now)";
_starter._enddate /*String*/  = __c.DateTime.Date(__c.DateTime.getNow());
 //BA.debugLine="cRIncrements.SelectedIndex = 4";
_crincrements.setSelectedIndex((int) (4));
 break;
default: 
 break;
}
;
 //BA.debugLine="StartDate.text = utils.formatDate(startDate)";
_startdate.setText(_utils._formatdate(ba,_starter._startdate /*String*/ ));
 //BA.debugLine="EndDate.text = utils.formatDate(endDate)";
_enddate.setText(_utils._formatdate(ba,_starter._enddate /*String*/ ));
 //BA.debugLine="GenReport_Click";
_genreport_click();
 //BA.debugLine="starter.reset";
_starter._reset /*String*/ ();
 //BA.debugLine="Catch";
} 
       catch (Exception e) {
			// Records the exception for the logger before anything else. On any failure the text
			// fields, the report and the reset are skipped, so a partly updated start date may
			// remain in starter.
			ba.setLastException(e); //BA.debugLine="global.logError";
_global._logerror /*String*/ (ba);
 };
 //BA.debugLine="End Sub";
return "";
}
}

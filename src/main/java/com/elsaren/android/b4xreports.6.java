package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public b4xfloattextfield _startdate = null;
public b4xcombobox _presets = null;
public com.elsaren.android.starter _starter = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
public com.elsaren.android.utils _utils = null;

// Moves the report start date back by one period of the selected preset and regenerates the report.
public String  _reportback_click() throws Exception{
try {
final String _startdatestring = utils._formatdate(ba,_startdate._gettext());
// The date string above is built before this format is set, and DateParse below parses it under
// yyyy-MM-dd, so these two steps keep their order.
starter._setdateformat("yyyy-MM-dd");
final String _selpreset = _presets._getselecteditem();
String _newstart;
// Cases follow this list's order, so reordering the translated labels changes which shift a preset
// gets. An unmatched label falls to default, a one-day shift.
switch (BA.switchObjectToInt(_selpreset,locale._translate(ba,"Today"),locale._translate(ba,"Yesterday"),locale._translate(ba,"Last 24 Hours"),locale._translate(ba,"Last 48 Hours"),locale._translate(ba,"Last Month"),locale._translate(ba,"Last 7 Days"),locale._translate(ba,"Last 12 Months"),locale._translate(ba,"MTD"),locale._translate(ba,"YTD"),locale._translate(ba,"Since PTO"))) {
case 0: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 1: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 2: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 3: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
case 4: {
// Ticks one month back, used to build the first day of that month
final String _firstoflastmonth = BA.NumberToString(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-1),(int) (0)));
// Year and month are joined without zero padding, so a parse of 2024-03-10 gives 2024-2-01, not
// 2024-02-01.
_newstart = BA.NumberToString(DateTime.GetYear((long) (Double.parseDouble(_firstoflastmonth))))+"-"+BA.NumberToString(DateTime.GetMonth((long) (Double.parseDouble(_firstoflastmonth))))+"-01";
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"MONTH").toLowerCase()+"."));
 break; }
case 5: {
// The shift is eight days, not seven, so 2024-03-10 becomes 2024-03-02.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-8)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"WEEK").toLowerCase()+"."));
 break; }
case 6: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-12),(int) (0)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"YEAR").toLowerCase()+"."));
 break; }
case 7: {
// Unlike Last Month, MTD keeps the day of month, so 2024-03-10 becomes 2024-02-10 rather than the
// first.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (-1),(int) (0)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"MONTH").toLowerCase()+"."));
 break; }
case 8: {
// A year shift from Feb 29 relies on DateTime.Add to settle the day in a non-leap year.
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (-1),(int) (0),(int) (0)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"YEAR").toLowerCase()+"."));
 break; }
// This is the only case that returns before the reset, so the start date and report stay
// unchanged.
case 9: {
utils._showmessage(ba,locale._translate(ba,"Can't extend this report past PTO date."));
return "";
 }
default: {
_newstart = DateTime.Date(DateTime.Add(DateTime.DateParse(_startdatestring),(int) (0),(int) (0),(int) (-1)));
utils._showmessage(ba,(locale._translate(ba,"Report extended one")+" "+locale._translate(ba,"DAY").toLowerCase()+"."));
 break; }
}
;
// The reset comes after all date parsing, since the parses above depend on the format set earlier.
starter._reset();
_startdate._settext(utils._todisplaydate(ba,_newstart));
_genreport_click();
 } 
       catch (Exception e26) {
			// Any parse or UI failure is handed to the global handler, and the method still
			// returns an empty string.
			ba.setLastException(e26);global._handleerror(ba);
		}
;
return "";
}
}

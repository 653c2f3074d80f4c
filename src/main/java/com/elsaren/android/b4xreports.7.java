package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public com.elsaren.android.b4xcombobox _combobox1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surdegrade = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _suractual = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surest = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surmonth = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _surpct = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _sursurplus = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svsurplus = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.locale _locale = null;
public com.elsaren.android.theme _theme = null;
public com.elsaren.android.utils _utils = null;
/**
 * Fills six side-by-side text columns with one line per month, 1 to 12, under a bold header line.
 * _values holds the year at index 0 and the actual monthly values at indexes 1 to 12. Any
 * exception is stored on ba and passed to _global._handleerror, and the sub always returns "".
 */
public String  _updatereports(anywheresoftware.b4a.objects.collections.List _values) throws Exception{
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
// Thirteen entries so that the index equals the month number. Index 0 is never set or read.
_valid = new boolean[]{__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False,__c.False};
// only months up to the current one count when the selected year is the current year
if (__c.DateTime.GetYear(__c.DateTime.getNow()) == BA.ObjectToNumber(_values.Get((int) (0)))) { 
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
_col_mon = _col_mon.Bold().Append(BA.ObjectToCharSequence(_locale._translate(ba,"Mon")+__c.CRLF)).Pop();
{
final int step17 = 1;
final int limit17 = (int) (12);
_month = (int) (1) ;
for (;_month <= limit17 ;_month = _month + step17 ) {
_val = _global._getmonthlyvalue(ba,_combobox1._getselectedyear()+"-"+_utils._formattext(ba,BA.NumberToString(_month),(int) (2),(int) (0))+"-01");
// A month counts only when its monthly value is not negative and it is not past _last. Only
// counted months enter the year-to-date totals.
if (_val>=0 && _month<=_last) { 
_valid[(int) (_month)] = __c.True;}
else {
_valid[(int) (_month)] = __c.False;};
_col_mon = _col_mon.Append(BA.ObjectToCharSequence(BA.ObjectToString(_locale._monthnames.Get(_month))+__c.CRLF));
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
// Months that do not count show 0 in the Age column, not their stored value.
if (_valid[(int) (_month)]==__c.False) { 
_val = 0;};
_sage = _sage+_utils._formatnumber(ba,BA.NumberToString(_val),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF;
if (_surdegrade.getChecked()) { 
// With the degrade box checked, the estimate is scaled by _conversionfactor and cut to a whole
// number. For example, 500 × 0.95 gives 475.
_est = (long) (BA.ObjectToNumber(_global._monthlyestimates.Get(_month))*_global._conversionfactor);
_sest = _sest+_utils._formattext(ba,BA.NumberToString(_est),(int) (1),(int) (0))+__c.CRLF;
 }else {
_est = BA.ObjectToLongNumber(_global._monthlyestimates.Get(_month));
_sest = _sest+_utils._formattext(ba,BA.ObjectToString(_global._monthlyestimates.Get(_month)),(int) (1),(int) (0))+__c.CRLF;
 };
// _adjusted gets an estimate for every month, counted or not, so the surplus and percent loops can
// index it by month.
_adjusted.Add((Object)(_est));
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
_sact = _sact+_utils._formatnumber(ba,BA.ObjectToString(_values.Get(_month)),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF;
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
// Months after _last show a neutral 0 in both the surplus and percent columns.
if (_month<=_last) { 
if (_valid[(int) (_month)]) { 
_surplus = BA.ObjectToNumber(_values.Get(_month))-BA.ObjectToNumber(_adjusted.Get(_month));}
else {
_surplus = 0;};
_ssur = _utils._formatnumber(ba,BA.NumberToString(_surplus),(int) (1),(int) (0),(int) (0),__c.False);
if (_surplus>=0) { 
// The theme color strings are parsed as doubles and cast to int. They must therefore hold a
// decimal color value.
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._positivecolor))).Append(BA.ObjectToCharSequence(_ssur+__c.CRLF));
 }else {
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._negativecolor))).Append(BA.ObjectToCharSequence(_ssur+__c.CRLF));
 };
if (_valid[(int) (_month)]) { 
// The total adds the rounded text shown in the column, not the raw surplus. It therefore matches
// the displayed figures.
_ytd_sur = (long) (Double.parseDouble(_ssur)+_ytd_sur);};
// avoid dividing by a zero estimate
if ((_values.Get(_month)).equals((Object)(0)) && BA.ObjectToNumber(_adjusted.Get(_month))==0) { 
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence("n/a"+__c.CRLF)).Pop();
 }else {
// Actual as a percent of estimate. For example, 450 / 500 × 100 gives 90.
_spct = _utils._formattext(ba,BA.NumberToString(BA.ObjectToNumber(_values.Get(_month))/BA.ObjectToNumber(_adjusted.Get(_month))*100.0),(int) (1),(int) (0));
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_spct+"%"+__c.CRLF)).Pop();
 };
 }else {
_col_sur = _col_sur.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_utils._formatnumber(ba,BA.NumberToString(0),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF));
_col_pct = _col_pct.Color((int)(Double.parseDouble(_theme._neutralcolor))).Append(BA.ObjectToCharSequence(_utils._formatnumber(ba,BA.NumberToString(0),(int) (1),(int) (0),(int) (0),__c.True)+__c.CRLF)).Pop();
 };
 }
};
// A zero total counts as a surplus and gets the positive color.
if (_ytd_sur>=0) { 
_svsurplus.setTextColor((int)(Double.parseDouble(_theme._positivecolor)));
// The percent is year-to-date actual over year-to-date estimate. When no month counts, both are
// zero and the result is NaN.
_svsurplus.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Surplus")+" - YTD: "+_utils._formatnumber(ba,BA.NumberToString(_ytd_sur),(int) (1),(int) (0),(int) (0),__c.True)+"   "+_utils._formatnumber(ba,BA.NumberToString((double)_ytd_act/_ytd_est*100.0),(int) (0),(int) (1),(int) (1),__c.True)+"%"));
 }else {
_svsurplus.setTextColor((int)(Double.parseDouble(_theme._negativecolor)));
_svsurplus.setText(BA.ObjectToCharSequence(_locale._translate(ba,"Deficit")+" - YTD: "+_utils._formatnumber(ba,BA.NumberToString(_ytd_sur),(int) (1),(int) (0),(int) (0),__c.True)+"   "+_utils._formatnumber(ba,BA.NumberToString((double)_ytd_act/_ytd_est*100.0),(int) (0),(int) (1),(int) (1),__c.True)+"%"));
 };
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
}

package com.elsaren.android;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper _scrollpane1 = null;
public double pageWidth = 0;
public double chartBuilder = 0;
public b4xcombobox _combobox1 = null;
public b4xcombobox _combobox2 = null;
public xchart _xchart1 = null;
public B4XViewWrapper _expandlbl2 = null;
public B4XViewWrapper _expandlbl = null;
public B4XViewWrapper _mract1 = null;
public B4XViewWrapper _mract2 = null;
public B4XViewWrapper _mrday1 = null;
public B4XViewWrapper _mrday2 = null;
public B4XViewWrapper _mrtotals = null;
public B4XViewWrapper _calpane = null;
public WebViewWrapper _tableview = null;
public global _global = null;
public locale _locale = null;
public utils _utils = null;
/**
 * Returns the text of the list entry before its first "-". Any failure, such as an index out of
 * range, is logged and gives "".
 */
public String  _getfirstpart(List _list,int _index) throws Exception{
String _item = "";
List _parts = null;
try {
_item = BA.ObjectToString(_list.Get(_index));
_parts = new List();
 // the part before the first "-"
_parts = __c.ArrayToList(__c.Regex.Split("-",_item));
// An entry without "-" splits to one part, so the whole entry comes back.
return BA.ObjectToString(_parts.Get((int) (0)));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_global._logerror(ba);
 };
return "";
}
public String  _headerpane_click() throws Exception{
try {
if (_calpane.IsInitialized()) { 
_calpane.setVisible(__c.False);
 };
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
_global._logerror(ba);
 };
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _loadpagelayout(String _title) throws Exception{
ScrollViewWrapper _scrollv = null;
try {
// Pixels divided by the pixel size of one dip give the screen size in dip; these dip values are
// what the resize call below receives.
pageWidth = __c.GetDeviceLayoutValues(ba).Width/(double)__c.DipToCurrent((int) (1));
chartBuilder = __c.GetDeviceLayoutValues(ba).Height/(double)__c.DipToCurrent((int) (1));
_scrollv = new ScrollViewWrapper();
_scrollv = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), (ScrollView)(_scrollpane1.getObject()));
_scrollv.getPanel().LoadLayout(_title,ba);
// A table with no height leaves the chart height as it was and shows the other expand label
// instead.
if (_tableview.getHeight()>0) { 
_xchart1.setChartHeight((int) (_tableview.getHeight()));
 }else {
_expandlbl2.setVisible(__c.True);
_expandlbl.setVisible(__c.False);
 };
 // widen the panel to the full device width when it is narrower
if (__c.GetDeviceLayoutValues(ba).Width>_scrollv.getPanel().getWidth()) { 
_scrollv.getPanel().setWidth((int) (__c.GetDeviceLayoutValues(ba).Width));
 };
_scrollv.setScrollPosition(__c.DipToCurrent((int) (0)));
_b4xpage_resize((int) (pageWidth),(int) (chartBuilder));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
_global._logerror(ba);
 };
return "";
}
/**
 * The list is read from index 1 up to the number of days, so it needs at least days+1 entries;
 * index 0 is never read.
 */
public String  _updatemonthlyreport(List _arr) throws Exception{
int _days = 0;
int _first = 0;
float _total = 0f;
int _i = 0;
int _j = 0;
try {
// The first box's index is taken as the month and the second box's text as the year. Text that is
// not a number throws, and the error is only logged.
_days = _utils._dayinmonth(ba,_combobox1._getselectedindex(),(int)(Double.parseDouble(_combobox2._getselecteditem())));
_first = 0;
 // number of days shown in the first column
switch (_days) {
// The first column takes the larger half: for 31 days, 16 and 15; for 29, 15 and 14.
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
_mrday1.setText(BA.ObjectToCharSequence(""));
_mract1.setText(BA.ObjectToCharSequence(""));
{
final int step15 = 1;
final int limit15 = _first;
_i = (int) (1) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_mrday1.setText(BA.ObjectToCharSequence(_mrday1.getText()+BA.NumberToString(_i)+__c.CRLF));
_mract1.setText(BA.ObjectToCharSequence(_mract1.getText()+_utils._formatnumber(ba,BA.ObjectToString(_arr.Get(_i)),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF));
_total = (float) (_total+BA.ObjectToNumber(_arr.Get(_i)));
 }
};
_mrday2.setText(BA.ObjectToCharSequence(""));
_mract2.setText(BA.ObjectToCharSequence(""));
{
final int step23 = 1;
final int limit23 = _days;
_i = (int) (_first+1) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_mrday2.setText(BA.ObjectToCharSequence(_mrday2.getText()+BA.NumberToString(_i)+__c.CRLF));
_mract2.setText(BA.ObjectToCharSequence(_mract2.getText()+_utils._formatnumber(ba,BA.ObjectToString(_arr.Get(_i)),(int) (1),(int) (1),(int) (1),__c.True)+__c.CRLF));
_total = (float) (_total+BA.ObjectToNumber(_arr.Get(_i)));
 }
};
 // pad the second column so both columns have the same height
_j = (int) (_first-(_days-_first+1));
{
final int step29 = 1;
final int limit29 = _j;
// The loop runs j+1 times. For 31 days j is 0 and one blank line is added. For 30 days j is -1 and
// none is added.
for (_j = (int) (0) ;_j <= limit29 ;_j = _j + step29 ) {
_mrday2.setText(BA.ObjectToCharSequence(_mrday2.getText()+"\n"));
_mract2.setText(BA.ObjectToCharSequence(_mract2.getText()+"\n"));
 }
};
// The total is the sum of every day shown in both columns.
_mrtotals.setText(BA.ObjectToCharSequence(_locale._translate(ba,_combobox1._getselecteditem())+" "+_combobox2._getselecteditem()+" "+_locale._translate(ba,"production")+":  "+_utils._formatnumber(ba,BA.NumberToString(_total),(int) (1),(int) (1),(int) (1),__c.True)+" kWh"));
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
_global._logerror(ba);
 };
return "";
}
}

package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svchartleftlbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _svchartrightlbl = null;
public com.elsaren.android.xchart _svchart = null;
public int _pageindex = 0;
public int _iconbatterycode = 0;
public int _samplecounta = 0;
public com.elsaren.android.b4xzoom _zoomhelper = null;
public com.elsaren.android.charts _chartshelper = null;
public com.elsaren.android.starter _starter = null;
public com.elsaren.android.global _global = null;
public com.elsaren.android.b4xpages _pages = null;

public static class ResumableSub_svChartTopLeft_Click extends BA.ResumableSub {
public ResumableSub_svChartTopLeft_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
//try
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
if (true) break;

case 4:
// the left label shows the back icon: step to the previous page, otherwise open the report for the chart type
this.state = 21;
// The left label's text is compared with the single character from _iconbatterycode; only an exact
// match takes the previous-page path, any other text falls to the report switch.
if ((parent._svchartleftlbl.getText()).equals(BA.ObjectToString(parent.__c.Chr(parent._iconbatterycode)))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 21;
// No lower bound is checked here, so the index can go below zero and is passed on as it is.
parent._pageindex = (int) (parent._pageindex-1);
// Suspends until loadchartdata raises "complete"; resume comes back in state 25 with the event's
// first argument in result[0].
parent.__c.WaitFor("complete", ba, this, parent._starter._loadchartdata(parent._pageindex,parent._starter._chartdata));
this.state = 25;
return;
case 25:
this.state = 21;
_completed = (int) result[0];
// Plotting runs only after the wait, so the chart is drawn from the data the load just filled.
parent._chartshelper._plotchartdata(ba,parent._svchart,parent._starter._chartdata);
parent._refreshcharttitle();
if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
//select
this.state = 20;
// Matching is case-sensitive and on chartType alone; an unknown type takes the default branch,
// which also opens the report as "Custom Report".
switch (BA.switchObjectToInt(parent._svchart.chartType,"surplus","MTD","YTD","custom")) {
case 0: {
this.state = 11;
if (true) break;
}
case 1: {
this.state = 13;
if (true) break;
}
case 2: {
this.state = 15;
if (true) break;
}
case 3: {
this.state = 17;
if (true) break;
}
default: {
this.state = 19;
if (true) break;
}
}
if (true) break;

case 11:
this.state = 20;
parent._global.reportTitle = "Surplus Report";
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"reports");
 if (true) break;

case 13:
this.state = 20;
parent._global.reportTitle = "Month Report";
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"reports");
 if (true) break;

case 15:
this.state = 20;
parent._global.reportTitle = "Year Report";
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"reports");
 if (true) break;

case 17:
this.state = 20;
parent._global.reportTitle = "Custom Report";
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"reports");
 if (true) break;

case 19:
this.state = 20;
parent._global.reportTitle = "Custom Report";
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"reports");
 if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
 if (true) break;

// Any exception thrown after catchState was set to 23 lands here; the error goes to _handleerror
// and the sub ends instead of rethrowing.
case 23:
// catch block
this.state = 24;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
// With catchState 0 there is no active try, so the exception leaves resume and reaches the caller.
if (this.catchState == 0) throw e;
this.state = this.catchState;
ba.setLastException(e);
        }
    }

}
}public static class ResumableSub_svChartTopRight_Click extends BA.ResumableSub {
public ResumableSub_svChartTopRight_Click(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
//try
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
// the right label shows the forward icon: step to the next page, otherwise open the zoom page
this.state = 15;
// The right label's text is compared with the single character from _samplecounta; an exact match
// steps forward, any other text opens the zoom page.
if ((parent._svchartrightlbl.getText()).equals(BA.ObjectToString(parent.__c.Chr(parent._samplecounta)))) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
// No upper bound is checked; the index is incremented before the page 0 test below.
parent._pageindex = (int) (parent._pageindex+1);
if (true) break;

case 7:
// page 0 shows the default surplus chart, other pages load their data first
this.state = 12;
// Page 0 draws the default surplus chart with no wait; any other index waits for loadchartdata,
// which resumes in state 19.
if (parent._pageindex==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent._chartshelper._drawdefaultsurpluschart(ba,parent._svchart);
 if (true) break;

case 11:
this.state = 12;
parent.__c.WaitFor("complete", ba, this, parent._starter._loadchartdata(parent._pageindex,parent._starter._chartdata));
this.state = 19;
return;
case 19:
this.state = 12;
_completed = (int) result[0];
parent._chartshelper._plotchartdata(ba,parent._svchart,parent._starter._chartdata);
 if (true) break;

case 12:
this.state = 15;
// Both page paths meet here, so the title refreshes whether or not data was loaded.
parent._refreshcharttitle();
 if (true) break;

case 14:
this.state = 15;
// The zoom page is shown first and then given the current chartType.
parent._pages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"zoom");
parent._zoomhelper._showzoom(BA.ObjectToString(parent._svchart.chartType));
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
// catch block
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
        catch (Exception e) {
if (this.catchState == 0) throw e;
this.state = this.catchState;
ba.setLastException(e);
        }
    }

}
}
}

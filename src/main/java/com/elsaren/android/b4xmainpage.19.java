package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	
	public Common __c;
	public Timer powerBarTimer;
	public int chartFrameCount;
	public B4XViewWrapper _spinpanel;
	public B4XViewWrapper _svpower;
	public B4XViewWrapper _mylocation;
	public b4xcombobox _sitespinner;
	public B4XViewWrapper _sitelistpanel;
	public B4XViewWrapper _showimage;
	public B4XViewWrapper _batteryback;
	public B4XViewWrapper _batteryoutline;
	public starter _starter;
	public nameblock _nameblock;
	public global _global;
	/**
	 * Resumable state machine for the update timer tick: each case is a step, and a Wait For
	 * suspends by returning and resumes at the state set just before it.
	 */
	public static class ResumableSub_UpdateTimer_Tick extends BA.ResumableSub {
		public ResumableSub_UpdateTimer_Tick(com.elsaren.android.b4xmainpage parent) {
			this.parent = parent;
		}
		com.elsaren.android.b4xmainpage parent;
		int _completed = 0;


		@Override
		public void resume(final BA ba, final Object[] objects) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						default:
							if (true) break;

						case 0:
							this.state = 1;
							if (true) break;

						case 1:
							this.state = 6;
							this.catchState = 5;
							// Inside the try block, catchState 5 routes any exception from states
							// 3 and 7 to the error handler instead of rethrowing.
							this.state = 3;
							if (true) break;

						case 3:
							this.state = 6;
							this.catchState = 5;
							// The date format must be set before the log line below, because
							// DateTime.Date formats with whatever format is current.
							parent._starter._setdateformat("MM/dd/yyyy hh:mm:ss a");
							parent._global._logline(ba,"----- Update Tick: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
							parent._starter._prepareupdate();
							// Passing False to _createupdatetask; execution resumes at state 7
							// when the task raises "complete", and its Integer result is stored
							// but not otherwise used.
							anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._createupdatetask(anywheresoftware.b4a.keywords.Common.False));
							this.state = 7;
							return;
						case 7:
							this.state = 6;
							_completed = (Integer) objects[0];
							;
							if (true) break;

						case 5:
							this.state = 6;
							this.catchState = 0;
							parent._global._handleerror(ba);
							if (true) break;
						case 6:
							this.state = -1;
							this.catchState = 0;
							;
							return;
					}
				} catch (Exception e) {
					// With catchState 0 there is no active handler, so the exception propagates to
					// the caller; otherwise the machine jumps to the handler state and records the
					// exception for _handleerror.
					if (catchState == 0) { throw e;}
					else {state = catchState; ba.setLastException(e);}
				}
			}
		}
	}
public static class ResumableSub_svUpdate_LongClick extends BA.ResumableSub {
public ResumableSub_svUpdate_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;


@Override
public void resume(final BA ba, final Object[] objects) throws Exception {
while (true) {
try {
switch (state) {
case -1:
return;
default:
if (true) break;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
;
if (true) break;

case 4:
//if
this.state = 21;
// Nothing happens on a long click unless an update is due; state 21 skips straight to the end.
if (parent._global._isupdatedue(ba)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//if
this.state = 20;
// A second long click while the all-sites list is already showing refreshes it through
// _showallsites instead of rebuilding the spinner.
if (parent._sitelistpanel.getVisible() && parent._sitespinner._selectedvalue.equals("allsites")) { 
this.state = 19;
}else {
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
;
if (true) break;

case 10:
//if
this.state = 13;
// The site list is loaded only once; later clicks reuse the already initialized list.
if (anywheresoftware.b4a.keywords.Common.Not(parent._global._sitelist.IsInitialized())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._loadsitelist());
this.state = 25;
return;
case 25:
this.state = 13;
_completed = (Integer) objects[0];
;
if (true) break;

case 13:
this.state = 14;
// show the site list and hide the single-site views
parent._sitespinner._setitems(parent._global._sitelist);
// Selecting index 0 and then forcing _selectedvalue to "allsites" keeps the check above true on
// the next click, whatever value index 0 holds.
parent._sitespinner._setselectedindex(0);
parent._sitespinner._selectedvalue = "allsites";
parent._batteryback.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._batteryoutline.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._svpower.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._spinpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._mylocation.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._showimage.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._sitelistpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 14:
//if
this.state = 17;
// With at most one site the power bar animation is restarted; with more sites the timer is left
// untouched.
if (parent._global._sites.getSize()<=1) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// The interval is chartFrameCount seconds, e.g. a count of 5 gives 5000 ms.
parent.powerBarTimer.Initialize(ba,"PowerBar",parent.chartFrameCount*1000L);
parent.powerBarTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
parent._showallsites();
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 24;
;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
} catch (Exception e) {
if (catchState == 0) { throw e;}
else {state = catchState; ba.setLastException(e);}
}
}
}
}
public static class ResumableSub_svWeatherIcon_LongClick extends BA.ResumableSub {
public ResumableSub_svWeatherIcon_LongClick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
int _completed = 0;


@Override
public void resume(final BA ba, final Object[] objects) throws Exception {
while (true) {
try {
switch (state) {
case -1:
return;
default:
if (true) break;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
;
if (true) break;

case 4:
//if
// toggle between metric and imperial units
this.state = 9;
// Each long click flips the unit system, and the session keys seunits and tempunit are kept in
// step with _usemetric.
if (parent._starter._usemetric) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._starter._usemetric = anywheresoftware.b4a.keywords.Common.False;
parent._starter._session.Put((Object)("seunits"),(Object)("Imperial"));
parent._starter._session.Put((Object)("tempunit"),(Object)("F"));
 if (true) break;

case 8:
this.state = 9;
parent._starter._usemetric = anywheresoftware.b4a.keywords.Common.True;
parent._starter._session.Put((Object)("seunits"),(Object)("Metric"));
parent._starter._session.Put((Object)("tempunit"),(Object)("C"));
 if (true) break;

case 9:
this.state = 12;
;
// Settings are reloaded before weather so the weather request sees the new units; both are awaited
// in order.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._loadsettings(anywheresoftware.b4a.keywords.Common.True));
this.state = 13;
return;
case 13:
this.state = 12;
_completed = (Integer) objects[0];
;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._starter._loadweather(anywheresoftware.b4a.keywords.Common.True));
this.state = 14;
return;
case 14:
this.state = 12;
_completed = (Integer) objects[0];
;
parent._nameblock._updatereport(ba);
// The refreshed nameblock is cached on disk per site as "<siteid>-nameblockREST.txt";
// _updatereport must run first so the session holds the new text.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._global._datadirectory,BA.ObjectToString(parent._starter._siteinfo.Get((Object)("siteid")))+"-nameblockREST.txt",BA.ObjectToString(parent._starter._session.Get((Object)("nameblock"))));
parent._reloadsites(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
parent._global._handleerror(ba);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
;
 if (true) break;
}
} catch (Exception e) {
if (catchState == 0) { throw e;}
else {state = catchState; ba.setLastException(e);}
}
}
}
}
}

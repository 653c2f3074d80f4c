package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Main page class whose waiting subs are written as resumable state machines; each nested class
 * holds one sub's locals across WaitFor suspensions.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer saveTimer = null;
public com.elsaren.android.starter starterModule = null;
public com.elsaren.android.global globalModule = null;

public static class ResumableSub_inithome extends BA.ResumableSub {
public ResumableSub_inithome(com.elsaren.android.b4xmainpage parent) {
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
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// WaitFor suspends here and returns; resume is called again with the "complete" result, landing in
// state 7.
parent.__c.WaitFor("complete", ba, this, parent.readGlobalSettings(false));
// State must be set before returning so the next resume continues after the wait rather than
// restarting it.
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
 if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
global.handleError(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            // catchState 0 means no try block is active, so the exception propagates to the caller
            // instead of being routed to the catch case.
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
/**
 * Unlike inithome and getip, this sub returns a value to callers waiting on "complete".
 */
public static class ResumableSub_globalsettingstimer_tick extends BA.ResumableSub {
public ResumableSub_globalsettingstimer_tick(com.elsaren.android.b4xmainpage parent) {
this.parent = parent;
}
com.elsaren.android.b4xmainpage parent;
float _nextcheckminutes = 0f;
int _completed = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_nextcheckminutes = (float) (0);
// Check, load and save run strictly in sequence; each step waits for the previous one's
// completion.
parent.__c.WaitFor("complete", ba, this, starter._checkglobalsettings());
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, starter._loadsettings());
this.state = 8;
return;

case 8:
this.state = 6;
_completed = (Integer) result[0];
parent.__c.WaitFor("complete", ba, this, starter._savesettings());
this.state = 9;
return;

case 9:
this.state = 6;
_completed = (Integer) result[0];
// timer interval is in milliseconds
_nextcheckminutes = (float) (parent.saveTimer.getInterval()/(double)60/(double)1000);
// Reads saveTimer's interval, so the logged value is only right if saveTimer drives this tick.
parent.__c.LogImpl("160030985","globalsettingstimer: Global settings checked. Next check in "+BA.NumberToString(_nextcheckminutes)+" minutes.",0);
 if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
// Any failure in the three steps skips the remaining ones and goes to the shared error handler.
global.handleError(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// Unlike the other subs, this one reports completion with 0, so callers can wait for it.
parent.__c.ReturnFromResumableSub(this,0);
return;

        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static class ResumableSub_getip extends BA.ResumableSub {
public ResumableSub_getip(com.elsaren.android.b4xmainpage parent) {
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
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.__c.WaitFor("complete", ba, this, starter._fetchip());
this.state = 7;
return;
case 7:
this.state = 6;
_completed = (Integer) result[0];
if (true) break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
global.handleError(ba);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

    }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            // continue at the catch state
            this.state = this.catchState;
            ba.setLastException(e);
        }
}
}
}
}

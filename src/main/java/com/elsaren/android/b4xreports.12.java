package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Resumable state machine for the report button: each case sets the next state, and a return
     * after WaitFor suspends until resume is called again with the awaited result.
     */
    public static class ResumableSub_GenReport_Click extends BA.ResumableSub {
        boolean _datasourceselected = false;
        int _result = 0;
        com.elsaren.android.b4xreports parent;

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
                        this.state = 67;
                        // Every step from state 3 up to 67 runs with catchState 66, so any
                        // exception there shows the error handler instead of escaping the button
                        // handler.
                        this.catchState = 66;
                        this.state = 3;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        this.catchState = 66;
                        // Both view selectors are enabled and recolored before any check, so this
                        // applies even when the request later fails.
                        this.parent._seltable.setEnabled(Common.True);
                        this.parent._selchart.setEnabled(Common.True);
                        // themeModule.textColor is stored as a numeric string; it is parsed as a
                        // double and truncated to the int color value that setTextColor expects.
                        this.parent._seltable.setTextColor((int)(Double.parseDouble(parent.themeModule.textColor)));
                        this.parent._selchart.setTextColor((int)(Double.parseDouble(parent.themeModule.textColor)));
                        if (true) break;

                    case 4:
                        this.state = 11;
                        // The back control is shown only for CustomReport, and then only when the
                        // preset is not the translated "Since PTO".
                        if (parent.selectedReport.equals("CustomReport")) {
                            this.state = 6;
                        };
                        if (true) break;

                    case 6:
                        this.state = 7;
                        if (true) break;

                    case 7:
                        this.state = 10;
                        if ((parent._presets.getPresetsText()).equals(parent.localeModule.translate(ba,"Since PTO")) == false) {
                            this.state = 9;
                        };
                        if (true) break;

                    case 9:
                        this.state = 10;
                        parent._reportback.setVisible(Common.True);
                        if (true) break;

                    case 10:
                        this.state = 11;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        // Store the chosen report parameters and persist them to the shared folder
                        parent.starterModule.crincrement = BA.ObjectToString(parent.starterModule.incrementList.Get(parent._crincrements.getCrincrementIndex()));
                        parent.starterModule.startDate = parent.utilsModule.formatDate(ba,parent._startdate.getDateText());
                        parent.starterModule.endDate = parent.utilsModule.formatDate(ba,parent._enddate.getDateText());
                        parent.starterModule.presets = parent._presets.getPresetsText();
                        Common.File.WriteString(parent.globalModule.sharedFolder,"startdate.txt",parent.starterModule.startDate);
                        Common.File.WriteString(parent.globalModule.sharedFolder,"enddate.txt",parent.starterModule.endDate);
                        Common.File.WriteString(parent.globalModule.sharedFolder,"crincrements.txt",parent.starterModule.crincrement);
                        // Writing these four files means the same dates, increment and preset are
                        // restored the next time the values are read from sharedFolder.
                        Common.File.WriteString(parent.globalModule.sharedFolder,"presets.txt",parent._presets.getPresetsText());
                        // The flag is reset on each click so that selections from an earlier run
                        // cannot skip the production fallback.
                        _datasourceselected = Common.False;
                        if (true) break;

                    case 12:
                        this.state = 17;
                        if (parent.starterModule.useProduction) {
                            this.state = 14;
                        };
                        if (true) break;

                    case 14:
                        this.state = 17;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 17:
                        this.state = 18;
                        if (true) break;

                    case 18:
                        // The meter, storage, battery and other flags are checked only when
                        // useConsumption is False; with consumption on, only production counts as
                        // a selected source.
                        this.state = 45;
                        if (parent.starterModule.useConsumption==Common.False) {
                            this.state = 20;
                        };
                        if (true) break;

                    case 20:
                        this.state = 21;
                        if (true) break;

                    case 21:
                        this.state = 26;
                        if (parent.starterModule.useMeter) {
                            this.state = 23;
                        };
                        if (true) break;

                    case 23:
                        this.state = 26;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 26:
                        this.state = 27;
                        if (true) break;

                    case 27:
                        this.state = 32;
                        if (parent.starterModule.useStorage) {
                            this.state = 29;
                        };
                        if (true) break;

                    case 29:
                        this.state = 32;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 32:
                        this.state = 33;
                        if (true) break;

                    case 33:
                        this.state = 38;
                        if (parent.starterModule.useBattery) {
                            this.state = 35;
                        };
                        if (true) break;

                    case 35:
                        this.state = 38;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 38:
                        this.state = 39;
                        if (true) break;

                    case 39:
                        this.state = 44;
                        if (parent.starterModule.useOther) {
                            this.state = 41;
                        };
                        if (true) break;

                    case 41:
                        this.state = 44;
                        _datasourceselected = Common.True;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        if (true) break;

                    case 45:
                        this.state = 48;
                        // Fall back to production data when no source was selected
                        if (_datasourceselected==Common.False) {
                            this.state = 47;
                        };
                        if (true) break;

                    case 47:
                        this.state = 48;
                        parent._cbproduction.setChecked(Common.True);
                        parent._cbproduction_click();
                        if (true) break;

                    case 48:
                        this.state = 49;
                        // Request the report data and wait for its result code
                        Common.WaitFor("complete", ba, this, parent.starterModule.requestData(parent.starterModule.startDate,parent.starterModule.endDate,parent.starterModule.crincrement,parent.starterModule.rows,parent.starterModule.presets));
                        // State 68 is only reached when resume is called with the "complete"
                        // event; returning here releases the thread while the request runs.
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 49;
                        // result[0] is read as an Integer result code: 0 means the data loaded,
                        // any other value picks an error message.
                        _result = (Integer) result[0];
                        if (true) break;

                    case 49:
                        this.state = 64;
                        if (_result!=0) {
                            this.state = 51;
                        } else {
                            this.state = 63;
                        }
                        if (true) break;

                    case 51:
                        this.state = 52;
                        if (true) break;

                    case 52:
                        // Choose the message for the service's error code
                        this.state = 61;
                        // 4031 and 4032 get specific range messages and 429 a rate-limit message;
                        // any other nonzero code is shown with its number, for example
                        // "Communication error (500)."
                        switch (_result) {
                        case 429: {
                            this.state = 58;
                            break;
                        }
                        case 4031: {
                            this.state = 54;
                            break;
                        }
                        case 4032: {
                            this.state = 56;
                            break;
                        }
                        default: {
                            this.state = 60;
                            break;
                            }
                        }
                        if (true) break;

                    case 54:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent.localeModule.translate(ba,"Choose a shorter time range or larger increment. Day increment is limited to one year; hourly or quarter-hour increment is limited to one month.")),BA.ObjectToCharSequence(parent.localeModule.translate(ba,"SolarEdge Response")),parent.localeModule.translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 56:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent.localeModule.translate(ba,"Invalid data request. Try choosing a shorter time range or larger increment.")),BA.ObjectToCharSequence(parent.localeModule.translate(ba,"SolarEdge Response")),parent.localeModule.translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 58:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent.localeModule.translate(ba,"Too many requests today. Try again later.")),BA.ObjectToCharSequence(parent.localeModule.translate(ba,"SolarEdge Response")),parent.localeModule.translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 60:
                        this.state = 61;
                        parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent.localeModule.translate(ba,"Communication error")+" ("+BA.NumberToString(_result)+"). "+parent.localeModule.translate(ba,"Try again later.")),BA.ObjectToCharSequence(parent.localeModule.translate(ba,"SolarEdge Response")),parent.localeModule.translate(ba,"Acknowledge"),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        if (true) break;

                    case 61:
                        this.state = 64;
                        Common.WaitFor("msgbox_result", ba, this, null);
                        // Execution resumes in state 69 once the message box is dismissed; the
                        // dialog result overwrites _result but is not used afterwards, so every
                        // error path ends at state 64.
                        this.state = 69;
                        return;
                    case 69:
                        this.state = 64;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 63:
                        this.state = 64;
                        // The table HTML, the chart and plotList all come from the same rows,
                        // which stay unchanged until the next request.
                        parent._tableview.LoadHtml(parent.starterModule.htmlContent);
                        parent.chartsModule.drawChart(ba,parent._xchart1,parent.starterModule.rows,parent.starterModule.chartTitle);
                        parent.chartsModule.plotList = parent.starterModule.rows;
                        // CSV email is enabled only after a successful load, so there is data to
                        // export.
                        parent._emailcsvlbl.setEnabled(Common.True);
                        if (true) break;

                    case 64:
                        this.state = 67;
                        if (true) break;

                    case 66:
                        this.state = 67;
                        // catchState is cleared before handleError runs, so an exception thrown by
                        // the handler itself propagates instead of looping back to state 66.
                        this.catchState = 0;
                        parent.globalModule.handleError(ba);
                        if (true) break;

                    case 67:
                        this.state = -1;
                        this.catchState = 0;
                        if (true) break;
                    }
                } catch (Exception e) {
                    // With no active catch state the exception propagates to the caller; otherwise
                    // control jumps to catchState and the exception is kept in ba for handleError.
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }
}

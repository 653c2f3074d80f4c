package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xdialog pendingCount = null;
    public B4XViewWrapper _cbconsumption = null;
    public B4XViewWrapper _cbexport = null;
    public B4XViewWrapper _cbimport = null;
    public B4XViewWrapper _cbself = null;
    public b4xcombobox _presets = null;
    public B4XViewWrapper _calpane = null;
    public B4XViewWrapper _reportback = null;
    public boolean warningShown = false;
    public starter starterModule = null;
    public global globalModule = null;
    public locale localeModule = null;

    public static class ResumableSub_crDateSelect extends BA.ResumableSub {
        public ResumableSub_crDateSelect(b4xreports parent,b4xfloattextfield _thedate,String _thetitle) {
            this.parent = parent;
            this._thedate = _thedate;
            this._thetitle = _thetitle;
        }
        b4xreports parent;
        int _result = 0;
        b4xdatetemplate _datetemplate = null;
        String _ptostr = "";
        b4xfloattextfield _thedate;
        String _thetitle;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            // State machine: each case is one step of the sub; errors jump to catchState
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            this.state = 22;
                            this.catchState = 21;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 21;
                            _datetemplate = new b4xdatetemplate();
                            parent._calpane.setVisible(parent.__c.True);
                            _ptostr = BA.ObjectToString(parent.starterModule._appsettings.Get((Object)("ptoYear")));
                            if (true) break;

                        case 4:
                            this.state = 9;
                            // The ptoYear setting may be missing or non-numeric. Case 6 replaces
                            // it with 1970, so the Double.parseDouble call in case 9 cannot throw
                            // on it.
                            if (parent.__c.IsNumber(_ptostr) == false) {
                                this.state = 6;
                            }if (true) break;

                        case 6:
                            this.state = 9;
                            _ptostr = BA.NumberToString(1970);
                            if (true) break;

                        case 9:
                            this.state = 10;
                            parent.pendingCount.cancelable = parent.__c.True;
                            _datetemplate._initialize(ba);
                            // The selectable range runs from the stored ptoYear up to the current
                            // year. For example, a ptoYear of 2015 in 2024 gives the years 2015 to
                            // 2024.
                            _datetemplate.startYear = (int) (Double.parseDouble(_ptostr));
                            _datetemplate.endYear = parent.__c.DateTime.GetYear(parent.__c.DateTime.getNow());
                            parent.pendingCount.title = _thetitle;
                            parent.starterModule.showProgress(parent.starterModule.progressTitle);
                            if (true) break;

                        case 10:
                            this.state = 15;
                            // If the field text does not parse as a date, case 12 overwrites it
                            // with today's date. This keeps DateTime.DateParse in case 15 from
                            // throwing on the text.
                            if (parent.globalModule.isDateValid(ba,_thedate._getText())==parent.__c.False) {
                                this.state = 12;
                            }if (true) break;

                        case 12:
                            this.state = 15;
                            _thedate._setText(parent.__c.DateTime.Date(parent.__c.DateTime.getNow()));
                            if (true) break;

                        case 15:
                            this.state = 16;
                            _datetemplate._setSelectedDate(parent.__c.DateTime.DateParse(_thedate._getText()));
                            // The progress indicator shown in case 9 is hidden before the dialog
                            // opens, so it does not sit over the picker.
                            parent.starterModule.hideProgress();
                            // Execution pauses here until the dialog raises "complete". It then
                            // resumes at case 23 with the dialog response in result[0].
                            parent.__c.WaitFor("complete", ba, this, parent.pendingCount._showDialog((Object)(_datetemplate),"","","CANCEL"));
                            this.state = 23;
                            return;
                        case 23:
                            this.state = 16;
                            _result = (Integer) result[0];
                            if (true) break;

                        case 16:
                            this.state = 19;
                            // Only a positive response copies the picked date into the field. A
                            // cancel leaves the field unchanged, though that field may already
                            // have been reset to today in case 12.
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 18;
                            }if (true) break;

                        case 18:
                            this.state = 19;
                            parent.starterModule.showProgress(parent.starterModule.progressTitle);
                            _thedate._setText(parent.__c.DateTime.Date(_datetemplate._getSelectedDate()));
                            parent.starterModule.hideProgress();
                            if (true) break;

                        case 19:
                            this.state = 22;
                            // This runs after the dialog whatever the response. It resets the
                            // preset selection to index 0, hides _reportback and regenerates the
                            // report.
                            parent._presets.setSelectedIndex((int) (0));
                            parent._reportback.setVisible(parent.__c.False);
                            parent._genreport_click();
                            if (true) break;

                        case 21:
                            this.state = 22;
                            this.catchState = 0;
                            parent.globalModule.logError(ba);
                            if (true) break;

                        case 22:
                            // This is the final step on both the normal and the error path.
                            // catchState is cleared so that a later exception is not routed back
                            // into this sub.
                            this.state = -1;
                            this.catchState = 0;
                            parent._calpane.setVisible(parent.__c.False);
                            if (true) break;
                    }
                }
                catch (Exception e24) {
                    // A catchState of 0 means no handler is active, so the exception is rethrown
                    // to the caller. Otherwise the loop resumes at the handler step, with the
                    // exception saved as the last exception.
                    if (catchState == 0)
                        throw e24;
                    else {
                        state = catchState;
                        ba.setLastException(e24);
                    }
                }
            }
        }
    }
    public static class ResumableSub_ConsumptionAvailablity extends BA.ResumableSub {

        public ResumableSub_ConsumptionAvailablity(b4xreports parent) {
            this.parent = parent;
        }
        b4xreports parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            // Each switch case is one step of the availability check. Case 1 routes exceptions to
            // case 17, which logs the error and then finishes at case 18.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            this.state = 18;
                            this.catchState = 17;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 17;
                            if (true) break;

                        case 4:
                            this.state = 15;
                            // The warning path runs only when _powerflowknown is True. In every
                            // other case the sub goes straight to case 15 and ends.
                            if (parent.starterModule._powerflowknown==parent.__c.True) {
                                this.state = 6;
                            }if (true) break;

                        case 6:
                            this.state = 7;
                            if (true) break;

                        case 7:
                            this.state = 14;
                            // warningShown is checked so that a second call cannot open another
                            // warning box while one is already open.
                            if (parent.warningShown==parent.__c.False) {
                                this.state = 9;
                            }if (true) break;

                        case 9:
                            this.state = 10;
                            // In Msgbox2Async, "Clear All" is the positive button and "Continue"
                            // is the cancel button. No negative button or icon is given.
                            parent.xui.Msgbox2Async((BA)(ba),BA.ObjectToCharSequence(parent.localeModule._translate(ba,"Power Flow data is not detected for your site, so Consumption, Self-Consumption, Import, and Export checkboxes will have no effect. If you think this data should be available, contact your solar company.")),BA.ObjectToCharSequence(parent.localeModule._translate(ba,"Warning: No Power Flow Data")),parent.localeModule._translate(ba,"Clear All"),parent.localeModule._translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null))));
                            // Keeps the warning from being shown again while it is open
                            parent.warningShown = parent.__c.True;
                            // Execution pauses until "msgbox_result" fires. It then resumes at
                            // case 19 with the chosen button in result[0].
                            parent.__c.WaitFor("msgbox_result", ba, this, null);
                            this.state = 19;
                            return;
                        case 19:
                            this.state = 10;
                            _result = (Integer) result[0];
                            // The flag is cleared only after the box closes, so the warning can be
                            // shown again on a later call.
                            parent.warningShown = parent.__c.False;
                            if (true) break;

                        case 10:
                            this.state = 13;
                            // Only "Clear All" changes anything. "Continue" leaves the checkboxes
                            // as they are.
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 12;
                            }if (true) break;

                        case 12:
                            this.state = 13;
                            // All four boxes are unchecked before their click handlers run, so
                            // each handler sees the final cleared state. The no-report variants
                            // are used so that the report is generated once, by the call that
                            // follows, rather than once per checkbox.
                            parent._cbself.setChecked(parent.__c.False);
                            parent._cbconsumption.setChecked(parent.__c.False);
                            parent._cbimport.setChecked(parent.__c.False);
                            parent._cbexport.setChecked(parent.__c.False);
                            parent._cbexport_clicknoreport();
                            parent._cbimport_clicknoreport();
                            parent._cbconsumption_clicknoreport();
                            parent._cbself_clicknoreport();
                            parent._genreport_click();
                            if (true) break;

                        case 13:
                            this.state = 14;
                            if (true) break;

                        case 14:
                            this.state = 15;
                            if (true) break;

                        case 15:
                            this.state = 18;
                            if (true) break;

                        case 17:
                            this.state = 18;
                            this.catchState = 0;
                            parent.globalModule.logError(ba);
                            if (true) break;

                        case 18:
                            this.state = -1;
                            this.catchState = 0;
                            if (true) break;
                    }
                }
                catch (Exception e20) {
                    if (catchState == 0)
                        throw e20;
                    else {
                        state = catchState;
                        ba.setLastException(e20);
                    }
                }
            }
        }
    }
    public static class ResumableSub_ComboBox1_SelectedIndexChanged extends BA.ResumableSub {

        public ResumableSub_ComboBox1_SelectedIndexChanged(b4xreports parent,int _index) {
            this.parent = parent;
            this._index = _index;
        }
        b4xreports parent;
        int _index;
        List _mlist = null;
        int _completed = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            this.state = -1;
        }
    }
}

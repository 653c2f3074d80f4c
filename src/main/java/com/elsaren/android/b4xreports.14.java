package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public double pageIndex = 0.0;
    public b4xcombobox _combobox1 = null;
    public b4xcombobox _combobox2 = null;
    public xchart _xchart1 = null;
    public String selectedReport = "";
    public String reportYear = "";
    public int selectedIndex = 0;
    public charts chartBuilder = null;
    public starter starterModule = null;
    public global globalModule = null;
    public surplusdata surplusData = null;
    
    public static class ResumableSub_ComboBox1_SelectedIndexChanged extends BA.ResumableSub {
        b4xreports parent;
        int _index;
        List _mlist = null;
        int _completed = 0;

        public ResumableSub_ComboBox1_SelectedIndexChanged(b4xreports parent,
                                                           int _index) {
            this.parent = parent;
            this._index = _index;
        }

        // Each WaitFor returns here; the stored state picks where the sub continues.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1: {
                            return;
                        }
                        case 0: {
                            state = 1;
                            break;
                        }
                        case 1: {
                            state = 34;
                            // Arms state 33 as the handler for the whole body; state 34 is where
                            // both the normal path and the handler end.
                            this.catchState = 33;
                            state = 3;
                            break;
                        }
                        case 3: {
                            state = 4;
                            this.catchState = 33;
                            _mlist = new List();
                            break;
                        }
                        case 4: {
                            state = 31;
                            // Matches selectedReport against the four names in order (indices 0 to
                            // 3); a name not in the list leaves state at 31 and the sub just ends.
                            switch (BA.switchObjectToInt(parent.selectedReport, "MonthReport",
                                    "YearReport", "SurplusReport", "CustomReport")) {
                                case 0:
                                    state = 6;
                                    break;
                                case 1:
                                    state = 8;
                                    break;
                                case 2:
                                    state = 10;
                                    break;
                                case 3:
                                    // CustomReport does nothing in this handler and passes
                                    // straight to the end.
                                    state = 30;
                                    break;
                            }
                            break;
                        }
                        case 6: {
                            state = 31;
                            Common common = parent.__c;
                            starter starterModule = parent.starterModule;
                            // The month is sent as a 1-based number, e.g. selected index 0 is sent
                            // as "1".
                            String selectedIndex = BA.NumberToString(parent._combobox1
                                    .getSelectedIndex() + 1);
                            String text2 = parent._combobox2.getText();
                            starter starterModuleRef2 = parent.starterModule;
                            common.WaitFor("complete", ba, this,
                                    starter.loadMonthReport(
                                            selectedIndex, text2,
                                            starter.monthList));
                            // Resumes in state 35 once loadMonthReport raises "complete".
                            state = 35;
                            return;
                        }
                        case 8: {
                            state = 31;
                            // Only the YearReport branch stores the index passed to the handler
                            // into selectedIndex.
                            parent.selectedIndex = _index;
                            Common common2 = parent.__c;
                            starter starterModuleRef3 = parent.starterModule;
                            String text = parent._combobox1.getText();
                            String text2 = parent._combobox2.getText();
                            starter starterModuleRef = parent.starterModule;
                            common2.WaitFor("complete", ba, this,
                                    starter.loadYearReport(text, text2,
                                            starter.yearList));
                            // Resumes in state 36 once loadYearReport raises "complete".
                            state = 36;
                            return;
                        }
                        case 10: {
                            state = 11;
                            // reportYear is read back in state 11 after the wait, so it is
                            // captured here before the awaited load starts.
                            parent.reportYear = parent._combobox1.getText();
                            // The page name is the prefix joined with pageIndex as text; pageIndex
                            // is a double, so its text form comes from BA.NumberToString.
                            parent._xchart1.pageName = "reportspage" + BA.NumberToString(parent.pageIndex);
                            Common common = parent.__c;
                            starter starterModule2 = parent.starterModule;
                            String text = parent._combobox1.getText();
                            // Both arguments come from combobox1 here, while the YearReport branch
                            // passes combobox2 as the second argument.
                            String text2 = parent._combobox1.getText();
                            starter starterModuleRef = parent.starterModule;
                            common.WaitFor("complete", ba, this,
                                    starter.loadYearReport(text, text2,
                                            starter.yearList));
                            // Resumes in state 37 once loadYearReport raises "complete".
                            state = 37;
                            return;
                        }
                        case 11: {
                            state = 28;
                            String reportYear = parent.reportYear;
                            Common common3 = parent.__c;
                            DateTime dateTime = Common.DateTime;
                            Common common4 = parent.__c;
                            DateTime dateTime2 = Common.DateTime;
                            // String comparison: reportYear must match the text of the current
                            // year exactly, e.g. "2024" matches only when the device clock's year
                            // is 2024; anything else uses previous-year data.
                            if (reportYear.equals(
                                    BA.NumberToString(DateTime.GetYear(DateTime.getNow())))) {
                                state = 13;
                            } else {
                                state = 21;
                            }
                            break;
                        }
                        case 13: {
                            state = 14;
                            b4xreports b4xreports = parent;
                            starter starterModule2 = parent.starterModule;
                            b4xreports.loadData(
                                    starter.currentYearData);
                            break;
                        }
                        case 14: {
                            state = 19;
                            global globalModule = parent.globalModule;
                            // chartEnabled decides between the flagged and the plain current-year
                            // list; the same list is drawn and then stored in plotList.
                            if (global.chartEnabled) {
                                state = 16;
                            } else {
                                state = 18;
                            }
                            break;
                        }
                        case 16: {
                            state = 19;
                            charts chartBuilder = parent.chartBuilder;
                            xchart _xchart1 = parent._xchart1;
                            starter starterModule2 = parent.starterModule;
                            charts.drawSurplusChart(ba, _xchart1,
                                    starter.currentYearFlagged,
                                    parent._combobox1.getText());
                            charts chartBuilder2 = parent.chartBuilder;
                            starter starterModuleRef2 = parent.starterModule;
                            charts.plotList = starter.currentYearFlagged;
                            break;
                        }
                        case 18: {
                            state = 19;
                            charts chartBuilder3 = parent.chartBuilder;
                            xchart _xchart12 = parent._xchart1;
                            starter starterModuleRef3 = parent.starterModule;
                            charts.drawSurplusChart(ba, _xchart12,
                                    starter.currentYearPlain,
                                    parent._combobox1.getText());
                            charts chartBuilder4 = parent.chartBuilder;
                            starter starterModuleRef4 = parent.starterModule;
                            charts.plotList = starter.currentYearPlain;
                            break;
                        }
                        case 19: {
                            state = 28;
                            break;
                        }
                        case 21: {
                            state = 22;
                            b4xreports b4xreports2 = parent;
                            starter starterModule3 = parent.starterModule;
                            b4xreports2.loadData(
                                    starter.previousYearData);
                            break;
                        }
                        case 22: {
                            state = 27;
                            global globalModule2 = parent.globalModule;
                            // Same choice as for the current year, using the previous-year lists.
                            if (global.chartEnabled) {
                                state = 24;
                            } else {
                                state = 26;
                            }
                            break;
                        }
                        case 24: {
                            state = 27;
                            charts chartBuilder5 = parent.chartBuilder;
                            xchart _xchart13 = parent._xchart1;
                            starter starterModule2 = parent.starterModule;
                            charts.drawSurplusChart(ba, _xchart13,
                                    starter.previousYearFlagged,
                                    parent._combobox1.getText());
                            charts chartBuilder6 = parent.chartBuilder;
                            starter starterModuleRef2 = parent.starterModule;
                            charts.plotList = starter.previousYearFlagged;
                            break;
                        }
                        case 26: {
                            state = 27;
                            charts chartBuilder7 = parent.chartBuilder;
                            xchart _xchart14 = parent._xchart1;
                            starter starterModuleRef3 = parent.starterModule;
                            charts.drawSurplusChart(ba, _xchart14,
                                    starter.previousYearPlain,
                                    parent._combobox1.getText());
                            charts chartBuilder8 = parent.chartBuilder;
                            starter starterModuleRef4 = parent.starterModule;
                            charts.plotList = starter.previousYearPlain;
                            break;
                        }
                        case 27: {
                            state = 28;
                            break;
                        }
                        case 28: {
                            state = 31;
                            break;
                        }
                        case 30: {
                            state = 31;
                            break;
                        }
                        case 31: {
                            state = 34;
                            break;
                        }
                        case 33: {
                            state = 34;
                            // Clears the handler first so that an exception thrown by logError
                            // goes to the caller and does not loop back into this state.
                            this.catchState = 0;
                            global globalModule = parent.globalModule;
                            global.logError(ba);
                            break;
                        }
                        case 34: {
                            // Ends the sub; a later resume call returns at once through state -1.
                            state = -1;
                            this.catchState = 0;
                            break;
                        }
                        case 35: {
                            state = 31;
                            // The unboxing cast fails if result[0] is not an Integer; that
                            // exception is routed to the handler in state 33.
                            _completed = (int) result[0];
                            b4xreports b4xreports = parent;
                            starter starterModule2 = parent.starterModule;
                            b4xreports.showMonthData(
                                    starter.monthList);
                            charts chartBuilder = parent.chartBuilder;
                            xchart _xchart1 = parent._xchart1;
                            starter starterModuleRef2 = parent.starterModule;
                            // The chart gets the same 1-based month text that was sent to
                            // loadMonthReport.
                            charts.buildChart(ba, _xchart1,
                                    starter.monthList,
                                    BA.NumberToString(parent._combobox1.getSelectedIndex() + 1));
                            charts chartBuilder2 = parent.chartBuilder;
                            starter starterModuleRef3 = parent.starterModule;
                            // plotList keeps the list that is being drawn, so it has to be set
                            // from the same list that was passed to the chart.
                            charts.plotList = starter.monthList;
                            break;
                        }
                        case 36: {
                            state = 31;
                            _completed = (int) result[0];
                            b4xreports b4xreports = parent;
                            starter starterModule2 = parent.starterModule;
                            b4xreports.showYearData(
                                    starter.yearList);
                            charts chartBuilder = parent.chartBuilder;
                            xchart _xchart1 = parent._xchart1;
                            starter starterModuleRef2 = parent.starterModule;
                            charts.drawMonthlyChart(ba, _xchart1,
                                    starter.yearList,
                                    parent._combobox1.getText(), parent._combobox2.getText());
                            charts chartBuilder2 = parent.chartBuilder;
                            starter starterModuleRef3 = parent.starterModule;
                            charts.plotList = starter.yearList;
                            break;
                        }
                        case 37: {
                            // After the surplus is built, control goes back to state 11, which
                            // chooses current-year or previous-year data by comparing reportYear
                            // with the year of DateTime.Now.
                            state = 11;
                            _completed = (int) result[0];
                            surplusdata surplusData = parent.surplusData;
                            starter starterModule3 = parent.starterModule;
                            surplusdata.buildSurplus(ba,
                                    starter.yearList,
                                    parent._combobox1.getText());
                            break;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means no handler is armed, so the exception leaves resume;
                    // otherwise control jumps to the handler state and the exception is recorded
                    // for it.
                    if (catchState == 0) throw e;
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}

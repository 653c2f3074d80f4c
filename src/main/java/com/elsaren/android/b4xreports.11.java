package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Report page for the month, year, surplus, custom and power-flow layouts. setLayoutDefaults fills
 * its controls for whichever layout is being shown.
 */
public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;

    // XUI references
    public B4XViewWrapper.XUI xui = null;

    // Dialog components
    public B4XViewWrapper dialogPane = null;
    public b4xdialog dialog = null;

    public double displayScale = 0.0;

    // UI Components
    public b4xcombobox _combobox1 = null;
    public b4xcombobox _combobox2 = null;
    public xchart _xchart1 = null;

    public B4XViewWrapper _surpto = null;
    public B4XViewWrapper _surdegrade = null;

    // Report year tracking
    public String reportYear = "";

    // Custom layout controls
    public b4xfloattextfield _startdate = null;
    public b4xfloattextfield _enddate = null;
    public B4XViewWrapper _cbconsumption = null;
    public B4XViewWrapper _cbexport = null;
    public B4XViewWrapper _cbimport = null;
    public B4XViewWrapper _cbproduction = null;
    public B4XViewWrapper _cbradar = null;
    public B4XViewWrapper _cbself = null;
    public B4XViewWrapper _crenddate = null;
    public b4xcombobox _crincrements = null;
    public B4XViewWrapper _crstartdate = null;
    public B4XViewWrapper _emailcsvlbl = null;
    public b4xcombobox _presets = null;
    public B4XViewWrapper _selchart = null;
    public B4XViewWrapper _seltable = null;

    // Calendar pane
    public B4XViewWrapper _calpane = null;

    // Back button
    public B4XViewWrapper _reportback = null;

    // Table view
    public WebViewWrapper _tableview = null;

    // Power flow controls
    public B4XViewWrapper _batterylevel = null;
    public B4XViewWrapper _batteryoutline = null;
    public B4XViewWrapper _batterypct = null;
    public B4XViewWrapper _gridpower = null;
    public B4XViewWrapper _icongridtoload = null;
    public B4XViewWrapper _iconloadtogrid = null;
    public B4XViewWrapper _iconloadtostorage = null;
    public B4XViewWrapper _iconpvtoload = null;
    public B4XViewWrapper _iconpvtostorage = null;
    public B4XViewWrapper _iconstoragetoload = null;
    public B4XViewWrapper _loadpower = null;
    public B4XViewWrapper _pvpower = null;
    public B4XViewWrapper _storagepower = null;

    public int selectedIndex = 0;
    public B4XViewWrapper _iconpvtogrid = null;

    // Date pane controls
    public B4XViewWrapper _startdatepane = null;
    public B4XViewWrapper _enddatepane = null;

    // License check flag
    public boolean licenseWarned = false;

    public int pendingCount = 0;
    // Module references
    public charts chartBuilder = null;
    public starter starterModule = null;
    public global globalModule = null;
    public locale localeModule = null;
    public theme themeModule = null;

    /**
     * Holds the locals of the GenReport_Click resumable sub between waits. Its resume body is not
     * part of this class.
     */
    public static class ResumableSub_GenReport_Click extends BA.ResumableSub {
        public ResumableSub_GenReport_Click(b4xreports parent) {
            this.parent = parent;
        }
        b4xreports parent;
        boolean _datasourceselected = false;
        int _result = 0;
    }

    /**
     * Resumable state machine for setLayoutDefaults. Each case sets the next state and breaks, and
     * the loop keeps going until state -1. A Wait For returns from resume, and the framework calls
     * resume again with the waited result in result[0].
     */
    public static class ResumableSub_setLayoutDefaults extends BA.ResumableSub {
        public ResumableSub_setLayoutDefaults(b4xreports parent,String _thelayoutname) {
            this.parent = parent;
            this._thelayoutname = _thelayoutname;
        }
        b4xreports parent;
        String _thelayoutname;
        int limit12;
        int limit22;
        int limit44;
        int limit55;
        int limit76;
        int step12;
        int step22;
        int step44;
        int step55;
        int step76;
        List _combo1list = null;
        List _combo2list = null;
        String _theptoyear = "";
        int _i = 0;
        String _curyear = "";
        int _curyeari = 0;
        int _theptoyeari = 0;
        String _istr = "";
        String _yrnum = "";
        int _yridx = 0;
        int _completed = 0;
        long _ptoticks = 0L;
        List _incgroup = null;
        List _presetgroup = null;
        int _battpct = 0;
        float _multiplier = 0f;
        boolean _featureenabled = false;
        int _result = 0;

        /**
         * Cases 3 to 128 run inside the try range, with catchState 130. Any exception there sends
         * control to case 130, which calls global.handleError and ends the sub instead of
         * throwing.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            if (true) break;

                        case 1:
                            // This value is overwritten at once. Only catchState and the jump to 3
                            // matter here.
                            this.state = 131;
                            this.catchState = 130;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 130;
                            _combo1list = new List();
                            _combo2list = new List();
                            _combo1list.Initialize();
                            _combo2list.Initialize();
                            _theptoyear = utils.getPtoYear(ba);
                            // Both combo boxes and the table view start hidden. Each layout branch
                            // shows only the controls it needs, so a layout that shows none of
                            // them leaves them hidden.
                            parent._combobox1._mbase.setVisible(parent.__c.False);
                            parent._combobox2._mbase.setVisible(parent.__c.False);
                            parent._tableview.setVisible(parent.__c.False);
                            if (true) break;

                        case 4:
                            // Select Case
                            this.state = 104;
                            // The match is exact and case-sensitive. Any other layout name matches
                            // nothing and leaves state at 104, so only the shared licence and
                            // enable logic runs.
                            switch (BA.switchObjectToInt(_thelayoutname, "MonthReport", "YearReport",
                                    "SurplusReport", "CustomReport", "PowerFlow")) {
                                case 0:
                                    this.state = 6;
                                    break;
                                case 1:
                                    this.state = 16;
                                    break;
                                case 2:
                                    this.state = 31;
                                    break;
                                case 3:
                                    this.state = 49;
                                    break;
                                case 4:
                                    this.state = 69;
                                    break;
                            }
                            if (true) break;

                        case 6:
                            this.state = 7;
                            parent._reportback.setVisible(parent.__c.False);
                            if (true) break;

                        case 7:
                            // For
                            this.state = 10;
                            // Months 1 to 12 inclusive. The loop test is at case 132 and the
                            // increment at case 133.
                            step12 = 1;
                            limit12 = (int) (12);
                            _i = (int) (1) ;
                            this.state = 132;
                            if (true) break;

                        case 9:
                            this.state = 133;
                            // Index 0 of shortMonthNames is never read, so index 1 must hold the
                            // first month.
                            _combo1list.Add(locale.shortMonthNames.Get(_i));
                            if (true) break;

                        case 10:
                            this.state = 11;
                            parent._combobox1._setitems(_combo1list);
                            // GetMonth is 1-based and the item list is 0-based. For example, March
                            // gives month 3 and index 2.
                            parent._combobox1._setselectedindex((int) (DateTime.GetMonth(DateTime.getNow())-1));
                            // The global date format is switched to "yyyy" so that DateTime.Date
                            // returns only the year, such as "2024". syncDates is called after
                            // each format change, and later layouts restore the format before
                            // showing full dates.
                            starter.setDateFormat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter.syncDates();
                            // Parsing goes through Double because DateTime.Date returns text. This
                            // throws if the format is not plain digits, and the throw is caught by
                            // case 130.
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            // A PTO year that cannot be parsed also throws here and ends the sub
                            // through the error handler.
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 11:
                            // For
                            this.state = 14;
                            // The year list runs downward from the current year to the PTO year
                            // inclusive. For example, current 2024 and PTO 2021 give 2024, 2023,
                            // 2022, 2021. If the PTO year is later than the current year, the list
                            // stays empty.
                            step22 = -1;
                            limit22 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 134;
                            if (true) break;

                        case 13:
                            this.state = 135;
                            _istr = BA.NumberToString(_i);
                            _combo2list.Add(_istr);
                            if (true) break;

                        case 14:
                            this.state = 104;
                            parent._combobox2._setitems(_combo2list);
                            // The current year is looked up by text in the list just built. If it
                            // is missing, indexof gives -1, which is passed on to setselectedindex
                            // as it is.
                            _yrnum = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(DateTime.getNow()));
                            _yridx = parent._combobox2._indexof(_yrnum);
                            parent._combobox2._setselectedindex(_yridx);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            parent._combobox2._mbase.setVisible(parent.__c.True);
                            // The sub suspends until the report sub raises "complete". Resume then
                            // continues at case 136 with that result in result[0].
                            Common.WaitFor("complete", ba, this, starter.createReportSub(false));
                            this.state = 136;
                            return;

                        case 16:
                            this.state = 17;
                            parent._reportback.setVisible(parent.__c.False);
                            starter.setDateFormat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter.syncDates();
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 17:
                            // For
                            this.state = 20;
                            step44 = -1;
                            limit44 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 137;
                            if (true) break;

                        case 19:
                            this.state = 138;
                            _istr = BA.NumberToString(_i);
                            _combo1list.Add(_istr);
                            if (true) break;

                        case 20:
                            this.state = 21;
                            // "Multi" is always the last item, after the descending years.
                            _combo1list.Add("Multi");
                            parent._combobox1._setitems(_combo1list);
                            if (true) break;

                        case 21:
                            // If
                            if (parent.pendingCount<0) {
                                this.state = 23;
                            }else {
                                this.state = 25;
                            }
                            if (true) break;

                        case 23:
                            this.state = 26;
                            parent._combobox1._setselectedindex(parent._combobox1._indexof("Multi"));
                            if (true) break;

                        case 25:
                            this.state = 26;
                            parent._combobox1._setselectedindex(parent.pendingCount);
                            if (true) break;

                        case 26:
                            // For
                            this.state = 29;
                            step55 = -1;
                            limit55 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 139;
                            if (true) break;

                        case 28:
                            this.state = 140;
                            _istr = BA.NumberToString(_i);
                            _combo2list.Add(_istr);
                            if (true) break;

                        case 29:
                            this.state = 104;
                            parent._combobox2._setitems(_combo2list);
                            // Index 0 is the newest year, because the list is descending.
                            parent._combobox2._setselectedindex(0);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            parent._combobox2._mbase.setVisible(parent.__c.True);
                            // The current selection becomes the new default before the view and
                            // chart are built from it.
                            starter.defaultSeries = starter.selectedSeries;
                            parent.showYearReportView(starter.defaultSeries);
                            // The chart key joins the page name and the display scale. For
                            // example, a scale of 2.0 gives "reportspage" followed by the
                            // NumberToString form of 2.0.
                            parent._xchart1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = "reportspage"+BA.NumberToString(parent.displayScale);
                            charts.drawCurrentYearChart(ba,parent._xchart1);
                            charts.plotList = starter.selectedSeries;
                            if (true) break;

                        case 31:
                            this.state = 32;
                            parent._reportback.setVisible(parent.__c.False);
                            starter.setDateFormat("yyyy");
                            _curyear = anywheresoftware.b4a.keywords.Common.DateTime.Date(DateTime.getNow());
                            starter.syncDates();
                            // reportYear keeps the "yyyy" text of the current year for the surplus
                            // report.
                            parent.reportYear = _curyear;
                            _curyeari = BA.numberCast(int.class, Double.parseDouble(_curyear));
                            _theptoyeari = BA.numberCast(int.class, Double.parseDouble(_theptoyear));
                            if (true) break;

                        case 32:
                            // For
                            this.state = 35;
                            step76 = -1;
                            limit76 = (int) (_theptoyeari);
                            _i = (int) (_curyeari) ;
                            this.state = 141;
                            if (true) break;

                        case 34:
                            this.state = 142;
                            _istr = BA.NumberToString(_i);
                            _combo1list.Add(_istr);
                            if (true) break;

                        case 35:
                            this.state = 36;
                            parent._combobox1._setitems(_combo1list);
                            // This is reset before parsing so that both branches below assign it.
                            _ptoticks = 0;
                            // DateParse below needs this format. Both the stored ptoDate and the
                            // fallback literal are parsed as yyyy-MM-dd.
                            starter.setDateFormat("yyyy-MM-dd");
                            if (true) break;

                        case 36:
                            // If
                            if (global._isvaliddate(ba,BA.ObjectToString(starter.statusMap.Get((Object)("ptoDate"))))) {
                                this.state = 38;
                            }else {
                                this.state = 40;
                            }
                            if (true) break;

                        case 38:
                            this.state = 41;
                            _ptoticks = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(starter.statusMap.Get((Object)("ptoDate"))));
                            if (true) break;

                        case 40:
                            this.state = 41;
                            _ptoticks = anywheresoftware.b4a.keywords.Common.DateTime.DateParse("2015-01-01");
                            if (true) break;

                        case 41:
                            this.state = 42;
                            starter.syncDates();
                            // The user's display format is restored before the PTO date is
                            // printed. Otherwise the label would show only the year.
                            starter.setDateFormat(starter.dateFormat);
                            parent._surpto.setText(BA.ObjectToCharSequence("PTO: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ptoticks)));
                            starter.syncDates();
                            parent._surdegrade.setChecked(global.surplusDegraded);
                            parent._combobox1._mbase.setVisible(parent.__c.True);
                            parent.showSurplusReportView(starter.surplusSeries);
                            parent._xchart1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = "reportspage"+BA.NumberToString(parent.displayScale);
                            // The chart is drawn before plotList is chosen below. plotList then
                            // follows the degraded flag that the checkbox was just set from.
                            charts.drawSurplusChartForMode(ba,parent._xchart1);
                            if (true) break;

                        case 42:
                            // If
                            if (global.surplusDegraded) {
                                this.state = 44;
                            }else {
                                this.state = 46;
                            }
                            if (true) break;

                        case 44:
                            this.state = 47;
                            charts.plotList = starter.surplusDegradedSeries;
                            if (true) break;

                        case 46:
                            this.state = 47;
                            charts.plotList = starter.surplusNominalSeries;
                            if (true) break;

                        case 47:
                            this.state = 104;
                            if (true) break;

                        case 49:
                            this.state = 50;
                            // The calendar pane becomes the dialog's content for the custom
                            // report.
                            parent.dialogPane = parent._calpane;
                            parent.dialog._initialize(ba,parent.dialogPane);
                            // The inner views of the date fields are disabled so the dates can
                            // only be changed through the date panes.
                            parent._startdate._mbase.GetView((int) (0)).setEnabled(parent.__c.False);
                            parent._enddate._mbase.GetView((int) (0)).setEnabled(parent.__c.False);
                            if (true) break;

                        case 50:
                            // If
                            if (starter.tableHtml.equals("") == false) {
                                this.state = 52;
                            }else {
                                this.state = 54;
                            }
                            if (true) break;

                        case 52:
                            this.state = 55;
                            parent._tableview.LoadHtml(starter.tableHtml);
                            // Theme colours are stored as numeric text. Parsing through Double and
                            // then casting to int gives an ARGB value.
                            parent._seltable.setTextColor((int)(Double.parseDouble(theme.activeTextColor)));
                            parent._selchart.setTextColor((int)(Double.parseDouble(theme.activeTextColor)));
                            parent._seltable.setEnabled(parent.__c.True);
                            parent._selchart.setEnabled(parent.__c.True);
                            parent._emailcsvlbl.setEnabled(parent.__c.True);
                            if (true) break;

                        case 54:
                            this.state = 55;
                            parent._seltable.setTextColor((int)(Double.parseDouble(theme.inactiveTextColor)));
                            parent._seltable.setEnabled(parent.__c.False);
                            parent._emailcsvlbl.setEnabled(parent.__c.False);
                            if (true) break;

                        case 55:
                            this.state = 56;
                            parent._startdate._settext(utils.formatDate(ba,global.startDateText));
                            parent._enddate._settext(utils.formatDate(ba,global.endDateText));
                            _incgroup = new List();
                            _incgroup.Initialize();
                            // The order of these items is their index. Fallback index 1 selects
                            // the second item.
                            _incgroup.Add(locale.translate(ba,"15 Minutes"));
                            _incgroup.Add(locale.translate(ba,"HOUR"));
                            _incgroup.Add(locale.translate(ba,"DAY"));
                            _incgroup.Add(locale.translate(ba,"WEEK"));
                            _incgroup.Add(locale.translate(ba,"MONTH"));
                            _incgroup.Add(locale.translate(ba,"YEAR"));
                            parent._crincrements._setitems(_incgroup);
                            // This is an interim selection. The saved default applied after
                            // loadReportOptions replaces it.
                            parent._crincrements._setselectedindex(1);
                            _presetgroup = new List();
                            _presetgroup.Initialize();
                            _presetgroup.Add(locale.translate(ba,"Custom"));
                            _presetgroup.Add(locale.translate(ba,"Today"));
                            _presetgroup.Add(locale.translate(ba,"Yesterday"));
                            _presetgroup.Add(locale.translate(ba,"Last 24 Hours"));
                            _presetgroup.Add(locale.translate(ba,"Last 48 Hours"));
                            _presetgroup.Add(locale.translate(ba,"Last 7 Days"));
                            _presetgroup.Add(locale.translate(ba,"Last Month"));
                            _presetgroup.Add(locale.translate(ba,"Last 12 Months"));
                            _presetgroup.Add(locale.translate(ba,"MTD"));
                            _presetgroup.Add(locale.translate(ba,"YTD"));
                            _presetgroup.Add(locale.translate(ba,"Since PTO"));
                            parent._presets._setitems(_presetgroup);
                            parent._presets._setselectedindex(1);
                            parent._cbproduction.setEnabled(parent.__c.True);
                            parent._cbconsumption.setEnabled(parent.__c.True);
                            parent._cbexport.setEnabled(parent.__c.True);
                            parent._cbimport.setEnabled(parent.__c.True);
                            parent._cbself.setEnabled(parent.__c.True);
                            parent._cbconsumption.setTextColor(parent.xui.Color_Black);
                            parent._cbexport.setTextColor(parent.xui.Color_Black);
                            parent._cbimport.setTextColor(parent.xui.Color_Black);
                            parent._cbself.setTextColor(parent.xui.Color_Black);
                            parent._cbradar.setChecked(starter.radarEnabled);
                            // The saved report options must load before the checkboxes and
                            // defaults below read the starter flags. The radar checkbox is set
                            // again after loading for that reason.
                            utils.loadReportOptions(ba);
                            parent._cbself.setChecked(starter.selfConsumptionEnabled);
                            parent._cbproduction.setChecked(starter.productionEnabled);
                            parent._cbimport.setChecked(starter.importEnabled);
                            parent._cbexport.setChecked(starter.exportEnabled);
                            parent._cbconsumption.setChecked(starter.consumptionEnabled);
                            parent._cbradar.setChecked(starter.radarEnabled);
                            // Defaults are matched by translated text. A default that is not in
                            // the list gives -1, which cases 56 to 64 repair.
                            parent._crincrements._setselectedindex(parent._crincrements._indexof(locale.translate(ba,starter.incrementDefault)));
                            parent._presets._setselectedindex(parent._presets._indexof(locale.translate(ba,starter.presetDefault)));
                            if (true) break;

                        case 56:
                            // If
                            this.state = 61;
                            // An unmatched preset falls back to index 2. An unmatched increment
                            // falls back to index 1 below.
                            if (parent._presets._getselectedindex()<0) {
                                this.state = 58;
                            }
                            if (true) break;

                        case 58:
                            this.state = 61;
                            parent._presets._setselectedindex(2);
                            if (true) break;

                        case 61:
                            this.state = 62;
                            if (true) break;

                        case 62:
                            // If
                            this.state = 67;
                            if (parent._crincrements._getselectedindex()<0) {
                                this.state = 64;
                            }
                            if (true) break;

                        case 64:
                            this.state = 67;
                            parent._crincrements._setselectedindex(1);
                            if (true) break;

                        case 67:
                            this.state = 104;
                            // The date fields are filled again from starter's dates, which
                            // replaces the global date text set earlier in this branch.
                            parent._startdate._settext(utils.formatDate(ba,starter.startDate));
                            parent._enddate._settext(utils.formatDate(ba,starter.endDate));
                            charts.drawChart(ba,parent._xchart1,starter.seriesList,starter.radarEnabled);
                            charts.plotList = starter.seriesList;
                            if (true) break;

                        case 69:
                            this.state = 70;
                            parent._reportback.setVisible(parent.__c.False);
                            // Each flow arrow is shown only when its status value is exactly the
                            // string "true". A missing key makes Get return null, and the equals
                            // call then throws into the error handler.
                            parent._icongridtoload.setVisible(starter.statusMap.Get((Object)("gridtoload")).equals((Object)("true")));
                            parent._iconpvtoload.setVisible(starter.statusMap.Get((Object)("pvtoload")).equals((Object)("true")));
                            parent._iconpvtostorage.setVisible(starter.statusMap.Get((Object)("pvtostorage")).equals((Object)("true")));
                            parent._iconloadtogrid.setVisible(starter.statusMap.Get((Object)("loadtogrid")).equals((Object)("true")));
                            parent._iconloadtostorage.setVisible(starter.statusMap.Get((Object)("loadtostorage")).equals((Object)("true")));
                            parent._iconstoragetoload.setVisible(starter.statusMap.Get((Object)("storagetoload")).equals((Object)("true")));
                            // The PV-to-grid arrow is hidden by default and is shown only through
                            // the "n/a" path below.
                            parent._iconpvtogrid.setVisible(parent.__c.False);
                            parent._gridpower.setText(BA.ObjectToCharSequence(starter.statusMap.Get((Object)("powergrid"))));
                            parent._loadpower.setText(BA.ObjectToCharSequence(starter.statusMap.Get((Object)("powerload"))));
                            parent._pvpower.setText(BA.ObjectToCharSequence(starter.statusMap.Get((Object)("powerpv"))));
                            if (true) break;

                        case 70:
                            // If
                            if (parent._pvpower.getText().contains("n/a")) {
                                this.state = 72;
                            }else {
                                this.state = 79;
                            }
                            if (true) break;

                        case 72:
                            this.state = 73;
                            parent._pvpower.setText(BA.ObjectToCharSequence(utils.formatNumber(ba,BA.NumberToString(BA.ObjectToNumber(starter.statusMap.Get((Object)("currentPower")))/(double)1000),(int) (1),(int) (2),(int) (2),parent.__c.True)+" kW"));
                            if (true) break;

                        case 73:
                            // If
                            if (BA.ObjectToNumber(starter.statusMap.Get((Object)("currentPower")))>0) {
                                this.state = 75;
                            }else {
                                this.state = 78;
                            }
                            if (true) break;

                        case 75:
                            this.state = 78;
                            parent._iconpvtogrid.setVisible(parent.__c.True);
                            if (true) break;

                        case 78:
                            this.state = 79;
                            if (true) break;

                        case 79:
                            this.state = 80;
                            parent._storagepower.setText(BA.ObjectToCharSequence(starter.statusMap.Get((Object)("powerstorage"))));
                            if (true) break;

                        case 80:
                            // If
                            if (parent._batterylevel.IsInitialized()) {
                                this.state = 82;
                            }else {
                                this.state = 103;
                            }
                            if (true) break;

                        case 82:
                            this.state = 83;
                            _battpct = (int) (BA.ObjectToNumber(starter.statusMap.Get((Object)("chargelevel"))));
                            _multiplier = (float) (0);
                            if (true) break;

                        case 83:
                            // If
                            this.state = 86;
                            // A zero or negative charge level keeps the multiplier at 0, so the
                            // level bar gets zero width.
                            if (_battpct>0) {
                                this.state = 85;
                            }
                            if (true) break;

                        case 85:
                            this.state = 86;
                            // Dividing by a double avoids integer truncation. For example, 75
                            // gives 0.75.
                            _multiplier = (float) (_battpct/(double)100);
                            if (true) break;

                        case 86:
                            this.state = 87;
                            // The bar fills the outline minus a 4 dip inset. For example, a
                            // 204-pixel outline at 75% gives 150 when 4 dip is 4 pixels. The width
                            // is also stored in selectedIndex.
                            parent.selectedIndex = (int) (((parent._batteryoutline.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*_multiplier));
                            parent._batterylevel.setWidth(parent.selectedIndex);
                            if (true) break;

                        case 87:
                            // If
                            if (starter.statusMap.Get((Object)("hasBattery")).equals((Object)("false"))) {
                                this.state = 89;
                            }else {
                                this.state = 91;
                            }
                            if (true) break;

                        case 89:
                            this.state = 92;
                            parent._batterypct.setText(BA.ObjectToCharSequence("n/a"));
                            if (true) break;

                        case 91:
                            this.state = 92;
                            parent._batterypct.setText(BA.ObjectToCharSequence(BA.NumberToString(_battpct)+"%"));
                            if (true) break;

                        case 92:
                            // If
                            if (_battpct<=10) {
                                this.state = 94;
                            }else {
                                this.state = 96;
                            }
                            if (true) break;

                        case 94:
                            this.state = 97;
                            parent._batterylevel.setColor(parent.xui.Color_Red);
                            if (true) break;

                        case 96:
                            this.state = 97;
                            parent._batterylevel.setColor(parent.xui.Color_Green);
                            if (true) break;

                        case 97:
                            // If
                            if (starter.statusMap.Get((Object)("chargestatus")).equals((Object)("true"))) {
                                this.state = 99;
                            }else {
                                this.state = 101;
                            }
                            if (true) break;

                        case 99:
                            this.state = 102;
                            parent._batterypct.setTextColor(parent.xui.Color_Black);
                            if (true) break;

                        case 101:
                            this.state = 102;
                            parent._batterypct.setTextColor(parent.xui.Color_Black);
                            if (true) break;

                        case 102:
                            this.state = 103;
                            if (true) break;

                        case 103:
                            this.state = 104;
                            // Power flow draws the series chart with radar forced off.
                            charts.drawChart(ba,parent._xchart1,starter.seriesList,parent.__c.False);
                            charts.plotList = starter.seriesList;
                            if (true) break;

                        case 104:
                            this.state = 105;
                            // Report options are enabled unless the layout is set to the none
                            // value. An expired trial also disables them below.
                            _featureenabled = starter.reportLayout.equals(starter.noneValue)==false;
                            if (true) break;

                        case 105:
                            // If
                            this.state = 110;
                            if (global.isTrialExpired(ba)) {
                                this.state = 107;
                            }
                            if (true) break;

                        case 107:
                            this.state = 110;
                            _featureenabled = parent.__c.False;
                            if (true) break;

                        case 110:
                            this.state = 111;
                            // Index 0 of each combo base is the control that takes input.
                            // Disabling it greys out the selection while keeping the combo
                            // visible.
                            parent._combobox1._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._combobox2._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            if (true) break;

                        case 111:
                            // If
                            this.state = 114;
                            // Only the custom report has the preset, increment and date controls.
                            if (_thelayoutname.equals("CustomReport")) {
                                this.state = 113;
                            }
                            if (true) break;

                        case 113:
                            this.state = 114;
                            parent._presets._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._crincrements._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._startdate._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._enddate._mbase.GetView((int) (0)).setEnabled(_featureenabled);
                            parent._crstartdate.setEnabled(_featureenabled);
                            parent._crenddate.setEnabled(_featureenabled);
                            parent._startdatepane.setEnabled(_featureenabled);
                            parent._enddatepane.setEnabled(_featureenabled);
                            if (true) break;

                        case 114:
                            // If
                            this.state = 128;
                            // The none layout greys out the custom date fields and shows the
                            // licence prompt once.
                            if (starter.reportLayout.equals(starter.noneValue)) {
                                this.state = 116;
                            }
                            if (true) break;

                        case 116:
                            this.state = 117;
                            if (true) break;

                        case 117:
                            // If
                            this.state = 120;
                            if (_thelayoutname.equals("CustomReport")) {
                                this.state = 119;
                            }
                            if (true) break;

                        case 119:
                            this.state = 120;
                            parent._startdate._gettextfield().setColor(parent.xui.Color_LightGray);
                            parent._enddate._gettextfield().setColor(parent.xui.Color_LightGray);
                            if (true) break;

                        case 120:
                            // If
                            this.state = 127;
                            // licenseWarned stops a second prompt while one is already open. Case
                            // 143 clears it once the answer comes back, so the prompt can appear
                            // again on the next call.
                            if (parent.licenseWarned==parent.__c.False) {
                                this.state = 122;
                            }
                            if (true) break;

                        case 122:
                            this.state = 123;
                            parent.licenseWarned = parent.__c.True;
                            B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(locale.translate(ba,"Reporting options are only available with Basic license or higher.")),BA.ObjectToCharSequence(locale.translate(ba,"License Limitation")),locale.translate(ba,"Options"),locale.translate(ba,"Continue"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null));
                            // The sub suspends until the message box closes. Case 143 stores the
                            // button result.
                            Common.WaitFor("msgbox_result", ba, this, null);
                            this.state = 143;
                            return;

                        case 123:
                            // If
                            this.state = 126;
                            // A positive response ("Options") sets nextPage to the subscription
                            // page and moves on through b4xpages. "Continue" just leaves the page
                            // as it is.
                            if (_result==parent.xui.DialogResponse_Positive) {
                                this.state = 125;
                            }
                            if (true) break;

                        case 125:
                            this.state = 126;
                            b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(ba,parent);
                            global.nextPage = "SubscriptionOptions";
                            b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(ba,"otherpage");
                            if (true) break;

                        case 126:
                            this.state = 127;
                            if (true) break;

                        case 127:
                            this.state = 128;
                            if (true) break;

                        case 128:
                            this.state = 131;
                            if (true) break;

                        case 130:
                            this.state = 131;
                            // catchState is cleared before handleError, so an error raised inside
                            // the handler propagates instead of looping back here.
                            this.catchState = 0;
                            global.handleError(ba);
                            if (true) break;

                        case 131:
                            this.state = -1;
                            this.catchState = 0;
                            if (true) break;

                        case 132:
                            this.state = 10;
                            // A generic For test covers both step signs. The limit is inclusive.
                            if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 9;
                            if (true) break;

                        case 133:
                            this.state = 132;
                            _i = (int) ((_i + step12)) ;
                            if (true) break;

                        case 134:
                            this.state = 14;
                            if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 13;
                            if (true) break;

                        case 135:
                            this.state = 134;
                            _i = (int) ((_i + step22)) ;
                            if (true) break;

                        case 136:
                            this.state = 104;
                            // The "complete" result is stored but is not otherwise read.
                            _completed = (int) (result[0]);
                            starter.monthDefaultSeries = starter.monthSelectedSeries;
                            parent.showMonthReportView(starter.monthSelectedSeries);
                            // The month is passed as 1-based text. For example, index 2 gives "3".
                            charts.buildChart(ba,parent._xchart1,starter.monthSelectedSeries,BA.NumberToString((int) (parent._combobox1._getselectedindex()+1)));
                            charts.plotList = starter.monthSelectedSeries;
                            if (true) break;

                        case 137:
                            this.state = 20;
                            if ((step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44)) this.state = 19;
                            if (true) break;

                        case 138:
                            this.state = 137;
                            _i = (int) ((_i + step44)) ;
                            if (true) break;

                        case 139:
                            this.state = 29;
                            if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) this.state = 28;
                            if (true) break;

                        case 140:
                            this.state = 139;
                            _i = (int) ((_i + step55)) ;
                            if (true) break;

                        case 141:
                            this.state = 35;
                            if ((step76 > 0 && _i <= limit76) || (step76 < 0 && _i >= limit76)) this.state = 34;
                            if (true) break;

                        case 142:
                            this.state = 141;
                            _i = (int) ((_i + step76)) ;
                            if (true) break;

                        case 143:
                            this.state = 123;
                            _result = (int) (result[0]);
                            parent.licenseWarned = parent.__c.False;
                            if (true) break;
                    }
                } 
                catch (Exception e) {
                    // With no catch target set, the exception propagates to the caller. Otherwise
                    // it jumps to the handler state and is recorded with setLastException.
                    if (catchState == 0)
                        throw e;
                    this.state = catchState;
                    ba.setLastException(e);
            }}
        }
    }

}

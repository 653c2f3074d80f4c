package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class b4xreports
extends B4AClass.ImplB4AClass
implements BA.SubDelegator {
    public Common __c;

    public b4xcombobox _combobox1;
    public b4xcombobox _combobox2;
    public B4XViewWrapper.XUI xui;
    public starter _starter;
    public locale _locale;
    public global _global;
    public theme _theme;
    public utils _utils;
    public B4XViewWrapper _yract1;
    public B4XViewWrapper _yract2;
    public B4XViewWrapper _yrlifetime;
    public B4XViewWrapper _yrmonth;
    public B4XViewWrapper _yrpct;

    public String buildSummary(List statList) throws Exception {
        try {
            CSBuilder all = new CSBuilder();
            CSBuilder previous_year_builder = new CSBuilder();
            CSBuilder current_year_builder = new CSBuilder();
            all.Initialize();
            // The leading blank line lines up the month names with the year header row in the
            // value columns.
            all = all.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(" " + "\n"));
            for (int i = 1; i <= 12; i++) {
                all = all.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(BA.ObjectToString(locale.shortMonthNames.Get(i)) + "\n"));
            }
            // The extra newline before Totals matches the blank line each column prints before its
            // sum.
            all = all.Append(BA.ObjectToCharSequence("\n" + "Totals" + "\n"));
            all = all.PopAll();
            _yrmonth.setText(BA.ObjectToCharSequence(all.getObject()));
            String previous_year_label = "", previous_year_label_month = "", current_year_label = "";
            int index_previous_year_month_current = 0;
            int index_previous_year_month_last = 0;
            // Column headers: all three years in Multi mode, otherwise the years picked in the two combo boxes
            if (statList.getSize() >= 26) {
                if (_combobox1._getselecteditem().equals("Multi")) {
                    previous_year_label = labelAt(statList, 1);
                    current_year_label = labelAt(statList, 13);
                    previous_year_label_month = labelAt(statList, 25);
                } else {
                    String label_year1 = labelAt(statList, 1);
                    String label_year2 = labelAt(statList, 13);
                    String label_year3 = labelAt(statList, 25);
                    // If a combo box text matches none of the three labels, its offset stays 0 and
                    // the first year is used.
                    if (label_year1.equals(_combobox1._getselecteditem()))
                        index_previous_year_month_current = 0;
                    if (label_year2.equals(_combobox1._getselecteditem()))
                        index_previous_year_month_current = 12;
                    if (label_year3.equals(_combobox1._getselecteditem()))
                        index_previous_year_month_current = 24;
                    if (label_year1.equals(_combobox2._getselecteditem()))
                        index_previous_year_month_last = 0;
                    if (label_year2.equals(_combobox2._getselecteditem()))
                        index_previous_year_month_last = 12;
                    if (label_year3.equals(_combobox2._getselecteditem()))
                        index_previous_year_month_last = 24;
                    // The offsets select which year block feeds each column; for example, offset
                    // 12 makes month i read entry i + 12.
                    previous_year_label = labelAt(statList, index_previous_year_month_current + 1);
                    current_year_label = labelAt(statList, index_previous_year_month_last + 1);
                    previous_year_label_month = "Diff";
                }
            } else if (statList.getSize() >= 14) {
                previous_year_label = labelAt(statList, 1);
                current_year_label = labelAt(statList, 13);
                previous_year_label_month = "Diff";
            } else {
                previous_year_label = labelAt(statList, 1);
                previous_year_label_month = "Diff";
                current_year_label = previous_year_label;
            }
            all.Initialize();
            previous_year_builder.Initialize();
            current_year_builder.Initialize();
            // The first column gets the first header label, the second column the second, and the
            // percent column the third label or Diff.
            all = all.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(previous_year_label + "\n"));
            all = all.PopAll();
            previous_year_builder = previous_year_builder.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(current_year_label + "\n"));
            previous_year_builder = previous_year_builder.PopAll();
            current_year_builder = current_year_builder.Color(xui.Color_Black).Append(BA.ObjectToCharSequence(previous_year_label_month + "\n"));
            current_year_builder = current_year_builder.PopAll();
            // Main loop - build the data of all column and rows
            double Sum1 = 0, Sum2 = 0, Sum3 = 0;
            // Multi mode fills three value columns; otherwise the third column holds percentages
            // and every value is shown with one decimal.
            if (_combobox1._getselecteditem().equals("Multi")) {
                for (int i = 1; i <= 12; i++) {
                    String cur32 = valueAt(statList, i);
                    String prev31 = valueAt(statList, i + 12);
                    String prev21 = valueAt(statList, i + 24);
                    // In Multi mode a month is highlighted in every column holding the largest of
                    // the three values; ties highlight each tied column.
                    if (Double.parseDouble(cur32) >= Double.parseDouble(prev31) && Double.parseDouble(cur32) >= Double.parseDouble(prev21))
                        all = all.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, cur32, 1, 0) + "\n")).Pop();
                    else
                        all = all.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, cur32, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(prev31) >= Double.parseDouble(cur32) && Double.parseDouble(prev31) >= Double.parseDouble(prev21))
                        previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev31, 1, 0) + "\n")).Pop();
                    else
                        previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev31, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(prev21) >= Double.parseDouble(cur32) && Double.parseDouble(prev21) >= Double.parseDouble(prev31))
                        current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev21, 1, 0) + "\n")).Pop();
                    else
                        current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev21, 1, 0) + "\n")).Pop();
                    Sum1 = Sum1 + Double.parseDouble(cur32);
                    Sum2 = Sum2 + Double.parseDouble(prev31);
                    Sum3 = Sum3 + Double.parseDouble(prev21);
                }
                // The sums go through String.valueOf and back before comparing, which yields the
                // same double values as comparing the sums directly.
                if (Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum2)) && Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum3)))
                    all = all.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                else
                    all = all.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum1)) && Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum3)))
                    previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                else
                    previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum3)) >= Double.parseDouble(String.valueOf(Sum1)) && Double.parseDouble(String.valueOf(Sum3)) >= Double.parseDouble(String.valueOf(Sum2)))
                    current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum3), 1, 0) + "\n")).Pop();
                else
                    current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum3), 1, 0) + "\n")).Pop();
            }
            else {
                Sum1 = 0;
                Sum2 = 0;
                for (int i = 1; i <= 12; i++) {
                    String cur32;
                    String prev31;
                    if (statList.getSize() >= 26) {
                        cur32 = valueAt(statList, i + index_previous_year_month_current);
                        prev31 = valueAt(statList, i + index_previous_year_month_last);
                    } else if (statList.getSize() >= 14) {
                        cur32 = valueAt(statList, i);
                        prev31 = valueAt(statList, i + 12);
                    } else {
                        // With only one year available, both columns show the same values, so
                        // every month compares equal and both are highlighted.
                        cur32 = prev31 = valueAt(statList, i);
                    }
                    // With two years, ties highlight both columns, since each comparison uses
                    // greater-or-equal.
                    if (Double.parseDouble(cur32) >= Double.parseDouble(prev31))
                        all = all.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, cur32, 1, 0) + "\n")).Pop();
                    else
                        all = all.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, cur32, 1, 0) + "\n")).Pop();
                    if (Double.parseDouble(prev31) >= Double.parseDouble(cur32))
                        previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev31, 1, 0) + "\n")).Pop();
                    else
                        previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba, prev31, 1, 0) + "\n")).Pop();
                    // The zero check compares text against the string form of 0, so a value
                    // written another way, such as "0.0", does not take the n/a branch.
                    if (prev31.equals(BA.NumberToString(0)) && cur32.equals(BA.NumberToString(0)))
                        current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence("n/a" + "\n")).Pop();
                    else
                        current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence(utils.formatNumber(ba,
                                BA.NumberToString(Double.parseDouble(prev31) / Double.parseDouble(cur32) * 100.0), 1, 0) + "%" + "\n"));
                    Sum1 = Sum1 + Double.parseDouble(cur32);
                    Sum2 = Sum2 + Double.parseDouble(prev31);
                }
                if (Double.parseDouble(String.valueOf(Sum1)) >= Double.parseDouble(String.valueOf(Sum2)))
                    all = all.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                else
                    all = all.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum1), 1, 0) + "\n")).Pop();
                if (Double.parseDouble(String.valueOf(Sum2)) >= Double.parseDouble(String.valueOf(Sum1)))
                    previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.highlightColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                else
                    previous_year_builder = previous_year_builder.Color((int) Double.parseDouble(theme.normalColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum2), 1, 0) + "\n")).Pop();
                // The totals percentage is not guarded against a zero first-column sum, so an
                // all-zero year yields NaN here.
                current_year_builder = current_year_builder.Color((int) Double.parseDouble(theme.percentColor)).Append(BA.ObjectToCharSequence("\n" + utils.formatNumber(ba, BA.NumberToString(Sum2 / Sum1 * 100.0), 1, 0) + "%" + "\n"));
            }
            // display data
            _yract1.setText(BA.ObjectToCharSequence(all.getObject()));
            _yract2.setText(BA.ObjectToCharSequence(previous_year_builder.getObject()));
            _yrpct.setText(BA.ObjectToCharSequence(current_year_builder.getObject()));
            // The replaced string is not stored back or set on the view, so the displayed text
            // keeps any NaN it contains.
            _yrpct.getText().replace("NaN", BA.ObjectToString(Common.Chr(236)));
            // The lifetime value is read from starter.stats under the key LTD, with its text shown
            // unformatted.
            _yrlifetime.setText(BA.ObjectToCharSequence(locale.translate(ba, "Lifetime") + ": " + BA.ObjectToString(starter.stats.Get("LTD")) + " kWh"));
        } catch (Exception e) {
            // Errors are recorded on ba and passed to global.handleError; the method still returns
            // an empty string.
            ba.setLastException(e);
            global.handleError(ba);
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched; any other name returns SubNotFound.
        return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
                : BA.SubDelegator.SubNotFound;
    }

    public static class ResumableSub_surDegrade_CheckedChange extends BA.ResumableSub {
        b4xreports parent;
        boolean _checked;
        int _result = 0;
        String _degradestr = "";

        public ResumableSub_surDegrade_CheckedChange(b4xreports parent, boolean checked) {
            this.parent = parent;
            this._checked = checked;
        }
    }
}

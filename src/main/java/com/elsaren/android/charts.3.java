package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class charts
{
    private static charts mostCurrent = new charts();

    public static int chartHeight = 0;

    public static String plotChartData(BA ba, xchart cpdByType,
        anywheresoftware.b4a.objects.collections.List plotList) throws Exception {
        try {
        anywheresoftware.b4a.objects.collections.List lstValue = new anywheresoftware.b4a.objects.collections.List();
        String strPlotDate = "";
        long xBarWidth = 0;
        int intBarInterval = 0;
        long mSeries = 0;
        double mValue = 0;
        String mKey = "";
        String chartTitle = "";
        int intPointsAdded = 0;

        cpdByType.chartType = "default";

        // An empty list only logs a message, and the chart is neither reset nor drawn.
        if (plotList.getSize()==0) {
            mostCurrent.globalModule._logmessage /*String*/ (ba, "Plotlist size 0.");
        } else {
            // Row 0 is a header row: field 0 is the date key and field 3 is the day's energy in
            // Wh. Data rows start at index 1.
            strPlotDate = BA.ObjectToString(plotList.Get((int) (0)));
            lstValue = Common.ArrayToList(Common.Regex.Split(",",strPlotDate));
            // For today's date, the total comes from the live lastDayEnergy value rather than from
            // the header row.
            if (lstValue.Get((int) (0)).equals(mostCurrent.starterModule._getdatetodaykey /*String*/ ())) {
                // Wh divided by 1000 gives kWh, so 12345 shows as 12.3 kWh with one decimal.
                mValue = (double)(BA.ObjectToNumber(mostCurrent.starterModule._energyvalues /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("lastDayEnergy"))))/(double)1000;
                chartTitle = mostCurrent.localeModule._translate /*String*/ (ba, "Today") + " - " + mostCurrent.utilsModule._formatnumber /*String*/ (ba, BA.NumberToString(mValue), (int) (1), (long) (1), 1, true) + " kWh";
            }
            else {
                // Field 3 of the header is read as a number. A header with fewer than four fields
                // throws here, and the outer handler then ends the method.
                mValue = (double)(BA.ObjectToNumber(lstValue.Get((int) (3))))/(double)1000;
                chartTitle = mostCurrent.starterModule._formatdate /*String*/ (BA.ObjectToString(lstValue.Get((int) (0)))) + " - " + mostCurrent.utilsModule._formatnumber /*String*/ (ba, BA.NumberToString(mValue), (int) (1), (long) (1), 1, true) + "kWh";
            }
            cpdByType.setShowTitle(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.reset();
            cpdByType.setBarSpacing(getBarSpacing(ba,cpdByType));
            cpdByType.setGridStyle("NONE");
            cpdByType.setChartKind("BAR");
            cpdByType.setXAxisTitle("");
            cpdByType.setYAxisTitle("");
            cpdByType.setShowLabels(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowLegend(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowValues(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setTitle(chartTitle);
            cpdByType.setXAxisTitle(mostCurrent.localeModule._translate /*String*/ (ba, "Time In 15 Min Inc"));
            cpdByType.setYAxisTitle("");
            cpdByType.setShowLabels(anywheresoftware.b4a.keywords.Common.True);
            cpdByType.setShowValues(anywheresoftware.b4a.keywords.Common.False);
            cpdByType.setShowGridLines("VERTICAL");
            cpdByType.setGridStyle("NONE");
            // a probe point is added and removed to read how many points the chart can hold
            cpdByType.addLinePoint("test",1,true);
            xBarWidth = cpdByType.getPointCount();
            cpdByType.clearPoints();
            intBarInterval = (int) 0;
            mSeries = (long) (-1);
            // Capacity decides the layout. With 100 rows: more than 100 gives every row a bar, 69
            // to 100 gives thinned bars, and 68 or fewer gives a line chart.
            if (xBarWidth > plotList.getSize()) {
                        cpdByType.setChartKind("BAR");
            } else if (xBarWidth > anywheresoftware.b4a.keywords.Common.Floor(0.67*plotList.getSize())+1) {
                        cpdByType.setChartKind("BAR");
                // A non-negative mSeries switches the bar loop into thinned mode, keeping two rows
                // of every three. So 99 rows yield 66 bars.
                mSeries = (int) 0;
            } else {
                        cpdByType.setChartKind("LINE");
            }
            if (cpdByType.getChartType().equals("BAR")) {
                cpdByType.addBarSeries("Energy",(int) (Double.parseDouble(mostCurrent.themeModule._bar_width_setting /*String*/ )));
            } else {
                cpdByType.addSeries("Energy",(int) (Double.parseDouble(mostCurrent.themeModule._bar_width_setting /*String*/ )),chartHeight,"NONE",anywheresoftware.b4a.keywords.Common.False,(int)0);
            }
            // Points left from a previous plot would mix with the new series, so they are cleared
            // first.
            if (cpdByType.getPlottedPointCount()!=0) {
                cpdByType.clearPoints();
                anywheresoftware.b4a.keywords.Common.LogImpl("172155230","Points cleared: "+BA.NumberToString(cpdByType.getPlottedPointCount()),(int) (0));
            }
            lstValue = new anywheresoftware.b4a.objects.collections.List();
            String sunriseDecimal = BA.ObjectToString(mostCurrent.starterModule._sitevalues /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("sunriseSiteDecimal")));
            String sunsetDecimal = BA.ObjectToString(mostCurrent.starterModule._sitevalues /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("sunsetSiteDecimal")));
            // Each loop pass splits a row into a time key (field 0) and a value in Wh (field 1).
            for (int i = (int) (1); i <= plotList.getSize() - 1; i++) {
                                try { // a row that fails is reported and skipped
                                lstValue = Common.ArrayToList(Common.Regex.Split(",",BA.ObjectToString(plotList.Get(i))));
                                    mKey = BA.ObjectToString(lstValue.Get((int) (0)));
                                    mValue = (BA.ObjectToNumber(lstValue.Get((int) (1))));
                                    // This scales the value to kWh, to match the title.
                                    mValue = mValue / 1000;
                                    // The key's "HH:MM" becomes the number HH.MM, so "06:45"
                                    // compares as 6.45 against the sunrise and sunset values. Rows
                                    // outside that window are dropped.
                                    if (Double.parseDouble(mKey.replace(":",".")) >= Double.parseDouble(sunriseDecimal)) {
                                        if (Double.parseDouble(mKey.replace(":",".")) <= Double.parseDouble(sunsetDecimal)) {
                                            if (cpdByType.getChartType().equals("LINE")==true) {
                                                cpdByType.addLinePoint(mKey,mValue,true);
                                                intPointsAdded++;
                                            } else {
                                                if (mSeries < 0) {
                                                    cpdByType.addBarPoint(mKey,mValue);
                                                    intPointsAdded++;
                                                } else {
                                                    // thinned bars: two rows are plotted, the third is skipped
                                                    if (intBarInterval >= 2) {
                                                        intBarInterval = (int) 0;
                                                    } else {
                                                        cpdByType.addBarPoint(mKey,mValue);
                                                        intPointsAdded++;
                                                        intBarInterval++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e1) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
                                        // A failing row is reported and skipped, so one bad row
                                        // does not stop the rest from being plotted.
                                        mostCurrent.globalModule._handleerror /*String*/ (ba);
                                }
            }
            //Draw the chart
            cpdByType.draw();
        }
        // Callers always receive an empty string, on success, on an empty list and after a handled
        // error alike.
        return "";
        } catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);mostCurrent.globalModule._handleerror /*String*/ (ba);
        }
        return "";
    }
}

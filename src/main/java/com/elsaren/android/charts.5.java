package com.elsaren.android;

import anywheresoftware.b4a.BA;

public class charts
{
    private static charts mostCurrent = new charts();

    public static String buildDefaultChart(final BA ba, final xchart scatterChart) throws Exception {
        buildChart(ba, scatterChart, starter.defaultSeries, "0");
        return "";
    }
    
    public static String configureChart(final BA ba, final xchart scatterChart, final String yAxisTitle) throws Exception {
        try {
            scatterChart.setAnimated(true);
            scatterChart.refresh();
            scatterChart.setTextSize(12.0f);
            scatterChart.setLegendPosition("NONE");
            scatterChart.setChartType("LINE");
            // Only one axis is added, with an empty title and 0.0, while the axis titles, grid,
            // labels and legend are all cleared, leaving just the line and the title.
            scatterChart.addAxis("", 0.0, false);
            scatterChart.setXAxisTitle("");
            scatterChart.setYAxisTitle("");
            scatterChart.setGridVisible(false);
            scatterChart.setLabelsVisible(false);
            scatterChart.setLegendVisible(false);
            scatterChart.setTitle(yAxisTitle);
            scatterChart.draw();
        }
        catch (Exception e) {
            // Exceptions are recorded on processBA when the context has one, falling back to ba
            // itself, so the stored error lands where global.reportError is expected to read it.
            final BA processBA = ba.processBA;
            final BA ba2 = (processBA != null) ? processBA : ba;
            ba2.setLastException(e);
            global.reportError(ba);
        }
        // Returns an empty string on both success and failure, so callers cannot tell whether
        // configuration worked.
        return "";
    }
}

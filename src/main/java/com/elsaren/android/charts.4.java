package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class charts {
	private static charts mostCurrent = new charts();
	public static int chartHeight = 0;

	public static String _loadchartdata(BA ba, xchart _chart) throws Exception {
		try {
			fillChart(ba, _chart, starter._plotlist, starter._showmonthly);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}

	public static String _buildchart(final BA ba, final xchart _chart,
			final List _plotlist, final String _currentplot) throws Exception {
		try {
			_chart.chartMode = "MTD";

			if (_plotlist.getSize() == 0) {
				global._logmessage(ba, "Plotlist size 0.");
			} else {

				// if 0 selected set current data
				if (_currentplot.equals("0")) {
					starter._setperiod("MM");
					DateTime.Date(DateTime.getNow());
					starter._refreshperiod();

				}

				_chart.chartMode = "MTD";
				_chart.setAutoScale(true);
				_chart.clearSeries();
				_chart.clearAxes();

				try {
					_chart.setLayout(getBarSpacing(ba, _chart));
					// Margin and spacing are derived from the bar spacing before the layout is
					// scaled down; for a spacing of 10 this gives margin 6, spacing 8 and layout
					// 7.
					_chart.setMargin((float) (_chart.getLayout() * 0.6));
					_chart.setSpacing((float) (_chart.getLayout() * 0.8));
					_chart.setLayout((float) (_chart.getLayout() * 0.7));

				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					global._handleerror(ba);
				}

				_chart.setXAxisLabel(locale._translate(ba, "Day"));

				_chart.setYAxisLabel("");
				_chart.setLegend("BOTTOM");

				_chart.setShowValues(true);
				_chart.setShowGrid(false);
				_chart.setLabelOrientation("VERTICAL");

				_chart.setValueDisplay("NONE");
				_chart.setChartType("BAR");

				// probe the point count with a placeholder point
				_chart.addPoint("test", 0.0, true);
				int barCount = _chart.getPointCount();
				_chart.refresh();

				// A probed count above the number of data values (size minus one) selects bars,
				// otherwise a line series.
				if (barCount > _plotlist.getSize() - 1) {
					_chart.setChartType("BAR");
					_chart.addSeries(
							"Energy",
							(int) Double
									.parseDouble(theme._maxvalue));
				} else {
					_chart.setChartType("LINE");
					_chart.addLine(
							"Energy",
							(int) Double
									.parseDouble(theme._maxvalue),
							chartHeight, "NONE", false, 0);
				}

				// Index 0 holds the year-month label, so data values start at index 1; a plotlist
				// of size 1 adds no points.
				for (int i = 1; i <= _plotlist.getSize() - 1; i++) {
					try {
						double bdValue = BA.ObjectToNumber(_plotlist.Get(i));

						if (_chart.getChartType().equals("LINE")) {
							// Labels are i + 1, so the value at index 1 is labelled "2".
							_chart.addPoint(BA.NumberToString(i + 1), bdValue,
									true);
						} else {
							_chart.addBar(BA.NumberToString(i + 1), bdValue);
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						global._handleerror(ba);
					}
				}

				// labels
				String strYearMonth = BA.ObjectToString(_plotlist.Get(0));
				// Expects the "yyyy-MM" form at index 0; a shorter string throws and drops into
				// the outer error handler, skipping drawChart.
				String strMonth = strYearMonth.substring(5, 7);
				strMonth = BA.ObjectToString(starter._monthnames
						.Get((int) Double.parseDouble(strMonth)));

				_chart.setTitle(locale._translate(ba,
						"Production for")
						+ " "
						+ locale._translate(ba, strMonth)
						+ " "
						+ strYearMonth.substring(0, 4));

				_chart.drawChart();

			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			global._handleerror(ba);
		}
		return "";
	}

}

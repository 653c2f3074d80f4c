/*
 * Opens each report from the home page's report list in a Robolectric run and checks the shown
 * figures, columns and chart against replies fetched directly from the harness server for the same
 * site. open() freezes StubServers.clock, raises the daily request limit, starts the app, enters
 * one site, waits for data the chosen report needs, picks the report and returns the reports page;
 * reset() puts both static values back after every test. api() supplies the expected replies, and
 * kwh(), fmt() and text() turn replies and views into strings that can be compared. Each test
 * calls open() first, since it sets activity and yields the page.
 */
package com.elsaren.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubservers.StubServers;

/** The reports page (issue 9): each report from the start, opened from the home page's report list. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * The app and every api() query use the same site and key, so both sides read the same data.
     */
    static final String SITE = "2000001", KEY = AppHarness.KEY2;
    /**
     * Set by open(); only the power flow test reads it, for the window width.
     */
    main activity;

    /**
     * StubServers fields are static, so a raised limit or frozen clock would otherwise carry into
     * later tests in the same JVM.
     */
    @After
    public void reset() { StubServers.dailyLimit = 300; StubServers.clock = Clock.systemUTC(); }

    /**
     * item is the index in the home page's report list; the tests use 1 month, 2 year, 3 surplus,
     * 4 custom and 5 power flow, matching the help page order in eachReportOpensItsHelpPage.
     */
    private b4xreports open(int item) throws Exception {
        // Freezing the clock at one instant keeps the server's "today" and the tests'
        // LocalDate.now(StubServers.clock) equal, even when a run crosses midnight or a month end.
        StubServers.clock = Clock.fixed(java.time.Instant.now(), ZoneOffset.UTC);
        StubServers.dailyLimit = 100000; // the stand-in counts calls across all tests in the JVM
        activity = AppHarness.startApp();
        AppHarness.enterSite(SITE, KEY);
        // The year report waits for the yield data list and the power flow report for a power
        // value ending in " kW"; opening them earlier would build the page from empty data.
        if (item == 2) AppHarness.until(() -> starter.yieldDataList.getSize() > 0);
        if (item == 5) AppHarness.until(() -> String.valueOf(starter.siteInfo.Get("powerpv")).endsWith(" kW"));
        // the user picks the report in the home page's report list
        pick(b4xpages._mainpage(null)._reportscombo, item);
        // Lets the page open and its fetches settle before the page object is read.
        AppHarness.runFor(4000);
        return (b4xreports) b4xpages._getpage(null, "reports");
    }

    /**
     * Setting the selection on the underlying Spinner fires the combo's selection handler as a
     * user's choice would.
     */
    private static void pick(b4xcombobox c, int i) { ((Spinner) c._cmbbox.getObject()).setSelection(i); }

    private static String text(anywheresoftware.b4a.objects.B4XViewWrapper v) { return ((TextView) v.getObject()).getText().toString(); }

    /**
     * path must already hold a '?' because the key is appended with '&', which is why the callers
     * pass dummy "?x=1" parameters.
     */
    private static JSONObject api(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.servers.url() + "/site/" + SITE + path + "&api_key=" + KEY).openConnection();
        c.setRequestProperty("X-Original-Host", "monitoringapi.solaredge.com");
        // HttpURLConnection throws on an error status here, so a refused request fails the test
        // rather than yielding an empty object.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Sum of an energy reply's values in kWh. */
    private static double kwh(JSONObject energy) throws Exception {
        // Values are in Wh; a missing or null value counts as 0, so for example 1500, null and
        // 2500 give 4.0 kWh.
        JSONArray a = energy.getJSONObject("energy").getJSONArray("values");
        double s = 0;
        for (int i = 0; i < a.length(); i++) s += a.getJSONObject(i).optDouble("value", 0) / 1000;
        return s;
    }

    /**
     * At least one integer digit, exactly frac fraction digits, with grouping: fmt(1234.56, 1)
     * gives "1,234.6".
     */
    private static String fmt(double v, int frac) { return anywheresoftware.b4a.keywords.Common.NumberFormat2(v, 1, frac, frac, true); }

    /**
     * Returns the latest dialog's message even if it was dismissed, or "" when no dialog has been
     * shown.
     */
    private static String lastMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Checks the month total against a DAY query over the whole month, the split of days into two
     * columns and the chart.
     */
    @Test
    public void monthReportShowsDailyValuesTotalAndChart() throws Exception {
        b4xreports r = open(1);
        LocalDate today = LocalDate.now(StubServers.clock);
        LocalDate first = today.withDayOfMonth(1), last = today.withDayOfMonth(today.lengthOfMonth());
        double total = kwh(api("/energy?timeUnit=DAY&startDate=" + first + "&endDate=" + last));
        assertTrue(AppHarness.until(() -> text(r._mrtotals).contains("production")));
        assertTrue(text(r._mrtotals), text(r._mrtotals).endsWith(" " + today.getYear() + " production:  " + fmt(total, 1) + " kWh"));
        // The first column holds the larger half of the days: 31 days give 16, 30 give 15, 28 give
        // 14.
        int firstCol = (today.lengthOfMonth() + 1) / 2;
        assertEquals(firstCol, text(r._mrday1).trim().split("\\s+").length);
        String[] second = text(r._mrday2).trim().split("\\s+");
        assertEquals(String.valueOf(today.lengthOfMonth()), second[second.length - 1]);
        // The plot list holds one entry more than the days of the month, for example 32 for a
        // 31-day month.
        assertEquals(today.lengthOfMonth() + 1, charts.plotList.getSize());
        assertTrue(AppHarness.until(() -> r._xchart1.getPlottedPointCount() > 0));
    }

    /**
     * Three columns cover the two years before the current one and the current one, each headed by
     * its year and ending with its rounded total.
     */
    @Test
    public void yearReportShowsThreeYearsTotalsAndLifetime() throws Exception {
        b4xreports r = open(2);
        int y = LocalDate.now(StubServers.clock).getYear();
        assertTrue(AppHarness.until(() -> text(r._yrlifetime).startsWith("Lifetime")));
        // The year report's chart selection defaults to "Multi".
        assertEquals("Multi", r._combobox1._getselecteditem());
        String[] cols = {text(r._yract1), text(r._yract2), text(r._yrpct)};
        for (int k = 0; k < 3; k++) {
            double sum = kwh(api("/energy?timeUnit=MONTH&startDate=" + (y - 2 + k) + "-01-01&endDate=" + (y - 2 + k) + "-12-31"));
            String[] lines = cols[k].trim().split("\n");
            assertEquals(String.valueOf(y - 2 + k), lines[0]);
            assertEquals(fmt(sum, 0), lines[lines.length - 1]);
        }
        // Lifetime energy arrives in Wh and is shown in kWh with one decimal.
        double life = api("/overview?x=1").getJSONObject("overview").getJSONObject("lifeTimeData").getDouble("energy") / 1000;
        assertEquals("Lifetime: " + fmt(life, 1) + " kWh", text(r._yrlifetime));
        assertTrue(AppHarness.until(() -> r._xchart1.getPlottedPointCount() > 0));
    }

    /**
     * Each arrow icon must be visible exactly when the reply lists that connection, compared
     * case-insensitively as "from>to".
     */
    @Test
    public void powerFlowShowsArrowsPowersAndBattery() throws Exception {
        b4xreports r = open(5);
        JSONObject f = api("/currentPowerFlow?x=1").getJSONObject("siteCurrentPowerFlow");
        JSONArray con = f.getJSONArray("connections");
        boolean pvToLoad = false, pvToStorage = false;
        for (int i = 0; i < con.length(); i++) {
            String c = con.getJSONObject(i).getString("from") + ">" + con.getJSONObject(i).getString("to");
            pvToLoad |= c.equalsIgnoreCase("PV>Load");
            pvToStorage |= c.equalsIgnoreCase("PV>Storage");
        }
        assertEquals(pvToLoad, r._iconpvtoload.getVisible());
        assertEquals(pvToStorage, r._iconpvtostorage.getVisible());
        // startsWith because the label carries a unit after the number.
        assertTrue(text(r._pvpower).startsWith(fmt(f.getJSONObject("PV").getDouble("currentPower"), 2)));
        assertTrue(text(r._loadpower).startsWith(fmt(f.getJSONObject("LOAD").getDouble("currentPower"), 2)));
        // The charge level is truncated, not rounded: 57.9 is shown as "57%".
        assertEquals((int) f.getJSONObject("STORAGE").getDouble("chargeLevel") + "%", text(r._batterypct));
        // the arrows shown and the battery label lie inside the screen
        int w = activity.getWindow().getDecorView().getWidth(), k = 0;
        for (anywheresoftware.b4a.objects.B4XViewWrapper v : new anywheresoftware.b4a.objects.B4XViewWrapper[] {r._icongridtoload, r._iconpvtoload,
                r._iconpvtostorage, r._iconloadtogrid, r._iconloadtostorage, r._iconstoragetoload, r._iconpvtogrid, r._batterypct}) {
            View x = (View) v.getObject();
            int[] p = new int[2];
            x.getLocationOnScreen(p);
            // Only visible views are checked; each must have a positive width and lie between 0
            // and the window width.
            if (x.getVisibility() == View.VISIBLE) assertTrue("view " + k + " at " + p[0] + "+" + x.getWidth() + " of " + w, p[0] >= 0 && x.getWidth() > 0 && p[0] + x.getWidth() <= w);
            k++;
        }
    }

    /**
     * Works on the previous year, so all twelve months have actual values.
     */
    @Test
    public void surplusReportComparesEstimatesWithLastYearAndGatesDegradation() throws Exception {
        b4xreports r = open(3);
        int y = LocalDate.now(StubServers.clock).getYear() - 1;
        for (int m = 1; m <= 12; m++) global._monthlyestimates.Set(m, 500); // the estimates as entered in the settings
        pick(r._combobox1, 1);
        // the year's report is built again with these estimates (picking the year already shown raises no event)
        r._combobox1_selectedindexchanged(1);
        // Waits until both the YTD line and an estimate column starting with 500 are shown, that
        // is, until the rebuild with the new estimates is done.
        assertTrue(AppHarness.until(() -> text(r._svsurplus).contains("YTD") && text(r._surest).startsWith("Est.\n500\n")));
        JSONArray a = api("/energy?timeUnit=MONTH&startDate=" + y + "-01-01&endDate=" + y + "-12-31").getJSONObject("energy").getJSONArray("values");
        // Row 0 of each column is its header and rows 1 to 12 are the months.
        String[] act = text(r._suractual).split("\n"), sur = text(r._sursurplus).split("\n"), est = text(r._surest).split("\n");
        long ytd = 0;
        for (int m = 1; m <= 12; m++) {
            double v = a.getJSONObject(m - 1).optDouble("value", 0) / 1000;
            // Surplus per month has no decimals and no grouping: 612.4 kWh gives "112", 430 gives
            // "-70".
            String s = anywheresoftware.b4a.keywords.Common.NumberFormat2(v - 500, 1, 0, 0, false);
            assertEquals("500", est[m]);
            assertEquals(fmt(v, 0), act[m]);
            assertEquals(s, sur[m]);
            // The expected YTD sums the rounded monthly strings, not the raw differences.
            ytd += Long.parseLong(s);
        }
        // A negative YTD switches the label to "Deficit".
        assertTrue(text(r._svsurplus), text(r._svsurplus).startsWith((ytd >= 0 ? "Surplus" : "Deficit") + " - YTD: " + fmt(ytd, 0) + " "));
        assertEquals(12, r._xchart1.getPlottedPointCount());
        // unpaid: the degradation box is refused with the licence message
        ((View) r._surdegrade.getObject()).performClick();
        assertTrue(AppHarness.until(() -> lastMessage().contains("Proactive")));
        assertFalse(r._surdegrade.getChecked());
    }

    /**
     * For each report picked in the page's own list, the help label must open the help page on
     * that report's file, and closing it must return to the reports page.
     */
    @Test
    public void eachReportOpensItsHelpPage() throws Exception {
        b4xreports r = open(1);
        String[] pages = {"monthreport.htm", "yearreport.htm", "surplusreport.htm", "customreport.htm", "b4x-powerflow.htm"};
        for (int i = 1; i <= 5; i++) {
            pick(r._reportscombo, i);
            AppHarness.runFor(1000);
            ((View) r._svhelplbl.getObject()).performClick();
            AppHarness.runFor(500);
            b4xhelp h = (b4xhelp) b4xpages._getpage(null, "help");
            assertEquals("help", AppHarness.topPage());
            assertTrue(h._url, h._url.endsWith(pages[i - 1]));
            ((View) h._helpclose.getObject()).performClick();
            AppHarness.runFor(500);
            assertEquals("reports", AppHarness.topPage());
        }
    }

    @Test
    public void customReportGeneratesTableAndChartAndShowsTheRefusals() throws Exception {
        b4xreports r = open(4);
        // unpaid: the report options stay disabled, with the licence message
        assertTrue(AppHarness.until(() -> lastMessage().startsWith("Reporting options are only available with Basic license or higher.")));
        // The first view of the presets control must be disabled while unlicensed.
        assertFalse(r._presets._mbase.GetView(0).getEnabled());
        generate(r);
        assertTrue(AppHarness.until(() -> starter.rows.getSize() > 4));
        // rows: title, increment, meter header, then "date,production,..." per period; a full month against the API
        String[] row = String.valueOf(starter.rows.Get(4)).split(",");
        // The first ten characters of the date column are an ISO date, which picks the month to
        // query.
        LocalDate m = LocalDate.parse(row[0].substring(0, 10));
        double wh = kwh(api("/energy?timeUnit=MONTH&startDate=" + m + "&endDate=" + m.withDayOfMonth(m.lengthOfMonth()))) * 1000;
        // kwh() gives kWh, so the sum is scaled back to Wh and allowed half a Wh for rounding.
        assertEquals(wh, Double.parseDouble(row[1]), 0.5);
        // The table is loaded into the WebView as HTML, so the data row must appear in it
        // verbatim.
        String html = shadowOf((android.webkit.WebView) r._tableview.getObject()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(String.valueOf(starter.rows.Get(4))));
        assertTrue(AppHarness.until(() -> r._xchart1.getPlottedPointCount() > 0));
        // A zero limit makes the server refuse the next generate, which must surface the
        // daily-limit message.
        StubServers.dailyLimit = 0;
        generate(r);
        assertTrue(AppHarness.until(() -> lastMessage().startsWith("Too many requests today")));
        // The limit is raised again so the next refusals come from the range and the key instead.
        StubServers.dailyLimit = 100000;
        r._crincrements._setselectedindex(2); // DAY over the years since PTO, as a saved choice would set it
        generate(r);
        assertTrue(AppHarness.until(() -> lastMessage().startsWith("Choose a shorter time range")));
        // Changing the key in the app's site info makes the next requests fail authentication.
        starter.siteInfo.Put("apikey", "WRONGKEY");
        generate(r);
        assertTrue(AppHarness.until(() -> lastMessage().startsWith("Invalid data request")));
    }

    /**
     * Picks the month report first, then switches to the custom report from the reports page's own
     * list.
     */
    @Test
    public void customReportFromThePagesListGeneratesSincePTO() throws Exception {
        b4xreports r = open(1);
        pick(r._reportscombo, 4); // the user picks the custom report in the reports page's own list
        AppHarness.runFor(2000);
        String pto = api("/details?x=1").getJSONObject("details").getString("ptoDate");
        assertEquals(pto, starter._startdate); // the default preset is "Since PTO"
        generate(r);
        assertTrue(AppHarness.until(() -> starter.rows.getSize() > 4));
        // Generating from the default preset must not log a date parse failure.
        assertFalse(AppHarness.logged("ParseException"));
        // Picking 9 before 10 makes selecting 10 a real change, so its handler runs even if 10 was
        // already selected.
        pick(r._presets, 9);
        AppHarness.runFor(300);
        pick(r._presets, 10);
        AppHarness.runFor(300);
        assertEquals("Since PTO", r._presets._getselecteditem());
        assertEquals(pto, starter._startdate);
        // The start date field shows the PTO date as formatted by the app's own utility.
        assertEquals(utils._datefromiso(main.processBA, pto), r._startdate._gettext());
        // the user adds consumption: the site's power flow is known, so no warning that it is missing
        assertTrue(AppHarness.until(() -> String.valueOf(starter.siteInfo.Get("powerpv")).endsWith(" kW")));
        android.widget.CompoundButton consumption = (android.widget.CompoundButton) r._cbconsumption.getObject();
        // Unticking first makes the click tick the box, whatever state it was restored with.
        consumption.setChecked(false);
        consumption.performClick();
        AppHarness.runFor(1000);
        assertTrue(consumption.isChecked());
        assertFalse(lastMessage().startsWith("Power Flow data is not detected"));
    }

    /**
     * Clicks the first view under the page's root whose text matches "Generate"; if none is found,
     * get(0) throws.
     */
    private static void generate(b4xreports r) throws Exception {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        ((View) r.rootPane.getObject()).findViewsWithText(out, "Generate", View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
    }
}

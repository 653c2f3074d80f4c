/*
 * Drives the app under Robolectric from first start through site entry and checks the home page's
 * power, totals and surplus lines. The expected values come from the local monitoring server or,
 * for the demo site, from the demo asset file. assertHome holds the checks both tests share. Each
 * test starts the app, enters a site, waits where data arrives late, and compares the page's text
 * views with numbers formatted the way the app writes them.
 */
package com.elsaren.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Asks the local server for a site's overview as the app would, putting the monitoring host in
     * X-Original-Host so the server routes the request to its monitoring handler, and returns the
     * inner overview object; a refused key makes getInputStream throw and the test fail.
     */
    private static JSONObject overview(String site, String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.servers.url() + "/site/" + site + "/overview.json?api_key=" + key).openConnection();
        c.setRequestProperty("X-Original-Host", "monitoringapi.solaredge.com");
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("overview");
    }

    private static String text(Object label) { return ((TextView) label).getText().toString(); }

    // as the app writes amounts: thousands grouped, a negative one in brackets
    private static String amount(String pattern, double v) {
        // Formats the absolute value and brackets it afterwards, so -1234.5 with "#,##0.#" becomes
        // "(1,234.5)" rather than a minus sign inside brackets.
        String s = new DecimalFormat(pattern).format(Math.abs(v));
        return v < 0 ? "(" + s + ")" : s;
    }

    private static void assertHome(main m, String name, JSONObject o, String surplus) throws Exception {
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        // Energies arrive in Wh and the page shows kWh, so both are divided by 1000: 123456 Wh
        // becomes 123.456 and is written 123.5 by "#,##0.0".
        double month = o.getJSONObject("lastMonthData").getDouble("energy") / 1000, year = o.getJSONObject("lastYearData").getDouble("energy") / 1000;
        assertEquals("MainPage", AppHarness.topPage());
        assertEquals(name, String.valueOf(m.getTitle()));
        // after sunset at the site the power line says so
        assertEquals(starter._daytime ? "Power: " + amount("#,##0.#", o.getJSONObject("currentPower").getDouble("power")) + " W" : "Nighttime", text(mp._svpower.getObject()));
        assertEquals("Totals - MTD " + amount("#,##0.0", month) + "   YTD " + amount("#,##0.0", year) + "  kWh", text(mp._svtotals.getObject()));
        assertEquals(surplus, text(mp._svsurplus.getObject()));
    }

    @Test
    public void newUserEntersSiteAndHomeShowsItsFigures() throws Exception {
        main m = AppHarness.startApp();
        AppHarness.enterSite("2000001", AppHarness.KEY2);
        // the today chart is drawn last, once the site's data is in
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        // The title is polled because the site's fetches finish asynchronously after enterSite
        // returns; reading the page earlier could compare against figures not yet shown.
        AppHarness.until(() -> mp._svchart.title.startsWith("Today"));
        JSONObject o = overview("2000001", AppHarness.KEY2);
        double month = o.getJSONObject("lastMonthData").getDouble("energy") / 1000, year = o.getJSONObject("lastYearData").getDouble("energy") / 1000;
        // The test takes the estimates of the second seeded siteid record as this site's; est[1]
        // to est[12] are read as January to December and est[0] is never used.
        JSONArray recs = new JSONObject(Files.readString(Paths.get("stubs/servers/data/records.json"))).getJSONArray("siteid");
        String[] est = recs.getJSONObject(1).getString("estimates").split(",");
        int mon = LocalDate.now().getMonthValue();
        double yearEst = 0;
        // The year-to-date estimate sums the months up to and including this one: in March it is
        // est[1] + est[2] + est[3].
        for (int i = 1; i <= mon; i++) yearEst += Double.parseDouble(est[i]);
        // Surplus is actual minus estimate, MTD against this month's estimate and YTD against the
        // running sum, and the percentage is actual over estimate: 1,200 kWh against 1,000 gives
        // 200 and 120.0%, while a shortfall shows in brackets through amount.
        assertHome(m, "Haus Sonnenschein", o, "Surplus  -  MTD: " + amount("#,##0.#", month - Double.parseDouble(est[mon])) + "   YTD: "
                + amount("#,##0.#", year - yearEst) + "   " + new DecimalFormat("#,##0.0").format(year / yearEst * 100) + "%");
        // today's total: the title of the home page's today chart
        assertEquals("Today - " + amount("#,##0.0", o.getJSONObject("lastDayData").getDouble("energy") / 1000) + " kWh", mp._svchart.title);
    }

    // the demo site is taken without validation, and its figures come from the app's demo-*.txt assets
    @Test
    public void demoSiteShowsTheDemoAssets() throws Exception {
        main m = AppHarness.startApp();
        AppHarness.enterSite("1234567", "demo");
        // The expected figures are read from the same asset file the app loads, so no server
        // answer is involved; with no estimates set, the surplus line asks for them instead of
        // showing numbers.
        JSONObject o = new JSONObject(Files.readString(Paths.get("src/main/assets/demo-getoverviewinfo.txt"))).getJSONObject("overview");
        assertHome(m, "Demo Site", o, "Configure Production Estimates");
    }
}

package com.elsaren.android;

import static com.elsaren.android.AppHarness.click;
import static com.elsaren.android.AppHarness.logged;
import static com.elsaren.android.AppHarness.longClick;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import jakarta.mail.internet.MimeMessage;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import stubservers.StubServers;

/** The home page's jobs (issue 7) and the zoom page (issue 10 job 2), on the stand-in site 2000001. */
// a phone-width screen: on Robolectric's default 320 dp the small charts are too narrow for a year of bars
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    static final String SITE = "2000001";

    private static b4xmainpage home() { return b4xpages._mainpage(null); }

    private static void pick(b4xcombobox c, int i) throws Exception {
        ((Spinner) c._cmbbox.getObject()).setSelection(i);
        AppHarness.runFor(300);
    }

    private static void idle(Duration d) { shadowOf(Looper.getMainLooper()).idleFor(d); }

    private static Object topPage() { return b4xpages.mStack.get(b4xpages.mStack.size() - 1).page; }

    private static String title() { return String.valueOf(b4xpages.mActivity.getTitle()); }

    private static String helpUrl() {
        b4xhelp h = (b4xhelp) b4xpages._getpage(null, "help");
        return shadowOf((WebView) h._webview1.getObject()).getLastLoadedUrl();
    }

    private static void back() throws Exception {
        b4xpages._closepage(null, topPage());
        AppHarness.runFor(300);
    }

    /** Starts the app, enters site 2000001 as a new user does and waits until the home charts are drawn. */
    private static b4xmainpage loadSite() throws Exception {
        AppHarness.startApp();
        AppHarness.enterSite(SITE, AppHarness.KEY2);
        b4xmainpage mp = home();
        assertTrue(AppHarness.until(() -> mp._svchart.getPlottedPointCount() > 0 && mp._ychart.title.length() > 0
                && mp._mchart.title.length() > 0 && logged("postUpdateCycle complete")));
        while (topPage() != mp) back();
        return mp;
    }

    @Test
    public void refreshTimersAndLongPressFetchAndCache() throws Exception {
        b4xmainpage mp = loadSite();
        String power = String.valueOf(starter.siteInfo.Get("powerBar"));
        assertTrue(power, power.startsWith("Power:"));
        assertEquals(power, File.ReadString(global._cachedir, SITE + "-power.txt"));
        assertEquals(starter._daytime ? power : "Nighttime", String.valueOf(mp._svpower.getText()));
        // long press on the status panel: forced fetch; labels and cache follow
        ShadowLog.clear();
        new java.io.File(global._cachedir, SITE + "-power.txt").delete();
        int calls = starter._apicallcount;
        long t0 = System.currentTimeMillis();
        ((View) mp._svpowerpnl.getObject()).performLongClick();
        assertEquals("Refreshing data...", String.valueOf(mp._svpower.getText()));
        assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete") && File.Exists(global._cachedir, SITE + "-power.txt")));
        assertTrue(starter._apicallcount > calls && starter.lastUpdateTicks >= t0);
        assertEquals(starter.siteInfo.Get("powerBar"), File.ReadString(global._cachedir, SITE + "-power.txt"));
        // UpdateTimer with a fresh cache: the cached lines are shown without fetching the site's data
        ShadowLog.clear();
        long fetched = starter.lastUpdateTicks;
        Object rise = starter.sunTimes.Get("sunriseSite"), set = starter.sunTimes.Get("sunsetSite");
        assertNotEquals("", rise);
        idle(Duration.ofMinutes(15));
        assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete")));
        assertTrue(logged("Skipping solar calls"));
        assertEquals(fetched, starter.lastUpdateTicks);
        // the name block keeps the site's sun times, and no ISO pattern is left set for the dates
        assertEquals(rise, nameblock.reportValues.Get("Sunrise"));
        assertEquals(set, nameblock.reportValues.Get("Sunset"));
        assertFalse(Common.DateTime.getDateFormat(), Common.DateTime.getDateFormat().contains("'T'"));
        // the RefreshTimer set by the long press found that load finished: no forced refresh
        assertTrue(logged("No forced refresh needed"));
        // UpdateTimer once the cache has aged past its lifetime: the data is fetched again
        ShadowLog.clear();
        starter.lastUpdateTicks -= 16 * 60000L;
        long t1 = System.currentTimeMillis();
        idle(Duration.ofMinutes(15));
        assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete")));
        assertFalse(logged("Skipping solar calls"));
        assertTrue(starter.lastUpdateTicks >= t1);
        // ClockTimer: a "files" message mails the named log file to support
        new java.io.File(global._datalogsfolder).mkdirs();
        File.WriteString(global._datalogsfolder, "trace.txt", "log");
        starter.settings.Put("message", "files trace");
        int mails = AppHarness.mail.getReceivedMessages().length;
        idle(Duration.ofMinutes(1));
        assertTrue(AppHarness.until(() -> AppHarness.mail.getReceivedMessages().length > mails));
        MimeMessage m = AppHarness.mail.getReceivedMessages()[mails];
        assertEquals("File trace from: Haus Sonnenschein", m.getSubject());
        assertEquals("trace.txt", ((jakarta.mail.Multipart) m.getContent()).getBodyPart(1).getFileName());
        assertEquals("", starter.settings.Get("message"));
    }

    @Test
    public void siteListOpensPicksTheSiteAndCloses() throws Exception {
        b4xmainpage mp = loadSite();
        // the first load's overview report time, as the next clock tick draws the name block
        mp._clocktimer_tick();
        long report = BA.ObjectToLongNumber(starter.siteInfo.Get("lastSEUpdateTicks"));
        assertTrue(report > 1000);
        assertEquals(Common.DateTime.Date(report), nameblock.reportValues.Get("SE Report"));
        // a phone shows no house ads
        assertFalse(mp._adtimer.getEnabled() || mp._adpnl.getVisible());
        // the pick in enterSite loaded the site and closed the list
        assertFalse(mp._sitelistpanel.getVisible());
        assertTrue(mp._svpower.getVisible() && mp._mylocation.getVisible() && mp._batteryback.getVisible());
        assertTrue(String.valueOf(mp._svname.getText()).contains("Address: Lindenstrasse 12"));
        // a tap on the title opens the list of the entered sites, a second tap closes it
        click(mp._svupdate2);
        assertTrue(mp._sitelistpanel.getVisible());
        assertFalse(mp._svpower.getVisible());
        assertEquals(SITE + " - " + AppHarness.KEY2, mp._sitespinner._cmbbox.GetItem(1));
        click(mp._svupdate2);
        assertFalse(mp._sitelistpanel.getVisible());
        assertTrue(mp._showimage.getVisible() && mp._svpower.getVisible());
        // long press with an update due: the list opens in all-sites mode
        global._lastrefresh = 0;
        ((View) mp._svupdate.getObject()).performLongClick();
        assertTrue(AppHarness.until(() -> mp._sitelistpanel.getVisible()));
        assertEquals("allsites", mp._sitespinner._tag);
        // a tap there lists the entered sites; with no site to choose the PowerBar timer closes the list
        File.WriteString(global._datadir, "sitelist.txt", "Load from Site List");
        click(mp._svupdate);
        assertTrue(mp._sitelistpanel.getVisible());
        assertEquals("sitelist", mp._sitespinner._tag);
        idle(Duration.ofSeconds(mp._powerbarseconds + 1));
        assertFalse(mp._sitelistpanel.getVisible());
        assertTrue(mp._svpower.getVisible());
        // a site whose first load the stand-in refuses for its call limit: the name block tells so
        File.WriteString(global._datadir, "sitelist.txt", "Load from Site List\n" + AppHarness.SITE3 + "," + AppHarness.KEY3 + "\n");
        ShadowLog.clear();
        int limit = StubServers.dailyLimit;
        StubServers.dailyLimit = 0;
        try {
            AppHarness.chooseSite(AppHarness.SITE3);
            assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete")));
        } finally {
            StubServers.dailyLimit = limit;
        }
        mp._clocktimer_tick();
        assertEquals("(429) - Excess Requests", nameblock.reportValues.Get("SE Report"));
    }

    @Test
    public void menuOpensReportsSettingsViewsAndOtherPages() throws Exception {
        b4xmainpage mp = loadSite();
        click(mp._svmenulbl);
        assertTrue(mp._menupane.getVisible());
        pick(mp._reportscombo, 2);
        assertSame(b4xpages._getpage(null, "reports"), topPage());
        assertEquals("Year Report", global._reporttitle);
        back();
        click(mp._svmenulbl);
        pick(mp._settingscombo, 5);
        assertSame(b4xpages._getpage(null, "settings"), topPage());
        assertEquals("Site List", global._settingskey);
        back();
        click(mp._svmenulbl);
        pick(mp._viewscombo, 1);
        assertEquals("https://www.google.com/maps/search/?api=1&query=47.9959,7.8522", helpUrl());
        back();
        click(mp._svmenulbl);
        click(mp._svmenulbl);
        assertFalse(mp._menupane.getVisible());
        click(mp._svmenulbl);
        click(mp._mcontactus);
        assertFalse(mp._menupane.getVisible());
        assertSame(b4xpages._getpage(null, "otherpage"), topPage());
        assertEquals("Contact Us", title());
        back();
        click(mp._svmenulbl);
        click(mp._msubscriptionoptions);
        assertSame(b4xpages._getpage(null, "otherpage"), topPage());
        assertEquals("Subscription Options", title());
        back();
        click(mp._svmenulbl);
        click(mp._mprivacypolicy);
        assertEquals(global._htmlroot + "b4x-privacy.htm", helpUrl());
        assertEquals("Privacy Policy", title());
        back();
        click(mp._svmenulbl);
        click(mp._mleavereview);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.elsaren.android", String.valueOf(i.getData()));
    }

    private static int glyph(B4XViewWrapper label) { return String.valueOf(label.getText()).charAt(0); }

    private static void tap(View v, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static double amount(String key) { return Double.parseDouble(String.valueOf(starter.siteInfo.Get(key)).replace("(", "-").replaceAll("[),]", "")); }

    @Test
    public void chartsDrawAndCornersPageAndOpen() throws Exception {
        b4xmainpage mp = loadSite();
        // today's chart with the overview's day total, the month and year charts from the site's data
        String today = "Today - " + new java.text.DecimalFormat("#,##0.0").format(Double.parseDouble(String.valueOf(starter.siteInfo.Get("lastDayEnergy"))) / 1000) + " kWh";
        assertEquals(today, mp._svchart.title);
        assertEquals("Production for " + new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date()), mp._mchart.title);
        assertEquals(starter.mvSampleDataList.getSize() - 1, mp._mchart.getPlottedPointCount());
        assertTrue(mp._ychart.title, mp._ychart.title.startsWith("Production for: ") && mp._ychart.title.contains(new SimpleDateFormat("yyyy").format(new Date())));
        assertEquals(today, mp._schart.title);
        // the year chart's current-year bars in kWh add up to the overview's year energy (Wh)
        double year = 0;
        for (xchart.Point p : mp._ychart.points) year += p.values[p.values.length - 1];
        assertEquals(Double.parseDouble(String.valueOf(starter.siteInfo.Get("lastYearEnergy"))) / 1000, year, 1);
        assertEquals(mp._iconarrowleft, glyph(mp._svchartleftlbl));
        assertEquals(mp._iconexpand, glyph(mp._svchartrightlbl));
        // back one day: the site's yesterday's production with its total in the title; forward: today again
        click(mp._svcharttopleft);
        String day = siteDate(-1).format(TITLE_DATE);
        assertTrue(AppHarness.until(() -> mp._svchart.title.startsWith(day + " - ") && mp._svchart.title.endsWith(" kWh")));
        // its quarter hours in kWh: the peak quarter of the stand-in's sine day holds 1/60 to 1/10 of the day's total
        double total = Double.parseDouble(mp._svchart.title.replaceAll(".* - (.*) kWh", "$1").replace(",", "")), peak = 0;
        for (xchart.Point p : mp._svchart.points) peak = Math.max(peak, p.values[0]);
        assertTrue(peak + " of " + total, peak > total / 60 && peak < total / 10);
        assertEquals(-1, mp._pageindex);
        assertEquals(mp._iconarrowright, glyph(mp._svchartrightlbl));
        click(mp._svcharttopright);
        assertEquals(0, mp._pageindex);
        assertEquals(today, mp._svchart.title);
        assertEquals(mp._iconexpand, glyph(mp._svchartrightlbl));
        // the bottom corners open the custom report, all settings and the solar map
        click(mp._svchartbotleft);
        assertSame(b4xpages._getpage(null, "reports"), topPage());
        assertEquals("Custom Report", global._reporttitle);
        back();
        click(mp._svchartbotright);
        assertSame(b4xpages._getpage(null, "settings"), topPage());
        assertEquals("All Settings", global._settingskey);
        back();
        longClick(mp._svchartbotright);
        assertEquals("https://globalsolaratlas.info/map?c=47.9959,7.8522,8&s=47.9959,7.8522", helpUrl());
        assertEquals("SolarGIS", title());
        back();
        // totals row: the left half shows the month, the right half the years; the surplus row the surplus
        View tp = (View) mp._totalpanel.getObject();
        tap(tp, 5);
        AppHarness.runFor(300);
        assertEquals(mp._mchart.title, mp._svchart.title);
        tap(tp, tp.getWidth() - 5);
        AppHarness.runFor(300);
        assertTrue(mp._svchart.title, mp._svchart.title.startsWith("Production for: "));
        assertEquals(12, mp._svchart.getPlottedPointCount());
        click(mp._surpluspanel);
        assertEquals("surplus", mp._svchart.chartType);
        // its bars are the surplus line's: the month's bar its MTD, all bars its YTD
        double ytd = 0;
        for (xchart.Point p : mp._svchart.points) ytd += p.values[0] + p.values[1];
        xchart.Point month = mp._svchart.points.get(LocalDate.now().getMonthValue() - 1);
        assertEquals(amount("SurplusMTD"), month.values[0] + month.values[1], 1);
        assertEquals(amount("SurplusYTD"), ytd, 1);
        // the device's clock on another day than the site's (12 h behind or 14 h ahead of UTC): a refresh
        // still charts the site's day, and its corner steps back from the site's day
        int offset = LocalDate.now(ZoneOffset.ofHours(-12)).equals(siteDate(0)) ? 14 : -12;
        Common.DateTime.SetTimeZone(offset);
        try {
            ShadowLog.clear();
            longClick(mp._svpowerpnl);
            assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete") && mp._svchart.title.startsWith("Today - ")));
            assertTrue(File.ReadString(global._datadir, SITE + "-today.txt").startsWith(siteDate(0) + ","));
            double sum = 0;
            for (xchart.Point p : mp._svchart.points) sum += p.values[0];
            assertEquals(Double.parseDouble(String.valueOf(starter.siteInfo.Get("lastDayEnergy"))) / 1000, sum, 0.05);
            click(mp._svcharttopleft);
            assertTrue(AppHarness.until(() -> mp._svchart.title.startsWith(siteDate(-1).format(TITLE_DATE) + " - ")));
        } finally {
            // the device's own zone again, as the app keeps it
            starter.timeZoneOffset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
            Common.DateTime.SetTimeZone(starter.timeZoneOffset);
        }
    }

    private static final DateTimeFormatter TITLE_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The site's date (Freiburg), days from today. */
    private static LocalDate siteDate(int days) { return LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(days); }

    // issue 10 job 2: the expand corner opens the zoom page with the chart the home page shows, full size:
    // today's production, then the month and years from the totals row, then the surplus
    @Test
    public void zoomShowsTheHomeChartFullSize() throws Exception {
        b4xmainpage mp = loadSite();
        b4xzoom z = (b4xzoom) b4xpages._getpage(null, "zoom");
        View tp = (View) mp._totalpanel.getObject();
        for (int i = 0; i < 4; i++) {
            if (i == 1 || i == 2) tap(tp, i == 1 ? 5 : tp.getWidth() - 5);
            if (i == 3) click(mp._surpluspanel);
            AppHarness.runFor(300);
            String type = mp._svchart.chartType;
            click(mp._svcharttopright);
            assertSame(type, z, topPage());
            assertEquals(type, mp._svchart.title, z._fschart.title);
            assertEquals(type, mp._svchart.getPlottedPointCount(), z._fschart.getPlottedPointCount());
            assertTrue(z._fschart.getChartWidth() > mp._svchart.getChartWidth());
            click(z._fsclose);
            assertSame(mp, topPage());
        }
    }

    @Test
    public void infoViewsOpenInTheHelpPage() throws Exception {
        b4xmainpage mp = loadSite();
        click(mp._svhelplbl);
        assertEquals(global._htmlroot + "b4x-apphelp.htm", helpUrl());
        assertEquals("Help", title());
        back();
        click(mp._svpowerpnl);
        // a normal site: the page of the normal state, by day or by night
        assertEquals(global._htmlroot + (starter._daytime ? "POWERNormal.htm" : "NighttimeNormal.htm"), helpUrl());
        assertEquals("Status Help", title());
        back();
        longClick(mp._svpanelbutton);
        assertEquals("https://monitoring.solaredge.com/solaredge-web/p/site/" + SITE + "/#/layout", helpUrl());
        assertEquals("Panel View", title());
        back();
        click(mp._mylocation);
        assertEquals("https://www.google.com/maps/search/?api=1&query=47.9959,7.8522", helpUrl());
        assertTrue(title(), title().startsWith("Site Location: Lindenstrasse 12"));
        back();
        click(mp._showimage);
        assertTrue(helpUrl(), helpUrl().startsWith("https://monitoringapi.solaredge.com/site/" + SITE + "/siteImage/"));
        assertEquals("Site Image", title());
        back();
        click(mp._svweathericon);
        assertTrue(helpUrl(), helpUrl().startsWith("https://www.google.com/search?q=weather+Freiburg%20im%20Breisgau+Baden-W") && helpUrl().endsWith("+79098"));
        assertEquals("Weather", title());
    }
}

package com.elsaren.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.time.Duration;
import jakarta.mail.internet.MimeMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's jobs (issue 7), driven through its views on the stand-in site 2000001. */
// Not run by `mvn test` yet: under load its fixed waits race the app's fetches (see the issue note).
@RunWith(RobolectricTestRunner.class)
public class HomePageJobs {
    static final String SITE = "2000001";

    /** Starts the app afresh (the starter helper's flag is process state too). */
    private static void start() throws Exception {
        java.lang.reflect.Field f = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("starterCreated");
        f.setAccessible(true);
        f.set(null, false);
        AppHarness.startApp();
    }

    private static b4xmainpage home() { return b4xpages._mainpage(null); }

    private static void click(B4XViewWrapper v) throws Exception {
        ((View) v.getObject()).performClick();
        AppHarness.runFor(300);
    }

    private static void longClick(B4XViewWrapper v) throws Exception {
        ((View) v.getObject()).performLongClick();
        AppHarness.runFor(300);
    }

    private static void pick(b4xcombobox c, int i) throws Exception {
        ((Spinner) c._cmbbox.getObject()).setSelection(i);
        AppHarness.runFor(300);
    }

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

    /** Starts the app and enters the stand-in site 2000001 as a new user does. */
    private static b4xmainpage loadSite() throws Exception {
        start();
        AppHarness.enterSite(SITE, AppHarness.KEY2);
        AppHarness.runFor(3000);
        return home();
    }

    @Test
    public void siteListOpensPicksTheSiteAndCloses() throws Exception {
        start();
        b4xmainpage mp = home();
        File.WriteString(global._datadir, "sitelist.txt", "Load from Site List\n" + SITE + "," + AppHarness.KEY2 + "\n");
        click(mp._svupdate);
        assertTrue(mp._sitelistpanel.getVisible());
        assertFalse(mp._svpower.getVisible());
        assertEquals(SITE + " - " + AppHarness.KEY2, mp._sitespinner._cmbbox.GetItem(1));
        pick(mp._sitespinner, 1);
        assertTrue(AppHarness.until(() -> "Haus Sonnenschein".equals(starter.siteInfo.Get("name"))));
        AppHarness.runFor(6000);
        assertEquals(SITE, starter.siteInfo.Get("siteid"));
        assertTrue(mp._svpower.getVisible() && mp._mylocation.getVisible() && mp._batteryback.getVisible());
        assertTrue(String.valueOf(mp._svname.getText()).contains("Address: Lindenstrasse 12"));
        // a second tap closes the list again
        click(mp._svupdate2);
        assertTrue(mp._sitelistpanel.getVisible());
        click(mp._svupdate2);
        assertFalse(mp._sitelistpanel.getVisible());
        assertTrue(mp._showimage.getVisible());
        // long press with an update due: the list opens in all-sites mode
        global._lastrefresh = 0;
        longClick(mp._svupdate);
        assertTrue(mp._sitelistpanel.getVisible());
        assertEquals("allsites", mp._sitespinner._tag);
        // with no site to choose the power bar timer closes the list after its interval
        File.WriteString(global._datadir, "sitelist.txt", "Load from Site List");
        click(mp._svupdate);
        assertTrue(mp._sitelistpanel.getVisible());
        AppHarness.runFor(7000);
        assertFalse(mp._sitelistpanel.getVisible());
    }

    @Test
    public void refreshTimersAndLongPressFetchAndCache() throws Exception {
        b4xmainpage mp = loadSite();
        String power = String.valueOf(starter.siteInfo.Get("powerBar"));
        assertTrue(power, power.startsWith("Power:"));
        assertEquals(power, File.ReadString(global._cachedir, SITE + "-power.txt"));
        assertEquals(starter._daytime ? power : "Nighttime", String.valueOf(mp._svpower.getText()));
        // fresh cache: the update tick shows the cached lines without fetching the site's data
        int calls = starter._apicallcount;
        mp._updatetimer_tick();
        AppHarness.runFor(3000);
        int freshCalls = starter._apicallcount - calls;
        // long press on the status panel: forced fetch, labels and cache follow
        calls = starter._apicallcount;
        ((View) mp._svpowerpnl.getObject()).performLongClick();
        assertEquals("Refreshing data...", String.valueOf(mp._svpower.getText()));
        AppHarness.runFor(5000);
        assertTrue(freshCalls < 5 && starter._apicallcount - calls >= freshCalls + 5);
        assertEquals(power.substring(0, 6), String.valueOf(starter.siteInfo.Get("powerBar")).substring(0, 6));
        assertEquals(starter.siteInfo.Get("powerBar"), File.ReadString(global._cachedir, SITE + "-power.txt"));
        // UpdateTimer after the poll interval: the cache has aged, so the data is fetched again
        calls = starter._apicallcount;
        starter.lastUpdateTicks = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        final int before = calls;
        assertTrue(AppHarness.until(() -> starter._apicallcount - before >= 5));
        // ClockTimer: a "files" message mails the named log file to support
        new java.io.File(global._datalogsfolder).mkdirs();
        File.WriteString(global._datalogsfolder, "trace.txt", "log");
        starter.settings.Put("message", "files trace");
        int mails = AppHarness.mail.getReceivedMessages().length;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(AppHarness.until(() -> AppHarness.mail.getReceivedMessages().length > mails));
        MimeMessage m = AppHarness.mail.getReceivedMessages()[mails];
        assertEquals("File trace from: Haus Sonnenschein", m.getSubject());
        assertEquals("", starter.settings.Get("message"));
    }

    @Test
    public void menuOpensReportsSettingsViewsAndOtherPages() throws Exception {
        b4xmainpage mp = loadSite();
        while (topPage() != mp) back();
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
        assertEquals("https://www.google.com/maps/search/?api=1&query=" + starter._geocodeinfo.Get("latitude") + "," + starter._geocodeinfo.Get("longitude"), helpUrl());
        back();
        click(mp._svmenulbl);
        assertTrue(mp._menupane.getVisible());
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

    @Test
    public void chartsDrawAndCornersPageZoomAndOpen() throws Exception {
        b4xmainpage mp = loadSite();
        while (topPage() != mp) back();
        AppHarness.until(() -> String.valueOf(mp._mchart.title).startsWith("Production for "));
        assertEquals("Production for December 2026".replace("December 2026", new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.US).format(new java.util.Date())), mp._mchart.title);
        assertEquals(starter.mvSampleDataList.getSize() - 1, mp._mchart.getPlottedPointCount());
        assertEquals(mp._iconarrowleft, glyph(mp._svchartleftlbl));
        assertEquals(mp._iconexpand, glyph(mp._svchartrightlbl));
        // back one day: yesterday's production with its total in the title
        click(mp._svcharttopleft);
        AppHarness.runFor(3000);
        assertEquals(-1, mp._pageindex);
        String day = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        assertTrue(mp._svchart.title, mp._svchart.title.startsWith(day + " - ") && mp._svchart.title.endsWith(" kWh"));
        assertTrue(mp._svchart.getPlottedPointCount() > 0);
        assertEquals(mp._iconarrowright, glyph(mp._svchartrightlbl));
        // forward again, then the expand glyph opens the zoom page
        click(mp._svcharttopright);
        AppHarness.runFor(3000);
        assertEquals(0, mp._pageindex);
        assertEquals(mp._iconexpand, glyph(mp._svchartrightlbl));
        click(mp._svcharttopright);
        assertSame(b4xpages._getpage(null, "zoom"), topPage());
        back();
        click(mp._svchartbotleft);
        assertSame(b4xpages._getpage(null, "reports"), topPage());
        assertEquals("Custom Report", global._reporttitle);
        back();
        click(mp._svchartbotright);
        assertSame(b4xpages._getpage(null, "settings"), topPage());
        assertEquals("All Settings", global._settingskey);
        back();
        longClick(mp._svchartbotright);
        assertEquals("https://globalsolaratlas.info/map?c=" + starter._geocodeinfo.Get("latitude") + "," + starter._geocodeinfo.Get("longitude") + ",8&s=" + starter._geocodeinfo.Get("latitude") + "," + starter._geocodeinfo.Get("longitude"), helpUrl());
        assertEquals("SolarGIS", title());
        back();
        // totals row: the left half shows the month, the right half the years
        View tp = (View) mp._totalpanel.getObject();
        long t = android.os.SystemClock.uptimeMillis();
        tp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 5, 5, 0));
        tp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, 5, 5, 0));
        AppHarness.runFor(500);
        assertEquals(mp._mchart.title, mp._svchart.title);
        tp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, tp.getWidth() - 5, 5, 0));
        tp.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, tp.getWidth() - 5, 5, 0));
        AppHarness.runFor(500);
        assertTrue(mp._svchart.title, mp._svchart.title.startsWith("Production for: "));
        assertEquals(12, mp._svchart.getPlottedPointCount());
        click(mp._surpluspanel);
        assertEquals("surplus", mp._svchart.chartType);
    }

    @Test
    public void infoViewsOpenInTheHelpPageAndLanguagePanelToggles() throws Exception {
        b4xmainpage mp = loadSite();
        longClick(mp._svpowerpnl);
        AppHarness.runFor(6000);
        while (topPage() != mp) back();
        click(mp._svhelplbl);
        assertEquals(global._htmlroot + "b4x-apphelp.htm", helpUrl());
        assertEquals("Help", title());
        back();
        AppHarness.until(() -> { try { return !mp._getpagename().endsWith("/.htm"); } catch (Exception e) { return false; } });
        click(mp._svpowerpnl);
        assertEquals(global._htmlroot + (String.valueOf(mp._svpower.getText()).contains("Power:") ? "Power.htm" : "NighttimeNormal.htm"), helpUrl());
        assertEquals("Status Help", title());
        back();
        longClick(mp._svpanelbutton);
        assertEquals("https://monitoring.solaredge.com/solaredge-web/p/site/" + SITE + "/#/layout", helpUrl());
        assertEquals("Panel View", title());
        back();
        click(mp._mylocation);
        assertEquals("https://www.google.com/maps/search/?api=1&query=47.9959,7.8522", helpUrl());
        assertEquals("Site Location: Lindenstrasse 12", title().substring(0, 31));
        back();
        click(mp._showimage);
        assertTrue(helpUrl(), helpUrl().startsWith("https://monitoringapi.solaredge.com/site/" + SITE + "/siteImage/"));
        assertEquals("Site Image", title());
        back();
        click(mp._svweathericon);
        assertTrue(helpUrl(), helpUrl().startsWith("https://www.google.com/search?q=weather+Freiburg%20im%20Breisgau+Baden-W"));
        assertEquals("Weather", title());
        back();
        // language panel: opens with the code's language list, a second tap closes it
        click(mp._svlanguage);
        assertTrue(mp._spinpanel.getVisible());
        assertFalse(mp._svpower.getVisible());
        assertEquals(locale.languageNames.getSize(), mp._svspinner._cmbbox.getSize());
        assertEquals(locale.languageNames.Get(0), mp._svspinner._cmbbox.GetItem(0));
        click(mp._svlanguage);
        assertFalse(mp._spinpanel.getVisible());
        assertTrue(mp._svpower.getVisible() && mp._batteryback.getVisible());
    }
}

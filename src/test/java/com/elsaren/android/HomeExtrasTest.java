package com.elsaren.android;

import static com.elsaren.android.AppHarness.click;
import static com.elsaren.android.AppHarness.longClick;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import jakarta.mail.internet.MimeMessage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import stubservers.StubServers;

/** The home page's units, language, about/close, alerts, ads and battery jobs (issue 7 jobs 6-11) on site 2000001; its status alerts on a site in its day. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    static final String SITE = "2000001";

    private static b4xmainpage loadSite() throws Exception { return loadSite(SITE, AppHarness.KEY2); }

    private static b4xmainpage loadSite(String site, String key) throws Exception {
        AppHarness.startApp();
        AppHarness.enterSite(site, key);
        b4xmainpage mp = b4xpages._mainpage(null);
        while (b4xpages.mStack.size() > 1) {
            b4xpages._closepage(null, b4xpages.mStack.get(b4xpages.mStack.size() - 1).page);
            AppHarness.runFor(300);
        }
        settle();
        return mp;
    }

    /** The site's fetches end: each reply redraws the page and would close an open panel. */
    private static void settle() throws Exception {
        int[] seen = {-1, 0};
        AppHarness.until(() -> {
            try { AppHarness.runFor(1000); } catch (InterruptedException e) { throw new RuntimeException(e); }
            seen[1] = seen[0] == starter._apicallcount ? seen[1] + 1 : 0;
            seen[0] = starter._apicallcount;
            return seen[1] >= 3;
        });
    }

    private static String text(B4XViewWrapper v) { return String.valueOf(v.getText()); }

    @Test
    public void weatherLongPressFlipsUnitsAndTheNextFetchKeepsThem() throws Exception {
        b4xmainpage mp = loadSite();
        assertTrue(AppHarness.until(() -> text(mp._svtemp).endsWith("\u00b0C")));
        assertTrue(starter._usemetric);
        longClick(mp._svweathericon);
        assertTrue(AppHarness.until(() -> text(mp._svtemp).endsWith("\u00b0F")));
        assertFalse(starter._usemetric);
        // saved as the settings page saves it: the second field is the imperial flag
        assertEquals("true", File.ReadString(global._datadir, SITE + "-device.txt").split(",")[1]);
        // the next weather fetch reads the device settings again: the flip stays
        Common.ResumableSubWrapper w = starter._getweatherinfo(true);
        assertTrue(AppHarness.until(() -> w.getCompleted()));
        mp._showweather();
        assertTrue(text(mp._svtemp), text(mp._svtemp).endsWith("\u00b0F"));
        assertFalse(starter._usemetric);
        // and back
        longClick(mp._svweathericon);
        assertTrue(AppHarness.until(() -> text(mp._svtemp).endsWith("\u00b0C")));
    }

    @Test
    public void languagePanelOpensClosesAndAPickAppliesTheCodesLanguage() throws Exception {
        b4xmainpage mp = loadSite();
        click(mp._svlanguage);
        assertTrue(mp._spinpanel.getVisible());
        assertFalse(mp._svpower.getVisible() || mp._batteryback.getVisible());
        assertEquals(locale.languageNames.getSize(), mp._svspinner._cmbbox.getSize());
        // the code's own data: entry 0 is the default language with its (hidden) code
        String code = String.valueOf(locale.languageCodes.Get(0));
        String name = String.valueOf(locale.languageNames.Get(0)).split(" - ")[1];
        File.Delete(global._datadir, "langcode.txt");
        click(mp._svmenulbl);
        longClick(mp._svlanguage);
        assertEquals(name, text(mp._svlanguage));
        assertEquals(name, locale.languageName);
        assertEquals(code, File.ReadString(global._datadir, "langcode.txt"));
        assertTrue(global._helpurl, global._helpurl.contains("&tl=" + code + "&u="));
        assertFalse(mp._menupane.getVisible());
        click(mp._svlanguage);
        assertFalse(mp._spinpanel.getVisible());
        assertTrue(mp._svpower.getVisible() && mp._batteryback.getVisible());
    }

    private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    private static String message(AlertDialog d) { return String.valueOf(Shadows.shadowOf(d).getMessage()); }

    private static void press(AlertDialog d, int button) throws Exception {
        d.getButton(button).performClick();
        AppHarness.runFor(500);
    }

    @Test
    public void logoShowsTheAboutBoxAndItsLongPressResetsToTheSiteList() throws Exception {
        b4xmainpage mp = loadSite();
        click(mp._svlogo);
        AlertDialog about = dialog();
        String m = message(about);
        assertTrue(m, m.startsWith("Brightfield\u2122 " + global._appname + " v" + global._appversion + "\nFree License with Ads\nSite: " + SITE + "  TZ" + starter.sunTimes.Get("tzoffsetSite") + "\n"));
        assertTrue(m, m.contains("\n" + locale.deviceInfo + "\nIP: " + global._publicip));
        assertEquals("Continue", String.valueOf(about.getButton(AlertDialog.BUTTON_NEUTRAL).getText()));
        press(about, AlertDialog.BUTTON_NEUTRAL);
        // an error inside the box is reported and leaves the data alone
        String[] files = new java.io.File(global._datadir).list();
        locale.deviceInfo = null;
        click(mp._svlogo);
        assertSame(about, dialog());
        locale.deviceInfo = "";
        assertArrayEquals(files, new java.io.File(global._datadir).list());
        // long press: Cancel keeps everything, Reset asks once more, then wipes and opens the site list
        longClick(mp._svlogo);
        assertEquals("Close app or Reset app (deletes all local data)?", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertArrayEquals(files, new java.io.File(global._datadir).list());
        longClick(mp._svlogo);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Are you sure? Local data will be erased.", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // every data file is gone; the logs folder, holding today's log, stays as a folder does
        assertArrayEquals(new String[] {"logs"}, new java.io.File(global._datadir).list());
        assertEquals("settings", AppHarness.topPage());
        assertEquals("Site List", global._settingskey);
        assertEquals("Choose From Site List", global._sitelist.Get(0));
        // the page's fields hold no site: closing it leaves none in the site list, and home no old weather
        click(((b4xsettings) b4xpages._getpage(null, "settings"))._close);
        assertEquals("Load from Site List\n", File.ReadString(global._datadir, "sitelist.txt"));
        assertEquals("", text(mp._svtemp));
        for (xchart c : new xchart[] {mp._svchart, mp._mchart, mp._ychart, mp._schart, mp._cchart}) assertEquals(0, c.getPlottedPointCount());
    }

    private static Notification posted(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getNotification(id);
    }

    private static String title(Notification n) { return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)); }

    private static MimeMessage mailTo(String subject, int from) throws Exception {
        MimeMessage[] all = AppHarness.mail.getReceivedMessages();
        for (int i = from; i < all.length; i++) if (subject.equals(all[i].getSubject())) return all[i];
        return null;
    }

    /** Waits until a mail with this subject arrives after the first {@code from} ones. */
    private static boolean mailed(String subject, int from) throws InterruptedException {
        return AppHarness.until(() -> { try { return mailTo(subject, from) != null; } catch (Exception e) { return false; } });
    }

    private static String body(MimeMessage m) throws Exception {
        return String.valueOf(((jakarta.mail.internet.MimeMultipart) m.getContent()).getBodyPart(0).getContent()).replace("\r\n", "\n");
    }

    /** E-mail and alerts on, as the notification settings store them; the home page reads them when it shows again. */
    private static void mailOn(b4xmainpage mp, String site) throws Exception {
        File.WriteString(global._datadir, site + "-notifications.txt", "true,true,true,true,true,owner@mail.example,false");
        click(mp._svhelplbl);
        b4xpages._closepage(null, b4xpages._getpage(null, "help"));
        AppHarness.runFor(500);
        assertTrue(starter._emailenabled);
        // no clock tick during a refresh: it would record the state as already alerted before the check
        mp._clocktimer.setEnabled(false);
    }

    /** The page the status help opens from the power panel. */
    private static String statusHelp(b4xmainpage mp) throws Exception {
        click(mp._svpowerpnl);
        b4xhelp h = (b4xhelp) b4xpages._getpage(null, "help");
        String url = h._url;
        b4xpages._closepage(null, h);
        AppHarness.runFor(500);
        return url;
    }

    @After
    public void serversAnswerAgain() { StubServers.dailyLimit = 300; StubServers.down.clear(); }

    @Test
    public void alertsAndTheSunsetSummaryNotifyAndMail() throws Exception {
        b4xmainpage mp = loadSite();
        mailOn(mp, SITE);
        int before = AppHarness.mail.getReceivedMessages().length;
        // a normal site: a refresh raises no alert
        longClick(mp._svpowerpnl);
        settle();
        assertEquals(0, alerts(before));
        assertNull(posted(notifications._typea));
        assertNull(posted(notifications._typeb));
        // a battery at 8 %: the battery notification
        starter.siteInfo.Put("chargelevel", "8");
        mp._checkstatus();
        assertEquals("Solar Battery Status", title(posted(notifications._typec)));
        assertEquals("Current battery level is: 8%", String.valueOf(posted(notifications._typec).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the site's day passes its sunset between two clock ticks: the day's summary goes out once
        sun(-2, 2);
        mp._clocktimer_tick();
        assertTrue(starter._daytime);
        assertNull(posted(notifications._typed));
        starter.siteInfo.Put("DTD", "12.5");
        starter.settings.Put("monthly", "false");
        int sent = AppHarness.mail.getReceivedMessages().length;
        // the site's clock moves on between the ticks, under the date format the app left set
        long tick = System.currentTimeMillis() / 1000;
        assertTrue(AppHarness.until(() -> System.currentTimeMillis() / 1000 > tick));
        sun(-2, -1);
        mp._clocktimer_tick();
        assertFalse(starter._daytime);
        assertTrue(mailed("Today's Production", sent));
        assertTrue(body(mailTo("Today's Production", sent)).startsWith("Totals - Today: 12.5  MTD: "));
        assertEquals("Today's Production", title(posted(notifications._typed)));
        mp._clocktimer_tick();
        AppHarness.runFor(2000);
        int summaries = 0;
        for (MimeMessage m : AppHarness.mail.getReceivedMessages()) if ("Today's Production".equals(m.getSubject())) summaries++;
        assertEquals(1, summaries);
    }

    /** Among the stand-in's sites (not the demo, whose data are the app's own), one in its day for the next half hour and more. */
    private static org.json.JSONObject siteInItsDay() throws Exception {
        org.json.JSONArray sites = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/servers/data/sites.json")), "UTF-8"));
        java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
        for (int i = 0; i < sites.length(); i++) {
            org.json.JSONObject s = sites.getJSONObject(i);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppHarness.servers.url() + "/json?lat=" + s.get("lat") + "&lng=" + s.get("lng") + "&formatted=0").openConnection();
            c.setRequestProperty("X-Original-Host", "api.sunrise-sunset.org");
            org.json.JSONObject sun = new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("results");
            if (!s.getString("apiKey").equals("demo") && now.isAfter(java.time.OffsetDateTime.parse(sun.getString("sunrise")).plusMinutes(30))
                    && now.isBefore(java.time.OffsetDateTime.parse(sun.getString("sunset")).minusMinutes(40))) return s;
        }
        throw new AssertionError("no stand-in site in its day at " + now);
    }

    @Test
    public void aSiteInItsDayAlertsOnceForAnHttpErrorAndForNoPower() throws Exception {
        AppHarness.startServers();
        org.json.JSONObject site = siteInItsDay();
        String id = String.valueOf(site.get("id"));
        b4xmainpage mp = loadSite(id, site.getString("apiKey"));
        assertTrue(starter._daytime);
        mailOn(mp, id);
        int before = AppHarness.mail.getReceivedMessages().length;
        // the monitoring API answers 429 (too many requests): the error notification and mail
        StubServers.dailyLimit = 0;
        longClick(mp._svpowerpnl);
        assertTrue(mailed("SolarView Error", before));
        assertEquals("(429) - Excess Requests", nameblock.reportValues.Get("SE Report"));
        assertEquals("SolarEdge ERROR", title(posted(notifications._typea)));
        MimeMessage err = mailTo("SolarView Error", before);
        assertEquals("owner@mail.example", err.getAllRecipients()[0].toString());
        String help = statusHelp(mp);
        // the code's page for this state and power text (the last figures stay shown)
        assertEquals(global._htmlroot + "Power.htm", help);
        assertTrue(body(err), body(err).startsWith(text(mp._svpower) + "\n\nFor more info on this error: \n" + help + "\n"));
        // the same answer again after a clock tick: no second error alert
        settle();
        mp._clocktimer_tick();
        longClick(mp._svpowerpnl);
        settle();
        assertEquals(1, alerts(before));
        // it answers again, but the site's inverter is down: its answers report no power
        StubServers.dailyLimit = 300;
        StubServers.down.add(site.getLong("id"));
        longClick(mp._svpowerpnl);
        assertTrue(mailed("SolarView Warning", before));
        assertEquals("Power: 0 W", text(mp._svpower));
        assertEquals("SolarEdge WARNING", title(posted(notifications._typeb)));
        assertEquals("No Power Detected During Daytime", String.valueOf(posted(notifications._typeb).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(global._htmlroot + "POWERZERO.htm", statusHelp(mp));
        assertTrue(body(mailTo("SolarView Warning", before)).startsWith("No Power Detected During Daytime\n\nFor more info on this warning: \n" + global._htmlroot + "POWERZERO.htm\n"));
        settle();
        assertEquals(2, alerts(before));
    }

    /** The error and warning mails after the first {@code from} ones. */
    private static int alerts(int from) {
        MimeMessage[] all = AppHarness.mail.getReceivedMessages();
        int n = 0;
        for (int i = from; i < all.length; i++) try { if (all[i].getSubject().startsWith("SolarView ")) n++; } catch (Exception e) { throw new RuntimeException(e); }
        return n;
    }

    /** The site's sun times as the sun-times answer gives them (UTC), minutes from now, and as the app computes them from it. */
    private static void sun(int rise, int set) throws Exception {
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        starter.sunTimes.Put("sunriseUTC", utc.format(new java.util.Date(System.currentTimeMillis() + rise * 60000L)));
        starter.sunTimes.Put("sunsetUTC", utc.format(new java.util.Date(System.currentTimeMillis() + set * 60000L)));
        starter._computesuntimes();
    }

    /** The site picked from the site list under the title; its fetches end. */
    private static void pick(String siteId) throws Exception {
        AppHarness.pickSite(siteId);
        settle();
    }

    @Test
    public void aSiteSwitchFromDayToNightSendsNoSummary() throws Exception {
        b4xmainpage mp = loadSite();
        // both sites in the site list and with daily summaries on, as the settings pages store them
        File.WriteString(global._datadir, "sitelist.txt", "Load from Site List\n" + SITE + "," + AppHarness.KEY2 + "\n1234567,demo\n");
        for (String id : new String[] {SITE, "1234567"})
            File.WriteString(global._datadir, id + "-notifications.txt", "true,true,true,true,true,owner@mail.example,false");
        // the switch goes to a site where the app's own sun times show night: Freiburg, else the demo site
        boolean freiburgNight = !starter._daytime;
        if (freiburgNight) pick("1234567");
        // the site left is in its day, as a clock tick sees it
        sun(-2, 2);
        mp._clocktimer_tick();
        assertTrue(starter._daytime);
        int before = AppHarness.mail.getReceivedMessages().length;
        pick(freiburgNight ? SITE : "1234567");
        assertNull(posted(notifications._typed));
        assertNull(mailTo("Today's Production", before));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletRotatesTheAdsFileTextsAndATapOpensSubscriptionOptions() throws Exception {
        // a US site: its country is the one the site data starts with
        b4xmainpage mp = loadSite(AppHarness.SITE3, AppHarness.KEY3);
        // the ads file as the stand-in server gives it
        org.json.JSONObject file = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/servers/data/files/globals-ads-en.json")), "UTF-8")).getJSONObject(0);
        java.util.List<String> ads = new java.util.ArrayList<>();
        for (int i = 1; i <= 8; i++) ads.add(file.getString("Ad" + i));
        // free licence on a tablet: the timer runs every minute; eight ticks show the file's texts in order
        assertTrue(mp._adtimer.getEnabled());
        assertEquals(60000, mp._adtimer.getInterval());
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            mp._adtimer_tick();
            assertTrue(mp._adpnl.getVisible() != mp._adpnl2.getVisible());
            shown.add(text(mp._adpnl.getVisible() ? mp._adspace : mp._adspace2));
        }
        int k = ads.indexOf(shown.get(0));
        for (int i = 0; i < 8; i++) assertEquals(ads.get((k + i) % 8), shown.get(i));
        click(mp._adspace);
        assertEquals("Subscription Options", String.valueOf(b4xpages.mActivity.getTitle()));
    }

    @Test
    public void batteryBarShowsThePowerFlowChargeLevel() throws Exception {
        b4xmainpage mp = loadSite();
        // the stand-in's power flow for this site has a battery; its level as the app fetched it
        String level = String.valueOf(starter.siteInfo.Get("chargelevel"));
        int pct = (int) Double.parseDouble(level);
        assertEquals("true", starter.siteInfo.Get("hasBattery"));
        click(mp._batteryoutline);
        assertEquals(pct + "%", text(mp._batterypct));
        int inner = mp._batteryoutline.getWidth() - Common.DipToCurrent(4);
        assertEquals((int) (pct / 100.0 * inner), mp._batterylevel.getWidth());
        assertEquals(pct > 10 ? 0xFF00FF00 : 0xFFFF0000, mp._batterylevel.getColor());
        // at 10 % and without a battery: red, and n/a
        starter.siteInfo.Put("chargelevel", "10");
        click(mp._batteryoutline);
        assertEquals(0xFFFF0000, mp._batterylevel.getColor());
        starter.siteInfo.Put("hasBattery", "false");
        click(mp._batteryoutline);
        assertEquals("n/a", text(mp._batterypct));
    }
}

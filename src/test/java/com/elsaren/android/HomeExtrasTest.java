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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home page's units, language, about/close, alerts, ads and battery jobs (issue 7 jobs 6-11) on site 2000001. */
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

    @Test
    public void alertsAndTheSunsetSummaryNotifyAndMail() throws Exception {
        b4xmainpage mp = loadSite();
        // e-mail on, as the notification settings store it; the home page reads it when it shows again
        File.WriteString(global._datadir, SITE + "-notifications.txt", "true,true,true,true,true,owner@mail.example,false");
        click(mp._svhelplbl);
        b4xpages._closepage(null, b4xpages._getpage(null, "help"));
        AppHarness.runFor(500);
        assertTrue(starter._emailenabled);
        int before = AppHarness.mail.getReceivedMessages().length;
        // the error status colour (nothing in the code sets it from data), then a refresh; no clock
        // tick in between (it would record the colour as already alerted)
        mp._refreshtimer2.setEnabled(false);
        mp._setpowerpanelcolor(theme._error_color);
        longClick(mp._svpowerpnl);
        assertTrue(mailed("SolarView Error", before));
        assertEquals("SolarEdge ERROR", title(posted(notifications._typea)));
        MimeMessage err = mailTo("SolarView Error", before);
        assertEquals("owner@mail.example", err.getAllRecipients()[0].toString());
        assertTrue(body(err), body(err).startsWith(text(mp._svpower) + "\n\nFor more info on this error: \n"));
        // the same colour again: no second error alert
        int errors = AppHarness.mail.getReceivedMessages().length;
        mp._clocktimer_tick();
        mp._checkstatus();
        AppHarness.runFor(2000);
        assertNull(mailTo("SolarView Error", errors));
        // a warning colour after the error: the warning notification and mail
        mp._setpowerpanelcolor(theme._warning_color);
        mp._checkstatus();
        assertTrue(mailed("SolarView Warning", errors));
        assertEquals("SolarEdge WARNING", title(posted(notifications._typeb)));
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

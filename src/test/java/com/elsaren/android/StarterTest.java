/*
 * Runs the starter service's fetch, storage, mail, billing and timer routines one at a time
 * against the local test servers for one site, and compares what they keep in memory and in the
 * data folder with the servers' own answers. start fixes the servers' clock, starts the app and
 * enters the site before each test. await runs one routine and waits for its resumable sub to
 * complete, so each later step sees its results. stop lets pending work drain, then restores the
 * clock and the billing client's static purchase list, which would otherwise carry over into the
 * next test.
 */
package com.elsaren.android;

import static com.elsaren.android.AppHarness.logged;
import static org.junit.Assert.*;

import android.content.Intent;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import jakarta.mail.internet.MimeMessage;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubservers.StubServers;

/** The starter service's background jobs against the stand-in servers (site 2000001, Freiburg). */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    /**
     * The zone is used to work out the expected local date, hour offset and sun times, so it has
     * to match the timeZone the server reports for this site.
     */
    static final String SITE = "2000001", KEY = AppHarness.KEY2, ZONE = "Europe/Berlin";

    /**
     * Lets await call any starter routine; each returns the resumable wrapper whose completion
     * marks the end of its work.
     */
    interface Job { Common.ResumableSubWrapper run() throws Exception; }

    @Before
    public void start() throws Exception {
        AppHarness.startServers();
        // Every reply computed by the servers uses this fixed instant, so the app's request and
        // the test's own request for the same resource see the same readings; it is set before the
        // app starts so the first fetches use it too.
        StubServers.clock = Clock.fixed(Instant.now(), ZoneOffset.UTC);
        AppHarness.startApp();
        AppHarness.enterSite(SITE, KEY);
    }

    @After
    public void stop() throws Exception {
        // Gives timers and resumable subs started during the test time to finish before the clock
        // is reset, so late replies are not computed with a different clock.
        AppHarness.runFor(2000);
        StubServers.clock = Clock.systemUTC();
        // The owned purchases are static, so a purchase added in one test would otherwise be found
        // by the next.
        BillingClientWrapper.ownedPurchases.clear();
    }

    private static void await(Job j) throws Exception {
        Common.ResumableSubWrapper w = j.run();
        // The routine must report completion within until's wait; the extra 200 ms lets work
        // queued after completion run before the assertions.
        assertTrue(AppHarness.until(w::getCompleted));
        AppHarness.runFor(200);
    }

    /** A reply of the stand-in server, asked as the app asks the host. */
    private static String get(String host, String path) throws Exception {
        // The local server chooses the service from X-Original-Host, so the real host goes there
        // and only the path goes to the local URL.
        HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.servers.url() + path).openConnection();
        c.setRequestProperty("X-Original-Host", host);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JSONObject api(String path) throws Exception {
        // The key is appended with & when the path already has a query and with ? otherwise:
        // "/overview" becomes /site/2000001/overview?api_key=..., while
        // "/envBenefits?systemUnits=Metrics" gets &api_key=....
        return new JSONObject(get("monitoringapi.solaredge.com", "/site/" + SITE + path + (path.contains("?") ? "&" : "?") + "api_key=" + KEY));
    }

    /**
     * The map may hold numbers or strings, so the value goes through String.valueOf before
     * parsing; a missing key gives "null" and a NumberFormatException.
     */
    private static double num(Map m, String k) { return Double.parseDouble(String.valueOf(m.Get(k))); }

    @Test
    public void siteDataIsFetchedAndStoredWhereThePagesReadIt() throws Exception {
        await(starter::_getsiterestinfo);
        await(starter::_getsolardetails);
        await(starter::_getoverviewinfo);
        await(starter::_getpowerflow);
        await(starter::_getserialinfo);
        await(starter::_getsolarmodeinfo);
        await(() -> starter._getenvironmentalinfo(true));
        await(() -> starter._gettodayproduction(true));
        await(() -> starter._getmtdproduction(true));
        // The month and year lists are asked for the site's local date, which can differ from the
        // test machine's date near midnight.
        LocalDate today = LocalDate.now(ZoneId.of(ZONE));
        List month = new List(), years = new List();
        month.Initialize();
        years.Initialize();
        String mm = String.format("%02d", today.getMonthValue()), yyyy = String.valueOf(today.getYear());
        // The routine fills the list it is given; entry 0 is checked below as the title and entry
        // 1 as the first day's kWh.
        await(() -> starter._getmonthproduction(mm, yyyy, month));
        await(() -> starter._getmultiyearproduction(String.valueOf(today.getYear() - 1), yyyy, years));

        Map si = starter.siteInfo;
        assertEquals("Haus Sonnenschein", si.Get("name"));
        assertEquals("Europe/Berlin", si.Get("timeZone"));
        JSONObject ov = api("/overview").getJSONObject("overview");
        // The 0.5 Wh tolerance allows for rounding between the server's whole-Wh figures and the
        // values the app stores; the fixed clock keeps both reads on the same readings.
        assertEquals(ov.getJSONObject("lifeTimeData").getDouble("energy"), num(si, "lifetimeEnergy"), 0.5);
        assertEquals(ov.getJSONObject("lastMonthData").getDouble("energy"), num(si, "lastMonthEnergy"), 0.5);
        JSONObject flow = api("/currentPowerFlow").getJSONObject("siteCurrentPowerFlow");
        assertEquals("true", si.Get("hasBattery"));
        assertEquals(flow.getJSONObject("STORAGE").getDouble("chargeLevel"), num(si, "chargelevel"), 0.01);
        assertEquals("7F2B3C4D-5E", si.Get("serialNumber0"));
        // The mode depends on whether the fixed instant falls between sunrise and sunset, so
        // either value is accepted.
        assertTrue(String.valueOf(si.Get("inverterMode")).matches("MPPT|SLEEPING"));
        JSONObject gas = api("/envBenefits?systemUnits=Metrics").getJSONObject("envBenefits").getJSONObject("gasEmissionSaved");
        assertEquals(gas.getDouble("co2"), num(si, "co2"), 0.01);
        assertEquals("kg", si.Get("units"));
        // the month list: title, then kWh per day from the energy API
        String end = today.withDayOfMonth(today.lengthOfMonth()).toString();
        // The end date is the month's last day, so the request covers the whole month; only the
        // first day is compared, converted from Wh to kWh.
        JSONArray days = api("/energy?timeUnit=DAY&startDate=" + yyyy + "-" + mm + "-01&endDate=" + end).getJSONObject("energy").getJSONArray("values");
        assertEquals(yyyy + "-" + mm + " (kWh)", month.Get(0));
        assertEquals(days.getJSONObject(0).getDouble("value") / 1000, Double.parseDouble(String.valueOf(month.Get(1))), 1e-6);
        // One title entry plus 24 more for the two years asked, last year and this one.
        assertEquals(1 + 24, years.getSize());
        // the files the pages read
        Map saved = File.ReadMap(global._datadir, SITE + "-SolarInfo.txt");
        assertEquals(String.valueOf(si.Get("co2")), saved.Get("co2"));
        assertTrue(File.Exists(global._datadir, SITE + "-today.txt"));
        assertTrue(File.Exists(global._datadir, SITE + "-MTD-" + starter._getcurrentdate() + ".txt"));

        // a refused request takes the error path: the status code is kept instead of the tick count
        // (asked as in the daytime: at night a site with data skips the fetch)
        assertTrue(AppHarness.until(() -> logged("postUpdateCycle complete")));
        starter._daytime = true;
        // The credentials stay wrong until they are restored below, so the first
        // default-production fetch is refused as well.
        starter._setsitecredentials(SITE, "WRONGKEY");
        await(starter::_getoverviewinfo);
        assertEquals("403", String.valueOf(starter.siteInfo.Get("lastSEUpdateTicks")));
        // a refused consumption fetch leaves no day file to reuse; the next one writes it
        String custom = SITE + "-custom-" + starter._getcurrentdate() + ".txt";
        // The day file is removed first, so its absence after the refused fetch shows that the
        // fetch wrote nothing.
        File.Delete(global._datadir, custom);
        await(() -> starter._getdefaultproduction(false));
        assertFalse(File.Exists(global._datadir, custom));
        starter._setsitecredentials(SITE, KEY);
        await(() -> starter._getdefaultproduction(false));
        assertTrue(File.ReadList(global._datadir, custom).getSize() > 0);
    }

    @Test
    public void weatherAndSunTimesAreKeptInTheSiteTimeZone() throws Exception {
        await(starter::_getsiterestinfo);
        await(starter::_getsolardetails);
        await(starter::_getgeocodeinfo);
        await(() -> starter._getweatherinfo(true));
        // Same coordinates as the geocoded site, so under the fixed clock the server gives the
        // same seeded weather it gave the app.
        JSONObject w = new JSONObject(get("api.openweathermap.org", "/data/2.5/weather?lat=47.9959&lon=7.8522&units=metric"));
        Map wi = starter._weatherinfo;
        // whole degrees in the app's number format, which writes -0.3 as "-0"
        assertEquals(Common.NumberFormat(w.getJSONObject("main").getDouble("temp"), 1, 0) + "\u00b0C", wi.Get("temperature"));
        assertEquals(w.getJSONArray("weather").getJSONObject(0).getString("main"), wi.Get("conditions"));
        assertEquals(w.getJSONObject("clouds").getInt("all") + "%", wi.Get("cloudcover"));
        // Offset of the site's zone in whole hours at this instant: Berlin gives 1 in winter and 2
        // in summer.
        int offset = ZoneId.of(ZONE).getRules().getOffset(Instant.now()).getTotalSeconds() / 3600;
        assertEquals(String.valueOf(offset), String.valueOf(starter.sunTimes.Get("tzoffsetSite")));
        assertTrue(File.Exists(global._datadir, SITE + "-WeatherInfo.txt"));
        // at most every 15 minutes
        wi.Put("temperature", "kept");
        await(() -> starter._getweatherinfo(false));
        assertEquals("kept", wi.Get("temperature"));
        // Moving the last update 16 minutes back puts it past the 15-minute interval, so the next
        // call fetches and replaces the marker.
        wi.Put("updateticks", System.currentTimeMillis() - 16 * 60000L);
        await(() -> starter._getweatherinfo(false));
        assertNotEquals("kept", wi.Get("temperature"));

        await(starter::_gettimeinfo);
        JSONObject r = new JSONObject(get("api.sunrise-sunset.org", "/json?lat=47.9959&lng=7.8522&formatted=0")).getJSONObject("results");
        // The server gives sun times in UTC; they are moved to the site's zone to build the
        // expected display strings.
        ZonedDateTime rise = OffsetDateTime.parse(r.getString("sunrise")).atZoneSameInstant(ZoneId.of(ZONE));
        ZonedDateTime set = OffsetDateTime.parse(r.getString("sunset")).atZoneSameInstant(ZoneId.of(ZONE));
        assertEquals(r.getString("sunrise"), starter.sunTimes.Get("sunriseUTC"));
        // Expected forms: a local sunrise at 05:21 is "5:21 AM", and a sunset at 21:07 is "21.07"
        // in the decimal form.
        assertEquals(rise.format(DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)), starter.sunTimes.Get("sunriseSite"));
        assertEquals(set.format(DateTimeFormatter.ofPattern("HH.mm")), starter.sunTimes.Get("sunsetSiteDecimal"));
        assertTrue(File.Exists(global._datadir, SITE + "-TimeInfo.txt"));
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(ZONE)).withSecond(0).withNano(0);
        starter._updatedaytimeflag();
        // Daytime is expected when the current minute lies between sunrise and sunset inclusive,
        // all truncated to the minute; the flag was recomputed just before.
        assertEquals(!now.isBefore(rise.withSecond(0)) && !now.isAfter(set.withSecond(0)), starter._daytime);
        // a sky with 1% cloud (the stand-in's Freiburg on 4 July 2026) shows 1%
        StubServers.clock = Clock.fixed(Instant.parse("2026-07-04T12:00:00Z"), ZoneOffset.UTC);
        assertEquals(1, new JSONObject(get("api.openweathermap.org", "/data/2.5/weather?lat=47.9959&lon=7.8522&units=metric")).getJSONObject("clouds").getInt("all"));
        await(() -> starter._getweatherinfo(true));
        assertEquals("1%", wi.Get("cloudcover"));
        // Restores a clock at the present, so the next fetch again gives today's readings.
        StubServers.clock = Clock.fixed(Instant.now(), ZoneOffset.UTC);
        await(() -> starter._getweatherinfo(true)); // today's weather file again for the next test
    }

    @Test
    public void siteAddressIsGeocodedAndDeviceAddressLookedUp() throws Exception {
        await(starter::_getsolardetails);
        await(starter::_getgeocodeinfo);
        assertEquals("47.9959", String.valueOf(starter._geocodeinfo.Get("latitude")));
        assertEquals("7.8522", String.valueOf(starter._geocodeinfo.Get("longitude")));
        assertEquals("Freiburg im Breisgau", starter._geocodeinfo.Get("city"));
        assertEquals("47.9959", File.ReadMap(global._datadir, SITE + "-GeoCodeInfo.txt").Get("latitude"));
        // Cleared so the assertion shows that getmyip set it; the local server answers with the
        // caller's address, which here is loopback.
        global._publicip = "";
        await(starter::_getmyip);
        assertEquals("127.0.0.1", global._publicip);
    }

    @Test
    public void globalSettingsAndAdsAreLoadedAndCheckedAgainByTheirTimer() throws Exception {
        // These values come from the global settings loaded during start, before the test body
        // runs.
        assertEquals(30000, global._requesttimeout);
        assertEquals("1.0", global._latestversion);
        assertFalse(global._updateavailable);
        await(starter::_loadads);
        assertEquals("Track your solar production every day.", starter.ad1);
        global._requesttimeout = 5000;
        // The timeout is lowered first, so a return to 30000 shows that gettimeout read the
        // settings again.
        await(starter::_gettimeout);
        assertEquals(30000, global._requesttimeout);
        // the hourly global-settings timer checks again
        global._latestversion = "";
        global._helpurl = "";
        // Shortens the main page's timer so its next tick, and the reload it starts, fall within
        // the test's wait.
        b4xpages._mainpage(main.processBA)._globalsettingstimer.setInterval(1000);
        AppHarness.runFor(1500);
        assertTrue(AppHarness.until(() -> "1.0".equals(global._latestversion)));
        assertEquals("https://translate.google.com/translate?hl=&sl=auto&tl=&u=https://solarview.example/", global._helpurl);
    }

    @Test
    public void restRecordsAreWrittenAndCallsSpacedAndCounted() throws Exception {
        await(starter::_getsiterestinfo);
        // The id the store gave the site's record, used to read that same record back after each
        // write.
        String id = String.valueOf(starter.settings.Get("_id"));
        assertEquals("Haus Sonnenschein", starter.settings.Get("name"));
        starter.settings.Put("toemail", "owner@mail.example");
        await(starter::_updatesettings);
        // Read back from the store rather than from the app's memory, to show that updatesettings
        // wrote it; udf3 carries the app version with a v prefix.
        JSONObject rec = new JSONObject(get("sitedb.example", "/rest/siteid/" + id));
        assertEquals("owner@mail.example", rec.getString("toemail"));
        assertEquals("v" + global._appversion, rec.getString("udf3"));
        await(starter::_updaterestlicensing);
        // After the licence write, the record's expiration holds the same value as the app's
        // cookie.
        assertEquals(starter._cookie, new JSONObject(get("sitedb.example", "/rest/siteid/" + id)).getString("expiration"));
        await(starter::_getsolardetails);
        await(starter::_getgeocodeinfo);
        await(starter::_updatehomestate);
        rec = new JSONObject(get("sitedb.example", "/rest/siteid/" + id));
        assertEquals("Haus Sonnenschein", rec.getString("name"));
        assertEquals("47.9959", rec.getString("latitude"));
        assertEquals("7.8522", rec.getString("longitude"));
        // monitoring calls are spaced and counted in secount.txt
        int n = starter._apicallcount;
        long t0 = System.currentTimeMillis();
        // Two calls started together must both finish and be counted once each; lastRunTime at
        // least 150 ms past t0 shows that the second was delayed behind the first.
        Common.ResumableSubWrapper a = starter._logsecalls(), b = starter._logsecalls();
        assertTrue(AppHarness.until(() -> a.getCompleted() && b.getCompleted()));
        assertTrue(starter._apicallcount >= n + 2);
        assertTrue(starter.lastRunTime >= t0 + 150);
        String today = starter._getcurrentdate();
        // The count file holds the date, a comma and the running count; it is polled because it is
        // written after the calls finish.
        assertTrue(AppHarness.until(() -> (today + "," + starter._apicallcount).equals(secount())));
        // a call long after the last release still queues behind one booked to run later
        long now = System.currentTimeMillis(), booked = now + 1000;
        // The last calls are placed a second in the past, so on their own they would need no wait;
        // only the run time booked in the future should delay the new calls.
        starter.lastSeTicks = starter.lastRestTicks = now - 1000;
        starter.lastRunTime = starter.endTime = booked;
        Common.ResumableSubWrapper c = starter._logsecalls(), d = starter._logrestcalls("test");
        // Checked at once, before the calls finish: both times have moved past the slot that was
        // already booked.
        assertTrue(starter.lastRunTime > booked && starter.endTime > booked);
        assertTrue(AppHarness.until(() -> c.getCompleted() && d.getCompleted()));
    }

    /**
     * Wraps the checked exception so the helper can be used inside the lambda given to until.
     */
    private static String secount() {
        try {
            return File.ReadString(global._datadir, "secount.txt");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The store's records of a site, asked as the app asks; a failed request gives none. */
    private static JSONArray records(String idnum) {
        try {
            // The query is a URL-encoded JSON filter on idnum, which the store matches field by
            // field against each record of the collection.
            return new JSONArray(get("sitedb.example", "/rest/siteid?q=%7B%22idnum%22:%22" + idnum + "%22%7D"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    @Test
    public void aNewSiteGetsOneRecordThatTheNextVisitFindsAndTheUpdateLineShowsItsLastWrite() throws Exception {
        String site = AppHarness.SITE3;
        // a new user: no files of the site entered before
        for (java.io.File f : new java.io.File(global._datadir).listFiles()) f.delete();
        AppHarness.startApp();
        AppHarness.enterSite(site, AppHarness.KEY3);
        // the home state is written to the site's own record, and its time is the one kept
        assertTrue(AppHarness.until(() -> records(site).length() == 1
                && String.valueOf(starter._updateticks).equals(records(site).optJSONObject(0).optString("updateticks"))));
        JSONObject rec = records(site).getJSONObject(0);
        assertEquals(rec.getString("_id"), starter.settings.Get("_id"));
        // the visit's licence write found the record too
        assertEquals(starter._cookie, rec.optString("expiration"));
        assertEquals("Rancho Vista", rec.getString("name"));
        assertEquals("v" + global._appversion, rec.getString("udf3"));
        // Lists every record of the collection with an empty filter and requires idnum on each, so
        // no write made a record without it.
        JSONArray all = new JSONArray(get("sitedb.example", "/rest/siteid?q=%7B%7D"));
        for (int i = 0; i < all.length(); i++) assertTrue(all.getJSONObject(i).toString(), all.getJSONObject(i).has("idnum"));
        b4xmainpage mp = b4xpages._mainpage(null);
        mp._updatenameblocklabel();
        // The name block is expected to show the record's update date followed by the site's hour
        // offset.
        String update = "Update: " + Common.DateTime.Date(rec.getLong("updateticks")) + " " + starter.sunTimes.Get("tzoffsetSite");
        assertTrue(String.valueOf(mp._svname.getText()), String.valueOf(mp._svname.getText()).contains(update));
        // after a restart the next visit finds the same record and makes none
        AppHarness.startApp();
        AppHarness.enterSite(site, AppHarness.KEY3);
        String id = rec.getString("_id");
        assertTrue(AppHarness.until(() -> id.equals(starter.settings.Get("_id"))));
        assertEquals(1, records(site).length());
    }

    @Test
    public void mailSettingsFallBackToRestAndReportsAreSent() throws Exception {
        await(starter::_getsiterestinfo);
        await(starter::_getsolardetails);
        // the settings file is missing: the record store's settings are used
        global._baseurl = "https://solarview.example/missing?";
        starter._mailreceiver = "";
        starter.emailCount = 0; // the per-process cap counts from a fresh process
        await(starter::_initemail);
        assertEquals("reports@mail.example", starter._mailreceiver);
        assertTrue(starter._mailenabled);
        // nanoTime makes the subject unique, so mails from other tests on the same mail server are
        // not counted.
        String subject = "Monthly Production " + System.nanoTime();
        starter.sendEmailToAddress("owner@mail.example", subject, "Line 1<br>Line 2", "");
        starter.sendErrorReport("*AdminAlert* disk full " + subject);
        // an HTTP error goes out only when the site's flags ask for it
        starter.sendErrorReport("HTTP error test " + subject);
        assertTrue(AppHarness.until(() -> count(subject) >= 2));
        AppHarness.runFor(1000);
        // After another second there are still exactly two, the owner's mail and the admin alert,
        // so the HTTP error report was not sent for this site.
        assertEquals(2, count(subject));
        for (MimeMessage m : AppHarness.mail.getReceivedMessages()) {
            String body = body(m);
            if (m.getSubject().equals(subject)) {
                assertEquals("owner@mail.example", m.getAllRecipients()[0].toString());
                // The owner's mail keeps the HTML body as given and names the site id followed by
                // a closing bracket.
                assertTrue(body.contains("Line 1<br>Line 2") && body.contains("/" + SITE + ")"));
            } else if (body.contains("disk full " + subject)) {
                assertEquals("Exception: " + SITE + " Haus Sonnenschein " + global._appname, m.getSubject());
                assertEquals("reports@mail.example", m.getAllRecipients()[0].toString());
            }
        }
        // Waits for the app's own log line that sending finished, so no send is still running when
        // the test ends.
        assertTrue(AppHarness.until(() -> logged("Email sent: true")));
    }

    private static String body(MimeMessage m) throws Exception {
        // Reads the first part of a multipart message; a message that is not multipart makes the
        // cast fail.
        return String.valueOf(((jakarta.mail.Multipart) m.getContent()).getBodyPart(0).getContent());
    }

    /**
     * Counts a message when the subject text is in its subject or its body, which also catches the
     * alert, whose subject is fixed but whose body carries the text.
     */
    private static int count(String subject) {
        int n = 0;
        try {
            for (MimeMessage m : AppHarness.mail.getReceivedMessages())
                if (m.getSubject().equals(subject) || body(m).contains(subject)) n++;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return n;
    }

    private static String expiration(String id) {
        try {
            return new JSONObject(get("sitedb.example", "/rest/siteid/" + id)).optString("expiration");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void onlyAVerifiedPurchaseSetsTheLicenceMarker() throws Exception {
        await(starter::_getsiterestinfo);
        String id = String.valueOf(starter.settings.Get("_id"));
        await(starter::_billingaskproducts);
        // With nothing purchased, the cookie holds the empty SKU value.
        assertEquals(starter._emptysku, starter._cookie);
        // a purchased subscription whose signature does not verify grants nothing
        Purchase p = new Purchase("{\"productId\":\"svproactive\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"purchaseTime\":1}", "AAAA");
        // From here the billing client reports this purchase as owned to the checks that follow.
        BillingClientWrapper.ownedPurchases.add(p);
        await(starter::_billingcheckproducts);
        await(starter::_billingaskproducts);
        assertEquals(starter._emptysku, starter._cookie);
        BillingClientWrapper.BillingResultWrapper ok = new BillingClientWrapper.BillingResultWrapper();
        ok.setObject(new BillingResult(BillingResult.OK, ""));
        List l = new List();
        l.Initialize();
        l.Add(p);
        // Feeds the same purchase through the update callback with an OK result, the path a new
        // purchase takes.
        starter._billing_purchasesupdated(ok, l);
        AppHarness.runFor(1000);
        // After the callback the billing connection is closed and the cookie is unchanged.
        assertFalse(starter._billingconnected);
        assertEquals(starter._emptysku, starter._cookie);
        String exp = expiration(id);
        // The record's expiration must be neither _basicpage nor _foldername.
        assertFalse(exp.equals(starter._basicpage) || exp.equals(starter._foldername));
        // the site record carries no flag that grants a tier
        await(starter::_getsiterestinfo);
        assertFalse(starter.debugEnabled);
        assertEquals(starter._emptysku, starter.deviceInfo);
    }

    @Test
    public void serviceLifeRunsAsTheCodeSays() throws Exception {
        assertTrue(logged("** Service (starter) Start **"));
        assertTrue(starter._bgtimer.getEnabled());
        assertEquals(3600000L, starter._bgtimer.getInterval());
        // Removing the task and destroying the service must leave processBA set and the timer
        // running; the shortened interval then shows a tick within 1.5 s.
        starter.mostCurrent.onTaskRemoved(new Intent());
        starter.mostCurrent.onDestroy();
        assertNotNull(starter.processBA);
        starter._bgtimer.setInterval(1000);
        AppHarness.runFor(1500);
        assertTrue(AppHarness.until(() -> logged("bgTimer Tick")));
    }
}

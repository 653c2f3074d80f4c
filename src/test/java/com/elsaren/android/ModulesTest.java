package com.elsaren.android;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The charts, locale, notifications and utils modules, and the quaveLia example of the README. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private static List list(Object... items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    private static java.util.List<String> labels(xchart c) {
        java.util.List<String> out = new ArrayList<>();
        for (xchart.Point p : c.points) out.add(p.label);
        return out;
    }

    @Test
    public void chartBuildersDrawTheSeriesLabelsAndMonthNamesOfTheData() throws Exception {
        AppHarness.startApp();
        BA ba = main.processBA;
        xchart c = b4xpages._mainpage(ba)._svchart;
        // month to date: one bar or point per day, titled with the month's name
        charts._buildchart(ba, c, list("2025-03", 1500.0, 2500.0, 3500.0), "1");
        assertEquals("Production for March 2025", c.title);
        assertEquals(java.util.List.of("1", "2", "3"), labels(c));
        assertEquals(2500.0, c.points.get(1).values[0], 1e-9);
        // year comparison: one group per month, values in kWh, the two years as series
        List y = list("header");
        for (int i = 1; i <= 24; i++) y.Add((i <= 12 ? "2024-" : "2025-") + String.format("%02d", (i - 1) % 12 + 1) + " - " + i);
        charts._drawmonthlychart(ba, c, y, "2024", "2025");
        assertEquals("Production for: 2024 , 2025 (kWh)", c.title);
        assertEquals(12, c.points.size());
        assertEquals("January", c.points.get(0).label);
        assertEquals("December", c.points.get(11).label);
        assertArrayEquals(new double[] {2, 14}, c.points.get(1).values, 1e-9);
        // surplus: deficits and surpluses in their own series, by month name
        charts._drawsurpluschart(ba, c, list("2024", -40.0, 25.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 12.0), "2024");
        assertEquals("Surplus for: 2024 (kWh)", c.title);
        assertEquals("February", c.points.get(1).label);
        assertArrayEquals(new double[] {-40, 0}, c.points.get(0).values, 1e-9);
        assertArrayEquals(new double[] {0, 25}, c.points.get(1).values, 1e-9);
        // custom report rows: production (and the series the report boxes switch on) in kW per day
        starter._isproduction = true;
        starter._isexport = true;
        charts._drawchart(ba, c, list("Date", "DAY", "Production,FeedIn", "2025-03-01 00:00:00,5000,2000", "2025-03-02 00:00:00,4000,1500"), false);
        assertEquals(2, c.series.size());
        assertEquals("Production", c.series.get(0).name);
        assertEquals("Grid Export", c.series.get(1).name);
        assertEquals(java.util.List.of("01 (March-2025)", "02"), labels(c));
        assertArrayEquals(new double[] {4, 1.5}, c.points.get(1).values, 1e-9);
    }

    @Test
    public void theChosenLanguageTranslatesFromResourcesAndSetsMonthNamesAndHelpRoot() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        dir.mkdirs();
        Files.writeString(new File(dir, "langcode.txt").toPath(), "de");
        main m = AppHarness.startApp();
        assertEquals("de", locale.langCode);
        assertEquals("https://translate.google.com/translate?hl=&sl=auto&tl=de&u=https://solarview.example/", global._htmlroot);
        assertEquals("März", locale.monthNames.Get(3));
        assertEquals("Einstellungen", locale._translate(main.processBA, "Settings"));
        assertEquals("Not in the table", locale._translate(main.processBA, "Not in the table"));
        assertTrue(AppHarness.texts(m.getWindow().getDecorView()).contains("Standort"));
        // the hidden language codes stay as the build gives them
        for (int i = 0; i < locale.languageCodes.getSize(); i++) assertEquals("", locale.languageCodes.Get(i));
        // a month name drawn on a chart comes from the chosen language's table
        xchart c = b4xpages._mainpage(main.processBA)._mchart;
        charts._buildchart(main.processBA, c, list("2025-03", 1500.0), "1");
        assertEquals("Production for März 2025", c.title);
    }

    private static StatusBarNotification[] posted() {
        return ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    private static b4xsettings notificationSettings(b4xmainpage mp) throws Exception {
        ((View) mp._svmenulbl.getObject()).performClick();
        AppHarness.runFor(300);
        ((Spinner) mp._settingscombo._cmbbox.getObject()).setSelection(2);
        AppHarness.runFor(1000);
        return (b4xsettings) b4xpages._getpage(main.processBA, "settings");
    }

    @Test
    public void summariesArePostedAsNotificationsWithTheirKindsIdUntilTurnedOff() throws Exception {
        AppHarness.startApp();
        BA ba = main.processBA;
        AppHarness.closeStartHelp();
        b4xmainpage mp = b4xpages._mainpage(ba);
        b4xsettings sp = notificationSettings(mp);
        ((CompoundButton) sp._setdaily.getObject()).setChecked(true);
        ((View) sp._close.getObject()).performClick();
        AppHarness.runFor(500);
        starter.siteInfo.Put("DTD", "12.5");
        mp._sendproductionsummaries();
        StatusBarNotification daily = null;
        for (StatusBarNotification n : posted()) if (n.getId() == notifications._typed) daily = n;
        assertNotNull(daily);
        assertEquals("Today's Production", daily.getNotification().extras.getString("android.title"));
        assertTrue(String.valueOf(daily.getNotification().extras.getCharSequence("android.text")).startsWith("Totals - Today: 12.5  MTD: "));
        // turned off in the notification settings: nothing more is posted
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        sp = notificationSettings(mp);
        ((CompoundButton) sp._notifdisable.getObject()).setChecked(true);
        ((View) sp._close.getObject()).performClick();
        AppHarness.runFor(500);
        mp._sendproductionsummaries();
        assertEquals(0, posted().length);
    }

    @Test
    public void quaveLiaReadmeExampleShowsTheBattery() throws Exception {
        // the activity's own content view: a page switch (the start's help page) never hides it
        ViewGroup parent = AppHarness.startApp().findViewById(android.R.id.content);
        BA ba = main.processBA;
        // the README's example, as written there
        quavelia.quaveLia battery = new quavelia.quaveLia();
        battery.Initialize(ba, "battery");
        battery.AddToParent(parent, 20, 20, 240, 120);          // left, top, width, height in pixels
        battery.setLevel(15);                                   // percent, kept within 0..100
        battery.setCharging(true);                              // the bolt is drawn instead of the value
        battery.setWarningLevel(20);                            // up to this level the fill takes the "below" colour
        battery.setAboveWaringLevelColor(android.graphics.Color.GREEN);
        battery.setBelowWaringLevelColor(android.graphics.Color.RED);
        battery.setChargingColor(android.graphics.Color.YELLOW);
        battery.setBatteryMainOutlineColor(android.graphics.Color.DKGRAY);
        battery.setBatteryTextColor(android.graphics.Color.BLACK);
        AppHarness.runFor(200);
        View v = (View) battery.getObject();
        assertSame(parent, v.getParent());
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(240, v.getWidth());
        assertEquals(120, v.getHeight());
        assertEquals(15, battery.getLevel());
        assertTrue(battery.isCharging());
        battery.setLevel(130);
        assertEquals(100, battery.getLevel());
    }

    @Test
    public void reportDateConversionsLeaveTheDateFormatAsFoundWhenADateDoesNotParse() throws Exception {
        AppHarness.startApp();
        BA ba = main.processBA;
        // the user's date format as picked in Settings; the one in use stays as it was
        starter.dateFormat = "dd.MM.yyyy";
        String before = DateTime.getDateFormat();
        assertEquals("2025-03-01", utils._datetoiso(ba, "01.03.2025"));
        assertEquals("01.03.2025", utils._datefromiso(ba, "2025-03-01"));
        // a start date typed as yyyy-MM-dd, and a stored date that is not yyyy-MM-dd
        utils._datetoiso(ba, "2025-03-01");
        assertEquals(before, DateTime.getDateFormat());
        utils._datefromiso(ba, "2025/03/01");
        assertEquals(before, DateTime.getDateFormat());
    }
}

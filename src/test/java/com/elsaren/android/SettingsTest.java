/*
 * Drives the settings page through the home page's settings list and the page's own views, then
 * checks what is shown, what is written under global._datadir, and what comes back after a new
 * start. pick and type run the event loop after each action so the handlers finish; open waits for
 * the page to report itself visible; close clicks the page's close button, after which the tests
 * read the saved files. useSite enters a site, buyProactive records an owned purchase and goes
 * through the subscription pages, and restartWithSite starts the app again and picks the saved
 * site. The @After hook empties the static owned purchases so a paid state never leaks into the
 * next test.
 */
package com.elsaren.android;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.streams.File;
import com.android.billingclient.api.Purchase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the settings page (issue 8), driven through the home menu and the page's own views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * 500 ms lets the selection handler and any page changes run.
     */
    private static void pick(b4xcombobox c, int i) throws Exception { ((Spinner) c._cmbbox.getObject()).setSelection(i); AppHarness.runFor(500); }
    /**
     * The Done editor action runs the field's completion handler as the keyboard key would; 2000
     * ms leaves time for a site validation request.
     */
    private static void type(b4xfloattextfield f, String s) throws Exception {
        EditText e = (EditText) f._gettextfield().getObject();
        e.setText(s);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHarness.runFor(2000);
    }
    /**
     * section is the index in the home page's settings list: 1 All, 2 Notification, 3 Device, 4
     * Production Estimates, 5 Site List, as sectionsOpenFromTheHomeMenu checks.
     */
    private static b4xsettings open(int section) throws Exception {
        pick(b4xpages._mainpage(main.processBA)._settingscombo, section);
        assertTrue(AppHarness.until(() -> global._settingsvisible));
        return (b4xsettings) b4xpages._getpage(main.processBA, "settings");
    }
    private static void close(b4xsettings sp) throws Exception { ((View) sp._close.getObject()).performClick(); AppHarness.runFor(1000); }
    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Object w) { return ((View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObject()).getVisibility() == View.VISIBLE; }
    private static void useSite() throws Exception {
        AppHarness.enterSite("2000001", AppHarness.KEY2);
        // the site's fetches end with the environmental figures; one of them re-shows the active page
        AppHarness.until(() -> !"0".equals(String.valueOf(starter.siteInfo.Get("co2"))));
    }
    private static boolean on(CompoundButton b) { return b.isChecked(); }
    /**
     * Unwraps a wrapped view to the platform check box.
     */
    private static CompoundButton box(Object w) { return (CompoundButton) ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObject(); }
    /** Paid (test code only): Play reports a Proactive subscription; the user opens Subscription Options, then Change. */
    private static void buyProactive() throws Exception {
        // purchaseState 1 marks the purchase as bought; the signature is left empty.
        BillingClientWrapper.ownedPurchases.add(new Purchase("{\"productId\":\"svproactive\",\"purchaseToken\":\"tok-pro-1\",\"purchaseState\":1}", ""));
        b4xpages._mainpage(main.processBA)._msubscriptionoptions_click();
        AppHarness.runFor(1000);
        ((View) ((b4xotherpage) b4xpages._getpage(main.processBA, "otherpage"))._functionbutton.getObject()).performClick();
        // The purchase is taken as applied once these two starter fields are equal.
        assertTrue(AppHarness.until(() -> starter._foldername.equals(starter._cookie)));
        // Both pages are closed so the home page is on top again for the next steps.
        b4xpages._closepage(main.processBA, b4xpages._getpage(main.processBA, "svbilling"));
        b4xpages._closepage(main.processBA, b4xpages._getpage(main.processBA, "otherpage"));
        AppHarness.runFor(1000);
    }
    /** The next start: the user picks the saved site from the list under the title. */
    private static void restartWithSite() throws Exception {
        // The app is started again and the saved site is chosen from the home page.
        AppHarness.startApp();
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        ((View) mp._svupdate.getObject()).performClick();
        AppHarness.runFor(300);
        Spinner sites = (Spinner) mp._sitespinner._cmbbox.getObject();
        // Index 0 is the list's header line, so the search starts at 1 and picks the entry for
        // site 2000001.
        for (int i = 1; i < sites.getCount(); i++)
            if (String.valueOf(sites.getItemAtPosition(i)).startsWith("2000001 - ")) sites.setSelection(i);
        AppHarness.until(() -> "Haus Sonnenschein".equals(String.valueOf(starter.siteInfo.Get("name"))));
        // Lets the remaining fetches for the site finish before the test continues.
        AppHarness.runFor(3000);
    }

    @After
    public void noPurchases() { BillingClientWrapper.ownedPurchases.clear(); }

    /**
     * Unlike the reports version, a dismissed dialog counts as no message.
     */
    private static String lastMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage());
    }

    /**
     * All Settings must show all four panes; each other section only its own.
     */
    @Test
    public void sectionsOpenFromTheHomeMenu() throws Exception {
        AppHarness.startApp();
        useSite();
        String[] keys = {"All Settings", "Notification Settings", "Device Settings", "Production Estimates", "Site List"};
        for (int i = 1; i <= 5; i++) {
            b4xsettings sp = open(i);
            assertEquals("settings", AppHarness.topPage());
            assertEquals(keys[i - 1], sp._settingscombo._getselecteditem());
            assertEquals(i == 1 || i == 2, shown(sp._notificationpane));
            assertEquals(i == 1 || i == 3, shown(sp._devicepane));
            assertEquals(i == 1 || i == 4, shown(sp._pepane));
            assertEquals(i == 1 || i == 5, shown(sp._sitelistpane));
            close(sp);
        }
    }

    /**
     * A wrong key must colour the key field red and toast a refusal; a valid key restores the
     * normal colour and toasts success.
     */
    @Test
    public void siteListValidatesSavesAndFeedsTheHomeList() throws Exception {
        AppHarness.startApp();
        AppHarness.closeStartHelp();
        b4xsettings sp = open(5);
        sp._slsiteid1._settext("2000001");
        type(sp._slapi1, "WRONGKEY");
        assertEquals(0xFFFF0000, ((EditText) sp._slapi1._gettextfield().getObject()).getCurrentTextColor());
        assertEquals("Invalid Site ID or API Key.", ShadowToast.getTextOfLatestToast());
        type(sp._slapi1, "KEY2000001ABC");
        assertEquals(0xFF444444, ((EditText) sp._slapi1._gettextfield().getObject()).getCurrentTextColor());
        assertEquals("Site validated.", ShadowToast.getTextOfLatestToast());
        // the demo site: accepted at once, one toast, no "Validating site" step
        sp._slsiteid1._tag = "";
        sp._slsiteid1._settext("1234567");
        int toasts = ShadowToast.shownToastCount();
        type(sp._slapi1, "Demo");
        // Exactly one more toast: the demo site skips the validating step.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Site validated.", ShadowToast.getTextOfLatestToast());
        // The entered key is stored in lower case.
        assertEquals("demo", sp._slapi1._gettext());
        close(sp);
        // The saved file is a header line followed by one "id,key" line per site.
        assertEquals("Load from Site List\n1234567,demo\n", File.ReadString(global._datadir, "sitelist.txt"));
        // the home page's site list under the title offers the saved site
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        ((View) mp._svupdate.getObject()).performClick();
        AppHarness.runFor(300);
        // Entry 1 under the header shows the saved site as "id - key".
        assertEquals("1234567 - demo", ((Spinner) mp._sitespinner._cmbbox.getObject()).getItemAtPosition(1));
    }

    /**
     * Changes the throttle, unit system, date and time formats, saves, restarts and expects the
     * page and the app state to show them again.
     */
    @Test
    public void deviceSettingsAreSavedAndRestoredOnTheNextStart() throws Exception {
        AppHarness.startApp();
        useSite();
        b4xsettings sp = open(3);
        type(sp._setthrottle, "200");
        // A throttle of 200 is not kept; the field shows 15 instead.
        assertEquals("15", sp._setthrottle._gettext());
        type(sp._setthrottle, "30");
        ((View) ((ViewGroup) sp._metricselect._mbase.getObject()).getChildAt(0)).performClick();
        AppHarness.runFor(500);
        pick(sp._dateformatselb4x, 2);
        pick(sp._timeformatselb4x, 1);
        close(sp);
        // The device file is one comma-separated line, throttle first and colour theme last.
        assertEquals("30,false,dd.MM.yyyy,HH:mm,Match Device Setting,Teal", File.ReadString(global._datadir, "2000001-device.txt"));
        restartWithSite();
        // the name block rebuilt with the restored formats is what its saved file holds
        assertTrue(AppHarness.until(() -> String.valueOf(nameblock.reportValues.Get("Update")).matches("\\d\\d\\.\\d\\d\\.\\d{4} .*")));
        assertEquals(nameblock._totext(main.processBA), File.ReadString(global._datadir, "2000001-nameblockREST.txt"));
        sp = open(3);
        assertEquals("30", sp._setthrottle._gettext());
        assertTrue(starter._usemetric);
        assertEquals("dd.MM.yyyy", sp._dateformatselb4x._getselecteditem());
        assertEquals("HH:mm", sp._timeformatselb4x._getselecteditem());
    }

    /**
     * Display mode index 4 is "Dark - permanent" and theme index 5 is Crimson, as the saved device
     * line confirms.
     */
    @Test
    public void displayModeAndColourThemeAreApplied() throws Exception {
        AppHarness.startApp();
        useSite();
        b4xsettings sp = open(3);
        pick(sp._displaymodeb4x, 4);
        pick(sp._themeselectb4x, 5);
        assertTrue(AppHarness.until(() -> "Crimson".equals(theme._currentthemecolor)));
        // Both the settings page and the home page take the same background colour.
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) sp._pane1.getObject()).getBackground()).getColor());
        assertEquals(0xFFEEEEEE, ((android.widget.TextView) ((Spinner) sp._displaymodeb4x._cmbbox.getObject()).getSelectedView()).getCurrentTextColor());
        close(sp);
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) mp._outerpanel.getObject()).getBackground()).getColor());
        String dev = File.ReadString(global._datadir, "2000001-device.txt");
        assertTrue(dev, dev.endsWith(",Dark - permanent,Crimson"));
    }

    /**
     * Saves a dark mode and an Orange accent, restarts without a licence and checks what the gated
     * page still shows.
     */
    @Test
    public void unpaidTheGatedGroupsStayDisabledAndOptionsLeadsToSubscriptionOptions() throws Exception {
        AppHarness.startApp();
        useSite();
        // a saved display mode and colour theme, then the next start
        b4xsettings sp = open(3);
        pick(sp._displaymodeb4x, 4);
        pick(sp._themeselectb4x, 3);
        close(sp);
        // Fields 1 to 12 are the monthly estimates and field 13 the first degradation value, as
        // the saved line in the estimates test shows.
        String[] pe = File.ReadString(global._datadir, "2000001-PE.txt").split(",");
        restartWithSite();
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) b4xpages._mainpage(main.processBA)._outerpanel.getObject()).getBackground()).getColor());
        sp = open(1);
        assertTrue(AppHarness.until(() -> lastMessage().startsWith("Production Estimates function require a Basic license.")));
        assertEquals(java.util.List.of(pe[1], pe[12], pe[13]), java.util.List.of(sp._estjan._gettext(), sp._estdec._gettext(), sp._deg0._gettext()));
        // Loading the saved estimates must not index past the end of the split line.
        assertFalse(AppHarness.logged("out of bounds for length"));
        assertEquals("Dark - permanent", sp._displaymodeb4x._getselecteditem());
        // the header takes the saved accent (Orange), the page the dark background
        assertEquals(0xFFC66A00, ((android.graphics.drawable.ColorDrawable) ((View) sp._headerpane.getObject()).getBackground()).getColor());
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) sp._pane1.getObject()).getBackground()).getColor());
        assertFalse(sp._estjan._mbase.GetView(0).getEnabled());
        // The daily, disable and degradation boxes must all be disabled while unlicensed.
        assertFalse(sp._setdaily.getEnabled() || sp._notifdisable.getEnabled() || sp._surdegrade.getEnabled());
        // The licence dialog's positive button leads to the subscription options page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.runFor(1000);
        assertEquals("otherpage", AppHarness.topPage());
        b4xotherpage op = (b4xotherpage) b4xpages._getpage(main.processBA, "otherpage");
        assertEquals("Current license is: Free w/ads", ((android.widget.TextView) op._currentlic.getObject()).getText().toString());
    }

    /**
     * Needs a paid licence so the notification boxes can be changed at all.
     */
    @Test
    public void notificationSettingsAreSavedAndRestoredAndDisableSetsTheOthers() throws Exception {
        AppHarness.startApp();
        useSite();
        buyProactive();
        b4xsettings sp = open(2);
        CompoundButton daily = box(sp._setdaily), monthly = box(sp._setmonthly), errors = box(sp._seterrors),
                warnings = box(sp._setwarnings), send = box(sp._setsendemail), disable = box(sp._notifdisable);
        assertTrue(disable.isEnabled());
        // the box shows the state the last save left (none of the types was ticked before the site was loaded)
        if (disable.isChecked()) disable.performClick();
        AppHarness.runFor(300);
        type(sp._setfullemail, "owner@mail.example");
        monthly.performClick();
        warnings.performClick();
        // Ticking disable must disable the five type boxes; unticking enables them again.
        disable.performClick();
        AppHarness.runFor(300);
        for (CompoundButton b : new CompoundButton[] {daily, monthly, errors, warnings, send}) assertFalse(b.isEnabled());
        disable.performClick();
        AppHarness.runFor(300);
        for (CompoundButton b : new CompoundButton[] {daily, monthly, errors, warnings, send}) assertTrue(b.isEnabled());
        // Ends with disable ticked, so the saved line and the restored page both carry it.
        disable.performClick();
        close(sp);
        assertEquals("true,false,true,true,true,owner@mail.example,true", File.ReadString(global._datadir, "2000001-notifications.txt"));
        restartWithSite();
        sp = open(2);
        assertEquals("owner@mail.example", sp._setfullemail._gettext());
        assertEquals("owner@mail.example", starter.settings.Get("ccemail"));
        assertEquals(java.util.List.of(true, false, true, true, true, true), java.util.List.of(on(box(sp._setdaily)), on(box(sp._setmonthly)),
                on(box(sp._seterrors)), on(box(sp._setwarnings)), on(box(sp._setsendemail)), on(box(sp._notifdisable))));
        // With disable restored as ticked, the type boxes come back disabled.
        assertFalse(box(sp._setdaily).isEnabled());
    }

    /**
     * Saves estimates of 100 times the month number, then checks the saved file, the home page's
     * surplus line and the surplus report.
     */
    @Test
    public void productionEstimatesAreSavedAndUsedByTheSurplusLineAndReport() throws Exception {
        AppHarness.startApp();
        useSite();
        buyProactive();
        b4xsettings sp = open(4);
        b4xfloattextfield[] est = {sp._estjan, sp._estfeb, sp._estmar, sp._estapr, sp._estmay, sp._estjun, sp._estjul, sp._estaug, sp._estsep, sp._estoct, sp._estnov, sp._estdec};
        // January gets 100 and December 1200.
        for (int m = 0; m < 12; m++) type(est[m], String.valueOf(100 * (m + 1)));
        type(sp._deg0, "0.5");
        type(sp._degn, "0.4");
        close(sp);
        // The line starts with a 0 field, then the twelve months, then the two degradation values.
        assertEquals("0,100,200,300,400,500,600,700,800,900,1000,1100,1200,0.5,0.4", File.ReadString(global._datadir, "2000001-PE.txt"));
        // an empty December is refused like any other empty month: the saved estimates stay
        sp = open(1);
        type(sp._estdec, "");
        close(sp);
        assertEquals("0,100,200,300,400,500,600,700,800,900,1000,1100,1200,0.5,0.4", File.ReadString(global._datadir, "2000001-PE.txt"));
        // The degradation values are kept in settings joined by '|'.
        assertEquals("0.5|0.4", starter.settings.Get("udf1"));
        // the home page's surplus line against the month's and the year's estimates
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        int mon = java.time.LocalDate.now().getMonthValue();
        double month = Double.parseDouble(String.valueOf(starter.siteInfo.Get("lastMonthEnergy"))) / 1000;
        // The month's estimate is 100 times its number; a deficit is shown in parentheses with up
        // to one decimal, for example 249.8 kWh in March against 300 gives "(50.2)".
        String mtd = anywheresoftware.b4a.keywords.Common.NumberFormat2(Math.abs(month - 100 * mon), 1, 0, 1, true);
        assertTrue(AppHarness.until(() -> ((android.widget.TextView) mp._svsurplus.getObject()).getText().toString().startsWith("Surplus  -  MTD: " + (month < 100 * mon ? "(" + mtd + ")" : mtd) + " ")));
        // the surplus report's estimate column
        ((Spinner) mp._reportscombo._cmbbox.getObject()).setSelection(3);
        AppHarness.runFor(4000);
        b4xreports r = (b4xreports) b4xpages._getpage(main.processBA, "reports");
        // this year's chart draws the table's Surplus column, with the estimates just saved
        String[] sur = ((android.widget.TextView) r._sursurplus.getObject()).getText().toString().split("\n");
        for (int m = 1; m <= mon; m++) {
            double[] bar = r._xchart1.points.get(m - 1).values;
            // The first two values of each bar add up to that month's Surplus row, formatted with
            // no decimals.
            assertEquals("month " + m, sur[m], anywheresoftware.b4a.keywords.Common.NumberFormat2(bar[0] + bar[1], 1, 0, 0, false));
        }
        // Index 1 switches to the other year; the estimate column must then show the saved values,
        // with grouping for 1200.
        pick(r._combobox1, 1);
        assertTrue(AppHarness.until(() -> ((android.widget.TextView) r._svsurplus.getObject()).getText().toString().contains("YTD")));
        String[] col = ((android.widget.TextView) r._surest.getObject()).getText().toString().split("\n");
        assertEquals("100", col[1]);
        assertEquals("1,200", col[12]);
    }
}

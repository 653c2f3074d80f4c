package com.elsaren.android;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.streams.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the settings page (issue 8), driven through the home menu and the page's own views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static void pick(b4xcombobox c, int i) throws Exception { ((Spinner) c._cmbbox.getObject()).setSelection(i); AppHarness.runFor(500); }
    private static void type(b4xfloattextfield f, String s) throws Exception {
        EditText e = (EditText) f._gettextfield().getObject();
        e.setText(s);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHarness.runFor(2000);
    }
    private static b4xsettings open(int section) throws Exception {
        pick(b4xpages._mainpage(main.processBA)._settingscombo, section);
        return (b4xsettings) b4xpages._getpage(main.processBA, "settings");
    }
    private static void close(b4xsettings sp) throws Exception { ((View) sp._close.getObject()).performClick(); AppHarness.runFor(1000); }
    private static boolean shown(Object w) { return ((View) ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObject()).getVisibility() == View.VISIBLE; }
    private static void useSite() throws Exception { AppHarness.enterSite("2000001", AppHarness.KEY2); }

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

    @Test
    public void siteListValidatesSavesAndFeedsTheHomeList() throws Exception {
        AppHarness.startApp();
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
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Site validated.", ShadowToast.getTextOfLatestToast());
        assertEquals("demo", sp._slapi1._gettext());
        close(sp);
        assertEquals("Load from Site List\n1234567,demo\n", File.ReadString(global._datadir, "sitelist.txt"));
        // the home page's site list under the title offers the saved site
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        ((View) mp._svupdate.getObject()).performClick();
        AppHarness.runFor(300);
        assertEquals("1234567 - demo", ((Spinner) mp._sitespinner._cmbbox.getObject()).getItemAtPosition(1));
    }

    @Test
    public void deviceSettingsAreSavedAndRestoredOnTheNextStart() throws Exception {
        AppHarness.startApp();
        useSite();
        b4xsettings sp = open(3);
        type(sp._setthrottle, "200");
        assertEquals("15", sp._setthrottle._gettext());
        type(sp._setthrottle, "30");
        ((View) ((ViewGroup) sp._metricselect._mbase.getObject()).getChildAt(0)).performClick();
        AppHarness.runFor(500);
        pick(sp._dateformatselb4x, 2);
        pick(sp._timeformatselb4x, 1);
        close(sp);
        assertEquals("30,false,dd.MM.yyyy,HH:mm,Match Device Setting,Teal", File.ReadString(global._datadir, "2000001-device.txt"));
        AppHarness.startApp();
        // the next start: the user picks the saved site from the list under the title
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        ((View) mp._svupdate.getObject()).performClick();
        AppHarness.runFor(300);
        Spinner sites = (Spinner) mp._sitespinner._cmbbox.getObject();
        for (int i = 1; i < sites.getCount(); i++)
            if (String.valueOf(sites.getItemAtPosition(i)).startsWith("2000001 - ")) sites.setSelection(i);
        AppHarness.until(() -> "Haus Sonnenschein".equals(String.valueOf(starter.siteInfo.Get("name"))));
        AppHarness.runFor(3000);
        sp = open(3);
        assertEquals("30", sp._setthrottle._gettext());
        assertTrue(starter._usemetric);
        assertEquals("dd.MM.yyyy", sp._dateformatselb4x._getselecteditem());
        assertEquals("HH:mm", sp._timeformatselb4x._getselecteditem());
    }

    @Test
    public void displayModeAndColourThemeAreApplied() throws Exception {
        AppHarness.startApp();
        useSite();
        b4xsettings sp = open(3);
        pick(sp._displaymodeb4x, 4);
        pick(sp._themeselectb4x, 5);
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) sp._pane1.getObject()).getBackground()).getColor());
        close(sp);
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) ((View) mp._outerpanel.getObject()).getBackground()).getColor());
        assertTrue(File.ReadString(global._datadir, "2000001-device.txt").endsWith(",Dark - permanent,Crimson"));
    }
}

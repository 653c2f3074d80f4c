package com.elsaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubservers.StubServers;

/** Starts the stand-in servers and the app under Robolectric, and drives the main Looper. */
public final class AppHarness {
    /** Site 2000001's key as the stand-in serves it (the site list keeps only 32-character keys). */
    public static final String KEY2 = "KEY2000001ABCDEFGHJKLMNPQRSTUVWX";
    /** Site 3141592, in the US, and its key: the stand-in's record store holds no record for it. */
    public static final String SITE3 = "3141592", KEY3 = "KEY3141592ABCDEFGHJKLMNPQRSTUVWX";
    public static StubServers servers;
    public static GreenMail mail;

    public static synchronized void startServers() {
        if (servers != null) return;
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        int smtpPort = mail.getSmtp().getPort();
        servers = StubServers.start(smtpPort);
        System.setProperty("stub.server", servers.url());
        System.setProperty("stub.smtp", "127.0.0.1:" + smtpPort);
    }

    /** Starts the program as Android does: main, then the starter service it asks for. */
    public static main startApp() throws Exception {
        startServers();
        servers.resetCalls();
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        Field created = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("starterCreated");
        created.setAccessible(true);
        created.set(null, false);
        starter.processBA = null;
        main.processBA = null;
        main activity = Robolectric.buildActivity(main.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
        runFor(3000);
        return activity;
    }

    /**
     * Enters a site as a new user does: menu, Settings "Site List", site id and API key in the first
     * row, Done (the page validates it against the monitoring API), Close; then picks the site from
     * the site list under the title and waits until the home page shows it.
     */
    public static void enterSite(String siteId, String apiKey) throws Exception {
        b4xmainpage mp = b4xpages._mainpage(main.processBA);
        closeStartHelp();
        ((View) mp._svmenulbl.getObject()).performClick();
        runFor(300);
        ((Spinner) mp._settingscombo._cmbbox.getObject()).setSelection(5);
        runFor(1000);
        b4xsettings sp = (b4xsettings) b4xpages._getpage(main.processBA, "settings");
        ((EditText) sp._slsiteid1._gettextfield().getObject()).setText(siteId);
        EditText key = (EditText) sp._slapi1._gettextfield().getObject();
        key.setText(apiKey);
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        if (!until(() -> "Site validated.".equals(ShadowToast.getTextOfLatestToast())))
            throw new AssertionError("site " + siteId + " not validated: " + ShadowToast.getTextOfLatestToast());
        ((View) sp._close.getObject()).performClick();
        runFor(1000);
        pickSite(siteId);
        if (topPage().equals("help")) closeHelp();
        // the site's first load has settled once its refresh timer has ticked
        until(() -> logged("No forced refresh needed") || logged("Attempting to force refresh"));
    }

    /** Picks the site from the site list under the title and waits until the home page shows it. */
    public static void pickSite(String siteId) throws Exception {
        chooseSite(siteId);
        if (!until(() -> siteId.equals(String.valueOf(starter.siteInfo.Get("siteid")))
                && String.valueOf(starter.siteInfo.Get("name")).length() > 0))
            throw new AssertionError("site " + siteId + " not loaded; site list " + global._sitelist);
        runFor(3000);
    }

    /** Opens the site list under the title and chooses the site in it. */
    public static void chooseSite(String siteId) throws Exception {
        click(b4xpages._mainpage(main.processBA)._svupdate);
        Spinner sites = (Spinner) b4xpages._mainpage(main.processBA)._sitespinner._cmbbox.getObject();
        for (int i = 1; i < sites.getCount(); i++)
            if (String.valueOf(sites.getItemAtPosition(i)).startsWith(siteId + " - ")) sites.setSelection(i);
    }

    /** A tap on a bound view, then the Looper runs a moment. */
    public static void click(anywheresoftware.b4a.objects.B4XViewWrapper v) throws Exception {
        ((View) v.getObject()).performClick();
        runFor(300);
    }

    /** A long press on a bound view, then the Looper runs a moment. */
    public static void longClick(anywheresoftware.b4a.objects.B4XViewWrapper v) throws Exception {
        ((View) v.getObject()).performLongClick();
        runFor(300);
    }

    /** The app has logged a line holding the text (the app logs under the tag "B4A"). */
    public static boolean logged(String text) {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> String.valueOf(l.msg).contains(text));
    }

    /** The id of the page on top. */
    public static String topPage() {
        return b4xpages.mStack.isEmpty() ? "" : b4xpages.mStack.get(b4xpages.mStack.size() - 1).id;
    }

    /** Without a site the start ends on the help page for an invalid key: the user closes it. */
    public static void closeStartHelp() throws Exception {
        if (until(() -> topPage().equals("help"))) closeHelp();
    }

    private static void closeHelp() throws Exception {
        ((View) ((b4xhelp) b4xpages._getpage(main.processBA, "help"))._helpclose.getObject()).performClick();
        runFor(500);
    }

    /** Lets the main Looper run for the given time of the app's clock, while replies arrive. */
    public static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Runs the Looper until the condition holds, for at most about 20 seconds of real time. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts of the visible text views under the given view, in layout order. */
    public static java.util.List<String> texts(View v) {
        java.util.List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}

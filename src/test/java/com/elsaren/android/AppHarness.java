package com.elsaren.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubservers.StubServers;

/** Starts the stand-in servers and the app under Robolectric, and drives the main Looper. */
public final class AppHarness {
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
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        starter.processBA = null;
        main.processBA = null;
        main activity = Robolectric.buildActivity(main.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
        runFor(3000);
        return activity;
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

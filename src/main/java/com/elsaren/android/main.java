/*
 * Hosts the app's pages in one activity. onCreate makes sure the starter service exists before
 * afterStarter builds the process BA and the main page and hands both to b4xpages. Back presses go
 * to b4xpages first, and pause and resume keep _pausedmain current. initializeProcessGlobals runs
 * each listed module's _process_globals once per process, in the order shown.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

// The B4XPages host activity: the starter service is created first (it runs every module's
// process globals), then the pages manager shows the home page.
public class main extends android.app.Activity {
    public static BA processBA;
    static main mostCurrent;
    /**
     * Guards initializeProcessGlobals; it is set before the calls, so a failing module is not run
     * again by a later call.
     */
    private static boolean processGlobalsRun = false;
    public static boolean _pausedmain = false;

    public static Class<?> getObject() {
        return main.class;
    }

    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                global._process_globals();
                theme._process_globals();
                notify._process_globals();
                changelog._process_globals();
                charts._process_globals();
                locale._process_globals();
                nameblock._process_globals();
                notifications._process_globals();
                sizetofit._process_globals();
                surplusdata._process_globals();
                utils._process_globals();
            } catch (Exception e) {
                // Checked exceptions from the module initialisers are rethrown unchecked, since
                // this method declares none.
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        _pausedmain = false;
        return "";
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // A null starter BA means the service has not been created yet; the callback is queued
        // before startService is sent.
        if (starter.processBA == null) {
            // As B4A does: the activity goes on once the starter service has been created.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    afterStarter();
                }
            });
            startService(new android.content.Intent(this, starter.class));
        } else {
            afterStarter();
        }
    }

    private void afterStarter() {
        // processBA is static, so it is built for the first activity and reused by later ones.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.elsaren.android", "com.elsaren.android.main");
        }
        try {
            b4xmainpage mp = new b4xmainpage();
            mp._initialize(processBA);
            b4xpages._initialize(processBA, this, mp);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // When b4xpages reports the press handled, the default action, which finishes the
            // activity, is skipped.
            if (b4xpages._backpressed(processBA)) return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        _pausedmain = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        _pausedmain = false;
    }

    // The obfuscation hook of the build: it decodes nothing and returns the given bytes as text.
    public static String _decodestring(byte[] b, int key) {
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}

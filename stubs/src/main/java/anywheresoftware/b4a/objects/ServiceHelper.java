// Stand-in for the B4A runtime, written for this project: service start-up helpers (the starter service runs before the activity).
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) { this.service = service; }
    public static void init() { }
    public void StopAutomaticForeground() { service.stopForeground(true); }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayout = new ArrayList<>();
        private static boolean starterCreated;

        /** Queued until the starter service has been created (runWaitForLayouts); run at once after that. */
        public static void addWaitForLayout(Runnable r) {
            if (starterCreated) r.run();
            else waitForLayout.add(r);
        }
        public static void removeWaitForLayout() { }
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> l = new ArrayList<>(waitForLayout);
            waitForLayout.clear();
            for (Runnable r : l) r.run();
        }
        /** Runs the start now (returns true) once the starter has been created; otherwise it is left to the caller to queue. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated) return false;
            handleStart.run();
            return true;
        }
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(intent);
            return iw;
        }
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}

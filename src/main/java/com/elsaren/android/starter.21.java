package com.elsaren.android;

import android.app.Service;
import anywheresoftware.b4a.BA;

public class starter extends Service {

    // Holds the local state of the resumable getoverviewinfo sub between its resumptions.
    public static class ResumableSub_getoverviewinfo extends BA.ResumableSub {
        public ResumableSub_getoverviewinfo(com.elsaren.android.starter parent) {
            // Keeps the owning starter instance so that code resuming later still reaches the same
            // service.
            this.parent = parent;
        }
        com.elsaren.android.starter parent;
        /**
         * These fields start null, empty or zero. Each resumption reads what earlier steps stored
         * here, so these defaults are what a step sees before anything is assigned.
         */
        httpjob _j = null;
        anywheresoftware.b4a.objects.collections.Map _root = null;
        anywheresoftware.b4a.objects.collections.Map _overview = null;
        anywheresoftware.b4a.objects.collections.Map _lifetimedata = null;
        anywheresoftware.b4a.objects.collections.Map _currentpower = null;
        anywheresoftware.b4a.objects.collections.Map _lastyeardata = null;
        anywheresoftware.b4a.objects.collections.Map _lastdaydata = null;
        anywheresoftware.b4a.objects.collections.Map _lastmonthdata = null;
        String _thetime = "";
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        long _reportticks = 0L;
        String _theurl = "";
        boolean _success = false;
        String _theres = "";
        int _completed = 0;

    }
}

// Stand-in for the B4A runtime, written for this project: a timer ticking through the main Looper, raising <eventname>_tick.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private Handler handler;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.interval = Math.max(1, interval);
        this.handler = new Handler(Looper.getMainLooper());
    }
    public boolean IsInitialized() { return ba != null; }

    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean value) {
        if (value == enabled) return;
        if (value && ba == null) throw new RuntimeException("Timer should first be initialized.");
        enabled = value;
        if (handler == null) return;
        handler.removeCallbacks(tick);
        if (value) handler.postDelayed(tick, interval);
    }

    public long getInterval() { return interval; }
    public void setInterval(long value) {
        interval = Math.max(1, value);
        if (enabled) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, interval);
        }
    }
}

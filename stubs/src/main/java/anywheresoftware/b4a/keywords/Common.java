// Stand-in for the B4A runtime, written for this project: the core keywords (Wait For, Sleep, CallSub*, dialogs, conversions).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;
    public static final DateTime DateTime = new DateTime();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final Regex Regex = new Regex();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final Bit Bit = new Bit();
    public static Exception lastException;

    // ---------------- main Looper ----------------
    public static void runOnMain(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, Math.max(0, delayMs));
    }

    private static void resume(BA.ResumableSub rs, BA ba, Object[] args) {
        try {
            rs.resume(ba, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------- Wait For / Sleep / resumable subs ----------------
    private static final class Waiter {
        final String event; final BA ba; final BA.ResumableSub rs; final Object filter;
        Waiter(String event, BA ba, BA.ResumableSub rs, Object filter) { this.event = event; this.ba = ba; this.rs = rs; this.filter = filter; }
    }
    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    private static final WeakHashMap<BA.ResumableSub, Object[]> unclaimed = new WeakHashMap<>();

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        String ev = event.toLowerCase(BA.cul);
        synchronized (waiters) {
            waiters.removeIf(w -> w.rs == rs);
            if (ev.equals("complete")) {
                Object[] r = unclaimed.remove(unwrap(senderFilter));
                if (r != null) { runOnMain(() -> resume(rs, ba, r), 0); return; }
            }
            waiters.add(new Waiter(ev, ba, rs, senderFilter));
        }
    }

    /** Called by BA.raiseEvent: resumes the first Wait For that this event matches. */
    public static boolean resumeWaiter(BA ba, Object sender, String event, Object[] params) {
        Waiter found = null;
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (!w.event.equals(event)) continue;
                boolean match = w.filter != null
                        ? (sender != null && (w.filter == sender || unwrap(w.filter) == unwrap(sender)))
                        : ba != null && (w.ba == ba || (w.ba != null && w.ba.target != null && w.ba.target == ba.target));
                if (match) { found = w; it.remove(); break; }
            }
        }
        if (found == null) return false;
        resume(found.rs, found.ba, params == null ? new Object[0] : params);
        return true;
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        synchronized (waiters) { waiters.removeIf(w -> w.rs == rs); }
        runOnMain(() -> resume(rs, ba, null), milliseconds);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completed = true;
        Object[] r = {value};
        runOnMain(() -> {
            if (!resumeWaiter(null, rs, "complete", r)) synchronized (waiters) { unclaimed.put(rs, r); }
        }, 0);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public boolean getCompleted() { return getObject().completed; }
    }

    // ---------------- CallSub ----------------
    private static final HashMap<Class<?>, BA> moduleBAs = new HashMap<>();

    /** The BA whose subs a CallSub* on {@code component} calls (class instance, module Class, or object). */
    public static BA componentBA(BA ba, Object component) {
        if (component == null) return null;
        if (component instanceof BA) return (BA) component;
        if (component instanceof B4AClass && ((B4AClass) component).getBA() != null) return ((B4AClass) component).getBA();
        if (!(component instanceof Class)) {
            BA b = new BA(ba, component, null, component.getClass().getName());
            b.loadHtSubs(component.getClass());
            return b;
        }
        Class<?> c = (Class<?>) component;
        try {
            Field f = c.getDeclaredField("processBA");
            f.setAccessible(true);
            Object v = f.get(null);
            if (v instanceof BA) {
                BA b = (BA) v;
                if (b.htSubs == null) b.loadHtSubs(c);
                return b;
            }
        } catch (Exception ignored) { }
        synchronized (moduleBAs) {
            BA b = moduleBAs.get(c);
            if (b == null) {
                b = new BA(ba, null, null, c.getName());
                b.loadHtSubs(c);
                moduleBAs.put(c, b);
            }
            return b;
        }
    }

    private static Object callNow(BA ba, Object component, String sub, Object... args) {
        BA t = componentBA(ba, component);
        return t == null ? null : t.callSubDirect(args.length > 0 ? args[0] : null, sub, args);
    }
    public static Object CallSubNew(BA ba, Object component, String sub) { return callNow(ba, component, sub); }
    public static Object CallSubNew2(BA ba, Object component, String sub, Object a1) { return callNow(ba, component, sub, a1); }
    public static Object CallSubNew3(BA ba, Object component, String sub, Object a1, Object a2) { return callNow(ba, component, sub, a1, a2); }

    /**
     * Only posts the call to the main looper and raises the sub on whatever componentBA finds;
     * unlike B4A, whose CallSubDelayed starts the target activity or service when it is not
     * running, this stub never starts a component.
     */
    private static void callLater(BA ba, Object component, String sub, Object... args) {
        runOnMain(() -> {
            BA t = componentBA(ba, component);
            if (t != null) t.raiseEvent(args.length > 0 ? args[0] : null, sub, args);
        }, 0);
    }
    public static void CallSubDelayed(BA ba, Object component, String sub) { callLater(ba, component, sub); }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object a1) { callLater(ba, component, sub, a1); }
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object a1, Object a2) { callLater(ba, component, sub, a1, a2); }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = componentBA(ba, component);
        return t != null && t.subExists(sub);
    }

    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(lastException != null || ba == null ? lastException : ba.lastException);
        return e;
    }

    // ---------------- log, math, strings ----------------
    public static void LogImpl(String logId, String message, int color) { android.util.Log.i("B4A", String.valueOf(message)); }
    public static void Log(String message) { LogImpl("", message, 0); }

    public static boolean Not(boolean b) { return !b; }
    public static char Chr(int code) { return (char) code; }
    public static double Abs(double d) { return Math.abs(d); }
    public static double Ceil(double d) { return Math.ceil(d); }
    public static double Floor(double d) { return Math.floor(d); }
    public static long Round(double d) { return Math.round(d); }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }

    public static int DipToCurrent(int length) {
        float d = Density;
        if (BA.applicationContext != null) d = BA.applicationContext.getResources().getDisplayMetrics().density;
        return (int) (d * length);
    }

    public static boolean IsNumber(String s) {
        if (s == null) return false;
        try { Double.parseDouble(s); return true; } catch (NumberFormatException e) { return false; }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(number);
    }

    /** Smart string literal formatting: "" (plain), date, time, datetime, xml, or a number format "minInt.maxFrac". */
    public static String SmartStringFormatter(String format, Object value) {
        String f = format.toLowerCase(BA.cul);
        switch (f) {
            case "": return BA.ObjectToString(value);
            case "date": return anywheresoftware.b4a.keywords.DateTime.Date(BA.ObjectToLongNumber(value));
            case "time": return anywheresoftware.b4a.keywords.DateTime.Time(BA.ObjectToLongNumber(value));
            case "datetime": {
                long t = BA.ObjectToLongNumber(value);
                return anywheresoftware.b4a.keywords.DateTime.Date(t) + " " + anywheresoftware.b4a.keywords.DateTime.Time(t);
            }
            case "xml": return BA.ObjectToString(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\"", "&quot;").replace("'", "&#39;");
        }
        if (f.matches("\\d+(\\.\\d+)?")) {
            String[] p = f.split("\\.");
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 0);
        }
        return BA.ObjectToString(value);
    }

    public static String BytesToString(byte[] data, int startOffset, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, startOffset, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        Context c = ba != null && ba.context != null ? ba.context : BA.applicationContext;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.openStream(dir, fileName)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) throw new IOException("Error loading bitmap: " + fileName);
            return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
        }
    }

    // ---------------- activities, services, UI ----------------
    private static Intent toIntent(Context ctx, Object o) throws ClassNotFoundException {
        o = unwrap(o);
        if (o instanceof Intent) return (Intent) o;
        if (o instanceof Class) return new Intent(ctx, (Class<?>) o);
        String n = String.valueOf(o);
        return new Intent(ctx, Class.forName(n.contains(".") ? n : BA.packageName + "." + n.toLowerCase(BA.cul)));
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Activity a = ba == null ? null : ba.getActivity();
        Context ctx = a != null ? a : BA.applicationContext;
        Intent i = toIntent(ctx, activity);
        if (a == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        BA.applicationContext.startService(toIntent(BA.applicationContext, service));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        BA.applicationContext.stopService(toIntent(BA.applicationContext, service));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Runnable r = () -> Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else runOnMain(r, 0);
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows an AlertDialog; the button pressed is raised as msgbox_result(int) on ba, with the returned dialog as sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      Object icon, BA ba, boolean cancelable) {
        Activity act = ba.getActivity();
        if (act == null || act.isFinishing()) {
            Object s = new Object();
            runOnMain(() -> ba.raiseEvent(s, "msgbox_result", DialogResponse.CANCEL), 0);
            return s;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(act).setMessage(message).setTitle(title).setCancelable(cancelable);
        Object bmp = unwrap(icon);
        if (bmp instanceof Bitmap) b.setIcon(new BitmapDrawable(act.getResources(), (Bitmap) bmp));
        final AlertDialog[] dlg = new AlertDialog[1];
        final boolean[] done = {false};
        android.content.DialogInterface.OnClickListener l = (d, which) -> {
            if (done[0]) return;
            done[0] = true;
            ba.raiseEvent(dlg[0], "msgbox_result", which);
        };
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, l);
        b.setOnCancelListener(d -> l.onClick(d, DialogResponse.CANCEL));
        dlg[0] = b.create();
        dlg[0].show();
        return dlg[0];
    }

    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);
        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }
}

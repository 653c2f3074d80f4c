// Stand-in for the B4A runtime, written for this project: a module's subs by name, events raised by reflection, conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.ViewGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    static BA lastActivityBA;

    public BA processBA;
    public HashMap<String, Method> htSubs;
    public Context context;
    public Service service;
    public ViewGroup vg;
    public final String className;
    public final Object target;
    public Exception lastException;
    BA activityBA;
    private boolean activityPaused;

    /** Activity or service BA: its subs are static. */
    public BA(Context context, Object vg, BA sharedProcessBA, String packageName, String className) {
        this.context = context;
        if (vg instanceof ViewGroup) this.vg = (ViewGroup) vg;
        this.className = className;
        this.target = null;
        this.processBA = sharedProcessBA;
        if (packageName != null) BA.packageName = packageName;
        if (context != null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            Common.Density = context.getResources().getDisplayMetrics().density;
        }
        if (context instanceof Activity) lastActivityBA = activityBA = this;
    }

    /** BA of a class instance; its subs are called on {@code target}. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.target = target;
        this.htSubs = htSubs;
        this.className = className;
        if (parent != null) {
            this.processBA = parent.processBA != null ? parent.processBA : parent;
            this.context = parent.context;
            this.activityBA = parent.activityBA;
        }
    }

    public Object getEventTarget() { return target; }

    public BA getActivityBA() { return activityBA != null ? activityBA : lastActivityBA; }

    public Activity getActivity() {
        if (context instanceof Activity) return (Activity) context;
        BA a = getActivityBA();
        return a != null && a.context instanceof Activity ? (Activity) a.context : null;
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null) htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (!n.startsWith("_") || m.isSynthetic() || m.isBridge()) continue;
            String key = n.substring(1).toLowerCase(cul);
            Method old = htSubs.get(key);
            if (old == null || (!old.getName().equals("_" + key) && n.equals("_" + key))) {
                m.setAccessible(true);
                htSubs.put(key, m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A Wait For registered for this event takes it first; otherwise the sub {@code _event} is called. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingParams, Object... params) {
        // allowDuringPause and throwErrorIfMissingParams are ignored in this stub, so events reach
        // their sub even while the activity is paused. B4A drops events raised during a pause
        // unless allowDuringPause is true.
        String ev = event.toLowerCase(cul);
        if (Common.resumeWaiter(this, sender, ev, params)) return null;
        return callSubDirect(sender, ev, params);
    }

    /** Calls the sub directly (no Wait For lookup); null when the module has no such sub. */
    public Object callSubDirect(Object sender, String sub, Object... params) {
        String ev = sub.toLowerCase(cul);
        if (params == null) params = new Object[0];
        Method m = htSubs == null ? null : htSubs.get(ev);
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (m == null) {
                if (target instanceof SubDelegator) {
                    Object r = ((SubDelegator) target).callSub(ev, sender, params);
                    return r == SubDelegator.SubNotFound ? null : r;
                }
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, adaptArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object[] adaptArgs(Class<?>[] types, Object[] params) throws Exception {
        Object[] a = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object v = i < params.length ? params[i] : null;
            if (AbsObjectWrapper.class.isAssignableFrom(t)) {
                if (v != null && !t.isInstance(v)) {
                    if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
                    AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                    w.setObject(v);
                    v = w;
                } else if (v == null) {
                    v = t.getDeclaredConstructor().newInstance();
                }
            } else if (t.isPrimitive()) {
                if (v == null) v = t == boolean.class ? Boolean.FALSE : t == char.class ? (Object) (char) 0 : numberCast(t, 0);
                else if (t != boolean.class && t != char.class) v = numberCast(t, v);
            } else if (t == String.class && v != null && !(v instanceof String)) {
                v = ObjectToString(v);
            }
            a[i] = v;
        }
        return a;
    }

    public void setLastException(Exception e) {
        while (e instanceof InvocationTargetException && e.getCause() instanceof Exception) e = (Exception) e.getCause();
        lastException = e;
        Common.lastException = e;
    }

    public void setActivityPaused(boolean paused) { activityPaused = paused; }
    public boolean isActivityPaused() { return activityPaused; }
    public boolean runHook(String hook, Object target, Object[] args) { return false; }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }
    public static void LogInfo(String msg) { Common.LogImpl("", msg, 0); }
    public static boolean fastSubCompare(String s1, String s2) { return s1.equalsIgnoreCase(s2); }

    // ---------------- conversions ----------------
    public static String NumberToString(int v) { return String.valueOf(v); }
    public static String NumberToString(long v) { return String.valueOf(v); }
    public static String NumberToString(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) return String.valueOf((long) v);
        return String.valueOf(v);
    }
    public static String NumberToString(float v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e7) return String.valueOf((long) v);
        return String.valueOf(v);
    }
    public static String NumberToString(Number n) {
        if (n instanceof Double) return NumberToString(n.doubleValue());
        if (n instanceof Float) return NumberToString(n.floatValue());
        return String.valueOf(n);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number) return NumberToString((Number) o);
        return String.valueOf(o);
    }
    public static String ObjectToString(boolean b) { return String.valueOf(b); }
    public static String ObjectToString(char c) { return String.valueOf(c); }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }
    public static CharSequence ObjectToCharSequence(char c) { return String.valueOf(c); }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try { return Long.parseLong(s); } catch (NumberFormatException e) { return (long) Double.parseDouble(s); }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    @SuppressWarnings("unchecked")
    public static <T> T numberCast(Class<T> c, Object o) {
        if (c == String.class) return (T) ObjectToString(o);
        double d = ObjectToNumber(o);
        Object r;
        if (c == int.class || c == Integer.class) r = (int) d;
        else if (c == long.class || c == Long.class) r = o instanceof Long ? (Long) o : (long) d;
        else if (c == float.class || c == Float.class) r = (float) d;
        else if (c == short.class || c == Short.class) r = (short) d;
        else if (c == byte.class || c == Byte.class) r = (byte) d;
        else r = d;
        return (T) r;
    }

    /** Index of the first value equal to {@code test}, or -1 (numbers compare by value). */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test == null ? v == null : test.equals(v)) return i;
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test != null && v != null && ObjectToString(test).equals(ObjectToString(v))) return i;
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean isB4XType) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            try {
                f.setAccessible(true);
                if (sb.length() > 1) sb.append(", ");
                String n = f.getName();
                sb.append(n.startsWith("_") ? n.substring(1) : n).append('=').append(ObjectToString(f.get(o)));
            } catch (Exception e) { /* skip */ }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String s) {
        return Enum.valueOf(cls, s);
    }

    // ---------------- nested types ----------------
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface ActivityObject { }
    @Retention(RetentionPolicy.RUNTIME) public @interface Hide { }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER) public @interface Pixel { }
}

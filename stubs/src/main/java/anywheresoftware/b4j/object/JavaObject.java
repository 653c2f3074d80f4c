// Stand-in for the B4A runtime, written for this project: calls any Java/Android member by reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        Object a = ba.getActivity();
        setObject(a != null ? a : ba.context);
    }
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }
    public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            Object[] a = match(c.getParameterTypes(), args);
            if (a != null) { setObject(c.newInstance(a)); return this; }
        }
        throw new NoSuchMethodException(className + ".<init>");
    }

    private Class<?> cls() { Object o = getObject(); return o instanceof Class ? (Class<?>) o : o.getClass(); }
    private Object inst() { Object o = getObject(); return o instanceof Class ? null : o; }

    public Object RunMethod(String name, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        ArrayList<Method> ms = new ArrayList<>();
        for (Method m : cls().getMethods()) if (m.getName().equals(name)) ms.add(m);
        for (Class<?> c = cls(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals(name) && !Modifier.isPublic(m.getModifiers())) ms.add(m);
        for (Method m : ms) {
            Object[] a = match(m.getParameterTypes(), args);
            if (a == null) continue;
            m.setAccessible(true);
            try {
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : inst(), a);
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                throw e;
            }
        }
        throw new NoSuchMethodException(cls().getName() + "." + name);
    }
    public JavaObject RunMethodJO(String name, Object[] params) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, params));
        return jo;
    }

    private Field field(String name) throws NoSuchFieldException {
        for (Class<?> c = cls(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        throw new NoSuchFieldException(name);
    }
    public Object GetField(String name) throws Exception { return field(name).get(inst()); }
    public void SetField(String name, Object value) throws Exception { field(name).set(inst(), value); }

    /** The arguments converted to the parameter types (numbers, enums by name, wrappers unwrapped), or null if they do not fit. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] match(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return null;
        Object[] a = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object v = args[i];
            if (v instanceof AbsObjectWrapper && !t.isInstance(v)) v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v == null) { if (t.isPrimitive()) return null; }
            else if (t.isPrimitive()) {
                if (t == boolean.class) { if (!(v instanceof Boolean)) return null; }
                else if (t == char.class) { if (!(v instanceof Character)) return null; }
                else if (v instanceof Number) v = BA.numberCast(t, v);
                else return null;
            } else if (t.isEnum() && v instanceof String) v = Enum.valueOf((Class) t, (String) v);
            else if (!t.isInstance(v)) return null;
            a[i] = v;
        }
        return a;
    }
}

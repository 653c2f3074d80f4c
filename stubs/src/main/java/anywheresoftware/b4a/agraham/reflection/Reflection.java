// Stand-in for the B4A runtime, written for this project: reflection on a target object (fields and no-argument methods).
package anywheresoftware.b4a.agraham.reflection;

import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) { return ba.context; }
    /** The activity's BA; its {@code vg} is the activity's root layout (taken from the content view when not set). */
    public Object GetActivityBA(BA ba) {
        BA a = ba.getActivityBA();
        if (a != null && a.vg == null && a.getActivity() != null) {
            ViewGroup content = a.getActivity().findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup)
                a.vg = (ViewGroup) content.getChildAt(0);
        }
        return a;
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        throw new NoSuchFieldException(name);
    }

    public Object RunMethod(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return m.invoke(Target);
            } catch (NoSuchMethodException e) { /* look in the superclass */ }
        }
        throw new NoSuchMethodException(name);
    }
}

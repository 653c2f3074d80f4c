// Stand-in for the B4A view runtime, written for this project: LoadLayout. Inflates res/layout/<name lower-case>.xml into a
// panel and binds each view whose android:tag is "<name>" or "<name>|<tag>" to the field _<name lower-case> of ba's target
// (the view's tag becomes <tag>, or "" without one), then attaches the events whose subs exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

public final class LayoutLoader {
    private LayoutLoader() { }

    public static void load(ViewGroup panel, String name, BA ba) throws Exception {
        Context c = panel.getContext();
        // Only an Android XML layout resource is looked up in this stub, unlike B4A, which loads
        // the .bal layout file made in its designer.
        int id = c.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "layout", BA.packageName);
        if (id == 0) throw new RuntimeException("Layout file not found: " + name);
        // text, text size and colour given to each view in the XML (kept for the label of a custom view's placeholder)
        final IdentityHashMap<View, Object[]> texts = new IdentityHashMap<>();
        final LayoutInflater inf = LayoutInflater.from(c).cloneInContext(c);
        inf.setFactory2(new LayoutInflater.Factory2() {
            @Override public View onCreateView(View parent, String tag, Context cx, AttributeSet attrs) {
                String prefix = tag.indexOf('.') >= 0 ? null : tag.equals("WebView") ? "android.webkit." : tag.equals("View") ? "android.view." : "android.widget.";
                View v;
                try { v = inf.createView(cx, tag, prefix, attrs); } catch (Exception e) { return null; }
                TypedArray a = cx.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
                if (a.hasValue(0) || a.hasValue(1) || a.hasValue(2))
                    texts.put(v, new Object[] {a.hasValue(0) ? a.getDimension(0, 0) : null, a.hasValue(1) ? a.getColor(1, 0) : null, a.getText(2)});
                a.recycle();
                return v;
            }
            @Override public View onCreateView(String tag, Context cx, AttributeSet attrs) { return onCreateView(null, tag, cx, attrs); }
        });
        int before = panel.getChildCount();
        if (isMerge(c, id)) inf.inflate(id, panel, true);
        else {
            View root = inf.inflate(id, panel, false);
            panel.addView(root, panel instanceof BALayout ? new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ArrayList<View> views = new ArrayList<>();
        for (int i = before; i < panel.getChildCount(); i++) collect(panel.getChildAt(i), views);
        Object target = target(ba);
        Class<?> cls = target != null ? target.getClass() : Class.forName(ba.className);
        ArrayList<Object[]> custom = new ArrayList<>();
        for (View v : views) {
            String t = v.getTag() instanceof String ? (String) v.getTag() : "";
            int bar = t.indexOf('|');
            String vname = bar < 0 ? t : t.substring(0, bar);
            v.setTag(bar < 0 ? "" : t.substring(bar + 1));
            Field f = vname.length() == 0 ? null : field(cls, "_" + vname.toLowerCase(Locale.ROOT));
            if (f != null && customView(f.getType())) { custom.add(new Object[] {v, f, vname}); continue; }
            if (f != null) {
                if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                    AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
                    setObject(w, v);
                    f.set(target, w);
                } else if (f.getType().isInstance(v)) f.set(target, v);
            }
            ViewWrapper.attachEvents(ba, v, vname);
            if (v instanceof WebView) WebViewWrapper.attach(ba, (WebView) v, vname);
            if (v instanceof Spinner) SpinnerWrapper.attach(ba, (Spinner) v, vname);
        }
        for (Object[] cv : custom) createCustomView(ba, target, (View) cv[0], (Field) cv[1], (String) cv[2], texts.get(cv[0]));
    }

    /** Creates the B4X custom view of the field's type on its placeholder: _initialize(ba, target, name) then _designercreateview(base, lbl, props). */
    private static void createCustomView(BA ba, Object target, View base, Field f, String vname, Object[] text) throws Exception {
        Object cv = f.getType().getDeclaredConstructor().newInstance();
        method(f.getType(), "_initialize").invoke(cv, ba, target, vname);
        TextView tv = new TextView(base.getContext());
        if (text != null) {
            if (text[0] != null) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) text[0]);
            if (text[1] != null) tv.setTextColor((Integer) text[1]);
            if (text[2] != null) tv.setText((CharSequence) text[2]);
        }
        LabelWrapper lbl = new LabelWrapper();
        lbl.setObject(tv);
        Map props = new Map();
        // The props map is always left empty in this stub, unlike B4A, which fills it with the
        // custom properties set on the view in the designer.
        props.Initialize();
        Method m = method(f.getType(), "_designercreateview");
        if (m == null) m = method(f.getType(), "DesignerCreateView");
        Class<?> bt = m.getParameterTypes()[0];
        Object b;
        if (AbsObjectWrapper.class.isAssignableFrom(bt) && bt != AbsObjectWrapper.class) {
            b = bt.getDeclaredConstructor().newInstance();
            setObject((AbsObjectWrapper<?>) b, base);
        } else if (bt.isInstance(base) && bt != Object.class) b = base;
        else { B4XViewWrapper x = new B4XViewWrapper(); x.setObject(base); b = x; }
        f.set(target, cv);
        m.invoke(cv, b, lbl, props);
    }

    static boolean customView(Class<?> t) { return method(t, "_designercreateview") != null || method(t, "DesignerCreateView") != null; }

    private static Method method(Class<?> t, String name) {
        for (Method m : t.getMethods()) if (m.getName().equals(name) && m.getParameterTypes().length == 3) return m;
        return null;
    }
    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) { f.setAccessible(true); return f; }
        return null;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setObject(AbsObjectWrapper w, Object o) { w.setObject(o); }

    private static void collect(View v, ArrayList<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof WebView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static boolean isMerge(Context c, int id) throws Exception {
        try (XmlResourceParser p = c.getResources().getLayout(id)) {
            int e;
            while ((e = p.next()) != XmlPullParser.START_TAG && e != XmlPullParser.END_DOCUMENT) { }
            return e == XmlPullParser.START_TAG && "merge".equals(p.getName());
        }
    }

    private static Object target(BA ba) {
        return ba.getEventTarget();
    }
}

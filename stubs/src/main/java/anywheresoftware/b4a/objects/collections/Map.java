// Stand-in for the B4A runtime, written for this project: the Map collection over an insertion-ordered LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() { setObject(new MyMap()); }
    public void Put(Object key, Object value) { getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object defaultValue) {
        MyMap m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
    }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public Object Remove(Object key) { return getObject().remove(key); }
    public void Clear() { getObject().clear(); }
    public int getSize() { return getObject().size(); }
    public List Keys() { return listOf(new ArrayList<>(getObject().keySet())); }
    public List Values() { return listOf(new ArrayList<>(getObject().values())); }
    public Object GetKeyAt(int index) { return new ArrayList<>(getObject().keySet()).get(index); }
    public Object GetValueAt(int index) { return new ArrayList<>(getObject().values()).get(index); }

    private static List listOf(java.util.List<Object> l) {
        List r = new List();
        r.setObject(l);
        return r;
    }
}

// Stand-in for the B4A runtime, written for this project: the List collection over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }
    @SuppressWarnings("unchecked")
    public void Initialize2(List other) { setObject(other.getObject()); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List other) { getObject().addAll(other.getObject()); }
    public void AddAllAt(int index, List other) { getObject().addAll(index, other.getObject()); }
    public void InsertAt(int index, Object item) { getObject().add(index, item); }
    public void Set(int index, Object item) { getObject().set(index, item); }
    public Object Get(int index) { return getObject().get(index); }
    public void RemoveAt(int index) { getObject().remove(index); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }
    public void Clear() { getObject().clear(); }
    public int getSize() { return getObject().size(); }

    /** Numbers sort by value, anything else by its text. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = (a, b) -> a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : BA.ObjectToString(a).compareTo(BA.ObjectToString(b));
        Collections.sort(getObject(), ascending ? c : c.reversed());
    }
}

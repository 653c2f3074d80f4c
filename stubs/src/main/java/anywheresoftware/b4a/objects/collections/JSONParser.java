// Stand-in for the B4A runtime, written for this project: JSON to Map/List (nested values as MyMap/ArrayList) and back, on org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
    private String text;

    public void Initialize(String text) { this.text = text; }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(text)));
        return m;
    }

    @SuppressWarnings("unchecked")
    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject((java.util.List<Object>) convert(new JSONArray(text)));
        return l;
    }

    public Object NextValue() throws JSONException {
        return convert(new org.json.JSONTokener(text).nextValue());
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject jo = (JSONObject) o;
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, convert(jo.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            ArrayList<Object> l = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) l.add(convert(ja.get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) { root = map.getObject(); }
        public void Initialize2(List list) { root = list.getObject(); }

        public String ToString() throws JSONException { return json(root).toString(); }
        public String ToPrettyString(int indent) throws JSONException {
            Object j = json(root);
            return j instanceof JSONObject ? ((JSONObject) j).toString(indent) : ((JSONArray) j).toString(indent);
        }

        private static Object json(Object o) throws JSONException {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o == null) return JSONObject.NULL;
            if (o instanceof java.util.Map) {
                JSONObject jo = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) jo.put(String.valueOf(e.getKey()), json(e.getValue()));
                return jo;
            }
            if (o instanceof java.util.Collection || o instanceof Object[]) {
                JSONArray ja = new JSONArray();
                for (Object v : o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.Collection<?>) o) ja.put(json(v));
                return ja;
            }
            if (o instanceof Number || o instanceof Boolean || o instanceof String) return o;
            return String.valueOf(o);
        }
    }
}

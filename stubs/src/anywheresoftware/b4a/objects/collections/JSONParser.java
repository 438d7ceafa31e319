// Stand-in for the B4A runtime's JSONParser and JSONParser.JSONGenerator, written from their callers: main,
// listatavoli(slide) and leggimessaggi parse each HTTP reply with Initialize(text) + NextObject(); sync turns a
// request Map into the POST body with JSONGenerator.Initialize(map) + ToString(). Built on org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    private String text;

    public void Initialize(String text) { this.text = text; }

    /** The text must be one JSON object. Numbers stay as org.json reads them (Integer, Long or Double), a JSON null
     *  stays JSONObject.NULL, and nested objects/arrays become java.util.Map/java.util.List. */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toJava(new JSONObject(text)));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T toJava(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, toJava(o.opt(k))); }
            return (T) m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) l.add(toJava(a.opt(i)));
            return (T) l;
        }
        return (T) v;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException { json = (JSONObject) toJson(map.getObject()); }

        public String ToString() { return json.toString(); }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List<?>) o) a.put(toJson(x));
                return a;
            }
            return o == null ? JSONObject.NULL : o;
        }
    }
}

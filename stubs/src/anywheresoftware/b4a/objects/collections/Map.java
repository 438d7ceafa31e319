// Stand-in for the B4A runtime's collections.Map, written from its callers (sync, returnrequest, main, i18n,
// listatavoli*, db, ...): a wrapper of a java.util.Map that keeps insertion order (GetKeyAt/GetValueAt drive
// main's callSeq queue). Get of a missing key returns null.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<Object, Object>()); }
    public void Clear() { getObject().clear(); }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object defValue) { return getObject().containsKey(key) ? getObject().get(key) : defValue; }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Remove(Object key) { return getObject().remove(key); }
    public int getSize() { return getObject().size(); }
    public Object GetKeyAt(int index) { return new ArrayList<Object>(getObject().keySet()).get(index); }
    public Object GetValueAt(int index) { return new ArrayList<Object>(getObject().values()).get(index); }

    /** A snapshot of the keys, in insertion order. */
    public BA.IterableList Keys() {
        final ArrayList<Object> keys = new ArrayList<Object>(getObject().keySet());
        return new BA.IterableList() {
            public Object Get(int index) { return keys.get(index); }
            public int getSize() { return keys.size(); }
        };
    }
}

// Stand-in for the Xml2Map class module (com.cytaria.libertyrestaurant.xml2map), written from its caller i18n:
// _loadfile(File.getDirAssets(), "i18n*.xml") returns a Map {root element name -> its content}. An element with child
// elements becomes a java.util.Map of child name -> content (a name that repeats becomes a java.util.List of the
// contents, in file order); an element without children becomes its text ("" when empty). Attributes are ignored.
package com.cytaria.libertyrestaurant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class xml2map {
    public String _initialize(BA _ba) throws Exception {
        return "";
    }

    public Map _loadfile(String _dir, String _filename) throws Exception {
        LinkedHashMap<Object, Object> root = new LinkedHashMap<Object, Object>();
        try (InputStream in = File.OpenInput(_dir, _filename)) {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setInput(in, null);
            if (p.nextTag() == XmlPullParser.START_TAG) root.put(p.getName(), element(p));
        }
        Map m = new Map();
        m.setObject(root);
        return m;
    }

    /** Reads the element whose START_TAG is current, up to its END_TAG. */
    @SuppressWarnings("unchecked")
    private static Object element(XmlPullParser p) throws Exception {
        LinkedHashMap<Object, Object> children = null;
        StringBuilder text = new StringBuilder();
        // Attributes are never read in this stub, whereas Xml2Map stores an element's attributes
        // under an "Attributes" key of its map.
        for (int ev; (ev = p.next()) != XmlPullParser.END_TAG; ) {
            if (ev == XmlPullParser.TEXT) text.append(p.getText());
            else if (ev == XmlPullParser.START_TAG) {
                String name = p.getName();
                Object value = element(p);
                if (children == null) children = new LinkedHashMap<Object, Object>();
                Object old = children.get(name);
                if (old == null) children.put(name, value);
                else if (old instanceof java.util.List) ((java.util.List<Object>) old).add(value);
                else {
                    ArrayList<Object> list = new ArrayList<Object>();
                    list.add(old);
                    list.add(value);
                    children.put(name, list);
                }
            }
        }
        return children != null ? children : text.toString();
    }
}

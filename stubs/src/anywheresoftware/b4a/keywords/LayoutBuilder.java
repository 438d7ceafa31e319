// Stand-in for the B4A runtime's LayoutBuilder (+ViewWrapperAndAnchor), written from its callers: the designer scripts
// (setScaleRate/scaleAll are no-ops: our layout files are in dip, already converted to px here), and the LoadLayout of
// ActivityWrapper/PanelWrapper/TabStripViewPager. Layouts are JSON files in the assets (layouts/<name>.json).
// Each view is created under its parent, bound to the module's field _<name lower-case> and wired
// to _<name lower-case>_<event>; then designerscripts.LS_<name lower-case>.LS_general runs.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    private static final WeakHashMap<View, String> names = new WeakHashMap<View, String>();
    private static final Map<String, Class<?>> TYPES = Map.of("Panel", PanelWrapper.class, "Label", LabelWrapper.class,
            "Button", ButtonWrapper.class, "EditText", EditTextWrapper.class, "ImageView", ImageViewWrapper.class,
            "ScrollView", ScrollViewWrapper.class, "TabStrip", TabStripViewPager.class, "WebView", WebViewWrapper.class,
            "Spinner", SpinnerWrapper.class);

    /**
     * Ignores the rate in this stub, whereas in B4A it sets the rate that the designer script's
     * AutoScaleAll scales views by.
     */
    public static void setScaleRate(double rate) {
    }

    /**
     * Leaves every view unchanged here; in B4A it resizes and moves the views, and scales their
     * text, by the scale rate.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
    }

    /** The layout-file name of a view created by LoadLayout, or the event name of one created in code, else null. */
    public static String designerName(View v) {
        return names.get(v);
    }

    /** Names a view created in code by the event name it was initialised with. */
    public static void nameInCode(View v, String eventName) {
        if (eventName.length() > 0)
            names.put(v, eventName);
    }

    /** Loads layouts/<name>.json into root (width/height: root size in px, 0 = screen size). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LayoutValues loadLayout(BA ba, ViewGroup root, String name, int width, int height) throws Exception {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        float d = dm.density;
        if (width <= 0) width = dm.widthPixels;
        if (height <= 0) height = dm.heightPixels;
        String json;
        // Reads a JSON file under layouts/ in the assets, unlike B4A, which loads the designer's
        // binary .bal layout file.
        try (InputStream in = File.OpenInput(File.getDirAssets(), "layouts/" + name + ".json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray list = new JSONObject(json).getJSONArray("views");
        HashMap<String, View> byName = new HashMap<String, View>();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String n = j.getString("name"), key = n.toLowerCase(BA.cul), type = j.getString("type");
            if (!TYPES.containsKey(type)) throw new RuntimeException("Layout " + name + ": unknown view type " + type);
            ViewWrapper w = (ViewWrapper) TYPES.get(type).getDeclaredConstructor().newInstance();
            View v = w.newView(root.getContext());
            w.setObject(v);
            ViewGroup parent = root;
            String p = j.optString("parent", "");
            if (p.length() > 0) {
                View pv = byName.get(p.toLowerCase(BA.cul));
                if (!(pv instanceof ViewGroup)) throw new RuntimeException("Layout " + name + ": " + n + " has an unknown parent " + p);
                parent = pv instanceof ScrollView ? (ViewGroup) ((ScrollView) pv).getChildAt(0) : (ViewGroup) pv;
            }
            parent.addView(v, new BALayout.LayoutParams(px(j, "left", d), px(j, "top", d), px(j, "width", d), px(j, "height", d)));
            apply(w, j, type, d);
            ViewWrapper.wire(v, ba, n);
            byName.put(key, v);
            names.put(v, n);
            bind(ba, key, v);
            views.put(key, new ViewWrapperAndAnchor(w));
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = d;
        Class<?> script;
        try {
            script = Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.')) + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            return lv;
        }
        Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class);
        try {
            m.invoke(null, ba, root, lv, new HashMap<String, Object>(), views, width, height, d);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        return lv;
    }

    private static int px(JSONObject j, String key, float d) {
        return Math.round((float) j.optDouble(key, 0) * d);
    }

    private static void apply(ViewWrapper<?> w, JSONObject j, String type, float d) throws Exception {
        View v = w.getObject();
        w.setVisible(j.optBoolean("visible", true));
        v.setTag(j.optString("tag", ""));
        if (j.has("color")) w.setColor(Color.parseColor(j.getString("color")));
        if (w instanceof TextViewWrapper) {
            TextViewWrapper<?> t = (TextViewWrapper<?>) w;
            t.setText(j.optString("text", ""));
            if (j.has("textColor")) t.setTextColor(Color.parseColor(j.getString("textColor")));
            t.setTextSize((float) j.optDouble("textSize", 14));
            String g = j.optString("gravity", type.equals("Label") ? "LEFT|CENTER_VERTICAL" : "");
            if (g.length() > 0) {
                int gravity = 0;
                for (String s : g.split("\\|")) gravity |= android.view.Gravity.class.getField(s.trim()).getInt(null);
                t.setGravity(gravity);
            }
            if (j.optBoolean("singleLine", false)) t.setSingleLine(true);
        }
        if (w instanceof EditTextWrapper) {
            ((EditTextWrapper) w).setHint(j.optString("hint", ""));
            if (j.optBoolean("password", false)) ((EditTextWrapper) w).setPasswordMode(true);
        }
        if (w instanceof ImageViewWrapper) ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
        if (j.has("image")) // only ImageViews have one
            ((ImageViewWrapper) w).setBitmap(Common.LoadBitmap(File.getDirAssets(), j.getString("image")).getObject());
        if (w instanceof ScrollViewWrapper)
            ((ScrollViewWrapper) w).getPanel().setHeight(px(j, "height", d));
    }

    /** Sets the view into the module's public field _<key> when the field is a wrapper of a fitting type. */
    @SuppressWarnings("unchecked")
    private static void bind(BA ba, String key, View v) throws Exception {
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Class<?> cls;
        try {
            cls = target != null && target.getClass().getName().equals(ba.className) ? target.getClass() : Class.forName(ba.className);
        } catch (ClassNotFoundException e) {
            return;
        }
        Field f;
        try {
            f = cls.getField("_" + key);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (!AbsObjectWrapper.class.isAssignableFrom(f.getType()) || !wrappedType(f.getType()).isInstance(v)) return;
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && !cls.isInstance(target)) return;
        AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.get(isStatic ? null : target);
        if (w == null) {
            w = (AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
            f.set(isStatic ? null : target, w);
        }
        w.setObject(v);
    }

    /** The object type a wrapper class holds (its first concrete type argument up the hierarchy). */
    private static Class<?> wrappedType(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class)
                return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return View.class;
    }
}

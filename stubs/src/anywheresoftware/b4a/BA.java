// Stand-in for the B4A runtime class BA (the per-module event dispatcher), written from its callers in this app:
// the activity/service boilerplate, class modules (spinnermenu), Common and the wrappers.
// Subs are looked up by lower-case name in htSubs (static methods for activities/services, instance methods on
// eventsTarget for class modules). Activity and service process BAs are registered by module name so that
// CallSubDelayed and friends can find them; WaitFor waiters, LastException and the paused flag live on the
// module's process BA.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

public class BA {
    public static Application applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public Context context;
    public Activity activity;
    public Service service;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public String className;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;

    // state kept on the module's process BA (see root())
    private boolean paused;
    private Exception lastException;
    private final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    private static final HashMap<String, BA> processBAs = new HashMap<String, BA>();
    private static final HashMap<String, ArrayList<Object[]>> pendingCalls = new HashMap<String, ArrayList<Object[]>>();
    private static WeakReference<Activity> resumed = new WeakReference<Activity>(null);
    private static final Set<Activity> liveActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    private static class Waiter {
        final String event; final Object filter; final ResumableSub rs; final BA ba;
        Waiter(String event, Object filter, ResumableSub rs, BA ba) { this.event = event; this.filter = filter; this.rs = rs; this.ba = ba; }
    }

    /** Process BA (processBA == null; context = app context or the Service) or activity BA (context = the Activity). */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        setApplication(context);
        this.context = context;
        this.className = className;
        if (context instanceof Activity) {
            activity = (Activity) context;
            liveActivities.add(activity);
        }
        if (context instanceof Service)
            service = (Service) context;
        this.processBA = processBA;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            processBAs.put(simpleName(className), this);
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** Class-module BA: subs are instance methods of eventsTarget. */
    public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        context = parentBA.context;
        activity = parentBA.activity;
        service = parentBA.service;
        processBA = parentBA.root();
        sharedProcessBA = parentBA.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    private static void setApplication(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == applicationContext)
            return;
        applicationContext = app;
        Common.Density = app.getResources().getDisplayMetrics().density;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { liveActivities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { liveActivities.add(a); resumed = new WeakReference<Activity>(a); }
            public void onActivityPaused(Activity a) { if (resumed.get() == a) resumed = new WeakReference<Activity>(null); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { liveActivities.remove(a); onActivityPaused(a); }
        });
    }

    private static String simpleName(String className) {
        return className.substring(className.lastIndexOf('.') + 1).toLowerCase(cul);
    }

    /** The module's process BA (itself for a process BA). */
    private BA root() {
        return processBA == null ? this : processBA;
    }

    public static Activity foregroundActivity() {
        Activity a = resumed.get();
        return a == null || a.isFinishing() ? null : a;
    }

    /** Finishes every activity of the app that is still alive (ExitApplication). */
    public static void finishAllActivities() {
        for (Activity a : new ArrayList<Activity>(liveActivities))
            a.finish();
    }

    public BA getActivityBA() {
        if (activity != null && eventsTarget == null)
            return this;
        WeakReference<BA> w = sharedProcessBA == null ? null : sharedProcessBA.activityBA;
        return w == null ? null : w.get();
    }

    public Context getContextForUI() {
        BA a = getActivityBA();
        if (a != null && a.activity != null && !a.activity.isFinishing())
            return a.activity;
        if (activity != null && !activity.isFinishing())
            return activity;
        Activity f = foregroundActivity();
        return f != null ? f : applicationContext;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (n.length() > 1 && n.charAt(0) == '_' && !htSubs.containsKey(n.substring(1).toLowerCase(cul))) {
                m.setAccessible(true);
                htSubs.put(n.substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /**
     * Always false, as in a release build; B4A returns true only while the app runs in rapid-debug
     * shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * The empty body drops any result from an activity started for a result, whereas B4A hands
     * that result to the callback that started the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setActivityPaused(boolean value) {
        root().paused = value;
    }

    public boolean isActivityPaused() {
        return root().paused;
    }

    public void setLastException(Exception e) {
        root().lastException = e;
    }

    public Exception getLastException() {
        return root().lastException;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    // ---- events ----

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String key = event.toLowerCase(cul);
        if (params == null)
            params = new Object[0];
        if (resumeWaiter(sender, key, params))
            return null;
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event (module paused): " + key);
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(key, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs == null ? null : htSubs.get(key);
            if (m == null)
                return null;
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, coerceArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (Exception e) {
            throw rethrow(e);
        } finally {
            senderHolder.set(old);
            if (key.equals("activity_resume") || key.equals("service_create") || key.equals("service_start"))
                deliverPending();
        }
    }

    public boolean raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() { raiseEvent(sender, event, params); }
        });
        return true;
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() { raiseEvent2(sender, false, event, throwErrorIfMissing, params); }
        });
        return null;
    }

    private static RuntimeException rethrow(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    // ---- WaitFor / ResumableSub ----

    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        root().waiters.add(new Waiter(event.toLowerCase(cul), senderFilter, rs, this));
    }

    private boolean resumeWaiter(Object sender, String key, Object[] params) {
        ArrayList<Waiter> list = root().waiters;
        for (Waiter w : list) {
            if (w.event.equals(key) && (w.filter == null || w.filter == sender || w.filter.equals(sender))) {
                list.remove(w);
                try {
                    w.rs.resume(w.ba, params);
                } catch (Exception e) {
                    throw rethrow(e);
                }
                return true;
            }
        }
        return false;
    }

    // ---- CallSub family ----

    /** Class of a module given as a Class or as a (case-insensitive) module name in the caller's package. */
    public Class<?> moduleClass(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        String pkg = className.substring(0, className.lastIndexOf('.'));
        try {
            return Class.forName(pkg + "." + String.valueOf(component).toLowerCase(cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Module not found: " + component, e);
        }
    }

    /** The process BA of an activity that is resumed, or of a service that is running; else null. */
    public static BA runningModule(Class<?> cls) {
        BA p = processBAs.get(cls.getSimpleName().toLowerCase(cul));
        if (p == null)
            return null;
        if (Service.class.isAssignableFrom(cls))
            return p.service != null ? p : null;
        BA a = p.getActivityBA();
        return !p.paused && a != null && a.activity != null && !a.activity.isFinishing() ? p : null;
    }

    /** Posts a call of sub in the target module; a target activity/service that is not running is started first. */
    public void callSubDelayed(Object component, String sub, final Object... args) {
        final Class<?> cls = moduleClass(component);
        final String key = sub.toLowerCase(cul);
        handler.post(new Runnable() {
            public void run() {
                if (Msgbox.holdWhileModal(this))
                    return;
                BA target = runningModule(cls);
                if (target != null) {
                    target.raiseEvent(null, key, args);
                    return;
                }
                ArrayList<Object[]> list = pendingCalls.get(cls.getName());
                if (list == null)
                    pendingCalls.put(cls.getName(), list = new ArrayList<Object[]>());
                list.add(new Object[] {key, args});
                if (list.size() > 1 || resumeComing(cls))
                    return; // already being started or created: delivered after its activity_resume / service_create
                if (Service.class.isAssignableFrom(cls)) {
                    Common.StartService(BA.this, cls);
                } else if (Activity.class.isAssignableFrom(cls)) {
                    Common.StartActivity(BA.this, cls);
                } else {
                    pendingCalls.remove(cls.getName());
                    LogInfo("CallSubDelayed: not an activity or service: " + cls.getName());
                }
            }
        });
    }

    /** True if an instance of the activity will raise activity_resume without a new start: the resumed one whose
     *  activity_resume is still to come, or one still waiting for its layout (no activity BA yet). */
    private static boolean resumeComing(Class<?> cls) {
        BA p = processBAs.get(cls.getSimpleName().toLowerCase(cul));
        BA a = p == null ? null : p.getActivityBA();
        if (a != null && a.activity != null && a.activity == foregroundActivity())
            return true;
        for (Activity x : liveActivities)
            if (x.getClass() == cls && !x.isFinishing() && (a == null || a.activity != x))
                return true;
        return false;
    }

    private void deliverPending() {
        BA r = root();
        ArrayList<Object[]> list = pendingCalls.remove(r.className);
        if (list == null)
            return;
        for (Object[] call : list)
            r.raiseEvent(null, (String) call[0], (Object[]) call[1]);
    }

    // ---- argument conversion ----

    private static Object[] coerceArgs(Class<?>[] types, Object[] params) {
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            out[i] = coerce(i < params.length ? params[i] : null, types[i]);
        return out;
    }

    private static Object coerce(Object v, Class<?> t) {
        if (v == null) {
            if (!t.isPrimitive()) return null;
            if (t == boolean.class) return Boolean.FALSE;
            v = Integer.valueOf(0);
        } else if (t.isInstance(v)) {
            return v;
        }
        if (t == boolean.class || t == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
        if (t == String.class) return ObjectToString(v);
        if (t == int.class || t == Integer.class) return Integer.valueOf((int) ObjectToLongNumber(v));
        if (t == long.class || t == Long.class) return Long.valueOf(ObjectToLongNumber(v));
        if (t == double.class || t == Double.class) return Double.valueOf(ObjectToNumber(v));
        if (t == float.class || t == Float.class) return Float.valueOf((float) ObjectToNumber(v));
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            try {
                return AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) t.getDeclaredConstructor().newInstance(),
                        v instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) v).getObjectOrNull() : v);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (v instanceof AbsObjectWrapper)
            return ((AbsObjectWrapper<?>) v).getObjectOrNull();
        return v;
    }

    // ---- conversions used by the generated code ----

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /** Whole values as integers, others as the double of the float's own shortest decimal (0.1f prints "0.1"). */
    public static String NumberToString(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return NumberToString(Double.parseDouble(Float.toString(value)));
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Double || o instanceof Float)
            return (long) ((Number) o).doubleValue();
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : parseBoolean(String.valueOf(o));
    }

    public static boolean parseBoolean(String s) {
        return "true".equalsIgnoreCase(s.trim());
    }

    /** Index of the first value equal to test (numbers compared by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    /** "[field=value, ...]" of the public instance fields of a B4A Type object. */
    public static String TypeToString(Object o, boolean b4xObject) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                f.setAccessible(true);
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }
}

package com.cytaria.libertyrestaurant;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.loadClass;

import android.app.*;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** The phone: runs the app under Robolectric as the launcher, the system and a user would. */
public class Device {
    private static final int MAX_ROUNDS = 4000;
    /** Delayed work due within this many ms counts as "still busy" (5 ms layout polls, 150 ms animations). */
    private static final long HORIZON_MS = 300, HTTP_WAIT_MS = 20_000;
    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private int startId, toastsAtInput;
    private String external;

    /** The app's static state as a new process has it (tests of one JVM share the classes): field → value,
     *  and for final collections/maps their first content. Taken once, when Device is first used. */
    private static final Map<java.lang.reflect.Field, Object> FRESH = new LinkedHashMap<>();
    static {
        String me = "com/cytaria/libertyrestaurant/main.class", url = Device.class.getClassLoader().getResource(me).getPath();
        java.nio.file.Path root = java.nio.file.Paths.get(url.substring(0, url.length() - me.length()));
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                String n = root.relativize(f).toString().replace(".class", "").replace('/', '.');
                try {
                    for (java.lang.reflect.Field fd : Class.forName(n, true, Device.class.getClassLoader()).getDeclaredFields()) {
                        int m = fd.getModifiers();
                        if (!java.lang.reflect.Modifier.isStatic(m) || fd.isSynthetic()) continue;
                        fd.setAccessible(true);
                        Object v = fd.get(null);
                        if (!java.lang.reflect.Modifier.isFinal(m)) FRESH.put(fd, v);
                        else if (v instanceof java.util.Collection) FRESH.put(fd, new ArrayList<>((java.util.Collection<?>) v));
                        else if (v instanceof Map) FRESH.put(fd, new LinkedHashMap<>((Map<?, ?>) v));
                    }
                } catch (Throwable e) { /* a class that cannot load here is not the app's state */ }
            }
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Puts the app's static state back as a new process has it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void freshProcess() throws Exception {
        for (Map.Entry<java.lang.reflect.Field, Object> e : FRESH.entrySet()) {
            java.lang.reflect.Field f = e.getKey();
            if (!java.lang.reflect.Modifier.isFinal(f.getModifiers())) { f.set(null, e.getValue()); continue; }
            Object v = f.get(null);
            if (v instanceof Map && !new LinkedHashMap<>((Map) v).equals(e.getValue())) { ((Map) v).clear(); ((Map) v).putAll((Map) e.getValue()); }
            if (v instanceof java.util.Collection && !new ArrayList<>((java.util.Collection) v).equals(e.getValue())) {
                ((java.util.Collection) v).clear();
                ((java.util.Collection) v).addAll((java.util.Collection) e.getValue());
            }
        }
    }

    /** Launches main as the launcher would (in a new process), then settles. */
    public void start() {
        try { freshProcess(); } catch (Exception e) { throw new RuntimeException(e); }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX); // a phone's default: leaked cursors are not reported on the console
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), main.class.getName()));
        settle();
    }

    /** Runs due work, creates started activities/services, destroys finished ones, waits for HTTP, until quiet. */
    public void settle() {
        long httpSince = 0;
        for (int round = 0; round < MAX_ROUNDS; round++) {
            if (step()) continue;
            if (httputils2service.running.get() > 0) {
                if (httpSince == 0) httpSince = System.currentTimeMillis();
                if (System.currentTimeMillis() - httpSince < HTTP_WAIT_MS) {
                    LockSupport.parkNanos(20_000_000); // real time, for the HTTP threads
                    continue;
                }
            }
            long next = looper.getNextScheduledTaskTime().toMillis(), now = SystemClock.uptimeMillis();
            if (next == 0 || next - now > HORIZON_MS) return;
            looper.idleFor(Duration.ofMillis(Math.max(1, next - now)));
        }
        System.out.println("[device] settle: still busy after " + MAX_ROUNDS + " rounds");
    }

    private boolean step() {
        looper.idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = false;
        for (Intent i; (i = app.getNextStartedActivity()) != null; changed = true) launch(i);
        for (Intent i; (i = app.getNextStartedService()) != null; changed = true) startService(i);
        for (Intent i; (i = app.getNextStoppedService()) != null; )
            if (services.containsKey(i.getComponent().getClassName())) { services.remove(i.getComponent().getClassName()).destroy(); changed = true; }
        for (String k : new ArrayList<>(services.keySet()))
            if (shadowOf(services.get(k).get()).isStoppedBySelf()) { services.remove(k).destroy(); changed = true; }
        for (int n = stack.size() - 1; n >= 0; n--) {
            ActivityController<? extends Activity> c = stack.get(n);
            if (!c.get().isFinishing()) continue;
            boolean top = n == stack.size() - 1;
            stack.remove(n);
            if (top) c.pause().stop();
            c.destroy();
            if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume(); // restart() includes onStart
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        if (intent.getComponent() == null) { // for another app (browser...): only noted on the screen
            external = intent.getAction() + " " + intent.getDataString();
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        Class<? extends Activity> cls = (Class<? extends Activity>) loadClass(getClass().getClassLoader(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        shadowOf(c.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(c);
        c.setup();
        if (below != null) below.stop();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> s = services.get(name);
        if (s == null) {
            services.put(name, s = Robolectric.buildService((Class<? extends Service>) loadClass(getClass().getClassLoader(), name), intent));
            s.create();
        }
        s.withIntent(intent).startCommand(0, ++startId);
    }

    /** Lets s seconds of phone time pass (timers, delayed posts) in 100 ms steps, settling in between. */
    public void waitSeconds(double s) {
        long end = SystemClock.uptimeMillis() + (long) (s * 1000);
        for (long now; (now = SystemClock.uptimeMillis()) < end; settle())
            looper.idleFor(Duration.ofMillis(Math.min(100, end - now)));
    }

    public Activity foreground() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The latest dialog if it is showing over the foreground activity (or over no activity). */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return d != null && d.isShowing() && (!(c instanceof Activity) || c == foreground()) ? d : null;
    }

    // ---- reading the screen ----

    /** What the user sees: activity, dialog, toast since the last input, then the shown views (name type "text"). */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = foreground();
        sb.append('[').append(a == null ? "no activity" : a.getClass().getSimpleName()).append("]\n");
        if (dialog() != null) sb.append("[dialog] ").append(String.join(" | ", dialogTexts())).append('\n');
        if (ShadowToast.shownToastCount() > toastsAtInput) sb.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        if (external != null) sb.append("[external] ").append(external).append('\n');
        for (View root : roots()) walk(root, 0, sb, null);
        return sb.toString();
    }

    /** Every text on the screen: dialog texts, view texts, list rows. */
    public List<String> texts() {
        List<String> out = dialogTexts();
        for (View v : views()) {
            if (text(v) != null) out.add(text(v));
            if (v instanceof ListView) for (List<String> r : rows((ListView) v)) out.add(String.join(" | ", r));
        }
        return out;
    }

    /** The showing dialog's title, message, items ("* item") and buttons ("[OK]"). */
    private List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        if (d == null) return out;
        CharSequence title = shadowOf(d).getTitle();
        if (title != null && title.length() > 0) out.add(title.toString());
        if (!(d instanceof AlertDialog)) return out;
        CharSequence msg = shadowOf((AlertDialog) d).getMessage();
        if (msg != null && msg.length() > 0) out.add(msg.toString());
        CharSequence[] items = items();
        for (int i = 0; items != null && i < items.length; i++) out.add("* " + items[i]);
        for (int b : BUTTONS) if (button(b) != null) out.add("[" + button(b).getText() + "]");
        return out;
    }

    private CharSequence[] items() { // null when the dialog has no list
        try { return shadowOf((AlertDialog) dialog()).getItems(); } catch (RuntimeException e) { return null; }
    }

    /** The showing AlertDialog's button of that kind, if shown with a text. */
    private TextView button(int which) {
        View b = dialog() instanceof AlertDialog ? ((AlertDialog) dialog()).getButton(which) : null;
        return b instanceof TextView && b.getVisibility() == View.VISIBLE && ((TextView) b).getText().length() > 0 ? (TextView) b : null;
    }

    /** The activity's content views, then a dialog's custom view (drawn on top). */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        ViewGroup content = foreground() == null ? null : foreground().findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) out.add(content.getChildAt(i));
        if (dialog() instanceof AlertDialog && shadowOf((AlertDialog) dialog()).getView() != null) out.add(shadowOf((AlertDialog) dialog()).getView());
        return out;
    }

    /** The shown views in drawing order. */
    private List<View> views() {
        List<View> out = new ArrayList<>();
        for (View root : roots()) walk(root, 0, null, out);
        return out;
    }

    private void walk(View v, int depth, StringBuilder sb, List<View> out) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (out != null) out.add(v);
        if (sb != null) {
            String pad = "  ".repeat(depth), name = LayoutBuilder.designerName(v), t = text(v);
            sb.append(pad).append(name == null ? "-" : name).append(' ').append(v.getClass().getSimpleName());
            if (t != null) sb.append(" \"").append(t.length() > 60 ? t.substring(0, 57) + "..." : t).append('"');
            sb.append('\n');
            if (v instanceof ListView) for (List<String> r : rows((ListView) v)) sb.append(pad).append("  * ").append(String.join(" | ", r)).append('\n');
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), depth + 1, sb, out);
    }

    /** A TextView's text (or "(hint) hint"), null if none. */
    private static String text(View v) {
        if (!(v instanceof TextView)) return null;
        TextView t = (TextView) v;
        if (t.getText().length() > 0) return t.getText().toString().replace('\n', ' ');
        return t.getHint() == null || t.getHint().length() == 0 ? null : "(hint) " + t.getHint();
    }

    /** Per row of a ListView: the visible texts of its row view, else the item itself. */
    private static List<List<String>> rows(ListView lv) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            List<String> parts = new ArrayList<>();
            try { collect(ad.getView(i, null, lv), parts); } catch (RuntimeException e) { parts.clear(); }
            if (parts.isEmpty()) parts.add(String.valueOf(ad.getItem(i)));
            out.add(parts);
        }
        return out;
    }

    private static void collect(View v, List<String> parts) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) parts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), parts);
    }

    // ---- finding ----

    /** The shown view with that designer name (case-insensitive), else the topmost with that text (for a list row: its ListView). */
    public View find(String nameOrText) {
        Object t = target(nameOrText);
        if (t == null) throw notFound(nameOrText);
        return t instanceof View ? (View) t : (View) ((Object[]) t)[0];
    }

    /** The view with designer name key (name#n: the n-th shown one with that name), else the topmost view with text key
     *  or list row {ListView, position} with that text. */
    private Object target(String key) {
        List<View> views = views();
        int hash = key.lastIndexOf('#'), nth = 1;
        String name = key;
        if (hash > 0 && key.substring(hash + 1).matches("\\d+")) {
            name = key.substring(0, hash);
            nth = Integer.parseInt(key.substring(hash + 1));
        }
        for (View v : views) if (name.equalsIgnoreCase(LayoutBuilder.designerName(v)) && --nth == 0) return v;
        Object found = null;
        for (View v : views) {
            if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().replace('\n', ' ').trim())) found = v;
            if (!(v instanceof ListView)) continue;
            List<List<String>> rows = rows((ListView) v);
            for (int i = 0; i < rows.size(); i++) {
                boolean hit = key.equalsIgnoreCase(String.join(" | ", rows.get(i)));
                for (String part : rows.get(i)) hit |= key.equalsIgnoreCase(part.trim());
                if (hit) found = new Object[] {v, i};
            }
        }
        return found;
    }

    private AssertionError notFound(String what) {
        return new AssertionError("not found: " + what + "\n" + screen());
    }

    // ---- input (each settles afterwards) ----

    private void input() {
        toastsAtInput = ShadowToast.shownToastCount();
        external = null;
    }

    /** Taps a showing dialog's item or button, else a view by designer name or text, else a list row with that text. */
    public void tap(String key) {
        press(key, false);
    }

    /** Long-presses a view by designer name or text, else a list row with that text. */
    public void longTap(String key) {
        press(key, true);
    }

    private void press(String key, boolean longClick) {
        input();
        CharSequence[] items = longClick || !(dialog() instanceof AlertDialog) ? null : items();
        int item = -1;
        for (int i = 0; items != null && i < items.length; i++) if (key.equalsIgnoreCase(items[i].toString().trim())) item = i;
        TextView btn = longClick ? null : dialogButton(key);
        Object t = item >= 0 || btn != null ? null : target(key);
        if (item >= 0) shadowOf((AlertDialog) dialog()).clickOnItem(item);
        else if (btn != null) btn.performClick();
        else if (t instanceof View) touch((View) t, longClick);
        else if (t != null) row(t, longClick);
        else throw notFound(key);
        settle();
    }

    /** Clicks or long-clicks list row {ListView, position}. */
    private static void row(Object t, boolean longClick) {
        ListView lv = (ListView) ((Object[]) t)[0];
        int pos = (Integer) ((Object[]) t)[1];
        View child = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        AdapterView.OnItemLongClickListener l = lv.getOnItemLongClickListener();
        if (!longClick) lv.performItemClick(child, pos, lv.getAdapter().getItemId(pos));
        else if (l != null) l.onItemLongClick(lv, child, pos, lv.getAdapter().getItemId(pos));
    }

    /** A finger on the centre of the view's visible part, through its window (the topmost view there gets it,
     *  a label passes it to its panel); held for a long press. A view scrolled out of sight is clicked directly. */
    private void touch(View v, boolean longPress) {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) {
            if (longPress) v.performLongClick(); else v.performClick();
            return;
        }
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        looper.idleFor(Duration.ofMillis(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
    }

    /** Replaces the text of the EditText with that designer name (the app sees TextChanged). */
    public void type(String name, String text) {
        input();
        View v = find(name);
        if (!(v instanceof EditText)) throw new AssertionError(name + " is not an EditText\n" + screen());
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    private TextView dialogButton(String text) {
        for (int b : BUTTONS)
            if (button(b) != null && text.equalsIgnoreCase(button(b).getText().toString().trim())) return button(b);
        return null;
    }

    /** Clicks the showing dialog's button with that text. */
    public void button(String text) {
        input();
        TextView btn = dialogButton(text);
        if (btn == null) throw notFound("dialog button " + text);
        btn.performClick();
        settle();
    }

    /** The back key: to a showing dialog, else (down and up) to the foreground activity. */
    public void back() {
        input();
        Activity a = foreground();
        if (dialog() != null) dialog().onBackPressed();
        else if (a != null) {
            long t = SystemClock.uptimeMillis();
            a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        settle();
    }

    /** A finger dragged across the lower part of the screen (75 % down): left = from 80 % to 20 % of the width, right = back. */
    public void swipe(boolean left) {
        input();
        View root = foreground().getWindow().getDecorView();
        float y = root.getHeight() * .75f, from = root.getWidth() * (left ? .8f : .2f), to = root.getWidth() * (left ? .2f : .8f);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /**
     * Behind the purchase check, which the server stand-in never passes: the try itself sets main's own fields as
     * checkServer's "acquistato" branch would (server at localhost:port, connected, waiter logged in), re-opens the
     * real database as main's _firstcheckserver does, and runs main's sync queue from getListaOperatori on, which
     * ends by opening the tables list. Main must be the foreground screen.
     */
    public void connect(int port, long waiter) {
        try {
            main._ipserver = "localhost";
            main._portserver = String.valueOf(port);
            main._statoserver = "acquistato";
            main._isconnesso = true;
            main._operatorecorrente = waiter;
            db._initdatabase(main.mostCurrent.activityBA);
            main.mostCurrent._callseq.Initialize();
            for (String step : new String[] {"getListaOperatori", "getOpzioni", "getStatoTavoli", "getListaComande",
                    "getListaPiatti", "ProgressDialogHide", "showListaTavoli"})
                main.mostCurrent._callseq.Put(step, step);
            main._nexthttppostcall();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    /** One input line: tap X | longtap X | type NAME TEXT | button TEXT | back | swipe left|right | wait SECONDS | connect PORT WAITER_ID;
     *  blank and # lines skipped. */
    public void run(String line) {
        String[] p = line.trim().split("\\s+", 2);
        String arg = p.length > 1 ? p[1].trim() : "";
        switch (p[0].toLowerCase()) {
            case "": break;
            case "tap": tap(arg); break;
            case "longtap": longTap(arg); break;
            case "button": button(arg); break;
            case "back": back(); break;
            case "swipe": swipe(arg.equalsIgnoreCase("left")); break;
            case "wait": waitSeconds(Double.parseDouble(arg)); break;
            case "connect": connect(Integer.parseInt(arg.split("\\s+")[0]), Long.parseLong(arg.split("\\s+")[1])); break;
            case "type": type(arg.split("\\s+", 2)[0], arg.contains(" ") ? arg.split("\\s+", 2)[1] : ""); break;
            default: if (!p[0].startsWith("#")) throw new AssertionError("unknown input: " + line);
        }
    }
}

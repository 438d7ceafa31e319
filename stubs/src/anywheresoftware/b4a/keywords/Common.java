// Stand-in for the B4A runtime class keywords.Common (the B4A keywords), written from its callers in this app.
// Everything is static: class modules reach it through a never-assigned `__c` field.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /** Display density; set from the application's display metrics and by BALayout.setDeviceScale. */
    public static float Density = 1;

    // namespace objects: their members are static
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Bit Bit = null;
    public static final Regex Regex = null;
    public static final KeyCodes KeyCodes = null;
    public static final DialogResponse DialogResponse = null;
    public static final Application Application = new Application();

    private static Random random = new Random();
    private static final HashMap<Class<?>, Runnable> scheduledServices = new HashMap<Class<?>, Runnable>();

    public static class Application {
        public String getLabelName() {
            return BA.applicationContext.getPackageManager().getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
        }

        public String getPackageName() {
            return BA.applicationContext.getPackageName();
        }

        public String getVersionName() {
            return info().versionName;
        }

        public int getVersionCode() {
            return info().versionCode;
        }

        private static PackageInfo info() {
            try {
                return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // ---- logging, sender, exceptions ----

    public static void LogImpl(String id, String message, int color) {
        // The id and color are ignored, so only the message reaches the Android log; B4A also
        // shows the line in that color in the IDE log.
        android.util.Log.i("B4A", message);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    // ---- math, strings ----

    public static boolean Not(boolean value) {
        return !value;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Floor(double v) {
        return Math.floor(v);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double v) {
        return Math.sqrt(v);
    }

    public static long Round(double v) {
        return Math.round(v);
    }

    public static double Round2(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /** Random integer in [min, max). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static void RndSeed(long seed) {
        random = new Random(seed);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    /** `$"${x}"$` with an empty format: the value as text, whole doubles without ".0". */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(array)));
    }

    // ---- sizes ----

    public static int DipToCurrent(int length) {
        return Math.round(length * Density);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * screenSize(ba)[0]);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * screenSize(ba)[1]);
    }

    /** Size of the activity's content area when laid out, else of the display. */
    private static int[] screenSize(BA ba) {
        Context c = ba.getContextForUI();
        if (c instanceof Activity) {
            View v = ((Activity) c).findViewById(android.R.id.content);
            if (v != null && v.getWidth() > 0)
                return new int[] {v.getWidth(), v.getHeight()};
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    // ---- bitmaps ----

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.Initialize(dir, fileName);
        return bw;
    }

    /** Its caller (leggimessaggi) keeps no aspect ratio: the bitmap is scaled to width x height. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
        // keepAspectRatio is ignored, so the bitmap is always stretched to width x height; in B4A
        // a true value keeps the image's proportions inside that box.
        Bitmap b = LoadBitmap(dir, fileName).getObject();
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(Bitmap.createScaledBitmap(b, width, height, true));
        return bw;
    }

    // ---- UI ----

    public static void DoEvents() {
        // Returns at once: the UI thread's queue is pumped by the looper after the current message.
    }

    public static void ProgressDialogHide() {
        // ProgressDialogShow is never called by the app, so there is nothing to hide.
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // This shows the box and returns at once, whereas B4A's Msgbox blocks until the user
        // closes it; meanwhile only CallSubDelayed calls are held back, through Msgbox.modal.
        Msgbox.modal = showMsgbox(message, title, "OK", "", "", ba, true);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        showMsgbox(message, title, "OK", "", "", ba, true);
    }

    /** The callers give no icon (an uninitialized bitmap). */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        return showMsgbox(message, title, positive, cancel, negative, ba, cancelable);
    }

    /** A real AlertDialog; a click raises msgbox_result(POSITIVE -1 / NEGATIVE -2 / CANCEL -3) on ba, sender = the dialog. */
    private static AlertDialog showMsgbox(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            final BA ba, boolean cancelable) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(d, "msgbox_result", Integer.valueOf(which));
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getContextForUI()).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                ba.raiseEvent(d, "msgbox_result", Integer.valueOf(DialogResponse.CANCEL));
            }
        });
        AlertDialog d = b.create();
        Msgbox.register(d);
        d.show();
        return d;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    // ---- CallSub family ----

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        ba.callSubDelayed(component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        ba.callSubDelayed(component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        ba.callSubDelayed(component, sub, arg1, arg2);
    }

    /** CallSub2: runs the sub now if the target module is running (activity resumed / service running), else null. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        BA target = BA.runningModule(ba.moduleClass(component));
        return target == null ? null : target.raiseEvent(null, sub, arg);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        String name = "_" + sub.toLowerCase(BA.cul);
        for (java.lang.reflect.Method m : ba.moduleClass(component).getDeclaredMethods())
            if (m.getName().equals(name))
                return true;
        return false;
    }

    // ---- activities and services ----

    public static void StartActivity(BA ba, Object activity) {
        Context ctx = ba.getContextForUI();
        Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ctx, ba.moduleClass(activity));
        if (!(ctx instanceof Activity))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(in);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, ba.moduleClass(service)));
    }

    /** Starts the service at the given time (ticks); a later call for the same service replaces the pending one. */
    public static void StartServiceAt(final BA ba, Object service, long time, boolean duringSleep) {
        final Class<?> cls = ba.moduleClass(service);
        CancelScheduledService(ba, cls);
        Runnable r = new Runnable() {
            public void run() {
                scheduledServices.remove(cls);
                StartService(ba, cls);
            }
        };
        scheduledServices.put(cls, r);
        // A Handler delay stands in for the alarm that B4A schedules, so the start is lost if the
        // process dies first, duringSleep is ignored and the device is not woken.
        BA.handler.postDelayed(r, Math.max(0, time - System.currentTimeMillis()));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        Runnable r = scheduledServices.remove(ba.moduleClass(service));
        if (r != null)
            BA.handler.removeCallbacks(r);
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, ba.moduleClass(service)));
    }

    /** Finishes the app's activities; the process is left running. */
    public static void ExitApplication() {
        // B4A's ExitApplication ends the process; here services, static state and pending
        // scheduled starts all remain.
        BA.finishAllActivities();
    }
}

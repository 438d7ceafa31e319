// Stand-in for the B4A Phone library class phone.Phone (+PhoneIntents, PhoneVibrate), written from its callers:
// getSdkVersion, HideKeyboard(activity), PhoneIntents.OpenBrowser(url) and PhoneVibrate.Vibrate(ba, ms).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void HideKeyboard(ActivityWrapper activity) {
        View v = activity.getObjectOrNull();
        if (v == null)
            return;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class PhoneVibrate {
        public static void Vibrate(BA ba, long milliseconds) {
            Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null)
                v.vibrate(milliseconds);
        }
    }
}

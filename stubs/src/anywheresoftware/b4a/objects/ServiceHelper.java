// Stand-in for the B4A runtime class objects.ServiceHelper (+StarterHelper), written from the activity and service
// boilerplate: startFromActivity returns true (so the activity posts its WaitForLayout) and starts the app's Starter
// service once per process; startFromServiceCreate returns true; onStartCommand runs the start runnable at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static final String STARTER = "com.cytaria.libertyrestaurant.starter";
        private static Application starterStartedFor;

        /** Starts the Starter service once per process (application object), if the app has one. */
        private static void startStarter(Context context) {
            Application app = (Application) context.getApplicationContext();
            if (starterStartedFor == app)
                return;
            starterStartedFor = app;
            try {
                context.startService(new Intent(context, Class.forName(STARTER)));
            } catch (ClassNotFoundException e) {
                BA.LogInfo("no Starter service");
            }
        }

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isService) {
            startStarter(activity);
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (STARTER.equals(processBA.className))
                starterStartedFor = (Application) processBA.context.getApplicationContext();
            else
                startStarter(processBA.context);
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        /** The start intent, or the original intent a receiver forwarded in the "b4a_internal_intent" extra. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper w = new IntentWrapper();
            Parcelable inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner instanceof Intent ? (Intent) inner : intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}

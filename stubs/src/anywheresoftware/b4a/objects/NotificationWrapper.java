// Stand-in for the B4A runtime class objects.NotificationWrapper, written from its callers: nb6._build returns one
// (holding the built android.app.Notification) and leggimessaggi calls Notify(id) on it.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    /** Shows the notification; a later Notify with the same id replaces it. */
    public void Notify(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject());
    }
}

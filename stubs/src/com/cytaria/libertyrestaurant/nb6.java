// Stand-in for the NB6 notification-builder class module (com.cytaria.libertyrestaurant.nb6), written from its caller
// leggimessaggi._jobdone: _initialize(ba, channelId, channelName, "HIGH"|"DEFAULT"), _setdefaults(sound, light,
// vibrate), _customsound(uri), _smallicon(bitmap), then _build(title, text, tag, leggimessaggi.class).Notify(id).
// It builds a real android.app.Notification on its NotificationChannel (Robolectric runs API 35); tapping it starts
// the given service class with the tag in the "Notification_Tag" extra.
package com.cytaria.libertyrestaurant;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class nb6 extends B4AClass.ImplB4AClass {
    private String channelId, channelName;
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private boolean sound = true, light = true, vibrate = true;
    private Uri customSound;
    private Bitmap smallIcon;

    public String _initialize(BA _ba, String _channelid, String _channelname, String _importance) {
        ba = _ba;
        channelId = _channelid;
        channelName = _channelname;
        // Only "HIGH" is told apart in this stub, so any other level, "MIN" and "LOW" included,
        // gives default importance. NB6 maps each of its named levels.
        importance = "HIGH".equals(_importance) ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
        return "";
    }

    public String _setdefaults(boolean _sound, boolean _light, boolean _vibrate) {
        sound = _sound;
        light = _light;
        vibrate = _vibrate;
        return "";
    }

    public String _customsound(Object _uri) {
        customSound = (Uri) _uri;
        return "";
    }

    public String _smallicon(CanvasWrapper.BitmapWrapper _icon) {
        smallIcon = _icon.getObjectOrNull();
        return "";
    }

    public NotificationWrapper _build(Object _title, Object _content, String _tag, Class<?> _target) {
        Context ctx = BA.applicationContext;
        NotificationChannel ch = new NotificationChannel(channelId, channelName, importance);
        ch.enableLights(light);
        ch.enableVibration(vibrate);
        if (customSound != null)
            ch.setSound(customSound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        else if (!sound)
            ch.setSound(null, null);
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(ch);
        Notification.Builder b = new Notification.Builder(ctx, channelId);
        b.setSmallIcon(Icon.createWithBitmap(smallIcon));
        Intent in = new Intent(ctx, _target).putExtra("Notification_Tag", _tag);
        PendingIntent pi = PendingIntent.getService(ctx, 0, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        b.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content))
                .setAutoCancel(true).setContentIntent(pi);
        NotificationWrapper nw = new NotificationWrapper();
        nw.setObject(b.build());
        return nw;
    }
}

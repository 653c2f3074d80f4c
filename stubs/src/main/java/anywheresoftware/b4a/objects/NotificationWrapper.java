// Stand-in for the B4A view runtime, written for this project: posts an android Notification through NotificationManager
// on an app channel; tapping it opens the activity given to SetInfo/SetInfoNew.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    static final String CHANNEL = "default";
    private Context context;
    private String icon = "icon";
    private boolean sound = true, vibrate = true, autoCancel, initialized;
    private CharSequence title = "", body = "";
    private PendingIntent intent;

    public void Initialize() {
        context = BA.applicationContext;
        icon = "icon"; sound = true; vibrate = true; autoCancel = false; title = ""; body = ""; intent = null;
        initialized = true;
    }
    public boolean IsInitialized() { return initialized; }
    /** Name of a drawable resource of the app. */
    public void setIcon(String name) { icon = name; }
    public void setSound(boolean v) { sound = v; }
    public void setVibrate(boolean v) { vibrate = v; }
    public void setAutoCancel(boolean v) { autoCancel = v; }

    /** activity: the activity class (or its name, or an Intent) opened on tap. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = ViewWrapper.context(ba);
        if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        this.title = title; this.body = body;
        Intent i = null;
        try {
            if (activity instanceof Intent) i = (Intent) activity;
            else if (activity instanceof Class) i = new Intent(context, (Class<?>) activity);
            else if (activity instanceof String && ((String) activity).length() > 0) i = new Intent(context, Class.forName((String) activity));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public void Notify(int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(CHANNEL) == null)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        int res = context.getResources().getIdentifier(icon, "drawable", BA.packageName);
        Notification.Builder b = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(res != 0 ? res : android.R.drawable.stat_notify_more)
                .setContentTitle(title).setContentText(body).setAutoCancel(autoCancel)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        if (intent != null) b.setContentIntent(intent);
        nm.notify(id, b.build());
    }
    public void Cancel(int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}

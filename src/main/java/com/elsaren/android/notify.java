package com.elsaren.android;

// The alerts service: it holds whether notifications are enabled and whether alert mails go out;
// the pages stop it with StopService.
public class notify extends android.app.Service {
public static boolean _notifenabled = false;
public static boolean _sendalerts = false;

public static Class<?> getObject() {
return notify.class;
}
public static String  _process_globals() throws Exception{
_notifenabled = true;
_sendalerts = false;
return "";
}
@Override
public int onStartCommand(android.content.Intent intent, int flags, int startId) {
return START_NOT_STICKY;
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
}

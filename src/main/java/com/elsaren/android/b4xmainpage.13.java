package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

        public Common __c = null;

        public Timer refreshTimer = null;
        public Timer refreshTimer2 = null;

        public int defaultPollIntervalMinutes = 0;
        public int pollIntervalMinutes = 0;
        public int clockIntervalMinutes = 0;
        public boolean inBackground = false;

        public B4XViewWrapper _svpowerpnl = null;
        public B4XViewWrapper _svchartleftlbl = null;
        public B4XViewWrapper _svchartrightlbl = null;

        public int chartLabelTextSize = 0;
        public int leftGlyphCode = 0;
        public int rightGlyphCode = 0;

        public starter starterModule = null;
        public global globalModule = null;
        public locale localeModule = null;
        public notifications notificationsModule = null;
        public notify notifyModule = null;

        public String _sendproductionsummaries() throws Exception {
            try {

                if (notify.notifyEnabled) {
                // Summaries are sent only when the current language is the default language.
                if (starter.currentLanguage.equals(starter.defaultLanguage)) {

                    // The DTD, MTD and YTD values come straight from summaryValues without
                    // formatting, so a missing key shows up as whatever ObjectToString gives for a
                    // missing value.
                    String line1 = locale.translate(ba, "Totals") + " - " + locale.translate(ba, "Today") + ": " + BA.ObjectToString(starter.summaryValues.Get((Object)("DTD"))) + "  MTD: " + BA.ObjectToString(starter.summaryValues.Get((Object)("MTD"))) + "  YTD: " + BA.ObjectToString(starter.summaryValues.Get((Object)("YTD"))) + " kWh";
                    String line2 = BA.ObjectToString(starter.summaryValues.Get((Object)("surplusLine")));

                    // Tomorrow being the 1st means today is the last day of the month.
                    if (BA.ObjectToString(starter.settings.Get((Object)("monthly"))).toLowerCase().equals("true") && DateTime.GetDayOfMonth(starter.getTodayMillis() + 86400000L) == 1) {

                        // On the last day of the month both the daily and the monthly notification
                        // are shown, but only the monthly email is sent. Its body includes both
                        // lines.
                        notifications._shownotification(ba,  (locale.translate(ba, "Today's Production")), line1 , (int)(0), notifications.todayNotificationId);
                        notifications._shownotification(ba,  (locale.translate(ba, "Monthly Production")), line2 , (int)(0), notifications.monthlyNotificationId);

                        if (starter.emailEnabled ) {
                            starter.sendEmail(BA.ObjectToString(starter.settings.Get((Object)("toemail"))),  (locale.translate(ba, "Monthly Production")), line1 + "\n\n" + line2, "" );
                        }

                    }
                    else {

                    // The daily notification is only reached on days that are not the last of the
                    // month, so it is never sent twice in one day.
                    if (BA.ObjectToString(starter.settings.Get((Object)("daily"))).toLowerCase().equals("true"))  {

                        notifications._shownotification(ba,  (locale.translate(ba, "Today's Production")), line1 , (int)(0), notifications.todayNotificationId);

                        if (starter.emailEnabled ) {
                            starter.sendEmail(BA.ObjectToString(starter.settings.Get((Object)("toemail"))),  (locale.translate(ba, "Today's Production")), line1, "" );
                        }

                    }

                }

            }
            }

            } catch (Exception e) {
                // Any failure is recorded and passed to handleError instead of being thrown, and
                // the method still returns an empty string.
                ba.setLastException(e);
                global.handleError(ba);
            }
            return "";
        }
        public String  _updatechartlabels() throws Exception{
		_svchartleftlbl.setText(BA.ObjectToCharSequence(Common.Chr(leftGlyphCode)));
		_svchartrightlbl.setText(BA.ObjectToCharSequence(Common.Chr(rightGlyphCode)));
		_svchartleftlbl.setTextSize((float)(chartLabelTextSize));
		_svchartrightlbl.setTextSize((float)(chartLabelTextSize));
		return "";
}
        public String  _setpowerpanelcolor(String colText) throws Exception{
		// colText holds a color as a decimal number string; parsing it as a double first means a
		// value written like "-16777216.0" is still accepted before the cast to int.
		_svpowerpnl.setColor((int) Double.parseDouble(colText));
		return "";
}
        public String  _startrefreshtimers() throws Exception{
try {
    if (starter.appStarted) {
        // Until the app has started, the stored poll setting is not used and the default interval
        // applies instead. A non-numeric setting throws here and is routed to handleError, leaving
        // both timers unchanged.
        pollIntervalMinutes = (int) Double.parseDouble(global.pollIntervalSetting);
    }
    else {
        pollIntervalMinutes = defaultPollIntervalMinutes;
    }
		// In the background the clock runs at the poll interval, in the foreground every minute.
		if (inBackground) {
            clockIntervalMinutes = pollIntervalMinutes;
			global.logMessage(ba, "App in background, clock = " + BA.NumberToString(clockIntervalMinutes));
		}
		else {
            clockIntervalMinutes = 1;
			global.logMessage(ba, "App in foreground, clock = " + BA.NumberToString(clockIntervalMinutes));
		}
		// Both intervals are widened to long before multiplying by TicksPerMinute, so large minute
		// counts cannot overflow int. An interval of 0 minutes would give a 0 ms timer.
		refreshTimer.Initialize(ba,"UpdateTimer",(long)pollIntervalMinutes*DateTime.TicksPerMinute);
		refreshTimer2.Initialize(ba,"ClockTimer",(long)clockIntervalMinutes*DateTime.TicksPerMinute);
		refreshTimer.setEnabled(true);
		refreshTimer2.setEnabled(true);
}
catch (Exception e) {
	ba.setLastException(e);
	global.handleError(ba);
}
		return "";
}
}

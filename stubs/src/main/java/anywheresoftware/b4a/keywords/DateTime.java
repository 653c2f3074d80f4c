// Stand-in for the B4A runtime, written for this project: ticks (ms since 1970) formatted and parsed in the set formats and time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";
    private static TimeZone zone;

    private static TimeZone tz() { return zone != null ? zone : TimeZone.getDefault(); }
    private static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(tz());
        return f;
    }
    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance(tz());
        c.setTimeInMillis(ticks);
        return c;
    }

    public static long getNow() { return System.currentTimeMillis(); }
    public static String getDateFormat() { return dateFormat; }
    public static void setDateFormat(String pattern) { dateFormat = pattern; }
    public static String getTimeFormat() { return timeFormat; }
    public static void setTimeFormat(String pattern) { timeFormat = pattern; }

    public static String Date(long ticks) { return fmt(dateFormat).format(new java.util.Date(ticks)); }
    public static String Time(long ticks) { return fmt(timeFormat).format(new java.util.Date(ticks)); }
    public static long DateParse(String date) throws ParseException { return fmt(dateFormat).parse(date).getTime(); }
    public static long TimeParse(String time) throws ParseException {
        Calendar t = cal(fmt(timeFormat).parse(time).getTime()), c = cal(getNow());
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTimeInMillis();
    }
    public static long DateTimeParse(String date, String time) throws ParseException {
        return fmt(dateFormat + " " + timeFormat).parse(date + " " + time).getTime();
    }

    public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }
    public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }
    public static int GetDayOfYear(long ticks) { return cal(ticks).get(Calendar.DAY_OF_YEAR); }
    public static int GetDayOfWeek(long ticks) { return cal(ticks).get(Calendar.DAY_OF_WEEK); }
    public static int GetHour(long ticks) { return cal(ticks).get(Calendar.HOUR_OF_DAY); }
    public static int GetMinute(long ticks) { return cal(ticks).get(Calendar.MINUTE); }
    public static int GetSecond(long ticks) { return cal(ticks).get(Calendar.SECOND); }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = cal(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Fixed offset in hours (no daylight saving), as B4A's SetTimeZone. */
    public static void SetTimeZone(double offsetHours) {
        zone = new SimpleTimeZone((int) Math.round(offsetHours * TicksPerHour), "GMT");
    }
    public static double getTimeZoneOffset() { return GetTimeZoneOffsetAt(getNow()); }
    public static double GetTimeZoneOffsetAt(long ticks) { return tz().getOffset(ticks) / (double) TicksPerHour; }
}

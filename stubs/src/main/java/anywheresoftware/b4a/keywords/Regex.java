// Stand-in for the B4A runtime, written for this project: regular expressions on java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around the pattern's matches; trailing empty strings are dropped (Pattern.split). */
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }
    public static boolean IsMatch(String pattern, String text) { return Pattern.matches(pattern, text); }
    public static String Replace(String pattern, String text, String template) { return Pattern.compile(pattern).matcher(text).replaceAll(template); }
}

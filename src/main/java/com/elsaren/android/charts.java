package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class charts
{

//================================================================================
//  PROPERTIES
//================================================================================

	private static charts mostCurrent = new charts();
	public static B4XViewWrapper.XUI xui = null;

	public static int chartFontSize = 0;
	public static int chartHeight = 0;
	public static List plotList = null;
	public Common __c = null;
	public dateutils dateUtilsModule = null;
	public main mainModule = null;
	public changelog changelogModule = null;
	public starter starterModule = null;
	public nameblock nameBlock = null;
	public global globalModule = null;
	public locale localeModule = null;
	public notifications notificationsModule = null;
	public notify notifyModule = null;
	public sizetofit sizeToFitModule = null;
	public surplusdata surplusData = null;
	public theme themeModule = null;
	public utils utilsModule = null;
	public b4xpages b4xPages = null;
	public b4xcollections b4xCollections = null;
	public httputils2service httpUtils2Service = null;
	public xuiviewsutils xuiViewsUtilsModule = null;

	/**
	 * Code modules have no instance object, so callers must use the static members.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

//================================================================================
//  PUBLIC METHODS
//================================================================================

/**
 * Returns 17 for charts wider than 400, otherwise 6% of the chart width.
 * 
 * @param ba Application context
 * @param chart The chart whose width is used
 * @return The computed spacing
 */
public static float getBarSpacing(BA ba, xchart chart) throws Exception {
    // Above a width of 400 the spacing is fixed at 17. At 400 itself it is 400 * 0.06 = 24, so
    // spacing drops from 24 to 17 once the width passes 400.
    if (chart.getChartWidth() > 400) {
        return 17;
    } else {
        return (float) (chart.getChartWidth() * 0.06);
    }
}

/**
 * Returns the part before the first "-" of the list entry at the given index,
 * or "" if the index is past the end of the list or an error occurs.
 */
public static String getFirstSegment(BA ba, List seriesData, int index) throws Exception {
    String result;
    try {
        // Only the upper bound is checked. A negative index reaches Get and throws, which the
        // catch turns into "".
        if (index >= seriesData.getSize()) {
            result = "";
        } else {
            String ts = BA.ObjectToString(seriesData.Get(index));
            new List();
            Regex regex = Common.Regex;
            // Regex.Split takes a regular expression, so "-" splits on every hyphen. A string with
            // no hyphen yields one element, and the whole string is returned.
            result = BA.ObjectToString(Common.ArrayToList(Regex.Split("-", ts)).Get(0));
        }
    } catch (Exception e) {
        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        global.handleLastException(ba);
        result = "";
    }
    return result;
}
}

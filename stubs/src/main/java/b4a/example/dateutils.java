// Stand-in for the B4X DateUtils code module, written for this project: the members the app calls.
package b4a.example;

import anywheresoftware.b4a.BA;

public class dateutils {
    public static int _numberofdaysinmonth(BA ba, int month, int year) {
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }
}

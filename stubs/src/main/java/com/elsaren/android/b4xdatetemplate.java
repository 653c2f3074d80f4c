// Stand-in for the B4X library B4XDateTemplate (a date picker shown by b4xdialog), written for this project from the app's calls.
package com.elsaren.android;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xdatetemplate extends B4AClass.ImplB4AClass {
    // years the picker offers
    public int startYear = 1970;
    public int endYear = 2100;
    long selected = System.currentTimeMillis();
    DatePicker mPicker;

    public String _initialize(BA _ba) {
        ba = _ba;
        return "";
    }

    public String _setSelectedDate(long ticks) {
        selected = ticks;
        return "";
    }

    /** The picked day, at 00:00 local time. */
    public long _getSelectedDate() { return selected; }

    // called by b4xdialog: the picker view; a tap on a day ends the dialog through onPicked
    View createView(Context ctx, final Runnable onPicked) {
        mPicker = new DatePicker(ctx);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear, 0, 1);
        mPicker.setMinDate(c.getTimeInMillis());
        c.set(endYear, 11, 31);
        mPicker.setMaxDate(c.getTimeInMillis());
        c.setTimeInMillis(selected);
        final int[] ym = {c.get(Calendar.YEAR), c.get(Calendar.MONTH)};
        mPicker.init(ym[0], ym[1], c.get(Calendar.DAY_OF_MONTH), (v, year, month, day) -> {
            // a change of year or month only moves the calendar; a change of day is the pick
            boolean dayTap = year == ym[0] && month == ym[1];
            ym[0] = year;
            ym[1] = month;
            if (dayTap) {
                commit();
                onPicked.run();
            }
        });
        return mPicker;
    }

    // the picker's date becomes the selected date
    void commit() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        selected = c.getTimeInMillis();
    }
}

// Stand-in for the B4X library XUI Views utilities, written for this project from the app's calls.
package com.elsaren.android;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class xuiviewsutils {
    /** Sets the label's text to a plain value or to styled text (a CSBuilder's CharSequence). */
    public static String _setamount(BA ba, B4XViewWrapper label, Object text) {
        ((TextView) label.getObject()).setText(text instanceof CharSequence ? (CharSequence) text : String.valueOf(text));
        return "";
    }
}

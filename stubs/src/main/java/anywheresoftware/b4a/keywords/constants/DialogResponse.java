// Stand-in for the B4A runtime, written for this project: the values msgbox_result reports (as AlertDialog's buttons).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1, CANCEL = -3, NEGATIVE = -2;
}

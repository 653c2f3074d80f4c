// Stand-in for AndroidX's CompoundButtonCompat, written for this project: the one member the app calls
// (through JavaObject), done with the platform's own CompoundButton.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) { button.setButtonTintList(tint); }
}

// Stand-in for the B4A view runtime, written for this project: a wrapper for any android View.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}

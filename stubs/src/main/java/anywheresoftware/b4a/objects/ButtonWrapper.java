// Stand-in for the B4A view runtime, written for this project: Button = android Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override protected View createView(Context context) { return new Button(context); }
}

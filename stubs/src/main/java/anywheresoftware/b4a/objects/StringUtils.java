// Stand-in for the B4A runtime, written for this project: Base64 and text measuring.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Base64;

public class StringUtils {
    public String EncodeBase64(byte[] data) { return Base64.getEncoder().encodeToString(data); }
    public byte[] DecodeBase64(String data) { return Base64.getMimeDecoder().decode(data); }

    /** Height in pixels of the text laid out at the label's width with its paint. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        int w = lp != null && lp.width > 0 ? lp.width : label.getWidth();
        w = Math.max(1, w - label.getPaddingLeft() - label.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
                .setIncludePad(label.getIncludeFontPadding())
                .build().getHeight();
    }
}

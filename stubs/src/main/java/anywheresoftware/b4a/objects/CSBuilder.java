// Stand-in for the B4A runtime, written for this project: rich text built on a SpannableStringBuilder.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayDeque<Object[]> open = new ArrayDeque<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }
    public CSBuilder Append(CharSequence text) { getObject().append(text); return this; }
    public CSBuilder Color(int color) { return push(new ForegroundColorSpan(color)); }
    public CSBuilder Bold() { return push(new StyleSpan(Typeface.BOLD)); }

    private CSBuilder push(Object span) {
        open.push(new Object[]{span, getObject().length()});
        return this;
    }

    public CSBuilder Pop() {
        Object[] s = open.pop();
        SpannableStringBuilder sb = getObject();
        int start = (Integer) s[1];
        if (sb.length() > start) sb.setSpan(s[0], start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public CSBuilder PopAll() {
        while (!open.isEmpty()) Pop();
        return this;
    }
    @Override public String toString() { return getObjectOrNull() == null ? "" : getObject().toString(); }
}

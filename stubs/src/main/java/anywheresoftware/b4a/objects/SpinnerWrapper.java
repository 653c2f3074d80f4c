// Stand-in for the B4A view runtime, written for this project: Spinner of strings; raises <event>_itemclick(position, value)
// when the user picks another item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        attach(ba, getObject(), eventName);
    }
    @Override protected View createView(Context context) { return new Spinner(context, Spinner.MODE_DROPDOWN); }

    static class Adapter extends ArrayAdapter<String> {
        int textColor = 0xFF000000; float textSize = 16;
        Adapter(Context c) { super(c, android.R.layout.simple_spinner_item, new ArrayList<String>()); setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); }
        private View style(View v) {
            if (v instanceof TextView) { ((TextView) v).setTextColor(textColor); ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); }
            return v;
        }
        @Override public View getView(int p, View cv, ViewGroup parent) { return style(super.getView(p, cv, parent)); }
        @Override public View getDropDownView(int p, View cv, ViewGroup parent) { return style(super.getDropDownView(p, cv, parent)); }
    }

    /** Item listener that skips the selection made by code (and the first layout). */
    static class Listener implements AdapterView.OnItemSelectedListener {
        final BA ba; final String e; int last = -2;
        Listener(BA ba, String e) { this.ba = ba; this.e = e; }
        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (last == -2) { last = position; return; }
            if (position == last) return;
            last = position;
            if (ba != null && e.length() > 0 && ba.subExists(e + "_itemclick")) ba.raiseEvent(parent, e + "_itemclick", position, parent.getItemAtPosition(position));
        }
        @Override public void onNothingSelected(AdapterView<?> parent) { }
    }

    public static void attach(BA ba, Spinner s, String eventName) {
        if (!(s.getAdapter() instanceof Adapter)) s.setAdapter(new Adapter(s.getContext()));
        s.setOnItemSelectedListener(new Listener(ba, eventName == null ? "" : eventName.toLowerCase(BA.cul)));
    }
    private Adapter adapter() {
        if (!(getObject().getAdapter() instanceof Adapter)) attach(null, getObject(), "");
        return (Adapter) getObject().getAdapter();
    }

    public void Add(String item) { adapter().add(item); }
    public void AddAll(anywheresoftware.b4a.objects.collections.List items) {
        for (int i = 0; i < items.getSize(); i++) adapter().add(String.valueOf(items.Get(i)));
    }
    public void Clear() { adapter().clear(); }
    public int getSize() { return adapter().getCount(); }
    public String GetItem(int index) { return adapter().getItem(index); }
    public int getSelectedIndex() { return adapter().getCount() == 0 ? -1 : getObject().getSelectedItemPosition(); }
    public void setSelectedIndex(int index) {
        if (getObject().getOnItemSelectedListener() instanceof Listener) ((Listener) getObject().getOnItemSelectedListener()).last = index;
        getObject().setSelection(index);
    }
    public String getSelectedItem() { int i = getSelectedIndex(); return i < 0 ? "" : GetItem(i); }
    public int getTextColor() { return adapter().textColor; }
    public void setTextColor(int color) { adapter().textColor = color; adapter().notifyDataSetChanged(); }
    public float getTextSize() { return adapter().textSize; }
    public void setTextSize(float size) { adapter().textSize = size; adapter().notifyDataSetChanged(); }
}

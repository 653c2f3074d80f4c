// Stand-in for the B4X library B4XFloatTextField (a text field whose hint floats above the text), written for this project from the app's calls.
package com.elsaren.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xfloattextfield extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public Object _tag = "";
    // text size of the field and of the hint when it floats above the text; applied by _update()
    public float _largelabeltextsize = 16;
    public float _smalllabeltextsize = 12;
    String mEventName = "";
    BA mCallBackBA;
    EditText mText;
    TextView mHint;
    String lastText = "";

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.b4xfloattextfield");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
        innerInitialize(_ba);
        _class_globals();
        mEventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        mCallBackBA = callback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) callback).getBA() != null
                ? ((B4AClass.ImplB4AClass) callback).getBA() : _ba;
        return "";
    }

    void raise(String event, Object... args) {
        if (mCallBackBA != null && mEventName.length() > 0) mCallBackBA.raiseEvent(this, mEventName + event, args);
    }

    /**
     * The props map is never read, so designer settings such as a password or multi-line field
     * have no effect here, while the library applies them.
     */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
        ViewGroup g = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase.setObject(g);
        // the designer's Tag of the view
        if (g.getTag() != null) _tag = g.getTag();
        Context ctx = g.getContext();
        String hint = lbl != null && lbl.IsInitialized() ? lbl.getText() : "";
        mText = new EditText(ctx);
        mText.setSingleLine(true);
        mText.setHint(hint);
        mText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mText.setPadding(mText.getPaddingLeft(), (int) (14 * ctx.getResources().getDisplayMetrics().density), mText.getPaddingRight(), mText.getPaddingBottom());
        mHint = new TextView(ctx);
        mHint.setText(hint);
        mHint.setPadding(mText.getPaddingLeft(), 0, 0, 0);
        // the text field is view 0 of the base, as the app reaches it
        g.addView(mText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        g.addView(mHint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _update();
        mText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                String old = lastText;
                lastText = s.toString();
                updateHint();
                raise("_textchanged", old, lastText);
            }
        });
        mText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                raise("_enterpressed");
                return false;
            }
        });
        mText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                raise("_focuschanged", hasFocus);
            }
        });
        return "";
    }

    // the hint shows inside the empty field, and floats above once there is text
    void updateHint() {
        // The hint only switches visibility here, while the library animates it between the large
        // and the small text size.
        mHint.setVisibility(mText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Applies the two text sizes. */
    public String _update() {
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, _largelabeltextsize);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, _smalllabeltextsize);
        updateHint();
        return "";
    }

    public String _gettext() { return mText.getText().toString(); }

    public String _settext(String text) {
        mText.setText(text);
        return "";
    }

    public B4XViewWrapper _gettextfield() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(mText);
        return w;
    }

    public B4XViewWrapper _getview() { return _mbase; }

    public String _requestfocusandshowkeyboard() {
        mText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mText, InputMethodManager.SHOW_IMPLICIT);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}

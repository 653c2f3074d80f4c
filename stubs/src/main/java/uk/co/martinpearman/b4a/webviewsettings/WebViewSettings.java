// Stand-in for the WebView settings library, written for this project: setters on the WebView's android.webkit.WebSettings.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettings {
    public static void setAllowFileAccess(WebView wv, boolean v) { wv.getSettings().setAllowFileAccess(v); }
    @SuppressWarnings("deprecation")
    public static void setAppCacheEnabled(WebView wv, boolean v) { wv.getSettings().setAppCacheEnabled(v); }
    /** LOAD_DEFAULT, LOAD_NORMAL, LOAD_CACHE_ELSE_NETWORK, LOAD_NO_CACHE or LOAD_CACHE_ONLY. */
    public static void setCacheMode(WebView wv, String mode) {
        try { wv.getSettings().setCacheMode(WebSettings.class.getField(mode).getInt(null)); }
        catch (ReflectiveOperationException e) { throw new IllegalArgumentException("Unknown cache mode: " + mode); }
    }
    public static void setDisplayZoomControls(WebView wv, boolean v) { wv.getSettings().setDisplayZoomControls(v); }
    public static void setDOMStorageEnabled(WebView wv, boolean v) { wv.getSettings().setDomStorageEnabled(v); }
    @SuppressWarnings("deprecation")
    public static void setLightTouchEnabled(WebView wv, boolean v) { wv.getSettings().setLightTouchEnabled(v); }
    @SuppressWarnings("deprecation")
    public static void setSaveFormData(WebView wv, boolean v) { wv.getSettings().setSaveFormData(v); }
}

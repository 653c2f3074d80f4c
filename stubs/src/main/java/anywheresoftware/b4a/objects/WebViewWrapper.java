// Stand-in for the B4A view runtime, written for this project: WebView wrapper; pages open inside the view and
// <event>_pagefinished(url), <event>_overrideurl(url) and <event>_locationchanged(url) are raised where those subs exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        attach(ba, getObject(), eventName);
    }
    @Override protected View createView(Context context) { return new WebView(context); }

    /** Gives the WebView its client (links load inside it) and raises the page events on ba. */
    public static void attach(final BA ba, WebView wv, String eventName) {
        final String e = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (ba == null || e.length() == 0 || !ba.subExists(e + "_overrideurl")) return false;
                return Boolean.TRUE.equals(ba.raiseEvent(view, e + "_overrideurl", request.getUrl().toString()));
            }
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { raise(ba, view, e + "_locationchanged", url); }
            @Override public void onPageFinished(WebView view, String url) { raise(ba, view, e + "_pagefinished", url); }
        });
    }
    private static void raise(BA ba, WebView view, String sub, String url) {
        if (ba != null && !sub.startsWith("_") && ba.subExists(sub)) ba.raiseEvent(view, sub, url);
    }

    public void LoadUrl(String url) { getObject().loadUrl(url); }
    public void LoadHtml(String html) { getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null); }
    public String getUrl() { String u = getObject().getUrl(); return u == null ? "" : u; }
    public void Back() { getObject().goBack(); }
    public void Forward() { getObject().goForward(); }
    /** Zooms in or out one step; false when the view could not zoom further. */
    public boolean Zoom(boolean in) {
        try { return in ? getObject().zoomIn() : getObject().zoomOut(); } catch (RuntimeException ex) { return false; }
    }
    public boolean getJavaScriptEnabled() { return getObject().getSettings().getJavaScriptEnabled(); }
    public void setJavaScriptEnabled(boolean enabled) { getObject().getSettings().setJavaScriptEnabled(enabled); }
    public boolean getZoomEnabled() { return getObject().getSettings().getBuiltInZoomControls(); }
    public void setZoomEnabled(boolean enabled) { getObject().getSettings().setBuiltInZoomControls(enabled); }
}

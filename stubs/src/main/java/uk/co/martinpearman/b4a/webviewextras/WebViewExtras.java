// Stand-in for the WebView extras library, written for this project: cache clearing and a chrome client on android's WebView.
package uk.co.martinpearman.b4a.webviewextras;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewExtras {
    public static void clearCache(WebView wv, boolean includeDiskFiles) { wv.clearCache(includeDiskFiles); }
    /** A chrome client so that page dialogs and progress work inside the view. */
    public static void addWebChromeClient(BA ba, WebView wv, String eventName) { wv.setWebChromeClient(new WebChromeClient()); }
}

// Stand-in for the B4X library B4XPages (the pages manager), written for this project from the app's calls.
package com.elsaren.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xpages {
    // one registered page: its object, its root panel (made on first show), title and last size given to Resize
    static class PageInfo {
        String id;
        Object page;
        B4XViewWrapper root;
        String title = "";
        int lastW = -1, lastH = -1;
    }

    static Activity mActivity;
    static CharSequence mAppTitle = "";
    static BA mBA;
    static BALayout mRoot;
    static final LinkedHashMap<String, PageInfo> mPages = new LinkedHashMap<String, PageInfo>();
    static final ArrayList<PageInfo> mStack = new ArrayList<PageInfo>();
    static b4xdialog mOpenDialog;
    static final B4XPagesManager mManager = new B4XPagesManager();

    public static class B4XPagesManager {
        // when set, page events are written to the log
        public boolean _logevents = true;

        // shows the top page again (Appear is raised on it)
        public String _showpage() throws Exception {
            PageInfo top = top();
            if (top != null) raise(top, "b4xpage_appear");
            return "";
        }
        // closes the dialog shown by b4xdialog, if any
        public void dismiss() {
            if (mOpenDialog != null) mOpenDialog._close(B4XViewWrapper.XUI.DialogResponse_Cancel);
        }
    }

    /** Called once by main: the activity's content becomes the root panel, and mainPage is registered as "MainPage" and shown. */
    public static void _initialize(BA ba, Activity activity, Object mainPage) throws Exception {
        mActivity = activity;
        mAppTitle = activity.getTitle();
        mBA = ba;
        mPages.clear();
        mStack.clear();
        mRoot = new BALayout(activity);
        activity.setContentView(mRoot);
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) v.post(new Runnable() {
                    public void run() { resizeTop(); }
                });
            }
        });
        _addpage(ba, "MainPage", mainPage);
        _showpage(ba, "MainPage");
    }

    public static String _addpage(BA ba, String id, Object page) {
        PageInfo p = new PageInfo();
        p.id = id;
        p.page = page;
        mPages.put(id.toLowerCase(BA.cul), p);
        return "";
    }

    // a page with no title of its own shows the app's
    static CharSequence title(PageInfo p) { return p.title.length() > 0 ? p.title : mAppTitle; }

    static PageInfo top() { return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1); }

    static PageInfo find(Object page) {
        for (PageInfo p : mPages.values()) if (p.page == page) return p;
        return null;
    }

    static Object raise(PageInfo p, String event, Object... args) {
        if (!(p.page instanceof B4AClass.ImplB4AClass)) return null;
        BA pba = ((B4AClass.ImplB4AClass) p.page).getBA();
        if (pba == null) return null;
        if (mManager._logevents) Common.LogImpl("0", "** " + p.id + ": " + event + " **", 0);
        return pba.raiseEvent(null, event, args);
    }

    static void resizeTop() {
        PageInfo p = top();
        if (p == null || mRoot == null || mRoot.getWidth() == 0) return;
        if (p.lastW == mRoot.getWidth() && p.lastH == mRoot.getHeight()) return;
        p.lastW = mRoot.getWidth();
        p.lastH = mRoot.getHeight();
        float d = mRoot.getResources().getDisplayMetrics().density;
        raise(p, "b4xpage_resize", (int) (p.lastW / d), (int) (p.lastH / d));
    }

    public static String _showpage(BA ba, String id) throws Exception {
        PageInfo p = mPages.get(id.toLowerCase(BA.cul));
        if (p == null) {
            Common.LogImpl("0", "B4XPages: no page with id " + id, 0);
            return "";
        }
        PageInfo prev = top();
        if (prev == p) return "";
        if (prev != null) {
            raise(prev, "b4xpage_disappear");
            prev.root.setVisible(false);
        }
        mStack.remove(p);
        mStack.add(p);
        if (p.root == null) {
            BALayout panel = new BALayout(mActivity);
            mRoot.addView(panel, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            p.root = new B4XViewWrapper();
            p.root.setObject(panel);
            raise(p, "b4xpage_created", p.root);
        }
        p.root.setVisible(true);
        p.root.BringToFront();
        mActivity.setTitle(title(p));
        raise(p, "b4xpage_appear");
        mRoot.post(new Runnable() {
            public void run() { resizeTop(); }
        });
        return "";
    }

    /** Closes the page and returns to the page shown before it. The main page is never closed. */
    public static String _closepage(BA ba, Object page) throws Exception {
        PageInfo p = find(page);
        if (p == null || !mStack.contains(p) || mStack.size() < 2 || p == mStack.get(0)) return "";
        if (p != top()) {
            mStack.remove(p);
            return "";
        }
        raise(p, "b4xpage_disappear");
        p.root.setVisible(false);
        mStack.remove(p);
        PageInfo prev = top();
        prev.root.setVisible(true);
        prev.root.BringToFront();
        mActivity.setTitle(title(prev));
        raise(prev, "b4xpage_appear");
        mRoot.post(new Runnable() {
            public void run() { resizeTop(); }
        });
        return "";
    }

    /** Back key: raises B4XPage_CloseRequest on the top page; a page other than the main one then closes. Returns false when the activity should handle it. */
    public static boolean _backpressed(BA ba) throws Exception {
        PageInfo p = top();
        if (p == null) return false;
        Object r = raise(p, "b4xpage_closerequest");
        if (Boolean.FALSE.equals(r)) return true;
        if (mStack.size() < 2) return false;
        _closepage(ba, p.page);
        return true;
    }

    public static Object _getpage(BA ba, String id) {
        PageInfo p = mPages.get(id.toLowerCase(BA.cul));
        return p == null ? null : p.page;
    }

    public static b4xmainpage _mainpage(BA ba) {
        PageInfo p = mPages.get("mainpage");
        return p == null ? null : (b4xmainpage) p.page;
    }

    public static String _settitle(BA ba, Object page, String title) {
        PageInfo p = find(page);
        if (p == null) return "";
        p.title = title == null ? "" : title;
        if (p == top()) mActivity.setTitle(title(p));
        return "";
    }

    public static B4XPagesManager _getmanager(BA ba) { return mManager; }
}

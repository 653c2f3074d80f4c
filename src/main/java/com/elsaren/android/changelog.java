/*
 * A code module with no behavior of its own. It keeps one static instance, and its module
 * reference fields are left null. getObject always throws, because a code module has no object to
 * return. _process_globals does nothing and returns an empty string.
 */
package com.elsaren.android;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class changelog {
    private static changelog mostCurrent = new changelog();
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public charts _charts = null;
    public starter _starter = null;
    public nameblock _nameblock = null;
    public global _global = null;
    public locale _locale = null;
    public notifications _notifications = null;
    public notify _notify = null;
    public sizetofit _sizetofit = null;
    public surplusdata _surplusdata = null;
    public theme _theme = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Callers must not use this method; the exception is thrown on every call.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}

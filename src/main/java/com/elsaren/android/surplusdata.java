/*
 * Builds the monthly series that starter keeps for one year from a list of year-to-date entries.
 * Each entry is split on " - " and its second field is read as that month's value. The
 * current-year or prior-year lists are chosen by comparing the given year with today's year. Both
 * triples of lists live as static state in starter and are rebuilt on each call for that year.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class surplusdata {
    /**
     * Single static instance; the shown methods are static and never read it.
     */
    private static surplusdata mostCurrent = new surplusdata();

    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public changelog _changelog = null;
    public charts _charts = null;
    public starter _starter = null;
    public nameblock _nameblock = null;
    public global _global = null;
    public locale _locale = null;
    public notifications _notifications = null;
    public notify _notify = null;
    public sizetofit _sizetofit = null;
    public theme _theme = null;
    public utils _utils = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Always throws, so this module is used only through its static methods.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Fills either the current-year or the prior-year starter lists from the last 13 entries of
     * _theytdlist. It always returns "", and any exception is recorded and passed to
     * global._handleerror.
     */
    public static String _loadsurplusdata(BA ba, anywheresoftware.b4a.objects.collections.List _theytdlist, String _year) throws Exception {
        try {
            int _first = 0;
            boolean _iscurrentyear = false;
            anywheresoftware.b4a.objects.collections.List _strings = null;
            int _m = 0;

            // An empty list only logs a message, so the starter lists keep whatever they held
            // before the call.
            if ((_theytdlist.getSize() == (double) (0))) {
                global._logmessage(ba,"theytdlist size 0.");
            } else {
                _strings = new anywheresoftware.b4a.objects.collections.List();
                // For a list of 20 entries, _first is 7 and the loop reads indices 8 to 19, so
                // only the last twelve entries are used.
                _first = (int) (_theytdlist.getSize() - (double) (13));
                // The year text must equal the current year as formatted by BA.NumberToString, or
                // the prior-year lists are filled instead.
                _iscurrentyear = (_year.equals(BA.NumberToString(DateTime.GetYear(DateTime.getNow()))));
                // each list starts with the year, followed by one entry per month
                if (_iscurrentyear) {
                    // Re-initializing before adding means a repeat call for the same year replaces
                    // the earlier series instead of appending to it.
                    starter._currentdiffs.Initialize();
                    starter._currentratios.Initialize();
                    starter._currentvalues.Initialize();
                    starter._currentdiffs.Add(_year);
                    starter._currentratios.Add(_year);
                    starter._currentvalues.Add(_year);
                } else {
                    starter._priordiffs.Initialize();
                    starter._priorratios.Initialize();
                    starter._priorvalues.Initialize();
                    starter._priordiffs.Add(_year);
                    starter._priorratios.Add(_year);
                    starter._priorvalues.Add(_year);
                }

                for (_m = 1; (_m <= 12); _m += 1) {
                    // Every entry is split, but field 1 is read only when the month is not zeroed,
                    // so a short entry fails only in that branch.
                    _strings = anywheresoftware.b4a.keywords.Common.ArrayToList(Regex.Split(" - ", BA.ObjectToString(_theytdlist.Get((int) (_m + _first)))));
                    // A negative result from global._compareyearmonth for this month's
                    // "year-month-01" string stores 0 in all three lists, which keeps each list at
                    // 13 items.
                    if (global._compareyearmonth(ba,_year + "-" + utils._formatnumber(ba,BA.NumberToString(_m),(int) (2),(int) (0)) + "-" + "01") < (double) (0)) {
                        if (_iscurrentyear) {
                            starter._currentdiffs.Add((Object) (0));
                            starter._currentratios.Add((Object) (0));
                            starter._currentvalues.Add((Object) (0));
                        } else {
                            starter._priordiffs.Add((Object) (0));
                            starter._priorratios.Add((Object) (0));
                            starter._priorvalues.Add((Object) (0));
                        }

                    } else {
                        if (_iscurrentyear) {
                            // global._monthlyestimates is indexed by month number 1..12, matching
                            // these lists.
                            starter._currentdiffs.Add(BA.ObjectToNumber(_strings.Get((int) (1))) - (double)(BA.ObjectToNumber(global._monthlyestimates.Get((int) (_m)))));
                            starter._currentratios.Add(BA.ObjectToNumber(_strings.Get((int) (1))) - (double)(BA.ObjectToNumber(global._monthlyestimates.Get((int) (_m)))) * global._scalefactor);
                            // The value list keeps the split field itself, not a parsed number,
                            // unlike the other two lists.
                            starter._currentvalues.Add(_strings.Get((int) (1)));
                        } else {
                            starter._priordiffs.Add(BA.ObjectToNumber(_strings.Get((int) (1))) - (double)(BA.ObjectToNumber(global._monthlyestimates.Get((int) (_m)))));
                            starter._priorratios.Add(BA.ObjectToNumber(_strings.Get((int) (1))) - (double)(BA.ObjectToNumber(global._monthlyestimates.Get((int) (_m)))) * global._scalefactor);
                            starter._priorvalues.Add(_strings.Get((int) (1)));
                        }

                    }

                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    /**
     * Holds no process-wide state and only returns "".
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}

package com.elsaren.android;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Main page of the app: the language picker, the overflow menu and the tap and long-press handlers
 * of the summary tiles that redraw the shared chart. Each handler records any exception on ba and
 * passes it to global._handleerror instead of rethrowing.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public xchart _svchart = null;
    public B4XViewWrapper _svlanguage = null;
    public String _iconmenucode = "";
    public B4XViewWrapper _menupane = null;
    public B4XViewWrapper _mcontactus = null;
    public B4XViewWrapper _mleavereview = null;
    public B4XViewWrapper _mprivacypolicy = null;
    public B4XViewWrapper _msubscriptionoptions = null;
    public charts _charts = null;
    public starter _starter = null;
    public global _global = null;
    public locale _locale = null;

    public String _svspinner_selectedindexchanged(int index) throws Exception {
        String newLang = "";
        List languageParts = new List();
        try {
            // the help URL carries the language as "&tl=<code>" followed by "&u="
            int pos1 = global._helpurl.indexOf("&tl=");
            // Searching from pos1 takes the first "&u=" after the language tag. If either marker
            // is missing an index is -1, substring throws, and the catch below reports it before
            // anything has been changed.
            int pos2 = global._helpurl.indexOf("&u=", pos1);
            // oldLang keeps the "&tl=" prefix, so replace() swaps the whole tag, e.g. "&tl=de"
            // becomes "&tl=fr".
            String oldLang = global._helpurl.substring(pos1, pos2);
            locale._langcode = BA.ObjectToString(locale._languagecodes.Get(index));
            languageParts = Common.ArrayToList(Regex.Split(" - ",
                    BA.ObjectToString(locale._languagenames.Get(index))));
            // Names are split on " - " and part 1 is shown, so an entry without that separator
            // throws here, after the new code has been set but before it is saved.
            locale._languagename = BA.ObjectToString(languageParts.Get(1));
            // The chosen code is written to langcode.txt, so later reads of that file get it.
            File.WriteString(global._storagedir, "langcode.txt", locale._langcode);
            _svlanguage.setText(BA.ObjectToCharSequence(locale._languagename));
            newLang = "&tl=" + locale._langcode;
            global._helpurl = global._helpurl.replace(oldLang, newLang);
            if (locale._langcode.equals("en")) {
                global._helproot = global._englishhelproot;
            } else {
                global._helproot = global._helpurl;
            }
            locale._matchmonthname(this.ba, locale._langcode);
            _togglemenu(false);
            Common.LogImpl("160293153", "LangCode: " + locale._langcode + "   HelpRoot: " + global._helproot, 0);
            // Texts are refreshed before the menu items below are read, and the items take their
            // text from their tags, so their captions follow the new language.
            _refreshtexts();
            if (global._needsstarter) {
                starter._refreshstarter();
            }
            _msubscriptionoptions.setText(BA.ObjectToCharSequence(_msubscriptionoptions.getTag()));
            _mcontactus.setText(BA.ObjectToCharSequence(_mcontactus.getTag()));
            _mprivacypolicy.setText(BA.ObjectToCharSequence(_mprivacypolicy.getTag()));
            _mleavereview.setText(BA.ObjectToCharSequence(_mleavereview.getTag()));
            locale._translatelabels(this.ba,
                    (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) _menupane.getObject()));
            _refreshlanguagelabels();
        } catch (Exception e) {
            this.ba.setLastException(e);
            global._handleerror(this.ba);
        }
        return "";
    }

    public String _svsurplus_click() throws Exception {
        try {
            // With "configure" set to "true" a message is shown instead of the surplus chart.
            if (starter._configmap.Get("configure").equals("true")) {
                _showmessage("Production Estimates");
            } else {
                charts._drawsurpluschartformode(ba, _svchart);
                _refreshcharts();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svsurplus_longclick() throws Exception {
        try {
            _showsurplusdetails();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtemp_click() throws Exception {
        try {
            _svweathericon_click();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtemp_longclick() throws Exception {
        try {
            _svweathericon_longclick();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_click() throws Exception {
        try {
            _svtotals_press();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_longclick() throws Exception {
        try {
            _svtotals_longpress();
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_longpress() throws Exception {
        try {
            // A pending "MTD" code chooses the month-to-date view; it is cleared after use, so
            // later presses fall back to the yearly view.
            if (_iconmenucode.equals("MTD")) {
                _showmtddetails();
            } else {
                _showtotalsdetails();
            }
            _iconmenucode = "";
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }

    public String _svtotals_press() throws Exception {
        try {
            if (_iconmenucode.equals("MTD")) {
                charts._drawmonthtodatechart(ba, _svchart);
            } else {
                charts._drawcurrentyearchart(ba, _svchart);
            }
            _refreshcharts();
            _iconmenucode = "";
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleerror(ba);
        }
        return "";
    }
}

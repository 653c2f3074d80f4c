package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Report page that keeps the name of the selected report in _selectedreport and uses it to pick a
 * help document.
 */
public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public b4xcombobox _reportscombo = null;
    public String _selectedreport = "";
    public global _global = null;
    public locale _locale = null;
    public b4xpages _pages = null;

    public String _svhelplbl_click() throws Exception {
        try {
            b4xhelp sh = (b4xhelp) b4xpages.GetPageByName(ba, "help");
            // Point the help page at the document for the selected report
            switch (BA.switchObjectToInt(_selectedreport,
                    "MonthReport", "YearReport", "SurplusReport", "CustomReport", "PowerFlow")) {
                // Cases follow the order of the names passed to switchObjectToInt; a name that
                // matches none leaves helpUrl unchanged.
                case 0:
                    sh.helpUrl = global._helpfolder + "monthreport.htm";
                    break;
                case 1:
                    sh.helpUrl = global._helpfolder + "yearreport.htm";
                    break;
                case 2:
                    sh.helpUrl = global._helpfolder + "surplusreport.htm";
                    break;
                case 3:
                    sh.helpUrl = global._helpfolder + "customreport.htm";
                    break;
                case 4:
                    sh.helpUrl = global._helpfolder + "b4x-powerflow.htm";
                    break;
                default:
                    break;
            }
            // The page is shown before its buttons and title are set, so these changes apply to
            // the page now on screen.
            b4xpages.ShowPageByName(ba, "help");
            sh._infobutton.setVisible(__c.True);
            sh._functionbutton.setVisible(__c.False);
            sh._helpclose.setVisible(__c.True);
            // The title is the localized string for the combo's selected value, not for
            // _selectedreport.
            sh._setpagetitle(locale._getstring(ba, _reportscombo._getselectedvalue()));
        } catch (Exception e) {
            // Any failure is recorded and shown, and the method still returns an empty string.
            ba.setLastException(e);
            global._showlastexception(ba);
        }
        return "";
    }
}

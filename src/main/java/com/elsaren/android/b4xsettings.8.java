package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xfloattextfield _estapr = null;
    public b4xfloattextfield _estaug = null;
    public b4xfloattextfield _estdec = null;
    public b4xfloattextfield _estfeb = null;
    public b4xfloattextfield _estjan = null;
    public b4xfloattextfield _estjul = null;
    public b4xfloattextfield _estjun = null;
    public b4xfloattextfield _estmar = null;
    public b4xfloattextfield _estmay = null;
    public b4xfloattextfield _estnov = null;
    public b4xfloattextfield _estoct = null;
    public b4xfloattextfield _estsep = null;
    public b4xfloattextfield _deg0 = null;
    public b4xfloattextfield _degn = null;
    public b4xfloattextfield _slapi1 = null;
    public b4xfloattextfield _slapi2 = null;
    public b4xfloattextfield _slapi3 = null;
    public b4xfloattextfield _slapi4 = null;
    public b4xfloattextfield _slapi5 = null;
    public b4xfloattextfield _slsiteid1 = null;
    public b4xfloattextfield _slsiteid2 = null;
    public b4xfloattextfield _slsiteid3 = null;
    public b4xfloattextfield _slsiteid4 = null;
    public b4xfloattextfield _slsiteid5 = null;
    public starter _starter = null;
    public global _global = null;

    // Saves the monthly estimates and degradation values to the settings and to "<siteid>-PE.txt".
    public String _saveestimates() throws Exception {
        try {
            // The string always starts with a "0" field, so January is the second comma-separated
            // field and December the thirteenth.
            String s = "0,"
                    + _estjan._gettext()
                    + ","
                    + _estfeb._gettext()
                    + ","
                    + _estmar._gettext()
                    + ","
                    + _estapr._gettext()
                    + ","
                    + _estmay._gettext()
                    + ","
                    + _estjun._gettext()
                    + ","
                    + _estjul._gettext()
                    + ","
                    + _estaug._gettext()
                    + ","
                    + _estsep._gettext()
                    + ","
                    + _estoct._gettext()
                    + ","
                    + _estnov._gettext()
                    + ","
                    + _estdec._gettext();
            // an empty month leaves ",," in the string
            if (s.contains(",,")) {
                String s1 = "Invalid PE string - can't save: " + s;
                // When a month is empty, neither the settings nor the file is written, so both
                // keep their previous estimates.
                Common.LogImpl("169337095", s1, -65281);
            } else {
                starter._settings.Put("estimates", s);
                // This is stored before blank degradation fields are replaced with "0". Empty
                // boxes therefore save "|" in udf1, while the file gets "0,0".
                starter._settings.Put("udf1",
                        _deg0._gettext()
                        + "|"
                        + _degn._gettext());
                if (_deg0._gettext().equals("")) {
                    _deg0._settext("0");
                }
                if (_degn._gettext().equals("")) {
                    _degn._settext("0");
                }
                // The file line has fifteen fields: the leading 0, twelve months, then deg0 and
                // degn. For example, "0,100,...,90,0.5,0.4".
                String s1 = s + ","
                        + _deg0._gettext()
                        + ","
                        + _degn._gettext();
                String s2 = global._datafolder;
                // WriteString replaces any earlier file for this site id, so only the latest
                // estimates remain.
                File.WriteString(s2, BA.ObjectToString(starter._siteconfig.Get("siteid")) + "-PE.txt", s1);
                String s3 = global._datafolder;
                Common.LogImpl("169337110",
                        s1 + " written to " + s3 + "/" + BA.ObjectToString(starter._siteconfig.Get("siteid")) + "-PE.txt", 0);
            }
        } catch (Exception e) {
            // Any exception is handed to the global handler and is not rethrown. Callers always
            // get "" and cannot tell that saving failed.
            ba.setLastException(e);
            global._handleexception(ba);
        }
        return "";
    }

    // Writes the valid site id / API key pairs to "sitelist.txt".
    public String _savesitelist() throws Exception {
        try {
            // The file always begins with this header line. With no qualifying rows it holds only
            // "Load from Site List\n".
            StringBuilder builder = new StringBuilder().append("Load from Site List");
            String s = builder.append("\n").toString();
            // A "demo" key in any letter case skips the colour and length checks. It has four
            // characters, so the 32-character check below cannot add the same row twice.
            if (_slapi1._gettext().toLowerCase().equals("demo")) {
                String s1 = _slsiteid1._gettext();
                String s2 = _slapi1._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            // a key shown in red (-65536) is invalid; a valid key has 32 characters
            int textColor = _slapi1._gettextfield().getTextColor();
            // The site id needs at least six characters. A row failing any test is dropped without
            // any log entry.
            if (textColor != -65536
                    && _slapi1._gettext().length() == 32
                    && _slsiteid1._gettext().length() > 5) {
                String s1 = _slsiteid1._gettext();
                String s2 = _slapi1._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            // Rows two to five follow the same rules as row one, but only row one accepts a "demo"
            // key.
            int textColor1 = _slapi2._gettextfield().getTextColor();
            if (textColor1 != -65536
                    && _slapi2._gettext().length() == 32
                    && _slsiteid2._gettext().length() > 5) {
                String s1 = _slsiteid2._gettext();
                String s2 = _slapi2._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            int textColor2 = _slapi3._gettextfield().getTextColor();
            if (textColor2 != -65536
                    && _slapi3._gettext().length() == 32
                    && _slsiteid3._gettext().length() > 5) {
                String s1 = _slsiteid3._gettext();
                String s2 = _slapi3._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            int textColor3 = _slapi4._gettextfield().getTextColor();
            if (textColor3 != -65536
                    && _slapi4._gettext().length() == 32
                    && _slsiteid4._gettext().length() > 5) {
                String s1 = _slsiteid4._gettext();
                String s2 = _slapi4._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            int textColor4 = _slapi5._gettextfield().getTextColor();
            if (textColor4 != -65536
                    && _slapi5._gettext().length() == 32
                    && _slsiteid5._gettext().length() > 5) {
                String s1 = _slsiteid5._gettext();
                String s2 = _slapi5._gettext();
                s = s + s1 + "," + s2 + "\n";
            }
            // The whole file is rewritten from the current fields each time. Rows are not merged
            // with earlier contents, and each kept row is written as "siteid,apikey".
            File.WriteString(global._datafolder, "sitelist.txt", s);
        } catch (Exception e) {
            ba.setLastException(e);
            global._handleexception(ba);
        }
        return "";
    }
}

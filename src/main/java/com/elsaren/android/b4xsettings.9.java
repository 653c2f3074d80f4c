package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * Screen class that holds the text fields for the twelve monthly estimates, the throttle, the two
 * deg values and five api/site-id pairs, plus the shared theme and global helpers.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;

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

    /**
     * The twelve est fields above and the fields below all get the same border styling in
     * _applyborders.
     */
    public b4xfloattextfield _setthrottle = null;
    public b4xfloattextfield _deg0 = null;
    public b4xfloattextfield _degn = null;
    public b4xfloattextfield _setfullemail = null;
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
    public global _global = null;
    public theme _theme = null;

// Gives every settings text field the theme's background colour and a 1dip border in the theme's border colour.
public String  _applyborders() throws Exception{
// All the field updates share one try block, so the first failure, such as an unset field or a bad
// colour string, leaves the fields after it with their old look. The order of the calls decides
// which fields still get styled.
try {
// Every field used below must be set before this runs. A null field, or a null mBase, throws
// NullPointerException and goes to the catch.
B4XViewWrapper setfullemailBase = _setfullemail.mBase;
// Theme colours are kept as numeric strings, so each is parsed as a double and then cast to int; a
// value like "-1.6777216E7" becomes -16777216. A string that does not parse throws
// NumberFormatException and ends the whole method.
setfullemailBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
// Each line repeats the same arguments: background colour, a 1dip border in the border colour and
// a corner radius of 0. A field added to this screen needs its own line here, or it keeps its
// default look.
_setthrottle.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjan.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estfeb.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estmar.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estapr.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estmay.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjun.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estjul.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estaug.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estsep.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estoct.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estnov.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_estdec.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_deg0.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_degn.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi1.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi2.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi3.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi4.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slapi5.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid1.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid2.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid3.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid4.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
_slsiteid5.mBase.SetColorAndBorder((int) Double.parseDouble(theme._backgroundcolor),__c.DipToCurrent(1),(int) Double.parseDouble(theme._bordercolor),0);
 }
catch (Exception e) {
			// Errors are recorded and logged rather than passed on, so callers always get back ""
			// and cannot tell that styling stopped partway.
			ba.setLastException(e);global._logerror(ba);
 };
return "";
}
}

package com.elsaren.android;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

/**
 * Settings screen
 * 
 * Handles user preferences for:
 * - Display mode (light/dark)
 * - Theme color selection
 * - Notification settings
 * 
 * UI Features:
 * - Notification checkboxes (enable/disable all notifications)
 * - Email reports toggle
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public b4xcombobox _displaymodeb4x = null;
    public b4xcombobox _themeselectb4x = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
    public CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
    public CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
    public com.elsaren.android.global _global = null;
    public com.elsaren.android.locale _locale = null;
    public com.elsaren.android.notify _notify = null;
    public com.elsaren.android.theme _theme = null;

public String  _notifdisable_checkedchange(boolean _checked) throws Exception{
try {
        // Toggles every notification checkbox between enabled and disabled
        _setdaily.setEnabled(__c.Not(_setdaily.getEnabled()));
        _setmonthly.setEnabled(__c.Not(_setmonthly.getEnabled()));
        _seterrors.setEnabled(__c.Not(_seterrors.getEnabled()));
        _setwarnings.setEnabled(__c.Not(_setwarnings.getEnabled()));
        _setsendemail.setEnabled(__c.Not(_setsendemail.getEnabled()));
        // Notifications are on exactly when the disable box is unchecked.
        _notify._notifyenabled = __c.Not(_checked);
        } 
       catch (Exception e275) {
			ba.setLastException(e275);
// Errors are logged and swallowed, so callers always get an empty string.
_global._logerror(ba);
		}
return "";
}
// Fills the display mode and theme color lists with translated names and loads them into the combo boxes
public String  _initthemeoptions() throws Exception{
// Initialize empties the lists, so repeated calls rebuild them instead of adding duplicate
// entries.
try { _theme._displaymodes.Initialize();
_theme._themenames.Initialize();
_theme._modeoptions.Initialize();
_theme._coloroptions.Initialize();
// The order here fixes the index of each mode; the translated list below reads indexes 0 to 4 and
// must change with it.
_theme._modeoptions.AddAll(Common.ArrayToList(new String[]{"Match Device Setting","Light - temporary","Dark - temporary","Light - permanent","Dark - permanent"}));
// The translated list below reads indexes 0 to 5, so adding a color means adding an entry there
// too.
_theme._coloroptions.AddAll(Common.ArrayToList(new String[]{"Teal","Cobalt","Blue","Orange","Pink","Crimson"}));
// Translated names keep the same positions as the untranslated options, so index n means the same
// mode in both lists.
_theme._displaymodes.AddAll(Common.ArrayToList(new String[]{_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(0))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(1))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(2))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(3))),_locale._translate(ba,BA.ObjectToString(_theme._modeoptions.Get(4)))}));
_theme._themenames.AddAll(Common.ArrayToList(new String[]{_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(0))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(1))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(2))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(3))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(4))),_locale._translate(ba,BA.ObjectToString(_theme._coloroptions.Get(5)))}));
_displaymodeb4x._setitems(_theme._displaymodes);
// The selection is set only after the items are loaded, because the selected value is chosen from
// the current items.
_displaymodeb4x._setselectedvalue(_theme._currentdisplaymode);
_themeselectb4x._setitems(_theme._themenames);
_themeselectb4x._setselectedvalue(_theme._currentthemecolor);
 } 
       catch (Exception e24) {
			ba.setLastException(e24);_global._logerror(ba);
 };
return "";
}
}

package com.elsaren.android;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public starter _starter = null;
	public global _global = null;
	public theme _theme = null;
	public utils _utils = null;

	/**
	 * Runs each time the page appears, so settings, theme and site list are refreshed on every
	 * return to this page, not only on first display.
	 */
	public String _b4xpage_appear() throws Exception {
		try {
			// Keep the current theme index while the settings are reloaded, then rebuild the theme.
			String savedThemeIndex = BA.NumberToString(theme._themeindex);
			utils._loadsettings(this.ba);
			// Without this restore, the index loaded from settings would replace the one in use.
			theme._themeindex = (int) Double.parseDouble(savedThemeIndex);
			theme._createtheme(this.ba, theme._currenttheme);
			_refreshsites();
			_setbusy(false);
			if (global._listsites.getSize() == 1) {
				_settitle("Site List");
			} else {
				starter._settitle();
			}
		} catch (Exception e) {
			this.ba.setLastException(e);
			global._showerror(this.ba);
		}
		return "";
	}
}

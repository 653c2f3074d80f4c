/*
 * Keeps the app's palette and theme choices in static fields. _process_globals fills the option
 * lists and defaults and then the light palette, so every colour holds a value before any theme is
 * chosen. _applytheme resolves a name to light or dark, and _fillcolors rewrites all colour fields
 * from that palette and the accent at _accentindex. _applydisplaymode stores the chosen index
 * first; the chart overload only redraws, so the chart picks up the new fields.
 * _applysystembarcolor turns one colour text back into an int for the status bar.
 */
package com.elsaren.android;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Light and dark themes with an accent colour. Colours are held as numeric text (ARGB as a
// decimal number) and read with Double.parseDouble.
public class theme {
	private static theme mostCurrent = new theme();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
// "Light" or "Dark", resolved from the display mode
public static String _themename = "";
/**
 * Index into _themenames; 0 is "Match Device Setting", 1..4 the temporary and permanent light and
 * dark choices.
 */
public static int _themeindex = 0;
/**
 * Index into the accent table in _fillcolors; any value outside it falls back to the first entry.
 */
public static int _accentindex = 0;
public static String _currentthemecolor = "";
public static List _themenames = null;
public static List _accentnames = null;
public static List _modeoptions = null;
public static List _coloroptions = null;
public static List _displaymodes = null;
public static List _units = null;
public static int _unitsindex = 0;
public static String _logofilename = "";
public static String _themescale = "";
public static String _charttextsize = "";
public static String _backgroundcolor = "";
public static String _surfacecolor = "";
public static String _webviewbackgroundcolor = "";
public static String _headercolor = "";
public static String _primarycolor = "";
public static String _secondarycolor = "";
public static String _accentcolor = "";
public static String _basecolor = "";
public static String _darkcolor = "";
public static String _lightcolor = "";
public static String _bordercolor = "";
public static String _highlightcolor = "";
public static String _textcolor = "";
public static String _textcolorprimary = "";
public static String _textcolorsecondary = "";
public static String _primarytextcolor = "";
public static String _secondarytextcolor = "";
public static String _itemtextcolor = "";
public static String _labelcolor = "";
public static String _languagecolor = "";
public static String _languagetextcolor = "";
public static String _temptextcolor = "";
public static String _conditionstextcolor = "";
public static String _resizertextcolor = "";
public static String _textfieldcolor = "";
public static String _progressbarcolor = "";
public static String _systembarcolor = "";
public static String _bglcd = "";
public static String _chartcolor = "";
public static String _charttextcolor = "";
public static String _daychartcolor = "";
public static String _monthchartcolor = "";
public static String _productioncolor = "";
public static String _positivecolor = "";
public static String _negativecolor = "";
public static String _neutralcolor = "";
public static String _error_color = "";
public static String _warning_color = "";
public static String _obsolete_text = "";
public static String _getcolor = "";
public static String _getalertcolor = "";
public static String activeTextColor = "";
public static String inactiveTextColor = "";
public static String normalColor = "";
public static String percentColor = "";

public static String  _process_globals() throws Exception{
_themenames = new List();
_themenames.Initialize();
// Order matters: _applydisplaymode maps an index to these names and _applytheme tests them for
// "Dark" and "Light", so the first name, holding neither, follows the device.
_themenames.AddAll(Common.ArrayToList(new String[]{"Match Device Setting","Light - temporary","Dark - temporary","Light - permanent","Dark - permanent"}));
_accentnames = new List();
_accentnames.Initialize();
_accentnames.AddAll(Common.ArrayToList(new String[]{"Teal","Cobalt","Blue","Orange","Pink","Crimson"}));
_modeoptions = new List();
_modeoptions.Initialize();
_coloroptions = new List();
_coloroptions.Initialize();
_displaymodes = new List();
_displaymodes.Initialize();
_units = new List();
_units.Initialize();
_units.AddAll(Common.ArrayToList(new String[]{"Metric","Imperial"}));
_unitsindex = (int) (0);
_themeindex = (int) (0);
_accentindex = (int) (0);
_currentthemecolor = "Teal";
_logofilename = "logo.png";
_themescale = "0";
_charttextsize = "10";
// Light palette by default, with the first accent, as _accentindex was just set to 0.
_fillcolors(false);
return "";
}
private static String _c(int _color) {
// A colour with alpha 0xff has the sign bit set, so the int and this text are negative;
// Double.parseDouble and an int cast give the same bits back, because every int fits exactly in a
// double.
return BA.NumberToString(_color);
}
// Fills every colour from the light or dark palette and the accent at _accentindex.
private static void _fillcolors(boolean _dark) {
// mid tones: the headers' white signs and the theme's text colour both read on them, light or dark
int[] _accents = new int[]{0xff00897b,0xff4073dd,0xff1e88e5,0xffc66a00,0xffd81b60,0xffdc143c};
// The bounds check keeps an out-of-range index from throwing.
int _accent = _accents[(_accentindex>=0 && _accentindex<_accents.length) ? _accentindex : 0];
int _bg = _dark ? 0xff121212 : 0xfffafafa;
int _surface = _dark ? 0xff1e1e1e : 0xffffffff;
int _text = _dark ? 0xffeeeeee : 0xff212121;
int _text2 = _dark ? 0xffb0b0b0 : 0xff616161;
_themename = _dark ? "Dark" : "Light";
_backgroundcolor = _c(_bg);
_surfacecolor = _c(_surface);
_webviewbackgroundcolor = _c(_surface);
_headercolor = _c(_accent);
_primarycolor = _c(_accent);
_secondarycolor = _c(_text2);
_accentcolor = _c(0xffff9800);
_basecolor = _c(_accent);
_darkcolor = _c(0xff303030);
_lightcolor = _c(0xfff5f5f5);
_bordercolor = _c(_dark ? 0xff424242 : 0xffbdbdbd);
_highlightcolor = _c(_accent);
_textcolor = _c(_text);
_textcolorprimary = _c(_text);
_textcolorsecondary = _c(_text2);
_primarytextcolor = _c(_text);
_secondarytextcolor = _c(_text2);
_itemtextcolor = _c(_text);
_labelcolor = _c(_text2);
_languagecolor = _c(_surface);
_languagetextcolor = _c(_text);
_temptextcolor = _c(_text);
_conditionstextcolor = _c(_surface);
_resizertextcolor = _c(_text2);
_textfieldcolor = _c(_surface);
_progressbarcolor = _c(_accent);
_systembarcolor = _c(_accent);
_bglcd = _c(_dark ? 0xff263238 : 0xffe0f2f1);
_chartcolor = _c(_surface);
_charttextcolor = _c(_text);
_daychartcolor = _c(_accent);
_monthchartcolor = _c(_accent);
_productioncolor = _c(_accent);
_positivecolor = _c(0xff43a047);
_negativecolor = _c(0xffe53935);
_neutralcolor = _c(_text2);
_error_color = _c(0xffe53935);
_warning_color = _c(0xfffb8c00);
_obsolete_text = _c(0xff9e9e9e);
_getcolor = _c(_text);
_getalertcolor = _c(0xffe53935);
activeTextColor = _c(_accent);
inactiveTextColor = _c(_text2);
normalColor = _c(_text);
percentColor = _c(_accent);
}
// Applies a theme by name: a name with "Dark" or "Light" picks that palette, anything else
// ("Match Device Setting") follows the device's night mode.
public static String  _applytheme(BA _ba,String _name) throws Exception{
boolean _dark;
// a palette name ("Light"/"Dark") gives way to the display mode chosen and saved (_themeindex)
if (_themenames.IndexOf((Object)(_name))<0 && _themeindex>=0 && _themeindex<_themenames.getSize()) { 
_name = BA.ObjectToString(_themenames.Get(_themeindex));};
if (_name.contains("Dark")) { 
_dark = true;
 }else if (_name.contains("Light")) { 
_dark = false;
 }else {
_dark = utils._isdarkmode(_ba);
 };
// All colour fields are rewritten on each call, so values set elsewhere between calls are
// replaced.
_fillcolors(_dark);
return "";
}
// Charts take their colours from this module when they draw, so the chart is redrawn.
public static String  _applytheme(BA _ba,xchart _chart) throws Exception{
try {
// A drawing failure is recorded as the last exception and logged through global._handleerror, not
// passed to the caller.
_chart.drawChart();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
global._handleerror(_ba);
 };
return "";
}
public static String  _applydisplaymode(BA _ba,int _index) throws Exception{
// The index must lie within _themenames (0..4). It is saved before the theme is applied, so a
// later call with a palette name resolves to this choice.
_themeindex = _index;
_applytheme(_ba,BA.ObjectToString(_themenames.Get(_index)));
return "";
}
public static String  _applysystembarcolor(BA _ba,String _color) throws Exception{
// No call is made while no main activity exists or below API 21, where setStatusBarColor is not
// available; the text must parse as a number.
if (main.mostCurrent != null && android.os.Build.VERSION.SDK_INT >= 21) { 
main.mostCurrent.getWindow().setStatusBarColor((int) (Double.parseDouble(_color)));};
return "";
}
}

package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Settings page whose appear handler loads stored settings into the views and enables features
 * according to the current license level.
 */
public class b4xsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	public double _pagewidth = 0.0;
	public double _pageheight = 0.0;
	public b4xradiobutton _imperialselect = null;
	public b4xradiobutton _metricselect = null;
	public b4xcombobox _dateformatselb4x = null;
	public b4xcombobox _timeformatselb4x = null;
	public b4xcombobox _displaymodeb4x = null;
	public b4xcombobox _themeselectb4x = null;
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
	public b4xfloattextfield _setthrottle = null;
	public b4xfloattextfield _deg0 = null;
	public b4xfloattextfield _degn = null;
	public b4xfloattextfield _setfullemail = null;
	public CompoundButtonWrapper.CheckBoxWrapper _setdaily = null;
	public CompoundButtonWrapper.CheckBoxWrapper _seterrors = null;
	public CompoundButtonWrapper.CheckBoxWrapper _setmonthly = null;
	public CompoundButtonWrapper.CheckBoxWrapper _setsendemail = null;
	public CompoundButtonWrapper.CheckBoxWrapper _setwarnings = null;
	public b4xcombobox _settingscombo = null;
	public b4xfloattextfield _slsiteid1 = null;
	public int _throttlevalue = 0;
	public B4XViewWrapper _surdegrade = null;
	public boolean _licensedialogopen = false;
	public starter _starter = null;
	public global _global = null;
	public locale _locale = null;
	public theme _theme = null;
	public utils _utils = null;
	public b4xpages _b4xpages = null;

	/**
	 * Resumable handler for the page appearing. Each case is one step; a step that must wait for
	 * the user saves the next state and returns, and the framework calls resume again later.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		public ResumableSub_B4XPage_Appear(b4xsettings parent) {
			this.parent = parent;
		}

		b4xsettings parent;
		int _result = 0;
		String _tempmode = "";
		String _dailystr = "";
		String _monthlystr = "";
		String _errorsstr = "";
		String _warningsstr = "";

		@Override
		public void resume(BA processBA, Object[] result) throws Exception {
			// The outer loop re-enters the state machine after an exception has been routed to
			// catchState. State -1 leaves through the return after the switch.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								break;
							case 0:
								this.state = 1;
								continue;
							case 1:
								this.state = 40;
								// Any exception from here on jumps to state 39, which reports it
								// and then finishes, so a failed load never reaches the license
								// checks.
								this.catchState = 39;
								// This overwrites the 40 set above; 40 is only reached later as
								// the common exit.
								this.state = 3;
								continue;
							case 3:
								this.state = 4;
								this.catchState = 39;
								global._settingsvisible = true;
								this.parent._setupviews();
								this.parent._loadviewsettings();
								// Keep the current theme mode while the stored settings are read again
								_tempmode = BA.NumberToString(theme._mode);
								utils._readsettings(processBA);
								// A non-numeric stored mode would throw here and end up in the
								// error handler.
								theme._mode = (int) Double.parseDouble(_tempmode);
								theme._applytheme(processBA, theme._selectedtheme);
								this.parent._applythemecolors();
								this.parent._sizeviews((int) this.parent._pagewidth, (int) this.parent._pageheight);
								this.parent._setfullemail._settext(BA.ObjectToString(starter._emailsettings.Get("toemail")));
								_dailystr = BA.ObjectToString(starter._emailsettings.Get("daily"));
								_monthlystr = BA.ObjectToString(starter._emailsettings.Get("monthly"));
								_errorsstr = BA.ObjectToString(starter._emailsettings.Get("errors"));
								_warningsstr = BA.ObjectToString(starter._emailsettings.Get("warnings"));
								// The stored flags are strings; lowercasing lets values such as
								// "True" convert to true.
								this.parent._setdaily.setChecked(BA.ObjectToBoolean(_dailystr.toLowerCase()));
								this.parent._setmonthly.setChecked(BA.ObjectToBoolean(_monthlystr.toLowerCase()));
								this.parent._seterrors.setChecked(BA.ObjectToBoolean(_errorsstr.toLowerCase()));
								this.parent._setwarnings.setChecked(BA.ObjectToBoolean(_warningsstr.toLowerCase()));
								// The copy box is derived rather than stored: it is ticked only
								// when both addresses are equal. A missing "toemail" entry makes
								// this call throw.
								this.parent._setsendemail.setChecked(
										starter._emailsettings.Get("toemail").equals(starter._emailsettings.Get("ccemail")));
								this.parent._dateformatselb4x._setitems(starter._dateformats);
								List dateFormats = starter._dateformats;
								// IndexOf gives -1 when the saved format is not in the list.
								this.parent._dateformatselb4x._setselectedindex(dateFormats.IndexOf(starter._dateformat));
								this.parent._timeformatselb4x._setitems(starter._timeformats);
								List timeFormats = starter._timeformats;
								this.parent._timeformatselb4x._setselectedindex(timeFormats.IndexOf(starter._timeformat));
								this.parent._fillsettingscombo();
								SpinnerWrapper settingsSpinner = this.parent._settingscombo._cmbbox;
								// The theme color is held as a decimal string, for example
								// "-16777216" gives -16777216. It is parsed as a double first, so
								// a value above Integer.MAX_VALUE is clamped to it by the cast.
								settingsSpinner.setTextColor((int) Double.parseDouble(theme._textcolor));
								SpinnerWrapper dateSpinner = this.parent._dateformatselb4x._cmbbox;
								dateSpinner.setTextColor((int) Double.parseDouble(theme._textcolor));
								SpinnerWrapper timeSpinner = this.parent._timeformatselb4x._cmbbox;
								timeSpinner.setTextColor((int) Double.parseDouble(theme._textcolor));
								SpinnerWrapper displaySpinner = this.parent._displaymodeb4x._cmbbox;
								displaySpinner.setTextColor((int) Double.parseDouble(theme._textcolor));
								SpinnerWrapper themeSpinner = this.parent._themeselectb4x._cmbbox;
								themeSpinner.setTextColor((int) Double.parseDouble(theme._textcolor));
								continue;
							case 4:
								this.state = 9;
								if (starter._usemetric) {
									this.state = 6;
									continue;
								}
								this.state = 8;
								continue;
							case 6:
								this.state = 9;
								this.parent._metricselect._setchecked(true);
								continue;
							case 8:
								this.state = 9;
								this.parent._imperialselect._setchecked(true);
								continue;
							case 9:
								this.state = 10;
								this.parent._setthrottle._settext(global._throttle);
								this.parent._surdegrade.setChecked(global._showdegradation);
								// A throttle string that is not numeric throws here and skips the
								// rest of the loading.
								this.parent._throttlevalue = (int) Double.parseDouble(global._throttle);
								// The estimates map is keyed by month number 1 to 12, not by a
								// zero-based index.
								this.parent._estjan._settext(BA.ObjectToString(global._monthlyestimates.Get(1)));
								this.parent._estfeb._settext(BA.ObjectToString(global._monthlyestimates.Get(2)));
								this.parent._estmar._settext(BA.ObjectToString(global._monthlyestimates.Get(3)));
								this.parent._estapr._settext(BA.ObjectToString(global._monthlyestimates.Get(4)));
								this.parent._estmay._settext(BA.ObjectToString(global._monthlyestimates.Get(5)));
								this.parent._estjun._settext(BA.ObjectToString(global._monthlyestimates.Get(6)));
								this.parent._estjul._settext(BA.ObjectToString(global._monthlyestimates.Get(7)));
								this.parent._estaug._settext(BA.ObjectToString(global._monthlyestimates.Get(8)));
								this.parent._estsep._settext(BA.ObjectToString(global._monthlyestimates.Get(9)));
								this.parent._estoct._settext(BA.ObjectToString(global._monthlyestimates.Get(10)));
								this.parent._estnov._settext(BA.ObjectToString(global._monthlyestimates.Get(11)));
								this.parent._estdec._settext(BA.ObjectToString(global._monthlyestimates.Get(12)));
								this.parent._deg0._settext(global._deg0);
								this.parent._degn._settext(global._degn);
								this.parent._updatedegradation();
								// Both feature groups start disabled and are only enabled by the
								// license branches below. A site id that is not numeric leaves
								// them disabled.
								this.parent._setbasicenabled(false);
								this.parent._setproactiveenabled(false);
								continue;
							case 10:
								this.state = 37;
								if (Common.IsNumber(this.parent._slsiteid1._gettext())) {
									this.state = 12;
								}
								continue;
							case 12:
								this.state = 13;
								continue;
							case 13:
								this.state = 36;
								// A basic license enables basic features and warns about Proactive
								// ones. No license warns without enabling anything. Any other
								// level enables both groups.
								if (starter._currentlevel.equals(starter._basiclicense)) {
									this.state = 15;
									continue;
								}
								if (starter._currentlevel.equals(starter._nolicense)) {
									this.state = 25;
									continue;
								}
								this.state = 35;
								continue;
							case 15:
								this.state = 16;
								this.parent._setbasicenabled(true);
								continue;
							case 16:
								this.state = 23;
								// The flag stops a second dialog from stacking if the page appears
								// again while one is still open.
								if (!this.parent._licensedialogopen) {
									this.state = 18;
								}
								continue;
							case 18:
								this.state = 19;
								this.parent._licensedialogopen = true;
								B4XViewWrapper.XUI.Msgbox2Async(processBA,
										BA.ObjectToCharSequence(locale._translate(processBA,
												"Automated Monitoring, Notifications, Degradation Analysis, and Multi-Site functions require a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(processBA, "License Limitation")),
										locale._translate(processBA, "Options"),
										locale._translate(processBA, "Continue"), "",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
												new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
								// WaitFor registers this object for the dialog result. Breaking
								// with state 41 returns from resume until the result arrives.
								Common.WaitFor("msgbox_result", processBA, this, null);
								this.state = 41;
								break;
							case 19:
								this.state = 22;
								// -1 is the positive dialog response
								if (_result == -1) {
									this.state = 21;
								}
								continue;
							case 21:
								this.state = 22;
								// The settings page is closed before the other page is shown, with
								// the current page name set so that page knows what to display.
								b4xpages._closepage(processBA, this.parent);
								global._currentpage = "SubscriptionOptions";
								b4xpages._showpage(processBA, "otherpage");
								continue;
							case 22:
								this.state = 23;
								continue;
							case 23:
								this.state = 36;
								continue;
							case 25:
								this.state = 26;
								continue;
							case 26:
								this.state = 33;
								if (!this.parent._licensedialogopen) {
									this.state = 28;
								}
								continue;
							case 28:
								this.state = 29;
								this.parent._licensedialogopen = true;
								B4XViewWrapper.XUI.Msgbox2Async(processBA,
										BA.ObjectToCharSequence(locale._translate(processBA,
												"Production Estimates function require a Basic license. Automated Monitoring, Notifications, Degradation Analysis, and Multi-Site functions require a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(processBA, "License Limitation")),
										locale._translate(processBA, "Options"),
										locale._translate(processBA, "Continue"), "",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
												new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
								Common.WaitFor("msgbox_result", processBA, this, null);
								this.state = 42;
								break;
							case 29:
								this.state = 32;
								// -1 is the positive dialog response
								if (_result == -1) {
									this.state = 31;
								}
								continue;
							case 31:
								this.state = 32;
								b4xpages._closepage(processBA, this.parent);
								global._currentpage = "SubscriptionOptions";
								b4xpages._showpage(processBA, "otherpage");
								continue;
							case 32:
								this.state = 33;
								continue;
							case 33:
								this.state = 36;
								continue;
							case 35:
								this.state = 36;
								this.parent._setbasicenabled(true);
								this.parent._setproactiveenabled(true);
								continue;
							case 36:
								this.state = 37;
								continue;
							case 37:
								this.state = 40;
								continue;
							case 39:
								this.state = 40;
								this.catchState = 0;
								global._handleerror(processBA);
								continue;
							case 40:
								this.state = -1;
								this.catchState = 0;
								continue;
							case 41:
								this.state = 19;
								// The dialog result arrives in result[0]. The flag is cleared
								// before branching, so a later appearance can show the dialog
								// again.
								_result = (Integer) result[0];
								this.parent._licensedialogopen = false;
								continue;
							case 42:
								this.state = 29;
								_result = (Integer) result[0];
								this.parent._licensedialogopen = false;
								continue;
							default:
								continue;
						}
						return;
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception goes to the
					// caller. Otherwise it is stored and the loop resumes at the handler state.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}

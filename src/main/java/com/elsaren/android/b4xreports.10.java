package com.elsaren.android;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class b4xreports extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper.XUI xui = null;
	public double _samplecounta = 0.0;
	public b4xcombobox _combobox1 = null;
	public xchart _xchart1 = null;
	public B4XViewWrapper _surdegrade = null;
	public String _reportyear = "";
	public boolean licenseDialogShown = false;
	public charts _mycharts = null;
	public starter starterModule = null;
	public global globalModule = null;
	public locale localeModule = null;
	public b4xpages pagesModule = null;

	/**
	 * Handles a change of the surplus-degrade check box: enforces the required license,
	 * stores the choice and redraws the surplus chart for the selected report year.
	 */
	public static class ResumableSub_surDegrade_CheckedChange extends BA.ResumableSub {
		int _result = 0;
		String _degradestr = "";
		b4xreports parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each resume call runs the state machine until it either finishes or yields at the
			// dialog, then continues from the saved state on the next call.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								break;
							case 0:
								state = 1;
								continue;
							case 1:
								state = 54;
								// Any exception from here on goes to state 53, which logs it and
								// ends the sub without running the final setactive(false).
								catchState = 53;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 53;
								continue;
							case 4:
								state = 15;
								// Without the required license, the box is forced off and the sub
								// returns at state 14, so the choice is never saved and no chart
								// is redrawn.
								if (!starter._licensetype.equals(starter._requiredlicense)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								parent._surdegrade.setChecked(false);
								continue;
							case 7:
								state = 14;
								// This flag blocks a second dialog while one is already open. It
								// is cleared in state 55 once the answer arrives.
								if (!parent.licenseDialogShown) {
									state = 9;
								}
								continue;
							case 9:
								state = 10;
								parent.licenseDialogShown = true;
								parent.xui.Msgbox2Async(ba,
										BA.ObjectToCharSequence(locale._translate(ba, "Surplus Analysis requires a Proactive license.")),
										BA.ObjectToCharSequence(locale._translate(ba, "License Limitation")),
										locale._translate(ba, "Options"),
										locale._translate(ba, "Continue"),
										"",
										(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
												(Bitmap) Common.Null));
								// Yields here. The next resume enters state 55 with the dialog
								// result in result[0].
								Common.WaitFor("msgbox_result", ba, this, null);
								// The break leaves the switch and reaches the return, suspending
								// the sub until the dialog answers.
								state = 55;
								break;
							case 10:
								state = 13;
								// -1 is the positive dialog response
								if (_result == -1) {
									state = 12;
								}
								continue;
							case 12:
								state = 13;
								b4xpages._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(ba, parent);
								global._pendingpage = "SubscriptionOptions";
								b4xpages._showpage(ba, "otherpage");
								continue;
							case 13:
								state = 14;
								continue;
							case 14:
								// leaves the sub once the license branch is done
								state = 15;
								break;
							case 15:
								state = 16;
								// Defaults to "false", so degrade.txt always holds either "true"
								// or "false".
								_degradestr = "false";
								continue;
							case 16:
								state = 21;
								if (parent._surdegrade.getChecked()) {
									state = 18;
								}
								continue;
							case 18:
								state = 21;
								_degradestr = "true";
								continue;
							case 21:
								state = 22;
								// The global flag is taken from the box after the license check,
								// so the chart branches below follow the saved value.
								global._surdegradechecked = parent._surdegrade.getChecked();
								File.WriteString(global._datadir, "degrade.txt", _degradestr);
								continue;
							case 22:
								state = 25;
								if (global._settingsenabled) {
									state = 24;
								}
								continue;
							case 24:
								state = 25;
								b4xpages._mainpage(ba)._openpage("All Settings");
								continue;
							case 25:
								state = 26;
								parent._xchart1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = "reportspage"
										+ BA.NumberToString(parent._samplecounta);
								continue;
							case 26:
								state = 51;
								// The report year is compared as text with the current year, e.g.
								// "2024" against NumberToString(2024). A match uses the surplus
								// and report lists; any other year uses the extra and detail
								// lists.
								if (parent._reportyear.equals(BA.NumberToString(DateTime.GetYear(DateTime.getNow())))) {
									state = 28;
									continue;
								}
								state = 40;
								continue;
							case 28:
								state = 29;
								continue;
							case 29:
								state = 38;
								// If the plot list was never initialized, no text or chart is
								// built, but the page is still marked inactive.
								if (starter._surplusplots.IsInitialized()) {
									state = 31;
								}
								continue;
							case 31:
								state = 32;
								parent._buildreporttext(starter._reportlist);
								continue;
							case 32:
								state = 37;
								if (global._surdegradechecked) {
									state = 34;
									continue;
								}
								state = 36;
								continue;
							case 34:
								state = 37;
								charts._drawsurpluschart(ba, parent._xchart1, starter._degradedplots,
										parent._combobox1._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6());
								// _plotlist is set to the same list that was just drawn, so later
								// chart actions use the degraded or plain data that is shown.
								charts._plotlist = starter._degradedplots;
								continue;
							case 36:
								state = 37;
								charts._drawsurpluschart(ba, parent._xchart1, starter._surplusplots,
										parent._combobox1._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6());
								charts._plotlist = starter._surplusplots;
								continue;
							case 37:
								state = 38;
								continue;
							case 38:
								state = 51;
								continue;
							case 40:
								state = 41;
								continue;
							case 41:
								state = 50;
								if (starter._extraplots.IsInitialized()) {
									state = 43;
								}
								continue;
							case 43:
								state = 44;
								parent._buildreporttext(starter._detaillist);
								continue;
							case 44:
								state = 49;
								if (global._surdegradechecked) {
									state = 46;
									continue;
								}
								state = 48;
								continue;
							case 46:
								state = 49;
								charts._drawsurpluschart(ba, parent._xchart1, starter._fullplots,
										parent._combobox1._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6());
								charts._plotlist = starter._fullplots;
								continue;
							case 48:
								state = 49;
								charts._drawsurpluschart(ba, parent._xchart1, starter._extraplots,
										parent._combobox1._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6());
								charts._plotlist = starter._extraplots;
								continue;
							case 49:
								state = 50;
								continue;
							case 50:
								state = 51;
								continue;
							case 51:
								state = 54;
								// Every path that does not fail or return early ends here,
								// including those that skipped drawing.
								b4xpages._mainpage(ba)._setactive(false);
								continue;
							case 53:
								state = 54;
								catchState = 0;
								global._logerror(ba);
								continue;
							case 54:
								state = -1;
								catchState = 0;
								continue;
							case 55:
								state = 10;
								// A null or non-Integer result would throw here and be routed to
								// the error state.
								_result = (Integer) result[0];
								parent.licenseDialogShown = false;
								continue;
							default:
								continue;
						}
						return;
					}
				} catch (Exception e) {
					// Exceptions outside the guarded region (catchState 0) propagate; inside it
					// they jump to the logging state and the loop resumes.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}

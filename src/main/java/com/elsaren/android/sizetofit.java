/*
 * Sizes Android labels so their text fits a requested width, height or box. measureLabel and
 * measureLabelInView copy a source label's text, typeface, text size and padding into a hidden
 * temporary label, attach it to a parent, choose a fitting mode, read the resulting size and font
 * size into a _sizetofit_metrics, then detach the copy. fitLabelSize is the base step: it sets the
 * height from measured multiline text and, for a negative width, narrows the label as far as that
 * height allows. fitTextToHeight searches font sizes and fitWidthToHeight searches widths, each by
 * calling fitLabelSize repeatedly. Errors are stored on the process BA and passed to
 * globalModule._handleerror.
 */
package com.elsaren.android;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

public class sizetofit {
	/**
	 * Shared instance whose globalModule field every catch block uses to report errors.
	 */
	private static sizetofit mostCurrent = new sizetofit();

    public static class _sizetofit_metrics {
        public boolean IsInitialized;
        public float Width;
        public float Height;
        public float Fontsize;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }

        /**
         * Marks the holder initialized and zeroes all three measurements.
         */
        public void Initialize() {
            IsInitialized = true;
            Width = 0f;
            Height = 0f;
            Fontsize = 0f;
        }
    }

    /**
     * Width handed to fitLabelSize when no size is requested, and in fitWidthToHeight's first
     * pass. It is 0 until _process_globals sets it negative; a negative value makes fitLabelSize
     * lay the text out very wide and then shrink to the text.
     */
    public static int autoWidth = 0;

    /**
     * A code module has no instance object, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Uses Reflection to get the activity BA, from processBA when present, reads its "vg" field as
     * a BALayout and wraps it. Views added to the result go into the activity's root layout.
     */
    public static ActivityWrapper getActivity(final BA _ba) throws Exception {
        final Reflection _reflect = new Reflection();
        _reflect.Target = _reflect.GetActivityBA(_ba.processBA != null ? _ba.processBA : _ba);
        return (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(
                new ActivityWrapper(), (BALayout) _reflect.GetField("vg"));
    }

    /**
     * Returns the current text size; the measure methods read it back as Fontsize after fitting.
     */
    public static float getFontSize(final BA _ba, final LabelWrapper _lbl) throws Exception {
        return _lbl.getTextSize();
    }

    /**
     * Chooses the mode from the arguments: both nonzero fixes the box and searches the font size;
     * height alone searches the width; width alone fits the height at that width; neither uses
     * autoWidth. Example: width 200 and height 0 call fitLabelSize with 200, so the width becomes
     * 200, the height comes from the wrapped text and the font size stays the same. If an
     * exception occurs before the fields are read, the returned metrics stay zero.
     */
    public static _sizetofit_metrics measureLabel(final BA ba, final LabelWrapper lbl, final float width, final float height)
            throws Exception {
        // Fitting runs on a copy, so the caller's label is never resized. Only text, typeface,
        // size and padding carry over.
        final LabelWrapper l = new LabelWrapper();
        final _sizetofit_metrics sm = new _sizetofit_metrics();
        try {
            l.Initialize(ba, "");
            l.setText(BA.ObjectToCharSequence(lbl.getText()));
            // Hidden and disabled so the temporary view neither shows nor takes input while it is
            // attached.
            l.setVisible(false);
            l.setTypeface(lbl.getTypeface());
            l.setTextSize(lbl.getTextSize());
            l.setPadding(lbl.getPadding());
            l.setEnabled(false);

            ActivityWrapper activity = new ActivityWrapper();
            activity = getActivity(ba);

            int measureWidth;
            int measureHeight;
            measureWidth = 1;
            measureHeight = 1;

            // Attaching gives the copy the parent that every fit method requires. The 1x1 dip size
            // is only a start value that the fit overwrites.
            activity.AddView(l.getObject(), 0, 0, Common.DipToCurrent(measureWidth), Common.DipToCurrent(measureHeight));

            // Signs are dropped for the fixed box here, while the width-only and height-only
            // branches pass the sign on to the fit methods.
            if (width != 0 && height != 0) {
                l.setWidth((int) Common.Abs(width));
                l.setHeight((int) Common.Abs(height));
                fitTextToHeight(ba, l, l.getText());
            }

            else if (height != 0) fitWidthToHeight(ba, l, height);

            else if (width != 0) fitLabelSize(ba, l, width);

               else fitLabelSize(ba, l, autoWidth);

            // Read while the copy is still attached, before RemoveView detaches it.
            sm.Width = l.getWidth();
            sm.Height = l.getHeight();
            sm.Fontsize = getFontSize(ba, l);
            l.RemoveView();

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mostCurrent.globalModule._handleerror(ba);
        }
        return sm;
    }

    /**
     * Same flow as measureLabel, but the copy is attached to oview instead of the activity's root
     * layout, so no activity lookup is needed.
     */
    public static _sizetofit_metrics measureLabelInView(final BA ba, final LabelWrapper lbl, final float width, final float height,
                                                        final B4XViewWrapper oview) throws Exception {
        final LabelWrapper l = new LabelWrapper();
        final _sizetofit_metrics sm = new _sizetofit_metrics();
        try {
            l.Initialize(ba, "");
            l.setText(BA.ObjectToCharSequence(lbl.getText()));
            l.setVisible(false);
            l.setTypeface(lbl.getTypeface());
            l.setTextSize(lbl.getTextSize());
            l.setPadding(lbl.getPadding());
            l.setEnabled(false);

            int measureWidth;
            int measureHeight;
            measureWidth = 1;
            measureHeight = 1;

            oview.AddView(l.getObject(), 0, 0, Common.DipToCurrent(measureWidth), Common.DipToCurrent(measureHeight));

            if (width != 0 && height != 0) {
                l.setWidth((int) Common.Abs(width));
                l.setHeight((int) Common.Abs(height));
                fitTextToHeight(ba, l, l.getText());
            }

            else if (height != 0) fitWidthToHeight(ba, l, height);

            else if (width != 0) fitLabelSize(ba, l, width);

            else fitLabelSize(ba, l, autoWidth);

            sm.Width = l.getWidth();
            sm.Height = l.getHeight();
            sm.Fontsize = getFontSize(ba, l);
            l.RemoveView();

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mostCurrent.globalModule._handleerror(ba);
        }
        return sm;
    }

    /**
     * Must run before any auto-width measurement. While autoWidth is 0, fitLabelSize keeps the
     * current width, which is 1 dip for a fresh copy.
     */
    public static String _process_globals() throws Exception {
        autoWidth = -2147483647;

        return "";
    }

    /**
     * Sets the text size; it returns an empty string, as the other subs in this module do.
     */
    public static String setFontSize(final BA _ba, final LabelWrapper _lbl, final float _size) throws Exception {
        _lbl.setTextSize(_size);
        return "";
    }

    /**
     * Keeps the label's width and searches for the font size whose wrapped text height comes just
     * under the label's original height. A geometric bracketing phase is followed by a bisection
     * on tenths of a point.
     */
    public static String fitTextToHeight(final BA _ba, final LabelWrapper _lbl, final Object _text) throws Exception {

        float iterationLowerFontsize = 0;
        float iterationUpperFontsize = 0;
        int numIterations = 0;
        try {
            if (Common.Not(_lbl.IsInitialized()))
                Common.LogImpl("187949315", "*** ERROR: Label is not initialized", 0);
            if (_lbl.getParent() == null)
                Common.LogImpl("187949316", "*** ERROR: Label does not have a Parent (to be able to size it properly)", 0);
            if (Common.Not(_lbl.IsInitialized()) || _lbl.getParent() == null)
                return "";


			// Both values are captured first because each fitLabelSize call overwrites the height.
			final float originalLabelWidth = _lbl.getWidth();
            final float originalLabelHeight = _lbl.getHeight();
            float fontSize;

            _lbl.setText(BA.ObjectToCharSequence(_text));
            fitLabelSize(_ba, _lbl, originalLabelWidth);

            // The current font already fills the height exactly, so it is kept.
            if (_lbl.getHeight() == originalLabelHeight) return "";


			// Too tall: shrink by 2/3 per step until the text is shorter than the target or the
			// size is at most 1; the previous size becomes the upper bound. Example: 30 gives 20,
			// then 13.33; if 13.33 fits, the bounds are 13.33 and 20.
			if (_lbl.getHeight() > originalLabelHeight) {
                iterationLowerFontsize = getFontSize(_ba, _lbl);
                while (_lbl.getHeight() >= originalLabelHeight && iterationLowerFontsize > 1) {
                    fontSize = (float) (iterationLowerFontsize / 3.0 * 2.0);
                    setFontSize(_ba, _lbl, fontSize);
                    fitLabelSize(_ba, _lbl, originalLabelWidth);
                    iterationUpperFontsize = iterationLowerFontsize;
                    iterationLowerFontsize = fontSize;
                }
            }

            else {
                // Too short: grow by 3/2 per step until the text is taller than the target or the
                // size reaches 500.
                iterationUpperFontsize = getFontSize(_ba, _lbl);
                while (_lbl.getHeight() <= originalLabelHeight && iterationUpperFontsize < 500) {
                    fontSize = (float) (3.0F * iterationUpperFontsize / 2.0);
                    setFontSize(_ba, _lbl, fontSize);
                    fitLabelSize(_ba, _lbl, originalLabelWidth);
                    iterationLowerFontsize = iterationUpperFontsize;
                    iterationUpperFontsize = fontSize;
                }
            }

            // Binary search between the lower and upper font size bounds

            if (iterationLowerFontsize > 1 && iterationUpperFontsize < 500) {

                // Bisection runs only if bracketing stopped before the 1 or 500 limits; otherwise
                // the label keeps the last size the loop set. fontSize starts at 0 only so the
                // warning can print it.
                fontSize = 0;

                // Bounds move 0.1 past the midpoint so they cross and end the loop, with at most
                // 21 passes. No final set follows, so the label keeps the last midpoint tried.
                while (Common.Floor(10 * iterationLowerFontsize) <= Common.Floor(10 * iterationUpperFontsize) && numIterations <= 20) {
                    numIterations++;

                    fontSize = (float) (iterationLowerFontsize + (iterationUpperFontsize - iterationLowerFontsize) / 2.0);
                    setFontSize(_ba, _lbl, fontSize);
                    fitLabelSize(_ba, _lbl, originalLabelWidth);
                    // An exact match also counts as too tall, so the search keeps narrowing from
                    // above.
                    if (_lbl.getHeight() >= originalLabelHeight) {
                        iterationUpperFontsize = (float) (fontSize - 0.1);
                    }
                    else {
                        iterationLowerFontsize = (float) (fontSize + 0.1);
                    }
                }
                // Logged only when the pass limit was reached.
                if (numIterations > 20) Common.LogImpl("187949363", "WARNING: Exceeded 20 iterations: " + Common.SmartStringFormatter("", iterationLowerFontsize) + " <= " + Common.SmartStringFormatter("", fontSize) + " <= " + Common.SmartStringFormatter("", iterationUpperFontsize) + ")", 0);
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent.globalModule._handleerror(_ba);
        }
        return "";
    }

    /**
     * Searches for the width at which the wrapped text reaches the target height. It halves to
     * bracket the width, then bisects in whole pixels.
     */
    public static String fitWidthToHeight(final BA _ba, final LabelWrapper _lbl, float _height) throws Exception {
        float iterationFixedWidth = 0;
        float candidateFixedWidth = 0;
        int numIterations = 0;
        try {
            if (Common.Not(_lbl.IsInitialized()))
                Common.LogImpl("187883779", "*** ERROR: Label is not initialized", 0);
            if (_lbl.getParent() == null)
                Common.LogImpl("187883780", "*** ERROR: Label does not have a Parent (to be able to size it properly)", 0);
            if (Common.Not(_lbl.IsInitialized()) || _lbl.getParent() == null)
                return "";

            // A zero height means the label's current height. The sign of _height is kept for the
            // final call, where a negative value also shrinks the width.
            if (_height == 0)
                _height = _lbl.getHeight();
            final float targetHeight = (float) Common.Abs(_height);


			// Lays the text out at autoWidth, the widest and so the shortest layout.
			fitLabelSize(_ba, _lbl, autoWidth);

            // Already at or above the target at the widest layout, so no narrower width can help;
            // the label stays as fitted.
            if (_lbl.getHeight() >= targetHeight) return "";


			float max_width_ubound_w = 0;

            // Fallback width if no candidate shorter than the target is found.
            iterationFixedWidth = _lbl.getWidth();

			float max_width_lbound = (float) Common.Ceil(_lbl.getWidth());

            // Halve the width until the text reaches the target height
            while (_lbl.getHeight() < targetHeight && max_width_lbound > 1) {

                // The width before each halving becomes the upper bound. Example with a target of
                // 60: 400 gives 20, 200 gives 40 and 100 gives 80, which brackets 100 to 200.
                max_width_ubound_w = (float) Common.Ceil(max_width_lbound);

                max_width_lbound = (float) (max_width_lbound / 2.0);
                fitLabelSize(_ba, _lbl, max_width_lbound);
            }

            // Skipped when halving ran down to 1; the final fit then uses the fallback width.
            if (max_width_lbound > 1) {
                candidateFixedWidth = 0;
                // iterationFixedWidth tracks the narrowest tested width whose height stays below
                // the target, or an exact match. The loop runs at most 21 passes.
                while (Common.Floor(max_width_lbound) <= Common.Floor(max_width_ubound_w) && numIterations <= 20) {
                    candidateFixedWidth = (float) (max_width_lbound + (max_width_ubound_w - max_width_lbound) / 2.0);
                    fitLabelSize(_ba, _lbl, candidateFixedWidth);
                    // Stop at once on an exact height match, keeping its width for the final fit.
                    // Otherwise keep the widest-to-narrowest bounds moving by one pixel past the
                    // midpoint.
                    if (_lbl.getHeight() == targetHeight) { iterationFixedWidth = candidateFixedWidth; break; }

                    else if (_lbl.getHeight() < targetHeight) {
                        max_width_ubound_w = candidateFixedWidth - 1;
                        iterationFixedWidth = candidateFixedWidth;
                    }
                    else {
                        max_width_lbound = candidateFixedWidth + 1;
                    }
                    numIterations++;
                }
                // Logged only when the pass limit was reached.
                if (numIterations > 20) Common.LogImpl("187883820", "WARNING: Exceeded 20 iterations: " + Common.SmartStringFormatter("", max_width_lbound) + " <= " + Common.SmartStringFormatter("", candidateFixedWidth) + " <= " + Common.SmartStringFormatter("", max_width_ubound_w) + " == " + Common.SmartStringFormatter("", _lbl.getHeight()) + " (" + Common.SmartStringFormatter("", _height) + ")", 0);
            }


			// Applies the chosen width; a negative _height turns it into a negative width so the
			// label is also shrunk to its text.
			fitLabelSize(_ba, _lbl, (_height < 0 ? 0 - iterationFixedWidth : iterationFixedWidth));
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent.globalModule._handleerror(_ba);
        }
        return "";
    }

    /**
     * Sets the width to |_fixedwidth| when it is nonzero and the height from StringUtils text
     * measurement; zero keeps the current width. A negative width then narrows the label to the
     * smallest width that keeps that height.
     */
    public static String fitLabelSize(final BA _ba, final LabelWrapper _lbl, final float _fixedwidth) throws Exception {
        try {
            if (Common.Not(_lbl.IsInitialized()))
                Common.LogImpl("187818244", "*** ERROR: Label is not initialized", 0);
            if (_lbl.getParent() == null)
                Common.LogImpl("187818245", "*** ERROR: Label does not have a Parent (to be able to size it properly)", 0);
            if (Common.Not(_lbl.IsInitialized()) || _lbl.getParent() == null)
                return "";

            if (_fixedwidth != 0)
                _lbl.setWidth((int) Common.Abs(_fixedwidth));

            final StringUtils stringUtils = new StringUtils();
            _lbl.setHeight(stringUtils.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())));

            // Only a negative width shrinks the label to the narrowest width that keeps its height
            if (_fixedwidth >= 0) return "";

            // special case if label is single character
            if (_lbl.getText().length() == 1) {

                // A single character cannot wrap, so its width is measured directly with a canvas
                // over a 1x1 dip bitmap and rounded up.
                final CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
                bitmap.InitializeMutable(Common.DipToCurrent(1), Common.DipToCurrent(1));
                final CanvasWrapper canvas = new CanvasWrapper();
                canvas.Initialize2(bitmap.getObject());
                _lbl.setWidth((int) Common.Ceil(canvas.MeasureStringWidth(_lbl.getText(), _lbl.getTypeface(), _lbl.getTextSize())));
                return "";
            }

            // height0 is the height at the full width; the search keeps it unchanged.
            final float height0 = _lbl.getHeight();
            float fixedWidth = _lbl.getWidth();
            float fixedWidth1 = _lbl.getWidth();
            int numIterations2 = 0;
            // Halve until the height changes or the width reaches 1; fixedWidth1 holds the last
            // width that kept height0. Example: 300 tall 40, then 150 still 40, then 75 gives 80,
            // which brackets 75 to 150.
            _lbl.setWidth((int) (_lbl.getWidth() / 2.0));

            while (stringUtils.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) == height0 && _lbl.getWidth() > 1) {
                fixedWidth1 = _lbl.getWidth();
                _lbl.setWidth((int) (_lbl.getWidth() / 2.0));
            }

            float fixedWidth0 = _lbl.getWidth();

			// Bisects whole pixel widths for at most 21 passes. fixedWidth holds the narrowest
			// width that kept the height, or the original width if none did.
			while (Common.Floor(fixedWidth0) <= Common.Floor(fixedWidth1) && numIterations2 <= 20) {
				numIterations2++;
                _lbl.setWidth((int) (fixedWidth0 + (fixedWidth1 - fixedWidth0) / 2.0));

				// Taller than height0 means too narrow, so the lower bound moves past this width.
				if (stringUtils.MeasureMultilineTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText())) > height0) {
                    fixedWidth0 = _lbl.getWidth() + 1;
                }
                else {
                    fixedWidth = _lbl.getWidth();
                    fixedWidth1 = _lbl.getWidth() - 1;
                }
            }

            if (numIterations2 > 20) Common.LogImpl("187818285", "WARNING: Exceeded 20 iterations: " + Common.SmartStringFormatter("", fixedWidth0) + " <= " + Common.SmartStringFormatter("", _lbl.getWidth()) + " <= " + Common.SmartStringFormatter("", fixedWidth1) + " == " + Common.SmartStringFormatter("", _lbl.getHeight()) + " (" + Common.SmartStringFormatter("", height0) + ")", 0);


			// Only the width changes here; the height stays height0, which fixedWidth was chosen
			// to keep.
			_lbl.setWidth((int) fixedWidth);
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            mostCurrent.globalModule._handleerror(_ba);
        }
        return "";
    }

    /**
     * References to the application's other modules; of these, only globalModule is read in this
     * file.
     */
    public Common common = null;
    public dateutils dateUtilsModule = null;
    public main mainModule = null;
    public changelog changelogModule = null;
    public charts chartsModule = null;
    public starter starterModule = null;
    public nameblock nameBlockModule = null;
    public global globalModule = null;
    public locale localeModule = null;
    public notifications notificationsModule = null;
    public notify notifyModule = null;
    public surplusdata surplusDataModule = null;
    public theme themeModule = null;
    public utils utilsModule = null;
    public b4xpages b4xPagesModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtils2ServiceModule = null;
    public xuiviewsutils xuiViewsUtilsModule = null;
}

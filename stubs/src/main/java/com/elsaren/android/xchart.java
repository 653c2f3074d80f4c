// Stand-in for the B4X library xChart (line, bar, stacked bar and radar charts), written for this project from the app's calls.
package com.elsaren.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    // set and read by the app: the kind of data shown, and the page that shows the chart
    public String chartType = "";
    public String pageName = "";

    static final int[] PALETTE = {0xFF2196F3, 0xFFFF9800, 0xFF4CAF50, 0xFFF44336, 0xFF9C27B0, 0xFF795548};

    static class Series {
        String name;
        int color;
        float width;
        boolean filled;
    }

    static class Point {
        String label;
        double[] values;
    }

    String mEventName = "";
    BA mCallBackBA;
    ChartView mView;
    final ArrayList<Series> series = new ArrayList<Series>();
    final ArrayList<Point> points = new ArrayList<Point>();
    final ArrayList<Double> refLines = new ArrayList<Double>();
    String type = "LINE", title = "", xName = "", yName = "";
    String legendPos = "BOTTOM", grid = "HORIZONTAL", orientation = "HORIZONTAL", radarStyle = "POLYGON", valueDisplay = "";
    boolean showTitle = true, autoScale = true, legendVisible = true, xScale = true, yScale = true, showValues = false,
            stacked = false, markers = false, animated = false;
    int labelAngle = 0;
    float titleSize = 14, axisSize = 12, scaleSize = 10, legendSize = 10;
    int bgColor = Color.WHITE, textColor = Color.BLACK, gridColor = Color.LTGRAY;
    int cursorIndex = -1;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.elsaren.android.xchart");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
        innerInitialize(_ba);
        _class_globals();
        mEventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        mCallBackBA = callback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) callback).getBA() != null
                ? ((B4AClass.ImplB4AClass) callback).getBA() : _ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
        ViewGroup g = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        _mbase.setObject(g);
        mView = new ChartView(g.getContext(), this);
        g.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    // ---- the view: shows the picture made by DrawChart and reports touches ----
    static class ChartView extends View {
        final xchart c;
        Bitmap frame;
        boolean drawn;

        ChartView(Context ctx, xchart c) {
            super(ctx);
            this.c = c;
        }

        void render() {
            drawn = true;
            if (getWidth() <= 0 || getHeight() <= 0) return;
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            c.paint(new Canvas(b), getWidth(), getHeight());
            frame = b;
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);
            if (drawn) render();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frame != null) canvas.drawBitmap(frame, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (c.points.isEmpty()) return false;
            int action = e.getActionMasked();
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) return true;
            int index = c.indexAt(e.getX(), getWidth());
            c.cursorIndex = action == MotionEvent.ACTION_UP ? -1 : index;
            render();
            if (c.mCallBackBA != null && c.mEventName.length() > 0)
                c.mCallBackBA.raiseEvent(c, c.mEventName + "_cursortouch", action, index);
            return true;
        }
    }

    // ---- drawing ----
    float density() {
        return mView != null ? mView.getResources().getDisplayMetrics().density : BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    Paint text(float size, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(size * density());
        p.setColor(color);
        return p;
    }

    int colorOf(int i) {
        return i < series.size() ? series.get(i).color : PALETTE[i % PALETTE.length];
    }

    int valuesPerPoint() {
        int n = 0;
        for (Point p : points) n = Math.max(n, p.values.length);
        return n;
    }

    boolean isBar() { return type.contains("BAR"); }

    boolean isStacked() { return stacked || type.equals("STACKED_BAR"); }

    // plot area left and right edges, as paint() computes them (used for the cursor)
    float plotLeft, plotRight;

    int indexAt(float x, int w) {
        int n = points.size();
        if (type.equals("RADAR") || plotRight <= plotLeft) return Math.min(n - 1, Math.max(0, (int) (x * n / Math.max(1, w))));
        return Math.min(n - 1, Math.max(0, (int) ((x - plotLeft) * n / (plotRight - plotLeft))));
    }

    double[] range() {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (Point p : points) {
            double pos = 0, neg = 0;
            for (double v : p.values) {
                if (isStacked() && isBar()) {
                    if (v > 0) pos += v; else neg += v;
                } else {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
            if (isStacked() && isBar()) {
                min = Math.min(min, neg);
                max = Math.max(max, pos);
            }
        }
        for (double r : refLines) {
            min = Math.min(min, r);
            max = Math.max(max, r);
        }
        if (min > max) { min = 0; max = 1; }
        if (isBar() || !autoScale || type.equals("RADAR")) { min = Math.min(min, 0); max = Math.max(max, 0); }
        if (max == min) max = min + 1;
        double step = niceStep((max - min) / 5);
        return new double[] {Math.floor(min / step) * step, Math.ceil(max / step) * step, step};
    }

    static double niceStep(double raw) {
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / mag;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag;
    }

    static String fmt(double v) {
        if (Math.abs(v - Math.rint(v)) < 1e-9) return String.valueOf((long) Math.rint(v));
        return String.format(java.util.Locale.US, Math.abs(v) < 10 ? "%.2f" : "%.1f", v);
    }

    void paint(Canvas cv, int w, int h) {
        float d = density(), pad = 4 * d;
        cv.drawColor(bgColor);
        Paint tp = text(titleSize, textColor), ap = text(axisSize, textColor), sp = text(scaleSize, textColor), lp = text(legendSize, textColor);
        float top = pad, bottom = h - pad, left = pad, right = w - pad;
        if (showTitle && title.length() > 0) {
            tp.setTextAlign(Paint.Align.CENTER);
            cv.drawText(title, w / 2f, top - tp.ascent(), tp);
            top += tp.descent() - tp.ascent() + pad;
        }
        boolean legend = legendVisible && !legendPos.equals("NONE") && !series.isEmpty();
        if (legend && !legendPos.equals("TOP_RIGHT")) bottom -= paintLegend(cv, lp, left, right, bottom) + pad;
        if (xName.length() > 0) {
            ap.setTextAlign(Paint.Align.CENTER);
            cv.drawText(xName, (left + right) / 2, bottom - ap.descent(), ap);
            bottom -= ap.descent() - ap.ascent() + pad;
        }
        if (type.equals("RADAR")) {
            paintRadar(cv, sp, left, top, right, bottom);
        } else {
            paintXY(cv, ap, sp, left, top, right, bottom);
        }
        if (legend && legendPos.equals("TOP_RIGHT")) paintLegendBox(cv, lp, plotRight, top);
    }

    // legend as rows of colour squares and names, centred; returns its height
    float paintLegend(Canvas cv, Paint p, float left, float right, float bottom) {
        float lh = p.descent() - p.ascent(), box = lh * 0.7f, x = left, all = 0;
        for (Series s : series) all += box + 4 + p.measureText(s.name) + lh;
        if (all < right - left) x = left = (left + right - all) / 2;
        ArrayList<float[]> pos = new ArrayList<float[]>();
        int rows = 1;
        for (Series s : series) {
            float iw = box + 4 + p.measureText(s.name) + lh;
            if (x + iw > right && x > left) { x = left; rows++; }
            pos.add(new float[] {x, rows});
            x += iw;
        }
        float height = rows * lh;
        Paint fill = new Paint();
        for (int i = 0; i < series.size(); i++) {
            float[] q = pos.get(i);
            float y = bottom - height + (q[1] - 1) * lh;
            fill.setColor(series.get(i).color);
            cv.drawRect(q[0], y + (lh - box) / 2, q[0] + box, y + (lh + box) / 2, fill);
            cv.drawText(series.get(i).name, q[0] + box + 4, y - p.ascent(), p);
        }
        return height;
    }

    void paintLegendBox(Canvas cv, Paint p, float right, float top) {
        float lh = p.descent() - p.ascent(), box = lh * 0.7f, wmax = 0;
        for (Series s : series) wmax = Math.max(wmax, p.measureText(s.name));
        float w = box + 12 + wmax, x = right - w - 4, y = top + 4;
        Paint fill = new Paint();
        fill.setColor((bgColor & 0x00FFFFFF) | 0xC0000000);
        cv.drawRect(x - 4, y - 2, right - 2, y + series.size() * lh + 2, fill);
        for (Series s : series) {
            fill.setColor(s.color);
            cv.drawRect(x, y + (lh - box) / 2, x + box, y + (lh + box) / 2, fill);
            cv.drawText(s.name, x + box + 6, y - p.ascent(), p);
            y += lh;
        }
    }

    void paintXY(Canvas cv, Paint ap, Paint sp, float left, float top, float right, float bottom) {
        float d = density(), pad = 4 * d;
        double[] r = range();
        double min = r[0], max = r[1], step = r[2];
        if (yName.length() > 0) {
            cv.save();
            cv.rotate(-90);
            ap.setTextAlign(Paint.Align.CENTER);
            cv.drawText(yName, -(top + bottom) / 2, left - ap.ascent(), ap);
            cv.restore();
            left += ap.descent() - ap.ascent() + pad;
        }
        if (yScale) {
            float lw = 0;
            for (double v = min; v <= max + step / 2; v += step) lw = Math.max(lw, sp.measureText(fmt(v)));
            left += lw + pad;
        }
        int n = points.size();
        float angle = labelAngle != 0 ? labelAngle : orientation.equals("VERTICAL") ? -90 : orientation.startsWith("45") ? -45 : 0;
        float sh = sp.descent() - sp.ascent();
        if (xScale && n > 0) {
            float lw = 0;
            for (Point p : points) lw = Math.max(lw, sp.measureText(p.label));
            bottom -= angle == 0 ? sh + pad : (float) (Math.abs(Math.sin(Math.toRadians(angle))) * lw + sh) + pad;
        }
        top += sh / 2;
        plotLeft = left;
        plotRight = right;
        if (right <= left || bottom <= top) return;
        Paint gp = new Paint(Paint.ANTI_ALIAS_FLAG);
        gp.setColor(gridColor);
        gp.setStrokeWidth(1);
        sp.setTextAlign(Paint.Align.RIGHT);
        for (double v = min; v <= max + step / 2; v += step) {
            float y = yOf(v, min, max, top, bottom);
            if (grid.equals("HORIZONTAL") || grid.equals("BOTH")) cv.drawLine(left, y, right, y, gp);
            if (yScale) cv.drawText(fmt(v), left - pad, y - (sp.ascent() + sp.descent()) / 2, sp);
        }
        float slot = n == 0 ? 0 : (right - left) / n;
        if (grid.equals("VERTICAL") || grid.equals("BOTH"))
            for (int i = 0; i < n; i++) cv.drawLine(left + (i + 0.5f) * slot, top, left + (i + 0.5f) * slot, bottom, gp);
        for (double rl : refLines) {
            float y = yOf(rl, min, max, top, bottom);
            cv.drawLine(left, y, right, y, gp);
        }
        Paint axis = new Paint(Paint.ANTI_ALIAS_FLAG);
        axis.setColor(textColor);
        axis.setStrokeWidth(d);
        cv.drawLine(left, top, left, bottom, axis);
        float zero = yOf(Math.max(min, Math.min(max, 0)), min, max, top, bottom);
        cv.drawLine(left, zero, right, zero, axis);
        int m = valuesPerPoint();
        Paint vp = text(scaleSize * 0.8f, textColor);
        vp.setTextAlign(Paint.Align.CENTER);
        boolean values = showValues && !valueDisplay.equals("NONE");
        if (isBar()) {
            Paint bp = new Paint();
            float inner = slot * 0.8f;
            for (int i = 0; i < n; i++) {
                double[] vs = points.get(i).values;
                float x0 = left + i * slot + (slot - inner) / 2;
                double pos = 0, neg = 0;
                for (int k = 0; k < vs.length; k++) {
                    bp.setColor(colorOf(k));
                    float y1, y2, bx, bw;
                    if (isStacked()) {
                        double base = vs[k] >= 0 ? pos : neg;
                        y1 = yOf(base, min, max, top, bottom);
                        y2 = yOf(base + vs[k], min, max, top, bottom);
                        if (vs[k] >= 0) pos += vs[k]; else neg += vs[k];
                        bx = x0;
                        bw = inner;
                    } else {
                        y1 = zero;
                        y2 = yOf(vs[k], min, max, top, bottom);
                        bw = inner / Math.max(1, m);
                        bx = x0 + k * bw;
                    }
                    cv.drawRect(bx, Math.min(y1, y2), bx + bw, Math.max(y1, y2), bp);
                    if (values && vs[k] != 0) cv.drawText(fmt(vs[k]), bx + bw / 2, Math.min(y1, y2) - 2, vp);
                }
            }
        } else {
            for (int k = 0; k < m; k++) {
                Paint lp = new Paint(Paint.ANTI_ALIAS_FLAG);
                lp.setColor(colorOf(k));
                lp.setStyle(Paint.Style.STROKE);
                float sw = k < series.size() && series.get(k).width > 0 ? series.get(k).width : 2 * d;
                lp.setStrokeWidth(sw);
                Path path = new Path();
                boolean started = false;
                for (int i = 0; i < n; i++) {
                    double[] vs = points.get(i).values;
                    if (k >= vs.length) continue;
                    float x = left + (i + 0.5f) * slot, y = yOf(vs[k], min, max, top, bottom);
                    if (started) path.lineTo(x, y); else path.moveTo(x, y);
                    started = true;
                    if (markers || n == 1) cv.drawCircle(x, y, sw + d, fillOf(lp));
                    if (values) cv.drawText(fmt(vs[k]), x, y - sw - 2, vp);
                }
                cv.drawPath(path, lp);
            }
        }
        if (xScale && n > 0) {
            int every = Math.max(1, (int) Math.ceil(n * sh * (angle == 0 ? 3 : 1.2) / (right - left)));
            sp.setTextAlign(angle == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
            for (int i = 0; i < n; i += every) {
                float x = left + (i + 0.5f) * slot, y = bottom + pad - sp.ascent();
                if (angle == 0) {
                    cv.drawText(points.get(i).label, x, y, sp);
                } else {
                    cv.save();
                    cv.rotate(angle, x, bottom + pad);
                    cv.drawText(points.get(i).label, x, bottom + pad + sh / 3, sp);
                    cv.restore();
                }
            }
        }
        if (cursorIndex >= 0 && cursorIndex < n) paintCursor(cv, left + (cursorIndex + 0.5f) * slot, top, bottom, right);
    }

    static Paint fillOf(Paint p) {
        Paint f = new Paint(p);
        f.setStyle(Paint.Style.FILL);
        return f;
    }

    static float yOf(double v, double min, double max, float top, float bottom) {
        return (float) (bottom - (v - min) / (max - min) * (bottom - top));
    }

    // cursor line with a box naming the point and its values
    void paintCursor(Canvas cv, float x, float top, float bottom, float right) {
        Point p = points.get(cursorIndex);
        Paint cp = new Paint();
        cp.setColor(textColor);
        cv.drawLine(x, top, x, bottom, cp);
        Paint tp = text(scaleSize, textColor);
        float lh = tp.descent() - tp.ascent(), w = tp.measureText(p.label);
        String[] lines = new String[p.values.length];
        for (int k = 0; k < lines.length; k++) {
            lines[k] = (k < series.size() ? series.get(k).name + ": " : "") + fmt(p.values[k]);
            w = Math.max(w, tp.measureText(lines[k]));
        }
        float bx = Math.min(x + 4, right - w - 8), by = top;
        Paint bg = new Paint();
        bg.setColor((bgColor & 0x00FFFFFF) | 0xE0000000);
        cv.drawRect(bx, by, bx + w + 8, by + lh * (lines.length + 1) + 4, bg);
        cv.drawText(p.label, bx + 4, by - tp.ascent(), tp);
        for (int k = 0; k < lines.length; k++) {
            tp.setColor(colorOf(k));
            cv.drawText(lines[k], bx + 4, by + lh * (k + 1) - tp.ascent(), tp);
        }
    }

    void paintRadar(Canvas cv, Paint sp, float left, float top, float right, float bottom) {
        plotLeft = left;
        plotRight = right;
        int n = points.size();
        if (n < 3) return;
        float sh = sp.descent() - sp.ascent(), cx = (left + right) / 2, cy = (top + bottom) / 2;
        float lw = 0;
        for (Point p : points) lw = Math.max(lw, sp.measureText(p.label));
        float radius = Math.min((right - left) / 2 - Math.min(lw, (right - left) / 4), (bottom - top) / 2 - sh) - 4;
        if (radius <= 0) return;
        double[] r = range();
        double max = r[1], step = r[2];
        Paint gp = new Paint(Paint.ANTI_ALIAS_FLAG);
        gp.setColor(gridColor);
        gp.setStyle(Paint.Style.STROKE);
        sp.setTextAlign(Paint.Align.LEFT);
        for (double v = step; v <= max + step / 2; v += step) {
            float rr = (float) (v / max * radius);
            if (radarStyle.equals("CIRCLE")) cv.drawCircle(cx, cy, rr, gp);
            else cv.drawPath(polygon(n, cx, cy, null, rr, max), gp);
            double a = (angleOf(0, n) + angleOf(1, n)) / 2;
            if (yScale) cv.drawText(fmt(v), (float) (cx + Math.cos(a) * rr) + 2, (float) (cy + Math.sin(a) * rr), sp);
        }
        for (int i = 0; i < n; i++) {
            double a = angleOf(i, n);
            float x = (float) (cx + Math.cos(a) * radius), y = (float) (cy + Math.sin(a) * radius);
            cv.drawLine(cx, cy, x, y, gp);
            if (xScale) {
                sp.setTextAlign(Math.cos(a) > 0.1 ? Paint.Align.LEFT : Math.cos(a) < -0.1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                cv.drawText(points.get(i).label, (float) (cx + Math.cos(a) * (radius + 4)), (float) (cy + Math.sin(a) * (radius + 4)) + sh / 3, sp);
            }
        }
        for (int k = 0; k < valuesPerPoint(); k++) {
            double[] vs = new double[n];
            for (int i = 0; i < n; i++) vs[i] = k < points.get(i).values.length ? points.get(i).values[k] : 0;
            Path path = polygon(n, cx, cy, vs, radius, max);
            Paint lp = new Paint(Paint.ANTI_ALIAS_FLAG);
            lp.setColor(colorOf(k));
            if (k < series.size() && series.get(k).filled) {
                Paint f = fillOf(lp);
                f.setAlpha(0x40);
                cv.drawPath(path, f);
            }
            lp.setStyle(Paint.Style.STROKE);
            lp.setStrokeWidth(k < series.size() && series.get(k).width > 0 ? series.get(k).width : 2 * density());
            cv.drawPath(path, lp);
        }
        if (cursorIndex >= 0 && cursorIndex < n) paintCursor(cv, left, top, top, right);
    }

    static double angleOf(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    static Path polygon(int n, float cx, float cy, double[] vs, float radius, double max) {
        Path p = new Path();
        for (int i = 0; i < n; i++) {
            float rr = vs == null ? radius : (float) (Math.max(0, vs[i]) / max * radius);
            float x = (float) (cx + Math.cos(angleOf(i, n)) * rr), y = (float) (cy + Math.sin(angleOf(i, n)) * rr);
            if (i == 0) p.moveTo(x, y); else p.lineTo(x, y);
        }
        p.close();
        return p;
    }

    // ---- data ----
    void defineSeries(String name, int color, float width, boolean filled) {
        Series s = new Series();
        s.name = name;
        s.color = color;
        s.width = width;
        s.filled = filled;
        series.add(s);
    }

    void addPointData(String label, double... values) {
        Point p = new Point();
        p.label = label;
        p.values = values;
        points.add(p);
    }

    public void clearData() {
        series.clear();
        points.clear();
        refLines.clear();
        cursorIndex = -1;
    }

    public void clearPoints() {
        points.clear();
        cursorIndex = -1;
    }

    public void drawChart() {
        if (mView != null) mView.render();
    }

    /** How many bars fit side by side in the plot area (at least 3 dip each). */
    public int getMaxBarCount() {
        float d = density();
        return Math.max(0, (int) ((getChartWidth() - 48 * d) / (3 * d)));
    }

    public int getPlottedPointCount() { return points.size(); }

    public int getChartWidth() { return _mbase.IsInitialized() ? _mbase.getWidth() : 0; }

    public String getChartType() { return type; }

    public void setChartType(String t) { type = t.toUpperCase(BA.cul); }

    /** Series definitions: name, colour and (lines, radar) stroke width. */
    public void addSeries(String name, int color, int width, String pointType, boolean filled, int unused) { defineSeries(name, color, width, filled); }
    public void addSeries(String name, int color, int width, boolean filled) { defineSeries(name, color, width, filled); }
    public void addSeries(String name, int color) { defineSeries(name, color, 0, true); }
    public void setSeriesColor(String name, int color) {
        for (Series s : series) if (s.name.equals(name)) { s.color = color; return; }
        defineSeries(name, color, 0, true);
    }

    /** Points: an x label with one value per series. */
    public void addPoint(String label, double[] values, boolean showTick) { addPointData(label, values); }
    public void addPoint(String label, double[] values) { addPointData(label, values); }
    public void addPoint(String label, double value) { addPointData(label, value); }
    /**
     * showTick is ignored in this stub, so the only limit on which x labels appear is the
     * every-nth thinning in paintXY. In xChart, a point's tick and x label are shown only when
     * showTick is true.
     */
    public void addPoint(String label, double value, boolean showTick) { addPointData(label, value); }
    /** A horizontal line across the plot at the value. */
    public void addGridLine(String label, int value, boolean show) { refLines.add((double) value); }

    public void setRadarStyle(String s) { radarStyle = s.toUpperCase(BA.cul); }
    public void setStacked(boolean b) { stacked = b; }
    public void setSeriesOption(String s) { stacked = s.equalsIgnoreCase("STACKED"); }
    public void setAutomaticScale(boolean b) { autoScale = b; }
    public void setShowMarkers(boolean b) { markers = b; }
    public void setAnimated(boolean b) { animated = b; }

    public void setTitle(String s) { title = s == null ? "" : s; }
    public void setShowTitle(boolean b) { showTitle = b; }
    public void setXAxisName(String s) { xName = s; }
    public void setYAxisName(String s) { yName = s; }

    public void setIncludeLegend(String s) { legendPos = s.toUpperCase(BA.cul); }
    public void setShowLegend(boolean b) { legendVisible = b; }
    public void setShowValues(boolean b) { showValues = b; }
    public void setValueDisplay(String s) { valueDisplay = s.toUpperCase(BA.cul); }
    public void setShowAxisX(boolean b) { xScale = b; }
    public void setShowLabels(boolean b) { yScale = b; }
    public void setLabelOrientation(String s) { orientation = s.toUpperCase(BA.cul); labelAngle = 0; }
    public void setLabelAngle(int a) { labelAngle = a; }
    public void setGridStyle(String s) { grid = s.toUpperCase(BA.cul); }
    public void setShowGrid(boolean b) { grid = b ? "HORIZONTAL" : "NONE"; }

    // text sizes: title; axis names; scale labels; legend
    public void setTitleTextSize(float s) { titleSize = s; }
    public float getTitleTextSize() { return titleSize; }
    public void setAxisTextSize(float s) { axisSize = s; }
    public void setScaleTextSize(float s) { scaleSize = s; }
    public void setLegendTextSize(float s) { legendSize = s; }
    public void setTextSize(float s) { titleSize = axisSize = scaleSize = legendSize = s; }

    // colours
    public void _setchartbackgroundcolor(int color) { bgColor = color; }
    public void _settextcolor(int color) { textColor = color; }
    public void _setgridcolor(int color) { gridColor = color; }

    // position and size of the view
    public int _getleft() { return _mbase.getLeft(); }
    public void _setleft(int v) { _mbase.setLeft(v); }
    public int _gettop() { return _mbase.getTop(); }
    public void _settop(int v) { _mbase.setTop(v); }
    public int _getwidth() { return _mbase.getWidth(); }
    public void _setwidth(int v) { _mbase.setWidth(v); }
    public int _getheight() { return _mbase.getHeight(); }
    public void _setheight(int v) { _mbase.setHeight(v); }

    /** The chart as a bitmap of the view's size. */
    public B4XViewWrapper.B4XBitmapWrapper _getsnapshot() {
        int w = Math.max(1, mView == null ? _getwidth() : mView.getWidth()), h = Math.max(1, mView == null ? _getheight() : mView.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paint(new Canvas(b), w, h);
        return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), b);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}

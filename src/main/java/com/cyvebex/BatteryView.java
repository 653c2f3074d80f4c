/*
 * Draws a horizontal battery sized from the view's width and height. The constructor and setters
 * set the state and colours that onDraw reads. onDraw paints in a fixed order with one shared
 * Paint and RectF: background and outline, terminal, level fill, then either the charging bolt or
 * the percentage text, so each layer lies over the earlier ones.
 */
package com.cyvebex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// A battery drawing: outline, terminal, level fill (colour by warning level), charging bolt and
// the level as text.
public class BatteryView extends View {
    private boolean mCharging;
    private boolean mShowValue = true;
    private int mLevel;
    private int mWarningLevel = 20;
    private int batteryBackgroundColor = Color.TRANSPARENT;
    private int smallRectangleColor = Color.GRAY;
    private int chargingColor = Color.YELLOW;
    private int aboveWarningLevelColor = Color.GREEN;
    private int belowWarningLevelColor = Color.RED;
    private int batteryMainOutlineColor = Color.GRAY;
    private int batteryTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path bolt = new Path();

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes missing from the XML keep the field values passed as defaults, e.g.
            // showValue stays true and warningLevel 20.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
            try {
                mCharging = a.getBoolean(R.styleable.BatteryView_charging, mCharging);
                mShowValue = a.getBoolean(R.styleable.BatteryView_showValue, mShowValue);
                mLevel = a.getInt(R.styleable.BatteryView_level, mLevel);
                mWarningLevel = a.getInt(R.styleable.BatteryView_warningLevel, mWarningLevel);
            } finally {
                a.recycle();
            }
        }
    }

    public boolean ismCharging() { return mCharging; }
    public void setmCharging(boolean charging) { mCharging = charging; }
    public int getmLevel() { return mLevel; }
    /**
     * Clamps to 0..100, e.g. 150 gives 100 and -5 gives 0.
     */
    public void setmLevel(int level) { mLevel = Math.max(0, Math.min(100, level)); }
    public void setWarningLevel(int level) { mWarningLevel = level; }
    public void setBatteryBackgroundColor(int color) { batteryBackgroundColor = color; }
    public void setSmallRectangleColor(int color) { smallRectangleColor = color; }
    public void setChargingColor(int color) { chargingColor = color; }
    public void setAboveWaringLevelColor(int color) { aboveWarningLevelColor = color; }
    public void setBelowWaringLevelColor(int color) { belowWarningLevelColor = color; }
    public void setBatteryMainOutlineColor(int color) { batteryMainOutlineColor = color; }
    public void setBatteryTextColor(int color) { batteryTextColor = color; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        // A twentieth of the shorter side, but at least 2 px; with w=240 and h=120 the stroke is
        // 6, the tip 20 and the body 220.
        float stroke = Math.max(2f, Math.min(w, h) / 20f);
        float tip = w / 12f;
        float body = w - tip;
        // background and outline
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(batteryBackgroundColor);
        // Inset by half the stroke so the outline stays within the view: 3..217 by 3..117 in the
        // example.
        rect.set(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(batteryMainOutlineColor);
        canvas.drawRoundRect(rect, stroke, stroke, paint);
        // terminal
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(smallRectangleColor);
        // The terminal spans the tip on the right and the middle 40% of the height, 36..84 for
        // h=120; the layers after it rely on the FILL style set just above.
        rect.set(body, h * 0.3f, w, h * 0.7f);
        canvas.drawRect(rect, paint);
        // level fill
        float inner = stroke * 2;
        // A margin of two strokes inside the outline; at level 50 in the example, (220 - 24) * 50
        // / 100 = 98, so the bar runs from x 12 to 110.
        float fillW = (body - 2 * inner) * mLevel / 100f;
        // A level equal to the warning level, e.g. 20 by default, already takes the below-warning
        // colour.
        paint.setColor(mLevel > mWarningLevel ? aboveWarningLevelColor : belowWarningLevelColor);
        rect.set(inner, inner, inner + fillW, h - inner);
        canvas.drawRect(rect, paint);
        // charging bolt
        if (mCharging) {
            // Centred on the body, not the whole view; the points are offsets in fractions of the
            // height, so the bolt scales with the view.
            float cx = body / 2, cy = h / 2;
            bolt.reset();
            bolt.moveTo(cx + h * 0.05f, cy - h * 0.35f);
            bolt.lineTo(cx - h * 0.2f, cy + h * 0.05f);
            bolt.lineTo(cx - h * 0.02f, cy + h * 0.05f);
            bolt.lineTo(cx - h * 0.05f, cy + h * 0.35f);
            bolt.lineTo(cx + h * 0.2f, cy - h * 0.05f);
            bolt.lineTo(cx + h * 0.02f, cy - h * 0.05f);
            bolt.close();
            paint.setColor(chargingColor);
            canvas.drawPath(bolt, paint);
        } else if (mShowValue) {
            paint.setColor(batteryTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(h * 0.5f);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centred on h / 2.
            canvas.drawText(mLevel + "%", body / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}

// Stand-in for MPAndroidChart's PieChart (the library is not served by any registry here).
// Written from MainActivity's calls: draws the slices of its PieData with a centre hole, slice
// labels and values, and a legend; turns with a drag (slowing by the friction coefficient after
// release), highlights a tapped slice, and grows the slices in with animateY.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * This stub's PieChart is a plain View that draws and handles touches itself, unlike
 * MPAndroidChart, where PieChart derives from a chart base class that is a ViewGroup.
 */
public class PieChart extends View {

    private static final float HOLE_RADIUS = 0.5f;
    private static final float LABEL_RADIUS = 0.75f;
    private static final float HIGHLIGHT_SHIFT = 0.06f;

    private PieData data;
    private int holeColor = Color.WHITE;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private float phase = 1f;
    private int highlighted = -1;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");
    private final float density;
    private final int touchSlop;

    private float centerX, centerY, radius;
    private float downX, downY, lastTouchAngle, angularVelocity;
    private long lastMoveTime;
    private boolean dragging;

    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            if (Math.abs(angularVelocity) < 0.001f) {
                angularVelocity = 0f;
                return;
            }
            rotationAngle += angularVelocity * 16f;
            invalidate();
            postOnAnimation(this);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public int getHoleColor() {
        return holeColor;
    }

    /** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Share of the turning speed kept each frame after a drag is released: 0 stops at once. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** Index of the highlighted slice, or -1. */
    public int getHighlightedIndex() {
        return highlighted;
    }

    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which draws an
     * enabled description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Sweeps the slices in from nothing over the given time, paced by the easing function. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float legendText = 12f * density;
        textPaint.setTextSize(legendText);
        if (data == null || data.getDataSet().getEntries().isEmpty() || data.getYValueSum() <= 0f) {
            textPaint.setColor(legend.getTextColor());
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendHeight = legendText * 2f;
        float pad = 8f * density;
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legendHeight) / 2f;
        radius = Math.max(0f, Math.min(getWidth(), getHeight() - legendHeight) / 2f - pad);
        float total = data.getYValueSum();

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            // A highlighted slice is moved outward along its middle by 6% of the radius in this
            // stub, whereas MPAndroidChart draws it with its radius enlarged by the data set's
            // selection shift.
            float shift = i == highlighted ? radius * HIGHLIGHT_SHIFT : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }

        // Only the plain hole is drawn in this stub, unlike MPAndroidChart, which by default also
        // draws a half-transparent ring just outside the hole.
        slicePaint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, radius * HOLE_RADIUS, slicePaint);

        // Slice label, with its value under it, half way across each ring segment.
        textPaint.setTextSize(set.getValueTextSize() * density);
        // Slice labels take the value text colour in this stub, unlike MPAndroidChart, which draws
        // entry labels in their own entry label colour.
        textPaint.setColor(set.getValueTextColor());
        float lineHeight = textPaint.getFontSpacing();
        angle = rotationAngle;
        for (PieEntry entry : entries) {
            float sweep = entry.getValue() / total * 360f * phase;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = centerX + (float) Math.cos(mid) * radius * LABEL_RADIUS;
                float y = centerY + (float) Math.sin(mid) * radius * LABEL_RADIUS;
                if (data.isDrawValuesEnabled()) {
                    canvas.drawText(entry.getLabel(), x, y, textPaint);
                    canvas.drawText(valueFormat.format(entry.getValue()), x, y + lineHeight, textPaint);
                } else {
                    canvas.drawText(entry.getLabel(), x, y + lineHeight / 2f, textPaint);
                }
            }
            angle += sweep;
        }

        // Legend: a colour box and the label of each slice, in a row along the bottom.
        textPaint.setTextSize(legendText);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = pad;
        float baseline = getHeight() - legendHeight / 2f + legendText / 3f;
        for (int i = 0; i < entries.size(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - legendText * 0.8f, x + legendText * 0.8f, baseline, slicePaint);
            x += legendText * 1.2f;
            String label = entries.get(i).getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + legendText;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(decelerate);
                angularVelocity = 0f;
                downX = x;
                downY = y;
                lastTouchAngle = angleAt(x, y);
                lastMoveTime = event.getEventTime();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && rotationEnabled && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float a = angleAt(x, y);
                    float delta = a - lastTouchAngle;
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    long dt = Math.max(1L, event.getEventTime() - lastMoveTime);
                    angularVelocity = delta / dt;
                    rotationAngle += delta;
                    lastTouchAngle = a;
                    lastMoveTime = event.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    postOnAnimation(decelerate);
                } else {
                    if (highlightPerTapEnabled) {
                        int index = indexAt(x, y);
                        highlighted = index == highlighted ? -1 : index;
                        invalidate();
                    }
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(decelerate);
        super.onDetachedFromWindow();
    }

    /** Angle of the point around the centre, in degrees 0..360 clockwise from 3 o'clock. */
    private float angleAt(float x, float y) {
        float a = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return a < 0f ? a + 360f : a;
    }

    /** Index of the slice under the point, or -1 for the hole or outside the pie. */
    private int indexAt(float x, float y) {
        double dist = Math.hypot(x - centerX, y - centerY);
        if (dist > radius || dist < radius * HOLE_RADIUS) return -1;
        float a = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = data.getYValueSum();
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            if (a >= start && a < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }
}

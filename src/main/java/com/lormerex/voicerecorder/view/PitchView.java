/*
 * Keeps the last 60 levels in a ring buffer, which update fills only while running, and onDraw
 * paints them as bars centred on the middle line.
 */
package com.lormerex.voicerecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter: draws the most recent sound levels (0 to 1) as bars, newest on the right. Levels
 * are taken only between start() and stop().
 */
public class PitchView extends View {
    private static final int BARS = 60;
    private final double[] levels = new double[BARS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int next;
    private boolean running;

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E53935"));
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void update(double level) {
        if (running) {
            // Levels are clamped to 0..1, and next % BARS overwrites the oldest slot.
            levels[next % BARS] = Math.max(0, Math.min(1, level));
            next++;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = (float) getWidth() / BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Reading from next gives the oldest first: after 61 updates slot 1 is drawn leftmost
            // and slot 0, the newest, rightmost.
            double level = levels[(next + i) % BARS];
            // Half a bar's height is at least 1 px, so silence still draws a line; with height
            // 200, a level of 0.5 spans 50 to 150.
            float half = (float) Math.max(1, level * middle);
            canvas.drawRect(i * barWidth + 1, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
        }
    }
}

/*
 * Draws a two-tone horizontal bar over a faint translucent track. Each setter stores its value
 * (progress clamped to 0–100) and calls invalidate. onDraw splits the width into hundredths to
 * paint the track and the two segments.
 */
package com.melvebex.powerclean.ramcleanups2018.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar of 0 to 100: the part up to the first level in the first colour, the part past
 * it in the second colour.
 */
public class BoostColorProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int firstLevel;
    private int firstProgressColor = 0xFFFFFFFF;
    private int secondProgressColor = 0xFFFFFFFF;
    private int progress;

    public BoostColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstLevel(int level) {
        firstLevel = level;
        invalidate();
    }

    public void setFirstProgressColor(int color) {
        firstProgressColor = color;
        invalidate();
    }

    public void setSecondProgressColor(int color) {
        secondProgressColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each unit is one percent of the width, and first caps the first segment at the level. On
        // a 200 px view with progress 70 and level 40, the first colour covers 0–80 px and the
        // second 80–140 px. With progress below the level, the second rectangle has zero width.
        float unit = getWidth() / 100f;
        int first = Math.min(progress, firstLevel);
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(firstProgressColor);
        canvas.drawRect(0, 0, first * unit, getHeight(), paint);
        paint.setColor(secondProgressColor);
        canvas.drawRect(first * unit, 0, progress * unit, getHeight(), paint);
    }
}

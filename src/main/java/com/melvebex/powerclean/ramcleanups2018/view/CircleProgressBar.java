/*
 * Draws a stroked progress ring over a full-circle track, and can tween the shown value with a
 * view Animation. setProgress jumps at once and also records the value as the last animation
 * target. setProgressAnim moves that target into the start slot and stores a new target.
 * startCustomAnimation then interpolates between those two fixed values over the configured
 * duration, redrawing on each step and reporting to the registered listener.
 */
package com.melvebex.powerclean.ramcleanups2018.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A ring over a track showing progress of 0 to 100, which can animate between two values.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * Angles follow Canvas.drawArc: 0 is three o'clock and -90 is twelve o'clock, where the ring
     * starts by default.
     */
    private int startAngle = -90;
    private boolean clockwise = true;
    private int circlePaintColor = 0xFF17E269;
    private int circleProgressBgColor = 0x33FFFFFF;
    private int circleWidth = 8;
    private int animFrom;
    private int animTo;
    private long animationDuration = 1000;
    private Animation.AnimationListener animationListener;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setStartAngle(int angle) {
        startAngle = angle;
        invalidate();
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // The next setProgressAnim then starts from the value now shown rather than from an older
        // target.
        animTo = this.progress;
        invalidate();
    }

    public void setCirclePaintColor(int color) {
        circlePaintColor = color;
        invalidate();
    }

    public void setCircleProgressBgColor(int color) {
        circleProgressBgColor = color;
        invalidate();
    }

    public void setCircleWidth(int px) {
        circleWidth = px;
        invalidate();
    }

    /**
     * The next animation runs from the previous target to this one, so (0) then (50) animates
     * from 0 to 50.
     */
    public void setProgressAnim(int target) {
        animFrom = animTo;
        // The drawn ring keeps its current value until startCustomAnimation runs.
        animTo = target;
    }

    public void setAnimationDuration(long durationMs) {
        animationDuration = durationMs;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public void startCustomAnimation() {
        // Copied into finals, so setProgressAnim calls made later do not change an animation
        // already running.
        final int from = animFrom;
        final int to = animTo;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                // t runs from 0 to 1, so an animation from 20 to 80 shows 50 at t = 0.5.
                progress = Math.round(from + (to - from) * t);
                invalidate();
            }
        };
        animation.setDuration(animationDuration);
        animation.setAnimationListener(animationListener);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer edge of the ring inside the view bounds.
        float inset = circleWidth / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(circleProgressBgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(circlePaintColor);
        // Progress 25 sweeps 90°. A negative sweep draws counter-clockwise from the start angle.
        float sweep = 360f * progress / 100;
        canvas.drawArc(oval, startAngle, clockwise ? sweep : -sweep, false, paint);
    }
}

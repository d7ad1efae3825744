/*
 * Animates two phase-shifted sine waves clipped to a circle. onVisibleChanged starts or stops a
 * frame runnable that advances the phase every 40 ms and reposts itself. onDraw fills the circle
 * below the progress level, with the back wave first and the front one over it. Nothing in the
 * view starts the frames on its own, so callers must forward visibility changes. Detaching removes
 * any pending frame.
 */
package com.melvebex.powerclean.ramcleanups2018.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a round glass, filled to the progress (0 to 100), with two waves moving while the view
 * is visible.
 */
public class WaveView extends View {
    private static final long FRAME_MS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private int aboveWaveColor = 0xFF17E269;
    private int belowWaveColor = 0x3217E269;
    private float phase;
    private boolean running;

    /**
     * Reposts itself only while running is set, so clearing the flag ends the loop after at most
     * one more frame.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.15f;
            invalidate();
            if (running) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the waves when the view becomes VISIBLE and stops them otherwise.
     */
    public void onVisibleChanged(int visibility) {
        // Removing first keeps repeated VISIBLE calls from queuing a second frame chain, which
        // would double the wave speed.
        removeCallbacks(frame);
        running = visibility == VISIBLE;
        if (running) {
            post(frame);
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setAboveWaveColor(int color) {
        aboveWaveColor = color;
        invalidate();
    }

    public void setBelowWaveColor(int color) {
        belowWaveColor = color;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        path.reset();
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        // level is the water surface measured from the top: progress 75 on a 400 px view gives 100
        // px.
        float level = h * (100 - progress) / 100f;
        // The back wave is drawn first, 1.5 radians ahead, so the front wave paints over it.
        drawWave(canvas, level, phase + 1.5f, belowWaveColor);
        drawWave(canvas, level, phase, aboveWaveColor);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, float level, float shift, int color) {
        int w = getWidth();
        // The amplitude is a thirtieth of the height, and one full sine period spans the width,
        // sampled every 4 px.
        float amplitude = getHeight() / 30f;
        path.reset();
        // Starting and ending at the bottom edge closes the path into a filled body of water below
        // the wave line.
        path.moveTo(0, getHeight());
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + shift));
        }
        path.lineTo(w, getHeight());
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}

/*
 * Animates a stream of bitmap bubbles that drift right and fall with growing speed over this view.
 * startAnimation schedules a background task that moves every bubble every 15 ms, drops those past
 * the screen size and requests a redraw, adding one bubble after each 25 ticks while active.
 * onDraw paints the shared list under the same lock. stopAnimation stops spawning; the task then
 * either lets the remaining bubbles fall out or ends at its next check, clears the list, and
 * onDraw notifies OnBubbleOverListener once on the UI thread. setResources must come before the
 * first measure, since measuring reads resourceIds[0].
 */
package com.melvebex.powerclean.ramcleanups2018.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlyBubbleView extends View {
    /**
     * Incremented by each startAnimation call that has resources set; only read through
     * getVersion.
     */
    private int version;
    private int[] resourceIds;
    private int resourceId;

    private Context context;

    /**
     * Defaults replaced in onMeasure by a fifth and a twentieth of the measured width; only
     * minBubbleSize affects motion, through Bubble.init.
     */
    public int maxBubbleSize = 30;
    public int minBubbleSize = 5;

    private int maxX, maxY;
    /**
     * Number of 25-tick groups run before the loop condition is checked again; a bubble may be
     * added after each group.
     */
    public int batchSize = 3;

    private List<Bubble> bubbles = new ArrayList<>();

    private boolean finishAfterRun = false;

    /**
     * While false, the task adds bubbles and keeps looping.
     */
    private boolean idle = true;

    /**
     * Armed by stopAnimation and cleared by onDraw the first time it sees an empty list, so the
     * listener fires once per stop.
     */
    private boolean notifyWhenEmpty = false;

    private Paint paint = new Paint();

    private int viewWidth, viewHeight;

    /**
     * Set by the task while its loop runs, so startAnimation does not schedule a second task
     * during that time.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private Bitmap bubbleBitmap;
    /**
     * Lazily built scaled bitmaps for type 0 and type 1 bubbles.
     */
    private Bitmap bubbleBitmapType0;
    private Bitmap bubbleBitmapType1;

    private float density;

    private int bubbleWidthPx;
    private int bubbleHeightPx;

    /**
     * New bubbles spawn at a random x across the full screen width, not the view width.
     */
    private int spawnWidth = DisplayUtils.getScreenWidth();


    public FlyBubbleView(Context context) {
        super(context);
        initialize(context);
    }

    public FlyBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setResources(int[] resourceIds) {
        this.resourceIds = resourceIds;
    }


    private OnBubbleOverListener listener;

    public void setListener(OnBubbleOverListener listener) {
        this.listener = listener;
    }

    public int getVersion() {
        return version;
    }

    private void initialize(Context context) {
        this.context = context;

        bubbles = new ArrayList<>();

        maxX = DisplayUtils.getScreenWidth();
        maxY = DisplayUtils.getScreenHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // E.g. a 1080 px wide view gives 216 and 54.
        maxBubbleSize = viewWidth / 5;
        minBubbleSize = viewWidth / 20;
        setDandelionSize();
    }


    /**
     * Reads the display density, sets the base bubble size to 30 dp square and decodes the first
     * resource at that size; resourceIds must already be set.
     */
    public void setDandelionSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        density = outMetrics.density;
        resourceId = resourceIds[0];
        bubbleWidthPx = (int) (30 * density);
        bubbleHeightPx = (int) (30 * density);
        try {
            // If scaling throws, the unscaled decoded bitmap is used instead.
            bubbleBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), resourceId), bubbleWidthPx, bubbleHeightPx, true);
        } catch (Exception ex) {
            bubbleBitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);
        }

    }

    /**
     * Reuses the size from setDandelionSize; if called before that, the size is zero,
     * createScaledBitmap throws and the unscaled bitmap is kept.
     */
    public void setPicResource(int resId) {
        resourceId = resId;

        try {
            bubbleBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), resourceId), bubbleWidthPx, bubbleHeightPx, true);
        } catch (Exception ex) {
            bubbleBitmap = BitmapFactory.decodeResource(this.getResources(), resourceId);
        }
    }


    /**
     * Without resources it only logs an error. Otherwise it clears the stop flags and schedules
     * the task unless one is already looping; a running task then sees idle false and resumes
     * spawning.
     */
    public void startAnimation() {
        if (resourceIds == null) {
            Logger.error(new Exception("Resources must be set for FlyBubbleView"));
        } else {
            version++;
            idle = false;
            finishAfterRun = false;
            if (!running.get()) {
                TaskScheduler.schedule(15, animationTask);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        // Locks on the "" literal, the same object the task holds around every list change, so
        // drawing never sees a list mid-removal.
        synchronized ("") {
            for (int i = 0; i < bubbles.size(); i++) {
                Bubble bubble = bubbles.get(i);
                // The bubble's type selects the bitmap; the size passed only matters on the first
                // build of that type's cache.
                bitmap = getStateBitMap(bubble.type, (int) (bubbleWidthPx * bubble.getScale()), (int) (bubbleHeightPx * bubble.getScale()));
                // Alpha in [0.5,1) maps to paint alpha 127 to 254.
                paint.setAlpha((int) (bubble.getAlpha() * 255));
                canvas.drawBitmap(bitmap, bubble.getX(), bubble.getY(), paint);
            }

            if (bubbles.size() == 0 && notifyWhenEmpty) {
                // all bubbles gone, notify the listener once
                notifyWhenEmpty = false;
                if (listener != null)
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBubbleOver();
                        }
                    });
            }

        }
    }

    /**
     * finishAfter true lets the loop end at its next check even with bubbles still on screen;
     * false keeps it running until they fall out.
     */
    public void stopAnimation(boolean finishAfter) {
        idle = true;
        finishAfterRun = finishAfter;
        notifyWhenEmpty = true;
    }

    /**
     * Also holds the bubbles monitor for its whole run, so a second scheduled task would wait
     * until the first finishes.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            synchronized (bubbles) {
                running.set(true);
                try {
                    // Since && binds tighter than ||, this reads: not idle, or (not finishAfterRun
                    // and bubbles remain and a bitmap is loaded). It is checked only after
                    // batchSize groups, about 3 × 25 × 15 ms = 1.125 s with the defaults.
                    while (!idle || (!finishAfterRun && (bubbles.size() > 0)) && bubbleBitmap != null) {
                        for (int jj = 0; jj < batchSize; jj++) {
                            for (int ii = 0; ii < 25; ii++) {
                                Thread.sleep(15);
                                synchronized ("") {
                                    // Removal steps i back so the element shifted into slot i is
                                    // checked too; the bounds are the screen size, not the view
                                    // size.
                                    for (int i = 0; i < bubbles.size(); i++) { // remove bubbles
                                        if (bubbles.get(i).getX() > maxX || bubbles.get(i).getY() > maxY) {
                                            bubbles.remove(i);
                                            i--;
                                        } else {
                                            bubbles.get(i).move();
                                        }
                                    }
                                }
                                // postInvalidate because this runs off the UI thread.
                                postInvalidate();
                            }
                            if (!idle) {
                                synchronized ("") {
                                    bubbles.add(new Bubble());
                                }
                            }
                        }


                    }
                    synchronized ("") {
                        // Emptying the list lets the next onDraw fire the listener if
                        // stopAnimation armed it.
                        bubbles.clear();
                    }

                    postInvalidate();
                    running.set(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Type 0 draws resourceIds[1] and type 1 draws resourceIds[0]; each cache is scaled once, to
     * the size requested on first use, and reused for all later bubbles of that type. Any other
     * type uses bubbleBitmap.
     */
    public Bitmap getStateBitMap(int type, int width, int height) {
        Bitmap bitmap = null;
        if (type == 0) {
            try {
                if (bubbleBitmapType0 == null) {
                    bubbleBitmapType0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), resourceIds[1]), width, height, true);
                }
            } catch (Exception ex) {
                bubbleBitmapType0 = BitmapFactory.decodeResource(this.getResources(), resourceIds[1]);
            }
            bitmap = bubbleBitmapType0;
        } else if (type == 1) {
            try {
                if (bubbleBitmapType1 == null) {
                    bubbleBitmapType1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), resourceIds[0]), width, height, true);
                }
            } catch (Exception ex) {
                bubbleBitmapType1 = BitmapFactory.decodeResource(this.getResources(), resourceIds[0]);
            }
            bitmap = bubbleBitmapType1;

        } else {
            bitmap = bubbleBitmap;
        }
        return bitmap;
    }

    /**
     * One falling bubble with a constant rightward step, a downward speed that grows each tick,
     * and a random look.
     */
    private class Bubble {
        private float posX;
        private float posY;
        private float stepX;
        private float velocityY;
        private float gravity;
        private int type = 0;
        private float scale = 1;
        private float alpha = 1;

        public Bubble() {
            posX = 200;
            posY = 0;
            stepX = 0;
            velocityY = 0;
            gravity = 0;
            init();
        }

        public void init() {
            // At density 3 with minBubbleSize 54: stepX = 324/300 = 1.08 px per tick, velocityY
            // starts at 30/50 = 0.6, and gravity is 9/200 = 0.045 px added to it each tick.
            stepX = ((minBubbleSize * density + minBubbleSize * density) / 300f);
            float maxVelocityY = 5 * density + 5 * density;
            velocityY = maxVelocityY / 50f;
            float maxGravity = -5 * density + 2 * density;
            gravity = -maxGravity / 200f;

            posX = (float) (Math.random() * spawnWidth);
            posY = 0;
            // Type is 0 or 1; scale and alpha are each in [0.5, 1).
            type = (int) (Math.random() * 2);
            scale = (float) (Math.random() * 0.5 + 0.5f);
            alpha = (float) (Math.random() * 0.5 + 0.5f);

        }

        /**
         * Called once per 15 ms tick: x moves linearly, while y accelerates because velocityY
         * grows by gravity before it is applied.
         */
        public void move() {
            posX += stepX;
            velocityY += gravity;
            posY += velocityY;

        }

        public float getX() {
            return posX;
        }

        public float getY() {
            return posY;
        }

        public float getScale() {
            return scale;
        }

        public float getAlpha() {
            return alpha;
        }
    }

    public interface OnBubbleOverListener {
        void onBubbleOver();
    }

}

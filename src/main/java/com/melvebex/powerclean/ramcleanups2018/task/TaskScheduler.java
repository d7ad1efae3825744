package com.melvebex.powerclean.ramcleanups2018.task;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in the background or on the UI thread, now, later or periodically. Periodic tasks
 * are known by their Runnable, which removeScheduledTask cancels.
 */
public class TaskScheduler {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2);
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final Map<Runnable, ScheduledFuture<?>> periodic = new ConcurrentHashMap<>();

    public static void run(Runnable task) {
        pool.execute(task);
    }

    /**
     * Runs the tasks one after another, in the order they were queued.
     */
    public static void scheduleInQueue(Runnable task) {
        queue.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        uiHandler.post(task);
    }

    /**
     * The timer only hands the task to the pool, so a long task never holds up other timers.
     */
    public static void schedule(long delayMs, final Runnable task) {
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                pool.execute(task);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void scheduleTaskOnUiThread(long delayMs, Runnable task) {
        uiHandler.postDelayed(task, delayMs);
    }

    /**
     * Starts every period, however long the previous run took.
     */
    public static void scheduleTaskAtFixedRateIncludingTaskRunningTime(long initialDelayMs, long periodMs, Runnable task) {
        removeScheduledTask(task);
        periodic.put(task, timer.scheduleAtFixedRate(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS));
    }

    /**
     * Waits a whole period after each run ends.
     */
    public static void scheduleTaskAtFixedRateIgnoringTaskRunningTime(long initialDelayMs, long periodMs, Runnable task) {
        removeScheduledTask(task);
        periodic.put(task, timer.scheduleWithFixedDelay(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS));
    }

    public static void removeScheduledTask(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = periodic.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        uiHandler.removeCallbacks(task);
    }
}

/*
 * Drives the home dashboard that shows memory use as a wave, plus CPU temperature and battery
 * level, with buttons that open the boost, cooler and battery-save activities. doInit binds the
 * views and schedules UpdateTask. UpdateTask's updateData samples memory and temperature into
 * atomic fields and then posts updateBoostView and updateTemperatureView to the UI thread. Most
 * states compare a timestamp stored in PrefHelper with a 1800000 ms (30 minute) window: inside it
 * a feature shows its optimal or best layout. The scan lists are filled by background jobs and are
 * locked on themselves and cloned before they go into an Intent. onDestroy removes the scheduled
 * task.
 */
package com.melvebex.powerclean.ramcleanups2018.page.boost;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.BatterySaveActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.manager.CleanListManager;
import com.melvebex.powerclean.ramcleanups2018.manager.BatteryInfoManager;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;
import com.melvebex.powerclean.ramcleanups2018.util.TemperatureUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.MemoryUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.model.event.BatteryInfo;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.page.base.BasePage;
import com.melvebex.powerclean.ramcleanups2018.view.BoostColorProgressBar;
import com.melvebex.powerclean.ramcleanups2018.view.wave.WaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BoostPage extends BasePage implements View.OnClickListener {

    /**
     * Created once in init and kept so onDestroy can remove the same instance. The null check in
     * init stops a repeated init from scheduling a second task.
     */
    private UpdateTask updateTask;
    private WaveView waveView;
    // 电量
    private BoostColorProgressBar batteryProgressBar;
    private BoostColorProgressBar batteryBestProgressBar;
    // 温度
    private BoostColorProgressBar temperatureProgressBar;
    private BoostColorProgressBar temperatureBestProgressBar;
    // 过程中好的扫描结果
    private ArrayList<ScanRecord> boostAppList = new ArrayList<>();
    /**
     * Refilled by countBatteryApps and cloned by the battery-save click, both under the list's own
     * lock.
     */
    private ArrayList<ScanRecord> batterySaveAppList = new ArrayList<>();
    // 温度
    private AtomicInteger temperature = new AtomicInteger(0);
    // 是否正在执行补位动画
    private AtomicBoolean boostAnimating = new AtomicBoolean(false);
    /**
     * Set together with boostAnimating when showAllAnim starts the animations. Until it is true,
     * updateBoostView does not overwrite the percent text or displayedPercent.
     */
    private AtomicBoolean animShown = new AtomicBoolean(false);
    // 当前显示的整数百分比
    private AtomicInteger displayedPercent = new AtomicInteger(0);
    // 内存大小
    private AtomicLong totalMemory = new AtomicLong(0L);
    private AtomicLong usedMemory = new AtomicLong(0L);
    // 加速优化
    private AtomicInteger boostPromotion = new AtomicInteger(0);
    // 内存
    private AtomicInteger memoryPercent = new AtomicInteger(0);

    // 内存占用达到此百分比且未优化时显示为红色
    public static int boostThreshold = 60;
    private TextView cpuTempDesView;
    /**
     * Stays 0 until the description view is first measured wider than 24dp. After that it fixes
     * the view's width on every temperature update.
     */
    private int cpuTempDesWidth;

    public BoostPage(Activity activity, int layoutId, boolean lazy) {
        super(activity, layoutId, lazy);
    }

    @Override
    protected void doInit() {
        init();
        bindAction();
    }

    public void init() {
        waveView = findViewById(WaveView.class, R.id.view_wave);
        waveView.onVisibleChanged(View.VISIBLE);
        temperatureProgressBar = findViewById(BoostColorProgressBar.class, R.id.view_temperature_progressbar);
        temperatureProgressBar.setFirstLevel(60);
        temperatureProgressBar.setFirstProgressColor(ResUtils.getColor(R.color.color_7AFFFFFF));
        temperatureProgressBar.setSecondProgressColor(ResUtils.getColor(R.color.color_7AFFFFFF));

        temperatureBestProgressBar = findViewById(BoostColorProgressBar.class, R.id.view_temperature_progressbar_best);
        temperatureBestProgressBar.setSecondProgressColor(ResUtils.getColor(R.color.color_7A00C858));
        cpuTempDesView = findViewById(TextView.class, R.id.tv_cpu_temp_des);

        batteryProgressBar = findViewById(BoostColorProgressBar.class, R.id.view_battery_progressbar);
        batteryProgressBar.setSecondProgressColor(ResUtils.getColor(R.color.color_7AFFFFFF));
        // Both battery bars start from the current level and are then moved by onEventMainThread.
        batteryProgressBar.setProgress(BatteryInfoManager.getInstance().availBatteryPercent());

        batteryBestProgressBar = findViewById(BoostColorProgressBar.class, R.id.view_battery_progressbar_best);
        batteryBestProgressBar.setSecondProgressColor(ResUtils.getColor(R.color.color_7A00C858));
        batteryBestProgressBar.setProgress(BatteryInfoManager.getInstance().availBatteryPercent());
        updateBatteryView();
        updateHotDots();
        if (updateTask == null) {
            updateTask = new UpdateTask();
            TaskScheduler.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 2000, updateTask);
        }

        // 字体转换
        FontUtils.setTypeface(getView(), new int[]{
                R.id.tv_app_num,
                R.id.tv_cpu_temp,
                R.id.tv_memory_percent,
                R.id.tv_memory_desc,
                R.id.tv_app_des,
                R.id.tv_ram_des,
                R.id.tv_cpu_temp_des
        });
    }

    public void bindAction() {
        bindClicks(new int[]{
                R.id.layout_cpu_cooler,
                R.id.layout_battery_save,
                R.id.view_wave,
                R.id.tv_memory_desc
        }, this);
    }

    @Override
    public void becomeVisible() {
        super.becomeVisible();
        // becomeVisible can arrive before the scheduled doInit has run, when waveView is still
        // null, so view work is skipped until didInit is true.
        if (didInit()) {
            waveView.onVisibleChanged(View.VISIBLE);
            updateBatteryView();
            updateTemperatureView();
        }
    }

    @Override
    public void becomeInVisible() {
        super.becomeInVisible();
        if (didInit()) {
            waveView.onVisibleChanged(View.GONE);
        }
    }

    @Override
    public void pageOnResume() {
        super.pageOnResume();
        if (didInit()) {
            // 获取加速需要操作的进程结果
            TaskScheduler.run(new Runnable() {
                @Override
                public void run() {
                    // The scan runs in a background job, and the list is replaced under its lock
                    // so a clone in startBoostActivity never sees it half filled.
                    ArrayList<ScanRecord> list = CleanManager.getInstance().getCanCleanList(true, true);
                    synchronized (boostAppList) {
                        boostAppList.clear();
                        boostAppList.addAll(list);
                    }
                }
            });
            if (!didInit()) {
                return;
            }
            //是否需要展示初始化动画
            if (PrefHelper.getBoolean("boost_show_main_anim", false)) {
                displayedPercent.set(100);
                waveView.setProgress(displayedPercent.get());
                waveView.setAboveWaveColor(ResUtils.getColor(R.color.color_FFE54646));
                waveView.setBelowWaveColor(ResUtils.getColor(R.color.color_FF4C323B));
                findViewById(TextView.class, R.id.tv_memory_desc).setBackgroundResource(R.drawable.btn_red_selector_round100dp);
                boostAnimating.set(false);
                animShown.set(false);
                findViewById(TextView.class, R.id.tv_memory_percent).setText(formatPercent(displayedPercent.get()));
            }
            updateBatteryView();
            updateTemperatureView();
            updateHotDots();
            showAllAnim();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same instance that init scheduled, which stops the periodic refresh.
        TaskScheduler.removeScheduledTask(updateTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // CPU降温
            case R.id.layout_cpu_cooler:
                startCoolerActivity();
                break;
            // 电池续航
            case R.id.layout_battery_save:
                synchronized (batterySaveAppList) {
                    Intent intent = IntentUtils.createActivityStartIntent(activityRef.get(), BatterySaveActivity.class);
                    intent.putExtra("parent_type", "省电页面-首页按钮");
                    // Cloning under the lock hands the activity a snapshot that a concurrent
                    // refill in countBatteryApps cannot change.
                    intent.putExtra("app_list", (ArrayList<ScanRecord>) batterySaveAppList.clone());
                    activityRef.get().startActivity(intent);
                }
                break;
            // The wave and the memory button both open the boost result screen.
            case R.id.view_wave:
                startBoostActivity();
                break;
            case R.id.tv_memory_desc:
                startBoostActivity();
                break;
        }
    }

    // 定时去更新内存数线程
    public class UpdateTask implements Runnable {
        @Override
        public void run() {
            BoostPage.this.updateData();
        }
    }

    public void updateData() {
        totalMemory.set(MemoryUtils.total());
        long availMemory = MemoryUtils.available();
        // Used memory is total minus available. For example, total 4000 and available 1000 give
        // 3000 used, which updateBoostView turns into 75%.
        usedMemory.set(totalMemory.get() - availMemory);
        boostPromotion.set(PrefHelper.getKeepBoostPromotion());
        // CPU温度
        int deviceTemperature = TemperatureUtils.getDeviceTemperature(activityRef.get());
        int keepTemperature = PrefHelper.getKeepTemperature();
        int actualTemperature = deviceTemperature;
        // A kept temperature of 0 means none is stored. Otherwise the reading is capped at the
        // kept value plus a random 0, 1 or 2: device 48 with kept 40 shows 40 to 42.
        if (keepTemperature != 0) {
            actualTemperature = Math.min(deviceTemperature, keepTemperature) + (int) (Math.random() * 3);
        }
        temperature.set(actualTemperature);

        // Only the sampling happens above; every view change is posted to the UI thread.
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 内存
                BoostPage.this.updateBoostView();
                // CPU温度
                BoostPage.this.updateTemperatureView();
            }
        });
    }

    public void updateBoostView() {
        boolean boostOptimal = false;
        long lastTime = PrefHelper.getLong("last_boost_time", 0);
        // Counts as optimal when the last boost was under 30 minutes ago. A stored 0 (never
        // boosted) gives a huge difference and so is not optimal.
        if (System.currentTimeMillis() - lastTime < 1800000L) {
            boostOptimal = true;
        } else {
            boostOptimal = false;
        }
        // When total memory reads 0, the percent, colors and animation are skipped, which avoids
        // dividing by zero, but the button text below is still set.
        if (totalMemory.get() != 0) {
            // The multiplication comes before the long division to keep precision: 3000 * 100 /
            // 4000 = 75.
            memoryPercent.set((int) (usedMemory.get() * 100 / totalMemory.get()));
            if (boostPromotion.get() != 0) {
                // With a cap, the value shown is the smaller of the real and capped percent plus a
                // random 0 or 1. For example, 75 with cap 50 shows 50 or 51.
                memoryPercent.set(Math.min(memoryPercent.get(), boostPromotion.get()) + (int) (Math.random() * 2));
            }

            waveView.setProgress(memoryPercent.get());
            if (memoryPercent.get() >= BoostPage.boostThreshold && boostOptimal == false) {
                waveView.setAboveWaveColor(ResUtils.getColor(R.color.color_FFE54646));
                waveView.setBelowWaveColor(ResUtils.getColor(R.color.color_FF4C323B));
                findViewById(TextView.class, R.id.tv_memory_desc).setBackgroundResource(R.drawable.btn_red_selector_round100dp);
            } else {
                waveView.setAboveWaveColor(ResUtils.getColor(R.color.color_FF17E269));
                waveView.setBelowWaveColor(ResUtils.getColor(R.color.color_3217E269));
                findViewById(TextView.class, R.id.tv_memory_desc).setBackgroundResource(R.drawable.btn_green_selector_round100dp);
            }
            // After the first run, showAllAnim does nothing unless pageOnResume has reset its
            // guards, so on later ticks the lines below set the text directly.
            showAllAnim();
            if (animShown.get()) {
                findViewById(TextView.class, R.id.tv_memory_percent).setText(formatPercent(memoryPercent.get()));
            }

            if (animShown.get()) {
                displayedPercent.set(memoryPercent.get());
            }
        }
        if (boostOptimal) {
            findViewById(TextView.class, R.id.tv_memory_desc).setText(ResUtils.getString(R.string.optimal));
        } else {
            findViewById(TextView.class, R.id.tv_memory_desc).setText(ResUtils.getString(R.string.boost_do_boost));
        }
    }

    /**
     * 显示查看动画
     */
    public void showAllAnim() {
        if (!boostAnimating.get()) {
            boostAnimating.set(true);
            animShown.set(true);
            // The text and the wave both animate from the last displayed percent to the new one
            // over 1000 ms.
            BoostPage.this.animateText(displayedPercent.get(), memoryPercent.get());
            BoostPage.this.animateProgress(displayedPercent.get(), memoryPercent.get());
            // The intro flag is cleared as soon as it is read, so the color and button transitions
            // play once for each time the flag is set.
            if (PrefHelper.getBoolean("boost_show_main_anim", false)) {
                PrefHelper.setBoolean("boost_show_main_anim", false);
                playButtonTransition();
                playColorAnimation();
            }
        }
    }

    /**
     * 更新CPU温度
     */
    public void updateTemperatureView() {
        //CPU的内容
        findViewById(TextView.class, R.id.tv_cpu_temp).setText("" + temperature.get());
        findViewById(TextView.class, R.id.tv_cpu_temp_des).setText(temperature.get() + "℃");
        TextView cpu = findViewById(TextView.class, R.id.tv_cpu_temp_des);
        // cpu and cpuTempDesView are the same view. Its width is captured once it has been laid
        // out wider than 24dp and is reapplied on every later call.
        if (cpuTempDesWidth == 0 && cpu.getWidth() > DisplayUtils.dp2Px(24)) {
            cpu.measure(cpu.getWidth() + View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
            cpuTempDesWidth = cpu.getWidth();
        }
        if (cpuTempDesWidth != 0) {
            LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) cpuTempDesView.getLayoutParams();
            vl.width = cpuTempDesWidth;
            cpuTempDesView.setLayoutParams(vl);
        }

        temperatureProgressBar.setProgress(temperature.get());
        temperatureBestProgressBar.setProgress(temperature.get());

        long time = PrefHelper.getLong("last_cooler_time", 0);
        // More than 30 minutes since cooling shows the normal layout. Otherwise the best layout is
        // shown and the method returns early, so the color choice below is skipped.
        if (System.currentTimeMillis() - time > 1800000L) {
            findViewById(R.id.layout_boost_temperature_best).setVisibility(View.GONE);
            findViewById(R.id.layout_boost_temperature_normal).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_boost_temperature_best).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_boost_temperature_normal).setVisibility(View.GONE);
            return;
        }
        // Above 60 degrees is red, and exactly 60 stays yellow.
        if (temperature.get() > 60) {
            findViewById(TextView.class, R.id.tv_cpu_temp).setTextColor(ResUtils.getColor(R.color.color_FFE54646));
            findViewById(ImageView.class, R.id.img_boost_temp_front_bg).setBackgroundResource(R.drawable.ico_boost_temp_red);
            findViewById(ImageView.class, R.id.iv_boost_temperature_bg).setBackgroundResource(R.drawable.ico_boost_red_dot);
            findViewById(TextView.class, R.id.tv_temperature_des).setTextColor(ResUtils.getColor(R.color.color_FFE54646));
        } else {
            findViewById(TextView.class, R.id.tv_cpu_temp).setTextColor(ResUtils.getColor(R.color.color_E0FFB446));
            findViewById(ImageView.class, R.id.img_boost_temp_front_bg).setBackgroundResource(R.drawable.ico_boost_temp_yellow);
            findViewById(ImageView.class, R.id.iv_boost_temperature_bg).setBackgroundResource(R.drawable.ico_boost_yellow_dot);
            findViewById(TextView.class, R.id.tv_temperature_des).setTextColor(ResUtils.getColor(R.color.color_E0FFB446));
        }
    }

    /**
     * At most one dot is shown: a stored 4 shows the battery-save dot, 8 shows the cooler dot, and
     * any other value hides both.
     */
    private void updateHotDots() {
        // 热点提示
        findViewById(R.id.tv_hotDot_battery_save).setVisibility(
                4 == PrefHelper
                        .getInt("last_hot_dot_feature", 0) ? View.VISIBLE
                        : View.GONE);
        findViewById(R.id.tv_hotDot_cpu_cooler).setVisibility(
                8 == PrefHelper.getInt(
                        "last_hot_dot_feature", 0) ? View.VISIBLE
                        : View.GONE);
    }

    public void onEventMainThread(BatteryInfo event) {
        int percent = event.batteryPercent();
        // Both the normal and the best bar take the same percent, so switching layouts shows a
        // consistent level.
        batteryProgressBar.setProgress(percent);
        batteryBestProgressBar.setProgress(percent);
    }

    private void updateBatteryView() {
        // battery state
        if (System.currentTimeMillis() - PrefHelper.getLong("last_battery_save", 0) > 1800000L) {
            findViewById(R.id.layout_boost_battery_best).setVisibility(View.GONE);
            findViewById(R.id.layout_boost_battery_normal).setVisibility(View.VISIBLE);
            TaskScheduler.run(new Runnable() {
                @Override
                public void run() {
                    final String finalBatteryAppDes = countBatteryApps();
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(TextView.class, R.id.tv_app_num).setText(finalBatteryAppDes);
                        }
                    });
                }
            });
        } else {
            findViewById(R.id.layout_boost_battery_best).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_boost_battery_normal).setVisibility(View.GONE);
        }
    }

    // 计算可以进行省电优化的应用个数
    private String countBatteryApps() {
        int count = 0;
        // Rescans only when no apps remain and the last battery save is over 30 minutes old.
        // Otherwise the size of remainingApps is used, and a recent save with nothing remaining
        // gives 0.
        if (CleanListManager.remainingApps.size() == 0
                && System.currentTimeMillis()
                - PrefHelper.getLong("last_battery_save", 0) > 1800000L) {
            List<ScanRecord> list = CleanListManager.getInstance().getCleanList();
            synchronized (batterySaveAppList) {
                batterySaveAppList.clear();
                batterySaveAppList.addAll(list);
            }
            count = batterySaveAppList.size();
        } else if (CleanListManager.remainingApps.size() != 0) {
            count = CleanListManager.remainingApps.size();
        }

        if (count > 0) {
            return "" + count;
        } else {
            return "0";
        }
    }

    public void startBoostActivity() {
        long lastTime = PrefHelper.getLong("last_boost_time", 0);
        long delta = System.currentTimeMillis() - lastTime;
        Intent intent;
        // Both branches open BoostResultActivity with the same extras. The only difference is that
        // when a previous boost exists (lastTime not 0) and is over an hour old, boostCache is
        // cleared after the start.
        if (delta > 1800000L) {
            intent = IntentUtils.createActivityStartIntent(activityRef.get(), BoostResultActivity.class);
            intent.putExtra("parent_type", "加速页面-主页");
            synchronized (boostAppList) {
                intent.putExtra("intent_data", (ArrayList<ScanRecord>) boostAppList.clone());
            }
            activityRef.get().startActivity(intent);
            if (lastTime != 0 && delta > 60 * 60 * 1000) {
                PrefHelper.boostCache.clear();
            }
        } else {
            intent = IntentUtils.createActivityStartIntent(activityRef.get(), BoostResultActivity.class);
            intent.putExtra("parent_type", "加速页面-主页");
            synchronized (boostAppList) {
                intent.putExtra("intent_data", (ArrayList<ScanRecord>) boostAppList.clone());
            }
            activityRef.get().startActivity(intent);
        }
    }

    public void startCoolerActivity() {
        Intent intent;
        long coolerTime = PrefHelper.getLong("last_cooler_time", 0);
        long delta = System.currentTimeMillis() - coolerTime;
        if (delta > 1800000L) {
            intent = IntentUtils.createActivityStartIntent(activityRef.get(), CoolerActivity.class);
            intent.putExtra("parent_type", "降温页面-主页");
            // The AtomicInteger itself is sent as a Serializable extra, so the receiver reads it
            // back as an AtomicInteger, not an int.
            intent.putExtra("org_temperature", temperature);
            activityRef.get().startActivity(intent);
            // Mirrors startBoostActivity: coolerCache is cleared only when an earlier cooling
            // exists and is over an hour old.
            if (coolerTime != 0 && delta > 60 * 60 * 1000) {
                PrefHelper.coolerCache.clear();
            }
        } else {
            intent = IntentUtils.createActivityStartIntent(activityRef.get(), CoolerActivity.class);
            intent.putExtra("parent_type", "降温页面-主页");
            intent.putExtra("org_temperature", temperature);
            activityRef.get().startActivity(intent);
        }
    }

    /**
     * 播放波浪颜色由红变绿的渐变动画
     */
    private void playColorAnimation() {
        int fromColor = ResUtils.getColor(R.color.color_FFE54646);
        int toColor = ResUtils.getColor(R.color.color_FF17E269);
        // ArgbEvaluator blends each color channel from red to green over 3000 ms, and only the
        // upper wave layer is recolored.
        ValueAnimator colorValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorValueAnimator.setDuration(3000);
        colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                waveView.setAboveWaveColor(color);
            }
        });
        colorValueAnimator.start();
    }

    /**
     * @param lowProgress  开始进度
     * @param highProgress 结束进度
     */
    private void animateProgress(int lowProgress, int highProgress) {
        ValueAnimator va = ValueAnimator.ofObject(new FloatEvaluator(), lowProgress, highProgress);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator yields a Float for each frame, which is truncated to an int
                // progress.
                waveView.setProgress((int) (float) (Float) animation.getAnimatedValue());
            }
        });
        va.start();
    }

    private void animateText(int lowValue, int highValue) {
        ValueAnimator va = ValueAnimator.ofInt(lowValue, highValue);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                findViewById(TextView.class, R.id.tv_memory_percent).setText(formatPercent((Integer) animation.getAnimatedValue()));
            }
        });
        va.start();
    }

    private void playButtonTransition() {
        TransitionDrawable transition = (TransitionDrawable) ResUtils.getDrawable(R.transition.boost_btn_bg_transition);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            findViewById(TextView.class, R.id.tv_memory_desc).setBackgroundDrawable(transition);
        } else {
            findViewById(TextView.class, R.id.tv_memory_desc).setBackground(transition);
        }
        // The button background crossfades between the transition's layers over 3000 ms.
        transition.startTransition(3000);
    }


    /**
     * The percent layout comes from the format_percent string resource.
     */
    private String formatPercent(int percent) {
        return String.format(ResUtils.getString(R.string.format_percent), percent);
    }

    /**
     * Static so it can be checked without a page. The bound is inclusive, so exactly 1800000 ms
     * still counts, and a stored 0 (never saved) is never optimal.
     */
    public static boolean isOptimalForBatterySave() {
        return System.currentTimeMillis()
                - PrefHelper.getLong("last_battery_save", 0) <=
                1800000L;
    }

    /**
     * Uses the same inclusive 30-minute rule as the battery check, applied to the last cooling
     * time.
     */
    public static boolean isOptimalForCpuCooler() {
        return System.currentTimeMillis()
                - PrefHelper.getLong("last_cooler_time", 0) <=
                1800000L;
    }
}

package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.ad.AdController;
import com.melvebex.powerclean.ramcleanups2018.ad.DefaultAdProvider;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.CleanManager;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.util.MemoryUtils;
import com.melvebex.powerclean.ramcleanups2018.view.FeatureFillView;

import java.util.ArrayList;

/**
 * Result page of a memory boost: stops the apps in "intent_data" (the running ones when none are
 * given) and shows the memory freed. As the cooler does with its cache, an app already in
 * boostCache with the same process count is not stopped again within an hour of the last boost.
 * Within 30 minutes of the last boost it shows the optimal state and stops nothing. After 1.5 s the
 * feature cards show, or the ad area when there are none.
 */
public class BoostResultActivity extends BaseActivity implements CleanManager.CleanListener {
    private long freed;
    private int featureCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_result);
        setPageTitle(R.string.result_page_boost);
        new AdController(new DefaultAdProvider(getWindow().getDecorView(),
                "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", 2, "", false)).refreshAD();
        featureCount = findViewById(FeatureFillView.class, R.id.view_feature_fill_view).prepareContent(this, 4,
                shouldBackToMain(), new FeatureFillView.OnFeatureSelectedListener() {
                    @Override
                    public void onFeatureSelected(int featureType, Intent intent) {
                        intent.putExtra(FeatureFillView.featureTypeExtra, featureType);
                        startActivity(intent);
                        finish();
                    }
                });
        TaskScheduler.scheduleTaskOnUiThread(1500, new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
                findViewById(R.id.view_ad).setVisibility(featureCount == 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.view_feature_fill_view).setVisibility(featureCount == 0 ? View.GONE : View.VISIBLE);
            }
        });

        long lastTime = PrefHelper.getLong("last_boost_time", 0);
        if (System.currentTimeMillis() - lastTime < 30 * 60 * 1000L) {
            showFreed();
            return;
        }
        // As on the home page: more than an hour after the last boost the cache holds no app back.
        if (lastTime != 0 && System.currentTimeMillis() - lastTime > 60 * 60 * 1000L) {
            PrefHelper.boostCache.clear();
        }
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                ArrayList<ScanRecord> list = (ArrayList<ScanRecord>) getIntent().getSerializableExtra("intent_data");
                if (list == null || list.isEmpty()) {
                    list = CleanManager.getInstance().getCanCleanList(true, true);
                }
                ArrayList<ScanRecord> toStop = new ArrayList<>();
                for (ScanRecord record : list) {
                    ScanRecord last = PrefHelper.boostCache.get(record.packageName);
                    if (last == null || last.count != record.count) {
                        PrefHelper.boostCache.put(record.packageName, record);
                        toStop.add(record);
                    }
                }
                CleanManager.getInstance().doMemoryClean(BoostResultActivity.this, toStop, 200);
            }
        });
    }

    @Override
    public void onCleanStart() {
    }

    @Override
    public void onClean(String packageName, long releasedMemory) {
        freed += releasedMemory;
        showFreed();
    }

    /**
     * Keeps the memory use reached here as the home page's figure for the next 30 minutes and asks
     * the home page to play its red-to-green intro.
     */
    @Override
    public void onCleanFinish() {
        PrefHelper.setLong("last_boost_time", System.currentTimeMillis());
        long total = MemoryUtils.total();
        PrefHelper.setKeepBoostPromotion((int) ((total - MemoryUtils.available()) * 100 / total));
        PrefHelper.setBoolean("boost_show_main_anim", true);
        showFreed();
    }

    private void showFreed() {
        findViewById(TextView.class, R.id.tv_result_title).setText(freed > 0
                ? FileSizeUtils.formatFileSize(this, freed, true) : getString(R.string.optimal_upper));
        findViewById(R.id.tv_result_des).setVisibility(freed > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (!MainActivity.isRunning && shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }
        finish();
    }
}

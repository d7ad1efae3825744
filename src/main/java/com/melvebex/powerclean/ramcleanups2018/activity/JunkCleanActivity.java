/*
 * Scans external storage for junk and shows it on screen. onCreate starts a background scan
 * through JunkPreScanner.find, which fills one size slot per junk kind and returns the files.
 * showJunk then runs on the UI thread and shows the sizes. The clean button, or a scan that found
 * nothing, calls clean(), which deletes that same file list on a worker thread, records the time,
 * posts a TimeStamp event and opens the result page with the bytes cleaned. The junk field links
 * the scan to the clean, so clean must run after the scan has stored its list; showJunk is what
 * makes the button visible.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.model.event.TimeStamp;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.JunkPreScanner;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Scans external storage for junk, lists it by kind, and deletes it all with one button. The
 * result page gets the bytes cleaned; with nothing found it opens at once with 0.
 */
public class JunkCleanActivity extends BaseActivity {
    // Indexed like JunkPreScanner's kinds.
    private static final int[] KIND_NAMES = {R.string.junk_app_cache, R.string.junk_temp_files,
            R.string.junk_log_files, R.string.junk_thumbnails};

    /**
     * Files found by the background scan; clean() deletes exactly this list.
     */
    private List<File> junk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        setPageTitle(R.string.junk_clean);
        findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting a second clean of the same
                // list while the first one runs.
                v.setEnabled(false);
                findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
                clean();
            }
        });
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                // One slot per junk kind, filled in by find. The array is final so the UI runnable
                // can pass the same sizes to showJunk.
                final long[] sizes = new long[JunkPreScanner.KINDS];
                junk = JunkPreScanner.getInstance().find(sizes);
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showJunk(sizes);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When home is not open and the screen was started with back_to_main, the intent from
        // AppUtils.getBackDestIntent is started before this screen finishes.
        if (!MainActivity.isRunning && shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }
        finish();
    }

    private void showJunk(long[] sizes) {
        long total = 0;
        List<String> rows = new ArrayList<>();
        // Every kind adds to the total, but only kinds with bytes get a row. For example, sizes
        // {2048, 0, 512, 0} give a 2560-byte total and two rows, app cache and log files.
        for (int i = 0; i < sizes.length; i++) {
            total += sizes[i];
            if (sizes[i] > 0) {
                rows.add(getString(KIND_NAMES[i]) + ": " + FileSizeUtils.formatFileSize(this, sizes[i], true));
            }
        }
        // With nothing to show, the screen goes straight to clean, which opens the result page;
        // the list and the button are never filled in.
        if (total <= 0) {
            clean();
            return;
        }
        String size = FileSizeUtils.formatFileSize(this, total, true);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        findViewById(TextView.class, R.id.tv_junk_size).setText(size);
        findViewById(ListView.class, R.id.lv_junk).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        TextView button = findViewById(TextView.class, R.id.btn_clean);
        // pre_clean_desc is a format string with one slot, filled with the formatted total.
        button.setText(String.format(getString(R.string.pre_clean_desc), size));
        button.setVisibility(View.VISIBLE);
    }

    private void clean() {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; the count it returns is the figure the result page
                // gets.
                final long cleaned = JunkPreScanner.getInstance().clean(junk);
                // The time is stored before the result page opens, and the TimeStamp event carries
                // about the same moment to EventBus subscribers.
                PrefHelper.setLong("last_junk_clean", System.currentTimeMillis());
                EventBus.getDefault().post(new TimeStamp(System.currentTimeMillis()));
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left during the clean; in that case no result page is
                        // opened.
                        if (isFinishing()) {
                            return;
                        }
                        Intent intent = IntentUtils.createActivityStartIntent(JunkCleanActivity.this,
                                JunkCleanResultActivity.class);
                        intent.putExtra("intent_data", cleaned);
                        // back_to_main is passed on, so Back on the result page behaves as it
                        // would here.
                        intent.putExtra("back_to_main", shouldBackToMain());
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }
}

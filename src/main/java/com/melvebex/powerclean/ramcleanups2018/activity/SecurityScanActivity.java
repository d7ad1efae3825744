/*
 * Builds a list of CheckTask from the scan_type bit mask, shows one row per task, and runs the
 * tasks one after another on a background thread. Each check's state text and the progress bar are
 * updated through the UI thread. Problems found are saved to ProblemInfoStore and also collected
 * in the problems field. That field decides the next page: the ad result page when it is empty,
 * the problem list otherwise. The loop stops early when the screen is finishing, and openResult
 * checks again before it starts anything.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.AppResult;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.task.check.CheckTask;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the checks that "scan_type" asks for (1 Wi-Fi, 4 virus, 32 malicious, 16 virus and
 * malicious of the one app in "package_name", none a full scan) with each check's progress on
 * screen, stores the problems found and opens the result page.
 */
public class SecurityScanActivity extends BaseActivity {
    /**
     * Indexed by CheckTask.Type ordinal, like STATE_IDS, so both arrays must keep the order WIFI,
     * VIRUS, MALICIOUS.
     */
    private static final int[] ROW_IDS   = {R.id.layout_wifi_check, R.id.layout_virus_check,
            R.id.layout_malicious_check};
    private static final int[] STATE_IDS = {R.id.tv_wifi_state, R.id.tv_virus_state, R.id.tv_malicious_state};
    /**
     * Shortest time a check shows as running, so that the user can follow the scan.
     */
    private static final long MIN_CHECK_TIME = 500;

    /**
     * Filled on the worker thread, and read by openResult on the UI thread after the loop has
     * ended.
     */
    private final ArrayList<SecurityProblemInfo> problems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_scan);
        setPageTitle(R.string.security_scan);

        // The default 1|4|32, which is 37, asks for all three checks.
        int scanType = getIntent().getIntExtra("scan_type", 1 | 4 | 32);
        String packageName = getIntent().getStringExtra("package_name");
        final List<CheckTask> tasks = new ArrayList<>();
        if ((scanType & 1) != 0) {
            tasks.add(new CheckTask(CheckTask.Type.WIFI, null));
        }
        // Bit 16 turns on both app checks. Scan type 16 gives VIRUS and MALICIOUS for packageName;
        // 4|32 gives the same pair with packageName null when the extra is missing.
        if ((scanType & (4 | 16)) != 0) {
            tasks.add(new CheckTask(CheckTask.Type.VIRUS, packageName));
        }
        if ((scanType & (16 | 32)) != 0) {
            tasks.add(new CheckTask(CheckTask.Type.MALICIOUS, packageName));
        }
        for (CheckTask task : tasks) {
            findViewById(ROW_IDS[task.type.ordinal()]).setVisibility(View.VISIBLE);
        }
        // The maximum equals the task count, so each finished check moves the bar one step: with
        // three tasks, 1/3, 2/3 and 3/3.
        findViewById(ProgressBar.class, R.id.pb_scan).setMax(tasks.size());
        // Only a scan of all apps counts as the virus scan that the feature cards ask for.
        final boolean allApps = packageName == null;
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                runChecks(tasks, allApps);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!MainActivity.isRunning && shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }
        finish();
    }

    private void runChecks(List<CheckTask> tasks, boolean allApps) {
        // isFinishing is checked before each check, so leaving the screen stops the checks still
        // to come but not the one already running.
        for (int i = 0; i < tasks.size() && !isFinishing(); i++) {
            CheckTask task = tasks.get(i);
            // The progress stays at i here, so the bar still counts only the checks already done.
            showState(task, i, R.color.white, getString(R.string.scanning));
            long start = SystemClock.uptimeMillis();
            AppResult result = task.check();
            // extra is cast to a list, so every check must return its problems there, even an
            // empty list.
            List<SecurityProblemInfo> found = (List<SecurityProblemInfo>) result.extra;
            for (SecurityProblemInfo info : found) {
                ProblemInfoStore.saveProblemInfo(info);
            }
            problems.addAll(found);
            // Only a virus check over all apps records the scan time.
            if (task.type == CheckTask.Type.VIRUS && allApps) {
                PrefHelper.setLong("last_virus_scan", System.currentTimeMillis());
            }
            // Pads each check to at least 500 ms. A 120 ms check sleeps 380 ms; a 700 ms check
            // sleeps 0.
            SystemClock.sleep(Math.max(0, MIN_CHECK_TIME - (SystemClock.uptimeMillis() - start)));
            // Green for safe; red with the number of problems for risks.
            showState(task, i + 1, result.safe ? R.color.color_FF17E269 : R.color.color_FFE54646,
                    result.safe ? getString(R.string.security_safe) : getString(R.string.security_risks, found.size()));
        }
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openResult();
            }
        });
    }

    /**
     * Called from the worker thread, so every view change is posted to the UI thread. The
     * parameters are final so the runnable can use them.
     */
    private void showState(final CheckTask task, final int done, final int color, final String text) {
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView state = findViewById(TextView.class, STATE_IDS[task.type.ordinal()]);
                state.setText(text);
                state.setTextColor(ResUtils.getColor(color));
                findViewById(ProgressBar.class, R.id.pb_scan).setProgress(done);
            }
        });
    }

    private void openResult() {
        // The user may have left while the last state was being posted; then no new page is
        // started.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        if (problems.isEmpty()) {
            intent = IntentUtils.createActivityStartIntent(this, SecurityResultAdActivity.class);
        } else {
            intent = IntentUtils.createActivityStartIntent(this, SecurityScanResultActivity.class);
            intent.putExtra("unHandle_problem", problems);
        }
        // parent_type and back_to_main are passed on, so the next page logs its visit and handles
        // Back the same way this one does.
        intent.putExtra("parent_type", getIntent().getStringExtra("parent_type"));
        intent.putExtra("back_to_main", shouldBackToMain());
        startActivity(intent);
        finish();
    }
}

/*
 * Shows one row per problem from the unHandle_problem extra. The rows in problemList stay in the
 * same order as the problems list, because removal finds a row by its problem's index. A problem
 * leaves both the store and the screen when it is ignored, or when onResume finds its app gone,
 * for example after the system uninstall dialog from the row's button. Once the list is empty, the
 * secure result page opens with parent_type and back_to_main passed on, and this screen closes.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.task.check.CheckTask;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;

import java.util.ArrayList;

/**
 * Lists the problems of "unHandle_problem": uninstall opens the system uninstall of the app, ignore
 * removes the problem. When none is left, the secure result page opens.
 */
public class SecurityScanResultActivity extends BaseActivity {
    /**
     * Same order as the child views of problemList; remove relies on this.
     */
    private ArrayList<SecurityProblemInfo> problems;
    private LinearLayout problemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_scan_result);
        setPageTitle(R.string.result_page_security);

        problems = (ArrayList<SecurityProblemInfo>) getIntent().getSerializableExtra("unHandle_problem");
        problemList = findViewById(LinearLayout.class, R.id.layout_problems);
        for (SecurityProblemInfo info : problems) {
            addRow(info);
        }
    }

    /**
     * Drops the problems of apps uninstalled meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Loops over a copy because remove changes problems during the loop.
        for (SecurityProblemInfo info : new ArrayList<>(problems)) {
            // Wi-Fi problems have no app, so they are never dropped here. A null app name is taken
            // to mean the app is gone.
            if (info.subType != CheckTask.SUB_WIFI && PackageUtils.getNameByPackage(info.packageName, false) == null) {
                remove(info);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!MainActivity.isRunning && shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }
        finish();
    }

    private void addRow(final SecurityProblemInfo info) {
        View row = getLayoutInflater().inflate(R.layout.item_security_problem, problemList, false);
        // Wi-Fi problems get the security icon and no uninstall button; app problems show the
        // app's own icon.
        boolean wifi = info.subType == CheckTask.SUB_WIFI;
        ((ImageView) row.findViewById(R.id.iv_problem_icon)).setImageDrawable(wifi
                ? ResUtils.getDrawable(R.drawable.ico_notify_security) : PackageUtils.getPackageIcon(info.packageName));
        ((TextView) row.findViewById(R.id.tv_problem_name)).setText(PackageUtils.getNameByPackage(info.packageName));
        ((TextView) row.findViewById(R.id.tv_problem_title)).setText(info.title);
        ((TextView) row.findViewById(R.id.tv_problem_des)).setText(info.description);
        View uninstall = row.findViewById(R.id.tv_uninstall);
        uninstall.setVisibility(wifi ? View.GONE : View.VISIBLE);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DELETE with a package: URI asks the system to uninstall the app. The row
                // stays until onResume finds the app missing.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName)));
            }
        });
        row.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(info);
            }
        });
        problemList.addView(row);
    }

    private void remove(SecurityProblemInfo info) {
        ProblemInfoStore.deleteProblemInfo(info);
        // The row index is taken before the problem leaves the list, while the list and the views
        // still line up. For example, removing the second of three problems removes child view 1.
        problemList.removeViewAt(problems.indexOf(info));
        problems.remove(info);
        if (problems.isEmpty()) {
            Intent intent = IntentUtils.createActivityStartIntent(this, SecurityResultAdActivity.class);
            intent.putExtra("parent_type", getIntent().getStringExtra("parent_type"));
            intent.putExtra("back_to_main", shouldBackToMain());
            startActivity(intent);
            finish();
        }
    }
}

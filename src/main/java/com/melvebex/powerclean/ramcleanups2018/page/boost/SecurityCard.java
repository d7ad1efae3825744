/*
 * Drives a security card that reflects the unhandled problems held by ProblemInfoStore and sends
 * taps to scan or result screens. The local list is filled during doInit and rebuilt from the
 * store on each resume after init. refreshStatus turns the list's size into either a yellow
 * warning look with the count or a green look that invites a scan. A rotating background image
 * runs while the page is visible and is cancelled when it becomes invisible. Tapping a full-scan
 * target opens the result screen with the list when problems exist, and a full scan otherwise; the
 * other areas each start a specific scan.
 */
package com.melvebex.powerclean.ramcleanups2018.page.boost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanResultActivity;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.NetworkUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ToastUtils;
import com.melvebex.powerclean.ramcleanups2018.model.store.ProblemInfoStore;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.SecurityProblemInfo;
import com.melvebex.powerclean.ramcleanups2018.page.base.BasePage;

import java.util.ArrayList;

public class SecurityCard extends BasePage implements View.OnClickListener{

    /**
     * Local copy of the store's unhandled problems; refreshStatus and onClick both read its size,
     * so it has to be cleared before each reload or entries would be counted twice.
     */
    private ArrayList<SecurityProblemInfo> problems = new ArrayList<>();
    private Animation rotateAnimation;
    private ImageView securityBgView;

    public SecurityCard(Activity activity, int layoutResID, boolean lazy) {
        super(activity, layoutResID, lazy);
    }

    /**
     * init must fill the list before refreshStatus reads its size.
     */
    @Override
    protected void doInit() {
        init();
        bindAction();
        refreshStatus();
    }

    private void init() {
        // Adds into the list as it was created, empty; later reloads in pageOnResume clear it
        // first.
        problems.addAll(ProblemInfoStore.getUnHandleProblem());
        FontUtils.setTypeface(getView(), new int[]{R.id.tv_security_status });
        startRotation();
    }

    private void bindAction() {
        bindClicks(new int[]{R.id.layout_network_scan, R.id.layout_virus_scan, R.id.layout_spite_scan,
                R.id.layout_security_scan, R.id.tv_security_status}, this);
    }

    /**
     * With at least one problem, the status text shows the count through the un_deal_danger_tips
     * format (3 problems substitute 3) along with the yellow button, background and centre images;
     * with none, it shows the green set and the security_scan label.
     */
    private void refreshStatus() {
        if (problems.size() > 0) {
            findViewById(TextView.class, R.id.tv_security_status)
                    .setText(String.format(ResUtils.getString(R.string.un_deal_danger_tips),
							problems.size()));
            findViewById(TextView.class, R.id.tv_security_status).setBackgroundResource(R.drawable
                    .btn_yellow_selector_round100dp);
            findViewById(ImageView.class, R.id.iv_security_bg)
                    .setImageDrawable(ResUtils.getDrawable(R.drawable.ic_security_bg_yellow));
            findViewById(ImageView.class, R.id.iv_security_center)
                    .setImageDrawable(ResUtils.getDrawable(R.drawable.ic_security_center_yellow));
        } else {
            findViewById(TextView.class, R.id.tv_security_status).setText(R.string.security_scan);
            findViewById(TextView.class, R.id.tv_security_status).setBackgroundResource(R.drawable.btn_green_selector_round100dp);
            findViewById(ImageView.class, R.id.iv_security_bg).setImageDrawable(ResUtils.getDrawable(R.drawable.ic_security_bg));
            findViewById(ImageView.class, R.id.iv_security_center)
                    .setImageDrawable(ResUtils.getDrawable(R.drawable.ic_security_center));
        }
        // The hot dot is shown only when the stored "last_hot_dot_feature" value equals 16.
        findViewById(R.id.tv_hotDot_security).setVisibility(PrefHelper.getInt(
				"last_hot_dot_feature", 0) == 16 ?
				View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the view and loads the animation only while securityBgView is still null, so later
     * calls reuse both; if the lookup returns null, the second check stops this call from starting
     * anything and the next call tries again.
     */
    private void startRotation() {
        if (securityBgView == null) {
            securityBgView = findViewById(ImageView.class, R.id.iv_security_bg);
            rotateAnimation = AnimationUtils.loadAnimation(activityRef.get(),
					R.anim.security_circle_animation);
        }
        if (securityBgView != null && rotateAnimation != null) {
            securityBgView.startAnimation(rotateAnimation);
        }
    }

    /**
     * Cancels the cached animation; startRotation restarts that same instance when the page
     * becomes visible again.
     */
    private void stopRotation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void becomeVisible() {
        super.becomeVisible();
        startRotation();
    }

    @Override
    public void becomeInVisible() {
        super.becomeInVisible();
        stopRotation();
    }

    /**
     * Reloaded on every resume after init so that problems handled elsewhere drop out of the count
     * and the tap target changes with them.
     */
    @Override
    public void pageOnResume() {
        super.pageOnResume();
        if (didInit()) {
            problems.clear();
            problems.addAll(ProblemInfoStore.getUnHandleProblem());
            refreshStatus();
        }
    }

    /**
     * The scan area and the status button behave the same way: when problems exist they open the
     * result screen with the whole problem list and a "parent_type" label, otherwise they go
     * straight to a full scan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_security_scan: {
                if (problems.size() == 0) {
					Intent intent = IntentUtils.createActivityStartIntentWithFrom(
							activityRef.get(),
							SecurityScanActivity.class,
							"安全扫描-全盘");
                    activityRef.get().startActivity(intent);
                } else {
                    Intent intent = IntentUtils.createActivityStartIntent(activityRef.get(),
							SecurityScanResultActivity.class);
                    intent.putExtra("unHandle_problem", problems);
                    intent.putExtra("parent_type", "安全扫描-全盘");
                    activityRef.get().startActivity(intent);
                }
                break;
            }
            case R.id.layout_network_scan: {
                // The network scan needs a connection; without one, a long toast is shown and no
                // activity starts.
                if (NetworkUtils.isConnected(activityRef.get())) {
                    Intent intent = IntentUtils.createActivityStartIntentWithFrom(
							activityRef.get(),
							SecurityScanActivity.class,
							"安全扫描-WIFI");
                    intent.putExtra("scan_type", 1);
                    activityRef.get().startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.scan_need_network_tips, Toast.LENGTH_LONG);
                }
                break;
            }
            // These two entries start SecurityScanActivity directly with scan_type 4 and 32
            // respectively, each passing its own fixed label, and neither checks connectivity.
            case R.id.layout_virus_scan: {
                Intent intent = IntentUtils.createActivityStartIntentWithFrom(activityRef.get(),
						SecurityScanActivity.class,
						"安全扫描-病毒");
                intent.putExtra("scan_type", 4);
                activityRef.get().startActivity(intent);
                break;
            }
            case R.id.layout_spite_scan: {
                Intent intent = IntentUtils.createActivityStartIntentWithFrom(activityRef.get(),
						SecurityScanActivity.class,
						"安全扫描-恶意");
                intent.putExtra("scan_type", 32);
                activityRef.get().startActivity(intent);
                break;
            }
            case R.id.tv_security_status: {
                if (problems.size() == 0) {
                    Intent intent = IntentUtils.createActivityStartIntentWithFrom(
							activityRef.get(),
							SecurityScanActivity.class,
							"安全扫描-全盘");
                    activityRef.get().startActivity(intent);
                } else {
                    Intent intent = IntentUtils.createActivityStartIntent(activityRef.get(),
							SecurityScanResultActivity.class);
                    intent.putExtra("unHandle_problem", problems);
                    intent.putExtra("parent_type", "安全扫描-全盘");
                    activityRef.get().startActivity(intent);
                }
                break;
            }
        }
    }
}

/*
 * Shows the cooling result: the degrees from the intent_data extra, or an optimal message for 0.
 * Below it, a panel slides up holding either an ad or a grid of suggested features from
 * FeatureFillView. The panel is revealed once, by whichever comes first: the ad's onAdShow, which
 * shows the ad, or a 1.5 s timer, which shows features when any exist. The adShown flag makes the
 * second of these do nothing. After an ad click, the page either slides the panel away and back on
 * the next onResume or, with no features, leaves after 1 s; picking a feature or pressing back
 * ends the timed stay event logged in logActivity.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.ad.AdController;
import com.melvebex.powerclean.ramcleanups2018.ad.DefaultAdProvider;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.model.event.ToggleState;
import com.melvebex.powerclean.ramcleanups2018.view.FeatureFillView;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoolerResultActivity extends BaseActivity {

    /**
     * Id of the feature the user picked, compared with incoming ToggleState events.
     */
    private int featureId;

    private View adContainer;

    private AdController adController;

    private long resultValue;

    private TextView titleView;
    private TextView descView;

    private Context context;

    /**
     * pendingReveal is set by an ad click when features exist and cleared in onResume;
     * featureCount is how many features FeatureFillView filled in.
     */
    private boolean pendingReveal;
    private int featureCount;

    /**
     * Atomic guard so only the first of onAdShow and the 1.5 s timer reveals the panel.
     */
    private AtomicBoolean adShown = new AtomicBoolean(false);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler_result);

        initViews();
        onInitComplete();

        AppUtils.resetHotDotInfo(8);

        scheduleAdReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from an ad click: slide the panel off screen, then reveal it again through
        // revealContent(false), which now shows the features.
        if (pendingReveal) {
            slideAdDown(true);
            pendingReveal = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adController = null;
    }

    @Override
    public void onBackPressed() {
        finishWithBack();
    }

    @Override
    protected void logActivity() {
        AnalyticsUtils.logEvent("结果页停留时间", true);
    }

	private void initViews() {
        context = this;
        resultValue = getIntent().getLongExtra("intent_data", 0);
		adContainer = findViewById(R.id.ad_view);
		titleView = findViewById(R.id.tv_result_title);
		descView = findViewById(R.id.tv_result_des);

        // Shows e.g. 7℃ for a positive value; 0 is replaced by the optimal text and the
        // description is hidden.
        titleView.setText(resultValue > 0 ? resultValue + "℃" : "");
        if (resultValue == 0) {
            titleView.setText(ResUtils.getString(R.string.optimal_upper));
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(ResUtils.getString(R.string.cooler_result_reduce));
        }
		setPageTitle(R.string.result_page_cooler);

        // Ad setup uses admob type 2, refreshes every 5 minutes (300,000 ms) and does not refresh
        // on click; refreshAD starts the first load.
        adController = new AdController(new ResultAdProvider(getWindow().getDecorView(), "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", 2, "", false));
        adController.setRefreshInterval(1000 * 60 * 5);
        adController.setRefreshWhenClicked(false);
        adController.refreshAD();

        findViewById(R.id.ad_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the panel are forwarded to the ad controller.
                if(adController.performClick()) {
                    return;
                }
            }
        });

        // featureCount of 0 makes revealContent show the ad instead of features.
        featureCount = findViewById(FeatureFillView.class, R.id.view_feature_fill_view).prepareContent(this, 16, shouldBackToMain(), new FeatureFillView.OnFeatureSelectedListener() {
            @Override
            public void onFeatureSelected(int featureId, Intent it) {
                // Stored for onEventMainThread, and put on the intent under featureTypeExtra
                // before this page closes.
                CoolerResultActivity.this.featureId = featureId;
                it.putExtra(FeatureFillView.featureTypeExtra, featureId);
                startActivity(it);
                CoolerResultActivity.this.finish();
                AnalyticsUtils.endTimedEvent("结果页停留时间");
            }
        });
	}

	private void onInitComplete() {
	}

    private void finishWithBack() {
        // Goes to the back destination only when MainActivity is not running and shouldBackToMain
        // holds.
        if (!MainActivity.isRunning && shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }

        finish();
        AnalyticsUtils.endTimedEvent("结果页停留时间");
    }

    /**
     * 广告尚未展示时，1.5s 之后默认展示
     */
	private void scheduleAdReveal() {
        TaskScheduler.scheduleTaskOnUiThread(1500, new Runnable() {
            @Override
            public void run() {
                // Runs only if onAdShow has not already claimed the reveal, and in that case
                // prefers the features.
                if(adShown.compareAndSet(false, true))
                revealContent(false);
            }
        });
    }

    /**
     * 广告区域移出屏幕
     * @param show 动画结束后是否重新展示
     */
    private void slideAdDown(final boolean show) {
        // Moves the area down a screen height from its place 16dp below layout_des, i.e. off screen,
        // after a 100 ms delay over 1 s.
        ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.getScreenHeight());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame makes the panel visible and sets its translation directly through a
                // zero-length view animation.
                CoolerResultActivity.this.findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
                int y = (int) animation.getAnimatedValue();
                CoolerResultActivity.this.findViewById(R.id.ad_view).animate().translationY(y).setDuration(0).start();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the panel is off screen, it comes back up only when show is true.
                if(show) {
                    revealContent(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.setStartDelay(100);
        animator.start();
    }

    /**
     * 广告区域移入屏幕
     * @param clicked 为 true 时展示广告，否则有导量功能时展示导量功能
     */
    private void revealContent(boolean clicked) {
        RelativeLayout adView = findViewById(R.id.ad_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        // Positions the panel 16 dp below the bottom of layout_des, using its laid-out position.
        layoutParams.topMargin = findViewById(R.id.layout_des).getBottom() + DisplayUtils.dp2Px(16);
        adView.setLayoutParams(layoutParams);
        // The ad area fills what is left of the screen: screen height minus 112 dp minus the
        // height of layout_des, e.g. 1920 - 336 - 400 = 1184 px at 3x density.
        findViewById(R.id.view_ad).getLayoutParams().height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2Px(112) - findViewById(R.id.layout_des).getHeight();
        // Slides from a full screen height below its place up to 0 over 1 s, after a 100 ms delay.
        ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CoolerResultActivity.this.findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
                int y = (int) animation.getAnimatedValue();
                CoolerResultActivity.this.findViewById(R.id.ad_view).animate().translationY(y).setDuration(0).start();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Chooses the content when the animation starts: the ad if the reveal came from
                // onAdShow or no features exist, otherwise the feature grid, whose display is
                // logged.
                if (clicked || featureCount == 0) {
                    findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
                    findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.GONE);
                } else {
                    findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_ad).setVisibility(View.GONE);
                    AnalyticsUtils.logEvent("导量-降温页面结果页显示");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.setStartDelay(100);
        animator.start();
    }


    /**
     * 所选导量功能的状态事件，未开启时关闭此页面
     */
    public void onEventMainThread(ToggleState event) {
        // Reacts only to a non-zero level that matches the picked feature, and closes the page
        // when that feature is off.
        if (event.level != 0 && featureId == event.level) {
            if (!isFinishing()) {
                if (!event.enabled) {
                    finish();
                }
            }
        }
    }

    /**
     * Ad callbacks tied to this page: the refresh button forces a reload, the first shown ad
     * reveals the panel, and a click either re-reveals the panel later or leaves the page.
     */
    private class ResultAdProvider extends DefaultAdProvider {

        public ResultAdProvider(View rootView, String fbKey, String admobKey, int admobType, String label, boolean banner) {
            super(rootView, fbKey, admobKey, admobType, label, banner);
        }

        @Override
        public void onRefreshClicked() {
            adController.forceRefreshAD(true);
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            if(adShown.compareAndSet(false, true)) {
                revealContent(true);
            }
        }

        @Override
        public int getAdmobHeight() {
            // The AdMob view gets half the screen height.
            return DisplayUtils.getScreenHeight() / 2;
        }

        @Override
        public void onAdClicked(boolean forced) {
            // With features, the panel is shown again on return through onResume; without them,
            // the page leaves after 1000 ms through finishWithBack.
            if (featureCount > 0) {
                pendingReveal = true;
            } else {
            	TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {
            		@Override
            		public void run() {
            			finishWithBack();
            		}
            	});	
            }
        }

        @Override
        public int getFbViewRes() {
            return R.layout.layout_facebook_ad_big_result;
        }
    }
}

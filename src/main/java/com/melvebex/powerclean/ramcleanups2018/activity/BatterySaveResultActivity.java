/*
 * Shows the outcome of a battery save, then reveals either a featured-content panel or an ad panel
 * by sliding the ad container up from below the screen. The "intent_data" value picks between a
 * promotion text and an extra-time figure. A 1.5-second timer and the ad's onAdShow callback both
 * try to call revealContent, and adShown lets only the first one through; the timer path prefers
 * the feature panel and the ad path the ad panel. After an ad click with features present,
 * onResume slides the ad away and reveals the feature panel.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.model.event.ToggleState;
import com.melvebex.powerclean.ramcleanups2018.view.FeatureFillView;

import java.util.concurrent.atomic.AtomicBoolean;

public class BatterySaveResultActivity extends BaseActivity {
	/**
	 * Set by whichever of the reveal timer or onAdShow runs first, so that revealContent runs once
	 * from them.
	 */
	private AtomicBoolean adShown = new AtomicBoolean(false);
	private TextView extendValueView;
	private TextView extendByView;
	private long resultData;
	private AdController adController;
	private int featureCount;
	/**
	 * Feature type last opened from the feature panel; it is 0 until then, a value
	 * onEventMainThread never matches.
	 */
	private int selectedFeature;
	/**
	 * Set when an ad is clicked while features exist, and consumed by the next onResume.
	 */
	private boolean pendingReveal;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_result);
		initViews();
		loadAd();
		AppUtils.resetHotDotInfo(4);
		scheduleAdReveal();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingReveal) {
			slideAdDown(true);
			pendingReveal = false;
		}
	}

	private void initViews() {
		setPageTitle(R.string.result_page_battery_save);
		extendValueView = findViewById(R.id.tv_extend_value);
		extendByView = findViewById(R.id.tv_extend_by);
		resultData = getIntent().getLongExtra("intent_data", 0);
		// A 0 value shows the promotion text and hides the extend-by label.
		if (resultData == 0) {
			extendByView.setVisibility(View.GONE);
			extendValueView.setText(R.string.battery_result_good_promotion
					); 
		} else {
			// The extra time is a tenth of availBatteryTime for the passed value plus a random 2,
			// 3 or 4; a return of 120 gives 12 + 2..4, so 14 to 16.
			int backTime = com.batterystats.util.BatteryTimeUtils.availBatteryTime(this, (int) resultData)
					/ 10 + (int) (Math.random() * 3 + 2);
			extendValueView.setText(backTime + ResUtils.getString(R.string.minute));
		}
		
		
		// 获得重磅推荐的个数
		featureCount = findViewById(FeatureFillView.class,
				R.id.view_feature_fill_view).prepareContent(this, 8,
				shouldBackToMain(), new FeatureFillView.OnFeatureSelectedListener() {
					@Override
					public void onFeatureSelected(int featureType, Intent intent) {
						// Remembered so onEventMainThread can close this page when that feature is
						// later switched off.
						selectedFeature = featureType;
						intent.putExtra(FeatureFillView.featureTypeExtra,
								featureType);
						startActivity(intent);
						finish();
						AnalyticsUtils.endTimedEvent("结果页停留时间");
					}
				});
	}

	private void loadAd() {

		// Binds the ad provider to the whole decor view, then requests an ad; the provider's
		// callbacks drive revealContent and pendingReveal.
		adController = new AdController(new ResultAdProvider(getWindow()
				.getDecorView(), "YOUR_FACEBOOK_PLACEMENT_ID",
				"YOUR_ADMOB_AD_UNIT_ID", 2, "", false));
		adController.refreshAD();
	}

	@Override
	public void onBackPressed() {
		onFinish();
	}

	public void onFinish() {

		// Ends the timed stay event that logActivity began.
		if (!MainActivity.isRunning && shouldBackToMain()) {
			startActivity(AppUtils
					.getBackDestIntent(this));
		}
		finish();
		AnalyticsUtils.endTimedEvent("结果页停留时间");
	}

	@Override
	protected void logActivity(){
		AnalyticsUtils.logEvent("结果页停留时间", true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adController = null;
	}

	private void scheduleAdReveal() {
		// After 1.5 s with no ad shown, reveals the page with the feature panel preferred.
		TaskScheduler.scheduleTaskOnUiThread(1500, new Runnable() {
			@Override
			public void run() {
				if (!adShown.get()) {
					adShown.set(true);
					revealContent(false);
				}
			}
		});

	}
	
	private void slideAdDown(final boolean turnFeaturePanel) {
		// Moves the ad view down a screen height from its place 16 dp below layout_des, out of sight.
		ValueAnimator animator = ValueAnimator.ofInt(0,
				DisplayUtils.getScreenHeight());
		// Runs for 1000 ms after a 100 ms delay, and each frame sets translationY directly through
		// a zero-length property animation; at the end, turnFeaturePanel brings the container back
		// through revealContent(false).
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
				final int newTranslationY = (Integer) animation
						.getAnimatedValue();				
				findViewById(R.id.ad_view).animate().translationY(newTranslationY).setDuration(0)
						.start();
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
				
				if(turnFeaturePanel){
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
	 * Places the ad container 16 dp below layout_des and slides it up from one screen height to 0
	 * over 1000 ms. view_ad's height is the screen height less 112 dp and less layout_des's
	 * height; on a 1920-pixel screen at 3 px per dp with a 400-pixel layout_des, that is 1920 −
	 * 336 − 400 = 1184.
	 */
	private void revealContent(final boolean showAdPanelDirectly) { 
		final RelativeLayout adView = findViewById(R.id.ad_view);
		RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adView
				.getLayoutParams();
		adParams.topMargin = findViewById(R.id.layout_des).getBottom()
				+ DisplayUtils.dp2Px(16);
		adView.setLayoutParams(adParams); 
		findViewById(R.id.view_ad).getLayoutParams().height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2Px(112)
				- findViewById(R.id.layout_des).getHeight();
		ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(),
				0);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
				final int newTranslationY = (Integer) animation
						.getAnimatedValue();
				findViewById(R.id.ad_view).animate().translationY(newTranslationY).setDuration(0)
						.start();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The feature panel shows only when asked for and at least one feature exists;
				// otherwise the ad panel shows, so a page without features falls back to the ad.
				if (!showAdPanelDirectly && featureCount != 0) {
					findViewById(FeatureFillView.class,
							R.id.view_feature_fill_view).setVisibility(
							View.VISIBLE);
					findViewById(R.id.view_ad).setVisibility(
							View.GONE);
					AnalyticsUtils.logEvent("导量-省电结果页显示");
				} else {
					findViewById(R.id.view_ad).setVisibility(
							View.VISIBLE);
					findViewById(FeatureFillView.class,
							R.id.view_feature_fill_view).setVisibility(
							View.GONE);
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

	public void onEventMainThread(ToggleState state) {
		// Level 0 events are ignored; otherwise the page closes when the feature opened from it is
		// reported disabled.
		if(state.level == 0){
			return;
		}
		if(selectedFeature == state.level && !isFinishing() && !state.enabled){
			finish();
		}
	}

	private class ResultAdProvider extends DefaultAdProvider {
		public ResultAdProvider(View rootView, String fbKey,
				String admobKey, int admobType,
				String label, boolean banner) {
			super(rootView, fbKey, admobKey, admobType, label,
					banner);
		}

		@Override
		public void onAdClicked(boolean forced) {
			// With features present, the reveal waits for the user's return in onResume; without
			// them, the page closes 1 s after the click.
			if (featureCount > 0) {
				pendingReveal = true;
			} else {
				TaskScheduler.scheduleTaskOnUiThread(1000,
						new Runnable() {
							@Override
							public void run() {
								onFinish();
							}
						});
			}
		}

		@Override
		public void onRefreshClicked() {
			adController.forceRefreshAD(true);
		}

		@Override
		public void onAdShow() {
			super.onAdShow();
			// Skips the reveal when the timer has already done it.
			if (!adShown.get()) {
				adShown.set(true);
				revealContent(true);
			}
		}

		@Override
		public int getAdmobHeight() {
			// The AdMob view takes half the screen height.
			return DisplayUtils.getScreenHeight() / 2;
		}

		@Override
		public int getFbViewRes() {
			return R.layout.layout_facebook_ad_big_result;
		}
	}
}

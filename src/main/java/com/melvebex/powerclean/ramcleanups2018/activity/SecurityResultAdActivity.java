/*
 * Shows a security-scan result page whose lower panel, ad_view, slides up from below the screen to
 * show either a loaded ad or a list of feature shortcuts. An AdController requests the ad on
 * creation, and a 1500 ms timer races it: whichever first finds adShown false claims it and calls
 * revealContent, passing true when the ad won and false when the timer did. An ad click either
 * sets pendingReveal, so onResume slides the panel away and back with the features, or, with no
 * features, leaves after a second. Back presses and feature choices both close the page and end
 * the timed analytics event.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.ad.AdController;
import com.melvebex.powerclean.ramcleanups2018.ad.DefaultAdProvider;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.model.event.ToggleState;
import com.melvebex.powerclean.ramcleanups2018.task.TaskScheduler;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.view.FeatureFillView;

import java.util.concurrent.atomic.AtomicBoolean;

public class SecurityResultAdActivity extends BaseActivity {

	/**
	 * Claimed by both the timer and onAdShow; whichever of the two first reads false sets it, so
	 * the other path no longer calls revealContent.
	 */
	private AtomicBoolean adShown = new AtomicBoolean(false);
	private AdController adController;
	private View adView;
	/**
	 * Count returned by prepareContent; zero makes revealContent show the ad instead of the list
	 * and makes an ad click leave the page.
	 */
	private int featureCount;
	/**
	 * Set by onAdClicked when features exist and consumed once in onResume after the user returns
	 * from the ad.
	 */
	private boolean pendingReveal;
	/**
	 * Feature type last chosen, compared with ToggleState.level so the page closes when that
	 * feature is switched off.
	 */
	private int selectedFeature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_security_ad_result);

		initViews();
		AppUtils.resetHotDotInfo(16);

		// Started after the ad request, so the ad has 1500 ms to appear before the feature list is
		// revealed instead.
		scheduleAdReveal();
	}


	@Override
	protected void logActivity() {
		AnalyticsUtils.logEvent("结果页停留时间", true);
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (pendingReveal) {
			slideAdDown(true);
			// Cleared so a later resume does not replay the slide.
			pendingReveal = false;
		}
	}

	private void initViews() {
		setPageTitle(R.string.result_page_security);

		adView = findViewById(R.id.ad_view);
		adController = new AdController(new ResultAdProvider(getWindow().getDecorView(), "YOUR_FACEBOOK_PLACEMENT_ID",
				"YOUR_ADMOB_AD_UNIT_ID", 2, "", false));
		adController.refreshAD();

		FontUtils.setTypeface(getWindow().getDecorView(), new int[]{
				R.id.tv_secure
		});

		// The listener puts the chosen type in the intent, opens it and closes this page, ending
		// the timed event as exitPage does.
		featureCount = findViewById(FeatureFillView.class, R.id.view_feature_fill_view).prepareContent(this, shouldBackToMain(), new FeatureFillView.OnFeatureSelectedListener() {
			@Override
			public void onFeatureSelected(int type, Intent destIntent) {
				selectedFeature = type;

				destIntent.putExtra(FeatureFillView.featureTypeExtra, type);
				startActivity(destIntent);

				finish();
				AnalyticsUtils.endTimedEvent("结果页停留时间");
			}
		});
	}

	private void exitPage() {
		// The back destination is opened only when MainActivity is not already running and
		// shouldBackToMain allows it.
		if (!MainActivity.isRunning && shouldBackToMain()) {
			Intent intent = AppUtils.getBackDestIntent(SecurityResultAdActivity.this);
			startActivity(intent);
		}

		finish();

		AnalyticsUtils.endTimedEvent("结果页停留时间");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adController = null;
	}

	// Shows the result page anyway if no ad has appeared within the delay
	private void scheduleAdReveal() {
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

	/**
	 * Moves ad_view from its place just below layout_des down a screen height, off the bottom. When
	 * showNativeFeature is set, it is then brought back up showing the feature list.
	 */
	private void slideAdDown(final boolean showNativeFeature) {
		// Runs translationY from 0 to the screen height after a 100 ms delay; on a 1920 px screen
		// the panel moves down 1920 px over 1000 ms, with each update applied through a
		// zero-duration animate().
		ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.getScreenHeight());
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
				int v = (int) animation.getAnimatedValue();
				findViewById(R.id.ad_view).animate().translationY(v).setDuration(0).start();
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
				// The false argument lets revealContent pick the feature list unless featureCount
				// is 0.
				if (showNativeFeature) {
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

	private void revealContent(final boolean switchImmediately) {
		final RelativeLayout layout = findViewById(R.id.ad_view);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// Uses the current bottom of layout_des, so the result depends on that view having been
		// laid out already.
		lp.topMargin = findViewById(R.id.layout_des).getBottom() + DisplayUtils.dp2Px(16);
		layout.setLayoutParams(lp);

		ViewGroup.LayoutParams adlp = findViewById(R.id.view_ad).getLayoutParams();
		// For example, a 1920 px screen, 112 dp = 336 px at density 3 and a 400 px layout_des give
		// an ad height of 1920 − 336 − 400 = 1184 px.
		adlp.height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2Px(112) - findViewById(R.id.layout_des).getHeight();

		// Reverse of slideAdDown: the panel rises from one screen height below back to its pinned
		// place.
		ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
				int v = (int) animation.getAnimatedValue();
				findViewById(R.id.ad_view).animate().translationY(v).setDuration(0).start();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Decided when the animation starts: the ad when switchImmediately is set or there
				// are no features, otherwise the feature list plus a display event.
				if (switchImmediately || featureCount == 0) {
					findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
					findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.GONE);
				} else {
					findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.VISIBLE);
					findViewById(R.id.view_ad).setVisibility(View.GONE);

					AnalyticsUtils.logEvent("导量-安全扫描结果页显示");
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

	public void onEventMainThread(ToggleState event) {
		// Level 0 is ignored; the page finishes only when the level matches selectedFeature, the
		// event is disabled and the page is not already finishing.
		if (event.level != 0) {
			if (selectedFeature == event.level && !isFinishing()) {
				if (!event.enabled) {
					finish();
				}
			}
		}
	}

	private class ResultAdProvider extends DefaultAdProvider {

		public ResultAdProvider(View adView, String fbKey, String admobKey, int admobType, String label, boolean banner) {
			super(adView, fbKey, admobKey, admobType, label, banner);
		}

		@Override
		public void onRefreshClicked() {
			adController.forceRefreshAD(true);
		}

		@Override
		public void onAdShow() {
			super.onAdShow();

			// If the timer already claimed the flag, the panel keeps showing the feature list.
			if (!adShown.get()) {
				adShown.set(true);
				revealContent(true);
			}
		}

		@Override
		public int getAdmobHeight() {
			// Half the screen, e.g. 960 px on a 1920 px screen.
			return DisplayUtils.getScreenHeight() / 2;
		}

		@Override
		public void onAdClicked(boolean forced) {
			// With features, the slide away and back is deferred to onResume; with none, the page
			// exits after 1000 ms.
			if (featureCount > 0) {
				pendingReveal = true;
			} else {
				TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {
					@Override
					public void run() {
						exitPage();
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

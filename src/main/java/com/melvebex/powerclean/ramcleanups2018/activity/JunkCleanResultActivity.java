/*
 * Shows the junk-clean result screen: the cleaned size read from the intent, plus an ad panel and
 * a feature fill view that take turns inside the ad_view slot. onCreate builds the views, starts
 * loading an ad and schedules a 1.5 second fallback. Whichever of onAdShow or the fallback runs
 * first sets adShown and calls revealContent, which slides ad_view up into place and shows either
 * the ad or the feature content. An ad click either queues a slide-down for onResume or closes the
 * screen after a second, and leaving the screen goes through exitResult.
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
import com.melvebex.powerclean.ramcleanups2018.model.event.ToggleState;
import com.melvebex.powerclean.ramcleanups2018.notification.AppUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.util.AnalyticsUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.view.FeatureFillView;

import java.util.concurrent.atomic.AtomicBoolean;

public class JunkCleanResultActivity extends BaseActivity {

    /**
     * Shared by the fallback timer and onAdShow: whichever sees false first sets it and performs
     * the one reveal, and the other then does nothing.
     */
    private AtomicBoolean adShown  = new AtomicBoolean(false);
    /**
     * Feature type chosen in the fill view, matched against ToggleState.level in
     * onEventMainThread; stays 0 until a feature is picked.
     */
    private int selectedFeature;
    /**
     * Value returned by prepareContent; when 0, revealContent shows the ad panel instead of the
     * feature view.
     */
    private int featureFillCount;
    private long junkSize;
    private AdController adController;
    private Context context;
    /**
     * Set by onAdClicked when feature content exists, so the swap to the feature view happens when
     * the user comes back to this screen.
     */
    private boolean pendingReveal;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean_result);
        initViews();
        AppUtils.resetHotDotInfo(1);
        scheduleAdReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after use so later resumes do not slide the panel again.
        if (pendingReveal){
            slideAdDown(true);
            pendingReveal = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitResult so the timed analytics event is ended and the back
        // destination can be opened.
        exitResult();
    }

    @Override
    protected void logActivity() {
        AnalyticsUtils.logEvent("结果页停留时间",true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adController = null;
    }

    private void initViews() {
        context = this;
        // A missing extra defaults to 0, which takes the "best" status branch below.
        junkSize = getIntent().getLongExtra("intent_data",0l);
        setPageTitle(R.string.result_page_junk_clean);
        if(junkSize<=0){
            findViewById(TextView.class,R.id.tv_clean_result_status).setText(getResources().getString(R.string.junk_clean_result_status_best));
        }else {
            findViewById(TextView.class, R.id.tv_clean_result_status).setText(getResources().getString(R.string.cleaned) + ": " + FileSizeUtils.formatFileSize(this, junkSize,true, "0B"));
        }
        adController = new AdController(new ResultAdProvider( getWindow().getDecorView(), "YOUR_FACEBOOK_PLACEMENT_ID"
                , "YOUR_ADMOB_AD_UNIT_ID",2, "",false));
        // Starts loading the ad; if it shows, ResultAdProvider.onAdShow triggers the reveal.
        adController.refreshAD();
        FontUtils.setTypeface(getWindow().getDecorView(), new int[]{R.id.tv_clean_result_title});
        // The listener copies the chosen type into the feature intent, starts it and finishes this
        // screen, so no return to the result page is expected.
        featureFillCount = findViewById(FeatureFillView.class, R.id.view_feature_fill_view).prepareContent(this, 1, shouldBackToMain(), new FeatureFillView.OnFeatureSelectedListener() {
            @Override
            public void onFeatureSelected(int featureType,Intent featureIntent) {
                selectedFeature = featureType;
                featureIntent.putExtra(FeatureFillView.featureTypeExtra,featureType);
                JunkCleanResultActivity.this.startActivity(featureIntent);
                finish();
            }
        });
    }

    private void exitResult(){
        // The back destination is started only when MainActivity is not running and
        // shouldBackToMain allows it; otherwise the screen just finishes.
        if(!MainActivity.isRunning&&shouldBackToMain()) {
            startActivity(AppUtils.getBackDestIntent(this));
        }
        finish();
        // Closes the timed event that logActivity opened.
        AnalyticsUtils.endTimedEvent("结果页停留时间");
    }

    // If no ad has been shown after the delay, reveal the feature fill content instead
    private void scheduleAdReveal() {
        // Fallback after 1500 ms: if no ad has shown yet, the feature content is revealed.
        TaskScheduler.scheduleTaskOnUiThread(1500, new Runnable() {
            @Override
            public void run() {
                if(!adShown.get()) {
                    adShown.set(true);
                    revealContent(false);
                }
            }
        });
    }

    /**
     * Slides ad_view from its place just below layout_des (16dp gap) down a screen height over one
     * second. If revealFeatures is true, revealContent(false) then slides the panel back up.
     */
    private void slideAdDown(final boolean revealFeatures) {
        // Animates from 0 to the screen height, pushing the panel below the bottom edge; each
        // frame makes it visible and applies the offset with a zero-duration view animation.
        ValueAnimator adSlideAnimator = ValueAnimator.ofInt(0, DisplayUtils.getScreenHeight());
        adSlideAnimator.setDuration(1000);
        adSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
                int top = (Integer) animation.getAnimatedValue();
                findViewById(R.id.ad_view).animate().translationY(top).setDuration(0).start();
            }
        });
        adSlideAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the resume path passes true, so the panel comes back up showing the feature
                // view.
                if(revealFeatures) {
                    revealContent(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // With the 100 ms delay, the whole slide takes about 1.1 seconds.
        adSlideAnimator.setStartDelay(100);
        adSlideAnimator.start();
    }

    private void revealContent(final boolean isAdReveal) {
        final RelativeLayout adView = findViewById(R.id.ad_view);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
        // Positions the panel 16dp below layout_des; getBottom is only meaningful once layout has
        // run, and both callers run after a delay.
        rlp.topMargin = findViewById(R.id.layout_des).getBottom()+DisplayUtils.dp2Px(16);
        adView.setLayoutParams(rlp);

        // Fits the ad area into the space left: for example, a 1920 px screen at density 3 (112dp
        // = 336 px) with a 400 px layout_des gives 1920 - 336 - 400 = 1184 px.
        findViewById(R.id.view_ad).getLayoutParams().height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2Px(112)- findViewById(R.id.layout_des).getHeight();
        // Counts down from the screen height to 0, so the panel slides up from below into its
        // margin position.
        ValueAnimator adSlideAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(),0);
        adSlideAnimator.setDuration(1000);
        adSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
                int top = (Integer) animation.getAnimatedValue();
                findViewById(R.id.ad_view).animate().translationY(top).setDuration(0).start();
            }
        });
        adSlideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The feature view is used only for the fallback reveal when there is content; an
                // ad reveal, or an empty fill view, shows the ad area instead.
                if(!isAdReveal &&featureFillCount!=0){
                    findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_ad).setVisibility(View.GONE);
                    AnalyticsUtils.logEvent("导量-垃圾清理结果页显示");
                }else {
                    findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
                    findViewById(FeatureFillView.class, R.id.view_feature_fill_view).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        adSlideAnimator.setStartDelay(100);
        adSlideAnimator.start();
    }

    private class ResultAdProvider extends DefaultAdProvider{

        public ResultAdProvider(View adView, String fbKey, String admobKey, int admobType, String label, boolean banner) {
            super(adView, fbKey, admobKey, admobType, label, banner);
        }

        @Override
        public void onRefreshClicked() {
            // The refresh button forces a new ad load.
            adController.forceRefreshAD(true);
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            // If the fallback already revealed content, a late ad does not trigger a second
            // reveal.
            if(!adShown.get()) {
                adShown.set(true);
                revealContent(true);
            }
        }

        @Override
        public int getAdmobHeight() {
            // Ad height is half the screen, e.g. 960 px on a 1920 px screen.
            return DisplayUtils.getScreenHeight()/2;
        }

        @Override
        public void onAdClicked(boolean forced) {
            // With feature content, the swap to it waits for onResume; with none, the screen exits
            // one second after the click.
            if(featureFillCount>0) {
                pendingReveal = true;
            }else{
                TaskScheduler.scheduleTaskOnUiThread(1000, new Runnable() {
                    @Override
                    public void run() {
                        exitResult();
                    }
                });
            }
        }

        @Override
        public int getFbViewRes() {
            return R.layout.layout_facebook_ad_big_result;
        }
    }

    /**
     * Level 0 events are ignored; an event whose level equals the selected feature and whose
     * enabled flag is false closes this screen if it is not already finishing.
     */
    public void onEventMainThread(ToggleState event) {
        if (event.level == 0) {
            return;
        }
        if (selectedFeature == event.level && !isFinishing()&&!event.enabled) {
            finish();
        }
    }



}

/*
 * Drives one native ad slot for the AdProvider it is built with: the constructor picks a path at
 * once, either inflating the provider's fb layout into the provider's container or, when an Admob
 * type is given, dispatching on that type. Inflation copies background and padding settings from
 * the provider, routes taps on the image area through performClick, and sets initialized only if
 * every step succeeded. refreshAD later does nothing until initialized is set, then gates each
 * refresh by time: the Admob branch uses a fixed one-minute window from admobRefreshTime, the fb
 * branch uses refreshInterval from lastRefreshTime. forceRefreshAD backdates lastRefreshTime so
 * the fb gate opens immediately. The provider's views must exist before construction, because
 * inflation happens inside the constructor.
 */
package com.melvebex.powerclean.ramcleanups2018.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.log.Logger;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;

public class AdController {

    private AdProvider adProvider;
    private Context context = ApplicationEx.getInstance();

    /**
     * Cleared by inflateFacebookAd and read by refreshAD to pick which timer gates a refresh.
     */
    private boolean admobActive = false;
    // 0: no admob, 1: app install ad, 2: content ad
    private int admobType = 0;

    private boolean refreshWhenClicked = false;
    private boolean banner = false;
    private boolean forced = false;

    private long lastRefreshTime;
    private long admobRefreshTime;

    /**
     * Defaults to 60000 ms, one minute; setRefreshInterval replaces it, and forceRefreshAD
     * backdates lastRefreshTime by exactly this amount.
     */
    private long refreshInterval = 60000L;
    private Runnable refreshTask;

    private int defaultMediaViewHeight;
    private boolean loading = false;
    private long loadTime;
    /**
     * The value -1 marks "not supplied" for the colour and each padding; valueOrDefault turns a -1
     * padding back into the layout's own padding. Because opaque white is also -1 as an int, a
     * provider returning white from getBgColor gets no colour set.
     */
    private int bgColor = -1;
    private int padLeft = -1;
    private int padRight = -1;
    private int padTop = -1;
    private int padBottom = -1;
    /**
     * When true, performClick forwards nothing.
     */
    private boolean clickLocked = false;

    /**
     * performClick forwards a tap only while this is true.
     */
    private boolean hasNativeAd;
    private boolean refreshing;

    private ProgressBar loadingBar;
    private boolean initialized;
    private LinearLayout fbContainer;
    private LinearLayout fbAdView;

    private FrameLayout frameContainer;

    private Drawable bgDrawable;
    private long forcedRefreshTime;

    public interface AdProvider {

        boolean isBanner();

        FrameLayout getAdmobContainerView();

        LinearLayout getFbContainerView();

        // ad layout resource
        int getFbViewRes();

        // ad layout resource
        int getAdmobViewRes(int adType, boolean autoHeight);

        String getAdmobKey();

        String getFbKey();

        int getAdmobWidth();

        int getAdmobHeight();

        // native ad click callback
        void onAdClicked(boolean forced);

        boolean shouldLogClickTime();

        int getAdmobType();

        // ad loaded callback
        void onAdLoaded();

        void onAdShow();

        void onRefreshClicked();

        int getMediaViewPaddingLeft();

        int getMediaViewPaddingRight();

        int getMediaViewHeight();

        int getBgColor();

        int getAdViewMarginLeft();

        int getAdViewMarginRight();

        int getAdViewPaddingLeft();

        int getAdViewPaddingTop();

        int getAdViewPaddingRight();

        int getAdViewPaddingBottom();

        ImageView getSmallIconView();

        Drawable getBgDrawable();
    }

    class AdStub {

    }

    public AdController(AdProvider adProvider) {

        this.adProvider = adProvider;
        // Copied before selectNetwork runs, since that call may inflate the ad straight away.
        this.banner = adProvider.isBanner();
        selectNetwork();

    }

    public void setRefreshWhenClicked(boolean refreshWhenClicked) {
        this.refreshWhenClicked = refreshWhenClicked;
    }

    public void setRefreshInterval(long interval) {
        refreshInterval = interval;
    }

    public int getDefaultMediaViewHeight() {
        return defaultMediaViewHeight;
    }

    /**
     * Forwards a tap to the first of title, media and call-to-action that is VISIBLE, in that
     * order, and returns true only if one was clicked. Example: title GONE and media VISIBLE gives
     * a click on media and a true result; with all three hidden it returns false. fbAdView must be
     * set whenever hasNativeAd is true.
     */
    public boolean performClick() {
        boolean ret = false;
        if (hasNativeAd) {
            if (!clickLocked) {
                if (fbAdView.findViewById(R.id.nativeAdTitle).getVisibility() == View.VISIBLE) {
                    fbAdView.findViewById(R.id.nativeAdTitle).performClick();
                    ret = true;
                } else if (fbAdView.findViewById(R.id.nativeAdMedia).getVisibility() == View.VISIBLE) {
                    fbAdView.findViewById(R.id.nativeAdMedia).performClick();
                    ret = true;
                } else if (fbAdView.findViewById(R.id.nativeAdCallToAction).getVisibility() == View.VISIBLE) {
                    fbAdView.findViewById(R.id.nativeAdCallToAction).performClick();
                    ret = true;
                }
            }
        }
        return ret;
    }

    public void forceRefreshAD(boolean showLoading) {
        if (loadingBar != null && showLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        // Backdating by refreshInterval makes refreshAD's fb check see a gap of at least the
        // interval: with interval 60000 and now T, lastRefreshTime is T-60000 and the gap is at
        // least 60000, which passes the >= test. The Admob branch ignores this and keeps its own
        // fixed window.
        lastRefreshTime = System.currentTimeMillis() - refreshInterval;
        forcedRefreshTime = System.currentTimeMillis();
        refreshAD();
        // Set after refreshAD returns, so that refresh still runs with the previous value of
        // forced.
        forced = true;
    }

    /**
     * Nothing runs before initialized is set; a failed inflation therefore only logs "uninit" on
     * every call.
     */
    public void refreshAD() {
        if (initialized) {
            if (admobActive) {
                // Strict > against a fixed 60000 ms, independent of refreshInterval.
                if (System.currentTimeMillis() - admobRefreshTime > 60000L) {
                    Logger.d("Advertisement", "refreshAdmob");
                    refreshAdmob();
                } else {
                    Logger.d("Advertisement", "refreshAdmob: unreach refresh time");
                }
            } else if (System.currentTimeMillis() - lastRefreshTime >= refreshInterval) {
                Logger.d("Advertisement", "refreshAD");
                loadFacebookAd();
            } else {
                Logger.d("Advertisement", "refreshAD: unreach refresh time");
            }
        } else {
            Logger.d("Advertisement", "refreshAD: uninit");
        }
    }

    /**
     * Example: valueOrDefault(-1, 12) gives 12, valueOrDefault(8, 12) gives 8.
     */
    private int valueOrDefault(int value, int def) {
        return value != -1 ? value : def;
    }

    private void inflateFacebookAd() {
        try {
            admobActive = false;
            fbContainer = adProvider.getFbContainerView();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Because inflate gets a non-null root, it attaches the layout to fbContainer and
            // returns that root, so fbAdView is the container itself and the background and
            // padding below apply to it.
            fbAdView = (LinearLayout) inflater.inflate(adProvider.getFbViewRes(), fbContainer);
            bgColor = adProvider.getBgColor();
            padLeft = adProvider.getAdViewPaddingLeft();
            padTop = adProvider.getAdViewPaddingTop();
            padRight = adProvider.getAdViewPaddingRight();
            padBottom = adProvider.getAdViewPaddingBottom();
            bgDrawable = adProvider.getBgDrawable();

            FontUtils.setTypeface(fbAdView,
                    new int[]{
                            R.id.nativeAdTitle,
                            R.id.nativeAdCallToAction
                    });

            if (bgColor != -1) {
                fbAdView.setBackgroundColor(bgColor);
            }

            if (bgDrawable != null) {
                // View.setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable; a drawable applied here replaces any colour set just
                // above.
                if (Build.VERSION.SDK_INT < 16) {
                    fbAdView.setBackgroundDrawable(bgDrawable);
                } else {
                    fbAdView.setBackground(bgDrawable);
                }
            }

            fbAdView.setPadding(valueOrDefault(padLeft, fbAdView.getPaddingLeft()),
                    valueOrDefault(padTop, fbAdView.getPaddingTop()),
                    valueOrDefault(padRight, fbAdView.getPaddingRight()),
                    valueOrDefault(padBottom, fbAdView.getPaddingBottom()));

            // Routing image taps through performClick keeps them subject to hasNativeAd,
            // clickLocked and the title/media/call-to-action order.
            final FrameLayout fbImageLayout = fbAdView.findViewById(R.id.layout_fb_image);
            fbImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdController.this.performClick();
                }
            });

            // Only non-banner layouts are searched for the close button and progress bar; in
            // banner mode loadingBar stays null and forceRefreshAD shows no spinner.
            if (!adProvider.isBanner()) {
                Button btnClose = fbContainer.findViewById(R.id.btn_ad_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adProvider.onRefreshClicked();
                    }
                });
                loadingBar = adProvider.getFbContainerView().findViewById(R.id.pb_loading);
            }
            // Reached only if no step above threw; any exception, such as a missing view id, is
            // logged and leaves initialized false.
            initialized = true;
        } catch (Exception exp) {
            Logger.error(exp);
        }
    }

    private void selectNetwork() {
        // isFacebookEnable returns true, so the choice rests on facebookDisabled alone.
        boolean useFb = AdConfig.isFacebookEnable() && !AdConfig.facebookDisabled;
        if (useFb) {
            inflateFacebookAd();
        } else {
            admobType = adProvider.getAdmobType();
            // Type 0 means no Admob ad, so nothing is loaded on this path.
            if (admobType != 0) {
                loadAdmob();
            }
        }
    }

    private void loadAdmob() {
        // Only types 1 and 2 are handled; any other non-zero value loads nothing.
        switch (admobType) {
            case 1:
                loadAdmobAppInstall();
                break;
            case 2:
                loadAdmobContent();
                break;
        }
    }

    private void loadFacebookAd() {

    }

    private void loadAdmobAppInstall() {

    }

    private void loadAdmobContent() {

    }

    private void refreshAdmob() {

    }


    public String getAdContent() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }
}

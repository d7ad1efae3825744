/*
 * Supplies AdController with everything it asks for from one root View: container views are looked
 * up inside that view, layouts and heights are chosen by the banner flag, and the remaining
 * answers are neutral defaults. Padding and colour return -1, which AdController reads as "keep
 * the layout's value", the drawable and icon return null, and the callbacks do nothing, so
 * subclasses can override single answers.
 */
package com.melvebex.powerclean.ramcleanups2018.ad;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.StringUtils;

public class DefaultAdProvider implements AdController.AdProvider {

    private View view;

    private String fbKey;
    private String admobKey;
    private int admobType;
    private String label;

    protected boolean banner;

    public DefaultAdProvider(View view, String fbKey, String admobKey, int admobType, String label, boolean banner) {
        this.view = view;
        this.fbKey = fbKey;
        this.admobKey = admobKey;
        this.admobType = admobType;
        this.label = label;
        this.banner = banner;
    }

    @Override
    public FrameLayout getAdmobContainerView() {
        // Looked up on each call; findViewById gives null when the id is not in the view's
        // hierarchy.
        return view.findViewById(R.id.layout_admob);
    }

    @Override
    public LinearLayout getFbContainerView() {
        return view.findViewById(R.id.nativeAdContainer);
    }

    @Override
    public int getFbViewRes() {
        return banner ? R.layout.layout_facebook_ad_banner : R.layout.layout_facebook_ad_big_result;
    }

    @Override
    public int getAdmobViewRes(int adType, boolean autoHeight) {
        // Chooses only by autoHeight; adType does not affect the result.
        return autoHeight ? R.layout.layout_admob_advanced_app_install_ad : R.layout.layout_admob_advanced_content_ad;
    }

    @Override
    public String getAdmobKey() {
        return admobKey;
    }

    @Override
    public String getFbKey() {
        return fbKey;
    }

    @Override
    public int getAdmobWidth() {
        return DisplayUtils.getScreenWidth();
    }

    @Override
    public int getAdmobHeight() {
        // Converted to pixels: 80 dp for a banner, 250 dp otherwise.
        return banner ? DisplayUtils.dp2Px(80) : DisplayUtils.dp2Px(250);
    }

    @Override
    public void onAdClicked(boolean forced) {

    }

    @Override
    public boolean isBanner() {
        return banner;
    }

    @Override
    public boolean shouldLogClickTime() {
        return true;
    }

    @Override
    public int getAdmobType() {
        // An empty admobKey forces type 0, so AdController's selectNetwork skips loading Admob
        // even when a type was given.
        if (StringUtils.isEmpty(admobKey)) {
            return 0;
        } else {
            return admobType;
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onRefreshClicked() {

    }


    @Override
    public int getMediaViewPaddingLeft() {
        // Six dp of horizontal padding on each side of the media view.
        return DisplayUtils.dp2Px(6);
    }

    @Override
    public int getMediaViewPaddingRight() {
        return DisplayUtils.dp2Px(6);
    }

    @Override
    public int getMediaViewHeight() {
        return 0;
    }

    @Override
    public int getAdViewMarginLeft() {
        return 0;
    }

    @Override
    public int getAdViewMarginRight() {
        return 0;
    }

    @Override
    public int getAdViewPaddingLeft() {
        // Each -1 padding tells AdController.valueOrDefault to keep the padding already in the
        // inflated layout.
        return -1;
    }

    @Override
    public int getAdViewPaddingTop() {
        return -1;
    }

    @Override
    public int getAdViewPaddingRight() {
        return -1;
    }

    @Override
    public int getAdViewPaddingBottom() {
        return -1;
    }

    @Override
    public int getBgColor() {
        // -1 makes AdController skip setBackgroundColor.
        return -1;
    }

    @Override
    public Drawable getBgDrawable() {
        // null makes AdController leave the background drawable unchanged.
        return null;
    }

    @Override
    public ImageView getSmallIconView() {
        return null;
    }

    @Override
    public void onAdShow() {

    }

}

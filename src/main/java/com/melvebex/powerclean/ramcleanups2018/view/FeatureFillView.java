/*
 * Builds a panel of suggestion cards (junk clean, boost, battery save, CPU cooler, virus scan, app
 * locker) and reports which card the user taps. prepareContent builds one launch Intent per card,
 * inflates the layout and runs prepareView. prepareView resets the shown-card count, and each show
 * method then decides from last-run times, cleaning state and app lists whether its card is
 * visible. The boost, cooler and locker cards refine their text or icons later through
 * AppListManager callbacks. onClick either locks the gathered apps in place or hands the card's
 * type and Intent to the OnFeatureSelectedListener.
 */
package com.melvebex.powerclean.ramcleanups2018.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.BatterySaveActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.BoostResultActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.ChildLockerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.CoolerActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.activity.SecurityScanActivity;
import com.melvebex.powerclean.ramcleanups2018.app.ApplicationEx;
import com.melvebex.powerclean.ramcleanups2018.password.PasswordManager;
import com.melvebex.powerclean.ramcleanups2018.notification.AppListManager;
import com.melvebex.powerclean.ramcleanups2018.notification.JunkPreScanner;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.model.store.LockerAppStore;
import com.melvebex.powerclean.ramcleanups2018.model.pojo.ScanRecord;
import com.melvebex.powerclean.ramcleanups2018.page.boost.BoostPage;
import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.PackageUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FeatureFillView extends LinearLayout implements View.OnClickListener {


    /**
     * Receives the tapped card's value from featureTypeById together with the matching Intent
     * built in prepareContent.
     */
    public interface OnFeatureSelectedListener {

        void onFeatureSelected(int featureType, Intent intent);
    }

    public static String featureTypeExtra = "feature_type";

    private Context context;

    /**
     * Set after the first prepareContent run, so later calls return the cached count without
     * rebuilding intents or re-inflating.
     */
    private boolean prepared;

    /**
     * Inflated layout that holds every card; all show methods and callbacks look up views inside
     * it, so it must exist before prepareView runs.
     */
    private View contentView;

    private OnFeatureSelectedListener featureListener;


    /**
     * Maps each card view id to a power-of-two value; the same bits are tested against
     * filteringFeatures in hasFeatureFlag, so a card's type also serves as its filter bit (e.g. 64
     * for virus scan).
     */
    private Map<Integer, Integer> featureTypeById = new HashMap<Integer, Integer>() {{
        put(R.id.tv_junk_clean, 1);
        put(R.id.tv_boost, 4);
        put(R.id.tv_battery_save, 8);
        put(R.id.tv_cpu_cooler, 16);
        put(R.id.tv_wifi_security, 32);
        put(R.id.tv_virus_scan, 64);
        put(R.id.tv_app_locker, 128);
    }};

    /**
     * Card view id to launch Intent, filled in prepareContent and read in onClick.
     */
    private Map<Integer, Intent> featureIntents = new HashMap<>();

    /**
     * Number of cards made visible by the last prepareView pass; each show method adds one when it
     * shows its card.
     */
    private int featureCount = 0;

    /**
     * Package names collected by the locker callback, at most four per callback; onClick locks
     * these, and the locker Intent carries this same list object as an extra.
     */
    private ArrayList<String> lockedAppPackages = new ArrayList<>();

    /**
     * Kept in a field as well as in the map because showAppLockerCard attaches the package list to
     * it.
     */
    private Intent lockerIntent;

    public FeatureFillView(Context context) {
        super(context);
    }

    public FeatureFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureFillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same as the full overload with filteringFeatures 0, so no card is filtered out.
     */
    public int prepareContent(Activity activity, boolean backToMain, OnFeatureSelectedListener listener) {
        return prepareContent(activity, 0, backToMain, listener);
    }

    /**
     * Every card Intent carries back_to_main plus a source label made of a fixed prefix and the
     * calling activity's class name; the two security-scan intents target the same activity and
     * differ only by scan_type 1 or 4. Returns the visible-card count.
     */
    public int prepareContent(Activity activity, int filteringFeatures, boolean backToMain, OnFeatureSelectedListener listener) {
        // Second and later calls return the count from the first run; the filter and listener
        // passed now are ignored.
        if (prepared) {
            return featureCount;
        }
        this.context = activity;
        this.featureListener = listener;

        Intent junkCleanIntent = IntentUtils.createActivityStartIntentWithFrom(activity, JunkCleanActivity.class, "垃圾清理-" + activity.getClass().getName());
        junkCleanIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_junk_clean, junkCleanIntent);

        Intent boostIntent = IntentUtils.createActivityStartIntentWithFrom(activity, BoostResultActivity.class, "加速页面-" + activity.getClass().getName());
        boostIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_boost, boostIntent);

        Intent savePowerIntent = IntentUtils.createActivityStartIntentWithFrom(activity, BatterySaveActivity.class, "省电页面-" + activity.getClass().getName());
        savePowerIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_battery_save, savePowerIntent);

        Intent cooldownIntent = IntentUtils.createActivityStartIntentWithFrom(activity, CoolerActivity.class, "降温页面-" + activity.getClass().getName());
        cooldownIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_cpu_cooler, cooldownIntent);

        Intent wifiIntent = IntentUtils.createActivityStartIntentWithFrom(activity, SecurityScanActivity.class, "安全扫描-WIFI-" + activity.getClass().getName());
        wifiIntent.putExtra("scan_type", 1);
        wifiIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_wifi_security, wifiIntent);

        Intent virusIntent = IntentUtils.createActivityStartIntentWithFrom(activity, SecurityScanActivity.class, "安全扫描-病毒-" + activity.getClass().getName());
        virusIntent.putExtra("scan_type", 4);
        virusIntent.putExtra("back_to_main", backToMain);
        featureIntents.put(R.id.tv_virus_scan, virusIntent);

        lockerIntent = IntentUtils.createActivityStartIntentWithFrom(activity, ChildLockerActivity.class, "儿童锁-" + activity.getClass().getName());
        lockerIntent.putExtra("back_to_main", backToMain);
        lockerIntent.putExtra("comeFromlockerCard", true);

        featureIntents.put(R.id.tv_app_locker, lockerIntent);

        // Inflated with the application context and no parent, then attached below with
        // MATCH_PARENT in both directions.
        contentView = LayoutInflater.from(ApplicationEx.getInstance()).inflate(R.layout.layout_feature_fill, null);
        // Must run after contentView is assigned because every show method calls findViewById on
        // it.
        prepareView(filteringFeatures);
        prepared = true;

        // Clears any earlier children so only the freshly inflated panel remains.
        removeAllViews();
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return featureCount;
    }

    /**
     * Can be called again to re-evaluate the cards; the count is reset first and the cards are
     * checked in the fixed order locker, cooler, battery, junk, virus, boost. Returns the number
     * shown.
     */
    public int prepareView(int filteringFeatures) {
        featureCount = 0;
        showAppLockerCard(filteringFeatures);
        showCpuCoolerCard(filteringFeatures);
        showBatterySaveCard(filteringFeatures);
        showJunkCleanCard(filteringFeatures);
        showVirusScanCard(filteringFeatures);
        showBoostCard(filteringFeatures);

        return featureCount;
    }

    /**
     * Shows the junk card only when the last pre-scan found more than zero bytes and neither a
     * full nor a half clean happened today; the description shows the formatted size followed by a
     * plus sign.
     */
    private void showJunkCleanCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        // A set filter bit returns before the card's visibility is touched, so a filtered card
        // keeps the visibility the layout gives it.
        if (hasFeatureFlag(filteringFeatures, 1)) {
            return;
        }
        // Hidden first so that every early return below leaves the card hidden.
        contentView.findViewById(R.id.tv_junk_clean).setVisibility(View.GONE);
        long junkSize = JunkPreScanner.getInstance().getLastPreScanJunkSize();
        if (junkSize <= 0) {
            //pre scan has not done
            return;
        }
        long lastJunkCleanTime = PrefHelper.getLong("last_junk_clean", 0);
        long lastHalfJunkCleanTime = PrefHelper.getLong("last_half_junk_clean", 0);
        //cleaned today, not show
        if (DateUtils.isToday(lastJunkCleanTime) || DateUtils.isToday(lastHalfJunkCleanTime)) {
            return;
        }
        contentView.findViewById(R.id.tv_junk_clean).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_junk_clean).setOnClickListener(this);
        TextView desTv = contentView.findViewById(R.id.tv_feature_fill_clean_des);
        desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_clean_des), FileSizeUtils.formatFileSize(context, junkSize, true) + "+")));
        featureCount++;
    }

    /**
     * Shows the boost card unless a boost ran today. Since randomCount is 1 or 2, the text first
     * shows 2 to 6 percent, and it is rewritten when the app list arrives.
     */
    private void showBoostCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        if (hasFeatureFlag(filteringFeatures, 4)) {
            return;
        }
        contentView.findViewById(R.id.tv_boost).setVisibility(View.GONE);
        long lastBoostTime = PrefHelper.getLong("last_boost_time", 0);
        if (DateUtils.isToday(lastBoostTime)) {
            //boosted today, not show
            return;
        }
        contentView.findViewById(R.id.tv_boost).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_boost).setOnClickListener(this);
        // Math.random() is in [0,1), so 1 + r*2 truncates to 1 or 2.
        final int randomCount = (int) (1 + Math.random() * (2 - 1 + 1));
        int randomBoostCount = randomBoostCount(randomCount);
        TextView desTv = contentView.findViewById(R.id.tv_feature_boost_des);
        desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_boost_des), randomBoostCount + "%")));
        AppListManager.getInstance().getShouldBoostAppList(false, new AppListManager.BoostListener() {
            @Override
            public void onResult(Object o) {
                ArrayList<ScanRecord> list = (ArrayList<ScanRecord>) o;
                TextView desTv = contentView.findViewById(R.id.tv_feature_boost_des);
                // With, say, 5 apps in the list, randomBoostCount(5) picks 7 to 11 percent; an
                // empty list falls back to the earlier 1 or 2, giving 2 to 6 percent.
                desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_boost_des), randomBoostCount(list.size() > 0 ? list.size() : randomCount) + "%")));

                LinearLayout fillView = contentView.findViewById(R.id.layout_featrue_fill_boost_apps);
                fillView.removeAllViews();
                // At most four icons, each 40 dp square with a 16 dp right margin and
                // bottom-aligned; removeAllViews runs first so a repeated callback does not stack
                // icons.
                for (int i = 0; i < (list.size() > 4 ? 4 : list.size()); i++) {
                    ImageView iv = new ImageView(context);
                    iv.setImageDrawable(PackageUtils.getPackageIcon(list.get(i).packageName));
                    LayoutParams lp = new LayoutParams(DisplayUtils.dp2Px(40), DisplayUtils.dp2Px(40));
                    lp.rightMargin = DisplayUtils.dp2Px(16);
                    lp.gravity = Gravity.BOTTOM;
                    iv.setLayoutParams(lp);
                    fillView.addView(iv);
                }
            }
        });

        // Counted as soon as it is shown; the callback only changes text and icons.
        featureCount++;
    }

    /**
     * Buckets an app count into a random percentage: 0 gives 0, 1 to 3 gives 2 to 6, 4 to 8 gives
     * 7 to 11, and 9 or more gives 12 to 16, because nextInt(5) yields 0 to 4 added to the bucket
     * base. A new Random is created on each call.
     */
    private int randomBoostCount(int count) {
        Random random = new Random();
        int randomCount = 0;
        if (count == 0) {
            return 0;
        }
        if (count < 4) {
            //2~6%
            randomCount = random.nextInt(5) + 2;
        } else if (count < 9) {
            //7~11%
            randomCount = random.nextInt(5) + 7;

        } else {
            //12~16 count
            randomCount = random.nextInt(5) + 12;

        }

        return randomCount;
    }

    /**
     * Shown only when BoostPage does not report the battery state as optimal and no battery save
     * ran today; its text is left as the layout provides it.
     */
    private void showBatterySaveCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        if (hasFeatureFlag(filteringFeatures, 8)) {
            return;
        }
        contentView.findViewById(R.id.tv_battery_save).setVisibility(View.GONE);
        if (BoostPage.isOptimalForBatterySave()) {
            return;
        }
        long lastBatterySaveTime = PrefHelper.getLong("last_battery_save", 0);
        if (DateUtils.isToday(lastBatterySaveTime)) {
            return;
        }
        contentView.findViewById(R.id.tv_battery_save).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_battery_save).setOnClickListener(this);
        featureCount++;
    }

    /**
     * Shown only when BoostPage does not report the CPU as optimal and no cooling ran today. The
     * text starts at 1 or 2 and becomes the size of the boost app list once that list arrives
     * non-empty.
     */
    private void showCpuCoolerCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        if (hasFeatureFlag(filteringFeatures, 16)) {
            return;
        }
        contentView.findViewById(R.id.tv_cpu_cooler).setVisibility(View.GONE);
        if (BoostPage.isOptimalForCpuCooler()) {
            return;
        }
        long lastCoolerTime = PrefHelper.getLong("last_cooler_time", 0);
        if (DateUtils.isToday(lastCoolerTime)) {
            return;
        }
        contentView.findViewById(R.id.tv_cpu_cooler).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_cpu_cooler).setOnClickListener(this);
        final int randomCount = (int) (1 + Math.random() * (2 - 1 + 1));
        TextView desTv = contentView.findViewById(R.id.tv_feature_fill_cooler_des);
        desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_cooler_des), "" + randomCount)));
        AppListManager.getInstance().getShouldBoostAppList(false, new AppListManager.BoostListener() {
            @Override
            public void onResult(Object o) {
                ArrayList<ScanRecord> list = (ArrayList<ScanRecord>) o;
                TextView desTv = contentView.findViewById(R.id.tv_feature_fill_cooler_des);
                desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_cooler_des), list.size() > 0 ? list.size() : "" + randomCount)));
            }
        });

        featureCount++;
    }

    /**
     * Shown unless a virus scan ran today.
     */
    private void showVirusScanCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        if (hasFeatureFlag(filteringFeatures, 64)) {
            return;
        }
        contentView.findViewById(R.id.tv_virus_scan).setVisibility(View.GONE);
        long lastVirusScanTime = PrefHelper.getLong("last_virus_scan", 0);
        if (DateUtils.isToday(lastVirusScanTime)) {
            return;
        }
        contentView.findViewById(R.id.tv_virus_scan).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_virus_scan).setOnClickListener(this);

        long lastVirusTime = PrefHelper.getLong("last_virus_scan", 0);
        // Whole days since the last scan, by integer division of milliseconds by 86 400 000; a
        // scan 3.5 days ago gives 3.
        long notVirusDay = (System.currentTimeMillis() - PrefHelper.getLong("last_virus_scan", 0)) / (1000 * 3600 * 24);
        String preString = "1";
        // A scan that never ran (stored 0), or a gap of one day or less, shows "1"; otherwise the
        // text shows the day count, e.g. "3".
        if (lastVirusTime != 0 && notVirusDay > 1) {
            preString = "" + notVirusDay;
        }
        TextView desTv = contentView.findViewById(R.id.tv_feature_fill_virus_des);
        desTv.setText(Html.fromHtml(String.format(ResUtils.getString(R.string.feature_fill_virus_des), "" + preString)));
        featureCount++;
    }

    /**
     * Hidden when AppListManager returns an empty locker list, but a null list still shows the
     * card; the async callback can hide it again.
     */
    private void showAppLockerCard(int filteringFeatures) {
        //over ten fill features, not show
        if (featureCount > 10) {
            return;
        }
        if (hasFeatureFlag(filteringFeatures, 128)) {
            return;
        }
        contentView.findViewById(R.id.tv_app_locker).setVisibility(View.GONE);
        //no locker apps, not show
        List<String> list = AppListManager.getInstance().getLockerApps();
        if (list != null) {
            if (list.size() == 0)
                return;
        }
        contentView.findViewById(R.id.tv_app_locker).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tv_app_locker).setOnClickListener(this);
        AppListManager.getInstance().getShouldAppLockerList(true, new AppListManager.BoostListener() {
            @Override
            public void onResult(Object o) {
                LinearLayout fillView = contentView.findViewById(R.id.layout_featrue_fill_locker_apps);
                fillView.removeAllViews();
                List<String> cList = (List<String>) o;
                // An empty result hides the card after it was already counted, so featureCount
                // still includes it; a null result leaves the card shown with no icons.
                if (cList != null) {
                    if (cList.size() == 0) {
                        contentView.findViewById(R.id.tv_app_locker).setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < (cList.size() > 4 ? 4 : cList.size()); i++) {
                            ImageView iv = new ImageView(context);
                            iv.setImageBitmap(PackageUtils.getPackageBitmapIcon(cList.get(i)));
                            // Each shown package is also recorded so that onClick can lock it.
                            lockedAppPackages.add(cList.get(i));
                            LayoutParams lp = new LayoutParams(DisplayUtils.dp2Px(40), DisplayUtils.dp2Px(40));
                            lp.rightMargin = DisplayUtils.dp2Px(16);
                            lp.gravity = Gravity.BOTTOM;
                            iv.setLayoutParams(lp);
                            fillView.addView(iv);
                        }
                    }
                }
            }
        });
        featureCount++;
        // Attaches the list object now; its entries are added when the callback above runs.
        lockerIntent.putStringArrayListExtra("showImportAppList", lockedAppPackages);
    }

    /**
     * Bit test: with filteringFeatures 72 (64 + 8) and featureType 8, 72 & 8 = 8 > 0, so the
     * battery card is skipped.
     */
    private boolean hasFeatureFlag(int filteringFeatures, int featureType) {
        return (filteringFeatures & featureType) > 0;
    }


    /**
     * Does nothing until prepareContent has set a listener.
     */
    @Override
    public void onClick(final View view) {
        if (featureListener != null) {
            // When a password is already stored, the locker card is handled here instead of by the
            // listener: it shows a toast, slides the card out and locks the collected packages.
            if (view.getId() == R.id.tv_app_locker && PasswordManager.isPasswordStored(getContext())) {
                ToastUtils.showToast(ResUtils.getString(R.string.locker_sucess), Toast.LENGTH_LONG);
                // Animates from 0 to the card width plus this view's left offset, over one second
                // after a 100 ms start delay.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, view.findViewById(R.id.tv_app_locker).getWidth() + getLeft());
                valueAnimator.setDuration(1000L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        // Each frame sets translationX directly through a zero-duration view
                        // animation.
                        view.findViewById(R.id.tv_app_locker).animate().translationX(value).setDuration(0).start();
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hidden at the end so the slid-out card no longer takes layout space.
                        view.findViewById(R.id.tv_app_locker).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                valueAnimator.setStartDelay(100);
                valueAnimator.start();
                // Runs right after start(), so the apps are stored before the animation ends.
                for (int i = 0; i < lockedAppPackages.size(); i++) {
                    LockerAppStore.addLockerApp(lockedAppPackages.get(i));
                }
            } else {
                // Only card views registered in the show methods get this listener, and each has
                // entries in both maps; an unmapped id would unbox a null type.
                featureListener.onFeatureSelected(featureTypeById.get(view.getId()), featureIntents.get(view.getId()));
            }
        }
    }
}

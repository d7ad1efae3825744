/*
 * Drives a home-screen card that shows device storage use and junk-clean status through a
 * percentage text, a circular gauge, a horizontal bar and a clean button. refreshState chooses
 * between a yellow junk state and a green optimal state from isOptimal(). When the state has
 * changed from junk to optimal since the last refresh, it plays a colour-transition animation
 * instead, using the persisted "last_junk_clean_status" flag. Views are bound once in doInit and
 * refreshed on resume and on TimeStamp events. A stored timestamp and a static flag limit how
 * often the entry fill animation plays, and every tap target opens JunkCleanActivity with its own
 * "parent_type" label.
 */
package com.melvebex.powerclean.ramcleanups2018.page.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.activity.JunkCleanActivity;
import com.melvebex.powerclean.ramcleanups2018.notification.JunkPreScanner;
import com.melvebex.powerclean.ramcleanups2018.notification.FontUtils;
import com.melvebex.powerclean.ramcleanups2018.notification.PrefHelper;
import com.melvebex.powerclean.ramcleanups2018.util.DateUtils;
import com.melvebex.powerclean.ramcleanups2018.util.DisplayUtils;
import com.melvebex.powerclean.ramcleanups2018.util.FileSizeUtils;
import com.melvebex.powerclean.ramcleanups2018.util.IntentUtils;
import com.melvebex.powerclean.ramcleanups2018.util.ResUtils;
import com.melvebex.powerclean.ramcleanups2018.model.event.TimeStamp;
import com.melvebex.powerclean.ramcleanups2018.page.base.BasePage;
import com.melvebex.powerclean.ramcleanups2018.view.CircleProgressBar;

public class JunkCleanCard extends BasePage implements View.OnClickListener {

    TextView storageValueText;
    TextView percentText;
    TextView junkButton;
    ProgressBar storageBar;
    CircleProgressBar storageCircle;
    TextView barStorageText;
    /**
     * Static, so every instance shares it for the life of the process; together with the stored
     * animation time it lets shouldAnimate suppress the entry animation once it has played today
     * in this process.
     */
    static boolean animatedOnce = false;

    public JunkCleanCard(Activity activity, int layoutResID, boolean lazy) {
        super(activity, layoutResID, lazy);
    }

    /**
     * Binding must come first because refreshState, called at the end of bindViews, and the
     * animations all use the view fields; the entry animation plays here only if the page is
     * already visible, otherwise becomeVisible plays it later.
     */
    @Override
    protected void doInit() {
        bindViews();
        initExtras();
        bindClickListeners();
        if (visible) {
            if (shouldAnimate()) {
                playEntryAnimation();
            }
        }
    }

    /**
     * All three targets open the same screen; only the label passed as the "parent_type" extra
     * differs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_junk_clean_button:
                openJunkClean("垃圾清理-首页-清理按钮");
                break;
            case R.id.layout_storage_bar:
                openJunkClean("垃圾清理-首页-柱状进度条");
                break;
            case R.id.layout_storage_circle:
                openJunkClean("垃圾清理-首页-圆形进度条");
                break;
        }
    }

    /**
     * The view fields are assigned only in bindViews, which runs from doInit, so refreshing before
     * init would write into unbound views.
     */
    @Override
    public void pageOnResume() {
        super.pageOnResume();
        if (didInit()) {
            refreshState();
        }
    }

    @Override
    public void becomeVisible() {
        super.becomeVisible();
        if (didInit() && shouldAnimate()) {
            playEntryAnimation();
        }
    }

    /**
     * Handler for TimeStamp events; it re-evaluates the junk/optimal state the same way a resume
     * does.
     */
    public void onEventMainThread(TimeStamp timeStamp) {
        refreshState();
    }

    private void applyFonts() {
        FontUtils.setTypeface(getView(),
				new int[] {R.id.tv_storage_percent, R.id.tv_circle_storage_title,
						R.id.tv_circle_storage_value, R.id.tv_junk_clean_button,
                        R.id.tv_storage_title, R.id.tv_bar_storage_value});
    }

    private void bindViews() {
        junkButton = (TextView) findViewById(R.id.tv_junk_clean_button);
        percentText = (TextView) findViewById(R.id.tv_storage_percent);
        storageValueText = (TextView) findViewById(R.id.tv_circle_storage_value);

        barStorageText = (TextView) findViewById(R.id.tv_bar_storage_value);
        storageBar = (ProgressBar) findViewById(R.id.pb_storage_size_bar);
        storageCircle = (CircleProgressBar) findViewById(R.id.pb_storage_circle_bar);
        storageCircle.setStartAngle(-90);
        storageCircle.setClockwise(true);
        applyFonts();
        // Runs last, after the fonts, because it writes into every view bound above.
        refreshState();
    }

    /**
     * Writes the current storage numbers into both gauges and texts without changing colours. The
     * gauges take the percent truncated by the int cast, while the percent text is rounded, so
     * 45.6 displays "46" but fills to 45.
     */
    private void refreshStorageViews() {
        percentText.setText(getPercentText());
        storageValueText.setText(getStorageText());
        storageCircle.setProgress((int) DisplayUtils.storagePercent());

        barStorageText.setText(getStorageSpannable());
        storageBar.setProgress((int) DisplayUtils.storagePercent());
    }

    private void showJunkState() {
        // set storage bar, circle and button colors
        storageBar.setProgressDrawable(activityRef.get().getResources().getDrawable(R.drawable.drawable_storage_size_bar_yellow));
        storageCircle.setCirclePaintColor(ResUtils.getColor(R.color.color_FFFFB446));
        junkButton.setBackgroundResource(R.drawable.btn_yellow_selector_round100dp);

        // clean button text, junk size
        if (JunkPreScanner.getInstance().getLastPreScanJunkSize() > 0) {
            String junkSize = FileSizeUtils.formatFileSize(activityRef.get(), JunkPreScanner.getInstance().getLastPreScanJunkSize(), true) + "+";
            junkButton.setText(String.format(ResUtils.getString(R.string.pre_clean_desc), junkSize));
        } else{
            junkButton.setText(R.string.junk_clean);
        }
        refreshStorageViews();
    }

    /**
     * Static green look with no animation, used when the card was already optimal at the previous
     * refresh.
     */
    private void showOptimalState() {
        // set storage bar, circle and button colors
        storageBar.setProgressDrawable(activityRef.get().getResources().getDrawable(R.drawable.drawable_storage_size_bar_green));
        storageCircle.setCirclePaintColor(ResUtils.getColor(R.color.color_FF17E269));
        junkButton.setBackgroundResource(R.drawable.btn_green_selector_round100dp);

        junkButton.setText(R.string.optimal);

        refreshStorageViews();
    }

    /**
     * Three outcomes: optimal now and at the last refresh shows the green state directly; newly
     * optimal (stored flag false) runs the yellow-to-green animation; anything else shows the
     * yellow junk state.
     */
    private void refreshState() {
        // The hot dot is shown only when the stored "last_hot_dot_feature" value equals 1.
        findViewById(R.id.tv_hotDot_clean).setVisibility(PrefHelper.getInt("last_hot_dot_feature",
                0) == 1 ? View.VISIBLE : View.GONE);
        if (isOptimal()) {
            if (PrefHelper.getBoolean("last_junk_clean_status", false)) {
                showOptimalState();
            } else {
                playOptimizeAnimation();
            }
        } else {
            showJunkState();
        }

        // Saved after the branch so that the next refresh compares against this one; writing it
        // before the branch would make the flag always match and the transition animation would
        // never play.
        PrefHelper.setBoolean("last_junk_clean_status", isOptimal());
    }

    private void initExtras() {}

    private void bindClickListeners() {
        findViewById(R.id.tv_junk_clean_button).setOnClickListener(this);
        findViewById(R.id.layout_storage_bar).setOnClickListener(this);
        findViewById(R.id.layout_storage_circle).setOnClickListener(this);
    }

    private void openJunkClean(String descText) {
        Intent intent = IntentUtils.createActivityStartIntent(activityRef.get(), JunkCleanActivity.class);
        intent.putExtra("parent_type", descText);
        activityRef.get().startActivity(intent);
    }

    /**
     * "%.0f" rounds rather than truncates, so 45.6 becomes "46", which is then placed into the
     * format_percent string.
     */
    private String getPercentText() {
        String numberPart = String.format("%.0f", DisplayUtils.storagePercent());
        return String.format(ResUtils.getString(R.string.format_percent), numberPart);
    }

    private String getStorageText() {
        String used = FileSizeUtils.formatFileSize(activityRef.get(), DisplayUtils.storageUse(), true,
				"0B");
        String total = FileSizeUtils.formatFileSize(activityRef.get(), DisplayUtils.storageTotal(),
				true, "0B");
        return used + " / " + total;
    }

    /**
     * Builds the same "used / total" text as getStorageText but colours only the used part: the
     * span covers indices 0 to used.length(), so in "2 GB / 16 GB" only "2 GB" takes the status
     * colour. The ClickableSpan serves only as an updateDrawState hook that sets the colour and
     * removes the default link underline.
     */
    private SpannableString getStorageSpannable() {
        String used = FileSizeUtils.formatFileSize(activityRef.get(), DisplayUtils.storageUse(), true,
				"0B");
        String total = FileSizeUtils.formatFileSize(activityRef.get(), DisplayUtils.storageTotal(),
				true, "0B");
        String storage = used + " / " + total;
        final int color = getStatusColor(DisplayUtils.storagePercent());
        SpannableString spannableString = new SpannableString(storage);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, used.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * The colour is chosen from isOptimal(): the optimal-state colour when it is true, otherwise
     * the junk-state colour, the same pair the circle uses in the two state methods.
     */
    private int getStatusColor(double percent) {
        if (JunkCleanCard.isOptimal()) {
            return activityRef.get().getResources().getColor(R.color.color_FF17E269);
        }
        return activityRef.get().getResources().getColor(R.color.color_FFFFB446);
    }

    /**
     * Optimal means the last pre-scan found no junk (size at most 0) and either a full or a half
     * clean happened within 2 * 60 * 60 * 1000 = 7,200,000 ms. Example: a full clean 90 minutes
     * ago gives 5,400,000 < 7,200,000, so the result is true if there is no junk; when neither
     * timestamp is stored, both default to 0, the age is huge and the result is false.
     */
    public static boolean isOptimal() {
        return JunkPreScanner.getInstance().getLastPreScanJunkSize() <= 0 && (
                (System.currentTimeMillis() - PrefHelper.getLong("last_junk_clean", 0)) < 2 * 60 * 60 * 1000 || (System.currentTimeMillis() - PrefHelper.getLong("last_half_junk_clean", 0)) < 2 * 60 * 60 * 1000
        );
    }

    /**
     * Returns false only when the stored animation time falls today and animatedOnce is already
     * set; a process restart resets animatedOnce, so the animation plays once more even on the
     * same day.
     */
    private boolean shouldAnimate() {
        return !(DateUtils.isToday(PrefHelper.getLong("last_junk_clean_page_animation_time",
				0)) && animatedOnce);
    }

    /**
     * Fills the circle and the bar from 0 to the truncated storage percent over 1000 ms each, then
     * records the time and sets animatedOnce so that shouldAnimate can hold back later calls.
     */
    private void playEntryAnimation() {
        // animate storage Progress
        int percent = (int) DisplayUtils.storagePercent();
        storageCircle.setProgressAnim(0);
        storageCircle.setProgressAnim(percent);
        storageCircle.setAnimationDuration(1000);
        storageCircle.startCustomAnimation();
        //animate storage bar
        ObjectAnimator animation = ObjectAnimator.ofInt(storageBar, "progress", 0, percent);
        animation.setDuration(1000);
        animation.start();
        PrefHelper.setLong("last_junk_clean_page_animation_time", System.currentTimeMillis());
        animatedOnce = true;
    }

    /**
     * The three parts run at the same time, and each is timed to about 3000 ms in total, so the
     * circle colour, the button background and the bar finish together.
     */
    private void playOptimizeAnimation() {
        animateCircleColor();
        animateButtonToOptimal();
        animateStorageBar();
    }

    /**
     * Swaps the button background for a TransitionDrawable and cross-fades it over 3000 ms;
     * setBackground exists only from API 16, so older versions use setBackgroundDrawable.
     */
    private void animateButtonToOptimal() {
        final TransitionDrawable transitionDrawable = (TransitionDrawable) ResUtils.getDrawable(R.transition
                .clean_btn_bg_transition);
        if (Build.VERSION.SDK_INT < 16) {
            junkButton.setBackgroundDrawable(transitionDrawable);
        } else {
            junkButton.setBackground(transitionDrawable);
        }

        transitionDrawable.startTransition(3000);

        // The alpha stays at 1, so this animator changes nothing visible; it acts as a 3000 ms
        // carrier whose start callback switches the label to optimal.
        ValueAnimator textColorAnimator = ObjectAnimator.ofFloat(junkButton, "alpha", 1.0f, 1f);
        textColorAnimator.setDuration(3000);
        textColorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                junkButton.setText(R.string.optimal);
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
        textColorAnimator.start();
    }

    /**
     * Runs two 3000 ms timelines: an ArgbEvaluator interpolation of the circle colour from the
     * junk colour to the optimal colour, and a two-step gauge animation that drains the circle to
     * 0 over 1000 ms and then, from the end callback, refills it to the current percent over 2000
     * ms.
     */
    private void animateCircleColor() {
        int colorFrom = ResUtils.getColor(R.color.color_FFFFB446);
        int colorTo = ResUtils.getColor(R.color.color_FF17E269);

        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        animator.setDuration(3000);
        final ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                storageCircle.setCirclePaintColor((Integer) animation.getAnimatedValue());
            }
        };
        animator.addUpdateListener(listener);
        storageCircle.setProgressAnim(0);
        storageCircle.setAnimationDuration(1000);
        storageCircle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // A new listener is installed for the refill so that this callback does not run again
            // when the refill ends; when the refill does end, the percent and storage texts are
            // brought up to date.
            @Override
            public void onAnimationEnd(Animation animation) {
                int percent = (int) DisplayUtils.storagePercent();
                storageCircle.setProgressAnim(percent);
                storageCircle.setAnimationDuration(2000);
                storageCircle.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        percentText.setText(getPercentText());
                        storageValueText.setText(getStorageText());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                storageCircle.startCustomAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animator.start();
        storageCircle.startCustomAnimation();
    }

    /**
     * Moves the bar from its current progress down to 0 over 1000 ms, then up to the truncated
     * percent over 2000 ms. The 3000 ms total matches the drawable cross-fade started just before,
     * and the bar text is rewritten only when the whole set ends.
     */
    private void animateStorageBar() {
        TransitionDrawable drawable = (TransitionDrawable) ResUtils.getDrawable(R.transition
                .clean_progress_bg_transition);
        storageBar.setProgressDrawable(drawable);

        // Read before any animation runs, so the drain starts from whatever the bar was showing.
        int fromProgress = storageBar.getProgress();
        ValueAnimator animationForDown = ObjectAnimator.ofInt(storageBar, "progress", fromProgress, 0);
        animationForDown.setDuration(1000);

        int percent = (int) DisplayUtils.storagePercent();
        ValueAnimator animationForUp = ObjectAnimator.ofInt(storageBar, "progress", 0, percent);
        animationForUp.setDuration(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animationForDown).before(animationForUp);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                barStorageText.setText(getStorageSpannable());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        drawable.startTransition(3000);
        animatorSet.start();
    }
}

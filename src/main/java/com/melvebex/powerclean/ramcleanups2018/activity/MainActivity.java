/*
 * Home screen that holds three pages in a ViewPager and passes lifecycle calls on to them. Each
 * page is registered with EventBus in onCreate, and in onDestroy it is unregistered and destroyed.
 * onResume and onPause go to every page, while a page change makes only the selected page visible
 * and the others invisible. Back is offered to the current page first. isRunning tells the back
 * handling of other screens whether home is already open.
 */
package com.melvebex.powerclean.ramcleanups2018.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvebex.powerclean.ramcleanups2018.R;
import com.melvebex.powerclean.ramcleanups2018.page.base.BasePage;
import com.melvebex.powerclean.ramcleanups2018.page.base.BasePagerAdapter;
import com.melvebex.powerclean.ramcleanups2018.page.boost.BoostPage;
import com.melvebex.powerclean.ramcleanups2018.page.boost.JunkCleanCard;
import com.melvebex.powerclean.ramcleanups2018.page.boost.SecurityCard;

import de.greenrobot.event.EventBus;

/**
 * Home screen: the boost page, the junk-clean card and the security card in a pager, and an entry
 * to the app lock in the title bar.
 */
public class MainActivity extends BaseActivity implements BasePagerAdapter.PageProvider,
        ViewPager.OnPageChangeListener {
    // True from onCreate to onDestroy, so closing screens know home is already there.
    public static boolean isRunning;

    /**
     * Fixed order: index 0 is the boost page, 1 the junk card, 2 the security card. The pager
     * adapter asks for views by this index.
     */
    private BasePage[] pages;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.activity_main);
        setPageTitle(R.string.app_name);
        View lockEntry = findViewById(R.id.img_right_titile);
        lockEntry.setBackgroundResource(R.drawable.app_locked);
        lockEntry.setVisibility(View.VISIBLE);
        lockEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent_type tags where the lock screen was opened from; BaseActivity logs it
                // with the visit.
                startActivity(new Intent(MainActivity.this, ChildLockerActivity.class)
                        .putExtra("parent_type", "儿童锁-主页"));
            }
        });

        pages = new BasePage[]{
                new BoostPage(this, R.layout.layout_page_boost, false),
                new JunkCleanCard(this, R.layout.layout_card_junk_clean, false),
                new SecurityCard(this, R.layout.layout_card_security, false)};
        for (BasePage page : pages) {
            // The pages themselves subscribe to EventBus. BaseActivity registers only the
            // activity, so each page is registered here and unregistered in onDestroy.
            EventBus.getDefault().register(page);
        }
        pager = findViewById(ViewPager.class, R.id.vp_main);
        // A limit of length - 1, here 2, keeps every page's view alive, so no page is rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(pages.length - 1);
        pager.setAdapter(new BasePagerAdapter(pages.length, this));
        pager.setOnPageChangeListener(this);
        // The listener does not fire for the first page, so page 0 is made visible by hand and the
        // other two are made invisible.
        onPageSelected(0);
    }

    @Override
    public View getViewPage(int index) {
        return pages[index].getView();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pages.length; i++) {
            if (i == position) {
                pages[i].becomeVisible();
            } else {
                pages[i].becomeInVisible();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BasePage page : pages) {
            page.pageOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BasePage page : pages) {
            page.pageOnPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The current page can take Back by returning true; only when it returns false does the
        // activity handle Back itself.
        if (!pages[pager.getCurrentItem()].onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so other screens stop treating home as open.
        isRunning = false;
        for (BasePage page : pages) {
            EventBus.getDefault().unregister(page);
            page.onDestroy();
        }
    }
}

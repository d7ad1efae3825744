/*
 * Serves a fixed number of pages to a ViewPager by asking a PageProvider for each page's View,
 * adding it on instantiate and removing it on destroy, with the View itself as the page key.
 */
package com.melvebex.powerclean.ramcleanups2018.page.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BasePagerAdapter extends PagerAdapter {
    public interface PageProvider {
        View getViewPage(int index);
    }

    private PageProvider provider;
    private int count;

    public BasePagerAdapter(int count, PageProvider provider) {
        this.count = count;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view must not already have a parent, or addView throws
        // IllegalStateException.
        View child = provider.getViewPage(position);
        container.addView(child);
        return child;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages.
        return POSITION_NONE;
    }

}

/*
 * Feeds a ViewPager from a fixed list of ready-made views. Each page object is the view itself: it
 * is added to the container when instantiated and removed when destroyed. Because of that,
 * isViewFromObject only needs a plain identity check.
 */
package com.telnelio.netautoshows.modules.loading;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的适配器，每一页是GuideManager生成的View
 */
public class GuideAdapter extends PagerAdapter {
    private List<View> pageList;

    public GuideAdapter(List<View> pageList) {
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageList.get(position));
        return pageList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Builds a banner in code: a ViewPager filling the frame, with a translucent caption strip along
 * the bottom. setEvents installs a new adapter over the given array and shows the first caption,
 * and the page listener updates the caption to the selected event's focus name. Each page is an
 * ImageView that ResourceRequest fills from the event's thumb, with a default drawable. A click on
 * a page opens AdActivity with the link and name as "url" and "title", but only when StringUtils
 * accepts the link.
 */
package com.telnelio.netautoshows.view.focusview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.modules.activity.data.Event;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.util.StringUtils;

/**
 * 首页焦点图：可左右翻页的活动图片，下方显示当前活动的名称，点击有链接的图片时打开链接
 */
public class FocusView extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView name;
    /**
     * Read by the adapter and the page listener alike, so both must see the same array. setEvents
     * replaces it as a whole.
     */
    private Event[] events = new Event[0];

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        name = new TextView(context);
        // 0x88000000 is black at alpha 0x88, about 53% opaque, so the image shows through behind
        // the text. The padding values are raw pixels, not dp.
        name.setBackgroundColor(0x88000000);
        name.setTextColor(getResources().getColor(R.color.white));
        name.setPadding(16, 8, 16, 8);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                name.setText(events[position].getFocusname());
            }
        });
    }

    public void setEvents(Event[] events) {
        this.events = events;
        // A new adapter makes the pager drop its old pages and start again at position 0, which
        // matches the first caption set next. An empty array gives an empty pager and a blank
        // caption.
        viewPager.setAdapter(new FocusAdapter());
        name.setText(events.length > 0 ? events[0].getFocusname() : "");
    }

    private class FocusAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return events.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, returned by instantiateItem and removed by
            // destroyItem, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Event event = events[position];
            ImageView imageView = new ImageView(getContext());
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ResourceRequest.setImageViewDrawable(event.getThumb(), R.drawable.focus_default_image, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isAvailable(event.getLink())) {
                        getContext().startActivity(new Intent(getContext(), AdActivity.class)
                                .putExtra("url", event.getLink()).putExtra("title", event.getFocusname()));
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

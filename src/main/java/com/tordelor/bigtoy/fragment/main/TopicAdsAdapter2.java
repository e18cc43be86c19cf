/*
 * Endless pager adapter for topic ads. setTopics inflates one cached page view per topic and wires
 * each page to TopicClickListener and its follow button to FanClickListener. getCount reports
 * Integer.MAX_VALUE, and every position is mapped onto pageViews with a modulo. The holder's
 * viewPager and indicatorLayout are shared with the caller: onReady moves the pager forward one
 * page while auto scrolling is on, and onPageSelected enables only the matching indicator child.
 */
package com.tordelor.bigtoy.fragment.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.upload.UploadReadyCallback;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;
import java.util.List;

class TopicAdsAdapter2 extends PagerAdapter implements OnPageChangeListener, UploadReadyCallback {

    ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * True only when setTopics received more than one topic; stopAutoScroll clears it, after which
     * onReady does nothing.
     */
    boolean autoScrolling = false;
    List<Topic> topics;
    final TopicAdsAdapter host;
    public AdsHolder holder;

    public TopicAdsAdapter2(TopicAdsAdapter host, AdsHolder holder) {
        super();
        this.host = host;
        this.holder = holder;
    }

    /**
     * Expects a non-null list, because the loop calls topics.size() directly; a list of zero or
     * one topic turns auto scrolling off.
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
        if (this.topics != null && this.topics.size() > 1) {
            autoScrolling = true;
        } else {
            autoScrolling = false;
        }
        pageViews.clear();
        for (int i=0; i<topics.size(); i++) {
            View pageItem = host.inflater.inflate(R.layout.view_item_main_topic_ads_item, null);
            TextView name = (TextView) pageItem.findViewById(R.id.name);
            TextView detail = (TextView) pageItem.findViewById(R.id.detail);
            ImageView fan = (ImageView) pageItem.findViewById(R.id.topic_fan);
            TextView hasfan = (TextView) pageItem.findViewById(R.id.has_fan);
            //等级为0的主题不显示fan/已粉状态
            if (topics.get(i).mLevel != null && topics.get(i).mLevel == 0) {
                fan.setVisibility(View.GONE);
                hasfan.setVisibility(View.GONE);
            }else if (topics.get(i).mIsFan) {
                fan.setVisibility(View.GONE);
                hasfan.setVisibility(View.GONE);
            } else {
                fan.setVisibility(View.VISIBLE);
                if (topics.get(i).fanClick) {
                    hasfan.setVisibility(View.VISIBLE);
                } else {
                    hasfan.setVisibility(View.GONE);
                }
            }
            name.setText(topics.get(i).mName);
            if (TextUtils.isEmpty(topics.get(i).mDepict)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setVisibility(View.VISIBLE);
                detail.setText(topics.get(i).mDepict);
            }
            // The index tag lets FanClickListener find the topic and its cached page; the page
            // itself carries the Topic for TopicClickListener.
            fan.setTag(i);
            pageItem.setTag(topics.get(i));
            pageItem.setOnClickListener(new TopicClickListener(this));
            fan.setOnClickListener(new FanClickListener(this));
            pageViews.add(pageItem);
        }
    }

    @Override
    public void onReady() {
        if (autoScrolling) {
            // No wrap-around is needed, because getCount is Integer.MAX_VALUE and the next
            // position always maps back through the modulo.
            holder.viewPager.setCurrentItem(holder.viewPager.getCurrentItem() + 1);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With one or two cached pages the same View backs neighbouring positions (with 2 pages, p
        // and p+2 share a view), so removing it could blank the visible page; the view is left
        // attached instead.
        if (pageViews.size() > 2)
            container.removeView(pageViews.get(position % pageViews.size()));
    }

    @Override
    public int getCount() {
        // Reports an effectively endless count; with 3 pages, position 7 shows pageViews[7 % 3] =
        // pageViews[1].
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pageViews must be non-empty here, because position % 0 throws ArithmeticException.
        View view = pageViews.get(position%pageViews.size());
        //添加到容器中，要先判断该View是否已经有其他父类
        if (view.getParent() == null) {
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        }
        else if (pageViews.size() > 1) {
            container.removeView(view);
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        }
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Maps the endless position to a page, e.g. position 5 with 3 pages enables indicator
        // child 2 and disables the rest.
        int index = arg0 % pageViews.size();
        for (int i=0; i<holder.indicatorLayout.getChildCount(); i++) {
            if (i == index) {
                holder.indicatorLayout.getChildAt(i).setEnabled(true);
            }
            else {
                holder.indicatorLayout.getChildAt(i).setEnabled(false);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page View itself, so identity is the match.
        return v == o;
    }

}

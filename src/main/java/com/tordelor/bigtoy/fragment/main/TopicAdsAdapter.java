/*
 * Extends the topic list with an ads row: any topic whose mRollTopicList is non-empty is drawn as
 * a VerticalViewPager with page dots, and every other row falls back to the base adapter. It is
 * also registered as a ticking callback in the fragment's scrollables, and it uses the ticks to
 * refresh chat counts a limited number of times.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.common.upload.UploadReadyCallback;
import com.tordelor.bigtoy.view.VerticalViewPager;

class TopicAdsAdapter extends TopicListAdapter implements UploadReadyCallback {
	   
	
	final TopicFragment fragment;

	public TopicAdsAdapter(TopicFragment f, Context context) {
		super(context);
		fragment =f;
	}

	private int tickCount = 1;

	@Override
	public void onReady() {
		// Chat counts are requested on ticks 4, 8 and 12, three times in all. After that, calls do
		// nothing until resetTicks sets the count back to 1.
		if (tickCount <= 12) {
			if (tickCount % 4 == 0 && tickCount <= 12) {
				requestChatNums(getItems());
			}
			tickCount++;
		}
	}

	@Override
	public boolean isFanOnly() {
		return true;
	}

	public void resetTicks() {
		tickCount = 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks a row with at least one roll topic, and any other row keeps the type the
		// base adapter gives it.
		return (((Topic) getItem(position)).mRollTopicList != null && ((Topic) getItem(position)).mRollTopicList.size() > 0) ? 1 : super.getItemViewType(position);

	}

	@Override
	public int getViewTypeCount() {

		return 3;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			AdsHolder ads;
			if (convertView == null) {
				ads = new AdsHolder(this);
				convertView = inflater.inflate(R.layout.view_item_main_topic_ads, null);
				ads.viewPager = (VerticalViewPager) convertView.findViewById(R.id.pager);
				ads.viewPager.setOffscreenPageLimit(0);
				ads.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.point_group);
				convertView.setTag(ads);
			} else {
				ads = (AdsHolder) convertView.getTag();
			}

			// Dots are rebuilt on every bind because a recycled row may have shown a list of
			// another length. Each dot is 2.7dp square with 2dp above and below, and starts
			// disabled.
			ads.indicatorLayout.removeAllViews();

			int count = ((Topic) getItem(position)).mRollTopicList.size();
			for (int i = 0; i < count; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(2.7f), DensityUtil.dpToPx(2.7f));
				View imageView = new View(this.getContext());
				imageView.setBackgroundResource(R.drawable.point_background);
				params.setMargins(0, DensityUtil.dpToPx(2f), 0, DensityUtil
						.dpToPx(2f));
				imageView.setEnabled(false);
				ads.indicatorLayout.addView(imageView, params);
			}
			// 默认选中第一页

			ads.indicatorLayout.getChildAt(0).setEnabled(true);
			if (count == 1) {
				ads.indicatorLayout.setVisibility(View.GONE);
			} else {
				ads.indicatorLayout.setVisibility(View.VISIBLE);
			}
			// The pager adapter left from the row's earlier use stops scrolling and leaves
			// scrollables, so the fragment's ticks no longer reach it. The new adapter then takes
			// its place and is added.
			if (ads.viewPager.getAdapter() != null) {
				((TopicAdsAdapter2) ads.viewPager.getAdapter()).stopAutoScroll();
				if (fragment.scrollables != null) {
					fragment.scrollables.remove(ads.viewPager.getAdapter());
				}
			}
			TopicAdsAdapter2 adsAdapter = new TopicAdsAdapter2(this, ads);
			adsAdapter.setTopics(((Topic) getItem(position)).mRollTopicList);

			ads.viewPager.setAdapter(adsAdapter);
			adsAdapter.notifyDataSetChanged();
			fragment.scrollables.add(adsAdapter);
			ads.viewPager.setOnPageChangeListener(adsAdapter);
		} else {
			convertView = super.getView(position, convertView, parent);
		}

		return convertView;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}

}

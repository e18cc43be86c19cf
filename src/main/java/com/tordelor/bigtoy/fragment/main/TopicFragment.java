/*
 * Topic tab with a header above a paged topic list; the header holds a search bar, an add-topic
 * button and a banner. The banner, the ads adapter and each live ads pager sit in scrollables,
 * which TopicScrollHandler ticks every 4 seconds on the main thread while active is true. The list
 * loader is created in initLoader, which the banner callback calls.
 */
package com.tordelor.bigtoy.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.upload.UploadReadyCallback;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.view.eview.PagerBanner;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends AbsBasePagerFragment {

	TextView resultText;
	PullToRefreshListView listView;
	View progressView;

	/**
	 * Needs listView to be bound first. The header is fixed at 213dp tall, and the banner starts
	 * loading at once.
	 */
	void initHeader() {
		scrollables = new ArrayList<UploadReadyCallback>();
		View headerView = LayoutInflater.from(ToysApplication.instance).inflate(R.layout.view_item_main_topic_add, null);
		headerView.findViewById(R.id.topic_add).setOnClickListener(new TopicAddClickListener(this));
		headerView.findViewById(R.id.search_bar).setOnClickListener(new SearchBarClickListener(this));
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(213f)));
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);

		banner = (PagerBanner) headerView.findViewById(R.id.pager_banner);
		banner.setResultCallback(new TopicBannerCallback(this));
		scrollables.add(banner);
		banner.loadBanner();

		adsAdapter = new TopicAdsAdapter(this, this.getActivity());
		scrollables.add(adsAdapter);
	}

	public void resetAds() {
		if (adsAdapter != null) {
			adsAdapter.resetTicks();
		}
	}

	PagedListController loader;
	boolean active;

	PagerBanner banner;
	List<UploadReadyCallback> scrollables;

	/**
	 * Created with the fragment on the main looper, so ticks reach scrollables on the UI thread.
	 */
	Handler scrollHandler = new TopicScrollHandler(this, Looper.getMainLooper());

	TopicAdsAdapter adsAdapter;

	public void initLoader() {
		loader = new TopicListCallback(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		active = false;
		scrollables.clear();

	}

	@Override
	public void onHiddenChanged(boolean isHidden) {
		Logger.logDefaultError("TopicFragment onHiddenChanged " + isHidden);
		super.onHiddenChanged(isHidden);
		if (!isHidden) {
			resetAds();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		active = false;
		// Clearing active and dropping pending ticks stops the 4-second chain while the fragment
		// is paused.
		scrollHandler.removeMessages(100);
	}

	@Override
	public void onResume() {
		super.onResume();
		active = true;
		// Any pending tick is removed before one is posted 4000 ms ahead, so repeated resumes
		// leave a single chain running.
		scrollHandler.removeMessages(100);
		scrollHandler.sendEmptyMessageDelayed(100, 4000);
		if (adsAdapter != null && isVisible()) {
			adsAdapter.refresh();
		}
		resetAds();
	}
}

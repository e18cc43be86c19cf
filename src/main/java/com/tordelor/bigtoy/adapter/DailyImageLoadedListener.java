/*
 * Runs when the progress image view calls back after a daily feed's cover has loaded. It fills in
 * the captured item's title, shows the bottom bar, and loads the user avatar with the adapter's
 * circle options.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.model.DailyFeed;
import com.tordelor.bigtoy.view.eview.Dismissable;

class DailyImageLoadedListener implements Dismissable{
	
	final DailyFeedAdapter adapter;
	final DailyViewHolder holder;
	final DailyFeed item;
	
	DailyImageLoadedListener(DailyFeedAdapter adapter, DailyViewHolder holder, DailyFeed item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void dismiss() {
		holder.title.setText(item.mTitle);
		holder.bottomBar.setVisibility(View.VISIBLE);
		adapter.imageLoader.displayImage(item.mUserImg, holder.avatar, adapter.imageLoader2);	
	}

}

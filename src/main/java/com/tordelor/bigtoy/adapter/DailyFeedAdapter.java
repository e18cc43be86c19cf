/*
 * Shows daily feeds as rows whose cover loads through a ProgressImageView. The title, bottom bar
 * and avatar stay blank until the image reports it has loaded through DailyImageLoadedListener,
 * which then fills them for the item. A tap subtracts list headers from the position and opens the
 * feed detail screen with the feed id and user id.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.model.DailyFeed;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.view.eview.ProgressImageView_;

public class DailyFeedAdapter extends BaseListAdapter<DailyFeed> implements AdapterView.OnItemClickListener{

	/**
	 * Circle display options for the 40dp avatar; DailyImageLoadedListener reads them when it
	 * fills in the avatar.
	 */
	protected DisplayImageOptions imageLoader2 = ImageOptions.getCircleOptions(DensityUtil.dpToPx(40.0F));
	
	public DailyFeedAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyFeed item = getItem(position);
		DailyViewHolder holder = null;
		if(convertView == null){
			holder = new DailyViewHolder();
			convertView = inflater.inflate(R.layout.view_item_daily, null);
			holder.progressImage =(ProgressImageView_)convertView.findViewById(R.id.ProgressImageView);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_img);
			holder.title  = (TextView) convertView.findViewById(R.id.feed_title);
			holder.bottomBar = convertView.findViewById(R.id.daily_btm);
			convertView.setTag(holder);
		}
		else {
			holder = (DailyViewHolder) convertView.getTag();
		}
		// Reset first because a recycled row still shows the previous item's title, avatar and
		// bar. The new listener restores them for this item once its cover has loaded.
		holder.bottomBar.setVisibility(View.GONE);
		holder.progressImage.setLoadedListener(new DailyImageLoadedListener(this,holder,item));
		holder.avatar.setImageBitmap(null);
		holder.title.setText(null);
		holder.progressImage.setUrl(item.mImg);
		holder.progressImage.showWithOptions(displayOptions);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views, so with one header a tap at position 3 maps to
		// data item 2. Other AdapterViews pass the position unchanged.
		if(parent instanceof ListView)
			position -= ((ListView)parent).getHeaderViewsCount();
		Intent intent = new Intent(context, FeedDetailActivity_.class);
		intent.putExtra("feed_id", ((DailyFeed)getItem(position)).mFeedId);
		intent.putExtra("feed_user_id", ((DailyFeed)getItem(position)).mUserId);
		context.startActivity(intent);
	}
	
}

/*
 * Renders the pieces of one feed as small cells in a horizontal strip. "content" items show as
 * text, "image" and "album" as an 80dp thumbnail of mValue, and "video" as a thumbnail of mImg
 * inside a UserVideoSmallView. getView picks the layout from getItemViewType and reuses the holder
 * stored in a recycled view's tag.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.view.eview.UserVideoSmallView;
import com.tordelor.bigtoy.view.eview.UserVideoSmallView_;

public class TopicContentAdapter extends BaseListAdapter<FeedItem> {

	public TopicContentAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		FeedItem item = getItem(position);
		// Types map to 0 for text, 1 for image and 2 for video. Any other type returns -1, which
		// getView renders as a blank placeholder.
		if(item.mType.equals("album") || item.mType.equals("image"))
			return 1;
		else if(item.mType.equals("content"))
			return 0;
		else if(item.mType.equals("video"))
			return 2;
		else 
			return -1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		FeedItem item = getItem(position);
		ContentViewHolder holder = null;
		switch (type) {
		case 0:
			if(convertView==null){
				holder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.eview_user_commont_small, null);
				holder.text= (TextView)convertView.findViewById(R.id.user_text);
				convertView.setTag(holder);
			}
			else {
				holder = (ContentViewHolder) convertView.getTag();
			}
			holder.text.setText(item.mValue);
			break;
		case 1:
			if(convertView==null){
				convertView = inflater.inflate(R.layout.eview_user_img_small, null);
				holder = new ContentViewHolder();
				holder.image= (ImageView)convertView.findViewById(R.id.user_img);
				convertView.setTag(holder);	
			}
			else {
				holder = (ContentViewHolder) convertView.getTag();
			}
			imageLoader.displayImage(MediaUtils.buildResizedUrl(item.mValue, DensityUtil.dpToPx(80.0F),
					DensityUtil.dpToPx(80.0F), 1), holder.image, ImageOptions.getDefaultOptions());
			break;
		case 2:
			if(convertView==null){
				holder = new ContentViewHolder();
				// The video cell is built from the application instance rather than from the
				// adapter's context.
				convertView = UserVideoSmallView_.create(ToysApplication.instance);
				// The video view exposes its own ImageView, so image and video cells both bind
				// through the same holder field.
				holder.image = ((UserVideoSmallView)convertView).getImageView();	
				convertView.setTag(holder);
			}
			else {
				holder = (ContentViewHolder) convertView.getTag();
			}
			// Video cells load their preview from mImg, while image cells load from mValue.
			imageLoader.displayImage(MediaUtils.buildResizedUrl(item.mImg, DensityUtil.dpToPx(80.0F),
					DensityUtil.dpToPx(80.0F), 1), holder.image, ImageOptions.getDefaultOptions());
			break;
		default:
			if(convertView==null){
				// Unknown types get an empty View that is never bound; a recycled view passed in
				// is returned unchanged.
				convertView = new View(parent.getContext());
			}
			break;
		}
		return convertView;
	}
	
}

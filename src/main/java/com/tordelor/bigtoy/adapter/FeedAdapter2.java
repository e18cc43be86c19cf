/*
 * List adapter that draws each media item as a photo, text or video row, picking the layout from
 * the item's type string and reusing recycled rows through a FeedViewHolder kept as the view tag.
 * Photo and video covers load asynchronously from local file paths, and their callbacks
 * (PartsLoadCallback, ImageLoadCallback) finish the row when the bitmap arrives. Playback state
 * sits in public fields shared with those callbacks and the video listeners. Tapping play records
 * the position and rebinds the list so that row's callback takes over the VideoView. Scrolling the
 * row away or reaching the end calls stopVideo, which resets the state.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewRight;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scroll listener so that onScroll can stop playback when the playing row leaves
 * the screen.
 */
public class FeedAdapter2 extends BaseListAdapter<MediaItem> implements
		AbsListView.OnScrollListener {

	/**
	 * Adapter position whose video should play, or -1 for none; ImageLoadCallback compares its own
	 * bound position against this value.
	 */
	public int playingPosition = -1;
	/**
	 * onClick resets this to -1. ImageLoadCallback starts an already loaded video directly,
	 * without setting a new path, only when this is above zero and pendingPlay is true.
	 */
	public int tappedPosition = -1;
	/**
	 * VideoView currently in use, taken from the playing row's holder by ImageLoadCallback;
	 * stopVideo does nothing while it is null.
	 */
	public VideoView videoView;
	/**
	 * The playing row's spinner and cover image, both set by ImageLoadCallback; stopVideo hides
	 * the spinner and shows the cover again.
	 */
	public ProgressBar videoProgress;
	public ImageView playIcon;

	/**
	 * isPlaying gates onScroll, onPrepared and onInfo; onClick and ImageLoadCallback set it true,
	 * and stopVideo clears both flags.
	 */
	public boolean pendingPlay = false;
	public boolean isPlaying = false;
	
	/**
	 * Replaces the inherited displayOptions with ImageOptions.getMemoryOptions(), which both
	 * image-loading bind methods use.
	 */
	public FeedAdapter2(Context context) {
		super(context);
		
		displayOptions = ImageOptions.getMemoryOptions();
	}
	
	/**
	 * The holder here fills only mainText, so a recycled text row must only be reused as a text
	 * row, which the separate view type ensures.
	 */
	public View bindTextItem(View convertView, MediaItem item) {
		FeedViewHolder holder;

		if (convertView == null) {
			holder = new FeedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_item_feed_show_text, null);
			
			holder.mainText = (TextView)convertView.findViewById(R.id.feed_main_text);
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder)convertView.getTag();
		}
		
		holder.tag = item;
		// Short text is centered, text filling the row is left-aligned
		if (holder.mainText.getPaint().measureText(item.mValue) < DeviceInfo.screenWidth - DensityUtil.dpToPx(60.0f)) {
			holder.mainText.setGravity(Gravity.CENTER);
		} else {
			holder.mainText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		holder.mainText.setText(item.mValue);
		
		return convertView;
	}
	

	/**
	 * Sizes the cover from item.img, then loads it; every playback decision waits for
	 * ImageLoadCallback to run after the cover arrives.
	 */
	public View bindVideoItem(View convertView, MediaItem item, final int position) {
		FeedViewHolder holder;
		
		if (convertView == null) {
			holder = new FeedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_item_feed_show_vedio, null);
			
			holder.mainImage = (ImageView)convertView.findViewById(R.id.feed_main_img);
			holder.playButton = (ImageView)convertView.findViewById(R.id.feed_main_img_start);
			holder.videoView = (VideoView)convertView.findViewById(R.id.feed_main_video);
			holder.videoProgress = (ProgressBar)convertView.findViewById(R.id.progressbar);
			holder.videoLayout = (ViewGroup)convertView.findViewById(R.id.feed_show_video);
			
			holder.loadingLayout = (ViewGroup)convertView.findViewById(R.id.image_loading_layout);
			holder.loadingProgress = (ProgressBar)holder.loadingLayout.findViewById(R.id.image_loading_progress);

			// The listener is wired once per inflated row, while the position tag is refreshed on
			// every bind so onClick reads the current row.
			holder.playButton.setOnClickListener(this);
			
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder)convertView.getTag();
		}

		holder.tag = item;
		holder.playButton.setTag(position);
		holder.playButton.setVisibility(View.VISIBLE);
		holder.mainImage.setVisibility(View.VISIBLE);
	
		int []sizeArr = MediaUtils.getImageSize(item.img);
		// Ratio is sizeArr[1] over sizeArr[0], scaled by screen width: values 720 and 1280 give
		// 0.5625, and on a 1080-pixel screen the height is 607 after truncation.
		float ratio = sizeArr[1] / (sizeArr[0] * 1.0f);
		ViewGroup.LayoutParams lp = holder.mainImage.getLayoutParams();
		lp.height = (int)(ratio * DeviceInfo.screenWidth);
		holder.mainImage.setLayoutParams(lp);		
		
		
		String url = "file://" + item.img;
		holder.mainImage.setTag(url);
		// Stays hidden until the cover loads; ImageLoadCallback shows it again for rows that are
		// not playing.
		holder.playButton.setVisibility(View.INVISIBLE);

        // A new callback per bind captures this position, holder and item, so a late load still
        // refers to the values from its own bind.
        ImageLoadCallback callback = new ImageLoadCallback(this, holder.mainImage, holder.loadingLayout, holder.loadingProgress,
                position, holder, item);
        imageLoader.displayImage(url, holder.mainImage, displayOptions, callback, callback);
		
		return convertView;
	}
	
	
	/**
	 * Shows or hides the caption, sizes the image by aspect ratio, clears old part labels, then
	 * starts the load whose callback adds this item's labels.
	 */
	public View bindPhotoItem(View convertView, MediaItem item) {
		FeedViewHolder holder;		

		if (convertView == null) {
			holder = new FeedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_item_feed_show_photo, null);
			
			holder.contentLayout = (FrameLayout)convertView.findViewById(R.id.content_layout);
			holder.mainImage = (ImageView)convertView.findViewById(R.id.feed_main_img);
			holder.titleText = (EmojiTextView)convertView.findViewById(R.id.feed_main_img_title);
			
			holder.loadingLayout = (ViewGroup)convertView.findViewById(R.id.image_loading_layout);
			holder.loadingProgress = (ProgressBar)holder.loadingLayout.findViewById(R.id.image_loading_progress);

			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder)convertView.getTag();
		}

		holder.tag = item;
		if (TextUtils.isEmpty(item.mTitle)) {
			holder.titleText.setVisibility(View.GONE);
		} else {
			holder.titleText.setVisibility(View.VISIBLE);			
			holder.titleText.setText(item.mTitle);
		}
		
		int []sizeArr = MediaUtils.getImageSize(item.mValue);
		float ratio = sizeArr[1] / (sizeArr[0] * 1.0f);
		ViewGroup.LayoutParams lp = holder.mainImage.getLayoutParams();
		// Displayed height goes to PartsLoadCallback so label y-fractions scale to the image as
		// shown, not to the bitmap.
		int imageHeight = lp.height = (int)(ratio * DeviceInfo.screenWidth);
		holder.mainImage.setLayoutParams(lp);
		
		// Drop part labels left over from a recycled view
		List<View> removeViewList = new ArrayList<View>();
		for (int i = 0; i < holder.contentLayout.getChildCount(); i++) {
			if (holder.contentLayout.getChildAt(i) instanceof PartViewLeft
					|| holder.contentLayout.getChildAt(i) instanceof PartViewRight) {
				removeViewList.add(holder.contentLayout.getChildAt(i));
			}
		}
		for (View view : removeViewList) {
			holder.contentLayout.removeView(view);
		}
		
		// PartsLoadCallback compares the loaded URI with this tag and drops the result if the row
		// has been rebound since.
		String url = "file://" + item.mValue;
		holder.mainImage.setTag(url);
		
        int imgHeight = imageHeight; 
		PartsLoadCallback callback = new PartsLoadCallback(this, holder.mainImage, holder.loadingLayout, holder.loadingProgress, holder, item, imgHeight);			
        imageLoader.displayImage(url, holder.mainImage, displayOptions, callback, callback);
        
		return convertView;
	}
	
	
	/**
	 * Rewinds and stops the held VideoView, clears playingPosition and both flags, and restores
	 * the cover. The view references stay set, so a later call acts on the same view again.
	 */
	public void stopVideo() {
		if (videoView != null) {
			videoView.seekTo(0);
			videoView.stopPlayback();
			playingPosition = -1;
			pendingPlay = false;
			isPlaying = false;
			
			if (videoProgress != null) {
				videoProgress.setVisibility(View.INVISIBLE);
			}

			if (playIcon != null) {
				playIcon.setVisibility(View.VISIBLE);
			}
		}
	}
	

	/**
	 * Must cover the three values getItemViewType returns (0, 1, 2) so each recycled row is handed
	 * back only to a bind of the same layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		MediaItem item = getItem(position);
		
		// The constant comes first, so a null mType falls through to the text type instead of
		// throwing.
		if ("video".equals(item.mType)) {
			return 2;
			
		} else if ("image".equals(item.mType)) {
			return 0;
			
		} else {
			return 1;
		}
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view stays null only for a type outside 0–2, which getItemViewType never returns.
		View view = null;
		
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			view = bindPhotoItem(convertView, getItem(position));
			break;
			
		case 1:
			view = bindTextItem(convertView, getItem(position));
			break;
			
		case 2:
			view = bindVideoItem(convertView, getItem(position), position);
			break;
			
		default:
			break;
		}
		
		return view;
	}
	

	@Override
	public void onClick(View v) {
		// The parent's click handling runs first for every click; a play tap then records the
		// position and rebinds all rows so the video row's callback takes over.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.feed_main_img_start:
			// The tag is the Integer position set at bind time.
			playingPosition = (Integer) v.getTag();
			tappedPosition = -1;
			isPlaying = true;
			notifyDataSetChanged();
			break;

		default:
			break;
		}
	}


	/**
	 * Scroll state is ignored; only onScroll checks whether the playing row is visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stop playback once the playing item leaves the visible range
		if (isPlaying) {
			// With 5 as the first visible row and 4 rows visible, rows 5–8 are on screen, so a
			// playing position of 4 or 9 triggers stopVideo.
			if (firstVisibleItem > playingPosition
					|| firstVisibleItem + visibleItemCount <= playingPosition) {
				stopVideo();
			}
		}
	}

}

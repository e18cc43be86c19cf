/*
 * Runs a chat screen in one of two modes chosen by type. In "private" mode updateView hides the
 * feed strip and turns pulling off; in "comment" mode it shows the strip and loads messages for
 * feedId through ActionService. The strip holds up to five previews of currentFeed, and the
 * previous and next buttons shift a three-slot window of prevFeed, currentFeed and nextFeed, clear
 * the list, redraw the strip and request the new feed. Every request reports to the same
 * loadCallback, built with this fragment. The type, user and feed id setters must run before the
 * view is bound, because updateView reads them then.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.adapter.FeedListAdapter;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.action.ActionService;
import com.tordelor.bigtoy.common.action.UserRequestCallback;
import com.tordelor.bigtoy.model.FeedRequest;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.entity.ChatMessageItem;
import com.tordelor.bigtoy.model.entity.ChatType;
import com.tordelor.bigtoy.model.entity.FeedInfo;
import com.tordelor.bigtoy.model.entity.FeedPreview;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.AppUtils;
import com.tordelor.bigtoy.util.ImageUrlHelper;
import com.tordelor.bigtoy.view.refrash.RefreshMode;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import java.util.List;

public class IMFragment extends Fragment {

	public ListView refreshList;

	TextView titleText;

	TextView resultText;

	ImageButton prevFeedButton;
	ImageButton nextFeedButton;

	LinearLayout feedInfoLayout;
	LinearLayout feedInfoDetailLayout;

	SwipeRefreshAndLoadLayout swipeContainer;

	View progressView;

	/**
	 * Set only through setLoading; while true, updateView starts no load and leaves the strip as
	 * it is.
	 */
	private boolean loading = false;
	
	
	boolean hasMore;
	
	
	/**
	 * A null or unknown type matches neither branch, and only the touch listener is set.
	 */
	void updateView() {
		if (StringUtils.isEqual("comment", type) && !loading) {
			loadMessages();
		} else if (StringUtils.isEqual("private", type) && !loading) {
			hideFeedInfo();
		}
		refreshList.setOnTouchListener(new RefreshListTouchListener(this));
	}
	
	String type;
	UserInfo currentUser;

	UserInfo targetUser;

	public void setCurrentUser(UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	private Long feedId;

	FeedListAdapter feedAdapter;

	/**
	 * Window of feeds around the one shown; after each move the vacated slot is null until
	 * something sets it again, so the matching button call does nothing in the meantime.
	 */
	FeedInfo currentFeed, nextFeed, prevFeed;

	/**
	 * Shared Universal Image Loader instance used for the preview thumbnails.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built with this fragment; hideFeedInfo disables pulling on it in private mode.
	 */
	public PullRefreshHelper refreshHelper = new IMRefreshHelper(this);

	public void setType(String type) {
		this.type = type;
	}

	public void setFeedId(Long feedId) {
		this.feedId = feedId;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Needs currentUser and targetUser set, since both ids are read without checks; the next value
	 * and the two trailing arguments are passed on as they are.
	 */
	public void loadMessages() {
		feedInfoLayout.setVisibility(View.VISIBLE);
		FeedRequest request = new FeedRequest();
		request.mUserId = currentUser.mUserId;
		request.toUserId = targetUser.mUserId;
		request.feedId = feedId;
		request.next = 3;
		ActionService.requestFeed(loadCallback, request, 2,
				0);
	}
	
	public void setTargetUser(UserInfo targetUser) {
		this.targetUser = targetUser;
	}
	
	public void hideFeedInfo() {
		feedInfoLayout.setVisibility(View.GONE);
		// Stops any running refresh and resets the mode and scroll offset, so the list sits at its
		// start with pulling off.
		refreshHelper.setPullEnabled(false);
		refreshHelper.stop();
		refreshHelper.setMode(RefreshMode.PULL_FROM_START);
		refreshHelper.setScrollOffset(0, 0, 0);
	}

	private ChatMessageItem buildMessage(ChatMessage data) {
		ChatMessageItem resut = new ChatMessageItem();
		resut.createTime = data.time;
		resut.content = data.msg;
		resut.toUserId = data.userId;
		if (data.userId != null
				&& data.userId.longValue() == currentUser.mUserId.longValue()) {
			if (StringUtils.isEqual(data.type, "c")) {
				resut.type = ChatType.IMLikeCommentMe;
			} else {
				resut.type = ChatType.IMLikeFeedMe;
			}
			resut.toThumbnail = currentUser.mThumbnail;

		} else {
			if (StringUtils.isEqual(data.type, "c")) {
				resut.type = ChatType.IMLikeCommentOther;
			} else {
				resut.type = ChatType.IMLikeFeedOther;
			}
			resut.toThumbnail = targetUser.mThumbnail;
		}

		return resut;
	}

	/**
	 * Example: with prev A, current B and next C, a call leaves prev B, current C, next null and
	 * feedId C, then requests C with next 0. The next button is shown and the prev button hidden,
	 * and the list is cleared before the request so entries of B do not show while C loads.
	 */
	public void loadNextFeed() {
		if (nextFeed != null) {
			FeedRequest suRequest = new FeedRequest();
			suRequest.mUserId = currentUser.mUserId;
			suRequest.toUserId = targetUser.mUserId;
			suRequest.feedId = nextFeed.mFeedId;
			suRequest.next = 0;
			feedId = nextFeed.mFeedId;
			prevFeed = currentFeed;
			currentFeed = nextFeed;
			nextFeed = null;
			nextFeedButton.setVisibility(View.VISIBLE);
			prevFeedButton.setVisibility(View.INVISIBLE);
			if (feedAdapter != null) {
				feedAdapter.clear();
				feedAdapter.notifyDataSetChanged();
			}
			refreshPreview();
			ActionService.requestFeed(loadCallback, suRequest,
					2, 0);
		}
	}

	/**
	 * Mirror of loadNextFeed: with prev A and current B, a call leaves next B, current A, prev
	 * null and feedId A, then requests A with next 1; the prev button is shown and the next button
	 * hidden.
	 */
	public void loadPrevFeed() {
		if (prevFeed != null) {
			FeedRequest suRequest = new FeedRequest();
			suRequest.mUserId = currentUser.mUserId;
			suRequest.toUserId = targetUser.mUserId;
			suRequest.feedId = prevFeed.mFeedId;
			suRequest.next = 1;
			feedId = prevFeed.mFeedId;
			nextFeed = currentFeed;
			currentFeed = prevFeed;
			prevFeed = null;
			prevFeedButton.setVisibility(View.VISIBLE);
			nextFeedButton.setVisibility(View.INVISIBLE);
			if (feedAdapter != null) {
				feedAdapter.clear();
				feedAdapter.notifyDataSetChanged();
			}
			refreshPreview();
			ActionService.requestFeed(loadCallback, suRequest,
					2, 0);
		}
	}

	/**
	 * Reads currentFeed without a check, so it must be set; the activity starts from the
	 * application context, which needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public void openFeedDetail() {
		Long feedId = currentFeed.mFeedId;
		Intent feedDetailIntent = new Intent(ToysApplication.context,
				FeedDetailActivity_.class);
		feedDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		feedDetailIntent.putExtra("feed_id", feedId);
		ToysApplication.context.startActivity(feedDetailIntent);
	}

	/**
	 * An image preview shows the thumbnail of mValue; a video preview shows the thumbnail of mImg
	 * with a video overlay stacked on it at the same size inside one RelativeLayout. A "content"
	 * preview becomes a small text box of at most three lines cut with an ellipsis, and any other
	 * type adds nothing. Thumbnails are requested at 40dp square to match the view.
	 */
	private void addFeedPreview(FeedPreview previewInfo) {
		if (previewInfo != null
				&& StringUtils.isEqual(previewInfo.mType, "image")
				|| StringUtils.isEqual(previewInfo.mType, "video")) {
			int iconSize = AppUtils.dpToPx(40.0F);
			int padding = AppUtils.dpToPx(2.0F);
			RelativeLayout feedPreview = new RelativeLayout(
					ToysApplication.context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.height = iconSize;
			params.width = iconSize;
			params.rightMargin = 2;

			// Views built on the activity are skipped once the fragment is detached, leaving an
			// empty container in the row.
			if (getActivity() != null) {
				ImageView icon = new ImageView(getActivity());
				icon.setLayoutParams(params);
				icon.setPadding(padding, 0, padding, 0);
				String url = previewInfo.mValue;
				if (StringUtils.isEqual(previewInfo.mType, "video")) {
					url = previewInfo.mImg;
				}
				imageLoader.displayImage(ImageUrlHelper.getThumbnailUrl(url,
						AppUtils.dpToPx(40.0F), AppUtils.dpToPx(40.0F),
						1), icon,
						ToysApplication.getDisplayOptions());
				feedPreview.addView(icon);
			}

			if (StringUtils.isEqual(previewInfo.mType, "video")) {
				if (getActivity() != null) {
					ImageView videoBg = new ImageView(getActivity());
					videoBg.setPadding(padding, 0, padding, 0);
					videoBg.setLayoutParams(params);
					videoBg.setImageResource(R.drawable.vedio_bg);
					feedPreview.addView(videoBg);
				}
			}
			feedInfoDetailLayout.addView(feedPreview);
		} else if (StringUtils.isEqual(previewInfo.mType, "content")) {
			TextView info = new TextView(ToysApplication.context);
			info.setLayoutParams(createIconParams());
			info.setText(previewInfo.mValue);
			info.setTextSize(8.0f);
			info.setMaxLines(3);
			info.setEllipsize(TextUtils.TruncateAt.END);
			info.setBackgroundResource(R.color.comment_msg_feed_info_item_textview_bg);
			feedInfoDetailLayout.addView(info);
		}
	}

	/**
	 * One callback object serves the initial load and both feed moves.
	 */
	UserRequestCallback loadCallback = new FeedLoadCallback(this);

	/**
	 * Example: a feed with 3 previews gets 3 preview views and 2 dotted placeholders; with 7 only
	 * the first 5 are shown and none are padded; a null current feed or an empty list leaves the
	 * row empty without placeholders.
	 */
	final void refreshPreview() {
		feedInfoDetailLayout.removeAllViews();
		List<FeedPreview> list = currentFeed == null ? null : currentFeed.mFeedMainList;
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size() && i < 5; i++) {
			FeedPreview previewInfo = list.get(i);
			addFeedPreview(previewInfo);
		}

		// pad the preview row up to five slots
		if (list.size() < 5) {
			// The bound reads list.size(), which does not change during the loop, so exactly 5
			// minus the size placeholders are added.
			for (int i = 0; i < 5 - list.size(); i++) {
				addPlaceholder();
			}
		}
	}

	/**
	 * Skipped when detached, so the row can then hold fewer than five slots.
	 */
	private void addPlaceholder() {
		if (getActivity() != null) {
			LinearLayout.LayoutParams params = createIconParams();
			ImageView icon = new ImageView(getActivity());
			icon.setLayoutParams(params);
			icon.setImageResource(R.drawable.dotted);
			icon.setVisibility(View.VISIBLE);
			feedInfoDetailLayout.addView(icon);
		}
	}

	/**
	 * 40dp square with 4 raw pixels, not dp, of margin on each side; used by both placeholders and
	 * text previews.
	 */
	private LinearLayout.LayoutParams createIconParams() {
		int iconSize = AppUtils.dpToPx(40.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				iconSize, iconSize);
		params.setMargins(4, 0, 4, 0);
		return params;
	}
	

	public boolean hasMore() {
		return hasMore;
	}
	
	public FeedListAdapter getFeedAdapter() {
		return feedAdapter;
	}
	
	public ListView getRefreshList() {
		return refreshList;
	}
	
	public FeedInfo getCurrentFeed() {
		return currentFeed;
	}
	
	public Long getFeedId() {
		return feedId;
	}
	
	public PullRefreshHelper getRefreshHelper() {
		return refreshHelper;
	}
}

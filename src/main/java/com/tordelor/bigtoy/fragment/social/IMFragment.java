/*
 * Pager page that shows a conversation with another user in one of two modes chosen by setType. In
 * "comment" mode it shows a strip with up to five items of the current feed, requests that feed's
 * dialogue through RemoteApi.dialogFeed, and moves between feeds with the prev and next buttons.
 * In "private" mode it hides the strip and starts the paged message loader. initLoaders runs once
 * the view fields are bound and starts whichever mode applies unless skipAutoLoad is set. user,
 * targetUser, feedId and type must be set before that, because the load methods read them
 * unchecked.
 */
package com.tordelor.bigtoy.fragment.social;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.CommentType;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.ImageInfo;
import com.tordelor.bigtoy.model.LikeItem;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.ChatListRequest2;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.adapter.ChatMessageAdapter;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 互动界面
 */
public class IMFragment extends AbsBasePagerFragment {
	public PullToRefreshListView listView;
	TextView resultText;
	View progressView;
	PagedListController loader;

	ResultCallback responseCallback;
	LinearLayout feedInfoLayout;
	ImageButton prevButton;
	LinearLayout feedInfoDetailLayout;
	ImageButton nextButton;
	TextView titleText;
	boolean active;
	boolean loaded2;
	String type;

	UserInfo user;
	UserInfo targetUser;
	private Long feedId;

	ChatMessageAdapter adapter;
	/**
	 * currentFeed, nextFeed and prevFeed form a sliding window: a step moves the old current feed
	 * into the slot behind it and empties the slot ahead, so after one step only the way back is
	 * offered.
	 */
	FeedItem2 currentFeed;
	FeedItem2 nextFeed;
	FeedItem2 prevFeed;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * When true, initLoaders builds the loader and callback but starts neither mode.
	 */
	private boolean skipAutoLoad;

	@Override
    public void onPageShown(int page) {

    }

	/**
	 * Appends one outgoing image row per picked file, each from the current user, and keeps the
	 * MediaItem in reSendObject; this method makes no network call.
	 */
	public void sendImageMessages(ArrayList<MediaItem> items) {

		((ListView) listView.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		ArrayList<ChatMessage2> list = new ArrayList<ChatMessage2>();
		for (int i = 0; i < items.size(); i++) {
			MediaItem item = items.get(i);
			ChatMessage2 ret = new ChatMessage2();
			ret.mThumbnail = ToysApplication.getCurrentUser().mThumbnail;
			ret.mUserName = ToysApplication.getCurrentUser().mNickName;
			ret.mUserId = ToysApplication.getCurrentUser().mUserId;
			ret.msgType = CommentType.IMCommentMe;
			ret.mIMImageInfo = new ImageInfo();
			try {
				// With inJustDecodeBounds, the decode fills only outWidth and outHeight and reads
				// no pixels.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;

				FileInputStream is = new FileInputStream(new File(item.mValue));
				BitmapFactory.decodeStream(is, null, opts);
				is.close();

				int wd = opts.outWidth;
				int ht = opts.outHeight;

				// An EXIF rotation of 90 or 270 swaps the two sides, so the scale uses the width
				// as displayed.
				if (MediaUtils.readExifRotation(item.mValue) % 180 != 0) {
					wd = opts.outHeight;
					ht = opts.outWidth;
				}
				// The height is scaled to a bubble 90 dp wide: a 1200x1600 photo at density 2
				// gives 180 px, so r is 0.15 and ht is 240.
				float r = DensityUtil.dpToPx(90.0F) / (float) wd;
				ret.mIMImageInfo.ht = (int) (ht * r);
			} catch (Exception e) {
				// Any read failure, such as a missing file, leaves the height at 0 while the width
				// is still set to 90 dp.
				ret.mIMImageInfo.ht = 0;
			}

			ret.mIMImageInfo.wd = DensityUtil.dpToPx(90.0F);
			ret.mIMImageInfo.mTp = "img";
			ret.mIMImageInfo.sURL = item.mValue;
			ret.reSendObject = item;
			list.add(ret);
		}

		adapter.addItems(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * ChatListLoader calls this after binding the first page, so the listener is registered on the
	 * inner ListView from then on.
	 */
	final void registerLayoutListener() {
		ViewTreeObserver vto = ((ListView) listView.getRefreshableView()).getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ScrollBottomLayoutListener(this));
	}

	/**
	 * Appends one 40 dp tile for a feed item to the strip. Image and video items show a resized
	 * thumbnail, and videos use mImg and get a second view with vedio_bg. Content items show up to
	 * three lines of text, and any other type adds nothing.
	 */
	private void addFeedElement(FeedItem item) {

		if (item != null && StringUtils.equals(item.mType, "image") || StringUtils.equals(item.mType, "video")) {

			int wd = DensityUtil.dpToPx(40.0F);
			int margin = DensityUtil.dpToPx(2.0F);
			// The thumbnail and the video layer share this RelativeLayout and the same params, so
			// both sit at the top left and the second covers the first.
			RelativeLayout width = new RelativeLayout(ToysApplication.instance);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.height = wd;
			params.width = wd;
			params.rightMargin = 2;

			if (getActivity() != null) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(params);
				imageView.setPadding(margin, 0, margin, 0);
				String url = item.mValue;
				if (StringUtils.equals(item.mType, "video")) {
					url = item.mImg;
				}
				imageLoader.displayImage(MediaUtils.buildResizedUrl(url, DensityUtil.dpToPx(40.0F), DensityUtil.dpToPx(40.0F), 1),
						imageView, ImageOptions.getDefaultOptions());
				width.addView(imageView);
			}

			if (StringUtils.equals(item.mType, "video") && getActivity() != null) {
				ImageView vedio = new ImageView(getActivity());
				vedio.setPadding(margin, 0, margin, 0);
				vedio.setLayoutParams(params);
				vedio.setImageResource(R.drawable.vedio_bg);
				width.addView(vedio);
			}
			feedInfoDetailLayout.addView(width);

		} else if (StringUtils.equals(item.mType, "content")) {
			TextView content = new TextView(ToysApplication.instance);

			content.setLayoutParams(createItemParams());
			content.setText(item.mValue);
			// The one-argument setTextSize takes sp units.
			content.setTextSize(6);
			content.setTextColor(Color.parseColor("#393939"));
			content.setPadding(DensityUtil.dpToPx(3.0F), DensityUtil.dpToPx(3.0F), DensityUtil.dpToPx(3.0F), DensityUtil.dpToPx(3.0F));
			content.setMaxLines(3);
			content.setEllipsize(TextUtils.TruncateAt.END);
			content.setBackgroundResource(R.color.comment_msg_feed_info_item_textview_bg);
			feedInfoDetailLayout.addView(content);
		}
	}

	/**
	 * Measures each row in turn and reports whether the rows are taller in total than the list.
	 * With an 800 px list and 300 px rows, three rows reach 900 and it returns true at the third,
	 * while two rows total 600 and give false. A list not yet laid out has height 0, so any single
	 * row makes it count as filled.
	 */
	static boolean isListFilled(ListView listView) {
		boolean result = false;
		int h = listView.getHeight();

		ListAdapter adapter = listView.getAdapter();

		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			// The list's own header and footer are no rows: new params would file them under row type 0.
			if (adapter.getItemViewType(i) == ListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				continue;
			}
			View listItem = adapter.getView(i, null, listView);
			listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// measure(0, 0) passes UNSPECIFIED specs, so each row takes its natural height
			// whatever the list's width.
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

			if (h <= totalHeight) {
				return true;
			}
		}

		if (totalHeight <= h) {
			result = false;
		} else {
			result = true;
		}

		return result;

	}

	/**
	 * Rebuilds the loader and feed callback each time the views are bound, then starts comment or
	 * private mode; any other type starts nothing, but the touch listener is still installed.
	 */
	void initLoaders() {
		loader = new MessageListLoader(this, false);

		responseCallback = new FeedDetailCallback(this);

		if (StringUtils.equals("comment", type) && !skipAutoLoad) {
			loadComments();
		} else if (StringUtils.equals("private", type) && !skipAutoLoad) {
			showPrivateView();
		}

		ListView list = listView.getRefreshableView();

		list.setOnTouchListener(new ActivityTouchListener(this));
	}

	/**
	 * Rebuilds the strip from currentFeed with at most the first five items, then adds dotted
	 * placeholders up to five slots: two items give two tiles and three placeholders. A null or
	 * empty list leaves the strip with no tiles and no placeholders.
	 */
	final void fillFeedDetail() {
		feedInfoDetailLayout.removeAllViews();
		List<FeedItem> feedItems = currentFeed == null ? null : currentFeed.mFeedMainList;
		if (feedItems == null || feedItems.size() == 0) {
			return;
		}
		for (int i = 0; i < feedItems.size() && i < 5; i++) {
			FeedItem item = feedItems.get(i);
			addFeedElement(item);
		}
		if (feedItems.size() < 5) {
			for (int i = 0; i < (5 - feedItems.size()); i++) {
				addPlaceholder();
			}
		}
	}

	private void addPlaceholder() {
		// No placeholder is added while the fragment is detached.
		if (getActivity() != null) {
			LinearLayout.LayoutParams p = createItemParams();
			ImageView iamgeView = new ImageView(getActivity());
			iamgeView.setLayoutParams(p);
			iamgeView.setImageResource(R.drawable.dotted);
			iamgeView.setVisibility(View.VISIBLE);
			feedInfoDetailLayout.addView(iamgeView);
		}
	}

	private LinearLayout.LayoutParams createItemParams() {
		int wd = DensityUtil.dpToPx(40.0F);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(wd, wd);
		// The size is in dp, but these margins are raw pixels.
		p.setMargins(4, 0, 4, 0);
		return p;
	}

	/**
	 * Turns a like record into a chat row. A userId equal to the current user's id picks the "Me"
	 * types and user's thumbnail, and any other userId, null included, picks the "Other" types and
	 * targetUser's thumbnail. Type "c" marks a comment like, and any other type a feed like.
	 */
	ChatMessage2 toIMMessage(LikeItem item) {
		ChatMessage2 msg = new ChatMessage2();
		msg.mCreateTime = item.time;
		msg.mContent = item.msg;
		msg.toUserId = item.userId;
		if (item.userId != null && item.userId.longValue() == user.mUserId.longValue()) {
			if (StringUtils.equals(item.type, "c")) {
				msg.msgType = CommentType.IMLikeCommentMe;
			} else {
				msg.msgType = CommentType.IMLikeFeedMe;
			}
			msg.toThumbnail = user.mThumbnail;
		} else {
			if (StringUtils.equals(item.type, "c")) {
				msg.msgType = CommentType.IMLikeCommentOther;
			} else {
				msg.msgType = CommentType.IMLikeFeedOther;
			}
			msg.toThumbnail = targetUser.mThumbnail;
		}
		return msg;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setTargetUser(UserInfo targetUser) {
		this.targetUser = targetUser;
	}

	public void setFeedId(Long feedId) {
		this.feedId = feedId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSkipAutoLoad(boolean skipAutoLoad) {
		this.skipAutoLoad = skipAutoLoad;
	}

	/**
	 * The response goes to the callback built in initLoaders, so this must run after it; next is 3
	 * here, while showNextFeed sends 0 and showPrevFeed sends 1.
	 */
	public void loadComments() {
		feedInfoLayout.setVisibility(View.VISIBLE);
		ChatListRequest2 request = new ChatListRequest2();
		request.mUserId = user.mUserId;
		request.toUserId = targetUser.mUserId;

		request.feedId = feedId;
		request.next = 3;
		RemoteApi.dialogFeed(responseCallback, request, 2, 0);
	}

	/**
	 * Starts the loader's first load, state 0, with both ids at 0.
	 */
	public void showPrivateView() {
		feedInfoLayout.setVisibility(View.GONE);
		loader.startLoad(0, 0, 0);
	}

	/**
	 * Does nothing without a nextFeed. Otherwise it builds the request from nextFeed and then
	 * slides the window forward: current becomes prev, next becomes current, next is cleared. It
	 * clears the rows, redraws the strip and sends the request with next 0.
	 */
	public void showNextFeed() {

		if (nextFeed != null) {
			ChatListRequest2 request = new ChatListRequest2();
			request.mUserId = user.mUserId;
			request.toUserId = targetUser.mUserId;
			request.feedId = nextFeed.mFeedId;
			request.next = 0;

			feedId = nextFeed.mFeedId;
			prevFeed = currentFeed;
			currentFeed = nextFeed;
			nextFeed = null;

			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);

			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			fillFeedDetail();

			RemoteApi.dialogFeed(responseCallback, request, 2, 0);
		}
	}

	/**
	 * Mirrors showNextFeed: prev becomes current, the old current becomes next, and the request is
	 * sent with next 1.
	 */
	public void showPrevFeed() {
		if (prevFeed != null) {
			ChatListRequest2 request = new ChatListRequest2();
			request.mUserId = user.mUserId;
			request.toUserId = targetUser.mUserId;
			request.feedId = prevFeed.mFeedId;
			request.next = 1;

			feedId = prevFeed.mFeedId;
			nextFeed = currentFeed;
			currentFeed = prevFeed;
			prevFeed = null;

			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			fillFeedDetail();
			RemoteApi.dialogFeed(responseCallback, request, 2, 0);
		}
	}

	/**
	 * Needs a currentFeed and an attached activity, since both are used without a check.
	 */
	public void openFeedDetail() {
		Long feedId = currentFeed.mFeedId;
		Intent intent = new Intent(ToysApplication.instance, FeedDetailActivity_.class);
		intent.putExtra("feed_id", feedId);
		getActivity().startActivity(intent);
	}

	public boolean isActive() {
		return active;
	}

	public ChatMessageAdapter getAdapter() {
		return adapter;
	}

	public FeedItem2 getCurrentFeed() {
		return currentFeed;
	}

	public Long getFeedId() {
		return feedId;
	}
}

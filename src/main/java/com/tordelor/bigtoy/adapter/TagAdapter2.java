/*
 * Binds each feed item to a row layout chosen by its view type, reusing the holder stored in a
 * recycled row. A single onClick switch routes footer and comment clicks to the detail activity,
 * the share and more dialogs, the friend screen or RemoteApi. Playback is coordinated through
 * shared fields: onClick records the chosen row and calls notifyDataSetChanged. bindVideo then
 * hands that row's VideoView to videoView while its cover loads, and onVideoCompleted or release
 * put every flag back. Comment rows carry their list position in view tags, so each comment action
 * looks the comment up from the current items.
 */
package com.tordelor.bigtoy.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageLoadingProgress;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.content.request.CommentRequest2;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.util.TimeFormatter;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewLeft_;
import com.tordelor.bigtoy.view.eview.PartViewRight;
import com.tordelor.bigtoy.view.eview.PartViewRight_;

import java.util.List;

/**
 * Rows of the feed detail screen by FeedItem.mViewType: the feed's photos (2), texts (3) and videos
 * (4), the footer (1) with its topics, counts and action bar, then the comments (5). One video plays
 * at a time, and the fields below track it.
 */
public class TagAdapter2 extends BaseListAdapter<FeedItem> implements View.OnClickListener {

	/**
	 * Row whose video plays or was paused by scrolling away, or -1.
	 */
	public int playingPosition = AdapterView.INVALID_POSITION;
	/**
	 * Row chosen to play; VideoPrepareLoadListener starts it when the row binds.
	 */
	int selectedPosition = AdapterView.INVALID_POSITION;
	public int savedPosition;
	public boolean isPlaying;
	boolean playing;
	boolean pendingStart;
	/**
	 * This class never sets it to true; bindVideo reads it to hold back a selected row, and
	 * onClick and onVideoCompleted clear it.
	 */
	public boolean videoPaused;
	/**
	 * The player of the selected row, taken by bindVideo each time that row binds, recycled views
	 * included; onVideoCompleted does not clear it.
	 */
	public VideoView videoView;

	/**
	 * release stops playback through this player when it is set.
	 */
	VideoView currentVideo;
	View currentLoadingBar;
	ImageView currentThumbnail;

	/**
	 * One listener serves every topic tag view; the topic travels in the view's tag.
	 */
	final View.OnClickListener tagClickListener = new TagClickListener(this);
	/**
	 * Set on every part label created in bindParts.
	 */
	final View.OnClickListener partClickListener = new TextTagClickListener(this);
	/**
	 * Only comment avatars in bindComment use these options.
	 */
	final DisplayImageOptions avatarOptions = ImageOptions.getCircleOptions(33);

	/**
	 * onClick and handleCommentAction cast the adapter's context to FeedDetailActivity.
	 */
	public TagAdapter2(FeedDetailActivity activity) {
		super(activity);
	}

	@Override
	public int getViewTypeCount() {
		// mViewType runs from 0 to 5
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView keeps a separate recycle pool for each type value, so a convertView handed to a
		// bind method always comes from a row of the same type, and the holder cast there holds.
		return getItem(position).mViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItem item = getItem(position);
		// Type 3 and any other unmatched value, 0 included, fall through to bindText.
		switch (item.mViewType) {
		case 1:
			return bindFooter(convertView, item.info);
		case 2:
			return bindPhoto(convertView, item);
		case 4:
			return bindVideo(convertView, item, position);
		case 5:
			return bindComment(convertView, item.imInfo, position);
		default:
			return bindText(convertView, item);
		}
	}

	/**
	 * Text rows use only summaryView of the shared holder class.
	 */
	private View bindText(View convertView, FeedItem item) {
		VideoItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_feed_show_text, null);
			holder = new VideoItemViewHolder();
			holder.summaryView = (TextView) convertView.findViewById(R.id.feed_main_text);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemViewHolder) convertView.getTag();
		}
		// Short text is centred, text filling the row starts at the left.
		if (holder.summaryView.getPaint().measureText(item.mValue) < DeviceInfo.screenWidth - DensityUtil.dpToPx(60.0f)) {
			holder.summaryView.setGravity(Gravity.CENTER);
		} else {
			holder.summaryView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		holder.summaryView.setText(item.mValue);
		return convertView;
	}

	/**
	 * Sizes the image to the full screen width, overlays the part labels at that same height, then
	 * loads the thumbnail with a progress view.
	 */
	private View bindPhoto(View convertView, FeedItem item) {
		VideoItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_feed_show_photo, null);
			holder = new VideoItemViewHolder();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.content_layout);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.feed_main_img);
			holder.descriptionView = (EmojiTextView) convertView.findViewById(R.id.feed_main_img_title);
			holder.progressContainer = (ViewGroup) convertView.findViewById(R.id.image_loading_layout);
			holder.progressBar = (ProgressBar) holder.progressContainer.findViewById(R.id.image_loading_progress);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemViewHolder) convertView.getTag();
		}
		int width = DeviceInfo.screenWidth;
		// The height is item.mHeight / item.mWidth times the screen width, and bindParts receives
		// the same value so the label offsets follow the drawn image.
		int height = (int) (item.mHeight / item.mWidth * width);
		ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
		params.height = height;
		holder.thumbnail.setLayoutParams(params);
		if (TextUtils.isEmpty(item.mSlogan)) {
			holder.descriptionView.setVisibility(View.GONE);
		} else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(item.mSlogan);
		}
		bindParts(holder.frame, item.mPartInfoList, height);

		String url = MediaUtils.buildThumbnailUrl(item.mValue, width, 2);
		// Tagging the view with its URL records which image the recycled row currently expects.
		holder.thumbnail.setTag(url);
		// One object is passed as both the loading listener and the progress listener, so it
		// drives this row's progress bar.
		ImageLoadingProgress progress = new ImageLoadingProgress(holder.thumbnail, holder.progressContainer, holder.progressBar);
		imageLoader.displayImage(url, holder.thumbnail, displayOptions, progress, progress);
		return convertView;
	}

	/**
	 * Puts the part labels on the photo; each position is "x,y" as fractions of the photo's width
	 * and height.
	 */
	private void bindParts(FrameLayout frame, List<PartItem> parts, int imageHeight) {
		// labels of the item this row showed before
		for (int i = frame.getChildCount() - 1; i >= 0; i--) {
			// Only label views are removed; the photo and any other children of the frame stay.
			if (frame.getChildAt(i) instanceof PartViewLeft || frame.getChildAt(i) instanceof PartViewRight) {
				frame.removeViewAt(i);
			}
		}
		// A null list leaves the frame without labels; an empty list does the same by skipping the
		// loop.
		if (parts == null) {
			return;
		}
		// the dot of each label is centred on its point
		int dotHeight = context.getResources().getDrawable(R.drawable.part_bg_left).getIntrinsicHeight();
		for (PartItem part : parts) {
			// mPosition must hold at least two comma-separated numbers; for example "0.5,0.25" on
			// a 1080-pixel-wide screen with a 1440-pixel image gives the point 540, 360.
			String[] point = part.mPosition.split(",");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (Float.parseFloat(point[0]) * DeviceInfo.screenWidth);
			// Subtracting half the dot height centres the dot on y: with a 20-pixel dot the margin
			// is 360 - 10 = 350.
			params.topMargin = (int) (Float.parseFloat(point[1]) * imageHeight) - dotHeight / 2;
			View label;
			// Direction "1" starts at the point; a right label ends there.
			if ("1".equals(part.direction)) {
				PartViewLeft left = PartViewLeft_.create(context);
				left.setInfo(part);
				label = left;
			} else {
				PartViewRight right = PartViewRight_.create(context);
				right.setInfo(part);
				// Moving left by the text width makes the label end at the point: with 200 pixels
				// of text, 540 becomes 340.
				params.leftMargin -= right.getTextWidth();
				label = right;
			}
			// The shared listener receives the clicked label view itself.
			label.setOnClickListener(partClickListener);
			frame.addView(label, params);
		}
	}

	/**
	 * Sizes the cover like a photo row and decides whether this row's player becomes videoView.
	 * Showing the play button or starting playback is left to VideoPrepareLoadListener once the
	 * cover loads.
	 */
	private View bindVideo(View convertView, FeedItem item, int position) {
		VideoItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_feed_show_vedio, null);
			holder = new VideoItemViewHolder();
			holder.container = (ViewGroup) convertView.findViewById(R.id.feed_show_video);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.feed_main_img);
			holder.playButton = (ImageView) convertView.findViewById(R.id.feed_main_img_start);
			holder.videoView = (VideoView) convertView.findViewById(R.id.feed_main_video);
			holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.progressContainer = (ViewGroup) convertView.findViewById(R.id.image_loading_layout);
			holder.progressBar = (ProgressBar) holder.progressContainer.findViewById(R.id.image_loading_progress);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemViewHolder) convertView.getTag();
		}
		int width = DeviceInfo.screenWidth;
		ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
		// The same height formula as bindPhoto, applied to the cover image.
		params.height = (int) (item.mHeight / item.mWidth * width);
		holder.thumbnail.setLayoutParams(params);

		// A video paused by scrolling away waits for its play button instead of starting over.
		if (videoPaused && selectedPosition == position) {
			// Clearing the selection also stops the check below from giving this row's player to
			// videoView.
			selectedPosition = AdapterView.INVALID_POSITION;
		}
		if (selectedPosition == position) {
			// videoView is the adapter's only link to the selected row's player; it is replaced
			// whenever that row binds, even into a different recycled view.
			videoView = holder.videoView;
		}
		String url = MediaUtils.buildThumbnailUrl(item.mImg, width, 2);
		holder.thumbnail.setTag(url);
		// VideoPrepareLoadListener shows the button or starts the video once the cover is in.
		holder.playButton.setVisibility(View.INVISIBLE);
		// The listener gets the holder, position and item so that it acts on exactly this row when
		// the image finishes.
		VideoPrepareLoadListener listener = new VideoPrepareLoadListener(this, holder.thumbnail,
				holder.progressContainer, holder.progressBar, holder, position, item);
		imageLoader.displayImage(url, holder.thumbnail, displayOptions, listener, listener);
		return convertView;
	}

	/**
	 * Rebuilds the topic tags, time, counts and like icon on every bind. The four action views get
	 * this adapter as their listener only once, when the row is first inflated.
	 */
	private View bindFooter(View convertView, FeedItem2 info) {
		VideoItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_feed_show_bottom, null);
			holder = new VideoItemViewHolder();
			holder.controls = (ViewGroup) convertView.findViewById(R.id.feed_main_tags_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.feed_main_mention_time);
			holder.countView = (TextView) convertView.findViewById(R.id.feed_main_social_num);
			holder.footer = (ViewGroup) convertView.findViewById(R.id.feed_show_bottom_float);
			holder.likeIcon = (ImageView) holder.footer.findViewById(R.id.feed_main_bottom_like);
			holder.shareIcon = (ImageView) holder.footer.findViewById(R.id.feed_main_bottom_share);
			holder.moreIcon = (ImageView) holder.footer.findViewById(R.id.feed_main_bottom_more);
			holder.likeIcon.setOnClickListener(this);
			holder.shareIcon.setOnClickListener(this);
			holder.moreIcon.setOnClickListener(this);
			holder.footer.findViewById(R.id.feed_main_bottom_comment).setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemViewHolder) convertView.getTag();
		}
		// Tags from an earlier bind are removed first, because a recycled footer keeps its
		// children.
		holder.controls.removeAllViews();
		if (info.mFeedTagInfoList != null) {
			for (Topic topic : info.mFeedTagInfoList) {
				TextView tagView = new TextView(context);
				tagView.setText("#" + topic.mName);
				tagView.setTextColor(Color.parseColor("#7F7F7F"));
				tagView.setBackgroundColor(Color.parseColor("#EBEBEB"));
				tagView.setPadding(DensityUtil.dip2px(15f), DensityUtil.dip2px(8f), DensityUtil.dip2px(15f), DensityUtil.dip2px(8f));
				tagView.setTag(topic);
				tagView.setOnClickListener(tagClickListener);
				holder.controls.addView(tagView);
			}
		}
		holder.timeView.setText(TimeFormatter.formatRelativeTime(info.mCreateTime));
		// For example 12 likes and 3 comments show as "12赞  3评论".
		holder.countView.setText(info.mLikeCount + "赞  " + info.mCommentCount + "评论");
		// Only mLike == 1 shows the liked icon; any other value shows the plain one.
		holder.likeIcon.setImageResource(info.mLike == 1 ? R.drawable.icon_detail_liked : R.drawable.icon_detail_like);
		// onClick reads the FeedItem2 back from these tags for the share and more dialogs.
		holder.shareIcon.setTag(info);
		holder.moreIcon.setTag(info);
		return convertView;
	}

	private View bindComment(View convertView, CommentInfo comment, int position) {
		VideoItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_feed_show_comment, null);
			holder = new VideoItemViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.feed_root_comment_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.feed_root_comment_time);
			holder.commentView = (EmojiTextView) convertView.findViewById(R.id.feed_root_comment_content);
			holder.countView = (TextView) convertView.findViewById(R.id.like_textview);
			holder.avatar.setOnClickListener(this);
			holder.commentView.setOnClickListener(this);
			holder.countView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemViewHolder) convertView.getTag();
		}
		// onClick finds the comment through the row position
		holder.avatar.setTag(position);
		holder.commentView.setTag(position);
		holder.countView.setTag(position);

		imageLoader.displayImage(comment.thumbnail, holder.avatar, avatarOptions);
		holder.nameView.setText(comment.nick);
		holder.timeView.setText(TimeFormatter.formatRelativeTime(comment.createTime));
		String value;
		// With no reply target the message_comment string is used; otherwise message_reply gets
		// the target's nick before the content.
		if (TextUtils.isEmpty(comment.toUserNick)) {
			value = context.getString(R.string.message_comment, comment.content);
		} else {
			value = context.getString(R.string.message_reply, comment.toUserNick, comment.content);
		}
		// The formatted string is parsed as HTML, so markup in those string resources is rendered.
		holder.commentView.setText(Html.fromHtml(value));
		// A null likeCount shows as 0.
		holder.countView.setText(String.valueOf(comment.likeCount == null ? 0 : comment.likeCount));
		// The like state shows through the view's selected state; a null value counts as not
		// liked.
		holder.countView.setSelected(comment.like != null && comment.like == 1);
		return convertView;
	}

	/**
	 * Picks the action by view id. The play button and comment views must carry an Integer
	 * position tag, or the cast fails.
	 */
	@Override
	public void onClick(View v) {
		FeedDetailActivity activity = (FeedDetailActivity) context;
		switch (v.getId()) {
		case R.id.feed_main_img_start: {
			int position = (Integer) v.getTag();
			// A video paused by scrolling away goes on from where it stopped; playing stays false
			// so that VideoPrepareLoadListener does not stop it first.
			pendingStart = videoPaused && position == playingPosition;
			if (pendingStart) {
				playing = false;
			}
			// Recording the row as selected lets the next bindVideo for that position take its
			// player.
			playingPosition = position;
			selectedPosition = position;
			videoPaused = false;
			isPlaying = true;
			// Rebinding the rows is what carries the change out; playback itself begins when the
			// chosen row binds again.
			notifyDataSetChanged();
			break;
		}
		case R.id.feed_main_bottom_like:
			activity.onLikeClick();
			break;
		case R.id.feed_main_bottom_comment:
			activity.changeKeyboard(true);
			break;
		case R.id.feed_main_bottom_share:
			DialogHelper.showShareDialog(activity, (FeedItem2) v.getTag()).show();
			break;
		case R.id.feed_main_bottom_more:
			DialogHelper.showMoreBottomDialog(activity, v.getTag()).show();
			break;
		case R.id.user_icon:
			// The position is the one stored at the last bind, so it indexes the items as they
			// stood then.
			openProfile(getItem((Integer) v.getTag()).imInfo);
			break;
		case R.id.feed_root_comment_content:
			showCommentMenu((Integer) v.getTag());
			break;
		case R.id.like_textview:
			likeComment(getItem((Integer) v.getTag()).imInfo);
			break;
		}
	}

	/**
	 * Builds a UserInfo holding only the id, nick and avatar from the comment, and passes it as
	 * the "owner" extra.
	 */
	private void openProfile(CommentInfo comment) {
		UserInfo user = new UserInfo();
		user.mUserId = comment.userId;
		user.mNickName = comment.nick;
		user.mThumbnail = comment.thumbnail;
		Intent intent = new Intent(context, FriendActivity_.class);
		intent.putExtra("owner", user);
		context.startActivity(intent);
	}

	/**
	 * Copy, reply, hide and, for the writer of the comment or the owner of the feed, delete; the
	 * order is the one CommentMenuClickListener reads.
	 */
	private void showCommentMenu(int position) {
		CommentInfo comment = getItem(position).imInfo;
		Long userId = ToysApplication.getCurrentUserId();
		// equals is called on the current user id, so it must not be null here; matching either
		// the writer or the feed owner allows delete.
		boolean canDelete = userId.equals(comment.userId) || userId.equals(comment.ownerId);
		// Delete is appended last, so entries 0 to 2 mean the same in both menus.
		String[] actions = canDelete ? new String[] { "复制", "回复", "隐藏", "删除" } : new String[] { "复制", "回复", "隐藏" };
		// The listener counts list positions, which start after the refresh header.
		new AlertDialog.Builder(context).setItems(actions, new CommentMenuClickListener(this, comment, position + 1)).show();
	}

	private void likeComment(CommentInfo comment) {
		// A true result from ensureLoggedIn ends the method before anything changes.
		if (LoginView.ensureLoggedIn(context)) {
			return;
		}
		// A null or 0 value becomes liked and the count goes up by one; a liked comment with 5
		// likes becomes unliked with 4.
		boolean like = comment.like == null || comment.like == 0;
		comment.like = like ? 1 : 0;
		comment.likeCount = (comment.likeCount == null ? 0 : comment.likeCount) + (like ? 1 : -1);
		notifyDataSetChanged();
		CommentRequest2 request = new CommentRequest2();
		request.feedId = comment.feedId;
		request.objType = 1;
		request.objId = comment.commentId;
		request.commentId = comment.commentId;
		request.like = like;
		// As with feed likes, the row changes at once and the answer is not waited for.
		RemoteApi.likeComment(new CommentActionCallback(this), request, 0, 0);
	}

	/**
	 * Starts a reply: the comment input gets a mention of the writer, which
	 * FeedDetailActivity.filter turns into the reply target when the comment is sent.
	 */
	void handleCommentAction(CommentInfo comment) {
		FeedDetailActivity activity = (FeedDetailActivity) context;
		EditText input = (EditText) activity.findViewById(R.id.emoji_edit_text);
		String mention = "@" + comment.nick;
		// The paint is a copy, so setting its colour leaves the input's own paint untouched.
		TextPaint paint = new TextPaint(input.getPaint());
		paint.setColor(input.getCurrentTextColor());
		// The bitmap is as wide as the measured mention, rounded up, and one input line high.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(mention)), input.getLineHeight(),
				Bitmap.Config.ARGB_8888);
		// Drawing at y = -ascent puts the top of the glyphs at the top edge of the bitmap.
		new Canvas(bitmap).drawText(mention, 0, -paint.ascent(), paint);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

		// The trailing space lies outside the span, so further typing goes on as plain text after
		// the mention.
		SpannableString text = new SpannableString(mention + " ");
		text.setSpan(new MentionImageSpan(drawable, comment.userId, comment.nick, comment.nick), 0, mention.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Any text already in the input is replaced by the mention.
		input.setText(text);
		input.setSelection(text.length());
		activity.changeKeyboard(true);
	}

	/**
	 * Drops the comment from this list only; the server keeps it.
	 */
	void removeCommentFromLocal(CommentInfo comment) {
		// Matches by identity, so only the very CommentInfo object held in the list is removed,
		// and only its first occurrence; this method does not call notifyDataSetChanged.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).imInfo == comment) {
				items.remove(i);
				return;
			}
		}
	}

	/**
	 * Back to no video: the rows bind again and show their covers and play buttons.
	 */
	void onVideoCompleted() {
		// Every playback flag and both positions return to their idle values before the rebind.
		playing = false;
		isPlaying = false;
		pendingStart = false;
		videoPaused = false;
		playingPosition = AdapterView.INVALID_POSITION;
		selectedPosition = AdapterView.INVALID_POSITION;
		notifyDataSetChanged();
	}

	/**
	 * Stops the video when the screen goes away.
	 */
	public void release() {
		// When no player was ever set, only the flags are reset.
		if (currentVideo != null) {
			currentVideo.stopPlayback();
		}
		onVideoCompleted();
	}
}

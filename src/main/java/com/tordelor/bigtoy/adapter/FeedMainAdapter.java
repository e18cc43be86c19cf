/*
 * Turns a list of feed items into list rows, picking one of ten row layouts per item from how many
 * content blocks it has, what kind the first block is, and whether anyone has liked it. getView
 * creates or reuses an ItemViewHolder, then binds the author header, the main text, video or
 * image, topic tags, up to three comments and, for liked items, a strip of liker avatars. Click
 * targets carry the holder or the item as their view tag, so onClick can find the row's data. A
 * like tap changes the item in place, refreshes the list and then sends the request. The public
 * playback fields are shared row state that onClick sets and resetPlayback clears.
 */
package com.tordelor.bigtoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.LikeRequest;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.util.TimeFormatter;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewLeft_;
import com.tordelor.bigtoy.view.eview.PartViewRight;
import com.tordelor.bigtoy.view.eview.PartViewRight_;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the list's item click listener and as the click listener for most buttons inside
 * each row.
 */
public class FeedMainAdapter extends BaseListAdapter<FeedItem2> implements AdapterView.OnItemClickListener {

    /**
     * Row position whose video is playing, or -1 when none. onClick sets it from the start
     * button's tag, and resetPlayback puts it back to -1.
     */
    public int playingPosition = -1;

    /**
     * Row position waiting to play, or -1. onClick clears it when playback is started.
     */
    public int pendingPosition = -1;

    /**
     * Video view currently in use. resetPlayback does nothing while it is null.
     */
    public VideoView videoView;

    /**
     * Cleared by resetPlayback together with isVideoStarted.
     */
    public boolean isVideoReady = false;

    /**
     * Cover image that resetPlayback makes visible again after stopping.
     */
    public ImageView videoCover;

    /**
     * Progress indicator that resetPlayback hides, if it has been set.
     */
    public ProgressBar videoProgress;

    /**
     * Set true when the start button is tapped and false on reset.
     */
    public boolean isVideoStarted = false;

    public FeedMainAdapter(Context context) {
        super(context);
    }

    /**
     * One shared instance of each listener serves every row, and each is built with a reference
     * back to this adapter.
     */
    View.OnClickListener likeUserClickListener = new FriendClickListener(this);
    View.OnClickListener tagClickListener = new TopicClickListener(this);
    View.OnClickListener partClickListener = new TagTextClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        FeedItem2 item = getItem(position);
        int type = getItemViewType(position);
        Logger.logDefaultError("type:" + type);
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = createItemView(viewHolder, type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Despite its name, this field holds the adapter position, not the view type. onClick
        // reads it to find the item behind a tapped button.
        viewHolder.itemType = position;

        bindHeader(item, viewHolder);
        bindMainContent(item, viewHolder, type);

        // The banner only exists in some layouts. It shows when the item has a single media block
        // (not text) but more blocks in total, for example one image with feedBlockSize 3.
        if (viewHolder.bannerImage != null) {
            if (item.mFeedMainList.size() == 1 && !item.mFeedMainList.get(0).mType.equals("content")
                    && item.feedBlockSize > 1) {
                viewHolder.bannerImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bannerImage.setVisibility(View.GONE);
            }
        }

        bindTags(item, viewHolder);
        bindComments(item, viewHolder);
        // Only types 5 to 9 have the liker strip, because those are the types chosen when
        // mLikeCount is above zero.
        if (type == 5 || type == 6 ||type == 7 || type == 8 ||type == 9) {
            bindLikeUsers(item, viewHolder);
        }
        // Set on every bind, since a recycled view may still show the previous item's like state.
        if (item.mLike == 1) {
            viewHolder.avatarImage.setImageResource(R.drawable.icon_feed_liked);
        } else {
            viewHolder.avatarImage.setImageResource(R.drawable.icon_feed_like);
        }
        return convertView;
    }

    /**
     * Inflates the layout for the given type and fills the holder. The type always comes from
     * getItemViewType, which only returns 0 to 9, so view is never left null. Type 5 to 9 layouts
     * are the like-strip versions of types 0 to 4.
     */
    private View createItemView(ItemViewHolder viewHolder, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.view_item_feed_main_0, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.view_item_feed_main_1, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.view_item_feed_main_2, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.view_item_feed_main_3, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.view_item_feed_main_4, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.view_item_feed_main_0_s, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.view_item_feed_main_1_s, null);
                break;
            case 7:
                view = inflater.inflate(R.layout.view_item_feed_main_2_s, null);
                break;
            case 8:
                view = inflater.inflate(R.layout.view_item_feed_main_3_s, null);
                break;
            case 9:
                view = inflater.inflate(R.layout.view_item_feed_main_4_s, null);
                break;
        }

        viewHolder.logoImage = (ImageView) view.findViewById(R.id.feed_main_user_icon);
        viewHolder.titleText = (EmojiTextView) view.findViewById(R.id.feed_main_user_name);
        viewHolder.descText = (TextView) view.findViewById(R.id.feed_main_mention_time);
        viewHolder.tagContainer = (LinearLayout) view.findViewById(R.id.feed_main_master);

        // Each bottom button and comment block gets the holder as its tag, so onClick can read
        // holder.itemType to get the row position.
        viewHolder.avatarImage = (ImageView) view.findViewById(R.id.feed_main_bottom_like);
        viewHolder.shareImage = (ImageView) view.findViewById(R.id.feed_main_bottom_comment);
        viewHolder.joinImage = (ImageView) view.findViewById(R.id.feed_main_bottom_share);
        viewHolder.playImage = (ImageView) view.findViewById(R.id.feed_main_bottom_more);
        viewHolder.avatarImage.setOnClickListener(this);
        viewHolder.shareImage.setOnClickListener(this);
        viewHolder.joinImage.setOnClickListener(this);
        viewHolder.playImage.setOnClickListener(this);
        viewHolder.avatarImage.setTag(viewHolder);
        viewHolder.shareImage.setTag(viewHolder);
        viewHolder.joinImage.setTag(viewHolder);
        viewHolder.playImage.setTag(viewHolder);
        // The header area is tagged with the FeedItem2 itself in bindHeader, not with the holder;
        // onClick's feed_main_title case depends on that.
        viewHolder.footerLayout = (ViewGroup) view.findViewById(R.id.feed_main_title);
        viewHolder.footerLayout.setOnClickListener(this);
        viewHolder.bannerLayout = (ViewGroup) view.findViewById(R.id.feed_main_tags_view);
        viewHolder.headerLayout = (ViewGroup) view.findViewById(R.id.feed_main_tags_view_layout);
        // The seven liker slots are stored in order in imageViews. bindLikeUsers addresses them by
        // index 0 to 6, which is why it caps the shown count at 7.
        if (type == 5 || type == 6 || type == 7 || type == 8 || type == 9) {
            viewHolder.contentLayout = (ViewGroup) view.findViewById(R.id.feed_main_social_view);
            viewHolder.bottomText = (TextView) viewHolder.contentLayout.findViewById(R.id.feed_main_social_num);
            ImageView likeImage0 = (ImageView) view.findViewById(R.id.feed_main_like_user_0);
            ImageView likeImage1 = (ImageView) view.findViewById(R.id.feed_main_like_user_1);
            ImageView likeImage2 = (ImageView) view.findViewById(R.id.feed_main_like_user_2);
            ImageView likeImage3 = (ImageView) view.findViewById(R.id.feed_main_like_user_3);
            ImageView likeImage4 = (ImageView) view.findViewById(R.id.feed_main_like_user_4);
            ImageView likeImage5 = (ImageView) view.findViewById(R.id.feed_main_like_user_5);
            ImageView likeImage6 = (ImageView) view.findViewById(R.id.feed_main_like_user_6);
            likeImage0.setOnClickListener(likeUserClickListener);
            likeImage1.setOnClickListener(likeUserClickListener);
            likeImage2.setOnClickListener(likeUserClickListener);
            likeImage3.setOnClickListener(likeUserClickListener);
            likeImage4.setOnClickListener(likeUserClickListener);
            likeImage5.setOnClickListener(likeUserClickListener);
            likeImage6.setOnClickListener(likeUserClickListener);
            viewHolder.imageViews.add(likeImage0);
            viewHolder.imageViews.add(likeImage1);
            viewHolder.imageViews.add(likeImage2);
            viewHolder.imageViews.add(likeImage3);
            viewHolder.imageViews.add(likeImage4);
            viewHolder.imageViews.add(likeImage5);
            viewHolder.imageViews.add(likeImage6);
        }

        // The three comment blocks always exist. Each block opens the detail screen, and each
        // commenter name opens that user through likeUserClickListener, which reads the UserInfo
        // tag set in bindComment.
        viewHolder.secondDivider = view.findViewById(R.id.feed_root_comment_layout_0);
        viewHolder.secondTitle = (EmojiTextView) viewHolder.secondDivider
                .findViewById(R.id.feed_root_comment_name_0);
        viewHolder.secondText = (TextView) viewHolder.secondDivider
                .findViewById(R.id.feed_root_comment_time_0);
        viewHolder.secondDesc = (EmojiTextView) viewHolder.secondDivider
                .findViewById(R.id.feed_root_comment_content_0);
        viewHolder.thirdDivider = view.findViewById(R.id.feed_root_comment_layout_1);
        viewHolder.thirdTitle = (EmojiTextView) viewHolder.thirdDivider
                .findViewById(R.id.feed_root_comment_name_1);
        viewHolder.thirdText = (TextView) viewHolder.thirdDivider
                .findViewById(R.id.feed_root_comment_time_1);
        viewHolder.thirdDesc = (EmojiTextView) viewHolder.thirdDivider
                .findViewById(R.id.feed_root_comment_content_1);
        viewHolder.fourthDivider = view.findViewById(R.id.feed_root_comment_layout_2);
        viewHolder.fourthTitle = (EmojiTextView) viewHolder.fourthDivider
                .findViewById(R.id.feed_root_comment_name_2);
        viewHolder.fourthText = (TextView) viewHolder.fourthDivider
                .findViewById(R.id.feed_root_comment_time_2);
        viewHolder.fourthDesc = (EmojiTextView) viewHolder.fourthDivider
                .findViewById(R.id.feed_root_comment_content_2);
        viewHolder.thirdTitle.setOnClickListener(likeUserClickListener);
        viewHolder.thirdDivider.setOnClickListener(this);
        viewHolder.thirdDivider.setTag(viewHolder);
        viewHolder.fourthTitle.setOnClickListener(likeUserClickListener);
        viewHolder.fourthDivider.setOnClickListener(this);
        viewHolder.fourthDivider.setTag(viewHolder);
        viewHolder.secondDivider.setOnClickListener(this);
        viewHolder.secondDivider.setTag(viewHolder);
        viewHolder.secondTitle.setOnClickListener(likeUserClickListener);
        viewHolder.bannerImage = (ImageView) view.findViewById(R.id.bottom_enter);
        viewHolder.tagTitle = (TextView) view.findViewById(R.id.feed_main_comment_view_more);
        viewHolder.tagTitle.setOnClickListener(this);
        viewHolder.tagTitle.setTag(viewHolder);

        // Image part, used by single-image rows (2, 7) and multi-block rows whose first block is
        // not a video (4, 9).
        if (type == 2 || type == 4 || type == 7 || type == 9 ) {
            viewHolder.rowLayout = (ViewGroup) view.findViewById(R.id.feed_show_image);
            viewHolder.leftImage = (ImageView) viewHolder.rowLayout
                    .findViewById(R.id.feed_show_enter);
            viewHolder.topLayout = (ViewGroup) viewHolder.rowLayout
                    .findViewById(R.id.feed_show_block_size_layout);
            viewHolder.topText = (TextView) viewHolder.topLayout
                    .findViewById(R.id.feed_show_block_size);
            viewHolder.mainImage = (ImageView) viewHolder.rowLayout.findViewById(R.id.feed_main_img);
            viewHolder.mainTitle = (EmojiTextView) viewHolder.rowLayout
                    .findViewById(R.id.feed_main_img_title);
            viewHolder.mainLayout = (ViewGroup) viewHolder.rowLayout
                    .findViewById(R.id.image_loading_layout);
            viewHolder.mainLoading = (ProgressBar) viewHolder.mainLayout
                    .findViewById(R.id.image_loading_progress);
        }
        // Video part, used by single-video rows (1, 6) and multi-block rows led by a video (3, 8).
        // It shares mainLayout and mainLoading with the image part, because a layout has only one
        // of the two.
        if (type == 1 || type == 3 || type == 6 || type == 8) {
            viewHolder.leftLayout = (ViewGroup) view.findViewById(R.id.feed_show_video);
            viewHolder.rightImage = (ImageView) viewHolder.leftLayout
                    .findViewById(R.id.feed_show_enter);
            viewHolder.bottomLayout = (ViewGroup) viewHolder.leftLayout
                    .findViewById(R.id.feed_show_block_size_layout);
            viewHolder.middleText = (TextView) viewHolder.bottomLayout
                    .findViewById(R.id.feed_show_block_size);
            viewHolder.mainPlayIcon = (ImageView) viewHolder.leftLayout
                    .findViewById(R.id.feed_main_img);
            viewHolder.mainLayout = (ViewGroup) viewHolder.leftLayout
                    .findViewById(R.id.image_loading_layout);
            viewHolder.mainLoading = (ProgressBar) viewHolder.mainLayout
                    .findViewById(R.id.image_loading_progress);
            viewHolder.videoCoverImage = (ImageView) viewHolder.leftLayout
                    .findViewById(R.id.feed_main_img_start);
            viewHolder.mainVideo = (VideoView) viewHolder.leftLayout
                    .findViewById(R.id.feed_main_video);
            viewHolder.videoLoading = (ProgressBar) viewHolder.leftLayout
                    .findViewById(R.id.progressbar);
        }
        // Text part: single text rows (0, 5) and every multi-block row (3, 4, 8, 9), where it
        // shows the second block as a caption.
        if (type == 0 || type == 3|| type == 4 || type == 5 || type == 8 || type == 9) {
            viewHolder.rightLayout = (ViewGroup) view.findViewById(R.id.feed_show_text);
            viewHolder.centerImage = (ImageView) viewHolder.rightLayout
                    .findViewById(R.id.feed_show_enter);
            viewHolder.captionText = (EmojiTextView) viewHolder.rightLayout
                    .findViewById(R.id.feed_main_text);
        }
        return view;
    }

    /**
     * Multi-block types show the first block as video or image with the block count badge, then
     * the second block as a caption. getItemViewType has already read entry 0 and chose these
     * types only when the list size is not one, so entry 1 exists here.
     */
    private void bindMainContent(FeedItem2 item, ItemViewHolder viewHolder, int type) {
        if (type == 3 || type == 4 || type == 8 || type == 9) {
            if (type != 4 && type != 9) {
                viewHolder.leftLayout.setVisibility(View.VISIBLE);
                viewHolder.rightImage.setVisibility(View.VISIBLE);
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.middleText.setText(String.valueOf(item.feedBlockSize));
                bindVideo(item, viewHolder);
            } else {
                viewHolder.rowLayout.setVisibility(View.VISIBLE);
                viewHolder.leftImage.setVisibility(View.VISIBLE);
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                viewHolder.topText.setText(String.valueOf(item.feedBlockSize));
                bindImage(item, viewHolder);
            }
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.centerImage.setVisibility(View.VISIBLE);
            // Centers short captions and left-aligns ones that may wrap. For example, with a
            // screen 1080 px wide and 30 dp equal to 90 px, text measuring 600 px is centered and
            // text measuring 1200 px is left-aligned.
            if (viewHolder.captionText.getPaint().measureText(item.mFeedMainList.get(1).mValue) < DeviceInfo.screenWidth
                    - DensityUtil.dip2px(30f)) {
                viewHolder.captionText.setGravity(Gravity.CENTER);
            } else {
                viewHolder.captionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            viewHolder.captionText.setText(item.mFeedMainList.get(1).mValue);
        } else {
            switch (type) {
                case 0:
                case 5:
                    viewHolder.rightLayout.setVisibility(View.VISIBLE);
                    viewHolder.centerImage.setVisibility(View.GONE);
                    String value;
                    // A text-only item with more blocks gets a "view all" label after two tabs.
                    // The label is included in the width measured for alignment.
                    if (item.feedBlockSize > 1) {
                        value = item.mFeedMainList.get(0).mValue + "\t\t查看全部";
                    } else {
                        value = item.mFeedMainList.get(0).mValue;
                    }
                    if (viewHolder.captionText.getPaint().measureText(value)<DeviceInfo.screenWidth - DensityUtil.dip2px(30f)) {
                        viewHolder.captionText.setGravity(Gravity.CENTER);
                    } else {
                        viewHolder.captionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    viewHolder.captionText.setText(value);
                    break;
                case 1:
                case 6:
                    viewHolder.leftLayout.setVisibility(View.VISIBLE);
                    // The enter arrow and block count badge only appear when the feed has more
                    // than one block.
                    if (item.feedBlockSize > 1) {
                        viewHolder.rightImage.setVisibility(View.VISIBLE);
                        viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                        viewHolder.middleText.setText(String.valueOf(item.feedBlockSize));
                    } else {
                        viewHolder.rightImage.setVisibility(View.GONE);
                        viewHolder.bottomLayout.setVisibility(View.GONE);
                    }
                    bindVideo(item, viewHolder);
                    break;
                case 2:
                case 7:
                    viewHolder.rowLayout.setVisibility(View.VISIBLE);
                    if (item.feedBlockSize > 1) {
                        viewHolder.leftImage.setVisibility(View.VISIBLE);
                        viewHolder.topLayout.setVisibility(View.VISIBLE);
                        viewHolder.topText.setText(String.valueOf(item.feedBlockSize));
                    } else {
                        viewHolder.leftImage.setVisibility(View.GONE);
                        viewHolder.topLayout.setVisibility(View.GONE);
                    }
                    viewHolder.topText.setText(String.valueOf(item.feedBlockSize));
                    bindImage(item, viewHolder);
                    break;
            }
        }
    }

    /**
     * Fills the author row. Empty time or name hides its view instead of leaving stale text from a
     * recycled row.
     */
    private void bindHeader(FeedItem2 item, ItemViewHolder viewHolder) {
        if (TextUtils.isEmpty(item.mCreateTime)) {
            viewHolder.descText.setVisibility(View.GONE);
        } else {
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(TimeFormatter.formatRelativeTime(item.mCreateTime));
        }
        if (TextUtils.isEmpty(item.mNickName)) {
            viewHolder.titleText.setVisibility(View.GONE);
        } else {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(item.mNickName);
        }
        // Featured authors get a drawable to the right of the name with 5 dp padding. Otherwise
        // the compound drawables are cleared so a recycled row drops the mark.
        if (item.isConcentration == 1) {
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    context.getResources().getDrawable(
                            R.drawable.concentration), null);
            viewHolder.titleText.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
        } else {
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        // Badge icons are rebuilt on every bind. removeAllViews runs first, so earlier badges are
        // never stacked up; each URL is resized to a 24 dp square.
        if (item.mIcons != null && item.mIcons.size() > 0) {
            viewHolder.tagContainer.removeAllViews();
            viewHolder.tagContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.mIcons.size(); i++) {
                ImageView tagImageView = new ImageView(context);
                String url =
                        MediaUtils.buildResizedUrl(item.mIcons.get(i), DensityUtil.dip2px(24f), DensityUtil.dip2px(24f), 2);
                imageLoader.displayImage(url, tagImageView, ImageOptions.getDefaultOptions());
                viewHolder.tagContainer.addView(tagImageView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            viewHolder.tagContainer.setVisibility(View.GONE);
        }
        // Tagged with the item so the header click can open the author's profile.
        viewHolder.footerLayout.setTag(item);
        imageLoader.displayImage(item.mThumbnail, viewHolder.logoImage, userIconOptions);
    }

    /**
     * Sizes the cover to screen width and to the first block's height/width ratio, then loads the
     * cover image through VideoLoadListener. The listener receives the holder and item to finish
     * the row once loading reports back.
     */
    private void bindVideo(FeedItem2 item, ItemViewHolder viewHolder) {
        int width = DeviceInfo.screenWidth;
        int height = (int) ((item.mFeedMainList.get(0).mHeight / item.mFeedMainList.get(0).mWidth) * width);
        ViewGroup.LayoutParams video_params = viewHolder.mainPlayIcon.getLayoutParams();
        video_params.height = height;
        viewHolder.mainPlayIcon.setLayoutParams(video_params);
        String img = MediaUtils.buildThumbnailUrl(item.mFeedMainList.get(0).mImg, width, 2);
        // The cover's tag holds the thumbnail URL this row expects.
        viewHolder.mainPlayIcon.setTag(img);
        // The start button stays invisible until loading finishes; the listener is given the views
        // it needs.
        viewHolder.videoCoverImage.setVisibility(View.INVISIBLE);
        VideoLoadListener loadListener = new VideoLoadListener(this,
                viewHolder.mainPlayIcon, viewHolder.mainLayout,
                viewHolder.mainLoading, viewHolder, item);
        imageLoader.displayImage(img, viewHolder.mainPlayIcon,
                displayOptions, loadListener, loadListener);
    }

    /**
     * Shows the first block's image at screen width with its height scaled by the block's
     * height/width ratio, and overlays the product markers.
     */
    private void bindImage(FeedItem2 item, ItemViewHolder viewHolder) {
        int width = DeviceInfo.screenWidth;
        int height = (int) ((item.mFeedMainList.get(0).mHeight / item.mFeedMainList.get(0).mWidth) * width);
        ViewGroup.LayoutParams params = viewHolder.mainImage.getLayoutParams();
        params.height = height;
        viewHolder.mainImage.setLayoutParams(params);
        // Markers from the previous bind are collected first and removed afterwards. Removing them
        // inside the index loop would shift the children and skip some.
        List<View> partViewList = new ArrayList<View>();
        for (int i = 0; i < viewHolder.rowLayout.getChildCount(); i++) {
            if (viewHolder.rowLayout.getChildAt(i) instanceof PartViewLeft
                    || viewHolder.rowLayout.getChildAt(i) instanceof PartViewRight) {
                partViewList.add(viewHolder.rowLayout.getChildAt(i));
            }
        }
        for (View view : partViewList) {
            viewHolder.rowLayout.removeView(view);
        }
        // The image's tag keeps the last requested URL, so rebinding the same item can tell when
        // the picture is already loaded.
        String oldValue = (String) viewHolder.mainImage.getTag();
        String imgUrl = MediaUtils.buildThumbnailUrl(item.mFeedMainList.get(0).mValue, width, 2);
        viewHolder.mainImage.setTag(imgUrl);
        // The slogan is hidden until markers are bound, either right away or through the load
        // listener, which is given the image height to place them.
        viewHolder.mainTitle.setText(null);
        viewHolder.mainTitle.setVisibility(View.GONE);
        // Same image already shown: only re-add the part markers
        if (null != oldValue && null != imgUrl && oldValue.equals(imgUrl)) {
            bindPartViews(item, viewHolder, height);
        } else {
            PositionedImageLoadListener loadListener = new PositionedImageLoadListener(this,
                    viewHolder.mainImage, viewHolder.mainLayout,
                    viewHolder.mainLoading, viewHolder, item, height);
            imageLoader.displayImage(imgUrl, viewHolder.mainImage, this.displayOptions,
                    loadListener, loadListener);
        }
    }

    /**
     * Reuses the tag text views already in bannerLayout and only creates the missing ones. For
     * example, with 2 children and 5 tags it adds 3 views; with 5 children and 2 tags it hides
     * children 2 to 4. Either way the last loop shows and relabels the first N children.
     */
    private void bindTags(FeedItem2 item, ItemViewHolder viewHolder) {
        if (item.mFeedTagInfoList != null && item.mFeedTagInfoList.size() > 0) {
            viewHolder.bannerLayout.setVisibility(View.VISIBLE);
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(3f), 0, DensityUtil.dip2px(3f), 0);
            int childCount = viewHolder.bannerLayout.getChildCount();
            if (item.mFeedTagInfoList.size() > childCount) {
                for (int i = 0; i < item.mFeedTagInfoList.size() - childCount; i++) {
                    EmojiTextView textView = new EmojiTextView(context);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#7F7F7F"));
                    textView.setPadding(DensityUtil.dip2px(15f), DensityUtil
                            .dip2px(8f), DensityUtil.dip2px(15f), DensityUtil.dip2px(8f));

                    textView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                    // Each tag view gets the shared topic listener. The matching tag info is set
                    // as its view tag below, so the listener can tell which topic was tapped.
                    textView.setOnClickListener(tagClickListener);
                    textView.setText("#" + item.mFeedTagInfoList.get(i).mName);
                    viewHolder.bannerLayout.addView(textView, params);
                }
            } else {
                for (int i = item.mFeedTagInfoList.size(); i < childCount; i++) {
                    viewHolder.bannerLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < item.mFeedTagInfoList.size(); i++) {
                viewHolder.bannerLayout.getChildAt(i).setVisibility(View.VISIBLE);
                viewHolder.bannerLayout.getChildAt(i).setTag(item.mFeedTagInfoList.get(i));
                ((EmojiTextView) viewHolder.bannerLayout.getChildAt(i)).setText("#"
                        + item.mFeedTagInfoList.get(i).mName);
            }
        } else {
            viewHolder.bannerLayout.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.GONE);

        }
    }

    private void bindComments(FeedItem2 item, ItemViewHolder viewHolder) {
        // All three comment blocks are hidden first, so a recycled row never shows comments the
        // new item lacks. bindComment makes visible only the ones it fills, in order 0, 1, 2.
        viewHolder.secondDivider.setVisibility(View.GONE);
        viewHolder.thirdDivider.setVisibility(View.GONE);
        viewHolder.fourthDivider.setVisibility(View.GONE);
        if (item.mCommentList != null && item.mCommentList.size() > 0) {
            bindComment(item, 0, viewHolder.secondDivider, viewHolder.secondTitle,
                    viewHolder.secondText, viewHolder.secondDesc);
            if (item.mCommentList.size() > 1) {
                bindComment(item, 1, viewHolder.thirdDivider, viewHolder.thirdTitle,
                        viewHolder.thirdText, viewHolder.thirdDesc);
                if (item.mCommentList.size() > 2) {
                    bindComment(item, 2, viewHolder.fourthDivider, viewHolder.fourthTitle,
                            viewHolder.fourthText, viewHolder.fourthDesc);
                }
            }
        }
        // The "see all" link appears only when the total comment count is above the three that fit
        // in the row. The count is put into an HTML string resource.
        if (item.mCommentCount > 3) {
            viewHolder.tagTitle.setVisibility(View.VISIBLE);
            viewHolder.tagTitle.setText(Html.fromHtml(context.getString(R.string.message_all,
                    String.valueOf(item.mCommentCount))));
        } else {
            viewHolder.tagTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one comment block from mCommentList at the given index; the caller makes sure the
     * index exists. It picks the reply format when the comment names a user it answers, otherwise
     * the plain format. The text is passed through Html.fromHtml so markup in the resource
     * renders.
     */
    public void bindComment(FeedItem2 item, int index, View layout, EmojiTextView titile,
            TextView timeText, EmojiTextView content) {
        CommentInfo comment = item.mCommentList.get(index);
        String value;
        if (TextUtils.isEmpty(comment.toUserNick)) {
            value = context.getResources().getString(R.string.message_comment,
                    comment.content);
        } else {
            value = context.getResources().getString(R.string.message_reply,
                    comment.toUserNick,
                    comment.content);
        }
        timeText.setText("/\t" + TimeFormatter.formatRelativeTime(
                item.mCommentList.get(index).createTime));
        content.setText(Html.fromHtml(value));
        titile.setText(item.mCommentList.get(index).nick);

        // A UserInfo built from the commenter's fields is stored on the name view, so the shared
        // name click listener knows whose profile to open.
        UserInfo userInfo = new UserInfo();
        userInfo.mNickName = comment.nick;
        userInfo.mUserId = comment.userId;
        userInfo.mThumbnail = comment.thumbnail;

        titile.setTag(userInfo);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows up to seven liker avatars. It changes slot visibility only where the count differs
     * from the last bind, and the last shown count is kept as the tag of contentLayout.
     */
    private void bindLikeUsers(FeedItem2 item, ItemViewHolder viewHolder) {
        int old = viewHolder.contentLayout.getTag() == null ? 0 : (Integer) viewHolder.contentLayout
                .getTag();
        int count = item.mLikeUser == null ? 0 : item.mLikeUser.size();
        count = count > 7 ? 7 : count;
        viewHolder.contentLayout.setTag(count);
        // Going from 0 to 3 likers shows the strip, reveals slots 0 to 2 and binds them. Going
        // from 4 to 0 hides the strip and every slot. Going from 5 to 2 hides slots 2 to 4 and
        // rebinds slots 0 and 1.
        if (old == 0 && count > 0) {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
        } else if (old > 0 && count == 0) {
            viewHolder.contentLayout.setVisibility(View.GONE);
            for (int i = 0; i < viewHolder.imageViews.size(); i++) {
                viewHolder.imageViews.get(i).setVisibility(View.GONE);
            }
        }
        if (count > 0) {
            // The number shown is the full mLikeCount, not the capped count of avatars.
            viewHolder.bottomText.setText(String.valueOf(item.mLikeCount));
            if (count > old) {
                for (int i = 0; i < count; i++) {
                    if (i >= old) {
                        viewHolder.imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                    bindLikeUser(item, viewHolder.imageViews.get(i), i);
                }
            } else if (count == old) {
                for (int i = 0; i < old; i++) {
                    bindLikeUser(item, viewHolder.imageViews.get(i), i);
                }
            } else {
                for (int i = 0; i < old; i++) {
                    if (i >= count) {
                        viewHolder.imageViews.get(i).setVisibility(View.GONE);
                    } else {
                        bindLikeUser(item, viewHolder.imageViews.get(i), i);
                    }
                }
            }
        }
    }

    /**
     * The UserInfo is stored on the avatar so likeUserClickListener can open that user.
     */
    private void bindLikeUser(FeedItem2 item, ImageView likeUserView, int pos) {
        likeUserView.setTag(item.mLikeUser.get(pos));
        imageLoader.displayImage(item.mLikeUser.get(pos).mThumbnail, likeUserView
                , likeUserOptions);
    }

    /**
     * Stops the current video and puts the shared playback state back to idle: rewinds and stops
     * the view, clears the position and flags, hides the progress indicator and shows the cover.
     * It then refreshes the list so every row rebinds. It does nothing while no video view is set.
     */
    public void resetPlayback() {
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.stopPlayback();
            playingPosition = -1;
            isVideoReady = false;
            isVideoStarted = false;
            if (videoProgress != null)
                videoProgress.setVisibility(View.INVISIBLE);
            if (videoCover != null) {
                videoCover.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * getItemViewType only returns values 0 to 9, and all of them are below this count, as the
     * platform requires.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Sets the slogan caption and adds one marker view per part on top of the image. Each part's
     * position is a pair of fractions, "x,y", of screen width and image height.
     */
    void bindPartViews(FeedItem2 item, ItemViewHolder viewHolder, int imageHeight) {
        if (TextUtils.isEmpty(item.mFeedMainList.get(0).mSlogan)) {
            viewHolder.mainTitle.setText(null);
            viewHolder.mainTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mainTitle.setVisibility(View.VISIBLE);
            viewHolder.mainTitle.setText(item.mFeedMainList.get(0).mSlogan);
        }
        // Half of the marker background's height is subtracted from the top, so the marker's dot
        // is centered on the point.
        int dotsHeight = context.getResources().getDrawable(R.drawable.part_bg_left).getIntrinsicHeight();
        if (item.mFeedMainList.get(0).mPartInfoList != null
                && item.mFeedMainList.get(0).mPartInfoList.size() > 0) {
            for (PartItem part : item.mFeedMainList.get(0).mPartInfoList) {
                // Direction "1" anchors a left marker at the point. Any other value uses a right
                // marker moved left by its text width. For example, with position "0.25,0.5",
                // screen 1080 px, image height 600 px and dot height 20 px, leftMargin is 270 and
                // topMargin is 290.
                if (part.direction.equals("1")) {
                    PartViewLeft view = PartViewLeft_.create(context);
                    view.setInfo(part);
                    FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    String pos[] = part.mPosition.split(",");
                    fParams.leftMargin = (int) (Float.parseFloat(pos[0]) * DeviceInfo.screenWidth);
                    fParams.topMargin = (int) (Float.parseFloat(pos[1]) * imageHeight) - dotsHeight / 2;
                    viewHolder.rowLayout.addView(view, fParams);
                    view.setOnClickListener(partClickListener);
                } else {
                    PartViewRight view = PartViewRight_.create(context);
                    view.setInfo(part);
                    FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    String pos[] = part.mPosition.split(",");
                    fParams.leftMargin = (int) (Float.parseFloat(pos[0]) * DeviceInfo.screenWidth)
                            - view.getTextWidth();
                    fParams.topMargin = (int) (Float.parseFloat(pos[1]) * imageHeight) - dotsHeight / 2;
                    viewHolder.rowLayout.addView(view, fParams);
                    view.setOnClickListener(partClickListener);
                }
            }
        }
    }

    /**
     * Circular display options, one for the liker avatars and one for the author icon.
     */
    DisplayImageOptions likeUserOptions = ImageOptions.getCircleOptions(33);
    DisplayImageOptions userIconOptions = ImageOptions.getCircleOptions(40);

    /**
     * Routes clicks by view id. Most buttons carry the row's holder as their tag, and the header
     * carries the FeedItem2 itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the author's profile, passing a UserInfo built from the item under the key
            // "owner".
            case R.id.feed_main_title:
                FeedItem2 item = (FeedItem2) v.getTag();
                Intent intent = new Intent(context, FriendActivity_.class);
                UserInfo user = new UserInfo();
                user.mUserId = item.mUserId;
                user.mNickName = item.mNickName;
                user.mThumbnail = item.mThumbnail;
                intent.putExtra("owner", user);
                context.startActivity(intent);
                break;
            case R.id.feed_main_bottom_comment:
            case R.id.feed_root_comment_layout_0:
            case R.id.feed_root_comment_layout_1:
            case R.id.feed_root_comment_layout_2:
            // Comment actions open the detail screen scrolled to the bottom. They go ahead only
            // when LoginView.ensureLoggedIn returns false.
            case R.id.feed_main_comment_view_more:
                if (!LoginView.ensureLoggedIn(context)) {
                    int position = ((ItemViewHolder) v.getTag()).itemType;
                    Intent comment_intent = new Intent(context, FeedDetailActivity_.class);
                    comment_intent.putExtra("feed_id", getItem(position).mFeedId);
                    comment_intent.putExtra("feed_user_id", getItem(position).mUserId);
                    comment_intent.putExtra("is_scroll_bottom", true);
                    context.startActivity(comment_intent);
                }
                break;
            // Toggles the like locally first, flipping mLike, changing mLikeCount and editing the
            // liker list, then sends the request. A change in mLikeCount can change the row's view
            // type: liking a text-only item with no likes moves it from type 0 to type 5 on the
            // refresh.
            case R.id.feed_main_bottom_like:
                if (!LoginView.ensureLoggedIn(context)) {
                    int position = ((ItemViewHolder) v.getTag()).itemType;
                    LikeRequest request = new LikeRequest();
                    // A missing liker list is replaced by a new one, which is stored back on the
                    // item below.
                    List<UserInfo> userInfos =
                            getItem(position).mLikeUser == null ? new ArrayList<UserInfo>() : getItem(position).mLikeUser;
                    if (getItem(position).mLike != 0) {
                        getItem(position).mLike = 0;
                        getItem(position).mLikeCount--;
                        request.mLike = false;
                        // Removes the current user by matching id. The loop breaks right after the
                        // removal, because continuing the for-each over a list just changed would
                        // throw ConcurrentModificationException.
                        for (UserInfo userInfo : userInfos) {
                            if (userInfo.mUserId.longValue() == ToysApplication.getCurrentUserId().longValue()) {
                                userInfos.remove(userInfo);
                                break;
                            }
                        }

                        ((ImageView) v).setImageResource(R.drawable.icon_feed_like);
                    } else {
                        getItem(position).mLike = 1;
                        getItem(position).mLikeCount++;
                        request.mLike = true;
                        // The current user goes first, so their avatar fills slot 0 of the strip.
                        userInfos.add(0, ToysApplication.getCurrentUser());
                        ((ImageView) v).setImageResource(R.drawable.icon_feed_liked);
                    }
                    // Refreshing rebinds the like icon and the avatar strip from the updated item.
                    getItem(position).mLikeUser = userInfos;
                    notifyDataSetChanged();
                    request.mObjId = getItem(position).mFeedId;
                    request.mObjType = 0;
                    RemoteApi.like(null, request);
                }
                break;
            case R.id.feed_main_bottom_share:
                int position = ((ItemViewHolder) v.getTag()).itemType;
                DialogHelper.showShareDialog((Activity) context, getItem(position)).show();
                break;
            case R.id.feed_main_bottom_more:
                int oosition = ((ItemViewHolder) v.getTag()).itemType;
                DialogHelper.showMoreBottomDialog(context, getItem(oosition)).show();
                break;
            // The start button's tag must be an Integer row position. Starting playback sets it as
            // the playing row, clears any pending row, and refreshes the rows.
            case R.id.feed_main_img_start:
                playingPosition = (Integer) v.getTag();
                pendingPosition = -1;
                isVideoStarted = true;
                notifyDataSetChanged();
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is reduced by one before the item is looked up, so list row 1 opens
        // item 0.
        Intent comment_intent = new Intent(context, FeedDetailActivity_.class);
        comment_intent.putExtra("feed_id", getItem(position - 1).mFeedId);
        comment_intent.putExtra("feed_user_id", getItem(position - 1).mUserId);
        context.startActivity(comment_intent);
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // Single-block items map by block kind: "content" gives 0, "video" gives 1, anything else
        // gives 2. Items with more blocks give 3 if the first block is a video, otherwise 4. Any
        // likes add 5, so a single video with 2 likes is type 6.
        FeedItem2 item = getItem(position);
        if (item.mFeedMainList.size() == 1) {
            if (item.mFeedMainList.get(0).mType.equals("content")) {
                return item.mLikeCount > 0 ? 5 : 0;
            }
            if (item.mFeedMainList.get(0).mType.equals("video")) {
                return item.mLikeCount > 0 ? 6 : 1;
            }
            return item.mLikeCount > 0 ? 7 : 2;
        } else {
            if (item.mFeedMainList.get(0).mType.equals("video")) {
                return item.mLikeCount > 0 ? 8 : 3;
            }

            return item.mLikeCount > 0 ? 9 : 4;
        }
    }

}

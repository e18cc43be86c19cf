/*
 * Fills the feed detail screen from a detail response. The first feed becomes the activity's feed,
 * and its author header, like icon and follow button are set. Its body items get view types and
 * are appended to the activity's comments list, with runs of text merged. A footer row is added
 * before the list controller is built. A failure shows a tappable network error text, and an empty
 * response shows the empty-state text.
 */
package com.tordelor.bigtoy.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.DetailResponse;
import android.view.View;

class FeedDetailLoadCallback implements ResultCallback<DetailResponse> {
    final FeedDetailActivity activity;

    FeedDetailLoadCallback(FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onFailure(Throwable e, int requestCode) {
        // statusText is null-checked first. Tapping the error text retries the load.
        if(activity.placeholderText != null) {
            activity.placeholderText.setVisibility(View.VISIBLE);
            activity.placeholderText.setText(R.string.result_net_error);
            // The loading view is hidden so the error text takes the spinner's place.
            activity.loadingView.setVisibility(View.GONE);
            activity.placeholderText.setOnClickListener(new FeedDetailRetryListener(this));
        }
    }

    @Override
    public void onStart(int requestCode) {
        activity.placeholderText.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(int requestCode) {
        // Shows the empty-state text and hides the list, bottom bar and spinner. onSuccess also
        // calls this directly when no feed comes back.
        if(activity.placeholderText != null) {
            activity.placeholderText.setVisibility(View.VISIBLE);
            activity.placeholderText.setText(R.string.feed_detail_empty);
            activity.listView.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.placeholderText.setOnClickListener(new CommentClickListener(this));
        }
    }

    @Override
    public void onSuccess(DetailResponse response, int requestCode) {
        int index;
        if((response.mFeedList != null) && (response.mFeedList.size() != 0)) {
            activity.feed = response.mFeedList.get(0);
            // position starts at the body item count plus one for the footer, and drops by one for
            // each merged text item. It ends equal to the rows this method appends. For content,
            // content, image it goes from 4 to 3.
            activity.position = activity.feed.mFeedMainList.size() + 1;
            ImageLoader.getInstance().displayImage(activity.feed.mThumbnail, activity.avatar, ImageOptions.getCircleOptions(33));
            activity.nickText.setText(activity.feed.mNickName);
            if(activity.feed.mLike == 1) {
                activity.likeIcon.setImageResource(R.drawable.icon_detail_liked);
            }
            else {
                activity.likeIcon.setImageResource(R.drawable.icon_detail_like);
            }

            UserInfo userInfo = new UserInfo();
            userInfo.mNickName = activity.feed.mNickName;
            userInfo.mUserId = activity.feed.mUserId;
            userInfo.mThumbnail = activity.feed.mThumbnail;
            activity.nickText.setTag(userInfo);
            activity.avatar.setTag(userInfo);
            // The follow button is hidden for the viewer's own feed and when isFans is null.
            // Otherwise its text, colour and background show whether the author is already
            // followed.
            if(activity.feed.mUserId.equals(ToysApplication.getCurrentUserId())) {
                activity.followButton.setVisibility(View.GONE);
            }
            else if(activity.feed.isFans != null) {
                activity.followButton.setVisibility(View.VISIBLE);
                if(activity.feed.isFans.booleanValue()) {
                    activity.followButton.setText(R.string.feed_tag_attention_already);
                    activity.followButton.setTextColor(activity.getResources().getColor(R.color.text_color_with_grey_bg));
                    activity.followButton.setBackgroundResource(R.drawable.btn_faned);
                }
                else {
                    activity.followButton.setText(R.string.feed_tag_attention);
                    activity.followButton.setTextColor(activity.getResources().getColor(R.color.text_color_with_yellow_bg));
                    activity.followButton.setBackgroundResource(R.drawable.btn_fan);
                }
            }
            else {
                activity.followButton.setVisibility(View.GONE);
            }

            index = 0;
            while(index < activity.feed.mFeedMainList.size()) {
                FeedItem item = activity.feed.mFeedMainList.get(index);
                String type = item.mType;
                // Item types other than the four listed keep whatever mViewType they already had.
                switch(type) {
                    case "image":
                    case "album": {
                        item.mViewType = 2;
                        break;
                    }
                    case "content": {
                        item.mViewType = 3;
                        break;
                    }
                    case "video": {
                        item.mViewType = 4;
                        break;
                    }
                }

                // consecutive text items are merged into the previous one
                if(index <= 0 || item.mViewType != 3 || activity.feed.mFeedMainList.get(index - 1).mViewType != 3) {
                    activity.comments.add(item);
                }
                else {
                    // lastItem is the same object as an earlier feed item, so the merge also
                    // changes that item's text inside feed.mFeedMainList.
                    FeedItem lastItem = activity.comments.get(activity.comments.size() - 1);
                    lastItem.mValue = lastItem.mValue + "\n" + activity.feed.mFeedMainList.get(index).mValue;
                    --activity.position;
                }

                ++index;
            }

            // The footer row, view type 1, carries the whole feed in info and is always the last
            // entry added.
            FeedItem footerItem = new FeedItem();
            footerItem.info = activity.feed;
            footerItem.mViewType = 1;
            activity.comments.add(footerItem);
            // The list controller is created only after comments is complete.
            activity.listHelper = new FeedDetailListController(this);
        }
        else {
            this.onFinish(requestCode);
        }
    }
}

/*
 * Binds Message2 items into one of three row layouts chosen by mType: getItemViewType maps mType
 * to a view type, and getLayoutId maps that to a layout. findViews captures only the views that
 * layout holds into a MessageViewHolder2 kept as the row's tag. bindMessage then fills the time,
 * the unread dot, an optional feed preview and the type-specific text and avatars. markAllRead
 * marks every message read and refreshes.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.util.TimeFormatter;

public class MessageAdapter extends BaseListAdapter<Message2> {

    public MessageAdapter(Context context) {super(context);}

    private MessageViewHolder2 findViews(View item, int layout) {
        MessageViewHolder2 viewHolder = new MessageViewHolder2();
        viewHolder.userIcon = (ImageView)item.findViewById(R.id.user_icon);
        viewHolder.pointIcon = (ImageView)item.findViewById(R.id.msg_point);
        viewHolder.timeText = (TextView)item.findViewById(R.id.msg_time);
        viewHolder.detailText = (TextView)item.findViewById(R.id.msg_detail);
        if (layout == R.layout.view_item_message_simple_pic
            || layout == R.layout.view_item_message_ownerat) {
            viewHolder.feedImage = (ImageView) item.findViewById(R.id.msg_feed_img);
            viewHolder.feedText = (TextView) item.findViewById(R.id.msg_feed_txt);
            viewHolder.feedVideo = (ImageView) item.findViewById(R.id.msg_feed_video);
            viewHolder.feedFrame = (ImageView) item.findViewById(R.id.msg_feed_frame);
        }
        if (layout == R.layout.view_item_message_ownerat) {
            viewHolder.usersLayout = (LinearLayout)item.findViewById(R.id.users_layout);
        } else {
            viewHolder.userName = (TextView)item.findViewById(R.id.user_name);
        }
        return viewHolder;
    }

    private void bindMessage(Message2 msg, MessageViewHolder2  viewHolder) {
        viewHolder.timeText.setText(TimeFormatter.formatRelativeTime(msg.mTime));
        if(msg.mStatus == 0) {
            viewHolder.pointIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointIcon.setVisibility(View.GONE);
        }
        // Feed views exist only in the pic and @owner layouts, so a message with mFeedInfo must
        // have an mType other than 0, 6, 7 or 8. Images and albums show a 50 dp thumbnail of
        // mValue, content shows mValue as text, and video shows its cover mImgUrl with the video
        // mark.
        if (msg.mFeedInfo != null) {
            viewHolder.feedFrame.setImageResource(R.drawable.photo_frame_three);
            if (msg.mFeedInfo.mType.equals("image") || msg.mFeedInfo.mType.equals("album")) {
                viewHolder.feedImage.setVisibility(View.VISIBLE);
                viewHolder.feedText.setVisibility(View.GONE);
                viewHolder.feedVideo.setVisibility(View.GONE);
                String photoUrl = MediaUtils.buildResizedUrl(msg.mFeedInfo.mValue, DensityUtil.dpToPx(50.0F), DensityUtil.dpToPx(50.0F),
                    1);
                imageLoader.displayImage(photoUrl, viewHolder.feedImage, ImageOptions.getDefaultOptions());
            } else if (msg.mFeedInfo.mType.equals("content")) {
                viewHolder.feedImage.setVisibility(View.GONE);
                viewHolder.feedText.setVisibility(View.VISIBLE);
                viewHolder.feedVideo.setVisibility(View.GONE);
                viewHolder.feedText.setText(msg.mFeedInfo.mValue);
            } else if (msg.mFeedInfo.mType.equals("video")) {
                viewHolder.feedImage.setVisibility(View.VISIBLE);
                viewHolder.feedText.setVisibility(View.GONE);
                viewHolder.feedVideo.setVisibility(View.VISIBLE);
                String videoCoverUrl = MediaUtils.buildResizedUrl(msg.mFeedInfo.mImgUrl, DensityUtil.dpToPx(50.0F), DensityUtil.dpToPx(50.0F),
                    1);
                imageLoader.displayImage(videoCoverUrl, viewHolder.feedImage, ImageOptions.getDefaultOptions());
            }
        }
        // Type 3 uses the @owner layout, which has no name text, so it shows tagged users' avatars
        // instead of calling bindAvatar.
        if(msg.mType == 3) {
            viewHolder.detailText.setText(R.string.message_feedownerat);
            // Child 6 of the strip is toggled on its own and shown only past six users, so the
            // strip needs at least seven children.
            if (msg.mUserInfo.size() <= 6) {
                viewHolder.usersLayout.getChildAt(6).setVisibility(View.GONE);
            } else {
                viewHolder.usersLayout.getChildAt(6).setVisibility(View.VISIBLE);
            }
            // Skips the last child and treats every other child as an ImageView: child i gets user
            // i's 20 dp avatar, or is hidden once i reaches the user count. With 3 users, children
            // 0 to 2 show avatars and the rest up to the second-to-last are hidden.
            for(int i=0;i <viewHolder.usersLayout.getChildCount()-1; i++) {
                View child = viewHolder.usersLayout.getChildAt(i);
                if (i > msg.mUserInfo.size()-1) {
                    child.setVisibility(View.GONE);
                } else {
                    child.setVisibility(View.VISIBLE);
                    String userIconUrl = MediaUtils.buildResizedUrl(msg.mUserInfo.get(i).mThumbnail, DensityUtil.dpToPx(20.0F),
                        DensityUtil.dpToPx(20.0F), 1);
                    imageLoader.displayImage(userIconUrl, (ImageView)child, ImageOptions.getUserIconOptions());
                }
            }
        }else if(msg.mType == 7) {
            // Types 7 and 8 bind alike: tag name and message, or empty text when either is null or
            // empty, beside a fixed group icon.
            viewHolder.userName.setText(TextUtils.isEmpty(msg.mTagName) ? "" : msg.mTagName);
            viewHolder.userIcon.setImageResource(R.drawable.group_icon);
            viewHolder.detailText.setText(TextUtils.isEmpty(msg.mMessage) ? "" : msg.mMessage);
        } else if(msg.mType == 8) {
            viewHolder.userName.setText(TextUtils.isEmpty(msg.mTagName) ? "" : msg.mTagName );
            viewHolder.userIcon.setImageResource(R.drawable.group_icon);
            viewHolder.detailText.setText(TextUtils.isEmpty(msg.mMessage) ? "" : msg.mMessage);
        } else {
            // The remaining types set the detail text and take name and avatar from the first
            // user; an mType with no case here changes neither, so a recycled row keeps what it
            // showed before.
            switch (msg.mType){
                case 0:
                    // Removes every occurrence of that one character before display.
                    viewHolder.detailText.setText(msg.mMessage.replace("\u263c", ""));
                    bindAvatar(msg, viewHolder);
                    break;
                case 1:
                    // Types 1, 2 and 6 insert mMessage into a format string resource; 4 and 5 use
                    // fixed strings.
                    viewHolder.detailText.setText(ToysApplication.instance.getResources().getString(R.string.message_comment, msg.mMessage));
                    bindAvatar(msg, viewHolder);
                    break;
                case 2:
                    viewHolder.detailText.setText(ToysApplication.instance.getResources().getString(R.string.message_pblic, msg.mMessage));
                    bindAvatar(msg, viewHolder);
                    break;
                case 4:
                    viewHolder.detailText.setText(R.string.message_like_share);
                    bindAvatar(msg, viewHolder);
                    break;
                case 5:
                    viewHolder.detailText.setText(R.string.message_like_commnet);
                    bindAvatar(msg, viewHolder);
                    break;
                case 6:
                    viewHolder.detailText.setText(ToysApplication.instance.getResources().getString(R.string.message_private, msg.mMessage));
                    bindAvatar(msg, viewHolder);
                    break;
            }
        }
    }

    /**
     * Requires mUserInfo to hold at least one user; the first user's nickname is shown, and their
     * thumbnail is loaded at 38 dp with the circle image options.
     */
    private void bindAvatar(Message2 msg, MessageViewHolder2 viewHolder) {
        viewHolder.userName.setText(msg.mUserInfo.get(0).mNickName);
        String url = MediaUtils.buildResizedUrl(msg.mUserInfo.get(0).mThumbnail, DensityUtil.dpToPx(38.0F),
            DensityUtil.dpToPx(38.0F), 1);
        imageLoader.displayImage(url, viewHolder.userIcon, ImageOptions.getCircleOptions(38));
    }
    public int getLayoutId(int viewType) {
        int layout = R.layout.view_item_message_simple;
        switch (viewType) {
            case 0://simple msg
                layout = R.layout.view_item_message_simple;
                break;
            case 1://simple msg with pic
                layout = R.layout.view_item_message_simple_pic;
                break;
            default://@owner
                layout = R.layout.view_item_message_ownerat;
                break;
        }
        return layout;
    }

    /**
     * Sets mStatus to 1 on every loaded message so bindMessage hides each unread dot, then
     * redraws.
     */
    public void markAllRead() {
        for(Message2 msg : items) {
            msg.mStatus = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Values 0 to 2 must stay below getViewTypeCount; e.g. mType 4 returns 1, for which
     * getLayoutId picks the pic layout.
     */
    @Override
    public int getItemViewType(int i) {
        Message2 msg = (Message2)getItem(i);
        // type 3 uses the @owner layout, types 0, 6, 7 and 8 the simple one, all others the one with pic
        return msg.mType == 3 ? 2 :
                msg.mType == 7 || msg.mType == 8 ||msg.mType == 0 || msg.mType == 6 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;//for simple_pic, simple and ownerat
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Message2 msg = (Message2)getItem(i);
        MessageViewHolder2 viewHolder = null;
        // Only new rows are inflated; a recycled view comes from the same view type, so its tag
        // holds a holder built for the matching layout.
        if (view == null) {
            int layout = getLayoutId(getItemViewType(i));
            view = inflater.inflate(layout, null);
            viewHolder = findViews(view, layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder2)view.getTag();
        }
        bindMessage(msg, viewHolder);
        return view;
    }
}

/*
 * Fills a list of friends, each row showing an avatar, a nickname and either an action button or a
 * status label, and sends one request per button tap. The mode fixed at construction picks the
 * request: 100 calls inviteFriend with a built message, 101 shares a Topic or FeedItem2 to that
 * one user, and 102 calls invite with the topic id. getView stores the row's FriendUser on the
 * button tag and the holder on the row tag. onClick reads both back, marks the user invited, sends
 * the request and redraws the row. Modes 100 and 102 cast source to Topic, so they need a Topic
 * source.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.FriendUser;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.InviteFriendRequest;
import com.tordelor.bigtoy.content.request.InviteRequest;
import com.tordelor.bigtoy.content.request.ShareFeedRequest;
import com.tordelor.bigtoy.content.request.ShareTagToSingleRequest;

public class InviteFriendsAdapter extends BaseListAdapter<FriendUser> {
    private InviteSource source;
    // 100: invite, 101: share, 102: join group chat
    private int mode;
    /**
     * One set of circle display options is shared by every avatar load in this adapter.
     */
    private DisplayImageOptions imageOptions = ImageOptions.getCircleOptions(36);

    public InviteFriendsAdapter(Context context, InviteSource source, int mode) {
        super(context);
        this.source = source;
        this.mode = mode;
    }

    /**
     * Picks the button or the label from the user's flags. In mode 100 a fan gets the followed
     * label, whether or not an invite was sent. An uninvited user gets the button, unless mode is
     * 102 and mJoinGroup is set. An invited user gets the label, worded for mode 100 or 101.
     * Example: mode 102, uninvited, with mJoinGroup true, shows jion_chat.
     */
    private void updateInviteState(FriendUser user, InviteFriendViewHolder holder) {
        if (mode == 100 && user.mIsFan) {
            holder.inviteButton.setVisibility(View.GONE);
            holder.invitedText.setVisibility(View.VISIBLE);
            holder.invitedText.setText(R.string.followed);
        } else if (!user.mIsInvited) {
            if (mode == 102 && user.mJoinGroup) {
                holder.inviteButton.setVisibility(View.GONE);
                holder.invitedText.setVisibility(View.VISIBLE);
                holder.invitedText.setText(R.string.jion_chat);
            } else {
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.invitedText.setVisibility(View.GONE);
            }
        } else {
            holder.inviteButton.setVisibility(View.GONE);
            holder.invitedText.setVisibility(View.VISIBLE);

            if (mode == 100) {
                holder.invitedText.setText(R.string.invitation_send);
            } else if (mode == 101) {
                holder.invitedText.setText(R.string.share_send);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFriendViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_friends, null);

            holder = new InviteFriendViewHolder();
            holder.headerImage = (ImageView) convertView.findViewById(R.id.item_header_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_username_tv);
            holder.inviteButton = (TextView) convertView.findViewById(R.id.item_invite_tv);
            // The button wording is set only when a row is first built, which holds because mode
            // never changes after construction.
            if (mode == 100) {
                holder.inviteButton.setText(R.string.invite);
            } else if (mode == 101) {
                holder.inviteButton.setText(R.string.share);
            }

            // The adapter itself takes the tap, and its onClick dispatches on the view id.
            holder.inviteButton.setOnClickListener(this);
            holder.invitedText = (TextView) convertView.findViewById(R.id.item_invited_tv);

            convertView.setTag(holder);
        } else {
            holder = (InviteFriendViewHolder) convertView.getTag();
        }

        // The button is re-tagged on every bind, because a recycled button would otherwise still
        // point at the user of its earlier position.
        holder.inviteButton.setTag(getItem(position));
        bindView(getItem(position), holder);

        return convertView;
    }

    private void bindView(FriendUser user, InviteFriendViewHolder holder) {
        holder.nameText.setText(user.mNick);
        updateInviteState(user, holder);
        ImageLoader.getInstance().displayImage(user.mThumbnail, holder.headerImage, imageOptions);
    }

    /**
     * Turns the source text into a hashtag message. Non-empty content has its first opening curly
     * quote replaced by # and its first closing one by a space, so “Cats” rock becomes #Cats
     * rock. Empty content falls back to the invite_app_friends string, which casts source to
     * Topic.
     */
    private String buildInviteMessage() {
        String base = source.getContent();

        String msg;

        if (!TextUtils.isEmpty(base)) {
        	msg = base.replaceFirst(String.valueOf('“'), "#").replaceFirst(String.valueOf('”'), " ");
        } else {
            msg = getContext().getResources().getString(R.string.invite_app_friends,"#" + ((Topic) source).mName + " ，" + source.getContent());
        }

        return msg;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.item_invite_tv:
                FriendUser user = (FriendUser) v.getTag();
                user.mIsInvited = true;

                if (mode == 100) {
                    RemoteApi.inviteFriend(null, new InviteFriendRequest(user.user_id, ((Topic) source).mId, buildInviteMessage()), 1);
                } else if (mode == 101) {
                    // A source that is neither Topic nor FeedItem2 sends nothing, yet the user stays
                    // marked invited.
                    if (source instanceof Topic) {
                        RemoteApi.shareTagToSingle(null, new ShareTagToSingleRequest(user.user_id, ((Topic) source).mId), 2);
                    } else if (source instanceof FeedItem2) {
                        RemoteApi.shareFeedToSingle(null, new ShareFeedRequest(user.user_id, ((FeedItem2) source).mFeedId), 3);
                    }
                } else if (mode == 102) {
                    RemoteApi.invite(null, new InviteRequest(user.user_id, ((Topic) source).mId), 4);
                }

                // This works only while the button is a direct child of the row root, whose tag
                // getView set to the holder.
                View parent = (View) v.getParent();
                InviteFriendViewHolder holder = (InviteFriendViewHolder) parent.getTag();
                updateInviteState(user, holder);
                break;
        }
    }
}

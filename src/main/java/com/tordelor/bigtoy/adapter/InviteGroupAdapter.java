/*
 * Fills a list of groups, each row showing a fixed group icon, the group name and either a send
 * button or a sent label, and shares the source to a group when its button is tapped. The row's
 * GroupInfo rides on the button tag and the holder on the row tag. onClick sets mIsSend, sends
 * shareTag for a Topic source or shareFeed for a FeedItem2, then refreshes that row. mode only
 * changes the button and label wording for 100 or 101; any other value leaves the texts as the
 * layout sets them.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.GroupInfo;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.InviteGroupFeedRequest;
import com.tordelor.bigtoy.content.request.InviteToGroupRequest;
import com.tordelor.bigtoy.common.api.RemoteApi;

public class InviteGroupAdapter extends BaseListAdapter<GroupInfo> {
    private InviteSource source;
    // 100: invite, 101: share
    private int mode;

    public InviteGroupAdapter(Context context, InviteSource source, int mode) {
        super(context);

        this.source = source;
        this.mode = mode;
    }

    /**
     * Shows the button until mIsSend is set, then the label, with mode 100 or 101 picking its
     * wording.
     */
    private void updateSendState(GroupInfo group, InviteGroupViewHolder holder) {
        if (!group.mIsSend) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.invitedText.setVisibility(View.GONE);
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
        InviteGroupViewHolder holder;

        if (convertView == null) {
            // Rows reuse the friend-invite layout, so the same view ids are looked up.
            convertView = inflater.inflate(R.layout.item_invite_friends, null);

            holder = new InviteGroupViewHolder();
            holder.headerImage = (ImageView) convertView.findViewById(R.id.item_header_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_username_tv);
            holder.inviteButton = (TextView) convertView.findViewById(R.id.item_invite_tv);
            if (mode == 100) {
                holder.inviteButton.setText(R.string.invite);
            } else if (mode == 101) {
                holder.inviteButton.setText(R.string.share);
            }

            holder.inviteButton.setOnClickListener(this);
            holder.invitedText = (TextView) convertView.findViewById(R.id.item_invited_tv);

            convertView.setTag(holder);
        } else {
            holder = (InviteGroupViewHolder) convertView.getTag();
        }

        // The button is re-tagged on every bind so a recycled button never carries the group of an
        // earlier position.
        holder.inviteButton.setTag(getItem(position));
        bindView(getItem(position), holder);

        return convertView;
    }

    private void bindView(GroupInfo group, InviteGroupViewHolder holder) {
        holder.nameText.setText(group.mName);
        updateSendState(group, holder);
        // Every row shows the same bundled group icon, and nothing is loaded from the network.
        holder.headerImage.setImageResource(R.drawable.group_icon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.item_invite_tv:
                GroupInfo group = (GroupInfo) v.getTag();
                // Marked sent before any request. A source that is neither Topic nor FeedItem2 sends
                // nothing but still shows as sent.
                group.mIsSend = true;

                if (source instanceof Topic) {
                    RemoteApi.shareTag(null, new InviteToGroupRequest(group.mGroupId, ((Topic) source).mId), 1);
                } else if (source instanceof FeedItem2) {
                    RemoteApi.shareFeed(null, new InviteGroupFeedRequest(group.mGroupId, ((FeedItem2) source).mFeedId), 2);
                }

                // This relies on the button being a direct child of the row root, whose tag
                // getView set to the holder.
                View parent = (View) v.getParent();
                InviteGroupViewHolder holder = (InviteGroupViewHolder) parent.getTag();
                updateSendState(group, holder);
                break;
        }
    }
}

/*
 * Reports the result of publishing a feed from the group chat, then shares that feed into the
 * group. The int passed to each callback is used as the message key. Its decimal string is stored
 * in the chat adapter's status map and compared with each visible row's tag. On success, matching
 * rows lose their spinner and get the new feed id, and a share request goes out with the group's
 * tag id. On failure, the rows show their status icon instead.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

import com.tordelor.bigtoy.adapter.ChatMessageViewHolder;
import com.tordelor.bigtoy.common.ProgressCallback;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.InviteGroupFeedRequest;
import com.tordelor.bigtoy.model2.PublishResponse;

class ChatFeedCallback implements ProgressCallback {

    final ChatActivity activity;

    ChatFeedCallback(ChatActivity activity){
        this.activity = activity;
    }


    @Override
    public void onStart(int i) {

    }

    @Override
    public void onProgress(int i, int i2) {

    }

    @Override
    public void onSuccess(Object respObject, int i) {
        if (activity == null) {
            return;
        }

        // The request code doubles as the row key, so request code 12 becomes "12" and marks that
        // message as sent in the adapter.
        activity.chatFragment.getChatAdapter().putStatus(i + "", true);
        if(activity.chatFragment.listView != null) {
            // getChildCount covers only rows currently attached to the list, so off-screen rows
            // are not touched here. There is no break, so every matching visible row is updated.
            for (int k = 0; k < activity.chatFragment.listView.getRefreshableView().getChildCount(); k++) {
                View itemView = activity.chatFragment.listView.getRefreshableView().getChildAt(k);
                if (itemView.getTag() != null && itemView.getTag() instanceof ChatMessageViewHolder) {

                    ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) itemView
                            .getTag();

                    if (viewHolder.position == 4 || viewHolder.position == 7) {
                        if(viewHolder.tag != null && viewHolder.tag.equals(i + "")){
                            viewHolder.sendProgress.setVisibility(View.GONE);
                            // Stores the published feed id on the row's message object.
                            viewHolder.message.mObjectId = ((PublishResponse)respObject).feedId;
                        }

                    }

                }

            }
        }

        // share the published feed into the group chat
        InviteGroupFeedRequest req = new InviteGroupFeedRequest();
        req.mFeedId = ((PublishResponse)respObject).feedId;
        req.mTagId = activity.tag.mId;


        // The share is sent with a null callback and request code 0, so its outcome is not
        // observed in this class.
        RemoteApi.shareFeed(null, req,
                0);

    }

    @Override
    public void onFailure(Throwable e, int i) {
        if (activity == null) {
            return;
        }
        activity.chatFragment.getChatAdapter().putStatus(i + "", false);
        if(activity.chatFragment.listView != null) {
            for (int k = 0; k < activity.chatFragment.listView.getRefreshableView().getChildCount(); k++) {
                View itemView = activity.chatFragment.listView.getRefreshableView().getChildAt(k);
                if (itemView.getTag() != null && itemView.getTag() instanceof ChatMessageViewHolder) {

                    ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) itemView
                            .getTag();

                    if (viewHolder.position == 4 || viewHolder.position == 7) {
                        if(viewHolder.tag != null && viewHolder.tag.equals(i + "")){
                            viewHolder.sendProgress.setVisibility(View.GONE);
                            viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        }

                    }

                }

            }
        }
    }

    @Override
    public void onFinish(int i) {

    }
}

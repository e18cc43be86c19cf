/*
 * Each MediaItem's mValue is the key. It is written to the adapter's status map and compared with
 * the error icon's tag on visible rows whose position field is 2. After a successful upload, the
 * remote URL and image size are packed into ImageInfo JSON and sent as a type-1 chat message. A
 * failed upload only updates the row.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

import com.tordelor.bigtoy.adapter.ChatMessageViewHolder;
import com.tordelor.bigtoy.common.api.HttpUtil;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.upload.UploadItemListener;
import com.tordelor.bigtoy.model.ImageInfo;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.content.request.ChatRequest;

/**
 * Group-chat upload listener that updates the matching row and, on success, posts the image to the
 * group in tag.
 */
class ChatImageListener implements UploadItemListener {

    final ChatActivity activity;


    ChatImageListener(ChatActivity activity){
        this.activity = activity;
    }


    @Override
    public void onItemUploaded(MediaItem item) {
        if (activity == null) {
            return;
        }

        // Recorded in the adapter even when no visible row matches, for example when the row is
        // scrolled off screen.
        activity.chatFragment.getChatAdapter().putStatus(item.mValue, true);
        if(activity.chatFragment.listView != null) {
            for (int i = 0; i < activity.chatFragment.listView.getRefreshableView().getChildCount(); i++) {

                View itemView = activity.chatFragment.listView.getRefreshableView().getChildAt(i);
                if (itemView.getTag() != null && itemView.getTag() instanceof ChatMessageViewHolder) {

                    ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) itemView
                            .getTag();

                    if (viewHolder.position == 2) {
                        // A row matches only when its error icon exists and carries a tag equal to
                        // item.mValue. The break means only the first such row is updated.
                        if(viewHolder.errorIcon != null && viewHolder.errorIcon.getTag() != null && viewHolder.errorIcon.getTag().equals(item.mValue)){
                            viewHolder.sendProgress.setVisibility(View.GONE);
                            break;
                        }
                    }

                }

            }
        }

        // post the uploaded image to the group chat as an image message
        ChatRequest req = new ChatRequest();
        // tag must be non-null on the activity by the time an upload finishes.
        req.mTagId = activity.tag.mId;
        req.mType = 1;
        ImageInfo imgInfo = new ImageInfo();
        imgInfo.ht = item.height;
        imgInfo.wd = item.width;
        imgInfo.rURL = item.mRemoteValue;
        imgInfo.mTp = "img";
        // toJson2 turns the ImageInfo into the message content string. Width, height and remote
        // URL come straight from the uploaded item.
        req.mContent = HttpUtil.toJson2(imgInfo);

        // Sent with a null callback and request code 0, so the result of posting the message is
        // not observed here.
        RemoteApi.chat(null, req,
                0);


    }

    @Override
    public void onItemFailed(MediaItem item) {
        if (activity == null) {
            return;
        }
        activity.chatFragment.getChatAdapter().putStatus(item.mValue, false);
        if(activity.chatFragment.listView != null) {
            for (int i = 0; i < activity.chatFragment.listView.getRefreshableView().getChildCount(); i++) {
                View itemView = activity.chatFragment.listView.getRefreshableView().getChildAt(i);
                if (itemView.getTag() != null && itemView.getTag() instanceof ChatMessageViewHolder) {

                    ChatMessageViewHolder viewHolder = (ChatMessageViewHolder) itemView
                            .getTag();

                    if (viewHolder.position == 2) {
                        if(viewHolder.errorIcon != null && viewHolder.errorIcon.getTag() != null && viewHolder.errorIcon.getTag().equals(item.mValue)){
                            viewHolder.sendProgress.setVisibility(View.GONE);
                            // On failure the row also shows its status icon as well as hiding the
                            // spinner.
                            viewHolder.statusIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                }

            }
        }


    }
}

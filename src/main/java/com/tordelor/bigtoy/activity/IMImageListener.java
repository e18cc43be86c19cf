/*
 * Handles the result of uploading one image in a one-to-one conversation. The item's mValue is the
 * key. It is stored in the fragment adapter's load-state map and matched against the sendImage tag
 * of visible rows whose position field is 2, stopping at the first match. A successful upload is
 * then sent to the activity's target user as a type-1 message with ImageInfo JSON content. A
 * failed one only updates the row.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

import com.tordelor.bigtoy.adapter.MessageItemHolder;
import com.tordelor.bigtoy.common.api.HttpUtil;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.upload.UploadItemListener;
import com.tordelor.bigtoy.model.ImageInfo;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.content.request.CommentPostRequest;
import com.tordelor.bigtoy.fragment.social.IMFragment_;

class IMImageListener implements UploadItemListener {

    final IMActivity activity;
    final IMFragment_ fragment;

    IMImageListener(IMActivity p_activity, IMFragment_ fragment) {
        this.activity = p_activity;
        this.fragment = fragment;
    }


    @Override
    public void onItemUploaded(MediaItem item) {

        if (activity == null) {
            return;
        }

        fragment.getAdapter()
                .putLoadState(item.mValue, true);


        // getChildCount counts only attached rows, so an off-screen row is not updated here,
        // though its load state was still recorded above.
        if (fragment.listView != null) {

            for (int i = 0; i < fragment.listView.getRefreshableView()
                    .getChildCount(); i++) {

                View itemView = fragment.listView.getRefreshableView().getChildAt(i);
                if (itemView.getTag() != null && itemView.getTag() instanceof MessageItemHolder) {

                    MessageItemHolder viewHolder = (MessageItemHolder) itemView
                            .getTag();

                    if (viewHolder.position == 2) {
                        if (viewHolder.sendImage != null && viewHolder.sendImage.getTag() != null && viewHolder.sendImage.getTag().equals(item.mValue)) {
                            viewHolder.progressBar.setVisibility(View.GONE);
                            break;
                        }
                    }

                }

            }
        }

        // send the uploaded image to the chat partner as an image message
        CommentPostRequest commentRequest = new CommentPostRequest();
        commentRequest.mType = 1;
        ImageInfo imgInfo = new ImageInfo();
        imgInfo.ht = item.height;
        imgInfo.wd = item.width;
        imgInfo.rURL = item.mRemoteValue;
        imgInfo.mTp = "img";
        commentRequest.mContent = HttpUtil.toJson2(imgInfo);
        // The recipient comes from the activity's targetUser, which must be set before an upload
        // completes.
        commentRequest.mToUserId = activity.targetUser.mUserId;

        // Sent with a null callback and request code 0, so this listener does not track the send
        // result.
        RemoteApi.sendDialog(null, commentRequest, 0);

    }

    @Override
    public void onItemFailed(MediaItem item) {

        if (activity == null) {
            return;
        }

        fragment.getAdapter().putLoadState(item.mValue, false);

        if (fragment.listView != null) {

            for (int i = 0; i < fragment.listView.getRefreshableView().getChildCount(); i++) {


                View itemView = fragment.listView.getRefreshableView().getChildAt(i);
                if (itemView.getTag() != null && itemView.getTag() instanceof MessageItemHolder) {

                    MessageItemHolder viewHolder = (MessageItemHolder) itemView.getTag();

                    if (viewHolder.position == 2) {
                        if (viewHolder.sendImage != null && viewHolder.sendImage.getTag() != null && viewHolder.sendImage.getTag().equals(item.mValue)) {
                            viewHolder.progressBar.setVisibility(View.GONE);
                            // On failure the row's imageView is made visible as well as the
                            // progress bar being hidden.
                            viewHolder.imageView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }


                }

            }
        }
    }
}

/*
 * Handles the buttons of the dialogs built by DialogHelper, choosing the action by the clicked
 * view's id and by the type of object stored in its tag. Plain dialog buttons close the current
 * dialog. Delete, report and shield open a second confirmation dialog whose right button sends the
 * request. Share buttons call ShareHelper for a Topic, FeedItem2 or AdminInfo tag and then
 * dismiss. The follow button toggles DialogHelper's shared following flag. It reads
 * DialogHelper.currentContext, so it relies on a dialog shown through DialogHelper being current.
 */
package com.tordelor.bigtoy.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedTagActivity;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.share.ShareHelper;
import com.tordelor.bigtoy.model.AdminInfo;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FollowRequest;

final class DialogActionListener
    implements View.OnClickListener
{

    DialogActionListener()
    {
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        // Confirm-dialog buttons reach this case only when no listener of their own was given,
        // because buildConfirmView then falls back to this listener.
        case R.id.dialog_left_btn:
        case R.id.dialog_right_btn:
            DialogHelper.dismissDialog();
            break;

        case R.id.delete:
        {
            // showCenterDialog cancels the menu dialog and builds a confirmation dialog whose left
            // button dismisses and whose right button deletes. showDialogSafely shows it only when
            // currentContext is a BaseFragmentActivity that is not stopped.
            FeedItem2 feed = (FeedItem2)view.getTag();
            DialogHelper.showDialogSafely(DialogHelper.showCenterDialog(DialogHelper.currentContext, new DialogConfig("\u4E3E\u62A5", null, null, "\u4EB2\uff0C\u786E\u5B9A\u8981\u5220\u9664\u8FD9\u6761\u5185\u5BB9\u4E48\uff1F"), null, new DeleteFeedListener(this, feed)));
            break;
        }

        case R.id.report:
            // A tag that is neither a FeedItem2 nor a Topic shows no dialog.
            if(view.getTag() instanceof FeedItem2)
            {
                FeedItem2 feed = (FeedItem2)view.getTag();
                DialogHelper.showDialogSafely(DialogHelper.showCenterDialog(DialogHelper.currentContext, new DialogConfig("\u4E3E\u62A5", null, null, "\u4EB2\uff0C\u786E\u5B9A\u8981\u4E3E\u62A5\u8FD9\u6761\u5185\u5BB9\u4E48\uff1F"), null, new ReportFeedListener(this, feed)));
                break;
            }
            if(view.getTag() instanceof Topic)
            {
                Topic topic = (Topic)view.getTag();
                DialogHelper.showDialogSafely(DialogHelper.showCenterDialog(DialogHelper.currentContext, new DialogConfig("\u4E3E\u62A5", null, null, "\u4EB2\uff0C\u786E\u5B9A\u8981\u4E3E\u62A5\u8FD9\u6761\u5185\u5BB9\u4E48\uff1F"), null, new ReportTopicListener(this, topic)));
            }
            break;

        // The tag must be an AdminInfo or a FeedItem2; any other object fails the cast below.
        case R.id.shield:
        {
            // A feed menu tags the feed, the more menu of a profile (FriendActivity) the user.
            Long userId = view.getTag() instanceof AdminInfo ? ((AdminInfo)view.getTag()).mUserId : ((FeedItem2)view.getTag()).mUserId;
            DialogHelper.showDialogSafely(DialogHelper.showCenterDialog(DialogHelper.currentContext, new DialogConfig("\u5C4F\u853D\u6B64\u4EBA", null, null, "\u5C4F\u853D\u540E\u5C06\u6536\u4E0D\u5230\u4ED6\u53D1\u7684\u5185\u5BB9\uff0C\u4EB2\uff0C\u786E\u5B9A\u8981\u5C4F\u853D\u4E48\uff1F"), null, new ShieldUserListener(this, userId)));
            break;
        }

        // Sharing needs currentContext to be an Activity. The tag type picks a topic, feed or user
        // share, and a tag that matches none of them only dismisses the dialog.
        case R.id.share_weibo_btn:
            if(view.getTag() instanceof Topic)
            {
                ShareHelper.shareTopicWithDesc((Activity)DialogHelper.currentContext, (Topic)view.getTag());
            } else
            if(view.getTag() instanceof FeedItem2)
            {
                ShareHelper.shareFeedToWeibo((Activity)DialogHelper.currentContext, (FeedItem2)view.getTag());
            } else
            if(view.getTag() instanceof AdminInfo)
            {
                ShareHelper.shareUser((Activity)DialogHelper.currentContext, (AdminInfo)view.getTag());
            }
            DialogHelper.dismissDialog();
            break;

        // Calls the same ShareHelper methods as the friends button, passing 0 where that button
        // passes 1.
        case R.id.share_weixin_btn:
            if(view.getTag() instanceof Topic)
            {
                ShareHelper.shareTopicDescToWeChat((Topic)view.getTag(), 0);
            } else
            if(view.getTag() instanceof FeedItem2)
            {
                ShareHelper.shareFeedCardToWeChat((FeedItem2)view.getTag(), 0);
            } else
            if(view.getTag() instanceof AdminInfo)
            {
                ShareHelper.shareUserToWeChat((AdminInfo)view.getTag(), 0);
            }
            DialogHelper.dismissDialog();
            break;

        case R.id.share_friends_btn:
            if(view.getTag() instanceof Topic)
            {
                ShareHelper.shareTopicDescToWeChat((Topic)view.getTag(), 1);
            } else
            if(view.getTag() instanceof FeedItem2)
            {
                ShareHelper.shareFeedCardToWeChat((FeedItem2)view.getTag(), 1);
            } else
            if(view.getTag() instanceof AdminInfo)
            {
                ShareHelper.shareUserToWeChat((AdminInfo)view.getTag(), 1);
            }
            DialogHelper.dismissDialog();
            break;

        // Copies a link built from the topic id, the feed or the user id. The dialog is dismissed
        // and the toast is shown even when the tag matches none of these types.
        case R.id.share_link_btn:
            if(view.getTag() instanceof Topic)
            {
                ShareHelper.copyToClipboard(ShareHelper.buildTopicUrl(((Topic)view.getTag()).mId));
            } else
            if(view.getTag() instanceof FeedItem2)
            {
                ShareHelper.copyToClipboard(ShareHelper.buildFeedUrl((FeedItem2)view.getTag()));
            } else
            if(view.getTag() instanceof AdminInfo)
            {
                ShareHelper.copyToClipboard(ShareHelper.buildUserUrl(((AdminInfo)view.getTag()).mUserId));
            }
            DialogHelper.dismissDialog();
            DensityUtil.showToast(ToysApplication.instance, "\u62f7\u8d1d\u6210\u529f");
            break;

        case R.id.cancel_attention:
        {
            Topic topic = (Topic)view.getTag();
            FollowRequest followrequest = new FollowRequest();
            // The request direction is taken from the shared flag before it is flipped. Example:
            // with isFollowing true, its initial value, mIsLike becomes false and the flag becomes
            // false; the next click sends true.
            if(DialogHelper.isFollowing)
                followrequest.mIsLike = false;
            else
                followrequest.mIsLike = true;
            DialogHelper.isFollowing = !DialogHelper.isFollowing;
            followrequest.mType = 1;
            followrequest.mObjId = topic.mId;
            // No callback is passed, so the flag, the activity and the button text change without
            // waiting for the server's answer.
            RemoteApi.follow(null, followrequest);
            if(DialogHelper.currentContext instanceof FeedTagActivity)
                ((FeedTagActivity)DialogHelper.currentContext).updateFollowState(DialogHelper.isFollowing);
            // The button now offers the opposite of the state just sent.
            if(followrequest.mIsLike)
            {
                ((Button)view).setText("\u53D6\u6D88\u5173\u6CE8");
                break;
            }
            ((Button)view).setText("\u5173\u6CE8");
            break;
        }

        default:
            break;
        }
    }
}

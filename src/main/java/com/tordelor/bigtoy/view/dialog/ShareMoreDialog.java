/*
 * Extends the share dialog with extra actions: unfollowing a topic, reporting a feed or topic
 * after a confirmation dialog, inviting friends, and opening a topic's manager web page. onClick
 * first runs ShareDialog.onClick, which handles the share targets and dismisses the dialog, and
 * then handles its own buttons. Report results flow through the shared callback field into
 * FeedOperationCallback, which reads this dialog's activity.
 */
package com.tordelor.bigtoy.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.activity.FeedTagActivity;
import com.tordelor.bigtoy.activity.InviteOrShareToDwjFriendsActivity;
import com.tordelor.bigtoy.activity.base.WebActivity;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MasterPageUrls;

/**
 * 更多
 */
public class ShareMoreDialog extends ShareDialog {

    /**
     * Built during field initialisation with this dialog as parent. It is package-private so the
     * report listeners can pass it to RemoteApi.report.
     */
    ResultCallback callback = new FeedOperationCallback(this);

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    public ShareMoreDialog(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void setupViews() {

        super.setupViews();

        findViewById(R.id.more_disfollow_btn).setOnClickListener(this);
        findViewById(R.id.more_report_btn).setOnClickListener(this);
        findViewById(R.id.more_invite_friends_btn).setOnClickListener(this);
        findViewById(R.id.more_manager_entrance_btn).setOnClickListener(this);
        // The manager entry and its divider are hidden only for topics whose mIsMaster is false;
        // for non-topic data both stay visible.
        if((shareData instanceof Topic) && !((Topic)shareData).mIsMaster){
            findViewById(R.id.more_manager_entrance_btn).setVisibility(View.GONE);
            findViewById(R.id.more_manager_entrance_line_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // The parent's handling also dismisses the dialog, so every action below runs after the
        // dialog has closed.
        super.onClick(v);

        switch(v.getId()){
            case R.id.more_disfollow_btn: {                                     // 取关此标签
                // The cast assumes this button is only clicked with Topic data; any other type
                // throws ClassCastException.
                Topic item = (Topic) shareData;

                FollowRequest request = new FollowRequest();
                request.mType = 1;
                request.mIsLike = false;
                request.mObjId = item.mId;
                // No callback is given, so the result is not observed. The tag screen is updated
                // immediately, whether or not the request succeeds.
                RemoteApi.follow(null, request);
                if(activity instanceof FeedTagActivity) {
                    ((FeedTagActivity)activity).updateFollowState(false);
                }
                break;
            }
            case R.id.more_report_btn:                                          // 举报
               // The report is sent only from the confirmation dialog's listener; data that is
               // neither a feed nor a topic shows nothing.
               if(shareData instanceof FeedItem2) {
                   final FeedItem2 feed = (FeedItem2)shareData;
                   DialogHelper.showDialogSafely(
                           DialogHelper.showCenterDialog(
                                   activity, new DialogConfig("举报", null, null, "亲，确定要举报这条内容么？"), null,
                                   new ReportFeedListener(this, feed)));
               }
               else if(shareData instanceof Topic) {
                   final Topic item = (Topic)shareData;
                   DialogHelper.showDialogSafely(
                           DialogHelper.showCenterDialog(
                                   activity, new DialogConfig("举报", null, null, "亲，确定要举报这条内容么？"), null,
                                   new ReportTagListener(this, item)));
               }
                break;
            case R.id.more_invite_friends_btn:                                  // 邀请好友
                // Opens the invite screen only when ensureLoggedIn returns false. It passes type
                // 100 and need_header true, unlike the type 101 share in ShareDialog.
                if(!LoginView.ensureLoggedIn((Context) activity)) {
                    Intent intent = new Intent(activity, InviteOrShareToDwjFriendsActivity.class);
                    intent.putExtra("data", shareData);
                    intent.putExtra("need_header", true);
                    intent.putExtra("type", 100);
                    activity.startActivity(intent);
                }
                break;
            case R.id.more_manager_entrance_btn:                                // 标签管理入口
                // Only a Topic has a manager page. Other data types do nothing here.
                if(shareData instanceof Topic) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // The web page URL is built from the topic's mH5Url by MasterPageUrls.
                    String url = MasterPageUrls.buildMasterUrl(((Topic)shareData).mH5Url);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }

                break;
        }
    }

}

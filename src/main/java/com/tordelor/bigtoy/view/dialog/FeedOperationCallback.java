/*
 * Handles server results for actions started from ShareMoreDialog. The int request code passed
 * with each request selects the outcome: 1 shows a report-success dialog, 2 a block-success
 * dialog, and 3 handles a feed deletion. Only onSuccess acts; start, failure and finish callbacks
 * do nothing. Every branch swallows its exceptions, so a failure to show feedback is silent.
 */
package com.tordelor.bigtoy.view.dialog;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.model2.RemoveFeedResponse;
import com.tordelor.bigtoy.activity.FeedDetailActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

class FeedOperationCallback implements ResultCallback<BaseResponse> {
    final ShareMoreDialog parent;

    FeedOperationCallback(ShareMoreDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onSuccess(BaseResponse response, int i) {

        // The code is the last argument the caller gave RemoteApi; ReportFeedListener and
        // ReportTagListener both pass 1.
        switch(i){
            case 1:
                try {
                    DialogHelper.showDialogSafely(
                            DialogHelper.showSimpleDialog(parent.activity, new DialogConfig("举报", null, null, "举报成功")));
                }
                catch(Exception e){
                    // ignored
                }
                break;
            case 2:
                try {
                    DialogHelper.showDialogSafely(
                            DialogHelper.showSimpleDialog(parent.activity, new DialogConfig("屏蔽", null, null, "屏蔽成功，刷新界面将不再显示他的内容")));
                }
                catch(Exception e){
                    // ignored
                }
                break;

            //删除帖子
            case 3:
                try {
                    // The cast assumes a RemoveFeedResponse; any other type throws
                    // ClassCastException, which the catch swallows, so no toast appears.
                    if(((RemoveFeedResponse)response).isSuccess){
                        DensityUtil.showToast(ToysApplication.instance, "删除成功，刷新界面将不再显示");
                        // After a successful delete inside a feed detail screen, that screen is
                        // closed as well.
                        if(parent.activity instanceof FeedDetailActivity) {
                            ((FeedDetailActivity) parent.activity).close();
                        }
                        // DialogHelper.dismissDialog runs on both success and failure, after the
                        // toast.
                        DialogHelper.dismissDialog();
                    } else {
                        DensityUtil.showToast(ToysApplication.instance, "删除失败");
                        DialogHelper.dismissDialog();
                    }
                }
                catch(Exception e){
                    // ignored
                }
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i) {

    }

    @Override
    public void onFinish(int i) {

    }
}

/*
 * Reacts to finished feed actions by request code: a report or block success shows a confirmation
 * dialog on the context DialogHelper currently holds, and a delete success reads a
 * RemoveFeedResponse, shows a toast for the outcome and dismisses the dialog. The start, failure
 * and finish callbacks do nothing, and codes other than 1, 2 and 3 have no effect.
 */
package com.tordelor.bigtoy.util;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedDetailActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.RemoveFeedResponse;

final class FeedActionListener implements ResultCallback {



    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSuccess(Object result, int requestCode) {
        switch (requestCode) {
            // block
            case 2:
                DialogHelper.showDialogSafely(DialogHelper.showSimpleDialog(DialogHelper.currentContext, new DialogConfig("屏蔽", null, null, "屏蔽成功，刷新界面将不再显示他的内容")));
                break;
            // report
            case 1:
                DialogHelper.showDialogSafely(DialogHelper.showSimpleDialog(DialogHelper.currentContext, new DialogConfig("举报", null, null, "举报成功")));
                break;
            // delete
            case 3:
                // Code 3 requires the result to be a RemoveFeedResponse; any other type throws
                // ClassCastException here.
                RemoveFeedResponse resRemove = (RemoveFeedResponse) result;
                if (resRemove.isSuccess) {
                    DensityUtil.showToast(ToysApplication.instance, "删除成功，刷新界面将不再显示");
                    // The detail screen is closed only when it is the current context; other
                    // screens stay open.
                    if (DialogHelper.currentContext instanceof FeedDetailActivity) {
                        FeedDetailActivity act = (FeedDetailActivity) DialogHelper.currentContext;
                        act.close();
                    }
                    DialogHelper.dismissDialog();
                } else {
                    DensityUtil.showToast(ToysApplication.instance, "删除失败");
                    DialogHelper.dismissDialog();
                }

                break;
        }
    }

    @Override
    public void onFailure(Throwable t, int requestCode) {


    }

    @Override
    public void onFinish(int requestCode) {

    }
}

/*
 * Launches the first-run guide screen after the task status reply arrives, if the task is
 * incomplete.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;

import com.tordelor.bigtoy.activity.login.FirstGuideActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.TaskResponse;

class RootGuideCallback implements ResultCallback {
    final RootActivity activity;

    RootGuideCallback(RootActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onSuccess(Object respObject, int i) {
        // The guide opens only when the task is not complete and guideShown is false. Setting
        // guideShown stops later replies on the same activity from launching it again.
        if (!activity.guideShown && ! ((TaskResponse)respObject).isCompleteTask) {
            Intent mIntent = new Intent(activity, FirstGuideActivity.class);
            activity.startActivity(mIntent);
            activity.guideShown = true;
        }
    }

    @Override
    public void onFailure(Throwable e, int i) {

    }

    @Override
    public void onFinish(int i) {

    }
}

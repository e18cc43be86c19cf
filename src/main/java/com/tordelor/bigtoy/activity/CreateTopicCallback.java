/*
 * Handles the reply to the create-topic request that FeedTagServiceConnection sends. On a zero
 * status, and only while the activity is not stopped, it shows a confirm dialog whose right button
 * opens the invite screen through InviteDialogClickListener. The start, failure and finish
 * callbacks do nothing.
 */
package com.tordelor.bigtoy.activity;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.view.dialog.ConfirmDialog;

class CreateTopicCallback implements ResultCallback{

	final FeedTagServiceConnection connection;
	
	CreateTopicCallback(FeedTagServiceConnection connection){
		this.connection = connection;
	}
	
	@Override
	public void onStart(int tag) {
		
	}

	@Override
	public void onSuccess(Object data, int tag) {
		BaseResponse baseResp = (BaseResponse) data;
		// A nonzero status, or a stopped activity, leaves the screen unchanged.
		if (baseResp.mStatus == 0 && !connection.activity.stopped) {
			// The dialog is stored on the activity so that InviteDialogClickListener can dismiss
			// it later.
			connection.activity.confirmDialog = new ConfirmDialog(connection.activity);
			connection.activity.confirmDialog.setConfig(new DialogConfig("提示", "取消", "确定",
					connection.activity.getString(R.string.create_topic_success_content)));
			connection.activity.confirmDialog.setRightClickListener(new InviteDialogClickListener(this));
			connection.activity.confirmDialog.show();
		}
	}

	@Override
	public void onFailure(Throwable throwable, int tag) {
		
	}

	@Override
	public void onFinish(int tag) {
		
	}
	
}

/*
 * Confirm action of the space warning dialog: publishes the topic under the name with spaces
 * removed, keeps the original description, then closes the dialog.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;

import com.tordelor.bigtoy.activity.topic.CreateTopicActivity;
import com.tordelor.bigtoy.util.DialogHelper;

class CreateTopicConfirmListener implements View.OnClickListener {
	
	final CreateTopicCallback callback;
	
	CreateTopicConfirmListener(CreateTopicCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		((CreateTopicActivity) callback.fragment.getActivity()).publishTopic(
				callback.fragment.removeSpaces(callback.name), callback.description);
		DialogHelper.dismissDialog();
	}
}

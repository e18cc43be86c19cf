/*
 * Handles the reply to a topic-name check started from CreateTopicFragment. The create button is
 * disabled while the request runs and enabled again on success or failure. A rejected name shows
 * the server's message, or a fixed fallback. An accepted name with spaces asks the user to
 * continue with the spaces removed. Any other accepted name is published straight away through
 * CreateTopicActivity.
 */
package com.tordelor.bigtoy.fragment.topic;

import com.tordelor.bigtoy.activity.topic.CreateTopicActivity;
import com.tordelor.bigtoy.model2.TagValidateResponse;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

class CreateTopicCallback implements ResultCallback {
	
	final CreateTopicFragment fragment;
	final String name; // 原始频道名（可能包含空格）
	final String description;

	CreateTopicCallback(CreateTopicFragment fragment, String name, String description) {
		this.fragment = fragment;
		this.name = name;
		this.description = description;
	}

	@Override
	public void onFailure(Throwable error, int requestType) {
		fragment.createButton.setEnabled(true);
	}

	/**
	 * Disabling the button stops a second submit while the check is pending.
	 */
	@Override
	public void onStart(int requestType) {
		fragment.createButton.setEnabled(false);
	}

	@Override
	public void onSuccess(Object object, int requestType) {
		TagValidateResponse response = (TagValidateResponse) object;
		if (!response.mValidate) {
			DensityUtil.showToast(fragment.getActivity(),
					(response.mMessage == null ? "该频道已存在" : response.mMessage));
		} else {
			// The dialog's confirm action, CreateTopicConfirmListener, reads name and description
			// back from this callback.
			if (fragment.containsSpace(name)) {
				DialogHelper.showDialogSafely(DialogHelper.showCenterDialog(fragment.getActivity(), new DialogConfig(
						"提示", null, "继续", "频道名暂不支持空格，点击继续自动去掉空格创建"),
						null, new CreateTopicConfirmListener(this)));
			} else {
				((CreateTopicActivity) fragment.getActivity()).publishTopic(name, description);
			}
		}
		// Reached on both branches, so the button is usable again after a toast or a dialog.
		fragment.createButton.setEnabled(true);
	}

	@Override
	public void onFinish(int requestType) {
	}

}

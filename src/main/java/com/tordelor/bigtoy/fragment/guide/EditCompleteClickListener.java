/*
 * Completion handler for EditFragment: hides the keyboard first, passes the typed text to the
 * activity as publish text, then goes back so the previous screen can show it.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.view.View;

import com.tordelor.bigtoy.activity.login.FirstGuideActivity;

class EditCompleteClickListener implements View.OnClickListener {

	final EditFragment fragment;

	EditCompleteClickListener(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		((FirstGuideActivity) fragment.getActivity()).setPublishText(
				fragment.editView.getText().toString());
		fragment.getActivity().onBackPressed();
	}
}

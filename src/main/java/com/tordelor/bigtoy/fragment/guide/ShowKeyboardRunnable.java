/*
 * Posted by EditFragment.showKeyboard; when it runs it forces the soft keyboard open for the
 * fragment's editView, which needs the fragment still attached to an activity.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	
	final EditFragment fragment;
	
	ShowKeyboardRunnable(EditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		InputMethodManager imm = 
				(InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(fragment.editView, InputMethodManager.SHOW_FORCED);
	}
}

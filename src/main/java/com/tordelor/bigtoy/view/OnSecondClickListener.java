package com.tordelor.bigtoy.view;

import android.view.View;

/**
 * Called when the tab that is already selected is clicked again.
 */
public interface OnSecondClickListener {
	void onSecondClick(View tab, int position);
}

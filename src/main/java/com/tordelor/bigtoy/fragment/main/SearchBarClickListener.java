/*
 * Opens the search screen on click; the host activity must be a RootActivity, or the cast throws
 * ClassCastException.
 */
package com.tordelor.bigtoy.fragment.main;

import android.view.View;

import com.tordelor.bigtoy.activity.RootActivity;

 class SearchBarClickListener implements View.OnClickListener {
	 final TopicFragment fragment;
     SearchBarClickListener(TopicFragment f) {
		fragment = f;
	}

	@Override
		public void onClick(View v) {
			((RootActivity) fragment.getActivity()).showSearchFragment();

		}
	}

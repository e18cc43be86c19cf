package com.tordelor.bigtoy.view.eview;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * HasViews for the generated views: View.findViewById is final and generic, so a view cannot
 * implement HasViews itself.
 */
final class ViewFinder implements HasViews {

	private final View root;

	ViewFinder(View root) {
		this.root = root;
	}

	@Override
	public View findViewById(int id) {
		return root.findViewById(id);
	}
}

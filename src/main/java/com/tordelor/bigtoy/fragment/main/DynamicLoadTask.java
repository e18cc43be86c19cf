package com.tordelor.bigtoy.fragment.main;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the fragment's base loadData on the background executor.
 */
class DynamicLoadTask extends BackgroundExecutor.Task {
	final DynamicFragment_ fragment;

	DynamicLoadTask(DynamicFragment_ fragment, String id, int delay, String serial) {
		super(id, delay, serial);
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		DynamicFragment_.runSuperLoadData(fragment);
	}
}

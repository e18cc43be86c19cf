/*
 * Animation listener for the slide back to step 1: hides the back label as the slide starts and,
 * once it ends, sets the has_car_or_not title if the fragment is still on step 1.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.view.View;
import android.view.animation.Animation;

import com.tordelor.bigtoy.R;

class ShowFirstStepListener implements Animation.AnimationListener {

	final GuideFragment fragment;

	ShowFirstStepListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (fragment.titleView != null && fragment.step == 1) {
			fragment.titleView.setText(fragment.getResources().getText(
					R.string.has_car_or_not));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (fragment.backView != null) {
			fragment.backView.setVisibility(View.INVISIBLE);
		}
	}

}

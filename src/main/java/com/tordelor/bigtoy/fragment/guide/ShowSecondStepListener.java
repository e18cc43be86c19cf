package com.tordelor.bigtoy.fragment.guide;

import android.view.View;
import android.view.animation.Animation;

import com.tordelor.bigtoy.R;

class ShowSecondStepListener implements Animation.AnimationListener {

	final GuideFragment fragment;

	ShowSecondStepListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// step is checked because the user may be back on step 1 before this animation ends. Back
		// is then shown only on step 2.
		if (fragment.titleView != null && fragment.step == 2) {
			fragment.titleView.setText(fragment.getResources().getText(
					R.string.love_car));
		}

		if (fragment.backView != null && fragment.step == 2) {
			fragment.backView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

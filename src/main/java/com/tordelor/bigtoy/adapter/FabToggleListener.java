/*
 * Expands a floating button group when tapped. It builds an open set that slides the main and side
 * buttons right, turns the main button from 0 to 315 degrees and grows the menu button from zero
 * to full scale. It also builds a close set that reverses all three. Each animator runs for 500
 * ms. Only openAnimator is started here; closeAnimator is filled but not started.
 */
package com.tordelor.bigtoy.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.util.DensityUtil;

class FabToggleListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final AnimatorSet openAnimator;
    final AnimatorSet closeAnimator;
    final View mainButton;
    final View sideButton;
    final View menuButton;

	/**
	 * Stores the three animated views and the two AnimatorSet objects passed in by the caller,
	 * which onClick fills with animators.
	 */
	FabToggleListener(FeedAdapter feedAdapter, View main, View side, View menu, AnimatorSet openAnimator, AnimatorSet closeAnimator) {
		this.adapter = feedAdapter;
		this.mainButton = main;
		this.sideButton = side;
		this.menuButton = menu;
		this.openAnimator = openAnimator;
		this.closeAnimator = closeAnimator;
	}

	@Override
	public void onClick(View v) {
		// 构建打开动画
		ObjectAnimator xAnim = ObjectAnimator.ofFloat(mainButton,
				"translationX", (DeviceInfo.screenWidth - DensityUtil.dip2px(20.0f) - mainButton.getWidth())/2).setDuration(500);
		// With a single target value, ObjectAnimator starts from the view's current translation.
		// The target is half the width left beside the main button after a 20 dp margin. For
		// example, a 1080 px screen, a 60 px margin and a 168 px button give (1080 - 60 - 168) / 2
		// = 426 px. The side button's target is also computed from the main button's width.
		ObjectAnimator xAside = ObjectAnimator.ofFloat(sideButton,
				"translationX", (DeviceInfo.screenWidth - DensityUtil.dip2px(20.0f) - mainButton.getWidth())/2).setDuration(500);
		ObjectAnimator rAnim = ObjectAnimator.ofFloat(mainButton, "rotation",
				0f, 315f).setDuration(500);
		ObjectAnimator sxAnim = ObjectAnimator.ofFloat(menuButton, "scaleX",
				0f, 1f).setDuration(500);
		ObjectAnimator syAnim = ObjectAnimator.ofFloat(menuButton, "scaleY",
				0f, 1f).setDuration(500);
		
		// 构建关闭动画
		ObjectAnimator xAnim2 = ObjectAnimator.ofFloat(mainButton,
				"translationX", 0f).setDuration(500);
		ObjectAnimator xAside2 = ObjectAnimator.ofFloat(sideButton,
				"translationX", 0f).setDuration(500);
		ObjectAnimator rAnim2 = ObjectAnimator.ofFloat(mainButton, "rotation",
				315f, 0f).setDuration(500);
		ObjectAnimator sxAnim2 = ObjectAnimator.ofFloat(menuButton, "scaleX",
				1f, 0f).setDuration(500);
		ObjectAnimator syAnim2 = ObjectAnimator.ofFloat(menuButton, "scaleY",
				1f, 0f).setDuration(500);
		// play().with() makes all five animators in each set start at the same moment.
		openAnimator.play(xAnim).with(rAnim).with(sxAnim).with(syAnim).with(xAside);
		closeAnimator.play(xAnim2).with(rAnim2).with(sxAnim2).with(syAnim2).with(xAside2);
		openAnimator.start();
	}
}

package com.tordelor.bigtoy.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tordelor.bigtoy.model.UserInfo;

/**
 * fromView is the animated stateAButton, and toView is the tapped stateButton.
 */
class AttentionAnimListener extends AnimatorListenerAdapter {
	
	final FansListAdapter outerAdapter;
	final View fromView;
	final View toView;
	final UserInfo user;
	AttentionAnimListener(FansListAdapter adapter, 
			View fromView, View toView, UserInfo user) {
		super();
		this.outerAdapter = adapter;
		this.fromView = fromView;
		this.toView = toView;
		this.user = user;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		fromView.setVisibility(View.INVISIBLE);
		toView.setVisibility(View.VISIBLE);
		outerAdapter.sendLikeState(user, true);
		super.onAnimationEnd(animation);
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		fromView.setVisibility(View.VISIBLE);
		toView.setVisibility(View.INVISIBLE);
		super.onAnimationStart(animation);
	}
}

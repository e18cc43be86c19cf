/*
 * First guide screen with two steps of choices held in one container. Step 1 offers car, motorbike
 * or neither; neither slides to step 2, whose car and motorbike choices also open the car chooser
 * and whose last choice asks the activity for the unlike screen. step records which layout is
 * visible so the animation listeners and isSecondStep can tell the current page. The animations
 * are loaded in onCreateView, which must run before showFirstStep or showSecondStep.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.login.FirstGuideActivity;

public class GuideFragment extends BaseGuideFragment {
	private ImageView headerView = null;
	TextView titleView = null;
	private FrameLayout containerView = null;
	private ViewGroup choseLayout1 = null;
	private ViewGroup choseLayout2 = null;

	TextView backView = null;

	/**
	 * Either 1 or 2; it is set before the animations start, so listeners that fire later see the
	 * latest step.
	 */
	int step = 1;

	private Animation inFromLeftAnim = null;
	private Animation inFromRightAnim = null;
	private Animation outFromLeftAnim = null;
	private Animation outFromRightAnim = null;
	private int animDuration = 500;

	public boolean isSecondStep() {
		return step == 2;
	}

	/**
	 * Visibility changes at once and the animations only play the slide; outFromRightAnim's
	 * listener hides back as it starts and sets the step 1 title when it ends.
	 */
	public void showFirstStep() {
		step = 1;
		choseLayout1.setVisibility(View.VISIBLE);
		choseLayout1.startAnimation(inFromLeftAnim);
		choseLayout2.setVisibility(View.GONE);
		choseLayout2.startAnimation(outFromRightAnim);
	}

	/**
	 * inFromRightAnim's listener shows back and the second-step title when its slide ends,
	 * provided step is still 2.
	 */
	public void showSecondStep() {
		step = 2;
		choseLayout1.setVisibility(View.GONE);
		choseLayout1.startAnimation(outFromLeftAnim);
		choseLayout2.setVisibility(View.VISIBLE);
		choseLayout2.startAnimation(inFromRightAnim);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guide_car_tv_1:
			((FirstGuideActivity) getActivity()).showChooseCar(true, true);
			break;
		case R.id.guide_moto_tv_1:
			((FirstGuideActivity) getActivity()).showChooseCar(true, false);
			break;
		case R.id.guide_none_tv_1:
			showSecondStep();
			break;
		case R.id.guide_car_tv_2:
			((FirstGuideActivity) getActivity()).showChooseCar(false, true);
			break;
		case R.id.guide_moto_tv_2:
			((FirstGuideActivity) getActivity()).showChooseCar(false, false);
			break;
		case R.id.guide_none_tv_2:
			((FirstGuideActivity) getActivity()).showUnlike();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View guideView = inflater.inflate(R.layout.fragment_guide, null);

		headerView = (ImageView) guideView.findViewById(R.id.guide_header_iv);
		loadHeader(headerView);

		backView = (TextView) guideView.findViewById(R.id.guide_back_tv);
		backView.setOnClickListener(this);

		titleView = (TextView) guideView.findViewById(R.id.guide_title_tv);
		containerView = (FrameLayout) guideView
				.findViewById(R.id.guide_container_fl);

		choseLayout1 = (ViewGroup) guideView
				.findViewById(R.id.guide_chose_ll_1);
		choseLayout2 = (ViewGroup) guideView
				.findViewById(R.id.guide_chose_ll_2);
		choseLayout1.findViewById(R.id.guide_car_tv_1).setOnClickListener(this);
		choseLayout1.findViewById(R.id.guide_moto_tv_1)
				.setOnClickListener(this);
		choseLayout1.findViewById(R.id.guide_none_tv_1)
				.setOnClickListener(this);
		choseLayout2.findViewById(R.id.guide_car_tv_2).setOnClickListener(this);
		choseLayout2.findViewById(R.id.guide_moto_tv_2)
				.setOnClickListener(this);
		choseLayout2.findViewById(R.id.guide_none_tv_2)
				.setOnClickListener(this);

		// Each animation gets the same 500 ms duration, replacing any duration in its resource;
		// listeners sit only on the two animations that move the step 2 layout, one per direction.
		inFromLeftAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_left);
		inFromLeftAnim.setDuration(animDuration);
		inFromRightAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.in_from_right);
		inFromRightAnim.setDuration(animDuration);
		inFromRightAnim.setAnimationListener(new ShowSecondStepListener(this));
		outFromLeftAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.out_from_left);
		outFromLeftAnim.setDuration(animDuration);
		outFromRightAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.out_from_right);
		outFromRightAnim.setDuration(animDuration);
		outFromRightAnim.setAnimationListener(new ShowFirstStepListener(this));

		return guideView;
	}

}

/*
 * Lets the user pick a car or motorbike model for the guide. Tapping the car label opens
 * ChooseBigtoysActivity for a result; the returned Model is either handed to the activity's
 * publish step or shown as the selection, depending on driveCarMode. setCarMode may run before or
 * after the view exists, so view fields are null-checked and the title is set again in
 * onCreateView. The next button stays disabled until a model name replaces the placeholder text.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.ChooseBigtoysActivity;
import com.tordelor.bigtoy.activity.login.FirstGuideActivity;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.util.Logger;

public class ChooseCarFragment extends BaseGuideFragment {
	private static final String tag = ChooseCarFragment.class.getSimpleName();

	private ImageView headerView = null;
	private TextView titleView = null;

	private Button nextButton = null;
	private TextView carView = null;
	private boolean driveCarMode = false;// true(驾驶) false(喜爱)
	private boolean pickMode = false;// true(汽车) false(摩托车)

	private Model selectedCar = null;

	/**
	 * Enables next only when the shown text differs from the choose_car placeholder, and never
	 * disables it again; the title switches to the "is" form once a name is shown.
	 */
	private void showCarName(String text) {
		if (carView != null) {
			carView.setText(text);
			if (nextButton != null) {
				String hint = getString(R.string.choose_car);
				if (!hint.equals(carView.getText().toString())) {
					nextButton.setEnabled(true);
				}
			}
		}

		if (titleView != null) {
			int titleId = (driveCarMode ? R.string.drive_car_is
					: R.string.love_car_is);
			titleView.setText(titleId);
		}
	}

	/**
	 * carOrMoto is kept in pickMode and later sent to the chooser as type 1 when true and 2 when
	 * false.
	 */
	public void setCarMode(boolean isDriveCar, boolean carOrMoto) {
		driveCarMode = isDriveCar;
		if (titleView != null) {
			int titleId = (driveCarMode ? R.string.drive_what_kind_of_car
					: R.string.love_what_kind_of_car);
			titleView.setText(titleId);
		}
		pickMode = carOrMoto;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logError(tag, "onActivityResult requestCode = " + requestCode
				+ " resultCode = " + resultCode);

		// Only result code 4112 is handled, and data is then expected to carry a Model under
		// "data"; the request code is not checked.
		if (resultCode == 4112) {
			selectedCar = (Model) data
					.getSerializableExtra("data");
			Logger.logInfo(tag, selectedCar.toString());
			// In drive mode the selection goes straight to publishing, so the car label is not
			// updated.
			if (driveCarMode) {
				// publish
				((FirstGuideActivity) getActivity()).showPublishFragment(this,
						selectedCar);
			} else {
				showCarName(selectedCar.mName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guide_choose_car_tv:
			Intent carIntent = new Intent(getActivity(),
					ChooseBigtoysActivity.class);
			carIntent.putExtra("type", pickMode ? 1 : 2);
			startActivityForResult(carIntent, 1);
			break;
		case R.id.guide_next_btn:
			if (driveCarMode) {
				// publish
				((FirstGuideActivity) getActivity()).showPublishFragment(this,
						selectedCar);
			} else {
				// add
				((FirstGuideActivity) getActivity())
						.sendRequest(new AddTaskRequest().setModel(selectedCar));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View chooseCarView = inflater.inflate(
				R.layout.fragment_guide_choose_car, null);

		headerView = (ImageView) chooseCarView
				.findViewById(R.id.guide_header_iv);
		chooseCarView.findViewById(R.id.guide_back_tv).setOnClickListener(this);
		titleView = (TextView) chooseCarView.findViewById(R.id.guide_title_tv);
		nextButton = (Button) chooseCarView.findViewById(R.id.guide_next_btn);
		nextButton.setOnClickListener(this);
		// Starts disabled; showCarName is the only place that enables it.
		nextButton.setEnabled(false);
		carView = (TextView) chooseCarView
				.findViewById(R.id.guide_choose_car_tv);
		carView.setOnClickListener(this);

		int titleId = (driveCarMode ? R.string.drive_what_kind_of_car
				: R.string.love_what_kind_of_car);
		titleView.setText(titleId);

		loadHeader(headerView);
		return chooseCarView;
	}
}

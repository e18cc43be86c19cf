/*
 * Publish step of the guide: shows the chosen model, lets the user add up to 30 photos from
 * PhotoWallActivity_ and open the editor for the text, then sends an AddTaskRequest through
 * FirstGuideActivity. car, content and pictures may be set before the view exists and are pushed
 * into the views at the end of onCreateView. Each thumbnail's delete icon gets id 1000 plus its
 * index and its MediaItem as tag, and onClick uses these to remove the item from both the list and
 * the container.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.activity.login.FirstGuideActivity;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PublishFragment extends BaseGuideFragment {
	private static final String tag = PublishFragment.class.getSimpleName();

	private ImageView headerView = null;
	private LinearLayout picContainer = null;
	private EditText contentView = null;
	private TextView carView = null;

	private String content = null;
	private ArrayList<MediaItem> pictures = new ArrayList<MediaItem>();

	private Model car = null;

	/**
	 * Formats freshman_introduce with the car label text and appends the typed text after a
	 * full-width comma when there is any; e.g. text "hi" yields the formatted string followed by
	 * "，hi".
	 */
	private String buildIntroduction() {
		String carText = carView.getText().toString();
		String contentText = contentView.getText().toString();
		if (TextUtils.isEmpty(contentText)) {
			return getActivity()
					.getResources()
					.getString(
							R.string.freshman_introduce,
							carText);
		} else {
			return getActivity()
					.getResources()
					.getString(
							R.string.freshman_introduce,
							carText)
					+ "，" + contentText;
		}
	}

	private void refreshPictures() {
		picContainer.removeAllViews();
		if (pictures != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtil.dpToPx(88.0F), DensityUtil.dpToPx(100.0F));
			lp.setMargins(DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F),
					DensityUtil.dpToPx(2.0F), DensityUtil.dpToPx(2.0F));

			int count = pictures.size();
			for (int i = 0; i < count; i++) {
				View item = LayoutInflater.from(getActivity()).inflate(R.layout.guide_pic_item, null);
				String url = "file://" + pictures.get(i).mValue;
				ImageLoader.getInstance().displayImage(url,
						(ImageView) item.findViewById(R.id.guide_item_pic_iv),
						ImageOptions.getMemoryOptions());
				final ImageView deleteView = (ImageView) item.findViewById(R.id.guide_item_delete_iv);
				// Ids from 1000 to 2000 mark delete icons in onClick; e.g. the third picture gets
				// 1002. Removal goes by the tag, not the id, so ids left unchanged after a delete
				// do not matter.
				deleteView.setId(1000 + i);
				deleteView.setTag(pictures.get(i));
				deleteView.setOnClickListener(this);
				item.setLayoutParams(lp);
				picContainer.addView(item);
			}
		}
	}

	private void showCar(Model car) {
		if (carView != null && car != null) {
			carView.setText(car.mBrandName + " " + car.mName);
		}
	}

	public void setCar(Model car) {
		this.car = car;

		showCar(car);
	}

	/**
	 * Null or empty text is ignored, so it cannot clear earlier content.
	 */
	public void setContent(String text) {
		if (!TextUtils.isEmpty(text)) {
			content = text;
			if (contentView != null) {
				contentView.setText(content);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logInfo(tag, "onActivityResult requestCode = " + requestCode
				+ " resultCode = " + resultCode);
		// Only result code 324 is handled; the picked items are appended to the current list
		// rather than replacing it, then all thumbnails are redrawn.
		if (resultCode == 324) {
			@SuppressWarnings("unchecked")
			List<MediaItem> list = (List<MediaItem>) data
					.getSerializableExtra("path");
			Logger.logInfo(tag, "onActivityResult list = " + list);
			if (list != null) {
				pictures.addAll(list);
				refreshPictures();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guide_content_et:
			((FirstGuideActivity) getActivity()).showEditFragment();
			break;
		case R.id.guide_add_tv:
			Intent intent = new Intent(getActivity(), PhotoWallActivity_.class);
			intent.putExtra("type", 1);
			// publish can choose up to 30 photos
			intent.putExtra("maxChoose", 30);
			startActivityForResult(intent, 0);
			break;
		case R.id.guide_next_btn:
			// Works on a shallow copy so the added content item never enters pictures.
			ArrayList<MediaItem> list = (ArrayList<MediaItem>) pictures.clone();
			if (list.size() > 0) {
				// The introduction is attached only when there is at least one picture; with no
				// pictures the request gets an empty list and the text is not sent.
				list.add(new MediaItem("content", buildIntroduction()));
			}

			if (list.size() < 1) {
				// send add car task request
				((FirstGuideActivity) getActivity()).sendRequest(
						new AddTaskRequest().setModel(car, new ArrayList<MediaItem>()));
			} else {
				((FirstGuideActivity) getActivity()).sendRequest(
						new AddTaskRequest().setModel(car, list));
			}
			break;
		default:
			break;
		}

		// Runs after the switch for any id from 1000 to 2000; removes the item named by the tag
		// and the icon's parent view from the container.
		if (v.getId() >= 1000 && v.getId() <= 2000) {
			final MediaItem temp = (MediaItem) v.getTag();
			pictures.remove(temp);
			picContainer.removeView((View) (v.getParent()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View publishView = inflater.inflate(R.layout.fragment_guide_publish,
				null);

		headerView = (ImageView) publishView.findViewById(R.id.guide_header_iv);
		loadHeader(headerView);
		publishView.findViewById(R.id.guide_back_tv).setOnClickListener(this);
		picContainer = (LinearLayout) publishView
				.findViewById(R.id.guide_pic_container_ll);
		contentView = (EditText) publishView
				.findViewById(R.id.guide_content_et);
		contentView.setOnClickListener(this);

		carView = (TextView) publishView.findViewById(R.id.guide_choose_car_tv);

		publishView.findViewById(R.id.guide_add_tv).setOnClickListener(this);
		publishView.findViewById(R.id.guide_next_btn).setOnClickListener(this);

		// Applies values stored before the view existed; setContent skips null, so unset content
		// leaves the layout's own text.
		setContent(content);
		refreshPictures();
		showCar(car);
		return publishView;
	}
}

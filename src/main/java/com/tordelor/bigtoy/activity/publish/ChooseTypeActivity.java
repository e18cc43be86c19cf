/*
 * Shows the car types chosen for a post and lets the user add more through ChooseBigtoysActivity,
 * or confirm and return the list. With no preselected types, populateList asks the remote API for
 * a car type group; the ResultCallback methods then toggle between the progress view and the list.
 * With preselected types it lists them locally and shows a confirm button. returnSelection sends
 * the list back under "choose_rest" with result code 1013.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.ChooseBigtoysActivity;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.MentionTopicAdapter2;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.model2.CarTypeGroup;

import java.util.ArrayList;

/**
 * 选择车型
 */
public class ChooseTypeActivity extends BaseFragmentActivity implements ResultCallback<CarTypeGroup> {

	TextView titleView;

	ListView listView;

	View progressView;

	TextView confirmButton;

	MentionTopicAdapter2 adapter;

	/**
	 * Filled by the subclass from the "toys" extra. Null or empty chooses the remote fetch in
	 * populateList.
	 */
	ArrayList<String> selectedCarTypes;

	void populateList() {
		titleView.setText("选择车型");
		if (selectedCarTypes == null || selectedCarTypes.size() == 0) {
			// The request code 0 comes back to the callbacks below, which don't inspect it.
			RemoteApi.myCommonTopic(this, new CarTypeFragment(), 0);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText(getString(R.string.sure));
			adapter = new MentionTopicAdapter2(this, selectedCarTypes);
			ArrayList<Topic> topics = new ArrayList<Topic>();
			for (String topic : selectedCarTypes) {
				// Each name is wrapped in a Topic for the adapter, which also receives the raw
				// name list in its constructor.
				topics.add(new Topic(topic));
			}
			adapter.addItems(topics);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			// The adapter also acts as the item click handler.
			listView.setOnItemClickListener(adapter);
			progressView.setVisibility(View.GONE);
		}
	}

	void goBack() {
		onBackPressed();
	}

	void returnSelection() {
		Intent intent = new Intent();
		intent.putExtra("choose_rest", selectedCarTypes);
		setResult(1013, intent);
		finish();
	}

	void openChooseBrand() {
		// The check is for exactly five. For example, five selected shows the toast, while four
		// opens the picker.
		if (selectedCarTypes != null && selectedCarTypes.size() == 5) {
			Toast.makeText(ChooseTypeActivity.this, "最多只能选择5个车型", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, ChooseBigtoysActivity.class);
			intent.putExtra("toys", selectedCarTypes);
			// Both pickers start with request code 1. Only the type extra tells them apart: 1
			// here, 2 in openChooseModel.
			intent.putExtra("type", 1);
			intent.putExtra("go_class", PublishActivity.class.getName());
			startActivityForResult(intent, 1);
		}
	}

	void openChooseModel() {
		if (selectedCarTypes != null && selectedCarTypes.size() == 5) {
			Toast.makeText(ChooseTypeActivity.this, "最多只能选择5个车型", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, ChooseBigtoysActivity.class);
			intent.putExtra("toys", selectedCarTypes);
			intent.putExtra("type", 2);
			intent.putExtra("go_class", PublishActivity.class.getName());
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onStart(int requestCode) {
		progressView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onFinish(int requestCode) {
		// The list is hidden here as well. Only onSuccess makes the fetched list visible.
		progressView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Throwable t, int requestCode) {
		progressView.setVisibility(View.GONE);
		// After a failure both views stay hidden, so neither a spinner nor a list is shown.
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(CarTypeGroup topics, int requestCode) {
		progressView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The header is added before setAdapter, which ListView on older platforms requires. A
		// second onSuccess would add a second header.
		listView.addHeaderView(getLayoutInflater().inflate(R.layout.item_header_usually_car_type, null));
		BaseListAdapter<Topic> adapter = new ChooseTypeAdapter(ChooseTypeActivity.this, this);
		adapter.addItems(topics.getList());
		listView.setAdapter(adapter);
		// The listener gets the whole group. The list counts the header as position 0, so data
		// rows start at position 1.
		listView.setOnItemClickListener(new ChooseTypeItemClickListener(this, topics));
	}
}

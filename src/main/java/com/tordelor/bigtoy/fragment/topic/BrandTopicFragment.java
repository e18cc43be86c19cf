/*
 * Lists the topics tied to one brand. loadTopics requests them by brandId and, when the host is a
 * TopicAllActivity, also hands it that id. The ResultCallback methods toggle the progress view,
 * the message text and the list. onSuccess installs a BrandSeparatorAdapter filled with the
 * returned topics. A subclass assigns the views and brandId before loadTopics is called.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.topic.TopicAllActivity;
import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.BrandTagResponse;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.BrandTagRequest;

import java.util.List;

/**
 * 话题列表
 * 
 */

public class BrandTopicFragment extends AbsBasePagerFragment implements
		ResultCallback{

	View progressView;

	TextView emptyText;

	ListView listView;

	/**
	 * Boxed, so it stays null if no argument was given, and that null goes into the request as is.
	 */
	Long brandId;

	TopicListAdapter adapter;


	@Override
	public void onStart(int requestId) {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object response, int requestId) {
		progressView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The adapter is rebuilt only for a BrandTagResponse; for any other response the current
		// adapter field is set on the list unchanged.
		if (response instanceof BrandTagResponse) {
			List<Topic> list = ((BrandTagResponse) response).getList();

			adapter = new BrandSeparatorAdapter(getActivity());
			adapter.syncEnabled = false;
			adapter.addItems(list);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}

	@Override
	public void onFailure(Throwable error, int requestId) {
		progressView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.result_net_error);
	}

	@Override
	public void onFinish(int requestId) {
		progressView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.result_empty);
	}

	void loadTopics() {
		BrandTagRequest request = new BrandTagRequest();
		request.mBrandId = brandId;
		RemoteApi.brandTag(this, request, 0);

		// instanceof is also false for a null activity, so a detached fragment skips this step.
		if(getActivity() instanceof TopicAllActivity){
			((TopicAllActivity)getActivity()).setBrandId(brandId);
		}

	}
	
	
}

/*
 * Pager fragment that requests a topic list for topicType and shows it in a ListView. It acts as
 * its own request callback. The progress view shows while the request runs, a fresh
 * TopicNextAdapter is built from the reply, and error or empty text is shown through resultText.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model2.TopicListResponse;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.GuideByTopicRequest;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

import java.util.List;

public class TopicListFragment extends AbsBasePagerFragment implements ResultCallback {

	View progressView;

	TextView resultText;

	ListView listView;

	TopicNextAdapter adapter;

	int topicType;

	/**
	 * Request type 0 is passed back to the callbacks below.
	 */
	void loadTopics() {
		GuideByTopicRequest request = new GuideByTopicRequest();
		request.mType = topicType;
		RemoteApi.guideByTopic(this, request, 0);
	}

	@Override
	public void onStart(int requestType) {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object object, int requestType) {
		progressView.setVisibility(View.GONE);
		resultText.setVisibility(View.GONE);
		TopicListResponse response = (TopicListResponse) object;
		List list = response.mDetailList;
		// For types 1 and 2 a blank Topic is put at index 0, so the list starts with one extra row
		// before the server's items.
		if (topicType == 1 || topicType == 2)
			list.add(0, new Topic());
		// A new adapter is built on each reply; it also serves as the list's click listener.
		adapter = new TopicNextAdapter(getActivity());
		adapter.syncEnabled = false;
		adapter.listType = topicType;
		adapter.addItems(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}

	/**
	 * A failed request hides the spinner and shows the network error text in place of the list.
	 */
	@Override
	public void onFailure(Throwable error, int requestType) {
		progressView.setVisibility(View.GONE);
		resultText.setVisibility(View.VISIBLE);
		resultText.setText(R.string.result_net_error);
	}

	/**
	 * After each finished request, the spinner is hidden and resultText shows the empty-result
	 * string.
	 */
	@Override
	public void onFinish(int requestType) {
		progressView.setVisibility(View.GONE);
		resultText.setVisibility(View.VISIBLE);
		resultText.setText(R.string.result_empty);
	}

}

/*
 * Loads a topic's chat history into the chat fragment's pull-to-refresh list and joins the topic's
 * chat room in the background. State 0 is the first load and sends a last id of 0. State 1 is a
 * pull from the top: it sends the id of the oldest message shown and puts the returned page at the
 * head of the list. The loader reads and writes the fragment's views, adapter, topic and emptyView
 * fields directly. A state-0 result leads to joinRoom through onDataLoaded, and through onFinish
 * when the fragment is still attached.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.content.request.ChatListRequest;
import com.tordelor.bigtoy.model2.ListData;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.TalkMessageAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.api.RemoteApi;

import java.util.Collections;
import java.util.List;

// 连接xmpp
class ChatListLoader extends PagedListController {
	/**
	 * ChatLoadTask, ChatTouchListener and JoinRoomCallback all reach the fragment through this
	 * field.
	 */
	final ChatFragment fragment;

	ChatListLoader(final ChatFragment facthis2) {
		fragment = facthis2;
		init(true);

	}

	@Override
	public TextView getEmptyTextView() {
		return fragment.resultText;
	}

	@Override
	public List parseResult(final ListData result, final int state) {
		// Reverses the server's list in place and returns that same object, so [c, b, a] becomes
		// [a, b, c].
		final List list = result.getList();
		Collections.reverse(list);
		return list;
	}

	@Override
	public void requestData(final int state, final int nextItemId, final int next) {
		// lastId stays 0 when the adapter is empty, so a pull on an empty list sends the same
		// request as a first load.
		long lastId = 0;
		if (state == 1) {
			ChatListRequest request = new ChatListRequest();
			if (fragment.chatAdapter.getCount() > 0) {
				// Older pages are inserted at position 0, so item 0 is the oldest message shown
				// and its id is the cursor for the next older page.
				lastId = ((ChatMessage) fragment.chatAdapter.getItem(0)).mChatId;
			}
			request.mLastId = lastId;
			request.mTagId = fragment.topicDetail.mId;
			RemoteApi.chatRecord(this, request, state);
		} else {
			ChatListRequest request = new ChatListRequest();
			request.mTagId = fragment.topicDetail.mId;
			request.mLastId = 0L;
			RemoteApi.chatRecord(this, request, state);
		}
	}

	@Override
	public void onDataLoaded(Object data, int state) {

		// The list is made visible even when the load was cancelled.
		getPullToRefreshView().setVisibility(View.VISIBLE);
		if (!cancelled) {
			getPullToRefreshView().onRefreshComplete();
			loading = false;
			if (getEmptyTextView() != null) {
				getEmptyTextView().setVisibility(View.GONE);
				getEmptyTextView().setOnClickListener(null);
			}
			if (getProgressView() != null) {
				getProgressView().setVisibility(View.GONE);
			}

			// With an empty adapter, pulling is switched back to PULL_FROM_START, because onFinish
			// sets it to DISABLED.
			if (getAdapter().getCount() == 0) {
				getPullToRefreshView().setMode(getPullMode());
			}

			getPullToRefreshView().setVisibility(View.VISIBLE);
			// 解析
			List list = parseResult((ListData) data, state);
			if (state == 0 || state == 1) {
				if (state == 0) {
					// Only the first page attaches the adapter and the layout listener, and turns
					// on always-scroll so that new rows keep the list at the bottom.
					getPullToRefreshView().setAdapter(getAdapter());
					bindData(state, list);
					getPullToRefreshView().setMode(getPullMode());
					fragment.registerLayoutListener();
					((ListView) fragment.listView.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				if (state == 1) {
					// older messages go to the top of the list
					getAdapter().addItemsAt(list, 0);
					// After n older rows are inserted, selecting position n keeps the previous top
					// row in view; with 20 loaded rows, the old first message is now at index 20.
					getAdapter().notifyDataSetChanged();
					((ListView) fragment.listView.getRefreshableView()).setSelection(list.size());
				}
			}
		} else {
			// A cancelled load only ends the refresh animation and clears the loading flag, and
			// leaves the rows unchanged.
			getPullToRefreshView().onRefreshComplete();
			loading = false;
		}
		// State 0 joins the room whether or not the load was cancelled; the touch listener is
		// installed only while attached.
		if (state == 0) {
			joinRoom();

			if (fragment.getActivity() != null) {
				fragment.getActivity().findViewById(R.id.title_icon_right).setVisibility(View.VISIBLE);
				ListView list = fragment.listView.getRefreshableView();
				list.setOnTouchListener(new ChatTouchListener(this));
			}
		}
	}

	@Override
	public View getProgressView() {
		return fragment.progressView;
	}

	@Override
	public void onFinish(int state) {
		super.onFinish(state);
		// Pulling is switched off here, and onDataLoaded turns it back on for the first page or
		// when the list is empty.
		getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
		getPullToRefreshView().setVisibility(View.VISIBLE);
		if (getEmptyTextView() != null) {
			getEmptyTextView().setVisibility(View.GONE);
		}
		// Once detached, the room is not joined: onDestroy has already left it.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.getActivity().findViewById(R.id.title_icon_right).setVisibility(View.VISIBLE);
		if (state == 0) {
			joinRoom();
		}
	}

	@Override
	public BaseListAdapter getAdapter() {
		// The adapter is created on first request and stored in the fragment, so every later
		// caller gets the same instance.
		if (fragment.chatAdapter == null) {
			fragment.chatAdapter = new TalkMessageAdapter(fragment.getActivity());
		}
		return fragment.chatAdapter;
	}

	@Override
	public PullToRefreshAdapterViewBase getPullToRefreshView() {
		return fragment.listView;
	}

	@Override
	public PullToRefreshBase.Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	public void joinRoom() {
		// The callback goes into fragment.emptyView because ChatLoadTask and RetryJoinListener
		// both read it from there; each call replaces it.
		fragment.emptyView = new JoinRoomCallback(this);
		TaskRunner.execute(new ChatLoadTask(this));
	}
}

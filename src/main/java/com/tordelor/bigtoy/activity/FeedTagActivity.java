/*
 * Shows one tag: it loads the tag's detail and first page of feeds, then builds a tabbed pager of
 * TopicDetailFragment pages. As a ResultCallback, it gets id 1000 with a TagResponse that replaces
 * tag and starts the detail load. Id 1001 sets the title, the follow controls and the tabs, and
 * queues a chat-count poll on pollHandler that onPause cancels. The tag field must be set before
 * loadTagDetail or followTag run; it comes from extras read by the subclass or from saved state.
 * Follow, chat, invite and publish actions run only when LoginView.ensureLoggedIn returns false.
 * The bound PublishService supplies the binder that publishTag uses.
 */
package com.tordelor.bigtoy.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model2.DetailResponse;
import com.tordelor.bigtoy.model2.TagResponse;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.activity.base.BasePagersFragmentActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.fragment.common.TabInfo;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.fragment.topic.TopicDetailFragment;
import com.tordelor.bigtoy.fragment.topic.TopicDetailFragment_;
import com.tordelor.bigtoy.service.publish.PublishBinder;
import com.tordelor.bigtoy.service.publish.PublishService;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;
import com.tordelor.bigtoy.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedTagActivity extends BasePagersFragmentActivity implements ResultCallback {

	/**
	 * These view fields are assigned by the subclass after the layout is set, so they are null
	 * before that.
	 */
	TextView resultText;
	public PagerSlidingTabStrip tabStrip;
	ImageView rightIcon;
	public TextView titleText;
    TextView chatNumText;
	TextView rightText;
	ViewGroup progress;
	ViewGroup bottomLayout;
	ViewPagerCompat pager;
	/**
	 * When true, loadTagDetail adds mSelf = "true" to its request.
	 */
	boolean needRerank = false;

	/**
	 * The current tag. Responses may replace it, onSaveInstanceState saves it and onCreate
	 * restores it.
	 */
	public Topic tag;

	ConfirmDialog confirmDialog;
	/**
	 * Used by publishTag and cleared in onDestroy. onServiceDisconnected leaves it unchanged.
	 */
	public PublishBinder publishBinder;
	public ServiceConnection serviceConnection;

	final void updateChatNum(final int newNum) {
		// Counts from 1 to 99 are shown as they are, 100 or more show "99+" (150 gives "99+"), and
		// 0 or less hides the badge.
		if (newNum > 0) {
            chatNumText.setVisibility(View.VISIBLE);
            if (newNum < 100) {
                chatNumText.setText(String.valueOf(newNum));
            }else{
                chatNumText.setText("99+");
            }
        } else {
            chatNumText.setVisibility(View.GONE);
        }
	}

	void bindPublishService() {
		// Each call replaces serviceConnection with a new one. Each connect creates a fresh
		// FeedTagServiceConnection to handle it.
		serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                new FeedTagServiceConnection(FeedTagActivity.this).onServiceConnected(className, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {

            }
        };
		// BIND_AUTO_CREATE creates the service if it is not running. onDestroy unbinds the
		// connection held in the field.
		bindService(new Intent(this, PublishService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	void titleIconLeft() {
		finish();
	}

	public void publishTag() {
		if (!LoginView.ensureLoggedIn(this)) {
			publishBinder.publish(this, tag);
		}
	}

	void openChat() {
		if (!LoginView.ensureLoggedIn(this)) {
            Intent intent = new Intent(this, ChatActivity_.class);
            intent.putExtra("tag", tag);
			intent.putExtra("is_from_tag", true);
            startActivity(intent);
            // Opening the chat clears the unread badge, since a count of 0 hides it.
            updateChatNum(0);
        }
	}

	public void followTag() {
		if (!LoginView.ensureLoggedIn(this)) {
			// The UI switches to the followed state before the request is sent. The request goes
			// out with a null callback, so nothing here reacts to its outcome.
			rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            //关注
            FollowRequest request = new FollowRequest();
            request.mIsLike = true;
            request.mType = 1;
            request.mObjId = tag.mId;
            RemoteApi.follow(null, request);

            Toast.makeText(FeedTagActivity.this, "已关注", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This always asks for the first page under request id 1001, which onSuccess handles. It marks
	 * the tag read on every call.
	 */
	void loadTagDetail() {
		FeedListRequest request = new FeedListRequest();
		request.mScene = 20;
		request.mTagId = tag.mId;
		request.mOffset = 0L;
		request.mIsStack = "true";
		request.mCheckMaster = "true";
		// mSelf is set only when needRerank came in as true.
		if(needRerank)
			request.mSelf = "true";
		AppPrefs.markTagRead(tag.mId);
		RemoteApi.feeds(this, request, 1001, 0L);
	}

	@Override
	public void onStart(int id) {
		// Hides any earlier message and shows the spinner while a request runs.
		resultText.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object result, int id) {
		// Loading is a two-step chain: id 1000 replaces tag with the returned one, then
		// loadTagDetail sends the id 1001 request that fills the page.
		if (id == 1000) {
			final TagResponse tagResponse = (TagResponse) result;
			tag = tagResponse.tag;
			AppPrefs.markTagRead(tag.mId);
			loadTagDetail();
		} else if (id == 1001) {
			// Each 1001 result schedules one chat-count poll, message 1, after 15000 ms. Removing pending
			// messages first keeps at most one queued, and onPause stops the cycle. The flag is
			// set before the mTagInfo check, so a response without tag info still keeps polling.
			isPolling = true;
			pollHandler.removeMessages(1);
			int msgID = 1;
			// refresh again in 15 seconds while the page is shown
			pollHandler.sendEmptyMessageDelayed(msgID, 15000);
			final DetailResponse detailResponse = (DetailResponse) result;
			if(detailResponse.mTagInfo==null){
			    return;
			}
			// The response's tag info replaces tag only when it has a non-empty name and a
			// non-null id. Otherwise the existing tag is kept, yet it still gets the master flag
			// and h5 URL below.
			if(!TextUtils.isEmpty(detailResponse.mTagInfo.mName) && detailResponse.mTagInfo.mId != null){
				tag = detailResponse.mTagInfo;
			}
			tag.mIsMaster = detailResponse.mIsMaster;
			tag.mH5Url = detailResponse.h5Uid;
			titleText.setText(tag.mName);
			// The follow state comes from the response's tag info, not from tag. The two differ
			// when the check above keeps the old tag.
			updateFollowState(detailResponse.mTagInfo.mIsFan);
			
			ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
			// Sub-tag tabs get ids 1 to n, and the 全部 tab is later put at index 0 with id 0. For
			// example, two sub-tags A and B give tabs 全部(0), A(1), B(2).
			if (detailResponse.mSubTagList != null && detailResponse.mSubTagList.size() > 0) {
				tabStrip.setVisibility(View.VISIBLE);
				for (int i = 0; i < detailResponse.mSubTagList.size(); i++) {
					TopicDetailFragment fragment = TopicDetailFragment_.createBuilder().build();
					fragment.topicId = tag.mId;
					fragment.topicName = tag.mName;
					fragment.ownerId = detailResponse.mSubTagList.get(i).mSubTagId;
					
					TabInfo info = new TabInfo(i + 1, detailResponse.mSubTagList.get(i).mSubTagName, fragment);
					tabs.add(info);
				}
			} else {
				//显示全部帖子
				tabStrip.setVisibility(View.GONE);
			}
			
			// The list must exist before the header items are inserted at its front.
			if (detailResponse.mFeedList == null) {
				detailResponse.mFeedList = new ArrayList<FeedItem2>();
			}
			
			if (detailResponse.mTagInfo.mAdInfo != null && !TextUtils.isEmpty(detailResponse.mTagInfo.mAdInfo.mName)) {
				FeedItem2 item = new FeedItem2();
				item.obj = detailResponse.mTagInfo.mAdInfo;
				item.type = 11;
				detailResponse.mFeedList.add(0, item);
			}
			// Both items go in at index 0, the end-time item last. When both exist, the list
			// starts with the end-time item (type 10), then the ad item (type 11), then the feeds.
			if (!TextUtils.isEmpty(detailResponse.mTagInfo.mEndTime)) {
				FeedItem2 item = new FeedItem2();
				item.obj = detailResponse.mTagInfo;
				item.type = 10;
				detailResponse.mFeedList.add(0, item);
			}
			
			TopicDetailFragment fragment = TopicDetailFragment_.createBuilder().arg("is_main_tab", true).build();
			fragment.topicId = tag.mId;
			fragment.topicName = tag.mName;
			fragment.topicItems = detailResponse.mFeedList;
			tabs.add(0, new TabInfo(0, "全部", fragment));
			
			// The tabs and the pager are rebuilt on every successful load.
			setTabs(tabs);
			setupPager(pager, styleTabStrip(tabStrip));

			// The spinner is hidden only here. The early return on a missing mTagInfo leaves it as
			// it was.
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(Throwable error, int id) {
		resultText.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		resultText.setText("加载失败");
	}

	@Override
	public void onFinish(int id) {
		// Shows the tag_no_exist message for any request id, whatever the result was.
		resultText.setVisibility(View.VISIBLE);
		resultText.setText(R.string.tag_no_exist);
		progress.setVisibility(View.GONE);
	}

	public void updateFollowState(boolean isFollow) {
		// The null check comes before the comparison so that unboxing mLevel cannot throw. Level 0
		// hides both follow controls and the bottom bar.
		if (tag.mLevel != null && tag.mLevel == 0) {
			rightText.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			if (!isFollow) {
				rightText.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.GONE);
			} else {
				rightText.setVisibility(View.GONE);
				rightIcon.setVisibility(View.VISIBLE);
			}

			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler pollHandler = new FeedTagPollHandler(this);
	boolean isPolling = false;

	void showInviteDialog() {
		if (!LoginView.ensureLoggedIn(this)) {
			// The cast requires the runtime tag object to be an InviteSource, or it throws
			// ClassCastException.
			DialogHelper.showMoreDialog(this, (InviteSource) tag).show();
		}
	}

	@Override
	protected int getInitialTab(List<TabInfo> tabs) {
		// Index 0 is always the 全部 tab, because onSuccess inserts it at the front.
		return 0;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tag", tag);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get data when activity recreated by system
		if (savedInstanceState != null) {
			// This runs after the base onCreate. In the subclass, the intent extras were read
			// before that, so on recreation the saved tag wins over the intent's tag.
			tag = (Topic) savedInstanceState.getSerializable("tag");
		}
	}

    @Override
    protected void onDestroy() {
		super.onDestroy();
		// Unbinds only if a connection exists, then drops both references so they are not reused
		// after destruction.
		if(serviceConnection!=null)
			unbindService(serviceConnection);
		serviceConnection = null;
		publishBinder = null;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the queued poll so no refresh runs while the page is hidden.
		isPolling = false;
		pollHandler.removeMessages(1);
	}
	
	@Override
	protected void onResume() {
		// Polling does not restart here. It resumes only when another 1001 result arrives.
		super.onResume();
	}
}

/*
 * Shows the comment list of one feed and posts new comments typed in the emoji input. initView
 * configures the refresh controller, loads the first page and attaches touch, click and layout
 * listeners. sendComment is the keyboard's send callback: it builds a CommentInfo from the input,
 * the current user and an optional mention, queues it on JobManager and shows it in the list at
 * once. feedId, ownerId and the view fields are filled by CommentActivity_ before initView runs.
 */
package com.tordelor.bigtoy.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.adapter.CommentAdapter;
import com.tordelor.bigtoy.adapter.MentionSpan;
import com.tordelor.bigtoy.common.PullRefreshHelper;
import com.tordelor.bigtoy.common.checker.ContentChecker;
import com.tordelor.bigtoy.emojikeyboard.EmojiFragmentActivity;
import com.tordelor.bigtoy.emojikeyboard.EmojiSendListener;
import com.tordelor.bigtoy.job.JobManager;
import com.tordelor.bigtoy.job.comment.PostCommentJob;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.view.refrash.RefreshMode;
import com.tordelor.bigtoy.view.refrash.SwipeRefreshAndLoadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentActivity extends EmojiFragmentActivity implements
		EmojiSendListener {
	/**
	 * Set from intent extras by CommentActivity_ and copied into every posted comment, so a
	 * missing extra leaves them null.
	 */
	Long feedId;
	Long ownerId;
	View progressView;
	EditText inputEditText;
	ListView commentList;
	TextView resultText;
	SwipeRefreshAndLoadLayout refreshLayout;
	CommentAdapter commentAdapter;
	PullRefreshHelper listController = new CommentListController(this);
	/**
	 * Captured at construction and used as the author of every posted comment.
	 */
	UserInfo currentUser = ToysApplication.getCurrentUser();

	void finishWithCheck() {
		hideKeyboard();
		finish();
	}

	void initView() {
		setKeyboardListener(this);
		listController.init();
		listController.setMode(RefreshMode.PULL_FROM_START);
		listController.loadData(0, 0, 0);
		((TextView) findViewById(R.id.title_text)).setText("所有评论");

		commentList.setOnTouchListener(new CommentListTouchListener(this));
		inputEditText.setClickable(true);
		inputEditText.setOnClickListener(new CommentInputClickListener(this));

		inputEditText.getRootView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new CommentLayoutListener(this));
	}

	@Override
	public boolean sendComment(String jsStr) {
		hideKeyboard();
		Editable editable = inputEditText.getText();
		String text = inputEditText.getText().toString().trim();
		// The check runs on the whole trimmed text, mention included; on failure the input is kept
		// and false is returned.
		if (!ContentChecker.checkContent(text, inputEditText.getContext(), true)) {
			return false;
		}
		if (resultText != null) {
			resultText.setVisibility(View.GONE);
		}
		Long toUserId = null;
		String tohumbnail = null;
		String toNick = null;
		MentionSpan[] spans = editable.getSpans(0, editable.length(),
				MentionSpan.class);
		// Only the first mention counts, and everything up to its end is dropped: for "@Tom hello"
		// with the span over "@Tom", spanEnd is 4 and text becomes "hello".
		if (spans != null && spans.length > 0) {
			MentionSpan span = spans[0];
			toUserId = span.getUserId();
			tohumbnail = span.getThumbnail();
			toNick = span.getNick();
			int spanEnd = editable.getSpanEnd(span);
			text = editable.toString().substring(spanEnd).trim();
		}

		CommentInfo info = new CommentInfo();
		// A local entry with id -1 is shown immediately while PostCommentJob is queued.
		info.commentId = -1L;
		info.content = text;
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		info.createTime = format.format(new Date());
		info.userId = currentUser.mUserId;
		info.thumbnail = currentUser.mThumbnail;
		info.nick = currentUser.mNickName;
		info.toUserId = toUserId;
		info.toThumbnail = tohumbnail;
		info.toUserNick = toNick;
		info.feedId = feedId;
		info.ownerId = ownerId;
		hideKeyboard();
		inputEditText.setText("");
		JobManager.getInstance().addJob(new PostCommentJob(info));
		// The first comment on an empty screen creates the adapter; later ones are inserted at
		// position 0 before the list is scrolled.
		if (commentAdapter == null) {
			List<CommentInfo> list = new ArrayList<CommentInfo>();
			list.add(info);
			commentAdapter = new CommentAdapter(this, list);
			commentList.setAdapter(commentAdapter);
		} else {
			commentAdapter.addItem(info, 0);
			commentAdapter.notifyDataSetChanged();
			commentList.post(new ScrollToBottomTask(this));
		}
		return true;
	}

}

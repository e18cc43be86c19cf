/*
 * Shows one feed post and its comments in a pull-to-refresh list, with a bottom comment bar that
 * has emoji input. initViews starts loadFeedDetail, whose result goes to FeedDetailLoadCallback,
 * so it must run after the views are bound. Comments, likes and follows first update the screen
 * locally. They are then sent through PostCommentJob or through RemoteApi with a null callback.
 * The bottom bar slides via two ObjectAnimators, driven by setHeaderVisible and four flags.
 */
package com.tordelor.bigtoy.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.base.EmojiFragmentActivity;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.adapter.TagAdapter2;
import com.tordelor.bigtoy.adapter.MentionImageSpan;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.FeedListRequest;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.content.request.LikeRequest;
import com.tordelor.bigtoy.emojikeyboard.EmojiInputFilter;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.job.JobManagerHolder;
import com.tordelor.bigtoy.job.comment.PostCommentJob;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态详情
 */
public class FeedDetailActivity extends EmojiFragmentActivity implements EmojiInputFilter {

    PullToRefreshListView listView;
    TextView placeholderText;
    
    TagAdapter2 adapter;
    ImageView avatar;
    ImageView likeIcon;
    TextView nickText;
    View headerView;
    
    EmojiTextView commentText;
    ViewGroup commentContainer;
    
    PagedListController listHelper;
    long feedId;
    long feedUserId;
    /**
     * filter raises the comment count on adapter item position-1 and inserts the new comment row
     * at adapter index position. scrollToCurrent selects list row position.
     */
    public int position;
    FeedItem2 feed;
    
    boolean scrollBottom = false;
    List<FeedItem> comments = new ArrayList<FeedItem>();

    ViewGroup bottomBar;
    ViewGroup bottomFloat;
    View loadingView;
    TextView followButton;
    EditText commentInput;
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    /**
     * Within this file these flags are only read, and only by setHeaderVisible.
     */
    boolean animateFirst = false;
    boolean hideOnStart = true;
    boolean showOnHide = false;
    boolean wasShown = false;
    
    ResultCallback responseListener = new FeedDetailLoadCallback(this);

    /**
     * hideAnimator returns the bar to translationY 0, and showAnimator moves it to -dpToPx(-51).
     * setHeaderVisible(true) runs hideAnimator and false runs showAnimator; each lasts 300 ms.
     */
    private void initAnimators() {
        hideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0).setDuration(300);
        showAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", -DensityUtil.dpToPx(-51)).setDuration(300);
        hideAnimator.addListener(new FeedDetailExpandListener(this));
        showAnimator.addListener(new FeedDetailCollapseListener(this));
    }

    /**
     * Requests scene 23 for this feed and its author, sending the current user id; the result
     * arrives in responseListener.
     */
    final void loadFeedDetail() {
        FeedListRequest req2 = new FeedListRequest();
        req2.mScene = 23;
        req2.mFeedId = feedId;
        req2.mUserId = ToysApplication.getCurrentUserId();
        req2.mFeedUserId = feedUserId;
        RemoteApi.feeds(responseListener, req2, 0, 0L);
    }

    void onBackClick() {
    	hideKeyboard();
        finish();
    }

    void onTagClick(View tagLayout) {
    	openUserProfile(tagLayout);
    }

    /**
     * true always makes the bar VISIBLE, but the animation depends on the flags. With the initial
     * values (animateFirst false, hideOnStart true), true starts no animation. false starts
     * showAnimator, but only while neither the keyboard nor the emoji panel is open.
     */
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
            if (animateFirst) {
                if (wasShown) {
                    showAnimator.cancel();
                    hideAnimator.start();
                }
            } else if (!hideOnStart) {
                hideAnimator.start();
            }
        } else if (!isKeyboardShown() && !isEmojiVisible()) {
            if (animateFirst) {
                if (showOnHide) {
                    hideAnimator.cancel();
                    showAnimator.start();
                }
            } else if (hideOnStart) {
                showAnimator.start();
            }
        }
    }

    /**
     * While the float copy in the list's last row shows, the bar slides away.
     */
    void setFloatVisible(boolean visible) {
        setHeaderVisible(!visible);
    }

    /**
     * Ignores its argument and rebuilds the text from commentInput, trimmed. TabooFilter checks
     * that whole text; a failure returns false before anything is sent. If there is a first
     * MentionImageSpan, it names the reply target, and the body becomes the text after that span:
     * "[span] nice car " becomes "nice car".
     */
    @Override
    public boolean filter(String s) {
        if (LoginView.ensureLoggedIn(this)) {
            return true;
        }
        
        hideKeyboard();
        Editable content = commentInput.getText();
        s = commentInput.getText().toString().trim();
        if (!TabooFilter.validateText(s, commentInput.getContext(), true)) {
           return false;
        }
        if(placeholderText!=null){
        	placeholderText.setVisibility(View.GONE);
        }
        Long toUserId = null;
        String toNick = null;
        String toThumb = null;
        MentionImageSpan[] spans = content.getSpans(0, content.length(), MentionImageSpan.class);
        if (spans != null && spans.length > 0) {
            MentionImageSpan span = spans[0];
            toUserId = span.getUserId();
            toNick = span.getName();
            toThumb = span.getKey();

            int off = content.getSpanEnd(span);
            s = content.toString().substring(off).trim();
        }
        
        // Built locally with the current user as author and the time formatted as yyyy/MM/dd
        // HH:mm, so the row below can show it immediately.
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.commentId = -1L;
        commentInfo.content = s;
        commentInfo.createTime = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
        commentInfo.userId = ToysApplication.getCurrentUser().mUserId;
        commentInfo.thumbnail = ToysApplication.getCurrentUser().mThumbnail;
        commentInfo.nick = ToysApplication.getCurrentUser().mNickName;
        commentInfo.toUserId = toUserId;
        commentInfo.toThumbnail = toThumb;
        commentInfo.toUserNick = toNick;
        commentInfo.feedId = feedId;
        commentInfo.ownerId = feedUserId;
        commentInfo.like = 0;

        hideKeyboard();
        commentInput.setText("");

        PostCommentJob job = new PostCommentJob(commentInfo);
        JobManagerHolder.getInstance().addJob(job);
        
        // 更新评论数量+1
        FeedItem feedItem2 = (FeedItem) adapter.getItem(position-1);
		feedItem2.info.mCommentCount++;
        
        // Row type 5 carries the CommentInfo in imInfo. It is inserted right after the post's
        // item, before the queued job has posted it.
        FeedItem imFeedItem = new FeedItem();
        imFeedItem.mViewType = 5;
        imFeedItem.imInfo = commentInfo;
        adapter.insertItem(imFeedItem,position);
        adapter.notifyDataSetChanged();
        
        ((ListView) listView.getRefreshableView()).post(new RefreshRunnable(this));
        return true;
    }

    /**
     * The toggle is decided by feed.mLike: 0 becomes 1 and the count rises, for example mLike 0
     * with count 4 becomes 1 with 5 and sends mLike true. Any other value becomes 0 and the count
     * falls.
     */
    public void onLikeClick() {
        if (LoginView.ensureLoggedIn(this)) {
            return;
        }
        
        LikeRequest like = new LikeRequest();
        if (feed.mLike == 0) {
            feed.mLike = 1;
            feed.mLikeCount++;
            like.mLike = true;
            likeIcon.setImageResource(R.drawable.icon_detail_liked);
        } else {
            feed.mLike = 0;
            feed.mLikeCount--;
            like.mLike = false;
            likeIcon.setImageResource(R.drawable.icon_detail_like);
        }
        like.mObjId = feed.mFeedId;
        like.mObjType = 0;
        RemoteApi.like(null, like);
        adapter.notifyDataSetChanged();
    }

    void onAvatarClick(View view) {
    	openUserProfile(view);
    }

    void scrollToPosition() {
        // Jumps to the post row only when ensureLoggedIn returns false; scrollToCurrent does the
        // same jump without that check.
        if (LoginView.ensureLoggedIn(this)) {
            return;
        }
        
        ((ListView) listView.getRefreshableView()).setSelection(position);
    }
    
    /**
     * The target user is carried as the clicked view's tag and must be a UserInfo; a view with no
     * tag does nothing.
     */
    void openUserProfile(View view){
    	if(view.getTag()!=null){
    		UserInfo info = (UserInfo) view.getTag();
    		if(info!=null){
    			Intent intent = new Intent(this, FriendActivity_.class);
    			intent.putExtra("owner", info);
    			startActivity(intent);
    		}
    	}
    }
    
    void showOptionsDialog() {
        Dialog dialog = DialogHelper.showShareDialog(this,feed);
        dialog.show();
    }
    
   /**
    * The follow state is read from the button's own text: if it equals feed_tag_attention_already,
    * the tap unfollows, otherwise it follows. The button is restyled first, and then the request
    * for feedUserId is sent with mIsLike true for a follow.
    */
   void onFollowClick(View followText) {
	    if (LoginView.ensureLoggedIn(this)) {
            return;
        }
        FollowRequest request = new FollowRequest();
       boolean isUnFollow = ((TextView)followText).getText().toString().equals(getString(R.string.feed_tag_attention_already));
       if (!isUnFollow) {
           // Follow user.
           ((TextView)followText).setText(getString(R.string.feed_tag_attention_already));
           followText.setBackgroundResource(R.drawable.btn_faned);
           ((TextView)followText).setTextColor(getResources().getColor(R.color.text_color_with_grey_bg));
       } else {
           ((TextView)followText).setText(getString(R.string.feed_tag_attention));
           followText.setBackgroundResource(R.drawable.btn_fan);
           ((TextView)followText).setTextColor(getResources().getColor(R.color.text_color_with_yellow_bg));
       }
       request.mObjId = feedUserId;
       request.mType = 0;
       request.mIsLike = !isUnFollow;
        RemoteApi.follow(null, request);
   }


   void showFeedOptions() {
       Dialog d = DialogHelper.showMoreBottomDialog(this, feed);
       d.show();
   }
    
    public void close(){
    	finish();
    }

    public void scrollToCurrent() {
        ((ListView) listView.getRefreshableView()).setSelection(position);
    }
    
    /**
     * Creates the animators on bottomBar, so bottomBar must already be bound; then it starts the
     * first load. TRANSCRIPT_MODE_NORMAL keeps the list at the bottom when rows are added while it
     * is already scrolled there.
     */
    void initViews(){
        initAnimators();
        setEmojiListener(this);
        ((ListView) listView.getRefreshableView()).setOnTouchListener(new HideKeyboardTouchListener(this));
        commentInput.setClickable(true);
        commentInput.setOnClickListener(new HideEmptyViewClickListener(this));
        
        commentInput.getRootView().
        	getViewTreeObserver().
        	addOnGlobalLayoutListener(new HideEmptyViewLayoutListener(this));
        
        if (listView != null) {
            ((ListView) listView.getRefreshableView()).setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
        loadFeedDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only feedId, feedUserId and scrollBottom are restored; the feed object itself is not
        // saved.
        if(savedInstanceState!=null){
	    	feedId = savedInstanceState.getLong("feed_id");
	    	feedUserId = savedInstanceState.getLong("feed_user_id");
	    	scrollBottom = savedInstanceState.getBoolean("scroll_bottom",false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putLong("feed_id", feedId);
    	outState.putLong("feed_user_id", feedUserId);
    	outState.putBoolean("scroll_bottom", scrollBottom);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.release();
        }
    }

}

/*
 * Opens the detail page for one feed item by filling in the fields and hooks of
 * FeedDetailActivity. In onCreate, init_ registers this object with its own OnViewChangedNotifier
 * and copies the feed_user_id, is_scroll_bottom and feed_id extras into base fields. Only then
 * does the base onCreate run. Setting the layout fires onViewChanged, which looks up each view,
 * attaches click handlers that call base-class methods and finally calls initViews. Calling
 * setIntent later copies the extras again, and on platforms older than ECLAIR a first back key
 * press is also sent to onBackPressed.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedDetailActivity_
    extends FeedDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier. Each setContentView
     * overload tells it that the views changed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        // Passes the lookup straight through. The override lets onViewChanged find views through
        // the HasViews interface.
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one and returns the old one.
        // Any registerOnViewChangedListener call made in init_ or during the base onCreate
        // therefore attaches here. The old notifier is put back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so feedId, feedUserId and scrollBottom already
        // hold the intent values when the base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call. It fires onViewChanged, which binds the views,
        // attaches listeners and calls initViews.
        setContentView(R.layout.activity_feed_detail);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration has to happen before setContentView, because onViewChanged reaches this
        // activity only through the notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies. Each layout change therefore rebinds all view
        // fields and calls initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup can return null if the layout has no such id. The fields are assigned
        // without a check, and below, listeners are attached only behind null checks.
        commentInput = ((EditText) hasViews.findViewById(R.id.emoji_edit_text));
        placeholderText = ((TextView) hasViews.findViewById(R.id.result_text));
        nickText = ((EmojiTextView) hasViews.findViewById(R.id.feed_detail_user_name));
        bottomBar = ((ViewGroup) hasViews.findViewById(R.id.rl_bottom));
        bottomFloat = ((ViewGroup) hasViews.findViewById(R.id.feed_main_bottom_float));
        avatar = ((ImageView) hasViews.findViewById(R.id.feed_detail_user_icon));
        loadingView = hasViews.findViewById(R.id.progress);
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.refrash_list));
        likeIcon = ((ImageView) hasViews.findViewById(R.id.feed_main_bottom_like));
        followButton = ((TextView) hasViews.findViewById(R.id.btn_fans));
        View view = hasViews.findViewById(R.id.title_icon_left);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.onBackClick();
                }

            }
            );
        }
        View view_ = hasViews.findViewById(R.id.feed_main_bottom_share);
        if (view_!= null) {
            view_.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.showOptionsDialog();
                }

            }
            );
        }
        // The avatar and the nickname share one handler and pass the clicked view. onAvatarClick
        // may therefore receive either the ImageView or the EmojiTextView.
        if (avatar!= null) {
            avatar.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.onAvatarClick(view);
                }

            }
            );
        }
        if (nickText!= null) {
            nickText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.onAvatarClick(view);
                }

            }
            );
        }
        View view__ = hasViews.findViewById(R.id.feed_main_bottom_comment);
        if (view__!= null) {
            view__.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.scrollToPosition();
                }

            }
            );
        }
        if (likeIcon!= null) {
            likeIcon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.onLikeClick();
                }

            }
            );
        }
        View view___ = hasViews.findViewById(R.id.feed_main_bottom_more);
        if (view___!= null) {
            view___.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.showFeedOptions();
                }

            }
            );
        }
        if (followButton!= null) {
            followButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedDetailActivity_.this.onFollowClick(view);
                }

            }
            );
        }
        View view____ = hasViews.findViewById(R.id.emoji_keyboard_switch_btn);
        if (view____!= null) {
            // The emoji switch uses a separate EmojiClickListener that is built with this
            // activity, instead of an inline handler.
            view____.setOnClickListener(new EmojiClickListener(this));
        }
        // Runs last, after every field is bound and every listener is set, so initViews can rely
        // on them. It runs again after any later setContentView.
        initViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent overwrites only the keys it contains. For example, an intent
        // carrying only feed_id changes feedId but leaves feedUserId and scrollBottom as they
        // were.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, the three fields keep their current values.
        if (extras_!= null) {
            if (extras_.containsKey("feed_user_id")) {
                feedUserId = ((long) extras_.getLong("feed_user_id"));
            }
            if (extras_.containsKey("is_scroll_bottom")) {
                scrollBottom = extras_.getBoolean("is_scroll_bottom");
            }
            if (extras_.containsKey("feed_id")) {
                feedId = ((long) extras_.getLong("feed_id"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The condition can hold only below ECLAIR, and only for the first, non-repeated back
        // press. super.onKeyDown still runs in every case.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Fills in FeedTagActivity's view fields and click handlers and reads its intent extras. init_
 * registers this object with its own notifier and copies topic_detail and need_rerank into tag and
 * needRerank before the base onCreate runs. Setting activity_tag then fires onViewChanged, which
 * binds the views, wires the title, chat, invite and publish buttons, and binds the publish
 * service. setIntent re-reads the extras, and on platforms older than ECLAIR a first back key
 * press also reaches onBackPressed.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.view.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedTagActivity_
    extends FeedTagActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is current. Every setContentView overload notifies
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current for init_ and the base onCreate ties any registration made
        // there to this activity. The previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are read first, so the base onCreate can still replace tag with a saved one
        // when the activity is recreated.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields, listeners and service binding exist only after this call.
        setContentView(R.layout.activity_tag);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks the id. Only the listener setup below
        // checks for that.
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
        rightIcon = ((ImageView) hasViews.findViewById(R.id.title_icon_right));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        chatNumText = ((TextView) hasViews.findViewById(R.id.tag_chat_num_tv));
        rightText = ((TextView) hasViews.findViewById(R.id.title_icon_right_text));
        progress = ((ViewGroup) hasViews.findViewById(R.id.progress));
        bottomLayout = ((ViewGroup) hasViews.findViewById(R.id.layout_bottom));
        pager = ((ViewPagerCompat) hasViews.findViewById(R.id.pager));
        if (rightText!= null) {
            // The text button follows the tag, while the more icon beside it opens the more
            // dialog.
            rightText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedTagActivity_.this.followTag();
                }

            }
            );
        }
        // The chat room entry opens ChatActivity_ through openChat, which also clears the unread
        // badge.
        View view = hasViews.findViewById(R.id.tag_im_room);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedTagActivity_.this.openChat();
                }

            }
            );
        }
        if (rightIcon!= null) {
            rightIcon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedTagActivity_.this.showInviteDialog();
                }

            }
            );
        }
        // The mention entry starts publishing for the current tag through the bound service's
        // binder.
        View view_ = hasViews.findViewById(R.id.tag_mention);
        if (view_!= null) {
            view_.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedTagActivity_.this.publishTag();
                }

            }
            );
        }
        View view__ = hasViews.findViewById(R.id.title_icon_left);
        if (view__!= null) {
            view__.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedTagActivity_.this.titleIconLeft();
                }

            }
            );
        }
        // Runs at the end of every onViewChanged. Each layout change therefore binds again and
        // replaces serviceConnection with a new connection.
        bindPublishService();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only keys present in the new intent overwrite tag and needRerank, and the others keep
        // their values.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("topic_detail")) {
                // The cast throws ClassCastException if the extra holds something other than a
                // Topic.
                tag = ((Topic) extras_.getSerializable("topic_detail"));
            }
            if (extras_.containsKey("need_rerank")) {
                needRerank = extras_.getBoolean("need_rerank");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below ECLAIR and only to the first back press. The base key handling runs
        // either way.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}

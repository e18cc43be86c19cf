/*
 * Binds ChatActivity's views, click handlers and intent extras. onCreate installs this instance's
 * OnViewChangedNotifier, registers itself and injects the "tag" and "is_from_tag" extras, all
 * before the base onCreate runs; it then inflates R.layout.activity_group. Each of the three
 * setContentView overrides fires the notifier, which calls onViewChanged. onViewChanged looks up
 * the views, wires each button to its ChatActivity method and calls setupChatFragment last. This
 * order matters because setupChatFragment reads tag and the bound views.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.emojikeyboard.EmojiEditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_ extends ChatActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the global notifier only while onCreate runs, so the registration made in init_
     * lands on this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is restored right after super.onCreate. Only registrations
        // made during init_ and the base onCreate go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating comes last, so onViewChanged runs after the extras and any saved state have
        // set tag.
        setContentView(R.layout.activity_group);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only on SDK levels below 5, and only for the first press (repeat count 0), is
                // Back routed to onBackPressed. The key still continues to super.onKeyDown in
                // every case.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        inputEditText = ((EmojiEditText) hasViews.findViewById(R.id.emoji_edit_text));
        titleExtraText = ((TextView) hasViews.findViewById(R.id.title_extra_text));
        emojiFrame = ((View) hasViews.findViewById(R.id.emoji_frame));
        bottomLayout = ((View) hasViews.findViewById(R.id.bottom_layout));
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        // Each click target is optional in the layout; if a view is missing, it simply gets no
        // listener.
        View view = hasViews.findViewById(R.id.goTag);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity_.this.openTagDetail();
                }
            });
        }
        View view1 = hasViews.findViewById(R.id.title_icon_right);
        if (view1 != null) {
            view1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity_.this.toggleShareBar();
                }
            });
        }
        View view2 = hasViews.findViewById(R.id.leave);
        if (view2 != null) {
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity_.this.showBlockDialog();
                }
            });
        }
        View view3 = hasViews.findViewById(R.id.title_icon_left);
        if (view3 != null) {
            view3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity_.this.closeChat();
                }
            });
        }
        View view4 = hasViews.findViewById(R.id.invite);
        if (view4 != null) {
            view4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity_.this.shareToFriends();
                }
            });
        }
        View view5 = hasViews.findViewById(R.id.emoji_keyboard_switch_btn);
        if (view5 != null) {
            view5.setOnClickListener(new ChatEmojiClickListener(this));
        }
        // Called last, because it uses titleText, titleExtraText and emojiFrame, which are bound
        // above.
        setupChatFragment();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a new intent can replace tag and isFromTag. setupChatFragment is
        // not run again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Keys missing from the extras leave the current field values as they are; a null extras
     * bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tag")) {
                this.tag = ((Topic) extras_.getSerializable("tag"));
            }
            if (extras_.containsKey("is_from_tag")) {
                this.isFromTag = extras_.getBoolean("is_from_tag");
            }
        }
    }

}

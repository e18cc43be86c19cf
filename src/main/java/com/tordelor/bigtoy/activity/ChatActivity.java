/*
 * Runs a group chat screen for one Topic held in tag, with a ChatFragment showing the conversation
 * above an emoji-capable input bar. Typed text goes through filter, which shows it in the fragment
 * and posts a ChatRequest through RemoteApi. Picked images go through onImagesSelected to one of
 * two uploaders run by TaskRunner. The chat is marked read in AppPrefs on creation, after each
 * send and on destroy. The ChatActivity_ subclass binds the views and calls setupChatFragment, so
 * tag must be set before the layout is inflated.
 */
package com.tordelor.bigtoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.base.EmojiFragmentActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.upload.MediaUploader;
import com.tordelor.bigtoy.common.upload.PublishUploader;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.ChatRequest;
import com.tordelor.bigtoy.content.request.OfflineRequest;
import com.tordelor.bigtoy.emojikeyboard.EmojiEditText;
import com.tordelor.bigtoy.emojikeyboard.EmojiInputFilter;
import com.tordelor.bigtoy.fragment.social.ChatFragment;
import com.tordelor.bigtoy.fragment.social.ChatFragmentBuilder;
import com.tordelor.bigtoy.fragment.social.ChatFragment_;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

import java.util.ArrayList;
import java.util.Random;

public class ChatActivity extends EmojiFragmentActivity implements EmojiInputFilter {
    View bottomLayout;
    TextView titleExtraText;
    TextView titleText;
    EmojiEditText inputEditText;
    public View emojiFrame;
    boolean isFromTag;
    /**
     * Filled from the "tag" extra by ChatActivity_ and replaced by saved state in onCreate.
     * filter, sendMessagesWithId and setupChatFragment read its fields directly.
     */
    Topic tag;
    ChatFragment chatFragment;

    /**
     * When the screen was opened from the tag page (is_from_tag extra), finishing returns there;
     * otherwise the tag page is started on top, given this Topic.
     */
    void openTagDetail() {
        if (isFromTag) {
            finish();
        } else {
            Intent intent = new Intent(this, FeedTagActivity_.class);
            intent.putExtra("topic_detail", tag);
            startActivity(intent);
        }
    }

    public void sendMessageList(ArrayList<MediaItem> items) {
        TaskRunner.execute(new MediaUploader(new ChatListSource(this, items), new ChatImageListener(this)));
    }

    public void sendMessagesWithId(ArrayList<MediaItem> items, int id) {
        PublishUploader uploader = new PublishUploader(items, tag.mName);
        uploader.setCallback(id, new ChatFeedCallback(this));
        TaskRunner.execute(uploader);
    }

    /**
     * Without needMark, the images are shown as image messages, the input is cleared and the
     * images go to MediaUploader. With needMark, a random id from 0 to Integer.MAX_VALUE-1 links
     * the two sides: the fragment's resend entries are keyed by it as a string (12345 becomes
     * "12345"), and the PublishUploader callback is registered under the same int.
     */
    @Override
    public void onImagesSelected(ArrayList<MediaItem> items, boolean needMark) {
        hideKeyboard();

        if (!needMark) {
            if (chatFragment != null) {
                chatFragment.addImageMessages(items);
            }
            inputEditText.setText(null);
            sendMessageList(items);
        } else {
            int id = new Random().nextInt(Integer.MAX_VALUE);
            if (chatFragment != null) {
                chatFragment.addResendMessages(items, String.valueOf(id));
            }
            sendMessagesWithId(items, id);
        }

        // Read all chat messages.
        if (tag != null) {
            AppPrefs.markChatRead(tag.mId);
        }
    }

    /**
     * The message appears locally before the request is sent. The request uses type 0 and a null
     * callback, and returning true reports the text as handled.
     */
    @Override
    public boolean filter(String edittext) {
        if (chatFragment != null) {
            chatFragment.addTextMessage(edittext);
        }
        inputEditText.setText(null);

        ChatRequest req = new ChatRequest();
        req.mContent = edittext;
        req.mTagId = tag.mId;
        req.mType = 0;

        RemoteApi.chat(null, req, 0);

        // Read all chat messages.
        if (tag != null) {
            AppPrefs.markChatRead(tag.mId);
        }
        return true;
    }

    void closeChat() {
        finish();
    }

    /**
     * Only the confirm path has a listener, ChatExitClickListener; cancel passes null.
     */
    void showBlockDialog() {
        DialogConfig config = new DialogConfig("提示", "取消", "确认屏蔽",
                "屏蔽消息后将不再接收群消息\n点击入群会重新开启群消息接收");
        Dialog dialog = DialogHelper.showCenterDialog(this, config,
                null, new ChatExitClickListener(this));
        dialog.show();
    }

    void shareToFriends() {
        if (tag != null && tag.mId != null) {
            Intent intent = new Intent(this, InviteOrShareToDwjFriendsActivity.class);
            intent.putExtra("need_header", false);
            intent.putExtra("type", 102);
            intent.putExtra("data", tag);
            startActivity(intent);
        }
    }

    /**
     * Hiding starts the slide-out animation and then sets GONE. Showing sets VISIBLE first, then
     * attaches the slide-in animation.
     */
    void toggleShareBar() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_share_from_bottom_out));
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_share_from_bottom_in));
        }
    }

    void onAttachClick() {
        findViewById(R.id.emoji_keyboard_img).performClick();
    }

    void onEmojiClick() {
        changeKeyboard(null);
    }

    void onMoreClick() {
        toggleShareBar();
    }

    void onSendClick() {
        filter(inputEditText.getText().toString());
    }

    /**
     * Runs from ChatActivity_.onViewChanged once the title views and emojiFrame are bound. The
     * fragment receives the Topic as "topic_detail" and replaces whatever R.id.frame holds.
     */
    void setupChatFragment() {
        titleText.setText(tag.mName);
        titleExtraText.setText("（群）");

        ChatFragmentBuilder builder = ChatFragment_.builder().arg("topic_detail", tag);
        chatFragment = builder.buildFragment();

        emojiFrame.setVisibility(View.INVISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, chatFragment).commit();

        setEmojiListener(this);
        setEmojiButtonVisible(true);
    }

    /**
     * Back closes the share bar first, then the emoji panel, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_share_from_bottom_out));
            bottomLayout.setVisibility(View.GONE);
        } else if (isEmojiVisible()) {
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ChatActivity_ injects the "tag" extra before calling this, so a restored Topic takes
        // precedence over it.
        if (savedInstanceState != null) {
            tag = (Topic) savedInstanceState.getSerializable("tag");
        }
        // Read all chat messages.
        if (tag != null) {
            AppPrefs.markChatRead(tag.mId);
        }
    }

    @Override
    protected void onDestroy() {
        // Read all chat messages.
        if (tag != null) {
            AppPrefs.markChatRead(tag.mId);
        }
        // An exception while sending the offline request is caught, so super.onDestroy still runs.
        try {
            RemoteApi.offline(null, new OfflineRequest(tag.mId), 20);
        } catch (Exception e) {
            // Do nothing.
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tag", tag);
    }
}

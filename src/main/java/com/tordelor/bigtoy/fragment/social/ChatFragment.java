/*
 * Shows a group chat for one topic and receives its messages from a multi-user chat room. Local
 * text, image and resend messages are built from the current user and appended straight to
 * chatAdapter. Incoming room messages are parsed in processMessage, queued in pendingMessages, and
 * a delayed task is posted to the main thread. flushPendingMessages moves that queue into the
 * adapter. It and processMessage both lock the fragment, so they never touch the queue at the same
 * time. Every append first switches the list to always-scroll transcript mode, which keeps the
 * newest row in view.
 */
package com.tordelor.bigtoy.fragment.social;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.adapter.TalkMessageAdapter;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.ImageInfo;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.TagInfo;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.CallbackTask;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 聊天模块
 * */
public class ChatFragment extends AbsBasePagerFragment implements
        MessageListener {

    FrameLayout frameLayout;
    TextView resultText;
    public PullToRefreshListView listView;
    View progressView;
    /**
     * Its id is marked read on each incoming room message. When it is null, the marking is
     * skipped.
     */
    Topic topicDetail;
    CallbackTask emptyView;
    TalkMessageAdapter chatAdapter;

    PagedListController listHelper;

    /**
     * Bound to the main looper, so runnables posted from processMessage run on the UI thread
     * whichever thread delivers the message.
     */
    Handler mainHandler = new ChatMessageHandler(this, Looper.getMainLooper());

    private boolean exceedsListHeight(ListView listView) {
        int listHeight = listView.getHeight();
        Adapter adapter = listView.getAdapter();
        int listLength = adapter.getCount();
        int idx = 0;
        int measuredHeight = 0;
        while (idx < listLength) {
            ViewGroup view = (ViewGroup) adapter.getView(idx, null, listView);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            view.measure(0, 0);
            measuredHeight += view.getMeasuredHeight();
            if (listHeight <= measuredHeight) {
                return true;
            }
            idx++;
        }
        return measuredHeight > listHeight;
    }

    /**
     * The room this fragment listens to. onDestroy leaves it and clears this field if it is still
     * joined.
     */
    MultiUserChat multiUserChat;

    /**
     * 开始处理消息标记 (是否正在处理消息)
     */
    boolean processingMessage = false;

    /**
     * 待处理的消息队列
     */
    List<ChatMessage> pendingMessages = new ArrayList<ChatMessage>();

    /**
     * Creates the paging controller bound to this fragment. It is reached through setupView, so it
     * is rebuilt each time views are bound.
     */
    private void initAdapter() {
        listHelper = new ChatListLoader(this);
    }

    /**
     * Adds a StackFromBottomListener to the inner ListView's view tree. It is called on every
     * global layout pass and is not removed here.
     */
    void registerLayoutListener() {
        // listen for layout changes of the list
        ((ListView) listView.getRefreshableView()).getViewTreeObserver()
                .addOnGlobalLayoutListener(new StackFromBottomListener(this));
    }

    /**
     * Appends one image message per media item, sized for a bubble 90dp wide.
     */
    public void addImageMessages(ArrayList<MediaItem> items) {
        ((ListView) listView.getRefreshableView())
                .setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
        for (int i = 0; i < items.size(); i++) {
            MediaItem mediaItem = items.get(i);

            ChatMessage mChatMessage = new ChatMessage();
            mChatMessage.mThumbnail = ToysApplication.getCurrentUser().mThumbnail;
            mChatMessage.mUserName = ToysApplication.getCurrentUser().mNickName;
            mChatMessage.mUserId = ToysApplication.getCurrentUser().mUserId;

            mChatMessage.mIMImageInfo = new ImageInfo();
            try {
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                // A bounds-only decode reads the image size without allocating pixels.
                bfo.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(new File(mediaItem.mValue));
                BitmapFactory.decodeStream(fis, null, bfo);
                fis.close();

                int imageWidth;
                int imageHeight;
                // An EXIF rotation of 90 or 270 degrees swaps width and height: a 4000x3000 file
                // rotated 90 is treated as 3000 wide and 4000 high.
                if (MediaUtils.readExifRotation(mediaItem.mValue) % 180 == 0) {
                    imageWidth = bfo.outWidth;
                    imageHeight = bfo.outHeight;
                } else {
                    imageWidth = bfo.outHeight;
                    imageHeight = bfo.outWidth;
                }

                // The height keeps the aspect ratio at 90dp width: if dpToPx(90) is 270 and the
                // image is 3000x4000, scale is 0.09 and ht is 360.
                float scale = (float) DensityUtil.dpToPx(90.0F) / imageWidth;
                mChatMessage.mIMImageInfo.ht = (int) (imageHeight * scale);
            } catch (Exception ex) {
                // Any failure, such as an unreadable file, leaves the height at 0 while width and
                // URL are still set.
                mChatMessage.mIMImageInfo.ht = 0;
            }
            mChatMessage.mIMImageInfo.wd = DensityUtil.dpToPx(90.0F);
            mChatMessage.mIMImageInfo.mTp = "img";
            mChatMessage.mIMImageInfo.sURL = mediaItem.mValue;
            // The source MediaItem stays with the message as reSendObject, as addResendMessages
            // does with its whole list.
            mChatMessage.reSendObject = mediaItem;
            list.add(mChatMessage);
        }

        chatAdapter.addItems(list);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a single message that carries all the given items as img TagInfo entries, plus the
     * tag string and the original list.
     */
    public void addResendMessages(ArrayList<MediaItem> reSendObject, String tag) {
        ((ListView) listView.getRefreshableView())
                .setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        ChatMessage m = new ChatMessage();
        m.mThumbnail = ToysApplication.getCurrentUser().mThumbnail;
        m.mUserName = ToysApplication.getCurrentUser().mNickName;
        m.mUserId = ToysApplication.getCurrentUser().mUserId;
        m.tag = tag;

        ArrayList<TagInfo> tags = new ArrayList<>();
        for (int i = 0; i < reSendObject.size(); i++) {
            TagInfo xx = new TagInfo();
            xx.sValue = reSendObject.get(i).mValue;
            xx.type = "img";
            tags.add(xx);
        }
        m.mains = tags;

        m.reSendObject = reSendObject;
        chatAdapter.addItem(m);
        chatAdapter.notifyDataSetChanged();
    }

    public TalkMessageAdapter getChatAdapter() {
        return chatAdapter;
    }

    /**
     * Appends the current user's text as a new row. Nothing is sent to the room here.
     */
    public void addTextMessage(String content) {
        ((ListView) listView.getRefreshableView())
                .setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        ChatMessage mChatMessage = new ChatMessage();

        mChatMessage.mContent = content;
        mChatMessage.mThumbnail = ToysApplication.getCurrentUser().mThumbnail;
        mChatMessage.mUserName = ToysApplication.getCurrentUser().mNickName;
        mChatMessage.mUserId = ToysApplication.getCurrentUser().mUserId;

        chatAdapter.addItem(mChatMessage);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Called from ChatFragment_.onViewChanged once views are bound. It adds 6dp of vertical
     * padding, sets the background, shows the progress view, then creates the paging controller.
     */
    void setupView() {
        ((ListView) listView.getRefreshableView()).setPadding(0,
                DensityUtil.dpToPx(6.0F), 0, DensityUtil.dpToPx(6.0F));
        frameLayout.setBackgroundColor(Color.parseColor("#DFECEE"));
        progressView.setVisibility(View.VISIBLE);
        initAdapter();
    }

    /**
     * Holds the same fragment lock as processMessage. It moves every queued message into the
     * adapter in one batch and refreshes once, and does nothing when the queue is empty.
     */
    synchronized public void flushPendingMessages() {
        ((ListView) listView.getRefreshableView())
                .setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        /**
         * 没有正在处理的消息
         */
        if (!processingMessage && pendingMessages.size() > 0) {
            chatAdapter.addItems(pendingMessages);
            pendingMessages.clear();
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the room only if it is joined. A NotConnectedException is ignored, and in that
        // case the reference stays set.
        if (multiUserChat != null && multiUserChat.isJoined()) {
            try {
                multiUserChat.leave();
                Logger.logDefaultError("leave");
                multiUserChat = null;
            } catch (NotConnectedException e) {
                // NO Nothing
            }
        }

    }

    @Override
    synchronized public void processMessage(Message message) {
        // The topic is marked read before the body is checked, so even a message with an empty
        // body marks it.
        if (topicDetail != null) {
            AppPrefs.markChatRead(topicDetail.mId);
        }
        if (message != null && !TextUtils.isEmpty(message.getBody())) {
            processingMessage = true;
            Logger.logDefaultError(message.getBody());
            ChatMessage mChatMessage;
            try {
                Logger.logDefaultError("xmpp:" + message.getBody());
                // The body is parsed as ChatMessage JSON. On any parse error an empty ChatMessage
                // is used instead.
                mChatMessage = new Gson().fromJson(message.getBody(),
                        ChatMessage.class);
            } catch (Exception ex) {
                mChatMessage = new ChatMessage();
            }
            // Messages whose sender id matches the current user are not queued, because the add
            // methods already append locally built messages.
            if (!mChatMessage.mUserId.equals(ToysApplication.getCurrentUserId())) {
                pendingMessages.add(mChatMessage);
            }
            // The flag is cleared before the delayed task is posted. Each message with a body
            // posts its own RefreshRunnable one second later on the main handler.
            processingMessage = false;

            // 延迟1000毫秒后开始处理待处理的消息
            mainHandler.postDelayed(new RefreshRunnable(this), 1000);
        }

    }

}

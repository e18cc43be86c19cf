/*
 * Binds a list of chat messages between the signed-in user and one peer into rows, choosing a
 * layout by each item's view type. Text and like notices (types 0, 1, 6) are built inside getView,
 * while images (2, 3) and shared feeds or topics (4/7, 5/8) go through bindItemView to one bind
 * method per layout. Each row keeps its child views in a holder stored as the view's tag, so
 * recycled rows skip inflation. Upload outcomes are filled into loadStates through putLoadState,
 * and the self rows read them to show a spinner, nothing, or a tap-to-resend error icon.
 */
package com.tordelor.bigtoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.CommentType;
import com.tordelor.bigtoy.model.ImageInfo;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model.TagInfo;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;
import com.tordelor.bigtoy.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends BaseListAdapter<ChatMessage2> {

    /**
     * Text rows take their avatar from these two users; image and feed rows use the message's own
     * thumbnail instead.
     */
    private UserInfo selfUser;
    private UserInfo peerUser;
    /**
     * Used as the context for dialogs and for opening profiles; feed, topic and image navigation
     * goes through the base adapter's context.
     */
    Activity activity;
    /**
     * Only the value "private" matters: it turns hashtags into clickable spans and picks the
     * private bubble background.
     */
    private String chatStyle;
    /**
     * Circle avatar options built once in the constructor with 35 and reused for every avatar
     * load.
     */
    DisplayImageOptions imageOptions;
    /**
     * Upload outcome per key: image rows use the local path sURL, feed rows the message tag. No
     * entry means still sending, true means done, false means failed.
     */
    HashMap<String, Boolean> loadStates = new HashMap<String, Boolean>();

    public ChatMessageAdapter(Context context, UserInfo selfUser, UserInfo peerUser,
            Activity activity, String chatStyle) {
        super(context);
        this.activity = activity;
        this.selfUser = selfUser;
        this.peerUser = peerUser;
        this.chatStyle = chatStyle;
        imageOptions = ImageOptions.getCircleOptions(35);
    }

    /**
     * Position 0 opens selfUser's profile and every other position opens peerUser's, so the
     * argument acts as a side flag rather than a list index.
     */
    void openProfile(int position) {
        Intent intent = new Intent(activity, FriendActivity_.class);
        if (position == 0) {
            intent.putExtra("owner", selfUser);
        } else {
            intent.putExtra("owner", peerUser);
        }
        activity.startActivity(intent);
    }

    /**
     * Handles the image and feed view types. A new holder is made only when there is no view to
     * recycle; the bind method for the type then inflates the layout and stores the holder as its
     * tag. The avatar, its click listener and the relative time are set afterwards because all
     * four layouts provide user_icon and timeView.
     */
    public View bindItemView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ChatMessage item = getItem(position);
        MessageItemHolder holder;
        if (convertView == null) {
            holder = new MessageItemHolder();
        } else {
            holder = (MessageItemHolder) convertView.getTag();
        }
        switch (type) {
            case 2:
                convertView = bindSelfImage(holder, convertView, item);
                break;
            case 3:
                convertView = bindRecvImage(holder, convertView, item);
                break;
            case 4:
            case 7:
                convertView = bindSelfFeed(holder, convertView, item);
                break;
            case 5:
            case 8:
                convertView = bindRecvFeed(holder, convertView, item);
                break;
        }
        holder.thumbImage.setOnClickListener(new OpenFriendClickListener(this, item));
        imageLoader.displayImage(item.mThumbnail, holder.thumbImage, imageOptions);
        holder.titleText.setText(TimeFormatter.formatRelativeTime(item.mCreateTime));//消息时间
        // The holder's position field stores the view type, not the list position.
        holder.position = type;
        holder.message = item;
        return convertView;
    }

    /**
     * Shows an image the user sent at a fixed width of 90dp with the height scaled to keep the
     * aspect ratio: a 600x400 image where 90dp is 270px gives scale 600/270 ≈ 2.22 and height
     * 400/2.22 = 180px.
     */
    public View bindSelfImage(MessageItemHolder holder, View convertView, ChatMessage item) {
        ImageInfo img = item.mIMImageInfo;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_im_self_img, null);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.timeView);
            holder.sendImage = (ImageView) convertView.findViewById(R.id.msg_content_img);
            holder.imageView = (ImageView) convertView.findViewById(R.id.msg_error);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.msg_loading);
            convertView.setTag(holder);
        }
        holder.sendImage.setOnClickListener(new ImageMessageClickListener(this, holder));
        float scale = (float) img.wd / DensityUtil.dpToPx(90.0F);
        int height = (int) (img.ht / scale);
        // A remote URL means the upload already finished, so no indicator is shown whatever
        // loadStates holds.
        if (!TextUtils.isEmpty(img.rURL)) {//干掉+载入动画
            holder.imageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (loadStates.get(img.sURL) != null) {
            // Otherwise the local path keys the upload state: true hides both indicators, false
            // shows the error icon, which resends the image on tap.
            if (loadStates.get(img.sURL)) {
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            } else {//失败过
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new ResendImageClickListener(this, item, holder));
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            // No entry yet means the upload is still running, so only the spinner shows.
            holder.imageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = holder.sendImage.getLayoutParams();
        params.width = DensityUtil.dpToPx(90.0F);
        params.height = height;
        holder.sendImage.setLayoutParams(params);

        if (!TextUtils.isEmpty(img.sURL)) {
            holder.sendImage.setTag(img.sURL);
            imageLoader.displayImage("file://" + img.sURL, holder.sendImage, ImageOptions.getMemoryOptions());
        } else {
            imageLoader.displayImage(img.rURL, holder.sendImage, ImageOptions.getMemoryOptions());
        }
        return convertView;
    }

    /**
     * The parent is the feed grid, whose tag the feed bind methods set to the message. Types 4 and
     * 5 open the shared post's detail by mObjectId; any other type, such as 7 and 8, opens the
     * topic page with mObjectId as the topic id.
     */
    public void openTagOrDetail(View parent) {
        ChatMessage item = (ChatMessage) parent.getTag();
        int type = item.getItemViewType();
        Intent intent;
        if (type == 4 || type == 5) {
            intent = new Intent(context, FeedDetailActivity_.class);//帖子详情
            intent.putExtra("feed_id", item.mObjectId);
            context.startActivity(intent);
        } else {//话题名称
            intent = new Intent(context, FeedTagActivity_.class);
            Topic topic = new Topic();
            topic.mId = item.mObjectId;
            intent.putExtra("topic_detail", topic);
            context.startActivity(intent);
        }
    }

    /**
     * Records an upload outcome under an sURL or tag key; a row only reflects it on its next bind.
     */
    public void putLoadState(String string, Boolean boolean1) {
        loadStates.put(string, boolean1);
    }

    /**
     * Uses the same 90dp-wide, aspect-kept sizing as bindSelfImage but always loads from the
     * remote URL, asking MediaUtils for a copy resized to the computed pixel size. This layout has
     * no upload indicators.
     */
    public View bindRecvImage(MessageItemHolder holder, View convertView, ChatMessage item) {
        ImageInfo img = item.mIMImageInfo;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_im_recv_img, null);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.timeView);
            holder.sendImage = (ImageView) convertView.findViewById(R.id.msg_content_img);
            convertView.setTag(holder);
        }
        holder.sendImage.setOnClickListener(new ImageThumbClickListener(this, holder));
        float scale = (float) img.wd / DensityUtil.dpToPx(90.0F);
        int width = DensityUtil.dpToPx(90.0F);
        int height = (int) (img.ht / scale);
        ViewGroup.LayoutParams params = holder.sendImage.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.sendImage.setLayoutParams(params);
        String url = MediaUtils.buildResizedUrl(img.rURL, width, height, 2);
        imageLoader.displayImage(url, holder.sendImage, ImageOptions.getMemoryOptions());
        return convertView;
    }

    /**
     * Shows a shared topic (when named) or post as a caption plus a grid of tag thumbnails, then
     * the upload indicators keyed by item.tag.
     */
    public View bindSelfFeed(MessageItemHolder holder, View convertView, ChatMessage item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_im_self_feed, null);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.timeView);
            holder.descText = (TextView) convertView.findViewById(R.id.msg_content_title);
            holder.gridView = (GridView) convertView.findViewById(R.id.msg_content_grid);
            // The grid item listener is attached only at inflation; the message it needs comes
            // from the grid's tag, which is refreshed on every bind.
            holder.gridView.setOnItemClickListener(new ItemClickListener(this));
            holder.imageView = (ImageView) convertView.findViewById(R.id.msg_error);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.msg_loading);
            convertView.setTag(holder);
        }
        if (!TextUtils.isEmpty(item.mObjectName)) {
            holder.descText.setText("分享了话题：" + item.mObjectName);
        } else {
            holder.descText.setText("分享了帖子");
        }
        holder.gridView.setTag(item);
        // Main tags are preferred; the general tags list is the fallback when mains is null or
        // empty.
        ArrayList<TagInfo> list = item.mains;
        if (list == null || list.size() == 0) {
            list = item.tags;
        }
        LinearLayout.LayoutParams gridParams =
                (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
        // At most four columns of 45dp with 2dp gaps: three tags give 3×45 + 2×2 = 139dp in three
        // columns, while six tags stay 4×45 + 3×2 = 186dp wide and wrap into a second row.
        if (list.size() > 4) {
            gridParams.width = DensityUtil.dpToPx(45.0F) * 4 + DensityUtil.dpToPx(2.0F) * 3;
            holder.gridView.setNumColumns(4);
        } else {
            gridParams.width =
                    list.size() * DensityUtil.dpToPx(45.0F) + DensityUtil.dpToPx(2.0F) * (list.size() - 1);
            holder.gridView.setNumColumns(list.size());
        }
        // A fresh grid adapter on each bind keeps a recycled row from showing the previous
        // message's tags.
        GroupMessageAdapter gridAdapter = new GroupMessageAdapter(context);
        gridAdapter.addItems(list);
        holder.gridView.setAdapter(gridAdapter);
        holder.url = item.tag;
        // An empty tag means nothing is being uploaded for this share, so both indicators are
        // hidden.
        if (TextUtils.isEmpty(holder.url)) {//干掉
            holder.imageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (loadStates.get(holder.url) != null) {
            if (loadStates.get(holder.url)) {//看看成功没有
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new ResendClickListener(this, item, holder));
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Same caption and grid sizing as bindSelfFeed, without upload indicators; grid taps go
     * through FeedItemClickListener to openTagOrDetail.
     */
    public View bindRecvFeed(MessageItemHolder holder, View convertView, ChatMessage item) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_im_recv_feed, null);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.timeView);
            holder.gridView = (GridView) convertView.findViewById(R.id.msg_content_grid);
            holder.descText = (TextView) convertView.findViewById(R.id.msg_content_title);
            holder.gridView.setOnItemClickListener(new FeedItemClickListener(this));
            convertView.setTag(holder);
        }
        if (!TextUtils.isEmpty(item.mObjectName)) {
            holder.descText.setText("分享了话题：" + item.mObjectName);
        } else {
            holder.descText.setText("分享了帖子");
        }
        holder.gridView.setTag(item);
        LinearLayout.LayoutParams gridParams =
                (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
        ArrayList<TagInfo> list = item.mains;
        if (list == null || list.size() == 0) {
            list = item.tags;
        }
        if (list.size() > 4) {
            gridParams.width = DensityUtil.dpToPx(45.0F) * 4 + DensityUtil.dpToPx(2.0F) * 3;
            holder.gridView.setNumColumns(4);
        } else {
            gridParams.width =
                    list.size() * DensityUtil.dpToPx(45.0F) + DensityUtil.dpToPx(2.0F) * (list.size() - 1);
            holder.gridView.setNumColumns(list.size());
        }
        GroupMessageAdapter gridAdapter = new GroupMessageAdapter(context);
        gridAdapter.addItems(list);
        holder.gridView.setAdapter(gridAdapter);
        return convertView;
    }

    /**
     * The type comes from the message itself, so every item must report a value from 0 to 9 to fit
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewType();
    }

    /**
     * ListView keeps a separate recycle pool per type, so this count must exceed every value
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Text and like rows (types 0, 1, 6) are built here; every other type is delegated to
     * bindItemView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0 || type == 1 || type == 6) {
            ChatMessage2 message = getItem(position);
            ChatMessage2 preMessage = null;
            // The previous message is read from a recycled holder so its msgType can be compared
            // below.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof MessageViewHolder) {
                preMessage = ((MessageViewHolder) convertView.getTag()).message;
            }
            MessageViewHolder holder;
            // Several msgTypes can share one view type but need different layouts, so a view is
            // inflated again when the recycled row showed a different msgType.
            if (convertView == null || (preMessage != null
                    && preMessage.msgType != message.msgType)) {
                holder = new MessageViewHolder();

                // The three *Me types use the layout with a send spinner and resend button; the
                // rest use a layout without them, leaving those fresh holder fields null, which
                // the later null checks rely on.
                switch (message.msgType) {
                    case IMCommentMe:
                    case IMLikeCommentMe:
                    case IMLikeFeedMe:
                        convertView = inflater.inflate(R.layout.view_item_im_other, null);
                        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.msg_send_progress_indicator);
                        holder.resendButton = (ImageButton) convertView.findViewById(R.id.msg_send_fail_alert);
                        break;
                    default:
                        convertView = inflater.inflate(R.layout.view_item_im_me, null);
                        break;
                }
                // timeText holds the message body view and nameText the time view, whatever their
                // names suggest.
                holder.timeText = (TextView) convertView.findViewById(R.id.msg_content);
                holder.nameText = (TextView) convertView.findViewById(R.id.msg_time);
                holder.image = (ImageView) convertView.findViewById(R.id.msg_user);
                holder.contentText = (TextView) convertView.findViewById(R.id.like_textview);

                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            holder.message = message;

            // Like notices get a fixed caption; comment likes append the liked comment's text from
            // mContent.
            switch (message.msgType) {
                case IMLikeFeedMe:
                    holder.contentText.setText("赞了TA的内容");
                    break;
                case IMLikeCommentMe:
                    holder.contentText.setText("赞了TA的评论:" + message.mContent);
                    break;
                case IMLikeCommentOther:
                    holder.contentText.setText("赞了你的评论:" + message.mContent);
                    break;
                case IMLikeFeedOther:
                    holder.contentText.setText("赞了你的内容");
                    break;
            }

            // Like notices show the caption and a like icon with an empty body; every other
            // msgType hides the caption, drops the icon and shows the message text.
            switch (message.msgType) {
              case IMLikeCommentMe:
              case IMLikeFeedMe:
              case IMLikeCommentOther:
              case IMLikeFeedOther:
                  holder.contentText.setVisibility(View.VISIBLE);
                  holder.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_msg_content, 0, 0, 0);
                  holder.timeText.setText("");
                  break;
              default:
                  holder.contentText.setVisibility(View.GONE);
                  holder.timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                  // Full-width ＃ and ＠ become ASCII so the hashtag pattern below can match them.
                  String content = message.mContent.replaceAll("＃","#").replace("＠", "@");
                  if(StringUtils.isEqual("private", chatStyle)) {
                      // Without LinkMovementMethod the TopicSpan clicks would not fire.
                      holder.timeText.setMovementMethod(LinkMovementMethod.getInstance());
                      // Matches # plus 1 to 100 characters that are neither whitespace nor #, then
                      // any trailing whitespace. Only group 1 is spanned, from the match start: in
                      // "hi #cats now" the span covers "#cats" at 3 to 8, and "#a#b" gives two
                      // spans, "#a" and "#b".
                      Pattern pattern = Pattern.compile("(#[^ \\x0B\\t\\n\\f\\r#]{1,100}+)([ \\x0B\\t\\n\\f\\r]*)");
                      Matcher matcher = pattern.matcher(content);
                      SpannableString spannableString = new SpannableString(content);
                      while (matcher.find()) {
                          String string = matcher.group(1);
                          TopicSpan clickableSpan = new TopicSpan(this, string);
                          spannableString.setSpan(clickableSpan, matcher.start(), matcher.start() + string.length(),
                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                      }
                      holder.timeText.setText(spannableString);
                  } else {
                      holder.timeText.setText(content);
                  }
                  break;
          }

          // Rows of the *Me types show the user's own avatar; all others show the peer's avatar
          // and get the bubble background chosen by chatStyle.
          switch(message.msgType) {
              case IMCommentMe:
              case IMLikeCommentMe:
              case IMLikeFeedMe:
                  imageLoader.displayImage(MediaUtils.buildResizedUrl(selfUser.mThumbnail,
                          DensityUtil.dpToPx(35.0F), DensityUtil.dpToPx(35.0F), 1), holder.image, imageOptions);
                  break;
              default:
                  imageLoader.displayImage(MediaUtils.buildResizedUrl(peerUser.mThumbnail,
                          DensityUtil.dpToPx(35.0F), DensityUtil.dpToPx(35.0F), 1), holder.image, imageOptions);
                  if(StringUtils.isEqual("private", chatStyle)) {
                      holder.timeText.setBackgroundResource(R.drawable.bubble_private);
                      holder.timeText.setPadding(DensityUtil.dpToPx(18.0F), DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(10.0F));
                  } else {
                      holder.timeText.setBackgroundResource(R.drawable.talk_recv);
                      holder.timeText.setPadding(DensityUtil.dpToPx(18.0F), DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(10.0F));
                  }
                  break;
          }

          holder.nameText.setText(TimeFormatter.formatRelativeTime(message.mCreateTime));
          holder.timeText.setOnLongClickListener(new MessageLongClickListener(this, message, holder));
          // The resend dialog is wired only for IMCommentMe rows; the progressBar check skips
          // layouts that lack the send widgets.
          if(message.msgType == CommentType.IMCommentMe && holder.progressBar != null) {
              holder.resendButton.setOnClickListener(new ResendDialogListener(this, message));
          }
          holder.image.setOnClickListener(new MsgTypeClickListener(this, message));

          // Only layouts with both widgets show send status: spinner while IMSending, resend
          // button on IMSendFail, neither otherwise.
          if(holder.progressBar != null && holder.resendButton != null) {
              if(message.status == MessageStatus.IMSending) {
                  holder.progressBar.setVisibility(View.VISIBLE);
                  holder.resendButton.setVisibility(View.GONE);
              } else if(message.status == MessageStatus.IMSendFail) {
                  holder.progressBar.setVisibility(View.GONE);
                  holder.resendButton.setVisibility(View.VISIBLE);
              } else {
                  holder.progressBar.setVisibility(View.GONE);
                  holder.resendButton.setVisibility(View.GONE);
              }
          }
      } else {
          convertView = bindItemView(position, convertView, parent);
      }
      return convertView;
    }
}

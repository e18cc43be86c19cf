/*
 * Bottom-docked dialog that shares one InviteSource (feed, topic, user or activity item) through
 * ShareHelper, to in-app friends, or by copying its link. setShareData must be called before
 * showing: onCreate inflates the layout given to the constructor, setupViews fills the editable
 * text with a default derived from shareData, and setupWindow docks the window. Each share target
 * masks forbidden words in the edited text, writes it back into shareData, and dispatches on
 * shareData's runtime type. Every click then dismisses the dialog. The context must be an
 * Activity, because the constructor casts it.
 */
package com.tordelor.bigtoy.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.content.ActivityItem;
import com.tordelor.bigtoy.model.FeedItem;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.model.AdminInfo;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.InviteOrShareToDwjFriendsActivity;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.common.share.ShareHelper;
import com.tordelor.bigtoy.util.DensityUtil;

import java.util.ArrayList;

public class ShareDialog extends Dialog implements View.OnClickListener{

    /**
     * The layout must contain every id that setupViews looks up; a missing view makes findViewById
     * return null and the call on it throw.
     */
    protected int layoutRes;
    protected InviteSource shareData;
    private EditText contentEdit = null;
    protected Activity activity;
    private boolean dirty = false;

    public ShareDialog(Context context, int layoutRes) {
        super(context, R.style.Dialog_Tip);
        this.layoutRes = layoutRes;
        this.activity = (Activity)context;
    }

    /**
     * Returns the first 30 characters of the first "content" item with a non-null value. For
     * example, a 45-character value yields its first 30 characters. Returns "" when the list is
     * null or empty, or when no item matches.
     */
    private String getFeedSummary(FeedItem2 shareData) {
        ArrayList<FeedItem> list = shareData.mFeedMainList;
        FeedItem item;
        String value;

        if(list != null && list.size() > 0) {

            int size = list.size();
            for(int i= 0 ;i<size;i++) {

                item = list.get(i);
                if("content".equals(item.mType) && item.mValue != null) {
                    value = item.mValue;
                    int length = value.length() > 30 ? 30 : value.length();
                    return value.substring(0, length);
                }
            }
        }

        return "";
    }

    /**
     * A null or empty argument is replaced by "" so the formatted string never contains "null".
     */
    private String getDefaultFeedContent(String author) {

        return getContext().getResources().getString(R.string.share_feed_default_content,
                TextUtils.isEmpty(author) ? "" : author);
    }

    private String getDefaultTopicContent(String topic, String intro) {

        return getContext().getResources().getString(R.string.share_topic_default_content,
                TextUtils.isEmpty(topic) ? "" : topic,
                TextUtils.isEmpty(intro) ? "" : intro);
    }

    /**
     * Docks the dialog at the bottom, full width and as tall as its content. onCreate calls it
     * after setContentView.
     */
    private void setupWindow(){

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_slide_share_from_bottom);

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setCancelable(true);
    }

    /**
     * An empty field is first refilled with the default text. The field's text is then masked and
     * written back, so the text the user sees matches what is shared.
     */
    private String applyContentText(){

        CharSequence text = contentEdit.getText();
        if(TextUtils.isEmpty(text)){
            String filtered = TabooFilter.maskForbidden(getDefaultContent());
            contentEdit.setText(filtered);
        }
        else{
            String filtered = TabooFilter.maskForbidden(text.toString());
            contentEdit.setText(filtered);
        }

        // Copies the masked text into shareData, so ShareHelper calls that read it, such as
        // getContent for an ActivityItem, use the edited text.
        shareData.setContent(contentEdit.getText().toString());
        return contentEdit.getText().toString();
    }


    /**
     * A feed fills the feed template with its summary. A topic with no description fills the same
     * feed template with its name; otherwise the topic template gets the name and description. An
     * ActivityItem gets a fixed string, and any other type gets "".
     */
    private String getDefaultContent() {

        if(shareData instanceof FeedItem2){
            return getDefaultFeedContent(getFeedSummary((FeedItem2) shareData));
        }
        else if(shareData instanceof Topic){
            return TextUtils.isEmpty(((Topic) shareData).mDepict) ?
                    getDefaultFeedContent(((Topic) shareData).mName) :
                    getDefaultTopicContent(((Topic) shareData).mName, ((Topic) shareData).mDepict);
        }
        else if(shareData instanceof ActivityItem){
            return activity.getResources().getString(R.string.share_activity_info);
        }

        return "";
    }

    /**
     * Protected so ShareMoreDialog can wire its extra buttons after this runs. It reads shareData,
     * so setShareData must already have been called.
     */
    protected void setupViews(){

        contentEdit = (EditText) findViewById(R.id.header_content_et);

        findViewById(R.id.header_share_dwj_tv).setOnClickListener(this);
        findViewById(R.id.header_share_wb_tv).setOnClickListener(this);
        findViewById(R.id.header_share_wx_tv).setOnClickListener(this);
        findViewById(R.id.header_share_pyq_tv).setOnClickListener(this);
        findViewById(R.id.header_copy_link_tv).setOnClickListener(this);

        // Sharing to in-app friends is hidden for activity items.
        if(shareData instanceof ActivityItem) {
            findViewById(R.id.header_share_dwj_tv).setVisibility(View.GONE);
        }

        String text = getDefaultContent();
        contentEdit.setText(text);
        // Places the caret at the end of the text but no further than 50; an 80-character default
        // puts it at 50.
        int position = text.length() > 50 ? 50 : text.length();
        contentEdit.setSelection(position);
    }

    /**
     * 设置要分享的数据
     */
    public void setShareData(InviteSource data){
        shareData = data;
    }

    @Override
    public void onClick(View v) {

        // The in-app friends target skips applyContentText and passes shareData unchanged, with
        // type 101.
        switch(v.getId()) {
            case R.id.header_share_dwj_tv:
                Intent intent = new Intent(activity, InviteOrShareToDwjFriendsActivity.class);
                intent.putExtra("type", 101);
                intent.putExtra("data", shareData);
                intent.putExtra("need_header", false);
                activity.startActivity(intent);
                break;
            case R.id.header_share_wb_tv:
                applyContentText();
                if(shareData instanceof Topic)
                    ShareHelper.shareTopicImage(activity, (Topic) shareData);
                else if(shareData instanceof FeedItem2)
                    ShareHelper.shareFeed(activity, (FeedItem2) shareData);
                else if(shareData instanceof AdminInfo)
                    ShareHelper.shareUser(activity, (AdminInfo)shareData);
                else if(shareData instanceof ActivityItem)
                    ShareHelper.shareText(activity, shareData.getContent() + " " + ((ActivityItem) shareData).getUrl());
                break;
            case R.id.header_share_wx_tv:
                applyContentText();
                if(shareData instanceof Topic)
                    ShareHelper.shareTopicCardToWeChat((Topic) shareData, 0);
                else if(shareData instanceof FeedItem2)
                    ShareHelper.shareFeedToWeChat((FeedItem2) shareData, 0);
                else if(shareData instanceof AdminInfo)
                    ShareHelper.shareUserToWeChat((AdminInfo)shareData, 0);
                else if(shareData instanceof ActivityItem)
                    ShareHelper.shareToWeChat((ActivityItem) shareData, 0);
                break;
            case R.id.header_share_pyq_tv:
                applyContentText();
                if(shareData instanceof Topic)
                    ShareHelper.shareTopicCardToWeChat((Topic) shareData, 1);
                else if(shareData instanceof FeedItem2)
                    ShareHelper.shareFeedToWeChat((FeedItem2) shareData, 1);
                else if(shareData instanceof AdminInfo)
                    ShareHelper.shareUserToWeChat((AdminInfo)shareData, 1);
                else if(shareData instanceof ActivityItem)
                    ShareHelper.shareToWeChat((ActivityItem) shareData, 1);
                break;
            case R.id.header_copy_link_tv:
                // Copy link also skips applyContentText. The success toast shows even when
                // shareData matches none of the types.
                if(shareData instanceof Topic)
                    ShareHelper.copyToClipboard(ShareHelper.buildTopicUrl(((Topic) shareData).mId));
                else if(shareData instanceof FeedItem2)
                    ShareHelper.copyToClipboard(ShareHelper.buildFeedUrl((FeedItem2) shareData));
                else if(shareData instanceof AdminInfo)
                    ShareHelper.copyToClipboard(ShareHelper.buildUserUrl(((AdminInfo) shareData).mUserId));
                else if(shareData instanceof ActivityItem)
                    ShareHelper.copyToClipboard(((ActivityItem) shareData).getUrl());
                DensityUtil.showToast(ToysApplication.instance,"拷贝成功");
                break;
        }


        // Runs for every click, including ids this switch ignores, so subclass buttons that call
        // super.onClick also close the dialog.
        this.dismiss();
    }

    /**
     * Creates, the dialog.
     *
     * @param savedInstanceState the last saved instance state of the Dialog,
     *                           or null if this is a freshly created Dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews must follow setContentView so that its findViewById calls find the inflated
        // views.
        setContentView(layoutRes);

        setupViews();
        setupWindow();
    }


}

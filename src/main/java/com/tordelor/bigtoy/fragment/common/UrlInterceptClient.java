package com.tordelor.bigtoy.fragment.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;

class UrlInterceptClient extends WebViewClient {
    final TencentWebFragment owner;

    UrlInterceptClient(TencentWebFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onReceivedError(WebView view, int code, String message, String failedUrl) {
        super.onReceivedError(view, code, message, failedUrl);
        // The flag stays set across later page finishes until the owner's handleAppUrl clears it,
        // so the retry text keeps showing.
        owner.loadFailed = true;
        owner.refreshList.setVisibility(View.INVISIBLE);
        owner.resultText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (!TextUtils.isEmpty(url)) {
            owner.currentUrl = url;

            String key = "dwjapp://";
            url = url.replace(key, "");
            Intent intent = new Intent();
            try {
                if(url.startsWith("tag")){
                    int location = url.indexOf("=");
                    // The id follows the first "=": "tag?id=7" gives 7; without a number, parsing
                    // throws and the catch skips the link.
                    long tagId = Long.parseLong(url.substring(location+1));
                    Topic topic = new Topic(tagId);
                    intent.putExtra("topic_detail", topic);
                    intent.setClass(owner.getActivity(), FeedTagActivity_.class);
                    owner.getActivity().startActivity(intent);
                }else if(url.startsWith("feedDetail")){
                    int location = url.indexOf("=");
                    long feedId = Long.parseLong(url.substring(location+1));
                    intent.putExtra("feed_id", feedId);
                    intent.setClass(owner.getActivity(), FeedDetailActivity_.class);
                    owner.getActivity().startActivity(intent);
                }else if(url.startsWith("user")){
                    int location = url.indexOf("=");
                    long userId = Long.parseLong(url.substring(location+1));
                    UserInfo info = new UserInfo();
                    info.mUserId = userId;
                    intent.putExtra("owner", info);
                    intent.setClass(owner.getActivity(), FriendActivity_.class);
                    owner.getActivity().startActivity(intent);
                }else if(url.startsWith("back")){
                    owner.getActivity().finish();
                }else{
                    // Non-app links are loaded here explicitly because the method returns true,
                    // which stops the web view from loading them itself.
                    view.loadUrl(url);
                }
            } catch (NumberFormatException e) {
                // link without a numeric id, nothing is opened
            }
        }
        // An empty URL also returns true, so nothing loads for it.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String pageUrl) {
        super.onPageFinished(view, pageUrl);
        if(!owner.loadFailed){
            owner.refreshList.setVisibility(View.VISIBLE);
            owner.resultText.setVisibility(View.GONE);
            owner.refreshList.onRefreshComplete();
        }
    }

}

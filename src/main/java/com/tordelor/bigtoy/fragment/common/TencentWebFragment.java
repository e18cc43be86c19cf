package com.tordelor.bigtoy.fragment.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebSettings.RenderPriority;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.StringListener;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.util.ServerConfig;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class TencentWebFragment extends Fragment{
    public static final String TAG = TencentWebFragment.class.getSimpleName();
    TextView resultText;
    String currentUrl;
    WebView webView;
    EmojiTextView titleText;
    PullToRefreshWebView refreshList;
    View titleLayout;
    View titleIconLeft;
    String title;
    boolean isSingleActivity;
	String url;
	
	/**
	 * Set on a load error or when offline; while true, onPageFinished leaves the retry text
	 * showing instead of the page.
	 */
	boolean loadFailed = false;
	
    private void initWebView() {
        webView.setWebChromeClient(new PageFinishedClient(this));
        webView.setWebViewClient(new UrlInterceptClient(this));
        webView.setDownloadListener(new DownloadPromptListener(this));
        // The client extension is attached only when the SDK's extension object exists; otherwise
        // the version is only logged.
        if (webView.getX5WebViewExtension() != null) {
            Log.e("robins", "CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
            webView.getX5WebViewExtension().setWebViewClientExtension(new WebFragmentHolder(this));
        } else {
            Log.e("robins", "CoreVersion");
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);

        // No practical size cap on the app cache; the cache, database and geolocation stores live
        // in private app directories (mode 0).
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        settings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());

        settings.setPluginState(PluginState.ON_DEMAND);
        settings.setRenderPriority(RenderPriority.HIGH);
        long time = System.currentTimeMillis();
        if (url != null) {
            // A network type of 0 is treated as offline: nothing is loaded and the retry text
            // replaces the web view.
            if(ServerConfig.networkType != 0){
                currentUrl = url.toString();
                webView.loadUrl(url.toString());
            }else {
                // Kept so a tap on the result text (handleAppUrl) loads it once back online.
                currentUrl = url;
                loadFailed = true;
                refreshList.setVisibility(View.INVISIBLE);
                resultText.setVisibility(View.VISIBLE);
            }
        }
        Log.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(getActivity());
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
    }

    /**
     * Receives each page title through PageFinishedClient; may stay null.
     */
    public StringListener callback;
    // dwjapp:// links open in-app screens; any other url is loaded in the web view
    void handleAppUrl() {
        // Cleared first so that, when the reload finishes, onPageFinished swaps the retry text
        // back for the page.
        loadFailed = false;
        String key = "dwjapp://";
        String url = currentUrl.replace(key, "");
        Intent intent = new Intent();
        try {
            if(url.startsWith("tag")){
                int location = url.indexOf("=");
                // With no "=", indexOf gives -1 and substring(0) keeps the whole text, so parsing
                // fails and the catch below swallows it.
                long tagId = Long.parseLong(url.substring(location+1));
                Topic topic = new Topic(tagId);
                intent.putExtra("topic_detail", topic);
                intent.setClass(getActivity(), FeedTagActivity_.class);
                getActivity().startActivity(intent);
            }else if(url.startsWith("feedDetail")){
                int location = url.indexOf("=");
                long feedId = Long.parseLong(url.substring(location+1));
                intent.putExtra("feed_id", feedId);
                intent.setClass(getActivity(), FeedDetailActivity_.class);
                getActivity().startActivity(intent);
            }else if(url.startsWith("user")){
                int location = url.indexOf("=");
                long userId = Long.parseLong(url.substring(location+1));
                UserInfo info = new UserInfo();
                info.mUserId = userId;
                intent.putExtra("owner", info);
                intent.setClass(getActivity(), FriendActivity_.class);
                getActivity().startActivity(intent);
            }else if(url.startsWith("back")){
                getActivity().finish();
            }else{
                // A URL without the app scheme keeps its text and is loaded as is, which is how a
                // retry reloads a normal page.
                webView.loadUrl(url);
            }
        } catch (NumberFormatException e) {
            // link without a numeric id, nothing is opened
        }
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    void updateView() {
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        titleIconLeft.setVisibility(isSingleActivity ? View.VISIBLE : View.GONE);
        // Retry prompt shown in place of the web view after a failed or skipped load.
        resultText.setText("网络连接失败，点击重试");
        initWebView();
    }

    public boolean handleBackPressed() {
        // Returns true when the web history absorbed the back press, and false when the caller
        // should handle it, including before the view is bound.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

}

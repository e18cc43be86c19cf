/*
 * Pager page that shows the URL held in stringData inside a pull-to-refresh WebView. It loads
 * either as soon as the view is built, when markReady has been called as newInstance does, or
 * later when the parent pager calls loadPage. The loaded flag lets only one of those two paths
 * fire per instance. The pull setting is kept in a field so it can be set before or after the view
 * exists, and it is saved under pullFlag.
 */
package com.tordelor.bigtoy.fragment.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.fragment.AbsBasePagerFragment;

public class WebFragment extends AbsBasePagerFragment {

    static final String TAG2 = WebFragment.class.getSimpleName();

    WebView webView;
    RelativeLayout netErrorView;
    RelativeLayout progressView;
    private PullToRefreshWebView pullToRefresh;
    private Button reloadButton;
    private boolean pullEnabled = true;

    @Override
    public void loadPage(int position) {
        Logger.info(TAG2, "mIsLoaded = " + loaded + " mWebView = " + webView + " progress = " + progressView
        + " url = " + this.stringData);
        // With no view there is nothing to load into; if loaded is already set, the ready path in
        // onCreateView or an earlier selection has done the load.
        if (webView == null || loaded) {
            return;
        }

        Logger.verbose(TAG2, "url = " + this.stringData);
        webView.loadUrl(stringData);
        loaded = true;
 
    }
    /**
     * enable or disable pull refreshing
     * @param pullEnabled
     */
    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
        // Before the view exists only the field changes, and onCreateView applies it when it
        // inflates the pull view.
        if (pullToRefresh != null) {
            pullToRefresh.setMode(pullEnabled ? Mode.PULL_FROM_START: Mode.DISABLED);
        }
    }
    
    /**
     * Fragments built here are marked ready, so they load their URL as soon as the view is created
     * instead of waiting for their page to be selected.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.setStringData(url);
        fragment.markReady();
        return fragment;
    }

    /**
     * Returns false for a null context or when there is no active network, and true only when the
     * active network reports itself available.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
            return activeInfo != null && activeInfo.isAvailable();
        }
        return false;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to true when the key is missing.
            pullEnabled = savedInstanceState.getBoolean("pullFlag", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discovery_html5, null);

        pullToRefresh = (PullToRefreshWebView) rootView.findViewById(R.id.webView);
        // Only the disabled case is applied here, so otherwise the widget keeps the mode set by
        // its layout.
        if (!pullEnabled) {
            pullToRefresh.setMode(Mode.DISABLED);
        }
        webView = pullToRefresh.getRefreshableView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        
        progressView = (RelativeLayout)rootView.findViewById(R.id.progress);
        progressView.setVisibility(View.VISIBLE);
        reloadButton = (Button) rootView.findViewById(R.id.reload);

        reloadButton.setOnClickListener(new ReloadClickListener(this));
        netErrorView = (RelativeLayout) rootView.findViewById(R.id.webview_net_error);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        // Setting loaded here makes a later loadPage call return early, so a ready page fetches
        // its URL once even after its tab is selected.
        if (ready) {
            webView.loadUrl(stringData);
            loaded = true;
        }
        webView.setWebViewClient(new WebPageClient(this));
        return rootView;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("pullFlag", pullEnabled);
    }
}

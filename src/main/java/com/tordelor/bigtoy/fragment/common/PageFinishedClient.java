/*
 * Web chrome client that forwards each page title the web view reports to the owning fragment's
 * callback, and does nothing with it when no callback is set.
 */
package com.tordelor.bigtoy.fragment.common;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebChromeClient;

class PageFinishedClient extends WebChromeClient {
    final TencentWebFragment owner;

    PageFinishedClient(TencentWebFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedTitle(WebView view, String value) {

        super.onReceivedTitle(view, value);
        if (owner.callback != null) {
            owner.callback.onValue(value);
        }

    }
}

/*
 * Holds a URL fixed at construction and content text that the InviteSource methods set and read;
 * the URL has no setter.
 */
package com.tordelor.bigtoy.content;

import com.tordelor.bigtoy.model.InviteSource;

public class ActivityItem implements InviteSource {

    private String mUrl;
    private String mContent;

    public ActivityItem(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public String getContent() {
        return mContent;
    }
}

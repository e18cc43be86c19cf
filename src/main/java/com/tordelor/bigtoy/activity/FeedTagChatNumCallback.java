/*
 * Receives the chat-count replies from the topic screen's polling. For requests with tag 1 it sets
 * isPolling again so the next poll can run. On success it also copies the first list item's count
 * into the topic and the display, but only when that item's tag id matches the topic. Other tags
 * are ignored.
 */
package com.tordelor.bigtoy.activity;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.content.request.ListItem;
import com.tordelor.bigtoy.model2.TagNumResponse;

class FeedTagChatNumCallback implements ResultCallback {

    final FeedTagPollHandler pollHandler;

    FeedTagChatNumCallback(FeedTagPollHandler pollHandler) {
        this.pollHandler = pollHandler;
    }

    @Override
    public void onStart(int tag) {
    }

    @Override
    public void onSuccess(Object response, int tag) {
        if (tag == 1) {
            // This is set before the type check, so even an unexpected response type lets the next
            // poll run.
            pollHandler.activity.isPolling = true;
            if (response instanceof TagNumResponse) {
                TagNumResponse r = (TagNumResponse) response;
                if (r.mList != null) {
                    // Only index 0 is read, because FeedTagPollHandler sends one item per request.
                    ListItem readRequest = r.mList.get(0);
                    if (readRequest.mTagId.equals(pollHandler.activity.tag.mId)) {
                        pollHandler.activity.tag.mChatNum = readRequest.num;
                        pollHandler.activity.updateChatNum(pollHandler.activity.tag.mChatNum);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int tag) {
        if (tag == 1) {
            pollHandler.activity.isPolling = true;
        }
    }

    @Override
    public void onFinish(int tag) {
    }

}

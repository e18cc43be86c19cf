/*
 * Feeds the generic paged list with topics for the mention screen, and reads its views, adapter
 * and topic list from the activity it was built with. requestData turns a numeric offset into a
 * cursor, which is the id of the last loaded topic, and asks the remote topic API for the next
 * page. bindData then filters the reply before the base class shows it.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.MentionTopicAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.TopicListRequest;

import java.util.List;

class MentionListController extends PagedListController {
    final MentionActivity activity;

    MentionListController(MentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public TextView getEmptyTextView() {
        return activity.resultText;
    }

    @Override
    public void requestData(int loadType, int offset, int limit) {
        TopicListRequest request = new TopicListRequest();
        request.mScene = 2;
        // For the first page, or when there is no adapter yet, the cursor is 0. Otherwise an
        // offset of 20 reads adapter item 19 and sends its mId as the cursor.
        if (activity.adapter == null  || offset == 0) {
            request.mOffset = 0L;
        } else {
            Topic item = (Topic)activity.adapter.getItem(offset-1);
            request.mOffset = item.mId;
        }
        RemoteApi.topic(this, request, loadType, limit);
    }

    @Override
    public void bindData(int totalCount, List list) {
        if(list.size()>0) {
            for(int i=0;i<list.size();i++) {
                Topic detail = (Topic) list.get(i);
                if(detail.mId.equals(activity.mentionUser.mId)) {
                    // Drops the topic already chosen as mentionUser; i-- makes the loop recheck
                    // the slot that the next item slid into.
                    list.remove(i--);
                }
            }
        }
        super.bindData(totalCount, list);
    }

    @Override
    public View getProgressView() {
        return activity.progressView;
    }

    @Override
    public BaseListAdapter getAdapter() {
        if (activity.adapter == null) {
            activity.adapter = new MentionTopicAdapter(activity, activity.topics);
        }
        return activity.adapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return activity.listView;
    }

    @Override
    public Mode getPullMode() {
        return Mode.BOTH;
    }
}

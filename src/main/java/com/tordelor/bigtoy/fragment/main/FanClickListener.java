/*
 * Handles a tap on a topic page's follow button. It checks login, finds the topic through the
 * button's index tag, and switches the follow widgets to the followed state. It then sends a
 * follow request through RemoteApi.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FollowRequest;

class FanClickListener implements View.OnClickListener{
    final TopicAdsAdapter2 adapter;
    FanClickListener(TopicAdsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // When ensureLoggedIn returns true, the click stops here and no request is built.
        if (LoginView.ensureLoggedIn((Context) adapter.host.fragment.getActivity())) {
            return;
        }
        //加粉
        ViewGroup group = (ViewGroup) v.getParent();
        // The tag is the page index that TopicAdsAdapter2.setTopics stored with fan.setTag(i), so
        // it indexes both topics and pageViews.
        Integer index = (Integer) v.getTag();
        Topic topic = adapter.topics.get(index);
        FollowRequest req = new FollowRequest();
        req.mIsLike = true;
        req.mType = 1;
        req.mObjId = topic.mId;
        // The views are switched before the request is sent, both under the clicked button's
        // parent and in the cached page view at that index.
        v.setVisibility(View.GONE);
        group.findViewById(R.id.has_fan).setVisibility(View.VISIBLE);
        adapter.pageViews.get(index).findViewById(R.id.has_fan).setVisibility(View.VISIBLE);
        adapter.pageViews.get(index).findViewById(R.id.topic_fan).setVisibility(View.GONE);
        //发起请求
        RemoteApi.follow(null, req);
    }
}

/*
 * Shows the current user's message list and opens the right screen when an entry is tapped.
 * initTitleBar sets up the pager, title bar and list, registers for incoming messages and starts
 * the first load; each incoming message reloads through loadMore. Tapping an entry opens a private
 * or comment chat, a feed detail or a tag chat depending on its type, and unread entries are
 * marked read on the server. A settings panel with an overlay offers marking all messages read,
 * and updateCommunicatePoint keeps the activity's unread dot in step with the list.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.MarkReadRequest;
import com.tordelor.bigtoy.adapter.MessageAdapter;
import com.tordelor.bigtoy.activity.ChatActivity_;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.activity.RootActivity;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.connection.MessageListener2;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;

public class SocialFragment extends Fragment implements AdapterView.OnItemClickListener, MessageListener2 {

    ImageView leftIcon;
    ImageView rightIcon;
    TextView titleText;
    ViewGroup settingsLayout;
    ViewGroup overlayBg;
    View progressView;
    PullToRefreshListView listView;


    PagedListController pager;
    MessageAdapter adapter;
    UserInfo currentUser = ToysApplication.getCurrentUser();

    /**
     * Scans until the first entry with mStatus 0 (unread). With statuses 1, 1, 0 it stops at index
     * 2 and shows the dot. An empty or null item list counts as all read and hides the dot. The
     * dot is looked up on the activity, so nothing changes when that view is absent.
     */
    final void updateCommunicatePoint(){
        boolean allIsRead = true;
        // check whether all messages are read
        if(adapter.getItems()!=null){
            for(int i = 0; i<adapter.getCount(); i++){
                Message2 message = (Message2) adapter.getItem(i);
                // not read
                if(message.mStatus == 0){
                    allIsRead = false;
                    break;
                }
            }
        }

        View commnicatePoint = getActivity().findViewById(R.id.root_communicate_point);
        if(commnicatePoint!=null){
            if(allIsRead){
                commnicatePoint.setVisibility(View.GONE);
            }
            else
            {
                commnicatePoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The request carries only the current user's id; the server result goes to a callback holding
     * this fragment.
     */
    void markAllRead(){
        CarTypeFragment request = new CarTypeFragment();
        request.mUserId = currentUser.mUserId;

        // Flips the settings panel, closing it when it is open.
        toggleSettings();

        RemoteApi.readAll(new SocialFragmentRefreshCallback(this), request);
    }

    void hideSettings(){
        if(settingsLayout.getVisibility() == View.VISIBLE)
            toggleSettings();
    }

    void onSettingsClick(){
        toggleSettings();
    }

    void toggleSettings(){
        // Any state other than GONE, including INVISIBLE, is treated as open and gets closed; the
        // overlay is always set together with the panel.
        if(settingsLayout.getVisibility() == View.GONE){
            settingsLayout.setVisibility(View.VISIBLE);
            overlayBg.setVisibility(View.VISIBLE);
        }
        else
        {
            settingsLayout.setVisibility(View.GONE);
            overlayBg.setVisibility(View.GONE);
        }
    }

    /*------------------- communication request control ------------------*/
    @Override
    public void onMessage(String message) {
        // Every incoming message triggers a reload.
        loadMore();
    }

    void initTitleBar() {
        pager = new SocialFragmentListHelper(this, false);

        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.icon_setting);
        titleText.setText(R.string.fragment_communicate_title);

        XmppTask.addListener(343881, this);

        listView.setOnItemClickListener(this);
        // First page load; later loads come only through loadMore.
        pager.startLoad(0, 0, 0);
    }

    public void loadMore() {
        // Skips while the pager is unset or a load is in progress, so a burst of messages starts
        // at most one load at a time.
        if (pager == null || pager.loading) return;
        pager.startLoad(1, 0, 0);

        // also reload the user info on the root activity
        RootActivity ra = (RootActivity) getActivity();
        // getActivity returns null once the fragment is detached, so the user-info reload is
        // skipped then.
        if(ra!=null)
            ra.loadUserInfo();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The refreshable list counts its header views in position; subtracting them gives the
        // adapter index. For example, with one header a tap at position 3 reads item 2.
        position -= ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
        Message2 msg = (Message2) adapter.getItem(position);
        // Types not listed here fall through the switch with no action.
        switch (msg.mType) {
            case 6:
            case 0:
            case 1:
            case 2:
            case 4:
            case 5: {
                Intent intent = new Intent(getActivity(), IMActivity_.class);
                intent.putExtra("targetUserInfo", msg.mUserInfo.get(0));
                intent.putExtra("currentUserInfo", currentUser);
                // Types 6 and 0 open a private chat; 1, 2, 4 and 5 open a comment chat tied to the
                // entry's feed.
                if (msg.mType == 6 || msg.mType == 0)
                    intent.putExtra("type", "private");
                else {
                    intent.putExtra("type", "comment");
                    intent.putExtra("feedId", msg.mFeedInfo.mFeedId);
                }
                // unread: mark it read on the server
                if (msg.mStatus == 0) {
                    // Only unread entries are reported; the callback receives the message and its
                    // adapter index so the entry can be updated once the server answers.
                    MarkReadRequest r = new MarkReadRequest();
                    r.mUserId = currentUser.mUserId;
                    r.messageId = msg.mId;
                    if (msg.mUserInfo != null && !msg.mUserInfo.isEmpty())
                        r.toUserId = msg.mUserInfo.get(0).mUserId;

                    RemoteApi.readIt(new SocialFragmentMessageUpdateCallback(this, msg, position), r);
                }
                startActivity(intent);
                break;
            }

            case 3: {
                // Feed detail opens only when the entry has at least one user. It is started from
                // the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                if (msg.mUserInfo != null && !msg.mUserInfo.isEmpty()) {
                    Intent intent = new Intent(ToysApplication.instance, FeedDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("feed_id", msg.mFeedInfo.mFeedId);
                    ToysApplication.instance.startActivity(intent);
                }
                break;
            }
            case 7:
            case 8: {
                // if the item was unread
                if (msg.mStatus == 0) {
                    // mark read to the server
                    MarkReadRequest r = new MarkReadRequest(msg.mId);
                    // With a null callback the server result is not awaited; the entry is marked
                    // read locally straight away and the unread dot is recalculated.
                    RemoteApi.readIt(null, r);

                    // local UI updating
                    adapter.getItem(position).mStatus = 1;
                    adapter.notifyDataSetChanged();

                    updateCommunicatePoint();
                }

                // build tag data
                Topic tag = new Topic(msg.mObjId, msg.mTagName);
                Intent intent = new Intent(getActivity(), ChatActivity_.class);
                intent.putExtra("tag", tag);
                startActivity(intent);
                break;
            }
        }
    }
}

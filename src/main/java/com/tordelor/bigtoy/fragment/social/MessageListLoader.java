/*
 * Loads pages of chat or feed-comment messages into the fragment's list, choosing the request from
 * fragment.type, and merges a feed's likes into comment threads as extra messages. Each page is
 * normalized, tagged as mine or other, sorted by time with MessageTimeComparator and shown through
 * one ChatMessageAdapter kept on the fragment. Method 0 is the first load and arms
 * scroll-to-bottom through loaded2; method 2 comes from pull-down; method 100 replaces the list.
 */
package com.tordelor.bigtoy.fragment.social;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.ChatMessageAdapter;
import com.tordelor.bigtoy.model2.ListData;
import com.tordelor.bigtoy.model2.CommentResponse;
import com.tordelor.bigtoy.model2.DialogResponse;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.CommentType;
import com.tordelor.bigtoy.model.LikeItem;
import com.tordelor.bigtoy.content.request.ChatHistoryRequest;
import com.tordelor.bigtoy.content.request.CommentRequest;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.RemoteApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class MessageListLoader extends PagedListController{
  final IMFragment fragment;

  MessageListLoader(IMFragment fragment, boolean hasMore) {
    super(hasMore);
    this.fragment = fragment;
    init(hasMore);
  }

  @Override
  public TextView getEmptyTextView() {

    return null;
  }

  @Override
  public void requestData(int httpMethod, int pageNo, int pageSize) {
    if (StringUtils.equal("comment", fragment.type)) {
      CommentRequest req = new CommentRequest();
      req.mUserId = fragment.user.mUserId;
      req.toUserId = fragment.targetUser.mUserId;
      req.feedId = 0l;
      if (fragment.currentFeed != null) {
        req.feedId = fragment.currentFeed.mFeedId;
      }
      req.lastId = 0l;

      // Method 100 or an empty adapter sends lastId 0. Otherwise lastId is the smallest non-null
      // objId loaded, so ids 42, 17 and 30 give 17. Zero also marks "unset", so an id of 0 is
      // replaced by the next id found.
      if (httpMethod != 100 && getAdapter().getItems().size() > 0) {
        List<ChatMessage2> list = getAdapter().getItems();
        Long lastId = 0l;
        for (int i = 0; i < list.size(); i++) {
          ChatMessage2 msg = list.get(i);
          if (msg.objId != null) {
            if (lastId == 0) {
              lastId = msg.objId;
            } else {
              if (lastId > msg.objId)
                lastId = msg.objId;
            }
          }
        }
        req.lastId = lastId;
      }
      RemoteApi.dialogOfFeed(this, req, httpMethod, pageSize);
    } else {
      ChatHistoryRequest req = new ChatHistoryRequest();
      req.mUserId = fragment.user.mUserId;
      req.mToUserId = fragment.targetUser.mUserId;
      // Same minimum-objId scan, sent as mOffset. The getAdapter() call in the condition has
      // already created fragment.adapter, so the loop can read it directly.
      if (httpMethod != 100 && getAdapter().getCount() > 0) {
        Long offset = 0l;
        for (int i = 0; i < getAdapter().getCount(); i++) {
          ChatMessage2 msg = (ChatMessage2) fragment.adapter.getItems().get(i);
          if (msg.objId != null) {
            if (offset == 0) {
              offset = msg.objId;
            } else {
              if (offset > msg.objId)
                offset = msg.objId;
            }
          }
        }
        req.mOffset = offset;
      } else {
        req.mOffset = 0l;
      }
      RemoteApi.dialog(this, req, httpMethod, pageSize);
    }
  }

  @Override
  public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    // Fires only when the list has more rows than fit on screen and a method-0 load has set
    // loaded2. Clearing the flag stops later scrolls from posting again, and posting defers the
    // refresh until this callback returns.
    if (visibleItemCount != totalItemCount) {
      if (fragment.loaded2) {

        Handler parent = new Handler();
        parent.post(new ScrollToBottomTask(this));
        fragment.loaded2 = false;
      }
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // Method 2 tells onDataLoaded to reposition the list after the older page is merged.
    startLoad(2, 0, 500);
  }

  @Override
  public void onDataLoaded(Object result, int httpMethod) {
    ListView mListView = (ListView) fragment.listView.getRefreshableView();

    super.onDataLoaded(result, httpMethod);
    fragment.active = true;

    if (getProgressView() != null)
      getProgressView().setVisibility(View.GONE);

    // The response class must match the request chosen by fragment.type in requestData. A null
    // page is treated as empty.
    List<ChatMessage2> list = null;
    if (StringUtils.equal("comment", fragment.type)) {
      list = ((CommentResponse) result).mList;
    } else {
      list = ((DialogResponse) result).mList;
    }

    if (list == null)
      list = new ArrayList<ChatMessage2>();

    if (getAdapter().getCount() == 0) {
      fragment.listView.setAdapter(getAdapter());
    }

    // Fills whichever of toId and toUserId is missing from the other. A message becomes
    // IMCommentMe only when its mUserId equals the signed-in user's id; otherwise it is
    // IMCommentOther.
    for (ChatMessage2 msg : list) {
      if (msg != null && msg.toUserId != null && msg.toId == null) {
        msg.toId = msg.toUserId;
      }
      if (msg != null && msg.toId != null && msg.toUserId == null) {
        msg.toUserId = msg.toId;
      }

      if (msg != null && fragment.user != null && msg.mUserId != null && msg.mUserId.longValue() == fragment.user.mUserId.longValue()) {
        msg.msgType = CommentType.IMCommentMe;
      }
      else if (msg != null)
        msg.msgType = CommentType.IMCommentOther;
    }

    // MessageTimeComparator parses with this same pattern, so all times have minute precision.
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    if (fragment.currentFeed != null && StringUtils.equal("comment", fragment.type) && fragment.currentFeed.mLikes != null
        && !fragment.currentFeed.mLikes.isEmpty()) {
      List<LikeItem> likes = fragment.currentFeed.mLikes;

      // A short first page, under 10 messages with an empty adapter, gets every like appended.
      if (list.size() < 10 && getAdapter().getCount() == 0) {
        // just get likes
        for (int i = 0; i < likes.size(); i++) {
          list.add((ChatMessage2) fragment.toIMMessage(likes.get(i)));
        }

      } else { // insert middle likes
        // Otherwise only likes within the page's span are added. With the first item at 12:30 and
        // the last at 12:00, likes at 12:00 and 12:10 qualify but one at 12:30 does not. An empty
        // page or an unparsable end time lands in the outer catch and adds no likes.
        try {
          Date firstDate = format.parse(list.get(0).mCreateTime);
          Date lastDate = format.parse(list.get(list.size() - 1).mCreateTime);

          List<ChatMessage2> toAdd = new ArrayList<ChatMessage2>();
          for (int i = 0; i < likes.size(); i++) {
            ChatMessage2 msg = fragment.toIMMessage(likes.get(i));

            Date likeDate = null;
            try {
              likeDate = format.parse(msg.mCreateTime);
            } catch (Exception e1) {

            }
            if (likeDate != null && firstDate.compareTo(likeDate) > 0
                && lastDate.compareTo(likeDate) <= 0) {

              // A like is added only when no loaded item matches it in both content and time.
              boolean needToAdd = true;
              for (ChatMessage2 msg2 : list) {
                if (StringUtils.equal(msg2.mContent, msg.mContent)
                    && StringUtils.equal(msg2.mCreateTime, msg.mCreateTime)) {
                  needToAdd = false;
                  break;
                }
              }
              if (needToAdd) {
                toAdd.add(msg);
              }
            }
          }
          list.addAll(toAdd);
        } catch (Exception e) {

        }
      }
    }

    // An empty page leaves the adapter untouched. super.onDataLoaded has added the page for
    // methods 0, 1 and 2; method 100 clears old items and adds the page here, before the sort.
    if (list.size() != 0) {
      if (httpMethod == 100) {
        getAdapter().clear();
        getAdapter().getItems().addAll(list);
      }

      // Sorting the whole adapter list keeps old items, new items and likes in one ascending time
      // order.
      Collections.sort(this.getAdapter().getItems(), new MessageTimeComparator(this, format));

      getAdapter().notifyDataSetChanged();

      if (httpMethod == 0) {

        // The registered layout listener decides once whether the list stacks from the bottom.
        fragment.registerLayoutListener();
      }

      if (httpMethod == 2 && result instanceof ListData) {
        List<ChatMessage2> comments = ((ListData) result).getList();
        if (comments != null && comments.size() > 0) {
          ((ListView) getListView().getRefreshableView()).setSelection(comments.size());
        }

      }

      if (httpMethod == 0) {
        fragment.loaded2 = true;
      }
    }

  }

  @Override
  public View getProgressView() {
    return fragment.progressView;
  }

  @Override
  public void onFinish(int httpMethod) {
    super.onFinish(httpMethod);
    fragment.resultText.setVisibility(View.GONE);

    if (fragment.adapter == null)
      fragment.listView.setAdapter(getAdapter());
    // An empty comment thread on a feed with likes shows the likes as its only items.
    if (getAdapter().isEmpty() && fragment.currentFeed != null && StringUtils.equal("comment", fragment.type) && fragment.currentFeed.mLikes != null
        && !fragment.currentFeed.mLikes.isEmpty()) {
      List<ChatMessage2> msgs = getAdapter().getItems();
      if (msgs == null) {
        msgs = new ArrayList<ChatMessage2>();
      }
      List<LikeItem> likes = fragment.currentFeed.mLikes;
      for (int i = 0; i < likes.size(); i++) {
        msgs.add((ChatMessage2) fragment.toIMMessage(likes.get(i)));
      }
      fragment.listView.setVisibility(View.VISIBLE);
    }
    ((ListView) this.getListView().getRefreshableView()).setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
    getAdapter().notifyDataSetChanged();
  }

  @Override
  public BaseListAdapter getAdapter() {
    // Created lazily and stored on the fragment, so the fragment and this loader share one
    // adapter.
    if (fragment.adapter == null)
      fragment.adapter = new ChatMessageAdapter(fragment.getActivity(), fragment.user, fragment.targetUser, fragment.getActivity(), fragment.type);
    return fragment.adapter;
  }

  public PullToRefreshListView getListView() {
    return fragment.listView;
  }

  @Override
  public PullToRefreshAdapterViewBase getPullToRefreshView() {
    return getListView();
  }

  @Override
  public PullToRefreshBase.Mode getPullMode() {
    return PullToRefreshBase.Mode.PULL_FROM_START;
  }

  @Override
  public boolean isLoadMoreEnabled() {
    // Paging happens only through pull-down from the top, never by loading more at the bottom.
    return false;
  }
}

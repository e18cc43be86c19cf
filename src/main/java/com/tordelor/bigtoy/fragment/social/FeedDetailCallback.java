/*
 * Handles the detail response for one feed by sorting its entries into the fragment's current,
 * previous and next feed slots, then starts the message list load through fragment.loader. It
 * writes straight into IMFragment fields, so fillFeedDetail and the loader see whatever this
 * callback assigned.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.View;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.model2.DetailResponse;
import com.tordelor.bigtoy.model.FeedItem2;

import java.util.List;

class FeedDetailCallback implements ResultCallback{
  final IMFragment fragment;
  FeedDetailCallback(IMFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onStart(int httpMethod) {
    // Hides any earlier status message before the request goes out.
    fragment.resultText.setVisibility(View.GONE);
  }

  @Override
  public void onSuccess(Object result, int httpMethod) {
    if (result == null) {
      // A null result shows the same fixed message that onFailure shows.
      fragment.resultText.setText("\u52a0\u8f7d\u5931\u8d25\u3002");
      fragment.resultText.setVisibility(View.VISIBLE);
      return;
    }

    DetailResponse resp = (DetailResponse) result;
    if (resp.isDeleted()) {
      fragment.resultText.setText("\u60a8\u8bbf\u95ee\u7684\u5185\u5bb9\u5df2\u7ecf\u4e0d\u5b58\u5728\u3002");
      fragment.resultText.setVisibility(View.VISIBLE);
    } else {
      fragment.resultText.setVisibility(View.GONE);
      List<FeedItem2> feeds = resp.getList();
      // Each entry's pos picks its slot: "m" becomes currentFeed, while "l" and "r" fill prevFeed
      // and nextFeed and reveal their buttons. Any other value is ignored.
      for (int i = 0; i < feeds.size(); i++) {
        FeedItem2 item = feeds.get(i);
        if (StringUtils.equal(item.pos, "m")) {
          fragment.currentFeed = item;
        } else if (StringUtils.equal(item.pos, "l")) {
          fragment.prevFeed = item;
          fragment.prevButton.setVisibility(View.VISIBLE);
        } else if (StringUtils.equal(item.pos, "r")) {
          fragment.nextFeed = item;
          fragment.nextButton.setVisibility(View.VISIBLE);
        }
      }
      // Without an "m" entry there is nothing to fill, so the deleted-content message is shown
      // instead.
      if (fragment.currentFeed == null) {
        fragment.resultText.setText("\u60a8\u8bbf\u95ee\u7684\u5185\u5bb9\u5df2\u7ecf\u4e0d\u5b58\u5728\u3002");
        fragment.resultText.setVisibility(View.VISIBLE);
      } else {
        fragment.fillFeedDetail();
        fragment.loader.startLoad(0, 0, 0);
      }
    }
  }

  @Override
  public void onFailure(Throwable e, int httpMethod) {
    fragment.resultText.setText("\u52a0\u8f7d\u5931\u8d25\u3002");
    fragment.resultText.setVisibility(View.VISIBLE);
    fragment.loader.requestData(0, 0, 0);
  }

  @Override
  public void onFinish(int httpMethod) {
    fragment.fillFeedDetail();
    fragment.loader.startLoad(0, 0, 0);
  }
}

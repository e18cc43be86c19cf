/*
 * Loads the user's topics page by page and adds a parallax shift to row images. requestData builds
 * a TopicListRequest with scene 2 and takes mUserId from a TimeSource activity or parent fragment.
 * It pages by the mId of the last loaded topic, not by a page number. onScroll turns list
 * scrolling into a vertical shift of each row's topic_offset_img, 1/20 of the scroll delta, and
 * keeps the last position in scrollOffset. Views and the adapter are read from MyTopicFragment,
 * and isListAtTop is written back to it.
 */
package com.tordelor.bigtoy.fragment.user;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.adapter.HotTopicAdapter;
import com.tordelor.bigtoy.common.PagedListController;
import com.tordelor.bigtoy.common.TimeSource;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.util.DensityUtil;

class MyTopicLoader extends PagedListController {
    // Set when the first visible child is not a RelativeLayout; the next image offset update is then skipped.
    boolean skipNextScroll = false;

    final MyTopicFragment fragment;

    MyTopicLoader(MyTopicFragment _fragment, boolean bDebug) {
        super(bDebug);
        fragment = _fragment;
        init(bDebug);
    }

    @Override
    public void requestData(final int lastRefreshRequestId, final int loadMoreRequestId, int lastFetchCount) {
        TopicListRequest request = new TopicListRequest();
        request.mScene = 2;
        if (fragment.getActivity() instanceof TimeSource)
            request.mUserId = ((TimeSource) fragment.getActivity()).getTime();
        // Checked after the activity, so when both qualify the parent fragment's value wins.
        if (fragment.getParentFragment() instanceof TimeSource)
            request.mUserId = ((TimeSource) fragment.getParentFragment()).getTime();

        // A missing or empty adapter, or a refresh (loadMoreRequestId 0), starts at offset 0.
        if (fragment.adapter == null || fragment.adapter.getCount() == 0)
            request.mOffset = 0L;
        else if (loadMoreRequestId == 0) {
            request.mOffset = 0L;
        } else {
            // loadMoreRequestId serves as a count of loaded items. For example, 20 reads item 19,
            // the last one, and sends its mId as the offset, so the id must point at an existing
            // item.
            request.mOffset = ((Topic) fragment.adapter.getItem(loadMoreRequestId - 1)).mId;
        }
        if (loadMoreRequestId == 0)
            RemoteApi.topic(this, request, lastRefreshRequestId, 0);
        else
            RemoteApi.topic(this, request, lastRefreshRequestId, 1000);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Updated on every scroll event, before the early return for a zero delta.
        fragment.isListAtTop = firstVisibleItem == 0;
        if (view.getChildAt(0) != null) {
            //将移动的距离映射到图片偏移上来，图片偏移的距离为移动距离的1/20
            float scrollY = (firstVisibleItem - 1) * DensityUtil.dipToPx(157) - view.getChildAt(0)
                    .getTop();
            // scrollY treats every row as 157dp tall. With 157dp = 471px, firstVisibleItem 3 and a
            // first-child top of -40px, scrollY = 2*471+40 = 982px. Subtracting the previous
            // scrollOffset gives the movement since the last event.
            float scrolledY = scrollY - scrollOffset;
            if (scrolledY == 0) // no scrolling
                return;
            // Saved before the child-type check, so events that move no image still advance the
            // baseline.
            scrollOffset = scrollY;
            // Only RelativeLayout has image to be updated.
            if (view.getChildAt(0) instanceof RelativeLayout) {
                // When the previous event had a non-RelativeLayout child on top, this event only
                // clears the flag, and its delta is not applied to any image.
                if (skipNextScroll)
                    skipNextScroll = false;
                else {
                    // FrameLayout children are skipped. Every other visible child must be a
                    // ViewGroup that contains R.id.topic_offset_img.
                    for (int index = 0; index < visibleItemCount; index++) {
                        ViewGroup child = (ViewGroup) view.getChildAt(index);
                        if (child instanceof FrameLayout)
                            continue; // frame layout has no offset image view.
                        ImageView mTopicImg = (ImageView) child.findViewById(R.id.topic_offset_img);
                        // postTranslate adds 1/20 of the delta to the image's current matrix; for
                        // example, 100px of scroll moves it 5px. Setting the matrix and
                        // invalidating makes the shift visible.
                        Matrix mMatrix = mTopicImg.getImageMatrix();
                        mMatrix.postTranslate(0, scrolledY / 20);
                        mTopicImg.setImageMatrix(mMatrix);
                        mTopicImg.invalidate();
                    }
                }
            } else {
                skipNextScroll = true;
            }
        }
    }

    // Last computed scroll position, used to get the delta between scroll events.
    float scrollOffset = 0;

    @Override
    public View getProgressView() {
        return fragment.progressView;
    }

    @Override
    public TextView getEmptyTextView() {
        return fragment.resultText;
    }

    public PullToRefreshListView getListView() {
        return fragment.listView;
    }

    @Override
    public BaseListAdapter getAdapter() {
        // requestData reads fragment.adapter directly and treats null as empty, so it works even
        // before this lazy creation has run.
        if (fragment.adapter == null)
            fragment.adapter = new HotTopicAdapter(fragment.getActivity());
        return fragment.adapter;
    }

    @Override
    public PullToRefreshAdapterViewBase getPullToRefreshView() {
        return getListView();
    }

    @Override
    public PullToRefreshBase.Mode getPullMode() {
        // Unlike the search loaders, which use pull-from-end only, this list allows pulling at
        // both the start and the end.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

}

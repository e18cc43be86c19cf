/*
 * Pager page for a tag list that decides when to load from targetId. With no target, it loads as
 * soon as its views are bound, through loadIfNeeded. With a target, it waits for the parent pager
 * to call loadPage and then loads at most once.
 */
package com.tordelor.bigtoy.fragment.tag;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.data.model.TagItem;
import com.tordelor.bigtoy.adapter.TagAdapter;
import com.tordelor.bigtoy.common.TagDataLoader;
import com.tordelor.bigtoy.fragment.AbsBasePagerFragment;

import java.util.List;

public class TagFragment extends AbsBasePagerFragment {


    TextView resultText;

    PullToRefreshListView listView;
    
    View progressView;

    public Long tagId;
    public Long targetId;

    public List<TagItem> tagItems;
    TagAdapter adapter;
    
    TagDataLoader loader;

    @Override
    public void loadPage(int position) {
        // Pages without a target never load from here, because loadIfNeeded already handled them
        // when their views were bound.
        if (targetId == null || loaded) {
            return;
        }
        startLoad();
        loaded = true;
    }

    void loadIfNeeded() {
        // with a target id, loading waits until the page is selected
        if (targetId != null) {
            return;
        }
        startLoad();
    }


    /**
     * Each call creates a new loader and tells it whether a target id is set, then empties the
     * adapter if one exists.
     */
    public void startLoad() {
        boolean hasTargetId = targetId != null;
        loader = new TagDataLoaderTask(this, hasTargetId);
        if (adapter != null) {
            adapter.clear();
        }

    }
}

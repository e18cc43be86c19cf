/*
 * Forwards list scroll events to its PagedListController. PagedListController.init installs it on
 * the pull-to-refresh view, and onScroll there decides whether to start a load-more.
 */
package com.tordelor.bigtoy.common;

import android.widget.AbsListView;

class ScrollListenerAdapter implements AbsListView.OnScrollListener {
    final PagedListController owner;
    ScrollListenerAdapter(PagedListController owner){
        this.owner=owner;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.onScrollStateChanged(view, scrollState);
    }
}

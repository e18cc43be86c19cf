/*
 * Base controller that connects a pull-to-refresh list to paged loading. Subclasses supply the
 * adapter, views, pull mode and requestData, then call init. startLoad guards each request with
 * the loading and cancelled flags, and the ResultCallback methods onStart, onSuccess, onFailure
 * and onFinish then update the progress view, empty text, pull mode and adapter. Pulling down
 * refreshes; pulling up or scrolling near the end loads more; tapping the empty text retries an
 * initial load. Once cancelled is set, every callback only ends the refresh animation and clears
 * loading.
 */
package com.tordelor.bigtoy.common;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model2.ListData;
import com.tordelor.bigtoy.adapter.BaseListAdapter;
import com.tordelor.bigtoy.common.api.ResultCallback;

import java.util.List;

/**
 * Load types: 0 initial load, 1 refresh, 2 load more.
 */
public abstract class PagedListController implements OnRefreshListener2, ResultCallback {
    /**
     * Set by startLoad and cleared by every result callback. While it is true, new startLoad calls
     * are dropped, so a pull during a load does nothing until that load ends.
     */
    public boolean loading = false;
    /**
     * First visible index at the last scroll-triggered load-more. A new one needs the list to
     * scroll past it, and a pull-down refresh resets it to 0.
     */
    public int lastScrollPosition = 0;
    /**
     * When true, no new requests start and the callbacks only finish the refresh animation.
     */
    public boolean cancelled = false;

    public PagedListController() {
        this(true);
    }

    /**
     * Does nothing with loadIm; subclasses pass their own flag to init once their fields are set.
     */
    public PagedListController(boolean loadIm) {
    }

    /**
     * Each subclass constructor calls this once its own fields are set, since the abstract
     * getters read them. Pulling stays disabled until data arrives.
     */
    protected void init(boolean loadIm) {
        getAdapter();
        getPullToRefreshView().setOnRefreshListener(this);
        getPullToRefreshView().setMode(Mode.DISABLED);
        getPullToRefreshView().setOnScrollListener(new ScrollListenerAdapter(this));
        getPullToRefreshView().setAdapter(getAdapter());
        // An automatic initial load asks for page size 0. Without it, the list is shown at once,
        // and pulling is enabled only if the adapter already holds items.
        if(loadIm){
        	startLoad(0,0,0);
        }else{
        	if(getProgressView()!=null){
        		getProgressView().setVisibility(View.GONE);
        	}
        	getPullToRefreshView().setVisibility(View.VISIBLE);
        	if(getItemCount()>0){
        		getPullToRefreshView().setMode(getPullMode());
        	}
        }
        // An explicit listener takes priority; otherwise an adapter that implements the listener
        // is used. Either way, the refreshable view must be an AbsListView.
        if (getItemClickListener() != null) {
            if (getPullToRefreshView().getRefreshableView() instanceof AbsListView)
                ((AbsListView) getPullToRefreshView().getRefreshableView()).setOnItemClickListener(getItemClickListener());
        } else if (getAdapter() instanceof AdapterView.OnItemClickListener
            && getPullToRefreshView().getRefreshableView() instanceof AbsListView) {
            ((AbsListView) getPullToRefreshView().getRefreshableView())
                .setOnItemClickListener((AdapterView.OnItemClickListener) getAdapter());
        }
        if (getItemLongClickListener() != null) {
            if (getPullToRefreshView().getRefreshableView() instanceof AbsListView)
                ((AbsListView) getPullToRefreshView().getRefreshableView()).setOnItemLongClickListener(getItemLongClickListener());
        } else if (getAdapter() instanceof AdapterView.OnItemLongClickListener
            && getPullToRefreshView().getRefreshableView() instanceof AbsListView) {
            ((AbsListView) getPullToRefreshView().getRefreshableView())
                .setOnItemLongClickListener((AdapterView.OnItemLongClickListener) getAdapter());
        }
    }

    public abstract TextView getEmptyTextView();

    public AdapterView.OnItemLongClickListener getItemLongClickListener() {
        return null;
    }

    /**
     * By default returns the response's list unchanged; overrides can reshape it per load type.
     * result must be non-null.
     */
    public List parseResult(ListData result, int loadType){
    	return result.getList();
    }
    
    public AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    public abstract BaseListAdapter getAdapter();

    public abstract PullToRefreshAdapterViewBase getPullToRefreshView();

    public int getNetErrorText() {
        return R.string.result_net_error;
    }

    public int getEmptyText() {
        return R.string.result_empty;
    }

    @Override
    public void onStart(int loadType) {
        if (!this.cancelled) {
            if (loadType == 0 || getItemCount() == 0) {
                if (getEmptyTextView() != null) {
                    getEmptyTextView().setVisibility(View.GONE);
                }
                if (getProgressView() != null) {
                    getProgressView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
            
        }
        // Runs even when cancelled: with no items the list is hidden and pulling is disabled, so
        // nothing can be pulled during the first load.
        if(getAdapter()==null|| getAdapter().getCount()<=0){
        	getPullToRefreshView().setVisibility(View.GONE);
        	 getPullToRefreshView().setMode(Mode.DISABLED);
        }
        
    }

    public abstract void requestData(int loadType, int offset, int pageSize);
    
    
    /**
     * Appends to the adapter. Callers that need a reset clear it first, as the refresh branch of
     * onDataLoaded does.
     */
    public void bindData(int loadType, List datas) {
        if (datas != null) {
            getAdapter().addItems(datas);
        }
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs load-more enabled, which is off by default, and a pull mode that allows pulling
        // from the end.
        if (!this.cancelled && isLoadMoreEnabled())
            if ((Mode.BOTH == getPullToRefreshView().getMode() || Mode.PULL_FROM_END == getPullToRefreshView().getMode())
                && firstVisibleItem > lastScrollPosition) {
                int padding = 8;
                int loadMoreRow = getAdapter().getCount() - padding;
                // Load-more fires when the adjusted first visible index reaches count minus 8 from
                // below the last index that fired. With 20 rows that is index 12, and scrolling
                // past 12 without landing on it still fires.
                if (adjustPosition(firstVisibleItem) >= loadMoreRow && lastScrollPosition < loadMoreRow) {
                    // Stores the raw index rather than the adjusted one, and passes page size 0,
                    // where pull-up passes 500.
                    this.lastScrollPosition = firstVisibleItem;
                    startLoad(2, getItemCount(), 0);
                }
            }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startLoad(1, 0, 500);
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onSuccess(Object response, int loadType) {
        onDataLoaded(response, loadType);
    }

    /**
     * An initial load keeps whatever the adapter already holds and appends to it. A refresh clears
     * first, which also resets the scroll trigger. A load-more only appends and notifies.
     */
    public void onDataLoaded(Object response, int loadType) {
        getPullToRefreshView().setVisibility(View.VISIBLE);
        if (!this.cancelled) {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
            if (getEmptyTextView() != null) {
                getEmptyTextView().setVisibility(View.GONE);
                getEmptyTextView().setOnClickListener(null);
            }
            if (getProgressView() != null) {
                getProgressView().setVisibility(View.GONE);
            }
            // onStart disabled pulling while the adapter was empty, so the subclass mode is
            // restored here before binding.
            if (getAdapter().getCount() == 0) {
                getPullToRefreshView().setMode(getPullMode());
            }
            getPullToRefreshView().setVisibility(View.VISIBLE);
            
            // The response must be a ListData, or the cast throws.
            List datas=parseResult((ListData) response,loadType);
            
            if (loadType == 0 || loadType == 1) {
                if (loadType == 0){
                    getPullToRefreshView().setAdapter(getAdapter());
                    bindData(loadType, datas);
                    getPullToRefreshView().setMode(getPullMode());
                } else {
                    if (getItemCount() > 0){
                        if (loadType == 1) {
                            lastScrollPosition = 0;
                            getAdapter().clear();
                            getPullToRefreshView().setMode(getPullMode());
                        }
                        bindData(loadType, datas);
                        getPullToRefreshView().setAdapter(getAdapter());
                        getAdapter().notifyDataSetChanged();
                    } else {
                        getAdapter().clear();
                        bindData(loadType, datas);
                        getPullToRefreshView().setAdapter(getAdapter());
                        getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (loadType == 2) {
                bindData(loadType, datas);
                getAdapter().notifyDataSetChanged();
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
        }
    }

    @Override
    public void onFailure(Throwable t, int loadType) {
        if (!this.cancelled) {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
            // Only an initial load or an empty list shows the network error text; a failed refresh
            // or load-more over existing rows leaves those rows in place. Tapping the text retries
            // through startLoad(0, 0, 500).
            if (loadType == 0 || getItemCount() == 0) {
                if (getEmptyTextView() != null) {
                    getEmptyTextView().setVisibility(View.VISIBLE);
                    getEmptyTextView().setText(getNetErrorText());
                    getEmptyTextView().setOnClickListener(new ErrorRetryListener(this));
                }
            }
            if (getProgressView() != null) {
                getProgressView().setVisibility(View.GONE);
            }
            if (getAdapter().getCount() == 0) {
                getPullToRefreshView().setMode(getPullMode());
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
        }
        if(getAdapter()==null || getAdapter().getCount()<=0){
        	getPullToRefreshView().setVisibility(View.GONE);
        }
    }

    public abstract View getProgressView();

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        startLoad(2, getItemCount(), 500);
    }

    @Override
    public void onFinish(int loadType) {
        if (!this.cancelled) {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
            // For an initial load this shows the empty text even if rows were bound earlier.
            if (loadType == 0 || getItemCount() == 0) {
                if (getEmptyTextView() != null) {
                    getEmptyTextView().setVisibility(View.VISIBLE);
                    getEmptyTextView().setText(getEmptyText());
                    getEmptyTextView().setOnClickListener(new EmptyRetryListener(this));
                }
            }
            if (getProgressView() != null) {
                getProgressView().setVisibility(View.GONE);
            }
            // Removes pulling from the end: BOTH becomes pull-from-start only, and PULL_FROM_END
            // becomes disabled, which also stops onScroll from loading more.
            if (getPullMode() == Mode.BOTH) {
                getPullToRefreshView().setMode(Mode.PULL_FROM_START);
            }
            if (getPullMode() == Mode.PULL_FROM_END) {
                getPullToRefreshView().setMode(Mode.DISABLED);
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
            
        }
        if(getAdapter()==null || getAdapter().getCount()<=0){
        	getPullToRefreshView().setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return getAdapter().getCount();
    }

    /**
     * Identity by default. onScroll compares its result with the load-more threshold, so
     * subclasses can shift the index.
     */
    public int adjustPosition(int firstVisibleItem) {
        return firstVisibleItem;
    }

    /**
     * A call made while loading is dropped without ending the refresh animation; that animation
     * ends when the running load reports back.
     */
    public void startLoad(int loadType, int offset, int pageSize) {
        if (!this.cancelled) {
            if (!this.loading) {
                this.loading = true;
                requestData(loadType, offset, pageSize);
            }
        } else {
            getPullToRefreshView().onRefreshComplete();
            this.loading = false;
        }
    }

    /**
     * Applied after data arrives, after a failure on an empty list, and at init when items exist;
     * onFinish then trims the end direction.
     */
    public abstract Mode getPullMode();
}

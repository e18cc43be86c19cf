/*
 * Sends a suggestion request for typed text instead of filtering locally.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.Filter;

import com.tordelor.bigtoy.content.request.SearchKey;
import com.tordelor.bigtoy.common.api.RemoteApi;

class SuggestFilter extends Filter {
    final SearchSuggestAdapter owner;
    int type;

    public SuggestFilter(SearchSuggestAdapter adapter, int type) {
        owner = adapter;
        this.type = type;
    }

    @Override
    public CharSequence convertResultToString(Object object) {
        return owner.toDisplayString(object);
    }

    /**
     * Android's Filter runs this off the main thread; null text sends nothing. It returns no
     * results and publishResults does nothing, so the list changes only through the adapter's
     * callbacks.
     */
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if(constraint != null) {
            SearchKey key = new SearchKey();
            key.mName = constraint.toString();
            key.mType = type;
            RemoteApi.suggest(owner, key);
        }
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }
}

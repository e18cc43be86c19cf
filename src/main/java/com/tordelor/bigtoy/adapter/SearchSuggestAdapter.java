/*
 * Holds search suggestion strings and receives the results of its own suggestion requests. The
 * SuggestFilter from getFilter sends each request with this adapter as callback. onSuccess
 * replaces the list with the returned strings, while onStart, onFailure and onFinish each empty
 * it.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.tordelor.bigtoy.model2.PartSearchResult;
import com.tordelor.bigtoy.common.api.ResultCallback;

public class SearchSuggestAdapter extends ArrayAdapter<String> implements ResultCallback {

    int filterType;
    SuggestFilter filter;

    public SearchSuggestAdapter(Context context, int layout, int type) {
        super(context, layout);
        filterType = type;
    }

    /**
     * Null becomes an empty string; SuggestFilter uses this to turn a chosen suggestion into text.
     */
    public CharSequence toDisplayString(Object object) {
        return object == null  ? "" : object.toString();
    }

    @Override
    public void onStart(int requestType) {
        clear();
        notifyDataSetChanged();

    }

    @Override
    public void onSuccess(Object object, int requestType) {
        PartSearchResult data = (PartSearchResult) object;
        clear();
        if(data.mStringArray != null && data.mStringArray.length > 0) {
            addAll(data.mStringArray);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable throwable, int type) {
        clear();
        notifyDataSetChanged();
    }

    @Override
    public void onFinish(int requestType) {
        clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every filtering pass carries the type given to the
        // constructor.
        if(filter == null) {
            filter = new SuggestFilter(this, filterType);
        }
        return filter;
    }
}

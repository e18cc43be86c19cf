/*
 * Suggestion adapter for part search: when a search result arrives it rebuilds the list with an
 * optional first entry that echoes the typed text, followed by the strings the search returned.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Context;
import android.text.TextUtils;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.SearchSuggestAdapter;
import com.tordelor.bigtoy.model2.PartSearchResult;

class FeedEditPartSearchAdapter extends SearchSuggestAdapter {
    final FeedEditPartActivity activity;

    FeedEditPartSearchAdapter(FeedEditPartActivity activity, Context context, int i, int i2) {
        super(context, i, i2);
        this.activity = activity;
    }

    @Override
    public CharSequence toDisplayString(Object object) {
        // An entry starting with the default prefix is shown as the raw input text instead of the
        // prefix followed by that text.
        if (object.toString().startsWith(this.activity.getResources().getString(R.string.feed_edit_part_search_default))) {
            return this.activity.searchInput.getText();
        }
        return super.toDisplayString(object);
    }

    @Override
    public void onSuccess(Object object, int position) {
        PartSearchResult result = (PartSearchResult) object;
        // Clearing first keeps suggestions from earlier queries from piling up.
        clear();
        // The prefixed echo entry is added only when the input is non-empty.
        if (!TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
            add(this.activity.getResources().getString(R.string.feed_edit_part_search_default) + this.activity.searchInput.getText());
        }
        // A null or empty result array adds nothing, leaving at most the echo entry.
        if (!(result.mStringArray == null || result.mStringArray.length <= 0)) {
            addAll(result.mStringArray);
        }
        notifyDataSetChanged();
    }
}

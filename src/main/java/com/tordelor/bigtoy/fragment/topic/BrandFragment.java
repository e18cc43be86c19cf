/*
 * Shows a brand list in a sticky-header list view. loadBrands asks the server for brands, and the
 * ResultCallback methods switch between the progress view, an empty or error message and the
 * filled list. A subclass fills the view fields and the type and isTopic values before loadBrands
 * runs, so none of these methods may run before the views exist.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.content.request.BrandListRequest;
import com.tordelor.bigtoy.model2.BrandListResponse;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandFragment extends AbsBasePagerFragment implements ResultCallback {

    View progressView;

    TextView emptyText;

    StickyListHeadersListView listView;

    /**
     * Picks the request type in loadBrands; stays 0 when no argument sets it.
     */
    int type;
    
    /**
     * Passed to each new adapter in onSuccess through setBrandTopicMode.
     */
    boolean isTopic=false;

    BrandListAdapter adapter;


    @Override
    public void onStart(int requestId) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object response, int requestId) {
    	progressView.setVisibility(View.GONE);
    	emptyText.setVisibility(View.GONE);
    	BrandListResponse brandListResponse = (BrandListResponse)response;
    	List<Brand> brands = brandListResponse.getList();
        // A new adapter is built for every successful response instead of refilling the old one,
        // so items from an earlier load are dropped.
        adapter = new BrandListAdapter(getActivity());
        adapter.setBrandTopicMode(isTopic);
        adapter.addItems(brands);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public void onFailure(Throwable error, int requestId) {
        progressView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.result_net_error);
    }


    @Override
    public void onFinish(int requestId) {
    	progressView.setVisibility(View.GONE);
    	emptyText.setVisibility(View.VISIBLE);
    	emptyText.setText(R.string.result_empty);
    }

    void loadBrands() {
        BrandListRequest request = new BrandListRequest();
        // Only type 1 maps to type id 0; every other value, including the default 0, maps to 1.
        // For example, type 2 sends 1.
        request.mTypeId = (type == 1 ? 0 : 1);
        RemoteApi.carBrands(this, request, 0);
        listView.setDividerHeight(0);
    }
}

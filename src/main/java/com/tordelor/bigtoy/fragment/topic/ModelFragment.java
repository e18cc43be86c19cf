/*
 * Lists either the series of a brand or the models of a series. loadModels picks the request based
 * on whether a brand or a series was given, and onSuccess picks the adapter content from the type
 * of the response. Both paths use a TopicModelAdapter that also receives the brand. The
 * ResultCallback methods toggle the progress view and the message text around the list.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.CarModelsResponse;
import com.tordelor.bigtoy.model2.CarSeriesResponse;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.model.Brand;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.model.Series;
import com.tordelor.bigtoy.content.request.CarSeriesRequest;

import java.util.List;

/**
 * 型号选择
 * 
 */

public class ModelFragment extends AbsBasePagerFragment implements ResultCallback {

    View progressView;

    TextView emptyText;

    ListView listView;

    Brand brand;

    Series series;

    TopicModelAdapter adapter;

    @Override
    public void onStart(int requestId) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object response, int requestId) {
        progressView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        if (response instanceof CarModelsResponse) {
            List<Model> models = ((CarModelsResponse) response).getList();

            adapter = new TopicModelAdapter(getActivity());
            // Uses the series's brand info when no brand was passed; at least one of brand and
            // series must be set here.
            adapter.setBrand(brand == null ? series.mBrandInfo : brand);
            adapter.addItems(models);
        } else {
            // This local list shadows the series field, so the field is reached as this.series
            // below.
            List<Series> series = ((CarSeriesResponse) response).getList();
            adapter = new TopicModelAdapter(getActivity());
            adapter.setBrand(brand == null ? this.series.mBrandInfo : brand);
            adapter.addItems(series);
        }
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

    void loadModels() {
        CarSeriesRequest request = new CarSeriesRequest();
        if (brand != null) {
            request.mBrandId = brand.mBrandId;
        }
        // A series takes precedence: its brand id replaces the one from brand, and models are
        // requested. With only a brand, the series of that brand are requested. With neither set,
        // the series request goes out with no brand or series id assigned.
        if (series != null) {
            request.mSeriesId = series.mSeriesId;
            request.mBrandId = series.mBrandId;
            RemoteApi.carModels(this, request, 0);
        } else {
            RemoteApi.carSeries(this, request, 0);
        }
    }
}

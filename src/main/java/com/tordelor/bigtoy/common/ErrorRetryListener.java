package com.tordelor.bigtoy.common;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener{
    final PagedListController owner;
    ErrorRetryListener(PagedListController controller){
        this.owner=controller;
    }
    @Override
    public void onClick(View v) {
        // Retries as an initial load by calling requestData directly, so the loading flag and the
        // cancelled check are not applied.
        owner.requestData(0, 0, 500);
    }
}

package com.tordelor.bigtoy.common;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener{
    final PagedListController owner;
    ErrorRetryListener(PagedListController controller){
        this.owner=controller;
    }
    @Override
    public void onClick(View v) {
        // Retries as an initial load through startLoad, so a tap while a load runs is ignored.
        owner.startLoad(0, 0, 500);
    }
}

package com.tordelor.bigtoy.common;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener{
    final PagedListController owner;
    EmptyRetryListener(PagedListController controller){
        this.owner=controller;
    }
    @Override
    public void onClick(View v) {
        // Same as the error retry: an initial load at offset 0 with page size 500, through
        // startLoad.
        owner.startLoad(0, 0, 500);
    }
}

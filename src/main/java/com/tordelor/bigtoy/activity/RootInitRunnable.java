/*
 * Loads the taboo word list on whichever thread runs this task.
 */
package com.tordelor.bigtoy.activity;

import com.tordelor.bigtoy.common.forbid.TabooFilter;

class RootInitRunnable implements Runnable {
    final RootActivity activity;

    RootInitRunnable(RootActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        TabooFilter.loadWords();
    }
}

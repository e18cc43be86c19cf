/*
 * Callback for an integer progress value pushed by its caller.
 */
package com.tordelor.bigtoy.common.api;

public interface ProgressListener {
    public void onProgress(int progress);
}

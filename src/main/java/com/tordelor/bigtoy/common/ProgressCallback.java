/*
 * A ResultCallback that also receives progress as current and total counts.
 */
package com.tordelor.bigtoy.common;

import com.tordelor.bigtoy.common.api.ResultCallback;

public interface ProgressCallback extends ResultCallback {
    void onProgress(int current, int total);
}

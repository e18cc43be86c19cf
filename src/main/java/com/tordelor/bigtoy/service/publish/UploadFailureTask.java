/*
 * Runnable posted after an unsuccessful upload response that reports a new, message-less Exception
 * and request code 0 to listener3, if one is set.
 */
package com.tordelor.bigtoy.service.publish;

class UploadFailureTask implements Runnable {
    final ImageUploadListener listener;

    UploadFailureTask(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.publishTask.listener3 != null) {
            listener.publishTask.listener3.onFailure(new Exception(), 0);
        }
    }
}

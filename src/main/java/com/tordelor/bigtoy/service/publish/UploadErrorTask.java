/*
 * Runnable posted to the publish task's handler that passes an exception from starting the next
 * upload, with the task's requestCode, to listener3.
 */
package com.tordelor.bigtoy.service.publish;

class UploadErrorTask implements Runnable {
    final ImageUploadListener listener;
    final Exception e;

    UploadErrorTask(ImageUploadListener listener, Exception e) {
        this.listener = listener;
        this.e = e;
    }

    @Override
    public void run() {
        listener.publishTask.listener3.onFailure(e,
                listener.publishTask.requestCode);
    }
}

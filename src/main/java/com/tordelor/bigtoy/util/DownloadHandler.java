/*
 * Runs on the looper it is given, the main looper in ApkDownloader, and passes each message's
 * what, arg1 and arg2 to notifyProgress as status, size and total.
 */
package com.tordelor.bigtoy.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler
{

    DownloadHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(Message message)
    {
        ApkDownloader.notifyProgress(message.what, message.arg1, message.arg2);
    }
}

/*
 * Relays xUtils download events to ApkDownloader. Start clears the saved record and posts 1000;
 * loading posts 1001 with bytes done and the total; success posts 1002 and saves the record;
 * failure posts 1003 with -1 sizes. Success and failure also clear the downloading flag.
 */
package com.tordelor.bigtoy.util;

import java.io.File;

class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File>
{

    DownloadCallback(ApkDownloader apkdownloader)
    {
        owner = apkdownloader;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String s)
    {
        owner.downloading = false;
        owner.postProgress(1003, -1, -1);
        com.lidroid.xutils.util.LogUtils.e(s, error);
    }

    @Override
    public void onLoading(long total, long current, boolean uploading)
    {
        super.onLoading(total, current, uploading);
        // The long values are cast to int, so sizes above Integer.MAX_VALUE would wrap.
        owner.postProgress(1001, (int)current, (int)total);
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> result)
    {
        owner.downloading = false;
        // Must be set before saveApkPrefs, which writes this value as ApkSize.
        ApkDownloader.downloadedSize = (int)result.contentLength;
        owner.postProgress(1002, (int)result.contentLength, (int)result.contentLength);
        ApkDownloader.saveApkPrefs();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        ApkDownloader.clearApkPrefs();
        owner.postProgress(1000, 0, 0);
    }

    final ApkDownloader owner;
}

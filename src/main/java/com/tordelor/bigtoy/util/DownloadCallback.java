package com.tordelor.bigtoy.util;

import java.io.File;

class DownloadCallback extends com.b.a.c.a.d<File>
{

    DownloadCallback(ApkDownloader apkdownloader)
    {
        owner = apkdownloader;
    }

    @Override
    public void a(com.b.a.b.b_2 error, String s)
    {
        owner.downloading = false;
        owner.postProgress(1003, -1, -1);
        com.b.a.e.c_2.a(s, error);
    }

    @Override
    public void a(long total, long current, boolean uploading)
    {
        super.a(total, current, uploading);
        owner.postProgress(1001, (int)current, (int)total);
    }

    @Override
    public void a(com.b.a.c.h<File> result)
    {
        owner.downloading = false;
        ApkDownloader.downloadedSize = (int)result.g;
        owner.postProgress(1002, (int)result.g, (int)result.g);
        ApkDownloader.saveApkPrefs();
    }

    @Override
    public void b()
    {
        super.b();
        ApkDownloader.clearApkPrefs();
        owner.postProgress(1000, 0, 0);
    }

    final ApkDownloader owner;
}

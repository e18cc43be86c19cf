/*
 * Downloads an APK to one fixed path and reports progress to registered listeners on the main
 * thread. startDownload either reports an already complete file at once, or starts an xUtils
 * download whose DownloadCallback posts status messages through postProgress. DownloadHandler
 * delivers those messages on the main looper to notifyProgress, which passes them to every
 * listener under a shared lock. Preferences keep the source URL, stored size and version code of
 * the last finished download, and isApkReady compares them with the file on disk so that a
 * matching file is not fetched again.
 */
package com.tordelor.bigtoy.util;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tordelor.bigtoy.ToysApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApkDownloader
{

    // True when an APK is stored whose size and source URL match the saved preferences.
    public static boolean isApkReady(String url)
    {
        // Stays false when the file is absent, or when the URL or the size differs from the saved
        // preferences.
        boolean flag = false;
        File file = new File(apkPath);
        if(file.exists())
        {
            FileInputStream fileinputstream = null;
            int i;
            try
            {
                fileinputstream = new FileInputStream(file);
                // The size comes from available() on a fresh stream. On either exception it
                // becomes 0, which still matches if ApkSize is stored as 0.
                i = fileinputstream.available();
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                filenotfoundexception.printStackTrace();
                i = 0;
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                i = 0;
            }
            finally
            {
                if(fileinputstream != null)
                    try
                    {
                        fileinputstream.close();
                    }
                    catch(IOException ioexception1)
                    {
                        ioexception1.printStackTrace();
                    }
            }
            Logger.logError(TAG, (new StringBuilder("checkFileExists 1 fileSize = ")).append(i).append(" url = ").append(url).toString());
            Logger.logError(TAG, (new StringBuilder("checkFileExists 2 fileSize = ")).append(PrefsUtils.getIntPref("ApkSize", 0)).append(" url = ").append(PrefsUtils.getStringPref("ApkUrl", null)).toString());
            // url must be non-null because equals is called on it, and a null saved URL, as left
            // by clearApkPrefs, never matches. Example: with ApkUrl equal to url, ApkSize 1048576
            // and a read size of 1048576, the result is true.
            if(url.equals(PrefsUtils.getStringPref("ApkUrl", null)) && i == PrefsUtils.getIntPref("ApkSize", 0))
                flag = true;
        }
        return flag;
    }

    /**
     * Reached from DownloadHandler on the main looper, and directly from startDownload on the
     * caller's thread when the file is already ready.
     */
    static void notifyProgress(int status, int size, int total)
    {
        Logger.logInfo(TAG, (new StringBuilder("notifyProgress status = ")).append(status).append(" size = ").append(size).append(" total = ").append(total).toString());
        // Holding the lock keeps addProgressListener from changing the list mid-loop; listeners
        // are called while the lock is held.
        synchronized(lock)
        {
            int count = listeners.size();
            for(int i1 = 0; i1 < count; i1++)
                listeners.get(i1).onValues(status, size, total);
        }
    }

    /**
     * Prefers the app's external files directory and falls back to the internal files directory
     * when the external one is null or missing; both paths end in BigToys.apk.
     */
    private static String defaultApkPath()
    {
        File file = ToysApplication.instance.getExternalFilesDir(null);
        if(file != null && file.exists())
            return file.getAbsolutePath() + File.separator + "BigToys.apk";
        return ToysApplication.instance.getFilesDir().getAbsolutePath() + File.separator + "BigToys.apk";
    }

    /**
     * Resets the saved record so that a partly written file is not taken as ready;
     * DownloadCallback.onStart runs this when a download begins.
     */
    static void clearApkPrefs()
    {
        PrefsUtils.putStringPref("ApkUrl", null);
        PrefsUtils.putIntPref("ApkSize", Integer.valueOf(0));
        PrefsUtils.putIntPref("ApkVersion", Integer.valueOf(0));
    }

    /**
     * Writes currentUrl and downloadedSize, so both must already be set, by startDownload and by
     * onSuccess. If the file cannot be read as a package, the file is deleted and the record
     * cleared, so the next isApkReady returns false.
     */
    static void saveApkPrefs()
    {
        PrefsUtils.putStringPref("ApkUrl", currentUrl);
        PrefsUtils.putIntPref("ApkSize", Integer.valueOf(downloadedSize));
        PackageInfo packageinfo = DensityUtil.getApkPackageInfo(ToysApplication.instance, apkPath);
        if(packageinfo != null)
        {
            PrefsUtils.putIntPref("ApkVersion", Integer.valueOf(packageinfo.versionCode));
            return;
        }
        File file = new File(apkPath);
        if(file.exists())
            file.delete();
        clearApkPrefs();
    }

    public ApkDownloader()
    {
        downloading = false;
        fetcher = new com.lidroid.xutils.HttpUtils();
    }

    /**
     * Lazily creates one shared instance; the listeners, handler, URL and size are static, so they
     * are shared whichever instance is used.
     */
    public static ApkDownloader getInstance()
    {
        if(instance == null)
            instance = new ApkDownloader();
        return instance;
    }

    // Status codes: 1000 started, 1001 progress, 1002 finished, 1003 failed.
    public void postProgress(int status, int size, int total)
    {
        // Sending through the main-looper handler moves the download thread's callbacks onto the
        // main thread before listeners see them.
        Message message = handler.obtainMessage();
        message.what = status;
        message.arg1 = size;
        message.arg2 = total;
        handler.sendMessage(message);
    }

    public void addProgressListener(IntTripleCallback intTripleCallback)
    {
        synchronized(lock)
        {
            listeners.add(intTripleCallback);
        }
    }

    /**
     * Returns true only when a new download starts. It returns false when a download is already
     * running, or when the file is already ready; in that case listeners get 1002 with the stored
     * size as both size and total.
     */
    public boolean startDownload(String url, boolean flag)
    {
        if(!downloading)
        {
            currentUrl = url;
            if(isApkReady(currentUrl))
            {
                downloadedSize = PrefsUtils.getIntPref("ApkSize", 0);
                notifyProgress(1002, downloadedSize, downloadedSize);
            } else
            {
                // A stale or mismatched file is removed before the new download writes to the same
                // path.
                File file = new File(apkPath);
                if(file.exists())
                    file.delete();
                downloading = true;
                downloadTask = fetcher.download(url, apkPath, true, false, new DownloadCallback(this));
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the running task, if any, and clears the flag so that startDownload can run again.
     */
    public void stopDownload()
    {
        Logger.logDefaultError((new StringBuilder("stopDownload ")).append(downloadTask).toString());
        if(downloadTask != null)
            downloadTask.cancel();
        downloading = false;
    }

    private static final String TAG = ApkDownloader.class.getSimpleName();
    private static ApkDownloader instance;
    final public static String apkPath = defaultApkPath();
    /**
     * Set by startDownload and cleared by stopDownload and by DownloadCallback on success or
     * failure; while it is true, startDownload refuses a second download.
     */
    boolean downloading;
    private com.lidroid.xutils.http.HttpHandler<File> downloadTask;
    private com.lidroid.xutils.HttpUtils fetcher;
    private static List<IntTripleCallback> listeners = new ArrayList<>();
    private static final Object lock = new Object();
    private static Handler handler = new DownloadHandler(Looper.getMainLooper());
    private static String currentUrl = null;
    /**
     * Written to preferences as ApkSize by saveApkPrefs; it is loaded from preferences when the
     * file is ready, or taken from the response content length on success.
     */
    static int downloadedSize;

}

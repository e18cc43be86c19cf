/*
 * Holds the state of the single running publish: the publishing flag, the percent shown to
 * screens, the listener list and the current task. PublishBinder starts tasks, and ProgressHandler
 * advances a simulated percent. As the task's progress callback, this class raises the percent
 * from real uploads and resets state on success or failure. A start intent carrying is_retry
 * resumes the stored draft.
 */
package com.tordelor.bigtoy.service.publish;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.ProgressCallback;
import com.tordelor.bigtoy.common.notification.PublishNotifier;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 *
 * 发布服务，只能同时有一个任务
 *
 */
public class PublishService extends Service implements ProgressCallback
{
    /**
     * 当前是否有发布任务
     */
    public boolean publishing = false;

    /**
     * Percent from 0 to 100, shared by the tick handler and real upload reports. It only increases
     * until a publish ends and resets it to 0.
     */
    int progress = 0;

    Handler progressHandler = new ProgressHandler(this, Looper.getMainLooper());

    PublishNotifier errorReporter;

    ArrayList<PublishListener> listeners = new ArrayList<PublishListener>();

    public PublishBinder binder = new PublishBinder(this);

    PublishTask publishTask;

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        int result = super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            boolean isRetry = intent.getBooleanExtra("is_retry", false);
            if(isRetry){
                try {
                    binder.resumeDraft();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onStart(int requestCode)
    {

    }

    @Override
    public void onProgress(int current, int total)
    {
        if (total > 0) {
            // Integer percent, e.g. 3 of 4 uploads gives 75. A value lower than the ticks have
            // already reached is ignored.
            int percent = current * 100 / total;
            if (percent > progress) {
                progress = percent;
            }

            for (PublishListener listener : listeners) {
                // Arguments are passed as total then current, matching PublishListener's parameter
                // order.
                listener.onProgress(total, current);
            }
        }
    }

    @Override
    public void onSuccess(Object model, int requestCode)
    {
        progress = 0;
        for (PublishListener listener : listeners) {
            listener.onFinished();
        }

        // The stored draft is cleared only on success, so after a failure resumeDraft can send it
        // again.
        AppPrefs.clearPublishInfo();

        publishTask = null;
        listeners.clear();
        publishing = false;
    }

    @Override
    public void onFailure(Throwable e, int requestCode)
    {
        this.progress = 0;
        publishing = false;
        for (PublishListener listener : listeners) {
            listener.onFailed(e);
        }

        publishTask = null;
        publishing = false;

        if (errorReporter == null) {
            errorReporter = new PublishNotifier();
        }
        Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
        // Missing local files get a specific notification, and other errors go to the notifier's
        // own failure handling.
        if (e instanceof FileNotFoundException || e instanceof NullPointerException) {
            errorReporter.showNotification("上传文件异常，发布失败", "请确认本次发布的图片视频未从手机中移除");
        } else {
            errorReporter.onFailure(e, requestCode);
        }
    }

    @Override
    public void onFinish(int requestCode)
    {
        publishing = false;
    }
}

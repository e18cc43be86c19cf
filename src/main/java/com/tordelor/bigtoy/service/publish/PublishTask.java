/*
 * Uploads a draft's media to Qiniu storage one item at a time, then posts the feed. start counts
 * the work, uploadAt sends each media file, and uploadItem follows with a video's cover image
 * before moving to the next index. A local file mapping table lets files uploaded earlier be
 * skipped. Each upload raises uploadedCount and sends message 1 so the progress callback hears of
 * it, and once uploadedCount reaches totalCount, submitFeed posts the feed through RemoteApi.
 */
package com.tordelor.bigtoy.service.publish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.ProgressCallback;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.database.DatabaseHelper;
import com.tordelor.bigtoy.common.database.FileMapping;
import com.tordelor.bigtoy.common.upload.MediaUploader;
import com.tordelor.bigtoy.common.upload.TokenFetcher;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.MediaUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * 发布任务
 *
 */
public class PublishTask extends TokenFetcher
{
    /**
     * Static flag raised whenever a task is constructed.
     */
    public static boolean running = false;

    /** 发布的资源 */
    ArrayList<MediaItem> mediaItems;

    /** 要发布的数据 */
    ArrayList<MediaItem> feedEditInfo;

    /** 标签 */
    public ArrayList<String> feedTags;

    /** 要发布的资源总数，包含视频 */
    public int totalCount;

    /** 已经成功上传的资源数 */
    public int uploadedCount = 0;

    /** 网络请求代号 */
    int requestCode = 0;

    /**
     * Receives start, progress, success and failure reports, and is set through setListener.
     */
    ProgressCallback listener3;

    /**
     * Runs on the main looper, so progress messages and posted report runnables reach listener3 on
     * the main thread.
     */
    Handler progressHandler = new UploadProgressHandler(this, Looper.getMainLooper());

    long startTime;

    /** API */
    com.qiniu.android.storage.UploadManager uploader = new com.qiniu.android.storage.UploadManager();

    /**
     * 发布任务开始
     *
     * @param draft 发布内容。媒体资源，标签，发布到的板块。
     */
    public PublishTask(PublishDraft draft)
    {
        running = true;
        this.feedEditInfo = draft.mediaItems;
        this.feedTags = draft.tags;
        // Only installs the callback; uploading starts later, when that callback's onSuccess calls
        // start.
        startUploads();
    }

    /**
     * 上传视频的封面图（如果有），全部上传完成后提交
     */
    final void uploadItem(int index, MediaItem item, DatabaseHelper databaseHelper) throws IOException
    {
        // Example: an image with no img plus a video give totalCount 3. After the image the count
        // is 1 of 3, and the empty img moves on to uploadAt(1). After the video it is 2 of 3, so
        // the cover is uploaded, or if already mapped it is counted to 3 and submitFeed runs.
        if (totalCount == uploadedCount) {
            submitFeed();
        } else if (!TextUtils.isEmpty(item.img)) {
            FileMapping mapping = databaseHelper.getFileMapping().findOrCreate(item.img);
            String ext = MediaUploader.getFileExtension(item.img);
            // State 1 marks a file uploaded before, so its stored key is reused instead of sending
            // the file again.
            if (mapping.state == 1) {
                Logger.logDefaultError("已经上传过了:视频");
                item.mRemoteVideoImg = "http://media.example/" + mapping.key + ext;
                uploadedCount++;
                progressHandler.sendEmptyMessage(1);
                if (totalCount == uploadedCount) {
                    submitFeed();
                } else {
                    uploadAt(index + 1);
                }
            } else {
                String cloudName = mapping.key + ext;
                // A missing cover file throws FileNotFoundException, which reaches
                // PublishService.onFailure and its file-missing notification.
                if (!new File(item.img).exists()) {
                    throw new FileNotFoundException(item.img);
                }
                uploader.put(new File(item.img), cloudName, uploadToken,
                        new ImageUploadListener(this, databaseHelper, item, cloudName, index), null);
            }
        } else {
            // Items without a cover image go straight to the next index.
            uploadAt(index + 1);
        }
    }

    /**
     * 从文件中读取宽高
     *
     * @param item 媒体资源，可能是照片也可能是视频
     */
    private void resolveDimensions(MediaItem item) throws IOException
    {
        int rotation;

        String srcPath;
        // A non-empty img path is measured instead of mValue.
        if (TextUtils.isEmpty(item.img)) {
            srcPath = item.mValue;
        } else {
            srcPath = item.img;
        }

        rotation = MediaUtils.readExifRotation(srcPath);

        if (item.mType.equals("image")) {
            // A 90 or 270 degree EXIF rotation swaps the sides, so a decoded 960 by 1280 bitmap is
            // stored as width 1280 and height 960.
            if (rotation == 90 || rotation == 270) {
                Bitmap bitmap = MediaUploader.decodeSampledBitmap(srcPath, 1280, 960);
                item.width = bitmap.getHeight();
                item.height = bitmap.getWidth();
            } else {
                Bitmap bitmap = MediaUploader.decodeSampledBitmap(srcPath, 768, 1024);
                item.width = bitmap.getWidth();
                item.height = bitmap.getHeight();
            }
        } else {
            Bitmap bitmap = MediaUploader.decodeBitmap(srcPath);
            if (rotation == 90 || rotation == 270) {
                item.width = bitmap.getHeight();
                item.height = bitmap.getWidth();
            } else {
                item.width = bitmap.getWidth();
                item.height = bitmap.getHeight();
            }
        }
    }

    /**
     * 设置任务回调
     */
    private void startUploads()
    {
        this.setTaskListener(new UploadCallback(this));
    }

    /**
     * 开始发布
     *
     * @throws IOException
     *
     */
    public void start() throws IOException
    {
        // startTime feeds the minimum three-second wait in submitFeed.
        startTime = SystemClock.elapsedRealtime();
        totalCount = countMediaItems();
        if (listener3 != null) {
            progressHandler.sendEmptyMessage(1);
        }

        // A draft with nothing to upload is posted right away.
        if (totalCount > 0) {
            this.uploadAt(0);
        } else {
            this.submitFeed();
        }
    }

    /**
     * 逐个上传
     *
     * @throws IOException
     *
     */
    void uploadAt(int index) throws IOException
    {
        MediaItem item = mediaItems.get(index);

        String ext = MediaUploader.getFileExtension(item.mValue);

        DatabaseHelper databaseHelper = new DatabaseHelper(ToysApplication.instance);

        FileMapping mapping = databaseHelper.getFileMapping().findOrCreate(item.mValue);

        // The mapping key names the cloud object either way: it is reused when state is 1, or used
        // as the upload name with the file extension appended.
        if (mapping.state == 1) {
            Logger.logDefaultError("已经上传过了");
            resolveDimensions(item);
            item.mRemoteValue = "http://media.example/" + mapping.key + ext;
            uploadedCount++;
            progressHandler.sendEmptyMessage(1);
            uploadItem(index, item, databaseHelper);
        } else {
            String cloudName = mapping.key + ext;

            resolveDimensions(item);

            File dataFile = new File(item.mValue);

            // For index 0 this exception propagates out of start to UploadCallback.onError; for
            // later indexes UploadCompleteListener catches it.
            if (!dataFile.exists()) {
                throw new FileNotFoundException(item.mValue);
            }
            UploadCompleteListener listener = new UploadCompleteListener(this, databaseHelper, item, index);
            uploader.put(dataFile, cloudName, uploadToken, listener, null);
        }
    }

    public void setListener(int code, ProgressCallback listener)
    {
        this.requestCode = code;
        this.listener3 = listener;
    }

    /**
     * 发送到服务器
     */
    public void submitFeed()
    {
        // Example: if uploads took 1200 ms the thread sleeps 1800 ms, so posting never comes
        // sooner than three seconds after start.
        long uploadTime = SystemClock.elapsedRealtime() - startTime;
        if (uploadTime >= 3000L) {
            // ignored
        } else {
            // wait until at least 3 sec have passed
            try {
                Thread.sleep(3000L - uploadTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        FeedPublishInfo publishInfo = new FeedPublishInfo();
        publishInfo.mUserId = ToysApplication.getCurrentUser().mUserId;
        publishInfo.color = "595D68,595D68";
        // feedEditInfo holds the same MediaItem objects as mediaItems, so the remote URLs and
        // sizes set during upload go out with the feed.
        publishInfo.mFeedEditInfo = feedEditInfo;
        publishInfo.mFeedTags = feedTags;

        // Success or failure of the post goes to listener3 under requestCode.
        RemoteApi.publish(listener3, publishInfo, requestCode);
    }

    /**
     * 返回要上传的资源数，包含视频
     *
     * @return 上传文件总数
     */
    public int countMediaItems()
    {
        int result = 0;
        if (this.mediaItems == null) {
            this.mediaItems = new ArrayList<MediaItem>();
        }

        if (this.feedEditInfo != null) {
            for (MediaItem item : this.feedEditInfo) {
                // Images count once and videos twice, for the file and its cover, and other types
                // are left out of mediaItems entirely. Example: two images and one video give 4.
                if (item.mType.equals("image")) {
                    mediaItems.add(item);
                    result++;
                } else if (item.mType.equals("video")) {
                    mediaItems.add(item);
                    result += 2;
                }
            }
        }
        return result;
    }

}

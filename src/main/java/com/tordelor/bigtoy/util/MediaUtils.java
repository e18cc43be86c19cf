/*
 * Static media helpers: naming new photo and video files in public storage, building image URLs
 * with resize parameters, caching a JPEG frame as a video's thumbnail, reading EXIF rotation, and
 * reading an image's pixel size without loading its pixels. The methods share no state; the
 * file-naming helpers and the thumbnail cache all work under the public Pictures directory.
 */
package com.tordelor.bigtoy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.tordelor.bigtoy.model.MediaItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaUtils {
    /**
     * Only a path is produced and no file is created; the timestamp has one-second resolution, so
     * two calls in the same second return the same path.
     */
    public static File createPhotoFile() {
        File picDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picDir.exists()) {
            picDir.mkdir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File image = new File(picDir.getPath() + File.separator + "IMAGE_"
                + timeStamp + ".jpg");
        return image;
    }

    /**
     * Only the path string changes, and the MOV suffix is matched case-insensitively: "clip.MOV"
     * becomes "clip.mp4", while "clip.mp4" is returned unchanged.
     */
    public static String convertMovToMp4(String path) {
        if (path.toUpperCase().endsWith("MOV")) {
            String fileName = path.substring(0, path.length() - 3);
            path = fileName + "mp4";
        }

        return path;
    }

    /**
     * Appends resize parameters with a fixed quality of 100: base a.jpg with type 1 and size 200
     * gives a.jpg?imageView2/1/w/200/q/100. A null or empty baseUrl gives null.
     */
    public static String buildThumbnailUrl(String baseUrl, int size, int type) {
        String imageUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            imageUrl = null;
        } else {
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append("?imageView2/").append(type).append("/w/").append(size)
                    .append("/q/").append(100);
            imageUrl = sb.toString();
        }
        return imageUrl;
    }

    public static String buildResizedUrl(String baseUrl, int width,
            int height, int type) {
        String imageUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            imageUrl = null;
        } else {
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append("?imageView2/").append(type).append("/w/").append(width)
                    .append("/h/").append(height).append("/q/").append(100);
            imageUrl = sb.toString();
        }
        return imageUrl;
    }

    /**
     * Sets item.img to a cached JPEG frame of the video; if the video file is missing, item.img is
     * left untouched.
     */
    public static void generateVideoThumbnail(MediaItem item) {
        File videoFile = new File(item.mValue);
        if (videoFile.exists()) {
            File picDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The cache folder is a sibling whose path is the Pictures path plus "_thumbnail", not
            // a subfolder of Pictures.
            picDir = new File(picDir.getPath() + "_thumbnail");
            if (!picDir.exists()) {
                picDir.mkdir();
            }

            // Naming by the video's last-modified time means an unchanged video reuses its cached
            // image, while a modified one gets a new thumbnail.
            File thumbFile = new File(picDir.getPath() + File.separator
                    + "IMAGE_" + videoFile.lastModified()
                    + ".jpg");
            if (thumbFile.exists()) {
                item.img = thumbFile.getPath();
            } else {
                Bitmap thumb = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.mValue);
                    thumb = retriever.getFrameAtTime();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {

                    }
                }
                if (thumb != null) {
                    FileOutputStream out = null;
                    boolean written = false;
                    try {
                        out = new FileOutputStream(thumbFile);
                        written = thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                written = false;
                            }
                        }
                    }
                    // If compress or close fails, the partial file is deleted, so the next call
                    // does not reuse a broken JPEG.
                    if (written) {
                        item.img = thumbFile.getPath();
                    } else {
                        thumbFile.delete();
                    }
                    thumb.recycle();
                }
            }

        }
    }

    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270 degrees; a missing tag, normal orientation or
     * any flipped value gives 0.
     */
    public static int readExifRotation(String path) throws IOException {
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int degress = 0;
        switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            degress = 90;
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            degress = 180;
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            degress = 270;
            break;
        }

        return degress;
    }

    public static File createVideoFile() {
        File vidDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!vidDir.exists()) {
            vidDir.mkdir();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File image = new File(vidDir.getPath() + File.separator + "IMAGE_"
                + timeStamp + ".mp4");

        return image;
    }

    public static int[] getImageSize(String filePath) {
        int[] size = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A bounds-only decode allocates no pixel memory and returns no bitmap, but it fills
            // in the width and height on options.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);
            int w, h;

            w = options.outWidth;
            h = options.outHeight;

            // The result is {width, height}; for a file that cannot be decoded, it holds the -1
            // values BitmapFactory reports.
            size = new int[] { w, h };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

}

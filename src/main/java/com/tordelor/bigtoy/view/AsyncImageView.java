/*
 * ImageView that loads its picture through the shared Universal Image Loader instance and acts as
 * its own loading listener. setLoadUri starts a load, and a started load shows a white
 * placeholder. A finished load is shown only if it matches the latest requested URI, a cancelled
 * load is requested again, and detaching from the window cancels the pending task.
 */
package com.tordelor.bigtoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;

public class AsyncImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{
    private static final String TAG = AsyncImageView.class.getSimpleName();
    /**
     * Target size passed to loadImage; stays null until setImageSzie is called.
     */
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private String currentUri;
    private boolean imageLoaded = false;

    public AsyncImageView(Context context, AttributeSet set){
        super(context, set);
    }

    public void setImageSzie(com.nostra13.universalimageloader.core.assist.ImageSize size){
        this.imageSize = size;
    }

    public void setLoadUri(String uri){
        // A null URI is ignored; the same URI is reloaded only if its last load has not finished,
        // and any different URI always loads.
        if(uri != null && !(uri.equals(currentUri) && imageLoaded)){
            currentUri = uri;
            imageLoader.loadImage(currentUri, imageSize
                    , com.tordelor.bigtoy.common.ImageOptions.getMemoryOptions(), this);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        setImageResource(R.drawable.white);
        imageLoaded = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A late result for an earlier URI must not replace the image of a newer request.
        if(imageUri.equals(currentUri)){
            setImageBitmap(loadedImage);
            imageLoaded = true;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // onLoadingStarted cleared imageLoaded, so the guard in setLoadUri lets this retry through
        // and makes imageUri the current URI.
        setLoadUri(imageUri);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageLoader.cancelDisplayTask(this);
    }

}

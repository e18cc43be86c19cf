/*
 * Shows a percentage progress bar while an image downloads into an ImageView, and hides it when
 * the download is done. Progress and completion count only when the view's tag equals the image
 * URI, so a view reused for another image is not updated by the old load.
 */
package com.tordelor.bigtoy.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tordelor.bigtoy.R;

public class ImageLoadingProgress implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener,com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    private ImageView imageView;
    private ViewGroup progressContainer;
    private ProgressBar progressBar;
    
    /**
     * Cancels any earlier display task on the view, clears its animation and shows a placeholder
     * colour before showing the bar at 0 of 100.
     */
    public ImageLoadingProgress(ImageView view, ViewGroup viewGroup, ProgressBar progressBar) {
        this.imageView = view;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(this.imageView);
        this.imageView.clearAnimation();
        this.imageView.setImageResource(R.color.pic_loading);
        this.progressContainer = viewGroup;
        this.progressBar = progressBar;
        this.progressContainer.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
        this.progressBar.setMax(100);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if(imageView.getTag() == null){
            progressContainer.setVisibility(View.GONE);
            return;
        }
        if(imageView.getTag().equals(imageUri)){
            if(current<total){
                // Percent is current*100/total, so 250 of 1000 bytes gives 25. A total of 0 with
                // current 0 takes the else branch, so no division by zero happens.
                progressBar.setProgress(current*100/total);
            }else{
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(imageUri == null){
            progressContainer.setVisibility(View.GONE);
            return;
        }
        if(imageUri.equals(imageView.getTag())){
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        
    }

    /**
     * Only resets the bar; the container's visibility is left as it is.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setProgress(0);
        
    }

}

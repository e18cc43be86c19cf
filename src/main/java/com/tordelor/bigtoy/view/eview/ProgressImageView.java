/*
 * An image with a logo and a progress bar that loads a picture from a URL through Universal Image
 * Loader. setUrl and setOption only store values. loadImage or showWithOptions starts the
 * download, with a fresh ProgressImageLoadListener receiving both the loading and the progress
 * events.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.ImageOptions;

public class ProgressImageView extends FrameLayout{

    ImageView logoView;
    ImageView image;
    ProgressBar loadingBar;

    String url;

    DisplayImageOptions options;
    Dismissable loadedListener;

    ProgressImageLoadListener loadListener;

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call replaces the previous listener. The url and the bound image view must already be
     * set.
     */
    public void loadImage(){
        loadListener = new ProgressImageLoadListener(this);
        image.setImageResource(R.color.pic_loading);
        ImageLoader.getInstance().displayImage(url,image,getOption(),loadListener,loadListener);
    }

    public void showWithOptions(DisplayImageOptions options) {
        this.options = options;
        loadImage();
    }

    /**
     * Falls back to ImageOptions.getDefaultOptions() when no options were given and keeps that
     * result, so later calls reuse it.
     */
    public DisplayImageOptions getOption() {
        if (options == null) {
            this.options = ImageOptions.getDefaultOptions();
        }
        return options;
    }

    public void setLoadedListener(Dismissable loadListener){
        this.loadedListener = loadListener;
    }

    public void setLogoVisibility(boolean visibility) {
        logoView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Unlike showWithOptions, this does not start a load.
     */
    public void setOption(DisplayImageOptions options) {
        this.options = options;
    }

    public void setUrl(String url){
        this.url = url;
    }
}

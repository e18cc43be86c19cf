/*
 * Image-loader displayer that sets the bitmap and then fades the view in from transparent over
 * duration milliseconds. It fades only for load sources whose flag is on. With the ImageOptions
 * defaults of (500, true, false, false), only network loads fade, and cached images appear at
 * once.
 */
package com.tordelor.bigtoy.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * @category 普通布局显示图片淡入
 */
public class FadeInDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer  {

    private final int duration;
    private final boolean fadeFromNetwork;
    private final boolean fadeFromDisc;
    private final boolean fadeFromMemory;

    AlphaAnimation animation;

    /**
     * @param duration 定义淡入的时间
     */
    public FadeInDisplayer(int duration, boolean fadeFromNetwork, boolean fadeFromDisc, boolean fadeFromMemory) {
        this.duration = duration;
        this.fadeFromNetwork = fadeFromNetwork;
        this.fadeFromDisc = fadeFromDisc;
        this.fadeFromMemory = fadeFromMemory;
        
        //显示动画
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());

    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // The bitmap is set before the source check, so images from non-fading sources still show.
        imageAware.setImageBitmap(bitmap);

        if ((fadeFromNetwork && loadedFrom == LoadedFrom.NETWORK) || (fadeFromDisc &&loadedFrom == LoadedFrom.DISC_CACHE) || (fadeFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            startFadeIn(imageAware.getWrappedView(), duration);
        }
    }
    
    /**
     * Builds a new decelerating animation on each call and skips the view if it is null or already
     * has an animation attached, so a repeat display during a fade does not restart it.
     */
    public void startFadeIn(View imageAware, int duration) {
        if ((null != imageAware) && (null == imageAware.getAnimation())) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(duration);
            animation.setInterpolator(new DecelerateInterpolator());

            imageAware.startAnimation(animation);
        }
    }
}

package com.tordelor.bigtoy.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.d.a.b.a.g;

/**
 * @category 普通布局显示图片淡入
 */
public class FadeInDisplayer implements com.d.a.b.c.a_2  {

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

    /**
     * Fades in only when the flag for the load source is set. The fade starts after the bitmap has
     * been handed to imageAware.
     */
    @Override
    public void a(Bitmap bitmap, com.d.a.b.e.a_2 imageAware, g loadedFrom) {
        imageAware.a(bitmap);

        if ((fadeFromNetwork && loadedFrom == g.NETWORK) || (fadeFromDisc &&loadedFrom == g.DISC_CACHE) || (fadeFromMemory && loadedFrom == g.MEMORY_CACHE)) {
            startFadeIn(imageAware.d(), duration);
        }
    }
    
    public void startFadeIn(View imageAware, int duration) {
        // Skips a null view and a view that is already animating. A fresh animation is built on
        // each call so views never share one.
        if ((null != imageAware) && (null == imageAware.getAnimation())) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(duration);
            animation.setInterpolator(new DecelerateInterpolator());

            imageAware.startAnimation(animation);
        }
    }
}

/*
 * Builds and caches image-loader display options. The defaults use memory and disk caching, exact
 * scaling, RGB_565 bitmaps and a 500 ms fade for network loads. The memory, rounded and user-icon
 * variants are each built once by cloning, so they inherit those settings. Circle options are
 * rebuilt on every call.
 */
package com.tordelor.bigtoy.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.util.DensityUtil;

public class ImageOptions {
    
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions cachedOptions;
    private static DisplayImageOptions userIconOptions;
    private static DisplayImageOptions noDiscOptions;

    public static DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null)
            defaultOptions = new Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInDisplayer(500,true,false,false))
                .build();
        return defaultOptions;
    }

    /**
     * The corner radius is half the diameter in pixels, so the corners meet in a circle: a
     * diameter that converts to 80 px gives radius 40. Loading, empty-URI and failure states all
     * show the round default user icon.
     */
    public static DisplayImageOptions getCircleOptions(int diameter){
    	 return new Builder().cloneFrom(getDefaultOptions()).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dipToPx((float) diameter)/2))
                  .showImageOnLoading(R.drawable.icon_user_default_cicle)
                  .showImageForEmptyUri(R.drawable.icon_user_default_cicle)
                  .showImageOnFail(R.drawable.icon_user_default_cicle)
                  .build();
    }
    
    /**
     * Disk caching is inherited from the defaults. The simple displayer replaces the fade, so
     * these images neither fade nor get rounded.
     */
    public static DisplayImageOptions getRoundedOptions() {
        if (noDiscOptions == null) {
        	
            noDiscOptions = new Builder().cloneFrom(ImageOptions.getMemoryOptions())
                .displayer(new SimpleBitmapDisplayer()).build();
        }
        return noDiscOptions;
    }
    public static DisplayImageOptions getUserIconOptions() {
      if (userIconOptions == null) {
      
          userIconOptions = new Builder().cloneFrom(ImageOptions.getMemoryOptions())
              .displayer(new SimpleBitmapDisplayer())
              .showImageOnLoading(R.drawable.icon_user_default)
              .showImageForEmptyUri(R.drawable.icon_user_default)
              .showImageOnFail(R.drawable.icon_user_default)
              .build();
      }
      return userIconOptions;
  }
    

    public static DisplayImageOptions getMemoryOptions() {
        if (cachedOptions == null) {
            // Adds EXIF orientation handling on top of the defaults.
            cachedOptions = new Builder().cloneFrom(ImageOptions.getDefaultOptions()).considerExifParams(true).build();
        }
        return cachedOptions;
    }
}

package com.tordelor.bigtoy.common;

import android.graphics.Bitmap;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.a.e;
import com.d.a.b.c.d;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.util.DensityUtil;

public class ImageOptions {
    
    /**
     * Each cached set is built on the first request and then reused.
     */
    private static d_2 defaultOptions;
    private static d_2 cachedOptions;
    private static d_2 userIconOptions;
    private static d_2 noDiscOptions;

    public static d_2 getDefaultOptions() {
        // Images fade in over 500 ms only when loaded from the network. RGB_565 uses 2 bytes per
        // pixel and has no alpha.
        if (defaultOptions == null)
            defaultOptions = new f_2().a(true).b(true).c(true).a(e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(new FadeInDisplayer(500,true,false,false))
                .a();
        return defaultOptions;
    }

    public static d_2 getCircleOptions(int diameter){
    	 // Built fresh on each call. The pixel diameter is halved with integer division, e.g. 97
    	 // px gives a radius of 48.
    	 return new f_2().a(getDefaultOptions()).a(new com.d.a.b.c.b_2(DensityUtil.dipToPx((float) diameter)/2))
                  .a(R.drawable.icon_user_default_cicle)
                  .b(R.drawable.icon_user_default_cicle)
                  .c(R.drawable.icon_user_default_cicle)
                  .a();
    }
    
    public static d_2 getRoundedOptions() {
        if (noDiscOptions == null) {
        	
            // Derived from getMemoryOptions, so it keeps the default fade and bitmap settings.
            noDiscOptions = new f_2().a(ImageOptions.getMemoryOptions())
                .a(new d()).a();
        }
        return noDiscOptions;
    }
    public static d_2 getUserIconOptions() {
      if (userIconOptions == null) {
      
          userIconOptions = new f_2().a(ImageOptions.getMemoryOptions())
              .a(new d())
              .a(R.drawable.icon_user_default)
              .b(R.drawable.icon_user_default)
              .c(R.drawable.icon_user_default)
              .a();
      }
      return userIconOptions;
  }
    

    public static d_2 getMemoryOptions() {
        if (cachedOptions == null) {
            // Copies the default options with one extra flag set; the user icon and rounded sets
            // build on this one.
            cachedOptions = new f_2().a(ImageOptions.getDefaultOptions()).d(true).a();
        }
        return cachedOptions;
    }
}

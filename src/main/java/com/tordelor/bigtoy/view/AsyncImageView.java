package com.tordelor.bigtoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.g_2;
import com.tordelor.bigtoy.R;

public class AsyncImageView extends ImageView implements com.d.a.b.f.a_2{
    private static final String TAG = AsyncImageView.class.getSimpleName();
    private com.d.a.b.a.f imageSize;
    g_2 imageLoader = g_2.a();
    private String currentUri;
    private boolean imageLoaded = false;

    public AsyncImageView(Context context, AttributeSet set){
        super(context, set);
    }

    public void setImageSzie(com.d.a.b.a.f size){
        this.imageSize = size;
    }

    public void setLoadUri(String uri){
        // Skips the request only when this same URI has already finished loading. A repeated URI
        // whose load never completed is requested again.
        if(uri != null && !(uri.equals(currentUri) && imageLoaded)){
            currentUri = uri;
            imageLoader.a(currentUri, imageSize
                    , com.tordelor.bigtoy.common.ImageOptions.getMemoryOptions(), this);
        }
    }

    @Override
    public void a(String imageUri, View view) {
        // Shows a white placeholder and clears the loaded flag until a bitmap for the current URI
        // arrives.
        setImageResource(R.drawable.white);
        imageLoaded = false;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // A result for an older URI is ignored, because a newer URI may have been set while it was
        // loading.
        if(imageUri.equals(currentUri)){
            setImageBitmap(loadedImage);
            imageLoaded = true;
        }
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
        // Goes back through setLoadUri, so the URI is requested again unless it already finished
        // loading.
        setLoadUri(imageUri);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageLoader.a(this);
    }

}

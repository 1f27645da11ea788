package com.alvilin.eBenefit.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvilin.eBenefit.helper.PicassoHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads a picture into an ImageView while a loading view (progress bar, MKLoader or skeleton)
 * shows; the loading view hides when loading ends. With isDev the app's PicassoHelper instance
 * loads it, else the default Picasso. An empty URL clears the picture (a reused row keeps no
 * earlier one) and hides the loading view.
 */
public class LoadImage {

    private final Context context;

    public LoadImage(Context context) {
        this.context = context;
    }

    public void LoadImagePicasso(String url, ImageView imageView, View loading, boolean isDev) {
        load(url, imageView, loading, isDev);
    }

    public void LoadImagePicassoMkLoader(String url, ImageView imageView, View loading, boolean isDev) {
        load(url, imageView, loading, isDev);
    }

    public void LoadImagePicassoWithSkeletonGroup(String url, ImageView imageView, View skeleton, boolean isDev) {
        load(url, imageView, skeleton, isDev);
    }

    private void load(String url, ImageView imageView, View loading, boolean isDev) {
        Picasso picasso = isDev ? PicassoHelper.getInstance(context) : Picasso.with(context);
        if (url == null || url.trim().isEmpty()) {
            picasso.cancelRequest(imageView);
            imageView.setImageDrawable(null);
            if (loading != null) loading.setVisibility(View.GONE);
            return;
        }
        if (loading != null) loading.setVisibility(View.VISIBLE);
        picasso.load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (loading != null) loading.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                if (loading != null) loading.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Shows an image given as a URL or other string that Picasso can load, in a zoomable PhotoView.
 * Loading takes one of two branches on basePathDev(). When it is true, the shared PicassoHelper
 * instance loads the image directly, and a callback hides the MKLoader spinner on success and on
 * error. Otherwise the work goes to LoadImage.LoadImagePicassoMkLoader, as in the file-based
 * preview. The toolbar setup and back handling match that screen, except that onSupportNavigateUp
 * returns the AppCompat default result instead of a fixed true.
 */
package com.alvilin.eBenefit.activity.preview_image.url;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.See;
import com.squareup.picasso.Callback;
import com.tuyenmonkey.mkloader.MKLoader;

public class PreviewImageUrlActivity extends BaseActivity {
    PhotoView ivImage;
    LoadImage loadImage;
    MKLoader pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image_url);
        initToolbar("Preview Image");
        // Unlike the file preview, the extra is passed on unchanged, with no file-URI conversion.
        String image = getIntent().getStringExtra("image");
        loadImage = new LoadImage(this);
        ivImage = findViewById(R.id.ivImage);
        pbLoading = findViewById(R.id.pbLoading);
        // This check decides whether the image loads through the shared PicassoHelper instance or
        // through LoadImage.
        if (basePathDev()) {
            PicassoHelper.getInstance(PreviewImageUrlActivity.this)
                    .load(image)
                    .into(ivImage,new Callback() {
                        @Override
                        public void onSuccess() {
                            See.logE("onLoadSuccess");
                            pbLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            See.logE("onLoadError");
                            pbLoading.setVisibility(View.GONE);
                        }
                    });
        } else {
             // Only reached when basePathDev() is false, so the flag passed here is always false.
             loadImage.LoadImagePicassoMkLoader(image, ivImage, pbLoading, basePathDev());
        }


    }


    /**
     * The custom title view is centered through WRAP_CONTENT width with Gravity.CENTER, and the
     * built-in title is turned off so only it shows.
     */
    public void initToolbar(String base) {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View viewActionBar = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView textviewtittle = viewActionBar.findViewById(R.id.actionbar_textview);
        textviewtittle.setText(base);
        textviewtittle.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(viewActionBar, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes the screen with the custom transition before the AppCompat
        // default runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}

/*
 * Shows one locally stored image in a zoomable PhotoView, full screen. onCreate reads a file path
 * from the "image" extra and turns it into a file URI string. It hands that string, the PhotoView,
 * the MKLoader spinner and the basePathDev() flag to LoadImage.LoadImagePicassoMkLoader.
 * initToolbar swaps the default title for a centered custom view. Toolbar up and hardware back
 * both end in onBackPressed, so setOveridePendingTransisi runs on either exit.
 */
package com.alvilin.eBenefit.activity.preview_image;

import android.net.Uri;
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
import com.alvilin.eBenefit.util.LoadImage;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;

public class PreviewImageActivity extends BaseActivity {
    PhotoView ivImage;
    TextView tvFile;
    LoadImage loadImage;
    MKLoader pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        initToolbar("Preview Image");
        String depan = getIntent().getStringExtra("image");
        loadImage = new LoadImage(this);
        ivImage = findViewById(R.id.ivImage);
        tvFile = findViewById(R.id.tvFile);
        pbLoading = findViewById(R.id.pbLoading);

        // The views are looked up first because LoadImage gets them as arguments.
        loadImage.LoadImagePicassoMkLoader(Uri.fromFile(new File(depan)).toString(), ivImage, pbLoading, basePathDev());
    }



    /**
     * Inflating with a null root means the custom view's size comes only from the params passed to
     * setCustomView. WRAP_CONTENT width with Gravity.CENTER keeps the title centered in the action
     * bar.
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
        // The built-in title is hidden so that only the custom text view shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing through onBackPressed applies the same exit transition as the hardware back key;
        // returning true marks the up press as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super runs first so the activity is already finishing when the transition is set.
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}

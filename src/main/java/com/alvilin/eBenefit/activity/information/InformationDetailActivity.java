/*
 * Displays one entry passed from the list screen as a JSON string in the "json" intent extra. Gson
 * rebuilds a DataClaimProcedure from it, its name fills the title, its image loads into a zoomable
 * PhotoView and its icon into a small ImageView. Both image loads run asynchronously through
 * Picasso and share one progress bar, which every callback hides. The bar therefore disappears
 * when the first of the two loads finishes. A null or empty image or icon string produces a toast
 * instead of a load.
 */
package com.alvilin.eBenefit.activity.information;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.model.claimprocedure.DataClaimProcedure;
import com.squareup.picasso.Picasso;

public class InformationDetailActivity extends BaseActivity {
    TextView tv_Title;
    PhotoView iv_Image;
    ProgressBar pb_Loading;
    DataClaimProcedure dataClaimProcedure;
    ImageView iv_Back,iv_Icon;
    RelativeLayout rBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_claim);
        // The extra must be present. Gson returns null for a null string, and the getName call
        // below would then throw.
        String json=getIntent().getStringExtra("json");
        dataClaimProcedure=new Gson().fromJson(json,DataClaimProcedure.class);
        tv_Title=findViewById(R.id.tv_Title);
        iv_Image=findViewById(R.id.iv_Image);
        iv_Icon=findViewById(R.id.iv_Icon);
        pb_Loading=findViewById(R.id.pb_Loading);
        iv_Back=findViewById(R.id.iv_Back);
        rBack=findViewById(R.id.rBack);
        tv_Title.setText(dataClaimProcedure.getName());
        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null or empty image string skips the load, hides the bar at once and shows a toast.
        if (dataClaimProcedure.getImage()!=null && !dataClaimProcedure.getImage().equals("")){
            // basePathDev() chooses the loader. When it returns true, the image goes through
            // PicassoHelper.getInstance(this); when it returns false, it goes through the default
            // Picasso.with instance. Both paths hide the bar on success and on error.
            if (basePathDev()){
                PicassoHelper.getInstance(this).load(dataClaimProcedure.getImage()).into(iv_Image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        pb_Loading.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError() {
                        pb_Loading.setVisibility(View.GONE);
                    }
                });
            } else {
                Picasso.with(this).load(dataClaimProcedure.getImage()).into(iv_Image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        pb_Loading.setVisibility(View.GONE);
                        Log.e("success_loadimage","jalan");
                    }
                    @Override
                    public void onError() {
                        pb_Loading.setVisibility(View.GONE);
                        Log.e("error_loadimage","jalan");
                    }
                });
            }
        } else {
            pb_Loading.setVisibility(View.GONE);
            Toast.makeText(this,"Image Empty",Toast.LENGTH_SHORT).show();
        }

        if (dataClaimProcedure.getIcon()!=null && !dataClaimProcedure.getIcon().equals("")){
            // The icon is resized to 120 by 120 pixels. Its callbacks hide the same bar, so a fast
            // icon load can hide it while the main image is still loading.
            Picasso.with(this).load(dataClaimProcedure.getIcon()).resize(120,120).into(iv_Icon, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    pb_Loading.setVisibility(View.GONE);
                    Log.e("success_loadimage","jalan");
                }
                @Override
                public void onError() {
                    pb_Loading.setVisibility(View.GONE);
                    Log.e("error_loadimage","jalan");
                }
            });
        } else {
            // An empty icon only shows a toast and leaves the bar to the image callbacks.
            Toast.makeText(this,"Image Icon Empty",Toast.LENGTH_SHORT).show();
        }
    }
    public void initToolbar(String judul){
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view=getLayoutInflater().inflate(R.layout.toolbar_layout,null);
        ActionBar.LayoutParams params=new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tv=view.findViewById(R.id.actionbar_textview);
        tv.setText(judul);
        tv.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(view,params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

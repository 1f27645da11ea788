/*
 * Shows one claim procedure item passed in from the list screen. It reads the Gson JSON in the
 * json extra, sets the title from the item's name, and loads its image into a zoomable PhotoView
 * and its icon at 120 by 120 pixels. Both loads use the PicassoHelper instance when basePathDev()
 * returns true and the default Picasso otherwise. One shared progress bar is hidden by whichever
 * load callback finishes first, success or error.
 */
package com.alvilin.eBenefit.activity.claimprocedure;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.model.claimprocedure.DataClaimProcedure;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class DetailClaimProcedureActivity extends BaseActivity {

    /**
     * Zoomable view for the main image; the icon goes into the plain iv_Icon.
     */
    PhotoView iv_Image;
    TextView tv_Title;
    ImageView iv_Back,iv_Icon;
    /**
     * Single spinner shared by the image and icon loads.
     */
    ProgressBar pb_Loading;
    RelativeLayout rBack;


    DataClaimProcedure dataClaimProcedure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_claim);
        // The starting intent must carry a DataClaimProcedure serialized under the key json, as
        // the list screen's item click provides.
        String json = getIntent().getStringExtra("json");
        dataClaimProcedure = new Gson().fromJson(json,DataClaimProcedure.class);
        tv_Title = findViewById(R.id.tv_Title);
        iv_Image = findViewById(R.id.iv_Image);
        iv_Icon = findViewById(R.id.iv_Icon);
        pb_Loading = findViewById(R.id.pb_Loading);
        iv_Back = findViewById(R.id.iv_Back);
        rBack = findViewById(R.id.rBack);

        tv_Title.setText(dataClaimProcedure.getName());
        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A null or empty image string skips loading, hides the spinner at once and shows a toast
        // instead.
        if(dataClaimProcedure.getImage() != null && !dataClaimProcedure.getImage().equals("")){
            // basePathDev comes from the base class and picks the PicassoHelper instance over
            // Picasso.with; the two branches differ only in the logging inside their callbacks.
            if (basePathDev()) {
                PicassoHelper.getInstance(DetailClaimProcedureActivity.this)
                        .load(dataClaimProcedure.getImage())
                        .into(iv_Image, new Callback() {
                            @Override
                            public void onSuccess() {
                                pb_Loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pb_Loading.setVisibility(View.GONE);
                            }
                        });
            }else{
                Picasso.with(DetailClaimProcedureActivity.this)
                        .load(dataClaimProcedure.getImage())
                        .into(iv_Image, new Callback() {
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
        }else{
            pb_Loading.setVisibility(View.GONE);
            Toast.makeText(DetailClaimProcedureActivity.this,"Image Empty",Toast.LENGTH_SHORT).show();
        }

        // The icon follows the same branching and is resized to 120 by 120 before display; when it
        // is missing only a toast is shown, so the spinner then depends on the image load alone.
        if(dataClaimProcedure.getIcon() != null && !dataClaimProcedure.getIcon().equals("")){
            if (basePathDev()) {
                PicassoHelper.getInstance(DetailClaimProcedureActivity.this)
                        .load(dataClaimProcedure.getIcon())
                        .resize(120,120)
                        .into(iv_Icon, new Callback() {
                            @Override
                            public void onSuccess() {
                                pb_Loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                pb_Loading.setVisibility(View.GONE);
                            }
                        });
            }else{
                Picasso.with(DetailClaimProcedureActivity.this)
                        .load(dataClaimProcedure.getIcon())
                        .resize(120,120)
                        .into(iv_Icon, new Callback() {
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
        }else{
            Toast.makeText(DetailClaimProcedureActivity.this,"Image Icon Empty",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same custom toolbar setup as the list screen: a centered bold title with a blue up
     * indicator.
     */
    public void initToolbar(String namaBab){
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater li = getLayoutInflater();
        View customView = li.inflate(R.layout.toolbar_layout, null);
        androidx.appcompat.app.ActionBar.LayoutParams params = new androidx.appcompat.app.ActionBar.LayoutParams(androidx.appcompat.app.ActionBar.LayoutParams.WRAP_CONTENT, androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tv_judul = customView.findViewById(R.id.actionbar_textview);
        tv_judul.setText(namaBab);
        tv_judul.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(customView, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * The up arrow and the back key both end in onBackPressed, which calls
     * setOveridePendingTransisi after the base handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return  true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}

/*
 * Shows a list of handbook videos fetched from the server in a RecyclerView, with an error panel,
 * a refresh tap and a retry dialog for network failure. onCreate binds the views and registers an
 * observer that reloads after a successful token renewal. It then starts the first load.
 * getDataVideo takes the loader to show, so the first load and dialog retries use pbLoading while
 * the refresh tap uses pbLoadingSomething. The isTouchRefresh flag is shared by the refresh tap
 * and the response handler: taps are ignored while it is true, it becomes true when a refresh
 * starts or non-empty data arrives, and it is reset to false on empty data, error statuses, parse
 * errors and HTTP errors.
 */
package com.alvilin.eBenefit.activity.video;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.handbook.HandbookVideoAdapter;
import com.alvilin.eBenefit.model.handbook_video.HandbookVideo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHandbookActivity extends BaseActivity {

    /**
     * Gate for the refresh tap. It stays true after a non-empty load, so later taps do nothing
     * until some error path resets it.
     */
    boolean isTouchRefresh = false;
    MKLoader pbLoading;

    RecyclerView rvListVideo;
    /**
     * Filled in place from each response and handed to a newly built adapter.
     */
    ArrayList<HandbookVideo> listData = new ArrayList<>();
    HandbookVideoAdapter handbookVideoAdapter;

    Loading pLoading;

    LinearLayout lParentSomethingWrong;
    LinearLayout vRefresh;

    MKLoader pbLoadingSomething;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_handbook);

        pLoading = new Loading(this);
        initToolbar("");

        pbLoading = findViewById(R.id.pbLoading);
        rvListVideo = findViewById(R.id.rvListVideo);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);
        vRefresh = findViewById(R.id.vRefresh);
        // A refresh runs only when the flag is false and either the mobile or the Wi-Fi network
        // reports CONNECTED. Otherwise the tap is ignored without any message. Setting the flag
        // before the request blocks a second tap while the first is in flight.
        vRefresh.setOnClickListener(view -> {
            if (!isTouchRefresh) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    isTouchRefresh = true;
                    getDataVideo(pbLoadingSomething);
                }
            }
        });

        observeData();
        hitApi();

    }
    private void hitApi() {
        getDataVideo(pbLoading);
    }
    private void observeData() {
        // Every renewal-success emission triggers a full reload with the main loader, whatever the
        // emitted value.
        viewModelBase.isRenewSuccess().observe(this, success -> {
            hitApi();
        });
    }

    /**
     * The given loader is shown on start and hidden at the beginning of both callbacks, so
     * whichever loader started the request is the one that gets hidden.
     */
    public void getDataVideo(MKLoader progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        Gson g = new Gson();
        apiInterface.getHandbookVideo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject jobj = new JSONObject(jsonData);

                        Log.e("response_handbook_video", jsonData);
                        // The list is cleared before the status is checked, so it is emptied even
                        // when the response reports an error.
                        listData.clear();
                        String message = jobj.getString("api_message");
                        int status = getInt(jobj, "api_status");

                        if (status == 1) {
                            JSONArray array = jobj.getJSONArray("data");
                            if (array.length() != 0) {
                                // A non-empty result hides the error panel and sets the flag,
                                // which disables the refresh tap from then on.
                                isTouchRefresh = true;
                                progressBar.setVisibility(View.GONE);
                                lParentSomethingWrong.setVisibility(View.GONE);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    HandbookVideo item = g.fromJson(obj.toString(),HandbookVideo.class);
                                    listData.add(item);
                                }
                                // A new adapter is created on every successful load. A
                                // NullPointerException thrown while building it is printed and the
                                // screen is left as it was.
                                try {
                                    initAdapter();
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            } else {
                                // On empty data the refresh tap is re-enabled. The server message is
                                // shown as a toast.
                                isTouchRefresh = false;
                                progressBar.setVisibility(View.GONE);
                                See.toast(VideoHandbookActivity.this, message);

                            }

                        }else {
                            // When the renew-token check returns true, the same request is
                            // repeated with the same loader.
                            if (isRenewTokenBase(jobj, VideoHandbookActivity.this)){
                                getDataVideo(progressBar);
                            }else{
                                isTouchRefresh = false;
                                See.toast(VideoHandbookActivity.this, message);
                            }
                        }
                    } catch (IOException e) {
                        // Read or parse failures reset the flag and show the error panel, which
                        // lets the refresh tap work again.
                        e.printStackTrace();
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    }
                } else {
                    // For a non-2xx status, the flag is reset first. When isTokenExpired returns
                    // true for the code, the method returns without showing the error panel.
                    isTouchRefresh = false;
                    progressBar.setVisibility(View.GONE);
                    if (isTokenExpired(response.code())) {
                        return;
                    }
                    setVisibleDataNotFound();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure shows the retry dialog instead of the error panel; any
                // exception while building it is printed. The flag is not changed here.
                progressBar.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Attaches the adapter with a vertical LinearLayoutManager and turns off nested scrolling, so
     * the list scrolls with its parent.
     */
    public void initAdapter(){
        handbookVideoAdapter = new HandbookVideoAdapter(VideoHandbookActivity.this, listData, this);
        rvListVideo.setAdapter(handbookVideoAdapter);
        rvListVideo.setLayoutManager(new LinearLayoutManager(this));
        rvListVideo.setNestedScrollingEnabled(false);

    }

    /**
     * Builds a dialog with no title and a transparent background. It is not cancelable, so only
     * its two buttons close it: the cancel button leaves the screen and the confirm button retries
     * the load with the main loader.
     */
    public void dialogFailure(){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        // Window attributes are copied and widened to full width after the content is set, so the
        // dialog spans the screen and wraps its height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataVideo(pbLoading);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only ever shows the panel. It is hidden again only by a later non-empty load.
     */
    public void setVisibleDataNotFound() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);

    }

    /**
     * Replaces the action bar title with a centered custom text view in the semilight typeface and
     * sets the back arrow drawable. onCreate passes an empty string, so the title shows no text.
     */
    public void initToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView tvActionToolBar = mCustomView.findViewById(R.id.actionbar_textview);


        tvActionToolBar.setText(title);
        tvActionToolBar.setTypeface(getSEMILIGHT());

        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);

    }


    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * After the normal back handling, setOveridePendingTransisi is applied to this activity on
     * every exit path, including the dialog's cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}

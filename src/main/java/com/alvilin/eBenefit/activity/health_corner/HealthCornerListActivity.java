/*
 * Shows a list of health corner entries loaded from the server. onCreate wires the views and the
 * refresh and back handlers, then loads data through getData with the full-screen loader. getData
 * enqueues a Retrofit call and reads the JSON envelope (api_status, api_message, data). It maps
 * each data element into a HealthCorner with Gson and hands the list to initAdapter, or else shows
 * the error layout. A renewal flagged in a non-1 status body retries getData at once, and each
 * renewal event from the base view model reruns hitApi. A transport failure opens a retry dialog
 * that calls getData again.
 */
package com.alvilin.eBenefit.activity.health_corner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.health_corner.HealthCornerListAdapter;
import com.alvilin.eBenefit.model.health_corner.HealthCorner;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthCornerListActivity extends BaseActivity {

    RecyclerView rvList;
    HealthCornerListAdapter healthCornerListAdapter;
    MKLoader pb_Loading;
    ImageView iv_Back;
    RelativeLayout rBack;
    LinearLayout lParentSomethingWrong;
    MKLoader pbLoadingSomething;
    LinearLayout vRefresh;
    /**
     * Gate for the refresh button. It is true while a refresh is running and also after a
     * non-empty list has loaded. The handlers set it back to false on empty data, parse errors and
     * failed statuses, which lets the button work again.
     */
    boolean isTouchRefresh = false;

    /**
     * One list is reused across loads. getData clears it before filling it, so a new response
     * replaces the entries rather than appending to them. This same instance is what the adapter
     * receives.
     */
    List<HealthCorner> healthCornerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_corner_list);

        pb_Loading = findViewById(R.id.pb_Loading);
        rvList = findViewById(R.id.rvList);

        TextView tvTitle = findViewById(R.id.tv_Title);
        ImageView ivBack = findViewById(R.id.iv_Back);
        rBack = findViewById(R.id.rBack);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);

        vRefresh = findViewById(R.id.vRefresh);

        // A refresh runs only when the gate is open and network type 0 or 1 reports CONNECTED.
        // Otherwise the click does nothing and shows no message. A refresh uses pbLoadingSomething
        // rather than pb_Loading.
        vRefresh.setOnClickListener(v ->{
            if(!isTouchRefresh) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if ((manager.getNetworkInfo(0) != null && manager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) ||
                        (manager.getNetworkInfo(1) != null && manager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {
                    isTouchRefresh = true;
                    getData(pbLoadingSomething);
                }
            }

        });

        rBack.setOnClickListener(v ->{
            onBackPressed();
        });

        // The observer is registered before the first load. Each value it receives, true or false
        // alike, reloads the list with the full-screen loader.
        observeData();

        hitApi();
    }

    private void hitApi(){
        getData(pb_Loading);
    }

    private void observeData(){
        viewModelBase.isRenewSuccess().observe(this,isRenewSuccess->{
            hitApi();
        });
    }


    /**
     * Shows the given loader and then fetches the list asynchronously. Every branch of the
     * callback hides that same loader, so the caller decides which spinner appears: pb_Loading for
     * the first load and dialog retries, pbLoadingSomething for manual refresh.
     */
    private void getData(MKLoader pb) {
        pb.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClientWithHeader(this);
        Gson gson = new Gson();

        Call<ResponseBody> call = apiService.userInformation();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String response_body = response.body().string();
                        JSONObject object = new JSONObject(response_body);
                        See.logE("response_health_corner", response_body);

                        // The list is cleared as soon as the body parses, before the status check.
                        // A failed status or empty data therefore also leaves it empty.
                        healthCornerList.clear();

                        String api_message = object.getString("api_message");
                        // Only a status of 1 counts as success; any other value goes to the
                        // renewal check below.
                        int api_status = getInt(object, "api_status");
                        if (api_status == 1) {

                            JSONArray data = object.getJSONArray("data");
                            // An empty data array is treated as not found. The error layout is
                            // shown, the refresh gate reopens and the server's api_message is
                            // shown as a toast.
                            if(data.length() != 0){
                                lParentSomethingWrong.setVisibility(View.GONE);
                                // Keeps the refresh gate closed after a successful, non-empty
                                // load.
                                isTouchRefresh = true;
                                pb.setVisibility(View.GONE);

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject dataObject = data.getJSONObject(i);
                                    // Each element is turned back into a string and mapped onto
                                    // HealthCorner by Gson. A JSONException from getJSONObject
                                    // leaves the loop and reaches the catch below with the list
                                    // only partly filled.
                                    HealthCorner healthCornerModel = gson.fromJson(dataObject.toString(), HealthCorner.class);
                                    healthCornerList.add(healthCornerModel);
                                }

                                try{
                                    // A NullPointerException during adapter setup is only printed.
                                    // At that point the loader is already hidden, and no error
                                    // layout appears.
                                    initAdapter(healthCornerList);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }else{
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pb.setVisibility(View.GONE);
                                Toast.makeText(HealthCornerListActivity.this, api_message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            pb.setVisibility(View.GONE);
                            // Retry once the token has been renewed
                            if (isRenewTokenBase(object, HealthCornerListActivity.this)) {
                                // Retries with the same loader, and the retry runs through this
                                // whole callback again.
                                getData(pb);
                            } else {
                                isTouchRefresh = false;
                                setVisibleDataNotFound();
                            }
                        }
                    } catch (IOException e) {
                        // A body read failure here and a parse failure in the next catch are
                        // handled the same way. Each resets the gate, hides the loader, shows the
                        // error layout and toasts a generic message.
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pb.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                        Toast.makeText(HealthCornerListActivity.this,
                                getResources().getString(R.string.label_something_wrong),
                                Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pb.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                        Toast.makeText(HealthCornerListActivity.this,
                                getResources().getString(R.string.label_something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isTouchRefresh = false;
                    pb.setVisibility(View.GONE);
                    // For an HTTP error code, the error layout and toast are skipped when
                    // isTokenExpired accepts the code. In that case only the loader is hidden and
                    // the gate reset.
                    if (!isTokenExpired(response.code())) {
                        setVisibleDataNotFound();
                        Toast.makeText(HealthCornerListActivity.this,
                                getResources().getString(R.string.label_something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure leaves isTouchRefresh and the error layout untouched; it
                // hides the loader and offers the retry dialog instead. Exceptions thrown while
                // building the dialog are printed and swallowed.
                pb.setVisibility(View.GONE);
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new adapter is built on each successful load instead of updating the old one. The activity
     * is passed as both the first and the third argument. Nested scrolling is turned off for the
     * list.
     */
    public void initAdapter(List<HealthCorner> healthCornerList){
        healthCornerListAdapter = new HealthCornerListAdapter(this, healthCornerList, this);
        rvList.setAdapter(healthCornerListAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
    }

    /**
     * Shows a modal retry dialog that back and outside touches cannot dismiss. Cancel closes it
     * and leaves the screen; confirm closes it and reloads with the full-screen loader. It reuses
     * the dialog_quiz layout, filled with the network-error texts.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));

        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        // The current window attributes are copied first so the other settings are kept. Only the
        // width is stretched to match the parent, and the height wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getData(pb_Loading);
            }
        });

        dialog.show();

    }

    /**
     * Installs the toolbar as the action bar. The default title is replaced with a custom view
     * centred by Gravity.CENTER, and a blue back icon is set as the up indicator.
     */
    public void initToolbar(String headerTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        View actionBarLayout = inflater.inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView tvActionBar = actionBarLayout.findViewById(R.id.actionbar_textview);

        tvActionBar.setText(headerTitle);
        tvActionBar.setTypeface(getBOLD());

        getSupportActionBar().setCustomView(actionBarLayout, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Only shows the error layout. Among the handlers here, only a successful non-empty load hides
     * it again.
     */
    public void setVisibleDataNotFound(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // setOveridePendingTransisi runs after super.onBackPressed. Every back route here passes
        // through it: the back key, rBack, toolbar up and dialog cancel.
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}

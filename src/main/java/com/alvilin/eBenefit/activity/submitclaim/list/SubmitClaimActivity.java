/*
 * Lists the user's submitted claims, loaded through SubmitClaimViewModel and shown in a
 * RecyclerView, with pull-to-refresh, an add button that opens SubmitClaimAddActivity, and an info
 * dialog. The activity observes the view model's LiveData for loading, results and errors; an
 * "empty data" error shows the empty-state layout and asks the view model for the text shown
 * there. The info dialog calls the API directly and caches the parsed entries in infoDialogList.
 * Failure dialogs retry the request that failed, and with "is_reclaim" set every back route goes
 * to HomeActivity.
 */
package com.alvilin.eBenefit.activity.submitclaim.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.adapter.submit_claim.list.SubmitClaimListAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.info_title_dialog.InfoDialog;
import com.alvilin.eBenefit.model.submit_claim.SubmitClaim;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitClaimActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rBack;
    RecyclerView rvListClaim;
    SwipeRefreshLayout srRefresh;
    NestedScrollView nestedScrollView;
    FloatingActionButton fabAdd;
    ImageView ivInfo;
    LinearLayout lParentTidakAdaData;
    TextView  tvButton;
    LinearLayout vRefreshBack;
    SubmitClaimViewModel viewModel;
    SpinKitView pbLoadingEmptyState;
    TextView tvEmptyState;

    SubmitClaimListAdapter submitClaimAdapter;
    /**
     * One list instance is shared with every adapter built by initAdapter; observers clear and
     * refill it rather than replacing it.
     */
    ArrayList<SubmitClaim> listSubmitClaim = new ArrayList<>();
    /**
     * Cache for the info dialog entries: while it is empty getDataTitleInfo requests them from the
     * API, otherwise it reads them from here.
     */
    ArrayList<InfoDialog> infoDialogList  = new ArrayList<>();
    TextView tvTitleInfo, tvContentInfo;
    ProgressBar pbLoadingInfo;
    /**
     * Set from the "is_reclaim" intent extra, false when absent; when true the back arrow and back
     * key open HomeActivity and finish this screen instead of simply popping back.
     */
    private Boolean isReclaim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_claim);
        viewModel = ViewModelProviders.of(this).get(SubmitClaimViewModel.class);
        isReclaim = getIntent().getBooleanExtra("is_reclaim",false);
        // Views are bound first because the listeners and observers set up next use them, and the
        // first claims request is sent only once the observers are attached.
        initUI();
        initListener();
        attachModel();
        hitApi();
    }

    private void initUI() {
        rBack = findViewById(R.id.rBack);
        rvListClaim = findViewById(R.id.rvListClaim);
        srRefresh = findViewById(R.id.srRefresh);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        fabAdd = findViewById(R.id.fabAdd);
        ivInfo = findViewById(R.id.ivInfo);
        lParentTidakAdaData  = findViewById(R.id.lParentTidakAdaData);
        tvButton  = findViewById(R.id.tvButton);
        vRefreshBack = findViewById(R.id.vRefreshBack);
        pbLoadingEmptyState = findViewById(R.id.pbLoadingEmptyState);
        tvEmptyState = findViewById(R.id.tvEmptyState);

        tvButton.setText("Refresh");

        // Pull-to-refresh repeats the same claims request; the spinner is stopped by the
        // vLoadClaims observer when loading ends, not here.
        srRefresh.setOnRefreshListener(() -> viewModel.hitSubmitClaim(SubmitClaimActivity.this));

        // Hide the add button while scrolling down, show it again when scrolling up
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // Equal scroll positions match neither branch, so the button keeps whatever state it
            // had.
            if (scrollY > oldScrollY){
                Log.i("", "Scroll DOWN");
                fabAdd.hide();
            }
            if (scrollY < oldScrollY) {
                Log.i("", "Scroll UP");
                fabAdd.show();
            }

        });

    }

    private void hitApi() {
        viewModel.hitSubmitClaim(SubmitClaimActivity.this);
    }

    private void attachModel() {

        // A true value hides the empty-state layout and shows the refresh spinner, so starting a
        // reload clears any earlier empty message.
        viewModel.vLoadClaims.observe(this, aBoolean -> {
            if (aBoolean) {
                lParentTidakAdaData.setVisibility(View.GONE);
                srRefresh.setRefreshing(true);
            } else {
                srRefresh.setRefreshing(false);
            }
        });

        // Each result replaces the whole list, and a fresh adapter is attached rather than
        // notifying the old one.
        viewModel.vClaims.observe(this, result -> {
            lParentTidakAdaData.setVisibility(View.GONE);
            listSubmitClaim.clear();
            listSubmitClaim.addAll(result);
            initAdapter(listSubmitClaim);
        });

        viewModel.vErrorClaims.observe(this, s -> {

            // Only these three strings are handled; any other error value leaves the screen
            // unchanged. An empty result clears the list, shows the empty layout and fetches the
            // text for it, while both failures open a dialog of kind "list" whose retry reloads
            // the claims.
            switch (s) {
                case "empty data":
                    listSubmitClaim.clear();
                    initAdapter(listSubmitClaim);
                    lParentTidakAdaData.setVisibility(View.VISIBLE);
                    viewModel.hitInfoDetail(SubmitClaimActivity.this);

                    break;
                case "error server":
                    dialogFailure("list");
                    break;
                case "error network":
                    dialogFailure("list");
                    break;
            }
        });

        viewModel.vLoadInfoDetail.observe(this, load -> {
                if(load){
                    pbLoadingEmptyState.setVisibility(View.VISIBLE);
                }else{
                    pbLoadingEmptyState.setVisibility(View.GONE);
                }
        });

        viewModel.vInfoDetail.observe(this, infoDetail -> {
            // The info text arrives as HTML markup and is rendered into styled spans rather than
            // shown raw.
            Spanned result = Html.fromHtml(infoDetail);
            tvEmptyState.setText(result);
        });

        viewModel.vInfoDetailError.observe(this, error -> {

            // Failures here use the "empty" dialog kind, so retrying fetches only the empty-state
            // text again, not the claims.
            switch (error) {
                case "empty data":

                    tvEmptyState.setText(getResources().getString(R.string.label_layout_datanotfound_2));

                    break;
                case "error server":
                    dialogFailure("empty");
                    break;
                case "error network":
                    dialogFailure("empty");
                    break;
            }
        });

        // Whenever the base view model reports a successful renewal, the claims request is sent
        // again.
        viewModelBase.isRenewSuccess().observe(this, aBoolean -> hitApi());
    }


    /**
     * Builds a new adapter and layout manager on every call. Nested scrolling is switched off so
     * the list does not run nested scrolling of its own, and the size is declared fixed.
     */
    private void initAdapter(ArrayList<SubmitClaim> listSubmitClaim) {

        submitClaimAdapter = new SubmitClaimListAdapter(SubmitClaimActivity.this, listSubmitClaim);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SubmitClaimActivity.this);
        rvListClaim.setLayoutManager(layoutManager);
        rvListClaim.setNestedScrollingEnabled(false);
        rvListClaim.setHasFixedSize(true);
        rvListClaim.setAdapter(submitClaimAdapter);

    }

    /**
     * Shows a non-cancelable network-failure dialog with exit and retry buttons. jenis picks the
     * retry: "dialog" reopens the info dialog, "empty" refetches the empty-state text, and any
     * other value, such as "list", refetches the claims. Exit dismisses the dialog and calls
     * onBackPressed, so with isReclaim set it leads to HomeActivity.
     */
    public void dialogFailure(String jenis) {
        Dialog alert = new Dialog(SubmitClaimActivity.this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setCancelable(false);
        alert.setContentView(R.layout.dialog_quiz);
        TextView tContent = alert.findViewById(R.id.tv_Content);
        TextView tHeader = alert.findViewById(R.id.tv_Title);
        TextView tCancel = alert.findViewById(R.id.tv_Cancel);
        TextView tUlangi = alert.findViewById(R.id.tv_Sure);
        CardView cCancel = alert.findViewById(R.id.cCancel);
        CardView cUlangi = alert.findViewById(R.id.cSure);
        cUlangi.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tUlangi.setText(getResources().getString(R.string.label_ulangi));
        tCancel.setText(getResources().getString(R.string.label_keluar));

        tContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tHeader.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tHeader.setTypeface(getBOLD());
        tUlangi.setTypeface(getREGUlAR());
        tContent.setTypeface(getREGUlAR());
        tCancel.setTypeface(getREGUlAR());
        // Copies the window's current attributes, then widens it to the full screen width while
        // keeping its height to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = alert.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(v -> {
            alert.dismiss();
            onBackPressed();
        });

        cUlangi.setOnClickListener(v -> {
            alert.dismiss();
            if (jenis.equals("dialog")) {
                dialogDetailInfo();
            } else {
                if (jenis.equals("empty")){
                    viewModel.hitInfoDetail(SubmitClaimActivity.this);
                }else{
                    viewModel.hitSubmitClaim(SubmitClaimActivity.this);
                }
            }

        });

        alert.show();
    }

    private void initListener() {
        rBack.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        vRefreshBack.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rBack:

                if (isReclaim){
                    startActivity(new Intent(SubmitClaimActivity.this, HomeActivity.class));
                    finish();
                    setOveridePendingTransisi(this);
                }else{
                    onBackPressed();
                }
                break;
            case R.id.fabAdd:
                // Request code 10 is what onActivityResult checks before reloading the list after
                // a claim is added.
                startActivityForResult(new Intent(SubmitClaimActivity.this,
                        SubmitClaimAddActivity.class),10);
                break;

            case R.id.ivInfo:
                    dialogDetailInfo();
                break;
            case R.id.vRefreshBack:
                viewModel.hitSubmitClaim(SubmitClaimActivity.this);
                break;
        }

    }

    /**
     * Builds and shows the cancelable info dialog. The views it finds are stored in fields because
     * getDataTitleInfo and its network callback fill them later, so those lookups must come before
     * that call. Any exception while building is printed and the dialog is not shown.
     */
    public void dialogDetailInfo() {
        try {
            final Dialog dialogInfo = new Dialog(SubmitClaimActivity.this);
            dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogInfo.setCancelable(true);
            dialogInfo.setContentView(R.layout.dialog_submit_claim_info);

                tvTitleInfo = dialogInfo.findViewById(R.id.tvHeader);
                tvContentInfo = dialogInfo.findViewById(R.id.tvContent);
                ImageView ivClose = dialogInfo.findViewById(R.id.ivClose);
                Button btnOke = dialogInfo.findViewById(R.id.btnOke);
                pbLoadingInfo = dialogInfo.findViewById(R.id.pbLoadingClaim);
                // The header is hidden; only the fetched content text is displayed.
                tvTitleInfo.setVisibility(View.GONE);

                getDataTitleInfo();

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInfo.dismiss();
                }
            });

            btnOke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInfo.dismiss();
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogInfo.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            dialogInfo.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the open info dialog's content. With an empty cache it sends
     * userSettingClaimStatusLippo for the stored policy number and parses the reply; otherwise it
     * reads the cached entries directly. Either way the content comes from the first entry named
     * "submittion_claim_information", rendered from HTML; if none matches, the text is left
     * unchanged.
     */
    private void getDataTitleInfo() {

            if (infoDialogList.size() == 0) {
                pbLoadingInfo.setVisibility(View.VISIBLE);
                ApiInterface mApiInterface = ApiClient.getClientWithHeader(SubmitClaimActivity.this);
                final Gson gson = new Gson();

                Call<ResponseBody> callResponse = mApiInterface.userSettingClaimStatusLippo(DBS.with(SubmitClaimActivity.this).getPolicyno());
                See.logE("callResponse", "" + callResponse.request());
                callResponse.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The spinner is hidden as soon as a successful HTTP reply
                                // arrives, before the body is parsed.
                                pbLoadingInfo.setVisibility(View.GONE);
                                String stresponse = response.body().string();
                                JSONObject jsonRESULTS = new JSONObject(stresponse);
                                Log.e("response_info_dialog", stresponse);

                                // Clearing before adding keeps a repeated response from
                                // duplicating entries in the cache.
                                infoDialogList.clear();
                                String api_message = jsonRESULTS.getString("api_message");
                                int api_status = getInt(jsonRESULTS, "api_status");
                                // An api_status of 1 means success; any other value either counts
                                // as a renewable token, in which case this same request is issued
                                // again, or is shown to the user through api_message.
                                if (api_status == 1) {
                                    JSONArray data = jsonRESULTS.getJSONArray("data");

                                    // An empty data array leaves the cache empty, so the next
                                    // opening of the dialog requests the entries again.
                                    if (data.length() == 0) {
                                        Toast.makeText(SubmitClaimActivity.this, getResources().getString(R.string.label_data_kosong), Toast.LENGTH_SHORT).show();

                                        return;
                                    }

                                    for (int z = 0; z < data.length(); z++) {
                                        JSONObject jsonObject = data.getJSONObject(z);
                                        // Each array element is turned back into JSON text and
                                        // mapped onto InfoDialog by Gson.
                                        InfoDialog infoDialog = gson.fromJson(jsonObject.toString(), InfoDialog.class);
                                        infoDialogList.add(infoDialog);
                                    }

                                    for (int i =0; i<infoDialogList.size();i++) {
                                        if (infoDialogList.get(i).getName().equals("submittion_claim_information")) {
                                            Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                                            tvContentInfo.setText(result);
                                            return;
                                        }
                                    }


                                } else {
                                    if (isRenewTokenBase(jsonRESULTS, SubmitClaimActivity.this)) {
                                        getDataTitleInfo();
                                    } else {
                                        Toast.makeText(SubmitClaimActivity.this, api_message, Toast.LENGTH_SHORT).show();

                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            pbLoadingInfo.setVisibility(View.GONE);
                            // A non-successful HTTP code shows a generic server toast unless
                            // isTokenExpired reports it as an expired token.
                            if(!isTokenExpired(response.code())){
                                Toast.makeText(SubmitClaimActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure opens the failure dialog with the "dialog" kind, so
                        // retry rebuilds the whole info dialog and tries the request again.
                        pbLoadingInfo.setVisibility(View.GONE);
                        try {
                          dialogFailure("dialog");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });

            } else {
                // Cached entries need no request, so the spinner is hidden at once.
                pbLoadingInfo.setVisibility(View.GONE);
                for (int i =0; i<infoDialogList.size();i++) {
                    if (infoDialogList.get(i).getName().equals("submittion_claim_information")) {
                        Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                        tvContentInfo.setText(result);
                            break;
                        }
                }



            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 from the add screen, started with request code 10, triggers a
        // reload; the list is emptied first so old rows are not shown while the new request runs.
        if(requestCode == 10 && resultCode == 12 ){
            listSubmitClaim.clear();
            initAdapter(listSubmitClaim);


            viewModel.hitSubmitClaim(SubmitClaimActivity.this);
        }
    }

    @Override
    public void onBackPressed() {

        // With isReclaim set, back opens HomeActivity and finishes this screen; the transition is
        // applied after either branch.
        if (isReclaim){
            startActivity(new Intent(SubmitClaimActivity.this, HomeActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }

        setOveridePendingTransisi(this);
    }
}

/*
 * Shows the claim procedure list and a horizontal strip of downloadable claim forms, each filled
 * by its own Retrofit request started from hitApi. getData parses a raw JSON body into
 * DataClaimProcedure items kept in the dataClaimProcedures field, which initAdapter binds to the
 * ListView and reads by position to open DetailClaimProcedureActivity; getClaimForm feeds typed
 * results into ClaimFormAdapter. The isTouchRefresh flag is shared between the refresh panel's
 * click handler and the getData callbacks to gate retries. onCreate creates the form adapter
 * before the first requests, and any emission of the base view model's renewal signal reruns both
 * requests.
 */
package com.alvilin.eBenefit.activity.claimprocedure;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.claimoprocedure.AdapterClaimProcedure;
import com.alvilin.eBenefit.adapter.claimoprocedure.ClaimFormAdapter;
import com.alvilin.eBenefit.databinding.ActivityClaimProcedureBinding;
import com.alvilin.eBenefit.helper.PDFTools;
import com.alvilin.eBenefit.model.claimprocedure.ClaimFormModel;
import com.alvilin.eBenefit.model.claimprocedure.DataClaimProcedure;
import com.alvilin.eBenefit.model.claimprocedure.ResponseClaimFormApiModel;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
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

public class ClaimProcedureActivity extends BaseActivity {

    /**
     * Request code that links the storage prompt raised in checkStoragePermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 100;

    /**
     * pb_Loading is the main loader, used on first load and on dialog retry; pbLoadingSomething
     * sits in the error panel and is the one shown by a refresh tap.
     */
    MKLoader pb_Loading, pbLoadingSomething;
    ListView list_item;
    ImageView iv_Back;
    LinearLayout lParentSomethingWrong;
    LinearLayout vRefresh;
    RelativeLayout rBack;
    AdapterClaimProcedure adapterClaimProcedure;
    /**
     * Refresh taps are ignored while this is true. It is set true when a tap starts a load and
     * when data arrives, and back to false on empty data, API errors, parse errors and HTTP
     * errors, so after a successful load further taps do nothing.
     */
    boolean isTouchRefresh = false;
    /**
     * Parsed list items; this same instance is handed to the adapter and read by position on item
     * click, and it is only ever cleared and refilled, never reassigned.
     */
    List<DataClaimProcedure> dataClaimProcedures = new ArrayList<>();

    private ClaimFormAdapter claimFormAdapter;

    /**
     * View binding for the form RecyclerView and its skeleton; the other views are found with
     * findViewById on the same inflated root.
     */
    private ActivityClaimProcedureBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClaimProcedureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pb_Loading = findViewById(R.id.pb_Loading);
        list_item = findViewById(R.id.list_item);
        TextView tv_Title = findViewById(R.id.tv_Title);
        iv_Back = findViewById(R.id.iv_Back);
        rBack = findViewById(R.id.rBack);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);
        vRefresh = findViewById(R.id.vRefresh);
        // A tap acts only when isTouchRefresh is false and either the mobile or the Wi-Fi network
        // reports CONNECTED; when offline the tap does nothing.
        vRefresh.setOnClickListener(view -> {
            if (!isTouchRefresh) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                        || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    // Set before the request so repeated taps during the load are ignored.
                    isTouchRefresh = true;
                    getData(pbLoadingSomething);
                }
            }
        });
        tv_Title.setText(getResources().getString(R.string.label_menu_claimprocedure));
        rBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // The form adapter must exist before hitApi runs, because setDataForm only pushes items
        // into it when it is non-null.
        initClaimFormAdapter();
        initUi();
        observeData();
        hitApi();
    }

    private void initUi() {
        // The form strip starts hidden behind its skeleton until getClaimForm gets a response.
        binding.rvForm.setVisibility(View.GONE);
        binding.skeletonForm.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the list request with the main loader and the form request; the two run independently
     * and may finish in either order.
     */
    private void hitApi() {
        getData(pb_Loading);
        getClaimForm();
    }

    private void observeData() {
        // The emitted value is not checked, so any emission, success or not, sends both requests
        // again.
        viewModelBase.isRenewSuccess().observe(this,isSuccess->{
            hitApi();
        });
    }

    /**
     * Loads the claim procedure list into the ListView while showing the given loader; every
     * response path hides that same loader, which lets the refresh panel and the main screen use
     * different spinners.
     */
    private void getData(MKLoader pbLoading){
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        final Gson gson = new Gson();

        Call<ResponseBody> call = apiInterface.userClaimProcedure();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string, logged, and then parsed with
                        // org.json.
                        String responses = response.body().string();
                        final JSONObject json = new JSONObject(responses);
                        Log.e("response_claimprocedure",responses);
                        // Clearing the list and detaching the adapter before the status is checked
                        // means an empty or failed reload leaves no stale rows on screen.
                        dataClaimProcedures.clear();
                        list_item.setAdapter(null);
                        String api_message = json.getString("api_message");
                        // getInt is a base class helper; only status 1 counts as success, and any
                        // other value goes to the token-renewal check below.
                        int api_status = getInt(json, "api_status");
                        if(api_status == 1){
                            JSONArray data_array = json.getJSONArray("data");
                            if(data_array.length() != 0){
                                lParentSomethingWrong.setVisibility(View.GONE);
                                isTouchRefresh = true;
                                pbLoading.setVisibility(View.GONE);
                                // Each array element is turned back into text and parsed by Gson
                                // into DataClaimProcedure; for example a data array of 3 objects
                                // yields 3 list entries in the same order.
                                for (int i=0;i<data_array.length();i++){
                                    JSONObject jsonObject = data_array.getJSONObject(i);
                                    String results = jsonObject.toString();
                                    DataClaimProcedure dataClaimProcedure = gson.fromJson(results,DataClaimProcedure.class);
                                    dataClaimProcedures.add(dataClaimProcedure);
                                }

                                    try {
                                        // A new AdapterClaimProcedure is built on every successful
                                        // load, wrapping the same dataClaimProcedures list.
                                        initAdapter(dataClaimProcedures);
                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }
                            }else{
                                // Status 1 with an empty data array shows the error panel and
                                // re-enables refresh taps, the same as an API error.
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pbLoading.setVisibility(View.GONE);
                            }
                        }else{
                            // When isRenewTokenBase returns true for this JSON, the same request
                            // is repeated with the same loader, which stays visible while the flag
                            // is left unchanged.
                            if(isRenewTokenBase(json,ClaimProcedureActivity.this)){
                              getData(pbLoading);
                            }else {
                                Toast.makeText(ClaimProcedureActivity.this, api_message, Toast.LENGTH_SHORT).show();
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pbLoading.setVisibility(View.GONE);
                            }
                        }

                    } catch (final IOException e) {
                        // An unreadable body is handled like bad JSON below: error panel shown,
                        // refresh re-enabled, loader hidden.
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                    }catch (JSONException e){
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                    }

                }else{
                    // For non-2xx responses, the error panel and toast appear only when
                    // isTokenExpired returns false for the status code.
                    isTouchRefresh = false;
                    pbLoading.setVisibility(View.GONE);
                    if(!isTokenExpired(response.code())){
                        setVisibleDataNotFound();
                        Toast.makeText(ClaimProcedureActivity.this, "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as no connection open the retry dialog instead of the
                // error panel, and isTouchRefresh keeps its current value; any exception from
                // building or showing the dialog is only printed.
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the downloadable claim forms. The skeleton is hidden as soon as any response or
     * failure arrives, but the strip becomes visible only when the status is 1 and the data list
     * is non-empty.
     */
    private void getClaimForm(){
        binding.skeletonForm.setVisibility(View.VISIBLE);
        binding.rvForm.setVisibility(View.GONE);

        ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        Call<ResponseClaimFormApiModel<List<ClaimFormModel>>> responseClaimForm = apiInterface.getClaimForm();
        responseClaimForm.enqueue(new Callback<ResponseClaimFormApiModel<List<ClaimFormModel>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClaimFormApiModel<List<ClaimFormModel>>> call, @NonNull Response<ResponseClaimFormApiModel<List<ClaimFormModel>>> response) {
                binding.skeletonForm.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    //SUCCESS
                    ResponseClaimFormApiModel<List<ClaimFormModel>> items = response.body();
                    try {
                        // A null body, a status other than 1, or an empty list each end with a
                        // short toast and the strip left hidden.
                        if (items != null && items.getApiStatus() == 1){
                            if (items.getData() != null && !items.getData().isEmpty()){
                                setDataForm(items.getData());
                            }else{
                                toast("empty data");
                            }
                        }else{
                            toast("error server");
                        }
                    } catch (Throwable e) { e.printStackTrace(); }

                }else{
                    //FAILED
                    toast("error server");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClaimFormApiModel<List<ClaimFormModel>>> call, @NonNull Throwable t) {
                binding.skeletonForm.setVisibility(View.GONE);
                toast("error network");
                t.printStackTrace();
            }
        });
    }

    /**
     * Pushes the items into the existing adapter and reveals the strip; if the adapter were null,
     * the strip would be shown without the new items.
     */
    private void setDataForm(List<ClaimFormModel> items){
        if (claimFormAdapter != null){
            claimFormAdapter.updateData(items);
        }

        binding.rvForm.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the form adapter with an empty list and a click handler and attaches it to a
     * horizontal RecyclerView; items arrive later through updateData.
     */
    private void initClaimFormAdapter() {
        claimFormAdapter = new ClaimFormAdapter(new ArrayList<>(), new ClaimFormAdapter.onClickListener() {
            @Override
            public void onItemClick(ClaimFormModel claimFormModel) {
                // On Android 10 or lower without permission, the first tap only raises the system
                // prompt and returns false, so the denial toast shows at once and the form must be
                // tapped again after granting.
                if(checkStoragePermission()){
                    // Permission granted, proceed with the download
                    String urlNotifWeb = claimFormModel.getFile();
                    if (urlNotifWeb != null && !urlNotifWeb.isEmpty()){
                        // A non-empty file URL is passed to PDFTools with an empty third argument;
                        // a null or empty one only produces a toast.
                        PDFTools.downloadPdfToPublicDownload(ClaimProcedureActivity.this,urlNotifWeb,"");
                    }else{
                        toast("empty data");
                    }

                } else {
                    // Permission denied, inform the user
                    Toast.makeText(ClaimProcedureActivity.this, "Permission denied to access storage", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.rvForm.setAdapter(claimFormAdapter);
        binding.rvForm.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
    }


    /**
     * Binds the list to the ListView and opens the detail screen on tap. The click reads the
     * activity's field by position, which matches the adapter's rows when the caller passes that
     * same field, as getData does; for example, tapping the second row sends
     * dataClaimProcedures.get(1).
     */
    public  void initAdapter(List<DataClaimProcedure> dataClaimProcedures){
        adapterClaimProcedure = new AdapterClaimProcedure(this,dataClaimProcedures,true);
        list_item.setAdapter(adapterClaimProcedure);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DataClaimProcedure dataClaimProcedure = ClaimProcedureActivity.this.dataClaimProcedures.get(i);
                Intent intent = new Intent(ClaimProcedureActivity.this,DetailClaimProcedureActivity.class);
                // The item is sent as Gson JSON under the key json, which
                // DetailClaimProcedureActivity parses back into a DataClaimProcedure.
                intent.putExtra("json",new Gson().toJson(dataClaimProcedure));
                startActivity(intent);
                setOveridePendingTransisi(ClaimProcedureActivity.this);
            }
        });
    }

    /**
     * Builds a full-width retry dialog from the quiz dialog layout, filled with network-error
     * texts. It is not cancelable, so the user must pick a button: Cancel closes it and leaves the
     * screen, while Sure closes it and reloads only the claim procedure list with the main loader,
     * not the form strip.
     */
    public void dialogFailure(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        final CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        // The current window attributes are copied first so that only width and height change; the
        // MATCH_PARENT width makes the dialog span the screen.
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
                ClaimProcedureActivity.this.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
               getData(pb_Loading);
            }
        });
        dialog.show();
    }

    /**
     * Replaces the action bar title with a centered custom view showing namaBab in bold, and sets
     * a blue back arrow as the up indicator.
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
     * Only shows the error panel; getData hides it again when a non-empty list arrives.
     */
    public void setVisibleDataNotFound(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it ends the same way as the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return  true;
    }

    @Override
    public void onBackPressed() {
       // Runs the base back handling first, then calls setOveridePendingTransisi on this activity.
       super.onBackPressed();
       setOveridePendingTransisi(this);
    }

    /**
     * Above Android 10 (API 29) this returns true at once. At or below it, it returns true only
     * when both read and write external storage are granted; otherwise it requests both and
     * returns false without waiting for the answer.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted, request it
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION
                );
                return false;
            } else {
                // Permission is granted
                return true;
            }
        } else {
            // Above Android 10, no storage permission is requested
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, which is READ_EXTERNAL_STORAGE in the array requested above, is
        // checked; a grant is only logged, and no download starts from here.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("permission","onRequestPermissionsResult: access granted");
                // Permission granted
            } else {
                // Permission denied, inform the user
                Toast.makeText(this, "Permission denied to access storage", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

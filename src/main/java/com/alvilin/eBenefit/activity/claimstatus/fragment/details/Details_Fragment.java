/*
 * Shows the details of one claim, read from the claim held by the host TabActivity, and lets the
 * user save that claim's ELPK document as a PDF. onCreateView binds the views, decides from the
 * claim status whether the download area is shown, and starts a load. createJSON writes the
 * request bodies into the items and itemsElpkDownload fields, which getData and downloadELPK later
 * read as they stand. getData refills the shared dataFragmentDetails list and hands it to a new
 * adapter, or switches to the no-data panel on an empty, unreadable or failed reply. The refresh
 * view, the retry dialog and a renew signal from the activity's view model all run the load again.
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.details;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.alvilin.eBenefit.activity.BaseFragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.adapter.claimstatus.AdapterDetailsFragment;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentDetails;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Details_Fragment extends BaseFragment {

    AdapterDetailsFragment adapterMembership;
    /**
     * items holds the JSON body for the details request and itemsElpkDownload the body for the PDF
     * download; both stay null until createJSON runs.
     */
    String items,itemsElpkDownload,extrases;
    /**
     * Reused across loads: getData clears it before refilling it from each reply, so a refresh
     * replaces the rows rather than appending to them.
     */
    List<DataFragmentDetails> dataFragmentDetails = new ArrayList<>();
    TabActivity tabActivity;
    ListView list_item;
    MKLoader pb_Loading,pbLoadingSomething;
    LinearLayout lParentSomethingWrong,lParentTidakAdaData,lParentMaster,vRefresh,llBtnDownloadELPK,llViewDownloadELPK;
    TextView tvErrorMessage1,tvErrorMessage2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        // The cast means this fragment can only be hosted by TabActivity; every request reads the
        // current claim from it.
        tabActivity = (TabActivity) getActivity();
        list_item = view.findViewById(R.id.list_item);
        pb_Loading = view.findViewById(R.id.pb_Loading);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        lParentTidakAdaData = view.findViewById(R.id.lParentTidakAdaData);
        lParentMaster = view.findViewById(R.id.lParentMaster);
        vRefresh = view.findViewById(R.id.vRefresh);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        tvErrorMessage1 = view.findViewById(R.id.tvErrorMessage1);
        tvErrorMessage2 = view.findViewById(R.id.tvErrorMessage2);
        llBtnDownloadELPK = view.findViewById(R.id.llBtnDownloadELPK);
        llViewDownloadELPK = view.findViewById(R.id.llViewDownloadELPK);


        vRefresh.setOnClickListener(v -> {
            createJSON();
        });
        // The download reads itemsElpkDownload, which the createJSON call made through hitApi
        // below fills in while the view is still being created, before any tap can arrive.
        llBtnDownloadELPK.setOnClickListener(v -> {
            downloadELPK();
        });
        setupELPKDownload();

        observeData();
        hitApi();
        return view;
    }

    private void hitApi() {
        createJSON();
    }

    private void observeData() {
        // The fragment's view is the lifecycle owner, so this observer lives until the view is
        // destroyed. If the LiveData already holds a value, LiveData delivers it on start, which
        // triggers another load on top of the one in onCreateView.
        tabActivity.getViewModelBase().isRenewSuccess().observe(getViewLifecycleOwner(), aBoolean -> {
            hitApi();
        });


    }

    /**
     * Builds both request bodies from the host's claim: the details body carries only the cno
     * value and the download body carries ClaimNo and PolicyNo. getData is started after each body
     * is built and always sends items, so items must be assigned before the first getData call.
     */
    public void createJSON() {
        try {
            extrases = "";
            JSONObject objectBody = new JSONObject();
            objectBody.put("cno", tabActivity.claimStatus.getCNO());
            items = objectBody.toString();
            Log.e("items Array", "" + items);
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
        try {
            JSONObject objectBody = new JSONObject();
            objectBody.put("ClaimNo",  tabActivity.claimStatus.getClaimNo());
            objectBody.put("PolicyNo", tabActivity.claimStatus.getPolicyNo());

            itemsElpkDownload = objectBody.toString();
            Log.e("parameter ELPK download", "" + itemsElpkDownload);
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Posts items as application/json through the header-username client and handles the reply in
     * Retrofit's callback. A successful reply must be a JSON array: each element is turned by Gson
     * into one DataFragmentDetails row and the list is shown through a new adapter. An empty
     * array, an unreadable body or text that is not an array all end in the no-data panel with the
     * loader hidden.
     */
    private void getData() {
        pb_Loading.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        ApiInterface apiService = ApiClient.getClientLippoHeaderUsername(getActivity());
        Log.e("itemsClaimElpk", items);
        Call<ResponseBody> call = apiService.userFragmentDetailsclaim(
                RequestBody.create(MediaType.parse("application/json"), items)
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String serverResponse = response.body().string();
                        Log.e("response_detailsfragment", "" + serverResponse);
                        dataFragmentDetails.clear();
                        JSONArray json = new JSONArray(serverResponse);

                        // Example: a reply of [] goes to the else branch and shows the Claim on
                        // Process message instead of an empty list.
                        if (json.length() != 0) {
                            pb_Loading.setVisibility(View.GONE);
                            for (int j = 0; j < json.length(); j++) {

                                JSONObject objectData = json.getJSONObject(j);
                                DataFragmentDetails getdataFragmentDetails = gson.fromJson(
                                        objectData.toString(), DataFragmentDetails.class);
                                dataFragmentDetails.add(getdataFragmentDetails);
                                Log.e("dataFragmentDetails", "" + dataFragmentDetails.size());
                            }
                            try {
                                initAdapter(dataFragmentDetails);
                            } catch (NullPointerException onn) {
                                onn.printStackTrace();
                            }

                        } else {
                            setVisibilityNotData();
                            pb_Loading.setVisibility(View.GONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        pb_Loading.setVisibility(View.GONE);
                        setVisibilityNotData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pb_Loading.setVisibility(View.GONE);
                        setVisibilityNotData();
                    }
                } else {
                    pb_Loading.setVisibility(View.GONE);
                    // When the activity reports the status code as an expired token, this fragment
                    // changes no panel itself; any other error code shows the no-data panel.
                    if (tabActivity.isTokenExpired(response.code())){

                    } else{
                        setVisibilityNotData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure ends like an empty reply; the panel update is
                // wrapped so that an exception while switching views is only printed.
                Log.e("tErrors", "" + t.getLocalizedMessage());
                Log.e("tErrors1", "" + t.getMessage());
                pb_Loading.setVisibility(View.GONE);
                try {
                    setVisibilityNotData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Shows the download area only for claims whose status equals, ignoring case, one of five
     * values: pending, closed, not approved, paid or rejected. Example: Paid shows it, while
     * Approved or any other status hides it. The status is read once when the view is created, so
     * a later change to the claim does not update the area.
     */
    private void setupELPKDownload() {
            if (tabActivity.claimStatus.getClaimStatus().equalsIgnoreCase("pending") ||
                tabActivity.claimStatus.getClaimStatus().equalsIgnoreCase("closed") ||
                tabActivity.claimStatus.getClaimStatus().equalsIgnoreCase("not approved")||
                tabActivity.claimStatus.getClaimStatus().equalsIgnoreCase("paid")||
                tabActivity.claimStatus.getClaimStatus().equalsIgnoreCase("rejected")){
            llViewDownloadELPK.setVisibility(View.VISIBLE);
        } else {llViewDownloadELPK.setVisibility(View.GONE);
        }

    }

    /**
     * Posts itemsElpkDownload and expects a JSON object whose fileName and fileContentBase64
     * fields give the name and the Base64-encoded PDF. The file goes to the public Downloads
     * folder, through MediaStore on Android 10 and later and by direct file access before that.
     * Any error while parsing, decoding or writing is only printed, so the user then sees no
     * message.
     */
    private void downloadELPK() {
        pb_Loading.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClientLippoHeaderUsername(getActivity());
        Log.e("itemsELPKDownload", itemsElpkDownload);
        Call<ResponseBody> call = apiService.downloadELPKPDF(
                RequestBody.create(MediaType.parse("application/json"), itemsElpkDownload)
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The loader is hidden as soon as a successful reply arrives, before the body
                    // is parsed, so it never stays visible after a parse or write error.
                    pb_Loading.setVisibility(View.GONE);
                    try {
                        String serverResponse = response.body().string();
                        JSONObject json = new JSONObject(serverResponse);

                        // getName keeps only the last path part of the server-supplied name, so
                        // reports/claim.pdf becomes claim.pdf.
                        String fileName = new File(json.getString("fileName")).getName();
                        String base64String = json.getString("fileContentBase64");
                        byte[] pdfBytes = Base64.decode(base64String, Base64.DEFAULT);

                        // From Android 10 the file is inserted into MediaStore.Downloads with a
                        // relative path instead of being written to shared storage directly.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                            ContentResolver resolver = getContext().getContentResolver();
                            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                            // If the insert returns no uri, nothing is written and no message is
                            // shown.
                            if (uri != null) {
                                try (OutputStream out = resolver.openOutputStream(uri)) {
                                    out.write(pdfBytes);
                                    out.flush();
                                    Toast.makeText(getContext(), "File saved to Downloads", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            File file = new File(downloadsDir, fileName);
                            // Resolves the target and rejects any name whose canonical parent is
                            // not the Downloads folder; for example a name of .. survives getName
                            // but resolves above Downloads, so the IOException is thrown and
                            // caught below before anything is written.
                            File parentDir = file.getCanonicalFile().getParentFile();
                            if (parentDir == null || !parentDir.equals(downloadsDir.getCanonicalFile())) {
                                throw new IOException("Invalid file name: " + fileName);
                            }
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(pdfBytes);
                            }

                            // The scan broadcast asks the media scanner to index the new file so
                            // that apps which list media can find it.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            getContext().sendBroadcast(intent);

                            Toast.makeText(getContext(), "File saved: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pb_Loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("tErrors","" + t.getLocalizedMessage());
                Log.e("tErrors1","" + t.getMessage());
                pb_Loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list on every load instead of updating the previous
     * one.
     */
    public void initAdapter(List<DataFragmentDetails> dataFragmentDetails) {
        adapterMembership = new AdapterDetailsFragment(getActivity(), dataFragmentDetails);
        list_item.setAdapter(adapterMembership);
    }

    public static Details_Fragment newInstance() {
        return new Details_Fragment();
    }
    /**
     * Shows the error panel and hides the no-data panel; the other panels are left as they are.
     */
    public void setVisibilitySomethingWrong() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
    }

    /**
     * Fills the no-data panel with fixed English texts and shows both lines; the error panel is
     * hidden so that only one of the two panels is visible.
     */
    public void setVisibilityNotData() {
        tvErrorMessage1.setText("Claim on Process");
        tvErrorMessage2.setText("Your claim is being analyzed");

        tvErrorMessage1.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
    }
    /**
     * Variant that puts a caller-supplied message on the second line only and hides the first
     * line.
     */
    public void setVisibilityNotData(String message) {
        tvErrorMessage2.setText(message);

        tvErrorMessage1.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
    }
    /**
     * Builds a retry dialog for network errors. It is not cancelable, so back presses and outside
     * taps do not close it and the user must choose one of its two buttons.
     */
    public void dialogFailure() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = dialog.findViewById(R.id.tv_Content),
                tvTitle = dialog.findViewById(R.id.tv_Title),
                tv_Cancel = dialog.findViewById(R.id.tv_Cancel),
                tv_Sure = dialog.findViewById(R.id.tv_Sure);

        CardView cCancel = dialog.findViewById(R.id.cCancel),
                cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tv_Sure.setText(getResources().getString(R.string.label_ulangi));

        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));


        tvTitle.setTypeface(tabActivity.getBOLD());
        tv_Sure.setTypeface(tabActivity.getREGUlAR());
        tvContent.setTypeface(tabActivity.getREGUlAR());
        tv_Cancel.setTypeface(tabActivity.getREGUlAR());

        WindowManager.LayoutParams settingLayoutWindow = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the current window attributes and changes only the size, so the dialog spans the
        // screen width and is as tall as its content.
        settingLayoutWindow.copyFrom(window.getAttributes());
        settingLayoutWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        settingLayoutWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(settingLayoutWindow);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit dismisses the dialog and then passes a back press to the host activity.
                tabActivity.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry rebuilds both bodies and sends the details request again.
                createJSON();
            }
        });
        dialog.show();
    }
}

/*
 * Shows the details of one submitted claim, which arrives as a JSON string in the intent extra
 * "data" and is parsed once in onCreate. The parsed claim fills the labels and also supplies the
 * file name and file URL used by the two buttons. The download button opens the stored attachment
 * URL through PDFTools. The view button first asks the server whether the generated document is
 * ready, and opens the returned filename only then. A download-complete receiver is registered on
 * the application context in onCreate and is unregistered in onDestroy.
 */
package com.alvilin.eBenefit.activity.submitclaim.detail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.helper.PDFTools;
import com.alvilin.eBenefit.model.submit_claim.SubmitClaim;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitClaimDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the claim parsed in onCreate. Every later step reads it, so it must be set before
     * initUI and initListener run.
     */
    SubmitClaim submitData;
    ArrayList<String> listPdf = new ArrayList<>();
    RecyclerView rvPdfClaim;
    Button btnDownload, btnViewPdfPhoto;
    TextView tvAdmissionDate, tvPatientName, tvSubTitleInfo, tvBilling, tvPdfFile, tvSelectDate, tvBenefit, tvDiagnosa,
             tvSubmitTime,tvPeriodePolis;
    String pathNameFile = "";
    /**
     * Holds the name passed with every PDF opened from this screen. It is built once from the
     * claim's id, policy number, member number and directoryBase().
     */
    String nameFile = "";
    /**
     * Holds the id of the request enqueued by beginDownload, and the receiver compares each
     * broadcast against it. It starts at 0.
     */
    private long downloadID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_claim_detail);
        String jData = getIntent().getStringExtra("data");
        // The caller must put the claim JSON under "data", because the next statement reads
        // submitData without a null check.
        submitData = new Gson().fromJson(jData, SubmitClaim.class);

        nameFile = "Submit Claim " + submitData.getId() + " "+ submitData.getPolicyno() +" "+ submitData.getMemberno()+ " " +
                directoryBase();
        initUI();
        initListener();

        // Registered on the application context rather than the activity, so onDestroy has to
        // unregister it from that same context for the two calls to match.
        getApplicationContext().registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);
    }

    private void initUI() {
        initToolbar("eClaim Details");
        rvPdfClaim = findViewById(R.id.rvPdfClaim);
        btnDownload = findViewById(R.id.btnDownload);
        btnViewPdfPhoto = findViewById(R.id.btnViewPdfPhoto);
        tvAdmissionDate = findViewById(R.id.tvAdmissionDate);
        tvSelectDate = findViewById(R.id.tvSelectDate);
        tvPatientName = findViewById(R.id.tvPatientName);
        tvBilling = findViewById(R.id.tvBilling);
        tvPdfFile = findViewById(R.id.tvPdfFile);
        tvSubTitleInfo = findViewById(R.id.tvSubTitleInfo);
        tvBenefit = findViewById(R.id.tvBenefit);
        tvDiagnosa = findViewById(R.id.tvDiagnosa);
        tvSubmitTime = findViewById(R.id.tvSubmitTime);
        tvPeriodePolis = findViewById(R.id.tvPeriodePolis);

        // Each label is filled only when its field is present and otherwise keeps the layout's
        // default text. Dates are formatted through DateTimeMasker.
        if (submitData.getLossdate() != null){
            tvAdmissionDate.setText(DateTimeMasker.changeAdmissionDate(submitData.getLossdate()));
        }
        if (submitData.getCreatedAt() != null){
            tvSelectDate.setText(DateTimeMasker.changeAdmissionDate(submitData.getCreatedAt()));
            tvSubmitTime.setText(DateTimeMasker.changeAdmissionDateSubmitTimeDate(submitData.getCreatedAt()));
        }
        if (submitData.getName() != null){
            tvPatientName.setText((submitData.getName()));
        }
        if (submitData.getNominal() != null){
            // labelPrice formats the nominal as a price after converting it to a Double.
            tvBilling.setText(Companion.labelPrice(Double.valueOf(submitData.getNominal())));
        }
        if (submitData.getFilelampiran() != null){
            tvPdfFile.setText(submitData.getFilelampiran());
        }
        if (submitData.getBenefit() != null){
            tvBenefit.setText(submitData.getBenefit());
        }
        if (submitData.getDiagnosa() != null){
            tvDiagnosa.setText(submitData.getDiagnosa());
        }
        if (submitData.getMessage() != null){
            tvSubTitleInfo.setText(submitData.getMessage());
        }
        if (submitData.getPeriodStart() != null){
            // The policy period shows the start and end dates joined by " - ".
            tvPeriodePolis.setText(DateTimeMasker.changePeriodeSubmitClaimDetail(submitData.getPeriodStart()) + " - " + DateTimeMasker.changePeriodeSubmitClaimDetail(submitData.getPeriodEnd()));
        }

    }

    private void initAdapter() {
    }

    public void initToolbar(String title){
        // Replaces the action bar title with a centred custom view that holds the given title, and
        // sets a blue back arrow. The plain title is hidden so the title does not show twice.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tvToolbar = view.findViewById(R.id.actionbar_textview);
        tvToolbar.setText(title);
        tvToolbar.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    private void initListener() {
        btnDownload.setOnClickListener(this);
        tvPdfFile.setOnClickListener(this);
        btnViewPdfPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The download button opens the attachment URL stored on the claim directly. The view
        // button asks the server for the current document first.
        switch (v.getId()){
            case R.id.btnDownload:
                if (submitData.getFilelampiran() != null){
                    downloadPdf(submitData.getFilelampiran(), nameFile);
                }else{
                    See.toast(this, "File lampiran empty");
                }
                break;
            case R.id.btnViewPdfPhoto:
                Log.e("urlDownloaded",String.valueOf(submitData.getFilelampiran()));
                checkPDF(String.valueOf(submitData.getId()));
                break;
            case R.id.rBack:
                onBackPressed();
                break;
        }
    }

    public void downloadPdf(String pdfUrl, String fileName){
        // Both buttons end here with nameFile, so every PDF opened from this screen is given the
        // same name.
        PDFTools.showPDFUrl( this, pdfUrl, fileName);
    }

    private void beginDownload(String pdf) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"Lippo Health");


        String[] segment = pdf.split("/");
        String fileName = segment[(segment.length)-1];

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdf))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(Uri.fromFile(file))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadID = mgr.enqueue(request);
    }

    /**
     * Receives every download-complete broadcast. EXTRA_DOWNLOAD_ID falls back to -1 when absent,
     * and the toast appears only when the id equals downloadID, the value that enqueue returned.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                Toast.makeText(SubmitClaimDetailActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. Without it the receiver, and the activity
        // it refers to, would stay registered on the application context.
        getApplicationContext().unregisterReceiver(onDownloadComplete);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow goes through onBackPressed, so it behaves the same as the system back
        // key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }

    /**
     * An api_status of 1 means ready, and data.filename is then opened. Any other status shows a
     * wait message. "data" is a JSON string parsed a second time. A non-2xx reply shows "Error".
     * IO or JSON failures print a stack trace and show "Error".
     */
    public void checkPDF(String submitClaimId){
        // Builds a client through ApiClient.getClientWithHeader and sends the claim id to
        // checkFilename. The reply arrives asynchronously in the callback below.
        ApiInterface mApiService = ApiClient.getClientWithHeader(this);
        Log.e("policyno",DBS.with(this).getPolicyno());
        Log.e("email",DBS.with(this).getEmail());
        Call<okhttp3.ResponseBody> req = mApiService.checkFilename(submitClaimId);
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        // A response body can be read only once, so it is read into a string first
                        // and then parsed.
                        String jsonData = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        See.logE("responSubmitClaims", "" + jsonData);
                        int messageStatus = getInt(jsonObject, "api_status");
                        // The returned value is unused, but a missing api_message still throws
                        // JSONException and ends in the Error toast.
                        jsonObject.getString("api_message");
                        // data is parsed before the status is checked. A reply whose data is not a
                        // JSON object string therefore shows Error even when its status would have
                        // meant wait.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        if (messageStatus == 1) {
                            // With api_status 1 and data holding a filename, that URL is opened
                            // under nameFile. Any other status, such as 0, shows the wait toast
                            // instead.
                            downloadPdf(data.getString("filename"), nameFile);
                        }else{
                            Toast.makeText(SubmitClaimDetailActivity.this, "Document in process. Kindly wait for a minute", Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        See.toast(SubmitClaimDetailActivity.this, "Error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        See.toast(SubmitClaimDetailActivity.this, "Error");
                    }
                }
                else {
                    See.toast(SubmitClaimDetailActivity.this, "Error");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and conversion failures land here, and the throwable's message is shown
                // to the user unchanged.
                See.logE("throwableSubmit1" + t.getLocalizedMessage());
                See.logE("throwableSubmit2" + t.getMessage());
                See.toast(SubmitClaimDetailActivity.this, t.getMessage());
            }
        });
    }
}

/*
 * Turns a scanned code into a two-step SOAP exchange that links a terminal to the member's card.
 * handleResult builds a BindPushTransactionLog envelope from the scanned text and sendScan posts
 * it. The reply XML is converted to JSON and mapped by Gson onto the SoapHeader model tree. An
 * active table row stores its ID in idScan, and sendScanSubmit posts UpdatePushTransactionLog with
 * that ID, the card number and the claim type from the launching intent. The loading dialog shown
 * in sendScan stays up across both requests, and only a true update result opens the success
 * dialog.
 */
package com.alvilin.eBenefit.activity.scan.new_rule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.scan.ScanSuccessActivity;
import com.alvilin.eBenefit.model.scan.NewDataSet;
import com.alvilin.eBenefit.model.scan.SoapHeader;
import com.alvilin.eBenefit.model.scan.Table;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.transitionseverywhere.TransitionManager;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scans a code, sends its text as terminalid in a BindPushTransactionLog request, and if the
 * returned table row is active, sends UpdatePushTransactionLog with that row's ID, cardNo and care
 * type. Once a result is delivered the preview stays paused, so every path that does not end in
 * the success dialog calls resumeCameraPreview.
 */
public class ScannerHospitalActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * The camera preview view, created in onCreate and added to content_frame. The lifecycle
     * methods start and stop it, and the network callbacks resume it after a decode.
     */
    private ZXingScannerView mScannerView;
    private static final String FLASH_STATE = "FLASH_STATE";
    /**
     * Whether the torch is on. It is restored from the saved state in onCreate, applied in
     * onResume and flipped by toggleFlash.
     */
    private boolean mFlash;

    TextView tvContentScan;
    ImageView ivFlashLight;
    TextView tv_Title;
    RelativeLayout rBack;

    LinearLayout lParent;
    Loading pLoading;
    /**
     * cardNo and code_claim_type come from the launching intent's extras and are written into the
     * update envelope as they are. str_code is declared here but is not read in this class.
     */
    String cardNo, code_claim_type, str_code;
    /**
     * ID of the row returned by the bind request. It is set in sendScan's callback before
     * sendScanSubmit reads it, so the two requests share this field.
     */
    int idScan = 0;

    /**
     * Initial request body. handleResult replaces the whole string before each sendScan call, so
     * this terminalid is sent only if sendScan runs before any decode.
     */
    String header_scan_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
        "  <soap:Body> \n" +
        "    <BindPushTransactionLog xmlns=\"http://tempuri.org/\"> \n" +
        "      <type>TERMINALID</type> \n" +
        "      <ID>0</ID> \n" +
        "      <terminalid>WEBEDC15</terminalid> \n" +
        "    </BindPushTransactionLog> \n" +
        "  </soap:Body> \n" +
        "</soap:Envelope>";

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner_hospital);

        // getStringExtra returns null when an extra is absent. The field then stays null until
        // sendScanSubmit concatenates it.
        cardNo = getIntent().getStringExtra("cardNo");
        code_claim_type = getIntent().getStringExtra("code_claim_type");
        pLoading = new Loading(this);
        lParent = findViewById(R.id.lParent);
        tvContentScan = findViewById(R.id.tvContentScan);
        ivFlashLight = findViewById(R.id.ivFlashLight);
        // A fresh start has no saved state, so the torch defaults to off. After a rotation the
        // saved flag restores it, and the icon is switched to match.
        mFlash = state != null && state.getBoolean(FLASH_STATE, false);
        if (mFlash) {
            ivFlashLight.setImageResource(R.drawable.ic_flashlight_on);
        }
        tv_Title = findViewById(R.id.tv_Title);
        rBack = findViewById(R.id.rBack);

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        mScannerView = new ZXingScannerView(this);
        // The scanner view is built in code and placed into the layout's frame, not inflated, so
        // its lifecycle calls must go through mScannerView.
        contentFrame.addView(mScannerView);

        setAnimHeader();
        rBack.setOnClickListener(v -> onBackPressed());
        // Attaching a listener makes the title clickable, but a tap does nothing.
        tv_Title.setOnClickListener(v -> {
        });
        observeData();
    }

    /**
     * Registers an observer tied to this activity's lifecycle. The callback body is empty, so
     * renew results cause no action here.
     */
    private void observeData() {
        viewModelBase.isRenewSuccess().observe(this, s -> {

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set on every resume, before the camera starts, so decoded results reach
        // handleResult after the activity returns from the background.
        mScannerView.setResultHandler(this);
        // Lets the library choose a camera preview size whose aspect ratio differs from the view's
        // by up to 0.2, which reduces stretching when no exact match exists.
        mScannerView.setAspectTolerance(0.2f);
        mScannerView.startCamera();
        // Any exception from setFlash is printed and swallowed, so the camera keeps running even
        // when the torch cannot be set.
        try {
            mScannerView.setFlash(mFlash);
        } catch (Exception se) {
            se.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground. onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Only the torch flag survives recreation. A request in progress and idScan are not saved.
        state.putBoolean(FLASH_STATE, mFlash);
    }

    /**
     * Called by the scanner on a decode. For example, scanned text A<1&B is written as
     * A&lt;1&amp;B inside terminalid. The new envelope is stored in the shared field before
     * sendScan reads it.
     */
    @Override
    public void handleResult(Result rawResult) {
        // The scanned text is escaped so it cannot alter the SOAP envelope
        header_scan_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
            "  <soap:Body> \n" +
            "    <BindPushTransactionLog xmlns=\"http://tempuri.org/\"> \n" +
            "      <type>TERMINALID</type> \n" +
            "      <ID>0</ID> \n" +
            "      <terminalid>" + TextUtils.htmlEncode(rawResult.getText().toString()) + "</terminalid> \n" +
            "    </BindPushTransactionLog> \n" +
            "  </soap:Body> \n" +
            "</soap:Envelope>";

        sendScan();
    }

    /**
     * Takes a View so it can act as a click handler. It flips the torch and swaps the icon so the
     * image always matches mFlash.
     */
    public void toggleFlash(View v) {
        mFlash = !mFlash;
        mScannerView.setFlash(mFlash);
        if (mFlash) {
            ivFlashLight.setImageResource(R.drawable.ic_flashlight_on);
        } else {
            ivFlashLight.setImageResource(R.drawable.ic_flashlight_off);
        }

    }

    private void sendScan() {
        // The loading dialog is not cancelable. Every failure branch below dismisses it, and on
        // success it stays up until sendScanSubmit's callback.
        pLoading.showLoading(getResources().getString(R.string.label_loading_please_wait), false);
        Gson gson = new Gson();
        // The client comes from ApiClient.getClientScanXml, and the body is posted with media type
        // text/xml.
        ApiInterface client = ApiClient.getClientScanXml(this);

        // Takes the envelope string built by the latest handleResult call.
        String paramsScan = String.valueOf(header_scan_xml);
        Call<ResponseBody> callResponse = client.scanHospital(RequestBody.create(MediaType.parse("text/xml"), paramsScan));
        See.logE("callResponse", "" + callResponse.request());
        See.logE("paramsScan", paramsScan);

        callResponse.enqueue(new Callback<ResponseBody>() {
                                 @Override
                                 public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                     if (response.isSuccessful()) {
                                         try {
                                             // body().string() reads the whole response. An
                                             // IOException here, or a RuntimeException anywhere
                                             // later in this try, lands in the outer catch with
                                             // the generic error toast.
                                             String response_scan_xml = response.body().string();
                                             See.logE("response_scan_xml", response_scan_xml);
                                             // XmlToJson turns the SOAP reply into a JSON object
                                             // whose keys follow the XML element names. Gson then
                                             // maps those keys onto the SoapHeader model.
                                             org.json.JSONObject json_obj_xml = new XmlToJson.Builder(response_scan_xml).build().toJson();
                                             String str_json_xml = json_obj_xml.toString();
                                             See.logE("str_json_xml", "" + str_json_xml);

                                             SoapHeader dataSet = gson.fromJson(str_json_xml, SoapHeader.class);
                                             // Walks envelope, body, response, result, diffgram,
                                             // then data set. A missing level yields null and a
                                             // NullPointerException, which the outer catch handles
                                             // as a generic error, not as "code not found".
                                             NewDataSet newDataSet = dataSet.getSoapEnvelope().getSoapBody().getBindPushTransactionLogResponse().getBindPushTransactionLogResult().getDiffgrDiffgram().getNewDataSet();

                                             try {
                                                 // A null table, or an ID whose text is not an
                                                 // integer, throws here. The inner catch then reports
                                                 // the code as not found. For example, ID 42 becomes
                                                 // the string "42" and then idScan 42.
                                                 Table tableis = newDataSet.getTable();
                                                 idScan = Integer.valueOf(String.valueOf(tableis.getID()));
                                                 if (tableis.getIsActive()) {
                                                     // The loading dialog is left open on purpose,
                                                     // because the submit request continues the same
                                                     // operation.
                                                     sendScanSubmit();
                                                 } else {
                                                     pLoading.dismissDialog();
                                                     See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_code_not_found_table));
                                                     // Scanning resumes 1.5 seconds after the toast, so a
                                                     // code still in front of the camera is not decoded
                                                     // again at once.
                                                     new Handler().postDelayed(new Runnable() {
                                                         public void run() {
                                                             mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                                         }
                                                     }, 1500);
                                                 }
                                             } catch (Exception gsone) {
                                                 gsone.printStackTrace();
                                                 pLoading.dismissDialog();
                                                 See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_code_not_found_table));
                                                 new Handler().postDelayed(new Runnable() {
                                                     public void run() {
                                                         mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                                     }
                                                 }, 1500);
                                             }

                                         } catch (IOException | RuntimeException e) {
                                             e.printStackTrace();
                                             pLoading.dismissDialog();
                                             See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_something_wrong));
                                             new Handler().postDelayed(() -> {
                                                 mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                             }, 1500);
                                         }
                                     } else {
                                         // On a non-2xx status the preview resumes at once, with
                                         // no delay. The toast is skipped when isTokenExpired
                                         // returns true for the status code.
                                         mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                         pLoading.dismissDialog();
                                         if (!isTokenExpired(response.code())) {
                                             See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_something_wrong));
                                         }
                                     }
                                 }

                                 @Override
                                 public void onFailure
                                     (Call<ResponseBody> call, Throwable t) {
                                     // On a transport failure (no response at all), the error is
                                     // logged, the dialog is dismissed and scanning resumes at
                                     // once with a connection error toast.
                                     Log.e("callError1", "" + t.getMessage());
                                     Log.e("callError2", "" + t.getLocalizedMessage());
                                     pLoading.dismissDialog();
                                     mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                     See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_koneksi_error));
                                 }
                             }
        );
    }

    private void sendScanSubmit() {
        Gson gson = new Gson();
        ApiInterface client = ApiClient.getClientScanXml(this);

        // Built from idScan and the intent extras at call time. For example, idScan 42 and card
        // 123 give <id>42</id><cardno>123</cardno>. Status and isactive are fixed values.
        String header_scan_submit_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
            "  <soap:Body> \n" +
            "    <UpdatePushTransactionLog xmlns=\"http://tempuri.org/\"> \n" +
            "      <id>" + idScan + "</id> \n" +
            "      <cardno>" + cardNo + "</cardno> \n" +
            "      <claimtype>" + code_claim_type + "</claimtype> \n" +
            "      <status>Authorize</status> \n" +
            "      <isactive>true</isactive> \n" +
            "    </UpdatePushTransactionLog> \n" +
            "  </soap:Body> \n" +
            "</soap:Envelope>";

        See.logE("header_scan_submit_xml", "" + header_scan_submit_xml);

        // The operation name is passed as the first argument of scanHospitalSubmit, alongside the
        // XML body.
        String paramsScan = String.valueOf("UpdatePushTransactionLog");
        Call<ResponseBody> callResponse = client.scanHospitalSubmit(paramsScan, RequestBody.create(MediaType.parse("text/xml"), header_scan_submit_xml));
        See.logE("callResponse", "" + callResponse.request());

        callResponse.enqueue(new Callback<ResponseBody>() {
                                 @Override
                                 public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                     // The dialog opened in sendScan is closed first, so each
                                     // outcome below runs without the loading overlay.
                                     pLoading.dismissDialog();
                                     if (response.isSuccessful()) {
                                         try {
                                             String response_scan_xml = response.body().string();
                                             See.logE("response_scan_xml", response_scan_xml);
                                             // Here the builder's toString gives the JSON text
                                             // directly. It is parsed into the submit-package
                                             // SoapHeader, a different type from the bind model
                                             // with the same name.
                                             String str_json_xml = new XmlToJson.Builder(response_scan_xml).build().toString();
                                             See.logE("str_json_xml", "" + str_json_xml);

                                             com.alvilin.eBenefit.model.scan.submit.SoapHeader dataSet = gson.fromJson(str_json_xml, com.alvilin.eBenefit.model.scan.submit.SoapHeader.class);

                                             // Unboxing or walking a missing level throws a
                                             // RuntimeException, which is caught below as a
                                             // generic error.
                                             boolean UpdatePushTransactionLogResult = dataSet.getSoapEnvelope().getSoapBody().getUpdatePushTransactionLogResponse().getUpdatePushTransactionLogResult();
                                             if (UpdatePushTransactionLogResult == true) {
                                                 // On success the preview is not resumed here. It
                                                 // stays paused until the user confirms the dialog.
                                                 dialogScannerSuccess();
                                             } else {
                                                 // A false result resumes scanning after 1.5 seconds
                                                 // and shows a fixed English message rather than a
                                                 // string resource.
                                                 new Handler().postDelayed(new Runnable() {
                                                     public void run() {
                                                         mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                                     }
                                                 }, 1500);
                                                 See.toast(ScannerHospitalActivity.this, "Scan Submit Failure");
                                             }
                                         } catch (
                                             IOException | RuntimeException e) {
                                             // Parse or read errors resume the preview after the
                                             // same 1.5-second delay as a false result.
                                             e.printStackTrace();
                                             new Handler().postDelayed(() -> {
                                                 mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                             }, 1500);
                                             See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_something_wrong));
                                         }
                                     } else {
                                         pLoading.dismissDialog();
                                         // HTTP error statuses also wait 1.5 seconds before
                                         // resuming. The toast is skipped when the base class's
                                         // token check returns true.
                                         new Handler().postDelayed(() -> {
                                             mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                         }, 1500);

                                         if (!isTokenExpired(response.code())) {
                                             See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_something_wrong));
                                         }
                                     }
                                 }

                                 @Override
                                 public void onFailure
                                     (Call<ResponseBody> call, Throwable t) {
                                     // Connection failures dismiss the dialog and toast first,
                                     // then resume scanning 1.5 seconds later.
                                     pLoading.dismissDialog();
                                     See.toast(ScannerHospitalActivity.this, getResources().getString(R.string.label_koneksi_error));
                                     new Handler().postDelayed(new Runnable() {
                                         public void run() {
                                             mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                                         }
                                     }, 1500);
                                 }
                             }
        );
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back button. Returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    public void dialogScannerSuccess() {
        try {
            // The exit animation is set on the window attributes before the layout is applied. The
            // copyFrom call below keeps that setting when width and height are replaced.
            final Dialog dialog = new Dialog(this, R.style.DialogLight);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            // requestWindowFeature has to be called before setContentView, otherwise the platform
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be dismissed by back or outside taps, so the OK card is the only
            // way out, and that card also resumes scanning.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_success_scan_hospital);

            TextView tvTitle = dialog.findViewById(R.id.tv_Title);
            TextView tvContent = dialog.findViewById(R.id.tv_Content);
            TextView tvTitleCard = dialog.findViewById(R.id.tvTitleCard);
            CardView cardview = dialog.findViewById(R.id.cardview);

            tvContent.setText(getResources().getString(R.string.label_dialog_scan_success_content));
            tvTitle.setText(getResources().getString(R.string.label_dialog_scan_success_title));
            tvTitleCard.setText(getResources().getString(R.string.label_ok));

            tvTitle.setTypeface(getSEMILIGHT());
            tvContent.setTypeface(getSEMILIGHT());
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resumes the preview before opening ScanSuccessActivity, so the scanner is
                    // active again if the user comes back to this screen.
                    mScannerView.resumeCameraPreview(ScannerHospitalActivity.this);
                    dialog.dismiss();

                    Intent intent = new Intent(ScannerHospitalActivity.this, ScanSuccessActivity.class);
                    startActivity(intent);
                }
            });
            // The current attributes are copied, then the width is widened to full screen and the
            // height fits the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 700 ms, then reveals tvContentScan with a transition on lParent so the change
     * animates. If scheduling throws, the text is shown at once with no animation.
     */
    public void setAnimHeader() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    TransitionManager.beginDelayedTransition(lParent);
                    tvContentScan.setVisibility(View.VISIBLE);
                }
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
            tvContentScan.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Installs the layout's toolbar as the action bar and puts a centered custom title view with
     * the given text in place of the default title. The back indicator is then set to the blue
     * arrow.
     */
    public void initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View mCustomView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText(title);
        mTitleTextView.setTypeface(getREGUlAR());
        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Only delegates to the superclass. rBack and the up arrow both route through here, so back
     * handling has a single entry point.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

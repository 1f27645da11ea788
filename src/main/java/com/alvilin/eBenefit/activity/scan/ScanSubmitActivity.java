/*
 * Lets the user pick one of their memberships and a claim type, then, after a confirmation dialog,
 * sends a SOAP update that marks the scan whose id came in the launching intent as authorized. On
 * create, both spinners get one loading placeholder each. Then two requests run in parallel: the
 * membership list, using a JSON body with the stored email, and the claim-type list. Each
 * successful response replaces its list and rebuilds its spinner. The selected card number and
 * claim-type code are kept in fields by the spinner setup methods and listeners, and
 * sendScanSubmit reads those fields when it builds the envelope. Its XML reply is turned into JSON
 * and mapped with Gson to choose between the success screen and a toast, while a network failure
 * on either list opens a dialog that can retry that list or leave.
 */
package com.alvilin.eBenefit.activity.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.membership.DataFragmentData;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.jenis_perawatan.JenisPerawatan;
import com.alvilin.eBenefit.model.scan.submit.SoapHeader;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.transitionseverywhere.TransitionManager;
import com.tuyenmonkey.mkloader.MKLoader;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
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

public class ScanSubmitActivity extends BaseActivity {

    Loading pLoading;
    MKLoader pbLoadingCardNo, pbLoadingBenefit;

    Spinner spMember, spBenefit;
    Button btnSubmit;
    RelativeLayout lParent, rBack;
    TextView tvContentScan;
    /**
     * Index of the selected membership; reset to 0 each time the member spinner is rebuilt and
     * updated by its listener.
     */
    int position_membership_list = 0;
    /**
     * Card number written into the cardno element of the submit envelope; it follows the selected
     * membership.
     */
    String cardNo = "";

    List<DataFragmentData> dataFragmentData = new ArrayList<>();
    String memberno = "";
    String policyno = "";
    /**
     * Claim-type code written into the claimtype element; it follows the selected benefit entry.
     */
    String code_claim_type = "";
    String pno;

    /**
     * Backing list for the member spinner; the adapter is built on this same list, so listener
     * positions index straight into it.
     */
    ArrayList<Membership> dataMemberships = new ArrayList<>();
    /**
     * Scan id from the "Idscan" intent extra; it is 0 when the extra is absent, and then the
     * envelope carries an id of 0.
     */
    int idScan = 0;
    /**
     * items holds the JSON request body; createJSON must fill it before getDataMembership reads
     * it.
     */
    String extrases, items;
    ArrayList<JenisPerawatan> jenisPerawatanList = new ArrayList<>();
    String str_selected_member = "";
    String str_selected_benefit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_submit);

        idScan = getIntent().getIntExtra("Idscan", 0);
        pLoading = new Loading(this);
        tvContentScan = findViewById(R.id.tvContentScan);
        lParent = findViewById(R.id.lParent);
        pbLoadingCardNo = (MKLoader) findViewById(R.id.pbLoadingCardNo);
        pbLoadingBenefit = (MKLoader) findViewById(R.id.pbLoadingBenefit);
        spMember = findViewById(R.id.spMember);
        spBenefit = findViewById(R.id.spBenefit);
        btnSubmit = findViewById(R.id.btnSubmit);
        rBack = findViewById(R.id.rBack);

        setAnimHeader();
        // placeholder entries shown while the real lists are loading
        dataMemberships.add(new Membership(Long.valueOf(1), "", "", "", "", "", "", "", getResources().getString(R.string.label_loading_spinner_carno), "", "", "", "", "", ""));
        // setSpinnerMembership and setSpinnerJenisPerawatan read element 0 without a size check,
        // so each list needs an entry before these calls.
        setSpinnerMembership();
        jenisPerawatanList.add(new JenisPerawatan("", "", getResources().getString(R.string.label_loading_spinner_benefit)));
        setSpinnerJenisPerawatan();


        rBack.setOnClickListener((view) -> onBackPressed());
        btnSubmit.setOnClickListener((view) -> dialogConfirmation());

        // The observer is registered before the first load; any later emission reloads both lists.
        observeData();
        hitApi();
    }

    /**
     * Both requests are enqueued at once and finish in either order; each touches only its own
     * spinner and loader.
     */
    private void hitApi() {
        createJSON(pbLoadingCardNo);
        getJenisPerawatan();
    }

    private void observeData() {
        // The emitted Boolean is ignored, so both a true and a false value trigger a reload.
        viewModelBase.isRenewSuccess().observe(this, aBoolean -> {
            hitApi();
        });
    }

    /**
     * Builds a body of the form {"email": ...} from the stored email and then requests the
     * memberships. If put throws, no request is sent and the loader is left as it was.
     */
    public void createJSON(MKLoader pbLoading) {

        String a = "";

        try {
            extrases = "";
            JSONObject post_json = new JSONObject();
            post_json.put("email", DBS.with(this).getEmail());
            items = post_json.toString();
            See.logE("items Array", a + items);

            getDataMembership(pbLoading);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    private void getDataMembership(MKLoader pbLoading) {
        // The loader is shown here and hidden by setAnimGoneLoadingCard on every response or
        // failure.
        pbLoading.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        // The JSON text in items is posted with an application/json content type.
        Call<ResponseBody> call = ApiClient.getClientLippo(this).userMembershipLippo(RequestBody.create(MediaType.parse("application/json"), items));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                setAnimGoneLoadingCard();
                if (response.isSuccessful()) {
                    try {
                        // The body is expected to be a top-level JSON array; each element is
                        // mapped to a Membership with Gson.
                        String resp = response.body().string();
                        See.logE("response_membership", (resp));
                        // Clearing before parsing means the list holds only entries from this
                        // response.
                        dataMemberships.clear();
                        JSONArray mJsonArray = new JSONArray(resp);
                        // An empty array leaves the list empty and the spinner is not rebuilt;
                        // only a toast is shown.
                        if (mJsonArray.length() != 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject jsonobject = mJsonArray.getJSONObject(i);
                                Membership membNo = gson.fromJson(jsonobject.toString(), Membership.class);
                                dataMemberships.add(membNo);
                                See.logE("dataMemberships", "" + dataMemberships.size());
                            }
                            try {
                                // Rebuilding selects the first membership and copies its card,
                                // member and policy numbers into the fields. The submit button is
                                // revealed only on this non-empty path.
                                setSpinnerMembership();
                                setAnimButton();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            setAnimGoneLoadingCard();
                            Toast.makeText(ScanSubmitActivity.this, "Data Membership Empty", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setAnimGoneLoadingCard();
                    // When isTokenExpired returns true for the status code, the generic error
                    // toast is skipped.
                    if (!isTokenExpired(response.code())) {
                        See.toast(ScanSubmitActivity.this, getResources().getString(R.string.label_something_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAnimGoneLoadingCard();
                try {

                    // The "listMembership" tag tells dialogFailure which request its retry button
                    // should run again.
                    dialogFailure("listMembership");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendScanSubmit() {

        // The loading dialog is closed in every callback branch, so it never outlives the request.
        pLoading.showLoading(getResources().getString(R.string.label_loading_please_wait), false);

        Gson gson = new Gson();

        Call<ResponseBody> call;

        // A SOAP envelope is posted as text/xml, with the operation name passed as the first
        // argument. Status is fixed to Authorize and isactive to true. Only the id, card number
        // and claim type vary: with idScan 12 the body carries an id element of 12.
        Call<ResponseBody> callResponse = ApiClient.getClientScanXml(this).scanHospitalSubmit("UpdatePushTransactionLog",
                RequestBody.create(
                        MediaType.parse("text/xml"),
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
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
                                "</soap:Envelope>"));

        // Same envelope text again, built here only so it can be logged.
        String headerSubmit = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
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

        See.logE("header_scan_submit_xml", ""+headerSubmit);
        call = callResponse;
        See.logE("callResponse", ""+call.request());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        See.logE("response_scan_xml", (resp));
                        // The XML reply is converted to JSON so Gson can map it onto the
                        // SoapHeader chain of envelope, body, response and result.
                        XmlToJson xmlToJson = new XmlToJson.Builder(resp).build();

                        String json_string = xmlToJson.toString();
                        See.logE("str_json_xml", ""+json_string);

                        SoapHeader data_status = gson.fromJson(json_string, SoapHeader.class);
                        // A true result opens the success screen and false shows a toast; this
                        // activity stays on the back stack either way. A missing or unreadable
                        // result is treated as a failure.
                        boolean status = data_status.getSoapEnvelope().getSoapBody().getUpdatePushTransactionLogResponse().getUpdatePushTransactionLogResult();

                        if (status){
                            startActivity(new Intent(ScanSubmitActivity.this, ScanSuccessActivity.class));
                        }else {
                            See.toast(ScanSubmitActivity.this, "Scan Submit Failure");
                        }

                    } catch (IOException e) {
                        // If reading the body fails, no message is shown; the loading dialog is
                        // already closed.
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        See.toast(ScanSubmitActivity.this, "Scan Submit Failure");
                    }
                } else {
                    pLoading.dismissDialog();
                    if (!isTokenExpired(response.code())) {
                        See.toast(ScanSubmitActivity.this, getResources().getString(R.string.label_something_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // A transport failure shows a connection error toast and offers no retry, unlike
                // the two list loads.
                See.toast(ScanSubmitActivity.this, getResources().getString(R.string.label_koneksi_error));
            }
        });
    }



    /**
     * Rebuilds the member adapter over dataMemberships and sets the fields from element 0 right
     * away. This keeps them valid even before the spinner reports a selection.
     */
    public void setSpinnerMembership() {
        SpinnerAdapterMember adapter = new SpinnerAdapterMember(this, dataMemberships);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_scan);
        spMember.setAdapter(adapter);
        position_membership_list = 0;
        cardNo = dataMemberships.get(0).getCardNo();
        pno = dataMemberships.get(0).getPno();
        memberno = dataMemberships.get(0).getMemberno();
        policyno = dataMemberships.get(0).getPolicyNo();
        // Each selection copies that membership's card, member and policy numbers into the fields
        // that sendScanSubmit reads.
        spMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                position_membership_list = position;
                str_selected_member = dataMemberships.get(position).getMemberName();
                pno = dataMemberships.get(position).getPno();
                memberno = dataMemberships.get(position).getMemberno();
                policyno = dataMemberships.get(position).getPolicyNo();
                cardNo = dataMemberships.get(position).getCardNo();

                See.logE("str_selected_member", ""+str_selected_member);
                See.logE("cardNo", ""+cardNo);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the benefit adapter and takes the claim-type code of element 0 as the current
     * selection.
     */
    public void setSpinnerJenisPerawatan() {
        SpinnerAdapterBenefit adapter = new SpinnerAdapterBenefit(this, jenisPerawatanList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_scan);
        spBenefit.setAdapter(adapter);
        code_claim_type = jenisPerawatanList.get(0).getCode();

        spBenefit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                str_selected_benefit = jenisPerawatanList.get(position).getCode();
                // str_selected_benefit and code_claim_type both receive the code of the chosen
                // entry, not its display name.
                code_claim_type = jenisPerawatanList.get(position).getCode();

                See.logE("str_selected_benefit", ""+str_selected_benefit);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads claim types through a separate ApiClient client. The reply is a JSON object whose
     * api_status decides between reading its data array and showing its api_message.
     */
    private void getJenisPerawatan() {

        pbLoadingBenefit.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientCrocodic(this);
        Gson gson = new Gson();

        Call<ResponseBody> call = apiInterface.getListJenisPerawatan();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                setAnimGoneLoadingBenefit();
                if (response.isSuccessful()) {
                    try {

                        String resp = response.body().string();
                        JSONObject dataObject = new JSONObject(resp);
                        See.logE("response_jenis_perawatan", (resp));

                        // The list is cleared only once a non-empty data array has arrived, so any
                        // other response leaves the current entries and spinner in place.
                        String message = dataObject.getString("api_message");
                        int status = dataObject.getInt("api_status");

                        // An api_status of 1 is the only value that reads the data array; any
                        // other value shows api_message.
                        if (status == 1) {

                            JSONArray mJsonArray = dataObject.getJSONArray("data");
                            if (mJsonArray.length() != 0) {
                                jenisPerawatanList.clear();
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject jsonobject = mJsonArray.getJSONObject(i);
                                    // Each array element becomes a JenisPerawatan through Gson;
                                    // the spinner shows its name and submits its code.
                                    JenisPerawatan sso = gson.fromJson(jsonobject.toString(), JenisPerawatan.class);
                                    jenisPerawatanList.add(sso);
                                }

                                try {
                                    setSpinnerJenisPerawatan();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                setAnimGoneLoadingBenefit();
                                Toast.makeText(ScanSubmitActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            setAnimGoneLoadingBenefit();
                            See.toast(ScanSubmitActivity.this, message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setAnimGoneLoadingBenefit();
                    if (!isTokenExpired(response.code())) {
                        Toast.makeText(ScanSubmitActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAnimGoneLoadingBenefit();
                try {

                    // The "benefit" tag makes the retry button call getJenisPerawatan again.
                    dialogFailure("benefit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter for the member spinner's collapsed view, showing each membership's name in the
     * spinner_item layout with the semi-light typeface.
     */
    public class SpinnerAdapterMember extends ArrayAdapter<Membership> {
        private LayoutInflater inflater = null;
        List<Membership> spinnerItems;
        int resource;
        Context context;
        String searchText = "";

        public SpinnerAdapterMember(Context context, ArrayList<Membership> objects) {
            super(context, R.layout.spinner_item, objects);
            this.context = context;
            spinnerItems = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Copies filteredList into a new list that getView reads, and stores title in searchText
         * before notifying the spinner.
         */
        public void setFilter(List<Membership> filteredList, String title) {
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(filteredList);
            searchText = title;
            notifyDataSetChanged();
        }


        /**
         * Only the collapsed view is customised; dropdown rows come from ArrayAdapter, which uses
         * the resource given through setDropDownViewResource.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when one is passed in; a new one is inflated only when
            // convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_item, null);
            }

            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            Membership membership = spinnerItems.get(position);

            holder.textspinner.setTypeface(getSEMILIGHT());
            holder.textspinner.setText(membership.getMemberName());
            holder.textspinner.setTextColor(context.getResources().getColor(R.color.black));


            return convertView;
        }

        class ViewHolder {

            TextView textspinner;

            ViewHolder(View view) {

                textspinner = view.findViewById(R.id.textspinner);
            }
        }
    }


    /**
     * Same pattern as the member adapter, but each row shows the claim type's name.
     */
    public class SpinnerAdapterBenefit extends ArrayAdapter<JenisPerawatan> {
        private LayoutInflater inflater = null;
        List<JenisPerawatan> spinnerItems;
        int resource;
        Context context;
        String searchText = "";

        public SpinnerAdapterBenefit(Context context, ArrayList<JenisPerawatan> objects) {
            super(context, R.layout.spinner_item, objects);
            this.context = context;
            spinnerItems = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setFilter(List<JenisPerawatan> filteredList, String title) {
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(filteredList);
            searchText = title;
            notifyDataSetChanged();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_item, null);
            }

            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            JenisPerawatan jenisPerawatan = spinnerItems.get(position);

            holder.textspinner.setTypeface(getSEMILIGHT());
            holder.textspinner.setText(jenisPerawatan.getName().toString());
            holder.textspinner.setTextColor(context.getResources().getColor(R.color.black));


            return convertView;
        }

        class ViewHolder {

            TextView textspinner;

            ViewHolder(View view) {

                textspinner = view.findViewById(R.id.textspinner);
            }
        }
    }

    /**
     * Non-cancelable confirmation dialog, so it can only be closed through its two cards; the
     * confirm card closes it first and then starts sendScanSubmit.
     */
    public void dialogConfirmation() {
        Dialog pDialog = new Dialog(this, R.style.DialogLight);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dialog_scan_submit);
        pDialog.setCancelable(false);

        CardView cCancel, cSure;
        cCancel = pDialog.findViewById(R.id.cCancel);
        cSure = pDialog.findViewById(R.id.cSure);




        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.dismiss();
                sendScanSubmit();
            }
        });


        // The display size in pixels is read so that the dialog can be widened to the full screen
        // width.
        Point mPoint = new Point();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(mPoint);

        int searchWidth = mPoint.x;
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = searchWidth;
        window.setAttributes(layoutParams);
        pDialog.show();
    }

    /**
     * Posts the reveal to the main thread 700 ms later, and TransitionManager animates the change
     * inside lParent. The try covers only the scheduling step; its catch shows the text at once.
     */
    public void setAnimHeader() {
        try {
            new Handler().postDelayed(() -> {
                TransitionManager.beginDelayedTransition(lParent);
                tvContentScan.setVisibility(View.VISIBLE);
            }, 700);
        } catch (Exception e) {
            e.printStackTrace();
            tvContentScan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the benefit loader 500 ms after a response, animating the change within lParent.
     */
    public void setAnimGoneLoadingBenefit() {
        try {
            new Handler().postDelayed(() -> {
                TransitionManager.beginDelayedTransition(lParent);
                pbLoadingBenefit.setVisibility(View.GONE);
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            pbLoadingBenefit.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the card-number loader 500 ms after a response, animating the change within lParent.
     */
    public void setAnimGoneLoadingCard() {
        try {
            new Handler().postDelayed(() -> {
                TransitionManager.beginDelayedTransition(lParent);
                pbLoadingCardNo.setVisibility(View.GONE);
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            pbLoadingCardNo.setVisibility(View.GONE);
        }
    }


    /**
     * Reveals the submit button 500 ms later; it is called only after a non-empty membership list
     * has been loaded.
     */
    public void setAnimButton() {
        try {
            new Handler().postDelayed(() -> {
                TransitionManager.beginDelayedTransition(lParent);
                btnSubmit.setVisibility(View.VISIBLE);
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Network-error dialog whose retry button reruns the request named by type; the other button
     * closes the dialog and calls onBackPressed.
     */
    public void dialogFailure(String type) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tvContent = dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        // The variables are crossed over: cSure holds the view with id cCancel and cCancel holds
        // the view with id cSure. So the card with id cSure is tinted red and retries, and the
        // card with id cCancel exits.
        CardView cSure = dialog.findViewById(R.id.cCancel);
        CardView cCancel = dialog.findViewById(R.id.cSure);
        cCancel.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Full-width, content-height window, copied from the current attributes so the other
        // window settings are kept.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        cCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // retry the request that failed
                if (type.equals("listMembership")) {
                    // Retrying through createJSON rebuilds the email body before the membership
                    // request is sent again.
                    createJSON(pbLoadingCardNo);
                } else if (type.equals("benefit")) {
                    getJenisPerawatan();
                } else if (type.equals("memberNo")) {

                }
            }
        });
        dialog.show();
    }

}

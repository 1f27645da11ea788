/*
 * Lets the user pick an active member card and a care type, then opens ScannerHospitalActivity
 * with the chosen card number and claim-type code as extras. onCreate seeds each list with a
 * loading placeholder so the member spinner has a row to show at once, then hitApi starts the
 * requests. The membership chain posts the user's email, keeps active members that have a scan
 * card number, and posts those card/name pairs back to get card records. It cross-matches the
 * records with the members to build the spinner rows. The spinner listeners write the shared
 * fields cardNo, code_claim_type and membership, and the submit button reads them; each failed
 * request can be retried through dialogFailure.
 */
package com.alvilin.eBenefit.activity.scan.new_rule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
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
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.scan.jenis_perawatan.JenisPerawatan;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.transitionseverywhere.TransitionManager;
import com.tuyenmonkey.mkloader.MKLoader;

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

/**
 * Screen where the user picks a member and a care type before moving to
 * ScannerHospitalActivity. On start it runs independent network chains: membership list, then
 * card numbers for the spinner; the care types; and the "info_scan" text block.
 */
public class ScanChoiceMemberActivity extends BaseActivity {
    /**
     * Rows of spMember. Each SpinnerData carries an index (the position of the matching record in
     * cardNoList), a "name (product)" label and the member's scan card number.
     */
    ArrayList<SpinnerData> spinnerList = new ArrayList<>();
    /**
     * Card records returned by getCardNoScan. It is seeded with one placeholder so
     * setSpinnerMembership can read index 0 before any data arrives.
     */
    ArrayList<CardNo> cardNoList = new ArrayList<>();
    Spinner spMember, spBenefit;
    Button btnSubmit;
    /**
     * Position of the selected member row; reset to 0 each time the adapter is rebuilt.
     */
    int position_membership_list = 0;
    Loading pLoading;
    MKLoader pbLoadingInfoScan, pbLoadingCardNo, pbLoadingBenefit;
    /**
     * Card number sent to the scanner screen as the "cardNo" extra; it follows the selected
     * spinner row.
     */
    String cardNo = "";
    /**
     * After the membership response, holds only entries whose active status is exactly "Active"
     * and whose scan card number is non-null. Its order matters because getCardNo pairs it with
     * cardNoList by position when both lists have the same size.
     */
    ArrayList<Membership> dataMemberships = new ArrayList<>();
    ArrayList<JenisPerawatan> jenisPerawatanList = new ArrayList<>();
    /**
     * items is a shared request body: createJSON fills it with the email object and getCardNo
     * overwrites it with the card/name array, so each request must build it right before sending.
     * code_claim_type is the selected care-type code sent as an extra; str_selected_benefit gets
     * the same value but is only logged.
     */
    String items, str_selected_benefit = "", code_claim_type = "";
    String str_selected_member = "";
    TextView tvContentScan, tvInfoScan;
    RelativeLayout rBack, lParent;
    /**
     * The membership matched to the current spinner row; it stays null until a row is selected,
     * and the submit button reads its status and card number.
     */
    private Membership membership = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_submit);
        pLoading = new Loading(ScanChoiceMemberActivity.this);
        tvContentScan = findViewById(R.id.tvContentScan);
        lParent = findViewById(R.id.lParent);
        pbLoadingCardNo = findViewById(R.id.pbLoadingCardNo);
        pbLoadingBenefit = findViewById(R.id.pbLoadingBenefit);
        pbLoadingInfoScan = findViewById(R.id.pbLoadingInfoScan);
        spMember = findViewById(R.id.spMember);
        spBenefit = findViewById(R.id.spBenefit);
        btnSubmit = findViewById(R.id.btnSubmit);
        rBack = findViewById(R.id.rBack);
        tvInfoScan = findViewById(R.id.tvInfoScan);
        setAnimHeader();

        // Placeholder entry carrying the loading label; getDataMembership clears it once a
        // successful response arrives.
        dataMemberships.add(new Membership(Long.valueOf(1), "", "", "", "", "", "", "",
                getResources().getString(R.string.label_loading_spinner_carno), "", "", "", "", "", ""));

        // Placeholder card record and spinner row; setSpinnerMembership below reads
        // cardNoList.get(0), which would throw on an empty list.
        cardNoList.add(new CardNo(getResources().getString(R.string.label_loading_spinner_carno),
                getResources().getString(R.string.label_loading_spinner_carno)));
        spinnerList.add(new SpinnerData(1, getResources().getString(R.string.label_loading_spinner_carno), ""));
        setSpinnerMembership();

        // Placeholder care type. The benefit spinner gets no adapter here, so this row is only
        // shown once setSpinnerJenisPerawatan runs.
        jenisPerawatanList.add(new JenisPerawatan("", "", getResources().getString(R.string.label_loading_spinner_benefit)));

        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected member that lacks a status or a scan card number gets the validation
                // dialog instead of navigation.
                if (membership.getActiveStatus() == null || membership.getCardNoImeditapScan() == null) {
                    dialogImeditapValidation();
                    return;
                }
                // Only an exact "Active" status opens the scanner; any other status makes the
                // click do nothing.
                if (membership.getActiveStatus().equals("Active")) {
                    Intent intent = new Intent(ScanChoiceMemberActivity.this, ScannerHospitalActivity.class);
                    intent.putExtra("cardNo", cardNo);
                    intent.putExtra("code_claim_type", code_claim_type);
                    startActivity(intent);
                }
            }
        });

        // Each value emitted by isRenewSuccess reruns all three requests through hitApi, not only
        // the request that met the expired token.
        observeData();

        hitApi();
    }

    /**
     * The requests start together and do not wait on each other; each hides its own loader.
     */
    private void hitApi() {
        createJSON(pbLoadingCardNo);
        getJenisPerawatan();
        getDataInfoScan();
    }

    private void observeData() {
        viewModelBase.isRenewSuccess().observe(this, s -> {
            hitApi();
        });
    }

    /**
     * Builds {"email": ...} from the stored user email into items and only then calls
     * getDataMembership, which sends items as its body. On a JSONException the request is never
     * sent and the loader is not shown.
     */
    public void createJSON(MKLoader pb) {
        try {
            JSONObject item = new JSONObject();
            item.put("email", DBS.with(this).getEmail());

            items = item.toString();
            See.logE("items Array", "" + items);
            getDataMembership(pb);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Fetches the user's memberships, keeps the eligible ones, and hands off to getCardNo; the pb
     * loader stays visible until that chain ends or fails.
     */
    private void getDataMembership(MKLoader pb) {
        pb.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        ApiInterface ApiService = null;
        ApiService = ApiClient.getClientLippo(ScanChoiceMemberActivity.this);
        // items must already hold the email JSON, which createJSON guarantees; the JSON content
        // type is set explicitly because the body is a plain string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), items);
        Call<ResponseBody> call = ApiService.memberClaim(body);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        See.logE("response_membership", "" + string);
                        // Clearing here drops the loading placeholder even when the array below
                        // turns out to be empty.
                        dataMemberships.clear();
                        JSONArray jsonArray = new JSONArray(string);
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Membership peserta = gson.fromJson(jsonObject.toString(), Membership.class);
                                // Example: members with statuses Active, Inactive and
                                // Active-with-null-card produce a single kept entry, the first
                                // one; "active" in lower case is also dropped because equals is
                                // case-sensitive.
                                if (peserta.getActiveStatus() != null && peserta.getCardNoImeditapScan() != null) {
                                    if (peserta.getActiveStatus().equals("Active")) {
                                        dataMemberships.add(peserta);
                                    }
                                }
                            }
                            // No eligible member shows the validation dialog, but getCardNo still
                            // runs, with an empty records array.
                            if (dataMemberships.size() == 0) {
                                dialogImeditapValidation();
                            }
                            // A NullPointerException raised while getCardNo builds or sends its
                            // request is caught here so the response handler does not crash.
                            try {
                                getCardNo(pb);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty membership array leaves the placeholder row in the spinner
                            // and only hides the loader and shows a toast.
                            setAnimGoneLoadingCard();
                            Toast.makeText(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_membership_scan_empty), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        setAnimGoneLoadingCard();
                        See.toast(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setAnimGoneLoadingCard();
                        See.toast(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong));
                    }
                } else {
                    // When isTokenExpired is true for the HTTP code, the loader and toast are
                    // skipped here.
                    if (!isTokenExpired(response.code())) {
                        setAnimGoneLoadingCard();
                        See.toast(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAnimGoneLoadingCard();
                try {
                    dialogFailure("listMembership");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the eligible members as [{"cardno": ..., "name": ...}, ...] in dataMemberships order.
     * It then turns the returned card records into spinner rows that match a member on both card
     * number and name.
     */
    private void getCardNo(MKLoader pb) {
        JSONArray records = new JSONArray();
        try {
            for (int i = 0; i < dataMemberships.size(); i++) {
                JSONObject data = new JSONObject();
                data.put("cardno", dataMemberships.get(i).getCardNoImeditapScan());
                data.put("name", dataMemberships.get(i).getMemberName());
                records.put(data);
            }
            // Overwrites the email body in items; a retry of this method rebuilds it from
            // dataMemberships, so both requests never share a body.
            items = records.toString();
            Log.e("items Array", "" + items);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

        pb.setVisibility(View.VISIBLE);
        ApiInterface ApiService = null;
        ApiService = ApiClient.getClientWithHeader(ScanChoiceMemberActivity.this);
        Gson gson = new Gson();
        Call<ResponseBody> call = ApiService.getCardNoScan(items);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader hide is scheduled for every response; later calls in the same path
                // only post another identical GONE.
                setAnimGoneLoadingCard();
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonResponse = new JSONObject(string);
                        Log.e("response_scan_list", "" + string);
                        // Both lists are cleared before the status is checked, so a non-success
                        // status also leaves them empty.
                        cardNoList.clear();
                        spinnerList.clear();
                        String msg = jsonResponse.getString("api_message");
                        int sts = getInt(jsonResponse, "api_status");
                        if (sts == 1) {
                            JSONArray jsonArray = jsonResponse.getJSONArray("data");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CardNo cc = gson.fromJson(jsonObject.toString(), CardNo.class);
                                    cardNoList.add(cc);
                                }
                                // With equal sizes the pairing is positional: record i is only
                                // compared with membership i. Example: records [A, B] with members
                                // [A, B] give two rows, but members [B, A] give none, because
                                // neither pair matches.
                                if (cardNoList.size() == dataMemberships.size()) {
                                    for (int i = 0; i < cardNoList.size(); i++) {
                                        Membership membership = dataMemberships.get(i);
                                        CardNo cardNo1 = cardNoList.get(i);
                                        if (cardNo1.getCardno().equals(membership.getCardNoImeditapScan())
                                                && cardNo1.getName().equals(membership.getMemberName())) {
                                            // Card numbers that start with "800" or are empty are
                                            // left out of the spinner even when they match.
                                            if (!membership.getCardNoImeditapScan().startsWith("800")
                                                    && !membership.getCardNoImeditapScan().equals("")) {
                                                // The case-insensitive check still passes here,
                                                // because dataMemberships only holds exact "Active"
                                                // entries.
                                                if (membership.getActiveStatus().equalsIgnoreCase("ACTIVE")) {
                                                    spinnerList.add(new SpinnerData(i, membership.getMemberName() + " (" + membership.getProduct() + ")", membership.getCardNoImeditapScan()));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // With unequal sizes every record is compared against every
                                    // membership. A record matching two memberships gives two
                                    // rows, both stored with the record's index i. Example: 3
                                    // records and 2 members compare 6 pairs.
                                    for (int i = 0; i < cardNoList.size(); i++) {
                                        CardNo cardNo1 = cardNoList.get(i);
                                        for (int j = 0; j < dataMemberships.size(); j++) {
                                            Membership membership = dataMemberships.get(j);
                                            if (cardNo1.getCardno().equals(membership.getCardNoImeditapScan())
                                                    && cardNo1.getName().equals(membership.getMemberName())) {
                                                if (!membership.getCardNoImeditapScan().startsWith("800")
                                                        && !membership.getCardNoImeditapScan().equals("")) {
                                                    if (membership.getActiveStatus().equalsIgnoreCase("ACTIVE"))
                                                        spinnerList.add(new SpinnerData(i, membership.getMemberName() + " (" + membership.getProduct() + ")", membership.getCardNoImeditapScan()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // A new adapter is built over the rebuilt spinnerList, and the
                                // submit button is revealed after its delay.
                                setSpinnerMembership();
                                setAnimButton();
                            } else {
                                // An empty data array keeps the cleared lists and only shows the
                                // empty-data toast.
                                setAnimGoneLoadingCard();
                                See.toast(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_data_kosong));
                            }
                        } else {
                            setAnimGoneLoadingCard();
                            // When isRenewTokenBase accepts the response, the same request is sent
                            // again with the items built at the top of this call; otherwise the
                            // server's api_message is shown.
                            if (isRenewTokenBase(jsonResponse, ScanChoiceMemberActivity.this)) {
                                getCardNo(pb);
                            } else {
                                See.toast(ScanChoiceMemberActivity.this, msg);
                            }
                        }

                    } catch (IOException e) {
                        // Parse or read errors only print; the loader was already hidden at the
                        // start of onResponse.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The failure dialog's retry restarts from createJSON, so the whole membership
                    // chain runs again, not just this request.
                    setAnimGoneLoadingCard();
                    if (!isTokenExpired(response.code())) {
                        pb.setVisibility(View.GONE);
                        See.toast(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong));

                        try {
                            dialogFailure("listMembership");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAnimGoneLoadingCard();
                try {
                    dialogFailure("listMembership");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
    }


    /**
     * Rebuilds the member adapter over spinnerList and resets the selection state. It runs once
     * with the placeholder rows and again after each successful card lookup.
     */
    public void setSpinnerMembership() {
        SpinnerAdapterMember adapter = new SpinnerAdapterMember(ScanChoiceMemberActivity.this,
                spinnerList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_scanqr);
        spMember.setAdapter(adapter);
        position_membership_list = 0;
        // cardNo starts as the first entry of cardNoList and holds that value until the listener
        // overwrites it from the selected row.
        cardNo = cardNoList.get(position_membership_list).getCardno();

        spMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                position_membership_list = position;
                // cardNo follows the selected row's member card, and membership is the entry
                // whose card number and label match that row.
                SpinnerData selected = spinnerList.get(position);
                cardNo = selected.getMemberCard();
                See.logE("cardNo", cardNo + "");
                // Reset before the lookup so that a match from the previously selected row is
                // never kept.
                membership = null;
                for (Membership m : dataMemberships) {
                    if (m.getCardNoImeditapScan() != null && m.getCardNoImeditapScan().equals(cardNo)
                            && (m.getMemberName() + " (" + m.getProduct() + ")").equals(selected.getName())) {
                        membership = m;
                        break;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Binds jenisPerawatanList to spBenefit and preselects its first code, so submitting without
     * touching this spinner sends the first care type.
     */
    public void setSpinnerJenisPerawatan() {
        SpinnerAdapterBenefit adapter = new SpinnerAdapterBenefit(ScanChoiceMemberActivity.this,
                jenisPerawatanList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_scan);
        spBenefit.setAdapter(adapter);
        code_claim_type = jenisPerawatanList.get(0).getCode();
        spBenefit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // str_selected_benefit only feeds the log line; code_claim_type is the value that
                // is sent on.
                str_selected_benefit = jenisPerawatanList.get(position).getCode();
                code_claim_type = jenisPerawatanList.get(position).getCode();
                See.logE("str_selected_benefit", str_selected_benefit + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the care-type list for spBenefit, on start and from the retry dialog's "benefit"
     * choice. Any other caller must ensure jenisPerawatanList is not empty before
     * setSpinnerJenisPerawatan runs.
     */
    private void getJenisPerawatan() {
        pbLoadingBenefit.setVisibility(View.VISIBLE);
        ApiInterface ApiService;
        ApiService = ApiClient.getClientWithHeader(ScanChoiceMemberActivity.this);
        Gson gson = new Gson();
        Call<ResponseBody> call = ApiService.getListJenisPerawatan();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader hide is scheduled first so that every response branch hides it.
                setAnimGoneLoadingBenefit();
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonResponse = new JSONObject(string);
                        See.logE("response_jenis_perawatan", "" + string);
                        // Clearing before the status check also removes the placeholder row when
                        // the status is not 1.
                        jenisPerawatanList.clear();
                        String msg = jsonResponse.getString("api_message");
                        int sts = getInt(jsonResponse, "api_status");
                        if (sts == 1) {
                            JSONArray jsonArray = jsonResponse.getJSONArray("data");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JenisPerawatan jj = gson.fromJson(jsonObject.toString(), JenisPerawatan.class);
                                    jenisPerawatanList.add(jj);
                                }
                                // A NullPointerException from building the adapter is caught so
                                // that the list stays loaded without crashing the callback.
                                try {
                                    setSpinnerJenisPerawatan();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setAnimGoneLoadingBenefit();
                                Toast.makeText(ScanChoiceMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            setAnimGoneLoadingBenefit();
                            // A renewed token reruns this request; any other failure status shows
                            // the server's api_message.
                            if (isRenewTokenBase(jsonResponse, ScanChoiceMemberActivity.this)) {
                                getJenisPerawatan();
                            } else {
                                See.toast(ScanChoiceMemberActivity.this, msg);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setAnimGoneLoadingBenefit();
                    if (!isTokenExpired(response.code())) {
                        Toast.makeText(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setAnimGoneLoadingBenefit();
                try {
                    // The "benefit" retry reruns only this request.
                    dialogFailure("benefit");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the claim-status title entries for the stored policy number and shows the content of
     * the one named "info_scan" as HTML in tvInfoScan.
     */
    private void getDataInfoScan() {
        pbLoadingInfoScan.setVisibility(View.VISIBLE);
        // A fresh local list on each call, so retries never mix with earlier results.
        ArrayList<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();
        ApiInterface ApiService;
        ApiService = ApiClient.getClientWithHeader(ScanChoiceMemberActivity.this);
        Gson gson = new Gson();
        Call<ResponseBody> call = ApiService.userSettingClaimStatusLippo(DBS.with(this).getPolicyno());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The loader is hidden before parsing, so read or JSON errors below leave
                        // it hidden with no toast.
                        pbLoadingInfoScan.setVisibility(View.GONE);
                        String string = response.body().string();
                        JSONObject jsonResponse = new JSONObject(string);
                        Log.e("response_claimStatusTitles", "" + string);
                        claimStatusTitles.clear();
                        String msg = jsonResponse.getString("api_message");
                        int sts = getInt(jsonResponse, "api_status");
                        if (sts == 1) {
                            JSONArray jsonArray = jsonResponse.getJSONArray("data");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    ClaimStatusTitle aa = gson.fromJson(jsonObject.toString(), ClaimStatusTitle.class);
                                    claimStatusTitles.add(aa);

                                    // The scan stops at the first "info_scan" entry. Its index i
                                    // is also its position in claimStatusTitles, because one entry
                                    // is appended per iteration. If no entry has that name,
                                    // tvInfoScan and its reveal are not touched.
                                    if (aa.getName().equals("info_scan")) {
                                        Spanned contentText = Html.fromHtml(claimStatusTitles.get(i).getContent());
                                        tvInfoScan.setText(contentText);
                                        setAnimVisible(lParent, tvInfoScan, 700);
                                        break;
                                    }
                                }
                            } else {
                                Toast.makeText(ScanChoiceMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A renewed token reruns this request; otherwise the api_message is
                            // shown as a toast.
                            if (isRenewTokenBase(jsonResponse, ScanChoiceMemberActivity.this)) {
                                getDataInfoScan();
                            } else {
                                Toast.makeText(ScanChoiceMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoadingInfoScan.setVisibility(View.GONE);
                    if (!isTokenExpired(response.code())) {
                        // Non-success HTTP codes that isTokenExpired does not claim show the
                        // server-error label rather than the generic one.
                        Toast.makeText(ScanChoiceMemberActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoadingInfoScan.setVisibility(View.GONE);
                try {
                    dialogFailure("data_title");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirmation dialog that opens the scanner with the current cardNo and code_claim_type, with
     * no active-status check. It cannot be cancelled, so only its two buttons close it.
     */
    public void dialogConfirmation() {
        final Dialog pDialog = new Dialog(this, R.style.DialogLight);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dialog_scan_submit);
        pDialog.setCancelable(false);

        CardView cCancel = pDialog.findViewById(R.id.cCancel);
        CardView cSure = pDialog.findViewById(R.id.cSure);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
                Intent intent = new Intent(ScanChoiceMemberActivity.this, ScannerHospitalActivity.class);
                intent.putExtra("cardNo", cardNo);
                intent.putExtra("code_claim_type", code_claim_type);
                startActivity(intent);
            }
        });

        // The dialog width is set to the full display width read from the default display.
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);

        int width = point.x;
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = width;
        window.setAttributes(wlp);
        pDialog.show();
    }

    /**
     * Reveals the header text 700 ms after creation with an animated layout change on lParent. If
     * scheduling throws, the text is shown at once.
     */
    public void setAnimHeader() {
        try {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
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
     * The 500 ms delay lets the loader linger briefly before it fades out through the transition
     * on lParent.
     */
    public void setAnimGoneLoadingBenefit() {
        try {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(lParent);
                    pbLoadingBenefit.setVisibility(View.GONE);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            pbLoadingBenefit.setVisibility(View.GONE);
        }
    }

    /**
     * Called from several response branches, sometimes twice in one path; repeated posts only set
     * GONE again.
     */
    public void setAnimGoneLoadingCard() {
        try {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(lParent);
                    pbLoadingCardNo.setVisibility(View.GONE);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            pbLoadingCardNo.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the submit button after the member spinner has real rows.
     */
    public void setAnimButton() {
        try {
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(lParent);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network-failure dialog. Its retry button dispatches on type to rerun the request that
     * failed, and its other button leaves the screen. Each failure opens its own dialog, so two
     * failed requests show two dialogs.
     */
    public void dialogFailure(final String type) {
        final Dialog dialog = new Dialog(this);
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
                if (type.equals("listMembership")) {
                    createJSON(pbLoadingCardNo);
                } else if (type.equals("benefit")) {
                    getJenisPerawatan();
                } else if (type.equals("memberNo")) {

                } else if (type.equals("data_title")) {
                    getDataInfoScan();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the transition from BaseActivity after the activity has started to finish.
        setOveridePendingTransisi(this);

    }

    // Spinner ADAPTER
    public class SpinnerAdapterMember extends ArrayAdapter<SpinnerData> {
        int resource;
        String searchText = "";
        List<SpinnerData> spinnerItems;
        Context context;
        private LayoutInflater inflater = null;

        public SpinnerAdapterMember(Context context, ArrayList<SpinnerData> objects) {
            super(context, R.layout.spinner_dropdown_item_custom, objects);
            this.context = context;
            spinnerItems = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the rows getView reads with a copy of filteredList and records the search text,
         * then asks the spinner to redraw.
         */
        public void setFilter(List<SpinnerData> filteredList, String s) {
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(filteredList);
            searchText = s;
            notifyDataSetChanged();
        }

        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, but a new ViewHolder is made and re-tagged on every
            // call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }
            SpinnerAdapterMember.ViewHolder viewHolder = new SpinnerAdapterMember.ViewHolder(convertView);
            convertView.setTag(viewHolder);
            SpinnerData spinnerData = spinnerItems.get(position);
            viewHolder.textspinner.setTypeface(getREGUlAR());
            viewHolder.textspinner.setText(spinnerData.getName());
            viewHolder.textspinner.setTextColor(context.getResources().getColor(R.color.black));

            return convertView;
        }

        class ViewHolder {
            TextView textspinner;

            ViewHolder(View v) {
                textspinner = v.findViewById(R.id.text1);
            }
        }
    }

    /**
     * Care-type spinner adapter. It works like the member adapter but uses the spinner_item
     * layout, the textspinner view and the semi-light typeface, and shows each JenisPerawatan's
     * name.
     */
    public class SpinnerAdapterBenefit extends ArrayAdapter<JenisPerawatan> {
        int resource;
        String searchText = "";
        List<JenisPerawatan> spinnerItems;
        Context context;
        private LayoutInflater inflater = null;

        public SpinnerAdapterBenefit(Context context, ArrayList<JenisPerawatan> objects) {
            super(context, R.layout.spinner_item, objects);
            this.context = context;
            spinnerItems = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setFilter(List<JenisPerawatan> filteredList, String s) {
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(filteredList);
            searchText = s;
            notifyDataSetChanged();
        }

        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_item, null);
            }
            ScanChoiceMemberActivity.SpinnerAdapterBenefit.ViewHolder viewHolder = new ScanChoiceMemberActivity.SpinnerAdapterBenefit.ViewHolder(convertView);
            convertView.setTag(viewHolder);
            JenisPerawatan jenisPerawatan = spinnerItems.get(position);
            viewHolder.textspinner.setTypeface(getSEMILIGHT());
            // getName must not be null for any loaded item, or drawing the row throws.
            viewHolder.textspinner.setText(jenisPerawatan.getName().toString());
            viewHolder.textspinner.setTextColor(context.getResources().getColor(R.color.black));
            return convertView;
        }

        class ViewHolder {
            TextView textspinner;

            ViewHolder(View v) {
                textspinner = v.findViewById(R.id.textspinner);
            }
        }
    }

    /**
     * Non-cancelable dialog shown when no eligible member exists or when the selected member lacks
     * a status or card number. Only btnOk has a listener, so it is the only way to close the
     * dialog, and it shows the content text in bold Roboto.
     */
    public void dialogImeditapValidation() {
        final Dialog pDialog = new Dialog(this, R.style.DialogLight);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dialog_imeditap_prixa);
        pDialog.setCancelable(false);

        CardView cCancel = pDialog.findViewById(R.id.cCancel);
        CardView cSure = pDialog.findViewById(R.id.cSure);
        Button btnOk = pDialog.findViewById(R.id.btnOk);
        TextView tv_Content = pDialog.findViewById(R.id.tv_Content);

        Typeface tf = ResourcesCompat.getFont(getApplicationContext(), R.font.roboto_bold);
        tv_Content.setTypeface(tf);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
            }
        });

        // Sizes the dialog to the full display width, in the same way as dialogConfirmation.
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);

        int width = point.x;
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = width;
        window.setAttributes(wlp);
        pDialog.show();
    }
}

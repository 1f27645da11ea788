/*
 * Shows the signed-in user's membership list and, on request, a barcode dialog with one member's
 * card details, all loaded from remote APIs. onCreate reads the "from_membercard" flag and builds
 * the UI, then hitApi starts the chain. createJSON builds an email body, getData posts it and
 * parses the memberships, and getCardNo posts their card numbers and names so that initAdapter
 * binds only the memberships the server confirms. dialogBarcode saves its arguments in fields and
 * runs createJSONDetail, getDataDetail and getDataInfoCardNo in turn to fill the dialog. Every
 * request body passes through the shared items field, so each builder must run right before the
 * call that sends it; dialogFailure retries the chain named by its tag.
 */
package com.alvilin.eBenefit.activity.membership;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.membership.AdapterMembership;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.membership.DataFragmentData;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;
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
 * Extends BaseActivity, which supplies viewModelBase, the font getters, setMargins, getInt and the
 * token helpers isTokenExpired and isRenewTokenBase used throughout this class.
 */
public class MembershipActivity extends BaseActivity {

    private ImageView ivMenu;
    TextView tvTitle;

    ListView list_item;
    TextView tvInfoCardNo;
    TextView tv_Title;
    TextView tv_Name;
    TextView tvTimeUpdate;
    ProgressBar pbImage;
    ProgressBar pbName;
    ProgressBar pbTitle;
    MKLoader pbLoading;
    SpinKitView pbLoadingTime;
    MKLoader pbLoadingSomething;
    View lParentDialogBarCode;

    /**
     * items holds the JSON body of the next request; createJSON, getCardNo and createJSONDetail
     * each overwrite it just before sending.
     */
    String items, extrases;

    AdapterMembership adapterMembership;
    /**
     * Filled by getCardNo from the card-number response and cleared before each parse, so it holds
     * only the latest server answer.
     */
    ArrayList<CardNo> cardNoList = new ArrayList<>();
    List<DataFragmentData> dataFragmentData = new ArrayList<>();
    /**
     * Chosen once in onCreate from the intent extra; it picks the title and icon in initUI and is
     * passed on to every adapter.
     */
    boolean isMemberCard = false;
    LinearLayout vRefresh;
    LinearLayout lParentSomethingWrong;
    /**
     * Guards the refresh button. It is set true when a refresh starts or a non-empty list arrives,
     * and false again on an empty list or a failed parse, so taps only get through after a failed
     * or empty load.
     */
    boolean isTouchRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        // Read before initUI, because initUI branches on this flag to pick the header text and
        // icon.
        isMemberCard = getIntent().getBooleanExtra("from_membercard", false);
        initUI();
        initToolbar("");
        // The observer is registered before the first request, so a token renewal triggered by
        // that request already reruns hitApi.
        observeData();
        hitApi();
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tvTitle);
        ivMenu = findViewById(R.id.ivIconMenu);
        if (isMemberCard) {
            tvTitle.setText(getString(R.string.title_member_card));
            ivMenu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_member_card_menu_new));
        } else {
            tvTitle.setText(getString(R.string.lbl_menu_membership_handbook));
            ivMenu.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_membership_new1));
        }
        setAccessTokenExpired();
        pbLoading = (MKLoader) findViewById(R.id.pbLoading);
        list_item = (ListView) findViewById(R.id.list_item);
        pbLoadingTime = (SpinKitView) findViewById(R.id.pbLoadingTime);
        tvTimeUpdate = (TextView) findViewById(R.id.tvTimeUpdate);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);
        vRefresh = findViewById(R.id.vRefresh);
        // Refresh runs only when no refresh is pending and a mobile or Wi-Fi network reports
        // CONNECTED. With no connection the tap does nothing, and the request shows
        // pbLoadingSomething instead of the main loader.
        vRefresh.setOnClickListener(v -> {
            if (!isTouchRefresh) {
                ConnectivityManager connectivityManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = connectivityManager2.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager2.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (!((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED))) {
                } else {
                    isTouchRefresh = true;
                    createJSON(pbLoadingSomething);
                }
            }
        });
    }

    /**
     * Starts the membership chain with the main loader and, in parallel, loads the last-update
     * label for the "MEMBERSHIP & HANDBOOK" section into tvTimeUpdate.
     */
    private void hitApi() {
        createJSON(pbLoading);
        getTimeUpdate("MEMBERSHIP & HANDBOOK", pbLoadingTime, tvTimeUpdate);
    }

    private void observeData() {
        // Each successful token renewal reloads both the list and the update time, whatever value
        // the LiveData carries.
        viewModelBase.isRenewSuccess().observe(this, isRenewSuccess -> {
            hitApi();
        });
    }

    /**
     * Builds and shows the barcode dialog, then starts the detail request that fills it. The view
     * fields assigned here point into this dialog, so the async callbacks always update the most
     * recently opened one.
     */
    public void dialogBarcode(String pno, String mno, String policyno, String namemember, String mno1) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_barcode);
        // The arguments are kept in fields so a retry from dialogFailure can rebuild the same
        // detail request after this call returns.
        str_pno = pno;
        str_memberno = mno;
        str_policyno = policyno;
        str_namemember = namemember;
        strMno = mno1;
        tvInfoCardNo = dialog.findViewById(R.id.tvInfoCardNo);
        lParentDialogBarCode = dialog.findViewById(R.id.lParentDialogBarCode);
        TextView tvTab = (TextView) dialog.findViewById(R.id.tv_Tab);
        TextView tvHeader = (TextView) dialog.findViewById(R.id.tvHeader);
        tv_Name = (TextView) dialog.findViewById(R.id.tv_Name);
        tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);
        pbImage = (ProgressBar) dialog.findViewById(R.id.pbImage);
        pbName = (ProgressBar) dialog.findViewById(R.id.pbName);
        pbTitle = (ProgressBar) dialog.findViewById(R.id.pbTitle);
        tv_Name.setTypeface(getSEMILIGHT());
        tvTab.setTypeface(getSEMILIGHT());
        tvHeader.setTypeface(getBOLD());
        // The progress bars get top margins of 20, 20 and 10 while loading. getDataDetail resets
        // them to 0 once data arrives.
        setMargins(pbImage, 0, 20, 0, 0);
        setMargins(pbName, 0, 20, 0, 0);
        setMargins(pbTitle, 0, 10, 0, 0);
        // Name and card-number text stay hidden until getDataInfoCardNo gets a successful HTTP
        // response and shows them.
        tv_Name.setVisibility(View.GONE);
        tv_Title.setVisibility(View.GONE);
        createJSONDetail(pno, mno, policyno, namemember);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Builds a body of the form {"email": value} from the stored user email and sends it through
     * getData. The given loader is the one shown and hidden for the whole chain, so a refresh and
     * the first load can use different spinners.
     */
    public void createJSON(MKLoader mkLoader) {
        try {
            extrases = "";
            JSONObject dataJSONObject = new JSONObject();
            dataJSONObject.put("email", DBS.with(this).getEmail());
            items = dataJSONObject.toString();
            Log.e("items Array", "" + items);
            getData(mkLoader);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Posts the email body and parses the reply as a bare JSON array of Membership objects. A
     * non-empty array hands over to getCardNo, while an empty array, an unreadable body or a
     * non-expired HTTP error shows the not-found view and re-enables refresh.
     */
    private void getData(MKLoader mkLoader) {
        mkLoader.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        final ApiInterface apiInterface = ApiClient.getClientLippo(this);
        apiInterface.userMembershipLippo(RequestBody.create(MediaType.parse("application/json"), items)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String stream = response.body().string();
                        Log.e("response_membership", stream);
                        // Cleared before parsing, so a reload replaces the list instead of
                        // appending to it.
                        dataMemberships.clear();
                        JSONArray jsonArray = new JSONArray(stream);
                        if (jsonArray.length() != 0) {
                            isTouchRefresh = true;
                            // The loader is hidden here, but getCardNo shows it again at once, so
                            // the spinner stays up until card numbers are checked.
                            mkLoader.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Membership membership = gson.fromJson(jsonObject.toString(), Membership.class);
                                dataMemberships.add(membership);
                                Log.e("dataMemberships", "" + dataMemberships.size());
                            }
                            getCardNo(mkLoader);
                        } else {
                            setVisibleDataNotFound();
                            isTouchRefresh = false;
                            mkLoader.setVisibility(View.GONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        mkLoader.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        mkLoader.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    }
                } else if (!isTokenExpired(response.code())) {
                    isTouchRefresh = false;
                    mkLoader.setVisibility(View.GONE);
                    setVisibleDataNotFound();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mkLoader.setVisibility(View.GONE);
                try {
                    // The "Master" tag makes the retry button rerun createJSON with the main
                    // loader.
                    dialogFailure("Master");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends one {"cardno","name"} object per loaded membership, in list order, and keeps only the
     * memberships whose card number and name both match an entry in the reply. The request body is
     * rebuilt from dataMemberships on every call, so the retry after a token renewal sends the
     * same list.
     */
    private void getCardNo(MKLoader mkLoader) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int pos = 0; pos < dataMemberships.size(); pos++) {
                JSONObject dataJSObnObject = new JSONObject();
                // A JSONException while building stops the loop, and the request still goes out
                // with the items value left from the previous builder.
                dataJSObnObject.put("cardno", dataMemberships.get(pos).getCardNo());
                dataJSObnObject.put("name", dataMemberships.get(pos).getMemberName());
                jsonArray.put(dataJSObnObject);
            }

            items = jsonArray.toString();
            Log.e("items Array", "" + items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
        mkLoader.setVisibility(View.VISIBLE);
        final ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        final Gson gson = new Gson();
        apiInterface.getCardNoScan(items).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mkLoader.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    String stream = null;
                    try {
                        stream = response.body().string();
                        JSONObject mainObject = new JSONObject(stream);
                        Log.e("response_cardno_list", stream);
                        cardNoList.clear();
                        String message = mainObject.getString("api_message");
                        // An api_status of 1 means the data array is usable. Any other status
                        // either triggers a token renewal and a repeat of this request, or shows
                        // api_message as a toast.
                        if (getInt(mainObject, "api_status") == 1) {
                            JSONArray jsonArray = mainObject.getJSONArray("data");
                            if (!(jsonArray.length() == 0)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CardNo user = gson.fromJson(jsonObject.toString(), CardNo.class);
                                    cardNoList.add(user);
                                }
                                List<Membership> dataMemberships1 = new ArrayList<>();
                                // When both lists have the same length, entries are matched only
                                // by index. For example, with three memberships and three cards
                                // where card 1 has a different name, the result holds memberships
                                // 0 and 2.
                                if (cardNoList.size() == dataMemberships.size()) {
                                    for (int i = 0; i < cardNoList.size(); i++) {
                                        Membership membership = dataMemberships.get(i);
                                        CardNo cardNo = cardNoList.get(i);
                                        if (cardNo.getCardno().equals(membership.getCardNo()) && cardNo.getName().equals(membership.getMemberName())) {
                                            dataMemberships1.add(membership);
                                        }
                                    }
                                } else {
                                    // When the lengths differ, each card is checked against every
                                    // membership. For example, two cards against three memberships
                                    // means six comparisons, and a membership matched by two card
                                    // entries is added twice.
                                    for (int y = 0; y < cardNoList.size(); y++) {
                                        CardNo cardNo = cardNoList.get(y);
                                        for (int i = 0; i < dataMemberships.size(); i++) {
                                            Membership membership = dataMemberships.get(i);
                                            if (cardNo.getCardno().equals(membership.getCardNo()) && cardNo.getName().equals(membership.getMemberName())) {
                                                dataMemberships1.add(membership);
                                            }
                                        }
                                    }
                                }
                                try {
                                    // An empty filtered list still goes to the adapter and hides
                                    // the not-found view, so the screen shows an empty list rather
                                    // than the error panel.
                                    initAdapter(dataMemberships1);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                mkLoader.setVisibility(View.GONE);
                            }
                        } else {
                            mkLoader.setVisibility(View.GONE);
                            if (isRenewTokenBase(mainObject, MembershipActivity.this)) {
                                getCardNo(mkLoader);
                            } else
                                See.toast(MembershipActivity.this, message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!isTokenExpired(response.code())) {
                    mkLoader.setVisibility(View.GONE);
                    // Both an HTTP failure here and a network failure below use the
                    // "listMembership" tag, which retries from createJSON, so a retry reloads the
                    // memberships before checking card numbers again.
                    dialogFailure("listMembership");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mkLoader.setVisibility(View.GONE);
                try {
                    dialogFailure("listMembership");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter on each load instead of updating the old one, so the list always
     * reflects the latest filtered result, and hides the not-found panel.
     */
    public void initAdapter(List<Membership> membership) {

        adapterMembership = new AdapterMembership(MembershipActivity.this, membership, MembershipActivity.this, isMemberCard);
        list_item.setAdapter(adapterMembership);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Holds every membership parsed by getData. getCardNo reads it both to build its request and
     * to filter against the server reply.
     */
    List<Membership> dataMemberships = new ArrayList<>();
    /**
     * Card number of the first detail record, set in getDataDetail.
     */
    String str_cardno;
    /**
     * Set from dialogBarcode's last argument. createJSONDetail sends this field as "mno", not its
     * own mno parameter.
     */
    String strMno;
    String str_memberno;
    String str_policyno;
    String str_namemember;
    String str_pno;


    /**
     * Builds the detail body {"type":"mno","pno","mno","PolicyNo"} into items and sends it through
     * getDataDetail. The namemember argument is not part of the body; it only passes through for
     * display.
     */
    public void createJSONDetail(String pno,
                                 String mno,
                                 String policyno,
                                 String namemember) {

        try {
            extrases = "";
            JSONObject dataJSObnObject = new JSONObject();
            dataJSObnObject.put("type", "mno");
            dataJSObnObject.put("pno", pno);
            dataJSObnObject.put("mno", strMno);
            dataJSObnObject.put("PolicyNo", policyno);

            items = dataJSObnObject.toString();
            Log.e("items Array", "" + items);
            getDataDetail(namemember);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Shows the dialog's three progress bars, posts the detail body and parses a bare JSON array
     * of DataFragmentData. Only the first record is used, for both the stored card number and the
     * title line. Success continues with getDataInfoCardNo, which hides the bars.
     */
    private void getDataDetail(String namemember) {

        pbImage.setVisibility(View.VISIBLE);
        pbName.setVisibility(View.VISIBLE);
        pbTitle.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        final ApiInterface apiInterface = ApiClient.getClientLippo(this);
        apiInterface.userFragmentDataMember(RequestBody.create(MediaType.parse("application/json"), items)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String stream = response.body().string();
                        Log.e("response_datafragment", "" + stream);
                        // Cleared before parsing so index 0 always refers to the current response.
                        dataFragmentData.clear();
                        JSONArray jsonArray = new JSONArray(stream);
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataFragmentData dataFragmentData2 = gson.fromJson(jsonObject.toString(), DataFragmentData.class);
                                dataFragmentData.add(dataFragmentData2);
                                Log.e("dataFragmentData", "" + dataFragmentData.size());
                            }
                            try {
                                str_cardno = dataFragmentData.get(0).getCardNo();
                                Log.e("str_cardno", "" + str_cardno);
                                tv_Name.setText(namemember);
                                tv_Title.setText(dataFragmentData.get(0).getCardNo());

                                // Margins go back to zero once data arrives, undoing the loading
                                // offsets set in dialogBarcode.
                                setMargins(pbImage, 0, 0, 0, 0);
                                setMargins(pbName, 0, 0, 0, 0);
                                setMargins(pbTitle, 0, 0, 0, 0);

                                // A new Handler is created on each call, so removeCallbacks only
                                // affects this new Handler and not ones posted by earlier calls.
                                Handler mHandlerBarcode = new Handler();
                                mHandlerBarcode.removeCallbacks(mUpdateBarcodeRunnable);
                                mHandlerBarcode.postDelayed(mUpdateBarcodeRunnable, 500L);
                                getDataInfoCardNo();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            pbImage.setVisibility(View.GONE);
                            pbName.setVisibility(View.GONE);
                            pbTitle.setVisibility(View.GONE);
                            // An empty array hides the bars but leaves the name and title hidden,
                            // so the dialog shows no member text.
                            Toast.makeText(MembershipActivity.this, "Data Member Empty", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!isTokenExpired(response.code())) {
                    pbImage.setVisibility(View.GONE);
                    pbName.setVisibility(View.GONE);
                    pbTitle.setVisibility(View.GONE);
                    Toast.makeText(MembershipActivity.this, getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbImage.setVisibility(View.GONE);
                pbName.setVisibility(View.GONE);
                pbTitle.setVisibility(View.GONE);
                try {
                    // The "Detail" tag falls into the final else of the retry handler, which calls
                    // createJSONDetail again with the saved fields.
                    dialogFailure("Detail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the settings entries for the policy number stored in DBS, not the policy passed to
     * dialogBarcode, and puts the HTML content of the entry named "info_card_no" into
     * tvInfoCardNo. Any successful HTTP response first hides the progress bars and reveals name
     * and title, even if the body later fails to parse.
     */
    private void getDataInfoCardNo() {
        List<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();
        final ApiInterface apiInterface = ApiClient.getClientWithHeader(this);
        final Gson gson = new Gson();
        apiInterface.userSettingClaimStatusLippo(DBS.with(this).getPolicyno()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        pbImage.setVisibility(View.GONE);
                        pbName.setVisibility(View.GONE);
                        pbTitle.setVisibility(View.GONE);
                        tv_Name.setVisibility(View.VISIBLE);
                        tv_Title.setVisibility(View.VISIBLE);
                        String stream = response.body().string();
                        final JSONObject mainObject = new JSONObject(stream);
                        Log.e("response_claimStatusTitles", stream);
                        claimStatusTitles.clear();
                        final String message = mainObject.getString("api_message");
                        if (getInt(mainObject, "api_status") == 1) {
                            final JSONArray jsonArray = mainObject.getJSONArray("data");
                            if (!(jsonArray.length() == 0)) {
                                lParentSomethingWrong.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    final ClaimStatusTitle user = gson.fromJson(jsonObject.toString(), ClaimStatusTitle.class);
                                    claimStatusTitles.add(user);
                                    // Each entry is added before it is checked, so list index i is
                                    // always the current entry. For example, a match at index 2
                                    // leaves three items and get(2) returns it. The loop stops at
                                    // the first match, and if nothing matches, tvInfoCardNo keeps
                                    // its layout visibility.
                                    if (user.getName().equals("info_card_no")) {
                                        Spanned spannedText = Html.fromHtml(claimStatusTitles.get(i).getContent());
                                        tvInfoCardNo.setText(spannedText);
                                        tvInfoCardNo.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                Toast.makeText(MembershipActivity.this, getResources().getString(R.string.label_data_kosong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // After a successful token renewal this method calls itself, which
                            // repeats the request with the same stored policy number.
                            if (isRenewTokenBase(mainObject, MembershipActivity.this)) {
                                getDataInfoCardNo();
                            } else
                                Toast.makeText(MembershipActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!isTokenExpired(response.code())) {
                    pbImage.setVisibility(View.GONE);
                    pbName.setVisibility(View.GONE);
                    pbTitle.setVisibility(View.GONE);
                    Toast.makeText(MembershipActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbImage.setVisibility(View.GONE);
                pbName.setVisibility(View.GONE);
                pbTitle.setVisibility(View.GONE);
                try {
                    // The "data_title" tag makes the retry rerun the whole detail chain from
                    // createJSONDetail, not just this request.
                    dialogFailure("data_title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Runnable mUpdateBarcodeRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Shows a network-error dialog that cannot be dismissed by tapping outside or pressing back,
     * so the user must choose exit or retry. From names the failed step: "Master" and
     * "listMembership" reload the list with the main loader, and any other value, including
     * "data_title" and "Detail", rebuilds the detail request from the saved fields.
     */
    public void dialogFailure(String From) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = (TextView) dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) dialog.findViewById(R.id.cSure);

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
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit closes the dialog and then goes back through onBackPressed, which finishes
                // the screen with the custom transition.
                dialog.dismiss();
                onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (From.equals("Master")) {
                    createJSON(pbLoading);
                } else if (From.equals("data_title")) {
                    createJSONDetail(str_pno, str_memberno, str_policyno, str_namemember);
                } else if (From.equals("listMembership")) {
                    createJSON(pbLoading);
                } else {
                    createJSONDetail(str_pno, str_memberno, str_policyno, str_namemember);
                }
            }
        });

        dialog.show();
    }

    /**
     * Installs the toolbar with a centered custom title view and a blue back arrow. onCreate
     * passes an empty title, so the visible heading comes from tvTitle set in initUI.
     */
    public void initToolbar(String title) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View v = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textviewTitle = v.findViewById(R.id.actionbar_textview);
        textviewTitle.setText(title);
        textviewTitle.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Only shows the not-found view. Hiding it happens in initAdapter and in getDataInfoCardNo
     * when info data arrives.
     */
    public void setVisibleDataNotFound() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the transition applies to the finishing activity.
        setOveridePendingTransisi(this);
    }

}

/*
 * Lists member card designs fetched from the API and lets the user make one the default for the
 * card that was passed in as JSON in the "json" intent extra. onCreate parses that card, wires the
 * back and retry views, starts observing token renewal and then loads the list through
 * getMemberCardMaster. That method refills the shared listData and attaches an adapter, or shows
 * the "something wrong" panel or a retry dialog. Confirming a choice in dialogChooseMemberCard
 * calls setMemberCardDefault, which sends the card number and the chosen id. On api_status 1 it
 * returns the chosen card image with result code 4 and finishes. isTouchRefresh gates the retry
 * view between loads.
 */
package com.alvilin.eBenefit.activity.membercard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.member_card.ChooseMemberCardListAdapter;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.model.member_card.MemberCardMaster;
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

public class ChooseMemberCardActivity extends BaseActivity {
    Loading loading;
    /**
     * Parsed from the "json" extra in onCreate. setMemberCardDefault reads its card number, so it
     * must be set before any choice is confirmed.
     */
    public MemberCardList memberCard;
    RelativeLayout rBack;
    LinearLayout lHeader;

    RecyclerView rvList;

    LinearLayout vRefresh;

    /**
     * Set to true when a retry starts and after a non-empty load, so further taps on vRefresh are
     * ignored. It goes back to false on empty data, a non-1 status, parse errors and unsuccessful
     * responses that are not token expiry.
     */
    boolean isTouchRefresh = false;
    /**
     * The adapter is built around this same list instance, which every response clears and refills
     * in place.
     */
    ArrayList<MemberCardMaster> listData = new ArrayList<>();
    ChooseMemberCardListAdapter chooseMemberCardListAdapter;

    MKLoader pbLoading;

    LinearLayout lParentSomethingWrong;

    MKLoader pbLoadingSomething;

    /**
     * Read from the "product_member" extra and used here only in log output.
     */
    String productMember="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member_card);
        loading = new Loading(this);

        String str_json = getIntent().getStringExtra("json");
        memberCard = new Gson().fromJson(str_json, MemberCardList.class);

        productMember=getIntent().getStringExtra("product_member");

        Log.e("productMember",productMember);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);
        vRefresh = findViewById(R.id.vRefresh);
        pbLoading = findViewById(R.id.pbLoading);
        rBack = findViewById(R.id.rBack);
        rvList = findViewById(R.id.rvList);
        lHeader = findViewById(R.id.lHeader);

        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Entrance animations: the back button slides in from the left and the header rises from
        // below.
        setAnimationObject(AnimationUtils.loadAnimation(this, R.anim.item_animation_slide_left_1300), rBack);
        setAnimationObject(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_up), lHeader);


        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTouchRefresh) {
                    // A retry starts only when the mobile or wifi network reports CONNECTED;
                    // otherwise the tap does nothing and shows no message.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Network types 0 (mobile) and 1 (wifi) may be absent on the device
                    NetworkInfo mobileInfo = cm.getNetworkInfo(0);
                    NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        // A retry shows pbLoadingSomething, the spinner inside the error panel,
                        // and not the main pbLoading.
                        getMemberCardMaster(pbLoadingSomething);
                    }
                }
            }
        });
        // Observation is registered before the first load. Each emission of isRenewSuccess reloads
        // the list with the main spinner.
        observeData();
        hitApi();
    }

    private void hitApi(){
        getMemberCardMaster(pbLoading);
    }

    private void observeData() {
        viewModelBase.isRenewSuccess().observe(this, renew -> {
            hitApi();
        });
    }

    /**
     * The caller chooses which spinner to show. Every callback path, including network failure,
     * hides it again.
     */
    private void getMemberCardMaster(MKLoader loading){
        loading.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClientCrocodicApi(this);
        Gson gson = new Gson();
        Call<ResponseBody> call;

        call = apiService.getMemberCardListMaster();
        Log.e("productMember",""+productMember);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a raw string and parsed by hand. A malformed
                        // body throws JSONException before the list is cleared, so the old rows
                        // stay.
                        String stringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        See.logE("response_member_card_master", stringResponse);

                        // Once the body parses, the old rows are cleared and the adapter notified
                        // before the status is checked. This means an empty or failed result also
                        // empties the list on screen.
                        listData.clear();
                        if (chooseMemberCardListAdapter != null) chooseMemberCardListAdapter.notifyDataSetChanged();
                        String api_message = jsonObject.getString("api_message");
                        // api_status 1 with data fills the list. Status 1 with an empty array
                        // shows the panel and toasts api_message. Any other status shows the panel
                        // with no toast.
                        switch (jsonObject.getInt("api_status")) {
                            case 1:
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() != 0) {
                                    lParentSomethingWrong.setVisibility(View.GONE);
                                    // After a successful load this blocks the retry view until a
                                    // later load fails or comes back empty.
                                    isTouchRefresh = true;
                                    loading.setVisibility(View.GONE);
                                    for (int x = 0; x< jsonArray.length(); x++) {
                                        JSONObject jb = jsonArray.getJSONObject(x);
                                        // Each array element is turned back into a string and
                                        // parsed by Gson into a MemberCardMaster, in server order.
                                        MemberCardMaster model = gson.fromJson(jb.toString(), MemberCardMaster.class);
                                        listData.add(model);
                                    }

                                    // A NullPointerException while building or attaching the
                                    // adapter is logged, and the rows already in listData are
                                    // kept.
                                    try {
                                        initAdapter();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    setVisibleDataNotFound();
                                    isTouchRefresh = false;
                                    loading.setVisibility(View.GONE);
                                    Toast.makeText(ChooseMemberCardActivity.this, api_message, Toast.LENGTH_SHORT).show();
                                }
                                break;

                            default:
                                isTouchRefresh = false;
                                loading.setVisibility(View.GONE);
                                setVisibleDataNotFound();
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        loading.setVisibility(View.GONE);
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.setVisibility(View.GONE);
                        isTouchRefresh = false;
                        setVisibleDataNotFound();
                    }
                } else {
                    loading.setVisibility(View.GONE);
                    // When isTokenExpired returns true for the HTTP code, the panel, the flag
                    // reset and the toast are all skipped.
                    if (!isTokenExpired(response.code())) {
                        setVisibleDataNotFound();
                        isTouchRefresh = false;
                        Toast.makeText(ChooseMemberCardActivity.this,getResources().getString(R.string.label_something_wrong) , Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.setVisibility(View.GONE);
                // Any exception while building or showing the retry dialog is caught and logged,
                // and the spinner is already hidden.
                try {
                    dialogFailure();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void initAdapter() {
        // A new adapter is attached on each successful load. It wraps the same listData instance,
        // so later clear() and notify calls on the old adapter still refer to this list.
        chooseMemberCardListAdapter = new ChooseMemberCardListAdapter(this, listData, this);
        rvList.setAdapter(chooseMemberCardListAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
    }

    /**
     * This confirmation cannot be cancelled: Cancel only dismisses it, and Sure dismisses it and
     * then sends the chosen card to setMemberCardDefault. The title and body keep whatever text
     * the layout defines.
     */
    public void dialogChooseMemberCard(MemberCardMaster card) {
        Dialog dialog = new Dialog(this, R.style.DialogLight);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_choose_member_card);

        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextView tvContent = dialog.findViewById(R.id.tvContent);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final TextView tvSure = dialog.findViewById(R.id.tvSure);
        final CardView cvCancel = dialog.findViewById(R.id.cvCancel);
        final CardView cvSure = dialog.findViewById(R.id.cvSure);

        tvTitle.setTypeface(getSEMILIGHT());
        tvContent.setTypeface(getSEMILIGHT());
        tvCancel.setTypeface(getSEMILIGHT());
        tvSure.setTypeface(getSEMILIGHT());

        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setMemberCardDefault(card);
            }
        });
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    public void setMemberCardDefault(MemberCardMaster card_select) {
        // A loading dialog is shown until the request finishes, and every callback path dismisses
        // it.
        loading.showLoading(getResources().getString(R.string.label_harap_tunggu),false);

        ApiInterface apiService = ApiClient.getClientCrocodicApi(this);
        final Gson gson = new Gson();

        // Spaces are removed from the card number, so "1234 5678 9012" is sent as "123456789012".
        // A non-numeric card id makes Integer.parseInt throw before any request is made.
        String str_member_card_no = memberCard.getCardNo().replace(" ", "");
        int id_card = Integer.parseInt(card_select.getId());

        Call<ResponseBody> call = apiService.setMemberCardDefault(str_member_card_no, id_card);
        See.logE("str_member_card_no",  "" + str_member_card_no);
        See.logE("id_card",  "" + id_card);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String stringResponse = response.body().string();
                        JSONObject jObj = new JSONObject(stringResponse);
                        See.logE("response_choose_member_data", stringResponse);

                        String api_message = jObj.getString("api_message");
                        switch (jObj.getInt("api_status")) {
                            case 1:
                                // The launching screen must match result code 4 and the
                                // "member_card_image_update" extra, which holds the chosen card's
                                // getCard() value.
                                Intent intentResultMemberCardList = new Intent();
                                intentResultMemberCardList.putExtra("member_card_image_update", card_select.getCard());
                                setResult(4, intentResultMemberCardList);
                                finish();
                                break;

                            default:
                                // A status other than 1 keeps the user on this screen and toasts
                                // the server's api_message.
                                See.toast(ChooseMemberCardActivity.this, api_message);
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ChooseMemberCardActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ChooseMemberCardActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loading.dismissDialog();
                    if (!isTokenExpired(response.code())) {
                        Toast.makeText(ChooseMemberCardActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismissDialog();
                // A transport failure here only shows a connection-error toast, with no retry
                // dialog as there is for the list load.
                See.toast(ChooseMemberCardActivity.this, getResources().getString(R.string.label_koneksi_error));
            }
        });
    }

    /**
     * Reuses the dialog_quiz layout as a network-error prompt that cannot be cancelled. Retry
     * reloads the list with the main spinner, and Exit dismisses and goes back.
     */
    public void dialogFailure(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        final TextView tvContent = dialog.findViewById(R.id.tv_Content);
        final TextView tvTitle =  dialog.findViewById(R.id.tv_Title);
        final TextView tvCancel =  dialog.findViewById(R.id.tv_Cancel);
        final TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        final CardView cSure =  dialog.findViewById(R.id.cSure);

        // The retry card is colored red through Resources.getColor, which takes no theme, so the
        // color is not themed.
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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
                getMemberCardMaster(pbLoading);
            }
        });
        dialog.show();
    }

    /**
     * This only shows the panel. It is hidden again only by a successful load that has data.
     */
    public void setVisibleDataNotFound() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() finishes the activity, so the BaseActivity transition
        // applies to the closing animation.
        setOveridePendingTransisi(this);
    }
}

/*
 * Loads the signed-in user's member cards from the server and shows them in a list, with a loading
 * indicator, an error panel and retry paths. onCreate binds the views, attaches an empty adapter
 * over listData and starts the first fetch with the main loader. getMemberCard hides the list,
 * calls the API with the stored email, and on a reply either refills listData and rebuilds the
 * adapter or shows the error panel. A refresh view, the failure dialog's retry button and a
 * matching activity result each start getMemberCard again. isTouchRefresh decides whether taps on
 * the refresh view are acted on.
 */
package com.alvilin.eBenefit.activity.membercard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.alvilin.eBenefit.adapter.member_card.MemberCardListAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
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

public class MemberCardActivity extends BaseActivity {
    RelativeLayout rBack;
    MKLoader pbLoading, pbLoadingSomething;
    RecyclerView rvList;
    LinearLayout lHeader;
    LinearLayout lParentSomethingWrong, vRefresh;
    /**
     * While true, taps on vRefresh do nothing. It is set before a refresh fetch and after a
     * non-empty load, and cleared on an empty list, a non-1 status, a read or parse error, or an
     * HTTP error; onFailure leaves it as it is.
     */
    boolean isTouchRefresh = false;
    /**
     * The adapter is built over this same list, and getMemberCard clears and refills it in place.
     */
    ArrayList<MemberCardList> listData = new ArrayList<>();
    MemberCardListAdapter memberCardListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card);

        lParentSomethingWrong   = (LinearLayout) findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething      = (MKLoader) findViewById(R.id.pbLoadingSomething);
        vRefresh                = (LinearLayout) findViewById(R.id.vRefresh);
        pbLoading = (MKLoader)findViewById(R.id.pbLoading);
        rBack = (RelativeLayout)findViewById(R.id.rBack);
        rvList  = (RecyclerView) findViewById(R.id.rvList);
        lHeader = (LinearLayout)findViewById(R.id.lHeader);

        // This must run before the first fetch, because onResponse calls notifyDataSetChanged on
        // memberCardListAdapter.
        initAdapter();

        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Animation rb = AnimationUtils.loadAnimation(this,R.anim.item_animation_slide_left_1300);
        setAnimationObject(rb, rBack);

        Animation lh = AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_up);
        setAnimationObject(lh, lHeader);

        getMemberCard(pbLoading);

        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouchRefresh == false){
                    ConnectivityManager connec =(ConnectivityManager)getSystemService(MemberCardActivity.this.CONNECTIVITY_SERVICE);
                    // Devices without a mobile radio (or Wi-Fi) report no info for that network type
                    NetworkInfo mobileInfo = connec.getNetworkInfo(0);
                    NetworkInfo wifiInfo = connec.getNetworkInfo(1);
                    // A fetch starts only if the mobile or Wi-Fi network reports CONNECTED;
                    // otherwise the tap is ignored with no message.
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)){
                        // Set before the request so further taps are ignored while this fetch is
                        // in flight.
                        isTouchRefresh = true;
                        getMemberCard(pbLoadingSomething);
                    }
                }
            }
        });
    }

    /**
     * The parameter hides the pbLoading field, so the callbacks hide whichever loader the caller
     * passed: the main one for the first load and retries, pbLoadingSomething for refresh taps.
     */
    private void getMemberCard(MKLoader pbLoading) {
        rvList.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClientCrocodicApi(MemberCardActivity.this);
        Gson gson = new Gson();
        Call<ResponseBody> call = apiService.getMemberCardList(DBS.with(MemberCardActivity.this).getEmail());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The list is made visible on every reply, including error replies; only onFailure
                // leaves it hidden.
                rvList.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    try {

                        // The whole body is read as one string; a read error throws IOException,
                        // handled by the catch below.
                        String responses = response.body().string();

                        JSONObject obj = new JSONObject(responses);
                        See.logE("response_member_card", responses);
                        // Old cards are dropped before the status is checked, so an error reply
                        // with valid JSON leaves an empty list rather than stale cards.
                        listData.clear();
                        memberCardListAdapter.notifyDataSetChanged();
                        // A missing api_message or api_status key throws JSONException and ends in
                        // the error panel.
                        String api_message = obj.getString("api_message");
                        int api_status = obj.getInt("api_status");
                        // Only status 1 is treated as success; any other value shows the error
                        // panel without a toast.
                        if (api_status == 1) {
                            JSONArray arrData = obj.getJSONArray("data");
                            if (arrData.length() != 0) {
                                lParentSomethingWrong.setVisibility(View.GONE);
                                isTouchRefresh = true;
                                pbLoading.setVisibility(View.GONE);
                                for (int i = 0; i < arrData.length(); i++) {
                                    JSONObject itemObj = arrData.getJSONObject(i);
                                    // Each element is written back to text and mapped by Gson, so
                                    // an array of three objects appends three items in server
                                    // order.
                                    MemberCardList item = gson.fromJson(itemObj.toString(), MemberCardList.class);
                                    listData.add(item);
                                }

                                try {
                                    // A new adapter is built over the refilled listData rather
                                    // than notifying the current one.
                                    initAdapter();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty array counts as no data: the error panel is shown and
                                // the server's api_message is toasted.
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pbLoading.setVisibility(View.GONE);
                                Toast.makeText(MemberCardActivity.this, api_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            isTouchRefresh = false;
                            pbLoading.setVisibility(View.GONE);
                            setVisibleDataNotFound();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx HTTP reply shows the error panel and a generic string resource as
                    // a toast.
                    setVisibleDataNotFound();
                    isTouchRefresh = false;
                    pbLoading.setVisibility(View.GONE);
                    Toast.makeText(MemberCardActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the other error paths, this does not touch isTouchRefresh or the error
                // panel; recovery goes through the dialog.
                pbLoading.setVisibility(View.GONE);
                try {
                    // Any exception from building or showing the dialog is printed and swallowed,
                    // so a failed dialog leaves only the hidden loader.
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs once at creation and again after each non-empty load, each time replacing the adapter
     * and layout manager.
     */
    public void initAdapter() {
        memberCardListAdapter   = new MemberCardListAdapter(MemberCardActivity.this, listData, MemberCardActivity.this);
        rvList.setAdapter(memberCardListAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(MemberCardActivity.this));
        // Nested scrolling is turned off, so the list does not pass nested scroll events to its
        // parents.
        rvList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded with the main loader only for this exact request and result code
        // pair; all other results are ignored.
        if (requestCode == 5 && resultCode == 4){
            getMemberCard(pbLoading);
        }
    }

    /**
     * The dialog cannot be cancelled, so its two buttons are the only ways out: one dismisses it
     * and leaves the activity, the other dismisses it and retries the fetch.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tv_Title   = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel  = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure    = (TextView) dialog.findViewById(R.id.tv_Sure);
        CardView cCancel    = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cSure      = (CardView) dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());


        // The window's current attributes are copied first, so only the width and height change,
        // making the dialog span the screen width.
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
                // The retry passes the pbLoading field, so it always uses the main loader, even if
                // the failed fetch came from a refresh tap.
                getMemberCard(pbLoading);
            }
        });

        dialog.show();
    }

    /**
     * Only shows the panel; the one place that hides it again is a non-empty load in
     * getMemberCard.
     */
    public void setVisibleDataNotFound(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the transition is applied as the activity finishes.
        setOveridePendingTransisi(this);
    }
}

/*
 * Lists a member's benefits in an expandable list inside a TabActivity tab. createJSON serializes
 * pno, memberno and policyno from the host's datamembership into items, and getData posts them
 * through ApiClient. A non-empty JSON array response is parsed with Gson into fragmentBenefits and
 * handed to a new AdapterFragmentBenefit. Requests run at view creation, on taps of the refresh
 * view, on the retry button of the network-failure dialog, and each time the host view model's
 * isRenewSuccess LiveData emits. Error statuses go to tabActivity.isTokenExpired first, and the
 * error layout and toast appear only when it returns false.
 */
package com.alvilin.eBenefit.activity.membership.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.adapter.membership.AdapterFragmentBenefit;
import com.alvilin.eBenefit.model.membership.DataFragmentBenefit;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.ExpandListView;
import com.alvilin.eBenefit.util.Loading;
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

public class Benefit_Fragment extends Fragment {
    LinearLayout lParentSomethingWrong,vRefresh;
    MKLoader pbLoadingSomething;
    public TabActivity tabActivity;
    ExpandListView list_item;
    AdapterFragmentBenefit adapterFragmentBenefit;
    /**
     * This same list instance is passed to every new adapter and is cleared at the start of each
     * successful parse.
     */
    List<DataFragmentBenefit> fragmentBenefits = new ArrayList<>();
    String items,extrases;
    Loading pLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benefit, container, false);
        list_item=(ExpandListView) view.findViewById(R.id.list_item);
        pLoading = new Loading(getActivity());
        // The host must be a TabActivity; its datamembership, viewModelBase and fonts are all read
        // later.
        tabActivity = (TabActivity) getActivity();
        lParentSomethingWrong = (LinearLayout) view.findViewById(R.id.lParentSomethingWrong);
        vRefresh = (LinearLayout) view.findViewById(R.id.vRefresh);
        pbLoadingSomething = (MKLoader) view.findViewById(R.id.pbLoadingSomething);
        vRefresh.setOnClickListener(v -> createJSON());
        // The observer is registered before the first request; if the LiveData already holds a
        // value it fires at once, so creation can send a second request next to the one from
        // hitApi.
        observeData();
        hitApi();
        return view;
    }

    private void hitApi() {
        createJSON();
    }

    private void observeData() {
        // Observation is tied to the view's lifecycle, so it stops when the view is destroyed; any
        // emitted value, true or false, triggers a reload because isSuccess is not checked.
        tabActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), isSuccess -> {
                    hitApi();
        });
    }


    /**
     * Builds a body such as {"pno":…,"memberno":…,"policyno":…}; on JSONException the error is
     * logged and no request is sent.
     */
    public void createJSON() {
        try {
            extrases = "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pno",tabActivity.datamembership.getPno());
            jsonObject.put("memberno",tabActivity.datamembership.getMemberno());
            jsonObject.put("policyno",tabActivity.datamembership.getPolicyNo());
            items = jsonObject.toString();
            Log.e("items Array",""+items);
            // getData sends items, so it must run only after items is assigned above.
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage().toString());
        }
    }

    /**
     * Shows the loading dialog, posts items, and in each callback branch dismisses it before
     * choosing the list, the error layout with a toast, or the failure dialog.
     */
    private void getData() {
        pLoading.showLoading("Loading" , false);
        final Gson gson =  new Gson();
        Call<ResponseBody> postData = ApiClient.getClientLippo(getActivity()).userFragmentDataBenefit(RequestBody.create(MediaType.parse("application/json"), items));
        postData.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try
                    {
                        // string() consumes the body, so it is read once and kept in output.
                        String output = response.body().string();
                        Log.e("response_benefit", ""+output);
                        // Clearing first keeps a reload from duplicating entries from the previous
                        // response.
                        fragmentBenefits.clear();
                        JSONArray array = new JSONArray(output);
                        // An empty array is reported as missing member data through the error
                        // layout and a toast.
                        if (array.length() !=0 ){
                            pLoading.dismissDialog();
                            for (int i =0;i < array.length();i++)
                            {
                                JSONObject object = array.getJSONObject(i);
                                DataFragmentBenefit dataFragmentBenefit =  gson.fromJson(object.toString(),DataFragmentBenefit.class);
                                fragmentBenefits.add(dataFragmentBenefit);
                                Log.e("fragmentBenefits",""+fragmentBenefits.size());
                            }

                            try {
                                // A NullPointerException while building the adapter is only
                                // printed, leaving the list as it was.
                                initAdapter(fragmentBenefits);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else  {
                            setVisibilitySomethingWrong();
                            pLoading.dismissDialog();
                            Toast.makeText(getActivity(),"Data Member Empty",Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        setVisibilitySomethingWrong();
                        Toast.makeText(getActivity(),"Something Wrong,Please Try Again",Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        setVisibilitySomethingWrong();
                        Toast.makeText(getActivity(),"Something Wrong,Please Try Again",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    pLoading.dismissDialog();
                    // For statuses the host treats as an expired token, the fragment only
                    // dismisses the loading dialog and shows no error itself.
                    if (!tabActivity.isTokenExpired(response.code())) {
                        setVisibilitySomethingWrong();
                        Toast.makeText(getActivity(),"Something Wrong,Please Try Again",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // getResources throws IllegalStateException once the fragment is detached; any
                // exception here is printed and no dialog is shown.
                try {
                    dialogFailure();
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new adapter is built on every load and receives this fragment as well as the list.
     */
    public void initAdapter(List<DataFragmentBenefit> dataCategorieHeaders) {
        adapterFragmentBenefit = new AdapterFragmentBenefit(getActivity(),dataCategorieHeaders,this);
        // setExpanded is called before setAdapter so the list is configured when its rows are
        // first laid out.
        list_item.setExpanded(true);
        list_item.setAdapter(adapterFragmentBenefit);
    }

    /**
     * Hides the error layout; this fragment has no separate content container to show.
     */
    public void setVisibilityParent() {
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibilitySomethingWrong() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a full-width, title-less, non-cancelable dialog; the cancel card leaves through
     * tabActivity.onBackPressed and the confirm card calls createJSON again.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tvTitle.setTypeface(tabActivity.getBOLD());
        tvSure.setTypeface(tabActivity.getREGUlAR());
        tvContent.setTypeface(tabActivity.getREGUlAR());
        tvCancel.setTypeface(tabActivity.getREGUlAR());

        // The current window attributes are copied first so that only the width and height are
        // overridden.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tabActivity.onBackPressed();
            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createJSON();
            }
        });
        dialog.show();
    }


    /**
     * Takes no arguments; all request data comes from the host activity.
     */
    public static Benefit_Fragment newInstance() {
        return new Benefit_Fragment();
    }
}

/*
 * Loads and shows one member's details on a membership tab. When the view is created, and each
 * time the host activity's renewal flag emits, createJSON builds a JSON request from the host
 * TabActivity's membership data and stores it in items. getData then posts items through ApiClient
 * and parses the JSON array reply into DataFragmentData objects with Gson, and setData fills the
 * text views from the first one. The view switches between the master panel and an error panel,
 * and a transport failure opens a dialog offering retry or exit. The host must be a TabActivity
 * whose datamembership is set before the view is created, because both the cast and the request
 * depend on it.
 */
package com.alvilin.eBenefit.activity.membership.fragment;

import android.app.Dialog;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.model.membership.DataFragmentData;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.Loading;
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
 * Keeps the last reply in dataFragmentData and holds the pending request body in items between
 * createJSON and getData.
 */
public class Data_Fragment extends Fragment {

    /**
     * Filled by setData from the first record of the latest reply.
     */
    TextView tvCardNo, tvJenis, tvBirthDate, tvMemberStatus, tvMaritalStatus, tvMemberName,tvEmployee,tvMemberNo,tv_Policy,tv_Company;
    TabActivity tabActivity;
    String extrases, items;
    Loading pLoading;
    LinearLayout lParentSomethingWrong, lParentMaster,vRefresh;
    MKLoader pbLoadingSomething;

    /**
     * Cleared and refilled on every successful reply, so records from an earlier request never mix
     * with a newer one.
     */
    List<DataFragmentData> dataFragmentData = new ArrayList<>();

    public Data_Fragment() {
    }

    /**
     * The order matters: pLoading and tabActivity must be assigned before hitApi, since getData
     * uses both at once. The refresh listener set in initUI only reads them on a later click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_data_membership, container, false);
        initUI(views);
        pLoading = new Loading(getActivity());
        tabActivity = (TabActivity) getActivity();
        hitApi();
        observeData();
        return views;
    }

    private void initUI(View views) {
        tv_Policy = views.findViewById(R.id.tv_Policy);
        tv_Company = views.findViewById(R.id.tv_Company);
        tvMemberNo = views.findViewById(R.id.tvMemberNo);
        tvEmployee = views.findViewById(R.id.tvEmployee);
        tvMemberName = views.findViewById(R.id.tvMemberName);
        tvMaritalStatus = views.findViewById(R.id.tvMaritalStatus);
        tvMemberStatus = views.findViewById(R.id.tvMemberStatus);
        tvBirthDate = views.findViewById(R.id.tvBirthDate);
        tvJenis = views.findViewById(R.id.tvJenis);
        tvCardNo = views.findViewById(R.id.tvCardNo);
        lParentSomethingWrong = views.findViewById(R.id.lParentSomethingWrong);
        lParentMaster = views.findViewById(R.id.lParentMaster);
        vRefresh = views.findViewById(R.id.vRefresh);
        pbLoadingSomething = views.findViewById(R.id.pbLoadingSomething);
        // Tapping refresh reruns the whole request from createJSON, so any change in the host's
        // membership data is picked up.
        vRefresh.setOnClickListener(view -> createJSON());
    }

    private void hitApi() {
        createJSON();
    }

    private void observeData() {
        // Bound to the view's lifecycle owner, so the observer stops when this view is destroyed.
        // Every emitted value, true or false, triggers a reload.
        tabActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), aBoolean -> hitApi());
    }

    public void createJSON() {

        try {
            extrases = "";
            // Example body: {"type":"mno","pno":<pno>,"mno":<mno>,"PolicyNo":<policy no>}, with
            // all values taken from the host's datamembership.
            JSONObject object = new JSONObject();
            object.put("type", "mno");
            object.put("pno", tabActivity.datamembership.getPno());
            object.put("mno", tabActivity.datamembership.getMno());
            object.put("PolicyNo", tabActivity.datamembership.getPolicyNo());

            items = object.toString();
            Log.e("items Array", "" + items);
            // getData runs only after the body is built. On a JSONException no request is sent and
            // no loading dialog appears.
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    private void getData() {
        pLoading.showLoading("Loading", false);
        Gson gson = new Gson();
        // The body is posted as application/json. On Android, Retrofit delivers these callbacks on
        // the main thread, so the views can be changed directly.
        ApiClient.getClientLippo(getActivity()).userFragmentDataMember(RequestBody.create(MediaType.parse("application/json"), items)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so the raw text is kept in data
                        // for logging and parsing.
                        String data = response.body().string();
                        Log.e("response_datafragment", "" + data);

                        dataFragmentData.clear();
                        JSONArray jsonArray = new JSONArray(data);

                        // An empty array, such as "[]", is treated as no member found and shows
                        // the error panel instead of blank fields.
                        if (jsonArray.length() != 0) {
                            setVisibilityParent();
                            pLoading.dismissDialog();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each element is turned back into text and mapped by Gson, so
                                // fields missing from the reply stay null in the model.
                                DataFragmentData mmodel = gson.fromJson(object.toString(), DataFragmentData.class);
                                dataFragmentData.add(mmodel);
                                See.logE("dataFragmentData", "" + dataFragmentData.size());
                            }

                            // If setData throws a NullPointerException, it is logged and
                            // swallowed, and the master panel stays visible with whatever fields
                            // were already set.
                            try {
                                setData();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            setVisibilitySomethingWrong();
                            pLoading.dismissDialog();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        setVisibilitySomethingWrong();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        setVisibilitySomethingWrong();
                    }
                } else {
                    pLoading.dismissDialog();
                    // When the host reports the status code as an expired token, the error panel
                    // is not shown and that case is left to the activity.
                    if (!tabActivity.isTokenExpired(response.code())) {
                        setVisibilitySomethingWrong();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached only when no HTTP response arrives. Any exception while building the
                // dialog is caught so the callback cannot crash the app.
                pLoading.dismissDialog();
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads only index 0, so callers must make sure the list is non-empty. A null card number
     * leaves the card field's earlier text in place.
     */
    public void setData(){
        tv_Policy.setText(dataFragmentData.get(0).getPolicyNo());
        tv_Company.setText(dataFragmentData.get(0).getCompany());

        tvMemberNo.setText(dataFragmentData.get(0).getMemberNo());
        tvEmployee.setText(dataFragmentData.get(0).getEmpID());
        tvMemberName.setText(dataFragmentData.get(0).getName());
        tvJenis.setText(dataFragmentData.get(0).getSex());
        tvMaritalStatus.setText(dataFragmentData.get(0).getMaritalStatus());
        tvMemberStatus.setText(dataFragmentData.get(0).getMemberStatus());
        tvBirthDate.setText(dataFragmentData.get(0).getBirthDate());

        if(dataFragmentData.get(0).getCardNo() != null){
            tvCardNo.setText(dataFragmentData.get(0).getCardNo());
        }
    }

    /**
     * The master panel and the error panel are shown in turn, never both, and
     * setVisibilitySomethingWrong below is its mirror.
     */
    public void setVisibilityParent() {
        lParentMaster.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);

    }

    public void setVisibilitySomethingWrong() {
        lParentMaster.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }


    /**
     * The dialog cannot be cancelled, so only its two buttons close it.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tvContent = dialog.findViewById(R.id.tv_Content);
        final TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        final TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        final CardView cardCancel = dialog.findViewById(R.id.cCancel);
        final CardView cardSure = dialog.findViewById(R.id.cSure);

        // The confirm button is styled as the retry action, and both texts and typefaces come from
        // resources and the host activity.
        cardSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(tabActivity.getBOLD());
        tvSure.setTypeface(tabActivity.getREGUlAR());
        tvContent.setTypeface(tabActivity.getREGUlAR());
        tvCancel.setTypeface(tabActivity.getREGUlAR());

        // The window's current attributes are copied first, so only the width and height change.
        // The dialog spans the full screen width and is only as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit dismisses the dialog and then sends a back press to the host activity,
                // leaving the screen.
                tabActivity.onBackPressed();
            }
        });
        cardSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry starts a fresh request from createJSON, which shows the loading dialog
                // again.
                createJSON();
            }
        });

        dialog.show();
    }


    /**
     * Takes no arguments, because all input comes from the host TabActivity at view creation.
     */
    public static Data_Fragment newInstance() {
        return new Data_Fragment();
    }

}

/*
 * Shows a member's bank account name, bank and account number in a tab hosted by TabActivity. On
 * view creation and on each retry, createJSON builds a JSON body from the host's datamembership,
 * stores it in items and calls getData, which posts it asynchronously through ApiClient. A
 * non-empty JSON array response is parsed with Gson into dataFragmentAccounts, and setData fills
 * the three text views from its first entry. An empty array, an error status or a parse error
 * swaps the content layout for the error layout, whose refresh view re-runs createJSON. A network
 * failure opens a dialog offering a retry or leaving through the activity's back action.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.model.membership.DataFragmentAccount;
import com.alvilin.eBenefit.service.ApiClient;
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

public class Account_Fragment extends Fragment {
    TextView tvName,tvAccountnumber,tvBank;
    TabActivity tabActivity;
    /**
     * Filled again on each successful response; only index 0 is ever displayed.
     */
    List<DataFragmentAccount> dataFragmentAccounts = new ArrayList<>();
    Loading pLoading;
    /**
     * items holds the serialized request body that createJSON writes and getData sends, so it is
     * only valid after a successful createJSON.
     */
    String extrases,items;
    LinearLayout lParentSomethingWrong,vRefresh,lParentMaster;
    MKLoader pbLoadingSomething;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_membership, container, false);
        tvAccountnumber =(TextView) view.findViewById(R.id.tvAccountnumber);
        tvBank =(TextView) view.findViewById(R.id.tvBank);
        tvName =(TextView) view.findViewById(R.id.tvName);
        // The host must be a TabActivity or this cast throws; the request fields and the dialog
        // fonts are read from it later.
        tabActivity = (TabActivity) getActivity();
        pLoading = new Loading(getActivity());
        lParentSomethingWrong = (LinearLayout) view.findViewById(R.id.lParentSomethingWrong);
        lParentMaster = (LinearLayout) view.findViewById(R.id.lParentMaster);
        vRefresh = (LinearLayout) view.findViewById(R.id.vRefresh);
        pbLoadingSomething = (MKLoader) view.findViewById(R.id.pbLoadingSomething);
        // Tapping the refresh view in the error layout repeats the whole build-and-send sequence.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createJSON();
            }
        });
        // The first request starts during view creation, so the host's datamembership must already
        // be set when this fragment is created.
        createJSON();
        return view;
    }

    /**
     * Builds a body such as {"pno":…,"empid":…,"policyno":…}; if put throws JSONException, the
     * error is logged and no request is sent.
     */
    public void createJSON() {
        try {
            extrases = "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pno",tabActivity.datamembership.getPno());
            jsonObject.put("empid",tabActivity.datamembership.getEmpID());
            jsonObject.put("policyno",tabActivity.datamembership.getPolicyNo());
            items = jsonObject.toString();
            Log.e("items Array",""+items);
            // getData reads items, so it must run only after items is assigned above.
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage().toString());
        }
    }
    /**
     * Shows the loading dialog, sends items as an application/json body, and in each callback
     * branch dismisses that dialog and picks between the content view, the error layout and the
     * failure dialog.
     */
    private void getData() {
        pLoading.showLoading("Loading..",false);
        final Gson gson =  new Gson();
        Call<ResponseBody> postData = ApiClient.getClientLippo(getActivity()).userFragmentDataAccount(RequestBody.create(MediaType.parse("application/json"), items));
        postData.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try
                    {
                        // string() consumes the response body, so it is read once and kept in
                        // output.
                        String output = response.body().string();
                        Log.e("response_accountfragment", output);
                        // Clearing first keeps a retry from appending to entries left by an
                        // earlier load.
                        dataFragmentAccounts.clear();
                        JSONArray array = new JSONArray(output);
                        // An empty array counts as a failure and shows the error layout instead of
                        // blank fields.
                        if (array.length() !=0 ){
                            setVisibilityParent();
                            pLoading.dismissDialog();

                            for (int i =0;i < array.length();i++)
                            {
                                JSONObject object = array.getJSONObject(i);
                                DataFragmentAccount dataFragmentAccount =  gson.fromJson(object.toString(),DataFragmentAccount.class);
                                dataFragmentAccounts.add(dataFragmentAccount);
                                Log.e("dataFragmentAccounts",""+dataFragmentAccounts.size());
                            }

                            // A NullPointerException while filling the views is only printed; the
                            // content layout stays visible.
                            try {
                                setData();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else  {
                            setVisibilitySomethingWrong();
                            pLoading.dismissDialog();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        setVisibilitySomethingWrong();
                        pLoading.dismissDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setVisibilitySomethingWrong();
                        pLoading.dismissDialog();
                    }

                } else {
                    // Any non-2xx status gets the same inline error layout as an empty or
                    // unparsable body.
                    setVisibilitySomethingWrong();
                    pLoading.dismissDialog();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // getResources throws IllegalStateException once the fragment is detached; any
                // exception here is printed and no dialog appears.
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
     * Reads only the first account, so the list must be non-empty; getData calls this only after
     * adding at least one entry.
     */
    public void setData(){
        tvName.setText(dataFragmentAccounts.get(0).getAccountName());
        tvBank.setText(dataFragmentAccounts.get(0).getBankName());
        tvAccountnumber.setText(dataFragmentAccounts.get(0).getAccountNo());
    }

    public void setVisibilityParent() {
        lParentMaster.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibilitySomethingWrong() {
        lParentMaster.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a full-width, title-less dialog that the user cannot dismiss by back or outside
     * touch; the cancel card leaves through tabActivity.onBackPressed and the confirm card runs
     * createJSON again.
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

        // The current window attributes are copied first so that only width and height change.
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
    public static Account_Fragment newInstance() {
        return new Account_Fragment();
    }

}

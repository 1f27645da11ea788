/*
 * Shows a claim's money summary (incurred, paid, covered and excess) inside a TabActivity, plus a
 * detail dialog opened from the lPayOvo row. onCreateView binds the views and calls createJSON,
 * which builds a {"cno": ...} body from the host's claimStatus and passes it to getData through
 * the items field. getData fills dataFragmentSummaries and switches between the master layout and
 * the error layout. Tapping lPayOvo opens dialogOvo, whose text comes from getDataTitleDialogOvo.
 * Network failures open dialogFailure, which uses its type string to choose which of these two
 * loads to retry.
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.summary;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.alvilin.eBenefit.activity.BaseFragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentSummary;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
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

public class Summary_Fragment extends BaseFragment {
    /**
     * After each load, one of lParentMaster and lParentSomethingWrong is visible and the other is
     * gone. vRefresh reruns the whole summary load.
     */
    LinearLayout vRefresh,lParentSomethingWrong,lParentMaster;

    /**
     * tvTitleClaim and tvContentClaimDetail are rebound each time dialogOvo builds a dialog, so
     * they always point into the most recently created dialog.
     */
    TextView tvContentClaimDetail, tvTitleClaim,tvIncurred,tvPaid,tvCovered,tvExcess,tvCurency;
    ProgressBar pbLoadingClaim;
    /**
     * Cleared and refilled on each successful title response.
     */
    List<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();
    MKLoader pbLoadingSomething;
    LinearLayout lPayOvo;

    /**
     * Cleared at the start of each successful response, so a retry replaces the old results
     * instead of appending to them. setData reads only the first element.
     */
    List<DataFragmentSummary> dataFragmentSummaries = new ArrayList<>();

    public static Summary_Fragment newInstance() {
        return new Summary_Fragment();
    }

    /**
     * items carries the request body from createJSON to getData, so createJSON must run first.
     */
    String items, extrases;
    /**
     * Cached cast of the host. It supplies the claim number, price formatting, fonts and back
     * navigation.
     */
    TabActivity tabActivity;
    Loading pLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_summary,container,false);
        pLoading = new Loading(getActivity());
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // TabActivity.
        tabActivity = (TabActivity) getActivity();

        lPayOvo = (LinearLayout) view.findViewById(R.id.lPayOvo);
        tvIncurred = (TextView) view.findViewById(R.id.tvIncurred);
        tvPaid = (TextView) view.findViewById(R.id.tvPaid);
        tvCovered = (TextView) view.findViewById(R.id.tvCovered);
        tvExcess = (TextView) view.findViewById(R.id.tvExcess);
        tvCurency = (TextView) view.findViewById(R.id.tvCurency);
        lParentSomethingWrong = (LinearLayout) view.findViewById(R.id.lParentSomethingWrong);
        lParentMaster = (LinearLayout) view.findViewById(R.id.lParentMaster);
        vRefresh = (LinearLayout) view.findViewById(R.id.vRefresh);
        pbLoadingSomething = (MKLoader) view.findViewById(R.id.pbLoadingSomething);

        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createJSON();
            }
        });

        // The summary is fetched every time the view is created. The vRefresh click above reruns
        // the same path.
        createJSON();

        lPayOvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOvo();
            }
        });



        return view;
    }

    /**
     * getData runs only if the body was built. If building throws, the exception is logged, no
     * request is sent and neither layout is switched.
     */
    public void createJSON() {
        try {
            extrases = "";
            JSONObject lippoClaimStatuss = new JSONObject();
            lippoClaimStatuss.put("cno", tabActivity.claimStatus.getCNO());
            items = lippoClaimStatuss.toString();
            Log.e("items Array", ""+items);

            getData();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    private void getData() {
        // The success, empty, error-status and failure paths below each dismiss this dialog.
        pLoading.showLoading("Loading", false);
        final Gson gson = new Gson();
        Call<ResponseBody> claimStatus = ApiClient.getClientLippo(getActivity())
                .userFragmentSummaryclaim(RequestBody.create(MediaType.parse("application/json"), items));
        claimStatus.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        Log.e("response_summaryfragment", "" + jsonresponse);
                        dataFragmentSummaries.clear();
                        JSONArray items = new JSONArray(jsonresponse);
                        // An empty array shows the error layout rather than an empty master
                        // layout.
                        if (items.length() != 0) {
                            // The master layout is shown and the dialog dismissed before the
                            // elements are parsed. A JSONException thrown later in the loop lands
                            // in the catch below, which switches back to the error layout.
                            setVisibilityParent();
                            pLoading.dismissDialog();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject itemsResponse = items.getJSONObject(i);
                                // Each array element is turned back into text and mapped on its
                                // own to DataFragmentSummary.
                                DataFragmentSummary results = gson.fromJson(itemsResponse.toString(), DataFragmentSummary.class);
                                dataFragmentSummaries.add(results);
                                Log.e("dataFragmentSummaries", ""+dataFragmentSummaries.size());
                            }

                            // A NullPointerException from setData is only logged. The master
                            // layout stays visible with whatever fields were already filled.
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
                    setVisibilitySomethingWrong();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure opens the retry dialog with type "list", which reruns
                // createJSON, unless the fragment has left its screen by then.
                pLoading.dismissDialog();
                if (getActivity() == null) return;
                dialogFailure("list");
            }
        });
    }

    /**
     * Fills the four amount fields from the first summary. Each amount is formatted with
     * tabActivity.labelDecimalPrice; if formatting throws, the raw value from String.valueOf is
     * shown instead. The list must not be empty, because the fallback also calls get(0). getData
     * ensures this by calling setData only for a non-empty array. Note that tvCovered shows the
     * retained amount.
     */
    public void setData(){

        try {
            tvIncurred.setText(tabActivity.labelDecimalPrice(dataFragmentSummaries.get(0).getIncurred()));
        } catch (Exception e) {
            e.printStackTrace();
            tvIncurred.setText(String.valueOf(dataFragmentSummaries.get(0).getIncurred()));
        }

        try {
            tvPaid.setText(tabActivity.labelDecimalPrice(dataFragmentSummaries.get(0).getPaid()));
        } catch (Exception e) {
            e.printStackTrace();
            tvPaid.setText(String.valueOf(dataFragmentSummaries.get(0).getPaid()));
        }
        try {
            tvCovered.setText(tabActivity.labelDecimalPrice(dataFragmentSummaries.get(0).getRetained()));
        } catch (Exception e) {
            e.printStackTrace();
            tvCovered.setText(String.valueOf(dataFragmentSummaries.get(0).getRetained()));
        }

        try {
            tvExcess.setText(tabActivity.labelDecimalPrice(dataFragmentSummaries.get(0).getExcess()));
        }catch (Exception e){
            e.printStackTrace();
            tvExcess.setText(String.valueOf(dataFragmentSummaries.get(0).getExcess()));
        }

        // The lPayOvo row appears only when the excess is strictly greater than zero. Zero or a
        // negative excess hides it.
        if (dataFragmentSummaries.get(0).getExcess() > 0){
            lPayOvo.setVisibility(View.VISIBLE);
        }else {
            lPayOvo.setVisibility(View.GONE);
        }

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
     * Builds the detail dialog, rebinds the dialog fields and starts loading its text before
     * showing it. Any exception while building it is logged and no dialog appears.
     */
    public void dialogOvo() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_detail_claim_status);

            tvTitleClaim = (TextView) dialog.findViewById(R.id.tvHeader);
            tvContentClaimDetail = (TextView) dialog.findViewById(R.id.tvContent);
            ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            pbLoadingClaim = (ProgressBar) dialog.findViewById(R.id.pbLoadingClaim);

            // Only the content text is used. The header view stays hidden.
            tvTitleClaim.setVisibility(View.GONE);

            // The request starts before show(). The progress bar bound just above stays visible
            // until the response hides it.
            getDataTitleDialogOvo();

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Copies the window's current attributes, then overrides only the size so the dialog
            // spans the full screen width and fits its content in height.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Loads the list of named text entries for the policy number stored in DBS. It uses
     * ApiClient.getClient rather than the getClientLippo client used for the summary.
     */
    private void getDataTitleDialogOvo() {
        pbLoadingClaim.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient(getActivity());
        final Gson gson = new Gson();
        Call<ResponseBody> call = apiService.userSettingClaimStatusLippo(DBS.with(this).getPolicyno());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops before touching views, resources or Toast once the fragment no longer has
                // an activity. In that case the progress bar is left as it was.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // Hidden as soon as a success status arrives, so parse errors below leave
                        // it hidden with no message shown.
                        pbLoadingClaim.setVisibility(View.GONE);
                        String jsonresponse = response.body().string();
                        JSONObject obj = new JSONObject(jsonresponse);
                        Log.e("response_claimStatusTitles", jsonresponse);
                        claimStatusTitles.clear();
                        // A missing "api_message" or "data" key throws JSONException, which is
                        // only logged.
                        String apiMessage = obj.getString("api_message");
                        JSONArray items = obj.getJSONArray("data");
                        if (items.length() != 0) {
                            // This hides the fragment's own error layout, not anything inside the
                            // dialog.
                            lParentSomethingWrong.setVisibility(View.GONE);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject itemsResponse = items.getJSONObject(i);
                                ClaimStatusTitle results = gson.fromJson(itemsResponse.toString(), ClaimStatusTitle.class);
                                claimStatusTitles.add(results);
                            }

                            // Renders the first entry named "info_pay_with_ovo" from HTML. If no
                            // entry matches, the content view keeps its layout default.
                            for (int i = 0; i < claimStatusTitles.size(); i++) {
                                if (claimStatusTitles.get(i).getName().equals("info_pay_with_ovo")) {
                                    Spanned htmlAsSpanned = Html.fromHtml(claimStatusTitles.get(i).getContent());
                                    tvContentClaimDetail.setText(htmlAsSpanned);
                                    break;
                                }
                            }
                        } else {
                            // For an empty "data" array, the server's api_message is shown as a
                            // toast instead.
                            Toast.makeText(getActivity(), apiMessage, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoadingClaim.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike onResponse, there is no activity check here. Any exception thrown while
                // building the retry dialog is caught and logged.
                pbLoadingClaim.setVisibility(View.GONE);
                try {
                    dialogFailure("data_title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a retry-or-exit dialog after a network failure. The type "data_title" retries the
     * dialog text load. Any other value, such as "list", reruns createJSON and so the whole
     * summary load.
     */
    public void dialogFailure(final String type) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it, so the user must pick retry or exit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tkonten = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tCansel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tSure = (TextView) dialog.findViewById(R.id.tv_Sure);

        CardView cCansel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) dialog.findViewById(R.id.cSure);

        // Styles the buttons and text with the app's strings, colour and the host's fonts. This
        // needs tabActivity to be set.
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tSure.setText(getResources().getString(R.string.label_ulangi));
        tCansel.setText(getResources().getString(R.string.label_keluar));

        tkonten.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tTitle.setTypeface(tabActivity.getBOLD());
        tSure.setTypeface(tabActivity.getREGUlAR());
        tkonten.setTypeface(tabActivity.getREGUlAR());
        tCansel.setTypeface(tabActivity.getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Exit closes the dialog and then sends the host a back press.
        cCansel.setOnClickListener(new View.OnClickListener() {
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

                // Retrying "data_title" writes into the views of the last dialog that dialogOvo
                // built, even if that dialog has already been closed.
                if (type.equals("data_title"))
                    getDataTitleDialogOvo();
                else
                    createJSON();
            }
        });
        dialog.show();
    }

}

/*
 * Loads the member's annual benefit summaries for one claim. hitPma posts the stored e-mail as
 * JSON to getAnnualSummary, parses the reply array with Gson and keeps the rows whose policy
 * number and member name equal the claim's. Results reach the screen through three LiveData
 * fields: vLoadClaims is true while the call runs, vClaims holds the kept rows, and vErrorClaims
 * holds a short reason when there are none. hitPma and its callbacks use setValue, so hitPma is
 * meant to be called from the main thread, where Retrofit delivers callbacks on Android.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.service.ApiClient;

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
 * The annual claim summary of one claim's member: the stored email's annual summaries (as the
 * update_elpk summary loads them), kept to the rows of the claim's policy and member name.
 */
public class SummaryClaimsViewModel extends ViewModel {
    public MutableLiveData<Boolean> vLoadClaims = new MutableLiveData<>();
    public MutableLiveData<List<SummaryClaims>> vClaims = new MutableLiveData<>();
    public MutableLiveData<String> vErrorClaims = new MutableLiveData<>();

    public void hitPma(Context context, ClaimStatus claimStatus) {
        vLoadClaims.setValue(true);
        String items = "";
        try {
            // Only the e-mail selects the summaries on the server; the claim is applied afterwards
            // as a filter on the reply.
            items = new JSONObject().put("email", DBS.with(context).getEmail()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getClientLippo(context).getAnnualSummary(RequestBody.create(MediaType.parse("application/json"), items))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Cleared first, so loading ends on every server reply, including error
                        // codes and bodies that cannot be parsed.
                        vLoadClaims.setValue(false);
                        if (!response.isSuccessful()) {
                            vErrorClaims.setValue("error server");
                            return;
                        }
                        try {
                            // The body must be a top-level JSON array; an object or plain text
                            // throws JSONException and is reported as "error server".
                            JSONArray jsonArray = new JSONArray(response.body().string());
                            List<SummaryClaims> claims = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SummaryClaims summary = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), SummaryClaims.class);
                                // A null claimStatus keeps every row. Otherwise String.valueOf
                                // turns a null policy number or name into "null". For a claim with
                                // policy "P1" and member "M", only rows with exactly "P1" and "M"
                                // are kept; the match is case-sensitive and not trimmed.
                                if (claimStatus == null || (String.valueOf(claimStatus.getPolicyNo()).equals(summary.getPolicyNo())
                                        && String.valueOf(claimStatus.getMemberName()).equals(summary.getMemberName()))) {
                                    claims.add(summary);
                                }
                            }
                            // When no rows match, "empty data" is reported instead of posting an
                            // empty list, so vClaims is only set with a non-empty list.
                            if (claims.isEmpty()) {
                                vErrorClaims.setValue("empty data");
                            } else {
                                vClaims.setValue(claims);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            vErrorClaims.setValue("error server");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        vLoadClaims.setValue(false);
                        // Reached when there is no usable HTTP reply at all, such as a network or
                        // conversion failure, and reported apart from server errors.
                        vErrorClaims.setValue("error network");
                    }
                });
    }
}

/*
 * Fetches the member's claim status list from the backend and publishes the result through four
 * LiveData fields that the fragment observes. hitClaimStatus builds a JSON request from the stored
 * email and policy number plus the date range, then enqueues it with Retrofit. The callback,
 * delivered on the main thread, sets the loading flag back to false. It then publishes a non-empty
 * claim list, or an error code of "empty data", "error server" or "error network".
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.claims_details;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.See;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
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

public class ClaimsDetailsViewModel extends ViewModel {
    /**
     * Holds true while a request is in flight. vClaimsEmpty receives empty lists that clear the
     * shown rows.
     */
    public MutableLiveData<Boolean> vLoadClaims = new MutableLiveData<>();
    public MutableLiveData<List<ClaimStatus>> vClaims = new MutableLiveData<>();
    public MutableLiveData<String> vErrorClaims = new MutableLiveData<>();
    public MutableLiveData<List<ClaimStatus>> vClaimsEmpty = new MutableLiveData<>();

    /**
     * Must be called on the main thread because every update uses setValue; the context is used
     * for DBS and ApiClient.
     */
    public void hitClaimStatus(Context mContext, String startDate, String endDate) {
        vLoadClaims.setValue(true);
        // An empty list is published before the request, so observers clear the previous rows
        // while loading.
        vClaimsEmpty.setValue(new ArrayList<ClaimStatus>());
        String items = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", DBS.with(mContext).getEmail());
            // memberno is always sent empty, and the date strings are sent exactly as given,
            // including empty ones.
            jsonObject.put("memberno", "");
            jsonObject.put("policyno", DBS.with(mContext).getPolicyno());
            jsonObject.put("StartDate", startDate);
            jsonObject.put("EndDate", endDate);
            items = jsonObject.toString();
            Log.e("items Array", "" + items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

        ApiClient.getClientLippo(mContext).userClaimStatusLippo(
                RequestBody.create(MediaType.parse("application/json"), items)).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        vLoadClaims.setValue(false);

                        if (response.isSuccessful()) {
                            try {

                                // string() reads the whole body; an IOException while reading it
                                // is reported as "error server".
                                String responseBody = response.body().string();
                                See.logE("responClaim", "" + responseBody);

                                // The body must be a top-level JSON array. Anything else throws
                                // JSONException, which is logged and reported as "error server".
                                JSONArray jsonArray = new JSONArray(responseBody);
                                // The parsed array is converted back to text and deserialized by
                                // Gson into a LinkedList of ClaimStatus through a TypeToken.
                                List<ClaimStatus> claimsList =
                                        new Gson().fromJson(jsonArray.toString(),
                                                new TypeToken<LinkedList<ClaimStatus>>() {
                                                }.getType());
                                See.logE("claimList", "" + claimsList.size());

                                // An empty array "[]" publishes both "empty data" and the empty
                                // list; a non-empty array updates only vClaims.
                                if (claimsList.size() != 0) {
                                    vClaims.setValue(claimsList);

                                } else {
                                    vErrorClaims.setValue("empty data");
                                    vClaimsEmpty.setValue(claimsList);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                vErrorClaims.setValue("error server");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                vErrorClaims.setValue("error server");
                            }
                        } else {
                            // A non-2xx status such as 500 also ends the loading state and is
                            // reported as "error server".
                            vLoadClaims.setValue(false);
                            vErrorClaims.setValue("error server");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        See.logE("throwable1", "" + throwable.getMessage());
                        See.logE("throwable2", "" + throwable.getLocalizedMessage());
                        vLoadClaims.setValue(false);
                        vErrorClaims.setValue("error network");
                    }
                });
    }
}

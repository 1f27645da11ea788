/*
 * Requests the claim statuses for the stored email and policy number and reports the outcome
 * through three LiveData fields: a loading flag, the claim list and an error string.
 * hitClaimStatus posts loading true, builds a JSON body and enqueues a Retrofit call. Each
 * callback posts loading false and then either a non-empty list or one of "empty data", "error
 * network" or "error server". Every update uses setValue, so both the call and its callbacks must
 * run on the main thread.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.claims_details;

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
     * True while a request is running; false is posted on every outcome.
     */
    public MutableLiveData<Boolean> vLoadClaims = new MutableLiveData<>();
    /**
     * Only ever given a non-empty list, so an empty reply leaves the previous list in place.
     */
    public MutableLiveData<List<ClaimStatus>> vClaims = new MutableLiveData<>();
    /**
     * One of "empty data", "error network" or "error server".
     */
    public MutableLiveData<String> vErrorClaims = new MutableLiveData<>();

    public void hitClaimStatus(final Context context) {
        vLoadClaims.setValue(true);
        // If building the JSON fails, this stays empty and the empty string is still sent as the
        // body.
        String items = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", DBS.with(context).getEmail());
            // The member number is always sent as an empty string; only email and policy number
            // come from storage.
            jsonObject.put("memberno", "");
            jsonObject.put("policyno", DBS.with(context).getPolicyno());
            items = jsonObject.toString();
            Log.e("items Array", "" + items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

        ApiClient.getClientLippo(context).userClaimStatusLippo(
                RequestBody.create(MediaType.parse("application/json"), items))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        vLoadClaims.setValue(false);
                        if (response.isSuccessful()) {
                            try {
                                // Reading the whole body can throw IOException, which is reported
                                // as "error network" even though the server answered.
                                String responJSON = response.body().string();
                                See.logE("responClaim", "" + responJSON);
                                // The body must be a JSON array. Anything else throws a
                                // JSONException that is caught below, leaving loading hidden and
                                // posting a server error.
                                JSONArray jsonArray = new JSONArray(responJSON);

                                // Gson turns the parsed array into a LinkedList of ClaimStatus.
                                // For example, a body of "[]" gives size 0 and posts "empty data",
                                // while a body of "{}" fails at the JSONArray step and posts
                                // "error server".
                                List<ClaimStatus> claimList = new Gson().fromJson(jsonArray.toString(), new TypeToken<LinkedList<ClaimStatus>>() {
                                }.getType());
                                See.logE("claimList", "" + claimList.size());

                                if (claimList.size() == 0) {
                                    vErrorClaims.setValue("empty data");
                                } else {
                                    vClaims.setValue(claimList);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                vErrorClaims.setValue("error network");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                vErrorClaims.setValue("error server");
                            }
                        } else {
                            // Loading was already set false above; any non-2xx status is reported
                            // as "error server".
                            vLoadClaims.setValue(false);
                            vErrorClaims.setValue("error server");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        See.logE("throwable1", "" + t.getMessage());
                        See.logE("throwable2", "" + t.getLocalizedMessage());

                        vLoadClaims.setValue(false);
                        vErrorClaims.setValue("error network");
                    }
                });
    }
}

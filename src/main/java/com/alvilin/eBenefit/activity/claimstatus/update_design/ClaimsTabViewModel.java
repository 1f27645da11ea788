/*
 * Fetches the claim status info entries for the stored policy number through Retrofit and parses
 * the JSON reply. It publishes the result through three LiveData fields: a loading flag, the entry
 * list, and an error string. The error is "error network", "error server", "empty data", or the
 * server's own api_message.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.service.ApiClient;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimsTabViewModel extends ViewModel {
    public MutableLiveData<Boolean> vLoadClaims = new MutableLiveData<>();
    public MutableLiveData<List<ClaimStatusTitle>> vClaims = new MutableLiveData<>();
    public MutableLiveData<String> vErrorClaims = new MutableLiveData<>();

    public void hitClaimStatusInfo(Context context) {
        // setValue must run on the main thread; the activity calls this from click handlers there,
        // and Retrofit on Android delivers callbacks on the main thread.
        vLoadClaims.setValue(true);
        String policy_no = DBS.with(context).getPolicyno();
        ApiClient.getClient(context).userSettingClaimStatusLippo(policy_no).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Loading is cleared before parsing, so the progress bar hides whatever the
                // outcome.
                vLoadClaims.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        JSONObject object = new JSONObject(jsonResponse);
                        Log.e("response_claimStatusTitles", jsonResponse);
                        String message = object.getString("api_message");
                        int status = object.getInt("api_status");
                        // api_status 1 means success with a data array. Any other status forwards
                        // api_message: {"api_status":0,"api_message":"X"} posts "X".
                        if (status == 1) {

                            JSONArray jsonArray = object.getJSONArray("data");
                            // The TypeToken keeps the generic element type, so Gson builds
                            // ClaimStatusTitle objects instead of raw maps.
                            List<ClaimStatusTitle> claimStatusTitlesList = new Gson().fromJson(jsonArray.toString(), new TypeToken<LinkedList<ClaimStatusTitle>>() {
                            }.getType());

                            // An empty array posts "empty data" and does not publish a list, so
                            // the previous list stays in vClaims.
                            if (claimStatusTitlesList.size() != 0) {
                                vClaims.setValue(claimStatusTitlesList);
                            } else {
                                vErrorClaims.setValue("empty data");
                            }
                        } else {
                            vErrorClaims.setValue(message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vErrorClaims.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vErrorClaims.setValue("error server");
                    }
                } else {
                    vLoadClaims.setValue(false);
                    vErrorClaims.setValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response arrived at all, reported as "error network".
                vLoadClaims.setValue(false);
                vErrorClaims.setValue("error network");
            }
        });
    }
}

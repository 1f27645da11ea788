/*
 * Loads the claim list and a claim-information text for the stored policy number and publishes
 * each outcome through LiveData fields that a screen observes. Each request sets its loading flag
 * to true and enqueues a Retrofit call. The callback clears the flag and then posts either the
 * data or an error string. When api_status is not 1 and the activity's isRenewTokenBase check
 * returns true, the same request is sent again instead of reporting an error. Retrofit on Android
 * delivers these callbacks on the main thread, which setValue requires.
 */
package com.alvilin.eBenefit.activity.submitclaim.list;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.info_title_dialog.InfoDialog;
import com.alvilin.eBenefit.model.submit_claim.SubmitClaim;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitClaimViewModel extends ViewModel {

    /**
     * Claim-list state: the loading flag, the parsed list (posted only when non-empty), and an
     * error text that is "empty data", the server's api_message, "error server" or "error
     * network".
     */
    public MutableLiveData<Boolean> vLoadClaims = new MutableLiveData<>();
    public MutableLiveData<List<SubmitClaim>> vClaims = new MutableLiveData<>();
    public MutableLiveData<String> vErrorClaims = new MutableLiveData<>();

    /**
     * Info-detail state: the loading flag, the matching entry's content, and an error text using
     * the same strings as the claim list.
     */
    public MutableLiveData<Boolean> vLoadInfoDetail = new MutableLiveData<>();
    public MutableLiveData<String> vInfoDetail = new MutableLiveData<>();
    public MutableLiveData<String> vInfoDetailError = new MutableLiveData<>();

    /**
     * Takes the policy number and access token from DBS on each call, so a retry after token
     * renewal reads the values stored at that moment.
     */
    public void hitSubmitClaim(final BaseActivity context) {
        vLoadClaims.setValue(true);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(context);

        Log.e("policyno", DBS.with(context).getPolicyno());
        Log.e("email", DBS.with(context).getEmail());

        apiInterface.listClaimSubmit(DBS.with(context).getPolicyno(), DBS.with(context).getAccessToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vLoadClaims.setValue(false);
                if (response.isSuccessful()){
                    try {
                        // Reads the whole body as a string; an IOException here ends in "error
                        // server" below.
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        See.logE("responSubmitClaims", "" + jsonString);
                        // An api_status of 1 means success; any other value goes to the
                        // token-renewal check and otherwise to the server message.
                        int status = context.getInt(jsonObject, "api_status");
                        String message = jsonObject.getString("api_message");
                        if (status == 1){
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Gson maps the data array through a TypeToken into a LinkedList, so a
                            // data array of two objects yields a list of two SubmitClaim items.
                            List<SubmitClaim> submitClaimList = new Gson().fromJson(data.toString(), new TypeToken<LinkedList<SubmitClaim>>(){}.getType());
                            // An empty array is reported as the "empty data" error instead of
                            // posting an empty list, so vClaims only ever receives non-empty
                            // lists.
                            if (submitClaimList.size() != 0){
                                vClaims.setValue(submitClaimList);
                            }else {
                                vErrorClaims.setValue("empty data");
                            }
                        }else {
                            if (context.isRenewTokenBase(jsonObject, context)){
                                // The retry calls this method again, which sets the loading flag
                                // back to true before the new request.
                                hitSubmitClaim(context);
                            }else {
                                vErrorClaims.setValue(message);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vErrorClaims.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vErrorClaims.setValue("error server");
                    }
                }else {
                    // Non-2xx HTTP status: posts "error server", then passes the HTTP code to the
                    // activity's isTokenExpired.
                    vLoadClaims.setValue(false);
                    vErrorClaims.setValue("error server");
                    Log.e("responseMessage", "" + response.message());
                    Log.e("responseCode", "" + response.code());
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Transport-level failure, such as no connection or a timeout, is reported as
                // "error network".
                See.logE("throwableSubmit1" + throwable.getLocalizedMessage());
                See.logE("throwableSubmit2" + throwable.getMessage());
                vLoadClaims.setValue(false);
                vErrorClaims.setValue("error network");
            }
        });
    }


    /**
     * Requests setting entries for the policy number and extracts a single entry's content from
     * them; unlike the claim list, no access token is passed as an argument.
     */
    public void hitInfoDetail(final BaseActivity context) {
        vLoadInfoDetail.setValue(true);
        ApiClient.getClientWithHeader(context).userSettingClaimStatusLippo(DBS.with(context).getPolicyno()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vLoadInfoDetail.setValue(false);
                if (response.isSuccessful()){
                    try {

                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        See.logE("responSubmitClaims", "" + jsonString);
                        int status = context.getInt(jsonObject, "api_status");
                        String message = jsonObject.getString("api_message");
                        if (status == 1){
                            JSONArray data = jsonObject.getJSONArray("data");
                            // A status of 1 with no entries is treated as the "empty data" error.
                            if (data.length() == 0) {
                                vInfoDetailError.setValue("empty data");
                            }else {
                                // Each array element is parsed on its own into an InfoDialog,
                                // keeping the server's order.
                                List<InfoDialog> listItem = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject objItem = data.getJSONObject(i);
                                    InfoDialog item = new Gson().fromJson(objItem.toString(), InfoDialog.class);
                                    listItem.add(item);
                                }

                                // The first entry named "submittion_claim_information" supplies
                                // the content. If no entry has that name, neither vInfoDetail nor
                                // vInfoDetailError is set, so observers only see loading end.
                                for (int i = 0; i < listItem.size(); i++) {
                                    if (listItem.get(i).getName().equals("submittion_claim_information")){
                                        vInfoDetail.setValue(listItem.get(i).getContent());
                                        break;
                                    }
                                }
                            }

                        }else {
                            if (context.isRenewTokenBase(jsonObject, context)){
                                hitInfoDetail(context);
                            }else {
                                vInfoDetailError.setValue(message);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vInfoDetailError.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vInfoDetailError.setValue("error server");
                    }
                }else {
                    // Same HTTP-error handling as the claim list: "error server" first, then the
                    // token-expiry check on the code.
                    vLoadInfoDetail.setValue(false);
                    vInfoDetailError.setValue("error server");
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                See.logE("throwableSubmit1" + throwable.getLocalizedMessage());
                See.logE("throwableSubmit2" + throwable.getMessage());
                vLoadInfoDetail.setValue(false);
                vInfoDetailError.setValue("error network");
            }
        });
    }
}

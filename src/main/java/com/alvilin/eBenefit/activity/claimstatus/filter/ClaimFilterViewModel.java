/*
 * Loads a member's memberships and then the card numbers for them from two remote services. Each
 * request's progress, result and error go out through separate LiveData fields that the screen
 * observes. hitMembership posts the stored email and publishes a non-empty list; the caller then
 * passes that list into hitCardNo. hitCardNo posts card number and name pairs and publishes the
 * returned cards. Errors are reported as the fixed strings "error server", "error network" and
 * "empty data", or as the server's own message when a card-number reply's status is not 1.
 */
package com.alvilin.eBenefit.activity.claimstatus.filter;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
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

public class ClaimFilterViewModel extends ViewModel {

    /**
     * Each request has three fields: a loading flag, the result list and an error string. All are
     * set with setValue, which needs the main thread; Retrofit's enqueue callbacks run there on
     * Android.
     */
    public MutableLiveData<Boolean> vLoadMembership;
    public MutableLiveData<List<Membership>> vMembership;
    public MutableLiveData<String> vErrorMembership;

    public MutableLiveData<Boolean> vLoadCardo;
    public MutableLiveData<List<CardNo>> vCardno;
    public MutableLiveData<String> vErrorCardno;

    public ClaimFilterViewModel() {
        vLoadMembership = new MutableLiveData<>();
        vMembership = new MutableLiveData<List<Membership>>();
        vErrorMembership = new MutableLiveData<>();

        vLoadCardo = new MutableLiveData<>();
        vCardno = new MutableLiveData<List<CardNo>>();
        vErrorCardno = new MutableLiveData<>();
    }

    public void hitMembership(Context context) {
        // The loader is turned on before any network work. On success only vMembership is set, so
        // this flag stays true unless an error path sets it back to false.
        vLoadMembership.setValue(true);
        // This stays empty if building the JSON fails, and the empty string is still sent as the
        // request body.
        String itemsArray = "";
        try {
            JSONObject item = new JSONObject();
            // The body is a single object whose only field is the email read from DBS.
            item.put("email", DBS.with(context).getEmail());
            itemsArray = item.toString();

            See.logE("items Array", "" + itemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), itemsArray);
        ApiClient.getClientLippo(context).userMembershipLippo(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responses = response.body().string();
                        See.logE("response_membership", responses);

                        // The reply must be a bare JSON array; any other shape throws
                        // JSONException and is reported as "error server". The array is
                        // re-serialised and handed to Gson as a LinkedList of Membership.
                        JSONArray dataArray = new JSONArray(responses);
                        List<Membership> membershipList = new Gson().fromJson(dataArray.toString(), new TypeToken<LinkedList<Membership>>() {
                        }.getType());
                        // An empty array is treated as an error rather than an empty result, so
                        // vMembership never receives an empty list.
                        if (membershipList.size() != 0) {
                            vMembership.setValue(membershipList);
                        } else {
                            vLoadMembership.setValue(false);
                            vErrorMembership.setValue("empty data");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vLoadMembership.setValue(false);
                        vErrorMembership.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vLoadMembership.setValue(false);
                        vErrorMembership.setValue("error server");
                    }
                } else {
                    // This branch covers a reply with a non-2xx HTTP status.
                    vLoadMembership.setValue(false);
                    vErrorMembership.setValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This covers a transport failure, such as no connection or a timeout, as opposed
                // to a server reply.
                vLoadMembership.setValue(false);
                vErrorMembership.setValue("error network");
            }
        });
    }

    public void hitCardNo(Context context, ArrayList<Membership> dataMemberships) {
        // Unlike the membership flag, this one is cleared on every path, first thing in onResponse
        // before the body is parsed.
        vLoadCardo.setValue(true);
        String itemsArray = "";
        JSONArray jsonArray = new JSONArray();

        try {
            // One object with cardno and name is built per membership, in list order; two
            // memberships give a two-element array. The activity later matches the reply against
            // this same list.
            for (int i = 0; i < dataMemberships.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("cardno", dataMemberships.get(i).getCardNo());
                item.put("name", dataMemberships.get(i).getMemberName());
                jsonArray.put(item);
            }
            itemsArray = jsonArray.toString();
            Log.e("items Array", "" + itemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

        // The array goes out as a plain string argument, not as a RequestBody like the membership
        // call.
        ApiClient.getClientCrocodic(context).getCardNoScan(itemsArray).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vLoadCardo.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String responses = response.body().string();
                        JSONObject obj = new JSONObject(responses);
                        Log.e("response_cardno_list", responses);

                        // Both keys are required. If api_message or api_status is missing,
                        // JSONException is thrown and the result is "error server" even on an HTTP
                        // success.
                        String  api_message = obj.getString("api_message");
                        int  api_status = obj.getInt("api_status");

                        // Status 1 is the only success value. Any other status forwards
                        // api_message unchanged, and the activity shows it as a toast.
                        if (api_status == 1) {
                            JSONArray dataArray = obj.getJSONArray("data");
                            List<CardNo> cardNos = new Gson().fromJson(dataArray.toString(), new TypeToken<LinkedList<CardNo>>() {
                            }.getType());

                            // As with memberships, an empty data array becomes "empty data", so
                            // vCardno only ever holds a non-empty list.
                            if (cardNos.size() != 0) {
                                vCardno.setValue(cardNos);
                            }else {
                                vErrorCardno.setValue("empty data");
                            }
                        } else {
                            vErrorCardno.setValue(api_message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vErrorCardno.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vErrorCardno.setValue("error server");
                    }
                } else {
                    vLoadCardo.setValue(false);
                    vErrorCardno.setValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadCardo.setValue(false);
                vErrorCardno.setValue("error network");
            }
        });
    }
}

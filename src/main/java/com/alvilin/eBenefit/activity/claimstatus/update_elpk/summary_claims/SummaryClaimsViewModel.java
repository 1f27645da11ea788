/*
 * Loads two sets of data for the claim screens and publishes each through LiveData. hitPma posts
 * the stored email, turns the returned JSON array into SummaryClaims for vClaims, and drives
 * vLoadClaims and vErrorClaims. getMember starts a chain: the membership response fills
 * dataMemberships, then getCardNo sends each card number and name to a second endpoint. It keeps
 * the memberships that match the returned cards and posts them to vMembers. dataMemberships and
 * cardNoList are fields shared across these callbacks, so getCardNo must only run after a
 * membership response has filled the list.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;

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

public class SummaryClaimsViewModel extends ViewModel {

    /**
     * True while the annual summary request is in flight; every callback path of hitPma sets it
     * back to false.
     */
    public MutableLiveData<Boolean>vLoadClaims = new MutableLiveData<>();
    public MutableLiveData<List<SummaryClaims>> vClaims = new MutableLiveData<>();
    /**
     * Holds "error network" when the body cannot be read or the call fails, and "error server" for
     * a non-2xx response.
     */
    public MutableLiveData<String>vErrorClaims = new MutableLiveData<>();
    /**
     * Written only by the getData callback, which clears it on each successful response, and read
     * by getCardNo and its callback when filtering.
     */
    List<Membership> dataMemberships = new ArrayList<Membership>();
    /**
     * Cleared and refilled from the "data" array of each successful card number response whose
     * api_status is 1.
     */
    ArrayList<CardNo> cardNoList = new ArrayList<CardNo>();
    public MutableLiveData<List<Membership>> vMembers = new MutableLiveData<>();

    public SummaryClaimsViewModel() {

    }


    /**
     * setValue is used here and in the callbacks, so this must be called on the main thread;
     * Retrofit on Android delivers enqueue callbacks there.
     */
    public void hitPma(final Context context){
        try {
            vLoadClaims.setValue(true);


            JSONObject object = new JSONObject();
            object.put("email", DBS.with(context).getEmail());



            String items = object.toString();

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),items);

            ApiInterface service = ApiClient.getClientLippo(context);
            final Call<ResponseBody> request = service.getAnnualSummary(requestBody);
            request.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    vLoadClaims.setValue(false);
                    if(response.isSuccessful()) {
                        try {
                            // The body can be read only once, so the text is kept in resAnnual for
                            // parsing.
                            String resAnnual = response.body().string();
                            Log.e("resAnnual",resAnnual);

                            ArrayList<SummaryClaims> claims = new ArrayList<SummaryClaims>();
                            JSONArray jsonArray = null;
                            try {
                                // A parse error stops the loop but vClaims is still set below.
                                // Example: if element 2 is not an object, the list holds elements
                                // 0 and 1; if the text is not an array at all, the list is empty.
                                jsonArray = new JSONArray(resAnnual);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SummaryClaims summaryClaims = new Gson().fromJson(jsonObject.toString(), SummaryClaims.class);
                                    claims.add(summaryClaims);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            vClaims.setValue(claims);


                        } catch (IOException e) {
                            e.printStackTrace();
                            vErrorClaims.setValue("error network");
                        }

                    }else{
                        vLoadClaims.setValue(false);
                        vErrorClaims.setValue("error server");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    vLoadClaims.setValue(false);
                    vErrorClaims.setValue("error network");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getMember(final Activity context){
        try {
            JSONObject object = new JSONObject();
            object.put("email", DBS.with(context).getEmail());


            String items = object.toString();

            Log.e("items Array", "" + items);
            getData(context, items);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }

    }

    /**
     * Posts the email JSON built by getMember to the membership endpoint; every failure path ends
     * silently without touching any LiveData.
     */
    private void getData(Activity activity,String items) {

        final Gson gson = new Gson();


        ApiInterface service = ApiClient.getClientLippo(activity);
        final Call<ResponseBody> request = service.userMembershipLippo(  RequestBody.create(
                MediaType.parse("application/json"), items));

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {


                        String resp = response.body().string();
                        Log.e("response_membership", resp);


                        // Clearing before parsing stops repeated getMember calls from piling up
                        // duplicate memberships.
                        dataMemberships.clear();

                        JSONArray jsonArray = new JSONArray(resp);

                        // An empty array stops the chain here: getCardNo is not called and
                        // vMembers keeps its previous value.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Membership membership = gson.fromJson(jsonObject.toString(), Membership.class);
                                dataMemberships.add(membership);
                                Log.e("dataMemberships", dataMemberships.size() + "");


                            }

                            getCardNo(activity);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Builds one {"cardno", "name"} object per membership, in list order, and sends the array as a
     * plain string.
     */
    private void getCardNo(Activity activity) {


        String items = "";

        JSONArray jsonArray = new JSONArray();

        try {

            for (int i = 0; i < dataMemberships.size(); i++) {

                JSONObject object = new JSONObject();
                object.put("cardno", dataMemberships.get(i).getCardNo());
                object.put("name", dataMemberships.get(i).getMemberName());

                jsonArray.put(object);

            }
            // If a put throws, this line is skipped, items stays "", and the request below is sent
            // with that value.
            items = jsonArray.toString();


            Log.e("items Array", "" + items);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }

        ApiInterface service = ApiClient.getClientWithHeader(activity);
        Gson gson = new Gson();

        final Call<ResponseBody> request = service.getCardNoScan(items);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {

                        String resp = response.body().string();
                        JSONObject json = new JSONObject(resp);

                        Log.e("response_cardno_list", resp);


                        cardNoList.clear();

                        // required key; throws if missing
                        json.getString("api_message");
                        // Only a status of 1 leads on to matching. Any other value leaves
                        // cardNoList empty after the clear above and vMembers unchanged.
                        int api_status = json.getInt("api_status");


                        if (api_status == 1) {

                            JSONArray jsonArray = json.getJSONArray("data");


                            if (jsonArray.length() != 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CardNo cardNo = gson.fromJson(jsonObject.toString(), CardNo.class);
                                    cardNoList.add(cardNo);


                                }

                                // checking urutan list data

                                ArrayList<Membership>memberships = new ArrayList<Membership>();
                                // With equal sizes, entries are compared by index only. Example:
                                // memberships [A, B] with cards [A, B] keeps both, but cards [B,
                                // A] keeps neither.
                                if (cardNoList.size() == dataMemberships.size()) {

                                    for (int i = 0; i < cardNoList.size(); i++) {

                                        Membership membership_i = dataMemberships.get(i);

                                        CardNo cardNo_i = cardNoList.get(i);

                                        if (cardNo_i.getCardno().equals(membership_i.getCardNo())
                                                && cardNo_i.getName().equals(membership_i.getMemberName())) {
                                            memberships.add(membership_i);
                                        }


                                    }

                                } else {

                                    // With unequal sizes, each card is checked against every
                                    // membership, so the result follows cardNoList order. A
                                    // membership that matches two cards is added twice.
                                    for (int i = 0; i < cardNoList.size(); i++) {

                                        CardNo cardNo_i = cardNoList.get(i);

                                        for (int j = 0; j < dataMemberships.size(); j++) {

                                            Membership membership_j = dataMemberships.get(j);


                                            if (cardNo_i.getCardno().equals(membership_j.getCardNo())) {
                                                if (cardNo_i.getName().equals(membership_j.getMemberName())) {
                                                    memberships.add(membership_j);
                                                }

                                            }


                                        }


                                    }
                                }

                                // postValue can be called from any thread, unlike the setValue
                                // calls in hitPma.
                                vMembers.postValue(memberships);

                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


}

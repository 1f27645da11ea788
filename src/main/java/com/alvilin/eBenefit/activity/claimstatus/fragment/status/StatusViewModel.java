/*
 * Fetches the summary list for one claim number and reports the outcome through three LiveData
 * fields that a view can observe. hitStatus sends a JSON body holding only "cno" and sets the
 * loading flag before enqueueing the call. The callback clears that flag on every path, then
 * publishes either the parsed list to vStatus or a short error string to vErrorStatus.
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.status;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentSummary;
import com.alvilin.eBenefit.service.ApiClient;

import java.io.IOException;
import java.lang.reflect.Type;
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

public class StatusViewModel extends ViewModel {
    /**
     * Set true just before the request is enqueued and false in every callback path, including
     * failure.
     */
    public MutableLiveData<Boolean> vLoadStatus = new MutableLiveData<>();
    public MutableLiveData<List<DataFragmentSummary>> vStatus = new MutableLiveData<>();
    /**
     * Holds one of three fixed strings: "empty data", "error server" or "error network".
     */
    public MutableLiveData<String> vErrorStatus = new MutableLiveData<>();

    public StatusViewModel() {
    }

    public void hitStatus(final Context context, Long cno) {
        String items = "";
        try {
            JSONObject itemss = new JSONObject();
            itemss.put("cno", cno);
            items = itemss.toString();
            Log.e("items Array", ""+items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());

        }

        // Raised before enqueue so observers can show progress while the call is in flight.
        vLoadStatus.setValue(true);
        final Gson gson = new Gson();
        Call<ResponseBody> status = ApiClient.getClientLippo(context).userFragmentSummaryclaim(RequestBody.create(MediaType.parse("application/json"),items));
        status.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vLoadStatus.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        Log.e("response_status_fragment", "" + jsonresponse);
                        // The body must be a JSON array. An object or other text throws
                        // JSONException and is reported as "error server". The array is serialized
                        // back to text so that Gson can build a LinkedList of summaries from it.
                        JSONArray items = new JSONArray(jsonresponse);
                        Type listType = new TypeToken<LinkedList<DataFragmentSummary>>() {}.getType();
                        List<DataFragmentSummary> dataFragmentStatuses = gson.fromJson(items.toString(), listType);
                        // An empty array "[]" posts "empty data" and leaves vStatus untouched, so
                        // observers keep whatever list they had before.
                        if (dataFragmentStatuses.size() !=0){
                            vStatus.setValue(dataFragmentStatuses);
                        }else{
                            vErrorStatus.setValue("empty data");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        vErrorStatus.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vErrorStatus.setValue("error server");
                    }
                } else {
                    vLoadStatus.setValue(false);
                    vErrorStatus.setValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("tStatErrors", "" + t.getLocalizedMessage());
                Log.e("tStatErrors1", "" + t.getMessage());
                vLoadStatus.setValue(false);
                // Only a transport failure with no HTTP response maps to "error network". Non-2xx
                // responses take the "error server" branch above.
                vErrorStatus.setValue("error network");
            }
        });
    }
}

/*
 * Runs a doctor search by hospital id, speciality id and doctor name, and publishes the outcome
 * through three LiveData: the matched doctors, a loading flag and an error text. The request is
 * enqueued with Retrofit, and its callback decodes the same status, message and data JSON
 * envelope, posting the list on an OK status and the server's message otherwise. Unlike the area,
 * hospital and speciality loaders, a non-2xx reply here is not passed to any token check, and
 * malformed JSON posts "error server".
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.See;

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

public class ViewModelDoctorSearch extends ViewModel {
    /**
     * These fields are package-private, so only classes in this search package can observe them.
     * Each successful search replaces the whole list.
     */
    MutableLiveData<List<DoctorSearch>> vDoctor = new MutableLiveData<>();
    MutableLiveData<Boolean> vIsLoading = new MutableLiveData<>();
    MutableLiveData<String> vErrorMessage = new MutableLiveData<>();

    /**
     * The three filters are sent to the API as given, with an empty string as the fourth argument.
     * Callers must be on the main thread because setValue is used.
     */
    void hitSearchDoctor(Context context, String strIdHospital,
                         String strIdSpecialist, String strNameDoctor) {
        vIsLoading.setValue(true);

        Call<ResponseBody> call = ApiClient.getClientSiloam(context).resultSearchDoctor(
                strIdHospital, strIdSpecialist, strNameDoctor, "");
        // Appending "" turns a null filter into the text "null", so logging never receives a null
        // value.
        See.logE("strIdHospital", strIdHospital + "");
        See.logE("strIdSpecialist", strIdSpecialist + "");
        See.logE("strNameDoctor", strNameDoctor + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Loading is cleared first, so the flag ends false on every path. Read errors
                // print only and post no message; parse errors post "error server".
                vIsLoading.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject resultObject = new JSONObject(strResponse);
                        See.logE("respon_doctor_search", strResponse);
                        String status = resultObject.getString("status");
                        String message = resultObject.getString("message");
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray data = resultObject.getJSONArray("data");
                            // An empty data array, e.g. when no doctor matches the name, posts an
                            // empty list rather than an error.
                            vDoctor.setValue(new Gson().fromJson(data.toString(), new TypeToken<LinkedList<DoctorSearch>>() {
                            }.getType()));
                        } else {
                            vErrorMessage.setValue(message);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // Unlike the read error above, a parse failure still reports "error
                        // server", so the screen is not left without feedback.
                        vErrorMessage.setValue("error server");
                    }
                } else {
                    vIsLoading.setValue(false);
                    vErrorMessage.setValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vIsLoading.setValue(false);
                // A transport failure posts "error network", which keeps it apart from the
                // server-side errors above.
                vErrorMessage.setValue("error network");
            }
        });
    }
}

/*
 * Loads three pick lists for a doctor-appointment screen (areas, hospitals and specialities) from
 * a remote API and publishes each through its own trio of LiveData: the list, a loading flag and
 * an error text. Each hit method sets its loading flag, enqueues a Retrofit call, and in the
 * callback clears the flag, parses a JSON envelope of status, message and data, then posts either
 * the decoded list or the server's message. Non-2xx replies post "error server" and hand the HTTP
 * status code to the activity, while transport failures post "error network". The three requests
 * share no state, so they can run in any order or at the same time.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.appointment.AreaDoctor;
import com.alvilin.eBenefit.model.appointment.HospitalDoctor;
import com.alvilin.eBenefit.model.appointment.SpecialityDoctor;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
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

public class ViewModelDoctorFragment extends ViewModel {
    /**
     * Set only on a successful OK reply and replaced whole each time, so after an error observers
     * still hold the last good list.
     */
    public MutableLiveData<List<AreaDoctor>> vAreaDoctorList = new MutableLiveData<>();
    /**
     * True from enqueue until the callback runs. Both callbacks clear it first, so it ends false
     * on every path, including unreadable or malformed bodies.
     */
    public MutableLiveData<Boolean> vIsLoadingArea = new MutableLiveData<>();
    /**
     * Holds the server's message when status is not OK, or a fixed "error server" or "error
     * network" text. A body that cannot be read or parsed posts nothing here.
     */
    public MutableLiveData<String> vErrorMessageArea = new MutableLiveData<>();

    /**
     * The hospital trio follows the same rules as the area fields, and hitListHospital is its only
     * writer in this class.
     */
    public MutableLiveData<List<HospitalDoctor>> vHospitalList = new MutableLiveData<>();
    public MutableLiveData<Boolean> vIsLoadingHospital = new MutableLiveData<>();
    public MutableLiveData<String> vErrorMessageHospital = new MutableLiveData<>();

    public MutableLiveData<List<SpecialityDoctor>> vSpecialist = new MutableLiveData<>();
    public MutableLiveData<Boolean> vIsLoadingSpecialist = new MutableLiveData<>();
    public MutableLiveData<String> vErrorMessageSpecialist = new MutableLiveData<>();

    /**
     * The activity supplies the context for the API client and receives the status code of any
     * non-2xx reply. Because setValue is used, this must be called on the main thread; Retrofit on
     * Android delivers its callbacks there too.
     */
    public void hitListArea(final BaseActivity activity) {
        vIsLoadingArea.setValue(true);
        Call<ResponseBody> call = ApiClient.getClientSiloam(activity).doctorArea();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vIsLoadingArea.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        // The body can be consumed only once, so it is read into a string that is
                        // both parsed and logged.
                        String strResponse = response.body().string();
                        JSONObject resultObject = new JSONObject(strResponse);
                        See.logE("respon_area", strResponse + "");
                        // getString throws JSONException when a key is missing. A reply without
                        // "message" therefore lands in the catch and publishes neither a list nor
                        // an error, even when status is OK.
                        String status = resultObject.getString("status");
                        String message = resultObject.getString("message");
                        // The comparison ignores case, so both "OK" and "ok" count as success. Any
                        // other status shows the server's message.
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray data = resultObject.getJSONArray("data");
                            // The anonymous TypeToken subclass keeps the LinkedList<AreaDoctor>
                            // element type at runtime, which Gson needs to build AreaDoctor
                            // objects rather than generic maps. An empty data array yields an
                            // empty list.
                            vAreaDoctorList.setValue(new Gson().fromJson(data.toString(), new TypeToken<LinkedList<AreaDoctor>>() {
                            }.getType()));
                        } else {
                            vErrorMessageArea.setValue(message);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    vIsLoadingArea.setValue(false);
                    vErrorMessageArea.setValue("error server");
                    // Only this non-success branch forwards the code. For example, a 401 reply
                    // posts "error server" and then calls isTokenExpired(401).
                    activity.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vIsLoadingArea.setValue(false);
                vErrorMessageArea.setValue("error network");
            }
        });
    }

    /**
     * Works like hitListArea, but the area choice decides which endpoint is called.
     */
    public void hitListHospital(final BaseActivity activity, String areaId) {
        Log.e("areaId", areaId);
        vIsLoadingHospital.setValue(true);
        ApiInterface apiInterface = ApiClient.getClientSiloam(activity);
        Call<ResponseBody> call;
        // areaId must be non-null because trim is called on it. A value that is blank after
        // trimming, e.g. "  ", selects the endpoint with no area filter, while "12" calls
        // hospitalDoctor("12", true).
        if (areaId.trim().equals("")) {
            call = apiInterface.hospitalDoctorWithoutAreaId(true);
        } else {
            call = apiInterface.hospitalDoctor(areaId,true);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vIsLoadingHospital.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject resultObject = new JSONObject(strResponse);
                        See.logE("respon_hospital", strResponse + "");
                        String status = resultObject.getString("status");
                        String message = resultObject.getString("message");
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray data = resultObject.getJSONArray("data");
                            vHospitalList.setValue(new Gson().fromJson(data.toString(), new TypeToken<LinkedList<HospitalDoctor>>() {
                            }.getType()));
                        } else {
                            vErrorMessageHospital.setValue(message);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    vIsLoadingHospital.setValue(false);
                    vErrorMessageHospital.setValue("error server");
                    activity.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vIsLoadingHospital.setValue(false);
                vErrorMessageHospital.setValue("error network");
            }
        });
    }

    /**
     * Takes no filter, so the specialities returned do not depend on any chosen area or hospital.
     */
    public void hitListSpecialist(final BaseActivity activity) {
        vIsLoadingSpecialist.setValue(true);
        Call<ResponseBody> call = ApiClient.getClientSiloam(activity).specialistDoctor();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vIsLoadingSpecialist.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject resultObject = new JSONObject(strResponse);
                        See.logE("respon_specialist", strResponse + "");
                        String status = resultObject.getString("status");
                        String message = resultObject.getString("message");
                        if (status.equalsIgnoreCase("OK")) {
                            JSONArray data = resultObject.getJSONArray("data");
                            vSpecialist.setValue(new Gson().fromJson(data.toString(), new TypeToken<LinkedList<SpecialityDoctor>>() {
                            }.getType()));
                        } else {
                            vErrorMessageSpecialist.setValue(message);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    vIsLoadingSpecialist.setValue(false);
                    vErrorMessageSpecialist.setValue("error server");
                    activity.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vIsLoadingSpecialist.setValue(false);
                vErrorMessageSpecialist.setValue("error network");
            }
        });
    }
}

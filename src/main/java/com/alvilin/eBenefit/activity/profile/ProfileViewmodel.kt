/*
 * Loads one member profile from a remote API, keyed by the email that DBS stores, and publishes
 * the outcome as a Uistate through LiveData. getProfile posts Loading and then enqueues an
 * asynchronous Retrofit call. Its callback posts either Success with the first profile in the list
 * or Error with a message.
 */
package com.alvilin.eBenefit.activity.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.common.ResponseApiModel
import com.alvilin.eBenefit.model.profile.ProfileModel
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.state.common.Uistate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileViewmodel : ViewModel() {

    /**
     * The state starts as Idle, so an observer sees Idle until getProfile is called.
     */
    val _uiState = MutableLiveData<Uistate<ProfileModel?>>(Uistate.Idle)
    val uistate: LiveData<Uistate<ProfileModel?>> = _uiState


    fun getProfile(context: Context){
        // postValue only schedules the update, and if the result is posted before that update
        // runs, LiveData delivers only the later value and observers may never see Loading.
        _uiState.postValue(Uistate.Loading)

        val api = ApiClient.getClientLippo(context)
        val param = JsonObject()
        param.addProperty("email", DBS.with(context).email)

        // enqueue returns at once, so getProfile returns before any result is posted.
        api.memberProfile(param).enqueue(object : Callback<ResponseApiModel<List<ProfileModel>>> {
            override fun onResponse(
                call: Call<ResponseApiModel<List<ProfileModel>>>,
                response: Response<ResponseApiModel<List<ProfileModel>>>
            ) {
                if (response.isSuccessful) {
                    try {
                        val body = response.body()
                        // A missing body or a false status leads to the server's message, or to
                        // the fallback text when there is none.
                        if (body != null && body.status){
                            @Suppress("UNCHECKED_CAST")
                            val responseDataProfileModel = body.data as List<ProfileModel?>?
                            if (!responseDataProfileModel.isNullOrEmpty()){
                                // Only the first profile is used: with two items in the list, the
                                // second is dropped.
                                val data = responseDataProfileModel.firstOrNull()
                                _uiState.postValue(Uistate.Success(data))
                            }else{
                                _uiState.postValue(Uistate.Error("empty data"))
                            }
                        }else{
                            val message = body?.message ?: "Something went wrong"
                            _uiState.postValue(Uistate.Error(message))
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                        _uiState.postValue(Uistate.Error("Something went wrong"))
                    }
                }else{
                    // A non-2xx response such as 404 or 500 gives this fixed message without
                    // reading the error body.
                    _uiState.postValue(Uistate.Error("error server"))
                }
            }

            override fun onFailure(
                call: Call<ResponseApiModel<List<ProfileModel>>>,
                t: Throwable
            ) {
                t.printStackTrace()
                // Retrofit calls onFailure when the request could not complete, such as on a
                // network I/O error or a response that failed to convert.
                _uiState.postValue(Uistate.Error("error network"))
            }

        })
    }


}

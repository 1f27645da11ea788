/*
 * Gets a user token through two chained Retrofit calls. The first call returns an access token.
 * That token is sent as a bearer header, with the user's email in a JSON body, on a second call
 * for the user token. Progress goes out through uiState: Loading before the first call, Success
 * with the second call's body, or one fixed Error message if either call fails or returns an
 * unsuccessful or empty response.
 */
package com.alvilin.eBenefit.activity.care_plus

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.alvilin.eBenefit.model.care_plus.CarePlusTokenResponseModel
import com.alvilin.eBenefit.model.care_plus.CarePlusUserTokenResponseModel
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.state.common.Uistate

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CarePlusViewModel : ViewModel() {
    private val TAG = "Careplus viewmodel"

    /**
     * Starts as Idle so a new observer receives a defined state before any fetch.
     */
    val uiState = MutableLiveData<Uistate<CarePlusUserTokenResponseModel>>(Uistate.Idle)

    fun getTokenDallefen(context: Context, email: String) {
        val apiInterface = ApiClient.getClientDalleFen(context)

        // postValue is used for every update here, so observers get each state on the main thread
        // whichever thread posts it.
        uiState.postValue(Uistate.Loading)

        apiInterface.getTokenDallefen().enqueue(object :
            Callback<CarePlusTokenResponseModel> {
            override fun onResponse(
                call: Call<CarePlusTokenResponseModel>,
                response: Response<CarePlusTokenResponseModel>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val token = response.body()?.accessToken
                    // A null accessToken is sent on as an empty string. The nested call posts the
                    // final state, so this branch posts nothing itself.
                    getUserTokenDallefen(context, email, token ?: "")
                } else {
                    Log.d(TAG, "onResponse: ${response.code()}")
                    // Only the status code is logged, and the screen gets the same message for
                    // every kind of failure.
                    uiState.postValue(Uistate.Error("Something went wrong"))
                }
            }

            override fun onFailure(call: Call<CarePlusTokenResponseModel>, t: Throwable) {
                t.printStackTrace()
                uiState.postValue(Uistate.Error("Something went wrong"))

            }

        })
    }

    /**
     * For email e and token t, the request has the header "bearer t" and the body {"email":"e"}.
     */
    private fun getUserTokenDallefen(context: Context, email: String, token: String) {
        val body = JsonObject()
        body.addProperty("email", email)

        val bodyUser: RequestBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val apiInterface = ApiClient.getClientDalleFen(context)
        apiInterface.getUserTokenDallefen("bearer $token", bodyUser)
            .enqueue(object : Callback<CarePlusUserTokenResponseModel> {
                override fun onResponse(
                    call: Call<CarePlusUserTokenResponseModel>,
                    response: Response<CarePlusUserTokenResponseModel>
                ) {

                    if (response.isSuccessful && response.body() != null) {
                        // The body was checked for null in the same condition, so the !! holds
                        // here.
                        uiState.postValue(Uistate.Success(response.body()!!))
                    } else {
                        Log.d(TAG, "onResponse: ${response.code()}")
                        uiState.postValue(Uistate.Error("Something went wrong"))
                    }
                }

                override fun onFailure(call: Call<CarePlusUserTokenResponseModel>, t: Throwable) {
                    t.printStackTrace()
                    uiState.postValue(Uistate.Error("Something went wrong"))

                }

            })
    }
}

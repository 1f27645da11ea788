/*
 * Fetches the user's settings from the API, converts each entry of the response's "data" array
 * into a ClaimStatusTitle, saves every item and publishes the list through settings. Each step of
 * the request is also reported through apiResponse as loading, success, wrong or error, all tagged
 * with R.id.rootView and flagLoadDialog set to true. A reply whose api_status is not 1 is reported
 * as wrong, and the parsed response is then passed to isRenewToken. Callers start the flow with
 * hitSetting and observe both LiveData fields for the outcome.
 */
package com.alvilin.eBenefit.activity.login.splash

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.array
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.isRenewToken
import com.alvilin.eBenefit.util.string
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SplashViewModel : BaseViewModel() {

    /**
     * Receives a value only when the HTTP call succeeds and api_status is 1; it is posted after
     * every item has been saved.
     */
    val settings = MutableLiveData<List<ClaimStatusTitle>>()
    fun hitSetting(activity: Activity) {
        // The loading state is posted before the request is enqueued, so observers can show the
        // dialog before any reply arrives.
        apiResponse.postValue(
            ApiResponse().responseLoading(flag = R.id.rootView, flagLoadDialog = true)
        )
        ApiClient.getClientWithHeader(activity).userSettingNotParam()
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {
                            // Reading the body as a string consumes the response stream, so the
                            // text is kept in body and reused for parsing and logging.
                            val body = response.body()!!.string()
                            val respon = JSONObject(body)
                            Log.e("responSettingApp", "" + body)
                            val api_status = respon.int_("api_status")
                            val api_message = respon.string("api_message")
                            // Only a value of 1 counts as success; every other value takes the
                            // wrong-response branch.
                            if (api_status == 1) {
                                val array = respon.array("data")
                                val settings = mutableListOf<ClaimStatusTitle>()
                                // The "data" array is re-parsed into a Gson tree so that each
                                // element can be mapped to a ClaimStatusTitle on its own, keeping
                                // the server's order.
                                JsonParser().parse(array.toString()).asJsonArray.forEach {
                                    settings.add(
                                        Gson().fromJson(
                                            it,
                                            ClaimStatusTitle::class.java
                                        )
                                    )
                                }
                                // Items are saved before the list is posted, so an observer that
                                // reacts to settings finds them already stored.
                                settings.forEach { it.save() }
                                this@SplashViewModel.settings.postValue(settings)
                                this@SplashViewModel.apiResponse.postValue(
                                    ApiResponse().responseSuccess(
                                        apiMessage = api_message,
                                        flag = R.id.rootView,
                                        flagLoadDialog = true
                                    )
                                )
                            } else {
                                this@SplashViewModel.apiResponse.postValue(
                                    ApiResponse().responseWrong(
                                        apiMessage = api_message,
                                        flag = R.id.rootView,
                                        flagLoadDialog = true,
                                        jsonApiStatus = respon
                                    )
                                )
                                // The wrong state is posted first and carries the whole response
                                // object; the same object is then handed to isRenewToken.
                                respon.isRenewToken(activity = activity)
                            }

                        } catch (e: IOException) {
                            // Covers the IOException that string() can throw while reading the
                            // body.
                            e.printStackTrace()
                            this@SplashViewModel.apiResponse.postValue(
                                ApiResponse().responseError(
                                    it = e,
                                    flag = R.id.rootView,
                                    flagLoadDialog = true
                                )
                            )
                        } catch (e: JSONException) {
                            // Covers the JSONException that JSONObject throws when the body is not
                            // a valid JSON object.
                            e.printStackTrace()
                            this@SplashViewModel.apiResponse.postValue(
                                ApiResponse().responseError(
                                    it = e,
                                    flag = R.id.rootView,
                                    flagLoadDialog = true
                                )
                            )
                        }
                    } else {
                        // A non-2xx HTTP status gets the fixed "Error Server" message, with no
                        // jsonApiStatus and no token-renewal check.
                        this@SplashViewModel.apiResponse.postValue(
                            ApiResponse().responseWrong(
                                apiMessage = "Error Server",
                                flag = R.id.rootView,
                                flagLoadDialog = true
                            )
                        )
                    }
                }

                // Transport failures, such as no connection or a timeout, are reported with the
                // throwable itself.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    this@SplashViewModel.apiResponse.postValue(
                        ApiResponse().responseError(
                            it = t,
                            flag = R.id.rootView,
                            flagLoadDialog = true
                        )
                    )
                }
            })
    }
}

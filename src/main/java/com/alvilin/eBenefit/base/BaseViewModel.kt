/*
 * Shared base for view models: it holds a CompositeDisposable, a LiveData for API results, and a
 * two-step session renewal. hitRenewToken posts a loading state, then logs in again with the
 * stored email and the AES-decrypted stored password. If the login returns a policy number, it
 * saves the returned session data to DBS and calls loginTokenBase, which reads those values back
 * and sends them to a second endpoint. Results are posted to renewTokenResponse: the handled error
 * branches post true to isReloadRenewToken, and only api_status 1 from loginTokenBase posts true
 * to isRenewSuccess. postValue is used throughout so the Retrofit callbacks can publish from any
 * thread.
 */
package com.alvilin.eBenefit.base

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.helper.aes.AES
import com.alvilin.eBenefit.model.login.DataLogin
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.int
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.string

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Subclasses add their RxJava subscriptions here; onCleared clears them so they stop when the
     * view model is destroyed, and the container stays usable.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getApiResponse()
     * function, which would otherwise have the same signature.
     */
    @get:JvmName("apiResponseData")
    val apiResponse = MutableLiveData<ApiResponse>()

    /** Also read as getApiResponse() (Java callers and some Kotlin ones). */
    fun getApiResponse() = apiResponse

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Receives the loading, wrong, error and success states of both renewal steps.
     */
    val renewTokenResponse = MutableLiveData<ApiResponse>()

    /**
     * Set to true when a renewal step fails, so observers can retry or send the user back to
     * login.
     */
    val isReloadRenewToken = MutableLiveData<Boolean>()

    fun hitRenewToken(context: Context) {
        renewTokenResponse.postValue(ApiResponse().responseLoading())
        val jsObj = JSONObject()
        jsObj.put("email", DBS.with(context).getEmailLogin())
        // The password is stored encrypted and is decrypted here, so it goes into the request body
        // as a plain JSON field.
        jsObj.put("password", AESEDecrypt(DBS.with(context).getPassword()))

        val requestJson = jsObj.toString()

        val gson = Gson()
        // The call is enqueued asynchronously, and both callbacks report only through LiveData and
        // toasts.
        ApiClient.getClientLippoLogin(context).userLoginLippo(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                requestJson
            )
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    try {
                        // Mengubah respon ke bentuk String
                        val string = response.body()!!.string()

                        //Mendapatkan objek biasa
                        val jsonObject = JSONObject(string)

                        // The text is parsed into a JSONObject before Gson reads it, so malformed
                        // JSON raises a JSONException, which the catch below handles.
                        val dataLogin: DataLogin =
                            gson.fromJson(jsonObject.toString(), DataLogin::class.java)

                        // An operationResult of 1 is treated as a rejected login: the server's
                        // reason is shown and a reload is flagged. For example, an operationResult
                        // of 0 with policyno "P1" moves on to the save branch.
                        if (dataLogin.operationResult == 1L) {
                            renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                            showToast(context, dataLogin.operationReason)
                            isReloadRenewToken.postValue(true)
                        } else {
                            try {
                                // A non-null, non-empty policy number is required; null or "" is
                                // treated as an inactive policy.
                                if(dataLogin.policyno != "" && dataLogin.policyno != null) {
                                    DBS.with(context).saveIdUser(dataLogin.id.toString())
                                    DBS.with(context).saveEmail(dataLogin.email)
                                    DBS.with(context).saveAccessToken(dataLogin.tokenCode)
                                    DBS.with(context).saveFullname(dataLogin.fullname)
                                    DBS.with(context).savePolicyno(dataLogin.policyno)
                                    DBS.with(context)
                                        .saveOperationResult(dataLogin.operationResult.toString())
                                    DBS.with(context)
                                        .saveOperationReason(dataLogin.operationReason)
                                    // This must run after the DBS writes, because loginTokenBase
                                    // reads the policy number, email, token and full name back
                                    // from DBS.
                                    loginTokenBase(context)
                                } else {
                                    showToast(context, context.resources.getString(R.string.lbl_hint_polis_not_active))
                                    renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                                    isReloadRenewToken.postValue(true)
                                }
                            }catch (e:Exception){
                                e.printStackTrace()
                                showToast(context, context.resources.getString(R.string.lbl_hint_polis_not_active))
                                renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                                isReloadRenewToken.postValue(true)

                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                        isReloadRenewToken.postValue(true)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                        isReloadRenewToken.postValue(true)
                    }
                } else {
                    renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                    showToast(context, context.resources.getString(R.string.label_something_wrong))
                    isReloadRenewToken.postValue(true)
                }
            }

            // Network or conversion failures post an error that carries the Throwable, plus a
            // connection toast.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                See.logE("failure1 : ", "" + t.localizedMessage)
                See.logE("respon_onfailure", "" + t.message)
                renewTokenResponse.postValue(ApiResponse().responseError(t))
                showToast(context, context.getString(R.string.lbl_koneksi_error))
                isReloadRenewToken.postValue(true)
            }
        })
    }

    /**
     * Same getter-renaming pattern as apiResponseData, so isRenewSuccess() can exist as a
     * function.
     */
    @get:JvmName("renewSuccessData")
    val isRenewSuccess = MutableLiveData<Boolean>()

    fun isRenewSuccess() = isRenewSuccess


    /**
     * This second step registers the renewed session. api_status 1 posts a success and sets
     * isRenewSuccess; any other value posts a wrong state with the server message and shows it as
     * a toast.
     */
    internal fun loginTokenBase(context: Context) {
        ApiClient.getClientWithHeader(context).loginToken(
            DBS.with(context).getPolicyno(),
            DBS.with(context).getEmailLogin(),
            DBS.with(context).getAccessToken(), DBS.with(context).getFullName()
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        try {
                            // Mengubah respon ke bentuk String
                            val string = response.body()!!.string()

                            //Mendapatkan objek biasa
                            val jsonObject = JSONObject(string)


                            val status = jsonObject.int("api_status")
                            val message = jsonObject.string("api_message")

                            if (status == 1) {

                                renewTokenResponse.postValue(ApiResponse().responseSuccess(message!!))
                                Log.e("renewBaseViewModel", "sukses")
                                isRenewSuccess.postValue(true)
                            } else {
                                renewTokenResponse.postValue(ApiResponse().responseWrong(message!!))
                                showToast(context, message)
                                isReloadRenewToken.postValue(true)
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                            isReloadRenewToken.postValue(true)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                            isReloadRenewToken.postValue(true)
                        }
                    } else {
                        renewTokenResponse.postValue(ApiResponse().responseWrong(""))
                        showToast(context, context.resources.getString(R.string.label_something_wrong))
                        isReloadRenewToken.postValue(true)
                    }
                }

                // Unlike the login step, a failure here only shows the connection toast and does
                // not log the error.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    showToast(context, context.getString(R.string.lbl_koneksi_error))

                    renewTokenResponse.postValue(ApiResponse().responseError(t))

                    isReloadRenewToken.postValue(true)
                }
            })

    }

    /**
     * Builds the AES helper with key size 128 and fixed password and salt arguments, then decrypts
     * the given text. The method is open so subclasses can replace it.
     */
    open fun AESEDecrypt(encryptText: String?): String {
        val md = AES("AES_PASSWORD_PLACEHOLDER", 128, "AES_SALT_PLACEHOLDER")
        return md.decrypt(encryptText)
    }

}

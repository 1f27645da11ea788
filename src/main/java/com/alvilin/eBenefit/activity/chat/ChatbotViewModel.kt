/*
 * Sends strXml to the chat service's authChat endpoint and reports the outcome through LiveData
 * fields that a screen observes. authChat sets vLoadStatus to true and enqueues the call, and the
 * Retrofit callback sets it back to false. The "result" string from a successful reply is posted
 * to obsUrl. A non-success status, an unreadable body, or JSON without that key sets vErrorStatus
 * to "error server", and a failed call sets it to "error network".
 */
package com.alvilin.eBenefit.activity.chat

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class ChatbotViewModel : ViewModel() {
    var vLoadStatus: MutableLiveData<Boolean> = MutableLiveData()
    var obsUrl: MutableLiveData<String> = MutableLiveData()
    var vErrorStatus: MutableLiveData<String> = MutableLiveData()
    var vUrlWebBot: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * strXml is sent unchanged as the request body with media type application/json, and it is
     * also written to the log.
     */
    open fun authChat(context: Context?, strXml:String){
        // Set before enqueue so that observers show loading until one of the callbacks clears it.
        vLoadStatus.value = true
        val apiInterface: ApiInterface = ApiClient.getClientChat(context)
        Log.e("strXmlChatBox",strXml)
        apiInterface.authChat(
            strXml.toRequestBody("application/json".toMediaTypeOrNull())
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                vLoadStatus.value = false
                if (response.isSuccessful) {
                    try {
                        // string() reads the whole body in one go; if reading fails, control goes
                        // to the IOException branch below.
                        val strRespon: String = response.body()!!.string()
                        Log.e("responChat",""+strRespon)
                        val obj = JSONObject(strRespon)
                        // A reply without a "result" key throws JSONException. It is logged and
                        // vErrorStatus is set; obsUrl does not change.
                        val results = obj.getString("result")
                        // postValue hands delivery to the main thread, unlike the direct value
                        // assignments used elsewhere in this callback.
                        obsUrl.postValue(results)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        vErrorStatus.value = "error server"
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        vErrorStatus.value = "error server"
                    }
                }else{
                    Log.e("resError",""+response.message())
                    vLoadStatus.value = false
                    vErrorStatus.value = "error server"
                }
            }

            // Runs when no HTTP response arrives at all, which is the only case reported as "error
            // network".
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("resError1",""+t.message)
                vLoadStatus.value = false
                vErrorStatus.value = "error network"
            }
        })
    }

    fun getUrlResponseCode(baseUrl: String) {
    }
}

/*
 * Fetches the claim status summary list. hitStatus sends strXml as a text/xml body through
 * summaryClaim, and the callback parses the reply as a JSON array of DataFragmentSummary objects
 * with Gson. Results reach observers through three LiveData fields. vLoadStatus is true while the
 * call is in flight, vStatus receives a non-empty list, and vErrorStatus receives "empty data",
 * "error server" or "error network".
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.summary

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvilin.eBenefit.model.claimstatus.DataFragmentSummary
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.service.ApiInterface

import java.io.IOException
import java.util.LinkedList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class SummaryViewModel : ViewModel(){
    var vLoadStatus: MutableLiveData<Boolean> = MutableLiveData()
    var vStatus: MutableLiveData<List<DataFragmentSummary>> = MutableLiveData()
    var vErrorStatus: MutableLiveData<String> = MutableLiveData()

    /**
     * Must run on the main thread, since vLoadStatus.value is assigned synchronously before the
     * call is enqueued.
     */
    open fun hitStatus(context: Context?,strXml: String){
        vLoadStatus.value = true
        val gson: Gson = Gson()
        val apiInterface: ApiInterface = ApiClient.getClient("https://api.insurer.example/")
        val call = apiInterface.summaryClaim(
            RequestBody.create("text/xml".toMediaTypeOrNull(), strXml))
        call.enqueue(object:Callback<ResponseBody?>{
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                vLoadStatus.value = false
                if (response.isSuccessful){
                    try {
                        val strRespone: String = response.body()!!.string()
                        Log.e("response_status_fragment",""+strRespone)
                        // Throws JSONException unless the body is a top-level JSON array; an
                        // object or XML reply, for example, ends up as "error server".
                        val jsonArray=JSONArray(strRespone)
                        // The array is turned back into text and read by Gson into a LinkedList; a
                        // reply of [] gives size 0 and so "empty data".
                        val dataArrayModel:List<DataFragmentSummary> = Gson().fromJson(
                            jsonArray.toString(), object : TypeToken<LinkedList<DataFragmentSummary>>() {}.type)
                        if(dataArrayModel.size != 0){
                            vStatus.value = dataArrayModel
                        }else{
                            vErrorStatus.value = "empty data"
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        vErrorStatus.value = "error server"
                    }
                }else{
                    vLoadStatus.value = false
                    vErrorStatus.value = "error server"
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                vLoadStatus.value = false
                vErrorStatus.value = "error network"
            }


        })

    }

}

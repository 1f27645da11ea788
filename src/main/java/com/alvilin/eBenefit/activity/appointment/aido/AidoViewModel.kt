/*
 * Loads the signed-in user's memberships, keeps only the active ones whose card is confirmed by a
 * second service, and separately fetches one member's details and a page link built from a token.
 * hitMemberShip starts a chain: it builds an email request, getData parses the returned array into
 * dataMemberships, and only then getCardNo sends card/name pairs and publishes the matching
 * memberships. dataMemberships is the shared state between the two stages, so getCardNo must not
 * run before getData has filled it. Every stage reports loading, empty, wrong or error through
 * apiResponse, and passes view ids so the UI knows which content and progress views to toggle.
 * hitMemberDetail and getPageAido are independent entry points that use btnSelect and a loading
 * dialog instead.
 */
package com.alvilin.eBenefit.activity.appointment.aido

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.membership.DataFragmentData
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.scan.cardno.CardNo
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.array
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.isRenewToken
import com.alvilin.eBenefit.util.string
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class AidoViewModel: BaseViewModel(){
    /**
     * Receives only the filtered list from getCardNo, never the raw membership response.
     */
    val memberships = MutableLiveData<List<Membership>>()
    var spinnerLocal = ArrayList<SpinnerData>()
    /**
     * Raw memberships from the membership endpoint; cleared and refilled only when that endpoint
     * returns a non-empty array, so an empty response leaves earlier contents in place.
     */
    var dataMemberships = ArrayList<Membership>()
    /**
     * Holds just the first record of the member detail response.
     */
    var memberDetail = MutableLiveData<DataFragmentData>()
    /**
     * All parsed detail records; cleared before each parse, so it is empty after an empty
     * response.
     */
    var dataFragmentData = ArrayList<DataFragmentData>()
    /**
     * Holds a URL string built from the token in getPageAido, not page markup.
     */
    var htmlAido = MutableLiveData<String>()
    val urlDoctor = MutableLiveData<String>()

    fun hitMemberShip(activity: BaseActivity){
        // The loading state is posted before any work so the progress bar shows during both
        // network calls of the chain.
        apiResponse.postValue(ApiResponse().responseLoading(flag = R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
        try{
            val jsonObject = JSONObject()
            jsonObject.put("email", DBS.with(activity).email)
            val items = jsonObject.toString()
            Log.e("items Array", "$items")
            // getData is reached only if building the JSON succeeded; the catch just logs.
            getData(activity, items)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }
    }

    private fun getData(activity: BaseActivity, items: String){
        // The JSON text is sent as an application/json body; enqueue is asynchronous, and on
        // Android Retrofit delivers these callbacks on the main thread.
        ApiClient.getClientLippo(activity).userMembershipLippo(
            RequestBody.create("application/json".toMediaTypeOrNull(),items)).enqueue(object :
            Callback<ResponseBody>
        {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        // string() consumes the body stream once and can throw IOException, which
                        // is handled below.
                        val responses = response.body()!!.string()
                        Log.e("response_membership", responses)
                        // The body must be a top-level JSON array; anything else throws a
                        // JSONException, which is logged and posted as an error state.
                        val jsonArray = JSONArray(responses)
                        // An empty array ends the chain here with an empty state; getCardNo is not
                        // called.
                        if (jsonArray.length()!=0){
                            dataMemberships.clear()
                            val dataTemp = ArrayList<Membership>()
                            // The org.json array is re-serialized and re-parsed with Gson so each
                            // element maps straight to a Membership, e.g. an array of three
                            // objects yields three Membership entries in the same order.
                            val jsonElement = JsonParser().parse(jsonArray.toString())
                            for (element in jsonElement.asJsonArray) {
                                dataTemp.add(Gson().fromJson(element, Membership::class.java))
                            }
                            dataMemberships.addAll(dataTemp)
                            // Called only after addAll, because getCardNo reads dataMemberships to
                            // build its request.
                            getCardNo(activity)
                        } else {
                            apiResponse.postValue(ApiResponse().responseEmpty(apiMessage = "", flag = R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = e, flagLoadView = R.id.pbLoadingMember))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = e, flagLoadView = R.id.pbLoadingMember))
                    }
                } else {
                    // Unlike the other branches, this failure is reported against spMember; the
                    // HTTP status code is passed on so the activity can react to an expired token.
                    apiResponse.postValue(ApiResponse().responseWrong(flag = R.id.spMember, apiMessage = activity.resources.getString(R.string.error_server), flagLoadView = R.id.pbLoadingMember))
                    activity.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = t, flagLoadView = R.id.pbLoadingMember))
            }
        })
    }

    private fun getCardNo(activity: BaseActivity){
        // Builds one {"cardno", "name"} object per membership in list order, e.g. two memberships
        // give a two-element array.
        val items = JSONArray()
        var jsonObject: JSONObject
        var result = ""
        try {
            for (i in dataMemberships.indices){
                jsonObject = JSONObject()
                jsonObject.put("cardno", dataMemberships[i].cardNoImeditapAido)
                jsonObject.put("name", dataMemberships[i].memberName)
                items.put(jsonObject)
            }
            result = items.toString()
            Log.e("items Array", "$result")
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

        // Local to this call and captured by the callback, so concurrent calls do not share it.
        val dataCardNoTemps = ArrayList<CardNo>()
        val api = ApiClient.getClientWithHeader(activity)
        val gson = Gson()
        // The array is passed as a plain string argument here, not wrapped in a RequestBody as in
        // the other requests.
        api.getCardNoScan(result!!).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val responses = response.body()!!.string()
                        val jsonRESULTS = JSONObject(responses)
                        Log.e("response_cardno_list", responses)
                        val api_message = string(jsonRESULTS, "api_message")
                        val api_status = int_(jsonRESULTS, "api_status")
                        // Both lists are cleared before the status check, so they are empty on
                        // every non-success outcome.
                        dataCardNoTemps.clear()
                        spinnerLocal.clear()
                        // Only api_status 1 counts as success; any other value goes to the
                        // token-renewal check and a wrong state.
                        if (api_status == 1){
                            val jsonArray = array(jsonRESULTS, "data")
                            if (jsonArray.length()!=0){
                                for (i in 0 until jsonArray.length()){
                                    val jsonObjectVaccine = jsonArray.getJSONObject(i)
                                    val dataCardNo = gson.fromJson(jsonObjectVaccine.toString(), CardNo::class.java)
                                    dataCardNoTemps.add(dataCardNo)
                                }
                                // Keep active members whose card number and name match a returned card
                                val listDataMembership = ArrayList<Membership>()
                                // With equal counts, card i is compared only with membership i, so
                                // a match depends on the service returning cards in request order;
                                // e.g. three sent and three returned gives three comparisons.
                                when (dataCardNoTemps.size) {
                                    dataMemberships.size -> {
                                        for (i in dataCardNoTemps.indices) {
                                            val dataCardNoTemp = dataCardNoTemps[i]
                                            val memberTemp = dataMemberships[i]
                                            // The card number must also be non-empty, and the
                                            // status check ignores case, so "active" passes as
                                            // well as "ACTIVE".
                                            if (dataCardNoTemp.cardno == memberTemp.cardNoImeditapAido && dataCardNoTemp.name == memberTemp.memberName && memberTemp.cardNoImeditapAido != "" && memberTemp.activeStatus.equals("ACTIVE", ignoreCase = true)){
                                                listDataMembership.add(memberTemp)
                                            }
                                        }
                                    }
                                    else -> {
                                        // With unequal counts, every card is compared with every
                                        // membership, e.g. two cards and three memberships give
                                        // six comparisons; a membership that matches two returned
                                        // cards is added twice.
                                        for (i in dataCardNoTemps.indices) {
                                            val dataCardNoTemp = dataCardNoTemps[i]
                                            for (j in dataMemberships.indices){
                                                val memberTemp = dataMemberships[j]
                                                if (dataCardNoTemp.cardno == memberTemp.cardNoImeditapAido && dataCardNoTemp.name == memberTemp.memberName && memberTemp.cardNoImeditapAido != "" && memberTemp.activeStatus.equals("ACTIVE", ignoreCase = true)){
                                                    listDataMembership.add(memberTemp)
                                                }
                                            }
                                        }
                                    }
                                }
                                // Posted even when no membership matched, together with a success
                                // state; the empty state is used only when the data array itself
                                // is empty.
                                memberships.postValue(listDataMembership)
                                apiResponse.postValue(ApiResponse().responseSuccess(apiMessage = api_message, flag = R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                                Log.e("listDataMembershipSize", listDataMembership.size.toString())
                            } else {
                                apiResponse.postValue(ApiResponse().responseEmpty(apiMessage = api_message, flag = R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                            }
                        } else {
                            // isRenewToken inspects the response object before the error state is
                            // posted.
                            isRenewToken(jsonRESULTS, activity)
                            apiResponse.postValue(ApiResponse().responseWrong(flag = R.id.viewContent, apiMessage = activity.resources.getString(R.string.error_server), flagLoadView = R.id.pbLoadingMember))
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = e, flagLoadView = R.id.pbLoadingMember))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = e, flagLoadView = R.id.pbLoadingMember))
                    }
                } else {
                    // A non-2xx response also passes its status code to the activity's token
                    // check.
                    apiResponse.postValue(ApiResponse().responseWrong(flag = R.id.viewContent, apiMessage = activity.resources.getString(R.string.error_server), flagLoadView = R.id.pbLoadingMember))
                    activity.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(ApiResponse().responseError(flag = R.id.viewContent, it = t, flagLoadView = R.id.pbLoadingMember))
            }
        })
    }

    /**
     * Shows a dialog-style loading state tied to btnSelect while fetching details for the given
     * membership, looked up by its pno, mno and PolicyNo with type "mno".
     */
    fun hitMemberDetail(activity: AidoActivity, membership: Membership, birthDate: String){
        apiResponse.postValue(ApiResponse().responseLoading(flag = R.id.btnSelect, flagLoadDialog = true))
        var jsonObject: JSONObject
        var results = ""
        try {
            jsonObject = JSONObject()
            jsonObject.put("type", "mno")
            jsonObject.put("pno", membership.pno)
            jsonObject.put("mno", membership.mno)
            jsonObject.put("PolicyNo", membership.policyNo)
            results = jsonObject.toString()
            Log.e("items Array", "$results")
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

        // If building the JSON failed, results is still the empty string when the request is sent.
        ApiClient.getClientLippo(activity).userFragmentDataMember(RequestBody.create("application/json".toMediaTypeOrNull(), results)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val responses = response.body()!!.string()
                        Log.e("responseMemberDetail", "$responses")
                        dataFragmentData.clear()
                        val jsonArray = JSONArray(responses)
                        if (jsonArray.length()!=0){
                            val dataFragmentDataTemp = ArrayList<DataFragmentData>()
                            val jsonElement = JsonParser().parse(jsonArray.toString())
                            for (element in jsonElement.asJsonArray) {
                                dataFragmentDataTemp.add(Gson().fromJson(element, DataFragmentData::class.java))
                            }
                            dataFragmentData.addAll(dataFragmentDataTemp)
                            // Only the first record is published; any further records stay in
                            // dataFragmentData.
                            memberDetail.postValue(dataFragmentData[0])
                        } else {
                            apiResponse.postValue(ApiResponse().responseEmpty(apiMessage = "", flag = R.id.btnSelect, flagLoadDialog = true))
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(it = e, flag = R.id.btnSelect, flagLoadDialog = true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(it = e, flag = R.id.btnSelect, flagLoadDialog = true))
                    }
                } else {
                    // This branch uses a literal message instead of the string resource used in
                    // the membership requests.
                    apiResponse.postValue(ApiResponse().responseWrong(apiMessage = "Error Server", flag = R.id.btnSelect, flagLoadDialog = true))
                    activity.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(ApiResponse().responseError(it = t, flag = R.id.btnSelect, flagLoadDialog = true))
            }
        })
    }

    /**
     * Requests the page for the token only to confirm the call succeeds; on success the response
     * body is logged and not used, and htmlAido gets a URL with the same token as its query
     * parameter.
     */
    fun getPageAido(activity: AidoActivity, token: String){
        apiResponse.postValue(ApiResponse().responseLoading(flag = R.id.btnSelect, flagLoadDialog = true))
        ApiClient.getClientAido().aidoPage(token).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val responses = response.body()!!.string()
                        Log.e("responseAido", "$responses")
                        // setValue must run on the main thread, which holds here because
                        // Retrofit's Android callbacks run there.
                        htmlAido.value = "https://aido.id/userauth/Otp?token=$token"
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    apiResponse.postValue(ApiResponse().responseWrong(apiMessage = "Error Server", flag = R.id.btnSelect, flagLoadDialog = true))
                    activity.isTokenExpired(response.code())
                }
            }

            // Transport failures post an error state against btnSelect, which ends the
            // dialog-style loading started above.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(ApiResponse().responseError(it = t, flag = R.id.btnSelect, flagLoadDialog = true))
            }
        })
    }
}

/*
 * Loads the memberships for the email stored in DBS, narrows them to the ones that can be used
 * here, and signs a chosen member into a doctor service that returns a URL. hitMemberShip starts a
 * chain of two enqueued calls: getData fetches the raw membership array into dataMemberships, then
 * getCardNo sends each membership's card number and name and keeps only the memberships that are
 * echoed back and marked ACTIVE, publishing them through memberships. hitMemberDetail fetches
 * detail rows for a selected membership and hands the first row to hitLoginGoodDoctor, whose
 * success posts a URL to urlDoctor. Stages report loading, empty, wrong or error states through
 * apiResponse, tagged with the view ids the screen should update.
 */
package com.alvilin.eBenefit.activity.gooddoctor

import android.content.Context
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
import com.alvilin.eBenefit.service.ApiInterface
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.array
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.isRenewToken
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.string

import java.io.IOException
import java.security.SecureRandom
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State is shared between calls: dataMemberships and dataFragmentData are filled by one callback
 * and read by the next, so these methods depend on running in chain order. Results reach the
 * screen through LiveData postValue, which can be called from any thread.
 */
class GoodDoctorViewModel : BaseViewModel() {
    /**
     * Holds the filtered memberships produced by getCardNo; an empty list is posted when no scan
     * entry matches.
     */
    val memberships = MutableLiveData<List<Membership>>()
    /**
     * Cleared each time getCardNo parses a response; nothing in this class adds to it.
     */
    var spinnerLocal = ArrayList<SpinnerData>()
    /**
     * Holds the raw memberships from getData. getCardNo reads it by index, so its order decides
     * the pairing when both lists have the same size.
     */
    var dataMemberships = ArrayList<Membership>()
    var memberDetail = MutableLiveData<DataFragmentData>()

    /**
     * Holds the detail rows from hitMemberDetail; it is cleared before each parse.
     */
    var dataFragmentData = ArrayList<DataFragmentData>()

    /**
     * Receives the login URL, posted only when the login response has status success, ignoring
     * case.
     */
    val urlDoctor = MutableLiveData<String>()

    /**
     * Shows the member loading indicator, then builds a body of the form {"email": ...} from the
     * email stored in DBS and passes it to getData. If building the JSON throws, the error is only
     * logged and getData is not reached.
     */
    fun hitMemberShip(activity: BaseActivity) {
        apiResponse.postValue(
            ApiResponse().responseLoading(R.id.viewContent,
                flagLoadView = R.id.pbLoadingMember)
        )

        var items = ""
        try {
            val json = JSONObject()
            json.put("email", DBS.with(activity).email)
            items = json.toString()

            Log.e("items Array", "" + items)

            getData(activity, items)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

    }

    /**
     * Posts the email body and expects a JSON array back. A non-empty array replaces
     * dataMemberships and triggers getCardNo; an empty one ends the chain with an empty state.
     */
    private fun getData(activity: BaseActivity, items: String) {
        ApiClient.getClientLippo(activity).userMembershipLippo(
            items.toRequestBody("application/json".toMediaTypeOrNull())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        // string() consumes the body once and can throw IOException, which the
                        // first catch below handles.
                        val responseAPI = response.body()!!.string()
                        Log.e("response_membership", responseAPI)
                        val responseAPIObj = JSONArray(responseAPI)

                        if (responseAPIObj.length() != 0) {

                            // Clearing before adding means a repeated call replaces the previous
                            // list rather than appending to it.
                            dataMemberships.clear()
                            // Parse each array element into a Membership
                            val listData = ArrayList<Membership>()
                            // The org.json array is turned back into text and reparsed with Gson,
                            // so each element can be mapped to Membership.
                            val iterator = JsonParser().parse(responseAPIObj.toString()).asJsonArray.iterator()
                            while (iterator.hasNext()) {
                                val element = iterator.next()
                                listData.add(Gson().fromJson(element, Membership::class.java))
                            }
                            dataMemberships.addAll(listData)

                            // Only this branch continues the chain, and getCardNo depends on
                            // dataMemberships having just been filled.
                            getCardNo(activity)
                        } else {
                            apiResponse.postValue(
                                ApiResponse().responseEmpty(
                                    "",
                                    R.id.viewContent,
                                    flagLoadView = R.id.pbLoadingMember
                                )
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong(activity.resources.getString(R.string.error_server), R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong(activity.resources.getString(R.string.error_server), R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                    }
                } else {
                    // An HTTP error is reported against spMember rather than viewContent, and the
                    // status code is then handed to isTokenExpired on the activity.
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            activity.resources.getString(R.string.error_server),
                            R.id.spMember,
                            flagLoadView = R.id.pbLoadingMember
                        )
                    )
                    activity.isTokenExpired(response.code())
                }
            }

            // A network or conversion failure is wrapped into an error state for the content view.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(
                    ApiResponse().responseError(
                        t,
                        R.id.viewContent,
                        flagLoadView = R.id.pbLoadingMember
                    )
                )
            }
        })
    }

    /**
     * Sends a JSON array holding one {cardno, name} object per membership, in dataMemberships
     * order, and receives a list of CardNo records. For two memberships the body looks like
     * [{"cardno":..,"name":..},{"cardno":..,"name":..}].
     */
    private fun getCardNo(activity: BaseActivity) {
        var items = ""

        try {
            val jsonMain = JSONArray()
            for (numCardNo in 0 until dataMemberships.size) {
                val json = JSONObject()
                json.put("cardno", dataMemberships[numCardNo].cardNoImeditapGoodDoctor)
                json.put("name", dataMemberships[numCardNo].memberName)
                jsonMain.put(json)
            }

            items = jsonMain.toString()

            Log.e("items Array", "" + items)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

        // Collects the parsed scan entries. The callback captures it and clears it again when the
        // response arrives.
        val cardNoListScan: ArrayList<CardNo> = ArrayList<CardNo>()
        // This call uses the client built with headers and passes items as a plain string, unlike
        // the request bodies built elsewhere in this class.
        val apiService: ApiInterface = ApiClient.getClientWithHeader(activity)
        val mGson = Gson()
        apiService.getCardNoScan(items).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {

                            val responseAPI = response.body()!!.string()
                            val mainObject = JSONObject(responseAPI)
                            Log.e("response_cardno_list", responseAPI)

                            // api_message is kept so it can be shown with the success or empty
                            // state; an api_status of 1 is the only value treated as success.
                            val apiMesage = mainObject.string("api_message")
                            val apiStatus = mainObject.int_("api_status")

                            // Both lists are reset before any branch runs, so a non-success status
                            // also leaves them empty.
                            cardNoListScan.clear()
                            spinnerLocal.clear()

                            if (apiStatus == 1) {

                                val dataArray = mainObject.array("data")
                                if (dataArray.length() != 0) {
                                    for (item in 0 until dataArray.length()) {

                                        val responseData = dataArray.getJSONObject(item)
                                        // Gson turns each data object into a CardNo; its cardno
                                        // and name fields are what the matching below compares.
                                        val cardNoResponse: CardNo = mGson.fromJson(responseData.toString(), CardNo::class.java)
                                        cardNoListScan.add(cardNoResponse)

                                    }

                                    val listDataMembership: ArrayList<Membership> = ArrayList()

                                    // When the sizes are equal, entries are compared only by
                                    // position, so scan entry i is checked against membership i.
                                    // With memberships [A, B] and scan entries [B, A], neither
                                    // pair matches and the list stays empty.
                                    if (cardNoListScan.size == dataMemberships.size)  {
                                        for (numCardNoScan in 0 until cardNoListScan.size){
                                            val dataMembership = dataMemberships[numCardNoScan]
                                            val cardNoScan =  cardNoListScan[numCardNoScan]
                                            // A membership qualifies when its card number and name
                                            // both equal the scan entry, its card number is not
                                            // empty, and its activeStatus is ACTIVE in any letter
                                            // case.
                                            if (cardNoScan.cardno == dataMembership.cardNoImeditapGoodDoctor && cardNoScan.name == dataMembership.memberName && dataMembership.cardNoImeditapGoodDoctor != "" && dataMembership.activeStatus.equals("ACTIVE", true)){
                                                listDataMembership.add(dataMembership)
                                            }

                                        }
                                    } else {
                                        // When the sizes differ, every scan entry is checked
                                        // against every membership. With 2 scan entries and 3
                                        // memberships that makes 6 comparisons, and a membership
                                        // matched by two entries is added twice.
                                        for (numberCardNoScan in 0 until cardNoListScan.size){

                                            val cardNoScan = cardNoListScan[numberCardNoScan]
                                            for (numberDataMemberShip in 0 until dataMemberships.size){

                                                val dataMembership = dataMemberships[numberDataMemberShip]
                                                if (cardNoScan.cardno == dataMembership.cardNoImeditapGoodDoctor && cardNoScan.name == dataMembership.memberName && dataMembership.cardNoImeditapGoodDoctor != "" && dataMembership.activeStatus.equals("ACTIVE", true)){
                                                    listDataMembership.add(dataMembership)
                                                }

                                            }
                                        }
                                    }

                                    // The filtered list is posted even when it is empty, followed
                                    // by a success state carrying api_message.
                                    memberships.postValue(listDataMembership)

                                    apiResponse.postValue(
                                        ApiResponse().responseSuccess(
                                            apiMesage,
                                            R.id.viewContent, flagLoadView =
                                            R.id.pbLoadingMember
                                        )
                                    )

                                    Log.e("listDataMembershipSize", listDataMembership.size.toString())

                                } else {
                                    // A status of 1 with an empty data array is reported as empty,
                                    // together with the server message.
                                    apiResponse.postValue(
                                        ApiResponse().responseEmpty(
                                            apiMesage,
                                            R.id.viewContent,
                                            flagLoadView = R.id.pbLoadingMember
                                        )
                                    )
                                }

                            } else {
                                // Any other api_status goes through isRenewToken on the response
                                // object before the generic server error is shown.
                                mainObject.isRenewToken(activity)
                                apiResponse.postValue(
                                    ApiResponse().responseWrong(
                                        activity.resources.getString(R.string.error_server),
                                        R.id.viewContent,
                                        flagLoadView = R.id.pbLoadingMember
                                    )
                                )
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            apiResponse.postValue(ApiResponse().responseWrong(activity.resources.getString(R.string.error_server), R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            apiResponse.postValue(ApiResponse().responseWrong(activity.resources.getString(R.string.error_server), R.id.viewContent, flagLoadView = R.id.pbLoadingMember))
                        }
                    } else {
                        // Handles HTTP errors the same way as getData, but targets viewContent.
                        apiResponse.postValue(
                            ApiResponse().responseWrong(
                                activity.resources.getString(R.string.error_server),
                                R.id.viewContent,
                                flagLoadView = R.id.pbLoadingMember
                            )
                        )

                        activity.isTokenExpired(response.code())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiResponse.postValue(
                        ApiResponse().responseError(
                            t,
                            R.id.viewContent,
                            flagLoadView = R.id.pbLoadingMember
                        )
                    )
                }


            }
        )
    }

    /**
     * Requests detail rows for the chosen membership, identified by type "mno", pno, mno and
     * PolicyNo, and passes birthDate, gender and email through to hitLoginGoodDoctor. Its states
     * are tied to btnSelect with a loading dialog instead of the member list views.
     */
    fun hitMemberDetail(
        activity: GoodDoctorActivity,
        membership: Membership,
        birthDate: String,
        gender: String,
        email: String){
        apiResponse.postValue(
            ApiResponse().responseLoading(R.id.btnSelect, flagLoadDialog = true)
        )

        var items = ""
        try {
            val json = JSONObject()
            json.put("type", "mno")
            // pno is sent as a JSON number through toLong(), not as text.
            json.put("pno", membership.pno.toLong())
            json.put("mno", membership.mno)
            json.put("PolicyNo", membership.policyNo)

            items = json.toString()

            Log.e("itemsArray", "" + items)

        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

        ApiClient.getClientLippo(activity).userFragmentDataMember(
            items.toRequestBody("application/json".toMediaTypeOrNull())
        ).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                if (response.isSuccessful) {

                    try {
                        val responseAPI = response.body()!!.string()

                        Log.e("responseMemberDetail", "" + responseAPI)

                        // This list is cleared before the length check, so an empty response also
                        // leaves dataFragmentData empty.
                        dataFragmentData.clear()

                        val responseObject = JSONArray(responseAPI)

                        if (responseObject.length() != 0) {

                            // Parse each array element into a DataFragmentData
                            val listData = ArrayList<DataFragmentData>()
                            val iterator = JsonParser().parse(responseObject.toString()).asJsonArray.iterator()
                            while (iterator.hasNext()) {
                                val element = iterator.next()
                                listData.add(Gson().fromJson(element, DataFragmentData::class.java))
                            }
                            // The rows are stored before login, and only element 0 is passed on;
                            // any further rows stay in dataFragmentData.
                            dataFragmentData.addAll(listData)

                            //HIT LOGIN GOOD DOCTOR
                            hitLoginGoodDoctor(activity, dataFragmentData[0], birthDate, gender, email)

                        } else {
                            apiResponse.postValue(
                                ApiResponse().responseEmpty(
                                    "",
                                    R.id.btnSelect,
                                    flagLoadDialog = true
                                )
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Errors in this flow use the literal text "Error Server" rather than the
                        // string resource used for memberships.
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", R.id.btnSelect, flagLoadDialog = true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", R.id.btnSelect, flagLoadDialog = true))
                    }
                } else {
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            "Error Server",
                            R.id.btnSelect,
                            flagLoadDialog = true
                        )
                    )
                }
            }

            // A transport failure posts an error state on btnSelect with the dialog flag.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(
                    ApiResponse().responseError(t, R.id.btnSelect, flagLoadDialog = true)
                )
            }
        })
    }

    /**
     * Builds the login parameters for one member and calls the login endpoint with the stored
     * access token and email. The nonce and the parameter map are written back to the activity as
     * salt and extParam, so the activity holds them after this call returns.
     */
    fun hitLoginGoodDoctor(
        activity: GoodDoctorActivity, member: DataFragmentData,
        birthDate: String,
        gender: String,
        email: String
    ) {
        val context: Context = activity
        val apiServiceGoodDoctor = ApiClient.getClientGoodDoctor(context)

        val json = JSONObject()
        try {
            json.put("CardNo", member.cardNo)
            json.put("Name", member.name)
            val mainObject = json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }


        // nextFloat returns a value in [0, 1), so the nonce is a decimal string such as "0.4271"
        // and differs from call to call.
        val nonce = SecureRandom().nextFloat().toString()
        activity.salt = nonce
        // apiId, openId and appId are read from the activity at the time of the call.
        val apiId = activity.apiId
        val openId = activity.openId
        val appId = activity.appId
        val apiVersion = "0.1.0"
        val cardNo = member.cardNo
        val name = member.name
        CalendarUtils.setFormatDate(member.birthDate, "dd MMM yyyy", "yyyy-MM-dd")

        // Keys with empty strings are still sent. Email, gender and birthday come from the
        // caller's arguments, while policy_number and name come from the detail row.
        val extParam = HashMap<String, String>()
        extParam["status"] = "lippoInsurance01"
        extParam["email"] = email
        extParam["policy_number"] = cardNo
        extParam["phone_number"] = ""
        extParam["height"] = ""
        extParam["weight"] = ""
        extParam["gender"] = gender
        extParam["birthday"] = birthDate
        extParam["id_number"] = ""
        extParam["name"] = name
        extParam["source"] = "ILippo-001"

        Log.e("sex", gender)
        // The map is serialized here for the handshake. The request body below serializes the same
        // map again, so both carry the same JSON.
        val extPrm = Gson().toJson(extParam)
        Log.e("ext", extPrm)
        activity.extParam = extParam

        // The handshake text joins apiId, the fixed version, appId, openId, the parameter JSON and
        // the nonce as key=value pairs separated by &.
        val handShake = String.format(
            "__o_s=%s&__o_v=%s&arg1=%s&arg2=%s&arg3=%s&__ o_r=%s",
            apiId, apiVersion, appId, openId, extPrm, nonce
        )
        // The handshake and LoginTicketHttpsPost().key go to TripleDESUtil.encrypt; the encrypted
        // text, the same key and the nonce then go to hmac.
        val em = LoginTicketHttpsPost.TripleDESUtil.encrypt(handShake, LoginTicketHttpsPost().key)
        Log.e("bodyEncypt", em)
        LoginTicketHttpsPost.TripleDESUtil.hmac(em, LoginTicketHttpsPost().key, nonce)
        System.out.println(em)

        // The request body is the parameter map as JSON, sent as application/json.
        val reqBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            Gson().toJson(extParam)
        )
        Log.e("reqBody", Gson().toJson(extParam))
        Log.e("emailGD", DBS.with(context).email)

        // The access token, the email and the content type are passed as separate arguments ahead
        // of the body.
        apiServiceGoodDoctor.loginGoodDoctors(
            DBS.with(context).accessToken, DBS.with(context).email, "application/json", reqBody
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                if (response.isSuccessful) {

                    try {
                        val responseAPI = response.body()!!.string()
                        val responseObject = JSONObject(responseAPI)
                        Log.e("responseLoginDoctor", "" + responseAPI)

                        // The status check ignores case. Any other status shows the server's
                        // message as a toast instead of posting a URL.
                        if (responseObject.string("status").equals("success", true)){
                            urlDoctor.postValue(responseObject.string("url"))
                        } else{
                            activity.showToast(responseObject.string("message"))
                        }


                        // The success state is posted after either branch, so the dialog state
                        // tied to btnSelect ends the same way whether or not a URL was posted.
                        apiResponse.postValue(
                            ApiResponse().responseSuccess("", R.id.btnSelect, flagLoadDialog = true)
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", R.id.btnSelect, flagLoadDialog = true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", R.id.btnSelect, flagLoadDialog = true))
                    }
                } else {
                    // An HTTP error logs the code and message, posts the error state and also
                    // shows a toast.
                    Log.e("errorCode1", response.code().toString())
                    Log.e("errorCode2", response.message())
                    apiResponse.postValue(
                        ApiResponse().responseWrong("Error Server", R.id.btnSelect, flagLoadDialog = true)
                    )
                    activity.showToast("Error Server")
                }
            }

            // A failure logs the throwable's messages before posting an error state on btnSelect.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("errorCode1", t.localizedMessage.toString())
                Log.e("errorCode2", t.message.toString())

                apiResponse.postValue(
                    ApiResponse().responseError(t, R.id.btnSelect, flagLoadDialog = true)
                )
            }
        })
    }

}

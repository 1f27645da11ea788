/*
 * Loads a user's memberships through two chained network calls, and loads one membership's detail
 * on request. hitMemberShip sends the stored email to the membership endpoint. getData parses the
 * JSON array it returns into dataMemberships and then calls getCardNo. getCardNo sends each
 * membership's card number and name to a second endpoint and keeps only the memberships that match
 * a returned card and are active, posting them to memberships. hitMemberDetail runs on its own and
 * fills memberDetail. Every outcome is posted to apiResponse as a loading, success, empty, wrong
 * or error state, tagged with the view ids the screen should update.
 */
package com.alvilin.eBenefit.activity.membercard.list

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

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberCardViewModel : BaseViewModel() {

    /**
     * Filtered result of getCardNo: only active memberships whose card number and name match a
     * returned card. It is set with postValue because it is written from Retrofit callbacks.
     */
    val memberships = MutableLiveData<List<Membership>>()
    val spinners = MutableLiveData<List<SpinnerData>>()

    var spinnerLocal = ArrayList<SpinnerData>()
    /**
     * Full, unfiltered list from the last non-empty membership response. getCardNo reads it twice,
     * to build its request and to do the matching, so it must be filled before getCardNo runs.
     */
    var dataMemberships = ArrayList<Membership>()

    /**
     * Holds only the first element of the last non-empty detail response.
     */
    var memberDetail = MutableLiveData<DataFragmentData>()
    /**
     * Every element of the last detail response. It is cleared at the start of each successful
     * response, so an empty array or a parse failure leaves it empty.
     */
    var dataFragmentData = ArrayList<DataFragmentData>()

    val userIdPrixa = MutableLiveData<String>()


    fun hitMemberShip(activity: BaseActivity) {
        apiResponse.postValue(
            ApiResponse().responseLoading(
                flag = R.id.viewContent,
                flagLoadView = R.id.pbLoadingMember
            )
        )

        try {
            val items = JSONObject().apply {
                put("email", DBS.with(activity).email)
            }.toString()

            Log.e("items Array", "" + items)

            getData(activity, items)
        } catch (e: JSONException) {
            e.printStackTrace()
            e.message?.let { Log.e("error", it) }
        }


    }

    /**
     * Posts the email body to userMembershipLippo. A non-empty array does not post success here;
     * success or empty comes later from getCardNo. An empty array posts an empty state, and a body
     * that is not a JSON array raises JSONException and posts an error.
     */
    private fun getData(activity: BaseActivity, items: String) {
        ApiClient.getClientLippo(activity)
            .userMembershipLippo(
                RequestBody.create("application/json".toMediaTypeOrNull(), items)
            ).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {
                            // A successful response is assumed to carry a body. string() consumes
                            // the stream, so it is read once and the text reused for logging and
                            // parsing.
                            val body = response.body()!!.string()
                            Log.e("response_membership", body)
                            val jsonArray = JSONArray(body)

                            if (jsonArray.length() != 0) {
                                // The clear happens only in the non-empty branch, so an empty
                                // response leaves the previous list in place.
                                dataMemberships.clear()

                                val listMembership = ArrayList<Membership>()
                                // The org.json array is turned back into text and parsed by Gson,
                                // so each element maps straight onto the Membership fields.
                                for (element in JsonParser().parse(jsonArray.toString()).asJsonArray) {
                                    listMembership.add(Gson().fromJson(element, Membership::class.java))
                                }
                                dataMemberships.addAll(listMembership)

                                // Chained only after dataMemberships has been refilled, because
                                // getCardNo builds its request from that list.
                                getCardNo(activity)

                            } else {
                                apiResponse.postValue(
                                    ApiResponse().responseEmpty(
                                        apiMessage = "",
                                        flag = R.id.viewContent,
                                        flagLoadView = R.id.pbLoadingMember
                                    )
                                )
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(
                                    e,
                                    flag = R.id.viewContent,
                                    flagLoadView = R.id.pbLoadingMember
                                )
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(
                                    e,
                                    flag = R.id.viewContent,
                                    flagLoadView = R.id.pbLoadingMember
                                )
                            )
                        }
                    } else {
                        // An HTTP error status is flagged against R.id.spMember, not viewContent.
                        // The activity then gets the status code so it can react to an expired
                        // token.
                        apiResponse.postValue(
                            ApiResponse().responseWrong(
                                flag = R.id.spMember,
                                apiMessage = activity.resources.getString(R.string.error_server),
                                flagLoadView = R.id.pbLoadingMember
                            )
                        )

                        activity.isTokenExpired(response.code())
                    }
                }

                // A transport failure, such as no connection or a timeout, posts an error state
                // with the Throwable.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiResponse.postValue(
                        ApiResponse().responseError(
                            t,
                            flag = R.id.viewContent,
                            flagLoadView = R.id.pbLoadingMember
                        )
                    )
                }
            })
    }

    /**
     * Builds one {"cardno","name"} object per membership, in the same order as dataMemberships.
     * For example, two memberships give [{"cardno":"A","name":"X"},{"cardno":"B","name":"Y"}]. If
     * building fails, items becomes "" and the request is still sent. Unlike the other calls, the
     * body is passed as a String, not a RequestBody.
     */
    private fun getCardNo(activity: BaseActivity) {
        val items = try {
            val jsonArray = JSONArray()
            for (i in dataMemberships.indices) {
                val json = JSONObject()

                json.put("cardno", dataMemberships[i].cardNoImeditapOnlineDoctor)
                json.put("name", dataMemberships[i].memberName)

                jsonArray.put(json)
            }
            jsonArray.toString().also {
                Log.e("items Array", "" + it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message!!)
            ""
        }

        // A new list is made for each call, so cards from an earlier response never mix into this
        // match.
        val listCardIndo = ArrayList<CardNo>()
        val gson = Gson()
        ApiClient.getClientWithHeader(activity).getCardNoScan(
            items
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    try {
                        val body = response.body()!!.string()
                        val data = JSONObject(body)
                        Log.e("response_cardno_list", body)

                        // Reads api_message and api_status through the util extension functions.
                        // The message is passed on to the success or empty state.
                        val message = data.string("api_message")
                        val status = data.int_("api_status")
                        listCardIndo.clear()
                        spinnerLocal.clear()

                        // Only status 1 counts as success. Any other value goes to the
                        // token-renewal branch below.
                        if (status == 1) {
                            val jsonArray = data.array("data")

                            if (jsonArray.length() != 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val user = gson.fromJson(
                                        jsonArray.getJSONObject(i).toString(), CardNo::class.java
                                    )

                                    listCardIndo.add(user)
                                }

                                val listMembership = ArrayList<Membership>()
                                // Match rule: card number and name must both be equal, the
                                // membership's card number must not be empty, and activeStatus
                                // must equal "ACTIVE" ignoring case. When the lists have the same
                                // length they are paired by position, so memberships [A,B] with
                                // cards [B,A] match nothing. When the lengths differ, every card
                                // is checked against every membership, e.g. 2 cards × 3
                                // memberships = 6 checks, and a membership is added once for each
                                // card that matches it.
                                if (listCardIndo.size == dataMemberships.size) {
                                    // Same length: pair cards and memberships by position
                                    listCardIndo.indices.forEach { i ->
                                        val dataMembership = dataMemberships[i]
                                        val dataCard = listCardIndo[i]

                                        if (dataCard.cardno == dataMembership.cardNoImeditapOnlineDoctor
                                            && dataCard.name == dataMembership.memberName
                                            && dataMembership.cardNoImeditapOnlineDoctor != ""
                                            && dataMembership.activeStatus.equals(
                                                "ACTIVE", ignoreCase = true
                                            )
                                        ) {
                                            listMembership.add(dataMembership)
                                        }
                                    }
                                } else {
                                    // Different length: match every card against every membership
                                    listCardIndo.indices.forEach { i ->
                                        val dataCard = listCardIndo[i]

                                        dataMemberships.indices.forEach { j ->
                                            val dataMembership = dataMemberships[j]

                                            if (dataCard.cardno == dataMembership.cardNoImeditapOnlineDoctor
                                                && dataCard.name == dataMembership.memberName
                                                && dataMembership.cardNoImeditapOnlineDoctor != ""
                                                && dataMembership.activeStatus.equals(
                                                    "ACTIVE", ignoreCase = true
                                                )
                                            ) {
                                                listMembership.add(dataMembership)
                                            }
                                        }
                                    }
                                }

                                // Posted even when no membership matched, so observers get an
                                // empty list while apiResponse still reports success with the
                                // server message.
                                memberships.postValue(listMembership)

                                apiResponse.postValue(
                                    ApiResponse().responseSuccess(
                                        apiMessage = message,
                                        flag = R.id.viewContent,
                                        flagLoadView = R.id.pbLoadingMember
                                    )
                                )

                                // Logs how many memberships passed the match, which can differ
                                // from both input sizes.
                                Log.e("listDataMembershipSize", listMembership.size.toString())
                            } else {
                                // An empty data array posts the empty state without posting
                                // memberships, so observers keep whatever list they last received.
                                apiResponse.postValue(
                                    ApiResponse().responseEmpty(
                                        apiMessage = message,
                                        flag = R.id.viewContent,
                                        flagLoadView = R.id.pbLoadingMember
                                    )
                                )
                            }
                        } else {
                            // A non-1 api_status hands the parsed response object to isRenewToken
                            // with the activity, then reports a server error from the string
                            // resource.
                            data.isRenewToken(activity)
                            apiResponse.postValue(
                                ApiResponse().responseWrong(
                                    flag = R.id.viewContent,
                                    apiMessage = activity.resources.getString(R.string.error_server),
                                    flagLoadView = R.id.pbLoadingMember
                                )
                            )
                        }
                    } catch (e: IOException) {
                        // IOException comes from reading the body stream; JSONException below
                        // comes from a body or field that does not parse as expected.
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(
                                e,
                                flag = R.id.viewContent,
                                flagLoadView = R.id.pbLoadingMember
                            )
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(
                                e,
                                flag = R.id.viewContent,
                                flagLoadView = R.id.pbLoadingMember
                            )
                        )
                    }
                } else {
                    // An HTTP error status reports a server error for viewContent, and the
                    // activity gets the code so it can react to an expired token.
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            flag = R.id.viewContent,
                            apiMessage = activity.resources.getString(R.string.error_server),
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
                        flag = R.id.viewContent,
                        flagLoadView = R.id.pbLoadingMember
                    )
                )
            }
        })
    }

    /**
     * Loads one membership's detail, showing a loading dialog for btnSelect instead of the
     * membership progress bar. The body takes pno, mno and PolicyNo from the membership, with type
     * fixed to "mno". If building the JSON fails, items becomes "" and the request is still sent.
     */
    fun hitMemberDetail(activity: BaseActivity, membership: Membership) {
        apiResponse.postValue(
            ApiResponse().responseLoading(
                flag = R.id.btnSelect,
                flagLoadDialog = true
            )
        )

        val items = try {
            JSONObject().apply {
                put("type", "mno")
                put("pno", membership.pno)
                put("mno", membership.mno)
                put("PolicyNo", membership.policyNo)
            }.toString().also {
                Log.e("items Array", "" + it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
            ""
        }

        // Uses the same client as getData, and the reply is again expected to be a top-level JSON
        // array.
        ApiClient.getClientLippo(activity)
            .userFragmentDataMember(
                RequestBody.create("application/json".toMediaTypeOrNull(), items)
            ).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {
                            val body = response.body()!!.string()
                            Log.e("responsetelemedicinedoctor", "" + body)

                            // The clear comes before parsing, so a JSONException from the next
                            // line still leaves dataFragmentData empty.
                            dataFragmentData.clear()

                            val jsonArray = JSONArray(body)

                            if (jsonArray.length() != 0) {
                                val respontMembership = ArrayList<DataFragmentData>()
                                // Same conversion as in getData: the array is turned back into
                                // text so Gson can map each element onto DataFragmentData.
                                for (element in JsonParser().parse(jsonArray.toString()).asJsonArray) {
                                    respontMembership.add(Gson().fromJson(element, DataFragmentData::class.java))
                                }

                                dataFragmentData.addAll(respontMembership)
                                // Only the first element reaches observers. Index 0 is safe here
                                // because this branch runs only when the array is non-empty.
                                memberDetail.postValue(respontMembership[0])
                                apiResponse.postValue(
                                    ApiResponse().responseSuccess(
                                        apiMessage = "",
                                        flag = R.id.btnSelect,
                                        flagLoadDialog = true
                                    )
                                )

                            } else {
                                // An empty array posts an empty state and leaves memberDetail
                                // unchanged.
                                apiResponse.postValue(
                                    ApiResponse().responseEmpty(
                                        apiMessage = "",
                                        flag = R.id.btnSelect,
                                        flagLoadDialog = true
                                    )
                                )
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(
                                    e,
                                    flag = R.id.btnSelect,
                                    flagLoadDialog = true
                                )
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(
                                    e,
                                    flag = R.id.btnSelect,
                                    flagLoadDialog = true
                                )
                            )
                        }
                    } else {
                        // This branch uses the fixed text "Error Server" instead of the
                        // R.string.error_server resource that the other two calls use.
                        apiResponse.postValue(
                            ApiResponse().responseWrong(
                                flag = R.id.btnSelect,
                                flagLoadDialog = true,
                                apiMessage = "Error Server"
                            )
                        )

                        activity.isTokenExpired(response.code())
                    }
                }

                // A transport failure closes the loading dialog through an error state tied to
                // btnSelect.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiResponse.postValue(
                        ApiResponse().responseError(
                            t,
                            flag = R.id.btnSelect,
                            flagLoadDialog = true
                        )
                    )
                }
            })
    }
}

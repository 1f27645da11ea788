/*
 * Loads the user's memberships, then registers a chosen member with the service at
 * Cons.BASE_URL_PRIXA, in two chained network steps. Each step reports its state through the
 * inherited apiResponse LiveData. hitMemberShip fills memberships and posts its states against
 * R.id.viewContent. hitMemberDetail, called for one chosen membership, fetches that member's data
 * and passes it to registerPrixa, which publishes the returned id in userIdPrixa; both post their
 * states against R.id.btnSelect. Every value is set with postValue, which may be called from any
 * thread.
 */
package com.alvilin.eBenefit.activity.telemedicine

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.membership.DataFragmentData
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.Cons
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Telemedicine (Prixa): lists the user's active memberships, then registers the chosen member
 * with Prixa and publishes the Prixa user id the web consultation is opened with.
 */
class TelemedicineViewModel : BaseViewModel() {

    /** Active memberships of the logged-in user. */
    val memberships = MutableLiveData<List<Membership>>()

    /** The Prixa user id of the member last registered. */
    val userIdPrixa = MutableLiveData<String>()

    /**
     * Posts loading, then sends the logged-in email from DBS to userMembershipLippo. The reply is
     * read as a JSON array of membership objects.
     */
    fun hitMemberShip(activity: BaseActivity) {
        apiResponse.postValue(ApiResponse().responseLoading(R.id.viewContent))
        val body = JSONObject().put("email", DBS.with(activity).getEmail()).toString()
        ApiClient.getClientLippo(activity)
            .userMembershipLippo(body.toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A non-2xx reply posts the server-error string and lets the activity check
                    // the status code for an expired session. memberships is not posted, so it
                    // keeps its previous value.
                    if (!response.isSuccessful) {
                        apiResponse.postValue(
                            ApiResponse().responseWrong(activity.getString(R.string.error_server), R.id.viewContent)
                        )
                        activity.isTokenExpired(response.code())
                        return
                    }
                    try {
                        // An absent body, or a body that is not a JSON array, throws here and
                        // lands in the catch, which posts an error state.
                        val array = JSONArray(response.body()!!.string())
                        val list = ArrayList<Membership>()
                        for (i in 0 until array.length()) {
                            val membership = Gson().fromJson(array.getJSONObject(i).toString(), Membership::class.java)
                            // Only entries whose activeStatus equals Cons.ISACTIVE, ignoring case,
                            // are kept. For example, three entries with one inactive post a list
                            // of two.
                            if (membership.activeStatus.equals(Cons.ISACTIVE, true)) list.add(membership)
                        }
                        // An empty list is still posted, and the state then becomes empty rather
                        // than success.
                        memberships.postValue(list)
                        apiResponse.postValue(
                            if (list.isEmpty()) ApiResponse().responseEmpty("", R.id.viewContent)
                            else ApiResponse().responseSuccess("", R.id.viewContent)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(e, R.id.viewContent))
                    }
                }

                // A network or conversion failure posts only the error state; memberships is left
                // unchanged.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiResponse.postValue(ApiResponse().responseError(t, R.id.viewContent))
                }
            })
    }

    /**
     * Reads [membership]'s member data and registers the member with Prixa; [birthDate],
     * [gender] and [email] replace the member data's own values when given.
     */
    fun hitMemberDetail(activity: BaseActivity, membership: Membership, birthDate: String, gender: String, email: String) {
        // This step and registerPrixa key their states to R.id.btnSelect, which keeps them apart
        // from the list's R.id.viewContent states.
        apiResponse.postValue(ApiResponse().responseLoading(R.id.btnSelect))
        // The member-data lookup is keyed by type "mno" together with the membership's pno, mno
        // and PolicyNo.
        val body = JSONObject()
            .put("type", "mno")
            .put("pno", membership.pno)
            .put("mno", membership.mno)
            .put("PolicyNo", membership.policyNo)
            .toString()
        ApiClient.getClientLippo(activity)
            .userFragmentDataMember(body.toRequestBody("application/json".toMediaTypeOrNull()))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        // This is the same handling as the membership list, but with a literal
                        // message instead of the string resource.
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", R.id.btnSelect))
                        activity.isTokenExpired(response.code())
                        return
                    }
                    try {
                        val array = JSONArray(response.body()!!.string())
                        // An empty array means no member data. The empty state ends the flow here,
                        // and registerPrixa is not called.
                        if (array.length() == 0) {
                            apiResponse.postValue(ApiResponse().responseEmpty("", R.id.btnSelect))
                            return
                        }
                        // Only the first element is used; any further entries are ignored.
                        val data = Gson().fromJson(array.getJSONObject(0).toString(), DataFragmentData::class.java)
                        // Registration starts from inside this callback, so the loading state
                        // stays until registerPrixa posts its own result.
                        registerPrixa(activity, membership, data, birthDate, gender, email)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseError(e, R.id.btnSelect))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiResponse.postValue(ApiResponse().responseError(t, R.id.btnSelect))
                }
            })
    }

    /**
     * Builds the registration from three sources in order of preference: the caller's non-empty
     * overrides, then the member data, then the membership. It posts the returned user id on
     * success.
     */
    private fun registerPrixa(
        activity: BaseActivity,
        membership: Membership,
        data: DataFragmentData,
        birthDate: String,
        gender: String,
        email: String
    ) {
        // Splits the trimmed name once, at the first space. "A B C" gives "A" and "B C". A single
        // word leaves the second part empty, and a missing name leaves both parts empty.
        val names = (data.name ?: membership.memberName ?: "").trim().split(" ", limit = 2)
        // Arguments go by position. The first is null, the card number prefers
        // cardNoImeditapOnlineDoctor over cardNo, and the last is an empty string. An empty gender
        // or birthDate falls back to the member data's sex or birthDate, and an empty email falls
        // back to the stored login email.
        ApiClient.getClient(Cons.BASE_URL_PRIXA).registerPrixa(
            null,
            membership.cardNoImeditapOnlineDoctor ?: membership.cardNo,
            names.getOrElse(0) { "" },
            names.getOrElse(1) { "" },
            gender.ifEmpty { data.sex ?: "" },
            birthDate.ifEmpty { data.birthDate ?: "" },
            data.company ?: membership.company ?: "",
            membership.mobilePhone ?: "",
            email.ifEmpty { DBS.with(activity).getEmail() },
            membership.classId ?: "",
            ""
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // For an error status, Retrofit's body() is null. The parse then falls back to
                    // an empty object, so the message shown becomes "Error Server".
                    val json = JSONObject(response.body()?.string() ?: "{}")
                    // The id is looked up under data.user_id first, then at the top level.
                    // optString yields an empty string when neither exists.
                    val userId = json.optJSONObject("data")?.optString("user_id")?.takeIf { it.isNotEmpty() }
                        ?: json.optString("user_id")
                    // Success needs both a 2xx status and a non-empty id. The success state is
                    // posted before the id.
                    if (response.isSuccessful && userId.isNotEmpty()) {
                        apiResponse.postValue(ApiResponse().responseSuccess("", R.id.btnSelect))
                        userIdPrixa.postValue(userId)
                    } else {
                        // Otherwise the reply's own "message" is shown when the body has one.
                        apiResponse.postValue(
                            ApiResponse().responseWrong(json.optString("message", "Error Server"), R.id.btnSelect)
                        )
                    }
                } catch (e: Exception) {
                    // A body that is not a JSON object ends up here.
                    Log.e("registerPrixa", "" + e.message)
                    apiResponse.postValue(ApiResponse().responseError(e, R.id.btnSelect))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(ApiResponse().responseError(t, R.id.btnSelect))
            }
        })
    }
}

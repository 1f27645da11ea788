/*
 * Backs the home screen by loading banner sliders, a greeting word, per-member menu flags and the
 * privacy-policy state from remote endpoints, and by building the fixed home menu list. Each
 * network method enqueues a Retrofit call and reports back in one of three ways: through the
 * shared ApiResponse stream from BaseViewModel, tagged with the view ids it concerns; through its
 * own LiveData fields; or through a caller-supplied callback. Every ApiResponse posted for one
 * request carries the same flag and flagLoadView pair, so an observer can tell the slider request
 * from the greeting request. checkPrivacyPolicy and postPrivacyPolicy both write
 * isAcceptPrivacyPolicy, which stays null until one of them gets an answer.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.model.home.Home
import com.alvilin.eBenefit.model.home.Slider
import com.alvilin.eBenefit.model.privacy_policy.ResponseCheckPrivacyPolicy
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.array
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.obj
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.string

import java.io.IOException
import java.util.ArrayList

import kotlin.Pair

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel  : BaseViewModel() {

    /**
     * Log tag used only by the two privacy-policy methods; the other methods log under their own
     * literal tags.
     */
    private val TAG = "home viewmodel"
    /**
     * Receives the slider list parsed by hitBanner, posted only when api_status is 1, so any other
     * outcome leaves the previous list in place.
     */
    val sliders = MutableLiveData<List<Slider>>()
    /**
     * Posted as true only when account removal returns OperationResult 0; nothing in this class
     * ever posts false.
     */
    val isSuccessRemoveAccount = MutableLiveData<Boolean>()
    /**
     * True while removeAkun waits on the server; its response, parse-error, HTTP-error and failure
     * branches each post false.
     */
    val loadingRemoveAccount = MutableLiveData<Boolean>()

    /**
     * Greeting text from hitUserHello, posted right after the success state for that request.
     */
    val word = MutableLiveData<String>()
    /**
     * Null means not known yet. checkPrivacyPolicy sets it from the server's operationResult, and
     * postPrivacyPolicy sets it from the HTTP outcome of the submission.
     */
    val isAcceptPrivacyPolicy = MutableLiveData<Boolean?>(null)
    /**
     * True from the start of postPrivacyPolicy until its callback runs, whether that callback
     * reports a response or a failure.
     */
    val isLoadingPostPrivacy = MutableLiveData<Boolean>(false)

    /**
     * One flag per optional home entry, filled by getMemberMenu. A flag is true only when the
     * matching field equals "Yes" exactly (case-sensitive), so "yes", "Y" or a missing value all
     * give false.
     */
    data class MemberMenu(
        val appointment: Boolean,
        val lgiTelemed: Boolean,
        val lgiFit: Boolean,
        val op365: Boolean,
        val eap: Boolean,
        val flexben: Boolean,
        val medivac: Boolean,
        val product: Boolean,
        val carePlus: Boolean
    )

    /**
     * Fetches banner sliders and moves the rootContent/cvSliderLoading pair through loading, then
     * success, wrong or error states on the shared ApiResponse stream.
     */
    fun hitBanner(activity: BaseActivity) {
        // Posted before enqueueing so the loading view is shown while the asynchronous call is
        // pending.
        getApiResponse().postValue(ApiResponse().responseLoading( flag = R.id.rootContent, flagLoadView = R.id.cvSliderLoading))

        ApiClient.getClientWithHeader(activity).slider().enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        // The body can be read only once, so it is copied into a string before
                        // parsing.
                        val res = response.body()!!.string()
                        val obj = JSONObject(res)
                        val apiStatus = obj.int_("api_status")
                        val apiMessage = obj.string("api_message")
                        // Status 1 is the only success value. Any other value posts responseWrong
                        // with the whole JSON object attached as jsonApiStatus so the observer can
                        // inspect it.
                        if (apiStatus == 1) {
                            val array = obj.array("data")

                            // Typed as List but created as ArrayList, which is why the loop below
                            // casts before adding.
                            val list : List<Slider> = ArrayList()
                            val parser = JsonParser()
                            // Re-parses the org.json array with Gson so each element can be mapped
                            // onto Slider. An array of three objects yields three sliders in the
                            // same order.
                            val jsonArray = parser.parse(array.toString()).asJsonArray
                            for (element in jsonArray) {
                                val slider = Gson().fromJson(element, Slider::class.java)
                                (list as ArrayList<Slider>).add(slider)
                            }
                            // Sliders are posted before the success state, and only inside this
                            // branch.
                            sliders.postValue(list)

                            getApiResponse().postValue(ApiResponse().responseSuccess(
                                apiMessage = apiMessage,
                                flag = R.id.rootContent,
                                flagLoadView = R.id.cvSliderLoading
                            ))

                        } else {
                            getApiResponse().postValue(ApiResponse().responseWrong(
                                apiMessage = apiMessage,
                                flag = R.id.rootContent,
                                flagLoadView = R.id.cvSliderLoading,
                                jsonApiStatus = obj
                            ))
                        }
                    } catch (e: IOException) {
                        // Both parse problems end the same way: a responseError carrying the
                        // exception and the same view ids as the loading state.
                        e.printStackTrace()
                        getApiResponse().postValue(ApiResponse().responseError(it = e, flag = R.id.rootContent, flagLoadView = R.id.cvSliderLoading))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        getApiResponse().postValue(ApiResponse().responseError(it = e, flag = R.id.rootContent, flagLoadView = R.id.cvSliderLoading))
                    }
                } else {
                    // A non-2xx HTTP status is reported with a fixed message and the numeric code.
                    // For example, a 401 posts codeResponse 401 and then hands that code to
                    // isTokenExpired.
                    getApiResponse().postValue(ApiResponse().responseWrong(
                        apiMessage = "Error Server",
                        flag = R.id.rootContent,
                        flagLoadView = R.id.cvSliderLoading,
                        codeResponse = response.code()
                    ))
                    // Only this request passes the HTTP code to the activity; hitUserHello does
                    // not.
                    activity.isTokenExpired(response.code())

                }
            }

            // Transport failures, such as no connection or a timeout, reach here instead of
            // onResponse and post responseError with the throwable.
            override fun onFailure(call: Call<ResponseBody>, it: Throwable) {
                getApiResponse().postValue(ApiResponse().responseError(
                    it = it,
                    flag = R.id.rootContent,
                    flagLoadView = R.id.cvSliderLoading
                ))
            }
        })
    }
    /**
     * Asks the server to delete the signed-in account. The request uses the email from DBS and the
     * password from DBS passed through AESEDecrypt. The outcome is reported through
     * loadingRemoveAccount, isSuccessRemoveAccount and toasts on the given activity.
     */
    fun removeAkun(activity: Activity){
        loadingRemoveAccount.postValue(true)

        val param = JSONObject()
        try {
            param.put("email", DBS.with(activity).email)
            param.put("password", AESEDecrypt(DBS.with(activity).password))

        }catch (e: JSONException) {
            e.printStackTrace()
        }

        // The JSON object is serialised into the request body with the media type passed first,
        // which is the older RequestBody.create argument order.
        val paramBody = RequestBody.create("application/json".toMediaTypeOrNull(),param.toString())
        ApiClient.getClientLippo(activity).removeAkun(paramBody).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val res = response.body()!!.string()
                        val obj = JSONObject(res)
                        // The loading flag is cleared as soon as the body parses as JSON, before
                        // OperationResult is examined.
                        loadingRemoveAccount.postValue(false)
                        Log.e("respon_remove_akun",""+res)
                        val OperationResult = obj.int_("OperationResult")
                        val OperationReason = obj.string("OperationReason")
                        // OperationResult 0 means removed. The server's OperationReason is toasted
                        // in both branches, but only 0 sets isSuccessRemoveAccount. For example, 1
                        // shows the reason and leaves the flag unchanged.
                        if (OperationResult == 0) {

                            showToast(activity, OperationReason)
                            isSuccessRemoveAccount.postValue(true)
                        } else {
                            showToast(activity, OperationReason)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        loadingRemoveAccount.postValue(false)
                        showToast(activity, activity.getString(R.string.error_server))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loadingRemoveAccount.postValue(false)
                        showToast(activity, activity.getString(R.string.error_server))
                    }

                } else {
                    // On a non-2xx status the server text is not read; the generic error_server
                    // string is shown instead.
                    loadingRemoveAccount.postValue(false)
                    val error = activity.getString(R.string.error_server)
                    showToast(activity, error)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, it: Throwable) {
                loadingRemoveAccount.postValue(false)

                // Network failures get a separate connection-error message, distinct from the
                // server-error text used above.
                val error = activity.getString(R.string.lbl_koneksi_error)
                showToast(activity, error)
            }
        }
        )
    }
    /**
     * Fetches the greeting word and reports the tvInfo/pbLoadingInfo pair, with isHideView = true
     * on every state it posts.
     */
    fun hitUserHello(activity: Activity) {
        getApiResponse().postValue(ApiResponse().responseLoading(flag = R.id.tvInfo, flagLoadView = R.id.pbLoadingInfo, isHideView = true))

        ApiClient.getClient(activity).userSayHello().enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val res = response.body()!!.string()
                        val obj = JSONObject(res)
                        val apiStatus = obj.int_("api_status")
                        val apiMessage = obj.string("api_message")
                        Log.e("respon_say_hello",""+res)
                        if (apiStatus == 1) {
                            // This local shadows the LiveData field of the same name, so the post
                            // below has to qualify the field with this@HomeViewModel.
                            var word = obj.string("word")
                            getApiResponse().postValue(ApiResponse().responseSuccess(
                                apiMessage = apiMessage,
                                flag = R.id.tvInfo,
                                flagLoadView = R.id.pbLoadingInfo,
                                isHideView = true
                            ))
                            this@HomeViewModel.word.postValue(word)

                        } else {
                            getApiResponse().postValue(ApiResponse().responseWrong(
                                apiMessage = apiMessage,
                                flag = R.id.tvInfo,
                                flagLoadView = R.id.pbLoadingInfo,
                                isHideView = true
                            ))
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        getApiResponse().postValue(ApiResponse().responseError(it = e, flag = R.id.tvInfo, flagLoadView = R.id.pbLoadingInfo, isHideView = true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        getApiResponse().postValue(ApiResponse().responseError(it = e, flag = R.id.tvInfo, flagLoadView = R.id.pbLoadingInfo, isHideView = true))
                    }
                } else {
                    // Unlike hitBanner, the HTTP code is neither attached nor passed on for a
                    // token check here.
                    getApiResponse().postValue(ApiResponse().responseWrong(
                        apiMessage = "Error Server",
                        flag = R.id.tvInfo,
                        flagLoadView = R.id.pbLoadingInfo,
                        isHideView = true
                    ))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, it: Throwable) {

                getApiResponse().postValue(ApiResponse().responseError(
                    it = it,
                    flag = R.id.tvInfo,
                    flagLoadView = R.id.pbLoadingInfo,
                    isHideView = true
                ))
            }
        })
    }

    /**
     * Fetches which optional menus the given email may use and builds the home entries for them.
     * The result is delivered only through callback, as the built list paired with the parsed
     * MemberMenu. A non-2xx status, a false status, a parse error or a transport failure ends
     * without calling callback at all.
     */
    fun getMemberMenu(
        activity: Activity,
        email: String,
        dataSettingList: ArrayList<ClaimStatusTitle>,
        callback: (Pair<ArrayList<Home>, MemberMenu>) -> Unit
    ) {
        val lippoApi = ApiClient.getClientLippo(activity)
        val jsonObject = JSONObject().apply {
            put("email", email)
        }

        // The email is sent as a one-field JSON object with a UTF-8 JSON media type.
        val body = jsonObject.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        lippoApi.memberMenu(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Returns silently, so a caller waiting on callback receives nothing for HTTP
                // errors.
                if (!response.isSuccessful) return

                try {
                    val res = response.body()!!.string()
                    val json = JSONObject(res)

                    // getBoolean throws JSONException when status is missing or not a boolean;
                    // that exception is caught below and, like a false status, skips the callback.
                    val status = json.getBoolean("status")
                    // The message is read but its value is not used.
                    json.string("message")
                    if (!status) {
                        return
                    }

                    val data = json.obj("data")

                    // Each key is matched by its exact spelling, including spaces. The "Care
                    // Voice" field drives the carePlus flag.
                    val memberMenu = MemberMenu(
                        appointment = data.string("Appointment") == "Yes",
                        lgiTelemed  = data.string("LGI Telemed") == "Yes",
                        lgiFit      = data.string("LGI FIT") == "Yes",
                        op365       = data.string("OP365") == "Yes",
                        eap         = data.string("EAP") == "Yes",
                        flexben     = data.string("Flexben") == "Yes",
                        medivac     = data.string("Medivac") == "Yes",
                        product     = data.string("Product") == "Yes",
                        carePlus    = data.string("Care Voice") == "Yes"
                    )

                    // The order of the blocks below fixes the display order: appointment,
                    // telemedicine, EAP, OP365, medivac, flexben, fit, then care plus.
                    val homeMenus = ArrayList<Home>()

                    // The appointment entry needs two conditions: the member flag, and a
                    // dataSettingList entry whose name matches the appointment key
                    // case-insensitively and whose content is "On". With the flag true but content
                    // "Off", no entry is added.
                    if (memberMenu.appointment) {
                        if (dataSettingList.isNotEmpty()) {
                            // Every matching setting adds one entry, so two matching settings in
                            // the list would add the item twice.
                            dataSettingList.forEach {
                                if (it.name.equals(
                                        "menu_appointment_siloam",
                                        ignoreCase = true
                                    ) && it.content.equals("On", ignoreCase = true)
                                ) {
                                    homeMenus.add(
                                        Home(
                                            activity.resources.getString(R.string.lbl_title_page_appointment),
                                            R.drawable.ic_appointment_neww
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Same double gate as appointment, using the telemedicine key and content
                    // "On".
                    if (memberMenu.lgiTelemed) {
                        if (dataSettingList.isNotEmpty()) {
                            dataSettingList.forEach {
                                if (it.name.equals(
                                        "menu_telemedicine",
                                        ignoreCase = true
                                    ) && it.content.equals("On", ignoreCase = true)
                                ) {
                                    homeMenus.add(
                                        Home(
                                            activity.resources.getString(R.string.label_menu_good_doctor),
                                            R.drawable.ic_telemedicine_neww
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // EAP, OP365 and medivac use "display_menu_" keys and require the content
                    // "Active", not "On".
                    if (memberMenu.eap) {
                        if (dataSettingList.isNotEmpty()) {
                            dataSettingList.forEach {
                                if (it.name.equals("display_menu_eap", ignoreCase = true)
                                    && it.content.equals("Active", ignoreCase = true)
                                ) {
                                    homeMenus.add(
                                        Home(
                                            activity.resources.getString(R.string.lbl_menu_eap),
                                            R.drawable.ic_eap_new
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (memberMenu.op365) {
                        if (dataSettingList.isNotEmpty()) {
                            dataSettingList.forEach {
                                if (it.name.equals("display_menu_op365", ignoreCase = true)
                                    && it.content.equals("Active", ignoreCase = true)
                                ) {
                                    homeMenus.add(
                                        Home(
                                            activity.resources.getString(R.string.lbl_menu_op_365),
                                            R.drawable.ic_op365_new
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (memberMenu.medivac) {
                        if (dataSettingList.isNotEmpty()) {
                            dataSettingList.forEach {
                                if (it.name.equals("display_menu_medivac", ignoreCase = true)
                                    && it.content.equals("Active", ignoreCase = true)
                                ) {
                                    homeMenus.add(
                                        Home(
                                            activity.resources.getString(R.string.lbl_menu_medivac),
                                            R.drawable.ic_medivac_new
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Flexben, fit and care plus depend only on the member flag; dataSettingList
                    // is not consulted for them.
                    if (memberMenu.flexben) {
                        homeMenus.add(
                            Home(
                                activity.resources.getString(R.string.label_menu_lgi_flex),
                                R.drawable.ic_lgi_flex_new
                            )
                        )
                    }

                    if (memberMenu.lgiFit) {
                        homeMenus.add(
                            Home(
                                activity.resources.getString(R.string.label_menu_lgi_fit),
                                R.drawable.ic_lgi_fit_new
                            )
                        )
                    }

                    if (memberMenu.carePlus){
                        homeMenus.add(
                            Home(
                                activity.resources.getString(R.string.label_menu_care_plus),
                                R.drawable.ic_care_plus
                            )
                        )

                    }

                    // Return the result via callback
                    callback(Pair(homeMenus, memberMenu))

                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, it: Throwable) {
                // Failures are ignored; the callback is not invoked
            }
        })
    }

    /**
     * Builds the always-present home entries synchronously: nine fixed items in a fixed order,
     * plus a tenth product item only when isProductAvailable is true.
     */
    fun getHomeMenu(
        activity: Activity,
        dataSettingList: ArrayList<ClaimStatusTitle>,
        isProductAvailable: Boolean
    ): ArrayList<Home> {
        val listMenu: ArrayList<Home> = arrayListOf()

        listMenu.add(Home(
            activity.resources.getString(R.string.title_member_card),
            R.drawable.ic_member_card_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.lbl_claim_history),
            R.drawable.ic_claim_status_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.label_menu_submit_claim),
            R.drawable.ic_submit_claim_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.lbl_menu_membership_handbook),
            R.drawable.ic_membership_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.label_providers), R.drawable.ic_providers_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.label_menu_claimprocedure),
            R.drawable.ic_claim_procedurs_2025
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.label_promo_menu), R.drawable.ic_promo_quiz_final
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.label_menu_health_corner),
            R.drawable.ic_health_corner_final
        ))

        listMenu.add(Home(
            activity.resources.getString(R.string.lbl_title_video_page), R.drawable.ic_video_final
        ))

        // The product entry is appended last, so it always follows the video entry.
        if (isProductAvailable) {
            listMenu.add(Home(
                activity.resources.getString(R.string.lbl_title_lgi_product),
                R.drawable.ic_product_retail
            ))
        }

        return listMenu
    }
    /**
     * Asks the server whether the stored email has accepted the privacy policy and records the
     * answer in isAcceptPrivacyPolicy.
     */
    fun checkPrivacyPolicy(context: Context){
        val email = DBS.with(context).email
        Log.d(TAG, "checkPrivacyPolicy: $email")

        val lippoApi = ApiClient.getClientLippo(context)
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", email)

        // This call is typed, so Retrofit's converter turns the body into
        // ResponseCheckPrivacyPolicy instead of returning raw JSON.
        lippoApi.checkPrivacyPolicy(
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        ).enqueue(object : Callback<ResponseCheckPrivacyPolicy>{
            override fun onResponse(
                call: Call<ResponseCheckPrivacyPolicy>,
                response: Response<ResponseCheckPrivacyPolicy>
            ) {
                if (response.isSuccessful){
                    try {
                        Log.d(TAG, "onResponse: success check privacy")
                        val res = response.body()


                        // When the body is null nothing is set, so isAcceptPrivacyPolicy keeps its
                        // previous value, which may still be null.
                        res?.apply {
                            // operationResult 1 maps to not accepted, and any other value maps to
                            // accepted. For example, 0 gives true and 1 gives false. The value is
                            // set directly because Retrofit on Android runs these callbacks on the
                            // main thread.
                            isAcceptPrivacyPolicy.value = operationResult != 1
                            Log.d(TAG, "onResponse: $operationResult")
                        }

                    }catch (e : Exception){
                        Log.d(TAG, "onResponse: ${e.message}")

                    }

                }else {
                    // A non-2xx status is only logged; the acceptance state is left unchanged.
                    Log.d(TAG, "onResponse: gagal check privacy policy")


                }
            }

            // Failures are only logged, so observers of isAcceptPrivacyPolicy get no new value.
            override fun onFailure(call: Call<ResponseCheckPrivacyPolicy>, t: Throwable) {
                Log.d(TAG, "onResponse: ${t.message}")
            }

        })
    }

    /**
     * Submits acceptance for the stored email and reports progress through isLoadingPostPrivacy
     * and the result through isAcceptPrivacyPolicy.
     */
    fun postPrivacyPolicy(context: Context, acceptPromotion: String){
        isLoadingPostPrivacy.value = true
        val email = DBS.with(context).email

        val lippoApi = ApiClient.getClientLippo(context)
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", email)
        // privacy_policy is always sent as "YES", acceptPromotion is forwarded as given, and
        // platform is fixed to "android".
        jsonObject.addProperty("privacy_policy", "YES")
        jsonObject.addProperty("accept_promotion", acceptPromotion)
        jsonObject.addProperty("platform", "android")
        lippoApi.postPrivacyPolicy(
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        ).enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Loading is cleared first so the indicator stops whatever the outcome.
                isLoadingPostPrivacy.value = false
                if (response.isSuccessful){
                    // Any 2xx status counts as accepted; the response body is not read.
                    isAcceptPrivacyPolicy.value = true
                }else {
                    isAcceptPrivacyPolicy.value = false
                }
            }

            // Unlike a non-2xx response, a transport failure leaves isAcceptPrivacyPolicy
            // unchanged.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                isLoadingPostPrivacy.value = false
                Log.d(TAG, "onFailure: ${t.message}")
            }

        })
    }

}

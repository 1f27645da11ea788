/*
 * Drives the appointment screens: it fetches a user's bookings, searches doctors, loads one
 * doctor's profile, cancels a booking and lists hospitals, each through an asynchronous Retrofit
 * call. The first four methods share one path. Each posts a loading ApiResponse to the inherited
 * apiResponse stream, then enqueues a call that returns a raw ResponseBody. It parses that body
 * with org.json to read a status and message, maps elements or the whole object with Gson, posts
 * the data to its own LiveData, and then posts a success, wrong or error ApiResponse tagged with
 * view ids such as viewContent or rvListDoctor. getHospital instead uses a typed response and
 * reports every stage through the single hospitalUiState stream. No method waits for or cancels an
 * earlier call, so overlapping requests post results in whatever order their responses arrive.
 */
package com.alvilin.eBenefit.activity.appointment

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile.DoctorProfile
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.appointment.HospitalModel
import com.alvilin.eBenefit.model.appointment.ResponseAppointmentApiModel
import com.alvilin.eBenefit.model.appointment.booking.Booking
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.state.common.Uistate
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.array
import com.alvilin.eBenefit.util.int_
import com.alvilin.eBenefit.util.obj
import com.alvilin.eBenefit.util.string
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Extends BaseViewModel, which supplies apiResponse; every hit method writes its loading and
 * result states to that one stream, so an observer of apiResponse sees whichever request posted
 * last.
 */
class AppointmentViewModel : BaseViewModel() {

    /**
     * Latest page of bookings from hitBookings; each successful response replaces the whole list,
     * so pages are not appended here.
     */
    val bookings = MutableLiveData<List<Booking>>()

    /**
     * Only the hospital state sits behind a private mutable field with a read-only LiveData view,
     * so only getHospital can change it; the list and its items are nullable because the
     * response's data may be absent.
     */
    private val _hospitalUiState =
        MutableLiveData<Uistate<List<HospitalModel?>?>>()
    val hospitalUiState: LiveData<Uistate<List<HospitalModel?>?>> = _hospitalUiState

    /**
     * Doctor search results from hitSearchDoctor; an empty data array posts an empty list rather
     * than leaving the old value.
     */
    val doctors = MutableLiveData<List<DoctorSearch>>()

    /**
     * Set by hitDoctorProfile only when the body's statusCode is 200.
     */
    val doctorProfile = MutableLiveData<DoctorProfile>()

    /**
     * Holds the server's api_message after a successful cancellation, giving observers a signal
     * separate from apiResponse.
     */
    val cancelBookingSiloam = MutableLiveData<String>()

    /**
     * Loads one page of appointments for the email stored in DBS, narrowed by filter. Loading
     * keeps the content visible (isHideView = false), so the swipe-refresh indicator can run over
     * the existing items.
     */
    fun hitBookings(activity: BaseActivity, filter: String, page: Int) {
        apiResponse.postValue(
            ApiResponse().responseLoading(R.id.viewContent, R.id.swipeRefresh, isHideView = false)
        )

        Log.e("emailLogin", DBS.with(activity).email)
        Log.e("paging", "$page")
        Log.e("filter", "$filter")
        ApiClient.getClientSiloamDemo(activity)
            .appointmentList(
                DBS.with(activity).email,
                filter,
                page
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        try {
                            // A ResponseBody can be read only once, so it is kept as a string and
                            // reused for both parsing and logging.
                            val responAppointment = response.body()!!.string()
                            val jsonObject = JSONObject(responAppointment)
                            Log.e("responAppointment", "" + responAppointment)

                            val api_status = jsonObject.int_("api_status")
                            val api_message = jsonObject.string("api_message")

                            // An api_status of 1 means success; any other value is shown to the
                            // user with the server's own api_message.
                            if (api_status == 1) {
                                // The list sits two levels deep, under data.data, for example
                                // {"data":{"data":[...]}}; a missing level is handled by the
                                // project's obj and array helpers.
                                val jsonData = jsonObject.obj("data").array("data")
                                val listBooking = ArrayList<Booking>()
                                // The org.json array is turned back into text and re-read as a
                                // Gson tree, so each element can be mapped to Booking with Gson.
                                val jsonArray = JsonParser().parse(jsonData.toString()).asJsonArray
                                jsonArray.forEach {
                                    val model = Gson().fromJson(it, Booking::class.java)
                                    listBooking.add(model)
                                }

                                // The list is posted before the success state, so the bookings
                                // value is already queued when the success is delivered.
                                bookings.postValue(listBooking)
                                apiResponse.postValue(
                                    ApiResponse().responseSuccess(
                                        api_message,
                                        R.id.viewContent,
                                        R.id.swipeRefresh
                                    )
                                )
                            } else {
                                apiResponse.postValue(
                                    ApiResponse().responseWrong(
                                        api_message,
                                        R.id.viewContent,
                                        R.id.swipeRefresh
                                    )
                                )
                            }
                        } catch (e: IOException) {
                            // Only IOException from reading the body and JSONException from
                            // parsing are caught here; both become a responseError for the same
                            // two views.
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(e, R.id.viewContent, R.id.swipeRefresh)
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            apiResponse.postValue(
                                ApiResponse().responseError(e, R.id.viewContent, R.id.swipeRefresh)
                            )
                        }
                    } else {
                        // A non-2xx HTTP status lands here; the user sees the fixed "Error Server"
                        // text, and the real status and message go only to the log.
                        Log.e("errorWrong1", response.message())
                        Log.e("errorWrong2", "${response.code()}")
                        apiResponse.postValue(
                            ApiResponse().responseWrong(
                                "Error Server",
                                R.id.viewContent,
                                R.id.swipeRefresh
                            )
                        )
                        // Runs after the error state is posted and receives the HTTP status code,
                        // for example 401, for the activity to check.
                        activity.isTokenExpired(response.code())
                    }
                }

                // Transport problems such as a timeout or no connection reach onFailure instead of
                // onResponse, and the throwable itself is passed into responseError.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("errorFailure1", t.message.toString())
                    Log.e("errorFailure2", "${t.localizedMessage}")
                    apiResponse.postValue(
                        ApiResponse().responseError(
                            t,
                            R.id.viewContent,
                            R.id.swipeRefresh
                        )
                    )
                }
            })
    }

    /**
     * Searches doctors by hospital id, specialist id and name. While the request runs,
     * rvListDoctor is hidden behind lLoadingView (isHideView = true), and every later state names
     * both views so the list can be shown again.
     */
    fun hitSearchDoctor(
        activity: BaseActivity,
        idHospital: String,
        idSpecialist: String,
        nameDoctor: String
    ) {
        apiResponse.postValue(
            ApiResponse().responseLoading(
                R.id.rvListDoctor,
                null,
                R.id.lLoadingView,
                isHideView = true
            )
        )

        // The call is only built here; nothing is sent until enqueue runs below.
        val call: Call<ResponseBody> =
            ApiClient.getClientSiloam(activity)
                .resultSearchDoctor(idHospital, idSpecialist, nameDoctor, "")

        See.logE("strIdHospital", "$idHospital")
        See.logE("strIdSpecialist", "$idSpecialist")
        See.logE("strNameDoctor", "$nameDoctor")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val responDoctorSearch = response.body()!!.string()
                        val jsonObject = JSONObject(responDoctorSearch)

                        See.logE("respon_doctor_search", responDoctorSearch)

                        // getString throws JSONException when status or message is missing, and
                        // the catch below turns that into an error state.
                        val status = jsonObject.getString("status")
                        val message = jsonObject.getString("message")

                        // The comparison ignores case, so "OK", "ok" and "Ok" all count as
                        // success.
                        if (status.equals("OK", true)) {
                            // Unlike bookings, the doctor array is read from the top-level data
                            // key.
                            val jsonData = jsonObject.array("data")
                            val listData = ArrayList<DoctorSearch>()
                            val jsonArray = JsonParser().parse(jsonData.toString()).asJsonArray
                            jsonArray.forEach {
                                val data = Gson().fromJson(it, DoctorSearch::class.java)
                                listData.add(data)
                            }

                            doctors.postValue(listData)
                            apiResponse.postValue(
                                ApiResponse().responseSuccess(
                                    message,
                                    R.id.rvListDoctor,
                                    flagLoadView = R.id.lLoadingView
                                )
                            )
                        } else {
                            apiResponse.postValue(
                                ApiResponse().responseWrong(
                                    message,
                                    R.id.rvListDoctor,
                                    flagLoadView = R.id.lLoadingView
                                )
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(e, R.id.rvListDoctor, null, R.id.lLoadingView)
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(e, R.id.rvListDoctor, null, R.id.lLoadingView)
                        )
                    }
                } else {
                    // Any non-2xx response shows "Error Server" on the doctor list and then hands
                    // the HTTP code to isTokenExpired.
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            "Error Server",
                            R.id.rvListDoctor,
                            flagLoadView = R.id.lLoadingView
                        )
                    )
                    activity.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("itError1", "${t.message}")
                Log.e("itError2", "${t.localizedMessage}")
                apiResponse.postValue(
                    ApiResponse().responseError(
                        t,
                        R.id.rvListDoctor,
                        null,
                        R.id.lLoadingView
                    )
                )
            }
        })
    }

    /**
     * Loads one doctor's details; its loading state is posted without view ids, unlike the other
     * requests.
     */
    fun hitDoctorProfile(activity: BaseActivity, idDoctor: String) {
        apiResponse.postValue(ApiResponse().responseLoading())

        val call: Call<ResponseBody> =
            ApiClient.getClientSiloam(activity).doctorInfo(idDoctor, true)

        See.logE("idDoctor", "$idDoctor")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val responDoctorProfile = response.body()!!.string()
                        val jsonObject = JSONObject(responDoctorProfile)

                        See.logE("respon_doctor_profile", responDoctorProfile)
                        // Success is decided by the statusCode field inside the JSON body, not by
                        // the HTTP status alone; an HTTP 200 whose body carries statusCode 404
                        // goes to responseWrong.
                        val status_code = jsonObject.int_("statusCode")
                        // The status text becomes the message of both the success and the wrong
                        // state.
                        val status = jsonObject.getString("status")

                        if (status_code == 200) {

                            // The whole response object, not a nested data field, is mapped to
                            // DoctorProfile, so the model's fields must match the top-level keys.
                            val data = Gson().fromJson(
                                jsonObject.toString(),
                                DoctorProfile::class.java
                            )
                            doctorProfile.postValue(data)
                            apiResponse.postValue(
                                ApiResponse().responseSuccess(
                                    status
                                )
                            )
                        } else {
                            apiResponse.postValue(
                                ApiResponse().responseWrong(
                                    status
                                )
                            )
                        }
                    } catch (e: IOException) {
                        // Reading or parsing failures here are shown as the fixed "Error Server"
                        // text through responseWrong, not through responseError as in the other
                        // methods.
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server"))
                    }
                } else {
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            "Error Server"
                        )
                    )
                    activity.isTokenExpired(response.code())
                }
            }

            // Transport failures are logged and then posted with the doctor list's view ids.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("itError1", "${t.message}")
                Log.e("itError2", "${t.localizedMessage}")
                apiResponse.postValue(
                    ApiResponse().responseError(
                        t,
                        R.id.rvListDoctor,
                        null,
                        R.id.lLoadingView
                    )
                )
            }
        })
    }

    /**
     * Cancels one booking. All four identifiers are nullable and go to cancelBookingSiloam
     * unchanged, and every state is tied to btnCancelIt with flagLoadDialog = true.
     */
    fun hitBookingCancelSiloam(
        activity: BaseActivity,
        userId: String?,
        source: String?,
        userName: String?,
        appointmentId: String?
    ) {
        apiResponse.postValue(
            ApiResponse().responseLoading(R.id.btnCancelIt)
        )

        val call: Call<ResponseBody> =
            ApiClient.getClientSiloamDemo(activity).cancelBookingSiloam(
                userId, source, userName, appointmentId
            )

        See.logE("userId", "$userId")
        See.logE("source", "$source")
        See.logE("userName", "$userName")
        See.logE("appointmentId", "$appointmentId")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        // Reads the body once, as the other methods do, before parsing and logging
                        // it.
                        val responBookingCancel = response.body()!!.string()
                        val jsonObject = JSONObject(responBookingCancel)

                        See.logE("responBookingCancel", responBookingCancel)
                        val api_status = jsonObject.int_("api_status")
                        val api_message = jsonObject.string("api_message")
                        if (api_status == 1) {
                            // cancelBookingSiloam receives the message only when api_status is 1,
                            // so a refused cancellation leaves its previous value in place.
                            cancelBookingSiloam.postValue(api_message)
                            apiResponse.postValue(
                                ApiResponse().responseSuccess(
                                    api_message,
                                    R.id.btnCancelIt,
                                    flagLoadDialog = true
                                )
                            )
                        } else {
                            apiResponse.postValue(
                                ApiResponse().responseWrong(
                                    api_message,
                                    R.id.btnCancelIt,
                                    flagLoadDialog = true
                                )
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(e, R.id.btnCancelIt, flagLoadDialog = true)
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        apiResponse.postValue(
                            ApiResponse().responseError(e, R.id.btnCancelIt, flagLoadDialog = true)
                        )
                    }
                } else {
                    apiResponse.postValue(
                        ApiResponse().responseWrong(
                            "Error Server",
                            R.id.btnCancelIt,
                            flagLoadDialog = true
                        )
                    )
                    activity.isTokenExpired(response.code())
                }
            }

            // Unlike the other methods, a transport failure here is not logged; only responseError
            // is posted.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiResponse.postValue(
                    ApiResponse().responseError(
                        t,
                        R.id.btnCancelIt,
                        flagLoadDialog = true
                    )
                )
            }
        })
    }

    /**
     * Lists hospitals through a client that needs only a Context. No activity is available here,
     * so an HTTP error does not reach isTokenExpired.
     */
    fun getHospital(context: Context) {
        _hospitalUiState.postValue(Uistate.Loading)

        // The response is converted straight into ResponseAppointmentApiModel, with no manual JSON
        // parsing as in the methods above.
        ApiClient.getClientWithHeader(context).hospitalList()
            .enqueue(object : Callback<ResponseAppointmentApiModel<List<HospitalModel>>> {

                override fun onResponse(
                    call: Call<ResponseAppointmentApiModel<List<HospitalModel>>>,
                    response: Response<ResponseAppointmentApiModel<List<HospitalModel>>>
                ) {
                    // A null body gives a null apiStatus, which is not 1. That case ends in "error
                    // server", together with non-2xx responses and any apiStatus other than 1.
                    if (response.isSuccessful && response.body()?.apiStatus == 1) {
                        try {
                            // data can still be null here; Success(null) is then posted, which the
                            // nullable state type allows.
                            val data = response.body()?.data

                            _hospitalUiState.postValue(Uistate.Success(data))
                        } catch (e: Exception) {
                            // Catches any Exception rather than specific ones and posts a generic
                            // message.
                            e.printStackTrace()
                            _hospitalUiState.postValue(Uistate.Error("Something went wrong"))
                        }
                    } else {
                        _hospitalUiState.postValue(Uistate.Error("error server"))
                    }
                }

                override fun onFailure(call: Call<ResponseAppointmentApiModel<List<HospitalModel>>>, t: Throwable) {
                    t.printStackTrace()
                    // Network failures, and conversion failures that Retrofit routes to onFailure,
                    // all show the same "error network" text.
                    _hospitalUiState.postValue(Uistate.Error("error network"))
                }
            })
    }
}

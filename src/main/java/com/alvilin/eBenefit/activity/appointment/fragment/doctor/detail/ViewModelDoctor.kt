/*
 * A ViewModel for a doctor's detail screen. It loads the doctor's time slots, schedule dates and
 * leave days, loads the user's memberships and filters them against a card-number lookup, and
 * submits an appointment. Each request is enqueued with Retrofit, and its callback parses the body
 * with org.json and Gson, then publishes results into the MutableLiveData fields the screen
 * observes. Memberships load as a chain: hitMemberShip puts an email body in items, getData posts
 * it and fills dataMemberships, then getCardNo rewrites items as a card array and filters the
 * list. Schedule and leave share one set of loading and error fields, and the submit reports
 * through the inherited apiResponse.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.base.BaseViewModel
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.model.appointment.doctor_time_slot.TimeSlotDoctor
import com.alvilin.eBenefit.model.appointment.schedule.Schedule
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.scan.cardno.CardNo
import com.alvilin.eBenefit.service.ApiClient
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.obj
import com.alvilin.eBenefit.util.string

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewModelDoctor : BaseViewModel() {

    /**
     * Set only by getCardNo: the api_message text when api_status is not 1, "error server" on an
     * HTTP error, and "error network" on a transport failure.
     */
    internal var vResponse = MutableLiveData<String>()
    var appointmentSubmit = MutableLiveData<String>()
    /**
     * Replaced only when the time-slot response status is OK; any other status leaves the previous
     * list in place.
     */
    internal var vTimeSlotList = MutableLiveData<List<TimeSlotDoctor>>()
    internal var vIsLoadingTime = MutableLiveData<Boolean>()
    /**
     * Set true for every unsuccessful HTTP response from hitTimeSlot, including the status that
     * also raises timeSlotEmpty.
     */
    internal var vErrorTimeSlot = MutableLiveData<Boolean>()
    internal var timeSlotEmpty = MutableLiveData<Boolean>()
    /**
     * Holds the Throwable message from a failed time-slot call, which may be null; vErrorTimeSlot
     * is not set in that case.
     */
    internal var vErrorMessage = MutableLiveData<String>()
    internal var vScheduleList = MutableLiveData<List<Schedule>>()
    /**
     * Shared by hitSchedule and hitDoctorLeave. Each response clears it on its own, so with both
     * calls in flight the first reply turns it off.
     */
    internal var vIsLoadingSchedule = MutableLiveData<Boolean>()
    internal var vErrorMessageSchedule = MutableLiveData<String>()
    /**
     * Filled by hitDoctorLeave from the same Schedule model as vScheduleList, including the
     * error-body case.
     */
    internal var vDoctorLeaveCalenders = MutableLiveData<List<Schedule>>()
    /**
     * Receives only memberships that are ACTIVE and whose card number and name both matched a card
     * lookup entry.
     */
    internal var vMemberList = MutableLiveData<List<Membership>>()
    internal var vIsLoadingMember = MutableLiveData<Boolean>()
    internal var vErrorMessageMember = MutableLiveData<String>()
    /**
     * Set true when either step of the membership chain fails at the transport level;
     * vErrorMessageMember is left untouched then.
     */
    internal var vFailure = MutableLiveData<Boolean>()
    /**
     * Filled by getData and read by index in getCardNo. It is cleared only when a non-empty array
     * arrives, so an empty reply keeps the previous entries.
     */
    internal var dataMemberships: MutableList<Membership> = mutableListOf()
    /**
     * Request body shared between the chain steps: first a one-key JSON object with the login
     * email, then overwritten by getCardNo with the card array.
     */
    var items: String = ""

    internal fun hitTimeSlot(context: BaseActivity, idHospital: String,
                             doctorId: String, strCalendarSelect: String) {

        // Loading is raised before the call is built, and every callback path below lowers it.
        // Retrofit delivers callbacks on the main thread on Android, so the direct .value writes
        // are allowed there.
        vIsLoadingTime.value = true
        val apiService = ApiClient.getClientSiloamWithOutHeader(context)
        Log.e("idHospital", idHospital)
        Log.e("doctorId", doctorId)
        Log.e("strCalendarSelect", strCalendarSelect)
        val call = apiService.timeSlotDoctor(idHospital, doctorId, strCalendarSelect)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                vIsLoadingTime.value = false
                if (response.isSuccessful) {
                    try {
                        val jsonResult = response.body()!!.string()
                        val jsonResponse = JSONObject(jsonResult)
                        See.logE("respon_time_slot", "" + jsonResult)
                        // Status is compared case-insensitively. A body whose status is not OK
                        // ends silently, with no error field set.
                        if (jsonResponse.getString("status").equals("OK", true)) {
                            val jsonArray = jsonResponse.getJSONArray("data")
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds TimeSlotDoctor objects instead of maps. The LinkedList
                            // result is exposed as a plain List.
                            val listType = object : TypeToken<LinkedList<TimeSlotDoctor>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<TimeSlotDoctor>>(jsonArray.toString(), listType)
                            vTimeSlotList.value = arrayList
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    vIsLoadingTime.value = false
                    vErrorTimeSlot.value = true
                    // The error body is never read here, only the HTTP code and message are
                    // logged.
                    Log.e("etError1", "" + response.code())
                    Log.e("etError2", "" + response.message())
                    // Status 490 marks an empty time slot instead of a failure
                    if (response.code() == 490) {
                        // postValue queues the change on the main thread, so observers may see it
                        // after vErrorTimeSlot, which was set directly.
                        timeSlotEmpty.postValue(true)
                    }else if (!context.isTokenExpired(response.code())) {
                        Toast.makeText(context, context.getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                vIsLoadingTime.value = false
                vErrorMessage.value = t.message
            }
        })
    }

    internal fun hitSchedule(context: BaseActivity, idHospital: String,
                             doctorId: String) {

        vIsLoadingSchedule.value = true
        // Uses a different client factory from hitTimeSlot. The argument order here is doctor
        // first, then hospital, the reverse of hitDoctorLeave, and each must match its API
        // declaration.
        val apiService = ApiClient.getClientSiloam(context)
        val call = apiService.scheduleDate(doctorId, idHospital)
        Log.e("idHospital", idHospital)
        Log.e("doctorId", doctorId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                vIsLoadingSchedule.value = false
                if (response.isSuccessful) {
                    try {
                        val jsonResult = response.body()!!.string()
                        val jsonResponse = JSONObject(jsonResult)
                        See.logE("respon_schedule", "" + jsonResult)
                        if (jsonResponse.getString("status").equals("OK", true)) {
                            // Here data is an object holding a schedule array, unlike the
                            // time-slot and leave replies where data is the array itself. obj is a
                            // project extension.
                            val jsObject = jsonResponse.obj("data")
                            val jsonArray = jsObject.getJSONArray("schedule")
                            val listType = object : TypeToken<LinkedList<Schedule>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<Schedule>>(jsonArray.toString(), listType)
                            vScheduleList.value = arrayList
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    Log.e("etErrorAgenda1", "" + response.code())
                    Log.e("etErrorAgenda2", "" + response.message())
                    // The error body can only be read once
                    val errorResult = response.errorBody()!!.string()
                    Log.e("etErrorAgenda3", "" + errorResult)
                    vIsLoadingSchedule.value = false
                    // The generic toast is shown even for 421, before that status's data is parsed
                    // below, unless isTokenExpired returns true.
                    if (!context.isTokenExpired(response.code())) {
                        Toast.makeText(context, context.getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show()
                    }

                    // Status 421 still carries schedule data in the error body
                    if (response.code() == 421) {
                        try {
                            // In the 421 error body, the array sits directly under data, not under
                            // data.schedule as in the success body.
                            val jsonResponse = JSONObject(errorResult)
                            val jsonArray = jsonResponse.getJSONArray("data")
                            Log.e("respon_schedule", "" + errorResult)

                            val listType = object : TypeToken<LinkedList<Schedule>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<Schedule>>(jsonArray.toString(), listType)
                            vScheduleList.value = arrayList
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                vIsLoadingSchedule.value = false
                vErrorMessageSchedule.value = t.message
            }
        })
    }

    /**
     * Mirrors hitSchedule but writes vDoctorLeaveCalenders, and reuses the schedule loading and
     * error fields, so the screen cannot tell which of the two calls a schedule error came from.
     */
    fun hitDoctorLeave(context: BaseActivity, idHospital: String,
                       doctorId: String) {
        vIsLoadingSchedule.value = true
        val apiService = ApiClient.getClientSiloam(context)
        val call = apiService.doctorLeave(idHospital, doctorId)
        Log.e("idHospitalDoctorLeave", idHospital)
        Log.e("doctorIdDoctorLeave", doctorId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                vIsLoadingSchedule.value = false
                if (response.isSuccessful) {
                    try {
                        val jsonResult = response.body()!!.string()
                        val jsonResponse = JSONObject(jsonResult)
                        See.logE("respon_doctorleave", "" + jsonResult)
                        if (jsonResponse.getString("status").equals("OK", true)) {
                            // The leave reply carries the array directly under data.
                            val jsonArray = jsonResponse.getJSONArray("data")
                            val listType = object : TypeToken<LinkedList<Schedule>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<Schedule>>(jsonArray.toString(), listType)
                            vDoctorLeaveCalenders.value = arrayList
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    Log.e("etErrorAgenda1", "" + response.code())
                    Log.e("etErrorAgenda2", "" + response.message())
                    // The error body can only be read once
                    val errorResult = response.errorBody()!!.string()
                    Log.e("etErrorAgenda3", "" + errorResult)
                    // Repeats the reset already done at the top of onResponse, which keeps the
                    // error branch self-contained.
                    vIsLoadingSchedule.value = false
                    if (!context.isTokenExpired(response.code())) {
                        Toast.makeText(context, context.getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show()
                    }

                    // Status 421 still carries leave data in the error body
                    if (response.code() == 421) {
                        try {
                            val jsonResponse = JSONObject(errorResult)
                            val jsonArray = jsonResponse.getJSONArray("data")
                            Log.e("respon_schedule", "" + errorResult)

                            val listType = object : TypeToken<LinkedList<Schedule>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<Schedule>>(jsonArray.toString(), listType)
                            vDoctorLeaveCalenders.value = arrayList
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                vIsLoadingSchedule.value = false
                vErrorMessageSchedule.value = t.message
            }
        })
    }

    /**
     * Entry point of the membership chain. vIsLoadingMember stays true until getData reports empty
     * data, an error or a failure, or until getCardNo's reply arrives.
     */
    fun hitMemberShip(activity: BaseActivity) {
        vIsLoadingMember.value = true
        try {
            val obj = JSONObject()
            obj.put("email", DBS.with(activity).email)
            // Stored on the field because getData reads the body from items rather than from a
            // parameter.
            items = obj.toString()
            Log.e("items Array", "" + items)
            getData(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

    }


    private fun getData(context: BaseActivity) {
        val apiService = ApiClient.getClientLippo(context)
        // The field is wrapped as an application/json RequestBody, so hitMemberShip must have set
        // items first.
        val call = apiService.userMembershipLippo(RequestBody.create("application/json".toMediaTypeOrNull(), items))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    try {
                        val score = response.body()!!.string()
                        Log.e("response_membership", score)
                        // This reply is a bare JSON array, not a status envelope like the other
                        // endpoints.
                        val jArray = JSONArray(score)
                        if (jArray.length() != 0) {
                            dataMemberships.clear()
                            val listType = object : TypeToken<LinkedList<Membership>>() {

                            }.type
                            val arrayList = Gson().fromJson<List<Membership>>(jArray.toString(), listType)
                            dataMemberships.addAll(arrayList)
                            // Loading is not cleared on this path; getCardNo clears it when its
                            // own reply arrives.
                            getCardNo(context)
                        } else {
                            vErrorMessageMember.value = "Empty Data"
                            vIsLoadingMember.value = false
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    vErrorMessageMember.value = "Oops! Something is wrong. Please try again later."
                    vIsLoadingMember.value = false
                    // The return value is ignored here, unlike the time-slot path, which uses it
                    // to decide on the toast.
                    context.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                vIsLoadingMember.value = false
                vFailure.value = true
            }
        })
    }

    /**
     * Builds one {cardno, name} object per membership, in dataMemberships order, and overwrites
     * items with that array before sending it.
     */
    private fun getCardNo(activity: BaseActivity) {

        val jsArray = JSONArray()
        try {
            for (i in dataMemberships.indices) {
                val obj = JSONObject()
                obj.put("cardno", dataMemberships[i].cardNo)
                obj.put("name", dataMemberships[i].memberName)
                jsArray.put(obj)
            }
            items = jsArray.toString()
            Log.e("items Array", "" + items)
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("error", e.message.toString())
        }

        // A new local list on each call, so results from earlier lookups never mix in.
        val cardNoList = ArrayList<CardNo>()
        val apiService = ApiClient.getClientCrocodic(activity)
        val gson = Gson()
        // Unlike getData, items is passed as a plain string here rather than wrapped in a
        // RequestBody.
        val call = apiService.getCardNoScan(items)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Cleared first, so every onResponse path below ends the membership loading state.
                vIsLoadingMember.value = false
                if (response.isSuccessful) {
                    try {
                        val jsonResult = response.body()!!.string()
                        val jsonResponse = JSONObject(jsonResult)
                        Log.e("response_cardno_list", jsonResult)
                        // Read before the status check so the else branch can publish it.
                        // getString throws JSONException if the key is absent, and the catch below
                        // swallows it.
                        val mStatus = jsonResponse.getString("api_message")
                        if (jsonResponse.getInt("api_status") == 1) {
                            val jsonArray = jsonResponse.getJSONArray("data")
                            if (jsonArray.length() != 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val jsonData = jsonArray.getJSONObject(i)
                                    val cardNo = gson.fromJson(jsonData.toString(), CardNo::class.java)
                                    cardNoList.add(cardNo)
                                }


                                // Keep only active memberships whose card number and name match the result
                                val tempList = ArrayList<Membership>()
                                // With equal sizes, entries are paired by position, which relies
                                // on the lookup answering in request order. For example, with two
                                // memberships and two results, result 0 is compared only with
                                // membership 0.
                                if (cardNoList.size == dataMemberships.size) {
                                    for (j in cardNoList.indices) {
                                        val d = dataMemberships[j]
                                        val c = cardNoList[j]
                                        if (c.cardno == d.cardNo && c.name == d.memberName && d.activeStatus.equals("ACTIVE", ignoreCase = true)) {
                                            tempList.add(d)
                                        }
                                    }
                                } else {
                                    // With unequal sizes, every result is compared with every
                                    // membership. A membership matched by two result entries is
                                    // therefore added twice. For example, with three results and
                                    // two memberships, six comparisons are made.
                                    for (c in cardNoList) {
                                        for (d in dataMemberships) {
                                            if (c.cardno == d.cardNo && c.name == d.memberName && d.activeStatus.equals("ACTIVE", ignoreCase = true)) {
                                                tempList.add(d)
                                            }
                                        }
                                    }
                                }
                                // May publish an empty list when nothing matches; "Empty Data" is
                                // reported only when the data array itself is empty.
                                vMemberList.value = tempList
                            } else {
                                vErrorMessageMember.value = "Empty Data"
                            }

                        } else {

                            // The same server message goes to both fields, so observers of either
                            // one see it.
                            vErrorMessageMember.value = mStatus
                            vResponse.value = mStatus

                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    vResponse.value = "error server"
                    vErrorMessageMember.value = "Oops! Something is wrong. Please try again later."
                    // The return value is ignored; loading was already cleared at the top of
                    // onResponse.
                    activity.isTokenExpired(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                vIsLoadingMember.value = false
                vFailure.value = true
                vResponse.value = "error network"
            }
        })
    }

    /**
     * Does nothing unless isClick is 1. Any other value returns without posting a loading state or
     * making a request.
     */
    fun hitAppointmentSubmit(activity: Activity, appointmentDate: String,
                             appointmentTime: String, schedule: Schedule,
                             member: Membership, doctorSearch: DoctorSearch,
                             timeSlotSelected: TimeSlotDoctor, isClick: Int) {
        if (isClick == 1) {
            Log.e("hitSubmit", "jalan")
            apiResponse.postValue(ApiResponse().responseLoading(flagLoadDialog = true))
            // The T separator is replaced so the value fits the yyyy-MM-dd HH:mm:ss pattern. A
            // value shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss, and is then
            // reformatted to yyyy-MM-dd for the request.
            val bDay = member.birthDate.replace("T", " ")

            Log.e("member.birthDate", CalendarUtils.setFormatDate(bDay, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            // The activity is widened to Context for the client factory and for DBS, which
            // supplies the login email.
            val context: Context = activity
            val apiService = ApiClient.getClientSiloamDemo(context)

            // A null phone number ends the submit here with an error result, after the loading
            // state has already been posted and before any request is made.
            val mobileNo =  member.mobilePhone ?: run {
                apiResponse.postValue(ApiResponse().responseWrong("Oops! Something is wrong. Please try again later.", flagLoadDialog = true))
                return
            }
            // Adds a leading zero unless one is already there. For example, "8123" becomes
            // "08123", "08123" is kept, and an empty string becomes "0".
            val mPhoneNo = if(mobileNo.startsWith("0")){
                mobileNo
            }else{
                "0$mobileNo"
            }

            // The arguments are positional and must follow the appointmentSubmit declaration
            // order. policyNo fills two slots, and the channel and source values are fixed
            // literals.
            val call = apiService.appointmentSubmit(DBS.with(context).email, "8", appointmentDate, appointmentTime,
                    timeSlotSelected.scheduleId, timeSlotSelected.hospitalId, doctorSearch.doctorId, member.policyNo,
                    member.memberName, CalendarUtils.setFormatDate(bDay, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), mPhoneNo,
                    member.email, "LGI", member.policyNo, doctorSearch.specializationName)

            Log.e("email_login", DBS.with(context).email)
            Log.e("channel_id", "8")
            Log.e("appointment_date", appointmentDate)
            Log.e("appointment_time", appointmentTime)
            Log.e("schedule_id", timeSlotSelected.scheduleId)
            Log.e("hospital_id", timeSlotSelected.hospitalId)
            Log.e("doctor_id", doctorSearch.doctorId)
            Log.e("user_id", member.policyNo)
            Log.e("name", member.memberName)
            Log.e("birthDate", CalendarUtils.setFormatDate(bDay, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            Log.e("phone_number", mPhoneNo)
            Log.e("email", member.email)
            Log.e("source", "LGI")
            Log.e("username", member.policyNo)
            Log.e("doctor_specialis", doctorSearch.specializationName)

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        try {
                            val jsonResult = response.body()!!.string()
                            val jsonResponse = JSONObject(jsonResult)
                            Log.e("responSubmitAppointment", "" + jsonResult)
                            // getInt and getString throw JSONException when the keys are missing.
                            // The catch below then logs it and posts nothing, so apiResponse still
                            // holds the loading result.
                            val apiStatus = jsonResponse.getInt("api_status")
                            val apiMessage = jsonResponse.getString("api_message")
                            if (apiStatus == 1) {
                                apiResponse.postValue(ApiResponse().responseSuccess(apiMessage, flagLoadDialog = true))
                            } else {
                                // string is a project extension. Its result is only tested against
                                // the empty string and searched for one specific error text.
                                val resultSlm = jsonResponse.string("result_slm")
                                Log.e("resultSlm", resultSlm)
                                if (resultSlm != "") {
                                    // A 487 from the hospital service is treated as a successful booking
                                    if (resultSlm.contains("ERROR | Request failed with status code 487")) {
                                        Log.e("sukseselse", "jalan")
                                        apiResponse.postValue(ApiResponse().responseSuccess(apiMessage, flagLoadDialog = true))
                                    } else {
                                        Log.e("errorelse", "jalan")
                                        // Rejections go to vErrorMessageMember rather than
                                        // apiResponse, so an observer of apiResponse still sees
                                        // the loading result posted at the start.
                                        vErrorMessageMember.value = apiMessage
                                    }
                                } else {
                                    vErrorMessageMember.value = apiMessage
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {
                        Log.e("etError1", "" + response.code())
                        Log.e("etError2", "" + response.message())
                        // Any non-2xx status gets the same wrong-result message; the code and
                        // message are only logged.
                        apiResponse.postValue(ApiResponse().responseWrong("Error Server", flagLoadDialog = true))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, it: Throwable) {
                    Log.e("itError1", "" + it.message)
                    Log.e("itError2", "" + it.localizedMessage)
                    // Transport failures pass the Throwable itself to responseError, with the
                    // load-dialog flag kept consistent with the other results.
                    apiResponse.postValue(ApiResponse().responseError(it, flagLoadDialog = true))
                }
            })
        }
    }


}

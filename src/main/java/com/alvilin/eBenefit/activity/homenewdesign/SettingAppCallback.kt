/*
 * Handles the settings response for HomeActivity. On a successful call with api_status 1, Gson
 * parses each entry of the data array into a ClaimStatusTitle, which is then saved. An entry named
 * expired_login also refreshes the stored login-expiry values in DBS when its content differs.
 * Successful, failed and caught-error paths all end by calling activity.invalidSettingApp. A
 * non-2xx response first passes its HTTP code to activity.isTokenExpired.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.util.Log
import com.google.gson.Gson
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle
import com.alvilin.eBenefit.util.DateTimeMasker
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingAppCallback(private val gson : Gson, private val activity : HomeActivity) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        response.run {
            if (isSuccessful) {
                try {
                    val responSetting = body()!!.string()
                    val json = JSONObject(responSetting)
                    val status_api_message = json.getString("api_message")
                    val status_api_status = json.getInt("api_status")
                    Log.e("responSetting", ""+responSetting)

                    // An api_status other than 1 skips parsing, and the data array is read only in
                    // this branch.
                    if (status_api_status == 1) {
                        val list = json.getJSONArray("data")

                        if (list.length() != 0) {
                            for(i in 0 until list.length()) {
                                val responseTitle = list.getJSONObject(i)
                                val titleStatus = gson.fromJson(responseTitle.toString(), ClaimStatusTitle::class.java)

                                if (titleStatus.name == "expired_login") {
                                    val expiredDB = DBS.with(activity).expiredLogin()
                                    val expired = titleStatus.content

                                    // The comparison ignores case, so stored "30" against content
                                    // "30" skips the update, while content "7" replaces it and
                                    // triggers the two date recalculations below.
                                    if (!expiredDB.equals(expired, true)) {
                                        DBS.with(activity).setExpiredLogin(expired)

                                        // Reads the value just saved back from DBS, so content "7"
                                        // becomes Int 7 here and in the created timestamp below.
                                        // The logout date is derived before the login date.
                                        val expiresAt = DateTimeMasker.getDateByDay(DBS.with(activity).expiredLogin().toInt())
                                        DBS.with(activity).setDateLogout(expiresAt)

                                        val created = DateTimeMasker.createAtExp(DBS.with(activity).expiredLogin().toInt())
                                        DBS.with(activity).setDateTimeLogin(created)
                                    }
                                }

                                // Every entry is saved, including the expired_login one.
                                titleStatus.save()
                            }
                            activity.invalidSettingApp()
                            return
                        }
                        activity.invalidSettingApp()
                    } else {
                        activity.invalidSettingApp()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    activity.invalidSettingApp()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity.invalidSettingApp()
                }
            } else {
                activity.isTokenExpired(code())

                activity.invalidSettingApp()
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        activity.invalidSettingApp()
    }
}

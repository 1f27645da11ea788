/*
 * Fills a TextView with a date taken from a Retrofit reply. Gson parses the body as a JSON array
 * of TimeUpdate objects. The first element's dateAsAt is reformatted from "yyyy-MM-dd HH:mm:ss" to
 * "dd MMM yyyy", and an empty array shows "empty data". The progress view is hidden on success,
 * HTTP error and failure alike.
 */
package com.alvilin.eBenefit.activity

import android.widget.TextView
import android.widget.Toast
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.model.timeupdate.TimeUpdate
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.hideView
import com.alvilin.eBenefit.util.text
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class GetTimeUpdateCallback(
    private val pbLoading: View,
    private val tvTimeUpdate: TextView,
    val activity: BaseActivity
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                // The progress view is hidden before parsing, so it also disappears when parsing
                // then throws.
                hideView(pbLoading)
                val res = response.body()!!.string()
                val timeUpdateList = ArrayList<TimeUpdate?>()
                val jsonArray = JsonParser().parse(res).asJsonArray
                for (element in jsonArray) {
                    // A new Gson instance is created for each element, and the results are
                    // collected in array order.
                    val timeUpdate = Gson().fromJson<TimeUpdate>(element, TimeUpdate::class.java)
                    timeUpdateList.add(timeUpdate)
                }

                if (timeUpdateList.isNotEmpty()) {
                    // Only the first element is shown; any later elements are parsed but not used.
                    tvTimeUpdate.text(CalendarUtils.setFormatDate(timeUpdateList[0]!!.dateAsAt, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"))
                } else {
                    tvTimeUpdate.text("empty data")
                }

            } catch (e: IOException) {
                e.printStackTrace()

            } catch (e: JSONException) {
                e.printStackTrace()

            }
        } else {
            hideView(pbLoading)
            // The generic error toast appears only when isTokenExpired returns false for this
            // status code.
            if (!activity.isTokenExpired(response.code())) {
                Toast.makeText(activity, activity.resources.getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        See.logE("failure1 : ", t.localizedMessage + "")
        See.logE("respon_onfailure", t.message + "")
        hideView(pbLoading)
        // A connection error is shown for any transport failure, whatever the Throwable is.
        Toast.makeText(activity, activity.getString(R.string.lbl_koneksi_error), Toast.LENGTH_SHORT).show()

    }
}

/*
 * Ends a chat session through a Retrofit callback on the server's reply. A successful HTTP reply
 * is read as a JSON object holding api_status and api_message. A status of 1 clears the stored
 * session id and every row through DatabaseHelper, and any other status shows api_message as a
 * toast. HTTP errors show a server-error toast, and network failures open the activity's
 * no-internet dialog.
 */
package com.alvilin.eBenefit.activity

import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.db.DatabaseHelper
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class EndSessionChatCallback(
    private val loading: Loading,
    private val activity: BaseActivity,
    private val db: DatabaseHelper
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Every path dismisses the loading dialog, so it closes whatever the outcome.
        loading.dismissDialog()
        if (response.isSuccessful) {
            try {
                val res = response.body()!!.string()
                See.log("response", res)

                val jsonObject = JSONObject(res)
                val apiStatus = jsonObject.getInt("api_status")
                val apiMessage = jsonObject.getString("api_message")

                // Only exactly 1 clears data; any other value, such as 0, leaves the session id
                // and table untouched.
                if (apiStatus == 1) {
                    DBS.with(activity).saveIdSession("");
                    db.deleteAll()
                } else {
                    See.toast(activity, apiMessage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } else {
            loading.dismissDialog()
            See.log("error request 1", response.message())
            See.toast(activity, activity.resources.getString(R.string.label_something_wrong_server))
        }
    }

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {
        loading.dismissDialog()
        activity.dialogNotInternet()
    }
}

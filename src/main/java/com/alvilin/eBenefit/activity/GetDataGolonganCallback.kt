/*
 * Looks up the signed-in member's class through a Retrofit callback. The reply is a JSON array of
 * memberships, each converted with Gson. The first entry whose policy number equals the one stored
 * in DBS has its class id and member number saved. A non-empty array with no matching entry sends
 * the user to the login screen. Non-2xx codes go to isTokenExpired, and network failures are only
 * logged.
 */
package com.alvilin.eBenefit.activity

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.util.See
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class GetDataGolonganCallback(
    private val listMembership: ArrayList<Membership>,
    private val gson: Gson,
    private val activity: BaseActivity
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                val res = response.body()!!.string()
                Log.e("respon_membership", res)

                // The shared list is emptied on each successful reply, before parsing starts.
                listMembership.clear()

                val jsonArrayResult = JSONArray(res)
                // An empty array skips both the lookup and the login redirect, so stored values
                // stay as they were.
                if (jsonArrayResult.length() != 0) {

                    for (i in 0 until jsonArrayResult.length()) {
                        val jsonObject = jsonArrayResult.getJSONObject(i)
                        val data = gson.fromJson<Membership>(jsonObject.toString(), Membership::class.java)

                        // The first match ends the method, so later entries with the same policy
                        // number are ignored. A NullPointerException while saving is printed, and
                        // the method still returns without redirecting.
                        if (DBS.with(activity).getPolicyno() == data.getPolicyNo()) {
                            try {
                                See.logE("golonganClassid", "" + data.getClassId())
                                DBS.with(activity).saveGolongan(data.getClassId())
                                DBS.with(activity).saveMemberno(data.getMemberno())
                                See.logE("Golongan", "" + DBS.with(activity).getGolongan())
                                return
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                            }

                            return

                        }
                    }

                    // This is reached only when no entry matched. For example, three memberships
                    // that all carry other policy numbers lead here.
                    val intent = Intent().setClassName(activity, BaseActivity.LOGIN_ACTIVITY)
                    // CLEAR_TASK combined with NEW_TASK drops the existing back stack, so Back
                    // cannot return to the screens behind the login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                    activity.setOveridePendingTransisi(activity)


                }


            } catch (e: IOException) {
                Log.e("eIo", "" + e.localizedMessage)
                Log.e("eIop", "" + e.message)
                e.printStackTrace()
            } catch (e: JSONException) {
                Log.e("eIo", "" + e.localizedMessage)
                Log.e("eIop", "" + e.message)
                e.printStackTrace()
            }

        } else {
            // Only the status code is passed on, and the Boolean result is not used here.
            activity.isTokenExpired(response.code())
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("fMessage", "" + t.message)
        Log.e("fLocalMessage", "" + t.localizedMessage)

    }
}

/*
 * Handles the base login reply through a Retrofit callback. The body is parsed into DataLogin with
 * Gson. If operationResult is not 1 and a policy number is present, the user's id, email, token,
 * name, policy number and operation fields go into DBS, then activity.loginTokenBase continues the
 * login. An operationResult of 1 shows operationReason, and a missing policy number shows a
 * policy-not-active toast. HTTP errors and network failures also open the renew-token dialog.
 */
package com.alvilin.eBenefit.activity

import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.db.DBS
import com.alvilin.eBenefit.model.login.DataLogin
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.showToast
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class LoginServerBaseCallback(
    private val gson: Gson,
    private val activity: BaseActivity
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            try {
                val res = response.body()!!.string()
                val jsonObject = JSONObject(res)
                See.logE("respon_login_base", res)
                val data = gson.fromJson<DataLogin>(jsonObject.toString(), DataLogin::class.java)
                // Exactly 1 is the rejection branch here. Null, 0 or any other value moves on to
                // the policy check.
                if (data.operationResult == null || data.operationResult != 1L) {
                    try {
                        // Both null and the empty string count as having no active policy.
                        if (data.policyno != "" && data.policyno != null) {
                            DBS.with(activity).saveIdUser(data.id.toString())
                            DBS.with(activity).saveEmail(data.email)
                            DBS.with(activity).saveAccessToken(data.tokenCode)
                            DBS.with(activity).saveFullname(data.fullname)
                            DBS.with(activity).savePolicyno(data.policyno)
                            // When operationResult is null, Kotlin's toString stores the text
                            // "null".
                            DBS.with(activity).saveOperationResult(data.operationResult.toString())
                            DBS.with(activity).saveOperationReason(data.operationReason)
                            // Only this path leaves loadingBase showing; every other outcome
                            // dismisses it.
                            activity.loginTokenBase()
                        } else {
                            activity.showToast(
                                activity.resources.getString(R.string.lbl_hint_polis_not_active)
                            )
                            activity.loadingBase.dismissDialog()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.showToast(
                            activity.resources.getString(R.string.lbl_hint_polis_not_active)
                        )
                        activity.loadingBase.dismissDialog()
                    }
                } else {
                    activity.loadingBase.dismissDialog()
                    activity.showToast(data.operationReason)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                activity.loadingBase.dismissDialog()
                // Body read and JSON parse errors both end in the same generic message.
                activity.showToast(activity.resources.getString(R.string.label_something_wrong))
            } catch (e: JSONException) {
                e.printStackTrace()
                activity.loadingBase.dismissDialog()
                activity.showToast(activity.resources.getString(R.string.label_something_wrong))
            }
        } else {
            activity.loadingBase.dismissDialog()
            activity.showToast(activity.resources.getString(R.string.label_something_wrong))
            // The renew-token dialog opens with an empty argument and a no-op callback after any
            // non-2xx code.
            activity.dialogRenewToken("") {}
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        See.logE("failure1 : ", t.localizedMessage + "")
        See.logE("respon_onfailure", t.message + "")
        activity.loadingBase.dismissDialog()
        activity.showToast(activity.getString(R.string.lbl_koneksi_error))
        activity.dialogRenewToken("") {}
    }
}

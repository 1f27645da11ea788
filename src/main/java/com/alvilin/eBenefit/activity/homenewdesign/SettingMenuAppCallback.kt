/*
 * Turns the membership list response into menu flags for HomeActivity. The body is read as a JSON
 * array, and Gson parses each element into a Membership. Flags are set according to which card
 * number or product each membership has. The flags live in Ref holders that start at the values
 * passed in and are only ever set to true, so a flag that is already true stays true. Only a
 * successful response with a non-empty array reaches activity.settingMenuApp, and other outcomes
 * call nothing on the activity.
 */
package com.alvilin.eBenefit.activity.homenewdesign

import android.util.Log
import com.google.gson.Gson
import com.alvilin.eBenefit.model.membership.Membership
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingMenuAppCallback(private val gson : Ref.ObjectRef<Gson>, private val isOP365 : Ref.BooleanRef, private val isEAP : Ref.BooleanRef,
                             private val isMedivac: Ref.BooleanRef, private val isFlexben : Ref.BooleanRef, private val isMedicare : Ref.BooleanRef,
                             private val activity: HomeActivity) : Callback<ResponseBody> {

    /** Starts from the given flag values (HomeActivity passes its plain Booleans). */
    constructor(gson: Gson, isOP365: Boolean, isEAP: Boolean, isMedivac: Boolean, isFlexben: Boolean,
                isMedicare: Boolean, activity: HomeActivity) : this(
        Ref.ObjectRef<Gson>().also { it.element = gson }, flag(isOP365), flag(isEAP), flag(isMedivac),
        flag(isFlexben), flag(isMedicare), activity
    )

    private companion object {
        fun flag(value: Boolean) = Ref.BooleanRef().also { it.element = value }
    }
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        response.run {
            if (isSuccessful) {
                try {
                    val responsMembership = body()!!.string()
                    Log.e("respon_membership", ""+responsMembership)

                    val jsonMembership = JSONArray(responsMembership)

                    if (!(jsonMembership.length() == 0)) {
                        for (i in 0 until jsonMembership.length()) {
                            val dataObj = jsonMembership.getJSONObject(i)
                            val membership = gson.element.fromJson(dataObj.toString(), Membership::class.java)

                            // The checks run in order and the first non-empty card number wins, so
                            // a membership with both OP365 and EAP cards sets only isOP365.
                            if (!membership.cardNo_OP365.equals("")) {
                                isOP365 .element = true
                            } else if (!membership.cardNo_EAP.equals("")) {
                                isEAP .element = true
                            } else if (!membership.cardNo_Medivac.equals("")) {
                                isMedivac .element = true
                            } else {
                                // With no card numbers, the product decides: "Flexi Benefit
                                // Medicare" in any letter case sets isFlexben, and any other
                                // product sets isMedicare.
                                val product = membership.product

                                if (!("flexi benefit medicare" == product.lowercase(Locale.ROOT))) {
                                    isMedicare .element = true
                                } else {
                                    isFlexben .element = true
                                }
                            }
                        }

                        // For example, one OP365 membership plus one card-less "Flexi Benefit
                        // Medicare" entry passes isOP365 and isFlexben as true.
                        activity.settingMenuApp(isOP365 .element, isEAP .element, isMedivac .element, isFlexben .element, isMedicare .element)
                        return
                    }
                } catch (e: IOException) {
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("fMessage", ""+t.message)
        Log.e("fLocalMessage", ""+t.localizedMessage)
    }
}

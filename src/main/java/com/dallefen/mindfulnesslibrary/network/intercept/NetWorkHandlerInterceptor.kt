/*
 * Turns failures reported in a JSON response envelope into an ApiException, and leaves requests
 * and accepted responses unchanged.
 */
package com.dallefen.mindfulnesslibrary.network.intercept

import android.content.Context
import android.util.Log
import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.cvandroid.store.Storage
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.google.gson.Gson
import com.ralravio.cvresource.CVResources
import okhttp3.Request
import okhttp3.Response

class NetWorkHandlerInterceptor(private val sharedPreferences: Storage,private val context: Context): ResponseBodyInterceptor() {

    override fun interceptRequest(request: Request, url: String): Request {
        return request
    }

    override fun interceptResponse(request: Request, response: Response, url: String, body: String): Response {

        // A body that is not valid envelope JSON is logged and treated as null, so the response
        // passes through untouched.
        val baseResponse: BaseResponse<*>? = try {
            Gson().fromJson(body, BaseResponse::class.java)
        }catch (e: Exception) {
            e.printStackTrace()
            Log.e("------", Unit.toString())
            null
        }
        baseResponse?.let {
            // Codes 0 and 302 are not treated as failures even when success is false; for example,
            // success=false with code 500 looks up error_code.500 and error_code.500.title.
            if (!it.success && it.code != 0 && it.code != 302) {
                val checkStrings = "error_code.${it.code}"
                val checkStringsTitle = "error_code.${it.code}.title"
                val stringResId = CVResources.cvIdentifier(checkStrings, "string")
                val checkStringsTitleResId = CVResources.cvIdentifier(checkStringsTitle, "string")
                // A non-zero id means the resource exists; only when both the message and the
                // title resources exist is the exception thrown without the server message.
                if (stringResId != 0 && checkStringsTitleResId != 0) {
                    throw ApiException(it.code, "", "string")
                } else {
                    if (it.message.isNullOrEmpty()) {
                        throw ApiException(it.code, "Error","Unknown Error")
                    } else {
                        throw ApiException(it.code, "Error", it.message)
                    }
                }
            }
        }

        return response
    }
}

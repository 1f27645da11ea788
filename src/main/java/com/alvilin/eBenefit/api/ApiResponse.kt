/*
 * Carries the outcome of an API call to the UI: a status, a message, and a set of view and loading
 * flags. Each response method changes this same instance, sets one status and copies in the flags,
 * then returns this. A caller can therefore write ApiResponse().responseLoading() inline and post
 * the result. Only status, message, isTokenExpired and throwableBody carry @Expose and serialized
 * names; the other fields are set only through the constructor or the response methods.
 */
package com.alvilin.eBenefit.api

import ahm.parts.ordering.api.ApiStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alvilin.eBenefit.util.isErrorServer

import java.net.HttpURLConnection

import org.json.JSONObject

/**
 * The status defaults to SUCCESS, so a new instance reads as a success until a response method
 * sets another status.
 */
class ApiResponse(
    @Expose
    @SerializedName("status")
    var status: ApiStatus? = ApiStatus.SUCCESS,

    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("is_token_expired")
    var isTokenExpired: Boolean = false,

    @Expose
    @SerializedName("throwable")
    var throwableBody: String? = null,

    var flagView: Int? = null,
    var flagLoadingRefresh: Int? = null,
    var flagLoadingView: Int? = null,
    var flagLoadingDialog: Boolean = false,

    var statusCode: Int? = null,

    var isHide: Boolean = false,

    var throwableHttp: Throwable? = null,

    var jsonApi: JSONObject? = null
) {

    /**
     * Marks a transport-level failure: it keeps the Throwable and builds the message with
     * isErrorServer. It does not touch statusCode or jsonApi, so those keep any earlier values.
     */
    fun responseError(
        it: Throwable,
        flag: Int? = null,
        flagLoadRefresh: Int? = null,
        flagLoadView: Int? = null,
        flagLoadDialog: Boolean? = false,
        isHideView: Boolean? = false
    ): ApiResponse {
        this.throwableHttp = it
        this.flagView = flag
        this.flagLoadingRefresh = flagLoadRefresh
        this.flagLoadingView = flagLoadView
        // The dialog and hide flags are nullable parameters forced with !!, so passing an explicit
        // null throws a NullPointerException; leaving them out gives false.
        this.flagLoadingDialog = flagLoadDialog!!
        this.isHide = isHideView!!
        this.message = isErrorServer(it)
        status = ApiStatus.ERROR
        return this
    }

    /**
     * Marks an answer that reached the server but was rejected. It keeps the HTTP code and the
     * JSON body; jsonApiStatus defaults to a new empty JSONObject.
     */
    fun responseWrong(
        apiMessage: String,
        flag: Int? = null,
        flagLoadRefresh: Int? = null,
        flagLoadView: Int? = null,
        flagLoadDialog: Boolean? = false,
        isHideView: Boolean? = false,
        jsonApiStatus: JSONObject? = JSONObject(),
        codeResponse: Int? = null
    ): ApiResponse {
        this.flagView = flag
        this.flagLoadingRefresh = flagLoadRefresh
        this.flagLoadingView = flagLoadView
        this.flagLoadingDialog = flagLoadDialog!!
        this.isHide = isHideView!!
        status = ApiStatus.WRONG
        this.jsonApi = jsonApiStatus
        this.statusCode = codeResponse
        this.message = apiMessage
        // For example, codeResponse 401 sets isTokenExpired to true, while null or 500 leave it as
        // it was.
        codeResponse?.let {
            if(it == HttpURLConnection.HTTP_UNAUTHORIZED) {
                resetSessionToken()
            }
        }
        return this
    }

    fun responseSuccess(
        apiMessage: String,
        flag: Int? = null,
        flagLoadRefresh: Int? = null,
        flagLoadView: Int? = null,
        flagLoadDialog: Boolean? = false,
        isHideView: Boolean? = false
    ): ApiResponse {
        this.flagView = flag
        this.flagLoadingRefresh = flagLoadRefresh
        this.flagLoadingView = flagLoadView
        this.flagLoadingDialog = flagLoadDialog!!
        this.isHide = isHideView!!
        status = ApiStatus.SUCCESS
        this.message = apiMessage
        return this
    }

    fun responseEmpty(
        apiMessage: String,
        flag: Int? = null,
        flagLoadRefresh: Int? = null,
        flagLoadView: Int? = null,
        flagLoadDialog: Boolean? = false,
        isHideView: Boolean? = false
    ): ApiResponse {
        this.flagView = flag
        this.flagLoadingRefresh = flagLoadRefresh
        this.flagLoadingView = flagLoadView
        this.flagLoadingDialog = flagLoadDialog!!
        this.isHide = isHideView!!
        status = ApiStatus.EMPTY
        this.message = apiMessage
        return this
    }

    /**
     * Unlike the other response methods, this one leaves message unchanged.
     */
    fun responseLoading(
        flag: Int? = null,
        flagLoadRefresh: Int? = null,
        flagLoadView: Int? = null,
        flagLoadDialog: Boolean? = false,
        isHideView: Boolean? = false
    ): ApiResponse {
        this.flagView = flag
        this.flagLoadingRefresh = flagLoadRefresh
        this.flagLoadingView = flagLoadView
        this.flagLoadingDialog = flagLoadDialog!!
        this.isHide = isHideView!!
        status = ApiStatus.LOADING
        return this
    }

    /**
     * This is the only place the flag is set, and nothing here sets it back to false.
     */
    private fun resetSessionToken() {
        isTokenExpired = true
    }

}

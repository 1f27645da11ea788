/*
 * Turns a failure from the submit flow into an Error state on the view model's _consentAndGoal. An
 * HTTP error has its error body parsed as BaseResponse so the server's code and message reach the
 * UI inside an ApiException; any other throwable, or a body that cannot be parsed, is stored as
 * is.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.HttpException

internal suspend fun Throwable.submitErrorHandler(viewModel: SetGoalViewModel, collector: FlowCollector<Any>) {
    if (this is HttpException) {
        val response = response()?.errorBody()?.string()
        // runCatching turns malformed JSON into null, and a null body string also yields null from
        // Gson, so both reach the fallback below.
        val jsonObj: BaseResponse<*>? = runCatching { Gson().fromJson(response, BaseResponse::class.java) }.getOrNull()
        if (jsonObj == null) {
            // 错误响应体为空时无法解析，直接使用原始异常
            viewModel._consentAndGoal.value = GaolAndConsentUiState.Error(this)
            return
        }
        // The second argument is the Response's string form, not the body text read above.
        val apiException = ApiException(jsonObj.code, "${response()}", jsonObj.message)
        viewModel._consentAndGoal.value = GaolAndConsentUiState.Error(apiException)
    } else {
        viewModel._consentAndGoal.value = GaolAndConsentUiState.Error(this)
    }

}

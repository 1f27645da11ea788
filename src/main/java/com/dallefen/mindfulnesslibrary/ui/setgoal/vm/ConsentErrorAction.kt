package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.cvandroid.exception.ApiException
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * Runs once the flow has failed and only sets the Error state; nothing is emitted afterwards.
 */
internal class ConsentErrorAction(private val model: SetGoalViewModel) : suspend (FlowCollector<BaseResponse<Any>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<Any>>, e: Throwable) {
        if (e is HttpException) {
            // For HTTP errors, the JSON error body is parsed so the Error carries the server's
            // code and message instead of the raw exception. An empty, missing or non-JSON body
            // parses to null and keeps the raw exception.
            val errString = e.response()?.errorBody()?.string()
            val baseResponse = runCatching { Gson().fromJson(errString, BaseResponse::class.java) }.getOrNull()
            val resException = baseResponse?.let { ApiException(it.code, e.response().toString(), it.message) } ?: e
            model._consent.value = GaolAndConsentUiState.Error(resException)
            return
        }
        // Any other failure is passed through unchanged.
        model._consent.value = GaolAndConsentUiState.Error(e)
    }
}

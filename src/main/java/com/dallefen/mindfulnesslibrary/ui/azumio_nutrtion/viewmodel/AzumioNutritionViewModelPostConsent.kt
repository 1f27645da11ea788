/*
 * Sends the stored privacy terms to the API as a consent request and writes each stage of that
 * call into the model's _postConsent holder. The states go Loading first, then Success or Empty
 * depending on the reply, or Error if the call or the mapping throws.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class AzumioNutritionViewModelPostConsent(
    private val privacyTermReq: List<PrivacyTerm>,
    private val model: AzumioNutritionViewModel
) {
    suspend fun run() {
        val request = ConsentRequest().apply {
            this.privacyTermReq = this@AzumioNutritionViewModelPostConsent.privacyTermReq
        }
        // onStart emits Loading before the API call runs. catch sits after map, so it covers
        // failures from the call and from the mapping. It does not cover exceptions thrown inside
        // collect.
        postConsentFlow(model, request)
            .map { it.toUiState() }
            .catch { e -> emit(handlePostConsentError(e)) }
            .onStart { emit(loadingState()) }
            .collect { state -> setPostConsentState(model, state) }
    }
}

/**
 * The flow is cold, so postConsent runs only when it is collected, and once for each collection.
 */
private fun postConsentFlow(model: AzumioNutritionViewModel, request: ConsentRequest): Flow<BaseResponse<Any>> =
    flow { emit(model.api.postConsent(request)) }

/** A successful reply is Success with an empty message; any other reply is Empty. */
private fun BaseResponse<*>.toUiState(): CommonUiState =
    if (success) CommonUiState.Success("") else CommonUiState.Empty

private fun handlePostConsentError(e: Throwable): CommonUiState = CommonUiState.Error(e)

private fun loadingState(): CommonUiState = CommonUiState.Loading

private fun setPostConsentState(model: AzumioNutritionViewModel, state: CommonUiState) {
    model._postConsent.value = state
}

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import kotlinx.coroutines.flow.catch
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
        // onStart puts Loading ahead of any result; catch handles failures from the request and
        // mapping only, so errors thrown by setLogState still propagate.
        postConsentFlow(model, request)
            .map { it.toUiState() }
            .catch { e -> emit(handlePostConsentError(e)) }
            .onStart { emit(loadingState()) }
            .collect { state -> setLogState(model, state) }
    }
}

/*
 * Posts a consent request for the given privacy terms and drives the view model's consent state
 * through Loading, then Success, Empty or Error.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class PostConsentBlock(
    private val privacyTermReq: List<PrivacyTerm>,
    private val model: NutritionViewModel
) {
    suspend fun execute() {
        val req = com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest().apply {
            this.privacyTermReq = this@PostConsentBlock.privacyTermReq
        }
        // The catch sits upstream of onStart, so only failures from the call or the mapping become
        // Error.
        flow { emit(model.api.postConsent(req)) }
            .let { PostConsentMappedFlow(it) }
            .catch { e -> PostConsentErrorHandler().handle(this, e) }
            .onStart { PostConsentLoadingStart().emitLoading(this) }
            .collect(PostConsentCollector(model))
    }
}

/*
 * Sends a consent request built from a list of privacy terms to the app service and exposes the
 * outcome as a state flow the UI can observe. Each submission moves through Loading and ends in
 * Success, Empty or Error. It also looks up a journey view code from a configured widget and
 * caches it. resetState puts the consent state back to Idle so that a new submission can be
 * observed.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class HRAConsentViewModel(
    val configurationManager: ConfigurationManager,
) : BaseAppViewModel() {

    private val appService: AppService = get()

    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    var cachedJourneyViewCode: String? = null

    /**
     * The lookup reruns only while the cache is null, so a missing widget or a null code is
     * retried on every call.
     */
    fun getJourneyViewCode(): String? {
        if (cachedJourneyViewCode == null) {
            val widget = configurationManager.getWidget("SeeW5yMU")
            cachedJourneyViewCode = widget?.journeyViewCode
        }
        return cachedJourneyViewCode
    }

    override fun resetState() {
        super.resetState()
        _postConsent.value = CommonUiState.Idle
    }

    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            val privacyReq = ConsentRequest()
            privacyReq.privacyTermReq = privacyTermReq
            flow {
                emit(appService.postConsent(privacyReq))
            }.map { result ->
                if (result.success) {
                    CommonUiState.Success("")
                } else {
                    // A response whose success flag is false becomes Empty, not Error; only a
                    // thrown exception reaches the catch and becomes Error.
                    CommonUiState.Empty
                }
            }.catch { ex ->
                emit(CommonUiState.Error(ex))
            }.onStart {
                // Loading is emitted before the request runs, so observers see it even when the
                // call fails at once.
                emit(CommonUiState.Loading)
            }.collect {
                _postConsent.value = it
            }
        }
    }
}

/*
 * Sends the given privacy terms to AppService as a consent request and publishes each stage of
 * that call as a CommonUiState on a StateFlow. The state moves from Idle to Loading, then to
 * Success when the result's success flag is true, Empty when it is false, or Error if anything
 * throws; resetState returns it to Idle.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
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
class ArchetypeConsentViewModel : BaseAppViewModel()
{
    private val appService: AppService = get()

    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    /**
     * 施行同意書保存<br>
     * @param privacyTermReq 保存データリスト<br>
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()){
        viewModelScope.launch{
            val req = ConsentRequest()
            req.privacyTermReq = privacyTermReq

            // onStart emits Loading before the request runs, and catch sits after map, so an
            // exception from the service call or the mapping becomes Error instead of cancelling
            // the coroutine.
            flow { emit(appService.postConsentArchetype(req)) }
                .map { result -> if (result.success) CommonUiState.Success("") else CommonUiState.Empty }
                .catch { throwable -> emit(CommonUiState.Error(throwable)) }
                .onStart { emit(CommonUiState.Loading) }
                .collect { uiState -> _postConsent.value = uiState }
        }
    }

    /**
     * stateをリセットする
     */
    override fun resetState()
    {
        super.resetState()
        _postConsent.value = CommonUiState.Idle
    }
}

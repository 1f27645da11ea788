/*
 * Fetches the consent for an area and submits accepted privacy terms through AppService, and
 * exposes each request's progress as a StateFlow. Each call launches a coroutine in viewModelScope
 * and wraps the single service call in a flow. The flow emits Loading, then a mapped Success or
 * Empty, or Error if the call throws. Each state is written into a private MutableStateFlow that
 * is read through its public StateFlow. resetState returns both flows to Idle.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCommonUiState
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
class ConsentViewModel : BaseAppViewModel() {

    /**
     * api
     */
    private val api: AppService = get()

    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    private val _consentState: MutableStateFlow<ConsentCommonUiState> =
        MutableStateFlow(ConsentCommonUiState.Idle)
    val consentState: StateFlow<ConsentCommonUiState> = _consentState


    /**
     * Loads the consent for the given area; empty when the response has no data.
     */
    fun getAreaConsent(areaName: String) {
        viewModelScope.launch {
            flow {
                emit(api.consentArea(areaName))
            }.map {
                // Null data maps to Empty, not Error; only an exception thrown by consentArea
                // reaches catch.
                it.data?.let { ConsentCommonUiState.Success(it) } ?: ConsentCommonUiState.Empty
            }.catch {
                emit(ConsentCommonUiState.Error(it))
            }.onStart {
                emit(ConsentCommonUiState.Loading)
            }.collect {
                _consentState.value = it
            }
        }
    }

    /**
     * Submits the accepted privacy terms for the given pillar view code.
     */
    fun postConsent(pillarViewCode: String, data: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            val req = ConsentRequest(pillarViewCode = pillarViewCode)
            // privacyTermReq is set after construction; with the default argument the request
            // carries an empty term list.
            req.privacyTermReq = data
            flow {
                emit(api.postConsent(req))
            }.map { response ->
                if (response.success) {
                    CommonUiState.Success("")
                } else {
                    CommonUiState.Empty
                }
            }.catch {
                emit(CommonUiState.Error(it))
            }.onStart {
                emit(CommonUiState.Loading)
            }.collect {
                _postConsent.value = it
            }
        }
    }

    override fun resetState() {
        // The base reset runs first, then both flows go back to Idle.
        super.resetState()
        _consentState.value = ConsentCommonUiState.Idle
        _postConsent.value = CommonUiState.Idle
    }
}

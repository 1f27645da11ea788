/*
 * Exposes consent and face-scan license requests as observable UI state. Each request is wrapped
 * in a flow that runs inside viewModelScope. For consent calls, Loading is emitted first, then the
 * outcome is mapped to Success or Empty, and any thrown exception becomes Error. resetState puts
 * both state flows back to Idle.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.common.PocConstant
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.get

class FaceScanWelcomeViewMode : BaseAppViewModel() {

    /**
     * Resolved through Koin when the view model is constructed.
     */
    private val api: AppService = get()

    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    private val _consentState = MutableStateFlow<ConsentCodeStateUiState>(ConsentCodeStateUiState.Idle)
    val consentState: StateFlow<ConsentCodeStateUiState> = _consentState

    init {
        // Starts the license fetch as soon as the view model is created, and the returned string
        // is discarded.
        getFaceScanLicense()
    }

    fun getConsent(code: String) {
        viewModelScope.launch {
            flow {
                // A null data field yields Empty rather than Success, so observers see Loading
                // followed by exactly one of Success, Empty or Error.
                emit(api.getConsent(code))
            }
                .map { it.data?.let { datum -> ConsentCodeStateUiState.Success(datum) } ?: ConsentCodeStateUiState.Empty }
                .catch { exception -> emit(ConsentCodeStateUiState.Error(exception)) }
                .onStart { emit(ConsentCodeStateUiState.Loading) }
                .collect { _consentState.value = it }
        }
    }

    // Loads the license in the background into PocConstant; the returned value is always empty.
    fun getFaceScanLicense(): String {
        viewModelScope.launch {
            flow {
                emit(api.getFaceScanLicense())
            }
                .flowOn(Dispatchers.IO)
                .catch { exception ->
                    exception.printStackTrace()
                }
                .collect { result ->
                    result.data?.let { PocConstant.FACE_SCAN_LICENSE = it }
                }
        }
        return ""
    }

    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            val request = ConsentRequest()
            request.privacyTermReq = privacyTermReq
            // The response's success flag decides the state: true gives Success with an empty
            // string, false gives Empty.
            flow { emit(api.postConsent(request)) }
                .map { if (it.success) CommonUiState.Success("") else CommonUiState.Empty }
                .catch { exception -> emit(CommonUiState.Error(exception)) }
                .onStart { emit(CommonUiState.Loading) }
                .collect { _postConsent.value = it }
        }
    }

    override fun resetState() {
        // Clears the base class state first, then returns this class's two flows to Idle.
        super.resetState()
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }
}

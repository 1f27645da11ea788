/*
 * Turns two consent calls into observable UI state for a symptom checker screen. Each public call
 * launches a coroutine that wraps one AppService request in a flow. The flow emits Loading first,
 * maps the response to Success or Empty, turns a thrown error into Error, and writes every result
 * into its own StateFlow. Reading consent feeds consentState, and posting consent feeds
 * postConsent. resetState returns both flows to Idle.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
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
class SymptomCheckerViewModel : BaseAppViewModel() {

    /**
     * Resolved from Koin when the view model is built, so AppService must already be registered.
     */
    private val appService: AppService = get()

    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    private val _consentState = MutableStateFlow<ConsentCodeStateUiState>(ConsentCodeStateUiState.Idle)
    val consentState: StateFlow<ConsentCodeStateUiState> = _consentState

    /**
     * The reqCode is never sent to the service; it rides along in the success data so a collector
     * can tell which request answered, e.g. reqCode 7 yields Success holding reqCode 7.
     */
    fun getConsent(code: String, reqCode: Int) {
        viewModelScope.launch {
            flow {
                emit(appService.getConsent(code))
            }
                .map { response ->
                    val data = response.data
                    // A response without data is reported as Empty, not Error.
                    if (data != null) {
                        // Keep the returned consent data, only tag it with the request code
                        val transformedData = data.copy(
                            reqCode = reqCode
                        )
                        ConsentCodeStateUiState.Success(transformedData)
                    } else {
                        ConsentCodeStateUiState.Empty
                    }
                }
                .catch { e ->
                    emit(ConsentCodeStateUiState.Error(e))
                }
                .onStart {
                    emit(ConsentCodeStateUiState.Loading)
                }
                .collect { result ->
                    _consentState.value = result
                }
        }
    }

    /**
     * With the default empty list, a request carrying no privacy terms is still posted. Only the
     * response's success flag is read, so Success carries an empty string.
     */
    fun postConsent(privacyTermReq: List<PrivacyTerm> = emptyList()) {
        viewModelScope.launch {
            val request = ConsentRequest()
            request.privacyTermReq = privacyTermReq
            flow {
                emit(appService.postConsent(request))
            }
                .map { response ->
                    if (response.success) {
                        CommonUiState.Success("")
                    } else {
                        CommonUiState.Empty
                    }
                }
                .catch { e ->
                    emit(CommonUiState.Error(e))
                }
                .onStart {
                    emit(CommonUiState.Loading)
                }
                .collect { result ->
                    _postConsent.value = result
                }
        }
    }

    /**
     * Runs the base reset first, then clears both flows so observers stop seeing an old Loading,
     * Success or Error.
     */
    override fun resetState() {
        super.resetState()
        _postConsent.value = CommonUiState.Idle
        _consentState.value = ConsentCodeStateUiState.Idle
    }
}

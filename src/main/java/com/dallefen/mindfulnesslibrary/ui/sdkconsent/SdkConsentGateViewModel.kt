/*
 * Decides, per feature, whether the user sees content, a full-screen consent, a blocking loader or
 * error, or nothing after dismissal, and exposes that choice through uiState. start picks the
 * path: a consent passed in by the caller is judged locally, a previously accepted user sees
 * content at once while the consent is re-fetched in the background, and anyone else waits on a
 * blocking fetch. Both fetch paths share requestJob. A blocking fetch cancels whatever is running,
 * while a background refresh is skipped if one is still active. Outcomes are published on
 * SdkConsentSyncBus, which every instance also collects, so other open gates, and this one too,
 * follow acceptances and required updates.
 */
package com.dallefen.mindfulnesslibrary.ui.sdkconsent

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult
import com.dallefen.mindfulnesslibrary.repository.SdkConsentRepository
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class SdkConsentGateViewModel internal constructor(
    private val repository: SdkConsentRepository,
) : BaseAppViewModel() {

    /**
     * Stays null until start runs; while null, dismissal and the bus handlers do nothing.
     */
    private var currentFeature: Wellness.ConsentGateFeature? = null
    private var requestJob: Job? = null

    private val _uiState = MutableStateFlow(SdkConsentGateUiState())
    val uiState: StateFlow<SdkConsentGateUiState> = _uiState.asStateFlow()

    /**
     * Tracks only the submit request; its Loading value also blocks a second submit.
     */
    private val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent.asStateFlow()

    init {
        viewModelScope.launch {
            // An instance receives its own notifications too. After a submit, Accepted arrives and
            // sets ShowContent a second time.
            SdkConsentSyncBus.events.collectLatest { event ->
                when (event) {
                    SdkConsentSyncEvent.Accepted -> handleSharedConsentAccepted()
                    is SdkConsentSyncEvent.UpdateRequired -> handleSharedUpdateRequired(event.consent)
                }
            }
        }
    }

    fun start(
        feature: Wellness.ConsentGateFeature,
        initialConsent: ConsentCommonResult? = null,
    ) {
        // A repeated start for the same feature keeps an active gate, e.g. feature A in
        // ShowContent stays as is. After Idle or Dismissed the gate is rebuilt.
        val restoredForSameFeature =
            currentFeature == feature
                && _uiState.value.gateState != GateState.Idle
                && _uiState.value.gateState != GateState.Dismissed
        if (restoredForSameFeature) return

        currentFeature = feature
        _postConsent.value = CommonUiState.Idle
        _uiState.value = SdkConsentGateUiState()

        // A consent supplied by the caller skips the network. Any running fetch is cancelled so
        // its result cannot overwrite this decision.
        if (initialConsent != null) {
            requestJob?.cancel()
            showInitialConsent(initialConsent)
            return
        }

        if (repository.hasAcceptedSdkConsent()) {
            _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
            requestAsyncConsent()
        } else {
            requestBlockingConsent()
        }
    }

    /**
     * Makes the same choice as start without resetting the feature or submit state.
     */
    fun retry() {
        if (repository.hasAcceptedSdkConsent()) {
            _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
            requestAsyncConsent()
        } else {
            requestBlockingConsent()
        }
    }

    fun refreshOnResume(feature: Wellness.ConsentGateFeature) {
        val sameFeature = currentFeature == feature
        val dismissed = _uiState.value.gateState == GateState.Dismissed
        val blockingUiActive = _uiState.value.gateState == GateState.ShowFullscreenConsent
            || _uiState.value.gateState == GateState.BlockingLoading
        // Refreshes only after the initial gate has been completed, and never while the
        // full-screen consent or blocking loader is shown, so resuming cannot replace those
        // screens.
        if (sameFeature && repository.hasCompletedInitialGate() && !dismissed && !blockingUiActive) {
            requestAsyncConsent()
        }
    }

    fun dismissConsentScreen() {
        val feature = currentFeature ?: return
        // Prevents a second dismissal event from reaching the observer.
        if (_uiState.value.gateState == GateState.Dismissed) return
        _uiState.value = SdkConsentGateUiState(gateState = GateState.Dismissed)
        Wellness.consentGateObserver.invoke(
            Wellness.ConsentGateEvent(
                feature = feature,
                reason = Wellness.ConsentGateDismissReason.CLOSE_BUTTON,
            ),
        )
    }

    fun submitFullscreenConsent() {
        // Does nothing unless a full-screen consent is currently held in the state.
        val consent = _uiState.value.fullscreenConsent ?: return
        submitConsent(consent, markGateCompleted = true) {
            _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
        }
    }

    private fun requestBlockingConsent() {
        // Cancels a pending background refresh so its late result cannot race this one.
        requestJob?.cancel()
        requestJob = viewModelScope.launch(ioDispatcher) {
            _uiState.value = SdkConsentGateUiState(gateState = GateState.BlockingLoading)

            runCatching { repository.fetchSdkConsent() }
                .onSuccess { consent ->
                    if (repository.hasAcceptedSdkConsent()) {
                        _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
                    } else if (needsBlockingConsentConfirmation(consent)) {
                        showFullscreenConsent(consent)
                    } else {
                        repository.markInitialGateCompleted()
                        repository.markSdkConsentAccepted()
                        _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
                        SdkConsentSyncBus.notifyAccepted()
                    }
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // A user who accepted earlier keeps seeing content when the fetch fails.
                    if (repository.hasAcceptedSdkConsent()) {
                        _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
                    } else {
                        _uiState.value = SdkConsentGateUiState(
                            gateState = GateState.BlockingError,
                            error = error,
                        )
                    }
                }
        }
    }

    private fun requestAsyncConsent() {
        // Never interrupts a running fetch, including a blocking one.
        if (requestJob?.isActive == true) return
        requestJob = viewModelScope.launch(ioDispatcher) {
            // Snapshot taken before the fetch, used to tell apart an acceptance made while the
            // request was in flight.
            val hadAcceptedBeforeRefresh = repository.hasAcceptedSdkConsent()
            runCatching { repository.fetchSdkConsent() }
                .onSuccess { consent ->
                    if (needsAsyncUpdateConfirmation(consent)) {
                        // Example: not accepted before but accepted now means the user accepted
                        // during the fetch, so nothing is shown. Every other combination clears
                        // acceptance and shows the update.
                        if (hadAcceptedBeforeRefresh || !repository.hasAcceptedSdkConsent()) {
                            repository.clearSdkConsentAccepted()
                            showFullscreenConsent(consent)
                            SdkConsentSyncBus.notifyUpdateRequired(consent)
                        }
                    } else if (consent.agreeStatus == true) {
                        repository.markSdkConsentAccepted()
                    } else {
                        repository.clearSdkConsentAccepted()
                    }
                }
                .onFailure { error ->
                    Log.e(TAG, "Failed to refresh SDK consent gate asynchronously", error)
                }
        }
    }

    private fun submitConsent(
        consent: ConsentCommonResult,
        markGateCompleted: Boolean,
        onSuccess: () -> Unit,
    ) {
        if (_postConsent.value is CommonUiState.Loading) return

        _postConsent.value = CommonUiState.Loading
        viewModelScope.launch(ioDispatcher) {
            // All three steps share one runCatching, so a failed submit leaves acceptance and gate
            // completion unmarked.
            runCatching {
                // A null privacyTermReq is sent as an empty value.
                repository.submitConsent(consent.privacyTermReq.orEmpty())
                repository.markSdkConsentAccepted()
                if (markGateCompleted) {
                    repository.markInitialGateCompleted()
                }
            }.onSuccess {
                _postConsent.value = CommonUiState.Success("")
                SdkConsentSyncBus.notifyAccepted()
                // Runs inside the same ioDispatcher coroutine, after the bus notification.
                onSuccess()
            }.onFailure { error ->
                _postConsent.value = CommonUiState.Error(error)
            }
        }
    }

    /**
     * Reacts to an acceptance from any gate, unless this one has no feature yet or was dismissed.
     */
    private fun handleSharedConsentAccepted() {
        if (currentFeature == null) return
        if (_uiState.value.gateState == GateState.Dismissed) return
        _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
    }

    private fun handleSharedUpdateRequired(consent: ConsentCommonResult) {
        if (currentFeature == null) return
        if (_uiState.value.gateState == GateState.Dismissed) return
        // A user who is already accepted locally is not asked again.
        if (repository.hasAcceptedSdkConsent()) return
        showFullscreenConsent(consent)
    }

    private fun showFullscreenConsent(consent: ConsentCommonResult) {
        _uiState.value = SdkConsentGateUiState(
            gateState = GateState.ShowFullscreenConsent,
            fullscreenConsent = consent,
        )
    }

    private fun showInitialConsent(consent: ConsentCommonResult) {
        // Matches the blocking fetch's success path, except that a required confirmation first
        // clears the stored acceptance.
        if (needsBlockingConsentConfirmation(consent)) {
            repository.clearSdkConsentAccepted()
            showFullscreenConsent(consent)
        } else {
            repository.markInitialGateCompleted()
            repository.markSdkConsentAccepted()
            _uiState.value = SdkConsentGateUiState(gateState = GateState.ShowContent)
            SdkConsentSyncBus.notifyAccepted()
        }
    }

    private fun needsBlockingConsentConfirmation(consent: ConsentCommonResult): Boolean {
        // True when agreement is missing or an update is flagged, e.g. agreeStatus true with
        // updateStatus true still requires confirmation.
        return consent.agreeStatus != true || consent.updateStatus == true
    }

    private fun needsAsyncUpdateConfirmation(consent: ConsentCommonResult): Boolean {
        // Background refreshes interrupt the user only for a flagged update, not for a missing
        // agreement.
        return consent.updateStatus == true
    }

    companion object {
        private const val TAG = "SdkConsentGateVM"
    }
}

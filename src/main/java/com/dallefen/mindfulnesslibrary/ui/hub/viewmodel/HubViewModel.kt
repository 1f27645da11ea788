/*
 * Loads the hub screen's data from AppService and exposes each result as a state flow that moves
 * from Idle to Loading and then to Success, Empty or Error. Each loader launches a coroutine in
 * viewModelScope and wraps one api call in a cold flow. It maps null response data to Empty, turns
 * thrown exceptions into Error, and writes every collected state into its own backing
 * MutableStateFlow. A reward refresh event on FlowBus reloads both wellness scores. Health syncing
 * picks a tracker by manufacturer and a stored code, then hands each stage to small collector and
 * handler classes that receive this view model.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.store.Storage
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeWellnessUiState
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.HraConsentUiState
import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.WellnessScoreStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.dallefen.samsung.SamsungActivityTracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@KoinViewModel
class HubViewModel : BaseAppViewModel(), KoinComponent {

    val storage: Storage by inject(StringQualifier("configuration"))
    /**
     * Sent as-is to verifyVersionUpdate; it stays 0 unless a caller assigns it.
     */
    var currentVersion = 0
    val api:AppService by inject()
    /**
     * Internal rather than private, so code elsewhere in the module can write these states, not
     * only this class.
     */
    internal val _hubConfigureState = MutableStateFlow<HubConfigureStateUiState>(HubConfigureStateUiState.Idle)
    val hubConfigureState: StateFlow<HubConfigureStateUiState> = _hubConfigureState
    internal val _wellnessScoreState = MutableStateFlow<WellnessScoreStateUiState>(WellnessScoreStateUiState.Idle)
    val wellnessScoreState: StateFlow<WellnessScoreStateUiState> = _wellnessScoreState
    private val _wellnessArchetypeState = MutableStateFlow<ArchetypeWellnessUiState>(ArchetypeWellnessUiState.Idle)
    val wellnessArchetypeState: StateFlow<ArchetypeWellnessUiState> = _wellnessArchetypeState
    internal val _wellnessScoreResponseState = MutableStateFlow<WellnessScoreResponseUiState>(WellnessScoreResponseUiState.Idle)
    val wellnessScoreResponseState: StateFlow<WellnessScoreResponseUiState> = _wellnessScoreResponseState

    /**
     * Compose state observed by the UI; the sync flows set Loading here only when showLoading is
     * true.
     */
    var uiState by mutableStateOf<UiState>(UiState.Idle)
    private val _hraConsentState = MutableStateFlow<HraConsentUiState>(HraConsentUiState.Idle)
    /**
     * The getter returns the mutable flow itself, typed as read-only, whereas archetypeConsent
     * wraps its flow with asStateFlow.
     */
    val hraConsentState: StateFlow<HraConsentUiState>
        get() = _hraConsentState

    private val _archetypeConsent = MutableStateFlow<HraConsentUiState>(HraConsentUiState.Idle)
    val archetypeConsent: StateFlow<HraConsentUiState> = _archetypeConsent.asStateFlow()

    private var lastHraConsentClick = 0L
    /**
     * Minimum gap in milliseconds between accepted getHraConsent calls.
     */
    private val HRA_CONSENT_CLICK_INTERVAL = 2000L
    /**
     * Set while an HRA consent request runs and cleared on completion, so getHraConsent can tell
     * whether one is in flight.
     */
    var job: Job? = null
    var archetypeConsentJob: Job? = null

    init {
        // The listener lives in viewModelScope, so it stops when the view model is cleared; the
        // String payload is ignored and every event re-fetches both scores.
        FlowBus.with<String>("Flow_Reward_Refresh").register(viewModelScope) {
            getWellnessScore()
            getWellnessHeaderScore()
        }
    }

    /**
     * Falls back to 1 when storage has no value for the key.
     */
    val rewardVisibility: Long get() = storage.retrieveLong("SHOW_REWARD") ?: 1L

    /* ---------------- Sync Services ---------------- */

    fun syncHealth(context: Context) {
        // A null store or a missing key gives -1; on a Samsung device that matches neither branch
        // below, so no sync starts.
        val isLoginShow =
            Global.store?.retrieveInteger("PRE_CONNECT_CODE")
                ?: -1
        // Non-Samsung devices always use ActivityTracking, whatever the stored code says.
        if (isSamsungDevice()) {
            when (isLoginShow) {
                0 -> {
                    ActivityTracking.init(context)
                    sync(false)
                }

                1 -> {
                    SamsungActivityTracking.init(context)
                    syncSamsung(false)
                }
            }
        } else {
            ActivityTracking.init(context)
            sync(false)
        }
    }

    private fun isSamsungDevice(): Boolean =
        Build.MANUFACTURER.equals("samsung", ignoreCase = true)

    /* ---------------- Version Update ---------------- */

    fun verifyVersionUpdate() {
        // A null data field becomes Empty rather than Success.
        viewModelScope.launch {
            // Only Success(true) acts: VersionUpdateCollector reloads the hub configuration.
            // Loading and Error are dropped.
            flow { emit(api.verifyVersionUpdate(currentVersion)) }
                .map { response -> response.data?.let { CogCommonBooleanUiState.Success(it) } ?: CogCommonBooleanUiState.Empty }
                .catch { emit(CogCommonBooleanUiState.Error(it)) }
                .onStart { emit(CogCommonBooleanUiState.Loading) }
                .collect(VersionUpdateCollector(this@HubViewModel))
        }
    }

    /* ---------------- Hub Configuration ---------------- */

    fun hubViewConfiguration() {
        // Runs on IO; onStart emits Loading before the api call, and catch, placed after map,
        // turns failures from either step into Error.
        viewModelScope.launch(Dispatchers.IO) {
            flow { emit(api.hubViewConfiguration()) }
                .map { response -> response.data?.let { HubConfigureStateUiState.Success(it) } ?: HubConfigureStateUiState.Empty }
                .catch { emit(HubConfigureStateUiState.Error(it)) }
                .onStart { emit(HubConfigureStateUiState.Loading) }
                .collect { _hubConfigureState.value = it }
        }
    }

    /* ---------------- Wellness ---------------- */

    fun getWellnessScore() {
        viewModelScope.launch {
            // Same chain as hubViewConfiguration, but launched on viewModelScope's default
            // dispatcher instead of IO.
            flow { emit(api.getWellnessScore()) }
                .map { response -> response.data?.let { WellnessScoreStateUiState.Success(it) } ?: WellnessScoreStateUiState.Empty }
                .catch { emit(WellnessScoreStateUiState.Error(it)) }
                .onStart { emit(WellnessScoreStateUiState.Loading) }
                .collect { _wellnessScoreState.value = it }
        }
    }

    fun getWellnessArchetype() {
        viewModelScope.launch(Dispatchers.IO) {
            // flowOn moves only the upstream api call onto IO; the launch also uses IO, so
            // collection happens there too.
            flow { emit(api.getWellnessArchetype()) }
                .flowOn(Dispatchers.IO)
                .map { response -> response.data?.let { ArchetypeWellnessUiState.Success(it) } ?: ArchetypeWellnessUiState.Empty }
                .catch { emit(ArchetypeWellnessUiState.Error(it)) }
                .onStart { emit(ArchetypeWellnessUiState.Loading) }
                .collect { _wellnessArchetypeState.value = it }
        }
    }

    /**
     * Formatting is left entirely to TimeUtils.formatReportTime.
     */
    fun getTime(day: String): String = TimeUtils.formatReportTime(day)

    fun getWellnessHeaderScore() {
        viewModelScope.launch {
            // Feeds the header score state; it is reloaded with getWellnessScore on every reward
            // refresh event.
            flow { emit(api.getWellnessHeaderScore()) }
                .map { response -> response.data?.let { WellnessScoreResponseUiState.Success(it) } ?: WellnessScoreResponseUiState.Empty }
                .catch { emit(WellnessScoreResponseUiState.Error(it)) }
                .onStart { emit(WellnessScoreResponseUiState.Loading) }
                .collect { _wellnessScoreResponseState.value = it }

        }
    }

    /* ---------------- HRA / Archetype ---------------- */

    fun getHraConsent() {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot open or close the
        // throttle window.
        val now = SystemClock.elapsedRealtime()
        // For example, a call at 10000 ms is accepted, one at 11500 is dropped because 1500 <
        // 2000, and one at 12000 passes because 2000 is not below the interval.
        if (now - lastHraConsentClick < HRA_CONSENT_CLICK_INTERVAL) return
        // The timestamp is updated before the job check, so a call rejected because a job is
        // active still restarts the 2000 ms window.
        lastHraConsentClick = now

        // Only one request runs at a time, even after the throttle lets a call through.
        if (job?.isActive == true) return

        job = viewModelScope.launch {
            flow { emit(api.getHraConsent()) }
                .map { response -> response.data?.let { HraConsentUiState.Success(it) } ?: HraConsentUiState.Empty }
                .catch { emit(HraConsentUiState.Error(it)) }
                .onStart { emit(HraConsentUiState.Loading) }
                .collect { _hraConsentState.value = it }
        }.also {
            // Clearing job on completion or cancellation lets the next accepted call launch a new
            // request.
            it.invokeOnCompletion { job = null }
        }
    }

    fun getArchetypeConsent() {
        // ✅ prevent duplicate calls
        if (archetypeConsentJob?.isActive == true) return

        // This job is never cleared, but isActive turns false once it finishes, so later calls run
        // again; unlike getHraConsent, there is no time throttle here.
        archetypeConsentJob =
            viewModelScope.launch {
                flow { emit(api.getArchetypeConsent()) }
                    .map { response -> response.data?.let { HraConsentUiState.Success(it) } ?: HraConsentUiState.Empty }
                    .catch { emit(HraConsentUiState.Error(it)) }
                    .onStart { emit(HraConsentUiState.Loading) }
                    .collect { _archetypeConsent.value = it }
            }
    }

    /* ---------------- Sync Flows ---------------- */

    private fun sync(showLoading: Boolean = true) {
        // catch sits after the upload, so a failing sync ends the flow with Error instead of
        // cancelling viewModelScope.
        viewModelScope.launch {
            // The flow body hands the upload to syncHealthData with the api; whatever it emits
            // goes to SyncCollector, which receives showLoading and this view model.
            flow<Boolean> { syncHealthData(api) }
                .onStart { if (showLoading) uiState = UiState.Loading }
                .catch { SyncErrorHandler(showLoading, this@HubViewModel)(this, it) }
                .collect(SyncCollector(showLoading, this@HubViewModel))
        }
    }

    private fun syncSamsung(showLoading: Boolean = true) {
        viewModelScope.launch {
            // Each stage of the Samsung sync is a callable class invoked with the flow collector,
            // and with the error for catch, so all four stages can read and update this view
            // model.
            flow<Boolean> { SamsungSyncFlow(this@HubViewModel)(this) }
                .onStart { SamsungLoadingStep(showLoading, this@HubViewModel)(this) }
                .catch { SamsungSyncErrorHandler(showLoading, this@HubViewModel)(this, it) }
                .collect(SamsungSyncCollector(showLoading, this@HubViewModel))
        }
    }

    /**
     * The base reset runs first; only the two consent flows go back to Idle, and every other state
     * keeps its last value.
     */
    override fun resetState() {
        super.resetState()
        _hraConsentState.value = HraConsentUiState.Idle
        _archetypeConsent.value = HraConsentUiState.Idle
    }
}

/*
 * Turns a face scan's vital-sign results into an upload payload, sends it off the main thread, and
 * publishes each stage of the scan and the upload through one UI state flow. uploadFaceDate builds
 * the payload with generateFaceScanData, calls AppService on the IO dispatcher, and writes every
 * resulting state into the shared mutable flow. changeFaceScanState lets the screen push
 * scan-phase states but blocks some transitions, and resetState puts the flow back to Idle. That
 * mutable flow is the only shared state, and callers read it through faceScanUiState.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBloodPressure
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHemoglobin
import com.elralor.sdk.api.vital_signs.vitals.VitalSignHemoglobinA1C
import com.elralor.sdk.api.vital_signs.vitals.VitalSignLFHF
import com.elralor.sdk.api.vital_signs.vitals.VitalSignMeanRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignOxygenSaturation
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPNSIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPNSZone
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPRQ
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRMSSD
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRespirationRate
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSD1
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSD2
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSDNN
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSNSIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignSNSZone
import com.elralor.sdk.api.vital_signs.vitals.VitalSignStressIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignStressLevel
import com.elralor.sdk.api.vital_signs.vitals.VitalSignWellnessIndex
import com.elralor.sdk.api.vital_signs.vitals.VitalSignWellnessLevel
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanData
import com.dallefen.mindfulnesslibrary.network.entity.Rri
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FaceScanViewModel : BaseAppViewModel(), KoinComponent {
    /**
     * Resolved through Koin when the view model is constructed, so a missing AppService binding
     * fails at creation rather than at upload time.
     */
    private val api: AppService = get()
    private val _faceScanUiState = MutableStateFlow<FaceScanUiState>(FaceScanUiState.Idle)
    /**
     * Read-only view of the same flow, so collectors see every value assigned to _faceScanUiState.
     */
    var faceScanUiState: StateFlow<FaceScanUiState> = _faceScanUiState

    /**
     * Runs in viewModelScope, so leaving the screen cancels the upload. onStart emits
     * UploadLoading before the flow body runs, then exactly one of UploadSuccess, Idle or Error
     * follows. For example, a response whose data is null ends in Idle, not in an error.
     */
    fun uploadFaceDate(finalResults: VitalSignsResults) {
        viewModelScope.launch {
            flow {
                val data = generateFaceScanData(finalResults)
                emit(api.uploadFaceScanData(data))
            }.flowOn(Dispatchers.IO)
                .map { response ->
                    response.data?.let { FaceScanUiState.UploadSuccess(it) } ?: FaceScanUiState.Idle
                }
                .catch {
                    // Catches everything upstream, including the IllegalArgumentException that
                    // generateFaceScanData throws on empty results and any failure of the network
                    // call. Once Error is stored, changeFaceScanState rejects every state except
                    // Idle.
                    emit(FaceScanUiState.Error(it))
                }
                .onStart { emit(FaceScanUiState.UploadLoading) }
                .collect {
                    // Logs every state at error level, successful ones included.
                    Log.e("BinahSample", "faceScanState : $it")
                    _faceScanUiState.value = it
                }

        }
    }

    /**
     * Ignores two transitions. With DetectData current, a Processing request is dropped. With
     * Error current, anything but Idle is dropped, so Error followed by DetectData stays Error
     * while Error followed by Idle is applied. Every other request is stored directly.
     */
    fun changeFaceScanState(faceScanState: FaceScanUiState) {
        Log.v("BinahSample", "faceScanState?.state : $faceScanState")
        if ((_faceScanUiState.value is FaceScanUiState.DetectData && faceScanState == FaceScanUiState.Processing
                    || _faceScanUiState.value is FaceScanUiState.Error && faceScanState != FaceScanUiState.Idle)
        ) return
        _faceScanUiState.value = faceScanState

    }

    private fun generateFaceScanData(finalResults: VitalSignsResults): FaceScanData {
        // Null and empty results are treated alike. When called from uploadFaceDate, this
        // exception becomes an Error state.
        if (finalResults.results.isNullOrEmpty()) throw IllegalArgumentException("FaceScan no Data")
        // Each value stays null unless a matching vital sign is present, so the payload may carry
        // any subset of measurements.
        var pulseRate: Int? = null
        var respirationRate: Int? = null
        var sBloodPressure: Int? = null
        var dBloodPressure: Int? = null
        var oxygenSaturation: Int? = null // 血氧
        var sdnn: Int? = null
        var stressLevel: Int? = null // 压力等级
        var stressIndex: Int? = null // 压力指数
        var rri: List<Rri>? = null //心率变异性
        var meanRri: Int? = null
        var rmssd: Int? = null
        var sd1: Int? = null
        var sd2: Int? = null
        var prq: Double? = null
        var parasympatheticTone: Double? = null
        var parasympatheticTonZone: Int? = null
        var wellnessIndex: Int? = null
        var wellnessLevel: Int? = null
        var lfhf: Double? = null
        var hgb: Double? = null
        var hgb1c: Double? = null
        var sympatheticTone: Double? = null
        var sympatheticTonZone: Int? = null
        // If one vital-sign type occurs more than once, the later entry overwrites the earlier
        // one. Unknown types fall to the empty else branch. Stress level, both zones and wellness
        // level are sent as enum ordinals, so reordering those SDK enums would change the uploaded
        // numbers.
        finalResults.results?.forEach { vitalSign ->
            when (vitalSign) {
                is VitalSignPulseRate -> pulseRate = vitalSign.value.toInt()

                is VitalSignRespirationRate -> respirationRate = vitalSign.value.toInt()

                is VitalSignBloodPressure -> {
                    // A single blood-pressure result fills both the systolic and diastolic fields.
                    sBloodPressure = vitalSign.value.systolic
                    dBloodPressure = vitalSign.value.diastolic
                }

                is VitalSignOxygenSaturation -> oxygenSaturation = vitalSign.value

                is VitalSignSDNN -> sdnn = vitalSign.value

                is VitalSignStressLevel -> stressLevel = vitalSign.value.ordinal

                is VitalSignStressIndex -> stressIndex = vitalSign.value

                is VitalSignRRI -> rri = vitalSign.value.map { Rri(it.interval, it.timestamp) }

                is VitalSignMeanRRI -> meanRri = vitalSign.value

                is VitalSignRMSSD -> rmssd = vitalSign.value

                is VitalSignSD1 -> sd1 = vitalSign.value

                is VitalSignSD2 -> sd2 = vitalSign.value

                is VitalSignPRQ -> prq = vitalSign.value

                is VitalSignPNSIndex -> parasympatheticTone = vitalSign.value

                is VitalSignPNSZone -> parasympatheticTonZone = vitalSign.value.ordinal

                is VitalSignWellnessIndex -> wellnessIndex = vitalSign.value

                is VitalSignWellnessLevel -> wellnessLevel = vitalSign.value.ordinal

                is VitalSignLFHF -> lfhf = vitalSign.value

                is VitalSignHemoglobin -> hgb = vitalSign.value

                is VitalSignHemoglobinA1C -> hgb1c = vitalSign.value

                is VitalSignSNSIndex -> sympatheticTone = vitalSign.value

                is VitalSignSNSZone -> sympatheticTonZone = vitalSign.value.ordinal

                else -> {}
            }
        }
        // Arguments are positional, so their order must match FaceScanData's parameters, with
        // diastolic pressure passed before systolic.
        return FaceScanData(dBloodPressure, sBloodPressure, respirationRate, pulseRate, hgb, hgb1c, lfhf, meanRri, oxygenSaturation, parasympatheticTone, parasympatheticTonZone, prq, rmssd, rri,
                sd1, sd2, sdnn, sympatheticTone, sympatheticTonZone, stressIndex, stressLevel, wellnessIndex, wellnessLevel)
    }

    /**
     * Runs the base reset first, then sets Idle, which also lifts the Error lock in
     * changeFaceScanState.
     */
    override fun resetState() {
        super.resetState()
        _faceScanUiState.value = FaceScanUiState.Idle
    }
}

/*
 * Holds two pieces of screen state as StateFlows: the loading result of a wellness report and the
 * position and text of a popup. getJourneyViewCode reads a code from a configured widget and
 * caches it, and that code is what a caller passes to getWellnessReport. getWellnessReport
 * publishes Loading, then Success, Empty or Error. The popup methods replace the whole popup state
 * each time.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.vm

import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.viewModelScope

import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.WellnessReportResponseUiState
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class WellnessReportViewModel(
    val configurationManager: ConfigurationManager
) : BaseAppViewModel() {
    private val api:AppService = get()
    private val _wellnessReportResponse: MutableStateFlow<WellnessReportResponseUiState> =
        MutableStateFlow(WellnessReportResponseUiState.Idle)
    var wellnessReportResponse: StateFlow<WellnessReportResponseUiState> =
        _wellnessReportResponse

    private val _popupState = MutableStateFlow(PopupState())
    val popupState: StateFlow<PopupState> = _popupState

    /**
     * Stays null until a widget lookup yields a code. While it is null, every call repeats the
     * lookup, including when the widget is absent.
     */
    var cachedJourneyViewCode: String? = null
    fun getJourneyViewCode(): String? {
        if (cachedJourneyViewCode == null) { val widget = configurationManager.getWidget("SeeW5yMU")
            cachedJourneyViewCode = widget?.journeyViewCode
        }
        return cachedJourneyViewCode
    }

    fun getWellnessReport(journeyViewCode: String) {
        viewModelScope.launch {
            // onStart sets Loading before the request runs. A response whose data is null maps to
            // Empty. Any exception from the request or the mapping becomes Error instead of ending
            // the coroutine.
            flow {
                val response = api.getWellnessReport(journeyViewCode = journeyViewCode)
                emit(response)
            }
                .map { response ->
                    response.data?.let { WellnessReportResponseUiState.Success(it) }
                        ?: WellnessReportResponseUiState.Empty
                }
                .onStart { emit(WellnessReportResponseUiState.Loading) }
                .catch { throwable -> emit(WellnessReportResponseUiState.Error(throwable)) }
                .collect { result ->
                    _wellnessReportResponse.value = result
                }
        }
    }

    fun showPopup(itemIndex: Int, iconBounds: Rect, remark: String?) {
        _popupState.value = PopupState(
            activeItemIndex = itemIndex,
            iconBounds = iconBounds,
            remark = remark
        )
    }

    /**
     * A default-constructed PopupState replaces the active item, bounds and remark together.
     */
    fun dismissPopup() {
        _popupState.value = PopupState()
    }
}

/*
 * Loads sleep report data from AppService and publishes it to the UI through three StateFlows: one
 * for the report and two for the list of dates that have reports. Each loader launches a coroutine
 * in viewModelScope that wraps the API calls in a cold flow. The flow emits Loading first, maps
 * the response body to Success or Empty, and turns any thrown error into Error. Every emitted
 * state is written into the matching MutableStateFlow. The two date loaders send the same request
 * but write to separate flows, so neither overwrites the other's state.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportDate
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportWrap
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ASleepReportUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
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
class SleepReportViewModel : BaseAppViewModel() {
    /**
     * Resolved from Koin once, when the view model is constructed.
     */
    private val api:AppService = get()
    private val _reportState: MutableStateFlow<ASleepReportUiState> = MutableStateFlow(ASleepReportUiState.Idle)
    val reportState: StateFlow<ASleepReportUiState> = _reportState

    private val _reportDateState: MutableStateFlow<SleepReportDateUiState> = MutableStateFlow(SleepReportDateUiState.Idle)
    val reportDateState: StateFlow<SleepReportDateUiState> = _reportDateState

    private val _reportDateInfoState: MutableStateFlow<SleepReportDateUiState> = MutableStateFlow(SleepReportDateUiState.Idle)
    val reportDateInfoState: StateFlow<SleepReportDateUiState> = _reportDateInfoState


    /**
     * Publicly writable, but only getReport assigns it here. It stays empty until getReport runs,
     * and the date response's null data also leaves it empty.
     */
    public  var reportAllDate: List<String> = emptyList()

    fun getReport(startDate:String,endDate:String){
        viewModelScope.launch {
            flow {
                // refresh the list of dates that have a report before loading the report itself
                reportAllDate = api.getReportDate().data?: emptyList()
                emit(api.getReport(startDate))
            }
                .map {
                    val data = it.data
                    val result = data?.run {
                        // An empty stats list still counts as Success, keeping recommend and
                        // putting a new empty list in place of the original.
                        if (sleepReportStats.isEmpty()){
                            ASleepReportUiState.Success(SleepReportWrap(recommend,
                                emptyList()
                            ))
                        }else{
                            ASleepReportUiState.Success(this)
                        }
                    }
                    // A null response body gives Empty rather than Error.
                    result ?: ASleepReportUiState.Empty
                }.catch {
                    // catch only sees failures from the flow block and map above it, not from
                    // collect below.
                    emit(ASleepReportUiState.Error(it))
                }.onStart {
                    // Runs before the flow block, so every call first resets the screen to
                    // Loading, even if a result was already shown.
                    emit(ASleepReportUiState.Loading)
                }
                .collect{
                    _reportState.value = it
                }
        }

    }


    fun getAllReportDate(){
        viewModelScope.launch {
            flow {
                emit(api.getReportDate())
            }
                .map {
                    val data = it.data
                   val result = data?.run {
                        // Only null data falls through to Empty; an empty date list still becomes
                        // Success.
                        SleepReportDateUiState.Success(SleepReportDate(this))
                    }
                    result ?: SleepReportDateUiState.Empty
                }.catch {
                    emit(SleepReportDateUiState.Error(it))
                }.onStart {
                    emit(SleepReportDateUiState.Loading)
                }
                .collect{
                    _reportDateState.value = it
                }
        }
    }
    /**
     * Same pipeline as getAllReportDate, but results go to _reportDateInfoState.
     */
    fun getAllReportInfoDate(){
        viewModelScope.launch {
            flow {
                emit(api.getReportDate())
            }
                .map {
                    val data = it.data
                   val result = data?.run {
                        SleepReportDateUiState.Success(SleepReportDate(this))
                    }
                    result ?: SleepReportDateUiState.Empty
                }.catch {
                    emit(SleepReportDateUiState.Error(it))
                }.onStart {
                    emit(SleepReportDateUiState.Loading)
                }
                .collect{
                    _reportDateInfoState.value = it
                }
        }
    }


    /**
     * Adds nothing beyond the base class reset.
     */
    override fun resetState() {
        super.resetState()
    }


}

/*
 * Loads carousel data and sends carousel actions through the injected AppService, publishing each
 * outcome as a UI state. Each public method launches a coroutine on the IO dispatcher and wraps
 * one service call in a single-value flow. The flow maps the response to a state, sets Loading
 * first and Error if an exception is thrown. Each operation has its own state flow, so a load and
 * an action can run side by side without overwriting each other.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.CarouselRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CarouselInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@KoinViewModel
class CarouselViewModel : BaseAppViewModel(), KoinComponent {

    /**
     * Resolved from Koin once, when the view model is constructed.
     */
    private val appService: AppService = get()

    var _carouselUIstate: MutableStateFlow<CarouselInfoUiState> = MutableStateFlow(CarouselInfoUiState.Idle)
    /**
     * Same instance as the backing flow, so observers see every value set below.
     */
    val carouselUIstate: MutableStateFlow<CarouselInfoUiState> = _carouselUIstate

    var _postCarouselUIstate: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)
    val postCarouselUIstate: MutableStateFlow<CommonUiState> = _postCarouselUIstate


    public var tempAccessToken = ""

    fun getCarouselInfo() {
        viewModelScope.launch(Dispatchers.IO) {

            flow {
                emit(appService.getCarouselInfo())
            }.map {
                // A successful response with null data still becomes Empty.
                if (it.success && it.data != null) {
                    CarouselInfoUiState.Success(data = it.data)
                } else
                    CarouselInfoUiState.Empty

            }.onStart {
                // onStart runs before the flow body, so Loading is set before the service call
                // starts.
                _carouselUIstate.value = CarouselInfoUiState.Loading
            }.catch {
                // Catches exceptions from the service call or the mapping, and collect then
                // receives no value.
                _carouselUIstate.value = CarouselInfoUiState.Error(it)

            }.collect {
                _carouselUIstate.value = it
            }
        }
    }

    fun postCarousel(actionType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            flow {
                var request = CarouselRequest(actionType = actionType)
                emit(appService.postCarouselAction(request))
            }.map {
                if (it.success) {
                    // The response carries no payload into this state, only whether it succeeded.
                    CommonUiState.Success("")
                } else CommonUiState.Empty
            }.onStart {
                _postCarouselUIstate.value = CommonUiState.Loading
            }.catch {
                _postCarouselUIstate.value = CommonUiState.Error(it)
            }.collect {
                _postCarouselUIstate.value = it
            }
        }
    }

}

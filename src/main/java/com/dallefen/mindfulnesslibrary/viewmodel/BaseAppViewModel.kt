/*
 * Base for view models: it resolves AppService from Koin when constructed, creates the IO
 * dispatcher lazily, holds a UI state flow that starts Idle, and has an empty resetState for
 * subclasses to override.
 */
package com.dallefen.mindfulnesslibrary.viewmodel

import androidx.lifecycle.ViewModel
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

open class BaseAppViewModel : ViewModel(), KoinComponent {

    //我得到api了
    private val api: AppService = get()

    protected val ioDispatcher: CoroutineDispatcher by lazy {
        Dispatchers.IO
    }

    private var _commonUiState: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)

    open fun resetState() {

    }

}

/*
 * Sends analytics events and fetches the face-scan license. getFaceScanLicense calls AppService on
 * the IO dispatcher within viewModelScope. When the response carries data, it stores that data in
 * the shared PocConstant.FACE_SCAN_LICENSE. Errors are printed and otherwise dropped.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.mindfulnesslibrary.common.PocConstant
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.core.component.get

class IntroductionViewModel : BaseAppViewModel() {

    /** Inject API Service via Koin dependency injection */
    private val api: AppService = get()



    fun sendEvent(eventKey:String,  eventType:Int) {
        // Three arguments reach the library's analytics sender rather than this member.
        sendEvent(eventKey, eventType, AnalyticsLog())
    }

    fun getFaceScanLicense():String {
        viewModelScope.launch {
            flow {
                emit(api.getFaceScanLicense())
            }.flowOn(
                Dispatchers.IO
            ).catch { cause ->
               cause.printStackTrace()
            }.collect {
                it.data?.let {
                   PocConstant.FACE_SCAN_LICENSE = it
                }

            }
        }
        // This returns at once, before the request finishes, so callers always get an empty string
        // and must read the license from PocConstant after the coroutine stores it.
        return ""
    }


}

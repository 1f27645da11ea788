/*
 * Extension functions on BaseAppViewModel that upload analytics events through
 * AppService.sendAnalyticsLog on a background coroutine. sendEvent wraps one key, type and log
 * into a one-element request list, and sendEventList forwards a list the caller has built. Both
 * launch in GlobalScope on the IO dispatcher, so they return at once and the upload is not
 * cancelled with the view model.
 */
package com.dallefen.mindfulnesslibrary.util

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.AnalyticsLogRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.core.component.inject

@OptIn(DelicateCoroutinesApi::class)
fun BaseAppViewModel.sendEvent(eventKey: String, eventType: Int,analyticsLog: AnalyticsLog? = AnalyticsLog()) {
    GlobalScope.launch(Dispatchers.IO) {
        // Koin lazy delegate, so the service is resolved only on first use inside emit, with the
        // view model as the Koin component.
        val appService by inject<AppService>()
        var event =AnalyticsLogRequest(eventKey,eventType,analyticsLog)
        val eventLogRespList = mutableListOf<AnalyticsLogRequest>()
        // The service accepts only a list, so a single event is sent as a batch of one.
        eventLogRespList.add(event)
        flow {
            // If sendAnalyticsLog throws, the catch below stops the exception from reaching the
            // coroutine, and collect then receives no value.
            emit(appService.sendAnalyticsLog(eventLogRespList))
        }.flowOn(Dispatchers.IO).catch {
        }
            ?.collect {
                val mindfulnessResp = it
                if (mindfulnessResp.success) {
                }
            }

    }
}

@OptIn(DelicateCoroutinesApi::class)
fun BaseAppViewModel.sendEventList(eventLogRespList: MutableList<AnalyticsLogRequest>) {
    GlobalScope.launch(Dispatchers.IO) {
        val appService by inject<AppService>()
        flow {
            // The caller's whole list goes out in one call, and an empty list is sent as it is.
            emit(appService.sendAnalyticsLog(eventLogRespList))
        }.flowOn(Dispatchers.IO).catch {
        }
            ?.collect {
                val mindfulnessResp = it
                if (mindfulnessResp.success) {
                }
            }

    }
}

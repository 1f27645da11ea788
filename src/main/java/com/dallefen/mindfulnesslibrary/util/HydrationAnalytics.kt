/*
 * Provides a fire-and-forget path for single analytics events: callers get control back at once
 * while the upload runs later, and each event is sent as a one-element request list.
 */
package com.dallefen.mindfulnesslibrary.util

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.AnalyticsLogRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 饮水埋点通用写入入口。
 *
 * 参数/返回值：
 * - `eventKey`：上传到埋点接口的事件名称。
 * - `eventType`：事件类型编码，例如 `EventTypeEnum.CLICK`。
 * - `analyticsLog`：日志扩展字段。
 * 主要步骤：
 * 1. 将事件组装为 `AnalyticsLogRequest` 统一上传。
 * 2. 保持所有调用在 IO 协程上执行；上传失败时忽略异常。
 */
internal object HydrationAnalytics : KoinComponent {

    /**
     * Injected lazily from Koin and first read inside the coroutine, so Koin must be started
     * before the first send.
     */
    private val appService: AppService by inject()

    fun send(
        eventKey: String,
        eventType: Int,
        analyticsLog: AnalyticsLog = AnalyticsLog()
    ) {
        // Not tied to any caller's lifecycle, so the upload outlives the calling screen.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                appService.sendAnalyticsLog(
                    mutableListOf(
                        AnalyticsLogRequest(
                            eventKey = eventKey,
                            eventType = eventType,
                            ext = analyticsLog
                        )
                    )
                )
            }
        }
    }
}

@file:JvmName("HydrationAnalyticsKt")

package com.dallefen.mindfulnesslibrary.util

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum

/** 饮水记录创建分析 key。 */
const val HYDRATION_LOG_CREATED: String = "hydration-log-created"

/** 饮水记录删除分析 key。 */
const val HYDRATION_RECORD_DELETED: String = "hydration-record-deleted"

/** 从旅程进入饮水页面分析 key。 */
const val HYDRATION_JOURNEY_OPENED: String = "hydration-journey-opened"

/** 饮水页面 tab 切换分析 key。 */
const val HYDRATION_TAB_SWITCHED: String = "hydration-tab-switched"

/** 饮水帮助弹层打开分析 key。 */
const val HYDRATION_HELP_OPENED: String = "hydration-help-opened"

/**
 * 进入饮水页面埋点。
 *
 * 参数/返回值：
 * - `journeyViewCode`：当前旅程 view code；允许为空。
 * - 无同步返回值；异步上传。
 *
 * 执行流程：
 * 1. 归一化 journey code，空白字符串转为 null。
 * 2. 写入 `custom1`。
 * 3. 上传 `hydration-journey-opened`。
 */
fun trackHydrationJourneyOpened(journeyViewCode: String?) {
    // Unlike the other trackers, this one reports an ENTER event type.
    HydrationAnalytics.send(
        eventKey = HYDRATION_JOURNEY_OPENED,
        eventType = EventTypeEnum.ENTER.eventTypeCode,
        analyticsLog = AnalyticsLog(custom1 = journeyViewCode.normalizedJourneyViewCode())
    )
}

/**
 * 饮水记录创建埋点。
 *
 * 参数/返回值：
 * - `journeyViewCode`：当前旅程 view code。
 * - 无同步返回值。
 */
internal fun trackHydrationLogCreated(journeyViewCode: String?) {
    HydrationAnalytics.send(
        eventKey = HYDRATION_LOG_CREATED,
        eventType = EventTypeEnum.CREATE.eventTypeCode,
        analyticsLog = AnalyticsLog(custom1 = journeyViewCode.normalizedJourneyViewCode())
    )
}

/**
 * 饮水记录删除埋点。
 *
 * 参数/返回值：
 * - `journeyViewCode`：当前旅程 view code。
 * - `recordCode`：被删除饮水记录 code；缺失时记录 null。
 * - 无同步返回值。
 */
internal fun trackHydrationRecordDeleted(journeyViewCode: String?, recordCode: String?) {
    // The record code goes into content as given, without the blank-to-null step used for the
    // journey code.
    HydrationAnalytics.send(
        eventKey = HYDRATION_RECORD_DELETED,
        eventType = EventTypeEnum.DELETE.eventTypeCode,
        analyticsLog = AnalyticsLog(
            content = recordCode,
            custom1 = journeyViewCode.normalizedJourneyViewCode()
        )
    )
}

/**
 * 饮水帮助弹层打开埋点。
 *
 * 参数/返回值：
 * - `journeyViewCode`：当前旅程 view code。
 * - 无同步返回值。
 */
fun trackHydrationHelpOpened(journeyViewCode: String?) {
    // This shares the CLICK type with tab switching, so only the event key tells the two apart.
    HydrationAnalytics.send(
        eventKey = HYDRATION_HELP_OPENED,
        eventType = EventTypeEnum.CLICK.eventTypeCode,
        analyticsLog = AnalyticsLog(custom1 = journeyViewCode.normalizedJourneyViewCode())
    )
}

/**
 * 饮水页面 tab 切换埋点。
 *
 * 参数/返回值：
 * - `journeyViewCode`：当前旅程 view code；允许为空。
 * - `tabName`：切换后的 tab 名称。
 * - 无同步返回值；异步上传。
 *
 * 执行流程：
 * 1. 归一化 journey code，空白字符串转为 null。
 * 2. 将 tab 名称写入 `AnalyticsLog` 的第九个字段。
 * 3. 上传 `hydration-tab-switched`。
 */
fun trackHydrationTabSwitched(journeyViewCode: String?, tabName: String) {
    // The arguments are positional: tabName fills the ninth parameter and the journey code the
    // twelfth, so reordering AnalyticsLog's constructor would silently move them.
    HydrationAnalytics.send(
        eventKey = HYDRATION_TAB_SWITCHED,
        eventType = EventTypeEnum.CLICK.eventTypeCode,
        analyticsLog = AnalyticsLog(
            null, null, null, null, null, null, null, null,
            tabName,
            null, null,
            journeyViewCode.normalizedJourneyViewCode()
        )
    )
}

/**
 * Empty or blank codes become null, and non-blank codes pass through untrimmed, e.g. "  " -> null,
 * while " j1 " stays " j1 ".
 */
private fun String?.normalizedJourneyViewCode(): String? = takeIf { it.isNullOrBlank().not() }

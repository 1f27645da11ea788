/*
 * Sends SDK report events to Segment analytics, tagging each with session, SDK and device details.
 * publish tracks an event under its type value with its JSON as properties; an enrichment plugin
 * registered on the client then adds the session mode, session id, fixed SDK values and current
 * memory, battery and thermal readings from the shared DeviceMetricsMonitor before the event moves
 * on.
 */
package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.session.MeasurementMode
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.putAll
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal class SegmentEventSender(
    context: Context,
    segmentWriteKey: String,
    private val sessionId: String,
    private val measurementMode: MeasurementMode,
    private val deviceMetricsMonitor: DeviceMetricsMonitor,
) : EventPublisher {
    override fun publish(event: JsonMessage) {
        analytics.track(event.type.value, event.toJson())
    }

    private val analytics = Analytics(
        writeKey = segmentWriteKey,
        context = context
    ) {
        // With flushAt of 1 the queue is flushed after every event instead of waiting for a batch;
        // flushInterval adds a timed flush.
        this.flushAt = 1
        this.flushInterval = 10
    }.add(object : EventPlugin {
        override lateinit var analytics: com.segment.analytics.kotlin.core.Analytics

        override val type: Plugin.Type
            get() = Plugin.Type.Enrichment

        // Adds session, SDK and device details to every tracked event.
        override fun track(payload: TrackEvent): BaseEvent? {
            // Existing properties are copied first, so the keys put below replace any event
            // property of the same name.
            payload.properties = buildJsonObject {
                putAll(payload.properties)

                put(
                    "sessionType",
                    JsonPrimitive(
                        when (measurementMode) {
                            MeasurementMode.FACE -> "face"
                            MeasurementMode.PPG_DEVICE -> "polar"
                            MeasurementMode.FINGER -> "finger"
                        }
                    )
                )
                put("sessionId", JsonPrimitive(sessionId))
                put("sdkVersion", JsonPrimitive("5.11.1"))
                put("sdkBuild", JsonPrimitive("6"))
                put(
                    "sdkCommit",
                    JsonPrimitive(
                        "5.11.1.9a85e765".split(".").last()
                    )
                )
                put("sdkType", JsonPrimitive("android"))

                // Readings are taken as each event is enriched, so each event carries current
                // values.
                val memory = deviceMetricsMonitor.memoryMetrics
                put("memoryAppUsageMB", JsonPrimitive(memory.memoryAppUsageMB))
                put("memoryAppUsagePercent", JsonPrimitive(memory.memoryAppUsagePercent))
                put("memoryDeviceUsageMB", JsonPrimitive(memory.memoryDeviceUsageMB))
                put("memoryDeviceUsagePercent", JsonPrimitive(memory.memoryDeviceUsagePercent))
                put("memoryTotalMB", JsonPrimitive(memory.memoryTotalMB))

                val battery = deviceMetricsMonitor.batteryMetrics
                put("batteryLevel", JsonPrimitive(battery.batteryLevel))
                put("batteryStatus", JsonPrimitive(battery.batteryStatus))
                put("batteryPluggedState", JsonPrimitive(battery.batteryPluggedState))
                put("batteryHealthState", JsonPrimitive(battery.batteryHealthState))

                put("thermalStatus", JsonPrimitive(deviceMetricsMonitor.thermalMetrics.thermalStatus))
            }

            // Returning the payload passes it on; a null return would drop the event.
            return super.track(payload)
        }
    })
}

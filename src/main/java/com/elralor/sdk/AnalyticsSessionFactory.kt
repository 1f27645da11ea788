package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.session.MeasurementMode

/**
 * Builds the analytics publisher of one session, sending through Segment with the given write key.
 */
internal object AnalyticsSessionFactory {
    @JvmStatic
    fun createSession(
        context: Context,
        writeKey: String,
        sessionId: String,
        measurementMode: MeasurementMode,
        deviceMetricsMonitor: DeviceMetricsMonitor
    ): EventPublisher = SegmentEventSender(context, writeKey, sessionId, measurementMode, deviceMetricsMonitor)
}

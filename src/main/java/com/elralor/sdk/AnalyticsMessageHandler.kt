/*
 * Turns session events into analytics reports and publishes them through the EventPublisher.
 * handleEvent only posts each event to a private looper thread, so dispatchMessage and every on*
 * method run there one at a time, in posting order. The four cached fields are read and written
 * only on that thread. Context events (measurement start, license, device info, enabled vital
 * signs) fill the cache, and final results combine it into one MeasurementEndEvent.
 */
package com.elralor.sdk

import android.os.Handler
import android.os.HandlerThread

import com.elralor.sdk.api.SessionEnabledVitalSigns
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.api.alerts.WarningData
import com.elralor.sdk.api.fall_detection.FallDetectionData
import com.elralor.sdk.api.license.LicenseInfo
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo
import com.elralor.sdk.api.session.SessionState
import com.elralor.sdk.internal.MeasurementInfo
import com.elralor.sdk.session.VitalSignsResultHolder

internal class AnalyticsMessageHandler(private val analyticsApi: EventPublisher) : EventHandler {
    /**
     * Cached session context read by onMeasurementResults; each value stays until a later event of
     * the same type overwrites it, so it can carry over from one measurement to the next.
     */
    private var measurementDuration: Long? = null
    private var deviceInfo: PPGDeviceInfo? = null
    private var activationId: String? = null
    private var enabledVitalSigns: SessionEnabledVitalSigns? = null
    private val handler: Handler

    /**
     * The thread must be started before its looper is read, since getLooper needs a running
     * thread.
     */
    init {
        val thread = HandlerThread("analytics_thread")
        thread.start()
        handler = Handler(thread.looper)
    }

    /**
     * Returns at once, so the caller's thread never touches the cached fields.
     */
    override fun handleEvent(message: SessionEvent) {
        handler.post { dispatchMessage(message, this) }
    }

    private fun dispatchMessage(
        message: SessionEvent, target: AnalyticsMessageHandler
    ) {
        // Payload casts follow the event type: a payload of another class throws
        // ClassCastException on the analytics thread, and event types not listed here are dropped.
        when (message.type) {
            EventType.MEASUREMENT_START -> {
                target.onMeasurementStart(message.payload as MeasurementInfo)
            }

            EventType.LICENSE_INFO -> {
                // Safe cast: a payload that is not a LicenseInfo, or one without activation info,
                // clears the activation id to null.
                target.activationId =
                    (message.payload as? LicenseInfo)?.licenseActivationInfo?.activationID
            }

            EventType.PPG_DEVICE_INFO -> target.deviceInfo = message.payload as PPGDeviceInfo
            EventType.ENABLED_VITAL_SIGNS -> target.enabledVitalSigns = message.payload as SessionEnabledVitalSigns
            EventType.FINAL_RESULTS -> target.onMeasurementResults(message.payload as VitalSignsResultHolder)
            EventType.WARNING -> target.onWarning(message.payload as WarningData)
            EventType.ERROR -> target.onError(message.payload as ErrorData)
            EventType.FALL_DETECTED -> target.onFallDetected(message.payload as FallDetectionData)
            EventType.SESSION_STATE -> {
                // Only the TERMINATED state is reported; other state changes publish nothing.
                if ((message.payload as SessionState) == SessionState.TERMINATED) {
                    target.onSessionTerminated()
                }
            }

            else -> {
            }
        }

    }

    private fun onMeasurementStart(data: MeasurementInfo) {
        measurementDuration = data.measurementDuration
        val payload = MeasurementStartEvent(data.measurementTimestamp, data.measurementDuration)
        analyticsApi.publish(payload)
    }

    /**
     * Uses whatever context has been cached so far, so context events must be posted before
     * FINAL_RESULTS to be included; values never set go out as null.
     */
    private fun onMeasurementResults(data: VitalSignsResultHolder) {
        val payload = MeasurementEndEvent(
            data.results,
            activationId = activationId,
            errorCode = data.code,
            deviceInfo,
            measurementDuration,
            enabledVitalSigns
        )
        analyticsApi.publish(payload)
    }

    private fun onWarning(data: WarningData) {
        val payload = SessionWarningEvent(data.code)
        analyticsApi.publish(payload)
    }

    private fun onError(data: ErrorData) {
        val payload = SessionErrorPayload(data.code)
        analyticsApi.publish(payload)
    }

    private fun onFallDetected(data: FallDetectionData) {
        val payload = FallDetectedEvent(data.time)
        analyticsApi.publish(payload)
    }

    private fun onSessionTerminated() {
        val payload = SessionTerminatedEvent()
        analyticsApi.publish(payload)
    }
}

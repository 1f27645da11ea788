/*
 * Wires one session's event bus. It creates a fresh EventDispatcher and subscribes a dispatcher
 * for each listener the caller supplied, skipping null ones, so only the event types that were
 * asked for get consumers. Logging, development and analytics handlers are added under their own
 * conditions: log settings, developer mode with a development listener, and a non-null event
 * publisher. The bus is returned for the session to publish into.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.AlertsDispatcher;
import com.elralor.sdk.AnalyticsMessageHandler;
import com.elralor.sdk.CsvVitalSignsLogger;
import com.elralor.sdk.DevelopmentInfoDispatcher;
import com.elralor.sdk.EnabledVitalSignsPublisher;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.EventDispatcher;
import com.elralor.sdk.EventPublisher;
import com.elralor.sdk.EventType;
import com.elralor.sdk.FallDetectionPublisher;
import com.elralor.sdk.ImageDispatcher;
import com.elralor.sdk.LicenseInfoDispatcher;
import com.elralor.sdk.LogSessionHandler;
import com.elralor.sdk.LogsMessageHandler;
import com.elralor.sdk.LogsSettings;
import com.elralor.sdk.MetricsCsvLogger;
import com.elralor.sdk.PPGDeviceInfoDispatcher;
import com.elralor.sdk.DeviceMetricsMonitor;
import com.elralor.sdk.RriCsvWriter;
import com.elralor.sdk.SessionInfoDispatcher;
import com.elralor.sdk.VitalSignsDispatcher;
import com.elralor.sdk.api.fall_detection.FallDetectionListener;
import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.logs.LogsListener;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;

abstract class SessionListenerFactory {
    static EventBus createSessionListeners(Context context, MeasurementMode measurementMode, SessionInfoListener sessionInfoListener, VitalSignsListener vitalSignsListener, ImageListener imageListener, LogsListener logsListener, PPGDeviceInfoListener ppgDeviceInfoListener, DevelopmentListener developmentListener, FallDetectionListener fallDetectionListener, LogsSettings logsSettings, EventPublisher eventPublisher, DeviceMetricsMonitor deviceMetricsMonitor, boolean developerMode) {
        // Every call builds a separate bus.
        EventBus eventBus = new EventDispatcher();
        if (imageListener != null) {
            ImageDispatcher imageDispatcher = new ImageDispatcher(imageListener);
            eventBus.subscribeToType(EventType.IMAGE, imageDispatcher);
        }
        if (sessionInfoListener != null) {
            // One AlertsDispatcher instance serves both ERROR and WARNING, so the listener gets
            // both kinds through the same object.
            AlertsDispatcher alertsDispatcher = new AlertsDispatcher(sessionInfoListener);
            eventBus.subscribeToType(EventType.ERROR, alertsDispatcher);
            eventBus.subscribeToType(EventType.WARNING, alertsDispatcher);
            // The four session-info event types each get their own dispatcher, all bound to the
            // same listener.
            eventBus.subscribeToType(EventType.SESSION_STATE, new SessionInfoDispatcher(sessionInfoListener));
            eventBus.subscribeToType(EventType.LICENSE_INFO, new LicenseInfoDispatcher(sessionInfoListener));
            eventBus.subscribeToType(EventType.ENABLED_VITAL_SIGNS, new EnabledVitalSignsPublisher(sessionInfoListener));
        }
        if (vitalSignsListener != null) {
            // A single dispatcher takes live values, final results and the terminated event, so
            // the vital signs listener also learns when the session ends.
            VitalSignsDispatcher vitalSignsDispatcher = new VitalSignsDispatcher(vitalSignsListener);
            eventBus.subscribeToType(EventType.VITAL_SIGN, vitalSignsDispatcher);
            eventBus.subscribeToType(EventType.FINAL_RESULTS, vitalSignsDispatcher);
            eventBus.subscribeToType(EventType.SESSION_TERMINATED, vitalSignsDispatcher);
        }
        if (ppgDeviceInfoListener != null) {
            PPGDeviceInfoDispatcher ppgDeviceInfoDispatcher = new PPGDeviceInfoDispatcher(ppgDeviceInfoListener);
            eventBus.subscribeToType(EventType.PPG_DEVICE_BATTERY, ppgDeviceInfoDispatcher);
            eventBus.subscribeToType(EventType.PPG_DEVICE_INFO, ppgDeviceInfoDispatcher);
        }
        if (fallDetectionListener != null) {
            FallDetectionPublisher fallDetectionPublisher = new FallDetectionPublisher(fallDetectionListener);
            eventBus.subscribeToType(EventType.FALL_DETECTED, fallDetectionPublisher);
        }
        // logsSettings is read unconditionally, so it must not be null. context is only read
        // inside this branch.
        if (logsSettings.isAnyLogEnabled()) {
            // The CSV writers are created only for the log kinds that are enabled; disabled ones
            // are passed as null. Vital sign logging enables both the vital sign writer and the
            // RRI writer.
            LogSessionHandler logSessionHandler = new LogSessionHandler(
                    context.getContentResolver(),
                    developmentListener,
                    logsSettings.isVitalSignsEnabled() ? new CsvVitalSignsLogger(measurementMode) : null,
                    logsSettings.isVitalSignsEnabled() ? new RriCsvWriter() : null,
                    logsSettings.isDeviceRuntimeEnabled() ? (new MetricsCsvLogger(measurementMode, deviceMetricsMonitor)) : null,
                    logsSettings.getLabel(),
                    1000,
                    logsSettings.isSaveToPublicFolder(),
                    logsListener
            );

            // The log handler follows the measurement lifecycle from MEASUREMENT_START through
            // SESSION_TERMINATED, along with live values, final results and alerts.
            eventBus.subscribeToType(EventType.MEASUREMENT_START, logSessionHandler);
            eventBus.subscribeToType(EventType.SESSION_STATE, logSessionHandler);
            eventBus.subscribeToType(EventType.VITAL_SIGN, logSessionHandler);
            eventBus.subscribeToType(EventType.FINAL_RESULTS, logSessionHandler);
            eventBus.subscribeToType(EventType.WARNING, logSessionHandler);
            eventBus.subscribeToType(EventType.ERROR, logSessionHandler);
            eventBus.subscribeToType(EventType.SESSION_TERMINATED, logSessionHandler);

            // Fall detection start and stop reach the log handler only when a fall listener exists
            // or logsSettings.isSent() is true, and only if some log kind is enabled at all.
            if (fallDetectionListener != null || logsSettings.isSent()) {
                eventBus.subscribeToType(EventType.FALL_DETECTION_MEASUREMENT_START, logSessionHandler);
                eventBus.subscribeToType(EventType.FALL_DETECTION_MEASUREMENT_STOP, logSessionHandler);
            }
        }
        // This is separate from the log handler: a logs listener receives LOGS_READY even when no
        // log kind is enabled.
        if (logsListener != null) {
            LogsMessageHandler logsMessageHandler = new LogsMessageHandler(logsListener);
            eventBus.subscribeToType(EventType.LOGS_READY, logsMessageHandler);
        }
        // Development data flows only when developer mode is on and a development listener is
        // given. MEASUREMENT_START then reaches this dispatcher as well as any log handler.
        if (developerMode && developmentListener != null) {
            DevelopmentInfoDispatcher developmentInfoDispatcher = new DevelopmentInfoDispatcher(developmentListener);
            eventBus.subscribeToType(EventType.SNR_DATA, developmentInfoDispatcher);
            eventBus.subscribeToType(EventType.PAI_DATA, developmentInfoDispatcher);
            eventBus.subscribeToType(EventType.AMBIENCE_DATA, developmentInfoDispatcher);
            eventBus.subscribeToType(EventType.MEASUREMENT_START, developmentInfoDispatcher);
            eventBus.subscribeToType(EventType.ACTIVITY_LEVEL, developmentInfoDispatcher);
        }

        if (eventPublisher != null) {
            AnalyticsMessageHandler analyticsMessageHandler = new AnalyticsMessageHandler(eventPublisher);
            // Unlike the others, the analytics handler is registered with subscribe rather than
            // per event type.
            eventBus.subscribe(analyticsMessageHandler);
        }

        return eventBus;
    }
}

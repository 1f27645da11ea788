/*
 * Builds, registers and announces one measurement session. createSession takes a shared lock,
 * defaults the orientation and validates the user data, then createSessionInternal checks
 * preconditions and assembles the parts in dependency order. The camera hub comes first because
 * its camera config feeds the core processor, and one license driver backs both the session
 * monitor and that processor. The pieces are then joined into a developer or image session,
 * registered with ActiveSessions, and reported to analytics when a publisher exists.
 */
package com.elralor.sdk.session

import com.elralor.sdk.AnalyticsSessionFactory
import com.elralor.sdk.CameraFactory
import com.elralor.sdk.CameraFrameHub
import com.elralor.sdk.CoreProcessor
import com.elralor.sdk.GuardFactory
import com.elralor.sdk.IntervalResolver
import com.elralor.sdk.IntervalTable
import com.elralor.sdk.LicenseSource
import com.elralor.sdk.LoggerConfigManager
import com.elralor.sdk.LogsSettings
import com.elralor.sdk.MeasurementConfig
import com.elralor.sdk.MeasurementProcessorFactory
import com.elralor.sdk.OrientationSensor
import com.elralor.sdk.ProcessorFactory
import com.elralor.sdk.PropertyBag
import com.elralor.sdk.SessionMonitorFactory
import com.elralor.sdk.SessionStartEvent
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.images.DeviceOrientation
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.frames.camera.CameraConfig
import com.elralor.sdk.logging.SessionFolder
import com.elralor.sdk.license.LicenseDriverFactory
import com.elralor.sdk.preprocessing.FrameProcessorFactory
import com.elralor.sdk.processing.SDKDriverFactory
import com.elralor.sdk.utils.device_metrics.DeviceMetricsMonitorImpl

import java.util.ArrayList
import java.util.UUID

object SessionFactory {

    /**
     * Creates a session based on the provided configuration.
     *
     * @param sessionBuilder The builder containing all session parameters
     * @return A configured Session instance
     */
    @JvmStatic
    fun createSession(sessionBuilder: FaceSessionBuilder): Session {
        // The whole build runs under SessionUtils.lock. Two calls through createSession therefore
        // cannot both pass the active-session check and then both register a session.
        synchronized(SessionUtils.lock) {
            // A null orientation becomes PORTRAIT here, so every later step receives a non-null
            // value.
            val deviceOrientation = sessionBuilder.deviceOrientation ?: DeviceOrientation.PORTRAIT
            val userInformation = sessionBuilder.userInformation
            SessionUtils.validateUserInformation(userInformation)
            // Each session gets its own new IntervalTable as the interval resolver for its
            // measurement pipeline.
            return createSessionInternal(
                sessionBuilder,
                deviceOrientation,
                userInformation,
                sessionBuilder.isDetectionAlwaysOn,
                IntervalTable()
            )
        }
    }

    private fun createSessionInternal(
        builder: SessionBuilder,
        deviceOrientation: DeviceOrientation,
        userInformation: UserInformation?,
        detectionAlwaysOn: Boolean,
        intervalResolver: IntervalResolver
    ): Session {
        // These checks throw before any folder, camera or driver is created, so a rejected call
        // leaves nothing behind.
        if (!SessionUtils.libraryLoaded) throw HealthMonitorException("INITIALIZATION", 7006)
        // Only one session may be live; a new one fails with 7009 until every registered session
        // has terminated.
        if (!ActiveSessions.allSessionsTerminated()) throw HealthMonitorException("INITIALIZATION", 7009)
        SessionUtils.validateLicense(builder.licenseDetails)
        // The raw builder options are wrapped in a PropertyBag. The resulting settings supply the
        // folder name, camera options, analytics key, battery guard values and dev-mode overrides.
        val settings = LogsSettings(PropertyBag(builder.options), builder.logsConfiguration)
        val sessionFolder = SessionUtils.createSessionFolder(builder.context, settings.sessionFolderName)

        // Without a logs configuration this stays null. Otherwise the manager must be configured
        // with the session folder before getConfigPath is read.
        val logsConfigPath = builder.logsConfiguration?.let {
            LoggerConfigManager(builder.context).apply { configure(it, sessionFolder) }.getConfigPath()
        }

        val isFingerMode = builder.measurementMode == MeasurementMode.FINGER
        // The camera pipeline is built before the processor because createProcessor needs
        // cameraHub.cameraConfig.
        val cameraHub = createCameraPipeline(builder, deviceOrientation, isFingerMode, settings.cameraOptions)
        val driver = LicenseDriverFactory.create(builder.context, builder.licenseDetails, sessionFolder)
        // The session monitor and the core processor below share this single license driver.
        val session = SessionMonitorFactory.create(driver)
        val device = createProcessor(builder, driver, cameraHub.cameraConfig, sessionFolder, settings, userInformation, logsConfigPath)

        val pipeline = MeasurementProcessorFactory.create(MeasurementProcessorFactory.ProcessorType.VITAL_SIGNS, device, intervalResolver)
        val logsToken = settings.analyticsWriteKey
        val deviceMetricsMonitor = DeviceMetricsMonitorImpl(builder.context)
        // A publisher exists only when analytics is enabled and a write key is configured. Each
        // session gets a random UUID as its analytics id, and the metrics monitor is shared with
        // the listener registry.
        val sessionEventPublisher = if (builder.isAnalyticsEnabled && logsToken != null) {
            AnalyticsSessionFactory.createSession(builder.context, logsToken, UUID.randomUUID().toString(), builder.measurementMode, deviceMetricsMonitor)
        } else {
            null
        }

        // The development listener comes from the raw options. An absent key yields null, but a
        // value of another type makes the cast throw.
        val registry = SessionListenerFactory.createSessionListeners(
            builder.context, builder.measurementMode, builder.sessionInfoListener,
            builder.vitalSignsListener, builder.imageListener,
            builder.logsListener, null,
            builder.options["developmentListener"] as DevelopmentListener?, null,
            settings, sessionEventPublisher,
            deviceMetricsMonitor, SessionUtils.is_dev_mode()
        )

        // The guard is built from the battery threshold and the power-save skip flag in the
        // settings.
        val processingFilter = GuardFactory.create(
            builder.context, settings.batteryThreshold, settings.isSkipPowerSaveCheck
        )

        val isDevMode = SessionUtils.is_dev_mode()

        // The camera pipeline is handed over a second time only in finger mode
        val fingerPipeline = if (isFingerMode) cameraHub else null

        // Dev mode changes several values: the enabled vital signs and flagged are passed through, minDuration
        // is 0 instead of 20, and maxDuration is Long.MAX_VALUE instead of 180.
        val measurementConfig = MeasurementConfig(
            SessionUtils.createEnabledVitalSigns(builder.measurementMode, if (isDevMode) settings.devEnabledVitalSigns else null),
            deviceOrientation,
            if (isDevMode) settings.isFlagged else false,
            detectionAlwaysOn,
            if (isDevMode) 0L else 20L,
            if (isDevMode) Long.MAX_VALUE else 180L,
            sessionFolder,
            settings.isAnyLogEnabled
        )

        // Both session types receive the same seven arguments; only the dev-mode flag picks the
        // class.
        val activeSession: Session = if (isDevMode) {
            DeveloperSessionImpl(cameraHub, pipeline, session, registry, processingFilter, fingerPipeline, measurementConfig)
        } else {
            ImageSession(cameraHub, pipeline, session, registry, processingFilter, fingerPipeline, measurementConfig)
        }
        // Registration happens only after every part is built, so an exception above never leaves
        // a half-made session counted as active.
        ActiveSessions.registerSession(activeSession)
        // User information is reported only for a FaceSessionBuilder. The three listener fields
        // record only whether each listener was supplied.
        sessionEventPublisher?.publish(
            SessionStartEvent(
                mode = builder.measurementMode,
                information = (builder as? FaceSessionBuilder)?.userInformation,
                licenseDetails = builder.licenseDetails,
                detectionAlwaysOn = detectionAlwaysOn,
                deviceOrientation = deviceOrientation,
                strictMeasurementGuidance = builder.isStrictMeasurementGuidance,
                imageListener = builder.imageListener != null,
                vitalSignsListener = builder.vitalSignsListener != null,
                sessionInfoListener = builder.sessionInfoListener != null,
                cameraLocation = builder.cameraLocation
            )
        )
        return activeSession
    }

    /**
     * The camera gets PORTRAIT when the orientation is null, while the frame processor receives
     * the value unchanged.
     */
    private fun createCameraPipeline(builder: SessionBuilder, deviceOrientation: DeviceOrientation?, isFingerMode: Boolean, propertyBag: PropertyBag): CameraFrameHub {
        val orientationTracker = OrientationSensor(builder.context)
        val camera = CameraFactory.createCamera(
            builder.context, builder.cameraLocation, builder.cameraSettings, isFingerMode, orientationTracker,
            deviceOrientation ?: DeviceOrientation.PORTRAIT, builder.measurementMode, propertyBag
        )
        return ProcessorFactory.create(camera, FrameProcessorFactory.createProcessor(orientationTracker, deviceOrientation, builder.cameraLocation, builder.cameraSettings, camera.cameraId))
    }

    private fun createProcessor(builder: SessionBuilder, driver: LicenseSource, cameraConfig: CameraConfig, sessionFolder: SessionFolder, settings: LogsSettings, userInformation: UserInformation?, logsConfigPath: String?): CoreProcessor {
        // The driver factory takes a list of camera configs; here it always holds exactly the one
        // from this session's camera.
        val tempCameraConfigs = ArrayList<CameraConfig>()
        tempCameraConfigs.add(cameraConfig)
        return SDKDriverFactory.create("", builder.context, driver, tempCameraConfigs, ArrayList(), ArrayList(), ArrayList(), sessionFolder, settings.recordingFlags, userInformation, SessionUtils.initTimeMillis, builder.isStrictMeasurementGuidance, logsConfigPath)
    }
}

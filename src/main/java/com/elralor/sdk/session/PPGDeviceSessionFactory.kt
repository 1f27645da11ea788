/*
 * Assembles a Polar PPG session from a PolarSessionBuilder. While holding SessionUtils.lock, it
 * checks that the library is loaded, that no other session is active, the device requirements,
 * Bluetooth permission and the license, then sets up the session folder and an optional logger
 * config. It then creates the PPG device, a license driver and monitor, and a vital-signs
 * processor. When fall detection or algorithm-input logging is wanted, it adds a second processor
 * that shares the same device configs. Listeners, optional analytics and a power-save guard are
 * wired in, and the session is registered with ActiveSessions before it is returned.
 */
package com.elralor.sdk.session

import com.elralor.sdk.AnalyticsSessionFactory
import com.elralor.sdk.CoreProcessor
import com.elralor.sdk.DeviceRequirements
import com.elralor.sdk.DurationTable
import com.elralor.sdk.EventBus
import com.elralor.sdk.EventPublisher
import com.elralor.sdk.GuardFactory
import com.elralor.sdk.LicenseSource
import com.elralor.sdk.LoggerConfigManager
import com.elralor.sdk.LogsSettings
import com.elralor.sdk.MeasurementProcessor
import com.elralor.sdk.MeasurementProcessorFactory
import com.elralor.sdk.PPGDevice2
import com.elralor.sdk.PPGDeviceFactory
import com.elralor.sdk.PropertyBag
import com.elralor.sdk.SessionConfig
import com.elralor.sdk.SessionMonitorFactory
import com.elralor.sdk.SessionStartEvent
import com.elralor.sdk.Checker
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.license.LicenseDriverFactory
import com.elralor.sdk.logging.SessionFolder
import com.elralor.sdk.ppg_data.AccelerometerConfig
import com.elralor.sdk.ppg_data.GyroscopeConfig
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig
import com.elralor.sdk.ppg_data.ppg_device.PolarDeviceFactory
import com.elralor.sdk.processing.SDKDriverFactory
import com.elralor.sdk.utils.device_metrics.DeviceMetricsMonitorImpl
import java.util.UUID
import kotlin.jvm.JvmStatic

object PPGDeviceSessionFactory {
    @JvmStatic
    fun createPolarSession(sessionBuilder: PolarSessionBuilder): Session {
        // The whole build runs under the lock, so the active-session check in createSession and
        // the final registerSession act as one step for callers of this method.
        synchronized(SessionUtils.lock) {
            SessionUtils.validateUserInformation(sessionBuilder.userInformation)
            return createSession(
                sessionBuilder,
                sessionBuilder.polarDeviceID!!, sessionBuilder.userInformation
            )
        }
    }

    private fun createSession(
        sessionBuilder: PolarSessionBuilder,
        ppgDeviceID: String,
        userInformation: UserInformation?,
    ): Session {
        // The checks run in order and the first one that fails throws, before any folder, device
        // or driver is created.
        if (!SessionUtils.libraryLoaded) {
            throw HealthMonitorException("INITIALIZATION", 7006)
        }

        // Only one session may exist at a time, so a registered session that has not terminated
        // blocks a new one.
        if (!ActiveSessions.allSessionsTerminated()) {
            throw HealthMonitorException("INITIALIZATION", 7009)
        }
//        Permission
       DeviceRequirements.checkRequirements(sessionBuilder.context)
        // Missing Bluetooth permissions abort here with a DEVICE error, before the license is
        // validated.
        if (!DeviceRequirements.hasBluetoothPermissions(sessionBuilder.context)) throw HealthMonitorException(
            "DEVICE",
            20
        )
        // Validate license
        SessionUtils.validateLicense(sessionBuilder.licenseDetails)

        // The options map is wrapped in a PropertyBag and combined with the logs configuration;
        // the result supplies the folder name, logging flags, device options and analytics key
        // used below.
        val sessionOptions = LogsSettings(
            PropertyBag(sessionBuilder.getOptions()), sessionBuilder.getLogsConfiguration()

        )
        // Later steps use this folder with !!, so they need a non-null result.
        val sessionFolder = SessionUtils.createSessionFolder(sessionBuilder.context,sessionOptions.sessionFolderName)
        val logsConfig = sessionBuilder.getLogsConfiguration()
        var configPath: String? = null
        // Logger config is written only when the builder received withLogs; otherwise configPath
        // stays null, and it is passed on to every processor either way.
        if (logsConfig != null) {
            val configManager = LoggerConfigManager(sessionBuilder.context)
            configManager.configure(logsConfig,sessionFolder!!)
            configPath = configManager.getConfigPath()
        }

        val fallDetectionEnabled = sessionBuilder.getFallDetectionListener() != null
        val logAlgorithmInput = sessionOptions.isLogAlgorithmInput()
        // Either flag requires capture for algorithms. For example, no fall listener with
        // logAlgorithmInput true still gives true, which enables the accelerometer and adds the
        // second processor.
        val captureForAlgorithms =
            fallDetectionEnabled || logAlgorithmInput

        // The builder's device type is fixed to POLAR, so the factory produces a device here; the
        // ppgDevice!! below relies on that.
        val ppgDevice = createPpgDevice(

            sessionBuilder,
            ppgDeviceID,
            sessionOptions.ppgDeviceOptions,
            captureForAlgorithms
        )


        val licenseDriver = LicenseDriverFactory.create(
            sessionBuilder.context,
            sessionBuilder.licenseDetails,
            sessionFolder
        )

        val sessionMonitor = SessionMonitorFactory.create(licenseDriver)


        // Both processors receive the same sensor, accelerometer and gyroscope configs taken from
        // the device and differ only in driver id.
        val vitalSignsProcessor: CoreProcessor = createSensorProcessor(

            "vital_signs",
            sessionBuilder,
            licenseDriver!!,
            ppgDevice!!.sensorConfig,
            ppgDevice.accelerometerConfig,
            ppgDevice.gyroscopeConfig,
            sessionFolder!!,
            sessionOptions,
            userInformation,
            configPath
        )
        // The vital-signs core gets a DurationTable, while the fall-detection core below gets
        // null.
        val vitalSignsCore = MeasurementProcessorFactory.create(
            MeasurementProcessorFactory.ProcessorType.VITAL_SIGNS,
            vitalSignsProcessor,
            DurationTable()
        )

        // This stays null when captureForAlgorithms is false; both session classes accept it as
        // nullable.
        var fallDetectionCore: MeasurementProcessor? = null
        if (captureForAlgorithms) {
            val fallDetectionSource = createSensorProcessor(

                "fall_detection",
                sessionBuilder,
                licenseDriver,
                ppgDevice.sensorConfig,
                ppgDevice.accelerometerConfig,
                ppgDevice.gyroscopeConfig,
                sessionFolder,
                sessionOptions,
                userInformation,
                configPath
            )
            fallDetectionCore = MeasurementProcessorFactory.create(

                MeasurementProcessorFactory.ProcessorType.FALL_DETECTION,
                fallDetectionSource,
                null
            )
        }

        val segmentKey = sessionOptions.analyticsWriteKey
        val deviceMetricsMonitor = DeviceMetricsMonitorImpl(sessionBuilder.context)
        var analyticsSession: EventPublisher? = null


        // Analytics needs both withAnalytics on the builder and a write key in the options, and
        // each analytics session gets a fresh random UUID as its id.
        if (sessionBuilder.isAnalyticsEnabled && segmentKey != null) {
            val sessionId = UUID.randomUUID().toString()

            analyticsSession = AnalyticsSessionFactory.createSession(
                sessionBuilder.context!!,
                segmentKey, sessionId, MeasurementMode.PPG_DEVICE, deviceMetricsMonitor
            )
        }
        // The development listener is read straight from the options map under
        // "developmentListener" and is dropped unless it is a DevelopmentListener.
        val callbackManager: EventBus = SessionListenerFactory.createSessionListeners(
            sessionBuilder.context,
            sessionBuilder.measurementMode,
            sessionBuilder.getSessionInfoListener(),
            sessionBuilder.getVitalSignsListener(),
            null,
            sessionBuilder.getLogsListener(),
            sessionBuilder.getPpgDeviceInfoListener(),
            sessionBuilder.getOptions()["developmentListener"] as? DevelopmentListener,
            sessionBuilder.getFallDetectionListener(),
            sessionOptions,
            analyticsSession,
            deviceMetricsMonitor,
            SessionUtils.is_dev_mode(),
        )

        // The power-save check is skipped when the session options ask for it.
        val guard: Checker = GuardFactory.create(
            sessionBuilder.context,
            0,
            sessionOptions.isSkipPowerSaveCheck()
        )

        // Both branches build the same flags from fallDetectionEnabled and logAlgorithmInput and
        // also hand logAlgorithmInput to the session. Only dev mode wraps the session in
        // SessionWithErrorFilter and passes 0 and Long.MAX_VALUE; release passes 20 and 180 with
        // flagging and logging off.
        val session: Session
        if (SessionUtils.is_dev_mode()) {
            // Development mode: limits and logging taken from the session options
            session = SessionWithErrorFilter(
                ppgDevice,
                vitalSignsCore,
                fallDetectionCore,
                sessionMonitor,
                callbackManager,
                guard,
                SessionConfig(
                    SessionUtils.createEnabledVitalSigns(
                        MeasurementMode.PPG_DEVICE,
                        sessionOptions.devEnabledVitalSigns
                    ), SessionUtils.buildFlags(fallDetectionEnabled, logAlgorithmInput),
                    sessionOptions.isFlagged,
                    0L,
                    Long.MAX_VALUE,
                    sessionFolder,
                    sessionOptions.isAnyLogEnabled
                ), logAlgorithmInput
            )
        } else {
            // Release mode: fixed limits, no session folder
            session = BasicSession(
                ppgDevice,
                vitalSignsCore,
                fallDetectionCore,
                sessionMonitor,
                callbackManager,
                guard,
                SessionConfig(

                    SessionUtils.createEnabledVitalSigns(MeasurementMode.PPG_DEVICE, null),
                    SessionUtils.buildFlags(fallDetectionEnabled, logAlgorithmInput),
                    false,
                    20L,
                    180L, null,

                    false
                ), logAlgorithmInput
            )
        }

        // The start event is sent only after the session object exists, and it records which
        // listeners were set and whether fall detection is on.
        if (analyticsSession != null) {
            analyticsSession.publish(
                SessionStartEvent(

                    MeasurementMode.PPG_DEVICE,
                    userInformation,
                    sessionBuilder.licenseDetails,
                    null,
                    null,
                    null,
                    null,
                    sessionBuilder.getVitalSignsListener() != null,
                    sessionBuilder.getSessionInfoListener() != null,
                    sessionBuilder.getPpgDeviceInfoListener() != null,
                    fallDetectionEnabled,
                    null
                )
            )
        }

        // Registration is the last step, so a build that throws earlier registers nothing.
        ActiveSessions.registerSession(session)
        return session
    }



    /**
     * Wraps the Polar source in a PPGDevice2; captureForAlgorithms reaches the Polar factory as
     * its fall-detection flag, which turns the accelerometer on.
     */
    private fun createPpgDevice(

        sessionBuilder: PolarSessionBuilder,
        ppgDeviceID: String,
        ppgDeviceSettings: PropertyBag,
        captureForAlgorithms: Boolean

    ): PPGDevice2? {
        val ppgDeviceSource = PolarDeviceFactory.createDevice(
            sessionBuilder.context!!,
            sessionBuilder.ppgDeviceType,
            ppgDeviceID,
            ppgDeviceSettings,
            captureForAlgorithms
        )
        return PPGDeviceFactory.create(ppgDeviceSource)
    }

    /**
     * Builds one processing driver per call. The device's single PPG config and any accelerometer
     * or gyroscope config present go into one-element lists, and an absent config gives an empty
     * list.
     */
    private fun createSensorProcessor(
        driverId: String,
        sessionBuilder: PolarSessionBuilder,
        licenseDriver: LicenseSource,
        camera: PPGSensorConfig,
        accelerometerConfig: AccelerometerConfig?,
        gyroscopeConfig: GyroscopeConfig?,
        processedModelFolder: SessionFolder,
        sessionOptions: LogsSettings,
        userInformation: UserInformation?,
        configPath: String?
    ): CoreProcessor {
        val ppgConfigs = ArrayList<PPGSensorConfig>()
        ppgConfigs.add(camera)
        val accelerometerConfigs = ArrayList<AccelerometerConfig>()
        val gyroConfigs = ArrayList<GyroscopeConfig>()

        if (accelerometerConfig != null) {
            accelerometerConfigs.add(accelerometerConfig)
        }

        if (gyroscopeConfig != null) {
            gyroConfigs.add(gyroscopeConfig)
        }

        // An empty list fills the first config slot, and the shared SessionUtils.initTimeMillis
        // gives every driver the same initTimeMillis value.
        val processor = SDKDriverFactory.create(
            driverId,
            sessionBuilder.context,
            licenseDriver,
            ArrayList(),
            ppgConfigs,
            accelerometerConfigs,
            gyroConfigs,
            processedModelFolder,
            sessionOptions.recordingFlags,
            userInformation,
            SessionUtils.initTimeMillis,
            true,
            configPath
        )
        return processor
    }


}

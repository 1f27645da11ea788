/*
 * Bridges the SDK's processing calls to a native core identified by a long handle obtained in the
 * constructor. The constructor flattens the sensor configuration lists into arrays and the user
 * details into numbers before init; each later method passes the handle and its own arguments
 * through a private static forwarder to SDKDriverNative. A handle of 0 means no core:
 * startMeasurement, pollMessage, processFrame, processSamples and computeVitalSigns throw INTERNAL
 * 80001, while terminate and reset return quietly. terminate zeroes the handle, so later checked
 * calls throw; reset keeps it.
 */
package com.elralor.sdk.processing;

import android.content.Context;
import android.graphics.Bitmap;

import com.elralor.sdk.CameraCaptureData;
import com.elralor.sdk.CameraFlags;
import com.elralor.sdk.CoreProcessor;
import com.elralor.sdk.Measurement;
import com.elralor.sdk.MeasurementParams;
import com.elralor.sdk.SampleBatch;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.io.File;
import java.util.List;

/**
 * CoreProcessor core implementation that passes metadata to the internal core,
 * as well as output folders and sample data.
 */
class SDKDriverImpl implements CoreProcessor {

    private final CameraFlags flags;
    /**
     * Appended to every per-sensor folder name and passed to init.
     */
    private final String suffix;
    /**
     * Kept as given so createOutputFolders can make one folder per camera, PPG sensor, gyroscope
     * and accelerometer.
     */
    private final List<CameraConfig> cameraConfigs;
    private final List<PPGSensorConfig> ppgConfigs;
    private final List<AccelerometerConfig> accelConfigs;
    private final List<GyroscopeConfig> gyroConfigs;

    /**
     * Set from init's result and zeroed by terminate; 0 means no usable core.
     */
    private long handle;

    SDKDriverImpl(
            String label,
            final Context context,
            long timeLeft,
            long startTime,
            String version,
            String modelPath,
            final SessionFolder sessionFolder,
            List<CameraConfig> cameraConfig,
            List<PPGSensorConfig> ppgConfig,
            List<AccelerometerConfig> accelConfig,
            List<GyroscopeConfig> gyroConfig,
            int callbackMode,
            final UserInformation userInfo,
            CameraFlags flags,
            boolean lowPrecision,
            String privateDir
    ) {
        // Label "front" gives "_front"; an empty label adds nothing.
        suffix = label.isEmpty() ? "" : "_" + label;
        this.flags = flags;
        cameraConfigs = cameraConfig;
        ppgConfigs = ppgConfig;
        accelConfigs = accelConfig;
        gyroConfigs = gyroConfig;

        // Falls back to the app's internal files directory when no private path is given.
        String privateFilesDir = privateDir != null ? privateDir : context.getFilesDir().getPath();
        String outputDir = sessionFolder.getFullPath();
        // Passing an empty typed array makes toArray allocate a correctly sized array of that type
        // for the native call.
        CameraConfig[] cameraArray = cameraConfig.toArray(new CameraConfig[]{});
        PPGSensorConfig[] ppgArray = ppgConfig.toArray(new PPGSensorConfig[]{});
        AccelerometerConfig[] accelArray = accelConfig.toArray(new AccelerometerConfig[]{});
        GyroscopeConfig[] gyroArray = gyroConfig.toArray(new GyroscopeConfig[]{});

        // Get some user information from the user info
        int sex = -1;
        // -1 marks a value as unknown; init receives these defaults whenever userInfo or the
        // single value is null.
        double age = -1.0;
        double weight = -1.0;
        double height = -1.0;
        int smokingStatus = -1;

        if (userInfo != null) {
            // The sex and smoking-status enums are sent as ordinals, so reordering their constants
            // changes what the core receives.
            sex = userInfo.getSex() != null ? userInfo.getSex().ordinal() : -1;
            age = userInfo.getAge() != null ? userInfo.getAge().doubleValue() : -1.0;
            weight = userInfo.getWeight() != null ? userInfo.getWeight().doubleValue() : -1.0;
            height = userInfo.getHeight() != null ? userInfo.getHeight().doubleValue() : -1.0;
            smokingStatus = userInfo.getSmokingStatus() != null ? userInfo.getSmokingStatus().ordinal() : -1;
        }

        // Whatever init returns becomes the handle; a 0 result is not rejected here but makes the
        // checked methods throw later. flags.isEnabled() feeds the frameDropEnabled parameter.
        handle = init(suffix, timeLeft, startTime, version, modelPath, privateFilesDir, outputDir, cameraArray, ppgArray, accelArray, gyroArray, flags.getFlags(), callbackMode, sex, age, weight, height, smokingStatus, flags.isEnabled(), lowPrecision);
    }

    @Override
    public void startMeasurement(MeasurementParams session, long sessionStartTime) {
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }

        // Empty when the session has no folder.
        String measurementLabel = session.getFolder() != null ? session.getFolder().getMeasurementFolderName() : "";

        // Folders are made only when some recording flag is set.
        if (flags.hasAnyFlag()) {
            createOutputFolders(session.getFolder().getFullPath());
        }

        int result = start(handle, measurementLabel, session.getEnabledVitalSigns().getEnabledVitalsSigns(), sessionStartTime, session.getDeviceMetadata().toJson(), session.getOptions().getBits());
        if (result != 0) {
            // The module name is derived by SdkUtils from the same non-zero code the core
            // returned.
            throw new HealthMonitorException(SdkUtils.moduleName(result), result);
        }
    }

    @Override
    public CoreMessage pollMessage() {
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }
        return poll_message(handle);
    }

    @Override
    public void terminate() {
        if (handle == 0) {
            return;
        }
        terminate(handle);
        // Zeroing after the native call makes a second terminate a no-op and makes later checked
        // calls throw.
        handle = 0;
    }

    /**
     * Makes dirName/<id><suffix> for each sensor, in the order cameras, PPG, gyroscopes,
     * accelerometers; camera id "1" with suffix "_front" gives "1_front". File.mkdirs returns
     * false when the folder already exists as well as when creation fails, so a folder left from
     * an earlier measurement raises RECORDER 5001; the first failure stops the loop and leaves
     * folders already made.
     */
    private void createOutputFolders(String dirName) {
        if (cameraConfigs != null) {
            for (CameraConfig cfg : cameraConfigs) {
                if (!new File(dirName + File.separator + cfg.getCameraId() + suffix).mkdirs()) {
                    throw new HealthMonitorException("RECORDER", 5001);
                }
            }
        }
        if (ppgConfigs != null) {
            for (PPGSensorConfig cfg : ppgConfigs) {
                if (!new File(dirName + File.separator + cfg.getID() + suffix).mkdirs()) {
                    throw new HealthMonitorException("RECORDER", 5001);
                }
            }
        }
        if (gyroConfigs != null) {
            for (GyroscopeConfig cfg : gyroConfigs) {
                if (!new File(dirName + File.separator + cfg.getID() + suffix).mkdirs()) {
                    throw new HealthMonitorException("RECORDER", 5001);
                }
            }
        }
        if (accelConfigs != null) {
            for (AccelerometerConfig cfg : accelConfigs) {
                if (!new File(dirName + File.separator + cfg.getID() + suffix).mkdirs()) {
                    throw new HealthMonitorException("RECORDER", 5001);
                }
            }
        }
    }

    @Override
    public VitalSignsResults computeVitalSigns(EnabledVitalSigns enabledVitalSigns, String gender, long measurementEndTime) {
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }
        // The results come from the core's stop call; the handle stays valid afterwards.
        return stop(handle, enabledVitalSigns.getEnabledVitalsSigns(), gender, measurementEndTime);
    }

    @Override
    public CoreProcessResult processFrame(Measurement measurement) {
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }

        // Settings travel as one CSV row, or null when the measurement carries none.
        String settingsStr = null;
        CameraCaptureData cameraSettings = measurement.getSettings();
        if (cameraSettings != null) {
            settingsStr = cameraSettings.toCsvRow();
        }

        return process(handle, measurement.getLabel(), measurement.getSource().getBitmap(), measurement.getSource().getRotation(), measurement.getDurationSeconds(), settingsStr);
    }

    @Override
    public void processSamples(SampleBatch sampleBatch) {
        if (handle == 0) {
            throw new HealthMonitorException("INTERNAL", 80001);
        }

        // Samples go as a two-dimensional double array together with the batch timestamp.
        process_ppg_data(handle, sampleBatch.getLabel(), sampleBatch.getSamples(), sampleBatch.getTimestamp());
    }

    @Override
    public void reset() {
        if (handle == 0) {
            return;
        }

        // Ends the core's current work without clearing handle, so this instance keeps reaching
        // the same core.
        terminate_core(handle);
    }

//    FORWARDING METHODS FOR JNI CALLS
    // The native core is not available: each call goes to its stand-in, SDKDriverNative.
    private static long init(
            String suffix,
            long pptime,
            long ppca_msec,
            String version,
            String modelPath,
            String privateFilesDir,
            String outputDirPath,
            CameraConfig[] cameraConfigs,
            PPGSensorConfig[] ppgConfigs,
            AccelerometerConfig[] accelConfigs,
            GyroscopeConfig[] gyroConfigs,
            int flags,
            int callbackMode,
            int sex,
            double age,
            double weight,
            double height,
            int smokingStatus,
            boolean frameDropEnabled,
            boolean lowPrecision
    ) {
        // pptime receives the license's remaining time, ppca_msec the session start time and
        // frameDropEnabled flags.isEnabled().
        return SDKDriverNative.init(suffix, pptime, ppca_msec, version, modelPath, privateFilesDir, outputDirPath, cameraConfigs, ppgConfigs, accelConfigs, gyroConfigs, flags, callbackMode, sex, age, weight, height, smokingStatus, frameDropEnabled, lowPrecision);
    }

    private static CoreMessage poll_message(long handle) {
        return SDKDriverNative.pollMessage(handle);
    }

    private static CoreProcessResult process(long handle, String cameraID, Bitmap bitmap, int orientation, double minDurationS, String cameraSettingsStr) {
        return SDKDriverNative.process(handle, cameraID, bitmap, orientation, minDurationS, cameraSettingsStr);
    }

    /**
     * suffix receives the measurement folder label, enabledSigns the vital-sign bits and numFlags
     * the session option bits.
     */
    private static int start(long handle, String suffix, long enabledSigns, long timestamp, String extraParams, long numFlags) {
        return SDKDriverNative.start(handle, suffix, enabledSigns, timestamp, extraParams, numFlags);
    }

    private static VitalSignsResults stop(long handle, long enabledSigns, String userGender, long cancelTime) {
        return SDKDriverNative.stop(handle, enabledSigns, userGender, cancelTime);
    }

    private static void process_ppg_data(long handle, String ppgID, double[][] samples, double messageTS) {
        SDKDriverNative.processPpgData(handle, ppgID, samples, messageTS);
    }

    private static void terminate(long handle) {
        SDKDriverNative.terminate(handle);
    }

    private static void terminate_core(long handle) {
        SDKDriverNative.terminateCore(handle);
    }

}

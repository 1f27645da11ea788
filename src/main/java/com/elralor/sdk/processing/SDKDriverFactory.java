package com.elralor.sdk.processing;

import android.content.Context;

import com.elralor.sdk.CameraFlags;
import com.elralor.sdk.CoreProcessor;
import com.elralor.sdk.LicenseSource;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import java.util.List;

/**
 * Class providing a static method to create a CoreProcessor instance.
 */
public abstract class SDKDriverFactory {

    /**
     * Creates an instance of CoreProcessor, providing all the needed information
     * from capturing sources and current session configuration.
     *
     * @param label Label used to discriminate between the files, messages and resources.
     * @param context Context to use for getting resources out of the APK, and details about the
     * 						application.
     * @param license LicenseSource instance with the information about the license.
     * @param cameraConfigs List with configurations for each camera.
     * @param ppgConfigs List with configurations for each PPG sensor connected.
     * @param gyroConfigs List with configurations for each gyroscope sensor connected.
     * @param accelConfigs List with configurations for each accelerometer sensor connected.
     * @param sessionFolder Output folder for the session files.
     * @param flags Flags specifying which signals are to be recorded.
     * @param userInfo User's personal information.
     * @param sessionStartTime Time when the session started.
     * @param lowPrecision Specifies whether measurements should be done with less precision.
     * @return CoreProcessor instance.
     */
    public static CoreProcessor create(final String label, final Context context, final LicenseSource license, final List<CameraConfig> cameraConfigs, final List<PPGSensorConfig> ppgConfigs, final List<AccelerometerConfig> accelConfigs, final List<GyroscopeConfig>gyroConfigs, final SessionFolder sessionFolder, final CameraFlags flags, final UserInformation userInfo, long sessionStartTime, boolean lowPrecision, String privateFilesPath) {
        // Passes a fixed version string and the license's remaining time. Model files are
        // extracted from the "models" assets before the driver is built. callbackMode is always 0
        // here. A null privateFilesPath falls back to the application files directory.
        return new SDKDriverImpl(
                label,
                context,
                license.getTimeLeft(),
                sessionStartTime,
                "5.11.1.9a85e765",
                SdkUtils.extractAssets(context, "models", "binah"),
                sessionFolder,
                cameraConfigs,
                ppgConfigs,
                accelConfigs,
                gyroConfigs,
                0,
                userInfo,
                flags,
                lowPrecision,
                privateFilesPath
        );
    }

}

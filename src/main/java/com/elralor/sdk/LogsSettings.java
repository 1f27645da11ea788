package com.elralor.sdk;

import com.elralor.sdk.api.logs.LogType;
import com.elralor.sdk.api.logs.LogsConfiguration;

/**
 * The logging and session settings a session is built with. The logs follow the LogsConfiguration
 * (none without one); the session options are kept whole for the camera and PPG device code.
 */
public class LogsSettings {
    private final PropertyBag options;
    private final LogsConfiguration logsConfiguration;

    public LogsSettings(PropertyBag options, LogsConfiguration logsConfiguration) {
        this.options = options;
        this.logsConfiguration = logsConfiguration;
    }

    public PropertyBag getCameraOptions() {
        return options;
    }

    public PropertyBag getPpgDeviceOptions() {
        return options;
    }

    /**
     * The session folder name under the files directory; empty puts sessions in the files
     * directory itself.
     */
    public String getSessionFolderName() {
        return "";
    }

    public String getLabel() {
        return "logs";
    }

    /**
     * The analytics write key; without one no analytics are sent.
     */
    public String getAnalyticsWriteKey() {
        return null;
    }

    /**
     * The battery level below which a start is refused; null keeps the default.
     */
    public Integer getBatteryThreshold() {
        return null;
    }

    /**
     * True skips the power-save check.
     */
    public boolean isSkipPowerSaveCheck() {
        return false;
    }

    /**
     * The enabled vital signs in development mode; null keeps the defaults of the mode.
     */
    public Long getDevEnabledVitalSigns() {
        return null;
    }

    public boolean isFlagged() {
        return false;
    }

    public boolean isLogAlgorithmInput() {
        return false;
    }

    /**
     * No recording flags: the core writes no frames or signals of its own.
     */
    public CameraFlags getRecordingFlags() {
        return new CameraFlags(0, false);
    }

    public boolean isVitalSignsEnabled() {
        return includes(LogType.VITAL_SIGNS);
    }

    public boolean isDeviceRuntimeEnabled() {
        return includes(LogType.DEVICE_RUNTIME);
    }

    public boolean isAnyLogEnabled() {
        return isVitalSignsEnabled() || isDeviceRuntimeEnabled();
    }

    public boolean isSaveToPublicFolder() {
        return logsConfiguration != null && logsConfiguration.getSaveToPublicFolder();
    }

    /**
     * Whether fall detection starts and stops are logged without a fall detection listener.
     */
    public boolean isSent() {
        return false;
    }

    private boolean includes(LogType type) {
        return logsConfiguration != null && logsConfiguration.getLevel().includes(type);
    }
}

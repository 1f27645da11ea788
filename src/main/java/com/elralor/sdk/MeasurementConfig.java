/*
 * Immutable settings for one measurement: which vital signs to compute, device orientation,
 * minimum and maximum duration, auto-start and always-on detection modes, and the folder and
 * save-frames choice. Values are stored exactly as passed, with no range or null checks.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

public class MeasurementConfig {
    private final EnabledVitalSigns enabledVitalSigns;
    private final DeviceOrientation orientation;
    private final SessionFolder folder;
    private final long minDuration;
    private final long maxDuration;
    private final boolean autoStart;
    private final boolean detectionAlwaysOn;
    private final boolean saveFrames;

    /**
     * Argument order differs from field order: autoStart precedes detectionAlwaysOn, and folder and
     * saveFrames come last. Swapping the adjacent booleans or longs compiles without
     * complaint.
     */
    public MeasurementConfig(EnabledVitalSigns enabledVitalSigns, DeviceOrientation orientation, boolean autoStart, boolean detectionAlwaysOn, long minDuration, long maxDuration, SessionFolder folder, boolean saveFrames) {
        this.enabledVitalSigns = enabledVitalSigns;
        this.orientation = orientation;
        // Fields are assigned by name, so the differing argument order matters only at call sites.
        this.detectionAlwaysOn = detectionAlwaysOn;
        this.autoStart = autoStart;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.folder = folder;
        this.saveFrames = saveFrames;
    }

    public DeviceOrientation getOrientation() {
        return orientation;
    }

    public EnabledVitalSigns getEnabledVitalSigns() {
        return enabledVitalSigns;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public SessionFolder getFolder() {
        return folder;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isDetectionAlwaysOn() {
        return detectionAlwaysOn;
    }

    public boolean isSaveFrames() {
        return saveFrames;
    }
}

/*
 * Immutable session settings: enabled vital signs, VitalSignFlags, minimum and maximum duration,
 * auto-start, and the folder and save-frames choice. Values are kept as passed, with no range or
 * null checks.
 */
package com.elralor.sdk;

import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

public class SessionConfig {
    private final SessionFolder folder;
    private final long minDuration;
    private final long maxDuration;
    private final EnabledVitalSigns enabledVitalSigns;
    /**
     * This holds a VitalSignFlags where MeasurementConfig holds an orientation and a detection
     * flag.
     */
    private final VitalSignFlags flags;
    private final boolean saveFrames;
    private final boolean autoStart;

    /**
     * Argument order differs from field order: autoStart comes before the two durations, and folder
     * and saveFrames come last. Swapping same-typed arguments still compiles.
     */
    public SessionConfig(EnabledVitalSigns enabledVitalSigns, VitalSignFlags flags, boolean autoStart, long minDuration, long maxDuration, SessionFolder folder, boolean saveFrames) {
        // Fields are assigned by name, so argument order matters only at call sites.
        this.enabledVitalSigns = enabledVitalSigns;
        this.flags = flags;
        this.autoStart = autoStart;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.folder = folder;
        this.saveFrames = saveFrames;
    }

    public VitalSignFlags getFlags() {
        return flags;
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

    public boolean isSaveFrames() {
        return saveFrames;
    }
}

package com.elralor.sdk;

import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * Per-session settings, all fixed in the constructor.
 */
public class SessionConfig {
    private final SessionFolder folder;
    private final long startTime;
    private final long endTime;
    private final EnabledVitalSigns enabledVitalSigns;
    private final VitalSignFlags device;
    private final boolean saveFrames;
    private final boolean autoStart;

    /**
     * Argument order differs from field order: autoStart comes before the two times, and folder
     * and saveFrames come last. Swapping same-typed arguments still compiles.
     */
    public SessionConfig(EnabledVitalSigns enabledVitalSigns, VitalSignFlags device, boolean autoStart, long startTime, long endTime, SessionFolder folder, boolean saveFrames) {
        this.enabledVitalSigns = enabledVitalSigns;
        this.device = device;
        this.autoStart = autoStart;
        this.startTime = startTime;
        this.endTime = endTime;
        this.folder = folder;
        this.saveFrames = saveFrames;
    }

    public VitalSignFlags getDevice() {
        return device;
    }

    public EnabledVitalSigns getEnabledVitalSigns() {
        return enabledVitalSigns;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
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

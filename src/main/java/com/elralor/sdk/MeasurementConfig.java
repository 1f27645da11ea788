package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * Per-measurement settings, all fixed in the constructor.
 */
public class MeasurementConfig {
    private final EnabledVitalSigns enabledVitalSigns;
    private final DeviceOrientation orientation;
    private final SessionFolder folder;
    private final long startTime;
    private final long duration;
    private final boolean recordVideo;
    private final boolean recordImages;
    private final boolean useFrontCamera;

    /**
     * Argument order differs from field order: recordVideo precedes recordImages, and folder and
     * useFrontCamera come last. Swapping the adjacent booleans or longs compiles without
     * complaint.
     */
    public MeasurementConfig(EnabledVitalSigns enabledVitalSigns, DeviceOrientation orientation, boolean recordVideo, boolean recordImages, long startTime, long duration, SessionFolder folder, boolean useFrontCamera) {
        this.enabledVitalSigns = enabledVitalSigns;
        this.orientation = orientation;
        this.recordImages = recordImages;
        this.recordVideo = recordVideo;
        this.startTime = startTime;
        this.duration = duration;
        this.folder = folder;
        this.useFrontCamera = useFrontCamera;
    }

    public DeviceOrientation getOrientation() {
        return orientation;
    }

    public EnabledVitalSigns getEnabledVitalSigns() {
        return enabledVitalSigns;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public SessionFolder getFolder() {
        return folder;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public boolean isRecordImages() {
        return recordImages;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }
}

/*
 * Base builder shared by the measurement modes. It stores the context and mode plus the listener,
 * camera and logging settings that a subclass's build passes on. Setters return the builder for
 * chaining, but as the base type, so subclass-specific setters must come first in a chain or be
 * reached after a cast. The license has no setter here; subclasses set the protected field inside
 * build.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.OptionalDependencies;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.images.ImageListener;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.logs.LogsConfiguration;
import com.elralor.sdk.api.logs.LogsListener;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.camera_settings.CameraSettings;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;

import java.util.HashMap;
import java.util.Map;

public abstract class SessionBuilder {
    private final Context context;
    private final MeasurementMode measurementMode;
    protected boolean strictMeasurementGuidance;
    protected LicenseDetails licenseDetails;
    private boolean analyticsEnabled;
    private LogsConfiguration logsConfiguration;
    private LogsListener logsListener;
    private ImageListener imageListener;
    private SessionInfoListener sessionInfoListener;
    private VitalSignsListener vitalSignsListener;
    private CameraSettings cameraSettings;
    /**
     * Starts as an empty map, so getOptions does not return null unless a subclass changes that.
     */
    private Map options = new HashMap();
    private CameraLocation cameraLocation;

    protected SessionBuilder(Context context, MeasurementMode measurementMode, boolean strictMeasurementGuidance) {
        this.context = context;
        this.measurementMode = measurementMode;
        this.strictMeasurementGuidance = strictMeasurementGuidance;
        // FACE mode defaults to the front camera and every other mode to the back one.
        // withCameraLocation can override either.
        cameraLocation = measurementMode == MeasurementMode.FACE ? CameraLocation.FRONT : CameraLocation.BACK;
    }

    public CameraLocation getCameraLocation() {
        return cameraLocation;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public Context getContext() {
        return context;
    }

    public ImageListener getImageListener() {
        return imageListener;
    }

    public LicenseDetails getLicenseDetails() {
        return licenseDetails;
    }

    public LogsConfiguration getLogsConfiguration() {
        return logsConfiguration;
    }

    public LogsListener getLogsListener() {
        return logsListener;
    }

    public MeasurementMode getMeasurementMode() {
        return measurementMode;
    }

    public Map<String, Object> getOptions() {
        // Returns the stored map itself, so changes the caller makes to it are seen by the
        // builder.
        return options;
    }

    public SessionInfoListener getSessionInfoListener() {
        return sessionInfoListener;
    }

    public VitalSignsListener getVitalSignsListener() {
        return vitalSignsListener;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isStrictMeasurementGuidance() {
        return strictMeasurementGuidance;
    }

    public SessionBuilder withAnalytics() {
        // Analytics can only be turned on when the optional dependency is present. Otherwise the
        // call throws and analyticsEnabled stays false.
        if (!OptionalDependencies.isSegmentAvailable()) {
            throw new HealthMonitorException("INITIALIZATION", 7011);
        }
        this.analyticsEnabled = true;
        return this;
    }

    public SessionBuilder withCameraLocation(CameraLocation cameraLocation) {
        this.cameraLocation = cameraLocation;
        return this;
    }

    public SessionBuilder withCameraSettings(CameraSettings cameraSettings) {
        this.cameraSettings = cameraSettings;
        return this;
    }

    public SessionBuilder withImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        return this;
    }

    public SessionBuilder withLogs(LogsConfiguration logsConfiguration, LogsListener logsListener) {
        // Both values are replaced together, and passing nulls clears them.
        this.logsConfiguration = logsConfiguration;
        this.logsListener = logsListener;
        return this;
    }

    public SessionBuilder withOptions(Map<String, Object> measurementOptions) {
        // A null map is ignored, keeping the previous or empty options. A non-null map is stored
        // as the same object, not a copy.
        if (measurementOptions != null) {
            this.options = measurementOptions;
        }
        return this;
    }

    public SessionBuilder withSessionInfoListener(SessionInfoListener sessionInfoListener) {
        this.sessionInfoListener = sessionInfoListener;
        return this;
    }

    public SessionBuilder withVitalSignsListener(VitalSignsListener vitalSignsListener) {
        this.vitalSignsListener = vitalSignsListener;
        return this;
    }

    /**
     * Each subclass decides how the license and its own settings become a Session.
     */
    public abstract Session build(LicenseDetails licenseDetails);
}

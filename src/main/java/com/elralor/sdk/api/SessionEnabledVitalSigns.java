/*
 * Tracks which vital sign types are enabled by three separate sources: the device, the measurement
 * mode and the license, each held as its own EnabledVitalSigns. The per-source checks delegate to
 * that object's isEnabled, and isEnabled answers true only when all three do.
 */
package com.elralor.sdk.api;

import com.elralor.sdk.api.vital_signs.VitalSignType;
import com.elralor.sdk.session.EnabledVitalSigns;

public class SessionEnabledVitalSigns {
    private final EnabledVitalSigns deviceEnabledVitalSigns;
    private final EnabledVitalSigns measurementModeEnabledVitalSigns;
    private final EnabledVitalSigns licenseEnabledVitalSigns;

    /**
     * The no-argument form builds three fresh, separate EnabledVitalSigns instances; what they
     * report depends on that class.
     */
    public SessionEnabledVitalSigns() {
        this.deviceEnabledVitalSigns = new EnabledVitalSigns();
        this.measurementModeEnabledVitalSigns = new EnabledVitalSigns();
        this.licenseEnabledVitalSigns = new EnabledVitalSigns();
    }

    /**
     * The three sets are stored as given with no null check, so a null one makes the matching
     * check throw NullPointerException.
     */
    public SessionEnabledVitalSigns(EnabledVitalSigns deviceEnabledVitalSigns,
                                    EnabledVitalSigns measurementModeEnabledVitalSigns,
                                    EnabledVitalSigns licenseEnabledVitalSigns) {
        this.deviceEnabledVitalSigns = deviceEnabledVitalSigns;
        this.measurementModeEnabledVitalSigns = measurementModeEnabledVitalSigns;
        this.licenseEnabledVitalSigns = licenseEnabledVitalSigns;
    }

    public EnabledVitalSigns getDeviceEnabledVitalSigns() {
        return deviceEnabledVitalSigns;
    }

    public EnabledVitalSigns getLicenseEnabledVitalSigns() {
        return licenseEnabledVitalSigns;
    }

    public EnabledVitalSigns getMeasurementModeEnabledVitalSigns() {
        return measurementModeEnabledVitalSigns;
    }

    public boolean isDeviceEnabled(@VitalSignType long type) {
        return deviceEnabledVitalSigns.isEnabled(type);
    }

    /**
     * Short-circuits in device, mode, license order, so a type disabled on the device never
     * queries the other two.
     */
    public boolean isEnabled(@VitalSignType long type) {
        return isDeviceEnabled(type) &&
                isMeasurementModeEnabled(type) &&
                isLicenseEnabled(type);
    }

    public boolean isLicenseEnabled(@VitalSignType long type) {
        return licenseEnabledVitalSigns.isEnabled(type);
    }

    public boolean isMeasurementModeEnabled(@VitalSignType long type) {
        return measurementModeEnabledVitalSigns.isEnabled(type);
    }
}

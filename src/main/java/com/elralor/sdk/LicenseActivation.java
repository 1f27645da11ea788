/*
 * Immutable result of a license activation; SessionMonitorImpl builds it from a license token and
 * hands it to LicenseEventListener.onLicenseInfo.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.license.LicenseActivationInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.session.EnabledVitalSigns;

public class LicenseActivation {
    private final LicenseActivationInfo activation;
    private final EnabledVitalSigns vitalSigns;
    /**
     * Vital signs the token enables for external sensors, kept apart from vitalSigns.
     */
    private final EnabledVitalSigns externalVitalSigns;
    /**
     * Null when the token reports zero total offline measurements, as SessionMonitorImpl builds
     * it, so callers must handle null.
     */
    private final LicenseOfflineMeasurements offlineMeasurements;

    public LicenseActivation(LicenseActivationInfo activation,
                             EnabledVitalSigns vitalSigns,
                             EnabledVitalSigns externalVitalSigns,
                             LicenseOfflineMeasurements offlineMeasurements) {
        this.activation = activation;
        this.vitalSigns = vitalSigns;
        this.externalVitalSigns = externalVitalSigns;
        this.offlineMeasurements = offlineMeasurements;
    }

    public EnabledVitalSigns getVitalSigns() {
        return vitalSigns;
    }

    public EnabledVitalSigns getExternalVitalSigns() {
        return externalVitalSigns;
    }

    public LicenseActivationInfo getActivation() {
        return activation;
    }

    public LicenseOfflineMeasurements getOfflineMeasurements() {
        return offlineMeasurements;
    }
}

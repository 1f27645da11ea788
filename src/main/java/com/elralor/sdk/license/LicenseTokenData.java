/*
 * Holds an activated license as an immutable value. It carries an activation id, two vital-sign
 * values kept as longs, total and remaining offline measurement counts, and an end timestamp for
 * offline measuring. Callers only read it through getters.
 */
package com.elralor.sdk.license;

/**
 * The activated license as the license manager reports it.
 */
public class LicenseTokenData {
    private final String activationId;
    private final long enabledVitalSigns;
    private final long externalSensorEnabledVitalSigns;
    private final long totalOfflineMeasurements;
    private final long remainingOfflineMeasurements;
    private final long offlineMeasurementEndTimestamp;

    /**
     * Values are stored unchecked, so remaining may exceed total or be negative if the source
     * reports it that way. Five of the six arguments are longs, so their order is not
     * type-checked.
     */
    public LicenseTokenData(String activationId, long enabledVitalSigns, long externalSensorEnabledVitalSigns,
                            long totalOfflineMeasurements, long remainingOfflineMeasurements,
                            long offlineMeasurementEndTimestamp) {
        this.activationId = activationId;
        this.enabledVitalSigns = enabledVitalSigns;
        this.externalSensorEnabledVitalSigns = externalSensorEnabledVitalSigns;
        this.totalOfflineMeasurements = totalOfflineMeasurements;
        this.remainingOfflineMeasurements = remainingOfflineMeasurements;
        this.offlineMeasurementEndTimestamp = offlineMeasurementEndTimestamp;
    }

    public String getActivationId() {
        return activationId;
    }

    public long getEnabledVitalSigns() {
        return enabledVitalSigns;
    }

    public long getExternalSensorEnabledVitalSigns() {
        return externalSensorEnabledVitalSigns;
    }

    public long getTotalOfflineMeasurements() {
        return totalOfflineMeasurements;
    }

    public long getRemainingOfflineMeasurements() {
        return remainingOfflineMeasurements;
    }

    /**
     * The unit and clock of this timestamp are whatever the source supplied. Nothing here converts
     * it.
     */
    public long getOfflineMeasurementEndTimestamp() {
        return offlineMeasurementEndTimestamp;
    }
}

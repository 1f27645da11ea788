/*
 * Immutable holder of three longs: total and remaining measurement counts and an end timestamp,
 * plus a copy constructor.
 */
package com.elralor.sdk.api.license;

public class LicenseOfflineMeasurements {
    private final long totalMeasurements;
    private final long remainingMeasurements;
    private final long measurementEndTimestamp;

    public LicenseOfflineMeasurements(LicenseOfflineMeasurements offlineMeasurements){
        // Copies field by field through the getters; passing null throws NullPointerException
        // before any field is set.
        this(offlineMeasurements.getTotalMeasurements(), offlineMeasurements.getRemainingMeasurements(), offlineMeasurements.getMeasurementEndTimestamp());
    }

            /**
             * Stores the three values exactly as given, in total, remaining, end-timestamp
             * parameter order.
             */
            public LicenseOfflineMeasurements(long totalMeasurements, long remainingMeasurements, long measurementEndTimeStamp) {
        this.totalMeasurements = totalMeasurements;
        this.remainingMeasurements = remainingMeasurements;
        this.measurementEndTimestamp = measurementEndTimeStamp;
    }


    public long getMeasurementEndTimestamp() {
        return measurementEndTimestamp;
    }

    public long getRemainingMeasurements() {
        return remainingMeasurements;
    }

    public long getTotalMeasurements() {
        return totalMeasurements;
    }
}

package com.elralor.sdk.internal;

import java.util.Map;

/**
 * Published when a measurement starts: its start time, name, requested duration in seconds, its
 * folder (null when nothing is recorded) and the caller's extra metadata.
 */
public class MeasurementInfo {
    private final long measurementTimestamp;
    private final String measurementName;
    private final long measurementDuration;
    private final MeasurementFolder measurementFolder;
    private final Map metadata;

    public MeasurementInfo(long measurementTimestamp, String measurementName, long measurementDuration, MeasurementFolder measurementFolder, Map metadata) {
        this.measurementTimestamp = measurementTimestamp;
        this.measurementName = measurementName;
        this.measurementDuration = measurementDuration;
        this.measurementFolder = measurementFolder;
        this.metadata = metadata;
    }

    public long getMeasurementTimestamp() {
        return measurementTimestamp;
    }

    public String getMeasurementName() {
        return measurementName;
    }

    public long getMeasurementDuration() {
        return measurementDuration;
    }

    public MeasurementFolder getMeasurementFolder() {
        return measurementFolder;
    }

    public Map getMetadata() {
        return metadata;
    }
}

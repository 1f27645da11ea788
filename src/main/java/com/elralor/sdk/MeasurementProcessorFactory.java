/*
 * Builds a measurement processor by type. FALL_DETECTION gets its own interval table and ignores
 * the one passed in, while every other type gets a plain MeasurementSession that uses it.
 */
package com.elralor.sdk;

public abstract class MeasurementProcessorFactory {

    public enum ProcessorType {
        VITAL_SIGNS,
        FALL_DETECTION
    }

    public static MeasurementProcessor create(ProcessorType type, CoreProcessor processor, IntervalResolver intervalTable) {
        switch (type) {
            case FALL_DETECTION:
                return new FallDetectionProcessor(processor);
            case VITAL_SIGNS:
            default:
                return new MeasurementSession(processor, intervalTable);
        }
    }
}

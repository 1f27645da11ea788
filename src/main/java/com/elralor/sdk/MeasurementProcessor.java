/*
 * Contract for a measurement pipeline. startMeasurement returns a long; image frames go through
 * process; gyroscope, accelerometer and frame samples are pushed per sensor id; a listener
 * receives results; and stop or terminate end it.
 */
package com.elralor.sdk;

import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.session.EnabledVitalSigns;

public interface MeasurementProcessor {

    long startMeasurement(MeasurementFolder folder, EnabledVitalSigns enabledVitalSigns, String measurementId, VitalSignFlags flags);
    CoreProcessResult process(ImageFrame frame);
    void setListener(HealthMonitorListener listener);
    void pushGyroSamples(GyroscopeData[] gyroscopeData, String sensorId);
    void pushAccelerometerSamples(AccelerometerData[] accelerometerData, String sensorId);
    void pushFrames(FrameSample[] frameSamples, String sensorId);
    void stop();
    void terminate();
}

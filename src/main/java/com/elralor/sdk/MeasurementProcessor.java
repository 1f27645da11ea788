package com.elralor.sdk;

import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * A measurement pipeline. Frames and sensor samples are pushed in, and results reach the
 * registered listener.
 */
public interface MeasurementProcessor {

    long startMeasurement(MeasurementFolder session, EnabledVitalSigns enabledVitalSigns, String resampler, VitalSignFlags time);
    CoreProcessResult process(ImageFrame frame);
    void setListener(HealthMonitorListener listener);
    void pushSignals(GyroscopeData[] gyroscopeData, String s);
    void pushAmbience(AccelerometerData[] accelerometerData, String s);
    void pushFrames(FrameSample[] frameSamples, String s);
    void stop();
    void terminate();
}

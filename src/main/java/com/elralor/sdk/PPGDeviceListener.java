/*
 * Callbacks a PPGDeviceSource reports to. Unlike the consumer side it carries raw connection
 * states, which PPGDeviceHub narrows to streaming and disconnect events.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;

public interface PPGDeviceListener {

    void onState(PPGConnectionState state);

    void onPpgFrames(FrameSample[] frameSamples);

    void onGyroSamples(GyroscopeData[] gyroscope);

    void onAccelerometerSamples(AccelerometerData[] accelerometer);

    void onBattery(Integer level);

    void onStarted();

    void onPPGDeviceInfo(PPGDeviceInfo deviceInfo);

    void onError(ErrorData error);
}

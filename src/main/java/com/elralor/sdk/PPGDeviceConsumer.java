/*
 * Receiving side of PPGDeviceHub: sample batches, streaming and disconnect events, battery level,
 * device info and errors, each delivered on the hub's handler thread.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;

public interface PPGDeviceConsumer {

    void onPpgFrames(FrameSample[] frameSamples);

    void onGyroSamples(GyroscopeData[] gyroSamples);

    void onAccelerometerSamples(AccelerometerData[] accelerometerSamples);

    void onDisconnected();

    void onStreaming();

    void onBattery(Integer level);

    void onStarted();

    void onDeviceInfo(PPGDeviceInfo deviceInfo);

    void onDeviceError(ErrorData error);
}

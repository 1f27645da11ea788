/*
 * Device driver contract used by PPGDeviceHub to register a listener, start and stop streaming,
 * disconnect, and read the sensor, gyroscope and accelerometer configurations.
 */
package com.elralor.sdk;

import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

public interface PPGDeviceSource {

    void addListener(PPGDeviceListener listener);

    PPGSensorConfig getSensorConfig();

    void startStreaming();

    void stopStreaming();

    void disconnect();

    GyroscopeConfig getGyroscopeConfig();

    AccelerometerConfig getAccelerometerConfig();
}

/*
 * Consumer-facing PPG device contract: register and remove consumers, start and stop streaming,
 * and read the sensor, gyroscope and accelerometer configurations.
 */
package com.elralor.sdk;

import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

public interface PPGDevice2 {

    void addConsumer(PPGDeviceConsumer consumer);

    void removeConsumer(PPGDeviceConsumer consumer);

    PPGSensorConfig getSensorConfig();

    void start();

    void stop();

    GyroscopeConfig getGyroscopeConfig();

    AccelerometerConfig getAccelerometerConfig();
}

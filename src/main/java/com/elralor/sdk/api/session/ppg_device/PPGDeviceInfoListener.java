/*
 * Reports the connected PPG device's boxed battery level and its details.
 */
package com.elralor.sdk.api.session.ppg_device;

import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;

public interface PPGDeviceInfoListener {
    void onPPGDeviceBatteryLevel(Integer batteryLevel);

    void onPPGDeviceInfo(PPGDeviceInfo ppgDeviceInfo);
}

/*
 * Enumerates PPG device types. Its single constant is what PPGSensorConfig takes as its type.
 */
package com.elralor.sdk.ppg_data.ppg_device;

public enum PPGDeviceType {
    POLAR
}

package com.elralor.sdk.ppg_device_scanner;

import android.content.Context;

import com.elralor.sdk.DeviceRequirements;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

/**
 * Class responsible for creating instances of {@code PPGDeviceScanner}.
 */
public class PPGDeviceScannerFactory {

    /**
     * Creates a new {@link PPGDeviceScanner} for scanning nearby {@code PPGDevice}.
     *
     * @param context  Context to use for detecting nearby devices.
     * @return Ready-to-use PPGDeviceScanner implementation.
     * @param deviceType Type of device to be scanned. Currently, only PolarDevices are supported.
     * @throws HealthMonitorException with code 7010 and module INITIALIZATION if the Polar SDK dependencies are not
     * found.
     */
    public static PPGDeviceScanner create(final Context context, PPGDeviceType deviceType, PPGDeviceScannerListener listener) {
        // Runs the general device requirement check first. A missing Bluetooth permission then
        // fails with DEVICE/20 before any scanner or Polar API instance is built.
        DeviceRequirements.checkRequirements(context);
        if (!DeviceRequirements.hasBluetoothPermissions(context)) {
            throw new HealthMonitorException("DEVICE", 20);
        }
        // The constructor throws INITIALIZATION/7010 when the Polar dependency is absent, so the
        // factory can fail here as well.
        return new PPGDeviceScannerImpl(context, listener);
    }
}

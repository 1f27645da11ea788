/*
 * Static checks that the device can run a session. hasBluetoothPermissions reports whether the
 * permission set for the running API level is granted. checkRequirements throws
 * HealthMonitorException when Bluetooth is off, or on releases before API 31 (Android 12) when
 * location is off. Permissions and radio state are checked by separate methods, and
 * checkRequirements does not look at permissions.
 */
package com.elralor.sdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.elralor.sdk.api.HealthMonitorException;

public abstract class DeviceRequirements {

    public static boolean hasBluetoothPermissions(Context context) {
        // From API 31 the runtime CONNECT and SCAN permissions suffice; earlier releases need the
        // legacy Bluetooth pair plus both location permissions, all four granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean bluetoothConnect = hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
            boolean bluetoothScan = hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            return bluetoothConnect && bluetoothScan;
        } else {
            boolean bluetooth = hasPermission(context, Manifest.permission.BLUETOOTH);
            boolean bluetoothAdmin = hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN);
            boolean accessFineLocation = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean accessCoarseLocation = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            return bluetooth && bluetoothAdmin && accessFineLocation && accessCoarseLocation;
        }
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Any exception, including a null service, is reported as location off.
        try {
            return locationManager.isLocationEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkRequirements(Context context) {
        // Bluetooth is checked first, so with both switched off code 19 is thrown, not 21.
        if (!isBluetoothEnabled()) {
            throw new HealthMonitorException("DEVICE", 19);
        }
        // Location matters only below API 31.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && !isLocationEnabled(context)) {
            throw new HealthMonitorException("DEVICE", 21);
        }
    }

    private static boolean hasPermission(Context context, String permissionName) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, permissionName);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth support, which is treated as
        // disabled.
        if (bluetoothAdapter != null) {
            try {
                return bluetoothAdapter.isEnabled();
            } catch (SecurityException se) {
                return false;
            }
        } else {
            return false;
        }
    }
}

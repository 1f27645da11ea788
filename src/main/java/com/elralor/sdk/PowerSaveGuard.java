/*
 * Fails the device check when power saving is on, combining vendor system settings for two
 * manufacturers with the platform PowerManager flag. check reports the result by throwing
 * HealthMonitorException rather than by returning a value.
 */
package com.elralor.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.elralor.sdk.api.HealthMonitorException;

import java.lang.reflect.Method;

public class PowerSaveGuard implements Checker {
    private final ContentResolver contentResolver;
    private final PowerManager powerManager;

    PowerSaveGuard(Context context) {
        contentResolver = context.getContentResolver();
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Reads the SmartModeStatus system setting: 4 returns true, 1 defers to a system property read
     * through reflection on the hidden android.os.SystemProperties class, and any other value
     * returns false. A missing setting throws SettingNotFoundException to the caller.
     */
    private boolean isSmartModeEnabled() throws Settings.SettingNotFoundException {
        int smartMode = Settings.System.getInt(contentResolver, "SmartModeStatus");
        if (smartMode == 4) {
            return true;
        }

        if (smartMode == 1) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method method = c.getMethod("get", String.class);
                Object result = method.invoke(null, "sys.super_power_save");
                // "true".equals also handles a null result; any reflection failure is swallowed
                // and falls through to false.
                return "true".equals(result);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private boolean isPowerSaveActive() {
        // Vendor settings are checked first, and PowerManager is asked only when they report off.
        return isVendorPowerSaveEnabled() || powerManager.isPowerSaveMode();
    }

    private boolean isVendorPowerSaveEnabled() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // The manufacturer string is matched case-insensitively; a device from any other
            // manufacturer relies on PowerManager alone.
            if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                return Settings.System.getInt(contentResolver, "POWER_SAVE_MODE_OPEN") > 0;
            }
            if (manufacturer.equalsIgnoreCase("Huawei")) {
                return isSmartModeEnabled();
            }
        } catch (Settings.SettingNotFoundException ignored) {
            // a missing vendor setting counts as power save being off
        }
        return false;
    }

    @Override
    public void check() {
        if (isPowerSaveActive()) {
            throw new HealthMonitorException("DEVICE", 4);
        }
    }
}

/*
 * Fails a device health check when the battery is low and the device is not plugged in. One static
 * receiver stores the latest battery-changed broadcast in a static field that every guard instance
 * shares. check() reads level, scale and plug state from that stored intent and compares the
 * percentage with the threshold given to the constructor.
 */
package com.elralor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.elralor.sdk.api.HealthMonitorException;

public class BatteryLevelGuard implements Checker {

    private static class BatteryReceiver extends BroadcastReceiver {

        /**
         * Written on the broadcast thread and read by every guard, so a guard built later still
         * sees the last broadcast received by any earlier one.
         */
        private static Intent lastIntent;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastIntent = intent;
        }

    }

    private final int threshold;

    private static final BatteryReceiver batteryReceiver = new BatteryReceiver();

    BatteryLevelGuard(Context context, int threshold) {

        this.threshold = threshold;

        try {
            // Unregistering first keeps the single shared receiver from being registered twice on
            // this context; Android throws IllegalArgumentException when it was not registered,
            // which is the normal case for the first guard.
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        }

        context.registerReceiver(
                batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

    }

    private float getBatteryLevel() {

        if (BatteryReceiver.lastIntent != null) {
            // Multiplies before the float division to get a percentage, e.g. level 3 with scale 5
            // gives 300 / 5 = 60.0.
            return (float) (BatteryReceiver.lastIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100)
                    / BatteryReceiver.lastIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        } else {
            return 0;
        }

    }

    private boolean isCharging() {

        if (BatteryReceiver.lastIntent != null) {
            // Any non-zero plug source counts as charging; 0 means running on battery.
            return BatteryReceiver.lastIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        } else {
            return false;
        }

    }

    private boolean isLevelAboveThreshold() {
        return this.getBatteryLevel() >= this.threshold;
    }

    /**
     * Throws DEVICE error 14 when the device is not charging and the level is under threshold;
     * before any broadcast it passes.
     */
    @Override
    public void check() {

        if (BatteryReceiver.lastIntent != null && !this.isCharging() && !this.isLevelAboveThreshold()) {
            throw new HealthMonitorException("DEVICE", 14);
        }
    }

}

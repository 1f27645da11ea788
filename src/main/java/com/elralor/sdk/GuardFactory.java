/*
 * Builds the device precondition checks as one Checker, a battery guard first, then a power-save
 * guard unless skipped.
 */
package com.elralor.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class GuardFactory {
    public static Checker create(
            Context context,
            Integer batteryThreshold,
            boolean skipPowerSaveCheck
    ) {
        List<Checker> list = new ArrayList<>();
        // A null threshold falls back to 20, and this guard is added whatever the other arguments
        // are.
        list.add(new BatteryLevelGuard(
                context,
                batteryThreshold != null ? batteryThreshold : 20
        ));
        if (!skipPowerSaveCheck) {
            list.add(new PowerSaveGuard(context));
        }
        return new CompositeChecker(list);
    }

}

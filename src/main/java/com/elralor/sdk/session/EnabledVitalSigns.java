/*
 * Holds the enabled vital signs as one bitmask, and isEnabled tests a type's bits against it.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.api.vital_signs.VitalSignType;

import java.util.List;

public class EnabledVitalSigns {
    private final long mEnabledVitalSigns;

    public EnabledVitalSigns() {
        mEnabledVitalSigns = 0;
    }

    public long getEnabledVitalsSigns() {
        return mEnabledVitalSigns;
    }

    public boolean isEnabled(@VitalSignType long vitalSign) {
        // For a mask of 5, isEnabled(4) gives 5 & 4 = 4, so true, and isEnabled(2) gives 0, so
        // false.
        return (mEnabledVitalSigns & vitalSign) > 0;
    }

    public EnabledVitalSigns(long enabledVitalSigns) {
        mEnabledVitalSigns = enabledVitalSigns;
    }

    public EnabledVitalSigns(List<Long> vitalSigns) {
        // ORs the entries into one mask, so [1, 4] gives 5. An empty list gives 0.
        mEnabledVitalSigns = vitalSigns.stream().reduce(0L, (a, n) -> a | n);
    }
}

/*
 * Carries a StressLevel category, rather than a number, to the base vital sign class, with no
 * confidence stored.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignStressLevel extends VitalSignBase<StressLevel> {
    /**
     * The type is fixed to STRESS_LEVEL.
     */
    public VitalSignStressLevel(StressLevel value) {
        super(VitalSignTypes.STRESS_LEVEL, value);
    }
}

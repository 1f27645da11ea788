/*
 * Carries a WellnessLevel category, from UNKNOWN to HIGH, to the base vital sign class, with no
 * confidence stored.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignWellnessLevel extends VitalSignBase<WellnessLevel> {
    /**
     * The type is fixed to WELLNESS_LEVEL.
     */
    public VitalSignWellnessLevel(WellnessLevel value) {
        super(VitalSignTypes.WELLNESS_LEVEL, value);
    }
}

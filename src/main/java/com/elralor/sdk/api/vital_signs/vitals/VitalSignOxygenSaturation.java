/*
 * Wraps an Integer as a vital sign whose type is always OXYGEN_SATURATION, read through
 * VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignOxygenSaturation extends VitalSignBase<Integer> {
    /**
     * The type is fixed to OXYGEN_SATURATION.
     */
    public VitalSignOxygenSaturation(Integer value) {
        super(VitalSignTypes.OXYGEN_SATURATION, value);
    }
}

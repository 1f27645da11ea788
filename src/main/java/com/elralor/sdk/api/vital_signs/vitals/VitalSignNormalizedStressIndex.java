/*
 * Wraps a Double as a vital sign whose type is always NORMALIZED_STRESS_INDEX, read through
 * VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignNormalizedStressIndex extends VitalSignBase<Double> {
    /**
     * The type is fixed to NORMALIZED_STRESS_INDEX.
     */
    public VitalSignNormalizedStressIndex(Double value) {
        super(VitalSignTypes.NORMALIZED_STRESS_INDEX, value);
    }
}

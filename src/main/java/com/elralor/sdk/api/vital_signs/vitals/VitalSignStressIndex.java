/*
 * Carries an Integer stress index to the base vital sign class, with no confidence stored.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignStressIndex extends VitalSignBase<Integer> {
    /**
     * The type is fixed to STRESS_INDEX.
     */
    public VitalSignStressIndex(Integer value) {
        super(VitalSignTypes.STRESS_INDEX, value);
    }
}

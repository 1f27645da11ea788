/*
 * Carries an Integer wellness index to the base vital sign class, with no confidence stored beside
 * it.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignWellnessIndex extends VitalSignBase<Integer> {
    /**
     * The type is fixed to WELLNESS_INDEX.
     */
    public VitalSignWellnessIndex(Integer value) {
        super(VitalSignTypes.WELLNESS_INDEX, value);
    }
}

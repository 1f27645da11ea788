/*
 * Wraps a Double as a vital sign whose type is always HEMOGLOBIN_A1C, read through VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHemoglobinA1C extends VitalSignBase<Double> {
    /**
     * The type is fixed to HEMOGLOBIN_A1C.
     */
    public VitalSignHemoglobinA1C(Double value) {
        super(VitalSignTypes.HEMOGLOBIN_A1C, value);
    }
}

package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHemoglobin extends VitalSignBase<Double> {
    /**
     * The type is fixed to HEMOGLOBIN.
     */
    public VitalSignHemoglobin(Double value) {
        super(VitalSignTypes.HEMOGLOBIN, value);
    }
}

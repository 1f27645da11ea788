/*
 * Integer-valued vital sign for the RESPIRATION_RATE flag, bit 1, with an optional confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignRespirationRate extends VitalSignBase<Integer> {
    private final VitalSignConfidence confidence;

    public VitalSignRespirationRate(Integer value) {
        // Delegates with a null confidence, so getConfidence returns null for signs built this
        // way.
        this(value, null);
    }

    public VitalSignRespirationRate(Integer value, VitalSignConfidence confidence) {
        super(VitalSignTypes.RESPIRATION_RATE, value);
        this.confidence = confidence;
    }

    public VitalSignConfidence getConfidence() {
        return confidence;
    }
}

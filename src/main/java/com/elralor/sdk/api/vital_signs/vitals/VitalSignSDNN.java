package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignSDNN extends VitalSignBase<Integer> {
    private final VitalSignConfidence confidence;

    public VitalSignSDNN(Integer value) {
        this(value, null);
    }

    /**
     * The type is fixed to SDNN. Confidence is optional and may be null.
     */
    public VitalSignSDNN(Integer value, VitalSignConfidence confidence) {
        super(VitalSignTypes.SDNN, value);
        this.confidence = confidence;
    }

    public VitalSignConfidence getConfidence() {
        return confidence;
    }
}

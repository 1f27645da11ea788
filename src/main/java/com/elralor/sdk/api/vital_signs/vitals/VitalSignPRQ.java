package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignPRQ extends VitalSignBase<Double> {
    private final VitalSignConfidence confidence;

    public VitalSignPRQ(Double value) {
        this(value, null);
    }

    /**
     * The type is fixed to PRQ. Confidence is optional and may be null.
     */
    public VitalSignPRQ(Double value, VitalSignConfidence confidence) {
        super(VitalSignTypes.PRQ, value);
        this.confidence = confidence;
    }

    public VitalSignConfidence getConfidence() {
        return confidence;
    }
}

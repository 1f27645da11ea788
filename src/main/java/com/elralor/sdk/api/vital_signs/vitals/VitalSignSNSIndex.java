package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignSNSIndex extends VitalSignBase<Double> {
    /**
     * The type is fixed to SNS_INDEX.
     */
    public VitalSignSNSIndex(Double value) {
        super(VitalSignTypes.SNS_INDEX, value);
    }
}

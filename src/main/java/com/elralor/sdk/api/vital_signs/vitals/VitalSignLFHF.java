package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignLFHF extends VitalSignBase<Double> {
    /**
     * The type is fixed to LFHF.
     */
    public VitalSignLFHF(Double value) {
        super(VitalSignTypes.LFHF, value);
    }
}

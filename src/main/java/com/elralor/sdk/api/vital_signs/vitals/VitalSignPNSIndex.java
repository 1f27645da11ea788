package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignPNSIndex extends VitalSignBase<Double> {
    /**
     * The type is fixed to PNS_INDEX.
     */
    public VitalSignPNSIndex(Double value) {
        super(VitalSignTypes.PNS_INDEX, value);
    }
}

package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignRMSSD extends VitalSignBase<Integer> {
    /**
     * The type is fixed to RMSSD.
     */
    public VitalSignRMSSD(Integer value) {
        super(VitalSignTypes.RMSSD, value);
    }
}

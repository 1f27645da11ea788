package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHeartAge extends VitalSignBase<Integer> {
    /**
     * The type is fixed to HEART_AGE.
     */
    public VitalSignHeartAge(Integer value) {
        super(VitalSignTypes.HEART_AGE, value);
    }
}

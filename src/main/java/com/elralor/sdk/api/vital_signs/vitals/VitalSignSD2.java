package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignSD2 extends VitalSignBase<Integer> {
    /**
     * The type is fixed to SD2.
     */
    public VitalSignSD2(Integer value) {
        super(VitalSignTypes.SD2, value);
    }
}

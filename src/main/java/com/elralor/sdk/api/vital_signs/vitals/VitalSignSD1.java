package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignSD1 extends VitalSignBase<Integer> {
    /**
     * The type is fixed to SD1.
     */
    public VitalSignSD1(Integer value) {
        super(VitalSignTypes.SD1, value);
    }
}

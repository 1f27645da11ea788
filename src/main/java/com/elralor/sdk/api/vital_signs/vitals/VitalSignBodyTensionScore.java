/*
 * Integer-valued vital sign built with the BODY_TENSION_SCORE flag, bit 39, as its type.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignBodyTensionScore extends VitalSignBase<Integer> {
    public VitalSignBodyTensionScore(Integer value) {
        super(VitalSignTypes.BODY_TENSION_SCORE, value);
    }
}

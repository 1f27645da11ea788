/*
 * Integer-valued vital sign built with the MEAN_ARTERIAL_PRESSURE flag, bit 36, as its type.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignMeanArterialPressure extends VitalSignBase<Integer> {
    public VitalSignMeanArterialPressure(Integer value) {
        super(VitalSignTypes.MEAN_ARTERIAL_PRESSURE, value);
    }
}

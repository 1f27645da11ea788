/*
 * Integer-valued vital sign built with the PULSE_PRESSURE flag, bit 38, as its type.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignPulsePressure extends VitalSignBase<Integer> {
    public VitalSignPulsePressure(Integer value) {
        super(VitalSignTypes.PULSE_PRESSURE, value);
    }
}

/*
 * Wraps a BloodPressure reading as a vital sign whose type is always BLOOD_PRESSURE.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignBloodPressure extends VitalSignBase<BloodPressure> {
    /**
     * The type is fixed to BLOOD_PRESSURE.
     */
    public VitalSignBloodPressure(BloodPressure value) {
        super(VitalSignTypes.BLOOD_PRESSURE, value);
    }
}

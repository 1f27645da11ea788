/*
 * Wraps a RiskLevel as a vital sign whose type is always HIGH_BLOOD_PRESSURE_RISK, read through
 * VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHighBloodPressureRisk extends VitalSignBase<RiskLevel> {
    /**
     * The type is fixed to HIGH_BLOOD_PRESSURE_RISK.
     */
    public VitalSignHighBloodPressureRisk(RiskLevel value) {
        super(VitalSignTypes.HIGH_BLOOD_PRESSURE_RISK, value);
    }
}

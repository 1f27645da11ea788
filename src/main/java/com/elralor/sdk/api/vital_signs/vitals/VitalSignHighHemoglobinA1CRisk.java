/*
 * Wraps a RiskLevel as a vital sign whose type is always HIGH_HEMOGLOBIN_A1C_RISK, read through
 * VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHighHemoglobinA1CRisk extends VitalSignBase<RiskLevel> {
    /**
     * The type is fixed to HIGH_HEMOGLOBIN_A1C_RISK.
     */
    public VitalSignHighHemoglobinA1CRisk(RiskLevel value) {
        super(VitalSignTypes.HIGH_HEMOGLOBIN_A1C_RISK, value);
    }
}

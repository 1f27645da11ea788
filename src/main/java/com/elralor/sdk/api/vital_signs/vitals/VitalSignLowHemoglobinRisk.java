/*
 * Wraps a RiskLevel as a vital sign whose type is always LOW_HEMOGLOBIN_RISK, read through
 * VitalSignBase.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignLowHemoglobinRisk extends VitalSignBase<RiskLevel> {
    /**
     * The type is fixed to LOW_HEMOGLOBIN_RISK.
     */
    public VitalSignLowHemoglobinRisk(RiskLevel value) {
        super(VitalSignTypes.LOW_HEMOGLOBIN_RISK, value);
    }
}

/*
 * Wraps a RiskLevel as a vital sign whose type is always HIGH_TOTAL_CHOLESTEROL_RISK, read through
 * VitalSignBase getters.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHighTotalCholesterolRisk extends VitalSignBase<RiskLevel> {
    /**
     * The type is fixed to HIGH_TOTAL_CHOLESTEROL_RISK.
     */
    public VitalSignHighTotalCholesterolRisk(RiskLevel value) {
        super(VitalSignTypes.HIGH_TOTAL_CHOLESTEROL_RISK, value);
    }
}

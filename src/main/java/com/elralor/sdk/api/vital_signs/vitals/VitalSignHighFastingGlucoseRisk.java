/*
 * Wraps a RiskLevel as a vital sign whose type is always HIGH_FASTING_GLUCOSE_RISK, read through
 * VitalSignBase getters.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignHighFastingGlucoseRisk extends VitalSignBase<RiskLevel> {
    /**
     * The type is fixed to HIGH_FASTING_GLUCOSE_RISK.
     */
    public VitalSignHighFastingGlucoseRisk(RiskLevel value) {
        super(VitalSignTypes.HIGH_FASTING_GLUCOSE_RISK, value);
    }
}

/*
 * Vital sign carrying an ASCVDRiskLevel value, built with the ASCVD_RISK_LEVEL flag (bit 35) as
 * its type.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignASCVDRiskLevel extends VitalSignBase<ASCVDRiskLevel> {
    public VitalSignASCVDRiskLevel(ASCVDRiskLevel value) {
        super(VitalSignTypes.ASCVD_RISK_LEVEL, value);
    }
}

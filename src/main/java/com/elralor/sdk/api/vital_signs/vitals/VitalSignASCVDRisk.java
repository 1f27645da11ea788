package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignASCVDRisk extends VitalSignBase<Double> {
    /**
     * The type is fixed to ASCVD_RISK.
     */
    public VitalSignASCVDRisk(Double value) {
        super(VitalSignTypes.ASCVD_RISK, value);
    }
}

package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignSNSZone extends VitalSignBase<HRVZone> {
    /**
     * The type is fixed to SNS_ZONE.
     */
    public VitalSignSNSZone(HRVZone value) {
        super(VitalSignTypes.SNS_ZONE, value);
    }
}

package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignPNSZone extends VitalSignBase<HRVZone> {
    /**
     * The type is fixed to PNS_ZONE.
     */
    public VitalSignPNSZone(HRVZone value) {
        super(VitalSignTypes.PNS_ZONE, value);
    }
}

/*
 * Double-valued vital sign built with the CARDIAC_WORKLOAD flag, bit 37, as its type.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignCardiacWorkload extends VitalSignBase<Double> {
    public VitalSignCardiacWorkload(Double value) {
        super(VitalSignTypes.CARDIAC_WORKLOAD, value);
    }
}

/*
 * Integer-valued vital sign for the MEAN_RRI flag, bit 8, with an optional confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;

public class VitalSignMeanRRI extends VitalSignBase<Integer> {
    private final VitalSignConfidence confidence;

    public VitalSignMeanRRI(Integer value) {
        // The one-argument form leaves the confidence null, so callers of getConfidence must
        // handle null.
        this(value, null);
    }

    public VitalSignMeanRRI(Integer value, VitalSignConfidence confidence) {
        super(VitalSignTypes.MEAN_RRI, value);
        this.confidence = confidence;
    }

    public VitalSignConfidence getConfidence() {
        return confidence;
    }


}

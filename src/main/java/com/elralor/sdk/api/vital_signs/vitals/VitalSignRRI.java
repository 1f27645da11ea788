/*
 * Holds a list of RR intervals as the RRI vital sign. It passes the fixed type and the list to the
 * base class and keeps an optional confidence beside them.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;

import java.util.List;

public class VitalSignRRI extends VitalSignBase<List<RRInterval>> {
    private final VitalSignConfidence confidence;

    public VitalSignRRI(List<RRInterval> value) {
        // The one-argument form delegates here with a null confidence.
        this(value, null);
    }

    /**
     * The type is fixed to RRI. Confidence is optional and may be null.
     */
    public VitalSignRRI(List<RRInterval> value, VitalSignConfidence confidence) {
        super(VitalSignTypes.RRI, value);
        this.confidence = confidence;
    }

    public VitalSignConfidence getConfidence() {
        return confidence;
    }
}

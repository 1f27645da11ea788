/*
 * Collects at most one VitalSign per type, keyed by the sign's type flag, together with a
 * measurement duration that defaults to 0.
 */
package com.elralor.sdk.api.vital_signs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VitalSignsResults {
    private final Map<Long, VitalSign> signsByType;
    private final long measurementDuration;

    public VitalSignsResults() {
        signsByType = new HashMap<>();
        measurementDuration = 0;
    }

    public VitalSignsResults(long measurementDuration) {
        this.signsByType = new HashMap<>();
        this.measurementDuration = measurementDuration;
    }

    public long getMeasurementDuration() {
        return measurementDuration;
    }

    public VitalSign getResult(@VitalSignType long type) {
        if (!signsByType.containsKey(type)) return null;
        return signsByType.get(type);
    }

    public List<VitalSign> getResults() {
        // Returns a copy whose order follows HashMap iteration, not insertion order.
        return new ArrayList<>(signsByType.values());
    }

    public Set<Long> getVitalSignTypes() {
        // The key set is a live view, so removing a key from it removes the matching result.
        return signsByType.keySet();
    }

    public void set(VitalSign sign) {
        // A second sign of the same type replaces the first.
        signsByType.put(sign.getType(), sign);
    }
}

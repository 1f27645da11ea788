/*
 * Pairs a vital signs result set with an Integer code, and either may be null. Only code in this
 * package can create one.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;

public class VitalSignsResultHolder {
    private final VitalSignsResults results;
    private final Integer code;

    VitalSignsResultHolder(VitalSignsResults results, Integer code) {
        this.results = results;
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public VitalSignsResults getResults() {
        return results;
    }
}

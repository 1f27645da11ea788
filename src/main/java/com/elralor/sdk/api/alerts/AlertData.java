/*
 * Abstract base for alerts, pairing a domain and a code with a map of extra details.
 */
package com.elralor.sdk.api.alerts;

import java.util.HashMap;
import java.util.Map;

public abstract class AlertData {

    private final String domain;
    private final int code;

    private final Map additionalInfo;

    public AlertData(@AlertDomain String domain, int code) {
        this.domain = domain;
        this.code = code;
        this.additionalInfo = new HashMap();
    }

    public AlertData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        this.domain = domain;
        this.code = code;
        // The caller's map is stored, not copied, so later changes to it show through
        // getAdditionalInfo; the two-argument form starts with its own empty map instead.
        this.additionalInfo = additionalInfo;
    }

    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    public int getCode() {
        return code;
    }

    @AlertDomain
    public String getDomain() {
        return domain;
    }
}

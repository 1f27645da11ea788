/*
 * A warning alert built from a domain, a code and optional extra info; when printed it shows only
 * the domain and the code.
 */
package com.elralor.sdk.api.alerts;

import java.util.Map;

public class WarningData extends AlertData {
    public WarningData(@AlertDomain String domain, int code) {
        super(domain, code);
    }

    public WarningData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        super(domain, code, additionalInfo);
    }

    /**
     * Leaves the additional info out of the text.
     */
    @Override
    public String toString() {
        return "WarningData{domain=" + getDomain() + ", code=" + getCode() + "}";
    }
}

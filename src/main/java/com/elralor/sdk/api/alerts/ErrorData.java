/*
 * An error alert built from a domain, a code and optional extra info; when printed it shows only
 * the domain and the code.
 */
package com.elralor.sdk.api.alerts;

import java.util.Map;

public class ErrorData extends AlertData {
    public ErrorData(@AlertDomain String domain, int code) {
        super(domain, code);
    }

    public ErrorData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        super(domain, code, additionalInfo);
    }

    /**
     * Leaves the additional info out of the text.
     */
    @Override
    public String toString() {
        return "ErrorData{domain=" + getDomain() + ", code=" + getCode() + "}";
    }
}

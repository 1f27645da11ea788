/*
 * Unchecked exception tagged with a domain string and an integer error code for callers to
 * inspect.
 */
package com.elralor.sdk.api;

public class HealthMonitorException extends RuntimeException {
    private final String domain;
    private final int errorCode;

    public HealthMonitorException(String domain, int errorCode) {
        // With no message given, the code's decimal text becomes the message, so code 42 gives
        // "42".
        super(String.valueOf(errorCode));
        this.domain = domain;
        this.errorCode = errorCode;
    }

    public HealthMonitorException(String domain, int errorCode, String message) {
        super(message);
        this.domain = domain;
        this.errorCode = errorCode;
    }

    public String getDomain() {
        return domain;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

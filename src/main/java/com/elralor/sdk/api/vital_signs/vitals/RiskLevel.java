package com.elralor.sdk.api.vital_signs.vitals;

/**
 * Sent on as the ordinal, so the declaration order is fixed.
 */
public enum RiskLevel {
    UNKNOWN,
    LOW,
    MEDIUM,
    HIGH
}

/*
 * Risk categories: UNKNOWN has ordinal 0, followed by LOW, MEDIUM and HIGH at 1 to 3.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public enum ASCVDRiskLevel {
    UNKNOWN,
    LOW,
    MEDIUM,
    HIGH
}

/*
 * Kinds of report events, each paired with the camelCase string returned by getValue.
 */
package com.elralor.sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportEventType {
    SESSION_CREATED("sessionCreated"),
    MEASUREMENT_START("measurementStart"),
    MEASUREMENT_END("measurementEnd"),
    SESSION_WARNING("sessionWarning"),
    SESSION_ERROR("sessionError"),
    FALL_DETECTED("fallDetected"),
    SESSION_TERMINATED("sessionTerminated"),
    IMAGE_VALIDITY_WARNING("imageValidityWarning");

    /**
     * Kotlin entries list built from values(), in declaration order.
     */
    private static final EnumEntries<ReportEventType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ReportEventType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}

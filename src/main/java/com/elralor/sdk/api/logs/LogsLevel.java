/*
 * Filter of included log types; the private constructor leaves DEFAULT as its only instance.
 */
package com.elralor.sdk.api.logs;

import java.util.Set;

public class LogsLevel {
    private final Set<LogType> includedTypes;
    private LogsLevel(Set<LogType> types) {
        this.includedTypes = types;
    }

    public static final LogsLevel DEFAULT = new LogsLevel(Set.of(
            LogType.PRESULT,
            LogType.CAMERA_METADATA
    ));

    public boolean includes(LogType type) {
        // A Set.of set throws NullPointerException on contains(null), so includes(null) throws.
        return includedTypes.contains(type);
    }
}

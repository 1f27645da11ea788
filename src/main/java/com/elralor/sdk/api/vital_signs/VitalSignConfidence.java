package com.elralor.sdk.api.vital_signs;

/**
 * How far a vital sign result can be trusted.
 */
public class VitalSignConfidence {
    public enum Level {
        LOW,
        MEDIUM,
        HIGH
    }

    private final Level level;

    public VitalSignConfidence(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}

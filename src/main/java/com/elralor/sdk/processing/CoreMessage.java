package com.elralor.sdk.processing;

/**
 * A message the core queues during a measurement: 0 error code, 1 warning code, 3 end of the
 * measurement, 4 to 6 live vital signs, 8 to 10 development values, 12 and 13 fall detection.
 */
public class CoreMessage {
    private final int type;
    private final Object value;

    public CoreMessage(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

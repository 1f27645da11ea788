package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSign;

/**
 * A vital sign result: its type flag (one of VitalSignTypes) and its value.
 */
public abstract class VitalSignBase<T> implements VitalSign {
    private final long type;
    private final T value;

    protected VitalSignBase(long type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public long getType() {
        return type;
    }

    @Override
    public T getValue() {
        return value;
    }
}

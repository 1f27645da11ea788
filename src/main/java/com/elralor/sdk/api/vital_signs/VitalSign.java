package com.elralor.sdk.api.vital_signs;

/**
 * One vital sign result. The type is one of the VitalSignTypes flags.
 */
public interface VitalSign {
    @VitalSignType
    long getType();

    Object getValue();
}

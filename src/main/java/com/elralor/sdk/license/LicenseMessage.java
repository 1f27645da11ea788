/*
 * An immutable message from the license driver: an int type, which is one of the five MESSAGE_
 * constants, and an untyped payload whose meaning depends on that type.
 */
package com.elralor.sdk.license;

public class LicenseMessage {

    public static final int MESSAGE_ERROR = 1;
    public static final int MESSAGE_WARNING = 2;
    public static final int MESSAGE_DATA_UPDATE = 3;
    public static final int MESSAGE_DONE = 4;
    public static final int MESSAGE_DESTROYED = 5;

    private final int mType;
    /**
     * May be null, as in the MESSAGE_DESTROYED message built by LicenseDriverImpl.
     */
    private final Object mValue;

    public LicenseMessage(int type, Object value) {
        mType = type;
        mValue = value;
    }

    public int getType() {
        return mType;
    }

    public Object getValue() {
        return mValue;
    }

}

/*
 * Wraps the given device source in a new PPGDeviceHub on every call.
 */
package com.elralor.sdk;

public abstract class PPGDeviceFactory {

    public static PPGDevice2 create(PPGDeviceSource source) {
        return new PPGDeviceHub(source);
    }
}

/*
 * Wraps a native license-manager handle. The constructor obtains the handle, getLicenseMessage
 * polls it, and terminate releases it and then sets it to zero. A zero handle marks the driver as
 * finished, so a poll after terminate returns a MESSAGE_DESTROYED message with a null value and
 * does not reach the native side.
 */
package com.elralor.sdk.license;

import android.content.Context;

import com.elralor.sdk.LicenseSource;

class LicenseDriverImpl implements LicenseSource {
    private long handle;

    LicenseDriverImpl(Context appContext, LicenseData data) {
        handle = create_license_manager(appContext, data);
    }

    @Override
    public LicenseMessage getLicenseMessage() {
        if (handle == 0)
            return new LicenseMessage(LicenseMessage.MESSAGE_DESTROYED, null);

        return read_license(handle);
    }

    @Override
    public long getTimeLeft() {
        return this.handle;
    }

    @Override
    public void terminate() {
        terminate(handle);
        handle = 0;
    }


    // The native license manager is not available: each call goes to its stand-in,
    // LicenseDriverNative.
    private static long create_license_manager(Context appContext, LicenseData data) {
        return LicenseDriverNative.createLicenseManager(appContext, data);
    }

    private static LicenseMessage read_license(long handle) {
        return LicenseDriverNative.readLicense(handle);
    }

    private static void terminate(long handle) {
        LicenseDriverNative.terminate(handle);
    }

}

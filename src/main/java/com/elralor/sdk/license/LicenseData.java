/*
 * Groups the inputs for license activation into one immutable value that is visible only inside
 * the license package. Its fields are read directly, with no getters.
 */
package com.elralor.sdk.license;

/**
 * What the license manager needs to activate a license on this device.
 */
class LicenseData {
    final String licenseKey;
    final String productId;
    final String deviceFingerprint;
    final String userId;
    final String deviceName;
    final String sdkName;
    final String sdkVersion;
    final String certificatesPath;
    final String storagePath;

    /**
     * Arguments are stored as given, with no null or format checks. All nine are Strings, so a
     * swapped argument order compiles silently.
     */
    LicenseData(String licenseKey, String productId, String deviceFingerprint, String userId,
                String deviceName, String sdkName, String sdkVersion, String certificatesPath,
                String storagePath) {
        this.licenseKey = licenseKey;
        this.productId = productId;
        this.deviceFingerprint = deviceFingerprint;
        this.userId = userId;
        this.deviceName = deviceName;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.certificatesPath = certificatesPath;
        this.storagePath = storagePath;
    }
}

package com.elralor.sdk.api.license;

/**
 * The activation the license server granted this device.
 */
public class LicenseActivationInfo {
    private final String activationID;

    public LicenseActivationInfo(String activationID) {
        this.activationID = activationID;
    }

    public String getActivationID() {
        return activationID;
    }
}

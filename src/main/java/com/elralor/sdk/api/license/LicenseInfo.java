/*
 * Pairs the activation granted to this device with its offline measurement allowance. Both are
 * fixed when the object is built.
 */
package com.elralor.sdk.api.license;

/**
 * Reported once the license is activated. Offline measurements are null for an online license.
 */
public class LicenseInfo {
    private final LicenseActivationInfo licenseActivationInfo;
    private final LicenseOfflineMeasurements licenseOfflineMeasurements;

    /**
     * Stores both values as given; neither is checked for null.
     */
    public LicenseInfo(LicenseActivationInfo licenseActivationInfo, LicenseOfflineMeasurements licenseOfflineMeasurements) {
        this.licenseActivationInfo = licenseActivationInfo;
        this.licenseOfflineMeasurements = licenseOfflineMeasurements;
    }

    public LicenseActivationInfo getLicenseActivationInfo() {
        return licenseActivationInfo;
    }

    /**
     * Callers must check for null before reading the allowance.
     */
    public LicenseOfflineMeasurements getLicenseOfflineMeasurements() {
        return licenseOfflineMeasurements;
    }
}

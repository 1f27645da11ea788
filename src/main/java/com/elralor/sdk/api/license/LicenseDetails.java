/*
 * Holds a license key and an optional product id.
 */
package com.elralor.sdk.api.license;

public class LicenseDetails {
    private final String licenseKey;
    private final String productId;

    public LicenseDetails(String licenseKey) {
        this(licenseKey, null);
    }

    public LicenseDetails(String licenseKey, String productId) {
        this.licenseKey = licenseKey;
        // Null and empty product ids are both stored as null, so getProductId never returns an
        // empty string.
        if (productId == null || productId.isEmpty()) this.productId = null;
        else this.productId = productId;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getProductId() {
        return productId;
    }
}

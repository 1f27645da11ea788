/*
 * Supplies license messages and time left; terminate is called when monitoring stops.
 */
package com.elralor.sdk;

import com.elralor.sdk.license.LicenseMessage;

public interface LicenseSource {
    LicenseMessage getLicenseMessage();
    long getTimeLeft();
    void terminate();
}

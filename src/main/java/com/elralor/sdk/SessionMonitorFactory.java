/*
 * Returns a new SessionMonitorImpl reading from the given LicenseSource.
 */
package com.elralor.sdk;

public abstract class SessionMonitorFactory {
    public static SessionMonitor create(LicenseSource licenseSource) {
        return new SessionMonitorImpl(licenseSource);
    }
}

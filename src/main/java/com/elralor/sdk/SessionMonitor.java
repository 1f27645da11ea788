/*
 * Watches license state: set the callback, start, then terminate to stop.
 */
package com.elralor.sdk;

public interface SessionMonitor {
    void start();
    void terminate();
    void setCallback(LicenseEventListener callback);

}

package com.elralor.sdk.api.ppg_device_scanner;

/**
 * Scans for nearby PPG devices. start() scans for 60 seconds.
 */
public interface PPGDeviceScanner {
    void start();

    void start(long timeoutSeconds);

    void stop();
}

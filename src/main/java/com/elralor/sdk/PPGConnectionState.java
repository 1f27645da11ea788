package com.elralor.sdk;

/**
 * PPGDeviceHub forwards only STREAMING and DISCONNECTED to its consumers.
 */
public enum PPGConnectionState {

    INIT, // The initial state of the PPG device.
    DISCONNECTED, // The PPG device is disconnected.
    CONNECTING, // The PPG device is connecting.
    CONNECTED, // The PPG device is connected.
    STREAMING, // The PPG device is streaming data.
}

package com.elralor.sdk.session;

/**
 * What a session measures from: the face (front camera), a finger on the back camera, or a PPG
 * device.
 */
public enum MeasurementMode {
    FACE,
    FINGER,
    PPG_DEVICE
}

package com.elralor.sdk;

/**
 * CameraFrameHub forwards only OPENED, which listeners receive as onReady.
 */
public enum CameraState {

    INIT, // The initial state of the camera device.
    OPENED, // The camera device is opened.
    CLOSED // The camera device is closed.
}

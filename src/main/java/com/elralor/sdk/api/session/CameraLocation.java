/*
 * Chooses between the front and back cameras of the device.
 */
package com.elralor.sdk.api.session;

public enum CameraLocation {
    FRONT,
    BACK
}

/*
 * Names the camera types as an enum whose only constant is RGB.
 */
package com.elralor.sdk.frames.camera;

public enum CameraType {
    RGB
}

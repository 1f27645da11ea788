/*
 * Turns a camera torch on and off; CameraSource extends it.
 */
package com.elralor.sdk;

public interface TorchControl {
    void startTorch();
    void stopTorch();
}

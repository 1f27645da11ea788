/*
 * Receives each detected fall as FallDetectionData carrying its epoch time.
 */
package com.elralor.sdk.api.fall_detection;

public interface FallDetectionListener {
    void onFallDetectionData(FallDetectionData fallDetectionData);
}

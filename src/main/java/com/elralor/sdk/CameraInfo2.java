package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;

/**
 * Supplies frame data with its angle and device orientation.
 */
public interface CameraInfo2 {

    FrameData2 getFrameData();

    int getAngle();

    DeviceOrientation getOrientation();
}

package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;

/**
 * Supplies frame data with its angle and device orientation.
 */
public interface OrientationProvider {

    AccelerometerReading getAccelerometerReading();

    int getAngle();

    DeviceOrientation getOrientation();
}

package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;

/**
 * Supplies the latest accelerometer reading with the angle and device orientation derived from it.
 */
public interface OrientationProvider {

    AccelerometerReading getAccelerometerReading();

    int getAngle();

    DeviceOrientation getOrientation();

    /**
     * Readings follow the device only between startListening and stopListening.
     */
    void startListening();

    void stopListening();
}

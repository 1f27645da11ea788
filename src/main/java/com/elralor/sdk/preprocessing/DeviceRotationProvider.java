/*
 * Derives frame rotations from the live device angle plus a fixed base angle, and flags whether
 * the current orientation is among the allowed ones.
 */
package com.elralor.sdk.preprocessing;

import com.elralor.sdk.OrientationProvider;
import com.elralor.sdk.FrameRotation;
import com.elralor.sdk.RotationProvider;
import com.elralor.sdk.api.images.DeviceOrientation;

import java.util.List;

/**
 * Extension class used to derive decoding rotations based on the detected device rotation.
 */
class DeviceRotationProvider implements RotationProvider {

    private final OrientationProvider orientationSource;
    private final int baseRotation;
    private final List allowedOrientations;


    DeviceRotationProvider(OrientationProvider orientationSource, int baseRotation, List allowedOrientations) {
        this.orientationSource = orientationSource;
        this.baseRotation = baseRotation;
        this.allowedOrientations = allowedOrientations;
    }


    @Override
    public FrameRotation getRotation() {
        DeviceOrientation devOrientation = orientationSource.getOrientation();
        // Example: base 270 and angle 90 give total 360, so the first value is 360 - 0 = 360 and
        // the second 360 - 270 = 90; results fall in 1 to 360, never 0.
        int totalRotation = (baseRotation + orientationSource.getAngle());
        return new FrameRotation(
                360 - (totalRotation % 360), 360 - (baseRotation % 360),
                allowedOrientations.contains(devOrientation)
        );
    }
}

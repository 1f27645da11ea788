/*
 * Reports one fixed rotation as both FrameRotation values, so RotatingFrameProcessor decodes the
 * whole turn and applies no extra rotation; only the allowed flag follows the device orientation.
 */
package com.elralor.sdk.preprocessing;

import com.elralor.sdk.OrientationProvider;
import com.elralor.sdk.FrameRotation;
import com.elralor.sdk.RotationProvider;
import com.elralor.sdk.api.images.DeviceOrientation;

import java.util.List;

/**
 * Extension class used to derive decoding rotations based on a fixed offset to the device rotation.
 */
class FixedRotationProvider implements  RotationProvider{
    private final OrientationProvider orientationSource;
    private final int rotation;
    private final List allowedOrientations;


    FixedRotationProvider(OrientationProvider orientationSource, int rotation, List allowedOrientations) {
        this.orientationSource = orientationSource;
        this.rotation = rotation;
        this.allowedOrientations = allowedOrientations;
    }


    @Override
    public FrameRotation getRotation() {
        DeviceOrientation devOrientation = orientationSource.getOrientation();
        // The factory passes rotationDegrees % 360 and lists all four orientations, so the flag is
        // false only for an orientation outside those four.
        return new FrameRotation(rotation, rotation, allowedOrientations.contains(devOrientation));
    }
}

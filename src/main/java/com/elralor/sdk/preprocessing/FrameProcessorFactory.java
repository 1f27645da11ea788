package com.elralor.sdk.preprocessing;

import com.elralor.sdk.OrientationProvider;
import com.elralor.sdk.FrameProcessor;
import com.elralor.sdk.RotationProvider;
import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.api.session.camera_settings.CameraSettings;
import com.elralor.sdk.api.session.camera_settings.IpCameraSettings;
import com.elralor.sdk.api.session.camera_settings.UsbCameraSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class used to create a static factory for the FrameProcessor class.
 * Retrieves an instance of the needed processor based on the device conditions.
 */
public abstract class FrameProcessorFactory {

    /**
     * Retrieves an instance of the needed processor based on the device conditions.
     *
     * @param orientationProvider   OrientationProvider providing the current device orientation.
     * @param declaredOrientation   Desired device orientation. Used to determine the best rotation to
     *                              apply to the frame bitmap.
     * @param cameraLocation        Camera location, used to determine whether the camera is front-facing
     * @param cameraSettings		Settings of the capturing camera.
     * @param rotationDegrees 		Rotation of the camera image.
     */
    public static FrameProcessor createProcessor(OrientationProvider orientationProvider, DeviceOrientation declaredOrientation, CameraLocation cameraLocation, CameraSettings cameraSettings, int rotationDegrees) {
        // USB and IP camera frames are already bitmaps. They skip YUV decoding and rotation
        // entirely.
        if (cameraSettings instanceof UsbCameraSettings || cameraSettings instanceof IpCameraSettings) {
            return new RawBitmapFrameProcessor();
        }
        // Only the front camera gets mirrored output from the YUV decoder.
        return new RotatingFrameProcessor(
                new YUVToBitmapIntrinsicsProcessor(cameraLocation == CameraLocation.FRONT),
                createRotationSource(orientationProvider, declaredOrientation, rotationDegrees)
        );
    }

    /**
     * Returns a private class instance of RotationProvider, used to determine the rotation
     * to apply to each frame from the device's orientation.
     */
    private static RotationProvider createRotationSource(OrientationProvider orientationProvider, DeviceOrientation declaredOrientation, int rotationDegrees) {

        // Configure via allowed orientations when no device orientation has been declared.
        List allowedOrientations = new ArrayList();
        // With no declared orientation, all four orientations are allowed. The camera rotation is
        // then applied as a fixed value.
        if (declaredOrientation == null) {
            allowedOrientations.add(DeviceOrientation.PORTRAIT);
            allowedOrientations.add(DeviceOrientation.PORTRAIT_UPSIDE_DOWN);
            allowedOrientations.add(DeviceOrientation.LANDSCAPE_LEFT);
            allowedOrientations.add(DeviceOrientation.LANDSCAPE_RIGHT);
            // Normalised into 0..359, e.g. 450 becomes 90.
            return new FixedRotationProvider(orientationProvider, rotationDegrees % 360, allowedOrientations);
        }

        // Otherwise, configure allowed orientations as a single declared orientation and
        // pass the rotation to the DeviceRotationProvider
        allowedOrientations.add(declaredOrientation);
        // Passed as a complement. For 90 the base is 270, and DeviceRotationProvider turns that
        // back into decode rotation 360 - 270 = 90.
        return new DeviceRotationProvider(orientationProvider,360 - rotationDegrees, allowedOrientations);
    }
}

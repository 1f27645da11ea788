/*
 * Builds a Camera2 capture request from the record template, with the auto-exposure frame-rate
 * range pinned to one value. For finger measurement it also switches off auto white balance and
 * applies a fixed color-correction matrix and per-channel gains.
 */
package com.elralor.sdk;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Range;

import com.elralor.sdk.session.MeasurementMode;

public abstract class CaptureRequests {

    public static CaptureRequest.Builder createRequest(CameraDevice cameraDevice, CameraCharacteristics characteristics, int frameRate, MeasurementMode mode, PropertyBag properties) throws CameraAccessException {
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        // A range with equal bounds fixes the rate. For example, 30 gives [30, 30], so
        // auto-exposure cannot lower the frame rate to lengthen exposure.
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range(frameRate, frameRate));
        if (mode == MeasurementMode.FINGER) {
            // The arguments are red, even green, odd green and blue, so blue is amplified four
            // times and the other channels are left at unity.
            RggbChannelVector vector = new RggbChannelVector(1.0F, 1.0F, 1.0F, 4.0F);
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF);
            // The eighteen ints are read as nine numerator/denominator pairs in row-major order:
            // 1/1 on the diagonal and 0/1 elsewhere, which is the identity matrix.
            ColorSpaceTransform transform = new ColorSpaceTransform(new int[]{1, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 1});
            // The transform and gains set below only apply while the correction mode is
            // TRANSFORM_MATRIX.
            builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
            builder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM, transform);
            builder.set(CaptureRequest.COLOR_CORRECTION_GAINS, vector);
        }
        return builder;
    }
}

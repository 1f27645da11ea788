/*
 * Decodes each frame through the BitmapDecoder with the rotation's decode part, then records the
 * turn still left in a RotatedBitmap instead of rotating the pixels again.
 */
package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;

import com.elralor.sdk.BitmapDecoder;
import com.elralor.sdk.FrameData;
import com.elralor.sdk.FrameProcessor;
import com.elralor.sdk.FrameRotation;
import com.elralor.sdk.RotatedBitmap;
import com.elralor.sdk.RotationProvider;

import java.nio.ByteBuffer;

/**
 * Wrapper class for BitmapDecoder implementations that enables perform rotations.
 */
class RotatingFrameProcessor implements FrameProcessor {
    private final BitmapDecoder converter;
    private final RotationProvider rotationSource;

    RotatingFrameProcessor(BitmapDecoder converter, RotationProvider rotationSource) {
        this.converter = converter;
        this.rotationSource = rotationSource;
    }

    @Override
    public FrameData process(ByteBuffer frameBuffer, int bufferWidth, int bufferHeight, int rowStride, int pixelStride) {
        FrameRotation rotation = rotationSource.getRotation();
        Bitmap original = converter.decode(frameBuffer, bufferWidth, bufferHeight, rowStride, pixelStride, rotation.getDecodeRotation());
        // A failed decode gives the caller null instead of FrameData.
        if (original == null) {
            return null;
        }
        // The remaining turn, brought into 0 to 359: total 360 and decode 90 give 270, then (360 -
        // 270) % 360 = 90; total 90 and decode 270 give -180, then 540 % 360 = 180.
        int applyRotation = rotation.getTotalRotation() - rotation.getDecodeRotation();
        applyRotation = (360 - applyRotation) % 360;
        return new FrameData(new RotatedBitmap(original, applyRotation), original, rotation.isAllowed());
    }
}

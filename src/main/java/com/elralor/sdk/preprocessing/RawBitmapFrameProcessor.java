package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;

import com.elralor.sdk.FrameData;
import com.elralor.sdk.FrameProcessor;
import com.elralor.sdk.RotatedBitmap;

import java.nio.ByteBuffer;

/**
 * Dummy FrameProcessor implementation. Used to wrap a raw Bitmap around Bitmap frame data.
 *
 * Used when the frame comes from a USB or IP camera,
 * and thus it won't need conversion or rotation.
 *
 * Will still return the preprocessed frame for analysis.
 */
class RawBitmapFrameProcessor implements FrameProcessor {

    @Override
    public FrameData process(ByteBuffer frameBuffer, int bufferWidth, int bufferHeight, int rowStride, int pixelStride) {
        // The buffer must hold ARGB_8888 pixels, 4 bytes each, for width x height. rowStride and
        // pixelStride are ignored.
        Bitmap bitmap = Bitmap.createBitmap(
                bufferWidth,
                bufferHeight,
                Bitmap.Config.ARGB_8888
        );
        bitmap.copyPixelsFromBuffer(frameBuffer);
        // Rotation is 0 and allowed is always true, so these frames are never rejected by
        // orientation.
        return new FrameData(new RotatedBitmap(bitmap, 0), bitmap, true);
    }
}

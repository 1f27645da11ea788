package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;

import com.elralor.sdk.BitmapDecoder;
import com.elralor.sdk.NativeLibraries;

import java.nio.ByteBuffer;

/**
 * Implements BitmapDecoder. Interface for converting a YUV
 * image into Bitmaps that can be analyzed in other parts of the SDK.
 */
class YUVToBitmapIntrinsicsProcessor implements BitmapDecoder {
    private final boolean frontFacing;

    /**
     * One native instance, created when the class loads, is shared by every processor.
     */
    private static final long nativeHandle;

	// Load at time of static initialization
    static {
        // The library must be loaded before createNative is called.
        NativeLibraries.load("renderscript-toolkit");
        nativeHandle = YUVToBitmapIntrinsicsProcessor.createNative();
    }

    YUVToBitmapIntrinsicsProcessor(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    @Override
    public Bitmap decode(ByteBuffer frameBuffer, int bufferWidth, int bufferHeight, int rowStride, int pixelStride, int rotation) {

        // Copies all remaining bytes, which moves the buffer position to its limit.
        byte[] dst = new byte[frameBuffer.remaining()];
        frameBuffer.get(dst);

        // For 90 and 270 degrees the output size is swapped, e.g. 640x480 becomes a 480x640
        // bitmap.
        boolean rotated = rotation == 90 || rotation == 270;
        Bitmap bitmap = Bitmap.createBitmap(
                rotated ? bufferHeight : bufferWidth,
                rotated ? bufferWidth : bufferHeight,
                Bitmap.Config.ARGB_8888
        );

        // frontFacing is passed as the mirror flag, so front camera frames come out mirrored.
        nativeYuvToRotatedRgbBitmap(nativeHandle, dst, bufferWidth, bufferHeight, rowStride, pixelStride, bitmap, 35, rotation, frontFacing);
        return bitmap;
    }

	// The native converter is not available: each call goes to its stand-in, YuvConverterNative.
	private static long createNative() {
		return YuvConverterNative.createNative();
	}

	private void nativeYuvToRotatedRgbBitmap(long native_handle, byte[] src, int srcWidth, int srcHeight, int yRowStride, int uvPixelStride, Bitmap dst, int format, int rotation, boolean mirror) {
		YuvConverterNative.yuvToRotatedRgbBitmap(src, srcWidth, srcHeight, yRowStride, uvPixelStride, dst, rotation, mirror);
	}

}

// Stand-in for the native YUV-to-RGB converter of librenderscript-toolkit (the JNI functions of
// YUVToBitmapIntrinsicsProcessor), which is not available. Converts a YUV_420_888 frame, packed as
// the Y plane followed by the U and V planes, into the ARGB bitmap, rotated clockwise by the given
// angle and mirrored for the front camera.
package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;

/**
 * Converts each pixel in Java with the BT.601 limited-range integer coefficients; a U or V index
 * past the buffer falls back to the neutral value 128, and a pixel that lands outside dst is
 * dropped.
 */
final class YuvConverterNative {
    private YuvConverterNative() {
    }

    static long createNative() {
        return 1;
    }

    static void yuvToRotatedRgbBitmap(byte[] src, int width, int height, int yRowStride, int uvPixelStride,
                                      Bitmap dst, int rotation, boolean mirror) {
        int ps = Math.max(uvPixelStride, 1);
        int uvRowStride = ps == 1 ? yRowStride / 2 : yRowStride;
        int yLength = yRowStride * height;
        int uvLength = (src.length - yLength) / 2;
        int uStart = yLength;
        int vStart = yLength + uvLength;
        int outWidth = dst.getWidth();
        int outHeight = dst.getHeight();
        int[] pixels = new int[outWidth * outHeight];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (src[row * yRowStride + col] & 0xff) - 16;
                int uvIndex = (row / 2) * uvRowStride + (col / 2) * ps;
                int u = (uvIndex < uvLength ? src[uStart + uvIndex] & 0xff : 128) - 128;
                int v = (uvIndex < uvLength && vStart + uvIndex < src.length ? src[vStart + uvIndex] & 0xff : 128) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                int x = mirror ? width - 1 - col : col;
                int outX;
                int outY;
                switch (rotation) {
                    case 90:
                        outX = height - 1 - row;
                        outY = x;
                        break;
                    case 180:
                        outX = width - 1 - x;
                        outY = height - 1 - row;
                        break;
                    case 270:
                        outX = row;
                        outY = width - 1 - x;
                        break;
                    default:
                        outX = x;
                        outY = row;
                        break;
                }
                if (outX < outWidth && outY < outHeight) {
                    pixels[outY * outWidth + outX] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        }
        dst.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}

/*
 * Turns an image buffer, with its format, size, rotation and quality, into a Bitmap.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface BitmapDecoder {
    Bitmap decode(final ByteBuffer buf, final int imageFormat, final int w, final int h, final int rotation, final int quality);
}

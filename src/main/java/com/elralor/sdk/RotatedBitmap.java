/*
 * Pairs a Bitmap with a rotation value; this class does not rotate the bitmap.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;

public class RotatedBitmap {
    private final Bitmap bitmap;
    private final int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }
}

/*
 * Returned by FrameProcessor.process; all three fields are set once in the constructor with no
 * null checks, so the getters return exactly what the caller passed in.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;

/**
 * Holds a processing result together with a bitmap and a flag.
 */
public class FrameData {
    private final RotatedBitmap result;
    private final Bitmap bitmap;
    private final boolean flagged;


    public FrameData(RotatedBitmap result, Bitmap bitmap, boolean flagged) {
        this.result = result;
        this.bitmap = bitmap;
        this.flagged = flagged;
    }

    public RotatedBitmap getResult() {
        return result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFlagged() {
        return flagged;
    }
}

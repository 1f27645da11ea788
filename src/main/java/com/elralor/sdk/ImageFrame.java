/*
 * Immutable record of one captured frame: the rotated image, a plain Bitmap, capture metadata, the
 * owning session, a confidence score and a validity flag.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;

public class ImageFrame {

    private final RotatedBitmap imageData;
    private final CameraCaptureData meta;
    private final String sessionId;
    private final double confidence;
    private final boolean valid;

    private final Bitmap bitmap;

    /**
     * The seasonId argument becomes sessionId and payloadValid becomes valid; references are
     * stored as given, with no checks.
     */
    public ImageFrame(String seasonId, RotatedBitmap imageData, Bitmap bitmap, double confidence,  CameraCaptureData meta, boolean payloadValid) {
        this.sessionId = seasonId;
        this.imageData = imageData;
        this.bitmap = bitmap;
        this.confidence = confidence;
        this.meta = meta;
        this.valid = payloadValid;
    }

    public RotatedBitmap getImageData() {
        return imageData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public CameraCaptureData getMeta() {
        return meta;
    }

    public String getSessionId() {
        return sessionId;
    }

    public double getConfidence() {
        return confidence;
    }

    public boolean isValid() {
        return valid;
    }
}

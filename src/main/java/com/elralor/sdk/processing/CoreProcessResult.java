package com.elralor.sdk.processing;

import android.graphics.Rect;

/**
 * What the core found in one frame: the face region (null when none), the image validity code
 * (0 valid, 1 to 5 the reason it is not), and the face angles (yaw, roll, pitch), the mean image
 * colour (red, green, blue) and the face distance when known.
 */
public class CoreProcessResult {
    private final Rect roi;
    private final int imageValidity;
    private final double[] faceAngles;
    private final double[] imageRGB;
    private final Double faceDistance;

    public CoreProcessResult(Rect roi, int imageValidity, double[] faceAngles, double[] imageRGB, Double faceDistance) {
        this.roi = roi;
        this.imageValidity = imageValidity;
        this.faceAngles = faceAngles;
        this.imageRGB = imageRGB;
        this.faceDistance = faceDistance;
    }

    public Rect getROI() {
        return roi;
    }

    public int getImageValidity() {
        return imageValidity;
    }

    public double[] getFaceAngles() {
        return faceAngles;
    }

    public double[] getImageRGB() {
        return imageRGB;
    }

    public Double getFaceDistance() {
        return faceDistance;
    }
}

package com.elralor.sdk.api.images;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One captured frame with its region of interest, a validity code and optional extra parameters.
 */
public class ImageData implements Serializable {

    private final Bitmap image;
    private final Rect roi;
    private final int imageValidity;
    private final JSONObject parameters;

    /**
     * Parameters are left null. Callers of getParameters() must handle null.
     */
    public ImageData(Bitmap image, Rect roi, int imageValidity) {
        this(image, roi, imageValidity, null);
    }

    public ImageData(Bitmap image, Rect roi, int imageValidity, JSONObject parameters) {
        this.image = image;
        this.roi = roi;
        this.imageValidity = imageValidity;
        this.parameters = parameters;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getImageValidity() {
        return imageValidity;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    /**
     * May return null if the instance was built with a null region.
     */
    public Rect getROI() { return roi; }
}

/*
 * Bundles a bitmap, a region of interest, an integer validity value and optional JSON parameters,
 * and makes the bundle Java-serializable. Only imageValidity goes through default serialization.
 * writeObject then appends the other three in a fixed order: image, region, parameters. readObject
 * reads them back in that same order, so the two methods must change together.
 */
package com.elralor.sdk.api.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageData implements Serializable {

    // Bitmap, Rect and JSONObject are not serializable: writeObject writes them in their place.
    private transient Bitmap image;
    private transient Rect roi;
    private final int imageValidity;
    private transient JSONObject parameters;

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

    public Rect getROI() { return roi; }

    /**
     * The image goes as PNG bytes, the region as its four edges and the parameters as JSON text,
     * each null when absent.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (image != null) {
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // A null marker is written for a missing image rather than empty bytes, so readObject can
        // restore null.
        out.writeObject(image == null ? null : png.toByteArray());
        // Edges go in left, top, right, bottom order, matching the Rect constructor in readObject;
        // for example, Rect(10, 20, 110, 220) is written as {10, 20, 110, 220}.
        out.writeObject(roi == null ? null : new int[]{roi.left, roi.top, roi.right, roi.bottom});
        out.writeObject(parameters == null ? null : parameters.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] png = (byte[]) in.readObject();
        // decodeByteArray returns null when the bytes cannot be decoded, so image can be null even
        // when bytes were present.
        image = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] edges = (int[]) in.readObject();
        roi = edges == null ? null : new Rect(edges[0], edges[1], edges[2], edges[3]);
        String json = (String) in.readObject();
        try {
            parameters = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // A malformed JSON string surfaces as InvalidObjectException, so callers see an
            // IOException from deserialization.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}

package com.elralor.sdk.api.images;

/**
 * Called on the session's images thread for every frame the camera delivers.
 */
public interface ImageListener {
    void onImage(ImageData imageData);
}

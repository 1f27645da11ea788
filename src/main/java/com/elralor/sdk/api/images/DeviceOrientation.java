package com.elralor.sdk.api.images;

/**
 * How the device is held. The angle is the clockwise rotation from upright portrait.
 */
public enum DeviceOrientation {
    PORTRAIT,
    LANDSCAPE_LEFT,
    PORTRAIT_UPSIDE_DOWN,
    LANDSCAPE_RIGHT;

    /**
     * 0 gives PORTRAIT, 90 LANDSCAPE_LEFT, 180 PORTRAIT_UPSIDE_DOWN and 270 LANDSCAPE_RIGHT; other
     * angles snap to the nearest quarter turn.
     */
    public static DeviceOrientation fromAngle(int angle) {
        int quarter = Math.round((((angle % 360) + 360) % 360) / 90f) % 4;
        return values()[quarter];
    }
}

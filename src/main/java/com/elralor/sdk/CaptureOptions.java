package com.elralor.sdk;

public class CaptureOptions {

    private boolean paused;

    public CaptureOptions(PropertyBag cfg) {
    }

    public void setEnabled(boolean enabled) {
        this.paused = enabled;
    }

    public boolean isEnabled() {
        return paused;
    }

    public int getFps() {
        return 16;
    }

    /**
     * With the fixed 16 fps, a 2000 ms buffer holds 32 frames.
     */
    public int getBufferMillis() {
        return 2000;
    }

    public boolean isLowPower() {
        return false;
    }
}

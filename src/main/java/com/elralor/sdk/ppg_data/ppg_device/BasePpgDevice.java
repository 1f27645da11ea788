/*
 * Keeps one listener for PPG device subclasses. addListener replaces any earlier listener and
 * stopStreaming clears it, so subclasses must check for null before notifying.
 */
package com.elralor.sdk.ppg_data.ppg_device;

import com.elralor.sdk.PPGDeviceListener;
import com.elralor.sdk.PPGDeviceSource;

abstract class BasePpgDevice implements PPGDeviceSource {

    protected PPGDeviceListener listener;

    @Override
    public void addListener(PPGDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void stopStreaming() {
        this.listener = null;
    }

}

/*
 * Builds the image result for each processed camera frame by rotating the processor's region of
 * interest into the bitmap's frame, and otherwise runs the base session's lifecycle unchanged.
 */
package com.elralor.sdk.session;

import android.graphics.Rect;

import com.elralor.sdk.Checker;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.ImageFrame;
import com.elralor.sdk.MeasurementConfig;
import com.elralor.sdk.MeasurementController;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.TorchControl;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.processing.CoreProcessResult;

class ImageSession extends AbstractSession implements Session {

    ImageSession(MeasurementController imageAcquisition, MeasurementProcessor processor, SessionMonitor monitor, EventBus dispatcher, Checker checker, TorchControl torchControl, MeasurementConfig config) {
        super(imageAcquisition, processor, monitor, dispatcher, checker, torchControl, config);
    }

    @Override
    protected ImageData buildImage(ImageFrame frame, CoreProcessResult result){
        Rect rect = SdkUtils.rotateRect(result.getROI(), frame.getBitmap().getWidth(), frame.getBitmap().getHeight(), this.sessionConfig.getOrientation());
        return new ImageData(frame.getBitmap(), rect, result.getImageValidity());
    }

    /**
     * Each of these lifecycle overrides delegates straight to the base session and adds no
     * behaviour of its own.
     */
    @Override
    public SessionState getState() {
        return super.getState();
    }

    @Override
    public void start(long timeout) {
        super.start(timeout);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void terminate() {
        super.terminate();
    }
}

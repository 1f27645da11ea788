/*
 * Extends AbstractSession for developer use. Each processed frame becomes an ImageData whose
 * region of interest is rotated to the configured orientation and which carries a JSON summary of
 * head angles, image colour and capture metadata. It also adds torch control that works only in
 * the READY state, and a start variant that records a label and extra values in inherited fields
 * before the normal start runs.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.CameraCaptureData;
import com.elralor.sdk.ImageFrame;
import com.elralor.sdk.Checker;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.MeasurementConfig;
import com.elralor.sdk.MeasurementController;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.TorchControl;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.processing.CoreProcessResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class DeveloperSessionImpl extends AbstractSession implements DeveloperSession {
    DeveloperSessionImpl(MeasurementController measurementController, MeasurementProcessor measurementProcessor, SessionMonitor sessionMonitor, EventBus sessionEventBus, Checker sessionChecker, TorchControl sessionTorchControl, MeasurementConfig sessionConfig) {
        super(measurementController, measurementProcessor, sessionMonitor, sessionEventBus, sessionChecker, sessionTorchControl, sessionConfig);
    }

    @Override
    protected ImageData buildImage(ImageFrame imageFrame, CoreProcessResult process) {
        // The ROI from processing is rotated using the bitmap's own width and height and
        // sessionConfig's orientation, so the rectangle matches the bitmap as it is delivered.
        return new ImageData(imageFrame.getBitmap(), SdkUtils.rotateRect(process.getROI(), imageFrame.getBitmap().getWidth(), imageFrame.getBitmap().getHeight(), sessionConfig.getOrientation()), process.getImageValidity(), buildResultJson(imageFrame.getMeta(), process));
    }

    @Override
    public SessionState getState() {
        return super.getState();
    }

    @Override
    public void start(long timeoutMillis) {
        super.start(timeoutMillis);
    }

    @Override
    public void startTorch() {
        // Outside READY the request is dropped silently and no error is raised.
        if (getState() == SessionState.READY) {
            enableTorch();
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void stopTorch() {
        // Same READY gate as startTorch, so the torch is only switched off from that state.
        if (getState() == SessionState. READY) {
            disableTorch();
        }
    }

    @Override
    public void terminate() {
        super.terminate();
    }

    @Override
    public void start(long timeoutMillis, String measurementLabel, Map measurementExtras) {
        // Label and extras are stored before super.start, so they are already in place when the
        // base start runs. They stay set for later plain start calls too.
        this.measurementLabel = measurementLabel;
        this.measurementExtras = measurementExtras;
        super.start(timeoutMillis);
    }

    /**
     * Builds a flat map and converts it with SdkUtils.mapToJson. Angles and RGB are added only
     * when processing supplied them. Array slots 0, 1 and 2 map to yaw, roll and pitch, and to
     * red, green and blue.
     */
    private JSONObject buildResultJson(CameraCaptureData cameraCaptureData, CoreProcessResult process) {
        Map<String, Object> head = new HashMap();
        if (process.getFaceAngles() != null) {
            Map<String, Object> angles = new HashMap();
            angles.put("yaw", process.getFaceAngles()[0]);
            angles.put("roll", process.getFaceAngles()[1]);
            angles.put("pitch", process.getFaceAngles()[2]);
            head.put("angles", angles);
        }
        if (process.getImageRGB() != null) {
            Map<String, Object> rgb = new HashMap();
            rgb.put("red", process.getImageRGB()[0]);
            rgb.put("green", process.getImageRGB()[1]);
            rgb.put("blue", process.getImageRGB()[2]);
            head.put("imageRgb", rgb);
        }
        if (cameraCaptureData != null) {
            // Capture metadata is merged after the nested maps, so a key it shares with "angles"
            // or "imageRgb" replaces them.
            head.putAll(cameraCaptureData.toMap());
        }
        // Written last, so faceDistance always holds the processing value even if the capture map
        // had that key.
        head.put("faceDistance", process.getFaceDistance());
        return SdkUtils.mapToJson(head);
    }
}

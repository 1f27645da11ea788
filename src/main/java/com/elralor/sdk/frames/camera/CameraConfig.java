/*
 * Holds one immutable camera setup: the id, type, frame rate, location, resolution, metadata
 * fields, measurement mode and orientation passed in by the caller, plus three sensor and lens
 * values read once from CameraCharacteristics when the object is built. Getters for those three
 * values return doubles and give -1.0 when the characteristics were null or the device did not
 * report the key, so callers should treat a negative result as unknown.
 */
package com.elralor.sdk.frames.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import android.util.SizeF;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.session.MeasurementMode;

public class CameraConfig {

    private final String mCameraId;
    private final CameraType mCameraType;
    private final int mFps;
    private final CameraLocation mCameraLocation;
    private final Size mFrameResolution;
    private final int mMetadataVersion;
    private final String mMetadataTitles;
    private final MeasurementMode mMeasurementMode;
    private final DeviceOrientation mDeviceOrientation;
    private final Size mSensorInfoPixelArraySize;
    private final SizeF mSensorInfoPhysicalSize;
    /**
     * Camera2 reports focal lengths in millimetres; only the first entry is ever read.
     */
    private final float[] mLensInfoFocalLengths;

    public CameraConfig(String cameraId,
                        CameraType cameraType,
                        int fps,
                        CameraLocation cameraLocation,
                        Size frameResolution,
                        int metadataVersion,
                        String metadataTitles,
                        MeasurementMode measurementMode,
                        DeviceOrientation deviceOrientation,
                        CameraCharacteristics cameraCharacteristics) {
        mCameraId = cameraId;
        mCameraType = cameraType;
        mFps = fps;
        mCameraLocation = cameraLocation;
        mFrameResolution = frameResolution;
        mMetadataVersion = metadataVersion;
        mMetadataTitles = metadataTitles;
        mMeasurementMode = measurementMode;
        mDeviceOrientation = deviceOrientation;
        // A null characteristics object leaves all three sensor fields null.
        // CameraCharacteristics.get can also return null for a key the device lacks, and the
        // getters handle both cases the same way.
        if(cameraCharacteristics != null) {
            mSensorInfoPixelArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
            mSensorInfoPhysicalSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            mLensInfoFocalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        } else {
            mSensorInfoPixelArraySize = null;
            mSensorInfoPhysicalSize = null;
            mLensInfoFocalLengths = null;
        }
    }

    public String getCameraId() {
        return mCameraId;
    }

    public CameraLocation getCameraLocation() {
        return mCameraLocation;
    }

    public CameraType getCameraType() {
        return mCameraType;
    }

    public DeviceOrientation getDeviceOrientation() {
        return mDeviceOrientation;
    }

    public int getFps() {
        return mFps;
    }

    public Size getFrameResolution() {
        return mFrameResolution;
    }

    /**
     * Takes the first listed focal length, widened from float to double. For example, {4.38f}
     * gives about 4.38, while a missing or empty array gives -1.0.
     */
    public double getLensFocalLength() {
        if(mLensInfoFocalLengths == null || mLensInfoFocalLengths.length == 0) {
            return -1.0;
        }
        return mLensInfoFocalLengths[0];
    }

    public MeasurementMode getMeasurementMode() {
        return mMeasurementMode;
    }

    public String getMetadataTitles() {
        return mMetadataTitles;
    }

    public int getMetadataVersion() {
        return mMetadataVersion;
    }

    /**
     * Camera2 gives the physical sensor size in millimetres, so a sensor 5.6 mm wide and 4.2 mm
     * high yields 4.2 here and 5.6 from the width getter.
     */
    public double getSensorInfoPhysicalHeight() {
        if(mSensorInfoPhysicalSize == null) {
            return -1.0;
        }
        return mSensorInfoPhysicalSize.getHeight();
    }

    public double getSensorInfoPhysicalWidth() {
        if(mSensorInfoPhysicalSize == null) {
            return -1.0;
        }
        return mSensorInfoPhysicalSize.getWidth();
    }

    /**
     * The pixel array size is an int count widened to double. For a 4032x3024 array this returns
     * 3024.0 and the width getter returns 4032.0.
     */
    public double getSensorInfoPixelArrayHeight() {
        if(mSensorInfoPixelArraySize == null) {
            return -1.0;
        }
        return mSensorInfoPixelArraySize.getHeight();
    }

    public double getSensorInfoPixelArrayWidth() {
        if(mSensorInfoPixelArraySize == null) {
            return -1.0;
        }
        return mSensorInfoPixelArraySize.getWidth();
    }
}

/*
 * Copies every value once in the constructor, from the camera's static CameraCharacteristics, the
 * per-frame TotalCaptureResult, the caller's luminance and the caller's accelerometer reading;
 * nothing is read from the camera afterwards. toCsvRow and toMap only read these final fields, so
 * repeated calls give the same output. A key the device does not report comes back null, is stored
 * as null, and both outputs tolerate it.
 */
package com.elralor.sdk;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;
import android.util.Pair;
import android.util.Size;
import android.util.SizeF;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Per-frame snapshot of camera2 capture-result values, static sensor characteristics,
 * accelerometer readings and a luminance value. toCsvRow writes it as one CSV row in FIELD_NAMES
 * order, and toMap writes a keyed subset.
 */
public class CameraCaptureData {
    public static int LEVEL = 4;
    /**
     * CSV header with 45 columns. Its order and count must match the append order in toCsvRow
     * exactly, or every later column shifts.
     */
    public static String FIELD_NAMES = "SENSOR_TIMESTAMP, ACCELEROMETER_X, ACCELEROMETER_Y, ACCELEROMETER_Z, CONTROL_AE_STATE, CONTROL_AF_STATE, CONTROL_AWB_STATE, COLOR_CORRECTION_MODE, COLOR_CORRECTION_GAIN_RED, COLOR_CORRECTION_GAIN_GREEN_EVEN, COLOR_CORRECTION_GAIN_GREEN_ODD, COLOR_CORRECTION_GAIN_BLUE, COLOR_CORRECTION_TRANSFORM_11, COLOR_CORRECTION_TRANSFORM_12, COLOR_CORRECTION_TRANSFORM_13, COLOR_CORRECTION_TRANSFORM_21, COLOR_CORRECTION_TRANSFORM_22, COLOR_CORRECTION_TRANSFORM_23, COLOR_CORRECTION_TRANSFORM_31, COLOR_CORRECTION_TRANSFORM_32, COLOR_CORRECTION_TRANSFORM_33, COLOR_CORRECTION_TRANSFORM_DENOMINATOR, SENSOR_FRAME_DURATION, SENSOR_EXPOSURE_TIME, SENSOR_SENSITIVITY, CONTROL_AE_EXPOSURE_COMPENSATION, LENS_FOCUS_DISTANCE, LENS_FOCAL_LENGTH, LENS_APERTURE, LENS_FOCUS_RANGE_NEAR, LENS_FOCUS_RANGE_FAR, SENSOR_DYNAMIC_BLACK_LEVEL_1, SENSOR_DYNAMIC_BLACK_LEVEL_2, SENSOR_DYNAMIC_BLACK_LEVEL_3, SENSOR_DYNAMIC_BLACK_LEVEL_4, SENSOR_DYNAMIC_WHITE_LEVEL, LUMINANCE, SENSOR_INFO_PIXEL_ARRAY_SIZE_WIDTH, SENSOR_INFO_PIXEL_ARRAY_SIZE_HEIGHT, SENSOR_INFO_ACTIVE_ARRAY_SIZE_TOP_LEFT_CORNER_X, SENSOR_INFO_ACTIVE_ARRAY_SIZE_TOP_LEFT_CORNER_Y, SENSOR_INFO_ACTIVE_ARRAY_SIZE_BOTTOM_RIGHT_CORNER_X, SENSOR_INFO_ACTIVE_ARRAY_SIZE_BOTTOM_RIGHT_CORNER_Y, SENSOR_INFO_PHYSICAL_SIZE_WIDTH, SENSOR_INFO_PHYSICAL_SIZE_HEIGHT";

    /**
     * Capture fields are boxed so a key missing from the result is held as null rather than as a
     * made-up zero.
     */
    private final Long timestamp;
    private final AccelerometerReading sensorReadings;
    private final Integer aeState;
    private final Integer afState;
    private final Integer awbState;
    private final Integer colorCorrectionMode;
    private final RggbChannelVector colorCorrectionGains;
    private final ColorSpaceTransform colorTransform;
    private final Long frameDuration;
    private final Long exposureTime;
    private final Integer sensitivity;
    private final Integer exposureCompensation;
    private final Float focusDistance;
    private final Float focalLength;
    private final Float aperture;
    /**
     * Raw Pair from LENS_FOCUS_RANGE; first fills the NEAR column and second the FAR column, and
     * toMap casts each side to Float.
     */
    private final Pair focusRange;
    /**
     * When non-null, toCsvRow reads indices 0 to 3, so the array needs at least four entries.
     */
    private final float[] blackLevels;
    private final Integer whiteLevel;
    private final Float luminance;

    /**
     * These three come from the static characteristics, so every frame from the same camera
     * carries the same values.
     */
    private final Size pixelArraySize;
    private final Rect activeArraySize;
    private final SizeF physicalSize;
    /**
     * The three control modes and zoom appear only in toMap; the CSV row has no columns for them.
     */
    private final Integer aeMode;
    private final Integer afMode;
    private final Integer awbMode;
    private final Double zoom;

    /**
     * characteristics and result are dereferenced at once, so neither may be null; luminance and
     * sensorReadings may be null and then give empty CSV cells.
     */
    public CameraCaptureData(CameraCharacteristics characteristics, TotalCaptureResult result, Float luminance, AccelerometerReading sensorReadings) {

        pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);


        // Zoom is the active array height divided by the crop region height, so it is derived only
        // when both rectangles exist.
        final Rect cropRegion = result.get(CaptureResult.SCALER_CROP_REGION);
        if (cropRegion != null && activeArraySize != null) {
            // Rounded to two decimals through a string: an active height of 3024 and a crop height
            // of 1000 give 3.024, then "3.02", then 3.02. Locale.US keeps a dot as the decimal
            // separator, which Double.valueOf needs; a comma would make it throw
            // NumberFormatException.
            zoom = Double.valueOf(String.format(Locale.US, "%.2f", (activeArraySize.bottom - activeArraySize.top) / (double) (cropRegion.bottom - cropRegion.top)));
        } else {
            zoom = null;
        }

        timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
        aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        afState = result.get(CaptureResult.CONTROL_AF_STATE);
        awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        colorCorrectionMode = result.get(CaptureResult.COLOR_CORRECTION_MODE);
        colorCorrectionGains = result.get(CaptureResult.COLOR_CORRECTION_GAINS);
        colorTransform = result.get(CaptureResult.COLOR_CORRECTION_TRANSFORM);
        frameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
        exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
        exposureCompensation = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
        focalLength = result.get(CaptureResult.LENS_FOCAL_LENGTH);
        aperture = result.get(CaptureResult.LENS_APERTURE);
        focusRange = result.get(CaptureResult.LENS_FOCUS_RANGE);
        blackLevels = result.get(CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
        whiteLevel = result.get(CaptureResult.SENSOR_DYNAMIC_WHITE_LEVEL);

        aeMode = result.get(CaptureResult.CONTROL_AE_MODE);
        afMode = result.get(CaptureResult.CONTROL_AF_MODE);
        awbMode = result.get(CaptureResult.CONTROL_AWB_MODE);
        // Luminance comes from the caller, not from the capture result.
        this.luminance = luminance;
        this.sensorReadings = sensorReadings;
    }

    /**
     * The sensor timestamp of the frame, the same clock as the frame's Image timestamp.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Every column is written even when its value is missing, as an empty cell, so the row keeps
     * 45 cells in FIELD_NAMES order; a frame with only timestamp 123 gives "123, , , ..." with 44
     * separators.
     */
    public String toCsvRow() {
        StringBuilder builder = new StringBuilder();
        builder.append(timestamp == null ? "" : timestamp).append(", ");
        builder.append(sensorReadings == null ? "" : sensorReadings.getX()).append(", ");
        builder.append(sensorReadings == null ? "" : sensorReadings.getY()).append(", ");
        builder.append(sensorReadings == null ? "" : sensorReadings.getZ()).append(", ");
        builder.append(aeState == null ? "" : aeState).append(", ");
        builder.append(afState == null ? "" : afState).append(", ");
        builder.append(awbState == null ? "" : awbState).append(", ");
        builder.append(colorCorrectionMode == null ? "" : colorCorrectionMode).append(", ");
        builder.append(colorCorrectionGains == null ? "" : colorCorrectionGains.getRed()).append(", ");
        builder.append(colorCorrectionGains == null ? "" : colorCorrectionGains.getGreenEven()).append(", ");
        builder.append(colorCorrectionGains == null ? "" : colorCorrectionGains.getGreenOdd()).append(", ");
        builder.append(colorCorrectionGains == null ? "" : colorCorrectionGains.getBlue()).append(", ");
        // The nine transform numerators are written row by row, TRANSFORM_11 to TRANSFORM_33, as
        // the camera reported them: copyElements gives the numerator and denominator pairs row by
        // row, unreduced (getElement takes the column first and reduces each element on its own).
        int[] transform = new int[18];
        // With no transform the array stays all zero, but no zero is written, because each
        // transform cell tests colorTransform again.
        if (colorTransform != null) {
            colorTransform.copyElements(transform, 0);
        }
        // Index 2k holds the numerator of element k in row order and 2k + 1 its denominator, so
        // the even indices 0 to 16 fill TRANSFORM_11 to TRANSFORM_33.
        builder.append(colorTransform == null ? "" : transform[0]).append(", ");
        builder.append(colorTransform == null ? "" : transform[2]).append(", ");
        builder.append(colorTransform == null ? "" : transform[4]).append(", ");
        builder.append(colorTransform == null ? "" : transform[6]).append(", ");
        builder.append(colorTransform == null ? "" : transform[8]).append(", ");
        builder.append(colorTransform == null ? "" : transform[10]).append(", ");
        builder.append(colorTransform == null ? "" : transform[12]).append(", ");
        builder.append(colorTransform == null ? "" : transform[14]).append(", ");
        builder.append(colorTransform == null ? "" : transform[16]).append(", ");
        // Index 1 is the denominator of element 11 alone; this one value fills the DENOMINATOR
        // column for the whole matrix.
        builder.append(colorTransform == null ? "" : transform[1]).append(", ");
        builder.append(frameDuration == null ? "" : frameDuration).append(", ");
        builder.append(exposureTime == null ? "" : exposureTime).append(", ");
        builder.append(sensitivity == null ? "" : sensitivity).append(", ");
        builder.append(exposureCompensation == null ? "" : exposureCompensation).append(", ");
        builder.append(focusDistance == null ? "" : focusDistance).append(", ");
        builder.append(focalLength == null ? "" : focalLength).append(", ");
        builder.append(aperture == null ? "" : aperture).append(", ");
        builder.append(focusRange == null ? "" : focusRange.first).append(", ");
        builder.append(focusRange == null ? "" : focusRange.second).append(", ");
        builder.append(blackLevels == null ? "" : blackLevels[0]).append(", ");
        builder.append(blackLevels == null ? "" : blackLevels[1]).append(", ");
        builder.append(blackLevels == null ? "" : blackLevels[2]).append(", ");
        builder.append(blackLevels == null ? "" : blackLevels[3]).append(", ");
        builder.append(whiteLevel == null ? "" : whiteLevel).append(", ");
        builder.append(luminance == null ? "" : luminance).append(", ");
        builder.append(pixelArraySize == null ? "" : pixelArraySize.getWidth()).append(", ");
        builder.append(pixelArraySize == null ? "" : pixelArraySize.getHeight()).append(", ");
        builder.append(activeArraySize == null ? "" : activeArraySize.left).append(", ");
        builder.append(activeArraySize == null ? "" : activeArraySize.top).append(", ");
        builder.append(activeArraySize == null ? "" : activeArraySize.right).append(", ");
        builder.append(activeArraySize == null ? "" : activeArraySize.bottom).append(", ");
        builder.append(physicalSize == null ? "" : physicalSize.getWidth()).append(", ");
        // The last cell is written without a trailing separator.
        builder.append(physicalSize == null ? "" : physicalSize.getHeight());

        return builder.toString();
    }


    /**
     * Keyed subset that includes the three control modes and zoom, which the CSV row lacks, and
     * leaves out the timestamp, accelerometer, transform, level and sensor size values.
     */
    public Map toMap() {
        Map map = new HashMap();
        // The four gain keys are left out entirely when gains are missing; every other key is
        // always put, with a null value when its field is null, which HashMap accepts.
        if (colorCorrectionGains != null) {
            map.put("whiteBalanceRed", colorCorrectionGains.getRed());
            map.put("whiteBalanceGreenEven", colorCorrectionGains.getGreenEven());
            map.put("whiteBalanceGreenOdd", colorCorrectionGains.getGreenOdd());
            map.put("whiteBalanceBlue", colorCorrectionGains.getBlue());
        }
        map.put("autoWhiteBalanceMode", awbMode);
        map.put("colorCorrectionMode", colorCorrectionMode);
        map.put("iso", sensitivity);
        map.put("focusMode", afMode);
        map.put("luminance", luminance);
        map.put("zoom", zoom);
        map.put("exposureMode", aeMode);
        map.put("exposureDuration", exposureTime);
        map.put("lensAperture", aperture);
        map.put("lensFocalLength", focalLength);
        map.put("lensFocusDistance", focusDistance);
        // Each side of the raw Pair is cast to Float before being stored.
        map.put("lensFocusRangeLow", focusRange != null ? (Float) focusRange.first : null);
        map.put("lensFocusRangeHigh", focusRange != null ? (Float) focusRange.second : null);

        return map;
    }
}

// Stand-in for the native rPPG processing core of libbiosensesignalhrv (the JNI functions of
// SDKDriverImpl), which is not available. It keeps one core per handle, tied to the license manager
// handle it was created with. A measurement starts only on an activated license, which the license
// stand-in never grants, so start reports the LICENSE refusal. The core finds no face in a frame,
// computes no vital signs, and its message queue carries only the end-of-measurement message.
package com.elralor.sdk.processing;

import android.graphics.Bitmap;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.frames.camera.CameraConfig;
import com.elralor.sdk.license.LicenseDriverNative;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

final class SDKDriverNative {
    /** Image validity code: no face region found in the frame. */
    private static final int INVALID_ROI = 2;
    /** Core message type that ends a measurement's message loop. */
    private static final int MESSAGE_END = 3;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Core> cores = new ConcurrentHashMap<>();

    private SDKDriverNative() {
    }

    static long init(String suffix, long licenseHandle, long startTime, String version, String modelPath,
                     String privateFilesDir, String outputDirPath, CameraConfig[] cameraConfigs,
                     PPGSensorConfig[] ppgConfigs, AccelerometerConfig[] accelConfigs,
                     GyroscopeConfig[] gyroConfigs, int flags, int callbackMode, int sex, double age,
                     double weight, double height, int smokingStatus, boolean frameDropEnabled,
                     boolean lowPrecision) {
        long handle = nextHandle.getAndIncrement();
        cores.put(handle, new Core(licenseHandle));
        return handle;
    }

    static CoreMessage pollMessage(long handle) {
        Core core = cores.get(handle);
        if (core == null) {
            return new CoreMessage(MESSAGE_END, null);
        }
        try {
            return core.messages.poll(50, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    static CoreProcessResult process(long handle, String cameraID, Bitmap bitmap, int orientation,
                                     double minDurationS, String cameraSettingsStr) {
        return new CoreProcessResult(null, INVALID_ROI, null, null, null);
    }

    static int start(long handle, String suffix, long enabledSigns, long timestamp, String extraParams, long numFlags) {
        Core core = cores.get(handle);
        if (core == null || !LicenseDriverNative.isActivated(core.licenseHandle)) {
            return LicenseDriverNative.LICENSE_NOT_ACTIVATED;
        }
        core.messages.clear();
        return 0;
    }

    static VitalSignsResults stop(long handle, long enabledSigns, String userGender, long measurementDuration) {
        Core core = cores.get(handle);
        if (core != null) {
            core.messages.add(new CoreMessage(MESSAGE_END, null));
        }
        return new VitalSignsResults(measurementDuration);
    }

    static void processPpgData(long handle, String ppgID, double[][] samples, double messageTS) {
        // no PPG processing without the core
    }

    static void terminate(long handle) {
        Core core = cores.remove(handle);
        if (core != null) {
            core.messages.add(new CoreMessage(MESSAGE_END, null));
        }
    }

    static void terminateCore(long handle) {
        Core core = cores.get(handle);
        if (core != null) {
            core.messages.add(new CoreMessage(MESSAGE_END, null));
        }
    }

    private static final class Core {
        final long licenseHandle;
        final BlockingQueue<CoreMessage> messages = new LinkedBlockingQueue<>();

        Core(long licenseHandle) {
            this.licenseHandle = licenseHandle;
        }
    }
}

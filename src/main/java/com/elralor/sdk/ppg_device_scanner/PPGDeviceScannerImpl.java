/*
 * Scans for nearby Bluetooth PPG devices through the Polar BLE API and reports matching ones to a
 * listener until a timeout or stop(). start(long) ends any earlier scan, subscribes to the API's
 * device search, then starts a dedicated handler thread and posts a delayed timeout task on it.
 * The lock guards the shared scan state, and a non-null handler marks a running scan for stop(),
 * the error path and onTimeout(). Only onTimeout() calls onPPGDeviceScanFinished, so a scan ended
 * by stop() reports nothing.
 */
package com.elralor.sdk.ppg_device_scanner;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.DeviceRequirements;
import com.elralor.sdk.OptionalDependencies;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.ppg_device_scanner.PPGDevice;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;
import com.polar.sdk.api.PolarBleApi;
import com.polar.sdk.api.PolarBleApiDefaultImpl;
import com.polar.sdk.api.model.PolarDeviceInfo;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * PPGDeviceScanner implementation using Polar SDK.
 */
class PPGDeviceScannerImpl implements PPGDeviceScanner {

    /**
     * Built once in the constructor and reused by every scan.
     */
    private final PolarBleApi api;
    private final PPGDeviceScannerListener listener;
    /**
     * Guards handler, subscription and timeoutRunnable across the caller's thread, the io
     * scheduler threads and the timeout thread; Java monitors are reentrant, so
     * stopTimeoutThread() can run while it is held.
     */
    private final Object lock = new Object();
    private final Context context;
    private Disposable subscription;
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable timeoutRunnable;

    PPGDeviceScannerImpl(Context context, PPGDeviceScannerListener listener) {
        // Checked before any Polar class is used, so a missing dependency is reported as
        // INITIALIZATION 7010.
        if (!OptionalDependencies.isPolarAvailable()) {
            throw new HealthMonitorException("INITIALIZATION", 7010);
        }

        this.context = context;
        api = PolarBleApiDefaultImpl.defaultImplementation(context, new HashSet<>(Arrays.asList(
                PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_SDK_MODE,
                PolarBleApi.PolarBleSdkFeature.FEATURE_BATTERY_INFO,
                PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_ONLINE_STREAMING,
                PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_DEVICE_TIME_SETUP,
                PolarBleApi.PolarBleSdkFeature.FEATURE_DEVICE_INFO
        )));

        this.listener = listener;
    }

    private void startTimeoutThread() {
        // A fresh looper thread per scan; handler is published under the lock because other
        // threads read it.
        handlerThread = new HandlerThread("PPGDeviceScanTimeout");
        handlerThread.start();
        synchronized (lock) {
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void stopTimeoutThread() {
        // Callers hold the lock. Removing all callbacks drops a pending timeout, so a stopped scan
        // never reaches onTimeout(); nulling handler in finally marks the scanner idle.
        handler.removeCallbacksAndMessages(null);

        try {
            handlerThread.quitSafely();
            handlerThread = null;
        } catch (NullPointerException ignored) {
        } finally {
            synchronized (lock) {
                handler = null;
            }
        }
    }

    @Override
    public void start() {
        // Default search is for 60 seconds by default
        start(60);
    }

    @Override
    public void stop() {
        // Acts only while a scan's timeout thread is active. stop() while idle, or after a timeout,
        // does nothing and never touches the null handler.
        synchronized (lock) {
            if (handler != null) {
                subscription.dispose();
                stopTimeoutThread();
            }
        }
    }

    @Override
    public void start(long timeout_seconds) {
        // Ends any running scan first, so two subscriptions or timeout threads never coexist.
        stop();
        DeviceRequirements.checkRequirements(context);
        if (!DeviceRequirements.hasBluetoothPermissions(context)) {
            throw new HealthMonitorException("DEVICE", 20);
        }

        // Zero or negative falls back to the 60-second default.
        if (timeout_seconds <= 0) {
            timeout_seconds = 60;
        }

        // Only connectable devices whose name contains "sense" in any case are passed on. The
        // listener is called on an io scheduler thread, not the caller's thread. A failed search
        // ends the scan at once, as its timeout would; the lock holds an early failure back until
        // the timeout is set.
        synchronized (lock) {
            subscription = api.searchForDevice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(this::isSenseDevice)
                    .subscribe(
                            (deviceInfo) -> listener.onPPGDeviceDiscovered(new PPGDevice(PPGDeviceType.POLAR, deviceInfo.getDeviceId())),
                            (error) -> {
                                synchronized (lock) {
                                    if (handler != null) {
                                        handler.post(timeoutRunnable);
                                    }
                                }
                            }
                    );
            startTimeoutThread();
            timeoutRunnable = this::onTimeout;
            // The delay is in milliseconds: 30 seconds posts the task 30000 ms ahead.
            handler.postDelayed(timeoutRunnable, timeout_seconds*1000);
        }
    }

    private boolean isSenseDevice(PolarDeviceInfo deviceInfo) {
        // Lower-casing with Locale.US makes the match case-insensitive: "Abc SENSE 7" becomes "abc
        // sense 7" and passes if the device is also connectable.
        return deviceInfo.getName().toLowerCase(Locale.US).contains("sense") && deviceInfo.isConnectable();
    }

    /**
     * Runs on the timeout thread after the delay, or early when the error callback posts it. A
     * null handler means stop() already ended the scan; runs on any other thread are ignored. The
     * listener is called after the lock is released.
     */
    private void onTimeout() {
        synchronized (lock) {
            if (handler == null || Thread.currentThread() != handlerThread) {
                return;
            }
            subscription.dispose();
            stopTimeoutThread();
        }

        listener.onPPGDeviceScanFinished();
    }
}

// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api;

import com.polar.sdk.api.model.PolarAccelerometerData;
import com.polar.sdk.api.model.PolarDeviceInfo;
import com.polar.sdk.api.model.PolarGyroData;
import com.polar.sdk.api.model.PolarPpgData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.processors.PublishProcessor;

/**
 * The devices in range of the stand-in and what they stream. Empty until a caller adds a device.
 */
public final class PolarStandInDevices {
    static final Map<String, PolarDeviceInfo> devices = new ConcurrentHashMap<>();
    static final Map<String, PublishProcessor<PolarPpgData>> ppg = new ConcurrentHashMap<>();
    static final Map<String, PublishProcessor<PolarAccelerometerData>> acc = new ConcurrentHashMap<>();
    static final Map<String, PublishProcessor<PolarGyroData>> gyro = new ConcurrentHashMap<>();

    private PolarStandInDevices() {
    }

    public static void add(PolarDeviceInfo device) {
        devices.put(device.getDeviceId(), device);
        ppg.put(device.getDeviceId(), PublishProcessor.create());
        acc.put(device.getDeviceId(), PublishProcessor.create());
        gyro.put(device.getDeviceId(), PublishProcessor.create());
    }

    public static void removeAll() {
        devices.clear();
        ppg.clear();
        acc.clear();
        gyro.clear();
    }

    public static void streamPpg(String deviceId, PolarPpgData data) {
        PublishProcessor<PolarPpgData> p = ppg.get(deviceId);
        if (p != null) p.onNext(data);
    }

    public static void streamAcc(String deviceId, PolarAccelerometerData data) {
        PublishProcessor<PolarAccelerometerData> p = acc.get(deviceId);
        if (p != null) p.onNext(data);
    }

    public static void streamGyro(String deviceId, PolarGyroData data) {
        PublishProcessor<PolarGyroData> p = gyro.get(deviceId);
        if (p != null) p.onNext(data);
    }

    static List<PolarDeviceInfo> inRange() {
        return new ArrayList<>(devices.values());
    }
}

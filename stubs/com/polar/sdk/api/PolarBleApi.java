// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api;

import com.polar.sdk.api.errors.PolarInvalidArgument;
import com.polar.sdk.api.model.PolarAccelerometerData;
import com.polar.sdk.api.model.PolarDeviceInfo;
import com.polar.sdk.api.model.PolarGyroData;
import com.polar.sdk.api.model.PolarPpgData;
import com.polar.sdk.api.model.PolarSensorSetting;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public abstract class PolarBleApi {
    public enum PolarBleSdkFeature {
        FEATURE_POLAR_ONLINE_STREAMING,
        FEATURE_POLAR_SDK_MODE,
        FEATURE_POLAR_DEVICE_TIME_SETUP,
        FEATURE_DEVICE_INFO,
        FEATURE_BATTERY_INFO
    }

    public abstract void setApiCallback(PolarBleApiCallback callback);

    public abstract void setAutomaticReconnection(boolean enable);

    public abstract Flowable<PolarDeviceInfo> searchForDevice();

    public abstract void connectToDevice(String identifier) throws PolarInvalidArgument;

    public abstract void disconnectFromDevice(String identifier) throws PolarInvalidArgument;

    public abstract Completable enableSDKMode(String identifier);

    public abstract Flowable<PolarPpgData> startPpgStreaming(String identifier, PolarSensorSetting setting);

    public abstract Flowable<PolarAccelerometerData> startAccStreaming(String identifier, PolarSensorSetting setting);

    public abstract Flowable<PolarGyroData> startGyroStreaming(String identifier, PolarSensorSetting setting);

    public abstract void cleanup();
}

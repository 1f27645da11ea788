// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api;

import android.content.Context;

import com.polar.sdk.api.errors.PolarInvalidArgument;
import com.polar.sdk.api.model.PolarAccelerometerData;
import com.polar.sdk.api.model.PolarDeviceInfo;
import com.polar.sdk.api.model.PolarGyroData;
import com.polar.sdk.api.model.PolarPpgData;
import com.polar.sdk.api.model.PolarSensorSetting;

import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public final class PolarBleApiDefaultImpl {
    private PolarBleApiDefaultImpl() {
    }

    /**
     * The context is ignored here, unlike the real SDK, which uses it to reach Bluetooth.
     */
    public static PolarBleApi defaultImplementation(Context context, Set<PolarBleApi.PolarBleSdkFeature> features) {
        return new StandInApi(features);
    }

    private static final class StandInApi extends PolarBleApi {
        private final Set<PolarBleSdkFeature> features;
        private volatile PolarBleApiCallback callback;

        StandInApi(Set<PolarBleSdkFeature> features) {
            this.features = features;
        }

        @Override
        public void setApiCallback(PolarBleApiCallback callback) {
            this.callback = callback;
        }

        /**
         * The flag is ignored, unlike the real SDK, which turns automatic reconnection on or off.
         */
        @Override
        public void setAutomaticReconnection(boolean enable) {
            // devices of the stand-in never drop
        }

        @Override
        public Flowable<PolarDeviceInfo> searchForDevice() {
            return Flowable.fromIterable(PolarStandInDevices.inRange());
        }

        /**
         * A device in range connects and reports its enabled features ready; any other id stays
         * unconnected, as a device out of range would.
         */
        @Override
        public void connectToDevice(String identifier) throws PolarInvalidArgument {
            if (identifier == null || identifier.isEmpty()) {
                throw new PolarInvalidArgument("no device id");
            }
            PolarDeviceInfo device = PolarStandInDevices.devices.get(identifier);
            PolarBleApiCallback cb = callback;
            if (device == null || cb == null) {
                return;
            }
            // Callbacks run at once on the caller's thread; the real SDK sends them once the
            // Bluetooth link is up.
            cb.deviceConnecting(device);
            cb.deviceConnected(device);
            for (PolarBleSdkFeature feature : features) {
                cb.bleSdkFeatureReady(identifier, feature);
            }
        }

        @Override
        public void disconnectFromDevice(String identifier) throws PolarInvalidArgument {
            if (identifier == null || identifier.isEmpty()) {
                throw new PolarInvalidArgument("no device id");
            }
            PolarDeviceInfo device = PolarStandInDevices.devices.get(identifier);
            PolarBleApiCallback cb = callback;
            if (device != null && cb != null) {
                cb.deviceDisconnected(device);
            }
        }

        @Override
        public Completable enableSDKMode(String identifier) {
            return PolarStandInDevices.devices.containsKey(identifier)
                    ? Completable.complete()
                    : Completable.error(new PolarInvalidArgument("device not connected"));
        }

        /**
         * The setting is ignored here, unlike the real SDK, which applies it to the sensor.
         */
        @Override
        public Flowable<PolarPpgData> startPpgStreaming(String identifier, PolarSensorSetting setting) {
            return stream(PolarStandInDevices.ppg.get(identifier));
        }

        @Override
        public Flowable<PolarAccelerometerData> startAccStreaming(String identifier, PolarSensorSetting setting) {
            return stream(PolarStandInDevices.acc.get(identifier));
        }

        @Override
        public Flowable<PolarGyroData> startGyroStreaming(String identifier, PolarSensorSetting setting) {
            return stream(PolarStandInDevices.gyro.get(identifier));
        }

        @Override
        public void cleanup() {
            callback = null;
        }

        private static <T> Flowable<T> stream(Flowable<T> source) {
            return source != null ? source.onBackpressureBuffer() : Flowable.error(new PolarInvalidArgument("device not connected"));
        }
    }
}
